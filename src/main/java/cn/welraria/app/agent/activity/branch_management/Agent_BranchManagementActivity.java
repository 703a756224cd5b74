/*
 * Shows a paged list of stores with StoreState "1" for the store id passed in the "id" extra.
 * Every onResume and every pull-to-refresh resets to page 1, empties the list and fetches again.
 * Pull-up asks for the next page only while the last successful reply had items. The handler
 * appends each reply's items to the list shared with the adapter, sets hasData for the next
 * pull-up, and steps pageNumber back when a later page fails. If the first reply after a reset is
 * empty, the no-data view is filled and shown.
 */
package cn.welraria.app.agent.activity.branch_management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_BranchManagementAdapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分店管理
 */

public class Agent_BranchManagementActivity extends BaseActivity {

    /**
     * Taken from the "id" intent extra and sent as StoreId. It is null when the extra is absent.
     */
    private String id;
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private LinearLayout title_linear;

    private RecyclerView merchant_Recycle;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;

    private Agent_BranchManagementAdapter agent_branchManagementAdapter;          //分店管理

    private LinearLayout o_linear_nodata;
    private SmartRefreshLayout srlBranchManagement;
    //没有数据显示
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    private int one_data = 0;                             //加载次数

    /**
     * True when the latest successful reply had at least one item. An empty page sets it false
     * without changing pageNumber.
     */
    private boolean hasData = false; //是否有更多数据
    /**
     * Starts at 1 and is reset to 1 by resume and refresh. Example: after two pull-ups it is 3.
     */
    private int pageNumber = 1;     // 页码
    private int pageSize = 10; // 每页大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.agent_activity_branch_management);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        title_linear = findViewById(R.id.title_linear);

        merchant_Recycle = findViewById(R.id.merchant_Recycle);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        srlBranchManagement = findViewById(R.id.srl_branch_managment);
    }

    private void init() {
        srlBranchManagement.setOnRefreshListener(new OnRefreshListener() {    //设置下拉
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                one_data = 0;
                // The old rows are dropped and the adapter notified before the new request, so
                // page 1 does not stack onto earlier results.
                list.clear();
                agent_branchManagementAdapter.notifyDataSetChanged();
                query_ApplyMerchants();
                // The refresh animation is finished right after the request is issued, without
                // waiting for the handler.
                refreshLayout.finishRefresh();
            }
        });
        srlBranchManagement.setOnLoadMoreListener(new OnLoadMoreListener() {   //设置上拉
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: page 2 returned 10 items, so hasData is true and this asks for page 3.
                // If page 3 comes back empty, hasData turns false and later pull-ups only toast.
                if (hasData) {
                    pageNumber++;
                    query_ApplyMerchants();
                } else {
                    Toast.makeText(Agent_BranchManagementActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        // The list must exist before onResume clears it. The adapter holds this same list, so the
        // handler adds to it and then calls notifyDataSetChanged.
        list = new ArrayList<>();
        merchant_Recycle.setHasFixedSize(true);
        merchant_Recycle.setLayoutManager(mLayoutManager);

        agent_branchManagementAdapter = new Agent_BranchManagementAdapter(this, list);
        merchant_Recycle.setAdapter(agent_branchManagementAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Also runs on the first show after onCreate, so the initial load comes from here.
        one_data = 0;
        pageNumber = 1;
        list.clear();
        agent_branchManagementAdapter.notifyDataSetChanged();
        query_ApplyMerchants();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void query_ApplyMerchants() {                                //已开通店铺
        data.clear();
        data.put("StoreState", "1");
        data.put("StoreId", id);
        // Page number and size go in as ints. The request is a GET, unlike the other queries.
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 1);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_BranchManagementActivity.this, json)) {
                        Log.e("123", "已开通店铺返回：" + json.getData().toString());
                        Gson gson = new Gson();
                        Agent_ApplyMerchantsBean agentApplyMerchantsBean = gson.fromJson(json.getData().toString(), Agent_ApplyMerchantsBean.class);
                        // The no-data view appears only when the first reply since the last resume
                        // or refresh is empty; an empty later page keeps what is already listed.
                        if (agentApplyMerchantsBean.getItems().size() > 0 || one_data != 0) {        //分店信息
                            o_linear_nodata.setVisibility(View.GONE);
                        } else {    //无数据
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        // Counts replies since the last resume or refresh, which reset it to 0.
                        one_data++;

                        if (agentApplyMerchantsBean.getItems().size() > 0) {
                            for (int i = 0; i < agentApplyMerchantsBean.getItems().size(); i++) {
                                // Each item's fields are copied into a new ItemsBean before it is
                                // added to the adapter's list.
                                list.add(new Agent_ApplyMerchantsBean.ItemsBean(agentApplyMerchantsBean.getItems().get(i).getID(),
                                        agentApplyMerchantsBean.getItems().get(i).getStoreName(),
                                        agentApplyMerchantsBean.getItems().get(i).getStoreCode(),
                                        agentApplyMerchantsBean.getItems().get(i).getStoreType(),
                                        agentApplyMerchantsBean.getItems().get(i).getStoreContacts(),
                                        agentApplyMerchantsBean.getItems().get(i).getStoreState(),
                                        agentApplyMerchantsBean.getItems().get(i).getInPartState(),
                                        agentApplyMerchantsBean.getItems().get(i).getInPartType(),
                                        agentApplyMerchantsBean.getItems().get(i).getInPartPlusDesc(),
                                        agentApplyMerchantsBean.getItems().get(i).getStoreAbbreviation()));
                            }

                            hasData = true;
                            agent_branchManagementAdapter.notifyDataSetChanged();
                        } else {
                            hasData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;

                case 0:
                    Toast.makeText(Agent_BranchManagementActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Same rollback as for a failed reply. A page-1 failure keeps pageNumber at 1.
                    if (pageNumber > 1) pageNumber--;
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除Handler里面的消息，防止退出时内存还泄露
        handler.removeCallbacksAndMessages(null);
    }

    //网络请求后未获取到数据的属性设置
    public void No_Date() {
        // Looks up the no-data views each time it runs, then sets the icon, the "暂无数据" text, and a
        // "返回" button that finishes this screen.
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
