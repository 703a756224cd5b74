/*
 * Declares the typed view references and the itemsbean variable for the clerk-info layout, plus
 * static inflate and bind entry points that go through DataBindingUtil. A subclass passes in the
 * views through the constructor and implements setItemsbean, which stores the value in mItemsbean
 * for getItemsbean to return.
 */
package cn.welraria.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetShopListBean;
import cn.welraria.app.view.TitlebarView;

/**
 * Base binding for activity_clerkinfo. The variable itemsbean (one clerk) fills the name, login
 * account, role and query-days texts; the password row is set by the screen itself.
 */
public abstract class ActivityClerkinfoBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ImageView;

  @NonNull
  public final LinearLayout ImageViewLinear;

  @NonNull
  public final TextView PasswordText;

  @NonNull
  public final TextView button;

  @NonNull
  public final LinearLayout oLinear;

  @NonNull
  public final TitlebarView titleBar;

  /**
   * Written only by the subclass setter; it stays null until a clerk is set.
   */
  @Bindable
  protected GetShopListBean.ItemsBean mItemsbean;

  /**
   * Each view argument goes into the final field of the same name, so callers must pass the views
   * in exactly this order.
   */
  protected ActivityClerkinfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ImageView, LinearLayout ImageViewLinear,
      TextView PasswordText, TextView button, LinearLayout oLinear, TitlebarView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ImageView = ImageView;
    this.ImageViewLinear = ImageViewLinear;
    this.PasswordText = PasswordText;
    this.button = button;
    this.oLinear = oLinear;
    this.titleBar = titleBar;
  }

  /**
   * The implementation stores the value, raises a dirty bit and schedules a rebind; it does not
   * update the texts at once.
   */
  public abstract void setItemsbean(@Nullable GetShopListBean.ItemsBean itemsbean);

  @Nullable
  public GetShopListBean.ItemsBean getItemsbean() {
    return mItemsbean;
  }

  @NonNull
  public static ActivityClerkinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the binding created for activity_clerkinfo; when attachToRoot is true, the inflated
    // view is also added to root.
    return DataBindingUtil.<ActivityClerkinfoBinding>inflate(inflater, R.layout.activity_clerkinfo, root, attachToRoot);
  }

  public static ActivityClerkinfoBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_clerkinfo layout.
    return (ActivityClerkinfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_clerkinfo);
  }
}
