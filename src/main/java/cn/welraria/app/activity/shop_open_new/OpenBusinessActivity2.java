/*
 * Second step of a store onboarding form. It reads the earlier step's values from the launching
 * Intent and lets the user enter a full name, store name and address, pick a region and pick a
 * business category (MCC). Submitting runs as a chain through one Handler: the full name is
 * checked (what 4), then the store name (what 3), then the store is registered, updated or opened
 * (what 2). Only after that does OpenBusinessActivity3 start, with every value forwarded. The MCC
 * list is fetched on creation (what 1) and feeds a bottom-sheet picker, and each request clears
 * and refills the inherited data map before sending it.
 */
package cn.welraria.app.activity.shop_open_new;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_DialogBottomMCC;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.GetMccListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the TextWatcher of all three text fields, so one
 * afterTextChanged decides whether the Next button is enabled.
 */
public class OpenBusinessActivity2 extends BaseActivity implements View.OnClickListener, TextWatcher {
	private TitlebarView titlebarView;
	private LinearLayout o_linear;
	private TextView OpenAccount_text, operateTypeName;
	/**
	 * Region names handed in from the earlier step; set only when isModify is not "0", and passed
	 * on unchanged to the next screen.
	 */
	private String province_Business = "", city_Business = "", area_Business = "";
	private EditText FullName, merchName, merchAddress;
	/**
	 * Region names for the store; they start as the business region and are replaced by the city
	 * picker.
	 */
	private String storeProvince = "", storeCity = "", storeArea = "";
	private Button button;
	private CityPickerDialog1 cdialog;
	private ScrollView scroll_view;
	private TextView fill_text;
	private View rootView;
	private String type, types;

	private RecyclerView terminal_recycle;
	private Agent_DialogBottomMCC paymentMethodAdapter;
	/**
	 * Id of the chosen MCC item; empty until the picker is confirmed or the bean prefills it, and
	 * the Next button refuses to go on while it is empty.
	 */
	private String mcc_code = "";
	/**
	 * Items from the MCC list request; the handler replaces the whole list, and an empty list
	 * makes a category tap request it again.
	 */
	private List<GetMccListBean.ItemsBean> paymentMethod_list;
	/**
	 * Area id from the picker's third level or from the prefilled data; while empty the Next
	 * button shows a toast and stops.
	 */
	private String areaId = "";
	private String TraDing = "", isModify = "",  TerminalNo, RegType;
	/**
	 * Set only when isModify is "0"; otherwise it stays null.
	 */
	private Agent_BranchShopInfoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branch2_0);
		// Resizing the window for the keyboard causes layout passes, which the global layout
		// listener set up in init reacts to.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initView();
		init();
		// Fetch the MCC list right away so the category picker usually has data by the time the
		// user taps it.
		query_GetTerminalType();

		sp_agent.setIsActivity("1");
	}

	private void initView() {
		this.titlebarView = findViewById(R.id.title);
		this.o_linear = findViewById(R.id.o_linear);
		this.button = findViewById(R.id.button);

		this.FullName = findViewById(R.id.FullName);
		this.merchName = findViewById(R.id.merchName);
		this.OpenAccount_text = findViewById(R.id.OpenAccount_text);
		this.merchAddress = findViewById(R.id.merchAddress);
		this.operateTypeName = findViewById(R.id.operateTypeName);

		this.OpenAccount_text.setOnClickListener(this);
		this.operateTypeName.setOnClickListener(this);
		this.button.setOnClickListener(this);
		FullName.addTextChangedListener(this);
		merchName.addTextChangedListener(this);
		merchAddress.addTextChangedListener(this);
		// The address is capped at 200 chars and the store name at 20, each with an emoji filter;
		// the full name uses the inherited filter set.
		FullName.setFilters(inputFilterUtils1);
		merchAddress.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(200)});
		merchName.setFilters(new InputFilter[]{emojiFilter1, new InputFilter.LengthFilter(20)});
	}

	/**
	 * Dispatches network replies by msg.what: 0 shows a generic error, 1 is the MCC list, 4 the
	 * full-name check, 3 the store-name check and 2 the final submit. Each successful check starts
	 * the next request, so the loading dialog stays open across the chain and is closed on any
	 * failure.
	 */
	private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Toast.makeText(OpenBusinessActivity2.this, R.string.app_error, Toast.LENGTH_SHORT).show();
					LoadingDialog.closeDialog(mdialog);
					break;
				case 1:
					ReturnJson json = (ReturnJson) msg.obj;
					// checkCode decides whether the reply is usable; the dialog is closed either
					// way.
					if (tu.checkCode(OpenBusinessActivity2.this, json)) {
						Gson gson = new Gson();
						GetMccListBean paymentMethodList = gson.fromJson(json.getData().toString(), GetMccListBean.class);
						paymentMethod_list.clear();
						// The field now points at the parsed items, so later size checks and the
						// picker use this new list.
						paymentMethod_list = paymentMethodList.getItems();
					}
					LoadingDialog.closeDialog(mdialog);
					break;
				case 2:
					ReturnJson json1 = (ReturnJson) msg.obj;
					if (json1.getCode().equals(ActivityResultType.HTTP_Code)) {
						LoadingDialog.closeDialog(mdialog);
						// Forward every value to the next step; this activity is then added to
						// ActivityCollector.
						intent = new Intent(OpenBusinessActivity2.this, OpenBusinessActivity3.class);
						putData(intent);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						ActivityCollector.addActivity(OpenBusinessActivity2.this);
					} else {
						Toast.makeText(OpenBusinessActivity2.this, json1.getMessage(), Toast.LENGTH_SHORT).show();
					}
					LoadingDialog.closeDialog(mdialog);
					break;
				case 3:
					ReturnJson json2 = (ReturnJson) msg.obj;
					if (json2.getCode().equals(ActivityResultType.HTTP_Code)) {
						// Store name accepted: send the final submit, whose reply arrives as what
						// 2.
						query_OpenBranch();
					} else {
						Toast.makeText(OpenBusinessActivity2.this, json2.getMessage(), Toast.LENGTH_SHORT).show();
						LoadingDialog.closeDialog(mdialog);
					}
					break;
				case 4:
					ReturnJson json3 = (ReturnJson) msg.obj;
					if (json3.getCode().equals(ActivityResultType.HTTP_Code)) {
						// Full name accepted: check the store name next, whose reply arrives as
						// what 3.
						query_StoreName();
					} else {
						Toast.makeText(OpenBusinessActivity2.this, json3.getMessage(), Toast.LENGTH_SHORT).show();
						LoadingDialog.closeDialog(mdialog);
					}
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	}).get());

	private void init() {
		statusBarCompat = new StatusBarCompat();
		statusBarCompat.translucentStatusBar(this, false);
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		//获取status_bar_height资源的ID
		if (resourceId > 0) {
			// When the system defines a status bar height, dark status bar icons are requested and
			// the root layout is padded down by that height so it starts below the translucent
			// bar.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
		}
		titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
			@Override
			public void leftClick() {
				OpenBusinessActivity2.this.finish();
			}

			@Override
			public void rightClick() {
			}
		});
		// Created once outside the listener, so the same array is passed to every doScrollEvent
		// call across layout passes.
		final int[] lastLocation = new int[2];
		scroll_view = findViewById(R.id.scroll_view);
		fill_text = findViewById(R.id.fill_text);
		scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation, fill_text, merchName, merchAddress);
			}
		});
		paymentMethod_list = new ArrayList<>();
		intent = getIntent();
		type = intent.getStringExtra("type");//要参加的类型
		types = intent.getStringExtra("types");//商户类型
		isModify = intent.getStringExtra("isModify");//是否能修改
		TraDing = intent.getStringExtra("TraDing");//交易类型
		TerminalNo = intent.getStringExtra("TerminalNo");
		RegType = intent.getStringExtra("RegType");
		// isModify, types and TraDing must be present, since equals and the switches below need
		// non-null strings. "0" prefills every field from the serialized bean and takes RegType
		// from it; any other value prefills the region, area id, address and full name from the
		// earlier step.
		if (isModify.equals("0")) {
			bean = (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");
			RegType = bean.getRegType();

			FullName.setText(bean.getFullName());
			merchName.setText(bean.getStoreName());
			OpenAccount_text.setText(bean.getProvince() + " " + bean.getCity() + " " + bean.getArea());
			areaId = bean.getAreaId();
			merchAddress.setText(bean.getStoreAddress());
			operateTypeName.setText(bean.getMccName());
			mcc_code = bean.getMccId();
		} else {
			province_Business = intent.getStringExtra("province_Business");//省
			city_Business = intent.getStringExtra("city_Business");//市
			area_Business = intent.getStringExtra("area_Business");//区
			OpenAccount_text.setText(province_Business + " " + city_Business + " " + area_Business);

			// The store region starts equal to the business region until the picker changes it.
			storeProvince = province_Business;
			storeCity = city_Business;
			storeArea = area_Business;

			areaId = intent.getStringExtra("BizAreaId");//ID

			merchAddress.setText(getIntent().getStringExtra("BizAddress"));
			FullName.setText(getIntent().getStringExtra("BusinessLicenseName"));

		}

		// Only types "0" or "1" combined with TraDing "1", "2" or "3" set a title; any other
		// combination leaves the title as it was.
		switch (types) {
			case "0":  //企业
				switch (TraDing) {
					case "1":
						titlebarView.setTitle("企业对公");
						break;
					case "2":
						titlebarView.setTitle("企业对私");
						break;
					case "3":
						titlebarView.setTitle("非法人对私");
						break;
				}
				break;
			case "1":   //个体
				switch (TraDing) {
					case "1":
						titlebarView.setTitle("个体对公");
						break;
					case "2":
						titlebarView.setTitle("个体对私");
						break;
					case "3":
						titlebarView.setTitle("非法人对私");
						break;
				}
				break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.OpenAccount_text:
				// The picker gets the TraDing extra straight from the launching Intent.
				cdialog = new CityPickerDialog1(this, "请选择商户地址", getIntent().getStringExtra("TraDing"));
				cdialog.setOnCitySureLisener(new OnCitySureLisener() {

					@Override
					public void onSure(String[][] citys) {
						// Each level of citys holds a name at index 0; only the third level's
						// index 1 is kept, as the area id. The business region fields are left
						// untouched.
						OpenAccount_text.setText(citys[0][0] + " " + citys[1][0] + " " + citys[2][0]);
						storeProvince = citys[0][0];
						storeCity = citys[1][0];
						storeArea = citys[2][0];
						areaId = citys[2][1];
					}
				});
				cdialog.show();
				break;
			case R.id.button://下一步
				// Both checks run before the loading dialog is created, so a rejection shows only
				// a toast; e.g. a chosen region with no MCC shows the MCC toast.
				if (areaId.length() <= 0) {
					Toast.makeText(this, "请选择商户地址", Toast.LENGTH_SHORT).show();
					return;
				}
				if (mcc_code.length() <= 0) {
					Toast.makeText(this, "请选择MCC", Toast.LENGTH_SHORT).show();
					return;
				}
				// Held in the inherited mdialog so every handler branch can close it.
				mdialog = LoadingDialog.create(this, "加载中.....");
				query_FullName();
				break;
			case R.id.operateTypeName:
				// With no items yet, another fetch starts and the user must tap again once it
				// arrives; the picker does not open by itself.
				if (paymentMethod_list.size() <= 0) {
					query_GetTerminalType();
					Toast.makeText(this, "数据还在加载中", Toast.LENGTH_SHORT).show();
					return;
				}
				openDialog_GetBank(paymentMethod_list, "请选择经营类目", operateTypeName);
				break;
			default:
				break;
		}
	}


	/**
	 * First link of the submit chain, sending the full name with the user and store ids; the reply
	 * arrives as what 4.
	 */
	public void query_FullName() {
		data.clear();
		data.put("userId", sp.getUserInfo_id());
		data.put("FullName", FullName.getText().toString());
		data.put("storeID", getIntent().getStringExtra("storeID"));
		tu.interQuery("/Verification/FullName", data, handler, 4);
	}

	/**
	 * Second link, sending the store name; the reply arrives as what 3 and leads to
	 * query_OpenBranch.
	 */
	public void query_StoreName() {
		data.clear();
		data.put("userId", sp.getUserInfo_id());
		data.put("StoreName", merchName.getText().toString());
		data.put("storeID", getIntent().getStringExtra("storeID"));
		tu.interQuery("/Verification/StoreName", data, handler, 3);
	}

	/**
	 * Requests the category list with type "6" and the user's type; the reply arrives as what 1.
	 */
	private void query_GetTerminalType() {
		data.clear();
		data.put("userId", sp.getUserInfo_id());
		data.put("type", "6");
		data.put("storeID", getIntent().getStringExtra("storeID"));
		data.put("userType", sp.getUserInfo_userType());
		tu.interQuery_Get("/Common/GetMccList", data, handler, 1);
	}


	/**
	 * Final submit, tagged Step 3, merging the earlier step's values from the launching Intent
	 * with this page's fields and the chosen area and MCC ids.
	 */
	private void query_OpenBranch() {
		// The shared intent field may still hold the Intent built for the next screen on an
		// earlier submit, so it is pointed back at the launching one before its extras are read.
		intent = getIntent();
		data.clear();
		data.put("Step", "3");
		data.put("ID", getIntent().getStringExtra("storeID"));
		data.put("TraDing", TraDing);
		data.put("StoreId", getIntent().getStringExtra("storeID"));
		data.put("BizLicenseImg", intent.getStringExtra("bizLicenseImg"));
		data.put("BizLicense", intent.getStringExtra("bizLicense"));
		data.put("BizLicenseExp", intent.getStringExtra("bizLicenseExp"));
		data.put("BizScope", intent.getStringExtra("bizScope"));
		data.put("BizAreaId", intent.getStringExtra("BizAreaId"));
		data.put("BizAddress", intent.getStringExtra("BizAddress"));
		data.put("IdentityFrontImg", intent.getStringExtra("identityFrontImg"));
		data.put("IdentityBackImg", intent.getStringExtra("identityBackImg"));
		data.put("LegalName", intent.getStringExtra("legalName"));
		data.put("IdentityCard", intent.getStringExtra("identityCard"));
		data.put("LegalStartExp", intent.getStringExtra("LegalStartExp"));
		data.put("legalExp", intent.getStringExtra("legalExp"));
		data.put("Mobile", intent.getStringExtra("Mobile"));
		data.put("StoreType", intent.getStringExtra("StoreType"));
		data.put("InPartType", intent.getStringExtra("InPartType"));
		data.put("FullName", FullName.getText().toString());
		data.put("StoreName", merchName.getText().toString());
		data.put("AreaId", areaId);
		data.put("StoreAddress", merchAddress.getText().toString());
		data.put("MCCId", mcc_code);
		data.put("TimeingLement", sp.getTimeingLement());

		// isJinjian must be present. "0" registers a new store and adds AgentUserName; otherwise
		// isModify "0" updates the existing store and any other value opens it. All three paths
		// send TerminalNo and RegType and answer with what 2.
		if (getIntent().getStringExtra("isJinjian").equals("0")) {
			data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
			data.put("TerminalNo", TerminalNo);
			data.put("RegType", RegType);
			tu.interQuery("/Store/RegisterStore", data, handler, 2);
		} else {
			if (isModify.equals("0")) {
				data.put("TerminalNo", TerminalNo);
				data.put("RegType", RegType);
				tu.interQuery("/Store/UpdateStore", data, handler, 2);
			} else {
				data.put("TerminalNo", TerminalNo);
				data.put("RegType", RegType);
				tu.interQuery("/Store/OpenStore", data, handler, 2);
			}
		}
	}

	// 弹出枚举类型的Dialog
	public void openDialog_GetBank(final List<GetMccListBean.ItemsBean> list, String titles, final TextView textv) {
		// One-element arrays so the anonymous listeners can share and modify the chosen memo and position.
		final String[] selected = {""};
		final int[] selectedPos = {-1};
		// The sheet, its RecyclerView and its adapter are rebuilt on every open, so no selection
		// carries over; the rootView and terminal_recycle fields hold only the latest ones.
		rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
		terminal_recycle = rootView.findViewById(R.id.terminal_recycle);

		TextView title = rootView.findViewById(R.id.title);
		title.setText(titles);

		TextView determine = rootView.findViewById(R.id.determine);
		final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

		terminal_recycle.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		terminal_recycle.setLayoutManager(llm);

		paymentMethodAdapter = new Agent_DialogBottomMCC(this, list, titles);
		paymentMethodAdapter.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				selected[0] = list.get(position).getMccMemo();
				// mcc_code and the label both change only on confirm. If the user confirms
				// without tapping, both keep their earlier values.
				selectedPos[0] = position;
			}
		});
		terminal_recycle.setAdapter(paymentMethodAdapter);

		determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet closes on every confirm; e.g. after tapping row 2 the label becomes
				// that item's memo and mcc_code its ID.
				DialogUIUtils.dismiss(dialog);
				if (selectedPos[0] >= 0) {
					textv.setText(selected[0]);
					mcc_code = list.get(selectedPos[0]).getID();
				}
			}
		});
	}



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The button is enabled only when none of the three fields is empty; e.g. FullName "A", an
		// empty store name and address "B" keep it disabled. The setText calls in init trigger
		// this too, so a fully prefilled form starts enabled.
		if (FullName.getText().toString().length() > 0 && merchName.getText().toString().length() > 0
				&& merchAddress.getText().toString().length() > 0) {
			button.setBackgroundResource(R.mipmap.gradual_change_button2);
			button.setEnabled(true);
		} else {
			button.setBackgroundResource(R.drawable.backcgerd_register_button);
			button.setEnabled(false);
		}
	}


	/**
	 * Copies the launching Intent's values and this page's current entries onto the next screen's
	 * Intent. The business region is forwarded as received and the store region as last picked.
	 */
	public void putData(Intent intent) {
		intent.putExtra("type", type);
		intent.putExtra("types", types);
		intent.putExtra("TraDing", TraDing);
		intent.putExtra("storeID", getIntent().getStringExtra("storeID"));
		intent.putExtra("is_type", getIntent().getStringExtra("is_type"));
		intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
		intent.putExtra("AgentUserName", getIntent().getStringExtra("AgentUserName"));

		intent.putExtra("isModify", isModify);
		// null unless isModify is "0".
		intent.putExtra("bean", bean);

		//第一步
		intent.putExtra("bizLicenseImg", getIntent().getStringExtra("bizLicenseImg"));
		intent.putExtra("bizLicense", getIntent().getStringExtra("bizLicense"));
		intent.putExtra("bizLicenseExp", getIntent().getStringExtra("bizLicenseExp"));
		intent.putExtra("bizScope", getIntent().getStringExtra("bizScope"));
		intent.putExtra("BizAreaId", getIntent().getStringExtra("BizAreaId"));
		intent.putExtra("BizAddress", getIntent().getStringExtra("BizAddress"));
		intent.putExtra("identityFrontImg", getIntent().getStringExtra("identityFrontImg"));
		intent.putExtra("identityBackImg", getIntent().getStringExtra("identityBackImg"));
		intent.putExtra("legalName", getIntent().getStringExtra("legalName"));
		intent.putExtra("identityCard", getIntent().getStringExtra("identityCard"));
		intent.putExtra("LegalStartExp", getIntent().getStringExtra("LegalStartExp"));
		intent.putExtra("legalExp", getIntent().getStringExtra("legalExp"));
		intent.putExtra("Mobile", getIntent().getStringExtra("Mobile"));
		intent.putExtra("StoreType", getIntent().getStringExtra("StoreType"));
		intent.putExtra("InPartType", getIntent().getStringExtra("InPartType"));
		//商户信息
		intent.putExtra("province_Business", province_Business);
		intent.putExtra("city_Business", city_Business);
		intent.putExtra("area_Business", area_Business);
		intent.putExtra("cityID_Business", getIntent().getStringExtra("cityID_Business"));
		intent.putExtra("BusinessLicenseName", getIntent().getStringExtra("BusinessLicenseName"));
		intent.putExtra("FullName", FullName.getText().toString());
		intent.putExtra("StoreName", merchName.getText().toString());
		intent.putExtra("storeProvince", storeProvince);
		intent.putExtra("storeCity", storeCity);
		intent.putExtra("storeArea", storeArea);
		intent.putExtra("AreaId", areaId);
		intent.putExtra("StoreAddress", merchAddress.getText().toString());
		intent.putExtra("MCCId", mcc_code);
	}

}
