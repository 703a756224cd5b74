/*
 * Shows one message in detail: the icon, title and remarks come from the NewsBean0.ItemsBean
 * passed as the "bean" intent extra, and the list below is fetched from the server. init fills the
 * header, opens a loading dialog and requests /Message/GetMessage with the message ID. The reply
 * reaches handler as what 1, or as what 0 on a request error. The handler parses it into
 * SystemMessageReadBean items, attaches the adapter and closes the dialog. onDestroy clears
 * pending handler messages so that no reply is handled after the activity is gone.
 */
package cn.welraria.app.activity.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.NewsDetailsActivity_infoAdapter;
import cn.welraria.app.bean.NewsBean0;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.SystemMessageReadBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailsActivity_info extends BaseActivity implements View.OnClickListener {
	//功能：消息详情
	private LinearLayout o_linear;
	private TitlebarView titlebarView;
	private ImageView Image_View;
	private TextView text_title,text_title1;
	
	private RecyclerView recycle;
	private NewsDetailsActivity_infoAdapter newsDetailsAdapter;
	private List<SystemMessageReadBean.ItemsBean> list;	
	private NewsBean0.ItemsBean terminalBean;//原生的参数
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetails1);
        initView();
        init();
       
    }
    
    private void initView(){
    	o_linear=findViewById(R.id.o_linear);
    	titlebarView=findViewById(R.id.title);
    	Image_View=findViewById(R.id.Image_View);
    	text_title=findViewById(R.id.text_title);
    	recycle=findViewById(R.id.recycle);
    	text_title1=findViewById(R.id.text_title1);
    }
    
    private void init(){
    	//沉浸式状态栏
		statusBarCompat = new StatusBarCompat();
		statusBarCompat.translucentStatusBar(this, false);
		int resourceId = 0;
		resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// A resource id of 0 means the status bar height is unknown, so the header padding and the
		// status bar text colour are left untouched.
		if(resourceId > 0){
			//设置状态栏字体色
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			//动态设置状态栏的高度
			o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0,0);
		}
		
		titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
			
			@Override
			public void rightClick() {
				
				
			}
			
			@Override
			public void leftClick() {
				finish();
				
			}
		});
		
		list =new ArrayList<SystemMessageReadBean.ItemsBean>();
		
		intent = getIntent();
        terminalBean=(NewsBean0.ItemsBean)intent.getSerializableExtra("bean");
        
        // A non-empty icon URL always wins and is loaded by Glide. Otherwise msgType "0" to "5"
        // picks a bundled icon, and any other type leaves the image as the layout defines it.
        if(terminalBean.getIcon().length()>0){
      	
        	Glide.with(this).load(terminalBean.getIcon()).into(Image_View);
        }else{
        	
	        switch (terminalBean.getMsgType()) {
			case "0":
				Image_View.setImageResource(R.mipmap.cashout_icon);
				break;
			case "1":
				Image_View.setImageResource(R.mipmap.branch_store_icon);
				break;
			case "2":
				Image_View.setImageResource(R.mipmap.cashier_icon);
				break;
			case "3":
				Image_View.setImageResource(R.mipmap.untying_icon);
				break;
			case "4":
				Image_View.setImageResource(R.mipmap.terminal_icon);
				break;
			case "5":
				Image_View.setImageResource(R.mipmap.profit_icon);
				break;
			
			}
        }
        titlebarView.setTitle(terminalBean.getTitle());
        text_title.setText(terminalBean.getTitle());
		// Empty remarks hide the second title line instead of showing a blank row.
		if(terminalBean.getRemarks().length()<=0)
        {
		  text_title1.setVisibility(View.GONE);
		}else{
		  text_title1.setText(terminalBean.getRemarks());
		}
		
		// The dialog must exist before the query starts, because the handler closes mdialog when
		// the reply arrives.
		mdialog = LoadingDialog.create(this, "加载中.....");
		query_SystemMessageRead();
       
    }
    
  
    
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.button:
			finish();
			break;
		} 
		
	}

	
	private Handler handler = new Handler (new WeakReference<Handler.Callback>(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// what 0 reports a failed request; what 1 matches the code passed to interQuery_Get in
			// query_SystemMessageRead.
			switch (msg.what) {
			case 0:
				Toast.makeText(NewsDetailsActivity_info.this, R.string.app_error, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				ReturnJson returnJson_SystemMessageRead = (ReturnJson)msg.obj;
				// If checkCode rejects the reply, no list is built, but the dialog is still closed
				// further down.
				if(tu.checkCode(NewsDetailsActivity_info.this,returnJson_SystemMessageRead))
				{
					Log.e("123", "消息详情返回："+returnJson_SystemMessageRead.getData().toString());
					try {
						SystemMessageReadBean systemMessageReadBean = new Gson().fromJson(returnJson_SystemMessageRead.getData().toString(), SystemMessageReadBean.class);
						list=systemMessageReadBean.getItems();
						// An empty item list leaves the RecyclerView without an adapter, so
						// nothing is drawn. A parse failure shows "暂无数据" (no data) instead.
						if(list.size()>0){
							 
							 recycle.setHasFixedSize(true);
							 recycle.setLayoutManager(mLayoutManager);
							 newsDetailsAdapter = new NewsDetailsActivity_infoAdapter(NewsDetailsActivity_info.this, list);
					         recycle.setAdapter(newsDetailsAdapter);
						 }
					} catch (Exception e) {
						Toast.makeText(NewsDetailsActivity_info.this, "暂无数据", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			// This runs after every handled case, so the loading dialog is closed for an error, a
			// rejected reply or a parsed one.
			LoadingDialog.closeDialog(mdialog);
			return false;
		}
	}).get());
	
	/**
	 * 查询系统消息详情
	 */
	private void query_SystemMessageRead() {
		// data is a request map shared with other requests; clearing it keeps keys from earlier
		// calls from being sent along with msgId.
		data.clear();
		data.put("msgId", terminalBean.getID());
		tu.interQuery_Get("/Message/GetMessage", data, handler, 1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops replies still queued for the handler so that none of them touch views after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	

	
}
