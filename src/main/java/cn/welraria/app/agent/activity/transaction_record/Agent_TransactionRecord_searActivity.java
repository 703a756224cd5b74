/*
 * Shows a paged, filtered list of transaction records and a slide-in panel for changing the
 * filter. onCreate reads the starting filter from the launching Intent, highlights the matching
 * chips, requests the first page from /Transaction/TransactionList, and loads the direct-agent
 * list from /Agent/GetDirectAgentList for the agent picker. Tapping chips, the date field or the
 * agent dialog only changes pending fields such as payType, rateType and agentID. The search
 * button copies them into the query fields and reloads from page 1. Both requests answer through
 * one Handler keyed by msg.what, which appends rows, updates paging flags and closes the loading
 * dialog that each query opens.
 */
package cn.welraria.app.agent.activity.transaction_record;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_TransactionRecord_searAdapter;
import cn.welraria.app.agent.adapter.dialogbottom.AG_TManagement_TypeBotton;
import cn.welraria.app.agent.bean.Agent_list;
import cn.welraria.app.agent.bean.Trade_List;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DatePickerUtil;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.TimeUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.ShadowContainer;
import cn.welraria.app.view.TitlebarView;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every chip, button and label registered in initView and
 * No_Date; onClick dispatches on the view ID.
 */
public class Agent_TransactionRecord_searActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    // 下拉刷新
    private SmartRefreshLayout self_swipe;
    /**
     * Transaction list; its adapter is built in init over the list field, and rows reach the
     * screen only after the handler appends to list and calls notifyDataSetChanged.
     */
    private RecyclerView id_recycle;
    //是否还有更多数据
    private boolean hasMoreData = false;
    /**
     * Counts successful transaction responses since the last reset (refresh or search). It is 0
     * only while the first page is awaited, so the empty-state view is shown only when that first
     * page is empty, not when a later page comes back empty.
     */
    private int one_data = 0;
    /**
     * Rows shown by transactionRecordAdapter; the handler appends each page to it, and refresh and
     * search clear it before requesting page 1.
     */
    private List<Trade_List.ItemsBean> list;
    /**
     * Also shows the total count and formatted total amount passed through setNumber on each
     * non-empty page.
     */
    private Agent_TransactionRecord_searAdapter transactionRecordAdapter;
    //控件
    private RelativeLayout o_linear;

    //阴影容器
    private ShadowContainer shadow_linear;
    /**
     * Recycler inside the agent bottom dialog; it is looked up again each time openDialog_agent
     * inflates a fresh dialog layout.
     */
    private RecyclerView terminal_recycle;
    /**
     * Adapter of the agent dialog; openDialog_agent creates a new instance on every open, and the
     * agent-list response refreshes whichever instance is current.
     */
    private AG_TManagement_TypeBotton ag_tManagement_typeBotton;

    //列表分页数据
    private int pageNumber = 1;
    /**
     * The first load asks for 20 rows; the search button changes this value.
     */
    private int pageSize = 20;

    // 弹出选择代理商
    private List<Agent_list.ItemsBean> agentListBeans;
    /**
     * Starts as its own empty list, but after the first agent response it points at
     * agentListBeans, so from then on both names refer to one list.
     */
    private List<Agent_list.ItemsBean> agentListBeans_1;
    //网络请求字段
    private String agentID = "";//代理商ID
    private String queryStr = "";//搜索内容
    private String startDate = "";//日期开始
    private String entDate = "";//日期结束
    private String minTotal = "";//最小金额
    private String maxTotal = "";//最大金额
    private String payType = "";//支付方式
    private String rateType = "";//费率类型
    /**
     * Compared with "3" in the search branch: "3" treats the date text as one day, any other value
     * as a whole month.
     */
    private String isDay = "";//日期类型
    /**
     * Refresh and load-more send these copies rather than agentID, payType and rateType. Chip taps
     * and agent choices in the open panel therefore do not affect paging until the search button
     * copies them over.
     */
    private String queryAgentID = "", queryPayType = "", queryRateType = "";//上次查询的代理商、支付方式、费率类型

    //筛选条件
    private TextView select_agent;//选择代理商
    private EditText edit_search;//搜索框
    private TextView date_text;//日期

    private EditText minTotal_1;//最小金额
    private EditText maxTotal_1;//最大金额

    //筛选顶部按钮点击状态
    private TextView text_T0;
    private TextView text_D1;
    private TextView text_T1;
    private TextView text_T2;
    private TextView text_timeRate;
    private TextView zhifubao;
    private TextView weixing;
    private TextView UnionPay;
    private TextView nfc;
    private TextView PayCard;
    /**
     * Clears the panel's inputs and chip choices without running a query.
     */
    private Button ResetButton;
    /**
     * Search button: validates the amounts, commits the pending filter and reloads from page 1.
     */
    private Button button;

    /**
     * initView must run before init because init wires listeners and fills text on the views it
     * finds. init sends the first transaction query, then query_AgentList fills the agent picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_transaction_record);
        initView();
        init();
        titlebarView.setTitle("筛选结果");
        //查询关联代理商
        query_AgentList();
    }

    //控件初始化
    private View rootView;
    /**
     * Filter panel overlay; the title bar's right button shows it, and the client_linear tap or
     * the search button hide it.
     */
    private RelativeLayout client_relative;
    private LinearLayout client_linear;
    /**
     * Empty-state container, made visible by the handler when the first transaction page has no
     * items.
     */
    private LinearLayout o_linear_nodata;

    /**
     * Finds the views and registers this activity as their click listener; the no-data button is
     * wired later in No_Date.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        id_recycle = findViewById(R.id.id_recycle);

        client_relative = findViewById(R.id.client_relative);
        client_linear = findViewById(R.id.client_linear);
        // Tapping this area closes the filter panel, handled in onClick.
        client_linear.setOnClickListener(this);

        ResetButton = findViewById(R.id.ResetButton);
        ResetButton.setOnClickListener(this);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);

        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);

        select_agent = findViewById(R.id.select_agent);
        select_agent.setOnClickListener(this);

        edit_search = findViewById(R.id.edit_search);

        date_text = findViewById(R.id.date_text);
        date_text.setOnClickListener(this);

        minTotal_1 = findViewById(R.id.minTotal);
        maxTotal_1 = findViewById(R.id.maxTotal);

        shadow_linear = findViewById(R.id.shadow_linear);
        //费率类型
        text_T0 = findViewById(R.id.text_T0);
        text_T0.setOnClickListener(this);
        text_D1 = findViewById(R.id.text_D1);
        text_D1.setOnClickListener(this);
        text_T1 = findViewById(R.id.text_T1);
        text_T1.setOnClickListener(this);
        text_T2 = findViewById(R.id.text_T2);
        text_T2.setOnClickListener(this);
        text_timeRate = findViewById(R.id.text_timeRate);
        text_timeRate.setOnClickListener(this);
        //支付方式
        zhifubao = findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);
        weixing = findViewById(R.id.weixing);
        weixing.setOnClickListener(this);
        UnionPay = findViewById(R.id.UnionPay);
        UnionPay.setOnClickListener(this);
        nfc = findViewById(R.id.nfc);
        nfc.setOnClickListener(this);
        PayCard = findViewById(R.id.PayCard);
        PayCard.setOnClickListener(this);
    }

    //控件设置
    private void init() {
        // statusBarCompat, mLayoutManager, intent, mdialog, data and tu are not declared here;
        // they are inherited from BaseActivity.
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //沉浸状态栏
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The padding is applied only when the platform dimen exists (a positive identifier);
        // otherwise content is left at the top edge.
        if (resourceId > 0) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pushes the content below the translucent status bar by exactly its height, and the
            // light-status-bar flag above makes its icons dark on this layout.
            o_linear.setPadding(0, this.getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        // Left button closes the screen; right button makes the panel clickable and shows it.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                isOnclick(true);
                client_relative.setVisibility(View.VISIBLE);
            }
        });

        // Pull-to-refresh restarts from page 1 with the committed filter; pageSize is not reset,
        // so after a search it keeps fetching 10 per page.
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                list.clear();
                transactionRecordAdapter.notifyDataSetChanged();
                // Resetting the counter lets an empty first page show the empty state again.
                one_data = 0;
                mdialog = LoadingDialog.create(Agent_TransactionRecord_searActivity.this, "加载中.....");
                query_MerchantTransaction();
                // The refresh spinner stops immediately rather than waiting for the reply; the
                // loading dialog covers the wait and the handler closes it.
                refreshlayout.finishRefresh();
            }
        });


        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // hasMoreData reflects the last transaction response, so pageNumber advances only
                // when that page had items.
                if (hasMoreData) {
                    pageNumber++;
                    mdialog = LoadingDialog.create(Agent_TransactionRecord_searActivity.this, "加载中.....");
                    query_MerchantTransaction();
                } else {
                    Toast.makeText(Agent_TransactionRecord_searActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });


        // These lists must exist before the adapter is built and before query_AgentList in
        // onCreate, because the handler and onClick use them.
        agentListBeans = new ArrayList<>();
        agentListBeans_1 = new ArrayList<>();
        list = new ArrayList<>();

        id_recycle.setHasFixedSize(true);
        // Uses the inherited mLayoutManager field, not the local one created in openDialog_agent.
        id_recycle.setLayoutManager(mLayoutManager);
        transactionRecordAdapter = new Agent_TransactionRecord_searAdapter(Agent_TransactionRecord_searActivity.this, list);
        id_recycle.setAdapter(transactionRecordAdapter);

        intent = getIntent();

        // Every filter value comes from extras set by the launching screen; agentID_str and
        // startDate1 are the display texts, while agentID, startDate and entDate are the values
        // sent in queries.
        isDay = intent.getStringExtra("isDay");
        agentID = intent.getStringExtra("agentID");
        select_agent.setText(intent.getStringExtra("agentID_str"));
        queryStr = intent.getStringExtra("queryStr");
        edit_search.setText(queryStr);
        startDate = intent.getStringExtra("startDate");
        entDate = intent.getStringExtra("entDate");
        date_text.setText(intent.getStringExtra("startDate1"));
        // Called before the chips are painted and again before the date picker opens in onClick.
        DatePickerUtil.setIsDay();
        minTotal = intent.getStringExtra("minTotal");
        minTotal_1.setText(minTotal);

        maxTotal = intent.getStringExtra("maxTotal");
        maxTotal_1.setText(maxTotal);

        payType = intent.getStringExtra("payType");
        // Highlights the pay-type chip for the incoming value using the same codes onClick
        // assigns: 1 zhifubao, 2 weixing, 3 UnionPay, 8 nfc, 11 PayCard. Any other value,
        // including empty, leaves the layout's default look.
        switch (payType) {
            case "1":
                zhifubao.setTextColor(Color.parseColor("#ffffff"));
                weixing.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));

                zhifubao.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case "2":
                weixing.setTextColor(Color.parseColor("#ffffff"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));

                weixing.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case "3":
                weixing.setTextColor(Color.parseColor("#131313"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#ffffff"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));

                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case "8":
                weixing.setTextColor(Color.parseColor("#131313"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#ffffff"));
                PayCard.setTextColor(Color.parseColor("#131313"));

                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case "11":
                weixing.setTextColor(Color.parseColor("#131313"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#ffffff"));

                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                break;
            default:
                break;
        }

        rateType = intent.getStringExtra("rateType");
        // Highlights the incoming rate type: 0 text_T0, 1 text_T1, 2 text_T2, 3 text_D1.
        // text_timeRate is not repainted here.
        switch (rateType) {
            case "0":
                text_T0.setTextColor(Color.parseColor("#ffffff"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);

                break;
            case "1":
                text_T1.setTextColor(Color.parseColor("#ffffff"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_T0.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);

                break;
            case "2":
                text_T0.setTextColor(Color.parseColor("#131313"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#ffffff"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                break;
            case "3":
                text_T0.setTextColor(Color.parseColor("#131313"));
                text_D1.setTextColor(Color.parseColor("#ffffff"));
                text_T1.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            default:
                break;
        }

        // Commits the incoming filter so the first query and later paging use it.
        queryAgentID = agentID;queryPayType = payType;queryRateType = rateType;
        // Each query call is preceded by creating a loading dialog; every branch of the handler's
        // cases 0 and 1 closes it.
        mdialog = LoadingDialog.create(Agent_TransactionRecord_searActivity.this, "加载中.....");

        query_MerchantTransaction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.client_linear:
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            case R.id.select_agent:
                // Agents load only in onCreate and through the dialog's own refresh, so the dialog
                // cannot open until at least one agent has arrived.
                if (agentListBeans.size() <= 0) {
                    Toast.makeText(this, "暂无代理商", Toast.LENGTH_SHORT).show();
                    return;
                }
                openDialog_agent(agentListBeans, "请选择代理商", select_agent);
                break;
            case R.id.date_text:
                // The picker writes the chosen date into date_text; the search button later reads
                // the day-or-month mode back through DatePickerUtil.getIsDay.
                DatePickerUtil.setIsShowYue("0");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(date_text, this, "");
                break;

            // Each rate chip sets rateType and repaints all five rate chips, so exactly one shows
            // white text on the highlighted background and the rest revert to dark text on the
            // plain one. Codes: text_T0 0, text_T1 1, text_T2 2, text_D1 3, text_timeRate 4.
            case R.id.text_T0:
                rateType = "0";
                text_T0.setTextColor(Color.parseColor("#ffffff"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#131313"));
                text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.text_D1:
                rateType = "3";
                text_T0.setTextColor(Color.parseColor("#131313"));
                text_D1.setTextColor(Color.parseColor("#ffffff"));
                text_T1.setTextColor(Color.parseColor("#131313"));
                text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.text_T1:
                rateType = "1";
                text_T1.setTextColor(Color.parseColor("#ffffff"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T0.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.text_T2:
                rateType = "2";
                text_T0.setTextColor(Color.parseColor("#131313"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#131313"));
                text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#ffffff"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.text_timeRate:
                rateType = "4";
                text_T0.setTextColor(Color.parseColor("#131313"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_timeRate.setTextColor(Color.parseColor("#ffffff"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                break;


            // Pay chips follow the same single-selection repaint as the rate chips, covering all
            // five pay views, with codes 1, 2, 3, 8 and 11.
            case R.id.zhifubao:
                payType = "1";
                zhifubao.setTextColor(Color.parseColor("#ffffff"));
                weixing.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));

                zhifubao.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.weixing:
                payType = "2";
                weixing.setTextColor(Color.parseColor("#ffffff"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));

                weixing.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.UnionPay:
                payType = "3";
                weixing.setTextColor(Color.parseColor("#131313"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#ffffff"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));

                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.nfc:
                payType = "8";
                weixing.setTextColor(Color.parseColor("#131313"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#ffffff"));
                PayCard.setTextColor(Color.parseColor("#131313"));

                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.PayCard:
                payType = "11";
                weixing.setTextColor(Color.parseColor("#131313"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#ffffff"));

                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                break;

            // Reset restores the placeholder text and grey color on the agent label and clears the
            // pending agent, rate and pay choices. queryStr, the amounts and dates change only
            // when the search button reads the emptied fields.
            case R.id.ResetButton:
                select_agent.setText("请选择代理商");
                agentID = "";
                select_agent.setTextColor(getResources().getColor(R.color.cCFCFCF));

                edit_search.setText("");

                date_text.setText("");

                minTotal_1.setText("");

                maxTotal_1.setText("");

                rateType = "";
                text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#131313"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_T0.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);

                payType = "";
                weixing.setTextColor(Color.parseColor("#131313"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));

                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;

            // queryStr, minTotal, maxTotal, isDay, startDate and entDate are assigned before the
            // amount checks below, so an early return still leaves them changed. The agent, pay
            // and rate choices are copied into the query fields only after the checks pass.
            case R.id.button:
                queryStr = edit_search.getText().toString().length() > 0 ? edit_search.getText().toString() : "";
                minTotal = minTotal_1.getText().toString().length() > 0 ? minTotal_1.getText().toString() : "";
                maxTotal = maxTotal_1.getText().toString().length() > 0 ? maxTotal_1.getText().toString() : "";
                isDay = DatePickerUtil.getIsDay();
                if (date_text.getText().toString().length() > 0) {
                    // For a day, both ends are the picked date converted by TimeUtil.time7. For a
                    // month, "01日" and the month's day count from DateUtil.getMonthDays (for
                    // example 30, giving "30日") are appended to the text before conversion, so the
                    // range spans the first to the last day.
                    if (isDay.equals("3")) {
                        startDate = TimeUtil.time7(date_text.getText().toString());
                        entDate = TimeUtil.time7(date_text.getText().toString());
                    } else {
                        startDate = TimeUtil.time7(date_text.getText().toString() + "01日");
                        entDate = TimeUtil.time7(date_text.getText().toString() + DateUtil.getMonthDays(date_text.getText().toString()) + "日");
                    }
                } else {
                    startDate = "";
                    entDate = "";
                }

                // Minimum without maximum is rejected before anything is sent.
                if (minTotal_1.getText().toString().length() > 0 && maxTotal_1.getText().toString().length() <= 0) {
                    Toast.makeText(Agent_TransactionRecord_searActivity.this, "请输入最大金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A maximum alone gets a minimum of "0", so a max of 500 queries the range 0 to
                // 500.
                if (maxTotal_1.getText().toString().length() > 0 && minTotal_1.getText().toString().length() <= 0) {
                    minTotal_1.setText("0");
                }
                if (minTotal_1.getText().toString().length() > 0 && maxTotal_1.getText().toString().length() > 0) {

                    // The amounts are compared as numbers, not as text, so 9 sorts below 10.
                    if (Double.valueOf(minTotal_1.getText().toString()) > Double.valueOf(maxTotal_1.getText().toString())) {
                        Toast.makeText(Agent_TransactionRecord_searActivity.this, "最小金额不能大于最大金额", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Amounts are sent only as a pair; if both fields are empty, both are cleared
                    // to empty strings.
                    minTotal = minTotal_1.getText().toString();
                    maxTotal = maxTotal_1.getText().toString();
                } else {
                    minTotal = "";
                    maxTotal = "";
                }
                // Closes the panel, commits the pending filter and restarts paging. Clearing
                // hasMoreData blocks load-more until the new first page answers.
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                queryAgentID = agentID;queryPayType = payType;queryRateType = rateType;
                one_data = 0;
                hasMoreData = false;
                pageNumber = 1;
                // From this search on, every page requests 10 rows, including later refreshes and
                // load-more.
                pageSize = 10;
                list.clear();
                transactionRecordAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(Agent_TransactionRecord_searActivity.this, "加载中.....");
                query_MerchantTransaction();
                break;

            // Registered only once No_Date has run, when the empty state is shown.
            case R.id.button_nodata:
                finish();
                break;

            default:

                break;
        }
    }

    /**
     * Setting a listener makes client_relative clickable, so taps on the panel background are
     * consumed by it rather than reaching the list beneath. The listener then applies the given
     * flag to the view on each tap.
     */
    public void isOnclick(final boolean clickable) {
        client_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(clickable);
            }
        });
    }

    /**
     * Paging state of the agent dialog, kept separate from the transaction paging fields;
     * View_hasMore is updated by each agent response.
     */
    private int View_pageSize = 20;
    private int View_pageIndex = 1;
    private boolean View_hasMore = false;

    //查询直属代理列表
    private void query_AgentList() {
        // data is one map shared by both queries, so clearing it first keeps keys of the previous
        // request from being sent again.
        data.clear();
        data.put("PageNumber", View_pageIndex);
        data.put("PageSize", View_pageSize);
        // The flag is "true" while the local agent list is empty: on the first load and after the
        // dialog's refresh clears it. Later pages ask without it.
        if (agentListBeans.size() <= 0) {
            data.put("isContainsItself", "true");
        } else {
            data.put("isContainsItself", "false");
        }
        Log.e("123", "获取代理商发送：" + data.toString());
        tu.interQuery_Get("/Agent/GetDirectAgentList", data, handler, 2);
    }

    //查询交易记录
    private void query_MerchantTransaction() {
        // Builds the transaction request from the committed filter and paging fields; the reply
        // arrives as message 1.
        data.clear();
        data.put("AgentID", queryAgentID);
        data.put("QueryStr", queryStr);
        // Date and DateType are sent only when a date is set; the other filter keys are always
        // sent, as empty strings when unset.
        if (startDate.length() > 0) {
            data.put("Date", startDate + "");
            data.put("DateType", isDay);
        }

        data.put("MinTotal", minTotal);
        data.put("MaxTotal", maxTotal);
        data.put("PayType", queryPayType);
        data.put("RateType", queryRateType);

        // pageNumber is advanced by load-more before this call and rolled back by the handler if
        // the request fails.
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);

        Log.e("123", "交易记录发送：" + data.toString());
        tu.interQuery_Get("/Transaction/TransactionList", data, handler, 1);
    }

    /**
     * msg.what 1 and 2 match the codes passed to tu.interQuery_Get, and 0 is treated as a failed
     * request. All run on the thread that owns the handler, so they can touch views directly.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A failed request rolls pageNumber back, so the next load-more asks for the same
                // page again, for example 3 back to 2. Page 1 is never lowered.
                case 0:
                    Toast.makeText(Agent_TransactionRecord_searActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    if (pageNumber > 1) pageNumber--;
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // Rows are processed only when tu.checkCode accepts the response; otherwise
                    // only the page rollback and the dialog close happen.
                    if (tu.checkCode(Agent_TransactionRecord_searActivity.this, returnJson1)) {

                        Log.e("123", "交易记录返回：" + returnJson1.getData().toString());

                        Trade_List listEntity = new Gson().fromJson(returnJson1.getData().toString(), Trade_List.class);
                        // The empty state appears only for an empty first page after a reset. A
                        // later empty page hides it again and leaves the rows already shown.
                        if (listEntity.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;

                        if (listEntity.getItems().size() > 0) {
                            for (int i = 0; i < listEntity.getItems().size(); i++) {
                                // Each row is rebuilt from six getters (ID, store name, amount,
                                // SN, add time, rate type) and appended after the rows of earlier
                                // pages.
                                list.add(new Trade_List.ItemsBean(listEntity.getItems().get(i).getID(),
                                        listEntity.getItems().get(i).getStoreName(),
                                        listEntity.getItems().get(i).getAmount(),
                                        listEntity.getItems().get(i).getSN(),
                                        listEntity.getItems().get(i).getAddTime(),
                                        listEntity.getItems().get(i).getRateType()));
                            }

                            // The totals are refreshed only on non-empty pages; an empty last page
                            // leaves the totals of the previous page showing.
                            transactionRecordAdapter.setNumber(listEntity.getTotalCount(), StringUtil.StringDecimalFormat(Double.valueOf(listEntity.getTotalAmount())));
                            // Any non-empty page allows another load-more, even a short one. With
                            // 25 matches and pageSize 20, page 1 returns 20 and page 2 returns 5,
                            // both setting true; page 3 returns 0 and sets false, so the next pull
                            // shows the no-more toast.
                            hasMoreData = true;
                            transactionRecordAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    // Closed on both outcomes of case 1, so the dialog created before each query
                    // never stays open.
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Agent pages are appended to agentListBeans, which feeds both the select_agent
                // check and the dialog adapter.
                case 2:
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_TransactionRecord_searActivity.this, returnJson2)) {

                        Log.e("123", "选择代理商返回：" + returnJson2.getData().toString());

                        Agent_list listEntity = new Gson().fromJson(returnJson2.getData().toString(), Agent_list.class);
                        // As with transactions, a non-empty page allows the dialog's load-more to
                        // ask for the next page.
                        View_hasMore = listEntity.getItems().size() > 0;
                        if (listEntity.getItems().size() > 0) {
                            for (int i = 0; i < listEntity.getItems().size(); i++) {
                                // Entries are appended without checking for duplicates; the
                                // dialog's refresh clears the list first so page 1 is not added
                                // twice.
                                agentListBeans.add(new Agent_list.ItemsBean(
                                        listEntity.getItems().get(i).getName(),
                                        listEntity.getItems().get(i).getID(),
                                        listEntity.getItems().get(i).getAvatarUrl(),
                                        listEntity.getItems().get(i).getAgentMobile(),
                                        listEntity.getItems().get(i).getAgentContacts()));
                            }
                        }
                        // This makes agentListBeans_1 the same list object as agentListBeans, not a
                        // copy. Clearing or appending to either one changes what the dialog
                        // adapter shows.
                        agentListBeans_1 = agentListBeans;
                        // Updates the dialog adapter if one exists; before the first
                        // openDialog_agent the field is null and the exception is swallowed.
                        try {
                            ag_tManagement_typeBotton.setList(agentListBeans_1);
                            ag_tManagement_typeBotton.notifyDataSetChanged();
                        } catch (Exception e) {
                            // 代理商弹窗尚未打开时适配器为空
                        }
                    }

                    break;

            }

            // Returning false passes the message on to Handler.handleMessage, which this plain
            // Handler leaves empty.
            return false;
        }
    }).get());

    /**
     * Removing pending messages keeps replies that arrive after destruction from updating views or
     * showing toasts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Fills the empty-state view with its icon, text and a back button that closes the screen
     * through onClick.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");

    }

    /**
     * Opens a bottom sheet listing the given agents, with its own refresh and load-more paging. A
     * tapped row is held locally until the confirm view is pressed, which updates agentID and the
     * label text.
     */
    public void openDialog_agent(final List<Agent_list.ItemsBean> list, String TitleName, final TextView text) {

        // One-element arrays let the anonymous listeners below change these values, since captured
        // locals must be effectively final. selectedID starts as the current agentID, so
        // confirming without a tap keeps it.
        final String[] selectedName = {""};
        final String[] selectedID = {agentID};

        // A fresh layout, recycler and adapter are created on every open, replacing the previous
        // dialog's views and adapter field.
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);

        title.setText(TitleName);
        final TextView determineView = rootView.findViewById(R.id.determine);

        SmartRefreshLayout terminal_smart = rootView.findViewById(R.id.terminal_smart);
        // 创建自定义样式的Dialog
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        // Resets the dialog's paging to page 1. The emptied list makes query_AgentList send
        // isContainsItself as "true" again.
        terminal_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // agentListBeans is also the list the dialog adapter holds, because of the aliasing
                // in the handler. Clearing it empties the dialog until the new page arrives.
                View_pageIndex = 1;
                agentListBeans.clear();
                ag_tManagement_typeBotton.notifyDataSetChanged();
                query_AgentList();
                refreshlayout.finishRefresh();
            }
        });

        terminal_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more is refused once an agent page came back empty.
                if (View_hasMore) {
                    View_pageIndex++;
                    query_AgentList();
                } else {
                    Toast.makeText(Agent_TransactionRecord_searActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();


            }
        });

        terminal_recycle.setHasFixedSize(true);
        // A local vertical layout manager, since a RecyclerView cannot share one manager with
        // another.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(mLayoutManager);

        // The dialog opens only when agentListBeans is non-empty, which means an agent response has
        // already arrived. So list and agentListBeans_1 here are the same object as agentListBeans.
        ag_tManagement_typeBotton = new AG_TManagement_TypeBotton(this, list, TitleName);
        ag_tManagement_typeBotton.setList(agentListBeans_1);
        // Records the tapped row's name and ID by position in the list passed to this method.
        ag_tManagement_typeBotton.setOnItemClickLitener(new AG_TManagement_TypeBotton.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedName[0] = list.get(position).getName();
                // The tapped agent is held until confirm, which updates both agentID and the
                // label.
                selectedID[0] = list.get(position).getID();
            }
        });
        terminal_recycle.setAdapter(ag_tManagement_typeBotton);

        determineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm only records the agent and updates the label; it does not run a search
                // itself, so the paging of the rows shown stays as it is.
                DialogUIUtils.dismiss(dialog);
                agentID = selectedID[0];
                text.setText(selectedName[0]);
                // Switches the label from the grey placeholder color that reset applies to the
                // dark selected color.
                text.setTextColor(getResources().getColor(R.color.c131313));
            }
        });


    }
}
