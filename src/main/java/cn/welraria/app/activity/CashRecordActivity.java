/*
 * Shows a list of withdrawal records. onCreate inflates the layout, then initView looks up the
 * title bar, the top container and the RecyclerView, and init styles the status bar, wires the
 * back action and fills the list. initView must run before init, because init uses every view it
 * finds. The rows are built in memory from three fixed CashRecordBean entries and handed to a
 * CashRecordAdapter, so nothing is fetched from a server.
 */
package cn.welraria.app.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.CashRecordAdapter;
import cn.welraria.app.bean.CashRecordBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：提现记录
 */
public class CashRecordActivity extends BaseActivity implements View.OnClickListener {
	
	private TitlebarView titlebarView;
	private LinearLayout o_linear;
	private RecyclerView recyclerView;
	private List<CashRecordBean> cashRecordBeanList;
	private CashRecordAdapter cashRecordAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashrecord);
		
		initView();
		init();
	}
	
	/**
	 * 获取控件
	 */
	private void initView() {
		titlebarView=findViewById(R.id.title);
		o_linear=findViewById(R.id.o_linear);
		recyclerView=findViewById(R.id.recyclerView);
	}
	
	/**
	 * 初始配置
	 */
	private void init() {
		//适配刘海屏+设置沉浸式
		statusBarCompat=new StatusBarCompat();
		StatusBarCompat.translucentStatusBar(CashRecordActivity.this,false);
		// getIdentifier returns 0 when the platform has no status_bar_height dimension. In that
		// case the light status bar flag and the top padding are skipped. Otherwise the padding
		// pushes o_linear below the translucent status bar.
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
		cashRecordBeanList=new ArrayList<>();
		cashRecordBeanList.clear();
		// Each entry holds a card label, a time, an amount text and a status flag. Across the
		// three rows the flag goes "0", "1", "0", so both flag values appear in the list.
		cashRecordBeanList.add(new CashRecordBean("中国银行-8888","2019-05-05 00:00:00","3729.00元","0"));
		cashRecordBeanList.add(new CashRecordBean("中国银行-8888","2019-05-05 00:00:00","3729.00元","1"));
		cashRecordBeanList.add(new CashRecordBean("中国银行-8888","2019-05-05 00:00:00","3729.00元","0"));
		//预先固定每个项目的大小,让 RecyclerView 知道数据的改变不会影响内容大小
		recyclerView.setHasFixedSize(true);
		//设置 RecyclerView 的布局
		recyclerView.setLayoutManager(mLayoutManager);
		//创建 Adapter，并指定数据集
		cashRecordAdapter=new CashRecordAdapter(this,cashRecordBeanList);
		//设置adapter
		recyclerView.setAdapter(cashRecordAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			default:
				break;
		}
	}
}
