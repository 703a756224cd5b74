/*
 * Shows a paged list of today's transaction totals, sent with queryType "0", either from the
 * merchant endpoint (type 0) or the agent endpoint (type 1). A type value arrives from sp in
 * onResume or from a MessageEvent in Event. Either path clears the lists, resets paging and calls
 * loadData. The reply reaches handler, which parses it with Gson, appends rows to mList or mList1
 * and attaches the matching adapter. The shared fields pageNumber, hasMoreData and one_data
 * control which page comes next and when the no-data placeholder shows.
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

public class Agent_DataDealListTodayFragment extends BaseFragment {

    /**
     * Root view kept from onCreateView; handler passes it to No_Date to find the placeholder
     * widgets.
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
     * 今日交易统计列表
     */
    private RecyclerView rvAgentToday;
    /**
     * Kept across pages so each reply reuses the adapter already attached: mAdapter for mList
     * (type 0), mAdapter1 for mList1 (type 1).
     */
    private Agent_DataDealListAdapter mAdapter;
    private Agent_DataDealListAdapter1 mAdapter1;
    /**
     * Rows from all pages loaded since the last reset; handler appends to them, while onResume,
     * refresh and Event empty them.
     */
    private List<Agent_DataDealListBean.Agent_DataListBean> mList;
    private List<Agent_DataDealListBean1.Agent_DataListBean> mList1;
    /**
     * True after a non-empty page and false after an empty one. Load-more stops only when a page
     * comes back empty, not when a page is shorter than pageSize.
     */
    private boolean hasMoreData=false;
    //分页Index
    private int pageNumber=1;
    //分页size
    private int pageSize=20;
    //是否有数据
    private int one_data=0;

    /**
     * Registers before inflating so MessageEvent reaches Event while the view lives; onDestroyView
     * unregisters. The lists that onResume clears are created through initView and init.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
     * Every resume reloads from page 1 with the type read from sp. Clearing and then notifying the
     * attached adapter keeps the RecyclerView matched to the empty lists, and one_data set to 0
     * lets an empty first reply show the no-data view.
     */
    @Override
    public void onResume() {
        super.onResume();
        //是否有数据
        one_data=0;
        // This dialog is closed at the end of handler's processing.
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
     * Creating the lists after setting the listeners is fine, since the listeners only fire on
     * later gestures.
     */
    private void init() {
        // Resets like onResume but keeps the current type. The spinner is finished right after
        // sending the request, without waiting for the reply.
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
        // Example: after page 1 returned rows, pageNumber becomes 2 and page 2 is requested. A
        // failed reply brings it back to 1.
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
     * Called on the main thread. The event value becomes the new type and the list reloads from
     * page 1.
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
        Log.e("Event","onREventesume: "+type);
        loadData(type);
    }

    /**
     * Clears the shared data map, then puts the user id, queryType "0" for today, the page number
     * and the size. It sends the map to the merchant endpoint for type 0 or the agent endpoint for
     * type 1; handler receives the reply. Other type values send no request. The parameter hides
     * the field of the same name, and callers always pass the field.
     */
    private void loadData(int type) {
        data.clear();
        data.put("userId",sp.getUserInfo_id());
//        1：本月 0:本日
        data.put("queryType","0");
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
     * A what value of 0 is reported as an error and rolls back the page. A value of 1 is checked
     * by tu.checkCode and parsed by the current type field. Past the activity check, every message
     * ends by closing the loading dialog.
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
                    // Brings pageNumber back so the failed page is retried on the next load-more,
                    // never below 1.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    final ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(),returnJson)){
                        Log.e("123","交易金额列表返回的数据："+returnJson.getData().toString());

                        if (type==0){
                             Agent_DataDealListBean mAgentDataDealListBean = new Gson().fromJson(returnJson.getData().toString(), Agent_DataDealListBean.class);
                             // one_data counts replies since the last reset, and only an empty
                             // first reply shows the placeholder. For example, if pages 1 and 2
                             // had rows and page 3 is empty, the rows stay visible and only
                             // hasMoreData turns false.
                             if (mAgentDataDealListBean.getList().size() <= 0 && one_data == 0) {
                                 //没有数据
                                 No_Date(view);
                                 o_linear_nodata.setVisibility(View.VISIBLE);
                             }else {
                                 one_data = one_data + 1;
                                 o_linear_nodata.setVisibility(View.GONE);
                             }
                             // Each row's ID, store name, picture and total go into a new bean
                             // appended to mList, so pages accumulate.
                             if (mAgentDataDealListBean.getList().size()>0){
                                 for (int i = 0; i < mAgentDataDealListBean.getList().size(); i++) {
                                     //拿去数据 塞到集合 给予适配器
                                     mList.add(new Agent_DataDealListBean.Agent_DataListBean(mAgentDataDealListBean.getList().get(i).getID(),
                                             mAgentDataDealListBean.getList().get(i).getStoreName(),
                                             mAgentDataDealListBean.getList().get(i).getPicture(),
                                             mAgentDataDealListBean.getList().get(i).getTotal()));
                                 }
                                 // The adapter over all rows accumulated so far is set once and
                                 // reused for later pages.
                                 if (mAdapter == null || rvAgentToday.getAdapter() != mAdapter) {
                                     // Also rebuilt when the type 1 adapter is still attached, for
                                     // example after an event switched type from 1 to 0.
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
                            // The type 1 path mirrors type 0, with agent names, mList1 and
                            // mAdapter1.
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
                        // A reply that checkCode rejects also rolls back the page increment.
                        pageNumber--;
                    }
                    break;
            }
            // Closes the dialog created by onResume or Event.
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
        // Sets the placeholder's icon, text and a back button that finishes the host activity. It
        // repeats on each empty first reply, rebinding the same views and listener.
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
        // Checking isRegistered avoids a second unregister; a new view registers again in
        // onCreateView.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
