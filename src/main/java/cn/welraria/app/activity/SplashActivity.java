/*
 * Splash screen that shows one of two resizable images, chosen by screen aspect ratio. It then
 * waits 2.5 seconds and opens either the home screen for the stored user type or the login screen.
 * init posts a delayed SWITCH_MAINACTIVITY message to mHandler. handleMessage marks the app status
 * as normal, reads the user type from SharedPreferencesUtil, starts the chosen activity with a
 * slide animation and finishes the splash. onDestroy removes the pending message, so a splash that
 * closes early launches nothing.
 */
package cn.welraria.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.agent.activity.Agent_MainActivity;
import cn.welraria.app.clerk.ClerkMainActivity;
import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.AppStatus;
import cn.welraria.app.util.AppStatusManager;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.ResizableImageHeightView;
import cn.welraria.app.view.ResizableImageWidthView;

/**
 * 用途：开屏的适配+判断是否登入
 */
public class SplashActivity extends AppCompatActivity{
	private ResizableImageWidthView widthView;
	private ResizableImageHeightView heightView;
	private static final int SWITCH_MAINACTIVITY=1000;
	private Intent intent;
	private int width;
	private int height;
	private ToolUtil tu;
	private StatusBarCompat statusBarCompat;
	protected SharedPreferencesUtil sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		init();
	}
	
	private void initView() {
		// setContentView runs here, ahead of the findViewById calls, because those calls need the
		// inflated layout.
		setContentView(R.layout.activity_splash);
		widthView=findViewById(R.id.splash_width);
		heightView=findViewById(R.id.splash_height);
		//创建sp
		sp=new SharedPreferencesUtil(SplashActivity.this);
	}
	
	/**
	 * 初始配置
	 */
	private void init() {
		//创建Tu
		tu=new ToolUtil(SplashActivity.this);
		//设置沉浸式
		statusBarCompat=new StatusBarCompat();
		StatusBarCompat.translucentStatusBar(SplashActivity.this,false);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		//获取长宽
		width=tu.getScreenWidth(SplashActivity.this);
		height=tu.getScreenHeight(SplashActivity.this);
		// The cast to double avoids integer division, which would give 0 on every portrait screen.
		// For 1080x1920 the ratio is 0.5625, so the width-fitted image is shown. For 1080x2340 it
		// is about 0.46, so the height-fitted image is shown.
		if ((double) width / height> 0.5) {
			widthView.setVisibility(View.VISIBLE);
		} else {
			heightView.setVisibility(View.VISIBLE);
		}
		intent=new Intent();
		//设置适配时间
		mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY,2500);
	}
	
	/**
	 * 延时器
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==SWITCH_MAINACTIVITY){
				// The status is set before any branch, so it is normal both when a home screen
				// opens and when login opens.
				AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
				//登入
				if (!sp.getUserInfo_userType().equals("")) {
					String temp = sp.getUserInfo_userType();
					int index = -1;
					// The user type maps to a screen: "2" opens Agent_MainActivity, "3" and "4"
					// open MainActivity, and "5" opens ClerkMainActivity. Any other value keeps
					// index at -1, so LoginActivity is opened.
					switch (temp) {
						case "3":
							index = 1;
							break;
						case "4":
							index = 2;
							break;
						case "2":
							index = 0;
							break;
						case "5":
							index = 3;
							break;
					}
					// Types "3" and "4" keep separate index values but open the same MainActivity.
					switch (index) {
						case 0:
							//判断用户身份
							intent = new Intent(SplashActivity.this, Agent_MainActivity.class);
							break;
						case 1:
							intent = new Intent(SplashActivity.this, MainActivity.class);
							break;
						case 2:
							intent = new Intent(SplashActivity.this, MainActivity.class);
							break;
						case 3:
							intent = new Intent(SplashActivity.this, ClerkMainActivity.class);
							break;
						default:
							intent = new Intent(SplashActivity.this, LoginActivity.class);
							break;
					}
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					SplashActivity.this.finish();
				} else {
					intent=new Intent(SplashActivity.this,LoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					SplashActivity.this.finish();
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Removing the pending message stops handleMessage from starting a screen after this
		// activity is gone, for example when the user leaves within the 2.5 seconds.
		mHandler.removeMessages(SWITCH_MAINACTIVITY);
		super.onDestroy();
	}
}
