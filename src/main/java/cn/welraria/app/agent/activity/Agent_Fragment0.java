/*
 * Drives the agent home screen: it wires the dashboard tiles, banner and news icons, sends several
 * GET requests whose replies arrive as numbered messages at one Handler, and turns each reply into
 * saved user settings, view text or a dialog. Tile clicks are gated by the real-name state saved
 * from the profile reply, and a guest account (mobile equal to ActivityResultType.UserPhone) gets
 * a reduced view. The profile reply can raise a real-name prompt, the home reply a
 * rate-confirmation dialog, and the about reply an update dialog that downloads the new APK
 * through DownloadManager. MyContentObserver watches that download and posts percentage text back
 * through the same Handler, which onDestroy clears along with the observer.
 */
package cn.welraria.app.agent.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.HttpConn;
import cn.welraria.app.R;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.activity.shop_open_new.AG_OpenBusinessActivity;
import cn.welraria.app.agent.activity.agent_management.Agent_ManagementActivity;
import cn.welraria.app.agent.activity.branch_management.Agent_BusinessManagementActivity;
import cn.welraria.app.agent.activity.data.AG_Merchant_Opening;
import cn.welraria.app.agent.activity.data.AG_Transaction_Amount;
import cn.welraria.app.agent.activity.data.AG_Transaction_Number;
import cn.welraria.app.agent.activity.news.Agent_NewsActivity;
import cn.welraria.app.agent.activity.terminal_management.new1.AG_TerminalManagement;
import cn.welraria.app.agent.activity.transaction_record.Agent_TransactionRecordActivity;
import cn.welraria.app.agent.adapter.RateNotificationAdapter;
import cn.welraria.app.agent.bean.Agent_HomeBean;
import cn.welraria.app.agent.bean.Agent_MyHomePageBean;
import cn.welraria.app.bean.GetNoticeHomeInfoBean;
import cn.welraria.app.bean.HuoTiToken;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.AboutUsBean;
import cn.welraria.app.util.DialogManage;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.GlideImageLoader;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.util.VersionUtil;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Agent_Fragment0 extends BaseFragment implements View.OnClickListener {
    /**
     * Capital-flow count and message count from the home reply. When both are "0", case 3 sets the
     * news-read flag to "0" and shows the plain icons; any other pair shows the red-dot icons.
     */
    private String newsCount = "";
    private String newsCount1 = "";
    private List<String> imagesPathList;
    private List<String> imagesLinkList;
    /**
     * Holds the hosting activity's intent while init reads the is_home_notice extra, and is then
     * reused for most navigation intents built in onClick.
     */
    private Intent intent;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DialogManage dialogManage = new DialogManage();
    /**
     * Real-name state copied from the profile reply in case 1 and passed to
     * DialogUtil.OpenDialog_realname so the prompt reflects it. It stays empty until that reply
     * has been handled.
     */
    private String strRealName = "";
    private DownloadManager mDownloadManager;
    /**
     * Id returned by DownloadManager.enqueue for the update APK; MyContentObserver filters its
     * query by this id, so only this download's progress is reported.
     */
    private long mId;
    /**
     * The update dialog from showUpdateDialog. It is kept so case 2 can dismiss it when the
     * version turns out current, and the observer can dismiss it at 100%.
     */
    private AlertDialog builder;
    /**
     * Percentage label inside the update dialog. It is assigned only in showUpdateDialog, and case
     * 5 of handler writes the progress text into it.
     */
    private TextView update_num;
    /**
     * Kept so onDestroy can unregister the download observer; it stays null until a download has
     * been started.
     */
    private MyContentObserver mDownloadObserver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before init runs, because init configures the banner and padding on them
        // and starts requests whose replies write into them.
        View layout = inflater.inflate(R.layout.fg_zero_agent, container, false);
        initView(layout);
        init();
        return layout;
    }

    private LinearLayout linear;
    private TextView tv_zero_today;
    private TextView tv_zero_month;
    private TextView New_businesses;
    private ImageView btn_agent_deal_today;
    private ImageView btn_agent_deal_month;
    private LinearLayout o_linear;
    private Banner home_banner;
    private LinearLayout agent_business_management_linear;
    private LinearLayout agent_agent_management_linear;
    private LinearLayout agent_transaction_query_linear;
    private LinearLayout agent_open_shop_linear;
    private LinearLayout Terminal_management;
    private ImageView news_image;
    private LinearLayout news_image_linear;
    private ImageView news_image_image;
    private TextView profit;
    private TextView profit_addTime;
    private TextView notice;
    private TextView notice_addTime;
    private ImageView New_businesses_btn;


    /**
     * Only the views whose ids appear in onClick's switch get this fragment as click listener; the
     * text views are filled later by handler.
     */
    private void initView(View view) {

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        imagesPathList = new ArrayList<>();
        imagesLinkList = new ArrayList<>();
        linear = view.findViewById(R.id.linear);
        tv_zero_today = view.findViewById(R.id.tv_zero_today);
        tv_zero_month = view.findViewById(R.id.tv_zero_month);
        New_businesses = view.findViewById(R.id.New_businesses);
        btn_agent_deal_today = view.findViewById(R.id.btn_agent_deal_today);
        btn_agent_deal_today.setOnClickListener(this);
        btn_agent_deal_month = view.findViewById(R.id.btn_agent_deal_month);
        btn_agent_deal_month.setOnClickListener(this);
        o_linear = view.findViewById(R.id.o_linear);
        home_banner = view.findViewById(R.id.home_banner);
        agent_business_management_linear = view.findViewById(R.id.agent_business_management_linear);
        agent_business_management_linear.setOnClickListener(this);
        agent_agent_management_linear = view.findViewById(R.id.agent_agent_management_linear);
        agent_agent_management_linear.setOnClickListener(this);
        agent_transaction_query_linear = view.findViewById(R.id.agent_transaction_query_linear);
        agent_transaction_query_linear.setOnClickListener(this);
        agent_open_shop_linear = view.findViewById(R.id.agent_open_shop_linear);
        agent_open_shop_linear.setOnClickListener(this);
        Terminal_management = view.findViewById(R.id.Terminal_management);
        Terminal_management.setOnClickListener(this);
        news_image_linear = view.findViewById(R.id.news_image_linear);
        news_image_linear.setOnClickListener(this);
        news_image = view.findViewById(R.id.news_image);
        news_image.setOnClickListener(this);
        news_image_image = view.findViewById(R.id.news_image_image);
        profit = view.findViewById(R.id.profit);
        profit_addTime = view.findViewById(R.id.profit_addTime);
        notice = view.findViewById(R.id.notice);
        notice_addTime = view.findViewById(R.id.notice_addTime);

        New_businesses_btn = view.findViewById(R.id.New_businesses_btn);
        New_businesses_btn.setOnClickListener(this);

    }

    private void init() {

        //沉浸式布局的使用 代码使用方式
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(getActivity(), false);
        // status_bar_height is looked up by name in the android package. A positive id means the
        // platform defines it, and only then are the status bar icons set dark and o_linear pushed
        // down by that height so content starts below the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 设置状态栏深色字体图标
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        // Style and indicator gravity are passed as raw library constants. Glide loads each image
        // path, swiping is allowed, and slides advance automatically every 3000 ms.
        home_banner.setBannerStyle(1);
        home_banner.setImageLoader(new GlideImageLoader());
        home_banner.setIndicatorGravity(6);
        home_banner.setViewPagerIsScroll(true);
        home_banner.isAutoPlay(true);
        home_banner.setDelayTime(3000);

        //如果登录账号为游客账号 就不显示 交易总金额和交易笔数
        if (sp.getUserInfo_userMobile().equals(ActivityResultType.UserPhone)) {
            // A guest sees neither the transaction totals block, the news icon nor terminal
            // management, and is shown the user agreement instead.
            linear.setVisibility(View.GONE);
            news_image.setVisibility(View.GONE);
            Terminal_management.setVisibility(View.GONE);
            //显示用户协议
            DialogUtil.OpenDialog_agreement(getContext());

        }

        // The home notice is requested only when is_home_notice equals "0". If the extra is
        // absent, equals throws on null and the empty catch skips the request without stopping the
        // rest of init.
        intent = getActivity().getIntent();
        String is_home_notice = intent.getStringExtra("is_home_notice");

        try {
            if (is_home_notice.equals("0")) {
                query_GetNotice();
            }
        } catch (Exception ex) {

        }


        //下拉刷新时间监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //数据加载
                query_MyHomePage();
                loadData();
                query_AboutUs();
                // The spinner is cleared as soon as the three requests are issued, without waiting
                // for any reply; the replies update the views later through handler. The notice
                // and startup-image requests are not repeated on refresh.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        //数据加载
        query_MyHomePage();
        // Initial load: profile (case 1), home data (case 3), about and version (case 2) and
        // startup image (case 11). Case 3 reads the mobile number that case 1 saves, so its guest
        // check uses whatever value is stored when the home reply is handled.
        loadData();
        query_AboutUs();
        query_GetNoticeLoginList();

    }

    @Override
    public void onResume() {
        super.onResume();

        // A read flag of "0" (set by case 3 when both counts are zero) or "123" selects the plain
        // icons; any other value shows the red-dot icons. It is checked again on every resume, so
        // a flag changed while another screen was in front shows on return.
        if (sp_agent.getNewsRead().equals("123") || sp_agent.getNewsRead().equals("0")) {
            news_image.setImageDrawable(getResources().getDrawable(R.mipmap.news_red_icon_no));
            news_image_image.setImageDrawable(getResources().getDrawable(R.mipmap.news_red_icon_no1));
        } else {
            news_image.setImageDrawable(getResources().getDrawable(R.mipmap.news_red_icon));
            news_image_image.setImageDrawable(getResources().getDrawable(R.mipmap.news_red_icon1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps late replies and progress updates from running after
        // destruction. The observer is unregistered only if one was registered and the activity is
        // still reachable, then cleared so it is not unregistered twice.
        handler.removeCallbacksAndMessages(null);
        if (mDownloadObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(mDownloadObserver);
            mDownloadObserver = null;
        }
    }

    @Override
    public void onClick(View v) {

        // Gate for every tile click: a non-guest account whose saved IDCardState is "0" gets the
        // real-name prompt and no navigation. A guest account skips the check entirely.
        if (!sp.getUserInfo_userMobile().equals(ActivityResultType.UserPhone)) {
            if (sp.getUserInfo_IDCardState().equals("0")) {
                //未实名就提示弹窗
                DialogUtil.OpenDialog_realname(getContext(), strRealName, dialogManage);
                return;
            }
        }

        switch (v.getId()) {

            case R.id.btn_agent_deal_today:

                // The three data tiles open detail screens with agent "0": transaction amount,
                // transaction count and new merchants each have their own activity.
                Intent today = new Intent(getActivity(), AG_Transaction_Amount.class);
                today.putExtra("agent", "0");
                startActivity(today);

                break;

            case R.id.btn_agent_deal_month:

                Intent month = new Intent(getActivity(), AG_Transaction_Number.class);
                month.putExtra("agent", "0");
                startActivity(month);

                break;

            case R.id.New_businesses_btn:

                Intent opening = new Intent(getActivity(), AG_Merchant_Opening.class);
                opening.putExtra("agent", "0");
                startActivity(opening);

                break;

            // The news row and the news icon both open the news list with type "0"; the home
            // notice dialog opens the same activity with type "1".
            case R.id.news_image_linear:
                intent = new Intent(getActivity(), Agent_NewsActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.news_image:
                intent = new Intent(getActivity(), Agent_NewsActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.agent_business_management_linear:
                //代理商业务管理
                intent = new Intent(getActivity(), Agent_BusinessManagementActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.Terminal_management:
                //终端管理
                intent = new Intent(getActivity(), AG_TerminalManagement.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.agent_agent_management_linear:
                //代理管理 去代理管理页面
                intent = new Intent(getActivity(), Agent_ManagementActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.agent_transaction_query_linear:
                //交易查询
                intent = new Intent(getActivity(), Agent_TransactionRecordActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.agent_open_shop_linear:

                // Opening a merchant requires agentActivate "1", the value saved by case 3; with
                // any other value only a toast is shown. The extras send is_open_zhudian "0" and
                // isJinjian "1" to the opening screen.
                if (sp.getUserInfo_agentActivate().equals("1")) {
                    //开通商户
                    intent = new Intent(getActivity(), AG_OpenBusinessActivity.class);
                    intent.putExtra("is_open_zhudian", "0");
                    //判断是否是申请进件
                    intent.putExtra("isJinjian", "1");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Toast.makeText(getContext(), "请联系上级完善自己的结算信息", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    //获取启动图
    private void query_GetNoticeLoginList() {
        // The shared data map is cleared before every request so parameters from a previous call,
        // such as type or State, are not sent along. The reply reaches case 11, which stores the
        // data string as the startup image.
        data.clear();
        tu.interQuery_Get("/Message/GetNoticeLoginList", data, handler, 11);
    }

    /**
     * State is 1 or 2, depending on which rate-dialog button was pressed; case 9 shows the reply's
     * message as a toast.
     */
    private void query_AgentRate(int State) {
        data.clear();
        data.put("State", State);
        tu.interQuery_Get("/Agent/AgentRate", data, handler, 9);
    }


    /**
     * Called only from init when is_home_notice is "0"; case 6 hands the notice's title, thumbnail
     * text and ID to OpenDialog_home.
     */
    private void query_GetNotice() {
        data.clear();
        tu.interQuery_Get("/Message/GetNoticeHomeInfo", data, handler, 6);
    }

    /**
     * Home data request without parameters; case 3 fills the banner, counters, profit and notice
     * lines from the reply.
     */
    private void loadData() {
        data.clear();
        tu.interQuery_Get("/HomePage/HomePage", data, handler, 3);
    }

    /**
     * About request with type "0"; case 2 compares the returned version number with the installed
     * one.
     */
    private void query_AboutUs() {
        data.clear();
        data.put("type", "0");
        tu.interQuery_Get("/User/GetAboutUs", data, handler, 2);
    }

    /**
     * Profile request; case 1 saves the profile fields and may show the real-name prompt.
     */
    private void query_MyHomePage() {
        data.clear();
        tu.interQuery_Get("/User/GetMyInfo", data, handler, 1);
    }


    /**
     * Builds the home notice dialog but shows it only once per notice and user. The key is the
     * notice ID followed by the user id, so ID "12" and user "7" give "127", and the keys already
     * shown are kept as a JSON list of strings in sp_agent.
     */
    public void OpenDialog_home(String Title, String Content, String AppAgentNoticeID) {

        View view = View.inflate(getActivity(), R.layout.ag_dialog_home_notice, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //标题
        TextView title = view.findViewById(R.id.title);
        title.setText(Title);

        //内容
        TextView content = view.findViewById(R.id.content);
        content.setText(Content);

        //按钮
        TextView dialog_button = view.findViewById(R.id.dialog_button);
        // The button opens the news list with type "1" and then closes the notice dialog.
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), Agent_NewsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                dialog.dismiss();
            }
        });


        // An empty stored string parses to null in Gson, which is why the first branch builds a
        // fresh one-element list instead of using notice.
        Gson gson = new Gson();
        String list_notice = sp_agent.getNotice();
        List<String> notice = gson.fromJson(list_notice, new TypeToken<List<String>>() {
        }.getType());
        if (list_notice.length() <= 0) {
            List<String> list = new ArrayList<String>();
            list.add(AppAgentNoticeID + sp.getUserInfo_id());
            dialog.show();
            dialogManage.addDialog(dialog, 5);
            String noticeJson = gson.toJson(list);
            sp_agent.setNotice(noticeJson);
        } else {
            Log.e("123", "列表中的数据：" + list_notice);
            Log.e("123", "拼接的数据：" + AppAgentNoticeID + sp.getUserInfo_id());
            // A key already in the list means this notice was shown to this user before, so
            // nothing happens; otherwise the key is appended, the dialog is shown and the whole
            // list is written back.
            if (notice.contains(AppAgentNoticeID + sp.getUserInfo_id())) {
                return;
            } else {
                notice.add(AppAgentNoticeID + sp.getUserInfo_id());
                dialog.show();
                dialogManage.addDialog(dialog, 5);
                String noticeJson = gson.toJson(notice);
                sp_agent.setNotice(noticeJson);
            }

        }
    }

    /**
     * One callback for every reply and progress update: msg.what picks the case, and each request
     * method above passes the number of the case that handles its reply. It returns early when the
     * fragment is detached, because every case touches the activity, context or resources.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0://访问出错
                    ToastUtils.show(getContext(), ActivityResultType.HTTP_Error);
                    break;
                case 1://获取个人中心的返回
                    // Saves profile fields that other code reads, including the IDCardState used
                    // by onClick's gate. Real-name states "0" and "3" bring up the real-name
                    // prompt; other states do not.
                    ReturnJson returnJson_e = (ReturnJson) msg.obj;
                    if (tu.checkCode(getContext(), returnJson_e)) {

                        Gson gson = new Gson();
                        String result_data = returnJson_e.getData().toString();
                        Agent_MyHomePageBean bean = gson.fromJson(result_data, Agent_MyHomePageBean.class);

                        //保存数据
                        sp.setUserInfo_userMobile(bean.getAgentInfo().getMobile());//手机号
                        sp.setUserInfo_isSetPayPassword(bean.getAgentInfo().isIsSetPayPassword());//是否设置支付密码
                        sp.setUserInfo_IDCardState(bean.getAgentInfo().getIDCardState());//是否完成实名认证 0 未认证
                        sp.setUserInfo_nickName(bean.getAgentInfo().getName());

                        strRealName = bean.getAgentInfo().getIDCardState();


                        sp.setUserInfo_strRealName(strRealName);


                        sp.setUserInfo_voiceState(bean.getAgentInfo().getVoiceState());//是否接收语音播报


                        //未实名就提示弹窗
                        if (strRealName != null) {
                            if (strRealName.equals("0") || strRealName.equals("3")) {
                                DialogUtil.OpenDialog_realname(getContext(), strRealName, dialogManage);
                            }
                        }

                    }
                    break;
                case 2://关于返回
                    ReturnJson returnJson_2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson_2)) {
                        Gson gson = new Gson();
                        String result_data = returnJson_2.getData().toString();
                        AboutUsBean bean = gson.fromJson(result_data, AboutUsBean.class);

                        // The update check runs only on API 19 and above. An empty installed
                        // version name shows a toast; when compareVersion returns -1 for the
                        // installed version against the server's, the update dialog is built, and
                        // any other result closes an update dialog left from an earlier check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//大于等于4.4

                            String appVersionName = VersionUtil.getVersionName(Objects.requireNonNull(getContext()));
                            if (appVersionName.equals("")) {
                                Toast.makeText(getContext(), "检测版本失败", Toast.LENGTH_SHORT).show();
                            } else {
                                if (VersionUtil.compareVersion(VersionUtil.getVersionName(getContext()), bean.getVersionNumber()) == -1) {
                                    //检测版本比较
                                    showUpdateDialog(bean);
                                } else if (builder != null) {
                                    builder.dismiss();
                                    builder = null;
                                }

                            }

                        }
                    }
                    break;
                case 3://获取商户首页数据
                    ReturnJson returnJson_r = (ReturnJson) msg.obj;
                    Log.e("123", "首页数据返回：" + returnJson_r.getData().toString());
                    if (tu.checkCode(getActivity(), returnJson_r)) {
                        Gson gson = new Gson();
                        String result_data = returnJson_r.getData().toString();
                        final Agent_HomeBean bean = gson.fromJson(result_data, Agent_HomeBean.class);


                        // The path list is rebuilt on each reply so a refresh does not stack
                        // images, and each path is added with its link at the same index. A banner
                        // click opens that item's link in WebViewActivity only when the link is
                        // non-empty.
                        imagesPathList.clear();
                        if (bean.getBroadcastManagements().size() > 0) {


                            for (int i = 0; i < bean.getBroadcastManagements().size(); i++) {
                                imagesPathList.add(bean.getBroadcastManagements().get(i).getImagePath());
                                imagesLinkList.add(bean.getBroadcastManagements().get(i).getLink());
                            }

                            home_banner.setImages(imagesPathList).setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    //点击图片打开活动链接
                                    if (bean.getBroadcastManagements().get(position).getLink().length() > 0) {
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("url", bean.getBroadcastManagements().get(position).getLink());
                                        intent.putExtra("title", "活动");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                    }
                                }
                            });
                            try {
                                home_banner.start();
                            } catch (Exception ex) {
                                Log.e("123", "代理商首页加载轮播图错误");
                            }


                        } else {
                            // With no broadcast items a single placeholder image from the API host
                            // is shown; the position check in its listener keeps a click on it
                            // from indexing the empty list.
                            imagesPathList.add(HttpConn.API_URL + "/images/nopic.jpg");
                            home_banner.setImages(imagesPathList).setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    //点击图片打开活动链接（占位图没有对应的链接）
                                    if (position < bean.getBroadcastManagements().size()
                                            && bean.getBroadcastManagements().get(position).getLink().length() > 0) {
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("url", bean.getBroadcastManagements().get(position).getLink());
                                        intent.putExtra("title", "活动");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                    }
                                }
                            });
                            try {
                                home_banner.start();
                            } catch (Exception ex) {
                                Log.e("123", "代理商首页加载轮播图错误");
                            }
                        }


                        // The counts are compared as strings, so "0" and "3" give the red-dot
                        // icons. An exception while reading them or loading drawables is logged
                        // and leaves the icons as they were.
                        try {
                            newsCount = bean.getCapitalFlowsCount();
                            newsCount1 = bean.getMessageCount();

                            if (newsCount.equals("0") && newsCount1.equals("0")) {
                                sp_agent.setNewsRead("0");
                                news_image.setImageDrawable(getResources().getDrawable(R.mipmap.news_red_icon_no));
                                news_image_image.setImageDrawable(getResources().getDrawable(R.mipmap.news_red_icon_no1));
                            } else {
                                news_image.setImageDrawable(getResources().getDrawable(R.mipmap.news_red_icon));
                                news_image_image.setImageDrawable(getResources().getDrawable(R.mipmap.news_red_icon1));
                            }
                        } catch (Exception ex) {
                            Log.e("123", "设置图片错误");
                        }


                        //如果登录账号为游客账号 就不显示分润和公告

                        if (sp.getUserInfo_userMobile().equals(ActivityResultType.UserPhone)) {
                            profit.setText("");
                            profit_addTime.setText("00:00");
                            notice.setText("");
                            notice_addTime.setText("00:00");

                        } else {
                            if (bean.getProfit() != null) {
                                profit.setText(bean.getProfit().getContent());
                                profit_addTime.setText(bean.getProfit().getAddTime());
                            }

                            if (bean.getNotice() != null) {
                                notice.setText(bean.getNotice().getContent());
                                notice_addTime.setText(bean.getNotice().getAddTime());
                            }

                        }

                        // Today's real amount goes through StringUtil.stringformat, while the
                        // transaction count and new merchant count are shown as returned.
                        tv_zero_today.setText(StringUtil.stringformat(bean.getDayRealAmount()));
                        tv_zero_month.setText(bean.getTodayTxNumber());
                        New_businesses.setText(bean.getNewlyAddedMerchantToday());

                        // Both flags are saved for other code; agentActivate is the value onClick
                        // checks before opening a merchant. After this, a non-null agent rate
                        // opens the rate confirmation dialog.
                        sp.setUserInfo_agentActivate(bean.getAgentActivate());
                        sp.setxiaoWeiOpeningJurisdiction(bean.getXiaoWeiOpeningJurisdiction());

                        //判断是否有需要确认的相关信息
                        if (!"null".equals(bean.getAgentRate()) && bean.getAgentRate() != (null)) {
                            //创建弹窗 提醒修改相关信息
                            OpenDialog_rate_notification(getContext(), bean.getAgentRate());
                        }

                    }
                    break;
                // Progress text posted by MyContentObserver. update_num is assigned in
                // showUpdateDialog, which is also where every observer is created.
                case 5:
                    String str = (String) msg.obj;
                    update_num.setText(str);
                    break;
                case 6://获取通知
                    ReturnJson returnJson_y = (ReturnJson) msg.obj;
                    // Unlike most replies, the notice reply is checked by comparing its code
                    // directly instead of through tu.checkCode; any other code shows nothing.
                    if (returnJson_y.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Gson gson = new Gson();
                        String result_data = returnJson_y.getData().toString();
                        GetNoticeHomeInfoBean bean = gson.fromJson(result_data, GetNoticeHomeInfoBean.class);
                        String Title = bean.getTitle();
                        String Content = bean.getThumbnail();

                        OpenDialog_home(Title, Content, bean.getID());
                    }
                    break;
                case 8:
                    ReturnJson returnJson_n = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson_n)) {
                        Gson gson = new Gson();
                        String result_data = returnJson_n.getData().toString();
                        // Stores the access token from the reply for later use.
                        HuoTiToken bean = gson.fromJson(result_data, HuoTiToken.class);

                        //保存数据
                        sp.setUserInfo_Token_huoti(bean.getAccess_token());

                    }
                    break;
                case 9:
                    ReturnJson returnJson_u = (ReturnJson) msg.obj;
                    // The reply's message is shown as a toast whatever its code.
                    Toast.makeText(getContext(), returnJson_u.getMessage(), Toast.LENGTH_SHORT).show();
                    break;

                case 11:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // Only a successful reply overwrites the stored startup image; otherwise the
                    // earlier value is kept.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        sp_agent.setStartUpDiagram(returnJson.getData().toString());
                    }
                    break;

            }
            // Runs after every case, including the error case 0 and progress messages, so
            // LoadingDialog.closeDialog is called with mdialog whenever any message arrives.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    /**
     * Lists the rates from the home reply in a vertical RecyclerView. Touching outside does not
     * close it, so the user leaves through a button: dialog_button1 sends State 1 and
     * dialog_button sends State 2, each then dismissing the dialog.
     */
    public void OpenDialog_rate_notification(Context context, final Agent_HomeBean.AgentRateBean agentRate) {
        View view = View.inflate(context, R.layout.dialog_rate_notification, null);
        final AlertDialog Ratedialog = new AlertDialog.Builder(context).setView(view).create();

        Ratedialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Ratedialog.setCanceledOnTouchOutside(false);

        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new RateNotificationAdapter(context, agentRate.getRate()));

        //按钮
        TextView dialog_button1 = view.findViewById(R.id.dialog_button1);
        dialog_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query_AgentRate(1);
                Ratedialog.dismiss();

            }
        });

        TextView dialog_button = view.findViewById(R.id.dialog_button);
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query_AgentRate(2);
                Ratedialog.dismiss();
            }
        });


        Ratedialog.show();
    }


    /**
     * Builds the non-cancelable update dialog and hands it to dialogManage with 100 instead of
     * showing it here. It stores the dialog in builder and the percentage label in update_num for
     * the handler and observer.
     */
    private void showUpdateDialog(final AboutUsBean bean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);

        builder = new AlertDialog.Builder(getActivity()).setView(view).create();
        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        builder.setCancelable(false);
        // Returning true for the first back-key event consumes it, so back does not close the
        // dialog; with setCancelable(false) the user leaves only through the buttons or when the
        // download completes.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        final TextView btn = view.findViewById(R.id.u_btn);
        final TextView u_btn1 = view.findViewById(R.id.u_btn1);
        final TextView txt = view.findViewById(R.id.u_dtl);
        final TextView til = view.findViewById(R.id.u_til);
        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The secondary button opens the app download page in WebViewActivity and leaves the
        // update dialog in place.
        u_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", HttpConn.API_URL + "/Download/AppDownload.html");
                intent.putExtra("title", "下载");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        update_num = view.findViewById(R.id.u_precent);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // On Android 8.0 and above, installing an APK needs the per-app unknown-sources
                // permission. Without it the user is sent to this package's settings screen and no
                // download starts; the button stays visible so it can be pressed again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean haveInstallPermission;

                    haveInstallPermission = getActivity().getPackageManager().canRequestPackageInstalls();
                    if (!haveInstallPermission) {//没有权限

                        // This local builder shadows the update dialog field; it only explains the
                        // missing permission.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                            }
                        });
                        //自定义弹窗的点击监听
                        builder.setTitle("手动开启权限")
                                .setMessage("打开 “安装未知应用” 权限，否则应用无法自动安装")
                                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                        startActivityForResult(intent, 0);
                                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                    } else {
                        //开始下载任务

                        update_num.setVisibility(View.VISIBLE);
                        // The dialog switches to progress mode: the percentage label appears, the
                        // title and both buttons are hidden and the message changes, so the
                        // download cannot be started twice from it.
                        til.setVisibility(View.GONE);
                        txt.setText("新版本正在更新，请稍等...");
                        btn.setVisibility(View.GONE);
                        u_btn1.setVisibility(View.GONE);

                        mDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

                        DownloadManager.Request request = new DownloadManager.
                                Request(Uri.parse(bean.getDownloadUrl()));
                        request.setNotificationVisibility(DownloadManager.
                                Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setTitle("下载");
                        request.setDescription("apk正在下载");
                        // 设置下载的路径
                        request.setDestinationInExternalFilesDir(getContext(),
                                Environment.DIRECTORY_DOWNLOADS, "updateapp.apk");
                        // The APK goes to this app's external files Downloads folder as
                        // updateapp.apk; the returned id is kept in mId for the observer's query.
                        mId = mDownloadManager.enqueue(request);
                        MyContentObserver downloadChangeObserver = new MyContentObserver(handler);
                        // Watching my_downloads with descendants and the handler makes onChange
                        // run on the handler's thread whenever a download row changes. The
                        // observer is stored so onDestroy can unregister it.
                        getActivity().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                                true,
                                downloadChangeObserver);
                        mDownloadObserver = downloadChangeObserver;

                    }
                } else {
                    // Below Android 8.0 no install permission is checked, so the download starts
                    // right away with the same steps as the granted case above.
                    update_num.setVisibility(View.VISIBLE);
                    til.setVisibility(View.GONE);
                    txt.setText("新版本正在更新，请稍等...");
                    btn.setVisibility(View.GONE);
                    u_btn1.setVisibility(View.GONE);

                    mDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

                    DownloadManager.Request request = new DownloadManager.
                            Request(Uri.parse(bean.getDownloadUrl()));
                    request.setNotificationVisibility(DownloadManager.
                            Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setTitle("下载");
                    request.setDescription("apk正在下载");
                    // 设置下载的路径
                    request.setDestinationInExternalFilesDir(getContext(),
                            Environment.DIRECTORY_DOWNLOADS, "updateapp.apk");
                    mId = mDownloadManager.enqueue(request);
                    MyContentObserver downloadChangeObserver = new MyContentObserver(handler);
                    getActivity().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                            true,
                            downloadChangeObserver);
                    mDownloadObserver = downloadChangeObserver;


                }

            }
        });


        dialogManage.addDialog(builder, 100);
    }

    /**
     * Reports progress of the download whose id is mId: on each change notification it queries
     * DownloadManager and posts a percentage string to the handler as message 5.
     */
    class MyContentObserver extends ContentObserver {

        private Handler mHandler;

        /**
         * Passing the handler to super makes notifications arrive on that handler's thread; the
         * same handler also receives the progress messages.
         */
        public MyContentObserver(Handler handler) {
            super(handler);
            this.mHandler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mId);

            // Skipped when detached, since the DownloadManager lookup needs the activity.
            if (getActivity() != null) {
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

                Cursor cursor = downloadManager.query(query);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {

                        // 下载文件的大小在 Column TOTAL_SIZE_BYTES 中
                        int sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        // 已经下载好的文件大小在 Column BYTES_DOWNLOADED_SO_FAR 中
                        int downloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                        int size = cursor.getInt(sizeIndex);
                        int downloaded = cursor.getInt(downloadedIndex);


                        // Progress is the floored percentage: 3,500,000 of 10,000,000 bytes gives
                        // 0.35, then 35, posted as "35.0%" because a float is concatenated. While
                        // DownloadManager reports the total as -1, the ratio is zero or negative
                        // and the clamp turns it into 0.
                        float precent = (float) downloaded / size;
                        float progress = (float) (Math.floor((precent) * 100));
                        if (progress <= 0) {
                            progress = 0f;
                        }


                        mHandler.obtainMessage(5, progress + "%").sendToTarget();

                        // Only exactly 100 dismisses the update dialog; a floored value such as 99
                        // keeps it open until every byte is counted. The cursor is closed on both
                        // paths.
                        if (progress == 100) {
                            builder.dismiss();
                        }
                    }
                    cursor.close();
                }
            }
        }
    }
}
