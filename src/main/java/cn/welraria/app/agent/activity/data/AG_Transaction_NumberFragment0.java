/*
 * Shows a paged, pull-to-refresh list of per-agent transaction counts, plus a grand total, loaded
 * from /Transaction/TransactionNumberStatistics with option "0". onCreateView inflates the layout
 * and calls prepareFetchData; the fetchData override then binds views, wires the refresh and
 * load-more listeners and sends the first request. Every request goes through loadData, and
 * handler receives the reply. The handler appends rows, shows or hides the empty-state layout,
 * updates the total and closes the loading dialog. pageNumber, hasMore, one_data and mList are
 * shared state that both the listeners and the handler read and change.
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

/**
 * 描述:
 * 交易笔数统计
 */
public class AG_Transaction_NumberFragment0 extends BasePageFragment {
    private View view;
    private RecyclerView rvAgentToday;
    private SmartRefreshLayout srlAgentToday;
    private AG_Transaction_NumberAdapter mAdapter;
    /**
     * Backing list given to the adapter. It is created once in init and afterwards only cleared or
     * appended to, so the adapter always sees the same instance.
     */
    private List<TransactionNumberStatisticsBean.ItemsBean> mList;;
    private TextView Statistics_title,Statistics_number;
    //是否有更多数据 默认没有
    private boolean hasMore = false;
    /**
     * Page index starting at 1, sent as PageNumber. Load-more raises it before the request, and a
     * failed request lowers it again: if page 3 fails the counter goes back to 2, so the next
     * load-more asks for page 3 again.
     */
    private int pageNumber = 1;
    /**
     * Sent as PageSize. hasMore is not derived from it.
     */
    private int pageSize = 20;
    //无数据布局
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Counts handled replies since creation or the last refresh, except an empty first reply. The
     * empty-state layout can appear only while this is 0.
     */
    private int one_data=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ag_mopent_list, container, false);

        // view is stored before this call because fetchData, the overridden base-class hook,
        // builds everything from it.
        prepareFetchData();
        return view;
    }
    //网络数据处理
    @Override
    public void fetchData() {
        initView(view);
    }
    private void initView(View view) {
        //无数据
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);

        rvAgentToday = view.findViewById(R.id.rv_agent_stat);
        srlAgentToday = view.findViewById(R.id.srl_agent_stat);

//        第一次进入 网络数据处理
        init();
        // mdialog is not declared here. handleMessage closes it after each reply, so each loadData
        // call is preceded by creating a dialog.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();

    }


    /**
     * Listeners only run later, so registering them before mList exists is fine. mList must exist
     * before the adapter that wraps it is built.
     */
    private void init() {
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting one_data, pageNumber and the rows makes the next reply behave like a
                // first load, so an empty result shows the no-data layout again.
                one_data=0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");

                loadData();
                // The refresh indicator stops immediately instead of waiting for the reply, and
                // the loading dialog covers the wait.
                refreshLayout.finishRefresh();
            }
        });

        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // hasMore reflects the last reply. When it is false the page counter stays
                // unchanged and only the "no more data" toast is shown.
                if (hasMore) {
                    pageNumber++;
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    loadData();
                } else {
                    Toast.makeText(getActivity(), "没有数据了",Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
        mList = new ArrayList<>();

        rvAgentToday.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mAdapter = new AG_Transaction_NumberAdapter(getActivity(), mList);
        rvAgentToday.setAdapter(mAdapter);

        Statistics_title =view.findViewById(R.id.Statistics_title);
        Statistics_title.setText("交易笔数总计：");
        Statistics_number =view.findViewById(R.id.Statistics_number);

    }

    /**
     * data is cleared first so no key from an earlier request is carried over. The 1 passed to
     * interQuery_Get matches the case 1 branch of handler, and case 0 is treated as an error.
     */
    private void loadData() {
        data.clear();
        data.put("option", "0");
        data.put("PageNumber", pageNumber);//PageNumber	是	Int	页码
        data.put("PageSize", pageSize);
        tu.interQuery_Get("/Transaction/TransactionNumberStatistics", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The fragment has no activity, so the method returns before touching views or showing
            // a toast.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // If checkCode rejects the reply, a load-more page is rolled back so it can be
                    // retried, while page 1 is left as is.
                    if (tu.checkCode(getActivity(), json)) {
                        Log.e("123","交易笔数统计返回的数据："+json.getData().toString());
                        TransactionNumberStatisticsBean beanList= new Gson().fromJson(json.getData().toString(),TransactionNumberStatisticsBean.class);
                        //无数据时进行处理 one_data不等于0表示已有数据
                        if(beanList.getItems().size() <= 0 && one_data == 0){
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            one_data+=1;
                            o_linear_nodata.setVisibility(View.GONE);
                        }

                        // Any page with at least one row sets hasMore, and only an empty page
                        // clears it. Paging therefore stops after one empty request past the last
                        // data.
                        if (beanList.getItems().size() > 0) {
                            for (int i = 0; i < beanList.getItems().size(); i++) {
                                mList.add(new TransactionNumberStatisticsBean.ItemsBean(
                                        beanList.getItems().get(i).getId(),
                                        beanList.getItems().get(i).getAgentName(),
                                        beanList.getItems().get(i).getPicture(),
                                        beanList.getItems().get(i).getCount()
                                ));
                            }
                            hasMore = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            hasMore = false;
                        }
                        // The total is rewritten on every accepted reply, including empty pages.
                        Statistics_number.setText(StringUtil.formateRate1( beanList.getTotalCount()));
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Same rollback as for a rejected reply, so a failed page 2 returns the
                    // counter to 1.
                    if (pageNumber > 1) pageNumber--;
                    break;
            }
            //关闭加载对话框
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets the Handler's own handleMessage run as well, and it is not
            // overridden here.
            return false;
        }
    }).get());
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that no reply reaches handleMessage after destruction.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Fills the empty-state layout with an icon, a "no data" text and a back button that finishes
     * the host activity. It looks the views up again on each call.
     */
    public void No_Date(View v) {

        image_nodata = v.findViewById(R.id.image);
        text_nodata = v.findViewById(R.id.text);
        button_nodata = v.findViewById(R.id.button_nodata);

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
