/*
 * Exposes the views of the ag_activity_myorderinfo layout that callers use directly, such as the
 * two copy buttons, the goods logo and the order state text. It also holds two bindable values:
 * the order details bean and the OrderInfoCopy callback holder. The concrete subclass implements
 * both setters and fills the protected fields, and the getters return whatever was last set.
 * Static inflate and bind methods create or attach a binding through DataBindingUtil with
 * R.layout.ag_activity_myorderinfo.
 */
package cn.welraria.app.databinding;

import android.databinding.Bindable;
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
import cn.welraria.app.agent.activity.user.MyOrderInfoActivity;
import cn.welraria.app.bean.GetOrderInfoBean;
import cn.welraria.app.view.TitlebarView;

public abstract class AgActivityMyorderinfoBinding extends ViewDataBinding {

  @NonNull
  public final TextView CourierNoCopy;

  @NonNull
  public final ImageView GoodLogo;

  @NonNull
  public final TextView OrderNoCopy;

  @NonNull
  public final TextView OrderStateText;

  @NonNull
  public final LinearLayout oLinear;

  @NonNull
  public final TitlebarView titleBar;

  /**
   * The subclass's executeBindings draws every text, the logo image and both copy buttons'
   * visibility from this value.
   */
  @Bindable
  protected GetOrderInfoBean mGetOrderInfo;

  /**
   * The subclass reads this when a copy button is clicked and passes it the order or courier
   * number.
   */
  @Bindable
  protected MyOrderInfoActivity.OrderInfoCopy mOrder;

  /**
   * Views arrive in the order the subclass casts them from its bindings array. The component is
   * cast, so a non-null object of the wrong type throws ClassCastException.
   */
  protected AgActivityMyorderinfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView CourierNoCopy, ImageView GoodLogo, TextView OrderNoCopy,
      TextView OrderStateText, LinearLayout oLinear, TitlebarView titleBar) {
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.CourierNoCopy = CourierNoCopy;
    this.GoodLogo = GoodLogo;
    this.OrderNoCopy = OrderNoCopy;
    this.OrderStateText = OrderStateText;
    this.oLinear = oLinear;
    this.titleBar = titleBar;
  }

  public abstract void setGetOrderInfo(@Nullable GetOrderInfoBean getOrderInfo);

  @Nullable
  public GetOrderInfoBean getGetOrderInfo() {
    return mGetOrderInfo;
  }

  public abstract void setOrder(@Nullable MyOrderInfoActivity.OrderInfoCopy order);

  @Nullable
  public MyOrderInfoActivity.OrderInfoCopy getOrder() {
    return mOrder;
  }

  /**
   * Uses the default component; when attachToRoot is true, the new view is added to root.
   */
  @NonNull
  public static AgActivityMyorderinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgActivityMyorderinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return DataBindingUtil.<AgActivityMyorderinfoBinding>inflate(inflater, R.layout.ag_activity_myorderinfo, root, attachToRoot, (android.databinding.DataBindingComponent) component);
  }

  /**
   * Parentless inflation, the same as root null and attachToRoot false in the variant below.
   */
  @NonNull
  public static AgActivityMyorderinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgActivityMyorderinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return DataBindingUtil.<AgActivityMyorderinfoBinding>inflate(inflater, R.layout.ag_activity_myorderinfo, null, false, (android.databinding.DataBindingComponent) component);
  }

  /**
   * Binds a view that was already inflated from ag_activity_myorderinfo instead of inflating a new
   * one.
   */
  public static AgActivityMyorderinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgActivityMyorderinfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (AgActivityMyorderinfoBinding)bind((android.databinding.DataBindingComponent) component, view, R.layout.ag_activity_myorderinfo);
  }
}
