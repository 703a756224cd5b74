/*
 * Lists the user's bound bank cards and fetches them from the server each time the screen resumes.
 * onResume replaces any open loading dialog and calls query_CardList, which posts the user id to
 * GetBankCards.ashx with handler as the reply target. On success, handler parses the reply into
 * GetBankCardsBean and builds a new BankCardAdapter over the returned list. When that list is
 * empty, handler switches to an empty-state view whose button opens BinBankCardActivity. The
 * loading dialog is closed after every handled message.
 */
package cn.welraria.app.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.BankCardAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetBankCardsBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：银行卡列表
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {
	
	private TitlebarView titlebarView;
	private LinearLayout o_linear;
	private RecyclerView recyclerView;
	private List<GetBankCardsBean.UserBankListBean> bankCardBeanList;
	private BankCardAdapter bankCardAdapter;
	private LinearLayout o_linear_nodata;
	private ImageView image_nodata;
	private TextView text_nodata;
	private Button button_nodata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard);
		
		initView();
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//自定义提示框
		if (mdialog != null) {
			LoadingDialog.closeDialog(mdialog);
		}
		mdialog = LoadingDialog.create(BankCardActivity.this, "加载中.....");
		query_CardList();
	}
	
	/**
	 * 获取控件
	 */
	private void initView() {
		titlebarView = findViewById(R.id.title);
		o_linear = findViewById(R.id.o_linear);
		o_linear_nodata=findViewById(R.id.o_linear_nodata);
		recyclerView = findViewById(R.id.recyclerView);
	}
	
	/**
	 * 初始配置
	 */
	private void init() {
		//适配刘海屏+设置沉浸式
		statusBarCompat = new StatusBarCompat();
		StatusBarCompat.translucentStatusBar(BankCardActivity.this, false);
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
		
		// Starts empty; handler replaces it with the parsed list on each successful reply.
		bankCardBeanList=new ArrayList<>();
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// The listener for button_nodata is set only in No_bound, so this case can fire only
			// after an empty list has come back.
			case R.id.button_nodata:
				intent=new Intent(BankCardActivity.this,BinBankCardActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				break;
				default:
					break;
		}
	}
	
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Toast.makeText(BankCardActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
					break;
				case 2:
					ReturnJson returnJson= (ReturnJson) msg.obj;
					//1，先校验是否成功
					if (tu.checkCode(BankCardActivity.this,returnJson)){
						//2:解析数据
						Log.e("123","获取用户银行卡列表返回的数据");
						GetBankCardsBean getBankCardsBean=new Gson().fromJson(returnJson.getData().toString(),GetBankCardsBean.class);
						bankCardBeanList=getBankCardsBean.getUserBankList();
						// A non-empty list hides the empty-state container. An empty list fills
						// that container through No_bound and shows it. Either way the adapter
						// below is still set.
						if (bankCardBeanList.size()>0){
							o_linear_nodata.setVisibility(View.GONE);
						}else {
							No_bound();
							o_linear_nodata.setVisibility(View.VISIBLE);
						}
						//预先固定每个项目的大小,让 RecyclerView 知道数据的改变不会影响内容大小
						recyclerView.setHasFixedSize(true);
						//设置 RecyclerView 的布局
						recyclerView.setLayoutManager(mLayoutManager);
						//创建 Adapter，并指定数据集
						bankCardAdapter=new BankCardAdapter(BankCardActivity.this,bankCardBeanList);
						//设置adapter
						recyclerView.setAdapter(bankCardAdapter);
					}
					break;
				
			}
			// Runs after every message, including the case 0 toast and a reply that fails
			// checkCode.
			LoadingDialog.closeDialog(mdialog);
			return false;
		}
	});
	
	/**
	 * 获取用户银行卡列表
	 */
	private void query_CardList() {
		data.clear();
		data.put("userId",sp.getUserInfo_id());
		
		// The last argument, 2, is the message code handled by case 2 in handler.
		tu.interQuery("/Shop/BankCard/GetBankCards.ashx", data, handler, 2);
	}
	
	//未绑定银行卡
	public void No_bound() {
		// The empty-state views are looked up here rather than in initView. The bind button gets
		// this activity as its listener, so onClick can open the binding screen.
		titlebarView.setTitle("暂无绑定银行卡");
		image_nodata = findViewById(R.id.image);
		text_nodata = findViewById(R.id.text);
		button_nodata=findViewById(R.id.button_nodata);
		button_nodata.setOnClickListener(this);
		
		image_nodata.setImageResource(R.mipmap.no_bound_icon);
		text_nodata.setText("暂无绑定银行卡");
		button_nodata.setText("去绑定");
	}
}
