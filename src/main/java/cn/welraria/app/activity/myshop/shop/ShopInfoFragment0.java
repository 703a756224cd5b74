/*
 * Shows a merchant store's registration details in a paged fragment and sends the user on to
 * follow-up screens. initView finds the views and wires the clicks; the host then supplies the
 * state code and store ID, and calls setBean, which fills the texts and shows or hides rows by
 * state code, store type and merchant type. The action button either opens one of two resubmission
 * forms, chosen by merchant type, or in state "5" posts a card-payment application whose reply
 * arrives on handler and opens a result screen. Copy buttons put the store code or WeChat open ID
 * on the clipboard, and OpenDialog offers a path to AddXiaoWeiActivity.
 */
package cn.welraria.app.activity.myshop.shop;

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
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity1;
import cn.welraria.app.activity.shop_open_new.SmallOpen1;
import cn.welraria.app.activity.terminal_management.TerminalManagementActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ApplyCardStoreBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.VpSwipeRefreshLayout;

import com.google.gson.Gson;

/**
 * Handles its own clicks, so every listener set in initView routes to onClick.
 */
public class ShopInfoFragment0 extends BasePageFragment implements View.OnClickListener{
    private View view;
    private ScrollView scrollView;
    /**
     * All found by id in initView; button serves both as the resubmit action and as the
     * card-application trigger, depending on state.
     */
    private TextView storeName_type,storeName,MerchName,MerchType,CustomerNO,wxMerchantNo,MerchantContactName,Mobile,BizScope,Cash_register_terminal,
            TradingStatus,rejectText,button,copy_Edit,CustomerNO_Edit,info_Text,Cash_register_terminal_button,MCCName,rejectText1,reject_text;

    /**
     * state holds the status code that init reads ("2", "3", "5", "8" and "9" change the layout)
     * and stays "" until setState. is_type and storeID are forwarded as extras to the screens
     * opened from onClick.
     */
    private String state = "",storeID = "",is_XiaoWei = "1",is_type = "1",openState = "";
    private MyShopActivity myShopActivity;
    private LinearLayout info_Text_linear,BizScope_linear,rejectText_linear,wxMerchantNo_Linear,Cash_register_terminal_linear,TradingStatus_linear;
    /**
     * Null until setBean; the copy, reject and button click branches read it, so they depend on
     * setBean having run.
     */
    private Agent_BranchShopInfoBean bean;
    /**
     * Shared by both copy cases and overwritten on each click.
     */
    private ClipboardManager cm;
    private ClipData mClipData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_shopinfo0, container, false);
        // Views are not bound here; that happens in fetchData through initView.
        prepareFetchData();

        return view;
    }
    @Override
    public void fetchData() {
        // Binds views only; setBean must come after this, since init writes into the views found
        // here.
        initView(view);
    }
    private void initView(View view) {
        scrollView = view.findViewById(R.id.scrollView);
        // Enables pull-to-refresh only while the scroll view sits at the top: at scrollY 120 the
        // refresh layout is disabled, back at 0 it is enabled again. The layout is looked up
        // through the host activity on every scroll event.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 设置下拉刷新的布局是否允许下拉刷新
                getActivity().findViewById(R.id.swipeRefreshLayout).setEnabled(scrollView.getScrollY() == 0);
            }
        });
        reject_text = view.findViewById(R.id.reject_text);
        rejectText = view.findViewById(R.id.rejectText);
        rejectText1 = view.findViewById(R.id.rejectText1);
        button = view.findViewById(R.id.button);
        rejectText_linear = view.findViewById(R.id.rejectText_linear);
        wxMerchantNo_Linear = view.findViewById(R.id.wxMerchantNo_Linear);
        BizScope_linear = view.findViewById(R.id.BizScope_linear);
        info_Text_linear = view.findViewById(R.id.info_Text_linear);
        Cash_register_terminal_linear = view.findViewById(R.id.Cash_register_terminal_linear);
        TradingStatus_linear = view.findViewById(R.id.TradingStatus_linear);
        storeName_type = view.findViewById(R.id.storeName_type);
        storeName = view.findViewById(R.id.storeName);
        MerchName = view.findViewById(R.id.MerchName);
        MerchType = view.findViewById(R.id.MerchType);
        CustomerNO = view.findViewById(R.id.CustomerNO);
        wxMerchantNo = view.findViewById(R.id.wxMerchantNo);
        MerchantContactName = view.findViewById(R.id.MerchantContactName);
        Mobile = view.findViewById(R.id.Mobile);
        BizScope = view.findViewById(R.id.BizScope);
        Cash_register_terminal = view.findViewById(R.id.Cash_register_terminal);
        TradingStatus = view.findViewById(R.id.TradingStatus);
        copy_Edit = view.findViewById(R.id.copy_Edit);
        CustomerNO_Edit = view.findViewById(R.id.CustomerNO_Edit);
        info_Text = view.findViewById(R.id.info_Text);
        Cash_register_terminal_button = view.findViewById(R.id.Cash_register_terminal_button);
        MCCName = view.findViewById(R.id.MCCName);

        // Only these six views react to taps; each is handled by id in onClick.
        rejectText.setOnClickListener(this);
        button.setOnClickListener(this);
        copy_Edit.setOnClickListener(this);
        CustomerNO_Edit.setOnClickListener(this);
        info_Text.setOnClickListener(this);
        Cash_register_terminal_button.setOnClickListener(this);


        // The cast needs the host activity's swipeRefreshLayout view to be a VpSwipeRefreshLayout;
        // the captured local is effectively final, so the listener below can use it.
        VpSwipeRefreshLayout swipeRefreshLayout = (VpSwipeRefreshLayout) getActivity().findViewById(R.id.swipeRefreshLayout);
        //滚动监听，只有滚到顶部时才允许下拉刷新
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 设置下拉刷新的布局是否允许下拉刷新
                swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });

    }
    @Override
    public void onClick(View v) {
        // Dispatches by the tapped view's id.
        switch (v.getId()) {
            case R.id.copy_Edit:
                cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                mClipData = ClipData.newPlainText("商户微信号",""+bean.getWechatOpenId());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.CustomerNO_Edit:
                cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                mClipData = ClipData.newPlainText("商户编号",""+bean.getStoreCode());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.info_Text:
                // The target receives the key "storeId" here, while the button branches use
                // "storeID"; receivers read these exact keys.
                intent = new Intent(getActivity(),ShopInfoFragment3_1.class);
                intent.putExtra("is_type",is_type);
                intent.putExtra("state",state);
                intent.putExtra("storeId",storeID);
                intent.putExtra("bean",bean);
                startActivity(intent);
                // Called right after startActivity so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.Cash_register_terminal_button:
                intent = new Intent(getActivity(),TerminalManagementActivity.class);
                // This screen reads "StoreId" with a capital S, and type "0".
                intent.putExtra("StoreId",storeID);
                intent.putExtra("type","0");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.rejectText:
                // Shows the rejection reason text from getInpartDesc in a dialog.
                DialogUtil.OpenDialog_rejectinfo(getActivity(),bean.getInpartDesc());
                break;
            case R.id.button:
               // State "5" is the state in which init labels the button as the card-payment
               // application; the loading dialog is kept in mdialog so handler can close it when
               // the reply or failure arrives.
               if (state.equals("5")){
                   mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                   query_ApplyCardStore();
               }else {
                   // Merchant type "3", shown as 小微商户 in init, opens SmallOpen1; any other type
                   // opens OpenBusinessActivity1 with the same set of extras. The constant-first
                   // equals gives false on a null merchant type instead of throwing.
                   if ("3".equals(bean.getMerchType())){
                       intent = new Intent(getActivity(),SmallOpen1.class);
                       intent.putExtra("storeID",storeID);
                       intent.putExtra("bean",bean);
                       intent.putExtra("is_type",is_type);
                       intent.putExtra("isJinjian","1");
                       intent.putExtra("AgentUserName","");
                       intent.putExtra("isModify","0");
                       // Maps store type to the form's type extra: "1" and "11" give "2", "2" and
                       // "12" give "0", "3" gives "1"; any other store type adds no type extra. A
                       // string switch on a null store type throws NullPointerException, so a
                       // non-null value is required here.
                       switch (bean.getStoreType()){
                           case "1":
                               intent.putExtra("type","2");
                               break;
                           case "11":
                               intent.putExtra("type","2");
                               break;
                           case "2":
                               intent.putExtra("type","0");
                               break;
                           case "3":
                               intent.putExtra("type","1");
                               break;
                           case "12":
                               intent.putExtra("type","0");
                               break;
                       }
                       // Inside this branch the merchant type is always "3", so types is always
                       // "2" here.
                       switch (bean.getMerchType()){
                           case "1":
                               intent.putExtra("types","0");
                               break;
                           case "2":
                               intent.putExtra("types","1");
                               break;
                           case "3":
                               intent.putExtra("types","2");
                               break;
                           default:

                               break;
                       }

                       // Forwards the account type under the key "TraDing".
                       intent.putExtra("TraDing",bean.getAccountType());
                       startActivity(intent);
                       getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                   }else {
                       intent = new Intent(getActivity(),OpenBusinessActivity1.class);
                       intent.putExtra("is_type",is_type);
                       intent.putExtra("storeID",storeID);
                       intent.putExtra("bean",bean);
                       intent.putExtra("isJinjian","1");
                       intent.putExtra("AgentUserName","");
                       intent.putExtra("isModify","0");
                       // Same store-type mapping as the SmallOpen1 branch; for example store type
                       // "12" sends type "0".
                       switch (bean.getStoreType()){
                           case "1":
                               intent.putExtra("type","2");
                               break;
                           case "11":
                               intent.putExtra("type","2");
                               break;
                           case "2":
                               intent.putExtra("type","0");
                               break;
                           case "3":
                               intent.putExtra("type","1");
                               break;
                           case "12":
                               intent.putExtra("type","0");
                               break;
                       }
                       // String.valueOf turns a null merchant type into "null", which falls to
                       // default and adds no types extra; "1" gives "0", "2" gives "1".
                       switch (String.valueOf(bean.getMerchType())){
                           case "1":
                               intent.putExtra("types","0");
                               break;
                           case "2":
                               intent.putExtra("types","1");
                               break;
                           case "3":
                               intent.putExtra("types","2");
                               break;
                           default:

                               break;
                       }

                       intent.putExtra("TraDing",bean.getAccountType());
                       startActivity(intent);
                       getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                   }

               }

                break;
            default:
                break;
        }
    }
    /**
     * Fills the labels from bean, then runs three switches in order: state, store type, merchant
     * type. Later switches can override visibility set by earlier ones.
     */
    private void init(){

            storeName.setText(bean.getFullName());
            MerchName.setText(bean.getStoreName());
            CustomerNO.setText(bean.getStoreCode());
            wxMerchantNo.setText(bean.getWechatOpenId());
            MerchantContactName.setText(bean.getStoreContactName());
            Mobile.setText(bean.getMobile());
            BizScope.setText(bean.getBizScope());
            Cash_register_terminal.setText(bean.getTerminalCount());
            MCCName.setText(bean.getMccName());
            // The trading-status text comes from StringUtil.TransactionType applied to the rate
            // type, not from the raw value.
            TradingStatus.setText(StringUtil.TransactionType(bean.getRateType()));

        // Any state code outside these cases, including the default "", leaves the layout's
        // default visibility.
        switch (state){
            case "1":
                break;
            case "2":
                copy_Edit.setVisibility(View.GONE);
                break;
            case "3":
                //驳回

                copy_Edit.setVisibility(View.GONE);
                // The review text row, rejectText_linear, is not made visible in this case, unlike
                // state "9".
                reject_text.setText("店铺进件已驳回，请修改进件信息后重新进件");
                button.setVisibility(View.VISIBLE);
                rejectText1.setVisibility(View.VISIBLE);

                break;
            case "5":
                //未申请刷卡
                Cash_register_terminal_linear.setVisibility(View.GONE);
                // Only the value "0" hides the button; any other value shows it as the
                // card-payment application, which onClick routes to query_ApplyCardStore.
                if (bean.getIsOpenFuYouCard().equals("0")){
                    button.setVisibility(View.GONE);
                }else {
                    button.setText("申请开通刷卡交易");
                    button.setVisibility(View.VISIBLE);

                }
                break;
            case "8":
                //审核中
                rejectText_linear.setVisibility(View.VISIBLE);
                rejectText.setVisibility(View.GONE);
                rejectText1.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                wxMerchantNo_Linear.setVisibility(View.GONE);
                Cash_register_terminal_linear.setVisibility(View.GONE);
                reject_text.setText("店铺进件信息审核中，请耐心等待");
                break;
            case "9":
                //驳回
                rejectText_linear.setVisibility(View.VISIBLE);
                rejectText1.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                wxMerchantNo_Linear.setVisibility(View.GONE);
                Cash_register_terminal_linear.setVisibility(View.GONE);
                reject_text.setText("店铺进件已驳回，请修改进件信息后重新进件");
                break;
        }

        // Runs after the state switch, so it wins where both touch a view: for state "8" with
        // store type "3", copy_Edit is hidden here even though the state case left it alone, and
        // for state "3" with store type "2" the button stays visible while the WeChat and terminal
        // rows are hidden.
        switch (bean.getStoreType()){
            case "1":
                //主店
                storeName_type.setText("主店");
                BizScope_linear.setVisibility(View.GONE);
                // States "2" and "3" hide the WeChat row for main stores; the terminal row is
                // hidden for main stores in every state.
                if (state.equals("2")||state.equals("3")){
                    wxMerchantNo_Linear.setVisibility(View.GONE);
                }
                Cash_register_terminal_linear.setVisibility(View.GONE);

                break;
            case "11":
                //小微主店
                storeName_type.setText("小微主店");
                BizScope_linear.setVisibility(View.VISIBLE);

                if (state.equals("2")||state.equals("3")){
                    wxMerchantNo_Linear.setVisibility(View.GONE);

                }
                Cash_register_terminal_linear.setVisibility(View.GONE);
                break;
            case "3":
                //非独立分店
                storeName_type.setText("非独立分店");
                // Non-independent branches never show the WeChat row or its copy button, whatever
                // the state.
                BizScope_linear.setVisibility(View.GONE);
                wxMerchantNo_Linear.setVisibility(View.GONE);
                copy_Edit.setVisibility(View.GONE);
                if (state.equals("2")||state.equals("3")){
                    Cash_register_terminal_linear.setVisibility(View.GONE);
                }
                break;
            case "2":
                //独立分店
                storeName_type.setText("独立分店");
                BizScope_linear.setVisibility(View.GONE);
                if (state.equals("2")||state.equals("3")){
                    wxMerchantNo_Linear.setVisibility(View.GONE);
                    Cash_register_terminal_linear.setVisibility(View.GONE);
                }
                // Independent branches show the resubmit button and reject hint when rejected in
                // state "3".
                if (state.equals("3")){
                    rejectText1.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                }

                break;
            case "12":
                //独立分店
                storeName_type.setText("独立分店");
                BizScope_linear.setVisibility(View.VISIBLE);
                if (state.equals("2")||state.equals("3")){
                    wxMerchantNo_Linear.setVisibility(View.GONE);
                    Cash_register_terminal_linear.setVisibility(View.GONE);
                }
                if (state.equals("3")){
                    rejectText1.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                }

                break;
            case "13":
                //非独立分店
                storeName_type.setText("非独立分店");
                BizScope_linear.setVisibility(View.VISIBLE);
                wxMerchantNo_Linear.setVisibility(View.GONE);
                copy_Edit.setVisibility(View.GONE);
                if (state.equals("2")||state.equals("3")){
                    Cash_register_terminal_linear.setVisibility(View.GONE);
                }
                break;
        }

        // The merchant type is null-checked before switching, unlike the store type above; an
        // unknown type leaves MerchType unchanged.
        if (bean.getMerchType()!=null){
            switch (bean.getMerchType()){
                case "1":
                    //公司
                    MerchType.setText("公司");
                    break;
                case "2":
                    //个体工商户
                    MerchType.setText("个体工商户");
                    break;
                case "3":
                    //小微商户
                    is_XiaoWei = "0";
                    MerchType.setText("小微商户");
                    info_Text_linear.setVisibility(View.GONE);
                    break;
            }

        }


    }
    /**
     * Runs init immediately, so setState must be called first; otherwise init sees the previous or
     * default "" state and the state-specific layout is skipped.
     */
    public void setBean(Agent_BranchShopInfoBean bean) {
        this.bean = bean;
        init();
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }
    /*****************申请开通刷卡交易*******************/
    private void query_ApplyCardStore( ) {
        // Cleared so keys from an earlier request do not ride along with this one.
        data.clear();
        data.put("CustomerNo", bean.getStoreCode());
        // The final 2 is the what-code that the case 2 branch of handler expects for this reply.
        tu.interQuery("/Store/ApplyCardStore", data, handler, 2);
    }
    /**
     * Receives both the failure message (what 0) and the card-application reply (what 2).
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // If the fragment is no longer attached there is no activity to show toasts or start
            // screens, so the message is dropped.
            if (getActivity() == null) {
                return false;
            }
            ReturnJson returnJson;
            switch (msg.what) {
                case 0:
                    // Failure path: closes the loading dialog and shows the generic app_error
                    // text.
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    if (getActivity() == null) {
                        break;
                    }
                    // The outer code decides whether the reply is usable; when it matches
                    // HTTP_Code the result screen always opens, and only its wording depends on
                    // the inner code.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Gson gson = new Gson();
                        // The data object is turned back into a JSON string with toString and
                        // parsed again into ApplyCardStoreBean.
                        ApplyCardStoreBean applyCardStoreBean = gson.fromJson(returnJson.getData().toString(), ApplyCardStoreBean.class);
                        intent = new Intent(getActivity(), T0successfullyActivity.class);
                        if (applyCardStoreBean.getCode().equals(ActivityResultType.HTTP_Code)) {
                            intent.putExtra("text123456", "申请成功");
                        } else {
                            intent.putExtra("text123456", "申请失败");
                        }
                        intent.putExtra("url", applyCardStoreBean.getIconUrl());
                        intent.putExtra("Title", applyCardStoreBean.getTitle());
                        // Tells the result screen which mode to use; it is fixed at "2" for this
                        // flow.
                        intent.putExtra("state","2");
                        intent.putExtra("message", applyCardStoreBean.getContent());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        Toast.makeText(getActivity(), returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    public void setIs_XiaoWei(String is_XiaoWei) {
        this.is_XiaoWei = is_XiaoWei;
    }
    public void setIs_type(String is_type) {
        this.is_type = is_type;
    }

    /**
     * Builds a custom dialog from dialog_information_xiaowei; its button closes it and opens
     * AddXiaoWeiActivity for the current storeID.
     */
    public void OpenDialog(){
        final View view1 = View.inflate(getActivity(),R.layout.dialog_information_xiaowei,null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view1).create();
        // The window background is made transparent so only the inflated layout's own background
        // is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This local button belongs to the dialog layout and shadows the fragment's button field.
        TextView button = view1.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before navigating so it does not remain over this
                // fragment.
                dialog.dismiss();
                Intent intent = new Intent(getActivity(),AddXiaoWeiActivity.class);
                intent.putExtra("storeID",storeID);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
        dialog.show();


    }
}
