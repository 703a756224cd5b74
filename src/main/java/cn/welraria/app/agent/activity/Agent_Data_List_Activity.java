/*
 * Shows a paged list of store records for one of four categories, picked by the "type" intent
 * extra, which sets both the title and the DataAnalysisType request parameter. Each page request
 * goes out with the tag 1, and the handler appends the returned rows to the list the adapter
 * shares. onResume and pull-to-refresh both clear the list and restart from page 1. Load-more asks
 * for the next page only while hasMore is set. pageNumber, one_data and hasMore are the paging
 * state that the handler reads and updates.
 */
package cn.welraria.app.agent.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.AgentDataDetailsListAdapter;
import cn.welraria.app.agent.bean.GetStoreDataAnalysisListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Agent_Data_List_Activity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private RecyclerView id_recycle;
    private AgentDataDetailsListAdapter agent_newsAdapter3;
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    private SmartRefreshLayout self_swipe;
    /**
     * Read from the intent in initView, defaulting to 0, and used three times: it picks the title,
     * it is sent as DataAnalysisType, and it is passed to the adapter.
     */
    private int type;
    private List<GetStoreDataAnalysisListBean.GetStoreDataAnalysisListsBean> list;
    /**
     * Counts responses handled since the last reset. The empty-state panel is shown only while
     * this is 0, so an empty later page leaves the rows already loaded on screen.
     */
    private int one_data = 0;//为0时表示第一次加载数据
    /**
     * Set true whenever a page returns at least one row and false when a page returns none. A
     * short final page therefore still allows one more request, and that empty reply is what stops
     * further paging.
     */
    private boolean hasMore = false;
    /**
     * Page index starting at 1. Load-more increments it before a request, and a failed reply moves
     * it back.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_fg_data);
        initView();
        init();
    }


    /**
     * Runs after onCreate, so list and adapter already exist here. Each time the screen returns to
     * the foreground it drops the loaded rows and fetches page 1 again, resetting one_data so that
     * an empty result can show the empty panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        one_data = 0;
        pageNumber = 1;
        list.clear();
        agent_newsAdapter3.notifyDataSetChanged();
        query_GetCapitalFlowsMessage();

    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);
        id_recycle = findViewById(R.id.id_recycle);
        type = getIntent().getIntExtra("type", 0);
        // A type outside 0 to 3 matches no case, which leaves name null when the title is set.
        switch (type) {
            case 0:
                name = "优质商户";
                break;
            case 1:
                name = "活跃商户";
                break;
            case 2:
                name = "预流失商户";
                break;
            case 3:
                name = "沉睡商户";
                break;

        }
        titlebarView.setTitle(name);
    }

    private void init() {
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();

            }

            @Override
            public void rightClick() {

            }
        });
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // pageNumber, one_data and the list are reset, so an empty refresh result shows the
                // empty-state panel as a first load does.
                pageNumber = 1;
                one_data = 0;
                list.clear();
                agent_newsAdapter3.notifyDataSetChanged();
                query_GetCapitalFlowsMessage();
                // Called straight after the request is issued, so the refresh indicator stops
                // before the reply arrives.
                refreshLayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 2 returned rows, hasMore is true, so this asks for page 3.
                // Once a page comes back empty, a toast is shown instead of a request.
                if (hasMore) {
                    pageNumber++;
                    query_GetCapitalFlowsMessage();
                } else {
                    Toast.makeText(Agent_Data_List_Activity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
        // The adapter keeps this same list instance, so the handler's add and clear calls show up
        // after notifyDataSetChanged. Assigning a new list here would disconnect it from the
        // adapter.
        list = new ArrayList<>();
        id_recycle.setHasFixedSize(true);
        //创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_recycle.setLayoutManager(layoutManager);
        //设置adapter
        agent_newsAdapter3 = new AgentDataDetailsListAdapter(this, list, type);
        id_recycle.setAdapter(agent_newsAdapter3);
    }

    @Override
    public void onClick(View v) {
        // Only the empty-state button is handled, and it closes the screen. No_Date is what
        // attaches this listener to it.
        switch (v.getId()) {
            case R.id.button_nodata:
                finish();
                break;
        }
    }

    private void query_GetCapitalFlowsMessage() {


        // Cleared first so that keys left over from an earlier request are not sent along with
        // this one.
        data.clear();
        data.put("DataAnalysisType", type);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        // Tag 1 selects the case 1 branch in the handler below.
        tu.interQuery_Get("/HomePage/GetStoreDataAnalysisList", data, handler, 1);
    }

    /**
     * Dispatches on msg.what: 0 is a failed request, 1 is a list page, and 2 is a result whose
     * success code triggers a reload from scratch.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {


        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    Toast.makeText(Agent_Data_List_Activity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the increment made by load-more, so the next attempt asks for the
                    // same page again. For example, if page 3 fails, pageNumber goes back to 2 and
                    // the next load-more requests 3 again.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_Data_List_Activity.this, json)) {

                        Log.e("123", "收益消息返回：" + json.getData().toString());
                        GetStoreDataAnalysisListBean bean = new Gson().fromJson(json.getData().toString(), GetStoreDataAnalysisListBean.class);
                        // The empty panel appears only when the first response after a reset has
                        // no rows.
                        if (bean.getGetStoreDataAnalysisLists().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;
                        if (bean.getGetStoreDataAnalysisLists().size() > 0) {
                            for (int i = 0; i < bean.getGetStoreDataAnalysisLists().size(); i++) {
                                // Each row is stamped with the ThisAgentID from the response
                                // envelope before being added, so the adapter can read it per
                                // item.
                                bean.getGetStoreDataAnalysisLists().get(i).setThisAgentID(bean.getThisAgentID());
                                list.add(bean.getGetStoreDataAnalysisLists().get(i));
                            }
                            hasMore = true;
                            agent_newsAdapter3.notifyDataSetChanged();
                        } else {
                            hasMore = false;
                            agent_newsAdapter3.notifyDataSetChanged();
                        }

                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
                case 2:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // On the success code it resets one_data and the rows and then requests again,
                    // using whatever pageNumber is current.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        one_data = 0;
                        list.clear();
                        query_GetCapitalFlowsMessage();
                    }
                    Toast.makeText(Agent_Data_List_Activity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();

                    break;
            }
            // Runs after every message type, so a loading dialog opened elsewhere is closed
            // whatever the outcome.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued, so none reach the callback after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 没有数据时的显示
     */
    public void No_Date() {
        // The views are looked up again on each call. Clicking the button goes through onClick,
        // which finishes the activity.
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }


}
