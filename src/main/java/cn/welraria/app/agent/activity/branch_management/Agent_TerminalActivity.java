/*
 * Shows a paged list of cashier terminals for one store, whose id arrives in the launching intent
 * as "store_id". Each load builds query parameters in GetCashierTerminal and sends them, with the
 * handler, as a GET request to "/Terminal/GetTerminalList". The handler parses the reply, appends
 * the items to mList and refreshes the adapter. The page state (pageNumber, one_data, hasData) is
 * shared by the resume, refresh and load-more paths and the handler. Every onResume and
 * pull-to-refresh clears the list and fetches page 1 again; load-more asks for the next page only
 * after a page that held items.
 */
package cn.welraria.app.agent.activity.branch_management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_TerminalManagementAdapter;
import cn.welraria.app.agent.bean.Agent_TerminalBean;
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
 * 代理分支机构:收银终端
 */

public class Agent_TerminalActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView terminal_recycle;
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    private Agent_TerminalManagementAdapter mAdapter;
    private List<Agent_TerminalBean.ItemsBean> mList;
    private SmartRefreshLayout self_swipe;

    /**
     * The store whose terminals are listed. It is read from the intent in init and sent as
     * "StoreId".
     */
    private String store_id;

    /**
     * Pages handled since the last reset. While it is 0, an empty reply means the store has no
     * terminals at all, so the no-data panel is shown.
     */
    private int one_data = 0;

    /**
     * True when the last handled page held at least one item. Load-more checks it to decide
     * whether to ask for another page.
     */
    private boolean hasData = false;
    /**
     * 1-based page index sent as "PageNumber". When a load of a later page fails, it steps back by
     * one so the next attempt asks for the same page.
     */
    private int pageNumber = 1;

    private int pageSize = 10;


    /**
     * init must run before onResume, because onResume clears mList and notifies mAdapter, and both
     * are created in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_cashier_terminal);
        initView();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Paging restarts from page 1 on every resume, so returning from another screen reloads
        // the list instead of appending the same items again.
        pageNumber = 1;
        one_data = 0;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mdialog = LoadingDialog.create(Agent_TerminalActivity.this, "加载中.....");
        GetCashierTerminal();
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
        terminal_recycle = findViewById(R.id.terminal_recycle);
        self_swipe = findViewById(R.id.srl_cashier_terminal);
    }

    private void init() {
        //系统状态栏的处理
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        // Padding the root layout by the system status bar height keeps content below the
        // translucent status bar. When the dimen is not found (id 0), neither the padding nor the
        // light status bar flag is set.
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
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting one_data lets an empty first page show the no-data panel again.
                pageNumber = 1;
                one_data = 0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(Agent_TerminalActivity.this, "加载中.....");
                GetCashierTerminal();
                // The spinner stops at once, before the request returns. The loading dialog covers
                // the wait until the handler closes it.
                refreshLayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With a pageSize of 10, suppose pages 1 and 2 come back full and page 3 comes
                // back empty. hasData is then false, so the next pull asks for nothing and shows
                // "没有数据了".
                if (hasData) {
                    pageNumber++;
                    mdialog = LoadingDialog.create(Agent_TerminalActivity.this, "加载中.....");
                    GetCashierTerminal();
                } else {
                    Toast.makeText(Agent_TerminalActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
        mList = new ArrayList<>();
        terminal_recycle.setLayoutManager(new LinearLayoutManager(Agent_TerminalActivity.this));
        mAdapter = new Agent_TerminalManagementAdapter(Agent_TerminalActivity.this, mList);
        terminal_recycle.setAdapter(mAdapter);
        //接收上一个页面传递过来的数据
        store_id = getIntent().getStringExtra("store_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Handles replies to the list request. A what of 0 is a connection failure; a what of 1 is the
     * terminal list requested with code 1 in GetCashierTerminal. In every case the loading dialog
     * is closed at the end.
     */
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson json;
            switch (msg.what) {
                case 0://服务器连接失败
                    Toast.makeText(Agent_TerminalActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the increment made by load-more so the failed page is asked for again
                    // next time.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1://收银终端
                    json = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_TerminalActivity.this, json)) {
                        Gson gson = new Gson();
                        Agent_TerminalBean bean = gson.fromJson(json.getData().toString(), Agent_TerminalBean.class);
                        // Only a load's first page can show that the store has no terminals. A
                        // later empty page keeps the existing list and hides the panel.
                        if (bean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                // Each item is copied field by field into a new ItemsBean before
                                // it joins the adapter's list.
                                mList.add(new Agent_TerminalBean.ItemsBean(
                                        bean.getItems().get(i).getID(),
                                        bean.getItems().get(i).getName(),
                                        bean.getItems().get(i).getTableCodeUrl(),
                                        bean.getItems().get(i).getTableCodeNo(),
                                        bean.getItems().get(i).getTerminalTypeName(),
                                        bean.getItems().get(i).getBindTime(),
                                        bean.getItems().get(i).getStoreName(),
                                        bean.getItems().get(i).getCodeUrl(),
                                        bean.getItems().get(i).getTime()));
                            }
                            hasData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page marks the end of the data and stops further load-more
                            // requests.
                            hasData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * 获取收银终端列表
     */
    private void GetCashierTerminal() {
        // The shared parameter map is cleared first so no keys from an earlier request carry over.
        data.clear();
        data.put("PageSize", pageSize);
        data.put("PageNumber", pageNumber);//开始页号
        data.put("StoreId", store_id);
        data.put("SelectType", "1");//查询范围
        data.put("IsDirect", true);//是否直属终端
        tu.interQuery_Get("/Terminal/GetTerminalList", data, handler, 1);
    }

    /**
     * 销毁页面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so the handler does not touch views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    //无数据时展示
    public void No_Date() {
        // Fills the empty-state panel with an icon, the text "暂无数据" and a "返回" button that closes
        // the screen. The caller then makes the panel visible.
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
