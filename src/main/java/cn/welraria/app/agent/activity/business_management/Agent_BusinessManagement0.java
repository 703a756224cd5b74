/*
 * Shows a pageable, pull-to-refresh list of stores fetched from the agent merchant endpoint, with
 * storeState fixed to "1". onResume and pull-to-refresh both reset paging to page 1, clear the
 * list and query again, while load-more advances pageNumber as long as hasMore is set.
 * query_ApplyMerchants fills the inherited data map and passes it to tu.interQuery together with
 * handler. The handler appends the parsed stores to the list it shares with the adapter, shows or
 * hides the no-data panel, and rolls pageNumber back when a request fails.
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
import cn.welraria.app.agent.adapter.Agent_BusinessManagement0Adapter;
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

public class Agent_BusinessManagement0 extends BaseFragment implements View.OnClickListener {
    private Agent_BusinessManagement0Adapter agent_newsAdapter0;

    private RecyclerView id_recycle;
    private SmartRefreshLayout self_swipe;
    /**
     * Backing list handed to the adapter in init(); the handler appends to it, and onResume and
     * refresh clear it, each followed by notifyDataSetChanged so the RecyclerView stays in step.
     */
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;

    private View view;

    //没有数据标记
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Counts successful replies since the last reset to page 1; the no-data panel is shown only
     * when the first reply after a reset is empty, so an empty later page never blanks a list
     * already on screen.
     */
    private int one_data = 0;
    /**
     * Set true whenever a reply holds at least one store and false when one holds none, so
     * load-more keeps asking until a page comes back empty; e.g. 23 stores at pageSize 10 take
     * pages 1, 2 and 3 plus an empty page 4 before the no-more-data toast appears.
     */
    private boolean hasMore = false;
    /**
     * One-based page number sent to the server; it is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private String storeID = "";
    private String storeState = "";
    private String queryStr = "";
    private String startDate = "";
    private String entDate = "";
    private String storeType = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_businessmanagement0, container, false);
        initView(view);
        // init() has to run here because onResume, which follows onCreateView, clears list and
        // notifies the adapter that init() creates.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment restarts from page 1 with an empty list, so rows are fetched
        // again rather than kept from an earlier visit.
        one_data = 0;
        pageNumber = 1;
        list.clear();
        agent_newsAdapter0.notifyDataSetChanged();
        query_ApplyMerchants();
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        self_swipe = view.findViewById(R.id.self_swipe);
        id_recycle = view.findViewById(R.id.id_recycle);
    }

    private void init() {
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                one_data = 0;
                list.clear();
                agent_newsAdapter0.notifyDataSetChanged();
                query_ApplyMerchants();
                // The spinner stops at once; the reply arrives later through handler and refills
                // the list.
                refreshLayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //数据重载 pageNumber + 1 查询方法数据添加
                if(hasMore){
                    // Advanced before querying because query_ApplyMerchants reads pageNumber; the
                    // handler undoes this step if the request fails.
                    pageNumber ++;
                    query_ApplyMerchants();
                }else{
                    Toast.makeText(getContext(),"没有数据了",Toast.LENGTH_SHORT).show();
                }
                // Ends the footer animation straight away whatever the outcome; any new rows
                // arrive through handler.
                refreshLayout.finishLoadMore();
            }
        });
        // Created before the adapter receives it, so the adapter and this fragment work on one
        // list instance.
        list = new ArrayList<>();
        //设置固定大小
        id_recycle.setHasFixedSize(true);
        //创建线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //纵向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        id_recycle.setLayoutManager(new LinearLayoutManagerWrapper(getContext(),LinearLayoutManager.VERTICAL, false));
        //给RecyclerView设置适配器
        agent_newsAdapter0 = new Agent_BusinessManagement0Adapter(getContext(), list);
        //给RV添加适配器
        id_recycle.setAdapter(agent_newsAdapter0);
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        // Finishes the host activity when the clicked view is the no-data button.
        if (v_id == R.id.button_nodata) {
            getActivity().finish();
        }
    }

    /**
     * Receives the outcome of tu.interQuery, which gets this handler as its third argument: what 0
     * is handled as an error and what 1 as a reply carrying a ReturnJson in obj.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Stops here once the fragment has no activity, since getContext and the view updates
            // below depend on one.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Rolls back a load-more increment so the next load-more retries the same
                    // page; e.g. a failed request for page 3 leaves pageNumber at 2, and the next
                    // load-more asks for 3 again. Page 1 is never decremented.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // checkCode decides whether the reply counts as a success; when it does not,
                    // the page increment is rolled back as in the error case.
                    if (tu.checkCode(getContext(), returnJson)) {
                        Log.e("123", "已开通店铺返回：" + returnJson.getData().toString());
                        Agent_ApplyMerchantsBean applyMerchantsBean = new Gson().fromJson(returnJson.getData().toString(), Agent_ApplyMerchantsBean.class);
                        // An empty first reply after a reset fills and shows the no-data panel;
                        // every other reply hides it.
                        if (applyMerchantsBean.getStoreList().size() <= 0 && one_data == 0) {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;
                        if (applyMerchantsBean.getStoreList().size() > 0) {
                            Agent_ApplyMerchantsBean.StoreListBean agent_applyMerchantsBean;
                            for (int i = 0; i < applyMerchantsBean.getStoreList().size(); i++) {
                                // Copies each parsed store into a new StoreListBean and appends
                                // it, so pages pile up in the order they were requested.
                                list.add(agent_applyMerchantsBean = new Agent_ApplyMerchantsBean.StoreListBean(
                                        applyMerchantsBean.getStoreList().get(i).getId(),
                                        applyMerchantsBean.getStoreList().get(i).getStoreName(),
                                        applyMerchantsBean.getStoreList().get(i).getStoreCode(),
                                        applyMerchantsBean.getStoreList().get(i).getStoreType(),
                                        applyMerchantsBean.getStoreList().get(i).getStoreContacts(),
                                        applyMerchantsBean.getStoreList().get(i).getStoreDesc(),
                                        applyMerchantsBean.getStoreList().get(i).getStoreState(),
                                        applyMerchantsBean.getStoreList().get(i).getRejectReason(),
                                        applyMerchantsBean.getStoreList().get(i).getInPartState()));
                            }
                            hasMore = true;
                            agent_newsAdapter0.notifyDataSetChanged();
                        }else{
                            hasMore = false;
                        }

                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Runs after both cases to close the loading dialog held in the inherited mdialog
            // field.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * Clears the inherited data map before refilling it, so nothing from an earlier request
     * carries over. storeState is fixed at "1", and the other filters send their field values,
     * which nothing in this class changes. The reply is routed to handler with what 1.
     */
    private void query_ApplyMerchants() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeState", "1");
        data.put("queryStr", queryStr);
        data.put("startDate", startDate);
        data.put("entDate", entDate);
        data.put("storeType", storeType);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123", "已开通店铺发送：" + data.toString());
        tu.interQuery("/Agent/Merchant/ApplyMerchants.ashx", data, handler, 1);
    }

    //设置无数据提示
    public void No_Date(View view) {
        // Looks up the panel's views inside the fragment's root view; this runs each time an empty
        // first reply arrives, so the listener and texts are set again on every call.
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        // The panel's button finishes the host activity.
        button_nodata.setOnClickListener(new View.OnClickListener() {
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
