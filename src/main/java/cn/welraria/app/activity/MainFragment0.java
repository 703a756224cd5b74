/*
 * Runs the merchant home tab. On view creation it looks up and wires the tiles, asks for runtime
 * permissions that are not yet granted, and then, unless the saved store state is "0", sends
 * several queries through tu.interQuery_Get. All replies come back to one Handler, keyed by
 * message code. Most reply cases parse the data with Gson and write flags into the sp and sp_agent
 * preferences, then fill the header, counters, recent-receipt ticker and banner. They may also
 * queue the signature, agreement, notice or update dialogs on one shared DialogManage. Tile taps
 * are gated on those stored store states, login roles and store types before an activity starts.
 * Pull-to-refresh repeats the queries, an EventBus push message schedules a delayed light refresh,
 * and a ContentObserver sends update-download progress back through the same Handler.
 */
package cn.welraria.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.HttpConn;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.activity.book.oled.AccountBookActivity;
import cn.welraria.app.activity.clerkmanage.ClerkManageActivity;
import cn.welraria.app.activity.myshop.shop.MyShopActivity;
import cn.welraria.app.activity.news.NewsActivity;
import cn.welraria.app.activity.nfc.NFCActivity;
import cn.welraria.app.activity.shop_management.ShopManagementActivity;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity;
import cn.welraria.app.activity.sweep_code_collection.QR_CodeReceivablesActivity0;
import cn.welraria.app.activity.sweep_code_collection.ReceivablesActivity;
import cn.welraria.app.activity.terminal_management.TerminalManagementActivity;
import cn.welraria.app.activity.voice_settings.VoiceSettingsActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.agent.bean.MyHomePageBean;
import cn.welraria.app.bean.GetNoticeHomeInfoBean;
import cn.welraria.app.bean.HomeRefreshBean;
import cn.welraria.app.bean.HuoTiToken;
import cn.welraria.app.bean.MainFragment0_Bean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.AboutUsBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.DialogManage;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.GlideImageLoader;
import cn.welraria.app.util.LogUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.util.VersionUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every tile registered in initView, so any new tile needs its
 * own case in onClick or a tap on it does nothing once a shop is open.
 */
public class MainFragment0 extends BaseFragment implements View.OnClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A single DialogManage receives every dialog this screen raises, each added together with its
     * own numeric value.
     */
    private DialogManage dialogManage = new DialogManage();
    private DownloadManager mDownloadManager;
    /**
     * Download id returned by DownloadManager.enqueue for the update package; MyContentObserver
     * filters its progress query by it, so it is set before the observer is registered.
     */
    private long mId;
    private LinearLayout o_layout, linear, refund_linear, linear2, A_touch;
    private Intent intent;
    private Banner home_banner;
    private LinearLayout warehouse_linear;
    private LinearLayout paymentCode_linear;
    private TextView text1, text2, text3, userMobile, NewlyAddedMerchantToday;
    private LinearLayout terminal_management_button, terminal_management_button1;
    private LinearLayout news_linear, news_linear1;
    private LinearLayout merchant_activity_button;
    private LinearLayout warehouse_linear1;
    private LinearLayout mvp_management_button;
    private LinearLayout NFC_linear, NFC_linear1;
    /**
     * Unread-message badge, shown or hidden both in onResume from the stored read flag and in the
     * home reply from the message count.
     */
    private View news_image;

    /**
     * Image paths for the top banner, rebuilt from scratch by LunBo on every home reply.
     */
    private List<String> images;
    private RelativeLayout RelativeLayout_News;
    /**
     * The signature dialog while it is pending; a non-null value keeps later home replies from
     * opening a second one, and the sign button sets it back to null.
     */
    private AlertDialog dialog;

    /**
     * Copied from each home reply; the empty start value tells the dynamic-code tile that no reply
     * has arrived yet, and "0" makes that tile refuse.
     */
    private String bscState = "";

    private TextBannerView tvBanner;
    /**
     * Lines for the recent-receipt ticker, cleared and refilled by both the full home reply and
     * the light refresh reply.
     */
    private List<String> list;

    private LinearLayout dulifendian_Linear;
    private ZQImageViewRoundOval info_head_portrait;
    private LinearLayout home_account_book_button, scan_linear;
    /**
     * Text from the home reply, shown in the information dialog for store state "4" or when the
     * channel home state is "1".
     */
    private String ShutDesc = "";
    /**
     * Allows the home reply to open the agreement dialog; pull-to-refresh sets it to false, and
     * only init sets it back to true, and only when the activity's is_home_notice extra is "0".
     */
    private boolean showAgreementDialog = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before init, because init uses the refresh layout and the top layout
        // that initView looks up.
        View view = inflater.inflate(R.layout.fg_zero, container, false);
        initView(view);
        // The permission request is only started here; init's queries go out at once without
        // waiting for the user's answer.
        initPermission();
        init();
        LogUtil.loge("123", "Bearer " + sp.getUserInfo_Token());
        return view;
    }

    /**
     * Several tiles exist twice, once plain and once with a trailing 1 (NFC_linear, news_linear,
     * terminal_management_button, warehouse_linear), and onClick handles each pair with the same
     * checks and target.
     */
    private void initView(View view) {
        //刷新控件
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        o_layout = view.findViewById(R.id.one_layout);
        home_banner = view.findViewById(R.id.home_banner);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        news_image = view.findViewById(R.id.news_image);

        //头像名字
        info_head_portrait = view.findViewById(R.id.info_head_portrait);
        userMobile = view.findViewById(R.id.userMobile);
        userMobile.setOnClickListener(this);
        NewlyAddedMerchantToday = view.findViewById(R.id.NewlyAddedMerchantToday);    //今日新增客户
        dulifendian_Linear = view.findViewById(R.id.dulifendian_Linear);

        mvp_management_button = view.findViewById(R.id.mvp_management_button);  //会员
        mvp_management_button.setOnClickListener(this);
        terminal_management_button = view.findViewById(R.id.terminal_management_button);
        terminal_management_button.setOnClickListener(this);
        home_account_book_button = view.findViewById(R.id.home_account_book_button);    //账本
        home_account_book_button.setOnClickListener(this);
        scan_linear = view.findViewById(R.id.scan_linear);  //动态码
        scan_linear.setOnClickListener(this);
        refund_linear = view.findViewById(R.id.refund_linear);  //开店
        refund_linear.setOnClickListener(this);
        paymentCode_linear = view.findViewById(R.id.paymentCode_linear);    //收款码
        paymentCode_linear.setOnClickListener(this);
        warehouse_linear = view.findViewById(R.id.warehouse_linear);    //仓库
        warehouse_linear.setOnClickListener(this);
        merchant_activity_button = view.findViewById(R.id.merchant_activity_button);    //开发
        merchant_activity_button.setOnClickListener(this);
        news_linear = view.findViewById(R.id.news_linear);  //员工
        news_linear.setOnClickListener(this);
        NFC_linear = view.findViewById(R.id.NFC_linear);    //语音
        NFC_linear.setOnClickListener(this);
        A_touch = view.findViewById(R.id.A_touch);  //NFC
        A_touch.setOnClickListener(this);

        linear = view.findViewById(R.id.linear);    //总店模式的经营数据
        linear2 = view.findViewById(R.id.linear2);  //分店模式的经营数据
        RelativeLayout_News = view.findViewById(R.id.RelativeLayout_News);
        RelativeLayout_News.setOnClickListener(this);

        //仓库
        warehouse_linear1 = view.findViewById(R.id.warehouse_linear1);
        warehouse_linear1.setOnClickListener(this);

        //终端管理
        terminal_management_button1 = view.findViewById(R.id.terminal_management_button1);
        terminal_management_button1.setOnClickListener(this);

        //员工
        news_linear1 = view.findViewById(R.id.news_linear1);
        news_linear1.setOnClickListener(this);

        NFC_linear1 = view.findViewById(R.id.NFC_linear1);
        NFC_linear1.setOnClickListener(this);

        //最近收款
        tvBanner = view.findViewById(R.id.tv_banner);

        // Created here so the ticker list exists before any Handler reply tries to clear and
        // refill it.
        list = new ArrayList<>();
    }


    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(getActivity(), false);
        //按状态栏高度设置顶部布局的内边距
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_layout.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        // Reads the host activity's intent; its is_home_notice extra decides whether the
        // home-notice query runs and whether showAgreementDialog is forced on.
        intent = getActivity().getIntent();
        String is_home_notice = intent.getStringExtra("is_home_notice");
        try {
            // A missing extra makes equals throw a NullPointerException, which the empty catch
            // absorbs, leaving showAgreementDialog unchanged and, in the later blocks, skipping
            // the notice query.
            if (is_home_notice.equals("0")) {
                showAgreementDialog = true;
            }
        } catch (Exception e) {
        }

        //刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The home query runs on every pull, even for store state "0". The other queries
                // run only for an opened shop. setRefreshing(false) is called straight away, so
                // the spinner stops before any reply arrives.
                query_Home();
                if (!sp.getStoreState().equals("0")) {
                    // Cleared before the queries so a manual refresh never reopens the agreement
                    // signing dialog from its home reply.
                    showAgreementDialog = false;
                    query_AboutUs();
                    query_MyHomePage();
                    query_token();
                    query_GetShop();
                    try {
                        if (is_home_notice.equals("0")) {
                            query_GetNotice();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    DialogUtil.OpenDialog_openshopinfo(getActivity(), dialogManage);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Initial load: the same set of queries as a refresh, with the agreement flag left as it
        // is. Store state "0" (shop not opened) shows the open-shop dialog instead and sends
        // nothing but the login-notice query below.
        if (!sp.getStoreState().equals("0")) {
            query_Home();
            query_AboutUs();
            query_MyHomePage();
            query_token();
            query_GetShop();
            try {
                if (is_home_notice.equals("0")) {
                    query_GetNotice();
                }
            } catch (Exception e) {
            }
        } else {
            DialogUtil.OpenDialog_openshopinfo(getActivity(), dialogManage);
        }

        //获取登录弹框
        query_GetNoticeLoginList();

        //广播  推送同步问题
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //“主动获取推送消息”后，是否刷新首页数据
    private Handler handler_getui = new Handler();

    /**
     * Delivered on the main thread. Handles two messages: a push receipt, which schedules a
     * delayed light refresh, and a shop-opened notice, which reloads at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent1) {
        //收到推送后延迟刷新首页数据
        if (messageEvent1.getMessage() != null && messageEvent1.getMessage().equals("ReceiveMessageData")) {
            try {
                // The delay defaults to 5000 ms. A stored refresh time in seconds overrides it,
                // for example "3" becomes 3000 ms. A non-numeric stored value throws inside the
                // try, which only logs, and then no refresh is scheduled.
                long ss = 5000;
                if (sp.getPayRefreshTime().length() > 0) {
                    ss = Integer.valueOf(sp.getPayRefreshTime()) * 1000;
                }
                Log.e("123", "刷新的时间：" + ss);
                //延迟执行某方法
                long finalSs = ss;
                handler_getui.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("123", "" + sp.getHomePage());
                        // Checked when the delay runs out, not when it starts. If the user has
                        // left the home tab in the meantime, or another fragment is first in the
                        // visible list, the refresh is skipped.
                        if (sp.getHomePage() == 0 && getVisibleFragment() instanceof MainFragment0) {//处于首页
                            query_HomeRefresh();
                        }
                    }
                }, finalSs);
            } catch (Exception e) {
                Log.e("123", "首页延迟刷新异常");
            }
        }

        //开店成功之后，重新调用首页的接口
        if (messageEvent1.getMessage() != null && messageEvent1.getMessage().equals("OpenShop123") && sp.getHomePage() == 0 && getVisibleFragment() instanceof MainFragment0) {
            query_Home();
            query_AboutUs();
            query_MyHomePage();
            query_token();
            query_GetShop();
        }
    }

    //获取当前显示的fragment
    public Fragment getVisibleFragment() {
        if (getActivity() != null) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }


    //页面可见的时候，开始滚动
    @Override
    public void onResume() {
        super.onResume();
        // The ticker animates only while the fragment is started; onStop stops it again.
        tvBanner.startViewAnimator();
        //标记当前是主页
        sp.setHomePage(0);
        // The badge is hidden when the stored read value is "123" or "0" and shown for any other
        // value, including one set elsewhere.
        if (sp.getNewsRead().equals("123") || sp.getNewsRead().equals("0")) {
            news_image.setVisibility(View.GONE);
        } else {
            news_image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        tvBanner.stopViewAnimator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("123", "销毁");
        // Drops pending reply messages and delayed push refreshes, so none of them touches views
        // after destruction. handler_getui is set to null right after, so nothing may post to it
        // later.
        handler.removeCallbacksAndMessages(null);
        handler_getui.removeCallbacksAndMessages(null);
        handler_getui = null;
        // Only present once an update download has been started from showUpdateDialog; it is
        // unregistered here so it stops querying after the screen is gone.
        if (myContentObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(myContentObserver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single receiver for all query replies, keyed by msg.what matching the code each query method
     * passes (1 home, 2 version, 5 user info, 6 home notice, 10 store info, 11 login notices, 12
     * light refresh), plus 4 for download progress posted by MyContentObserver. Messages that
     * arrive after detachment are dropped. Unless a case returns early, every message ends by
     * closing the loading dialog.
     */
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    //连接失败
                    ToastUtils.show(getContext(), ActivityResultType.HTTP_Error);
                    break;
                case 1:
                    //首页
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // checkCode decides whether the reply is usable; the data object is turned
                    // back into a JSON string and parsed into the home bean.
                    if (tu.checkCode(getActivity(), returnJson)) {
                        MainFragment0_Bean gsonBean = new Gson().fromJson(returnJson.getData().toString(), MainFragment0_Bean.class);

                        // A literal "null" store state is stored as an empty string. State "0"
                        // returns right after it is saved, so nothing else from the reply is
                        // stored or shown for a shop that is not yet open.
                        sp.setStoreState(gsonBean.getStoreState().equals("null") ? "" : gsonBean.getStoreState());
                        if (gsonBean.getStoreState().equals("0")) {
                            //未开店
                            return false;
                        }
                        sp.setLoginRole(gsonBean.getLoginRole() == null ? "" : gsonBean.getLoginRole());
                        sp.setDayBooks(gsonBean.getDayBooks() == null ? "" : gsonBean.getDayBooks());
                        // Kept in fields because the information dialogs below and the
                        // dynamic-code tile read them later.
                        ShutDesc = gsonBean.getShutDesc();
                        bscState = gsonBean.getBscState();
                        userMobile.setText(gsonBean.getStoreName());
                        text1.setText(gsonBean.getTodayTxNumber());
                        NewlyAddedMerchantToday.setText(gsonBean.getTodayCustomer());
                        // A missing day amount is shown as 0.00 instead of an empty label.
                        if (gsonBean.getDayRealAmount() == null) {
                            text2.setText("0.00");
                        } else {
                            text2.setText(gsonBean.getDayRealAmount());
                        }

                        // Each receipt becomes one ticker line: payment method, StringUtil's label
                        // for the rate type, two spaces, "收款", amount, "元 " and the HH:mm time
                        // from setDate. For example, amount "10.00" at 14:05 ends with "收款10.00元
                        // 14:05".
                        list.clear();
                        for (int k = 0; k < gsonBean.getRecentReceipts().size(); k++) {
                            String string = gsonBean.getRecentReceipts().get(k).getPaymentMethod()//支付方式
                                    + StringUtil.TransactionType(gsonBean.getRecentReceipts().get(k).getRateType()) + "  "
                                    + "收款" + gsonBean.getRecentReceipts().get(k).getReceivables() + "元 "
                                    + setDate(gsonBean.getRecentReceipts().get(k).getAddTime());
                            list.add(string);
                        }
                        tvBanner.setDatas(list);

                        // A message count of "0" also records the news as read, so onResume keeps
                        // the badge hidden. Any other count shows the badge without changing the
                        // stored flag.
                        if (gsonBean.getMessageCount().equals("0")) {
                            sp.setNewsRead("0");
                            news_image.setVisibility(View.GONE);
                        } else {
                            news_image.setVisibility(View.VISIBLE);
                        }

                        // A failure while building the banner only logs, so the rest of the reply
                        // is still applied.
                        try {
                            LunBo(gsonBean.getBroadcastManagements());
                        } catch (Exception e) {
                            Log.e("123", "商户轮播图错误");
                        }

                        // The signature prompt opens only when the status is "0" and no signature
                        // dialog is already held in the field, so repeated replies don't stack
                        // prompts.
                        if (gsonBean.getSignatureStatus().equals("0") && dialog == null)
                            OpenDialog(gsonBean.getAnnouncementText());

                        // These flags are only stored here for other screens to read; this screen
                        // does not use them.
                        sp.setxiaoWeiOpeningJurisdiction(gsonBean.getXiaoWeiOpeningJurisdiction());
                        sp.setCardAuthentication(gsonBean.getCardAuthentication());
                        sp.setBillingTime(gsonBean.getBillingTime());
                        sp.setStoreFaceSwitch(gsonBean.getStoreFaceSwitch());
                        sp.setFaceRecognitionState(gsonBean.getFaceRecognitionState());
                        // The agreement data comes from a nested bean; a null contract state is
                        // stored as an empty string so the equals checks below don't run on null.
                        sp_agent.setChannelType(gsonBean.getStoreTlAgreementBean().getChannelType());
                        if (gsonBean.getStoreTlAgreementBean().getContractState() != null) {
                            //合同状态
                            sp_agent.setContractState(gsonBean.getStoreTlAgreementBean().getContractState());
                        } else {
                            sp_agent.setContractState("");
                        }
                        //协议链接
                        sp_agent.setAgreementUrl(gsonBean.getStoreTlAgreementBean().getAgreementUrl());
                        //审核通过之后，签署协议
                        if (sp.getStoreState().equals("1") && sp_agent.getContractState().equals("0") && sp_agent.getChannelType().equals("0") && showAgreementDialog) {
                            DialogUtil.OpenDialog_TonLian(getActivity(), dialogManage, sp_agent.getAgreementUrl(), "-100");
                        }

                        // State "4" shows ShutDesc in an information dialog and no agreement
                        // dialog.
                        if (sp.getStoreState().equals("4")) {
                            //审核失败,提示，不显示协议
                            DialogUtil.OpenDialog_information(getContext(), ShutDesc, dialogManage);
                        }

                        //以下为开店审核的时候，后台返回1的时候显示
                        if (sp.getStoreState().equals("1") && gsonBean.getChannalShusHomeState() != null && gsonBean.getChannalShusHomeState().equals("1")) {
                            DialogUtil.OpenDialog_information(getContext(), ShutDesc, dialogManage);
                        }
                    }
                    break;
                case 2:
                    //获取版本更新
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson2)) {
                        AboutUsBean gsonBean2 = new Gson().fromJson(returnJson2.getData().toString(), AboutUsBean.class);
                        // An empty local version name only shows a toast. Otherwise compareVersion
                        // returning -1 (local version older than the server's) opens the update
                        // dialog, and any other result dismisses and drops an update dialog left
                        // from an earlier reply.
                        if (VersionUtil.getVersionName(getContext()).equals("")) {
                            Toast.makeText(getContext(), "检测版本失败", Toast.LENGTH_SHORT).show();
                        } else {
                            if (VersionUtil.compareVersion(VersionUtil.getVersionName(getContext()), gsonBean2.getVersionNumber()) == -1) {//有新版本，提示更新，
                                showUpdateDialog(gsonBean2);
                            } else {
                                if (builder != null) {
                                    builder.dismiss();
                                    builder = null;
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    //显示apk的下载进度
                    String progressText = (String) msg.obj;
                    // Percentage text from MyContentObserver, such as "25.0%". update_num exists
                    // only after showUpdateDialog has built its view, which happens before any
                    // download starts.
                    update_num.setText(progressText);
                    break;
                case 5:
                    //获取商户信息
                    ReturnJson returnJson3 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getContext(), returnJson3)) {
                        MyHomePageBean myHomePageBean = new Gson().fromJson(returnJson3.getData().toString(), MyHomePageBean.class);
                        // Store details go to preferences. The storeId saved here is what
                        // query_GetShop sends and what the warehouse tiles pass to MyShopActivity.
                        sp.setUserInfo_storeType(myHomePageBean.getStoreInfo().getStoreType());
                        sp.setUserInfo_storeID(myHomePageBean.getStoreInfo().getStoreId());
                        sp.setUserInfo_voiceState(myHomePageBean.getStoreInfo().getVoiceState());
                        sp.setUserInfo_SetAssociatedState(myHomePageBean.getStoreInfo().getAssociatedState());
                        sp.setUserInfo_missedOrders(myHomePageBean.getStoreInfo().getMissedOrders());
                        sp.setUserInfo_userMobile(myHomePageBean.getStoreInfo().getMobile());
                        // A non-empty picture URL is loaded by Glide with the loading drawable as
                        // placeholder, and any exception from that call only logs. A null or empty
                        // URL shows the default head portrait.
                        if (myHomePageBean.getStoreInfo().getPicture() != null && myHomePageBean.getStoreInfo().getPicture().length() > 0) {
                            try {
                                Glide.with(getActivity()).load(myHomePageBean.getStoreInfo().getPicture()).placeholder(R.drawable.dialog_loading2).into(info_head_portrait);
                            } catch (Exception e) {
                                Log.e("bug", "加载头像的时候出错了：" + e.toString());
                            }
                        } else {
                            info_head_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
                        }

                        //分店模块处理
                        if (sp.getUserInfo_storeType().equals("2") || sp.getUserInfo_storeType().equals("3")
                                || sp.getUserInfo_storeType().equals("12") || sp.getUserInfo_storeType().equals("13")) {
                            linear.setVisibility(View.GONE);
                            linear2.setVisibility(View.GONE);
                            dulifendian_Linear.setVisibility(View.VISIBLE);
                        }


                    }
                    break;
                case 6:
                    //获取通知
                    ReturnJson returnJson4 = (ReturnJson) msg.obj;
                    // The code is compared to HTTP_Code directly rather than through checkCode, so
                    // a failed notice reply shows nothing. The thumbnail field becomes the
                    // dialog's body text.
                    if (returnJson4.getCode().equals(ActivityResultType.HTTP_Code)) {
                        GetNoticeHomeInfoBean bean = new Gson().fromJson(returnJson4.getData().toString(), GetNoticeHomeInfoBean.class);
                        String title = bean.getTitle();
                        String thumbnail = bean.getThumbnail();
                        OpenDialog_home(title, thumbnail, bean.getID());
                    }
                    break;
                case 8:
                    //获取活体token
                    ReturnJson returnJson8 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson8)) {
                        // Stores only the access token from the token reply.
                        HuoTiToken huoTiToken = new Gson().fromJson(returnJson8.getData().toString(), HuoTiToken.class);
                        sp.setUserInfo_Token_huoti(huoTiToken.getAccess_token());
                    }
                    break;
                case 10:
                    //获取用户信息
                    ReturnJson returnJson9 = (ReturnJson) msg.obj;
                    // On success, the identity and trading fields are stored; any other code shows
                    // the server's message as a toast.
                    if (returnJson9.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Agent_BranchShopInfoBean bean = new Gson().fromJson(returnJson9.getData().toString(), Agent_BranchShopInfoBean.class);
                        sp.setIdentityCard(bean.getIdentityCard());
                        sp.setLegalName(bean.getLegalName());
                        sp.setIdentityFrontPhotoImg(bean.getIdentityFrontPhotoImg());
                        sp.setTraDing(bean.getTraDing());
                    } else {
                        Toast.makeText(getActivity(), returnJson9.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 11:
                    ReturnJson returnJson10 = (ReturnJson) msg.obj;
                    if (returnJson10.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // The data is stored as its raw string with no parsing; a non-success code
                        // is ignored.
                        sp_agent.setStartUpDiagram(returnJson10.getData().toString());
                    }
                    break;
                case 12:
                    //刷新首页数据
                    ReturnJson refreshJson = (ReturnJson) msg.obj;
                    // The light refresh updates only the counters and the ticker, with the same
                    // formatting as code 1; banner, dialogs and stored flags stay as they were.
                    if (refreshJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        HomeRefreshBean gsonBean = new Gson().fromJson(refreshJson.getData().toString(), HomeRefreshBean.class);

                        text1.setText(gsonBean.getTodayTxNumber());
                        NewlyAddedMerchantToday.setText(gsonBean.getTodayCustomer());
                        if (gsonBean.getDayRealAmount() == null) {
                            text2.setText("0.00");
                        } else {
                            text2.setText(gsonBean.getDayRealAmount());
                        }

                        list.clear();
                        for (int k = 0; k < gsonBean.getRecentReceipts().size(); k++) {
                            String string = gsonBean.getRecentReceipts().get(k).getPaymentMethod()//支付方式
                                    + StringUtil.TransactionType(gsonBean.getRecentReceipts().get(k).getRateType()) + "  "
                                    + "收款" + gsonBean.getRecentReceipts().get(k).getReceivables() + "元 "
                                    + setDate(gsonBean.getRecentReceipts().get(k).getAddTime());
                            list.add(string);
                        }
                        tvBanner.setDatas(list);
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    //刷新首页
    private void query_HomeRefresh() {
        // Sent only by the delayed push refresh in onMessageEvent; the reply arrives as code 12.
        // Like every query here, it clears the shared data map first so no parameters from an
        // earlier query are sent.
        data.clear();
        tu.interQuery_Get("/HomePage/HomeRefresh", data, handler, 12);
    }

    private void query_GetNoticeLoginList() {
        // No parameters; the reply arrives as code 11.
        data.clear();
        tu.interQuery_Get("/Message/GetNoticeLoginList", data, handler, 11);
    }

    private void query_GetShop() {
        data.clear();
        // The storeId parameter is left out until a user-info reply (code 5) has saved one.
        // Because init sends both queries together, the very first load can go out without it. The
        // reply arrives as code 10.
        if (sp.getUserInfo_storeID().length() > 0) {
            data.put("storeId", sp.getUserInfo_storeID());
        }
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 10);
    }

    //获取申请令牌时需要的数据
    private void query_token() {
        data.clear();
        //授权模式(必填)
        data.put("grantType", "client_credentials");
        //范围(必填)
        data.put("scope", "read");
    }


    private void query_GetNotice() {
        data.clear();
        // Runs only when the activity's is_home_notice extra is "0"; the reply arrives as code 6.
        tu.interQuery_Get("/Message/GetNoticeHomeInfo", data, handler, 6);
    }

    //获取商户信息
    private void query_MyHomePage() {
        data.clear();
        // The ID parameter is added only when a shop id is stored; the reply arrives as code 5.
        if (sp.getShopID().length() > 0) {
            data.put("ID", sp.getShopID());
        }
        tu.interQuery_Get("/User/GetMyInfo", data, handler, 5);
    }

    private void query_AboutUs() {
        data.clear();
        // The reply arrives as code 2 and is compared against the installed version name.
        data.put("type", "0");//安卓 ：type=0
        tu.interQuery_Get("/User/GetAboutUs", data, handler, 2);
    }

    private void query_Home() {
        data.clear();
        // The shopId parameter is added only when a shop id is stored; the reply arrives as code 1
        // and drives most of the screen.
        if (sp.getShopID().length() > 0) {
            data.put("shopId", sp.getShopID());
        }
        tu.interQuery_Get("/HomePage/HomePage", data, handler, 1);
    }

    /**
     * Collects the image paths in reply order, then reconfigures and restarts the banner with a
     * 3000 ms interval on every call. Style 1 and gravity 6 are passed to the banner library as
     * they are.
     */
    public void LunBo(List<MainFragment0_Bean.BroadcastManagementsBean> broadcasts) {
        images = new ArrayList<>();
        for (int i = 0; i < broadcasts.size(); i++) {
            images.add(broadcasts.get(i).getImagePath());//图片地址
        }
        home_banner.setBannerStyle(1);
        home_banner.setImageLoader(new GlideImageLoader());
        home_banner.setIndicatorGravity(6);//指示器位置
        home_banner.setViewPagerIsScroll(true);
        home_banner.isAutoPlay(true);
        //设置播放间隔时间
        home_banner.setDelayTime(3000);
        home_banner.setImages(images);
        home_banner.start();
    }


    //将服务器传回的时间转成时间戳，再格式化为时:分
    private String setDate(String string) {
        // DateUtil turns the server's yyyy-MM-dd HH:mm:ss string into a numeric string. Appending
        // "000" treats that value as seconds and makes milliseconds, for example "1700" becomes
        // 1700000. A null, empty or "null" result gives "", so the ticker line just ends without a
        // time. The HH:mm output uses the device's default time zone.
        String s = DateUtil.date2TimeStamp(string, "yyyy-MM-dd HH:mm:ss");
        if (s != null && !s.isEmpty() && !s.equals("null")) {
            String str = s + "000";
            Date date = new Date(Long.valueOf(str));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            return simpleDateFormat.format(date);
        } else {
            return "";
        }
    }


    @Override
    public void onClick(View view) {
        // Store state "0" (shop not opened) blocks every tile with the open-shop dialog before any
        // id is examined.
        if (sp.getStoreState().equals("0")) {
            DialogUtil.OpenDialog_openshopinfo(getActivity(), dialogManage);
        } else {
            switch (view.getId()) {
                // Checks run in order: review states "2" and "3" show a toast; login roles "1",
                // "2" and "3" get the no-authority toast; only then does NFCActivity open.
                case R.id.A_touch:    //NFC
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                    } else {
                        startActivity(new Intent(getActivity(), NFCActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;
                // The voice-settings pair checks only the review states, not the login role.
                case R.id.NFC_linear:    //语音
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), VoiceSettingsActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;
                case R.id.NFC_linear1:    //语音
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), VoiceSettingsActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;
                // The payment-code tile also refuses state "5" (supplementary documents under
                // review).
                case R.id.paymentCode_linear: //收款码
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (sp.getStoreState().equals("5")) {//补充资料
                        Toast.makeText(getActivity(), "补充资料审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), QR_CodeReceivablesActivity0.class));
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;
                // News checks only the login role, not the review state; the "type" extra "0"
                // differs from the "1" used by the home-notice dialog.
                case R.id.RelativeLayout_News:    //新闻资讯
                    if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                    } else {
                        intent = new Intent(getActivity(), NewsActivity.class);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;

                // The dynamic-code tile also needs a home reply: an empty bscState means none has
                // arrived yet, and "0" means system maintenance. Only other values open
                // ReceivablesActivity.
                case R.id.scan_linear: //点击动态二维码
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (sp.getStoreState().equals("5")) {//补充资料
                        Toast.makeText(getActivity(), "补充资料审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (bscState.equals("")) {
                        Toast.makeText(getActivity(), "等待页面刷新后再试", Toast.LENGTH_SHORT).show();
                    } else if (bscState.equals("0")) {
                        Toast.makeText(getActivity(), "系统维护中，请使用终端设备扫码收款！", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(getActivity(), ReceivablesActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;

                case R.id.home_account_book_button: //点击账本
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(getActivity(), AccountBookActivity.class);
                        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing AccountBookActivity in
                        // the task forward instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;

                case R.id.merchant_activity_button: //点击开发
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), DevelopActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;

                // Both staff tiles check only the login role before opening ClerkManageActivity.
                case R.id.news_linear:    //点击员工
                    if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                    } else {
                        intent = new Intent(getActivity(), ClerkManageActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;
                case R.id.news_linear1:    //点击员工
                    if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                    } else {
                        intent = new Intent(getActivity(), ClerkManageActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;

                // Branch management also needs store type "1" or "11"; any other type gets the
                // "not allowed to open branches" toast before the role check is reached.
                case R.id.mvp_management_button:      //总店模式，会员
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        if (sp.getUserInfo_storeType().equals("1") || sp.getUserInfo_storeType().equals("11")) {
                            if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                                ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                            } else {
                                intent = new Intent(getActivity(), ShopManagementActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            }
                        } else {
                            Toast.makeText(getActivity(), "账号身份不允许开通分店", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Both terminal tiles apply the same review and role checks and open
                // TerminalManagementActivity with type "0".
                case R.id.terminal_management_button:       //总店模式，管理
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                            ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                        } else {
                            intent = new Intent(getActivity(), TerminalManagementActivity.class);
                            intent.putExtra("type", "0");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }
                    }
                    break;

                case R.id.terminal_management_button1:       //分店模式，管理
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                            ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                        } else {
                            intent = new Intent(getActivity(), TerminalManagementActivity.class);
                            intent.putExtra("type", "0");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }
                    }
                    break;

                // Uses the same gating as the member tile, then opens OpenBusinessActivity with
                // the three string flags it reads.
                case R.id.refund_linear://开店
                    if (sp.getStoreState().equals("3") || sp.getStoreState().equals("2")) {
                        Toast.makeText(getActivity(), "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        if (sp.getUserInfo_storeType().equals("1") || sp.getUserInfo_storeType().equals("11")) {
                            if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                                ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                            } else {
                                intent = new Intent(getActivity(), OpenBusinessActivity.class);
                                intent.putExtra("is_open_zhudian", "0");
                                intent.putExtra("isJinjian", "1");
                                intent.putExtra("is_type", "1");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            }
                        } else {
                            Toast.makeText(getActivity(), "账号身份不允许开通分店", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // Checks only the login role. The store state is mapped to the "state" extra: "2"
                // becomes "9", "3" becomes "8", and every other value, including "1", "4" and "5",
                // becomes "5". The local intent shadows the field.
                case R.id.warehouse_linear:    //仓库
                    if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                    } else {
                        Intent intent = new Intent(getActivity(), MyShopActivity.class);
                        intent.putExtra("storeID", sp.getUserInfo_storeID());
                        switch (sp.getStoreState()) {
                            case "1":
                                //审核通过
                                intent.putExtra("state", "5");
                                break;
                            case "2":
                                intent.putExtra("state", "9");
                                break;
                            case "3":
                                intent.putExtra("state", "8");
                                break;
                            case "4":
                                //审核驳回
                                intent.putExtra("state", "5");
                                break;
                            case "5":
                                //补充资料
                                intent.putExtra("state", "5");
                                break;
                            default:
                                intent.putExtra("state", "5");
                                break;
                        }
                        intent.putExtra("is_type", "1");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;
                // Same role check and state mapping as warehouse_linear.
                case R.id.warehouse_linear1:    //仓库
                    if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                    } else {
                        Intent intent = new Intent(getActivity(), MyShopActivity.class);
                        intent.putExtra("storeID", sp.getUserInfo_storeID());
                        switch (sp.getStoreState()) {
                            case "1":
                                //审核通过
                                intent.putExtra("state", "5");
                                break;
                            case "2":
                                intent.putExtra("state", "9");
                                break;
                            case "3":
                                intent.putExtra("state", "8");
                                break;
                            case "4":
                                //审核驳回
                                intent.putExtra("state", "5");
                                break;
                            case "5":
                                //补充资料
                                intent.putExtra("state", "5");
                                break;
                            default:
                                intent.putExtra("state", "5");
                                break;
                        }
                        intent.putExtra("is_type", "1");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;
            }
        }
    }


    /**
     * Builds the home-notice dialog, whose button opens NewsActivity with type "1" and then closes
     * it. The list kept in preferences ensures each notice is queued at most once per user.
     */
    public void OpenDialog_home(String title, String thumbnail, String id) {
        View view = View.inflate(getActivity(), R.layout.dialog_home_notice, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //提示文字
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.content)).setText(thumbnail);
        //点击
        ((TextView) view.findViewById(R.id.dialog_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                dialog.dismiss();
            }
        });

        //控制弹出窗口
        Gson gson = new Gson();
        String notice = sp.getNotice();
        //String转list
        List<String> list = gson.fromJson(notice, new TypeToken<List<String>>() {
        }.getType());
        if (notice.length() <= 0) {
            //如果之前没有存储通知id
            //直接创建集合，获取当前通知的id添加到集合中
            List<String> strings_list = new ArrayList<>();
            strings_list.add(id + sp.getUserInfo_id());
            // Passes the value 8 to DialogManage along with the dialog; the key is saved at once,
            // so the notice is marked as seen even before it is displayed.
            dialogManage.addDialog(dialog, 8);

            String json_list_String = gson.toJson(strings_list);
            sp.setNotice(json_list_String);
        } else {
            Log.e("123", "列表中的数据：" + notice);
            Log.e("123", "拼接的数据：" + id + sp.getUserInfo_id());
            if (list.contains(id + sp.getUserInfo_id())) {
                //包含id就不显示弹框了
            } else {
                //不包含，添加到集合，显示弹框
                list.add(id + sp.getUserInfo_id());
                dialogManage.addDialog(dialog, 8);

                String json_list_String = gson.toJson(list);
                sp.setNotice(json_list_String);
            }
        }
    }


    /**
     * The update dialog, kept in a field so a later version reply or the download observer can
     * dismiss it.
     */
    private AlertDialog builder;

    //签名
    public void OpenDialog(String xxx) {
        View view = View.inflate(getActivity(), R.layout.dialog_signature, null);
        dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击外面不可取消弹窗，点击返回键不可以取消弹窗
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back press (repeat count 0); held-key repeats fall through to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        //提示文字
        TextView text1 = view.findViewById(R.id.text1);
        text1.setText(xxx);
        //点击去签名
        TextView button = view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field before leaving lets a later home reply with signature status
                // "0" open the prompt again.
                dialog.dismiss();
                dialog = null;
                Intent intent = new Intent(getActivity(), Home_SignatureActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        // Passes the value 5 to DialogManage along with the dialog.
        dialogManage.addDialog(dialog, 5);
    }

    //版本更新提示
    private TextView update_num;
    /**
     * Current download observer; a new download unregisters the old one first, and onDestroy
     * unregisters whichever is left.
     */
    private MyContentObserver myContentObserver;

    /**
     * The update dialog cannot be cancelled. It offers either the web download page or an in-app
     * download whose progress appears in update_num.
     */
    private void showUpdateDialog(AboutUsBean bean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        builder = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView btn = view.findViewById(R.id.u_btn);       //点击按钮
        TextView txt = view.findViewById(R.id.u_dtl);       //点击按钮下面的描述
        TextView til = view.findViewById(R.id.u_til);       //最上面的大标题
        TextView u_btn1 = view.findViewById(R.id.u_btn1);   //点击下载页面
        u_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The download page address is built from HttpConn.API_URL and shown inside
                // WebViewActivity.
                intent.putExtra("url", HttpConn.API_URL + "/Download/AppDownload.html");
                intent.putExtra("title", "下载");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
        //进度显示
        update_num = view.findViewById(R.id.u_precent);
        //下面的点击事件需要写在这里
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //安卓8.0判断是否打开了安装权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getActivity().getPackageManager().canRequestPackageInstalls()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(false);
                    //设置全局拦截点击外部取消和按返回键取消
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;
                        }
                    });
                    builder.setTitle("手动开启权限")
                            .setMessage("打开 “安装未知应用” 权限，否则应用无法自动安装")
                            .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                                    startActivityForResult(intent, 0);
                                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                    return;
                }
                // Switches the dialog into progress mode by hiding the title and both buttons.
                update_num.setVisibility(View.VISIBLE);
                til.setVisibility(View.GONE);
                txt.setText("新版本正在更新，请稍等...");
                btn.setVisibility(View.GONE);
                u_btn1.setVisibility(View.GONE);

                //APK下载地址   bean.getDownloadUrl()
                mDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // The package is saved as updateapp.apk in the app's external Downloads folder,
                // and the system notification stays visible during and after the download.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getDownloadUrl()));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                //提示消息
                request.setTitle("下载");
                request.setDescription("apk正在下载");
                request.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "updateapp.apk");
                // The id is saved before the observer is registered, so the first onChange already
                // queries the right row.
                mId = mDownloadManager.enqueue(request);//开始下载
                //创建一个内容观察者
                if (myContentObserver != null) {
                    getActivity().getContentResolver().unregisterContentObserver(myContentObserver);
                }
                myContentObserver = new MyContentObserver(handler);
                //注册一个内容观察者
                getActivity().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, myContentObserver);
            }
        });
        dialogManage.addDialog(builder, 100);
    }

    /**
     * Built with the main Handler, so onChange runs on that thread. It reads this download's row
     * and posts the rounded percentage as message code 4.
     */
    class MyContentObserver extends ContentObserver {

        private Handler mHandler;

        public MyContentObserver(Handler handler) {
            super(handler);
            mHandler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            //创建一个查询对象
            DownloadManager.Query query = new DownloadManager.Query();
            //按下载id查询
            query.setFilterById(mId);

            //利用下载管理者查询数据  DownloadManager是系统下载APK的服务
            if (getActivity() != null) {
                DownloadManager mDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                //返回一个该query游标
                Cursor cursor = mDownloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {//直接指向第一行数据，如果有数据返回true
                    //查询下载的文件总大小
                    int totalSize = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    //查询已经下载的文件总大小
                    int nowSize = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    //获取下载后的总大小值
                    int size = cursor.getInt(totalSize);
                    //获取现在已下载的大小值
                    int down_size = cursor.getInt(nowSize);
                    //计算下载的百分比
                    float progress = down_size / (float) size * 100;
                    progress = (float) Math.floor(progress);
                    if ((double) progress <= 0.0D) {
                        progress = 0.0F;
                    }
                    mHandler.obtainMessage(4, progress + "%").sendToTarget();
                    // Only an exact 100 closes the update dialog and stops this observer.
                    if (progress == 100.0F) {
                        builder.dismiss();
                        getActivity().getContentResolver().unregisterContentObserver(this);
                    }
                }
                // The cursor is closed whether or not it held a row.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }


    /**
     * Collects those of the seven listed permissions not yet granted and requests them all at once
     * through the activity with request code 123. Nothing is requested when all are already
     * granted.
     */
    private void initPermission() {
        String[] strings = new String[]{

                Manifest.permission.INTERNET,//联网权限
                Manifest.permission.ACCESS_NETWORK_STATE,//检测网络状态的权限
                Manifest.permission.MODIFY_AUDIO_SETTINGS,//修改扬声器状态
                Manifest.permission.WRITE_SETTINGS,//修改系统设置
                Manifest.permission.ACCESS_WIFI_STATE,//检测WiFi状态
                Manifest.permission.CHANGE_WIFI_STATE,//修改WiFi状态
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//写sd卡权限
        };
        ArrayList<String> mPermissionList = new ArrayList<>();
        for (String permission : strings) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        int size = mPermissionList.size();
        String[] perssions_strings = new String[size];
        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), mPermissionList.toArray(perssions_strings), 123);
        }
    }

    /**
     * Empty: the screen carries on the same way whether the permissions were granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
