/*
 * Shows a paged list of bill records filtered by type, date and amount range, with a slide-in
 * panel for changing the filters and searching again. The filters arrive as intent extras in init.
 * query_BillDetails sends them as a GET to /User/GetIncomeRecordList, and the reply comes back
 * through handler, which appends rows to cashRecordBeanList, a list shared with the adapter.
 * pageNumber, one_data and hasMoreData hold the paging state: refresh and the panel's search
 * button reset them before a new request, load-more advances the page, and a failed reply steps it
 * back. initView must run before init, because init attaches listeners to the views that initView
 * finds.
 */
package cn.welraria.app.activity.billdetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.welraria.app.adapter.BillDetails_searAdapter;
import cn.welraria.app.agent.bean.Agent_BillRecordBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DatePickerUtil;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.TimeUtil;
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

/**
 * 账单明细筛选后的界面
 */
public class BillDetails_searActivity extends BaseActivity implements View.OnClickListener {
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Counts the replies handled since the last search or refresh; an empty page shows the
     * empty-state view only while this is still 0.
     */
    private int one_data = 0;
    //提现记录适配器变量
    private BillDetails_searAdapter cashRecordAdapter;
    //是否可以加载多
    private boolean hasMoreData = false;
    //提现记录bean封装数据的集合
    private List<Agent_BillRecordBean.ItemsBean> cashRecordBeanList;
    /**
     * One-based page sent with each request; load-more raises it before requesting, and a failure
     * lowers it again but never below 1.
     */
    private int pageNumber = 1;
    /**
     * Sent with each request and set back to 10 on a new search.
     */
    private int pageSize = 10;
    //筛选后的界面控件
    private SmartRefreshLayout self_swipe;
    private RecyclerView recyclerView;
    private RelativeLayout client_relative;
    private LinearLayout client_linear;
    private LinearLayout o_linear_nodata;
    private Button ResetButton, button;
    /**
     * The four type chips; indexes 0 to 3 stand for type codes "2", "5", "3" and "4", and
     * changeView takes the index, not the code.
     */
    private TextView[] n_txt;
    /**
     * Holds the date picked in the dialog; on search it is turned into start_time, by day or by
     * month depending on isDay.
     */
    private TextView date_text;
    private RelativeLayout o_report;
    private TitlebarView titlebarView;
    /**
     * Amount bounds as typed; they are copied into minimumAmount and maximumAmount only when a
     * search passes validation.
     */
    private EditText minTotal, maxTotal;
    //  筛选的参数
    private String type = "", dateTime = "", minimumAmount = "", maximumAmount = "", Total = "", start_time = "";
    //判断是年还是日期
    private String isDay;
    /**
     * Receives the request result on the main thread: what 0 shows an error toast, and what 1
     * carries a ReturnJson that is parsed and appended. Both paths refresh the adapter and close
     * the loading dialog.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            Toast.makeText(BillDetails_searActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                            // Undoes the increment made by load-more, so the next load-more asks
                            // for the same page again; page 1 is left as is.
                            if (pageNumber > 1) pageNumber--;
                            break;
                        case 1:
                            ReturnJson returnJson = (ReturnJson) msg.obj;
                            if (tu.checkCode(BillDetails_searActivity.this, returnJson)) {
                                //解析
                                Log.e("123", "账单明细返回：" + returnJson.getData().toString());
                                // The data payload is turned back into a string with toString and
                                // parsed into the bean with Gson.
                                Agent_BillRecordBean agent_myRecommendBeanList = new Gson().fromJson(returnJson.getData().toString(), Agent_BillRecordBean.class);
                                // The empty-state view appears only when the first page after a
                                // new search or refresh is empty. An empty later page just ends
                                // paging and keeps the rows already shown.
                                if (agent_myRecommendBeanList.getItems().size() <= 0 && one_data == 0) {
                                    No_Date();
                                    o_linear_nodata.setVisibility(View.VISIBLE);
                                } else {
                                    o_linear_nodata.setVisibility(View.GONE);
                                }
                                // Counted after the check, so only the first response of a search
                                // or refresh can show the empty state. The search button and a
                                // refresh reset it to 0.
                                one_data++;
                                // Each item is copied field by field into a new ItemsBean and
                                // appended, so pages pile up in order; for example, with pageSize
                                // 10 the list holds up to 20 rows after page 2.
                                if (agent_myRecommendBeanList.getItems().size() > 0) {
                                    for (int i = 0; i < agent_myRecommendBeanList.getItems().size(); i++) {
                                        cashRecordBeanList.add(new Agent_BillRecordBean.ItemsBean(
                                                agent_myRecommendBeanList.getItems().get(i).getTitle(),
                                                agent_myRecommendBeanList.getItems().get(i).getMoney(),
                                                agent_myRecommendBeanList.getItems().get(i).getAddtime(),
                                                agent_myRecommendBeanList.getItems().get(i).getRemarks(),
                                                agent_myRecommendBeanList.getItems().get(i).getReject(),
                                                agent_myRecommendBeanList.getItems().get(i).getLogType()));
                                    }
                                    // Total is taken from the latest non-empty page and passed to
                                    // the adapter; an empty page leaves the previous value.
                                    Total = agent_myRecommendBeanList.getTotal() + "";
                                    cashRecordAdapter.setToale(Total);
                                    // Any non-empty page, even one shorter than pageSize, keeps
                                    // load-more active; only an empty page turns it off.
                                    hasMoreData = true;
                                    cashRecordAdapter.notifyDataSetChanged();
                                } else {
                                    hasMoreData = false;
                                }
                            } else if (pageNumber > 1) {
                                pageNumber--;
                            }
                            break;
                    }
                    // Runs for every message, whatever its what value.
                    cashRecordAdapter.notifyDataSetChanged();
                    LoadingDialog.closeDialog(mdialog);
                    return false;
                }
            }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        //  初始化控件
        initView();
        // initView runs first so that init can attach listeners to the views and fill them.
        init();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        o_report = findViewById(R.id.o_report);
        titlebarView = findViewById(R.id.title);
        titlebarView.setTitle("筛选结果");
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);
        recyclerView = findViewById(R.id.recycle);
        client_relative = findViewById(R.id.client_relative);
        client_linear = findViewById(R.id.client_linear);
        // Tapping client_linear closes the filter panel, as handled in onClick.
        client_linear.setOnClickListener(this);
        ResetButton = findViewById(R.id.ResetButton);
        ResetButton.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        //类型选项
        n_txt = new TextView[4];
        n_txt[0] = findViewById(R.id.fanhui);
        n_txt[1] = findViewById(R.id.dabiao);
        n_txt[2] = findViewById(R.id.tixian);
        n_txt[3] = findViewById(R.id.tixian_tuihuan);
        n_txt[0].setOnClickListener(this);
        n_txt[1].setOnClickListener(this);
        n_txt[2].setOnClickListener(this);
        n_txt[3].setOnClickListener(this);
        //设置时间显示
        date_text = findViewById(R.id.date_text);
        date_text.setOnClickListener(this);
        //输入金额
        minTotal = findViewById(R.id.minTotal);
        maxTotal = findViewById(R.id.maxTotal);
    }

    /**
     * 初始化数据
     */
    private void init() {
        //透明状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //按状态栏高度留出顶部边距
        int id = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_report.setPadding(0, getResources().getDimensionPixelSize(id), 0, 0);
        }
        //设置返回事件
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The title bar's right action opens the filter panel.
                isOnclick(true);
                client_relative.setVisibility(View.VISIBLE);
            }
        });
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page and list are reset before the request so the response replaces the
                // rows. The emptied list is drawn at once.
                pageNumber = 1;
                one_data = 0;
                cashRecordBeanList.clear();
                cashRecordAdapter.notifyDataSetChanged();
                query_BillDetails();
                // The refresh indicator stops as soon as the request is issued, not when the reply
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While hasMoreData is false, the page is not advanced and no request is sent,
                // only a toast.
                if (hasMoreData) {
                    pageNumber++;
                    query_BillDetails();
                } else {
                    Toast.makeText(BillDetails_searActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
        //提现记录展示数据
        cashRecordBeanList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayout.VERTICAL, false));
        // The adapter gets this same list instance, so rows the handler adds show after
        // notifyDataSetChanged; Total is still "" at this point.
        cashRecordAdapter = new BillDetails_searAdapter(this, cashRecordBeanList, Total);
        recyclerView.setAdapter(cashRecordAdapter);
        //判断是否传递了值
        intent = getIntent();
        // Each extra is read with getStringExtra and then its length is checked, so the caller
        // must pass type, dateTime, minimumAmount and maximumAmount, using "" for no filter.
        type = intent.getStringExtra("type");
        if (type.length() > 0) {
            // Maps the type code to its chip index; an unknown non-empty code highlights no chip
            // but is still sent in the request.
            switch (type) {
                case "2":
                    //返现
                    changeView(0);
                    break;
                case "5":
                    //打标
                    changeView(1);
                    break;
                case "3":
                    //提现
                    changeView(2);
                    break;
                case "4":
                    //提现退还
                    changeView(3);
                    break;
            }
        }
        // Used as given for the first request; it is recomputed from the date text only when the
        // search button is pressed.
        start_time = getIntent().getStringExtra("start_time");
        dateTime = intent.getStringExtra("dateTime");
        if (dateTime.length() > 0) {
            date_text.setText(dateTime);
        }
        Log.e("123", "接受的数据：" + intent.getStringExtra("dateTime"));
        minimumAmount = intent.getStringExtra("minimumAmount");
        maximumAmount = intent.getStringExtra("maximumAmount");
        if (minimumAmount.length() > 0) {
            minTotal.setText(minimumAmount);
        }
        if (maximumAmount.length() > 0) {
            maxTotal.setText(maximumAmount);
        }
        isDay = getIntent().getStringExtra("isDay");
        // The dialog is created before the first request so the handler has one to close.
        mdialog = LoadingDialog.create(BillDetails_searActivity.this, "加载中.....");
        //请求数据
        query_BillDetails();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.client_linear:
                //隐藏选项卡
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            //重置
            case R.id.ResetButton:
                // Clears the form and the selected type but leaves start_time and the applied
                // amount bounds as they were; nothing is requested until the search button is
                // pressed.
                type = "";
                n_txt[0].setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                n_txt[0].setTextColor(getResources().getColor(R.color.c131313));
                n_txt[1].setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                n_txt[1].setTextColor(getResources().getColor(R.color.c131313));
                n_txt[2].setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                n_txt[2].setTextColor(getResources().getColor(R.color.c131313));
                n_txt[3].setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                n_txt[3].setTextColor(getResources().getColor(R.color.c131313));
                date_text.setText("");
                date_text.setHint("请选择时间");
                minTotal.setText("");
                minTotal.setHint("最低金额");
                maxTotal.setText("");
                maxTotal.setHint("最大金额");
                break;
            case R.id.button:
                //隐藏选项卡
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                // isDay is read back from DatePickerUtil; "3" formats the date by day with time7,
                // and any other value formats it by month with time9.
                isDay = DatePickerUtil.getIsDay();
                if (date_text.getText().toString().length() > 0) {

                    if (isDay.equals("3")) {
                        //精确到日期
                        start_time = TimeUtil.time7(date_text.getText().toString());
                    } else {

                        //精确到月
                        start_time = TimeUtil.time9(date_text.getText().toString());
                    }
                } else {
                    start_time = "";
                }
                // A minimum without a maximum is refused, and a maximum without a minimum gets a
                // minimum of 0. For example, an empty minimum with maximum 50 sends minMoney 0 and
                // maxMoney 50, while minimum 80 with maximum 50 is refused below.
                if (minTotal.getText().toString().length() > 0 && maxTotal.getText().toString().length() <= 0) {
                    Toast.makeText(BillDetails_searActivity.this, "请输入最大金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (maxTotal.getText().toString().length() > 0 && minTotal.getText().toString().length() <= 0) {
                    minTotal.setText("0");
                }
                if (minTotal.getText().toString().length() > 0 && maxTotal.getText().toString().length() > 0) {
                    //最小大于了最大
                    if (Double.valueOf(minTotal.getText().toString()) > Double.valueOf(maxTotal.getText().toString())) {
                        Toast.makeText(BillDetails_searActivity.this, "最小金额不能大于最大金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    minimumAmount = minTotal.getText().toString();
                    maximumAmount = maxTotal.getText().toString();
                } else {
                    minimumAmount = "";
                    maximumAmount = "";
                }
                // Resets the paging state and empties the list before requesting, so the reply
                // starts a fresh list and can show the empty state.
                one_data = 0;
                pageNumber = 1;
                pageSize = 10;
                cashRecordBeanList.clear();
                cashRecordAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(BillDetails_searActivity.this, "加载中.....");
                //请求数据
                query_BillDetails();
                break;
            // Choosing a chip only sets type and highlights the chip; the request waits for the
            // search button.
            case R.id.fanhui:
                //返现
                type = "2";
                changeView(0);
                break;
            case R.id.dabiao:
                //打标
                type = "5";
                changeView(1);
                break;
            case R.id.tixian:
                //提现
                type = "3";
                changeView(2);
                break;
            case R.id.tixian_tuihuan:
                //提现退还
                type = "4";
                changeView(3);
                break;
            case R.id.date_text:
                // Sets the picker options before opening it; the chosen text is written into
                // date_text.
                DatePickerUtil.setIsShowYue("0");
                //精确到日
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(date_text, this, "");
                break;
        }
    }

    //请求账单明细数据
    private void query_BillDetails() {
        // Rebuilds the shared parameter map on each call and adds only the filters that have a
        // value; timeType is sent only together with dateTime. For example, type "3", no date,
        // minimum "0", maximum "50" on page 2 sends logType, minMoney, maxMoney, PageNumber 2 and
        // PageSize 10.
        data.clear();
        //类型
        if (type.length() > 0) {
            data.put("logType", type);
        }
        //时间
        if (start_time.length() > 0) {
            data.put("dateTime", start_time);
            data.put("timeType", isDay);
        }
        //最低
        if (minimumAmount.length() > 0) {
            data.put("minMoney", minimumAmount);
        }
        //最高
        if (maximumAmount.length() > 0) {
            data.put("maxMoney", maximumAmount);
        }
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        Log.e("123", "账单明细发送：" + data.toString());
        // The result comes back to handler, whose case 1 expects a ReturnJson in msg.obj.
        tu.interQuery_Get("/User/GetIncomeRecordList", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that a late reply does not update the views of a finished
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    //切换数据
    private void changeView(int pos) {
        // Highlights chip pos and gives the other three the plain style; a pos outside 0 to 3
        // gives all four the plain style.
        for (int i = 0; i < 4; i++) {
            if (i == pos) {
                n_txt[pos].setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                n_txt[pos].setTextColor(getResources().getColor(R.color.colorF));
            } else {
                n_txt[i].setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                n_txt[i].setTextColor(getResources().getColor(R.color.c131313));
            }
        }
    }

    /**
     * Fills the empty-state view with an icon, a message and a back button that finishes the
     * activity; the handler calls it just before making that view visible.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //      返回
                finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");

    }

    //设置点击事件
    public void isOnclick(final boolean b) {
        // Sets a click listener on client_relative that sets the clicked view's clickable flag to
        // b; it is called with true when the panel opens and with false when it closes.
        client_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(b);
            }
        });
    }
}
