/*
 * Holds typed references to seven views of the dialog_aliapy_first layout, among them an
 * HtmlTextView for step content, an ImageView and a LinearLayout. It declares no bindable
 * variables, so it only offers direct view access. Its static inflate and bind methods create or
 * attach it through DataBindingUtil with R.layout.dialog_aliapy_first, and because it is abstract,
 * its views come in through the protected constructor.
 */
package cn.welraria.app.databinding;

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
import cn.welraria.app.view.library.HtmlTextView;

public abstract class DialogAliapyFirstBinding extends ViewDataBinding {

  @NonNull
  public final HtmlTextView StepsContentOne;

  @NonNull
  public final TextView StepsTitelOne;

  @NonNull
  public final LinearLayout closeLinear;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView keepImage;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView title;

  /**
   * Views are stored as given. The component is cast to DataBindingComponent, so a non-null object
   * of another type throws ClassCastException.
   */
  protected DialogAliapyFirstBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HtmlTextView StepsContentOne, TextView StepsTitelOne, LinearLayout closeLinear,
      ImageView ivImage, TextView keepImage, TextView nextButton, TextView title) {
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.StepsContentOne = StepsContentOne;
    this.StepsTitelOne = StepsTitelOne;
    this.closeLinear = closeLinear;
    this.ivImage = ivImage;
    this.keepImage = keepImage;
    this.nextButton = nextButton;
    this.title = title;
  }

  /**
   * Uses DataBindingUtil's default component; when attachToRoot is true, the inflated view is
   * added to root.
   */
  @NonNull
  public static DialogAliapyFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above, except the component comes in as Object and is cast before inflation.
   */
  @NonNull
  @Deprecated
  public static DialogAliapyFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return DataBindingUtil.<DialogAliapyFirstBinding>inflate(inflater, R.layout.dialog_aliapy_first, root, attachToRoot, (android.databinding.DataBindingComponent) component);
  }

  /**
   * Inflates with no parent, as root null and attachToRoot false in the variant below.
   */
  @NonNull
  public static DialogAliapyFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAliapyFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return DataBindingUtil.<DialogAliapyFirstBinding>inflate(inflater, R.layout.dialog_aliapy_first, null, false, (android.databinding.DataBindingComponent) component);
  }

  /**
   * Attaches to a view that was already inflated from dialog_aliapy_first rather than inflating a
   * new one.
   */
  public static DialogAliapyFirstBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAliapyFirstBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAliapyFirstBinding)bind((android.databinding.DataBindingComponent) component, view, R.layout.dialog_aliapy_first);
  }
}
