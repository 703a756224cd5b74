/*
 * Lists agent transaction-amount statistics page by page, requested with option "1", with the
 * money total shown above the rows. fetchData calls initView, which finds the views, attaches
 * refresh and load-more listeners, and requests the first page. Each request is built in loadData,
 * and handler's callback parses the reply into mList, refreshes the adapter and total, shows or
 * hides the no-data panel and closes the loading dialog. The listeners and the callback share
 * pageNumber, hasData and one_data, which together choose the next page to request.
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

public class AG_Transaction_AmountFragment1 extends BasePageFragment {

    private SmartRefreshLayout srlAgentToday;
    private RecyclerView rvAgentToday;
    private View view;
    private List<AgentTransactionStatisticsBean.ItemsBean> mList;
    private AG_Transaction_AmountAdapter mAdapter;
    private TextView Statistics_title;
    private TextView Statistics_number;

    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private Button button_nodata;
    private TextView text_nodata;
    /**
     * Set from the last successful reply: true if it held rows, so load-more only moves on to a
     * further page after a non-empty one.
     */
    private boolean hasData = false;
    /**
     * one_data stays 0 until a reply since the last refresh brings rows, and only while it is 0
     * can an empty reply show the no-data panel.
     */
    private int pageNumber = 1, pageSize = 20, one_data = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ag_mopent_list, container, false);
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        // Layout lookup, listeners and the first request all wait until fetchData is called.
        initView(view);

    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        rvAgentToday = view.findViewById(R.id.rv_agent_stat);
        srlAgentToday = view.findViewById(R.id.srl_agent_stat);
        init();
        // mdialog is replaced before every loadData call, and the handler closes whatever mdialog
        // holds when the reply comes.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();

    }

    private void init() {

        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting one_data, pageNumber and the list makes a refresh start over from page
                // 1 rather than append to old rows.
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                loadData();
                // The refresh spinner stops immediately; the wait is shown by the loading dialog
                // instead.
                refreshLayout.finishRefresh();
            }
        });
        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasData) {
                    // Incremented before asking; a failed reply steps it back. Example: page 2
                    // fails, pageNumber returns to 1, and the next pull requests 2 again.
                    pageNumber++;
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    loadData();
                } else
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                refreshLayout.finishLoadMore();
            }
        });

        // mList and mAdapter are created after the listeners, which is fine because the listeners
        // only fire on later user pulls.
        mList = new ArrayList<>();
        rvAgentToday.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mAdapter = new AG_Transaction_AmountAdapter(getActivity(), mList);
        rvAgentToday.setAdapter(mAdapter);

        Statistics_title = view.findViewById(R.id.Statistics_title);
        Statistics_title.setText("交易金额总计：");
        Statistics_number = view.findViewById(R.id.Statistics_number);


    }

    private void loadData() {
        // Clearing data removes keys left by an earlier request; pageNumber is read at call time,
        // so it must already hold the wanted page.
        data.clear();
        data.put("option", "1");
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        tu.interQuery_Get("/Transaction/TransactionAmountStatistics", data, handler, 1);

    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // With no activity attached, toasts and view updates cannot run, so the message is
            // ignored.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Reverses the load-more increment; page 1 stays as is.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson)) {
                        Log.e("123", "交易金额统计返回的数据：" + returnJson.getData().toString());
                        AgentTransactionStatisticsBean bean = new Gson().
                                fromJson(returnJson.getData().toString(), AgentTransactionStatisticsBean.class);
                        // Example: an empty first reply after refresh shows the panel; if page 1
                        // had 4 rows, one_data is 1, so an empty page 2 leaves the panel hidden
                        // and just clears hasData.
                        if (bean.getItems().size() <= 0 && one_data == 0) {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }

                        // A short page still sets hasData: 12 of 20 rows lets the next pull ask
                        // for page 2, and an empty reply there turns it off.
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                mList.add(new AgentTransactionStatisticsBean.ItemsBean(
                                        bean.getItems().get(i).getId(),
                                        bean.getItems().get(i).getAgentName(),
                                        bean.getItems().get(i).getPicture(),
                                        bean.getItems().get(i).getTotal()
                                ));
                            }
                            hasData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            hasData = false;
                        }
                        // The total is set from each successful reply, whether or not it had rows.
                        Statistics_number.setText(bean.getMoneyTotal());

                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Reached for success, failure and any unhandled what value, so the dialog never stays
            // open after a reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued messages so no reply is handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    //没有数据的时候
    public void No_Date(View view) {
        // These views belong to the no-data panel in the root view; the button finishes the
        // hosting activity, and its listener is set again each time an empty first reply arrives.
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);

        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
