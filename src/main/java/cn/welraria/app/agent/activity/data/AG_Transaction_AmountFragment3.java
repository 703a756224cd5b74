/*
 * Shows transaction amounts per agent in a list that loads one page at a time. It requests
 * "/Transaction/TransactionAmountStatistics" with option "3", and the layout's header shows the
 * total amount. The view is inflated in onCreateView, but it is wired and the first page requested
 * only in fetchData. Replies arrive through a Handler, which appends items to the list shared with
 * the adapter, refreshes the header and toggles the empty-state panel. The refresh and load-more
 * listeners control pageNumber, and the handler moves it back by one when a load fails.
 */
package cn.welraria.app.agent.activity.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.AG_Transaction_AmountAdapter;
import cn.welraria.app.agent.bean.AgentTransactionStatisticsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.LogUtil;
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

/**
 * description：交易金额统计列表的fragment
 */

public class AG_Transaction_AmountFragment3 extends BasePageFragment {

    /**
     * Stored root view. The later lookups in init and No_Date read from this field rather than
     * from any parameter.
     */
    private View view;

    private SmartRefreshLayout srlAgentToday;
    private RecyclerView rvAgentToday;

    /**
     * One list instance is shared by this fragment and the adapter. Rows shown on screen are
     * exactly the items in this list after notifyDataSetChanged.
     */
    private List<AgentTransactionStatisticsBean.ItemsBean> mList;
    private AG_Transaction_AmountAdapter mAdapter;
    //分页
    private boolean hasMoreData = false;
    /**
     * Page number sent as PageNumber, starting at 1. Load-more adds one before sending, and a
     * failed reply subtracts one if the value is above 1.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    //标题和统计
    private TextView Statistics_title;
    private TextView Statistics_number;

    //当获取的第一页没有数据时是否展示空页面
    private int one_data = 0;

    //没有数据页面的提示
    private TextView text_nodata;
    private ImageView image_nodata;
    private Button button_nodata;
    private LinearLayout o_linear_nodata;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView stops after inflating. The view lookups and the network call are deferred
        // to fetchData.
        view = inflater.inflate(R.layout.ag_mopent_list, container, false);
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        initView(view);
    }


    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        rvAgentToday = view.findViewById(R.id.rv_agent_stat);
        srlAgentToday = view.findViewById(R.id.srl_agent_stat);
        init();
        // A dialog is created for each request, and the handler closes it once that reply has been
        // handled.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();
    }


    private void init() {

        // Refresh reloads from scratch: one_data, pageNumber and the list are reset, the adapter
        // is notified, and page 1 is fetched.
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With one_data at 0 again, an empty page 1 after the refresh can bring back the
                // empty-state panel.
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                loadData();
                refreshLayout.finishRefresh();
            }
        });

        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Any page with items sets hasMoreData, even a page shorter than pageSize. Only an
                // empty reply ends paging.
                if (hasMoreData) {
                    pageNumber += 1;
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    loadData();
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });


        mList = new ArrayList<>();

        rvAgentToday.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Passing mList itself to the adapter lets this fragment change the rows by changing the
        // list and calling notifyDataSetChanged.
        mAdapter = new AG_Transaction_AmountAdapter(getActivity(), mList);
        rvAgentToday.setAdapter(mAdapter);


        //标题栏和统计金额
        Statistics_title = view.findViewById(R.id.Statistics_title);
        Statistics_title.setText("交易金额总计：");
        // The header value is blank until the first successful reply supplies MoneyTotal, and each
        // later reply replaces it.
        Statistics_number = view.findViewById(R.id.Statistics_number);
    }


    private void loadData() {

        // The inherited data map is reused for every request, so clearing it first sends only
        // these three parameters. The handler treats what 0 as a failed call and what 1 as a
        // ReturnJson reply.
        data.clear();
        data.put("option", "3");
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        tu.interQuery_Get("/Transaction/TransactionAmountStatistics", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Without an attached activity, the reply is dropped, since Toast and checkCode both
            // need getActivity().
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Step back from the page that load-more just requested. For example, a
                    // failure on page 2 restores pageNumber to 1, and the next load-more retries
                    // page 2. At page 1 nothing changes.
                    if (pageNumber > 1) {
                        pageNumber -= 1;
                    }
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;

                    // When checkCode rejects the reply, the else branch below steps the page back
                    // as in the failure case. Otherwise the data is parsed with Gson.
                    if (tu.checkCode(getActivity(), returnJson)) {

                        LogUtil.loge("123","交易金额统计返回的数据：" + returnJson.getData().toString());

                        Gson gson = new Gson();
                        AgentTransactionStatisticsBean result = gson.fromJson(returnJson.getData().toString(), AgentTransactionStatisticsBean.class);

                        //控制页面空白样式
                        if (result.getItems().size() > 0 || one_data != 0) {
                            one_data += 1;
                            o_linear_nodata.setVisibility(View.GONE);
                        } else {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }

                        if (result.getItems().size() > 0) {
                            for (int i = 0; i < result.getItems().size(); i++) {
                                // Items are rebuilt from four fields (id, agentName, picture,
                                // total) and appended, so earlier pages stay in the list.
                                mList.add(new AgentTransactionStatisticsBean.ItemsBean(result.getItems().get(i).getId(), result.getItems().get(i).getAgentName(), result.getItems().get(i).getPicture(), result.getItems().get(i).getTotal()));
                            }
                            hasMoreData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }

                        //头部统计金额
                        Statistics_number.setText(result.getMoneyTotal());
                    } else if (pageNumber > 1) {
                        pageNumber -= 1;
                    }
                    break;
            }

            // Runs after either case of the switch, so the dialog from the last request closes on
            // both failure and reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued messages for this handler, so a reply that arrives late is not handled
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the empty-state panel from views inside the given root: the icon, "暂无数据" and a "返回"
     * button. The handler makes the panel visible right after this call.
     */
    public void No_Date(View view) {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button finishes the activity that hosts this fragment.
                getActivity().finish();
                Log.e("zzz", "button_nodata");
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
