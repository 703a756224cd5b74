/*
 * Shows an agent's account-change records in a paged list and hosts a search overlay whose filters
 * go to BillDetails_searActivity rather than being applied here. onCreate wires the views, builds
 * the list and adapter, then requests page 1 with only PageNumber and PageSize. Responses arrive
 * in handler, which appends parsed rows, shows the no-data layout when the first response is empty
 * and steps pageNumber back on failure. Pull-down refresh resets the page, one_data and the list.
 * Pull-up advances the page while hasMoreData is true.
 */
package cn.welraria.app.activity.billdetails;

import android.content.Intent;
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
import cn.welraria.app.adapter.BillDetailsAdapter;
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
 * 代理 账变查询
 */
public class BillDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    /**
     * Index order 0 to 3 matches changeView's key and the onClick cases, which map to type 2, 5, 3
     * and 4 in that order.
     */
    private TextView[] n_txt;//类型筛选按钮
    private RecyclerView recyclerView;
    private LinearLayout o_linear_nodata;//暂无数据整个布局layout
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;//暂无数据布局中的button
    private SmartRefreshLayout self_swipe; //self_swipe:上拉刷新
    /**
     * Counts success responses handled since creation or the last refresh; the no-data layout is
     * shown only while it is 0, so an empty later page does not replace rows already listed.
     */
    private int one_data = 0;
    /**
     * Starts false, so pulling up before any non-empty page has arrived only shows the toast.
     */
    private boolean hasMoreData = false;//是否还有更多数据
    /**
     * n_txt 类型
     * 2:返点 3:提现 4:退款 5:大标
     */
    private String type = "";
    /**
     * The same instance is given to cashRecordAdapter; rows are added or cleared in place and the
     * adapter is notified afterwards.
     */
    private List<Agent_BillRecordBean.ItemsBean> cashRecordBeanList;//账变明细集合
    private Button ResetButton, button;//ResetButton:重置 button:确定
    /**
     * start_time is recomputed from the date text each time the search button is pressed, and
     * isDay is read from DatePickerUtil at that moment.
     */
    private String start_time = "",isDay="";

    private EditText minTotal; // 最小
    private EditText maxTotal; // 最大

    private RelativeLayout client_relative; //整个高级搜索的布局
    private LinearLayout client_linear; //client_linear:整个高级搜索的布局

    private RelativeLayout o_report; //添加状态栏布局
    private TextView date_text; //日期选择

    private BillDetailsAdapter cashRecordAdapter;

    /**
     * Incremented before a load-more request and decremented when that request fails, so the next
     * pull asks for the same page again.
     */
    private int pageNumber = 1;//账变明细开始页数
    private int pageSize = 10;//每页条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        initView();
        init();
        // handleMessage closes this dialog after every message, success or failure.
        mdialog = LoadingDialog.create(this, "加载中.....");
        // Must run after init, because the response handler appends to cashRecordBeanList and
        // notifies cashRecordAdapter, and init creates both.
        query_BillDetails();
    }

    private void initView() {
        // Only looks up views and attaches this activity as click listener; the list, the adapter
        // and the refresh listeners are set up in init.
        o_report = findViewById(R.id.o_report);
        // 标题
        titlebarView = findViewById(R.id.title);
        // 暂无数据布局
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        // 上拉刷新布局包括recycleview
        self_swipe = findViewById(R.id.self_swipe);
        // 记录列表
        recyclerView = findViewById(R.id.recycle);
        // 高级搜索外的布局
        client_relative = findViewById(R.id.client_relative);
        // 整个高级搜索的布局
        client_linear = findViewById(R.id.client_linear);
        client_linear.setOnClickListener(this);
        // 重置按钮
        ResetButton = findViewById(R.id.ResetButton);
        ResetButton.setOnClickListener(this);
        // 高级搜索底部查询按钮
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        // 类型筛选按钮
        n_txt = new TextView[4];
        n_txt[0] = findViewById(R.id.fanhui);
        n_txt[1] = findViewById(R.id.dabiao);
        n_txt[2] = findViewById(R.id.tixian);
        n_txt[3] = findViewById(R.id.tixian_tuihuan);
        n_txt[0].setOnClickListener(this);
        n_txt[1].setOnClickListener(this);
        n_txt[2].setOnClickListener(this);
        n_txt[3].setOnClickListener(this);
        // 时间选择
        date_text = findViewById(R.id.date_text);
        date_text.setOnClickListener(this);
        // 最小值
        minTotal = findViewById(R.id.minTotal);
        // 最大值
        maxTotal = findViewById(R.id.maxTotal);
    }

    /**
     * Replaces the overlay's click listener with one that sets the tapped view's clickable flag to
     * b; setting a listener also makes the overlay clickable at once.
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
     * 设置状态栏背景状态
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // A resource id of 0 means the platform has no status_bar_height dimension, and then both
        // the light status bar flag and the padding are skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Padding o_report by the status-bar height keeps the title below the translucent
            // status bar set just above.
            o_report.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);//设置状态栏高度
        }

        /**
         * 标题栏接口
         * 1.左侧按钮点击事件
         * 2.右侧按钮点击事件
         */
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();//关闭当前窗口
            }

            @Override
            public void rightClick() {
                // Opening the overlay marks it clickable again; the close paths call
                // isOnclick(false) before hiding it.
                isOnclick(true);
                client_relative.setVisibility(View.VISIBLE);//设置高级搜索布局 显示
            }
        });

        // 上拉刷新布局
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting one_data lets an empty first page show the no-data layout again.
                one_data = 0;
                pageNumber = 1;
                cashRecordBeanList.clear();
                cashRecordAdapter.notifyDataSetChanged();
                query_BillDetails();//调用查询账单明细接口
                // finishRefresh runs as soon as the request is issued, not when its response
                // arrives.
                refreshlayout.finishRefresh();//结束刷新动作
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (hasMoreData) {
                    // Advanced before the request; for example, a pull moves page 2 to 3, a
                    // failure sets it back to 2, and the next pull asks for 3 again.
                    pageNumber++;
                    query_BillDetails();//调用查询账单明细接口
                } else {
                    Toast.makeText(BillDetailsActivity.this, "没有数据了",
                            Toast.LENGTH_SHORT).show();
                }
                // Ends the load-more animation right away in both branches, whether or not a
                // request was sent.
                refreshlayout.finishLoadMore();//结束刷新动作
            }
        });

        // The list must exist before the adapter is built with this same instance, and before any
        // response or refresh touches it.
        cashRecordBeanList = new ArrayList<>(); //账变明细集合
        recyclerView.setHasFixedSize(true); //设置recycleview固定大小
        recyclerView.setLayoutManager(new MyLinearLayoutManager(BillDetailsActivity.this,
                LinearLayoutManager.VERTICAL, false)); //设置recycleView管理器
        cashRecordAdapter = new BillDetailsAdapter(this, cashRecordBeanList);
        recyclerView.setAdapter(cashRecordAdapter);//列表加载布局adapter(上拉刷新)
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui: //点击返回
                // Each type button stores its type code and highlights itself through changeView;
                // the type is sent only with the search Intent.
                type = "2";
                changeView(0);
                break;
            case R.id.dabiao: //点击大标
                type = "5";
                changeView(1);
                break;
            case R.id.tixian: //点击提现
                type = "3";
                changeView(2);
                break;
            case R.id.tixian_tuihuan: //点击提现退款
                type = "4";
                changeView(3);
                break;
            case R.id.date_text: //点击时间
                // date_text is handed to the picker; the search button later reads its text and
                // DatePickerUtil.getIsDay() to build start_time.
                DatePickerUtil.setIsShowYue("0");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(date_text, this, "");
                break;
            case R.id.ResetButton://弹出窗口重置
                // Reset clears the type, isDay, button styles, date and amounts, but leaves the
                // overlay open and sends nothing.
                type = "";
                isDay="";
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
            case R.id.client_linear:
                // Closes the overlay without searching and keeps whatever was entered.
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            case R.id.button://点击查询
                isOnclick(false);
                // The overlay is hidden before validation, so a failed amount check returns with
                // it closed and the entered values kept.
                client_relative.setVisibility(View.GONE);//设置高级搜索布局 隐藏
                /*传递数据给资金查询明细*/
                /**
                 * 传递参数：
                 * type类型
                 * 日期
                 * isDay
                 * 开始时间
                 * 最小金额
                 * 最大金额
                 */
                intent = new Intent(BillDetailsActivity.this, BillDetails_searActivity.class);
                intent.putExtra("type", type); //type 2返点 3提现 4退款 5大标
                // Both branches send the date text as shown; an empty field sends an empty string.
                if (date_text.getText().toString().length() > 0) {
                    intent.putExtra("dateTime", date_text.getText().toString() + ""); //日期
                } else {
                    intent.putExtra("dateTime", "");
                }
                isDay=DatePickerUtil.getIsDay();
                if(date_text.getText().toString().length()>0) {
                    // start_time is formatted by TimeUtil.time7 when isDay is "3" and by time9
                    // otherwise; with no date it stays empty.
                    if(isDay.equals("3")){
                        start_time = TimeUtil.time7(date_text.getText().toString());
                    }else{
                        start_time = TimeUtil.time9(date_text.getText().toString());
                    }
                }else {
                    start_time="";
                }
                intent.putExtra("isDay",isDay);
                intent.putExtra("start_time",start_time);
                // Amount rules: a minimum without a maximum stops with a toast. A maximum without
                // a minimum sets the minimum to "0", so 500 alone sends "0" and "500". Amounts may
                // have decimals and are sent as typed; text that is not a number stops with a toast.
                if (minTotal.getText().toString().length() > 0 && maxTotal.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入最大金额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (maxTotal.getText().toString().length() > 0 && minTotal.getText().toString().length() <= 0) {
                    minTotal.setText("0");
                }
                if (minTotal.getText().toString().length() > 0 && maxTotal.getText().toString().length() > 0) {
                    double min;
                    double max;
                    try {
                        min = Double.valueOf(minTotal.getText().toString()); //最小金钱
                        max = Double.valueOf(maxTotal.getText().toString());  //最大金钱
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Equal amounts pass, for example 100 and 100; only a minimum greater than the
                    // maximum stops the search.
                    if (min > max) {
                        Toast.makeText(this, "最小金额不能大于最大金额", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        intent.putExtra("minimumAmount", minTotal.getText().toString());//最小金额
                        intent.putExtra("maximumAmount", maxTotal.getText().toString());//最大金额
                    }
                } else {
                    // When both fields are empty, both amount extras are empty strings.
                    intent.putExtra("minimumAmount", "");//最小金额
                    intent.putExtra("maximumAmount", "");//最大金额
                }
                // startActivity runs only after every check passes, and the reset below happens
                // only on this path.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                // Clears the type, styles, date and amounts for the next search; isDay and
                // start_time keep their last values until the next press recomputes them.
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
        }
    }

    /**
     * 查询账单明细
     */
    private void query_BillDetails() {
        // Clearing data keeps keys from an earlier call out of this request; no type, date or
        // amount filter is sent from this screen.
        data.clear();
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        Log.e("123", "账单明细发送：" + data.toString());
        // handler and 1 are passed along; handleMessage reads what 1 as a response with a
        // ReturnJson in obj and what 0 as an error.
        tu.interQuery_Get("/User/GetIncomeRecordList", data, handler, 1);
    }

    /**
     * Created during field initialization, so it uses the main thread's looper. Whichever case
     * runs, mdialog is closed afterwards and false is returned.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(BillDetailsActivity.this, R.string.app_error, Toast.LENGTH_SHORT)
                            .show();
                    // Steps back a load-more page on error so the next pull retries it; page 1 is
                    // never decremented.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // When checkCode returns false, nothing is parsed and a load-more page is
                    // stepped back, as for what 0.
                    if (tu.checkCode(BillDetailsActivity.this, returnJson)) {
                        Log.e("123", "账单明细返回：" + returnJson.getData().toString());
                        Agent_BillRecordBean cashRecordBean =
                                new Gson().fromJson(returnJson.getData().toString(),
                                        Agent_BillRecordBean.class);
                        // An empty first response shows the no-data layout; an empty later page
                        // goes to the else branch and hides it instead.
                        if (cashRecordBean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // Incremented after the check above, so only the first success response
                        // after creation or refresh is judged for the no-data layout.
                        one_data = one_data + 1;
                        // With 25 records, pages 1 to 3 add rows and keep hasMoreData true. Page 4 is
                        // empty and sets it false, so the next pull only shows the toast.
                        if (cashRecordBean.getItems().size() > 0) {
                            for (int p = 0; p < cashRecordBean.getItems().size(); p++) {
                                // Each row is copied into a new ItemsBean from six getters and
                                // appended, so earlier pages stay above later ones.
                                cashRecordBeanList.add(
                                        new Agent_BillRecordBean.ItemsBean(
                                                cashRecordBean.getItems().get(p).getTitle(),
                                                cashRecordBean.getItems().get(p).getMoney(),
                                                cashRecordBean.getItems().get(p).getAddtime(),
                                                cashRecordBean.getItems().get(p).getRemarks(),
                                                cashRecordBean.getItems().get(p).getReject(),
                                                cashRecordBean.getItems().get(p).getLogType()));
                            }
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
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so handleMessage does not touch views or the dialog after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 修改type时修改低级搜索对应字体的颜色
     */
    private void changeView(int key) {
        // key is an index from 0 to 3 into n_txt; that one button gets the selected style and the
        // other three the plain one, for example key 2 highlights tixian.
        for (int i = 0; i < 4; i++) {
            if (i == key) {
                n_txt[key].setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);//选中样式
                n_txt[key].setTextColor(getResources().getColor(R.color.colorF));
            } else {
                n_txt[i].setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);//其他按钮未选中样式
                n_txt[i].setTextColor(getResources().getColor(R.color.c131313));
            }
        }
    }

    /**
     * 没有数据界面
     * 没有数据开启的接口
     */
    public void No_Date() {
        // The views are looked up on every call; No_Date is reached only from handleMessage when
        // the first response is empty.
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);

        /**
         * 返回事件
         */
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-data button closes this screen rather than requesting again.
                finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);//暂无数据图片
        text_nodata.setText("暂无数据");// 暂无数据文字
        button_nodata.setText("返回");// 判断按钮字
    }
}
