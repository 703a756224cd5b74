/*
 * Implements the clerk-info binding: the constructor finds ten views by tag or id in one pass, and
 * executeBindings later copies four strings from the clerk bean into four text views. Changes are
 * tracked as dirty bits in mDirtyFlags under this object's lock. Setters and invalidateAll raise
 * bits and call requestRebind, and executeBindings takes and clears the bits before reading the
 * bean.
 */
package cn.welraria.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetShopListBean;

public class ActivityClerkinfoBindingImpl extends ActivityClerkinfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 0 to 4 are found by tag (0 the root, 1 to 4 the bound texts); these by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 5);
    sViewsWithIds.put(R.id.PasswordText, 6);
    sViewsWithIds.put(R.id.ImageViewLinear, 7);
    sViewsWithIds.put(R.id.ImageView, 8);
    sViewsWithIds.put(R.id.button, 9);
  }
  // views
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;

  public ActivityClerkinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 10 slots, 0 to 9, using the tag-to-slot rule and the id table
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityClerkinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[0]
        , (cn.welraria.app.view.TitlebarView) bindings[5]
        );
    this.mboundView1 = (android.widget.TextView) bindings[1];
    // Each tag was needed only to find its view, so it is cleared once the view is in hand.
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.oLinear.setTag(null);
    setRootTag(root);
    // Raises the full-rebind bit, so the first binding pass sets the texts even if no clerk is
    // ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 means itemsbean changed, 0x2 forces a full rebind.
        mDirtyFlags = 0x2L;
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
    // An unknown variable id leaves the binding untouched and returns false.
    boolean variableSet = true;
    // Variable id 1 is itemsbean.
    if (1 == variableId) {
      setItemsbean((GetShopListBean.ItemsBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItemsbean(@Nullable GetShopListBean.ItemsBean Itemsbean) {
    // The field is written before the dirty bit is raised under the lock, so a pass that sees the
    // bit also sees the new bean.
    this.mItemsbean = Itemsbean;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Id 1 is the same id that setVariable uses for itemsbean, so observers of this binding learn
    // that this property changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the bits under the lock means a setter that runs during this pass
        // raises fresh bits and schedules another pass, and its change is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        GetShopListBean.ItemsBean itemsbean = mItemsbean;
        java.lang.String itemsbeanUserName = null;
        java.lang.String itemsbeanLoginName = null;
        java.lang.String itemsbeanLoginRole = null;
        java.lang.String itemsbeanDayBooksLower = null;

        // Either bit triggers the copy; after construction and one setItemsbean the flags hold
        // 0x3, and a single pass handles both.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null itemsbean clears the four texts.
                if (itemsbean != null) {
                    itemsbeanUserName = itemsbean.getUserName();
                    itemsbeanLoginName = itemsbean.getLoginName();
                    itemsbeanLoginRole = itemsbean.getLoginRole();
                    itemsbeanDayBooksLower = itemsbean.getDayBooksLower();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemsbeanUserName);
            TextViewBindingAdapter.setText(this.mboundView2, itemsbeanLoginName);
            TextViewBindingAdapter.setText(this.mboundView3, itemsbeanLoginRole);
            TextViewBindingAdapter.setText(this.mboundView4, itemsbeanDayBooksLower);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
