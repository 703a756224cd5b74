/*
 * Form for switching the bound bank card. onCreate calls query_Code, which posts the user id and a
 * device id to GetBank.ashx. handler stores the returned bank list, which the MapWindow picker
 * behind open_account_text later shows. Tapping new_add_code disables it and starts
 * RegisterCodeTimerService, and mCodeTimerReceiver updates that button's text and enabled state
 * from the broadcasts it gets. afterTextChanged enables the submit button only while all five
 * inputs are filled, and tapping it checks the card number, name and phone format in that order.
 */
package cn.welraria.app.activity.bankcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.NewAddBankCardBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.popupwindow.MapWindow;
import cn.welraria.app.popupwindow.OnRecyclerItemListener;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.RegexUtils;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.util.List;

/**
 * 用途：换绑银行卡
 */
public class BankChangeActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
	
	private RelativeLayout o_linear;
	//主要属性
	private TitlebarView titlebarView;
	private TextView new_add_code;
	private Button button;
	
	private TextView open_account_text;
	private EditText account_edit;
	private EditText name_edit;
	private EditText phone_edit;
	private EditText code_edit;
	
	/**
	 * Position of the bank last picked in MapWindow. It starts at 0 and is passed back to
	 * window.setList each time the picker opens.
	 */
	private int index=0;
	/**
	 * ID of the bank entry chosen in the picker, set by choseListener.
	 */
	private String card_id="";
	/**
	 * Null until handler parses the GetBank.ashx reply.
	 */
	private List<NewAddBankCardBean.UserBankListBean> list;
	private MapWindow window;
	/**
	 * Holds the "ID" extra from the intent that started this screen, read in init.
	 */
	private String ID="";
	//更新验证码定时器服务
	private Intent mCodeTimerServiceIntent;
	/**
	 * Used both as the action on the timer service intent and as the action of the receiver's
	 * filter, and onReceive checks it again.
	 */
	public static final String CODE = "BankChangeActivity_code";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankchange);
		
		initView();
		init();
		
		query_Code();
	}
	
	/**
	 * 获取控件
	 */
	private void initView() {
		titlebarView = findViewById(R.id.title);
		o_linear = findViewById(R.id.o_linear);
		new_add_code=findViewById(R.id.new_add_code);
		new_add_code.setOnClickListener(this);
		open_account_text=findViewById(R.id.open_account_text);
		open_account_text.setOnClickListener(this);
		button=findViewById(R.id.button);
		button.setOnClickListener(this);
		account_edit=findViewById(R.id.account_edit);
		name_edit=findViewById(R.id.name_edit);
		phone_edit=findViewById(R.id.phone_edit);
		code_edit=findViewById(R.id.code_edit);
		// open_account_text is a TextView, but calling setText on it after a pick still fires
		// afterTextChanged, so the bank choice counts toward enabling the submit button.
		open_account_text.addTextChangedListener(this);
		account_edit.addTextChangedListener(this);
		name_edit.addTextChangedListener(this);
		phone_edit.addTextChangedListener(this);
		code_edit.addTextChangedListener(this);
	}
	
	/**
	 * 初始配置
	 */
	private void init() {
		//适配刘海屏+设置沉浸式
		statusBarCompat = new StatusBarCompat();
		StatusBarCompat.translucentStatusBar(BankChangeActivity.this, false);
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
		}
		
		//监听标题栏点击事件
		titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
			@Override
			public void leftClick() {
				finish();
			}
			
			@Override
			public void rightClick() {
			
			}
		});
		
		//设置定时器服务
		mCodeTimerServiceIntent = new Intent(BankChangeActivity.this, RegisterCodeTimerService.class);
		mCodeTimerServiceIntent.setAction(CODE);
		IntentFilter filter = new IntentFilter(CODE);
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		this.registerReceiver(mCodeTimerReceiver, filter);
		
		window=new MapWindow(BankChangeActivity.this);
		window.setOnRecyclerItemListener(choseListener);
		
		//接收传过来的id
		intent=getIntent();
		ID=intent.getStringExtra("ID");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.new_add_code:
				// The button stays disabled until a timer broadcast sets is_enable back to true.
				new_add_code.setEnabled(false);
				startService(mCodeTimerServiceIntent);
				break;
			case R.id.open_account_text:
				// Opens the bank picker with whatever list has been fetched so far and the last
				// picked position.
				window.show();
				window.setList(list,index);
				break;
			case R.id.button:
				// The checks run in this order and stop at the first failure, so only one toast is
				// shown. The code field is checked only for being non-empty, in afterTextChanged.
				if (!RegexUtils.isAccount(account_edit.getText().toString())) {
					Toast.makeText(BankChangeActivity.this, "银行卡格式错误", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!RegexUtils.isName(name_edit.getText().toString())) {
					Toast.makeText(BankChangeActivity.this, "持卡人姓名格式错误", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!RegexUtils.isPhone(phone_edit.getText().toString())) {
					Toast.makeText(BankChangeActivity.this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
				default:
					break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(mCodeTimerReceiver);
	}
	
	/**
	 * 更新验证码定时器的广播接收器
	 */
	private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (CODE.equals(intent.getAction())) {
				// is_enable defaults to false, so a broadcast without it leaves the button
				// disabled.
				boolean isEnable = intent.getBooleanExtra("is_enable", false);
				String message = intent.getStringExtra("message");
				new_add_code.setEnabled(isEnable);
				new_add_code.setText(message);
			}
		}
	};
	
	private OnRecyclerItemListener choseListener = new OnRecyclerItemListener() {
		
		@Override
		public void onItemClick(View view, int position) {
			window.dismiss();
			index=position;
			// position indexes list, the same list handed to window.setList, so the shown name and
			// card_id come from one entry.
			open_account_text.setText(list.get(position).getBankName());
			card_id=list.get(position).getID();
			
		}
	};
	
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Toast.makeText(BankChangeActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
					break;
				// Case 1 matches the last argument of interQuery in query_Code.
				case 1:
					ReturnJson returnJson= (ReturnJson) msg.obj;
					//1，先校验是否成功
					if (tu.checkCode(BankChangeActivity.this,returnJson)){
						//2:解析数据
						NewAddBankCardBean newAddBankCardBean=new Gson().fromJson(returnJson.getData().toString(),NewAddBankCardBean.class);
						list=newAddBankCardBean.getUserBankList();
						// The log runs only for a non-empty list, so get(0) cannot go out of range
						// here.
						if (list != null && !list.isEmpty()) {
							Log.e("123","列表中的数据："+list.get(0).getBankName());
						}
					}
					break;
				
			}
			// Runs after every message, whether it is the error toast or the parsed reply.
			LoadingDialog.closeDialog(mdialog);
			return false;
		}
	});
	
	/**
	 * 获取银行列表
	 */
	private void query_Code() {
		data.clear();
		data.put("userId",sp.getUserInfo_id());
		data.put("deviceID",tu.createDeviceUUID(BankChangeActivity.this));
		
		tu.interQuery("/Shop/System/GetBank.ashx", data, handler, 1);
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	/**
	 * 文本改变后
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Any edit in any of the five watched views recomputes this. For example, clearing only
		// the code field disables the button and puts back the backcgerd_register_button
		// background.
		if (open_account_text.getText().toString().length() > 0
				&& account_edit.getText().toString().length() > 0&& name_edit.getText().toString().length()>0&&phone_edit.getText().toString().length()>0&&code_edit.getText().toString().length()>0) {
				button.setEnabled(true);
				button.setBackgroundResource(R.mipmap.gradual_change_button2);
		} else {
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.backcgerd_register_button);
		}
	}
}
