/*
 * Shows a paged list of per-agent transaction counts in a pull-to-refresh RecyclerView, with a
 * running total above it and an empty-state panel when nothing comes back. fetchData binds the
 * views, wires the refresh and load-more listeners, and requests page 1. loadData sends the page
 * number and size with option 2 to the statistics endpoint, and the reply arrives as a Message on
 * handler. The handler appends rows to mList, which the adapter shares, and adjusts hasMoreData,
 * pageNumber and one_data; the two listeners read and reset those same fields.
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

public class AG_Transaction_NumberFragment2 extends BasePageFragment {
    private View view;
    private RecyclerView rvAgentToday;
    private SmartRefreshLayout srlAgentToday;
    private AG_Transaction_NumberAdapter mAdapter;
    /**
     * mList is the same list instance handed to the adapter, so rows are added or cleared here and
     * then shown with notifyDataSetChanged; it is created once in init and must not be replaced by
     * a new list.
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
     * Every request sends this size, fixed at 20 rows, together with pageNumber, which starts at
     * 1.
     */
    private int pageSize = 20;
    /**
     * one_data stays 0 until a reply with rows arrives after start or refresh; only while it is 0
     * does an empty reply show the no-data panel, so an empty later page just keeps the panel
     * hidden.
     */
    private int one_data = 0;//判断是不是第一页的数据
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ag_mopent_list, container, false);
        // view is kept in a field because fetchData and the handler look up child views through it
        // after onCreateView has returned.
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
        // init has to run before loadData, because the reply handler writes into mList and
        // mAdapter, which init creates.
        init();
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();
    }
    private void init() {
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over: counters are reset and rows cleared first, so page 1 is
                // not appended after stale rows.
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                loadData();
                // finishRefresh is called right after the request is sent, not when the reply
                // arrives; the loading dialog covers the wait and the handler closes it.
                refreshlayout.finishRefresh();
            }
        });
        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // hasMoreData only says the last page had rows, not that it was full; e.g. page 1
                // returns 7 of 20 rows, a pull asks for page 2, that comes back empty, and only
                // then does hasMoreData turn false.
                if (hasMoreData){
                    // The net effect is pageNumber + 1.
                    pageNumber = ++pageNumber;
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    loadData();

                }else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });
        mList = new ArrayList<>();
        rvAgentToday.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mAdapter = new AG_Transaction_NumberAdapter(getActivity(),mList);
        rvAgentToday.setAdapter(mAdapter);
        Statistics_title = view.findViewById(R.id.Statistics_title);
        Statistics_title.setText("交易笔数总计：");
        Statistics_number = view.findViewById(R.id.Statistics_number);
    }

    private void loadData() {
        // data and tu come from the base class; data is cleared first so no keys from an earlier
        // request are sent again.
        data.clear();
        // Option 2 is the only request value that differs from the sibling fragment, which sends
        // 3.
        data.put("option", "2");
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        tu.interQuery_Get("/Transaction/TransactionNumberStatistics", data, handler, 1);
    }


    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that lands after the fragment has lost its activity is dropped here.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                // What 0 is a failed request: the page counter is rolled back so the next pull
                // retries the same page, e.g. page 2 fails, goes back to 1, and the next pull asks
                // for 2 again; page 1 is never decremented.
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson)) {
                        Log.e("123","交易金额统计返回的数据："+returnJson.getData().toString());
                        TransactionNumberStatisticsBean transactionRankingBean = new Gson().fromJson(returnJson.getData().toString(),TransactionNumberStatisticsBean.class);
                        // An empty reply shows the empty-state panel only if no rows have arrived
                        // since start or refresh; any reply with rows hides it.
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
                        // Rows are copied field by field into new ItemsBean objects and appended,
                        // so the list grows across pages until a refresh clears it.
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
                        // The total is rewritten on every accepted reply, including empty pages.
                        Statistics_number.setText(StringUtil.formateRate1(transactionRankingBean.getTotalCount()));
                        break;
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }

            }
            // Both cases reach this line, so the dialog opened before each request is closed
            // whether it succeeded or failed.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps replies from being handled after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Fills the empty-state panel, whose button finishes the host activity; it runs each time page
     * 1 is empty and sets the listener again.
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
