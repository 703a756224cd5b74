/*
 * Binds the dialog_aliapy_second layout to typed view fields. mapBindings walks the inflated tree
 * into a 5-slot array using the id table below. The private constructor hands the four id slots to
 * DialogAliapySecondBinding in parameter order and keeps slot 0 as the root LinearLayout. With no
 * variables, binding only marks the single dirty flag and clears it again in executeBindings.
 */
package cn.welraria.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.welraria.app.R;

public class DialogAliapySecondBindingImpl extends DialogAliapySecondBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, found by its "layout/dialog_aliapy_second_0" tag; the others are found by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.StepsContentTwo, 2);
    sViewsWithIds.put(R.id.copy_text, 3);
    sViewsWithIds.put(R.id.btn_confirm_auth, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogAliapySecondBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0, then title, StepsContentTwo, copy_text and btn_confirm_auth at 1
    // to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogAliapySecondBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, so slot 2 (StepsContentTwo) comes first and
    // slot 1 (title) last.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The constructor ends with a pending rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
