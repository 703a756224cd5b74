/*
 * Shows a paged list of bill records fetched from /User/GetIncomeRecordList, with a slide-in
 * filter panel for a shop or receipt number, a date, one of six type tags and a money range.
 * Filters first arrive as intent extras and are written into the panel widgets. saveQuery then
 * copies them into the query fields, which are the filter values loadData sends besides the date.
 * Replies come back through handler, which appends items to billList (the list the adapter
 * renders) and updates hasMoreData and the empty-data panel. Confirming the panel and
 * pull-to-refresh both reset to page 1, clear the list and reload; load-more only raises
 * pageNumber.
 */
package cn.welraria.app.agent.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_BillRecordAdapter_sear;
import cn.welraria.app.agent.bean.Agent_BillRecordBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DatePickerUtil;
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
 * 流水记录
 */
public class Agent_BillRecordActivity_sear extends BaseActivity implements OnClickListener {

    /**
     * Tapping this closes the filter panel without applying it.
     */
    private LinearLayout llClose;
    private TitlebarView titlebarView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Renders billList directly, so items appended to that list appear after notifyDataSetChanged.
     */
    private Agent_BillRecordAdapter_sear billAdapter;
    /**
     * The filter panel; the title bar's right button shows it, and close, confirm or back hides
     * it.
     */
    private LinearLayout rlBillRecord;
    private Button btnBillRecordReset, btnBillRecordOk;
    private EditText edt_bill_record_shop;
    /**
     * Six type tags; at most one is highlighted at a time, and each maps to one logType code set
     * in onClick.
     */
    private TextView text_search1, text_search2, text_search3, text_search4, text_search5, text_search6;
    private EditText minTotal, maxTotal;
    private TextView start;
    /**
     * Shared with billAdapter; it is created in initView before init builds the adapter, and is
     * only appended to or cleared, never replaced.
     */
    private List<Agent_BillRecordBean.ItemsBean> billList;
    /**
     * Starts false, so a load-more before the first non-empty reply only shows the no-more-data
     * toast.
     */
    private boolean hasMoreData = false;
    /**
     * One-based page sent as PageNumber; load-more raises it, and the handler steps it back on a
     * failed reply for pages past 1.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private int one_data = 0;
    /**
     * The tag currently selected in the panel; it reaches requests only after saveQuery copies it.
     */
    private String logType = "";
    /**
     * Snapshot of the last confirmed filters. Refresh and load-more reuse these, so unconfirmed
     * edits in the panel never change the list being paged.
     */
    private String queryNumber = "", queryLogType = "", queryMinMoney = "", queryMaxMoney = "";
    /**
     * start_time is the converted date sent as dateTime, and isDay the type sent as timeType; both
     * are set from the intent and again on confirm, not by saveQuery.
     */
    private String start_time = "", isDay = "";
    /**
     * Gets top padding equal to the status bar height in init.
     */
    private RelativeLayout o_linear;
    /**
     * Empty-data panel, filled by No_Date when it is shown.
     */
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Handles, on the main thread, the replies to requests made by loadData. Case 0 shows a
     * generic error and case 1 parses a ReturnJson; every path closes the loading dialog.
     * Returning false lets Handler.handleMessage also run, which does nothing for a plain Handler.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // On error the list and hasMoreData are left as they were; a failed load-more
                    // steps the page back.
                    Toast.makeText(Agent_BillRecordActivity_sear.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    if (pageNumber > 1) pageNumber--;
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    // If the code check fails, nothing is added, hasMoreData keeps its previous
                    // value and a failed load-more steps the page back.
                    if (!tu.checkCode(Agent_BillRecordActivity_sear.this, json)) {
                        if (pageNumber > 1) pageNumber--;
                        break;
                    }
                    Log.e("123", "账单记录返回：" + json.getData().toString());
                    // The data part of the reply is turned back into text and parsed with Gson
                    // into a page bean holding the items and a total.
                    Agent_BillRecordBean bean = new Gson().fromJson(json.getData().toString(), Agent_BillRecordBean.class);

                    // one_data counts replies since the last filter reset that did not show the
                    // empty panel. Only an empty reply while it is still 0 shows the no-data
                    // panel, so an empty later page keeps the loaded list on screen.
                    // Pull-to-refresh also resets it.
                    if (bean.getItems().size() <= 0 && one_data == 0) {
                        No_Date();
                        o_linear_nodata.setVisibility(View.VISIBLE);
                    } else {
                        one_data++;
                        o_linear_nodata.setVisibility(View.GONE);
                    }

                    // hasMoreData decides whether load-more asks for another page. Any non-empty page
                    // sets it, and only a page with zero items clears it. So paging stops after
                    // the first empty page, not after a short one, e.g. 7 items with pageSize 20.
                    if (bean.getItems().size() > 0) {
                        for (int i = 0; i < bean.getItems().size(); i++) {
                            // Each item is copied into a fresh ItemsBean carrying only title,
                            // money, add time, remarks, reject and log type, so any other fields
                            // of the parsed item are not kept.
                            billList.add(new Agent_BillRecordBean.ItemsBean(bean.getItems().get(i).getTitle(),
                                    bean.getItems().get(i).getMoney(), bean.getItems().get(i).getAddtime()
                                    , bean.getItems().get(i).getRemarks(), bean.getItems().get(i).getReject(),
                                    bean.getItems().get(i).getLogType()
                            ));
                        }
                        // The total from the latest non-empty page replaces the adapter's previous
                        // one, converted to text by concatenation.
                        billAdapter.setToale(bean.getTotal() + "");
                        hasMoreData = true;

                        billAdapter.notifyDataSetChanged();
                    } else {
                        hasMoreData = false;
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_bill_record);
        // ADJUST_PAN pans the window so the focused number or amount field stays visible above the
        // keyboard, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Order matters: init uses the views found by initView, and init's saveQuery fills the
        // query fields that loadData sends.
        initView();
        init();
        // The dialog is created before the first request so the reply handler has it to close.
        mdialog = LoadingDialog.create(this, "加载中.....");
        loadData();
    }

    private void initView() {
        o_linear = findViewById(R.id.o_linear);
        llClose = findViewById(R.id.client_linear);
        llClose.setOnClickListener(this);
        // Created here, before init hands it to the adapter.
        billList = new ArrayList<>();

        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        titlebarView = findViewById(R.id.title_bar);
        titlebarView.setTitle("筛选结果");
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycle_view);


        // 筛选
        rlBillRecord = findViewById(R.id.rl_bill_record);
        rlBillRecord.setOnClickListener(this);
        // 日期
        start = findViewById(R.id.start);
        start.setOnClickListener(this);
        //输入门店编号或者收款单号
        edt_bill_record_shop = findViewById(R.id.edt_bill_record_shop);
        //tag
        text_search1 = findViewById(R.id.text_search1);
        text_search1.setOnClickListener(this);
        text_search2 = findViewById(R.id.text_search2);
        text_search2.setOnClickListener(this);
        text_search3 = findViewById(R.id.text_search3);
        text_search3.setOnClickListener(this);
        text_search4 = findViewById(R.id.text_search4);
        text_search4.setOnClickListener(this);
        text_search5 = findViewById(R.id.text_search5);
        text_search5.setOnClickListener(this);
        text_search6 = findViewById(R.id.text_search6);
        text_search6.setOnClickListener(this);
        // 金額區間
        minTotal = findViewById(R.id.minTotal);
        maxTotal = findViewById(R.id.maxTotal);
        //重置
        btnBillRecordReset = findViewById(R.id.btn_bill_record_reset);
        btnBillRecordReset.setOnClickListener(this);
        //筛选
        btnBillRecordOk = findViewById(R.id.btn_bill_record_ok);
        btnBillRecordOk.setOnClickListener(this);
    }


    public void init() {
        //适配
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status bar height resource. A result of 0 means it was not
        // found, and then neither the padding nor the light status flag is applied.
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            // The light status bar flag asks for dark status icons, and the padding keeps content
            // below the translucent bar.
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(identifier), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Opens the filter panel.
                isOnclick(true);
                rlBillRecord.setVisibility(View.VISIBLE);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 with the saved filters; one_data goes back
                // to 0 so an empty first page shows the empty panel again.
                pageNumber = 1;
                one_data = 0;
                billList.clear();
                billAdapter.notifyDataSetChanged();
                loadData();
                // The refresh indicator is closed at once; the reply arrives later through
                // handler.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNumber is raised before loadData so the request asks for the next page.
                if (hasMoreData) {
                    pageNumber++;
                    loadData();
                } else {
                    Toast.makeText(Agent_BillRecordActivity_sear.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                // Closed at once, like refresh; any new rows appear when the handler processes the
                // reply.
                refreshLayout.finishLoadMore();
            }
        });


        // The adapter holds billList itself, so the handler's appends and the clears in refresh
        // and confirm show up after notifyDataSetChanged.
        billAdapter = new Agent_BillRecordAdapter_sear(this, billList, "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(billAdapter);


        // The launching intent must supply isDay, start_time and logType as non-null strings,
        // because loadData calls length() on start_time and the check below calls it on logType.
        // dateTime is only the text shown in the date field.
        isDay = getIntent().getStringExtra("isDay");
        start_time = getIntent().getStringExtra("start_time");
        start.setText(getIntent().getStringExtra("dateTime"));
        edt_bill_record_shop.setText(getIntent().getStringExtra("number"));

        // Highlights the tag matching the incoming code and keeps that code as logType. Tags one
        // to six stand for codes "1", "8", "3", "4", "0" and "5"; any other non-empty code leaves
        // no tag highlighted and logType empty.
        if (getIntent().getStringExtra("logType").length() > 0) {
            switch (getIntent().getStringExtra("logType")) {
                case "1":
                    ON_Text1();
                    logType = "1";
                    break;
                case "8":
                    ON_Text2();
                    logType = "8";
                    break;
                case "3":
                    ON_Text3();
                    logType = "3";
                    break;
                case "4":
                    ON_Text4();
                    logType = "4";
                    break;
                case "0":
                    ON_Text5();
                    logType = "0";
                    break;
                case "5":
                    ON_Text6();
                    logType = "5";
                    break;
            }
        }
        // The amounts from the intent are not checked here; the min-max rules apply only on
        // confirm.
        minTotal.setText(getIntent().getStringExtra("minMoney"));
        maxTotal.setText(getIntent().getStringExtra("maxMoney"));
        // Copies the prefilled widgets into the query fields so the first loadData in onCreate
        // sends the intent's filters.
        saveQuery();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭
            case R.id.client_linear:
                // The widget edits stay as they are, but the query fields keep the last confirmed
                // values until the panel is confirmed.
                isOnclick(false);
                rlBillRecord.setVisibility(View.GONE);
                break;
            //时间
            case R.id.start:
                // The picker is configured through static setters before it opens; the chosen text
                // is read back from start only when the panel is confirmed.
                DatePickerUtil.setIsShowYue("0");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(start, this, "");
                break;
            //重置
            case R.id.btn_bill_record_reset:
                // Reset clears only the widgets and logType; nothing is reloaded, and the query
                // fields are untouched until confirm.
                edt_bill_record_shop.setText("");
                start.setText("");
                logType = "";

                text_search1.setTextColor(Color.parseColor("#131313"));
                text_search2.setTextColor(Color.parseColor("#131313"));
                text_search3.setTextColor(Color.parseColor("#131313"));
                text_search4.setTextColor(Color.parseColor("#131313"));
                text_search5.setTextColor(Color.parseColor("#131313"));
                text_search6.setTextColor(Color.parseColor("#131313"));

                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search4.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search5.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search6.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                minTotal.setText("");
                maxTotal.setText("");
                break;
            //筛选
            case R.id.btn_bill_record_ok:
                // The panel is hidden before the checks, so a rejected money range leaves it
                // closed with just the toast.
                isOnclick(false);
                rlBillRecord.setVisibility(View.GONE);
                // The date type comes from DatePickerUtil's static state. Type "3" converts the
                // shown date with TimeUtil.time7 and any other type uses time9. An empty date
                // clears start_time, which makes loadData leave out dateTime and timeType.
                isDay = DatePickerUtil.getIsDay();
                if (start.getText().toString().length() > 0) {
                    if (isDay.equals("3")) {
                        start_time = TimeUtil.time7(start.getText().toString());
                    } else {
                        start_time = TimeUtil.time9(start.getText().toString());
                    }
                } else {
                    start_time = "";
                }
                // A min without a max stops here with nothing reloaded; a max without a min gets a
                // min of "0". Example: min empty and max "50" becomes 0 to 50 and passes, while
                // min "80" with max "50" fails the check below.
                if (minTotal.getText().toString().length() > 0 && maxTotal.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入最大金额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (maxTotal.getText().toString().length() > 0 && minTotal.getText().toString().length() <= 0) {
                    minTotal.setText("0");
                }
                if (minTotal.getText().toString().length() > 0 && maxTotal.getText().toString().length() > 0) {
                    // Both bounds are compared as numbers.
                    if (Double.valueOf(minTotal.getText().toString()) > Double.valueOf(maxTotal.getText().toString())) {
                        Toast.makeText(this, "最小金额不能大于最大金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // saveQuery must run before loadData so the request carries the new filters. The
                // list and counters are reset so the first page replaces the old results.
                saveQuery();
                one_data = 0;
                pageNumber = 1;
                billList.clear();
                billAdapter.notifyDataSetChanged();
                loadData();
                break;
            //tag选项
            case R.id.text_search1:
                // Tag taps only change the highlight and logType; the new type is sent after the
                // next confirm.
                ON_Text1();
                logType = "1";
                break;
            case R.id.text_search2:
                ON_Text2();
                logType = "8";
                break;
            case R.id.text_search3:
                ON_Text3();
                logType = "3";
                break;
            case R.id.text_search4:
                ON_Text4();
                logType = "4";
                break;
            case R.id.text_search5:
                ON_Text5();
                logType = "0";
                break;
            case R.id.text_search6:
                ON_Text6();
                logType = "5";
                break;
        }
    }


    /**
     * Snapshot of the panel widgets plus logType. loadData reads only these, so a reset or tag
     * taps without confirm leave paging and refresh unchanged.
     */
    private void saveQuery() {
        queryNumber = edt_bill_record_shop.getText().toString();
        queryLogType = logType;
        queryMinMoney = minTotal.getText().toString();
        queryMaxMoney = maxTotal.getText().toString();
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // The shared request map is emptied first so keys from an earlier call, such as dateTime
        // after the date was cleared, are not sent again.
        data.clear();

        data.put("userId", sp.getUserInfo_id());
        // dateTime and timeType are sent only when a date is chosen. The other filters are always
        // sent as last confirmed, as empty strings when unset.
        if (start_time.length() > 0) {
            data.put("dateTime", start_time);
            data.put("timeType", isDay);
        }
        data.put("number", queryNumber);
        data.put("logType", queryLogType);
        data.put("minMoney", queryMinMoney);
        data.put("maxMoney", queryMaxMoney);
        // PageSize stays 20; pageNumber is 1 after any reset.
        data.put("PageSize", pageSize);
        data.put("PageNumber", pageNumber);
        Log.e("123", "账单记录发送：" + data.toString());
        // Sends the request with handler as the reply target; the reply is processed later by its
        // handleMessage.
        tu.interQuery_Get("/User/GetIncomeRecordList", data, handler, 1);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none are handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Replaces the panel's click listener, which initView set to this activity, with one that sets
     * the panel's clickable flag to the given value on each tap of the panel.
     */
    public void isOnclick(final boolean click) {
        rlBillRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setClickable(click);
            }
        });
    }


    /**
     * Highlights tag one with white text on the bg_fillet_c9301 background and resets the other
     * five to dark text on the bg_fillet_f7 background; ON_Text2 to ON_Text6 do the same for their
     * own tag.
     */
    public void ON_Text1() {
        text_search1.setTextColor(Color.parseColor("#ffffff"));
        text_search2.setTextColor(Color.parseColor("#131313"));
        text_search3.setTextColor(Color.parseColor("#131313"));
        text_search4.setTextColor(Color.parseColor("#131313"));
        text_search5.setTextColor(Color.parseColor("#131313"));
        text_search6.setTextColor(Color.parseColor("#131313"));

        text_search1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
        text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search4.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search5.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search6.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
    }

    public void ON_Text2() {
        text_search1.setTextColor(Color.parseColor("#131313"));
        text_search2.setTextColor(Color.parseColor("#ffffff"));
        text_search3.setTextColor(Color.parseColor("#131313"));
        text_search4.setTextColor(Color.parseColor("#131313"));
        text_search5.setTextColor(Color.parseColor("#131313"));
        text_search6.setTextColor(Color.parseColor("#131313"));

        text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search2.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
        text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search4.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search5.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search6.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
    }

    public void ON_Text3() {
        text_search1.setTextColor(Color.parseColor("#131313"));
        text_search2.setTextColor(Color.parseColor("#131313"));
        text_search3.setTextColor(Color.parseColor("#ffffff"));
        text_search4.setTextColor(Color.parseColor("#131313"));
        text_search5.setTextColor(Color.parseColor("#131313"));
        text_search6.setTextColor(Color.parseColor("#131313"));

        text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search3.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
        text_search4.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search5.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search6.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
    }

    public void ON_Text4() {
        text_search1.setTextColor(Color.parseColor("#131313"));
        text_search2.setTextColor(Color.parseColor("#131313"));
        text_search3.setTextColor(Color.parseColor("#131313"));
        text_search4.setTextColor(Color.parseColor("#ffffff"));
        text_search5.setTextColor(Color.parseColor("#131313"));
        text_search6.setTextColor(Color.parseColor("#131313"));

        text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search4.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
        text_search5.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search6.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
    }

    public void ON_Text5() {
        text_search1.setTextColor(Color.parseColor("#131313"));
        text_search2.setTextColor(Color.parseColor("#131313"));
        text_search3.setTextColor(Color.parseColor("#131313"));
        text_search4.setTextColor(Color.parseColor("#131313"));
        text_search5.setTextColor(Color.parseColor("#ffffff"));
        text_search6.setTextColor(Color.parseColor("#131313"));
        text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search4.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search5.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
        text_search6.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
    }

    public void ON_Text6() {
        text_search1.setTextColor(Color.parseColor("#131313"));
        text_search2.setTextColor(Color.parseColor("#131313"));
        text_search3.setTextColor(Color.parseColor("#131313"));
        text_search4.setTextColor(Color.parseColor("#131313"));
        text_search5.setTextColor(Color.parseColor("#131313"));
        text_search6.setTextColor(Color.parseColor("#ffffff"));
        text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search4.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search5.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search6.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_BACK:
                // Back first closes an open filter panel and only otherwise finishes the activity.
                if (rlBillRecord.getVisibility() == View.VISIBLE) {
                    isOnclick(false);
                    rlBillRecord.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
        }
        return false;
    }

    /**
     * Fills the empty-data panel with its image, its text and a button that finishes the activity;
     * the views are looked up again and the listener is set anew on each call.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }


}
