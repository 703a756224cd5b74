/*
 * Shows a paged list of stores from "/Store/GetStoreList", filtered by keyword, date, store state
 * and store type, with a slide-in panel for changing the filters. onCreate copies the intent
 * extras into the query fields, initView sends the first request, and init wires pull-to-refresh,
 * load-more and the adapter. query_ApplyMerchants builds each request from the shared fields
 * pageNumber, pageSize, str_search, str_start_time, isDay, text_str and store_state. The handler
 * parses each response, appends rows to list, and updates hasMoreData, one_data and the empty
 * placeholder. Pressing the panel's "完成" button resets paging and the list, then submitData
 * converts the picked date and sends a new query.
 */
package cn.welraria.app.agent.activity.branch_management;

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
import cn.welraria.app.agent.adapter.Agent_BusinessManagementAdapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DatePickerUtil;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.TimeUtil;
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

public class Agent_BusinessManagementScreenActivity extends BaseActivity implements View.OnClickListener {

    private ImageView image_nodata,ivCloseIcon;
    private TextView text_nodata,text_search1,text_search2,text_search3;
    private Button button_nodata, button, btnReset;
    private EditText edt_search;
    private TextView tvStartTime;

    private LinearLayout o_linear_nodata;

    private RecyclerView merchant_Recycle;
    private Agent_BusinessManagementAdapter mAdapter;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;
    private TitlebarView titlebarView;
    private RelativeLayout o_linear,client_relative;
    private LinearLayout client_linear;
    /**
     * Zero means no response has arrived yet for the current search, the only state in which an
     * empty page shows the placeholder.
     */
    private int one_data = 0;
    /**
     * Set true whenever a page returns any item and false on an empty page, so one extra empty
     * page is fetched before load-more stops; with 25 results and pageSize 10, pages 1–3 keep it
     * true, page 4 clears it, and the next pull only shows the toast.
     */
    private boolean hasMoreData = false;
    private int pageNumber = 1; //第几页
    private int pageSize = 10; //每页显示多少条

    /**
     * An empty str_start_time keeps Date and DateType out of the request.
     */
    private String str_search,str_start_time,str_end_time; //查询条件
    /**
     * Selected store type, 1 to 3 for the three chips; 0 means no type filter and omits storeType
     * from the request.
     */
    private int text_str = 0;
    /**
     * Read once from the intent and never changed here; it is sent as StoreState and also given to
     * the adapter as a string.
     */
    private int store_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // query_ApplyMerchants calls length() on str_start_time, so the first request relies on
        // the caller supplying that extra.
        str_search = getIntent().getStringExtra("str_search");
        str_start_time = getIntent().getStringExtra("str_start_time");
        str_end_time = getIntent().getStringExtra("str_end_time");
        text_str = getIntent().getIntExtra("text_str",0);
        store_state = getIntent().getIntExtra("store_state",0);
        isDay = getIntent().getStringExtra("isDay");
        // The layout must be set before initView, whose findViewById calls need it.
        setContentView(R.layout.agent_activity_business_screen);
        initView();
        init();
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

    private SmartRefreshLayout srlBusinessScreen;

    private void initView() {
        edt_search = findViewById(R.id.edit_search);
        // The box is prefilled with the keyword from the intent so the panel matches the query
        // first sent.
        edt_search.setText(str_search);
        tvStartTime = findViewById(R.id.start_time);
        // The "time" extra is the text shown for the date, separate from str_start_time;
        // submitData converts this text again when the panel is confirmed.
        tvStartTime.setText(getIntent().getStringExtra("time"));
        tvStartTime.setOnClickListener(this);
        ivCloseIcon = findViewById(R.id.iv_close_icon);
        btnReset = findViewById(R.id.btn_reset);
        ivCloseIcon.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        srlBusinessScreen = findViewById(R.id.srl_business_screen);
        merchant_Recycle = findViewById(R.id.merchant_Recycle);
        client_relative = findViewById(R.id.client_relative);
        client_linear = findViewById(R.id.client_linear);
        client_linear.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        list = new ArrayList<>();
        // The first request uses the criteria from the intent and page 1.
        query_ApplyMerchants();

        text_search1 = findViewById(R.id.text_search1);
        text_search2 = findViewById(R.id.text_search2);
        text_search3 = findViewById(R.id.text_search3);
        text_search1.setOnClickListener(this);
        text_search2.setOnClickListener(this);
        text_search3.setOnClickListener(this);
        // Highlights the chip for the incoming type; showView_sear also writes its argument back
        // into text_str.
        showView_sear(text_str);
    }

    private void init() {
        //下拉刷新
        srlBusinessScreen.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                    // A refresh drops all rows and restarts at page 1 with one_data 0, so an empty
                    // first page shows the placeholder again; finishRefresh runs right after the
                    // request is sent, not when the response arrives.
                    pageNumber = 1;//重置第一页和清空数据
                    one_data = 0;
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                    query_ApplyMerchants();
                    refreshlayout.finishRefresh();
            }
        });
        //上拉加载
        srlBusinessScreen.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Only advances the page while the last response had items; if the request fails,
                // the handler steps pageNumber back so the next pull asks for the same page.
                if (hasMoreData) {
                    pageNumber ++;
                    query_ApplyMerchants();
                } else {
                    Toast.makeText(Agent_BusinessManagementScreenActivity.this,"没有数据了",Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });
        //沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        // Pads o_linear by the system status bar height so content sits below the translucent bar;
        // the light-status-bar flag gives dark icons on a light background.
        int statusHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusHeightId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(statusHeightId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick() {
                // The right title button opens the filter panel.
                isOnclick(true);
                client_relative.setVisibility(View.VISIBLE);
            }
        });

        merchant_Recycle.setHasFixedSize(true);
        merchant_Recycle.setLayoutManager(mLayoutManager);
        mAdapter = new Agent_BusinessManagementAdapter(this, list,String.valueOf(store_state));
        merchant_Recycle.setAdapter(mAdapter);
    }

    /**
     * data is cleared first so keys from an earlier filter do not carry over, e.g. Date vanishes
     * once the date is cleared. With store_state 2, keyword "abc", no date, text_str 1 and page 3,
     * the request holds StoreState=2, Keywords=abc, storeType=1, pageNumber=3, pageSize=10.
     */
    private void query_ApplyMerchants() {
        data.clear();
        data.put("StoreState",String.valueOf(store_state));
        data.put("Keywords",str_search);
        if (str_start_time.length()>0) {
            data.put("Date",str_start_time);
            data.put("DateType",isDay);
        }
        if (text_str!=0){
            data.put("storeType", text_str);
        }
        data.put("pageNumber",pageNumber);
        data.put("pageSize",pageSize);
        Log.e("123","商户管理筛选发送："+data.toString());
        // The handler treats message 1 as a response to this call and message 0 as a failed
        // request.
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 1);
    }

    /*销毁*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued so no response touches views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the thread that built the activity; it returns false and closes the loading dialog
     * after each message, whatever its what value.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_BusinessManagementScreenActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // A failed load-more gives back its page number; page 1 is never stepped
                    // below.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_BusinessManagementScreenActivity.this, json)) {
                        Log.e("123", "商户管理筛选返回："+ json.getData().toString());
                        Agent_ApplyMerchantsBean applyMerchantsBean = new Gson().fromJson(json.getData().toString(),Agent_ApplyMerchantsBean.class);
                        // The placeholder appears only when the first response after a new search
                        // is empty. Later empty pages keep the rows already shown and only clear
                        // hasMoreData.
                        if (applyMerchantsBean.getItems().size() <= 0 && one_data == 0){
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // Counts responses since the last "完成" or pull-to-refresh, which reset it.
                        one_data++;
                        // Each item is copied field by field into a new ItemsBean before it is
                        // appended, so pages accumulate in list in request order.
                        if (applyMerchantsBean.getItems().size()>0){
                            for (int i=0;i<applyMerchantsBean.getItems().size();i++) {
                                Agent_ApplyMerchantsBean.ItemsBean itemsBean = new Agent_ApplyMerchantsBean.ItemsBean(applyMerchantsBean.getItems().get(i).getID(),
                                        applyMerchantsBean.getItems().get(i).getStoreName(),applyMerchantsBean.getItems().get(i).getStoreCode(),
                                        applyMerchantsBean.getItems().get(i).getStoreType(),applyMerchantsBean.getItems().get(i).getStoreContacts(),
                                        applyMerchantsBean.getItems().get(i).getStoreState(),applyMerchantsBean.getItems().get(i).getInPartState(),
                                        applyMerchantsBean.getItems().get(i).getInPartType(),applyMerchantsBean.getItems().get(i).getInPartPlusDesc(),
                                        applyMerchantsBean.getItems().get(i).getStoreAbbreviation());
                                list.add(itemsBean);
                            }
                            hasMoreData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData =false;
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
     * Date granularity read from DatePickerUtil and sent as DateType; submitData treats "3" as a
     * single day and any other value as a whole month.
     */
    private String isDay = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing the panel, by the icon or by client_linear, leaves the filters unapplied and
            // the list as it was.
            case R.id.iv_close_icon:
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            // Reset only clears the panel controls; the list changes only when "完成" is pressed.
            case R.id.btn_reset: //重置
                edt_search.setText("");
                tvStartTime.setText("");
                text_str = 0;
                showView_sear(0);
                break;
            case R.id.client_linear:
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            case R.id.button: //完成
                // Paging and rows are cleared before submitData so the new results replace the old
                // ones instead of being appended.
                pageNumber = 1;//重置第一页和清空数据
                one_data=0;
                list.clear();
                mAdapter.notifyDataSetChanged();
                submitData();
                break;
            case R.id.start_time:
                // The picker mode is set before the dialog opens; it writes the chosen date text
                // into tvStartTime.
                DatePickerUtil.setIsShowYue("0");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(tvStartTime, this,"");
                break;
            case R.id.text_search1:
                showView_sear(1);
                break;
            case R.id.text_search2:
                showView_sear(2);
                break;
            case R.id.text_search3:
                showView_sear(3);
                break;
        }
    }

    /**
     * Copies the panel into the query fields, sends page 1 and hides the panel. A date with isDay
     * "3" is converted as is; otherwise the text is taken as a month, the start gets "01日"
     * appended and the end gets the month's day count from DateUtil.getMonthDays plus "日", e.g. 30
     * giving "30日". An empty date clears both times.
     */
    private void submitData(){
        str_search = edt_search.getText().toString();
        isDay = DatePickerUtil.getIsDay();
        if (tvStartTime.getText().toString().length()>0){
            if (isDay.equals("3") ) {
                str_start_time = TimeUtil.time7(tvStartTime.getText().toString());
                str_end_time = TimeUtil.time7(tvStartTime.getText().toString());
            } else {
                str_start_time = TimeUtil.time7(tvStartTime.getText().toString() + "01日");
                str_end_time = TimeUtil.time7(tvStartTime.getText().toString() + DateUtil.getMonthDays(tvStartTime.getText().toString()) + "日");
            }
        } else {
            str_start_time = "";
            str_end_time = "";
        }

        query_ApplyMerchants();
        isOnclick(false);
        client_relative.setVisibility(View.GONE);
    }

    /**
     * Replaces the overlay's click listener; the new listener, when the overlay is tapped, sets
     * the overlay's own clickable flag to b.
     */
    public void isOnclick(final boolean b) {
        client_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(b);
            }
        });
    }

    /**
     * Highlights the chip for storeType and greys the other two; any value other than 1 to 3 greys
     * all three. The value is also stored in text_str, which query_ApplyMerchants sends whenever
     * it is non-zero.
     */
    public void showView_sear(int storeType) {
        text_str = storeType;
        switch (storeType) {
            case 1:
                text_search1.setTextColor(getResources().getColor(R.color.colorF));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_search2.setTextColor(getResources().getColor(R.color.c131313));
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search3.setTextColor(getResources().getColor(R.color.c131313));
                text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case 2:
                text_search2.setTextColor(getResources().getColor(R.color.colorF));
                text_search2.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_search1.setTextColor(getResources().getColor(R.color.c131313));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search3.setTextColor(getResources().getColor(R.color.c131313));
                text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case 3:
                text_search3.setTextColor(getResources().getColor(R.color.colorF));
                text_search3.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_search2.setTextColor(getResources().getColor(R.color.c131313));
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search1.setTextColor(getResources().getColor(R.color.c131313));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            default:
                text_search1.setTextColor(getResources().getColor(R.color.c131313));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search2.setTextColor(getResources().getColor(R.color.c131313));
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search3.setTextColor(getResources().getColor(R.color.c131313));
                text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
        }
    }
    /**
     * Fills the placeholder views each time it is called; its button closes the activity rather
     * than retrying the search.
     */
    public void No_Date() {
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
