/*
 * Shows the signed-in agent's income records as a paged list and collects filter choices for a
 * separate search screen. onCreate wires the views, then loadData requests the first page of 20.
 * The response comes back through handler, which appends the rows to billList, the list the
 * adapter also displays. Pull-to-refresh resets to page 1, and load-more asks for the next page
 * while hasMoreData is true. The filter panel never changes this list: its OK button checks the
 * inputs, passes them to Agent_BillRecordActivity_sear, and then clears them.
 */
package cn.welraria.app.agent.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import cn.welraria.app.agent.adapter.Agent_BillRecordAdapter;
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
 * The fields data, tu, mdialog, intent and statusBarCompat are not declared here, so they come
 * from BaseActivity's hierarchy.
 */
public class Agent_BillRecordActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TitlebarView titlebarView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list object, so rows are added and cleared in place and the list
     * is never reassigned.
     */
    private List<Agent_BillRecordBean.ItemsBean> billList;
    private Agent_BillRecordAdapter billAdapter;
    /**
     * Set true whenever a page returns at least one row, even a short page, so only an empty page
     * stops load-more. With 45 records, pages 1 to 3 return 20, 20 and 5 rows, and it is page 4's
     * empty reply that sets this false.
     */
    private boolean hasMoreData = false;
    /**
     * One-based page index sent as PageNumber. It is raised before a load-more and lowered again
     * if that request fails.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private LinearLayout rlBillRecord;
    private EditText edt_bill_record_shop;
    private LinearLayout llClose;
    private TextView start;
    private TextView text_search1, text_search2, text_search3, text_search4, text_search5, text_search6;
    private EditText minTotal;
    private EditText maxTotal;
    private Button btnBillRecordReset, btnBillRecordOk;
    /**
     * Counts replies that either had rows or came after such a reply since the last refresh. While
     * it is 0, an empty reply shows the no-data view; once it is above 0, later empty pages leave
     * that view hidden.
     */
    private int one_data = 0;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private LinearLayout o_linear_nodata;
    private RelativeLayout o_linear;
    /**
     * logType "" means no type filter. start_time holds the converted picker date that is sent on,
     * while startTime and endTime are only cleared.
     */
    private String startTime = "", endTime = "", logType = "", start_time = "";
    private String isDay = "";

    /**
     * initView must run before init, because init uses the views and billList that initView
     * creates. mdialog is created before loadData so the handler has a dialog to close.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_bill_record);
        // Pans the window rather than resizing it when the keyboard opens for the filter panel's
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
        mdialog = LoadingDialog.create(this, "加载中.....");
        loadData();
    }

    /**
     * Binds each view and routes clicks to onClick. It also creates billList, which init hands to
     * the adapter.
     */
    private void initView() {
        o_linear = findViewById(R.id.o_linear);
        llClose = findViewById(R.id.client_linear);
        llClose.setOnClickListener(this);
        billList = new ArrayList<>();
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        titlebarView = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycle_view);
        rlBillRecord = findViewById(R.id.rl_bill_record);
        rlBillRecord.setOnClickListener(this);
        start = findViewById(R.id.start);
        start.setOnClickListener(this);
        edt_bill_record_shop = findViewById(R.id.edt_bill_record_shop);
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
        minTotal = findViewById(R.id.minTotal);
        maxTotal = findViewById(R.id.maxTotal);
        btnBillRecordReset = findViewById(R.id.btn_bill_record_reset);
        btnBillRecordReset.setOnClickListener(this);
        btnBillRecordOk = findViewById(R.id.btn_bill_record_ok);
        btnBillRecordOk.setOnClickListener(this);
    }

    /**
     * Makes the status bar translucent and wires the title bar, the refresh callbacks and the
     * RecyclerView.
     */
    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(Agent_BillRecordActivity.this, false);
        // If the platform defines status_bar_height, the status bar gets dark icons and the root
        // is padded down by that height, so content does not sit under the translucent bar.
        int resid = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resid > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resid), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            // The right title button opens the filter panel.
            @Override
            public void rightClick() {
                isOnclick(true);
                rlBillRecord.setVisibility(View.VISIBLE);
            }
        });


        // A refresh starts over: the counters go back to their first-page values, and the old rows
        // are removed and redrawn empty before the new page arrives. finishRefresh is called right
        // after the request starts, not when the reply comes in.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                one_data = 0;
                pageNumber = 1;
                billList.clear();
                billAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(Agent_BillRecordActivity.this, "加载中.....");
                loadData();
                refreshLayout.finishRefresh();
            }
        });
        // With more data, a new loading dialog is shown and the next page is requested. Otherwise
        // a toast tells the user there is no more data and nothing is requested.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasMoreData) {
                    mdialog = LoadingDialog.create(Agent_BillRecordActivity.this, "加载中.....");
                    pageNumber++;
                    loadData();
                } else {
                    Toast.makeText(Agent_BillRecordActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        // Uses a vertical LinearLayoutManager over the shared billList.
        billAdapter = new Agent_BillRecordAdapter(this, billList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(billAdapter);
    }

    /**
     * Handles the panel's close area, the reset and OK buttons, the date field and the six type
     * chips.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.client_linear:
                isOnclick(false);
                rlBillRecord.setVisibility(View.GONE);
                break;
            // Clears the shop number, the date, the type and both amounts, and sets every chip
            // back to its unselected colours. startTime and endTime are left as they are.
            case R.id.btn_bill_record_reset:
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
            // The panel is hidden before validation, so when a check below returns early the panel
            // is already closed.
            case R.id.btn_bill_record_ok:
                isOnclick(false);
                rlBillRecord.setVisibility(View.GONE);
                // The date picker's mode decides which TimeUtil conversion turns the shown date
                // into start_time. An empty date field gives "".
                isDay = DatePickerUtil.getIsDay();
                if (start.getText().toString().length() > 0) {
                    if (isDay.equals("3")){
                        start_time =  TimeUtil.time7(start.getText().toString());
                    }else {
                        start_time = TimeUtil.time9(start.getText().toString());
                    }
                } else {
                    start_time = "";
                }
                // A minimum amount alone is rejected. A maximum amount alone gets a minimum of
                // "0": with min "" and max "50", min becomes "0" and the numeric check then
                // passes.
                if (minTotal.getText().toString().length() > 0 && maxTotal.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入最大金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (maxTotal.getText().toString().length() > 0 && (minTotal.getText().toString().length() <= 0)) {
                    minTotal.setText("0");
                }
                if ((minTotal.getText().toString().length() > 0) && (maxTotal.getText().toString().length() > 0)) {
                    // The comparison is numeric, so "90" against "100" fails the check correctly.
                    if (Double.valueOf(minTotal.getText().toString()) > Double.valueOf(maxTotal.getText().toString())) {
                        Toast.makeText(this, "最小金额不能大于最大金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Passes both the converted start_time and the raw shown text as dateTime, along
                // with the picker mode in isDay.
                intent = new Intent(this, Agent_BillRecordActivity_sear.class);
                intent.putExtra("start_time", start_time);
                intent.putExtra("dateTime", start.getText().toString());
                intent.putExtra("number", edt_bill_record_shop.getText().toString());
                intent.putExtra("logType", logType);
                intent.putExtra("minMoney", minTotal.getText().toString());
                intent.putExtra("maxMoney", maxTotal.getText().toString());
                intent.putExtra("isDay", isDay);
                startActivity(intent);
                overridePendingTransition( R.anim.slide_left_in, R.anim.slide_left_out);

                // Once the search screen is started, the panel's inputs are cleared in the same
                // way as Reset, and startTime and endTime are cleared too.
                edt_bill_record_shop.setText("");
                start.setText("");
                startTime = "";
                endTime = "";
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
            // Sets the picker's mode flags before opening it on the start view. The OK branch
            // later reads the date back from start's text.
            case R.id.start:
                DatePickerUtil.setIsShowYue("0");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(start, this, "");
                break;
            // Each chip first highlights itself alone, then stores its type code. The codes do not
            // follow chip order: chips 1 to 6 send "1", "8", "3", "4", "0" and "5".
            case R.id.text_search1:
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
            default:
                break;
        }
    }

    /**
     * The list screen always asks for unfiltered records, so the filter keys are sent empty. Only
     * PageSize and PageNumber change between calls.
     */
    private void loadData() {
        data.clear();

        data.put("number", "");
        data.put("logType", "");
        data.put("minMoney", "");
        data.put("maxMoney", "");
        data.put("PageSize", pageSize);
        data.put("PageNumber", pageNumber);
        // The reply is handled asynchronously by handler below.
        tu.interQuery_Get("/User/GetIncomeRecordList", data, handler, 1);
    }

    /**
     * what 0 is treated as a request failure. what 1 carries a ReturnJson whose data string is
     * parsed as one page of records.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    Toast.makeText(Agent_BillRecordActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Rolls back the page that load-more advanced, so the next pull asks for the
                    // same page again. For example, if page 3 fails, pageNumber goes back to 2 and
                    // the next load-more requests 3.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) message.obj;
                    // checkCode decides whether the reply counts as success. When it does not, the
                    // page index is rolled back below just as it is on failure.
                    if (tu.checkCode(Agent_BillRecordActivity.this, returnJson)) {
                        Log.e("123", "账单记录返回：" + returnJson.getData().toString());
                        Agent_BillRecordBean agent_billRecordBean = new Gson().fromJson(returnJson.getData().toString(), Agent_BillRecordBean.class);
                        // The no-data view appears only when the first page after a refresh or
                        // launch is empty.
                        if (agent_billRecordBean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }

                        // Each item is copied field by field into a new ItemsBean and appended, so
                        // pages build up in order in billList.
                        if (agent_billRecordBean.getItems().size() > 0) {
                            for (int i = 0; i < agent_billRecordBean.getItems().size(); i++) {
                                billList.add(new Agent_BillRecordBean.ItemsBean(agent_billRecordBean.getItems().get(i).getTitle(), agent_billRecordBean.getItems().get(i).getMoney(), agent_billRecordBean.getItems().get(i).getAddtime(),
                                        agent_billRecordBean.getItems().get(i).getRemarks(),agent_billRecordBean.getItems().get(i).getReject(),agent_billRecordBean.getItems().get(i).getLogType()));
                            }
                            hasMoreData = true;
                            billAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;

            }
            // Runs for every message, so the loading dialog closes on success, on rejection and on
            // failure.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * Removes any messages still queued for handler when the activity is destroyed, so they are
     * not handled against its views afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    // Controls whether a click on the filter panel is consumed
    public void isOnclick(final boolean isClick) {
        // Replaces the activity listener that initView set on the panel. setOnClickListener marks
        // the view clickable straight away, and the flag only takes effect when the panel itself
        // is tapped.
        rlBillRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setClickable(isClick);
            }
        });
    }

    /**
     * Highlights chip 1 with white text on the c9301 fill and returns the other five to #131313 on
     * the f7 fill. ON_Text2 to ON_Text6 do the same for their own chip.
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

    /**
     * Back closes the filter panel if it is open and finishes the activity otherwise. Other keys
     * are ignored, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (rlBillRecord.getVisibility() == View.VISIBLE){
                    isOnclick(false);
                    rlBillRecord.setVisibility(View.GONE);
                }else {
                    finish();
                }
                break;
        }
        return false;
    }

    /**
     * Looks up the empty-state views each time it is called and fills in the icon, the text and a
     * button that finishes the activity. The caller makes the container visible afterwards.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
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
