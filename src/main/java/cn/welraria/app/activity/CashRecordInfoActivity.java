/*
 * Shows the steps of one withdrawal as a vertical list. onCreate inflates the layout and then runs
 * initView, which finds the title bar, top container and RecyclerView, before init, which uses
 * those views. init pads the top container for the status bar, makes the back button finish the
 * screen and binds a CashRecordInfoAdapter. The adapter gets three fixed CashRecordInfoBean steps
 * built here, so no request is made.
 */
package cn.welraria.app.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.CashRecordInfoAdapter;
import cn.welraria.app.bean.CashRecordInfoBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：提现详情
 */
public class CashRecordInfoActivity  extends BaseActivity implements View.OnClickListener {
	
	private TitlebarView titlebarView;
	private LinearLayout o_linear;
	private RecyclerView recycle;
	private List<CashRecordInfoBean> cashRecordInfoBeanList;
	private CashRecordInfoAdapter cashRecordInfoAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashrecordinfo);
		
		initView();
		init();
	}
	
	/**
	 * 获取控件
	 */
	private void initView() {
		titlebarView=findViewById(R.id.title);
		o_linear=findViewById(R.id.o_linear);
		recycle=findViewById(R.id.recycle);
	}
	
	/**
	 * 初始配置
	 */
	private void init() {
		//适配刘海屏+设置沉浸式
		statusBarCompat=new StatusBarCompat();
		StatusBarCompat.translucentStatusBar(CashRecordInfoActivity.this,false);
		// The padding and light status bar flag are applied only when the platform exposes a
		// status_bar_height resource, which shows up as a non-zero id. When the id is 0, the
		// layout is left unpadded.
		int resourceId=getResources().getIdentifier("status_bar_height","dimen","android");
		if (resourceId > 0) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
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
		
		//数据初始化+填充
		cashRecordInfoBeanList=new ArrayList<>();
		cashRecordInfoBeanList.clear();
		// Steps are added in the order they happen: application submitted, bank processing,
		// withdrawal succeeded.
		cashRecordInfoBeanList.add(new CashRecordInfoBean("提交申请","2019-05-23 10:00:30"));
		cashRecordInfoBeanList.add(new CashRecordInfoBean("银行处理中","2019-05-23 10:00:30"));
		cashRecordInfoBeanList.add(new CashRecordInfoBean("提现成功","2019-05-23 10:00:30"));
		//预先固定每个项目的大小,让 RecyclerView 知道数据的改变不会影响内容大小
		recycle.setHasFixedSize(true);
		//设置 RecyclerView 的布局
		recycle.setLayoutManager(mLayoutManager);
		//创建 Adapter，并指定数据集
		cashRecordInfoAdapter=new CashRecordInfoAdapter(this,cashRecordInfoBeanList);
		//设置adapter
		recycle.setAdapter(cashRecordInfoAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			default:
				break;
		}
	}
}
