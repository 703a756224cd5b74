/*
 * Lists system messages page by page, with pull-to-refresh, load-more, an empty-state panel and a
 * mark-all-read action. Requests go through tu with handler as the callback. what 1 carries a page
 * from /Message/GetMessageList, which is appended to messageListBeans for the adapter to show.
 * what 2 carries the /Message/OneKeyRead result, and success resets paging and reloads from page
 * 1. Every reload path clears the list and resets pageNumber and one_data together. Mark-all-read
 * is started by the MessageEvent that NewsActivity posts, received through the EventBus
 * registration made in init.
 */
package cn.welraria.app.activity.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.adapter.NewsAdapter0;
import cn.welraria.app.bean.NewsBean0;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment0 extends BaseFragment implements View.OnClickListener {
	//功能：系统消息
	private View view;
	private Button button_nodata;
	private ImageView image_nodata;
	private TextView text_nodata;
	private LinearLayout o_linear_nodata;
	private SmartRefreshLayout self_swipe;
	private RecyclerView news_recycle;
	private NewsAdapter0 newsadapter0;
	private List<NewsBean0.ItemsBean> messageListBeans;
	
	
	/**
	 * one_data counts page replies handled since the last reset; only while it is 0 does an empty
	 * reply mean the whole list is empty.
	 */
	private int one_data = 0;
	/**
	 * Set on each page reply: true when that page had items, false when it was empty, which stops
	 * onLoadMore from requesting more.
	 */
	private boolean hasMoreData = false;
	private int pageNumber=1;
	private int pageSize=10;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.news0, container, false);
		initView(view);
		init();
		mdialog = LoadingDialog.create(getActivity(), "加载中.....");
		// messageListBeans is created in init, so init must run before the list is cleared here.
		messageListBeans.clear();
		pageNumber=1;
		one_data=0;
		query_GetSystemMessage();
		return view;
	}
	
	
	private void initView(View view){
		o_linear_nodata=view.findViewById(R.id.o_linear_nodata);
		self_swipe=view.findViewById(R.id.self_swipe);
		news_recycle=view.findViewById(R.id.news_recycle);
	}
	
	private void init(){
		//下拉刷新的控件
		self_swipe.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Resetting one_data lets an empty first page show the empty panel again. The
				// adapter is notified right after clearing so it holds no stale positions while
				// the request runs.
				pageNumber=1;
				one_data=0;
				messageListBeans.clear();
				newsadapter0.notifyDataSetChanged();
				query_GetSystemMessage();
				// The refresh indicator stops at once; the new page is applied later, when the
				// handler receives it.
				refreshLayout.finishRefresh();
			}
		});
		
		//上拉加载更多
		self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				if(hasMoreData){
					// For example, after page 1 returns 10 items, this asks for page 2; a page
					// with no items sets hasMoreData false and stops further loads.
					pageNumber = pageNumber +1;
					query_GetSystemMessage();
				}else {
					Toast.makeText(getActivity(),"没有数据了",Toast.LENGTH_SHORT).show();
				}
				refreshLayout.finishLoadMore();
			}
		});
		
		messageListBeans = new ArrayList<NewsBean0.ItemsBean>();
		news_recycle.setHasFixedSize(true);
		news_recycle.setLayoutManager(new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
		news_recycle.setLayoutManager(mLayoutManager);
		newsadapter0 = new NewsAdapter0(getActivity(), messageListBeans);
		news_recycle.setAdapter(newsadapter0);
		
		// onCreateView calls init each time the view is built, so this guard keeps the same
		// fragment instance from registering twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.button_nodata://返回
				getActivity().finish();
				break;
			
				
		}
	}

	private Handler handler = new Handler (new WeakReference<Handler.Callback>(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// A reply that arrives after the fragment is detached finds getActivity null and is
			// dropped before the dialog-closing step below.
			if(getActivity()==null){
				return false;
			}
			switch (msg.what) {
				case 0:
					Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					ReturnJson returnJson_GetSystemMessage = (ReturnJson)msg.obj;
					if(tu.checkCode(getActivity(),returnJson_GetSystemMessage))
					{
						NewsBean0 newsBean0= new Gson().fromJson(returnJson_GetSystemMessage.getData().toString(), NewsBean0.class);
						
						// Only the first reply after a reset can show the empty panel. An empty
						// later page, for example page 3 after two full pages, just ends paging.
						if(newsBean0.getItems().size()<=0 && one_data==0){
							No_Date(view);
							o_linear_nodata.setVisibility(View.VISIBLE);
						}else{
							o_linear_nodata.setVisibility(View.GONE);
						}
						
						one_data++;
						if(newsBean0.getItems().size()>0){
							for(int i=0;i<newsBean0.getItems().size();i++){
								// Each item is copied field by field into a new ItemsBean and
								// appended, so pages accumulate in the order they arrive.
								messageListBeans.add(new NewsBean0.ItemsBean(newsBean0.getItems().get(i).getID(),
										newsBean0.getItems().get(i).getTitle(),
										newsBean0.getItems().get(i).getContent(),
										newsBean0.getItems().get(i).getSendingTime(),
										newsBean0.getItems().get(i).getMessageState(),
										newsBean0.getItems().get(i).getTransactionRecordID(),
										newsBean0.getItems().get(i).getMsgType(),
										newsBean0.getItems().get(i).isSuccessStatus(),
										newsBean0.getItems().get(i).getAddTime(),
										newsBean0.getItems().get(i).getIcon(),
										newsBean0.getItems().get(i).getRemarks()
										));
							}
							// Any non-empty page, even one shorter than pageSize, leaves
							// hasMoreData true, so only a later empty page stops loading.
							hasMoreData=true;
							newsadapter0.notifyDataSetChanged();
						}else{
							hasMoreData=false;
						}
					}
					break;
				case 2:
					ReturnJson returnJson_OnekeyRead = (ReturnJson)msg.obj;
					// Only a reply whose code equals ActivityResultType.HTTP_Code resets paging
					// and reloads. The server's message is shown as a toast in either case.
					if(returnJson_OnekeyRead.getCode().equals(ActivityResultType.HTTP_Code)){
						sp.setNewsRead("123");
						one_data=0;
						messageListBeans.clear();
						newsadapter0.notifyDataSetChanged();
						pageNumber=1;
						pageSize=10;
						query_GetSystemMessage();
					}
					Toast.makeText(getActivity(),returnJson_OnekeyRead.getMessage(),Toast.LENGTH_SHORT).show();
					break;
			}
			LoadingDialog.closeDialog(mdialog);
			return false;
		}
	}).get());
	
	
	/**
	 * 查询一键已读
	 */
	private void query_OnekeyRead() {
		data.clear();
		data.put("msgType","0");
		// The reply comes back as what 2, which the handler uses to tell it apart from page
		// replies.
		tu.interQuery("/Message/OneKeyRead", data, handler, 2);
	}
	
	/**
	 * 查询系统消息
	 */
	private void query_GetSystemMessage() {
		// Clearing the shared data map keeps keys from earlier requests, such as msgType, out of
		// the page request.
		data.clear();
		data.put("pageNumber",pageNumber);
		data.put("pageSize",pageSize);
		Log.e("123","系统消息发送的数据："+data.toString());
		tu.interQuery_Get("/Message/GetMessageList", data, handler, 1);
	}
	
	public void No_Date(View view) {
		// The empty-panel views are looked up from the root view each time. The back button routes
		// to onClick, which finishes the host activity.
		image_nodata=view.findViewById(R.id.image);
		text_nodata=view.findViewById(R.id.text);
		button_nodata=view.findViewById(R.id.button_nodata);
		button_nodata.setOnClickListener(this);
		
		image_nodata.setImageResource(R.mipmap.no_date_icon);
		text_nodata.setText("暂无数据");
		button_nodata.setText("返回");
	}
	
	/**
	 * 收到更新通知的时候做动作
	 */
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		// Only the "NewsFragment0" message starts mark-all-read; other MessageEvents are ignored.
		// ThreadMode.MAIN lets the dialog be created here.
		if(event.getMessage()!=null && event.getMessage().equals("NewsFragment0")){
				mdialog = LoadingDialog.create(getContext(), "加载中.....");
				query_OnekeyRead();
				
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in init, so a destroyed fragment no longer receives events.
		EventBus.getDefault().unregister(this);
	}

	
	
}
