/*
 * Holds typed references to the views of the ag_activity_myorder layout and one bindable
 * MyOrderViewModle value. The static inflate and bind methods create or attach a binding through
 * DataBindingUtil, always with R.layout.ag_activity_myorder. The concrete subclass implements
 * setOrderItem and passes the located views to the protected constructor. A lifecycle owner can be
 * stored, but nothing here reads it.
 */
package cn.welraria.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.welraria.app.R;
import cn.welraria.app.agent.viewmodel.MyOrderViewModle;
import cn.welraria.app.view.TitlebarView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AgActivityMyorderBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout oLinear;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitlebarView titleBar;

  /**
   * Written by the subclass's setOrderItem and returned unchanged by getOrderItem; it stays null
   * until a value is set.
   */
  @Bindable
  protected MyOrderViewModle mOrderItem;

  /**
   * Views arrive already located by the subclass. The component is cast before it reaches
   * ViewDataBinding, so a non-null object of another type throws ClassCastException.
   */
  protected AgActivityMyorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout oLinear, RecyclerView recycle, SmartRefreshLayout smartRefreshLayout,
      TitlebarView titleBar) {
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.oLinear = oLinear;
    this.recycle = recycle;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }

  /**
   * The subclass's setVariable routes its one accepted id here.
   */
  public abstract void setOrderItem(@Nullable MyOrderViewModle orderItem);

  @Nullable
  public MyOrderViewModle getOrderItem() {
    return mOrderItem;
  }

  @Nullable
  protected android.arch.lifecycle.LifecycleOwner mLifecycleOwner;

  /** The layout binds no LiveData (data-binding 1.3 has no such binding), so the owner is only kept. */
  public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    mLifecycleOwner = lifecycleOwner;
  }

  /**
   * Uses DataBindingUtil's default component; when attachToRoot is true, the inflated view is
   * added to root.
   */
  @NonNull
  public static AgActivityMyorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but the component comes in as Object and is cast, so a wrong
   * non-null type fails before inflation.
   */
  @NonNull
  @Deprecated
  public static AgActivityMyorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return DataBindingUtil.<AgActivityMyorderBinding>inflate(inflater, R.layout.ag_activity_myorder, root, attachToRoot, (android.databinding.DataBindingComponent) component);
  }

  /**
   * Inflates with no parent, as if root were null and attachToRoot false.
   */
  @NonNull
  public static AgActivityMyorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgActivityMyorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return DataBindingUtil.<AgActivityMyorderBinding>inflate(inflater, R.layout.ag_activity_myorder, null, false, (android.databinding.DataBindingComponent) component);
  }

  public static AgActivityMyorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view that was already inflated from ag_activity_myorder rather than inflating a
   * new one.
   */
  @Deprecated
  public static AgActivityMyorderBinding bind(@NonNull View view, @Nullable Object component) {
    return (AgActivityMyorderBinding)bind((android.databinding.DataBindingComponent) component, view, R.layout.ag_activity_myorder);
  }
}
