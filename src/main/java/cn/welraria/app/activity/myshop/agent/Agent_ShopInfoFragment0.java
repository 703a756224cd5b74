/*
 * Shows one store's details, which a host screen supplies through setters, and offers shortcuts
 * from them. The layout is inflated in onCreateView, and fetchData binds the views and click
 * listeners. setBean then fills the views and chooses which rows are visible from the store type,
 * the state value and the logged-in mobile, so setState must be called before setBean and setBean
 * only after fetchData. Clicks copy identifiers to the clipboard or open the terminal, open-branch
 * and branch-list screens using storeID and is_type. A Handler turns message 2 into a result
 * screen and message 0 into an error toast, and OpenDialog leads to AddXiaoWeiActivity.
 */
package cn.welraria.app.activity.myshop.agent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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
import cn.welraria.app.activity.authentication.AddXiaoWeiActivity;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity;
import cn.welraria.app.agent.activity.branch_management.Agent_BranchManagementActivity;
import cn.welraria.app.agent.activity.branch_management.Agent_TerminalActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ApplyCardStoreBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.VpSwipeRefreshLayout;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Holds no data of its own beyond what the setters pass in, so every displayed value and every
 * launch extra comes from the host.
 */
public class Agent_ShopInfoFragment0 extends BasePageFragment implements View.OnClickListener {

    /**
     * Bound in initView and written by init; any use before fetchData has run meets null fields.
     */
    private TextView storeName_type, storeName, MerchName, MerchType, CustomerNO, wxMerchantNo, MerchantContactName, Mobile, BizScope, copy_Edit, CustomerNO_Edit, tv_open_branch, MCCName,
            Cash_register_terminal, Cash_register_terminal_button, tv_branch_list;
    /**
     * Null until setBean; the two copy buttons read it, so they must not be clicked before a bean
     * has been set.
     */
    private Agent_BranchShopInfoBean bean;
    private View view;
    private LinearLayout wxMerchantNo_Linear, Cash_register_terminal_linear, button_linear, BizScope_linear;
    private ClipboardManager cm;
    private ClipData mClipData;
    private ScrollView scrollView;
    /**
     * Compared against "1" to "7" in init; the default "" matches no case, so the terminal rows
     * keep their layout visibility.
     */
    private String state = "";
    private String storeID = "";
    /**
     * init sets this to "0" when the merchant type is "3" and never sets it back to "1", so it
     * stays "0" across later setBean calls unless setIs_XiaoWei resets it.
     */
    private String is_XiaoWei = "1";
    /**
     * Sent unchanged as the "is_type" extra to both the open-branch and the branch-list screens.
     */
    private String is_type = "0";
    private String openState = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is kept in the field so fetchData
        // can bind views from it later.
        view = inflater.inflate(R.layout.agent_fragment_shopinfo0, container, false);
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        // Must complete before setBean, because init writes into the views bound here.
        initView(view);
     }

    private void initView(View view) {
        scrollView = view.findViewById(R.id.scrollView);
        // Allows pull-to-refresh only when the scroll view is at the top: scrollY 0 enables it,
        // while scrollY 120 disables it so an upward scroll is not taken as a refresh. The host
        // activity's layout must contain R.id.swipeRefreshLayout.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            public void onScrollChanged() {
                getActivity().findViewById(R.id.swipeRefreshLayout).setEnabled(scrollView.getScrollY() == 0);
            }
        });
        wxMerchantNo_Linear = view.findViewById(R.id.wxMerchantNo_Linear);
        Cash_register_terminal_linear = view.findViewById(R.id.Cash_register_terminal_linear);
        button_linear = view.findViewById(R.id.button_linear);
        BizScope_linear = view.findViewById(R.id.BizScope_linear);
        storeName_type = view.findViewById(R.id.storeName_type);
        storeName = view.findViewById(R.id.storeName);
        MerchName = view.findViewById(R.id.MerchName);
        MerchType = view.findViewById(R.id.MerchType);
        CustomerNO = view.findViewById(R.id.CustomerNO);
        wxMerchantNo = view.findViewById(R.id.wxMerchantNo);
        MerchantContactName = view.findViewById(R.id.MerchantContactName);
        Mobile = view.findViewById(R.id.Mobile);
        BizScope = view.findViewById(R.id.BizScope);
        copy_Edit = view.findViewById(R.id.copy_Edit);
        CustomerNO_Edit = view.findViewById(R.id.CustomerNO_Edit);
        Cash_register_terminal = view.findViewById(R.id.Cash_register_terminal);
        Cash_register_terminal_button = view.findViewById(R.id.Cash_register_terminal_button);
        tv_open_branch = view.findViewById(R.id.tv_open_branch);
        tv_branch_list = view.findViewById(R.id.tv_branch_list);
        MCCName = view.findViewById(R.id.MCCName);
        copy_Edit.setOnClickListener(this);
        CustomerNO_Edit.setOnClickListener(this);
        Cash_register_terminal_button.setOnClickListener(this);
        tv_open_branch.setOnClickListener(this);
        tv_branch_list.setOnClickListener(this);
        // Looked up once from the host activity and cast to VpSwipeRefreshLayout; the listener
        // below applies the same top-of-scroll rule through this cached reference.
        final VpSwipeRefreshLayout swipeRefreshLayout = (VpSwipeRefreshLayout) getActivity().findViewById(R.id.swipeRefreshLayout);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            public void onScrollChanged() {
                swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.copy_Edit:
                cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                mClipData = ClipData.newPlainText("商户微信号", "" + bean.getWechatOpenId());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.CustomerNO_Edit:
                cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                mClipData = ClipData.newPlainText("商户编号", "" + bean.getStoreCode());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.Cash_register_terminal_button:
                //收银机/终端
                intent = new Intent(getActivity(), Agent_TerminalActivity.class);
                intent.putExtra("store_id", storeID);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_open_branch:
                //新开分店
                intent = new Intent(getActivity(), OpenBusinessActivity.class);
                // Fixed "1" flags sent to the open-business screen together with the current
                // storeID and is_type.
                intent.putExtra("is_open_zhudian", "1");
                intent.putExtra("storeId", storeID);
                intent.putExtra("isJinjian", "1");
                intent.putExtra("is_type", is_type);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_branch_list:
                //分店列表
                intent = new Intent(getActivity(), Agent_BranchManagementActivity.class);
                intent.putExtra("id", storeID);
                intent.putExtra("is_type", is_type);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    /**
     * Fills all text fields first, then works out visibility in three passes: by state, by store
     * type (which can override the first pass), then the merchant-type label.
     */
    private void init() {

        storeName.setText(this.bean.getFullName());
        MerchName.setText(this.bean.getStoreName());
        CustomerNO.setText(this.bean.getStoreCode());
        wxMerchantNo.setText(this.bean.getWechatOpenId());
        MerchantContactName.setText(this.bean.getStoreContactName());
        Mobile.setText(this.bean.getMobile());
        BizScope.setText(this.bean.getBizScope());
        Cash_register_terminal.setText(this.bean.getTerminalCount());
        MCCName.setText(bean.getMccName());
        // When the logged-in mobile equals ActivityResultType.UserPhone, only the button row is
        // hidden and every visibility switch and the merchant-type label are skipped, so those
        // keep their layout defaults.
        if (sp.getUserInfo_userMobile().equals(ActivityResultType.UserPhone)) {
            button_linear.setVisibility(View.GONE);
        } else {
            // "1" and "7" show the terminal button and row, "2" and "3" hide the button, "5" hides
            // the row, "6" hides the button but shows the row; any other value changes nothing.
            switch (this.state) {
                case "1":
                    this.Cash_register_terminal_button.setVisibility(View.VISIBLE);
                    this.Cash_register_terminal_linear.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    this.Cash_register_terminal_button.setVisibility(View.GONE);
                    break;
                case "3":
                    Cash_register_terminal_button.setVisibility(View.GONE);
                    break;
                case "5":
                    Cash_register_terminal_linear.setVisibility(View.GONE);
                    break;
                case "6":
                    this.Cash_register_terminal_button.setVisibility(View.GONE);
                    this.Cash_register_terminal_linear.setVisibility(View.VISIBLE);
                    break;
                case "7":
                    this.Cash_register_terminal_button.setVisibility(View.VISIBLE);
                    this.Cash_register_terminal_linear.setVisibility(View.VISIBLE);
                    break;
            }
            // The store type must not be null, because a switch on a null String throws
            // NullPointerException. Example: state "2" with type "11" first hides the terminal
            // button, then hides the WeChat and terminal rows and the button row because the state
            // is not "1".
            switch (this.bean.getStoreType()) {
                case "1":
                    storeName_type.setText("主店");
                    BizScope_linear.setVisibility(View.GONE);
                    // In main stores ("1" and "11") the button row with the branch actions appears
                    // only in state "1"; branch types always hide it.
                    if (this.state.equals("1")) {
                        button_linear.setVisibility(View.VISIBLE);
                    } else {
                        button_linear.setVisibility(View.GONE);
                    }

                    if (this.state.equals("2") || this.state.equals("3")) {
                        wxMerchantNo_Linear.setVisibility(View.GONE);
                    } else {
                        wxMerchantNo_Linear.setVisibility(View.VISIBLE);
                    }
                    break;
                case "2":
                    storeName_type.setText("独立分店");
                    button_linear.setVisibility(View.GONE);
                    BizScope_linear.setVisibility(View.GONE);
                    if (this.state.equals("2") || this.state.equals("3")) {
                        wxMerchantNo_Linear.setVisibility(View.GONE);
                        Cash_register_terminal_linear.setVisibility(View.GONE);
                    } else {
                        Cash_register_terminal_linear.setVisibility(View.VISIBLE);
                    }
                    break;
                case "3":
                    storeName_type.setText("非独立分店");
                    button_linear.setVisibility(View.GONE);
                    wxMerchantNo_Linear.setVisibility(View.GONE);
                    BizScope_linear.setVisibility(View.GONE);
                    break;
                case "11":
                    storeName_type.setText("小微主店");
                    BizScope_linear.setVisibility(View.VISIBLE);
                    if (this.state.equals("1")) {
                        button_linear.setVisibility(View.VISIBLE);
                    } else {
                        button_linear.setVisibility(View.GONE);
                    }
                    if (this.state.equals("2") || this.state.equals("3")) {
                        wxMerchantNo_Linear.setVisibility(View.GONE);
                        Cash_register_terminal_linear.setVisibility(View.GONE);
                    } else {
                        wxMerchantNo_Linear.setVisibility(View.VISIBLE);
                        Cash_register_terminal_linear.setVisibility(View.VISIBLE);
                    }
                    break;
                case "12":
                    storeName_type.setText("独立分店");
                    BizScope_linear.setVisibility(View.VISIBLE);
                    button_linear.setVisibility(View.GONE);
                    if (this.state.equals("2") || this.state.equals("3")) {
                        Cash_register_terminal_linear.setVisibility(View.GONE);
                        wxMerchantNo_Linear.setVisibility(View.GONE);
                    } else {
                        Cash_register_terminal_linear.setVisibility(View.VISIBLE);
                    }
                    break;
                case "13":
                    storeName_type.setText("非独立分店");
                    BizScope_linear.setVisibility(View.GONE);
                    button_linear.setVisibility(View.GONE);
                    wxMerchantNo_Linear.setVisibility(View.GONE);
                    if (this.state.equals("2") || this.state.equals("3")) {
                        Cash_register_terminal_linear.setVisibility(View.GONE);
                    } else {
                        Cash_register_terminal_linear.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Unlike the store type, the merchant type is null-checked; on null or an unknown code
            // MerchType keeps its previous text.
            if (this.bean.getMerchType() != null) {
                switch (this.bean.getMerchType()) {
                    case "1"://公司
                        MerchType.setText("公司");
                        break;
                    case "2"://个体工商
                        MerchType.setText("个体工商户");
                        break;
                    case "3"://小微商户
                        MerchType.setText("小微商户");
                        is_XiaoWei = "0";
                        break;
                }
            }
        }
    }

    public void setBean(Agent_BranchShopInfoBean bean) {
        this.bean = bean;
        // Triggers init at once, so state must already be set and the views already bound.
        init();
    }

    public void setState(String state) {
        // Stored only; it takes effect on the next setBean call.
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

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached there is no activity for toasts or launches, so the
            // message is dropped.
            if (getActivity() == null) {
                return false;
            }
            ReturnJson returnJson;
            switch (msg.what) {
                // request succeeded
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    // The loading dialog is closed before the result is checked, so it goes away
                    // on both success and server-error replies.
                    LoadingDialog.closeDialog(mdialog);
                    // Two checks in turn: the outer envelope code decides between a result screen
                    // and a toast of the server message, and the inner code of the parsed data
                    // only chooses the success or failure text on that screen.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // The data object is turned back into text with toString and parsed again
                        // into ApplyCardStoreBean by Gson.
                        ApplyCardStoreBean bean = new Gson().fromJson(returnJson.getData().toString(), ApplyCardStoreBean.class);
                        intent = new Intent(getActivity(), T0successfullyActivity.class);
                        if (bean.getCode().equals(ActivityResultType.HTTP_Code)) {
                            intent.putExtra("text123456", "申请成功");
                        } else {
                            intent.putExtra("text123456", "申请失败");
                        }
                        intent.putExtra("url", bean.getIconUrl());
                        intent.putExtra("Title", bean.getTitle());
                        // The result screen always gets state "2" from here, together with the
                        // icon, title and content from the parsed data.
                        intent.putExtra("state", "2");
                        intent.putExtra("message", bean.getContent());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        Toast.makeText(getActivity(), returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // request failed
                case 0:
                    // Message 0 shows the generic app_error text and does not read msg.obj.
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    }).get());

    public void OpenDialog() {
        // Inflated with a null parent because the dialog supplies its own window.
        View popupView = View.inflate(getActivity(), R.layout.dialog_information_xiaowei, null);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).setView(popupView).create();
        // The window exists once create() has run, so its background is made transparent before
        // show and the layout's own background shows instead.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView button = popupView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before AddXiaoWeiActivity starts, so it does not remain
                // over the fragment on return.
                dialog.dismiss();

                Intent intent = new Intent(getActivity(), AddXiaoWeiActivity.class);
                intent.putExtra("storeID", storeID);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
        dialog.show();
    }
}
