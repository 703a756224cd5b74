/*
 * Shows a pageable, pull-to-refresh list of stores from the agent merchant endpoint, requested
 * with storeState fixed to "2". Resuming the fragment or pulling to refresh clears the list and
 * queries page 1 again, and load-more asks for the next page while hasMore is true. Each request
 * is built in query_ApplyMerchants from the inherited data map and sent through tu.interQuery. Its
 * outcome comes back to handler, which appends stores to the list shared with the adapter, toggles
 * the no-data panel and, on failure, returns pageNumber to the last loaded page.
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
import cn.welraria.app.agent.adapter.Agent_BusinessManagement1Adapter;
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

public class Agent_BusinessManagement1 extends BaseFragment implements View.OnClickListener {
    private Agent_BusinessManagement1Adapter agent_newsAdapter0;

    private RecyclerView id_recycle;
    private SmartRefreshLayout self_swipe;
    /**
     * List shared with the adapter; cleared on resume and refresh, appended to by the handler,
     * with a notifyDataSetChanged after each change.
     */
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;

    private View view;

    //没有数据标记
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Number of successful replies since paging was last reset; only when it is still 0 does an
     * empty reply bring up the no-data panel.
     */
    private int one_data = 0;
    /**
     * True after any reply containing stores and false after an empty one, so load-more stops only
     * after an empty page; e.g. 10 stores at pageSize 10 need page 1 and an empty page 2 before
     * the toast shows.
     */
    private boolean hasMore = false;
    /**
     * Page requested from the server, counting from 1.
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
        view = inflater.inflate(R.layout.agent_businessmanagement1, container, false);
        initView(view);
        // Must run before onResume, which comes after onCreateView, because it creates the list
        // and adapter that onResume touches.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over at page 1 with no rows, so the list is reloaded each time the
        // fragment becomes visible.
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
                // Finishes the refresh animation immediately; the rows come later through handler.
                refreshLayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //数据重载 pageNumber + 1 查询方法数据添加
                if(hasMore){
                    // Incremented first because query_ApplyMerchants reads the field; a failed
                    // reply decrements it again.
                    pageNumber ++;
                    query_ApplyMerchants();
                }else{
                    Toast.makeText(getContext(),"没有数据了",Toast.LENGTH_SHORT).show();
                }
                // Closes the load-more footer at once; results arrive later through handler.
                refreshLayout.finishLoadMore();
            }
        });
        // Built before the adapter so both refer to the same list object.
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
        agent_newsAdapter0 = new Agent_BusinessManagement1Adapter(getContext(), list);
        //给RV添加适配器
        id_recycle.setAdapter(agent_newsAdapter0);
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        // Closes the host activity when the no-data button is the clicked view.
        if (v_id == R.id.button_nodata) {
            getActivity().finish();
        }
    }

    /**
     * Callback for tu.interQuery: what 0 is the error path, what 1 brings a ReturnJson in obj.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Bails out once the fragment is detached from its activity, since the code below
            // needs a context and live views.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes a load-more step so that page is requested again next time; e.g. a
                    // failed page 4 request sets pageNumber back to 3. Page 1 stays as it is.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // When checkCode rejects the reply, the page increment is rolled back below,
                    // as on the error path.
                    if (tu.checkCode(getContext(), returnJson)) {
                        Log.e("123", "审核中返回：" + returnJson.getData().toString());
                        Agent_ApplyMerchantsBean applyMerchantsBean = new Gson().fromJson(returnJson.getData().toString(), Agent_ApplyMerchantsBean.class);
                        // Only an empty first reply after a reset shows the no-data panel; any
                        // other reply hides it.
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
                                // Each parsed store is rebuilt as a StoreListBean and appended
                                // after rows from earlier pages.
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
            // Closes the inherited loading dialog after either case.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * Rebuilds the inherited request map from empty on every call; storeState is fixed at "2",
     * while the remaining filters come from fields that nothing in this class reassigns. The reply
     * goes to handler as what 1.
     */
    private void query_ApplyMerchants() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeState", "2");
        data.put("queryStr", queryStr);
        data.put("startDate", startDate);
        data.put("entDate", entDate);
        data.put("storeType", storeType);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123", "审核中发送：" + data.toString());
        tu.interQuery("/Agent/Merchant/ApplyMerchants.ashx", data, handler, 1);
    }

    //设置无数据提示
    public void No_Date(View view) {
        // Finds the no-data panel's views within this fragment's root; this is repeated on each
        // empty first reply, so the texts and listener are set again each time.
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        // Tapping the panel's button finishes the host activity.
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
