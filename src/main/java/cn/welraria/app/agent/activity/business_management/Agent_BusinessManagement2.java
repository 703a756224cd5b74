/*
 * Shows a paged, pull-to-refresh list of stores in a RecyclerView, along with an empty-state
 * panel. onCreateView binds the views and sets up the list and the refresh listeners. onResume,
 * pull-to-refresh and load-more all go through query_ApplyMerchants, which sends the request
 * through tu with handler as the callback target. The handler parses each reply, appends its
 * stores to the shared list that the adapter reads, and updates pageNumber, hasMoreData and
 * one_data for the next request.
 */
package cn.welraria.app.agent.activity.business_management;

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
import cn.welraria.app.agent.adapter.Agent_BusinessManagement2Adapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.LinearLayoutManagerWrapper;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//已开通
public class Agent_BusinessManagement2 extends BaseFragment implements View.OnClickListener {

    private View view;

    /**
     * Counts how many replies have been parsed since the last reset, so the empty-state panel
     * appears only when the very first page comes back empty.
     */
    private int one_data = 0;//判断是否为第一次加载数据，0代表第一次加载数据
    /**
     * Set true whenever a page returns at least one store, even a partial one. With 13 stores and
     * pageSize 10, page 2 returns 3 items and still sets true, so page 3 must come back empty
     * before load-more stops.
     */
    private boolean hasMoreData = false;//判断是否有更多数据

    private RecyclerView id_recycle;
    private LinearLayout o_linear_nodata;//无数据
    private SmartRefreshLayout self_swipe;
    private Agent_BusinessManagement2Adapter adapter;

    //字段开始
    private int pageNumber = 1;//第几页
    private int pageSize = 10;//每页行数

    private String storeID = "";
    private String storeState = "";//商铺状态
    private String queryStr = "";//商铺名称或商铺编号
    private String startDate = "";//提交申请开始日期
    private String entDate = "";//提交申请结束日期
    private String storeType = "";//商家类型
    //字段结束

    private List<Agent_ApplyMerchantsBean.ItemsBean> list;

    private Button button_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){

        // Kept in a field because the handler later passes it to No_Date to find the empty-state
        // views.
        view = inflater.inflate(R.layout.agent_businessmanagement2, container, false);

        initView(view);
        // Must run after initView, since init attaches listeners and the adapter to the views that
        // initView binds.
        init();

        return view;
    }

    @Override
    public void onResume() {
        // Each time the fragment becomes visible, the list restarts from page 1. This relies on
        // init having already created list and adapter in onCreateView.
        super.onResume();

        one_data = 0;//判断是否为第一次加载数据，0代表第一次加载数据
        pageNumber = 1;
        list.clear();
        adapter.notifyDataSetChanged();

        query_ApplyMerchants();
    }

    private void initView(View view){
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);//无数据
        self_swipe = view.findViewById(R.id.self_swipe);
        id_recycle = view.findViewById(R.id.id_recycle);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies that arrive after the fragment is detached are dropped here, before the
            // loading dialog is closed.
            if (getActivity() == null) {
                return false;
            }

            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // A failed request rolls back the increment made by load-more, so the next
                    // pull retries the same page instead of skipping it.
                    if (pageNumber > 1) pageNumber--;
                    break;

                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;

                    if (tu.checkCode(getContext(), returnJson)) {
                        Log.e("123", "已开通店铺返回：" + returnJson.getData().toString());

                        Gson gson = new Gson();
                        // The reply's data object is turned back into JSON text and parsed as
                        // Agent_ApplyMerchantsBean.
                        Agent_ApplyMerchantsBean entity = gson.fromJson(returnJson.getData().toString(), Agent_ApplyMerchantsBean.class);

                        //是否显示无数据界面
                        if (entity.getStoreList().size() <= 0 && one_data == 0) {//无数据
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {//有数据
                            o_linear_nodata.setVisibility(View.GONE);
                        }

                        one_data++;

                        //复制数据到列表
                        if (entity.getStoreList().size() > 0) {//数据不为空
                            for (int i = 0; i < entity.getStoreList().size(); i++) {
                                // Each server entry is copied field by field into a new bean, then
                                // appended. The adapter sees the new rows on notifyDataSetChanged.
                                Agent_ApplyMerchantsBean.StoreListBean storeListBean = new Agent_ApplyMerchantsBean.StoreListBean(
                                        entity.getStoreList().get(i).getId(),
                                        entity.getStoreList().get(i).getStoreName(),
                                        entity.getStoreList().get(i).getStoreCode(),
                                        entity.getStoreList().get(i).getStoreType(),
                                        entity.getStoreList().get(i).getStoreContacts(),
                                        entity.getStoreList().get(i).getStoreDesc(),
                                        entity.getStoreList().get(i).getStoreState(),
                                        entity.getStoreList().get(i).getRejectReason(),
                                        entity.getStoreList().get(i).getInPartState()
                                );
                                list.add(storeListBean);
                            }
                            hasMoreData = true;
                            adapter.notifyDataSetChanged();
                        } else {
                            // pageNumber is not decremented here, so after an empty page 3 it
                            // stays at 3. Later pulls only show the toast, until a refresh resets
                            // it.
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }

            // Runs for every message id once the activity check passes, so the dialog closes on
            // both success and error.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    private void init() {
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新
                // Resetting one_data together with pageNumber lets an empty first page show the
                // no-data panel again.
                pageNumber = 1;
                one_data = 0;
                list.clear();
                adapter.notifyDataSetChanged();

                query_ApplyMerchants();

                // The refresh indicator is stopped right away and does not wait for the reply to
                // reach the handler.
                refreshLayout.finishRefresh();
            }
        });

        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//上拉加载
                // Once a page has come back empty, pulling up only shows the toast and sends no
                // request.
                if (hasMoreData) {
                    pageNumber++;

                    query_ApplyMerchants();
                } else {
                    Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        list = new ArrayList<>();

        //设置RecyclerView是否由固定大小的数据，以优化多路更新的性能。
        id_recycle.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直分布
        // The list uses LinearLayoutManagerWrapper instead of the plain manager built just above.
        id_recycle.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));//防止崩溃

        // The adapter holds the same list instance that the handler fills and the refresh paths
        // clear.
        adapter = new Agent_BusinessManagement2Adapter(getContext(), list);
        id_recycle.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_nodata://无数据--返回
                getActivity().finish();
                break;
        }
    }

    private void query_ApplyMerchants() {

        // The shared data map is cleared first so no keys are left over from an earlier request.
        // storeState is always sent as "3", not the storeState field, and the filter fields are
        // sent as they stand.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeState", "3");
        data.put("queryStr", queryStr);
        data.put("startDate", startDate);
        data.put("entDate", entDate);
        data.put("storeType", storeType);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);

        Log.e("123", "已开通店铺发送：" + data.toString());

        // The reply is delivered to handler, where message id 1 is parsed and 0 is treated as an
        // error.
        tu.interQuery("/Agent/Merchant/ApplyMerchants.ashx", data, handler, 1);
    }

    /**
     *无数据时启动本方法
     *
     * @param view
     */
    public void No_Date(View view) {

        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        image_nodata.setImageResource(R.mipmap.no_date_icon);

        text_nodata.setText("暂无数据");

        button_nodata.setText("返回");
    }
}
