/*
 * Shows a splash screen and then opens the home screen for the stored user type, or the login
 * screen. When the stored startup-diagram JSON has items, up to four image pages are shown in a
 * pager with a skip counter driven by a one-second Timer; otherwise a static image stays for 2.5
 * seconds. The skip button, the end of the countdown and the delayed message all lead to
 * stateActivity. It records a flag from a VIEW intent's type query, then routes. The Timer and
 * mHandler are both stopped in onDestroy so neither navigates after the screen is gone.
 */
package cn.welraria.app.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.agent.activity.Agent_MainActivity;
import cn.welraria.app.bean.GetNoticeLoginListBean;
import cn.welraria.app.clerk.ClerkMainActivity;
import cn.welraria.app.util.AppStatus;
import cn.welraria.app.util.AppStatusManager;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.SharedPreferencesUtil_Agent;
import cn.welraria.app.view.myviewpager.SuperViewPager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏界面
 */

public class SplashActivity extends AppCompatActivity {
    protected SharedPreferencesUtil sp;//获取存储对象
    private ImageView image;//闪屏背景
    /**
     * Counted down once per second by task; the first tick shows 4, and navigation happens when
     * the count drops below zero, about six seconds after scheduling.
     */
    private int recLen=5;//5秒倒计时
    private TextView tv;//跳过
    private static final int SWITCH_MAINACTIVITY = 1000;//跳转主界面
    private Boolean canSkip=true;
    private Timer timer;//定时器
    private Intent intent;//Activity传参
    private SuperViewPager viewPager;//组件
    private Agent_FragmentPagerAdapter mAdapter;//代理商闪屏界面 适配器
    private RelativeLayout relative;//跳过布局

    private List<Fragment> mList;
    protected SharedPreferencesUtil_Agent sp_agent;//获取代理商存储对象
    private SplashFragment0 splashFragment0;
    private SplashFragment1 splashFragment1;
    private SplashFragment2 splashFragment2;
    private SplashFragment3 splashFragment3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When started from the launcher while the task already has other activities under it,
        // this activity finishes at once, so the existing task resumes instead of showing the
        // splash again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Created before initData, which schedules task on it only when pager pages are shown.
        if(timer==null) {
            timer = new Timer();
        }
        initView();//初始化view
        init();//初始化数据
        initData();//初始化Date数据
    }

    /**
     * Reports whether this package is exempt from battery optimisation; returns false when the
     * PowerManager service is unavailable.
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * 请求忽略电量优化
     */
    public void requestIgnoreBatteryOptimizations() {
        // Opens the system prompt asking to exempt this package; any exception from startActivity,
        // such as no screen handling the action, is printed and ignored.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        setContentView(R.layout.activity_splash);
        sp = new SharedPreferencesUtil(SplashActivity.this);
        sp_agent=new SharedPreferencesUtil_Agent(SplashActivity.this);
        image = findViewById(R.id.image);//闪屏背景
        viewPager = findViewById(R.id.viewPager);//组件
        relative=findViewById(R.id.relative);//跳过布局

        tv = findViewById(R.id.tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canSkip keeps a double tap on skip from starting the next screen twice.
                if(canSkip) {
                    canSkip=false;
                    stateActivity();
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void init() {
        mList = new ArrayList<>();//实例化集合
        splashFragment0=new SplashFragment0();
        splashFragment1=new SplashFragment1();
        splashFragment2=new SplashFragment2();
        splashFragment3=new SplashFragment3();
        // A limit of 4 keeps every page loaded when there are four or fewer, so fragments are not
        // recreated while paging.
        viewPager.setOffscreenPageLimit(4);

    }

    public void initData() {
                intent=new Intent();
        // The startup diagram is stored as a GetNoticeLoginListBean JSON string; an empty string
        // or a list without items falls back to the static image.
        if(sp_agent.getStartUpDiagram().length()>0){
            Gson gson = new Gson();
            GetNoticeLoginListBean getNoticeLoginListBean = gson.fromJson(sp_agent.getStartUpDiagram(), GetNoticeLoginListBean.class);
            if (getNoticeLoginListBean.getItems() != null && getNoticeLoginListBean.getItems().size() > 0) {
                image.setVisibility(View.GONE);//设置view不可见
                viewPager.setVisibility(View.VISIBLE);//设置view可见
                relative.setVisibility(View.VISIBLE);//设置view可见
                // The item count picks the pages. With 3 items, fragments 0 to 2 get URLs 0 to 2.
                // With 4 or more, all four fragments are used with only the first four URLs, so
                // with 6 items the last two are ignored.
                switch (getNoticeLoginListBean.getItems().size()){
                    case 1:
                        mList.add(splashFragment0);
                        splashFragment0. setImage(getNoticeLoginListBean.getItems().get(0).getURL());
                        break;
                    case 2:
                        mList.add(splashFragment0);
                        mList.add(splashFragment1);
                        splashFragment0. setImage(getNoticeLoginListBean.getItems().get(0).getURL());
                        splashFragment1.setImage(getNoticeLoginListBean.getItems().get(1).getURL());
                        break;
                    case 3:
                        mList.add(splashFragment0);
                        mList.add(splashFragment1);
                        mList.add(splashFragment2);
                        splashFragment0. setImage(getNoticeLoginListBean.getItems().get(0).getURL());
                        splashFragment1.setImage(getNoticeLoginListBean.getItems().get(1).getURL());
                        splashFragment2.setImage(getNoticeLoginListBean.getItems().get(2).getURL());
                        break;
                    case 4:
                    default:
                        mList.add(splashFragment0);
                        mList.add(splashFragment1);
                        mList.add(splashFragment2);
                        mList.add(splashFragment3);
                        splashFragment0. setImage(getNoticeLoginListBean.getItems().get(0).getURL());
                        splashFragment1.setImage(getNoticeLoginListBean.getItems().get(1).getURL());
                        splashFragment2.setImage(getNoticeLoginListBean.getItems().get(2).getURL());
                        splashFragment3.setImage(getNoticeLoginListBean.getItems().get(3).getURL());
                        break;
                }
                // URLs are set before the adapter is attached because each fragment reads its path
                // when its view is created.
                mAdapter = new Agent_FragmentPagerAdapter(getSupportFragmentManager(),mList);
                viewPager.setAdapter(mAdapter);
                //设置定时器
                timer.schedule(task, 1000, 1000);//等待时间一秒（1000毫秒），停顿时间一秒（1000毫秒）
            }else{
                image.setVisibility(View.VISIBLE);//设置view可见
                viewPager.setVisibility(View.GONE);//设置view不可见
                relative.setVisibility(View.GONE);//设置view不可见
                intent=new Intent();
                // Without pager pages, navigation is a single message delivered after 2.5 seconds.
                mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY,2500);
            }
        }else{
            image.setVisibility(View.VISIBLE);//设置view可见
            viewPager.setVisibility(View.GONE);//设置view不可见
            relative.setVisibility(View.GONE);//设置view不可见
            intent=new Intent();
            mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY,2500);
        }
    }


    /**
     * Runs on the Timer thread, so each tick moves to the UI thread before changing recLen and the
     * views. Ticks show 4, 3, 2, 1 and 0. The sixth tick makes recLen -1, cancels the timer, hides
     * the skip area and sends SWITCH_MAINACTIVITY for immediate navigation.
     */
    TimerTask task = new TimerTask() {//定时器
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen--;
                    tv.setText("跳过 " + recLen);
                    if (recLen < 0) {
                        timer.cancel();
                        tv.setVisibility(View.GONE);
                        relative.setVisibility(View.GONE);
                        intent = new Intent();
                        mHandler.sendEmptyMessage(SWITCH_MAINACTIVITY);
                    }
                }
            });
        }
    };

    /**
     * Created as a field, this handler is bound to the main thread's looper, so stateActivity runs
     * on the UI thread for both the delayed message and the countdown message.
     */
    public Handler mHandler = new Handler() {//跳转Activity 主线程
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SWITCH_MAINACTIVITY:
                    stateActivity();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁所有数据；防止内存泄露
        if(mHandler!=null){//防止定时器 内存泄露
            // Removing messages stops the 2.5-second switch from opening a home screen after
            // destruction, and cancelling the timer ends the countdown ticks.
            mHandler.removeCallbacksAndMessages(null);
        }
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }


    /**
     * 通过启动SplashActivity开启主页
     */
    public void stateActivity() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {// 判断是否是通过其它应用启动该应用，通过其它应用启动该应用，就会在intent中带有对应数据。
            Uri uri = intent.getData();
            if (uri != null) {
                // Only a query type of exactly "1" stores ISrenzheng "1"; a different or missing
                // type stores "2", so type=2 and no type parameter both give "2". Launches that
                // are not ACTION_VIEW, or carry no data, store "1".
                String type = uri.getQueryParameter("type");
                if (type != null && !type.equals("") && type.equals("1")) {
                    stateActivity1();
                    sp.setISrenzheng("1");
                } else {
                    stateActivity1();
                    sp.setISrenzheng("2");
                }
            } else {
                stateActivity1();
                sp.setISrenzheng("1");
            }
        } else {
            stateActivity1();
            sp.setISrenzheng("1");
        }
    }

    /**
     * 通过启动SplashActivity开启主页
     */
    public void stateActivity1() {
        // Sets the app status to normal before any home or login screen starts.
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        //按账户类型跳转对应主页
        if(!sp.getUserInfo_userType().equals("")){
            // userType "2" opens the agent home, "3" and "4" the merchant home and "5" the clerk
            // home. An empty or any other type goes to login with type "0".
            switch (sp.getUserInfo_userType()){
                case "2":
                    intent = new Intent(SplashActivity.this, Agent_MainActivity.class);//代理商主页
                    break;
                case "3":
                    intent = new Intent(SplashActivity.this, MainActivity.class);//商户主页
                    break;
                case "4":
                    intent = new Intent(SplashActivity.this, MainActivity.class);//商户主页
                    break;
                case "5":
                    intent = new Intent(SplashActivity.this, ClerkMainActivity.class);//店员主页
                    break;
                default:
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.putExtra("type", "0");
                    break;
            }
            // Each route finishes the splash after starting the next screen, so back does not
            // return here.
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);//添加动画
            finish();
        }else{
            intent = new Intent(SplashActivity.this, LoginActivity.class);
            intent.putExtra("type", "0");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);//添加动画
            finish();
        }
    }
}
