/*
 * Shows a paged list of merchants for an agent, loaded from
 * "/HomePage/StoreListFromOpenStoreStatistics". The request carries the agent id and an "option"
 * scope, both taken from the launching intent. The first page is requested once, in onCreate.
 * Pull-to-refresh clears the list and starts again at page 1, and load-more asks for the next page
 * of 20 only after a page that held items. The handler parses each reply and appends items to
 * mList for the adapter. It uses one_data and hasData to choose between the list, the empty-state
 * panel and the end-of-data message.
 */
package cn.welraria.app.agent.activity.data;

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

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_DataStatListAdapter;
import cn.welraria.app.agent.bean.Agent_DataStatListBean;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 代理商首页--商户列表
 */

public class AG_BusinessActivity extends BaseActivity {
    private RecyclerView recycle;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    private Agent_DataStatListAdapter mAdapter;
    private List<Agent_DataStatListBean.ItemsBean> mList;
    private SmartRefreshLayout srlAgentToday;
    /**
     * The agent whose merchants are listed. init replaces it with the intent extra "agentID", and
     * it is sent under the same key.
     */
    private String agentID = "";


    /**
     * True when the last handled page held items. Load-more requests another page only while it is
     * set.
     */
    private boolean hasData = false;
    /**
     * 1-based page index sent as "PageNumber". It is rolled back by one when a later page fails to
     * load.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    /**
     * Stays 0 until a page with items is handled. While it is 0, an empty reply shows the
     * empty-state panel instead of the list.
     */
    private int one_data = 0;// 数据页加载次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_business);
        initView();
        init();
        // The list loads only here. onResume only reports to StatService, so returning to this
        // screen keeps the current list.
        mdialog = LoadingDialog.create(AG_BusinessActivity.this, "加载中.....");
        GetMerchants();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        recycle = findViewById(R.id.recycle);
        srlAgentToday = findViewById(R.id.srl_agent_stat);
    }


    private void init() {
        //系统状态栏的处理
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        // Pads the root layout by the status bar height so content sits below the translucent bar.
        // If the system dimen is missing (id 0), nothing is changed.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int result = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, result, 0, 0);
        }
        //titleView的点击事件
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting one_data lets an empty first page show the empty-state panel again
                // after a refresh.
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(AG_BusinessActivity.this, "加载中.....");
                GetMerchants();
                // The refresh spinner stops immediately; the loading dialog stays until the
                // handler closes it.
                refreshLayout.finishRefresh();
            }
        });
        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // hasData reflects only the last page. With pageSize 20, suppose page 1 returns 20
                // items and page 2 returns none; the next pull then shows "没有数据了" and requests
                // nothing.
                if (hasData) {
                    pageNumber++;
                    mdialog = LoadingDialog.create(AG_BusinessActivity.this, "加载中.....");
                    GetMerchants();
                } else {
                    Toast.makeText(AG_BusinessActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
        mList = new ArrayList<>();
        recycle.setLayoutManager(new LinearLayoutManager(AG_BusinessActivity.this));
        mAdapter = new Agent_DataStatListAdapter(AG_BusinessActivity.this, mList);
        recycle.setAdapter(mAdapter);
        intent = getIntent();
        // Only agentID is kept in a field. GetMerchants reads the "option" extra from the intent
        // again on each request.
        agentID = intent.getStringExtra("agentID");

    }

    /**
     * Handles replies to the merchant request. A what of 0 is a connection failure; a what of 1 is
     * the list requested with code 1 in GetMerchants. The loading dialog is closed after every
     * message.
     */
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson json;
            switch (msg.what) {
                case 0://服务器连接失败
                    Toast.makeText(AG_BusinessActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the load-more increment so the failed page is asked for again on the
                    // next pull.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
                case 1:
                    json = (ReturnJson) msg.obj;
                    Log.e("123", "商户列表返回的数据：" + json.getData().toString());
                    if (tu.checkCode(AG_BusinessActivity.this, json)) {
                        Gson gson = new Gson();
                        Agent_DataStatListBean bean = gson.fromJson(json.getData().toString(), Agent_DataStatListBean.class);
                        // Only an empty reply seen before any page with items counts as "no
                        // merchants". For example, an empty page 1 shows the panel, while an empty
                        // page 3 only clears hasData.
                        if (bean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            // The counter moves only when the empty-state panel is not being
                            // shown.
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                mList.add(new Agent_DataStatListBean.ItemsBean(bean.getItems().get(i).getId(),
                                        bean.getItems().get(i).getStoreName(),
                                        bean.getItems().get(i).getAgentName(),
                                        bean.getItems().get(i).getStoreState(),
                                        bean.getItems().get(i).getStoreType(),
                                        bean.getItems().get(i).getAddTime()));
                            }
                            hasData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page ends paging until the next refresh.
                            hasData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
                default:
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * 获商户列表
     */
    private void GetMerchants() {
        // Clears the shared parameter map so keys from an earlier request don't leak into this
        // one.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("agentID", agentID);
        data.put("PageNumber", pageNumber);//页数
        data.put("PageSize", pageSize);//每页条数
        data.put("option", getIntent().getStringExtra("option"));//查询范围
        tu.interQuery_Get("/HomePage/StoreListFromOpenStoreStatistics", data, handler, 1);
    }


    /**
     * 销毁页面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued replies so none are handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //无数据时展示
    public void No_Date() {
        // Sets up the empty-state panel: an icon, the text "暂无数据" and a "返回" button that finishes
        // the activity. The caller makes the panel visible.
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
