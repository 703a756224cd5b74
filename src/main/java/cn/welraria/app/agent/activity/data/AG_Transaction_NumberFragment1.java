/*
 * Displays per-agent transaction counts in a paged, pull-to-refresh list with a grand total,
 * requesting /Transaction/TransactionNumberStatistics with option "1". After the layout is
 * inflated, prepareFetchData leads to the fetchData override, which binds views, installs the
 * listeners and fires the first request. Requests are built in loadData, and handler processes the
 * replies: it appends rows, switches the empty-state layout, sets the total and closes the dialog.
 * The refresh and load-more listeners and the handler share pageNumber, hasMore, one_data and
 * mList, so a change to one path affects the others.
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
public class AG_Transaction_NumberFragment1 extends BasePageFragment {
    private View view;
    private RecyclerView rvAgentToday;
    private SmartRefreshLayout srlAgentToday;
    private AG_Transaction_NumberAdapter mAdapter;
    /**
     * Created once in init and only cleared or appended to afterwards, so the adapter built over
     * it stays in sync after notifyDataSetChanged.
     */
    private List<TransactionNumberStatisticsBean.ItemsBean> mList;;
    private TextView Statistics_title,Statistics_number;
    //是否有更多数据 默认没有
    private boolean hasMore = false;
    /**
     * Index of the page to request, starting at 1. It rises before a load-more and falls back
     * after a failure: a failed page 4 leaves it at 3, and the next load-more retries page 4.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    //无数据布局
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;


    /**
     * Declared before one_data but only runs when a message arrives, so the field order does not
     * matter here.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Without an activity the fragment stops here, before any view or toast is touched.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // A rejected reply rolls back a load-more page, and page 1 is never lowered.
                    if (tu.checkCode(getActivity(), json)) {
                        Log.e("123","交易金额统计返回的数据："+json.getData().toString());
                        TransactionNumberStatisticsBean beanList= new Gson().fromJson(json.getData().toString(),TransactionNumberStatisticsBean.class);
                        //无数据时进行处理 one_data不等于0表示已有数据
                        if(beanList.getItems().size() <= 0 && one_data == 0){
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            one_data+=1;
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // hasMore becomes true for any non-empty page and false only for an empty
                        // one, so paging ends with one empty request after the data runs out.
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

                        // Updated on every accepted reply, empty pages included.
                        Statistics_number.setText(StringUtil.formateRate1( beanList.getTotalCount()));

                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Rollback on an error message: a failed page 2 sets the counter back to 1.
                    if (pageNumber > 1) pageNumber--;
                    break;
            }
            //关闭加载对话框
            LoadingDialog.closeDialog(mdialog);
            // False also passes the message to the Handler's own handleMessage, which is not
            // overridden.
            return false;
        }
    }).get());
    /**
     * The empty-state layout can only appear while this is 0. It rises on every handled reply
     * except an empty first one, and refresh resets it.
     */
    private int one_data=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ag_mopent_list, container, false);

        // fetchData reads view, which is why view is assigned before this call.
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

        // The dialog is created right before the request because handleMessage closes mdialog
        // after each reply.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();

    }


    /**
     * mList is built before the adapter that wraps it. The listeners only touch it when fired, so
     * they can be registered first.
     */
    private void init() {
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting one_data, pageNumber and the rows makes the next reply count as a
                // first load, so an empty result brings back the no-data layout.
                one_data=0;

                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");

                loadData();
                // Stops the pull indicator immediately; the loading dialog covers the wait for the
                // reply.
                refreshLayout.finishRefresh();
            }
        });

        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last reply was empty the counter is left alone and only the "no more
                // data" toast appears.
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
     * The request map is emptied first so no earlier key remains. The 1 passed to interQuery_Get
     * selects the case 1 branch in handler.
     */
    private void loadData() {
        data.clear();
        data.put("option", "1");
        data.put("PageNumber", pageNumber);//PageNumber	是	Int	页码
        data.put("PageSize", pageSize);
        tu.interQuery_Get("/Transaction/TransactionNumberStatistics", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages so no reply is handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets the empty-state icon, the "no data" text and a back button that closes the host
     * activity. The views are looked up again on every call.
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
