/*
 * Fills the order details screen from a GetOrderInfoBean and wires two copy buttons to an
 * OrderInfoCopy callback. Each setter stores its value, ORs its bit into mDirtyFlags (0x1 for the
 * bean, 0x2 for the callback), notifies its property id and requests a rebind; invalidateAll sets
 * 0x4. executeBindings then takes and clears the flags under the lock, derives texts and
 * visibilities, and writes views only for the bits present. Clicks reach _internalCallbackOnClick
 * with each listener's source id, and the current bean and callback are read there at click time.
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
import cn.welraria.app.agent.activity.user.MyOrderInfoActivity;
import cn.welraria.app.bean.GetOrderInfoBean;
import cn.welraria.app.generated.callback.OnClickListener;
import cn.welraria.app.util.ImageViewAttrAdapter;

public class AgActivityMyorderinfoBindingImpl extends AgActivityMyorderinfoBinding implements cn.welraria.app.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the title bar and state text are found by id, at slots 18 and 19; slots 0 to 17 hold
    // the other views cast in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 18);
    sViewsWithIds.put(R.id.OrderStateText, 19);
  }
  // views
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView10;
  @NonNull
  private final android.widget.TextView mboundView11;
  @NonNull
  private final android.widget.TextView mboundView12;
  @NonNull
  private final android.widget.TextView mboundView13;
  @NonNull
  private final android.widget.TextView mboundView14;
  @NonNull
  private final android.widget.TextView mboundView15;
  @NonNull
  private final android.widget.TextView mboundView16;
  @NonNull
  private final android.widget.TextView mboundView17;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;
  @NonNull
  private final android.widget.TextView mboundView9;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  /**
   * Source id 1, installed on OrderNoCopy and matched by case 1.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public AgActivityMyorderinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 20-slot array, indexes 0 to 19, matching the casts that follow.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private AgActivityMyorderinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[0]
        , (cn.welraria.app.view.TitlebarView) bindings[18]
        );
    // Clears the tag of each held view; every mboundView field below gets the same treatment.
    this.CourierNoCopy.setTag(null);
    this.GoodLogo.setTag(null);
    this.OrderNoCopy.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (android.widget.TextView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (android.widget.TextView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (android.widget.TextView) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView13 = (android.widget.TextView) bindings[13];
    this.mboundView13.setTag(null);
    this.mboundView14 = (android.widget.TextView) bindings[14];
    this.mboundView14.setTag(null);
    this.mboundView15 = (android.widget.TextView) bindings[15];
    this.mboundView15.setTag(null);
    this.mboundView16 = (android.widget.TextView) bindings[16];
    this.mboundView16.setTag(null);
    this.mboundView17 = (android.widget.TextView) bindings[17];
    this.mboundView17.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.oLinear.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new OnClickListener(this, 2);
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 stands for everything: it passes both the 0x5 mask for bean-driven views and the
        // 0x4 test that installs click listeners. The assignment replaces the all-ones starting
        // value.
        mDirtyFlags = 0x4L;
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
    // Ids 3 and 4 match the ids the two setters pass to notifyPropertyChanged; any other id
    // returns false.
    if (3 == variableId) {
      setGetOrderInfo((cn.welraria.app.bean.GetOrderInfoBean) variable);
    }
    else if (4 == variableId) {
      setOrder((cn.welraria.app.agent.activity.user.MyOrderInfoActivity.OrderInfoCopy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setGetOrderInfo(@Nullable GetOrderInfoBean GetOrderInfo) {
    this.mGetOrderInfo = GetOrderInfo;
    synchronized(this) {
      // Bit 0x1 falls inside the 0x5 mask, so the next pass recomputes every text, the logo and
      // both visibilities.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setOrder(@Nullable MyOrderInfoActivity.OrderInfoCopy Order) {
    this.mOrder = Order;
    synchronized(this) {
      // Bit 0x2 is never tested in executeBindings, so a new callback changes no view. It still
      // takes effect, because the click handlers read mOrder when the click happens.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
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
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // marks a fresh bit for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        // Each field is read once into a local. With a null bean every string stays null, and only
        // the composed texts below get non-null values.
        cn.welraria.app.bean.GetOrderInfoBean getOrderInfo = mGetOrderInfo;
        cn.welraria.app.agent.activity.user.MyOrderInfoActivity.OrderInfoCopy order = mOrder;
        java.lang.String getOrderInfoCourierName = null;
        java.lang.String getOrderInfoOrderCount = null;
        java.lang.String getOrderInfoPayWay = null;
        java.lang.String getOrderInfoContact = null;
        java.lang.String getOrderInfoMobile = null;
        java.lang.String getOrderInfoCourierNo = null;
        java.lang.String getOrderInfoGoodAmount = null;
        java.lang.String getOrderInfoDisWay = null;
        java.lang.String getOrderInfoOrderAmount = null;
        java.lang.String getOrderInfoOrderNo = null;
        java.lang.String getOrderInfoCreateTime = null;
        java.lang.String getOrderInfoGoodLogo = null;
        java.lang.String getOrderInfoGoodName = null;
        java.lang.String getOrderInfoFullAddress = null;
        java.lang.String getOrderInfoRemarks = null;
        java.lang.String orderCountText = null;
        java.lang.String orderAmountText = null;
        java.lang.String remarksText = null;
        boolean getOrderInfoOrderNoNotNull = false;
        boolean getOrderInfoCourierNoNotNull = false;
        boolean getOrderInfoRemarksNotEmpty = false;
        boolean getOrderInfoOrderNoNotEmpty = false;
        boolean getOrderInfoCourierNoNotEmpty = false;
        int OrderNoCopyVisibility = 0;
        int CourierNoCopyVisibility = 0;

        // The bean is read only when its own bit or the all bit is present; otherwise the locals
        // keep their defaults and the matching writes at the end are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                if (getOrderInfo != null) {
                    getOrderInfoCourierName = getOrderInfo.getCourierName();
                    getOrderInfoOrderCount = getOrderInfo.getOrderCount();
                    getOrderInfoPayWay = getOrderInfo.getPayWay();
                    getOrderInfoContact = getOrderInfo.getContact();
                    getOrderInfoMobile = getOrderInfo.getMobile();
                    getOrderInfoCourierNo = getOrderInfo.getCourierNo();
                    getOrderInfoGoodAmount = getOrderInfo.getGoodAmount();
                    getOrderInfoDisWay = getOrderInfo.getDisWay();
                    getOrderInfoOrderAmount = getOrderInfo.getOrderAmount();
                    getOrderInfoOrderNo = getOrderInfo.getOrderNo();
                    getOrderInfoCreateTime = getOrderInfo.getCreateTime();
                    getOrderInfoGoodLogo = getOrderInfo.getGoodLogo();
                    getOrderInfoGoodName = getOrderInfo.getGoodName();
                    getOrderInfoFullAddress = getOrderInfo.getFullAddress();
                    getOrderInfoRemarks = getOrderInfo.getRemarks();
                }

                // read ("X") + (getOrderInfo.orderCount)
                orderCountText = ("X") + (getOrderInfoOrderCount);
                // A count of "3" gives "X3", while a null count, or a null bean, concatenates as
                // "Xnull". The null checks on the courier and order numbers decide the branch bits
                // set next.
                getOrderInfoCourierNoNotNull = getOrderInfoCourierNo != null;
                // read (money_log) + (getOrderInfo.orderAmount)
                orderAmountText = mboundView12.getResources().getString(R.string.money_log) + getOrderInfoOrderAmount;
                getOrderInfoOrderNoNotNull = getOrderInfoOrderNo != null;
            // Branch bits go only into the local dirtyFlags, never into the field. 0x400 or 0x200
            // marks a non-null or null courier number, and 0x40 or 0x20 does the same for the
            // order number.
            if((dirtyFlags & 0x5L) != 0) {
                if(getOrderInfoCourierNoNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(getOrderInfoOrderNoNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // Remarks count as present only with a length above zero, so both null and "" take
                // the 0x800 path.
                getOrderInfoRemarksNotEmpty = (getOrderInfoRemarks != null ? getOrderInfoRemarks.length() : 0) > 0;
            if((dirtyFlags & 0x5L) != 0) {
                if(getOrderInfoRemarksNotEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }

        // The length is taken only when bit 0x40 shows a non-null order number, which keeps
        // length() off null. For example, "" sets 0x40 but yields false here.
        if ((dirtyFlags & 0x40L) != 0) {
                getOrderInfoOrderNoNotEmpty = (getOrderInfoOrderNo != null ? getOrderInfoOrderNo.length() : 0) > 0;
        }

        // Same guard for the courier number, using bit 0x400.
        if ((dirtyFlags & 0x400L) != 0) {
                getOrderInfoCourierNoNotEmpty = (getOrderInfoCourierNo != null ? getOrderInfoCourierNo.length() : 0) > 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // empty remarks fall back to the "none" text
                remarksText = getOrderInfoRemarksNotEmpty ? getOrderInfoRemarks : mboundView14.getResources().getString(R.string.chinese_wu);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // After a null branch both not-empty flags are forced false, so a null number and
                // an empty one end the same way.
                if (!getOrderInfoOrderNoNotNull) {
                    getOrderInfoOrderNoNotEmpty = false;
                }
                if (!getOrderInfoCourierNoNotNull) {
                    getOrderInfoCourierNoNotEmpty = false;
                }
            // Bits 0x10 or 0x8 and 0x100 or 0x80 record the not-empty result for the order and
            // courier numbers.
            if((dirtyFlags & 0x5L) != 0) {
                if(getOrderInfoOrderNoNotEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(getOrderInfoCourierNoNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // copy buttons are only shown when there is a number to copy
                OrderNoCopyVisibility = getOrderInfoOrderNoNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
                // Worked case: an order number "A12" gives VISIBLE, while "" or null gives GONE;
                // the courier number follows the same rule.
                CourierNoCopyVisibility = getOrderInfoCourierNoNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Only the all bit installs click listeners. They are set on the first pass after
        // invalidateAll and left alone when only the bean changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.CourierNoCopy.setOnClickListener(mCallback2);
            this.OrderNoCopy.setOnClickListener(mCallback1);
        }
        // All bean-driven views are written together. With a null bean the texts are set from
        // null, loadImage receives a null logo string and both copy buttons are hidden.
        if ((dirtyFlags & 0x5L) != 0) {
            this.CourierNoCopy.setVisibility(CourierNoCopyVisibility);
            ImageViewAttrAdapter.loadImage(this.GoodLogo, getOrderInfoGoodLogo);
            this.OrderNoCopy.setVisibility(OrderNoCopyVisibility);
            TextViewBindingAdapter.setText(this.mboundView1, getOrderInfoOrderNo);
            TextViewBindingAdapter.setText(this.mboundView10, getOrderInfoGoodAmount);
            TextViewBindingAdapter.setText(this.mboundView11, orderCountText);
            TextViewBindingAdapter.setText(this.mboundView12, orderAmountText);
            TextViewBindingAdapter.setText(this.mboundView13, getOrderInfoDisWay);
            TextViewBindingAdapter.setText(this.mboundView14, remarksText);
            TextViewBindingAdapter.setText(this.mboundView15, getOrderInfoContact);
            TextViewBindingAdapter.setText(this.mboundView16, getOrderInfoMobile);
            TextViewBindingAdapter.setText(this.mboundView17, getOrderInfoFullAddress);
            TextViewBindingAdapter.setText(this.mboundView3, getOrderInfoCreateTime);
            TextViewBindingAdapter.setText(this.mboundView4, getOrderInfoPayWay);
            TextViewBindingAdapter.setText(this.mboundView5, getOrderInfoCourierName);
            TextViewBindingAdapter.setText(this.mboundView6, getOrderInfoCourierNo);
            TextViewBindingAdapter.setText(this.mboundView9, getOrderInfoGoodName);
        }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Source ids come from the listeners built in the constructor; any other id matches no case
    // and does nothing.
    switch(sourceId) {
        case 1: {
            // copy the order number
            cn.welraria.app.bean.GetOrderInfoBean getOrderInfo = mGetOrderInfo;
            cn.welraria.app.agent.activity.user.MyOrderInfoActivity.OrderInfoCopy order = mOrder;
            // If the callback or the bean is still null when the click happens, the click is
            // ignored.
            if (order != null && getOrderInfo != null) {
                order.OrderCopy(getOrderInfo.getOrderNo());
            }
            break;
        }
        case 2: {
            // copy the courier number
            cn.welraria.app.bean.GetOrderInfoBean getOrderInfo = mGetOrderInfo;
            cn.welraria.app.agent.activity.user.MyOrderInfoActivity.OrderInfoCopy order = mOrder;
            // Same guard as case 1, passing the courier number from the current bean.
            if (order != null && getOrderInfo != null) {
                order.OrderCopy(getOrderInfo.getCourierNo());
            }
            break;
        }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
