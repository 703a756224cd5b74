/*
 * Concrete binding for ag_activity_myorder: it locates five views, keeps the MyOrderViewModle
 * value and runs the dirty-flag cycle of ViewDataBinding. invalidateAll marks bit 0x2 and requests
 * a rebind, and executeBindings later takes and clears the flags under the object lock.
 * setOrderItem only stores its value without marking a flag, and executeBindings writes to no
 * view.
 */
package cn.welraria.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.welraria.app.R;
import cn.welraria.app.agent.viewmodel.MyOrderViewModle;

public class AgActivityMyorderBindingImpl extends AgActivityMyorderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array; slots 0 and 1 are not listed here but are
    // still read in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 2);
    sViewsWithIds.put(R.id.smartRefreshLayout, 3);
    sViewsWithIds.put(R.id.recycle, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public AgActivityMyorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 5-slot array, indexes 0 to 4, matching the casts in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AgActivityMyorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.support.v7.widget.RecyclerView) bindings[4]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
        , (cn.welraria.app.view.TitlebarView) bindings[2]
        );
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.oLinear.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assignment replaces the flags rather than ORing into them. The field starts with
        // every bit set, but this runs after field initialisation, so a fresh binding holds just
        // 0x2.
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
    boolean variableSet = true;
    // Id 2 is the only accepted id; any other returns false so the caller can tell the variable
    // was not taken.
    if (2 == variableId) {
      setOrderItem((MyOrderViewModle) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOrderItem(@Nullable MyOrderViewModle OrderItem) {
    this.mOrderItem = OrderItem;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
