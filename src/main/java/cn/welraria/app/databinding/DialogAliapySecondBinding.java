package cn.welraria.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;

/**
 * Binding for dialog_aliapy_second, the second step of the Alipay authorisation. It has no bindable
 * variables, so it only holds typed references to the views with ids.
 */
public abstract class DialogAliapySecondBinding extends ViewDataBinding {

  @NonNull
  public final TextView StepsContentTwo;

  @NonNull
  public final TextView btnConfirmAuth;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView title;

  protected DialogAliapySecondBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView StepsContentTwo, TextView btnConfirmAuth, TextView copyText,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.StepsContentTwo = StepsContentTwo;
    this.btnConfirmAuth = btnConfirmAuth;
    this.copyText = copyText;
    this.title = title;
  }

  @NonNull
  public static DialogAliapySecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<DialogAliapySecondBinding>inflate(inflater, R.layout.dialog_aliapy_second, root, attachToRoot);
  }

  public static DialogAliapySecondBinding bind(@NonNull View view) {
    // The view must be the root of an inflated dialog_aliapy_second layout.
    return (DialogAliapySecondBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_aliapy_second);
  }
}
