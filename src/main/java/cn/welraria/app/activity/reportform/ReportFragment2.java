/*
 * Shows one month's income report next to the month before it and lets the user move between
 * months. onCreateView binds the views and installs listeners. The month picker, the previous and
 * next month buttons, pull-to-refresh and fetchData all set startDate, a "yyyy-MM" month, and call
 * query_GetIncomeReportMonthForm. That call sends startDate and hands over handler. In handler,
 * case 1 parses the reply into a GetIncomeReportMonthFormBean and fills the totals, the income
 * bars, the daily trend list, two four-slice pie views and the customer-count bars, then closes
 * mdialog. Views must be bound before any query, because handler writes into them.
 */
package cn.welraria.app.activity.reportform;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.activity.reportform.timeselect.MonthActivity;
import cn.welraria.app.adapter.ReportTrendAdapter2;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetIncomeReportMonthFormBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.DoubleUtil;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.TimeUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.MyCustomView;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 月报
 */
public class ReportFragment2 extends BasePageFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; fetchData binds it again through initView, so the fields
     * always point into this one layout.
     */
    private View view;
    private TextView month_text;//月报文字
    private TextView amountPaid;//收款总额
    private TextView transactionTotal;//收款笔数总计
    private TextView realIncome;//实际收入
    private TextView refundTotal;//退款笔数总计
    private TextView refundAmount;//退款总额
    private TextView maximumTime_maximumAmount;//整月收入最高的一天
    private TextView yesterdayAmountPaid;//上月的收入金额
    private TextView dayAmountPaid;//本月的收入金额
    /**
     * Clickable only while the shown month is earlier than the current month; handler decides this
     * after each reply, and onActivityResult turns it off while a picked month loads.
     */
    private ImageView x_Image;//下一个月的按钮
    private TextView BillingTime;//通道时间
    private TextView IncomeComparison;//收入对比
    private TextView IncomeComparison_Yesterday;//上月时间
    private TextView IncomeComparison_Today;//本月时间
    private ImageView IncomeComparison_Image;
    private TextView IncomeComparison_TextView;
    private TextView CustomerContrast;//客流对比
    private TextView CustomerContrast_Yesterday;//上月时间
    private TextView CustomerContrast_Today;//本月时间
    private ImageView CustomerContrast_Image;//增加或减少的图片
    private TextView CustomerContrast_TextView;//增加或减少的数量
    /**
     * Backing list handed to ReportTrendAdapter2; initView replaces it with a new empty list, and
     * case 1 of handler clears and refills it from the reply's income trends.
     */
    private List<GetIncomeReportMonthFormBean.IncomeTrendsBean> list;//日期列表
    private ReportTrendAdapter2 reportTrendAdapter;
    private RecyclerView report_trend_list;
    private ScrollView report_scroll;
    private LinearLayout queryDate_linear;
    private TextView tv_max_month_day;//最 高的日期
    /**
     * Month in "yyyy-MM" form, sent as the "date" parameter. It is written by initView (current
     * month), by the previous and next buttons, by the month picker result, and by each successful
     * reply (the reply's query date). The empty-string branches in onClick and handler fall back
     * to today's date.
     */
    private String startDate = "";//开始时间
    /**
     * Always assigned together with startDate and to the same value;
     * query_GetIncomeReportMonthForm sends only startDate.
     */
    private String endDate = "";//结束时间
    /**
     * Bar for the previous month's income; its height is recomputed on each reply against the
     * larger of the two months' amounts.
     */
    private View IncomeComparisonView1;//收入对比的上月
    private View IncomeComparisonView2;//收入对比的本月
    private SwipeRefreshLayout refresh_layout;//刷新

    private LinearLayout Trend_linear;//展开的布局按钮
    private ImageView Trend_image;//图标
    private LinearLayout Trend_head;//展开的布局

    private LinearLayout Income_linear;//展开的布局按钮
    private ImageView Income_image;//图标
    private LinearLayout Income_head;//展开的布局

    private LinearLayout Receivables_linear;//展开的布局按钮
    private ImageView Receivables_image;//图标
    private LinearLayout Receivables_head;//展开的布局

    private LinearLayout Customer_linear;//展开的布局按钮
    private ImageView Customer_image;//图标
    private LinearLayout Customer_head;//展开的布局

    /**
     * The "1" amount views show the current month's methods from getPaymentMethod, and the "2"
     * views show the previous month's from getYesterdayPaymentMethod. YL holds the PayCard amount
     * and NFC the NFC amount.
     */
    private TextView WX1, ZFB1, NFC1, WX2, ZFB2, NFC2, YL1, YL2;
    /**
     * MyCustomView1 draws the current month's four payment methods as slices and MyCustomView2 the
     * previous month's; slice sizes are set in degrees by handler.
     */
    private MyCustomView MyCustomView1, MyCustomView2;
    /**
     * Customer-count texts; here the "1" set shows previous-month counts and the "2" set
     * current-month counts, the opposite pairing to WX1/WX2. The shuaka views take PayCard counts
     * and the yl views take NFC counts.
     */
    private TextView wx_text1, zfb_text1, yl_text1, shuaka_text1;
    private TextView wx_text2, zfb_text2, yl_text2, shuaka_text2;
    private View wx_view1, wx_view2, zfb_view1, zfb_view2, yl_view1, yl_view2, shuaka_view1, shuaka_view2;
    private ImageView s_Image;//上一个月的按钮


    /**
     * Inflates the report layout, then binds views and listeners before prepareFetchData runs, so
     * that any later query has its views ready. The network request itself starts from fetchData,
     * the refresh gesture or the month controls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.report_tow, container, false);
        initView(view);
        init();
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        // Binding again on the same root also runs initView's date reset, so fetchData always
        // loads the current month and drops any month chosen before it.
        initView(view);
        init();
        // A fresh loading dialog is stored in mdialog before each query, because handler closes
        // mdialog once the reply is handled.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        query_GetIncomeReportMonthForm();
    }

    /**
     * Looks up every view, attaches click listeners, resets list, and sets both dates to the
     * current month. It must run before init, which uses report_trend_list and refresh_layout.
     */
    private void initView(View view) {
        month_text = view.findViewById(R.id.month_text);//月报
        amountPaid = view.findViewById(R.id.amountPaid);//收款总额
        transactionTotal = view.findViewById(R.id.transactionTotal);//收款笔数总计
        realIncome = view.findViewById(R.id.realIncome);//实际收入
        refundTotal = view.findViewById(R.id.refundTotal);//退款笔数总计
        refundAmount = view.findViewById(R.id.refundAmount);//退款总额
        maximumTime_maximumAmount = view.findViewById(R.id.maximumTime_maximumAmount);//整月收入最高的一天
        yesterdayAmountPaid = view.findViewById(R.id.yesterdayAmountPaid);//上月的收入金额
        dayAmountPaid = view.findViewById(R.id.dayAmountPaid);//本月的收入金额
        s_Image = view.findViewById(R.id.s_Image);//上一个月的按钮
        s_Image.setOnClickListener(this);
        x_Image = view.findViewById(R.id.x_Image);//下一个月的按钮
        x_Image.setOnClickListener(this);
        tv_max_month_day = view.findViewById(R.id.tv_max_month_day);//最 高的日期
        BillingTime = view.findViewById(R.id.BillingTime);//通道时间

        IncomeComparison = view.findViewById(R.id.IncomeComparison);//收入对比
        IncomeComparison_Yesterday = view.findViewById(R.id.IncomeComparison_Yesterday);//上月时间
        IncomeComparison_Today = view.findViewById(R.id.IncomeComparison_Today);//本月时间
        IncomeComparison_Image = view.findViewById(R.id.IncomeComparison_Image);
        IncomeComparison_TextView = view.findViewById(R.id.IncomeComparison_TextView);

        CustomerContrast = view.findViewById(R.id.CustomerContrast);//客流对比
        CustomerContrast_Yesterday = view.findViewById(R.id.CustomerContrast_Yesterday);//上月时间
        CustomerContrast_Today = view.findViewById(R.id.CustomerContrast_Today);//本月时间
        CustomerContrast_Image = view.findViewById(R.id.CustomerContrast_Image);
        CustomerContrast_TextView = view.findViewById(R.id.CustomerContrast_TextView);


        list = new ArrayList<GetIncomeReportMonthFormBean.IncomeTrendsBean>();
        report_trend_list = view.findViewById(R.id.report_trend_list);
        // Tells the RecyclerView that adapter changes do not alter its own size, so content
        // updates can skip a full relayout of the list.
        report_trend_list.setHasFixedSize(true);//开启固定大小

        report_scroll = view.findViewById(R.id.report_scroll);

        // enableTransitionType and LayoutTransition.CHANGING need API 16. getLayoutTransition()
        // returns a transition only when the layout gives report_scroll one. With CHANGING on, the
        // page animates size changes when the four sections expand or collapse.
        if (Build.VERSION.SDK_INT >= 16) {
            ViewGroup container = view.findViewById(R.id.report_scroll);
            container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        // Tapping this row opens MonthActivity to pick a month; the choice comes back through
        // onActivityResult.
        queryDate_linear = view.findViewById(R.id.queryDate_linear);//月报选择
        queryDate_linear.setOnClickListener(this);
        // The "yyyy-MM" form is what later code expects: onClick and handler take the year from
        // characters 0–3 and the month from characters 5–6, and handler's df parses the same
        // pattern.
        startDate = DateUtil.getDate("yyyy-MM");
        endDate = DateUtil.getDate("yyyy-MM");

        IncomeComparisonView1 = view.findViewById(R.id.IncomeComparisonView1);//收入对比的上月
        IncomeComparisonView2 = view.findViewById(R.id.IncomeComparisonView2);//收入对比的本月

        // Pull-to-refresh control; its spinner is stopped at the end of handler for every message
        // handled.
        refresh_layout = view.findViewById(R.id.refresh_layout);//刷新数据
        Trend_linear = view.findViewById(R.id.Trend_linear);//展开的布局按钮
        Trend_linear.setOnClickListener(this);
        Trend_image = view.findViewById(R.id.Trend_image);
        Trend_head = view.findViewById(R.id.Trend_head);

        Income_linear = view.findViewById(R.id.Income_linear);//展开的布局按钮
        Income_linear.setOnClickListener(this);
        Income_image = view.findViewById(R.id.Income_image);
        Income_head = view.findViewById(R.id.Income_head);

        Receivables_linear = view.findViewById(R.id.Receivables_linear);//展开的布局按钮
        Receivables_linear.setOnClickListener(this);
        Receivables_image = view.findViewById(R.id.Receivables_image);
        Receivables_head = view.findViewById(R.id.Receivables_head);

        Customer_linear = view.findViewById(R.id.Customer_linear);//展开的布局按钮
        Customer_linear.setOnClickListener(this);
        Customer_image = view.findViewById(R.id.Customer_image);
        Customer_head = view.findViewById(R.id.Customer_head);

        WX1 = view.findViewById(R.id.WX1);//微信收入
        WX2 = view.findViewById(R.id.WX2);//微信收入
        ZFB1 = view.findViewById(R.id.ZFB1);//支付宝收入
        NFC1 = view.findViewById(R.id.NFC1);//NFC收入
        ZFB2 = view.findViewById(R.id.ZFB2);//支付宝收入
        YL1 = view.findViewById(R.id.YL1);//银联收入
        YL2 = view.findViewById(R.id.YL2);//银联收入
        NFC2 = view.findViewById(R.id.NFC2);//NFC收入

        MyCustomView1 = view.findViewById(R.id.MyCustomView1);
        MyCustomView2 = view.findViewById(R.id.MyCustomView2);

        wx_text1 = view.findViewById(R.id.wx_text1);
        wx_text2 = view.findViewById(R.id.wx_text2);
        wx_view1 = view.findViewById(R.id.wx_view1);
        wx_view2 = view.findViewById(R.id.wx_view2);

        zfb_text1 = view.findViewById(R.id.zfb_text1);
        zfb_text2 = view.findViewById(R.id.zfb_text2);
        zfb_view1 = view.findViewById(R.id.zfb_view1);
        zfb_view2 = view.findViewById(R.id.zfb_view2);

        yl_text1 = view.findViewById(R.id.yl_text1);
        yl_text2 = view.findViewById(R.id.yl_text2);
        yl_view1 = view.findViewById(R.id.yl_view1);
        yl_view2 = view.findViewById(R.id.yl_view2);

        shuaka_text1 = view.findViewById(R.id.shuaka_text1);
        shuaka_text2 = view.findViewById(R.id.shuaka_text2);
        shuaka_view1 = view.findViewById(R.id.shuaka_view1);
        shuaka_view2 = view.findViewById(R.id.shuaka_view2);
    }

    /**
     * Installs the list's touch handling and the refresh listener. It depends on initView having
     * set report_trend_list, report_scroll and refresh_layout.
     */
    private void init() {
        //List的触屏事件，单独处理
        report_trend_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On ACTION_DOWN the enclosing ScrollView is told not to intercept, so a
                        // vertical drag that starts on the trend list scrolls the list instead of
                        // the page. ACTION_CANCEL gives control back. Returning false lets the
                        // RecyclerView handle the event as usual.
                        report_scroll.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        report_scroll.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        //刷新数据
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever month startDate currently holds; the spinner is stopped in
                // handler once the reply arrives.
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetIncomeReportMonthForm();
            }
        });
    }

    /**
     * Routes clicks by view id to the month picker, the previous and next month buttons, or one of
     * the four section toggles. sf and sCalendar are built on every click, but only the two month
     * buttons use them.
     */
    @Override
    public void onClick(View v) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar sCalendar = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.queryDate_linear:
                // Started with request code 0; onActivityResult acts on the result code only and
                // does not check the request code.
                Intent intent = new Intent(getActivity(), MonthActivity.class);
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.s_Image:
                // Steps back one month from startDate. The year is startDate characters 0–3 and
                // the month is characters 5–6. When startDate is empty, the step is taken from
                // today. The new month goes through sf and TimeUtil.time4 into both dates, and a
                // query starts at once.
                if (startDate.equals("")) {
                    sCalendar.setTime(new Date());
                } else {
                    String year = startDate.substring(0, 4);
                    String month = startDate.substring(5, 7);
                    // Builds a "MM/01/yyyy" string for the Date(String) constructor. Pinning the
                    // day to 01 means Calendar.add(MONTH) never has to clamp a day such as 31 into
                    // a shorter month.
                    sCalendar.setTime(new Date(month + "/01/" + year));
                }
                // Calendar.add carries across the year, so month 01 minus one gives month 12 of
                // the previous year.
                sCalendar.add(Calendar.MONTH, -1);// 月份减一
                Date d = sCalendar.getTime();
                String date_1 = sf.format(d);
                // The result of time4 is later cut with substring(0, 4) and substring(5, 7), so it
                // must keep the "yyyy-MM" layout for the next navigation step to parse.
                startDate = TimeUtil.time4(date_1);
                endDate = TimeUtil.time4(date_1);
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetIncomeReportMonthForm();
                break;
            // The same as the previous-month branch, but one month forward. It can only be reached
            // while x_Image is clickable, which handler allows only for months before the current
            // one.
            case R.id.x_Image:
                if (startDate.equals("")) {
                    sCalendar.setTime(new Date());
                } else {
                    String year = startDate.substring(0, 4);
                    String month = startDate.substring(5, 7);
                    sCalendar.setTime(new Date(month + "/01/" + year));
                }
                sCalendar.add(Calendar.MONTH, +1);// 月份加一
                Date d1 = sCalendar.getTime();
                String date_2 = sf.format(d1);
                startDate = TimeUtil.time4(date_2);
                endDate = TimeUtil.time4(date_2);
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetIncomeReportMonthForm();
                break;
            // Each of the four toggles works the same way. A hidden (GONE) section is shown and
            // its icon switches to pullup_list. A section in any other visibility state is hidden
            // and gets drop_down_icon.
            case R.id.Trend_linear:
                if (Trend_head.getVisibility() == View.GONE) {
                    Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list));
                    Trend_head.setVisibility(View.VISIBLE);
                } else {
                    Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon));
                    Trend_head.setVisibility(View.GONE);
                }
                break;

            case R.id.Income_linear:
                if (Income_head.getVisibility() == View.GONE) {
                    Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list));
                    Income_head.setVisibility(View.VISIBLE);
                } else {
                    Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon));
                    Income_head.setVisibility(View.GONE);
                }
                break;

            case R.id.Receivables_linear:
                if (Receivables_head.getVisibility() == View.GONE) {
                    Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list));
                    Receivables_head.setVisibility(View.VISIBLE);
                } else {
                    Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon));
                    Receivables_head.setVisibility(View.GONE);
                }
                break;

            case R.id.Customer_linear:
                if (Customer_head.getVisibility() == View.GONE) {
                    Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list));
                    Customer_head.setVisibility(View.VISIBLE);
                } else {
                    Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon));
                    Customer_head.setVisibility(View.GONE);
                }
                break;
        }
    }
    //选择日期返回

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the result code is 1000. The picked month is read from the "MonthDate"
        // extra and stored in both dates, Selectors_Time is reset to 0, and the report is queried.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            //月报
            Selectors_Time = 0;
            // The next-month button is turned off before the query, and the reply then decides
            // whether to turn it back on for the picked month.
            x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_no));
            x_Image.setClickable(false);
            startDate = data.getStringExtra("MonthDate");
            endDate = data.getStringExtra("MonthDate");
            Log.e("123", "月报页面返回：" + startDate);
            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
            query_GetIncomeReportMonthForm();
        }
    }

    /**
     * Month offset from startDate that handler uses for its labels. Every assignment here gives it
     * 0, so the labelled month is startDate's own month and the comparison month is the one before
     * it.
     */
    private int Selectors_Time = 0;
    /**
     * Receives query results on the looper of the thread that builds the fragment. what 0 shows an
     * error toast and what 1 renders the report. After the switch, both cases close the dialog and
     * stop the refresh spinner. The callback always returns false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the page has left its screen is dropped.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0: {
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                }
                //月报
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // When checkCode rejects the reply, no view is updated, but the dialog and
                    // spinner are still closed after the switch.
                    if (tu.checkCode(getActivity(), returnJson)) {
                        Log.e("123", "月报返回：" + returnJson.getData().toString());
                        Gson gson = new Gson();
                        // The reply's data is turned back into a string with toString() and parsed
                        // by Gson into the report bean.
                        GetIncomeReportMonthFormBean bean = gson.fromJson(returnJson.getData().toString(), GetIncomeReportMonthFormBean.class);
                        //界面设置
                        try {
                            amountPaid.setText(bean.getAmountPaid() + "");//收款总额
                            transactionTotal.setText(bean.getTransactionToday() + "");//收款笔数总计
                            refundAmount.setText(StringUtil.aDouble(Double.valueOf("" + bean.getRealIncome())));
                        } catch (Exception e) {
                            amountPaid.setText("0");
                            transactionTotal.setText("0");
                            realIncome.setText("0");
                            refundTotal.setText("0");
                            refundAmount.setText("0");
                            Log.e("123", "月报错误：" + e.toString());
                        }

                        // Billing-period text, built by StringUtil.AccountBookTime1 from the
                        // stored billing time together with the reply's month and query date.
                        BillingTime.setText(StringUtil.AccountBookTime1(sp.getBillingTime(), bean.getMonth(), bean.getQueryDate()));


                        // Text takes the form month + "月" + day + "日", two spaces, then the
                        // formatted peak amount followed by "元".
                        maximumTime_maximumAmount.setText(bean.getMonth() + "月" + bean.getMaximumTime() + "日" + "  " + StringUtil.stringformat(bean.getMaximumAmount()) + "元");//当月收入最高的一天
                        // Both amounts are shown with a "￥" prefix through
                        // StringUtil.StringDecimalFormat after conversion with Double.valueOf.
                        yesterdayAmountPaid.setText("￥" + StringUtil.StringDecimalFormat(Double.valueOf(bean.getYesterdayAmountPaid())));//上月的收入金额
                        dayAmountPaid.setText("￥" + StringUtil.StringDecimalFormat(Double.valueOf(bean.getAmountPaid())));//本月的收入金额

                        /**
                         * 增加控制选择时间
                         */
                        startDate = bean.getQueryDate();
                        // startDate has just been replaced by the reply's query date, so the next
                        // navigation step starts from the month the server answered for. The rules
                        // below turn the next-month button on only for months before the current
                        // month.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                        try {
                            Date dt1 = df.parse(bean.getQueryDate());
                            Date dt2 = new Date();
                            // A parsed "yyyy-MM" date is midnight on the 1st. A later month is
                            // therefore after now, and there is no next month to show.
                            if (dt1.after(dt2)) {
                                x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_no));
                                x_Image.setClickable(false);
                            } else {
                                String dt3 = df.format(dt2);
                                // For the current month, the 1st is not after now, so it is caught
                                // by matching the current "yyyy-MM" text inside the query date.
                                if (bean.getQueryDate().indexOf(dt3) > -1) {
                                    x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_no));
                                    x_Image.setClickable(false);
                                } else {
                                    x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_yes));
                                    x_Image.setClickable(true);
                                }
                            }
                        } catch (ParseException e) {
                            // If the query date does not parse, the button keeps the state it had
                            // before this reply.
                            e.printStackTrace();
                        }

                        /**
                         * 收入对比比例图
                         */
                        LinearLayout.LayoutParams view1Params = (LinearLayout.LayoutParams) IncomeComparisonView1.getLayoutParams();
                        // Both bar heights come from DoubleUtil.mul2 with the larger month's
                        // amount as the second argument, so the two bars share one scale. For
                        // example, last 300 and this 100 give calls (300, 300) and (100, 300).
                        // Equal amounts take the else branch, which uses thisMonthAmount.
                        double lastMonthAmount = Double.valueOf(bean.getYesterdayAmountPaid());


                        LinearLayout.LayoutParams view2Params = (LinearLayout.LayoutParams) IncomeComparisonView2.getLayoutParams();
                        double thisMonthAmount = Double.valueOf(bean.getAmountPaid());

                        if (lastMonthAmount > thisMonthAmount) {
                            view1Params.height = DoubleUtil.mul2(lastMonthAmount, lastMonthAmount, getActivity());
                            IncomeComparisonView1.setLayoutParams(view1Params);

                            view2Params.height = DoubleUtil.mul2(thisMonthAmount, lastMonthAmount, getActivity());
                            IncomeComparisonView2.setLayoutParams(view2Params);

                        } else {
                            view1Params.height = DoubleUtil.mul2(lastMonthAmount, thisMonthAmount, getActivity());
                            IncomeComparisonView1.setLayoutParams(view1Params);

                            view2Params.height = DoubleUtil.mul2(thisMonthAmount, thisMonthAmount, getActivity());
                            IncomeComparisonView2.setLayoutParams(view2Params);
                        }


                        // format gives "yyyy年MM月" for the income comparison labels, format1 gives
                        // the full date passed to TimeUtil.time5, and format4 gives "MM月" for the
                        // customer and pie labels.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
                        SimpleDateFormat format4 = new SimpleDateFormat("MM月");

                        //开始时间选择
                        String year;
                        String month;
                        // sCalendar ends on the comparison month: with Selectors_Time at 0, the
                        // offset -(0 + 1) gives the month before startDate.
                        Calendar sCalendar = Calendar.getInstance();
                        String str2 = "";
                        String str3 = "";

                        if (startDate.equals("")) {
                            sCalendar.setTime(new Date());
                        } else {
                            year = startDate.substring(0, 4);
                            month = startDate.substring(5, 7);
                            sCalendar.setTime(new Date(month + "/01/" + year));
                        }

                        sCalendar.add(Calendar.MONTH, -(Selectors_Time + 1));// 上一个月
                        Date tmpDate1 = sCalendar.getTime();
                        str2 = format4.format(tmpDate1);
                        str3 = format.format(tmpDate1);


                        // eCalendar ends on the selected month: the offset is -Selectors_Time,
                        // which is 0, so it stays on startDate's month. In the empty-startDate
                        // case, eCalendar keeps the current time from Calendar.getInstance().
                        Calendar eCalendar = Calendar.getInstance();
                        String str1 = "";
                        //结束时间选择
                        if (startDate.equals("")) {
                            sCalendar.setTime(new Date());
                        } else {
                            year = startDate.substring(0, 4);
                            month = startDate.substring(5, 7);
                            eCalendar.setTime(new Date(month + "/01/" + year));
                        }

                        eCalendar.add(Calendar.MONTH, -Selectors_Time);// 当前所选月份
                        Date tmpDate = eCalendar.getTime();
                        str1 = format4.format(tmpDate);
                        String str4 = format1.format(tmpDate);//年月日
                        String str5 = format.format(tmpDate);//年月


                        // The report header and the peak-day caption both come from TimeUtil.time5
                        // applied to the selected month's full date.
                        tv_max_month_day.setText(TimeUtil.time5(str4) + "收入最高的一天是");
                        month_text.setText(TimeUtil.time5(str4));//月
                        IncomeComparison_Yesterday.setText(str3);//上月
                        IncomeComparison_Today.setText(str5);//本月

                        // BigDecimal.compareTo returns exactly -1, 0 or 1, which the switch cases
                        // match. Equal amounts take the increase icon and red colour and show a
                        // difference of 0.
                        BigDecimal a1 = new BigDecimal(bean.getAmountPaid());
                        BigDecimal a2 = new BigDecimal(bean.getYesterdayAmountPaid());
                        switch (a1.compareTo(a2)) {//left right
                            case -1://小于
                                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                                // For a decrease the smaller amount is taken from the larger, so
                                // the difference is shown as a positive number next to the reduce
                                // icon in green.
                                BigDecimal sum = a2.subtract(a1);
                                IncomeComparison_TextView.setText(StringUtil.stringformat(sum.toString()));
                                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));
                                IncomeComparison.setText(str5 + "比" + str3 + "减少");
                                break;
                            case 0://等于
                                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                                BigDecimal sum0 = a1.subtract(a2);
                                IncomeComparison_TextView.setText(StringUtil.stringformat(sum0.toString()));
                                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                IncomeComparison.setText(str5 + "比" + str3 + "增多");
                                break;
                            case 1://大于
                                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));

                                BigDecimal sum1 = a1.subtract(a2);
                                IncomeComparison_TextView.setText(StringUtil.stringformat(sum1.toString()));
                                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                IncomeComparison.setText(str5 + "比" + str3 + "增多");
                                break;
                        }

                        // Customer comparison labels use the month-only "MM月" forms, while the
                        // income labels above include the year.
                        CustomerContrast_Yesterday.setText(str2);//上月
                        CustomerContrast_Today.setText(str1);//本月


                        //月报一列表
                        if (bean.getIncomeTrends().size() <= 0) {
                            report_trend_list.setVisibility(View.GONE);
                        } else {
                            report_trend_list.setVisibility(View.VISIBLE);
                            list.clear();
                            for (int i = 0; i < bean.getIncomeTrends().size(); i++) {
                                list.add(new GetIncomeReportMonthFormBean.IncomeTrendsBean(bean.getIncomeTrends().get(i).getTime(), bean.getIncomeTrends().get(i).getIncome()));
                            }
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            report_trend_list.setLayoutManager(mLayoutManager);
                            reportTrendAdapter = new ReportTrendAdapter2(getActivity(), list);              // 新建Adapter
                            report_trend_list.setAdapter(reportTrendAdapter);                                       // 设置Adapter
                        }


                        // Start at 0, so a value that fails to parse, and every value after it,
                        // counts as 0 in the pie totals below.
                        double wx1 = 0;
                        double wx2 = 0;
                        double zfb1 = 0;
                        double zfb2 = 0;
                        double yl1 = 0;
                        double yl2 = 0;
                        double sk1 = 0;
                        double sk2 = 0;


                        //横向饼图一，解析失败时保留已解析的金额
                        try {
                            // Each amount goes through StringUtil.aDouble and back to a double, so
                            // the slice arithmetic uses the same figure the text shows.
                            wx1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getWeChat())));
                            zfb1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getAlipay())));
                            yl1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getPayCard())));
                            sk1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getNFC())));
                            WX1.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getWeChat())));
                            ZFB1.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getAlipay())));
                            YL1.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getPayCard())));
                            NFC1.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getNFC())));
                        } catch (Exception e) {
                            // In the fallback, each view shows the raw double, so an unparsed
                            // amount appears as "￥ 0.0" rather than through StringUtil.aDouble.
                            WX1.setText("￥ " + wx1);
                            ZFB1.setText("￥ " + zfb1);
                            YL1.setText("￥ " + yl1);
                            NFC1.setText("￥ " + sk1);
                        }


                        // Chart one carries the selected month's "MM月" label (str1) at text size
                        // 30.
                        MyCustomView1.setString(str1);
                        MyCustomView1.setTextsize_1(30);
                        double all_income1 = wx1 + zfb1 + yl1 + sk1;
                        // With a zero total, no share can be computed, so the first slice is set
                        // to the full 360 degrees in its single colour and the other three to 0.
                        if (all_income1 == 0) {
                            MyCustomView1.setmPaint_color1("#f7f7f7");
                            MyCustomView1.setOne_dushu(360);
                            MyCustomView1.setTwo_dushu(0);
                            MyCustomView1.setThree_dushu(0);
                            MyCustomView1.setFour_dushu(0);
                        } else {
                            MyCustomView1.setmPaint_color1("#0AD2A4");
                            MyCustomView1.setmPaint_color2("#12A1FF");
                            MyCustomView1.setmPaint_color3("#FFB609");
                            MyCustomView1.setmPaint_color4("#FF5437");

                            // A slice gets 0 degrees when its amount is 0. Otherwise it gets
                            // amount × 360 / total, rounded up. For example, WeChat 30 of total 40
                            // gives 270 and Alipay 10 gives 90. Because each slice is rounded up,
                            // the four can add up to more than 360: shares 1 and 6 of 7 give 52
                            // and 309.
                            if (wx1 == 0) {
                                MyCustomView1.setOne_dushu(0);
                            } else {
                                double res1 = (wx1 * 360) / all_income1;
                                // A share just under the full circle, such as 999.9 of 1000
                                // (359.64), is held at 359 instead of rounding up to 360.
                                if (359 < res1 && res1 < 360) {
                                    MyCustomView1.setOne_dushu(359);
                                } else {
                                    int res_1 = (int) Math.ceil(res1);
                                    MyCustomView1.setOne_dushu(res_1);
                                }
                            }

                            if (zfb1 == 0) {
                                MyCustomView1.setTwo_dushu(0);
                            } else {
                                double res2 = (zfb1 * 360) / all_income1;
                                if (359 < res2 && res2 < 360) {
                                    MyCustomView1.setTwo_dushu(359);
                                } else {
                                    int res_2 = (int) Math.ceil(res2);
                                    MyCustomView1.setTwo_dushu(res_2);
                                }
                            }

                            if (yl1 == 0) {
                                MyCustomView1.setThree_dushu(0);
                            } else {
                                double res3 = (yl1 * 360) / all_income1;
                                if (359 < res3 && res3 < 360) {
                                    MyCustomView1.setThree_dushu(359);
                                } else {
                                    int res_3 = (int) Math.ceil(res3);
                                    MyCustomView1.setThree_dushu(res_3);
                                }
                            }

                            if (sk1 == 0) {
                                MyCustomView1.setFour_dushu(0);
                            } else {
                                double res4 = (sk1 * 360) / all_income1;
                                if (359 < res4 && res4 < 360) {
                                    MyCustomView1.setFour_dushu(359);
                                } else {
                                    int res_4 = (int) Math.ceil(res4);
                                    MyCustomView1.setFour_dushu(res_4);
                                }
                            }
                        }
                        // Redraws chart one with the colours, label and degrees just set.
                        MyCustomView1.invalidate();


                        //横向饼图二，解析失败时保留已解析的金额
                        try {
                            // Chart two repeats chart one's parsing, fallback and degree rules
                            // using the previous month's payment methods, and feeds MyCustomView2.
                            wx2 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getWeChat())));
                            zfb2 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getAlipay())));
                            yl2 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getPayCard())));
                            sk2 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getNFC())));
                            WX2.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getWeChat())));
                            ZFB2.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getAlipay())));
                            YL2.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getPayCard())));
                            NFC2.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getNFC())));
                        } catch (Exception e) {
                            WX2.setText("￥ " + wx2);
                            ZFB2.setText("￥ " + zfb2);
                            YL2.setText("￥ " + yl2);
                            NFC2.setText("￥ " + sk2);
                        }

                        // Chart two carries the comparison month's "MM月" label (str2).
                        MyCustomView2.setString(str2);
                        MyCustomView2.setTextsize_1(30);
                        double all_income2 = wx2 + zfb2 + yl2 + sk2;
                        // With a zero total, chart two also shows one full 360-degree slice in a
                        // single colour.
                        if (all_income2 == 0) {
                            MyCustomView2.setmPaint_color1("#f7f7f7");
                            MyCustomView2.setOne_dushu(360);
                            MyCustomView2.setTwo_dushu(0);
                            MyCustomView2.setThree_dushu(0);
                            MyCustomView2.setFour_dushu(0);
                        } else {
                            MyCustomView2.setmPaint_color1("#0AD2A4");
                            MyCustomView2.setmPaint_color2("#12A1FF");
                            MyCustomView2.setmPaint_color3("#FFB609");
                            MyCustomView2.setmPaint_color4("#FF5437");

                            // Same rule as chart one: amount × 360 / total, rounded up, 0 for an
                            // empty method, and held at 359 just below a full circle.
                            if (wx2 == 0) {
                                MyCustomView2.setOne_dushu(0);
                            } else {
                                double res1 = (wx2 * 360) / all_income2;
                                if (359 < res1 && res1 < 360) {
                                    MyCustomView2.setOne_dushu(359);
                                } else {
                                    int res_1 = (int) Math.ceil(res1);
                                    MyCustomView2.setOne_dushu(res_1);
                                }
                            }

                            if (zfb2 == 0) {
                                MyCustomView2.setTwo_dushu(0);
                            } else {
                                double res2 = (zfb2 * 360) / all_income2;
                                if (359 < res2 && res2 < 360) {
                                    MyCustomView2.setTwo_dushu(359);
                                } else {
                                    int res_2 = (int) Math.ceil(res2);
                                    MyCustomView2.setTwo_dushu(res_2);
                                }
                            }

                            if (yl2 == 0) {
                                MyCustomView2.setThree_dushu(0);
                            } else {
                                double res3 = (yl2 * 360) / all_income2;
                                if (359 < res3 && res3 < 360) {
                                    MyCustomView2.setThree_dushu(359);
                                } else {
                                    int res_3 = (int) Math.ceil(res3);
                                    MyCustomView2.setThree_dushu(res_3);
                                }
                            }

                            if (sk2 == 0) {
                                MyCustomView2.setFour_dushu(0);
                            } else {
                                double res4 = (sk2 * 360) / all_income2;
                                if (359 < res4 && res4 < 360) {
                                    MyCustomView2.setFour_dushu(359);
                                } else {
                                    int res_4 = (int) Math.ceil(res4);
                                    MyCustomView2.setFour_dushu(res_4);
                                }
                            }

                        }
                        // Redraws chart two with its new values.
                        MyCustomView2.invalidate();

                        //客流对比
                        int a3 = 0;
                        // Previous-month customer counts in the order WeChat, Alipay, PayCard,
                        // NFC, read one after another, so a failure keeps the counts read before
                        // it.
                        int a4 = 0;
                        int a5 = 0;
                        int a6 = 0;
                        try {
                            a3 = Integer.valueOf(bean.getYesterdayPaymentMethod().getWeChatCustomerCount());//上月
                            a4 = Integer.valueOf(bean.getYesterdayPaymentMethod().getAlipayCustomerCount());
                            a5 = Integer.valueOf(bean.getYesterdayPaymentMethod().getPayCardCustomerCount());
                            a6 = Integer.valueOf(bean.getYesterdayPaymentMethod().getNFCCustomerCount());
                        } catch (Exception e) {
                            //保留已解析的数量，其余为0
                        }

                        // Current-month customer counts in the same method order, from
                        // getPaymentMethod.
                        int a11 = 0;
                        int a22 = 0;
                        int a33 = 0;
                        int a44 = 0;
                        try {
                            a11 = Integer.valueOf(bean.getPaymentMethod().getWeChatCustomerCount());//本月
                            a22 = Integer.valueOf(bean.getPaymentMethod().getAlipayCustomerCount());
                            a33 = Integer.valueOf(bean.getPaymentMethod().getPayCardCustomerCount());
                            a44 = Integer.valueOf(bean.getPaymentMethod().getNFCCustomerCount());
                        } catch (Exception e) {
                            //保留已解析的数量，其余为0
                        }

                        // Each month's four counts are summed as ints and wrapped in BigDecimal
                        // only for the comparison below.
                        BigDecimal a11_all = new BigDecimal(a11 + a22 + a33 + a44);//本月总和
                        BigDecimal a22_all = new BigDecimal(a3 + a4 + a5 + a6);//上月总和

                        // Same three-way rule as the income comparison. The difference is shown
                        // through abs(), and equal totals show 0 with the increase icon.
                        switch (a11_all.compareTo(a22_all)) {//left right
                            case -1://小于
                                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                                BigDecimal sum = a22_all.subtract(a11_all);
                                CustomerContrast_TextView.setText(sum.abs().toString());
                                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));
                                CustomerContrast.setText(str1 + "比" + str2 + "减少");
                                break;
                            case 0://等于
                                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));

                                BigDecimal sum0 = a11_all.subtract(a22_all);
                                CustomerContrast_TextView.setText(sum0.abs().toString());
                                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                CustomerContrast.setText(str1 + "比" + str2 + "增多");
                                break;
                            case 1://大于
                                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));

                                BigDecimal sum1 = a11_all.subtract(a22_all);
                                CustomerContrast_TextView.setText(sum1.abs().toString());
                                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                CustomerContrast.setText(str1 + "比" + str2 + "增多");
                                break;
                        }


                        // The "1" texts show the previous month and the "2" texts the current
                        // month. shuaka shows the PayCard count and yl the NFC count.
                        wx_text1.setText(a3 + "");
                        zfb_text1.setText(a4 + "");
                        shuaka_text1.setText(a5 + "");
                        yl_text1.setText(a6 + "");

                        wx_text2.setText(a11 + "");
                        zfb_text2.setText(a22 + "");
                        shuaka_text2.setText(a33 + "");
                        yl_text2.setText(a44 + "");

                        // The largest of all eight counts sets a scale shared by both months, so
                        // the biggest bar is 200 pixels tall and the others are in proportion.
                        List<Integer> arrayList = new ArrayList<Integer>();
                        arrayList.clear();
                        arrayList.add(a3);
                        arrayList.add(a4);
                        arrayList.add(a5);
                        arrayList.add(a6);
                        arrayList.add(a11);
                        arrayList.add(a22);
                        arrayList.add(a33);
                        arrayList.add(a44);
                        // The list always holds eight entries, so Collections.max has a value to
                        // return.
                        int max = Collections.max(arrayList);
                        //D1
                        LinearLayout.LayoutParams wx1_params = (LinearLayout.LayoutParams) wx_view1.getLayoutParams();
                        if (a3 == 0) {
                            wx1_params.height = 0;
                        } else {
                            // Integer division truncates. For example, a3 = 30 with max = 80 gives
                            // 6000 / 80 = 75 pixels. A zero count skips the division and gets
                            // height 0.
                            wx1_params.height = (a3 * 200) / max;
                        }
                        wx_view1.setLayoutParams(wx1_params);

                        LinearLayout.LayoutParams zfb1_params = (LinearLayout.LayoutParams) zfb_view1.getLayoutParams();
                        if (a4 == 0) {
                            zfb1_params.height = 0;
                        } else {
                            zfb1_params.height = (a4 * 200) / max;
                        }
                        zfb_view1.setLayoutParams(zfb1_params);

                        LinearLayout.LayoutParams yl1_params = (LinearLayout.LayoutParams) yl_view1.getLayoutParams();
                        // yl_view1 is sized from the NFC count a6 and shuaka_view1 from the
                        // PayCard count a5, matching the text pairing above.
                        if (a6 == 0) {
                            yl1_params.height = 0;
                        } else {
                            yl1_params.height = (a6 * 200) / max;
                        }
                        yl_view1.setLayoutParams(yl1_params);

                        LinearLayout.LayoutParams sk1_params = (LinearLayout.LayoutParams) shuaka_view1.getLayoutParams();
                        if (a5 == 0) {
                            sk1_params.height = 0;
                        } else {
                            sk1_params.height = (a5 * 200) / max;
                        }
                        shuaka_view1.setLayoutParams(sk1_params);

                        //D2
                        LinearLayout.LayoutParams wx2_params = (LinearLayout.LayoutParams) wx_view2.getLayoutParams();
                        // The current month's bars use the same max, so they can be compared
                        // directly with the previous month's bars.
                        if (a11 == 0) {
                            wx2_params.height = 0;
                        } else {
                            wx2_params.height = (a11 * 200) / max;
                        }
                        wx_view2.setLayoutParams(wx2_params);

                        LinearLayout.LayoutParams zfb2_params = (LinearLayout.LayoutParams) zfb_view2.getLayoutParams();
                        if (a22 == 0) {
                            zfb2_params.height = 0;
                        } else {
                            zfb2_params.height = (a22 * 200) / max;
                        }
                        zfb_view2.setLayoutParams(zfb2_params);

                        LinearLayout.LayoutParams yl2_params = (LinearLayout.LayoutParams) yl_view2.getLayoutParams();
                        if (a44 == 0) {
                            yl2_params.height = 0;
                        } else {
                            yl2_params.height = (a44 * 200) / max;
                        }
                        yl_view2.setLayoutParams(yl2_params);

                        LinearLayout.LayoutParams sk2_params = (LinearLayout.LayoutParams) shuaka_view2.getLayoutParams();
                        if (a33 == 0) {
                            sk2_params.height = 0;
                        } else {
                            sk2_params.height = (a33 * 200) / max;
                        }
                        shuaka_view2.setLayoutParams(sk2_params);

                        //无数据设置0
                        if (max == 0) {
                            // When max is 0, every one of the eight bars is set to height 0 and
                            // applied again, whatever the branches above did.
                            wx1_params.height = 0;
                            wx_view1.setLayoutParams(wx1_params);

                            zfb1_params.height = 0;
                            zfb_view1.setLayoutParams(zfb1_params);

                            yl1_params.height = 0;
                            yl_view1.setLayoutParams(yl1_params);

                            wx2_params.height = 0;
                            wx_view2.setLayoutParams(wx2_params);

                            zfb2_params.height = 0;
                            zfb_view2.setLayoutParams(zfb2_params);

                            yl2_params.height = 0;
                            yl_view2.setLayoutParams(yl2_params);

                            sk1_params.height = 0;
                            shuaka_view1.setLayoutParams(sk1_params);

                            sk2_params.height = 0;
                            shuaka_view2.setLayoutParams(sk2_params);
                        }

                    }
                    break;
            }
            // Runs after every message the page takes, including the error case, so the loading
            // dialog closes and the refresh spinner stops whatever the outcome.
            LoadingDialog.closeDialog(mdialog);
            refresh_layout.setRefreshing(false);
            return false;
        }
    });


    /**
     * 月报数据
     */
    private void query_GetIncomeReportMonthForm() {
        // data is cleared first so the request carries only the "date" key, holding startDate in
        // "yyyy-MM" form.
        data.clear();
        data.put("date", startDate);
        Log.e("123", "月报发送：" + data.toString());
        // The last argument, 1, is the message code that handler's case 1 renders.
        tu.interQuery_Get("/Transaction/MonthReport", data, handler, 1);
    }


}
