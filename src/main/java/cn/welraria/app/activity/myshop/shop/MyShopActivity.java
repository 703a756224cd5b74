/*
 * Shows one store's details in a swipeable, tabbed pager whose tabs depend on the store's merchant
 * type. On each resume it requests the store info and a switch value, with replies handled by the
 * same Handler. The first store reply builds the fragment list and pager adapter once; later
 * replies only re-select the remembered tab and push fresh data into the fragments. The title
 * bar's right action uses the loaded bean and store type to open one of two edit screens.
 */
package cn.welraria.app.activity.myshop.shop;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity1;
import cn.welraria.app.activity.shop_open_new.SmallOpen1;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.GetTlInpartPlusSwitchBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.LogUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.VpSwipeRefreshLayout;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Launch extras must carry storeID, state and is_type; state is dereferenced without a null check,
 * and storeID must be non-null before query_GetShop runs.
 */
public class MyShopActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
	private TitlebarView titlebarView;
	private ViewPager viewPager;
	private Agent_FragmentPagerAdapter mAdapter;
	private TextView[] n_txt;
	private RelativeLayout o_linear;
	private VpSwipeRefreshLayout swipeRefreshLayout;
	private View[] views;
	/**
	 * Index of the tab last shown via changeView; -1 means none yet, and it lets a reload return
	 * to the same tab.
	 */
	private int Pager=-1;
	private List<Fragment> mList;
	private ShopInfoFragment0 shopInfoFragment0;
	private ShopInfoFragment1 shopInfoFragment1;
	private ShopInfoFragment2 shopInfoFragment2;
	private ShopInfoFragment3 shopInfoFragment3;
	/**
	 * Null until the first store reply passes checkCode, so the title bar's right action does
	 * nothing before data has loaded.
	 */
	private Agent_BranchShopInfoBean bean;
	private String state = "";
	private String storeID = "";
	private String is_XiaoWei="1";
	private String is_type="1";
	private LinearLayout info_view3,info_view2;
	/**
	 * Set after the first store reply so fragments are not added to mList again each time onResume
	 * reloads the store.
	 */
	private boolean isData = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshop);
		initView();
		init();
	
	}

	/**
	 * Both requests run on every resume, so returning from an edit screen reloads fresh store
	 * data.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		query_GetTlInpartPlusSwitch();
		mdialog = LoadingDialog.create(MyShopActivity.this, "加载中.....");
		query_GetShop();
	}

	private void initView() {

		swipeRefreshLayout= findViewById(R.id.swipeRefreshLayout);

		titlebarView = findViewById(R.id.title_bar);

		o_linear = findViewById(R.id.o_linear);

		viewPager = findViewById(R.id.viewPager);
		// With a limit of 3, pages up to three positions away stay alive, so all of this screen's
		// pages remain created while swiping.
		viewPager.setOffscreenPageLimit(3);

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
		info_view3 = findViewById(R.id.info_view3);
		info_view2 = findViewById(R.id.info_view2);
	}

	/**
	 * Must run after initView, since it uses the views found there; it also reads the launch
	 * extras and seeds the fragments before any store data exists.
	 */
	public void init() {
		statusBarCompat=new StatusBarCompat();
		statusBarCompat.translucentStatusBar(MyShopActivity.this,false);
		// If the platform exposes a status bar height, o_linear gets that much top padding so
		// content clears the translucent bar, and status bar icons switch to the light-bar style.
		int resourceId = getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			int sHeight = getResources().getDimensionPixelSize(resourceId);
			o_linear.setPadding(0, sHeight, 0, 0);
		}
		titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
			@Override
			public void leftClick() {
				finish();
			}

			// Only state "3" does anything; state "2" and any other value are ignored.
			@Override
			public void rightClick() {
				switch (state) {
					case "2":
						break;
					case "3":
						// Merchant type "3" opens SmallOpen1, any other type opens
						// OpenBusinessActivity1, with the same extras. For example StoreType "11"
						// and merchant type "2" open OpenBusinessActivity1 with type "2" and types
						// "1".
						if (bean != null && bean.getMerchType()!=null) {
							if (bean.getMerchType().equals("3")) {
								intent = new Intent(MyShopActivity.this, SmallOpen1.class);
								intent.putExtra("storeID", storeID);
								intent.putExtra("bean", bean);
								intent.putExtra("is_type", is_type);
								intent.putExtra("isJinjian", "1");
								intent.putExtra("AgentUserName", "");
								intent.putExtra("isModify", "0");
								// Maps StoreType to the "type" extra: 1 and 11 give "2", 2 and 12
								// give "0", 3 gives "1". Any other value, including "", adds no
								// "type" extra.
								switch (StoreType) {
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
								// Inside this branch the merchant type is always "3", so only the
								// "2" case can match here.
								switch (bean.getMerchType()) {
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
								overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
								ActivityCollector.addActivity(MyShopActivity.this);

							} else {
								intent = new Intent(MyShopActivity.this, OpenBusinessActivity1.class);
								intent.putExtra("is_type", is_type);
								intent.putExtra("storeID", storeID);
								intent.putExtra("bean", bean);
								intent.putExtra("isJinjian", "1");
								intent.putExtra("AgentUserName", "");
								intent.putExtra("isModify", "0");
								switch (StoreType) {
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
								switch (bean.getMerchType()) {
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
								overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
								ActivityCollector.addActivity(MyShopActivity.this);
							}
						}
						break;
				}
			}
		});

		// The spinner is cleared right after the request is sent, so the loading dialog, closed in
		// the handler, is the only progress shown.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mdialog = LoadingDialog.create(MyShopActivity.this, "加载中.....");
				query_GetShop();
				swipeRefreshLayout.setRefreshing(false);
			}
		});

		intent = getIntent();
		storeID = intent.getStringExtra("storeID");
		state = intent.getStringExtra("state");
		is_type = intent.getStringExtra("is_type");
		// States 5, 8 and 9 get the "我的店铺" title; every other state gets "商户详情".
		if(state.equals("5") || state.equals("8")|| state.equals("9")){
			titlebarView.setTitle("我的店铺");
		}else{
			titlebarView.setTitle("商户详情");
		}

		// Fragment 2 is created here but receives none of these setters.
		mList = new ArrayList<Fragment>();
		shopInfoFragment0 = new ShopInfoFragment0();
		shopInfoFragment1 = new ShopInfoFragment1();
		shopInfoFragment2 = new ShopInfoFragment2();
		shopInfoFragment3 = new ShopInfoFragment3();
		shopInfoFragment0.setState(state);
		shopInfoFragment0.setIs_type(is_type);
		shopInfoFragment0.setIs_XiaoWei(is_XiaoWei);
		shopInfoFragment0.setStoreID(storeID);
		shopInfoFragment1.setState(state);
		shopInfoFragment1.setIs_type(is_type);
		shopInfoFragment1.setIs_XiaoWei(is_XiaoWei);
		shopInfoFragment1.setStoreID(storeID);
		shopInfoFragment3.setState(state);
		shopInfoFragment3.setIs_type(is_type);
		shopInfoFragment3.setIs_XiaoWei(is_XiaoWei);
		shopInfoFragment3.setStoreID(storeID);
	}

	/**
	 * Tab 0 gets the current bean directly, while tabs 1 and 2 are told to reload their own data.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shop_info:
				changeView(0);
				shopInfoFragment0.setBean(bean);
				break;
			case R.id.shop_settle:
				changeView(1);
				shopInfoFragment1.RefreshData();
				break;
			case R.id.shop_attestation:
				changeView(2);
				shopInfoFragment2.RefreshData();
				break;
		}
	}

	private void query_GetTlInpartPlusSwitch() {

		data.clear();
		// The final argument 3 selects the case 3 branch of handler for this reply.
		tu.interQuery_Get("/Store/GetTlInpartPlusSwitch", data, handler, 3);
	}

	private void query_GetShop() {
		data.clear();

		// An empty storeID sends the request with no storeId parameter.
		if (storeID.length() > 0) {
			data.put("storeId", storeID);
		}

		tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 1);
	}

	/**
	 * Copied from each successful store reply; the right title-bar action reads it to choose the
	 * "type" extra.
	 */
	private String StoreType = "";
	private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {

		// Case 0 shows an error toast and closes the dialog, case 1 handles store info and case 3
		// handles the switch value. Returning false leaves the message unconsumed.
		public boolean handleMessage(Message msg) {
			ReturnJson obj;
			switch (msg.what) {
				case 0:
					Toast.makeText(MyShopActivity.this, R.string.app_error,
							Toast.LENGTH_SHORT).show();
					LoadingDialog.closeDialog(mdialog);
					break;
				case 1:
					obj = (ReturnJson) msg.obj;
					LogUtil.loge("123", "店铺详情的数据返回：" + obj.getData().toString());
					// The bean and tabs change only when checkCode accepts the reply, but the
					// dialog is closed either way.
					if (tu.checkCode(MyShopActivity.this, obj)) {
						bean = new Gson().fromJson(obj.getData().toString(), Agent_BranchShopInfoBean.class);

						StoreType = bean.getStoreType();

						// The tab set depends on the first reply's merchant type: types 1 and 2
						// get three pages, while type 3 gets two pages and its third tab label is
						// hidden. Any other type adds no pages.
						if (!isData){
							isData = true;
							switch (bean.getMerchType()){
								case "1":
									mList.add(shopInfoFragment0);
									mList.add(shopInfoFragment1);
									mList.add(shopInfoFragment2);
									break;
								case "2":
									mList.add(shopInfoFragment0);
									mList.add(shopInfoFragment1);
									mList.add(shopInfoFragment2);
									break;
								case "3":
									mList.add(shopInfoFragment0);
									mList.add(shopInfoFragment1);
									info_view3.setVisibility(View.GONE);
									break;
							}
							mAdapter = new Agent_FragmentPagerAdapter(
									getSupportFragmentManager(), mList);
							viewPager.setAdapter(mAdapter);
							viewPager.addOnPageChangeListener(MyShopActivity.this);
						}

						// -1 and 0 both restore the first tab and pass it the new bean; tabs 1 and
						// 2 reload their own data instead.
						switch (Pager){
							case -1:
								changeView(0);
								viewPager.setCurrentItem(0);
								shopInfoFragment0.setBean(bean);
								break;
							case 0:
								changeView(0);
								viewPager.setCurrentItem(0);
								shopInfoFragment0.setBean(bean);
								break;
							case 1:
								changeView(1);
								viewPager.setCurrentItem(1);
								shopInfoFragment1.RefreshData();
								break;
							case 2:
								changeView(2);
								viewPager.setCurrentItem(2);
								shopInfoFragment2.RefreshData();
								break;
						}


					}
					LoadingDialog.closeDialog(mdialog);
					break;
				case 3:
					obj = (ReturnJson) msg.obj;
					// The parsed switch value is stored through sp_agent. This branch leaves the
					// loading dialog open.
					if (tu.checkCode(MyShopActivity.this, obj)) {
						GetTlInpartPlusSwitchBean bean;
						bean = new Gson().fromJson(obj.getData().toString(), GetTlInpartPlusSwitchBean.class);
						sp_agent.setTlPlusSwitch(bean.getTlPlusSwitch());

					}
					break;
			}
			return false;
		}
	}).get());

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * On every swipe the selected tab is restyled and handed the current bean, which may still be
	 * null if no store reply has been accepted yet.
	 */
	@Override
	public void onPageSelected(int arg0) {
		changeView(arg0);
		switch (arg0){
			case 0:
				shopInfoFragment0.setBean(bean);
				break;
			case 1:
				shopInfoFragment1.setBean(bean);
				break;
			case 2:
				shopInfoFragment2.setBean(bean);
				break;
		}
	}

	/**
	 * Styles all three tabs: the selected one becomes 16sp, bold, colour cFC9301 with its
	 * underline shown, and the others become 15sp, normal, colour c999999 with underlines hidden.
	 * The loop always covers three tabs, whatever number of pages the adapter has.
	 */
	private void changeView(int location) {
		for (int i = 0; i < 3; i++) {
			if (i == location) {
				//颜色
				n_txt[location].setTextColor(getResources().getColor(R.color.cFC9301));
				//字号
				n_txt[location].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				//是否加粗
				n_txt[location].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				views[location].setVisibility(View.VISIBLE);
			} else {
				n_txt[i].setTextColor(getResources().getColor(R.color.c999999));
				n_txt[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				n_txt[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				views[i].setVisibility(View.GONE);
			}
		}
		// The index is recorded before the pager moves, so the next store reply restores this tab.
		Pager = location;
		viewPager.setCurrentItem(location);
	}

	/**
	 * Read-only access to the loaded bean and the launch values; bean stays null until a store
	 * reply is accepted.
	 */
	public Agent_BranchShopInfoBean getBean() {
		return bean;
	}

	public String getState() {
		return state;
	}

	public String getStoreID() {
		return storeID;
	}
	public String getIs_XiaoWei(){
		return is_XiaoWei;
	}
	public String getIs_type(){
		return is_type;
	}
}
