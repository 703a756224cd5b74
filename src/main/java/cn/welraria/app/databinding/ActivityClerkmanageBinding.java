package cn.welraria.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.view.TitlebarView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_clerkmanage (the clerk list). It has no bindable variables, so it only holds
 * typed references to the views with ids and the lifecycle owner the screen hands it.
 */
public abstract class ActivityClerkmanageBinding extends ViewDataBinding {

  @NonNull
  public final TextView addClerk;

  @NonNull
  public final LinearLayout oLinear;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitlebarView titleBar;

  @Nullable
  protected LifecycleOwner mLifecycleOwner;

  protected ActivityClerkmanageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView addClerk, LinearLayout oLinear, RecyclerView recycle,
      SmartRefreshLayout smartRefreshLayout, TitlebarView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addClerk = addClerk;
    this.oLinear = oLinear;
    this.recycle = recycle;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }

  /**
   * The owner whose lifecycle LiveData in this layout would follow. The layout binds no LiveData,
   * so it is only kept.
   */
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    mLifecycleOwner = lifecycleOwner;
  }

  @NonNull
  public static ActivityClerkmanageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<ActivityClerkmanageBinding>inflate(inflater, R.layout.activity_clerkmanage, root, attachToRoot);
  }

  public static ActivityClerkmanageBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_clerkmanage layout.
    return (ActivityClerkmanageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_clerkmanage);
  }
}
