/*
 * Shows a shop's filing details (legal name, address, business scope, license) read from the
 * hosting MyShopActivity, and sets a status banner and action button according to the filing state
 * code. The view is inflated in onCreateView; fetchData then runs initView, which binds the views
 * and wires the scroll listeners before init pulls the bean, state and ids from the activity and
 * fills the screen. A button tap either asks the server to enable card-swipe trading (state "5")
 * or opens a store-opening flow with the bean and mapped type codes. Server replies come back
 * through handler, and RefreshData re-runs init to redraw from the activity's current data.
 */
package cn.welraria.app.activity.myshop.shop;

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
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity1;
import cn.welraria.app.activity.shop_open_new.SmallOpen1;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ApplyCardStoreBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.VpSwipeRefreshLayout;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Host must be a MyShopActivity that also contains a VpSwipeRefreshLayout with id
 * swipeRefreshLayout, since init casts getActivity() and initView looks that layout up.
 */
public class ShopInfoFragment2 extends BasePageFragment implements View.OnClickListener {

    private View view;
    private TextView reject_text, button, rejectText, rejectText1;
    private ScrollView scrollView;
    private MyShopActivity myShopActivity;
    private Agent_BranchShopInfoBean bean;
    /**
     * Filing state code; the empty default makes the state "5" check in onClick false until init
     * has copied the real state.
     */
    private String state = "", storeID = "";
    private TextView LegalName, Address, BizScope, operateTypeName;
    private String is_XiaoWei = "1", is_type = "1", openState = "";
    private LinearLayout rejectText_linear, Address_linear, BizScope_linear, operateTypeName_linear;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shopinfo2, container, false);
        // view must be assigned before this call, because fetchData hands it to initView.
        this.prepareFetchData();

        return view;
    }

    @Override
    public void fetchData() {
        initView(view);
    }


    private void initView(View v) {

        scrollView = v.findViewById(R.id.scrollView);
        // Pull-to-refresh on the activity is enabled only while this scroll view sits at the top;
        // for example, scrollY 0 enables it and scrollY 120 disables it, so a scroll up inside the
        // content is not taken as a refresh.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        getActivity().findViewById(R.id.swipeRefreshLayout).setEnabled(scrollView.getScrollY() == 0);
                    }
                });
        reject_text = v.findViewById(R.id.reject_text);
        rejectText = v.findViewById(R.id.rejectText);
        rejectText1 = v.findViewById(R.id.rejectText1);
        button = v.findViewById(R.id.button);
        button.setOnClickListener(this);
        scrollView = v.findViewById(R.id.scrollView);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        getActivity().findViewById(R.id.swipeRefreshLayout).setEnabled(scrollView.getScrollY() == 0);
                    }
                });
        rejectText_linear = v.findViewById(R.id.rejectText_linear);
        Address_linear = v.findViewById(R.id.Address_linear);
        BizScope_linear = v.findViewById(R.id.BizScope_linear);
        operateTypeName_linear = v.findViewById(R.id.operateTypeName_linear);
        LegalName = v.findViewById(R.id.LegalName);
        Address = v.findViewById(R.id.Address);
        BizScope = v.findViewById(R.id.BizScope);
        operateTypeName = v.findViewById(R.id.operateTypeName);


        rejectText.setOnClickListener(this);
        // Looked up once here, so this listener reuses the captured layout instead of searching
        // the activity on every scroll event.
        final VpSwipeRefreshLayout swipeRefreshLayout = (VpSwipeRefreshLayout) getActivity().findViewById(R.id.swipeRefreshLayout);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        // Must run after every findViewById above, because init writes text and visibility into
        // these views.
        init();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // State "5" means the shop can apply for card-swipe trading; the dialog is kept in
                // mdialog so the handler can close it when the reply arrives.
                if (state.equals("5")) {
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    query_ApplyCardStore();
                } else {

                    // Merch type "3" goes to the small-merchant flow, all others to the business
                    // flow. bean must be non-null here. A null merch type takes the business
                    // flow.
                    if ("3".equals(bean.getMerchType())) {
                        intent = new Intent(getActivity(), SmallOpen1.class);
                        intent.putExtra("storeID", storeID);
                        intent.putExtra("bean", bean);
                        intent.putExtra("is_type", is_type);
                        intent.putExtra("isJinjian", "1");
                        intent.putExtra("AgentUserName", "");
                        intent.putExtra("isModify", "0");
                        // Store type maps to the "type" extra: "1" and "11" give "2", "2" and "12"
                        // give "0", "3" gives "1"; any other value adds no extra. A null store
                        // type throws NullPointerException, as switching on a null String does.
                        switch (bean.getStoreType()) {
                            case "1":
                                intent.putExtra("type", "2");
                                break;
                            case "2":
                                intent.putExtra("type", "0");
                                break;
                            case "3":
                                intent.putExtra("type", "1");
                                break;
                            case "11":
                                intent.putExtra("type", "2");
                                break;
                            case "12":
                                intent.putExtra("type", "0");
                                break;
                        }
                        // The bean's account type travels under the key "TraDing".
                        intent.putExtra("TraDing", bean.getAccountType());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        intent = new Intent(getActivity(), OpenBusinessActivity1.class);
                        intent.putExtra("is_type", is_type);
                        intent.putExtra("storeID", storeID);
                        intent.putExtra("bean", bean);
                        intent.putExtra("isJinjian", "1");
                        intent.putExtra("AgentUserName", "");
                        intent.putExtra("isModify", "0");
                        // Same store type to "type" mapping as the small-merchant branch.
                        switch (bean.getStoreType()) {
                            case "1":
                                intent.putExtra("type", "2");
                                break;
                            case "2":
                                intent.putExtra("type", "0");
                                break;
                            case "3":
                                intent.putExtra("type", "1");
                                break;
                            case "11":
                                intent.putExtra("type", "2");
                                break;
                            case "12":
                                intent.putExtra("type", "0");
                                break;
                        }
                        // String.valueOf turns a null merch type into "null", so it adds no
                        // "types" extra instead of throwing; "1" gives "0" and "2" gives "1".
                        switch (String.valueOf(bean.getMerchType())) {
                            case "1":
                                intent.putExtra("types", "0");
                                break;
                            case "2":
                                intent.putExtra("types", "1");
                                break;
                            case "3":
                                intent.putExtra("types", "2");
                                break;
                        }
                        intent.putExtra("TraDing", bean.getAccountType());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }

                }

                break;
            case R.id.rejectText:
                // Shows the rejection description carried in the bean.
                DialogUtil.OpenDialog_rejectinfo(getActivity(), bean.getInpartDesc());
                break;
        }
    }

    /**
     * Reads every value from MyShopActivity, so it replaces anything given earlier through the
     * setters.
     */
    private void init() {


        myShopActivity = (MyShopActivity) getActivity();
        bean = myShopActivity.getBean();
        state = myShopActivity.getState();
        storeID = myShopActivity.getStoreID();
        is_XiaoWei = myShopActivity.getIs_XiaoWei();
        is_type = myShopActivity.getIs_type();

        LegalName.setText(bean.getLegalName());


        // When the street address already contains the province it is shown as it is; otherwise
        // the parts are joined, e.g. province "广东", city "深圳", area "南山" and address "科技路1号" give
        // "广东深圳南山科技路1号".
        if (bean.getBizAddress() != null && bean.getBizProvince() != null) {
            if (bean.getBizAddress().contains(bean.getBizProvince())) {
                Address.setText(bean.getBizAddress());
            } else {
                Address.setText(bean.getBizProvince() + bean.getBizCity() + bean.getBizArea() + bean.getBizAddress());
            }
        } else {
            // With the address or the province missing, each null part becomes an empty string
            // before joining.
            Address.setText(orEmpty(bean.getBizProvince()) + orEmpty(bean.getBizCity()) + orEmpty(bean.getBizArea()) + orEmpty(bean.getBizAddress()));
        }

        BizScope.setText(bean.getBizScope());

        operateTypeName.setText(bean.getBizLicense());

        // "3" and "9" show the rejection banner and the resubmit button, "5" offers card-swipe
        // trading, "8" shows the under-review banner with the button hidden, and "2" or any other
        // code leaves the layout unchanged.
        switch (state) {
            case "2":
                break;

            case "3":

                reject_text.setText("店铺进件已驳回，请修改进件信息后重新进件");
                button.setVisibility(View.VISIBLE);
                rejectText1.setVisibility(View.VISIBLE);

                break;
            case "5":

                // isOpenFuYouCard must be non-null here; "0" hides the button, and any other value
                // offers the card-swipe application.
                if (bean.getIsOpenFuYouCard().equals("0")) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setText("申请开通刷卡交易");
                    button.setVisibility(View.VISIBLE);
                }

                break;
            case "8":
                rejectText.setVisibility(View.GONE);
                rejectText_linear.setVisibility(View.VISIBLE);
                rejectText1.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                reject_text.setText("店铺进件信息审核中，请耐心等待");
                break;
            case "9":
                rejectText_linear.setVisibility(View.VISIBLE);
                rejectText1.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                reject_text.setText("店铺进件已驳回，请修改进件信息后重新进件");
                break;
        }

        // Merch type "3" hides the address and license rows and sets is_XiaoWei to "0"; other
        // types leave those rows as they are.
        if (bean.getMerchType() != null) {
            switch (bean.getMerchType()) {
                case "3":
                    is_XiaoWei = "0";
                    Address_linear.setVisibility(View.GONE);
                    operateTypeName_linear.setVisibility(View.GONE);
                    break;

            }
        }

    }


    /**
     * Maps null to "" so address parts can be joined without the text "null".
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Sends the store code as CustomerNo; the reply reaches handler with what 2, and a failure
     * reaches it with what 0.
     */
    private void query_ApplyCardStore() {
        data.clear();
        data.put("CustomerNo", bean.getStoreCode());

        tu.interQuery("/Store/ApplyCardStore", data, handler, 2);
    }


    /**
     * what 0 closes the loading dialog and shows a generic error toast; what 2 carries a
     * ReturnJson with the server's answer.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A fragment detached before the reply has no activity, so the message is dropped
            // rather than used with a null context.
            if (getActivity() == null) {
                return false;
            }

            switch (msg.what) {
                case 0:

                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 2:

                    ReturnJson js = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    if (getActivity() == null) {
                        break;
                    }
                    // Success has two levels: the outer code tells whether the request went
                    // through, and the inner ApplyCardStoreBean code tells whether the application
                    // was granted; the result screen opens in both inner cases, labelled success
                    // or failure.
                    if (js.getCode().equals(ActivityResultType.HTTP_Code)) {

                        Gson gson = new Gson();
                        // The data payload is turned back into JSON text with toString and then
                        // parsed by Gson into the result bean.
                        ApplyCardStoreBean d = gson.fromJson(js.getData().toString(), ApplyCardStoreBean.class);
                        intent = new Intent(getActivity(), T0successfullyActivity.class);


                        if (d.getCode().equals(ActivityResultType.HTTP_Code)) {
                            intent.putExtra("text123456", "申请成功");
                        } else {
                            intent.putExtra("text123456", "申请失败");
                        }
                        intent.putExtra("url", d.getIconUrl());
                        intent.putExtra("Title", d.getTitle());
                        intent.putExtra("state", "2");
                        intent.putExtra("message", d.getContent());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);


                    } else {
                        Toast.makeText(getActivity(), js.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            // Returning false passes the message on to Handler.handleMessage as well.
            return false;
        }
    }).get());

    /**
     * Values set here last only until init next runs, because init reloads them from
     * MyShopActivity.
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

    public void setIs_XiaoWei(String mIs_XiaoWei) {
        this.is_XiaoWei = mIs_XiaoWei;
    }

    public void setIs_type(String mIs_type) {
        this.is_type = mIs_type;
    }

    /**
     * Valid only after initView has run, since init writes into views that initView finds; calling
     * it earlier throws NullPointerException.
     */
    public void RefreshData() {
        this.init();
    }


}
