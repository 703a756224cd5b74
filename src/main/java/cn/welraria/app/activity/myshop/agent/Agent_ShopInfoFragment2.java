/*
 * Shows a branch store's legal and registration details (legal name, address, business scope,
 * licence number) in a scrolling page, taking its data from the hosting Agent_MyShopActivity.
 * onCreateView inflates the layout and calls prepareFetchData; fetchData binds the views and calls
 * init, which copies the bean, state, store id and flags from the activity and fills the text
 * views. RefreshData reruns init so new activity data can be shown again. A Handler turns result
 * messages into either a result screen or a toast.
 */
package cn.welraria.app.activity.myshop.agent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ApplyCardStoreBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.VpSwipeRefreshLayout;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * 门店信息
 */
public class Agent_ShopInfoFragment2 extends BasePageFragment implements View.OnClickListener {
    private ScrollView scrollView;
    /**
     * 法人姓名
     */
    private TextView LegalName;
    /**
     * 注册地址
     */
    private TextView Address;
    /**
     * 经营范围
     */
    private TextView BizScope;
    /**
     * 营业执照号
     */
    private TextView operateTypeName;
    /**
     * Store record taken from the activity in init; its merchant type decides which rows stay
     * visible.
     */
    private Agent_BranchShopInfoBean bean;
    private View view;
    private String state = "";
    private String storeID = "";
    /**
     * Starts as "1", is replaced from the activity in init, and is then set to "0" when the
     * merchant type is "3".
     */
    private String is_XiaoWei = "1";
    private String is_type = "0";
    private String openState = "";
    private LinearLayout Address_linear;
    private LinearLayout BizScope_linear;
    private LinearLayout operateTypeName_linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_fragment_shopinfo2, container, false);
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        initView(view);
    }

    private void initView(View view) {
        scrollView = view.findViewById(R.id.scrollView);
        // Turns the activity's swipe-to-refresh on only while the page is scrolled to the very top
        // (scrollY 0), so a downward drag in the middle of the content scrolls the page instead of
        // starting a refresh.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                getActivity().findViewById(R.id.swipeRefreshLayout).setEnabled(scrollView.getScrollY() == 0);
            }
        });
        Address_linear = view.findViewById(R.id.Address_linear);
        BizScope_linear = view.findViewById(R.id.BizScope_linear);
        operateTypeName_linear = view.findViewById(R.id.operateTypeName_linear);
        LegalName = view.findViewById(R.id.LegalName);
        Address = view.findViewById(R.id.Address);
        BizScope = view.findViewById(R.id.BizScope);
        operateTypeName = view.findViewById(R.id.operateTypeName);
        // Keeps a reference to the same swipe layout, which the second listener toggles on every
        // scroll change using the same top-of-page test.
        final VpSwipeRefreshLayout swipeRefreshLayout = (VpSwipeRefreshLayout) getActivity()
                .findViewById(R.id.swipeRefreshLayout);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    private void init() {
        // init needs initView to have run first, because it writes to the text views, and it needs
        // the host to be an Agent_MyShopActivity, because of this cast.
        myShopActivity = (Agent_MyShopActivity) getActivity();
        bean = myShopActivity.getBean();
        state = myShopActivity.getState();
        storeID = myShopActivity.getStoreID();
        is_XiaoWei = myShopActivity.getIs_XiaoWei();
        is_type = myShopActivity.getIs_type();
        LegalName.setText(bean.getLegalName());
        Address.setText(bean.getBizAddress());
        BizScope.setText(bean.getBizScope());
        operateTypeName.setText(bean.getBizLicense());

        // A null merchant type leaves every row visible. No branch sets a hidden row back to
        // VISIBLE, so once type "3" has hidden a row it stays hidden through later refreshes.
        if (bean.getMerchType() != null) {
            switch (bean.getMerchType()) {
                case "3":
                    // merchant type 3 hides the address and licence rows
                    is_XiaoWei = "0";
                    Address_linear.setVisibility(View.GONE);
                    operateTypeName_linear.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The setters only change fields; init overwrites bean, state, storeID, is_XiaoWei and is_type
     * from the activity the next time it runs.
     */
    public void setBean(Agent_BranchShopInfoBean bean) {
        this.bean = bean;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public void setIs_XiaoWei(String is_XiaoWei) {
        this.is_XiaoWei = is_XiaoWei;
    }

    public void setIs_type(String is_type) {
        this.is_type = is_type;
    }

    private Agent_MyShopActivity myShopActivity;

    /**
     * Calls init directly, so calling it before fetchData has bound the views would hit null text
     * views.
     */
    public void RefreshData() {
        init();
    }


    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the fragment has left its activity are dropped, because
            // the toasts and the Intent both need a context.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 2:
                    // Message 2 carries a ReturnJson in obj. The outer code decides between
                    // parsing the data and showing the server message. The data is read with Gson
                    // from its toString form.
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        ApplyCardStoreBean applyCardStoreBean = new Gson().fromJson(returnJson.getData().toString(),
                                ApplyCardStoreBean.class);
                        intent = new Intent(getActivity(), T0successfullyActivity.class);
                        // The inner code only picks the success or failure text; both cases open
                        // the same result screen with the icon, title and content.
                        if (applyCardStoreBean.getCode().equals(ActivityResultType.HTTP_Code)) {
                            intent.putExtra("text123456", "申请成功");
                        } else {
                            intent.putExtra("text123456", "申请失败");
                        }

                        intent.putExtra("url", applyCardStoreBean.getIconUrl());
                        intent.putExtra("Title", applyCardStoreBean.getTitle());
                        intent.putExtra("state", "2");
                        intent.putExtra("message", applyCardStoreBean.getContent());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        Toast.makeText(getActivity(), returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Message 0 shows the app's generic error toast.
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    }).get());
}
