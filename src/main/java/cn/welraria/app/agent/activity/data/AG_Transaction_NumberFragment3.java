/*
 * Lists per-agent transaction counts page by page in a pull-to-refresh RecyclerView, showing a
 * total above the list and an empty-state panel when the first page is empty. fetchData binds
 * views, registers the refresh and load-more listeners, and asks for page 1. Each loadData call
 * sends option 3 with the current page and size to the statistics endpoint, and the handler
 * receives the reply as a Message. The handler fills the shared mList used by the adapter and
 * updates hasMoreData, pageNumber and one_data, which the listeners read and reset.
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
import cn.welraria.app.adapter.AG_Transaction_NumberAdapter;
import cn.welraria.app.agent.bean.TransactionNumberStatisticsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AG_Transaction_NumberFragment3 extends BasePageFragment {
    private View view;
    private RecyclerView rvAgentToday;
    private SmartRefreshLayout srlAgentToday;
    private AG_Transaction_NumberAdapter mAdapter;
    /**
     * The adapter holds this exact list, so it is filled and cleared in place and never reassigned
     * after init.
     */
    private List<TransactionNumberStatisticsBean.ItemsBean> mList;
    private ImageView image_nodata;
    private TextView text_nodata;
    private TextView Statistics_title,Statistics_number;
    private Button button_nodata;
    private LinearLayout o_linear_nodata;
    //加载更多判断的条件
    private boolean hasMoreData = false;
    //分页
    private int pageNumber = 1;
    /**
     * Sent with every request as the page size; pageNumber starts at 1 and moves by one per
     * load-more.
     */
    private int pageSize = 20;
    /**
     * one_data is 0 until a reply with rows comes in after start or refresh; while it is 0 an
     * empty reply shows the no-data panel, otherwise empty pages leave it hidden.
     */
    private int one_data = 0;//判断是不是第一页的数据
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ag_mopent_list, container, false);
        // view is stored because fetchData and the handler find their child views through it after
        // this method returns.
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
        // Must precede loadData: the handler fills mList and notifies mAdapter, both made in init.
        init();
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();
    }
    private void init() {
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting counters and clearing rows before the request keeps page 1 from being
                // appended behind old rows.
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                loadData();
                // The refresh indicator stops as soon as the request is sent; the loading dialog
                // stays until the handler closes it.
                refreshlayout.finishRefresh();
            }
        });
        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A non-empty page sets hasMoreData, even a short one; e.g. 12 of 20 rows on page
                // 1 still allows a pull for page 2, and only that empty reply stops further
                // requests.
                if (hasMoreData) {
                    // Adds one to pageNumber.
                    pageNumber = ++pageNumber;
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    loadData();
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });
        mList = new ArrayList<>();
        rvAgentToday.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mAdapter = new AG_Transaction_NumberAdapter(getActivity(), mList);
        rvAgentToday.setAdapter(mAdapter);
        Statistics_title = view.findViewById(R.id.Statistics_title);
        Statistics_title.setText("交易笔数总计：");
        Statistics_number = view.findViewById(R.id.Statistics_number);
    }

    private void loadData() {
        // data and tu belong to the base class; clearing data first keeps keys from an earlier
        // request out of this one.
        data.clear();
        // Sends option 3; the sibling fragment differs only by sending 2.
        data.put("option", "3");
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        tu.interQuery_Get("/Transaction/TransactionNumberStatistics", data, handler, 1);
    }


    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies that arrive after the fragment has lost its activity are ignored.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                // What 0 means the request failed: pageNumber goes back one unless it is 1, so
                // e.g. a failed page 3 becomes 2 and the next pull asks for 3 again.
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson)) {
                        Log.e("123","交易金额统计返回的数据："+returnJson.getData().toString());
                        TransactionNumberStatisticsBean transactionRankingBean = new Gson().fromJson(returnJson.getData().toString(),TransactionNumberStatisticsBean.class);
                        // An empty reply shows the no-data panel only before any rows have arrived
                        // since start or refresh; otherwise the panel is hidden.
                        if (transactionRankingBean.getItems().size()<=0){
                            if (one_data==0){
                                No_Date(view);
                                o_linear_nodata.setVisibility(View.VISIBLE);
                            }else {
                                one_data++;
                                o_linear_nodata.setVisibility(View.GONE);
                            }
                        }else {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // Each row is copied into a new ItemsBean and appended, so pages
                        // accumulate until a refresh.
                        if (transactionRankingBean.getItems().size()>0){
                            for (int i =0;i<transactionRankingBean.getItems().size();i++){
                                mList.add(new TransactionNumberStatisticsBean.ItemsBean(
                                        transactionRankingBean.getItems().get(i).getId(),
                                        transactionRankingBean.getItems().get(i).getAgentName(),
                                        transactionRankingBean.getItems().get(i).getPicture(),
                                        transactionRankingBean.getItems().get(i).getCount()));
                            }
                            hasMoreData = true;
                            mAdapter.notifyDataSetChanged();
                        }else {
                            hasMoreData = false;
                        }
                        // The total is set on every accepted reply, even when the page is empty.
                        Statistics_number.setText(StringUtil.formateRate1(transactionRankingBean.getTotalCount()));
                        break;
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }

            }
            // Reached after either case, so each request's loading dialog is closed on success and
            // on failure.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages stops late replies from touching views after destroy.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Sets up the empty-state panel, whose button closes the host activity; it is called again
     * whenever page 1 comes back empty.
     */
    public void No_Date(View view) {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 getActivity().finish();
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
