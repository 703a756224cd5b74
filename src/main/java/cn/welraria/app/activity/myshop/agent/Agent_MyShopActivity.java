/*
 * Shows one merchant's details to an agent. It loads the merchant record by store ID and builds a
 * tabbed pager of detail fragments from the first reply. It also lets the agent edit a rejected
 * merchant or apply for card transactions with a terminal number. Requests go through the
 * inherited tu helper with the shared data map, and each reply returns to handler under a number
 * that picks its branch: 0 error, 1 store info, 2 card application, 3 switch, 7 store opening.
 * Pager holds the current tab; changeView sets it, and the store-info reply reads it to restore
 * the tab after every reload.
 */
package cn.welraria.app.activity.myshop.agent;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity1;
import cn.welraria.app.activity.shop_open_new.SmallOpen1;
import cn.welraria.app.activity.user.InformationSideActivity;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ApplyCardStoreBean;
import cn.welraria.app.bean.GetTlInpartPlusSwitchBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.LogUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.VpSwipeRefreshLayout;
import cn.welraria.app.zxing.CaptureActivity;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 代理商下的商户的详情
 */
public class Agent_MyShopActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TitlebarView titlebarView;
    private ViewPager viewPager;
    private RelativeLayout o_linear;
    private LinearLayout linear;
    /**
     * Tab labels indexed by page position (0 info, 1 settle, 2 attestation); views holds the
     * matching underline indicators at the same indexes, and changeView walks both arrays
     * together.
     */
    private TextView[] n_txt;
    private TextView button;//开通刷卡交易按钮
    private View[] views;
    private Agent_FragmentPagerAdapter mAdapter;
    /**
     * Index of the selected tab; -1 means no tab has been chosen yet, which the store-info reply
     * treats like tab 0 on the first load.
     */
    private int Pager = -1;
    private List<Fragment> mList;
    /**
     * The three fragments are created once in init and reused across reloads; only the first
     * store-info reply adds them to mList, so later refreshes push new data into the same
     * instances.
     */
    private Agent_ShopInfoFragment0 agent_shopInfoFragment0;
    private Agent_ShopInfoFragment1 agent_shopInfoFragment1;
    private Agent_ShopInfoFragment2 agent_shopInfoFragment2;
    private String state = "";//1---待审核；2---进件待认证
    //            3---已驳回；4---拒绝；5---开通中；6---已开通；7---在昨日归属不是天天赢商户待处理
    private String storeID = "";
    /**
     * Only assigned here, so every fragment receives "1" through setIs_XiaoWei.
     */
    private String is_XiaoWei = "1";//是否为小微
    private String is_type = "0";
    private LinearLayout info_view2, info_view3;//info_view2---e签宝电子签约；info_view3---民生商户入网
    /**
     * Stays null until the first successful store-info reply, so code reading it before that sees
     * null.
     */
    private Agent_BranchShopInfoBean bean;//商户详情
    private boolean isData = false;//当前数据是否显示
    /**
     * Copied from the bean only on the first successful load, inside the isData block, and later
     * used to choose the "type" extra when editing and sent as StoreType when opening a store.
     */
    private String StoreType = "";

    private VpSwipeRefreshLayout swipeRefreshLayout;//下拉刷新控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_myshop);
        initView();
        init();
    }

    /**
     * Runs on every return to the foreground, so coming back from the edit, scan or result screens
     * reloads the merchant and the switch value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        query_GetTlInpartPlusSwitch();
        // The dialog is created before the request so handler case 1 or case 0 has one to close
        // when the reply arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetShop();
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        titlebarView = findViewById(R.id.title_bar);
        // Starts with the "name" extra as the title; init may replace it depending on state.
        titlebarView.setTitle(getIntent().getStringExtra("name"));
        o_linear = findViewById(R.id.o_linear);
        viewPager = findViewById(R.id.viewPager);
        // A limit of 3 keeps every page alive once built, so fragments keep their views while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        linear = findViewById(R.id.linear);
        info_view2 = findViewById(R.id.info_view2);
        info_view3 = findViewById(R.id.info_view3);
        n_txt = new TextView[3];
        n_txt[0] = findViewById(R.id.shop_info);
        n_txt[1] = findViewById(R.id.shop_settle);
        n_txt[2] = findViewById(R.id.shop_attestation);
        n_txt[0].setOnClickListener(this);
        n_txt[1].setOnClickListener(this);
        n_txt[2].setOnClickListener(this);
        views = new View[3];
        views[0] = findViewById(R.id.view1);
        views[1] = findViewById(R.id.view2);
        views[2] = findViewById(R.id.view3);
        button =findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    /**
     * Sets up the status bar, the title-bar and pull-to-refresh handlers, reads the intent extras
     * and hands them to all three fragments; the pager itself is not filled here but in handler
     * case 1.
     */
    public void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // The platform exposes the status bar height as a dimen resource; getIdentifier returns 0
        // when it is absent, so the padding step is skipped in that case.
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android"
        );
        if (resourceId > 0) {
            // The light-status-bar flag asks for dark icons, and padding o_linear by the bar
            // height keeps the header from sliding under the translucent status bar set just
            // above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarHeight =
                    getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, statusBarHeight, 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Only state "3" reacts to the right button, matching init, which shows the "修改"
                // text only for that state; state "2" is listed but does nothing.
                switch (state) {
                    case "2":
                        break;
                    case "3":
                        // Both a loaded bean and a merchant type are required, so tapping before
                        // the first store-info reply does nothing.
                        if (bean != null && bean.getMerchType() != null) {
                            // Merchant type "3" opens SmallOpen1; every other type falls through
                            // to OpenBusinessActivity1 below with the same extras.
                            if (bean.getMerchType().equals("3")) {
                                intent = new Intent(Agent_MyShopActivity.this, SmallOpen1.class);
                                intent.putExtra("storeID", storeID);
                                intent.putExtra("bean", bean);
                                intent.putExtra("is_type", is_type);
                                intent.putExtra("isJinjian", "1");
                                intent.putExtra("AgentUserName", "");
                                intent.putExtra("isModify", "0");
                                // Maps StoreType to the "type" extra: "1" and "11" give "2", "2"
                                // and "12" give "0", "3" gives "1"; any other store type adds no
                                // "type" extra.
                                switch (StoreType) {
                                    case "1":// 资和信
                                        intent.putExtra("type", "2");
                                        break;
                                    case "2":// 京东
                                        intent.putExtra("type", "0");
                                        break;
                                    case "3":// 民生入网
                                        intent.putExtra("type", "1");
                                        break;
                                    case "11"://重庆中信
                                        intent.putExtra("type", "2");
                                        break;
                                    case "12"://威富通入网
                                        intent.putExtra("type", "0");
                                        break;
                                }
                                // Maps merchant type "1", "2", "3" to "types" "0", "1", "2";
                                // inside this branch the type is always "3", so "types" is always
                                // "2" here.
                                switch (bean.getMerchType()) {
                                    case "1":// 个人
                                        intent.putExtra("types", "0");
                                        break;
                                    case "2":// 企业
                                        intent.putExtra("types", "1");
                                        break;
                                    case "3":// 小微
                                        intent.putExtra("types", "2");
                                        break;
                                }
                                intent.putExtra("TraDing", bean.getAccountType());
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                ActivityCollector.addActivity(Agent_MyShopActivity.this);
                                // The return keeps control from reaching the OpenBusinessActivity1
                                // launch that follows.
                                return;
                            }
                            intent = new Intent(Agent_MyShopActivity.this, OpenBusinessActivity1.class);
                            intent.putExtra("is_type", is_type);
                            intent.putExtra("storeID", storeID);
                            intent.putExtra("bean", bean);
                            intent.putExtra("isJinjian", "1");
                            intent.putExtra("AgentUserName", "");
                            intent.putExtra("isModify", "0");
                            switch (StoreType) {
                                case "1":// 资和信
                                    intent.putExtra("type", "2");
                                    break;
                                case "2":// 京东
                                    intent.putExtra("type", "0");
                                    break;
                                case "3":// 民生入网
                                    intent.putExtra("type", "1");
                                    break;
                                case "11"://重庆中信
                                    intent.putExtra("type", "2");
                                    break;
                                case "12"://威富通入网
                                    intent.putExtra("type", "0");
                                    break;
                            }
                            switch (bean.getMerchType()) {
                                case "1":// 个人
                                    intent.putExtra("types", "0");
                                    break;
                                case "2":// 企业
                                    intent.putExtra("types", "1");
                                    break;
                                case "3":// 小微
                                    intent.putExtra("types", "2");
                                    break;
                            }
                            intent.putExtra("TraDing", bean.getAccountType());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.addActivity(Agent_MyShopActivity.this);
                        }
                        break;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh turns its spinner off at once and lets the loading dialog show
                // progress until the reply closes it.
                mdialog = LoadingDialog.create(Agent_MyShopActivity.this, "加载中.....");
                query_GetShop();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        intent = getIntent();
        storeID = intent.getStringExtra("storeID");
        state = intent.getStringExtra("state");
        is_type = intent.getStringExtra("is_type");
        // Titles by state: "1" to "3" get the detail title, "3" also gets the edit text, "4"
        // clears the right text, "5" gets the shop title; other values keep the name extra from
        // initView.
        switch (state) {
            case "1":
            case "2":
                titlebarView.setRightText("");
                titlebarView.setTitle("商户详情");
                break;
            case "3":
                titlebarView.setRightText("修改");
                titlebarView.setTitle("商户详情");
                break;
            case "4":
                titlebarView.setRightText("");
                break;
            case "5":
                titlebarView.setTitle("我的店铺");
                break;
        }
        mList = new ArrayList<>();
        agent_shopInfoFragment0 = new Agent_ShopInfoFragment0();
        agent_shopInfoFragment1 = new Agent_ShopInfoFragment1();
        agent_shopInfoFragment2 = new Agent_ShopInfoFragment2();
        // Every fragment gets the same state, is_type, is_XiaoWei and storeID before it is
        // attached, so each has these values by the time it is shown.
        agent_shopInfoFragment0.setState(state);
        agent_shopInfoFragment0.setIs_type(is_type);
        agent_shopInfoFragment0.setIs_XiaoWei(is_XiaoWei);
        agent_shopInfoFragment0.setStoreID(storeID);
        agent_shopInfoFragment1.setState(state);
        agent_shopInfoFragment1.setIs_type(is_type);
        agent_shopInfoFragment1.setIs_XiaoWei(is_XiaoWei);
        agent_shopInfoFragment1.setStoreID(storeID);
        agent_shopInfoFragment2.setState(state);
        agent_shopInfoFragment2.setIs_type(is_type);
        agent_shopInfoFragment2.setIs_XiaoWei(is_XiaoWei);
        agent_shopInfoFragment2.setStoreID(storeID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_info:
                changeView(0);
                // The info tab gets the current bean directly; the other two tabs are told to
                // reload instead.
                agent_shopInfoFragment0.setBean(bean);
                break;
            case R.id.shop_settle:
                changeView(1);
                agent_shopInfoFragment1.RefreshData();
                break;
            case R.id.shop_attestation:
                changeView(2);
                agent_shopInfoFragment2.RefreshData();
                break;
            case R.id.button:

                // Opens the terminal-number dialog, after the permission request.
                checkPermissionRequest(this);
                break;
        }
    }

    /**
     * 申请所需权限，然后弹出申请开通刷卡交易的弹框
     *
     * @param activity
     */
    public void checkPermissionRequest(FragmentActivity activity) {
        // RxPermissions asks for all four permissions in one prompt and emits one Boolean, true
        // only if all were granted.
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.setLogging(true);
        rxPermission
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.CAMERA
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // The dialog opens whatever granted holds, so it appears even if some
                        // permissions were denied.
                        OpenDialog_ApplyOpenPayCard();
                    }
                });
    }

    /**
     * Kept as fields, not locals, so onActivityResult can fill in a scanned code and the reply
     * handlers can read the terminal number after the dialog has closed.
     */
    TextView closeText;
    EditText et_code;

    /**
     * Builds the card-transaction dialog: the user types or scans a terminal number, and the
     * confirm text sends one of two requests depending on the merchant.
     */
    public void OpenDialog_ApplyOpenPayCard() {
        final View view = View.inflate(this, R.layout.dialog_apply_open_pay_card, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own rounded background show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        closeText = view.findViewById(R.id.closeText);
        view.findViewById(R.id.layout_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //可以扫描摄像头内的终端信息
                startActivityForResult(new Intent(getApplication(), CaptureActivity.class).putExtra("flag", 1), 96);
            }
        });
        view.findViewById(R.id.layout_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        et_code = view.findViewById(R.id.et_code);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Switches the confirm text between an active and an inactive background as the
                // field becomes non-empty or empty; the click handler applies the same non-empty
                // test.
                if (s.toString().length() > 0) {
                    closeText.setBackgroundResource(R.drawable.bg_fc9031_10_foot);
                } else {
                    closeText.setBackgroundResource(R.drawable.bg_aaaaaa_10_foot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field the click does nothing and the dialog stays open.
                if (et_code.getText().toString().length() > 0) {
                    // Individual merchants (type "1") with account type "2" or "3" go through the
                    // store-opening request answered in case 7; all others use the card
                    // application answered in case 2.
                    if(bean.getMerchType().equals("1") && (bean.getAccountType().equals("2") ||bean.getAccountType().equals("3"))){
                        // data is one map shared by every request, so it is cleared first to drop
                        // keys left over from an earlier call.
                        data.clear();
                        data.put("Step", "0");
                        data.put("TerminalNo", et_code.getText().toString());
                        data.put("RegType", bean.getRegType());   // 0云闪付 1传统
                        data.put("StoreId", storeID);
                        data.put("StoreType", StoreType);   // 资和信 1  民生 3
                        tu.interQuery("/Store/OpenStore", data,handler, 7);
                    }else {
                        mdialog = LoadingDialog.create(Agent_MyShopActivity.this, "加载中.....");
                        query_ApplyCardStore();
                    }
                    // The dialog closes right after sending, but et_code still holds the typed
                    // text, so case 7 and query_ApplyCardStore can read it afterwards.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 申请民生公司的刷卡交易权限  ***查询Url***
     */
    private void query_ApplyCardStore() {
        // Sends the merchant's store code and the typed terminal number; the reply comes back as
        // message 2.
        data.clear();
        data.put("CustomerNo", bean.getStoreCode());
        data.put("TerminalNo", et_code.getText().toString());
        tu.interQuery("/Store/ApplyCardStore", data, handler, 2);
    }

    /**
     * 商户无卡支付状态的查询
     */
    private void query_GetTlInpartPlusSwitch() {
        data.clear();
        // Called with an emptied map, so the request carries no parameters; handler case 3 stores
        // the returned switch value in sp_agent.
        tu.interQuery_Get("/Store/GetTlInpartPlusSwitch", data, handler, 3);
    }

    /**
     * 获取商户信息  ***查询Url***
     */
    private void query_GetShop() {
        data.clear();
        // The storeId parameter is added only when the intent supplied a non-empty ID; otherwise
        // the request goes out without it.
        if (storeID.length() > 0) {
            data.put("storeId", storeID);
        }
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 1);
    }

    /**
     * Fires on swipes and on setCurrentItem calls that change the page.
     */
    @Override
    public void onPageSelected(int position) {
        // changeView sets Pager to position first, so the switch below hands the bean to the newly
        // selected fragment.
        changeView(position);
        switch (Pager) {
            case 0:
                agent_shopInfoFragment0.setBean(bean);
                break;
            case 1:
                agent_shopInfoFragment1.setBean(bean);
                break;
            case 2:
                agent_shopInfoFragment2.setBean(bean);
                break;
        }
    }

    /**
     * Highlights the chosen tab (accent colour, 16sp, bold, underline visible) and resets the
     * other two (grey, 15sp, normal, underline gone), then records the tab and moves the pager.
     */
    private void changeView(int position) {
        for (int i = 0; i < 3; i++) {
            if (i == position) {
                n_txt[position].setTextColor(getResources().getColor(R.color.cFC9301));
                n_txt[position].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                n_txt[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                views[position].setVisibility(View.VISIBLE);
            } else {
                n_txt[i].setTextColor(getResources().getColor(R.color.c999999));
                n_txt[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                n_txt[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                views[i].setVisibility(View.GONE);
            }
        }
        Pager = position;
        // If this moves the pager, onPageSelected calls changeView again with the same position;
        // that second setCurrentItem changes no page, so it triggers no further callback.
        viewPager.setCurrentItem(position);
    }

    /**
     * Created during construction on the main thread, so replies are handled on the main looper
     * and may touch views directly; returning false also lets the Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_MyShopActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    returnJson = (ReturnJson) msg.obj;
                    LogUtil.loge("123","店铺详情的数据返回："+returnJson.getData().toString());
                    // checkCode decides whether the reply is usable; if it fails the bean and
                    // button are left unchanged, but the tab restore below still runs and the
                    // dialog still closes.
                    if (tu.checkCode(Agent_MyShopActivity.this, returnJson)) {
                        bean = new Gson().fromJson(returnJson.getData().toString(), Agent_BranchShopInfoBean.class);
                        // isData makes the pager setup run once; without it every refresh would
                        // add the fragments to mList again and create a new adapter and listener.
                        if (!isData) {
                            isData = true;
                            StoreType = bean.getStoreType();
                            switch (bean.getMerchType()) {
                                case "1":// 个人
                                    mList.add(agent_shopInfoFragment0);
                                    mList.add(agent_shopInfoFragment1);
                                    mList.add(agent_shopInfoFragment2);
                                    break;
                                case "2":// 企业
                                    mList.add(agent_shopInfoFragment0);
                                    mList.add(agent_shopInfoFragment1);
                                    mList.add(agent_shopInfoFragment2);
                                    break;
                                // Micro merchants (type "3") get only the first two pages and have
                                // info_view3 hidden.
                                case "3":// 小微
                                    mList.add(agent_shopInfoFragment0);
                                    mList.add(agent_shopInfoFragment1);
                                    info_view3.setVisibility(View.GONE);
                                    break;
                            }
                            mAdapter = new Agent_FragmentPagerAdapter(getSupportFragmentManager(), mList);
                            viewPager.setAdapter(mAdapter);
                            viewPager.addOnPageChangeListener(Agent_MyShopActivity.this);
                        }
                        // An IsOpenFuYouCard of "0" hides the card-transaction button; any other
                        // value shows it with the apply text.
                        if (bean.getIsOpenFuYouCard().equals("0")) {
                            button.setVisibility(View.GONE);
                        } else {
                            button.setText("申请开通刷卡交易");
                            button.setVisibility(View.VISIBLE);
                        }
                    }
                    // Restores the tab the user was on before the reload: -1 or 0 selects tab 0
                    // and hands it the bean, 1 or 2 reselects that tab and asks its fragment to
                    // reload. For example, refreshing while on tab 2 ends with tab 2 still
                    // selected and reloaded.
                    switch (Pager) {
                        case -1:
                            changeView(0);
                            viewPager.setCurrentItem(0);
                            agent_shopInfoFragment0.setBean(bean);
                            break;
                        case 0:
                            changeView(0);
                            viewPager.setCurrentItem(0);
                            agent_shopInfoFragment0.setBean(bean);
                            break;
                        case 1:
                            changeView(1);
                            viewPager.setCurrentItem(1);
                            agent_shopInfoFragment1.RefreshData();
                            break;
                        case 2:
                            changeView(2);
                            viewPager.setCurrentItem(2);
                            agent_shopInfoFragment2.RefreshData();
                            break;
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    // The loading dialog is closed before checking the reply, so it disappears on
                    // success and on failure alike.
                    LoadingDialog.closeDialog(mdialog);
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        ApplyCardStoreBean applyCardStoreBean = new Gson().fromJson(returnJson.getData().toString(), ApplyCardStoreBean.class);
                        intent = new Intent(Agent_MyShopActivity.this, T0successfullyActivity.class);
                        // The outer code only says the call went through; the inner code in the
                        // parsed body picks the success or failure text, and the result screen
                        // opens in both cases with the icon, title and message from that body.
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
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        Toast.makeText(Agent_MyShopActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_MyShopActivity.this, returnJson)) {
                        GetTlInpartPlusSwitchBean getTlInpartPlusSwitchBean = new Gson().fromJson(returnJson.getData().toString(), GetTlInpartPlusSwitchBean.class);
                        // Store the returned switch value in sp_agent, but only when checkCode
                        // accepts the reply.
                        sp_agent.setTlPlusSwitch(getTlInpartPlusSwitchBean.getTlPlusSwitch());
                    }
                    break;
                case 7:
                    //用户自动开店
                    returnJson = (ReturnJson) msg.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // After a successful store opening, the merchant's account type, store
                        // code, typed terminal number, registration type and full name go to the
                        // next screen, started with request code 21000.
                        intent = new Intent(getApplication(), InformationSideActivity.class);
                        intent.putExtra("TraDing",bean.getAccountType());
                        intent.putExtra("CustomerNo",bean.getStoreCode());
                        intent.putExtra("TerminalNo",et_code.getText().toString());
                        intent.putExtra("RegType",bean.getRegType());
                        intent.putExtra("FullName",bean.getFullName());
                        startActivityForResult(intent, 21000);
                    } else {
                        Toast.makeText(getApplication(), returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Returns null until the first successful store-info reply has been parsed.
     */
    public Agent_BranchShopInfoBean getBean() {
        return bean;
    }

    /**
     * These getters return the values read from the intent in init, or is_XiaoWei's fixed value.
     */
    public String getState() {
        return state;
    }

    public String getStoreID() {
        return storeID;
    }

    public String getIs_XiaoWei() {
        return is_XiaoWei;
    }

    public String getIs_type() {
        return is_type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the scan started from the dialog with request code 96.
        if (requestCode == 96) {
            try {
                String codeNo = null;
                // If the scan returned no Intent, this call throws; the catch below turns that
                // into the same failure toast as an empty result.
                String resultStr = data.getStringExtra("result");
                if (resultStr != null && resultStr.length() > 0) {
                    // A result containing "http" is treated as a URL and the terminal number is
                    // taken from its codeno query parameter, so a scanned URL whose query has
                    // codeno=ABC yields ABC; any other text is used as the number as is.
                    if (resultStr.contains("http")) {
                        Uri parse = Uri.parse(resultStr);
                        codeNo = parse.getQueryParameter("codeno");
                    } else {
                        codeNo = data.getStringExtra("result");
                    }
                    Log.e("123", "扫码返回的值：" + codeNo);
                    et_code.setText(codeNo);
                    // The confirm text is set to its active background here as well as through the
                    // text watcher, so it shows active after a scan.
                    closeText.setBackgroundResource(R.drawable.bg_fc9031_10_foot);
                } else {
                    Toast.makeText(Agent_MyShopActivity.this, "扫码失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(Agent_MyShopActivity.this, "扫码失败", Toast.LENGTH_SHORT).show();
                Log.e("123", "商户失败的原因：" + e.toString());
            }
        }
    }
}
