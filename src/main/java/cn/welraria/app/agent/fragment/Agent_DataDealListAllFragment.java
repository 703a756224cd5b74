/*
 * Shows one paged list of transaction totals, either per merchant (type 0) or per agent (type 1),
 * in a pull-to-refresh RecyclerView. A reset happens on resume, on a MessageEvent or on pull-down:
 * it clears both row lists, returns to page 1 and sends a query to the endpoint for the current
 * type. The handler parses the reply into the matching bean, appends its rows and puts that type's
 * adapter in place. Load-more asks for the next page while the last page had rows. The no-data
 * view appears only when the first reply after a reset is empty.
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
import cn.welraria.app.agent.adapter.Agent_DataDealListAdapter;
import cn.welraria.app.agent.adapter.Agent_DataDealListAdapter1;
import cn.welraria.app.agent.bean.Agent_DataDealListBean;
import cn.welraria.app.agent.bean.Agent_DataDealListBean1;
import cn.welraria.app.agent.bean.event_bean.MessageEvent;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//交易数据列表的fragment
public class Agent_DataDealListAllFragment extends BaseFragment {
    private View view;
    private  LinearLayout o_linear_nodata;
    //无数据的按钮和布局和数据加载
    private Button button_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private SmartRefreshLayout srlAgentToday;
    private RecyclerView rvAgentToday;
    private Agent_DataDealListAdapter mAdapter;
    private Agent_DataDealListAdapter1 mAdapter1;
    private List<Agent_DataDealListBean.Agent_DataListBean> mList;
    private List<Agent_DataDealListBean1.Agent_DataListBean> mList1;
    /**
     * Set true by any page with rows and false by an empty one. A short page, such as 5 of 20
     * rows, still leaves it true, so the next load-more asks for one more page and only that empty
     * reply clears it.
     */
    private boolean hasMoreData=false;
    private int pageNumber=1;
    private int pageSize=20;
    /**
     * 0 selects the merchant endpoint and bean, 1 the agent ones. The handler reads this field
     * again when a reply comes in, to choose which bean to parse into.
     */
    private int type;
    /**
     * Counts the replies since the last reset that had rows or came after one that did. It stays 0
     * until the first page with rows, which lets an empty first page show the no-data view while
     * an empty later page does not.
     */
    private int one_data=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view holds a single
        // registration; EventBus refuses to register the same subscriber twice.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.agent_fragment_data_deal_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so initView has already created both lists before they
        // are cleared here. Each return to the screen drops all rows and reloads page 1.
        one_data=0;
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");//进来开启
        mList.clear();
        mList1.clear();
        if (rvAgentToday.getAdapter() != null) rvAgentToday.getAdapter().notifyDataSetChanged();
        pageNumber=1;
        // The type is read from sp on every resume and replaces any type set earlier by a
        // MessageEvent.
        type = sp.getDataType();
        Log.e("Event", "onResume: "+type);
        loadData(type);
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        srlAgentToday = view.findViewById(R.id.srl_agent_stat);
        rvAgentToday = view.findViewById(R.id.rv_agent_stat);
        init();
    }

    private void init() {
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull to refresh restarts at page 1 with the current type.
                //重置计数，刷新后无数据时重新显示无数据视图
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mList1.clear();
                if (rvAgentToday.getAdapter() != null) rvAgentToday.getAdapter().notifyDataSetChanged();
                loadData(type);
                // The refresh indicator is closed as soon as the request is sent, not when the
                // reply arrives.
                refreshLayout.finishRefresh();
            }
        });

        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNumber is advanced before the request. The handler steps it back if the
                // request fails or the reply is rejected, so the next load-more asks for the same
                // page. For example, page 2 fails, pageNumber returns to 1, and the next load-more
                // asks for 2 again.
                if (hasMoreData) {
                    pageNumber++;
                    loadData(type);
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        // The lists are created once here and afterwards only cleared, never replaced.
        mList = new ArrayList<>();
        mList1 = new ArrayList<>();
    }

    private void loadData(int type) {
        // data is a map held by the base class. It is cleared first so that no key from an earlier
        // request is sent again.
        data.clear();
        data.put("userId", sp.getUserInfo_id());//用户id
        //查询类型：2:交易查询
        data.put("queryType", "2");
        data.put("pageNumber", pageNumber);//请求页码
        data.put("pageSize", pageSize);//每页显示数量
        Log.e("123", "交易金额列表发送的数据：" + data.toString());
        // A type other than 0 or 1 sends no request. The loading dialog then stays open, since
        // only the handler closes it.
        if (type == 0) {
            tu.interQuery("/Agent/StatisticalStatement/MerchantTransactionStatistics.ashx", data, handler, 1);
        }
        if (type == 1) {
            tu.interQuery("/Agent/StatisticalStatement/AgentTransactionStatistics.ashx", data, handler, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Performs the same reset as onResume but takes the type from the event. The main thread
        // mode lets it touch the views and the dialog directly.
        one_data=0;
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");//进来开启
        mList.clear();
        mList1.clear();
        if (rvAgentToday.getAdapter() != null) rvAgentToday.getAdapter().notifyDataSetChanged();
        pageNumber=1;
        type = event.getEvent();
        Log.e("Event", "Event: "+type);
        loadData(type);

    }

    /**
     * Both handled cases end by closing the loading dialog. An early return for a detached
     * fragment leaves the dialog and the lists as they were.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 页面已离开时不再处理回复
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the increment made by load-more so the failed page can be asked for
                    // again. Page 1 is never decremented.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), json)) {
                        Log.e("tag", "累计商户列表返回的数据：" + json.getData().toString());
                        if (type == 0) {
                            Agent_DataDealListBean bean = new Gson().fromJson(json.getData().toString(), Agent_DataDealListBean.class);
                            //***　数据为空设置空数据显示
                            if (bean.getList().size() <= 0 && one_data == 0) {
                                // Only the first reply after a reset can reach this branch, since
                                // one_data stays 0 only until a page with rows arrives.
                                No_Date(view);
                                o_linear_nodata.setVisibility(View.VISIBLE);
                            }else {
                                // Taken for any page with rows, and for an empty page that follows
                                // one. For example, after a reset page 1 has 20 rows and one_data
                                // becomes 1; an empty page 2 then lands here, hides the no-data
                                // view, and paging ends below.
                                one_data++;
                                o_linear_nodata.setVisibility(View.GONE);
                            }
                            // New rows are appended to the list, which holds every page since the
                            // last reset, and the adapter over that whole list is set once.
                            if (bean.getList().size() > 0) {
                                for (int i = 0; i < bean.getList().size(); i++) {
                                    mList.add(new Agent_DataDealListBean.Agent_DataListBean(
                                            bean.getList().get(i).getID(),
                                            bean.getList().get(i).getStoreName(),
                                            bean.getList().get(i).getPicture(),
                                            bean.getList().get(i).getTotal()
                                    ));
                                }
                                // A new adapter is set when none exists yet or when the view is
                                // showing the other type's adapter, for example after switching
                                // from type 1 back to 0. Otherwise the existing adapter is only
                                // notified.
                                if (mAdapter == null || rvAgentToday.getAdapter() != mAdapter) {
                                    mAdapter = new Agent_DataDealListAdapter(getActivity(), mList);
                                    rvAgentToday.setAdapter(mAdapter);
                                }
                                // The layout manager is set once and then shared by both adapters.
                                if (rvAgentToday.getLayoutManager() == null) {
                                    rvAgentToday.setLayoutManager(new LinearLayoutManager(getContext()));
                                }
                                hasMoreData = true;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Only an empty page stops paging; the rows already shown stay in
                                // place.
                                hasMoreData = false;
                            }
                        }

                        // Follows the same flow as type 0, but reads agent names into mList1 and
                        // uses the second adapter.
                        if (type == 1) {
                            Agent_DataDealListBean1 bean = new Gson().fromJson(json.getData().toString(), Agent_DataDealListBean1.class);
                            //***　数据为空设置空数据显示
                            if (bean.getList().size() <= 0 && one_data == 0) {
                                No_Date(view);
                                o_linear_nodata.setVisibility(View.VISIBLE);
                            }else {
                                one_data++;
                                o_linear_nodata.setVisibility(View.GONE);
                            }
                            if (bean.getList().size() > 0) {
                                for (int i = 0; i < bean.getList().size(); i++) {
                                    mList1.add(new Agent_DataDealListBean1.Agent_DataListBean(
                                            bean.getList().get(i).getID(),
                                            bean.getList().get(i).getAgentName(),
                                            bean.getList().get(i).getPicture(),
                                            bean.getList().get(i).getTotal()
                                    ));
                                }
                                if (mAdapter1 == null || rvAgentToday.getAdapter() != mAdapter1) {
                                    mAdapter1 = new Agent_DataDealListAdapter1(getActivity(), mList1);
                                    rvAgentToday.setAdapter(mAdapter1);
                                }
                                if (rvAgentToday.getLayoutManager() == null) {
                                    rvAgentToday.setLayoutManager(new LinearLayoutManager(getContext()));
                                }
                                hasMoreData = true;
                                mAdapter1.notifyDataSetChanged();
                            } else {
                                hasMoreData = false;
                            }
                        }
                    } else if (pageNumber > 1) {
                        // Reached when checkCode returns false. A later page is rolled back as for
                        // a failed request, so load-more retries it.
                        pageNumber--;
                    }
                    break;
            }
            // Runs for every message kind, including rejected replies and failed requests.
            LoadingDialog.closeDialog(mdialog);//关闭对话框
            return false;
        }
    });

    /**
     * Fills the no-data layout inside the fragment view. Its button finishes the host activity,
     * and the click listener is set again each time an empty first page arrives.
     */
    public void No_Date(View view) {
        image_nodata = view.findViewById(R.id.image);//图片
        text_nodata = view.findViewById(R.id.text);//文字
        button_nodata = view.findViewById(R.id.button_nodata);//按钮
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);//图片
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard means unregister is only called while this fragment is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
