package cn.welraria.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;

/**
 * Binding for dialog_auth. It has no bindable variables, so it only holds typed references to the
 * views with ids: the WeChat and Alipay boxes, the confirm button and the close icon.
 */
public abstract class DialogAuthBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CheckBox ckAlipay;

  @NonNull
  public final CheckBox ckWechat;

  @NonNull
  public final ImageView ivClose;

  protected DialogAuthBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnConfirm, CheckBox ckAlipay, CheckBox ckWechat,
      ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.ckAlipay = ckAlipay;
    this.ckWechat = ckWechat;
    this.ivClose = ivClose;
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<DialogAuthBinding>inflate(inflater, R.layout.dialog_auth, root, attachToRoot);
  }

  public static DialogAuthBinding bind(@NonNull View view) {
    // The view must be the root of an inflated dialog_auth layout.
    return (DialogAuthBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_auth);
  }
}
