/*
 * Shows one paged list of agents in a pull-to-refresh RecyclerView, requested from
 * /Agent/GetDirectAgentList with agentActivate "2". A reload from onResume, a pull-refresh or a
 * matching MessageEvent resets pageNumber and one_data, clears the shared list and calls
 * query_GetAgents; load-more only raises pageNumber. Replies come back through handler, which
 * appends items to the list the adapter reads, shows or hides the empty-state view, writes the
 * total to the TextView given by setTextView and closes the loading dialog. setData only stores
 * filters, and the next query sends them.
 */
package cn.welraria.app.agent.activity.agent_management;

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

import cn.welraria.app.BaseFragment;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_ManagementAdapter;
import cn.welraria.app.agent.bean.event_bean.ManagementEvent;
import cn.welraria.app.agent.bean.get.Agent_GetAgents0Bean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 代理商管理
 * 未登记
 */

public class Agent_ManagementFragment1 extends BaseFragment implements View.OnClickListener {

    private View view;
    private LinearLayout o_linear_nodata;
    private SmartRefreshLayout self_swipe;
    private RecyclerView merchant_Recycle;
    private List<Agent_GetAgents0Bean.ItemsBean> list;

    private Agent_ManagementAdapter agent_managementAdapter;
    private TextView textView;
    /*缺省页控件*/
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Counts replies since the last reset; the empty-state view is shown only when the first reply
     * after a reset has no items, so an empty later page never hides rows already listed.
     */
    private int one_data = 0;
    private boolean hasItems = false;//本次所读取的数据有没有数据
    /**
     * pageNumber starts at 1 and goes back to 1 on every reload; pageSize stays at 10 for every
     * request.
     */
    private int pageNumber = 1, pageSize = 10;
    /**
     * Filters stored by setData; an empty queryYear means no time filter is sent.
     */
    private String queryKeyword = "", queryYear = "", queryMonth = "", queryDay = "", timeType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_managementfragment0, container, false);
        initView(view);
        init();
        return view;
    }

    /**
     * Reloads from page 1 each time the fragment resumes; the dialog created here is closed by the
     * handler once a message arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNumber = 1;
        one_data = 0;
        list.clear();
        agent_managementAdapter.notifyDataSetChanged();
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        query_GetAgents();
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        self_swipe = view.findViewById(R.id.self_swipe);
        merchant_Recycle = view.findViewById(R.id.merchant_Recycle);
    }

    /**
     * The listeners are set before list and adapter are created, which works because they only
     * touch them when a gesture fires, after init has returned.
     */
    private void init() {

        // finishRefresh runs at once, without waiting for the response. one_data is reset here,
        // so an empty first page after a pull-refresh shows the empty-state view.
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                one_data = 0;
                list.clear();
                agent_managementAdapter.notifyDataSetChanged();
                query_GetAgents();
                refreshlayout.finishRefresh();
                // Posts ManagementEvent(1) to other EventBus subscribers after a pull-refresh; the
                // reload in onMessageEvent posts ManagementEvent(0) instead.
                EventBus.getDefault().post(new ManagementEvent(1));

            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // hasItems is true whenever the previous reply had at least one item, so load-more
                // keeps asking until a page comes back empty; e.g. 25 agents come as pages of 10,
                // 10 and 5, page 4 is empty, and later attempts only show the toast.
                if (hasItems) {
                    pageNumber += 1;
                    query_GetAgents();
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                // Called at once, before the reply arrives, so the footer never waits on the
                // network.
                refreshlayout.finishLoadMore();
            }
        });

        list = new ArrayList<>();
        merchant_Recycle.setHasFixedSize(true);
        merchant_Recycle.setLayoutManager(mLayoutManager);
        // The adapter holds this same list instance, so every change to list must be followed by a
        // notify call for the rows to match.
        agent_managementAdapter = new Agent_ManagementAdapter(getActivity(), list, "2");
        merchant_Recycle.setAdapter(agent_managementAdapter);

        // The isRegistered check keeps init from registering twice; onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_nodata:
                getActivity().finish();
                break;

        }
    }

    /**
     * Message what 1 carries the ReturnJson reply of query_GetAgents and what 0 marks a failed
     * request.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // If the fragment is no longer attached, the message is dropped before any view is
            // touched, and the loading dialog is left open.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    ReturnJson data = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), data)) {
                        Log.e("123", "未登录代理管理返回：" + data.getData().toString());
                        Agent_GetAgents0Bean bean = new Gson().fromJson(data.getData().toString(), Agent_GetAgents0Bean.class);
                        // Example: after a reset, a reply with 0 items finds one_data at 0, so the
                        // empty view is filled and shown; one_data then becomes 1, and a later
                        // empty page only hides it.
                        if (bean.getItems().size() <= 0 && one_data == 0) {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                list.add(new Agent_GetAgents0Bean.ItemsBean(bean.getItems().get(i).getName(),
                                        bean.getItems().get(i).getID(),
                                        bean.getItems().get(i).getAvatarUrl(),
                                        bean.getItems().get(i).getAgentMobile(),
                                        bean.getItems().get(i).getAgentContacts()));
                            }
                            hasItems = true;
                            agent_managementAdapter.notifyDataSetChanged();
                        } else {
                            hasItems = false;
                        }
                        // getTotalCount is the server total, not list.size(), so the label can
                        // read "未登记(25)" while only 10 rows are loaded.
                        textView.setText("未登记(" + bean.getTotalCount() + ")");
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
                case 0:
                    // Same rollback for a failed request; page 1 is never stepped below 1.
                    if (pageNumber > 1) pageNumber--;
                    try {
                        // Any exception from showing the toast is logged instead of stopping the
                        // handler before the dialog is closed.
                        Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("123", "代理管理 未登记错误信息：" + e);
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    private void query_GetAgents() {
        // data is a map shared across requests, so it is cleared first to drop keys such as time
        // and timeType left from an earlier call.
        data.clear();
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        data.put("keyword", queryKeyword);
        data.put("isContainsItself", false);
        data.put("agentActivate", "2");
        // time joins year, month and day with hyphens and is sent with timeType only when a year
        // is set; month and day are used as given, even if empty.
        if (queryYear.length() != 0) {
            data.put("time", queryYear + "-" + queryMonth + "-" + queryDay);
            data.put("timeType", timeType);
        }
        tu.interQuery_Get("/Agent/GetDirectAgentList", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages keeps a late reply from reaching the handler after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the empty-state widgets inside the fragment's root view; its button finishes the host
     * activity through onClick. It runs on each empty first reply and rebinds the same views.
     */
    public void No_Date(View view) {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    /**
     * Only stores the filters and sends no request; they take effect on the next reload or
     * load-more.
     */
    public void setData(String queryKeyword, String queryYear, String queryMonth, String queryDay, String timeType) {
        this.queryKeyword = queryKeyword;
        this.queryYear = queryYear;
        this.queryMonth = queryMonth;
        this.queryDay = queryDay;
        this.timeType = timeType;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }


    /**
     * Only the message "Agent_ManagementActivity1" is handled; it reloads from page 1 with the
     * current filters and then posts ManagementEvent(0).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() != null && event.getMessage().equals("Agent_ManagementActivity1")) {
            mdialog = LoadingDialog.create(getContext(), "加载中.....");
            pageNumber = 1;
            one_data = 0;
            list.clear();
            agent_managementAdapter.notifyDataSetChanged();
            query_GetAgents();
            EventBus.getDefault().post(new ManagementEvent(0));
        }
    }
}
