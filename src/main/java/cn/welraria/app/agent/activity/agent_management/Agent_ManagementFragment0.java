/*
 * Shows the first tab's registered-agent list, paged ten at a time from GetDirectAgentList with
 * agentActivate 1 and the filter the activity stores through setData. A reload from page 1, with
 * the list cleared first, happens on resume, on pull-to-refresh and on the activity's
 * Agent_ManagementActivity0 message. Load-more requests the next page and appends it. One handler
 * takes all replies: it appends items, shows the empty view, updates the tab title the activity
 * passed in, and steps pageNumber back when a later page fails.
 */
package cn.welraria.app.agent.activity.agent_management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

public class Agent_ManagementFragment0 extends BaseFragment implements View.OnClickListener {

    private View view;
    private SmartRefreshLayout self_swipe;
    private RecyclerView merchant_Recycle;
    private LinearLayout o_linear_nodata;
    private Agent_ManagementAdapter agent_managementAdapter;
    /**
     * Number of successful replies since the last reset; the empty view can appear only while it
     * is 0.
     */
    private int one_data = 0;
    /**
     * True when the last page had at least one item, which lets load-more ask for the next page.
     */
    private boolean hasData = false;
    private int pageNumber = 1;
    private int pageSize = 10;
    private List<Agent_GetAgents0Bean.ItemsBean> list;
    private ImageView image_nodata;
    private TextView text_nodata, textView;
    /**
     * Filter fields set by setData; an empty queryYear sends no time filter.
     */
    private String queryKeyword = "";
    private String queryYear = "";
    private String queryMonth = "";
    private String queryDay = "";
    private String timeType = "";
    private Button button_nodata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_managementfragment0, container, false);
        initView(view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageNumber = 1;
        one_data = 0;
        // list exists by now because onCreateView's init creates it before onResume runs.
        list.clear();
        agent_managementAdapter.notifyDataSetChanged();
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        query_GetAgents();
    }

    private void initView(View v) {
        o_linear_nodata = v.findViewById(R.id.o_linear_nodata);
        self_swipe = v.findViewById(R.id.self_swipe);
        merchant_Recycle = v.findViewById(R.id.merchant_Recycle);
    }

    private void init() {
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is called right after the request starts, so the spinner stops
                // before the reply arrives.
                pageNumber = 1;
                one_data = 0;
                list.clear();
                agent_managementAdapter.notifyDataSetChanged();
                query_GetAgents();
                refreshLayout.finishRefresh();
                EventBus.getDefault().post(new ManagementEvent(0));
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging stops only after a page comes back with no items, even if the page before
                // it was not full.
                if (hasData) {
                    pageNumber++;
                    query_GetAgents();
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
        list = new ArrayList<>();
        merchant_Recycle.setHasFixedSize(true);
        merchant_Recycle.setLayoutManager(mLayoutManager);
        // The adapter shares this list object, so the handler adds to it and then calls
        // notifyDataSetChanged.
        agent_managementAdapter = new Agent_ManagementAdapter(getActivity(), list, "1");
        merchant_Recycle.setAdapter(agent_managementAdapter);
        // The guard prevents a second register call when the view is rebuilt, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_nodata:
                // The empty view's back button finishes the host activity.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    //已登记
    private void query_GetAgents() {
        // Builds the request in the inherited data map with the current page and the stored
        // filter; the reply comes back with what 1.
        data.clear();
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        data.put("keyword", queryKeyword);
        data.put("isContainsItself", false);
        data.put("agentActivate", "1");
        if (queryYear.length() != 0) {
            data.put("time", queryYear + "-" + queryMonth + "-" + queryDay);
            data.put("timeType", timeType);
        }
        tu.interQuery_Get("/Agent/GetDirectAgentList", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies that arrive after the fragment is detached are dropped, and the dialog is
            // not closed on that path.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // A failed later page moves pageNumber back, so the next load-more asks for
                    // the same page again.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    Log.e("123", "已登录代理管理返回：" + returnJson.getData().toString());
                    if (tu.checkCode(getActivity(), returnJson)) {
                        Agent_GetAgents0Bean agents0Bean = new Gson().fromJson(returnJson.getData().toString(), Agent_GetAgents0Bean.class);
                        //如果为空
                        if (agents0Bean.getItems().size() > 0 || one_data != 0) {
                            o_linear_nodata.setVisibility(View.GONE);
                        } else {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        one_data++;
                        if (agents0Bean.getItems().size() > 0) {
                            for (int i = 0; i < agents0Bean.getItems().size(); i++) {
                                // Each item is copied into a new ItemsBean with its name, ID,
                                // avatar URL, mobile and contact.
                                list.add(new Agent_GetAgents0Bean.ItemsBean(agents0Bean.getItems().get(i).getName(), agents0Bean.getItems().get(i).getID(), agents0Bean.getItems().get(i).getAvatarUrl(), agents0Bean.getItems().get(i).getAgentMobile(), agents0Bean.getItems().get(i).getAgentContacts()));
                            }
                            hasData = true;
                            agent_managementAdapter.notifyDataSetChanged();
                        } else {
                            hasData = false;
                        }
                        // The tab title count follows the latest reply's total, so a filtered load
                        // changes it too.
                        textView.setText("已登记" + "(" + agents0Bean.getTotalCount() + ")");
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*移除Handler的消息*/
        handler.removeCallbacksAndMessages(null);
        // Unregisters unconditionally, matching the registration made in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 数据为空
     */
    public void No_Date(View view) {
        // Looks up the empty-state views inside the given root and fills them with the icon, text
        // and back button.
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    /**
     * Only stores the filter; nothing reloads until onResume, a refresh or the
     * Agent_ManagementActivity0 message.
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

    /*EventBus传递接收*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the Agent_ManagementActivity0 message triggers a reload here; any other message is
        // ignored.
        if (event.getMessage() != null) {
            if (event.getMessage().equals("Agent_ManagementActivity0")) {
                // The handler closes this dialog when the reply arrives.
                mdialog = LoadingDialog.create(getContext(), "加载中.....");
                pageNumber = 1;
                one_data = 0;
                list.clear();
                agent_managementAdapter.notifyDataSetChanged();
                query_GetAgents();
                // After starting the reload, posts ManagementEvent(0), just as pull-to-refresh
                // does.
                EventBus.getDefault().post(new ManagementEvent(0));
            }
        }
    }

}
