/*
 * Shows a paged list of transaction totals for the current month, sent with queryType "1", in one
 * of two forms chosen by type: 0 uses the merchant endpoint and 1 uses the agent endpoint.
 * onResume and the EventBus method Event both reset paging and the lists, take a type value and
 * call loadData. The reply comes back to handler, which parses it with Gson, appends rows to mList
 * or mList1 and puts the matching adapter on the RecyclerView. pageNumber, hasMoreData and
 * one_data are shared by all these paths and decide which page is asked for next and whether the
 * no-data view shows.
 */
package cn.welraria.app.agent.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_DataDealListAdapter;
import cn.welraria.app.agent.adapter.Agent_DataDealListAdapter1;
import cn.welraria.app.agent.bean.Agent_DataDealListBean;
import cn.welraria.app.agent.bean.Agent_DataDealListBean1;
import cn.welraria.app.agent.bean.event_bean.MessageEvent;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Agent_DataDealListMonthFragment extends BaseFragment {
    /**
     * Root view from onCreateView; the handler passes it to No_Date, which looks up the
     * placeholder widgets inside it.
     */
    private View view;
    //类型
    private int type;
    //当有无数据时要显示的内容
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private SmartRefreshLayout srlAgentToday;
    /**
     * 交易统计列表
     */
    private RecyclerView rvAgentToday;
    /**
     * Each adapter is kept so later pages reuse it: mAdapter shows mList for type 0 and mAdapter1
     * shows mList1 for type 1.
     */
    private Agent_DataDealListAdapter mAdapter;
    private Agent_DataDealListAdapter1 mAdapter1;
    /**
     * Rows gathered over all pages since the last reset; onResume, refresh and Event clear them,
     * and handler appends to them.
     */
    private List<Agent_DataDealListBean.Agent_DataListBean> mList;
    private List<Agent_DataDealListBean1.Agent_DataListBean> mList1;
    /**
     * Set true after any non-empty page and false after an empty one. Load-more therefore keeps
     * asking for the next page until one comes back empty, even when the last page held fewer than
     * pageSize rows.
     */
    private boolean hasMoreData=false;
    //分页Index
    private int pageNumber=1;
    //分页size
    private int pageSize=20;
    //是否有数据
    private int one_data=0;

    /**
     * Registration happens before inflating, so events reach Event while the view exists;
     * onDestroyView undoes it. initView runs init, which creates mList and mList1 before onResume
     * uses them.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.agent_fragment_data_deal_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        o_linear_nodata=view.findViewById(R.id.o_linear_nodata);
        srlAgentToday=view.findViewById(R.id.srl_agent_stat);
        rvAgentToday=view.findViewById(R.id.rv_agent_stat);
        init();
    }

    /**
     * Each return to the fragment starts over at page 1 with empty lists and reads the type again
     * from sp. Notifying the current adapter after clearing keeps the RecyclerView in step with
     * the now-empty list, and resetting one_data lets an empty first page show the no-data view.
     */
    @Override
    public void onResume() {
        super.onResume();
        //是否有数据
        one_data=0;
        // Closed at the end of handler's message handling.
        mdialog=LoadingDialog.create(getActivity(),"加载中.....");
        mList.clear();
        mList1.clear();
        if (rvAgentToday.getAdapter() != null) rvAgentToday.getAdapter().notifyDataSetChanged();
        pageNumber=1;

        type= sp.getDataType();
        Log.e("Event","onResume: "+type);
        loadData(type);
    }
    /**
     * The lists are created after the listeners are set; this is harmless because the listeners
     * only fire on later user gestures.
     */
    private void init() {
        // Same reset as onResume, but the current type is kept. finishRefresh runs right after the
        // request is sent, so the spinner stops before the reply arrives.
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //重置计数，刷新后无数据时重新显示无数据视图
                one_data=0;
                pageNumber=1;
                mList.clear();
                mList1.clear();
                if (rvAgentToday.getAdapter() != null) rvAgentToday.getAdapter().notifyDataSetChanged();
                //加载数据
                loadData(type);
                refreshlayout.finishRefresh();
            }
        });
        // For example, if page 2 returned rows, pageNumber becomes 3 and page 3 is requested. If
        // that request fails, handler sets pageNumber back to 2.
        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                if (hasMoreData){
                    pageNumber++;
                    loadData(type);
                }else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();

            }
        });
        mList = new ArrayList<>();
        mList1 = new ArrayList<>();

    }
    /**
     * Runs on the main thread. The event's value replaces type, and the list restarts from page 1,
     * as in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        one_data=0;
        mdialog=LoadingDialog.create(getActivity(),"加载中.....");
        mList.clear();
        mList1.clear();
        if (rvAgentToday.getAdapter() != null) rvAgentToday.getAdapter().notifyDataSetChanged();
        pageNumber=1;

        type= event.getEvent();
        Log.e("Event","Event: "+type);
        loadData(type);
    }

    /**
     * Refills the shared data map from scratch with the user id, the month queryType, the page
     * number and the page size. It sends the map to the merchant endpoint for type 0 or the agent
     * endpoint for type 1, and handler gets the reply. Any other type sends nothing. The parameter
     * shadows the field, and every caller passes the field.
     */
    private void loadData(int type) {
        data.clear();
        data.put("userId",sp.getUserInfo_id());
//        1：本月 0:本日
        data.put("queryType","1");
        data.put("pageNumber",pageNumber);
        data.put("pageSize",pageSize);
        Log.e("123","交易金额列表发送的数据："+data.toString());
        if (type==0){
            tu.interQuery("/Agent/StatisticalStatement/MerchantTransactionStatistics.ashx",data,handler,1);
        }
        if (type==1){
            tu.interQuery("/Agent/StatisticalStatement/AgentTransactionStatistics.ashx",data,handler,1);
        }

    }
    /**
     * Case 0 shows an error and rolls back the page. Case 1 checks the reply with tu.checkCode and
     * then parses it according to the type field. The loading dialog is closed for every message
     * that gets past the activity check.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 页面已离开时不再处理回复
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what){
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes load-more's increment so the same page is asked for again; the guard
                    // keeps pageNumber at 1 or above.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    final ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(),returnJson)){
                        Log.e("123","交易金额列表返回的数据："+returnJson.getData().toString());

                        if (type==0){
                            Agent_DataDealListBean mAgentDataDealListBean = new Gson().fromJson(returnJson.getData().toString(), Agent_DataDealListBean.class);
                             // one_data counts replies since the last reset, so the no-data view
                             // shows only when the first reply after a reset is empty. A later
                             // empty page, such as page 3 after two full pages, keeps the loaded
                             // rows on screen and only stops load-more.
                             if (mAgentDataDealListBean.getList().size() <= 0 && one_data == 0) {
                                 //没有数据
                                 No_Date(view);
                                 o_linear_nodata.setVisibility(View.VISIBLE);
                             }else {
                                 one_data = one_data + 1;
                                 o_linear_nodata.setVisibility(View.GONE);
                             }
                             // Each row's ID, store name, picture and total are copied into a new
                             // bean and appended, so the list grows page by page.
                             if (mAgentDataDealListBean.getList().size()>0){
                                 for (int i = 0; i < mAgentDataDealListBean.getList().size(); i++) {
                                     //拿去数据 塞到集合 给予适配器
                                     mList.add(new Agent_DataDealListBean.Agent_DataListBean(mAgentDataDealListBean.getList().get(i).getID(),
                                             mAgentDataDealListBean.getList().get(i).getStoreName(),
                                             mAgentDataDealListBean.getList().get(i).getPicture(),
                                             mAgentDataDealListBean.getList().get(i).getTotal()));
                                 }
                                 // The adapter over the whole accumulated list is set once and
                                 // reused for later pages.
                                 if (mAdapter == null || rvAgentToday.getAdapter() != mAdapter) {
                                     // Comparing with getAdapter also catches the other type's
                                     // adapter still being attached, for example after an event
                                     // switched type from 1 to 0.
                                     mAdapter = new Agent_DataDealListAdapter(getActivity(), mList);
                                     rvAgentToday.setAdapter(mAdapter);
                                 }
                                 if (rvAgentToday.getLayoutManager() == null) {
                                     rvAgentToday.setLayoutManager(new LinearLayoutManager(getContext()));
                                 }

                                 hasMoreData = true;
                                 mAdapter.notifyDataSetChanged();
                             }else {
                                 hasMoreData = false;
                             }
                        }
                        if (type==1){
                            // Same flow for type 1, using agent names, mList1 and mAdapter1.
                            Agent_DataDealListBean1 mAgentDataDealListBean = new Gson().fromJson(returnJson.getData().toString(), Agent_DataDealListBean1.class);
                            if (mAgentDataDealListBean.getList().size() <= 0 && one_data == 0) {
                                //没有数据
                                No_Date(view);
                                o_linear_nodata.setVisibility(View.VISIBLE);
                            }else {
                                one_data = one_data + 1;
                                o_linear_nodata.setVisibility(View.GONE);
                            }
                            if (mAgentDataDealListBean.getList().size()>0){
                                for (int i = 0; i < mAgentDataDealListBean.getList().size(); i++) {
                                    //拿去数据 塞到集合 给予适配器
                                    mList1.add(new Agent_DataDealListBean1.Agent_DataListBean(mAgentDataDealListBean.getList().get(i).getID(),
                                            mAgentDataDealListBean.getList().get(i).getAgentName(),
                                            mAgentDataDealListBean.getList().get(i).getPicture(),
                                            mAgentDataDealListBean.getList().get(i).getTotal()));
                                }
                                if (mAdapter1 == null || rvAgentToday.getAdapter() != mAdapter1) {
                                    mAdapter1 = new Agent_DataDealListAdapter1(getActivity(), mList1);
                                    rvAgentToday.setAdapter(mAdapter1);
                                }
                                if (rvAgentToday.getLayoutManager() == null) {
                                    rvAgentToday.setLayoutManager(new LinearLayoutManager(getContext()));
                                }

                                hasMoreData = true;
                                mAdapter1.notifyDataSetChanged();
                            }else {
                                hasMoreData = false;
                            }

                        }

                    } else if (pageNumber > 1) {
                        // A reply rejected by checkCode also undoes the page increment.
                        pageNumber--;
                    }
                    break;
            }
            // Closes the dialog opened by onResume or Event.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * 显示无数据页
     */
    public void No_Date(View view) {
        //初始视图 无数据页
        image_nodata = view.findViewById(R.id.image);
        // Fills the placeholder with a fixed icon, the text and a button that finishes the host
        // activity. It runs again on each empty first page, setting the same views and listener.
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                Log.e("zzz","button_nodata");
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check avoids unregistering twice; a recreated view registers again in
        // onCreateView.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
