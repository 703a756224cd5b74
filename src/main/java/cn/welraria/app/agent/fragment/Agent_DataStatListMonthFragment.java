/*
 * Shows the same paged merchant list as the all-merchants fragment, but each request sends
 * queryType "1". onResume and pull-to-refresh reset the list and fetch page 1. Pull-to-load-more
 * fetches the next page while hasMoreData holds. Replies pass through handler, which appends rows,
 * shows or hides the empty-state panel and closes the loading dialog. The listeners and the
 * handler share pageNumber, hasMoreData and one_data.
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
import cn.welraria.app.agent.adapter.Agent_DataStatListAdapter;
import cn.welraria.app.agent.bean.Agent_DataStatListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
    数据统计 商户列表 本月列表 fragment
 */
public class Agent_DataStatListMonthFragment extends BaseFragment {

    /**
     * Root view, which No_Date searches for the empty-state widgets.
     */
    private View view;
    private Button button_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;

    /**
     * Shown only when an empty reply arrives while one_data is still 0.
     */
    private LinearLayout o_linear_nodata;
    private RecyclerView rvAgentToday;
    private SmartRefreshLayout srlAgentToday;

    private Agent_DataStatListAdapter mAdapter;
    /**
     * The adapter renders this same list object. It is cleared on reset and appended to for each
     * new page.
     */
    private List<Agent_DataStatListBean.ItemsBean> mList;

    /**
     * True after any non-empty reply, even one shorter than pageSize. Only an empty reply sets it
     * false.
     */
    private boolean hasMoreData = false;
    /**
     * Page requested next. It starts at 1, is raised by load-more and is lowered again when a page
     * fails.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Reset to 0 on resume and on refresh. Every reply that does not show the empty-state panel
     * adds one.
     */
    private int one_data = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_fragment_data_stat_list, container, false);
        // init runs inside initView, creating mList and mAdapter before onResume clears and fills
        // them.
        initView(view);
        return view;
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        rvAgentToday = view.findViewById(R.id.rv_agent_stat);
        srlAgentToday = view.findViewById(R.id.srl_agent_stat);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the previous rows and counters, then requests page 1, so each return to the
        // screen shows a fresh first page.
        one_data = 0;
        // The handler closes this dialog after the reply or the failure.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNumber = 1;
        loadData();
    }

    private void init() {
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //重置计数，刷新后无数据时重新显示无数据视图
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                loadData();
                // Ends the refresh animation right after the request is sent, not when its reply
                // is handled.
                refreshLayout.finishRefresh();
            }
        });
        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With pageSize 20, a full page 1 sets hasMoreData and this requests page 2. An empty
                // page 2 clears it, so the next pull only shows the toast.
                if (hasMoreData) {
                    pageNumber++;
                    loadData();
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
        // Set up after the listeners, which is still in time because the first request is made in
        // onResume.
        mList = new ArrayList<>();
        rvAgentToday.setLayoutManager(new LinearLayoutManager(getContext()));//设置为竖直管理
        mAdapter = new Agent_DataStatListAdapter(getActivity(),mList);
        rvAgentToday.setAdapter(mAdapter);
    }

    /**
     * Clears the inherited data map and fills it with the user id, queryType "1" and the current
     * page and size before sending.
     */
    private void loadData() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("queryType", "1");
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123", "商家列表发送的数据：" + data.toString());
        tu.interQuery("/Agent/Merchant/GetMerchants.ashx", data, handler, 1);
    }

    /**
     * Runs on the looper of the thread that creates the fragment, and skips all work once the
     * fragment has no activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 0 means the request failed and 1 carries the reply. The dialog is closed in both
            // cases.
            // 页面已离开时不再处理回复
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Rolls back the load-more increment so that a retry asks for the same page.
                    // Page 1 stays at 1.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // A rejected reply also rolls pageNumber back, so the next load-more repeats
                    // the page.
                    if (tu.checkCode(getActivity(), json)) {
                        Log.e("123", "商户列表返回的数据：" + json.getData().toString());
                        Agent_DataStatListBean mAgent_dataStatListBean = new Gson().fromJson(json.getData().toString(), Agent_DataStatListBean.class);
                        // Example: with one_data 0, an empty reply shows the panel and leaves
                        // one_data at 0. A reply with 3 rows hides the panel and makes one_data 1,
                        // and after that even empty pages keep the panel hidden.
                        if (mAgent_dataStatListBean.getList().size() <= 0 && one_data == 0) {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        if (mAgent_dataStatListBean.getList().size() > 0) {
                            for (int i = 0; i < mAgent_dataStatListBean.getList().size(); i++) {
                                // Copies six fields from each parsed item into a new row and
                                // appends it after the rows already loaded.
                                mList.add(new Agent_DataStatListBean.Agent_DataListBean(mAgent_dataStatListBean.getList().get(i).getId(), mAgent_dataStatListBean.getList().get(i).getStoreName(), mAgent_dataStatListBean.getList().get(i).getAgentName(), mAgent_dataStatListBean.getList().get(i).getAddTime(), mAgent_dataStatListBean.getList().get(i).getStoreState(),mAgent_dataStatListBean.getList().get(i).getStoreType()));
                            }
                            hasMoreData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // With no items, paging stops. The next pull-to-load-more only shows
                            // the toast.
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Runs after every message, whichever branch was taken.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * Looks up the empty-state image, text and button in mView, then sets the no-data icon and
     * text and a back button that finishes the activity. It is repeated on each empty-state reply.
     */
    public void No_Date(View mView) {
        image_nodata = mView.findViewById(R.id.image);
        text_nodata = mView.findViewById(R.id.text);
        button_nodata = mView.findViewById(R.id.button_nodata);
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


    /**
     * Only calls the superclass. Later replies are still delivered to the handler, which checks
     * getActivity before touching any view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
