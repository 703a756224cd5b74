/*
 * Shows a one-day income report. It sends the day held in TimeDay to "/Transaction/DateReport",
 * and the handler's reply branch fills these parts: the totals, a comparison with the day before,
 * a trend list, two payment-method rings and eight customer-count bars. init seeds TimeDay with
 * today. The previous/next arrows and the date picker's result replace TimeDay, while
 * pull-to-refresh re-sends the same day. Every query path first creates the loading dialog in
 * mdialog, and the handler closes it and stops the refresh spinner after each message. fetchData
 * must run initView before init and the first query, because both read the view fields that
 * initView fills.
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
import cn.welraria.app.activity.reportform.timeselect.DayActivity;
import cn.welraria.app.adapter.ReportTrendAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetIncomeReportFormBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.DoubleUtil;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.MyCustomView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own OnClickListener, so initView registers this single object on the two arrows, the
 * date row and the four section headers. onClick then tells them apart by view id.
 */
public class ReportFragment0 extends BasePageFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. It is kept from onCreateView so that fetchData can look up its
     * children later.
     */
    private View view;
    /**
     * Among the payment amounts, WX1..NFC1 show the selected day and WX2..NFC2 the previous day.
     * For the customer counts it is the other way round: the *_text1 fields get previous-day
     * counts and the *_text2 fields get selected-day counts.
     */
    private TextView Today_Max_income, transactionTotal, realIncome, refundTotal, refundAmount, maximumTime_maximumAmount, amountPaid,
            yesterdayAmountPaid, dayAmountPaid, BillingTime,
            IncomeComparison,
            IncomeComparison_Yesterday,
            IncomeComparison_Today,
            IncomeComparison_TextView,
            CustomerContrast,
            CustomerContrast_Yesterday,
            CustomerContrast_Today,
            CustomerContrast_TextView,
            queryDate,
            WX1,
            WX2,
            ZFB1,
            ZFB2,
            YL1,
            YL2,
            NFC1,
            NFC2,
            wx_text1,
            wx_text2,
            zfb_text1,
            zfb_text2,
            yl_text1,
            yl_text2,
            shuaka_text1,
            shuaka_text2;

    /**
     * s_Image steps TimeDay back one day and x_Image steps it forward one day. x_Image is made
     * unclickable whenever the shown day is today or later, and that is the only limit on stepping
     * forward.
     */
    private ImageView s_Image, x_Image,
            IncomeComparison_Image,
            CustomerContrast_Image;

    /**
     * Each *_linear row is a tappable header. A tap flips the matching *_head between GONE and
     * VISIBLE and swaps the arrow icon in the matching *_image.
     */
    private LinearLayout queryDate_linear, Trend_linear, Trend_head, Income_linear, Income_head, Receivables_linear, Receivables_head, Customer_linear, Customer_head;

    private ImageView Trend_image,

            Income_image,

            Receivables_image,

            Customer_image;

    private int Selectors_Time = 0;
    /**
     * Date sent as the "date" parameter. It starts empty, and init sets it to today as
     * "yyyy-MM-dd". After an arrow step it holds "yyyy年MM月dd日", and after the picker it holds
     * whatever DayDate string was returned.
     */
    private String TimeDay = "";
    private SwipeRefreshLayout refresh_layout;
    /**
     * MyCustomView1 draws the selected day's split across the four payment methods and
     * MyCustomView2 the previous day's. Each draws up to four sweeps given in whole degrees.
     */
    private MyCustomView MyCustomView1, MyCustomView2;
    private ScrollView report_scroll;
    /**
     * IncomeComparisonView1 and 2 are the previous-day and selected-day income bars. Each *_view1
     * bar shows a previous-day customer count and each *_view2 bar shows a selected-day count.
     */
    private View IncomeComparisonView1, IncomeComparisonView2, wx_view2, wx_view1, zfb_view2, zfb_view1, yl_view2, yl_view1, shuaka_view1, shuaka_view2;
    private RecyclerView report_trend_list;
    private ReportTrendAdapter reportTrendAdapter;
    /**
     * Backing list for the trend adapter. It is created once in init, then cleared and refilled on
     * every reply that has trend entries.
     */
    private List<GetIncomeReportFormBean.IncomeTrendsBean> list;


    /**
     * Only inflates the layout and calls prepareFetchData. The view fields are looked up later in
     * fetchData, so nothing here may touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.report_zero, container, false);
        prepareFetchData();
        return view;
    }

    /**
     * Sets everything up and issues the first query. initView has to come first, because init
     * attaches listeners to report_trend_list and refresh_layout, and the reply handler writes to
     * every view field.
     */
    @Override
    public void fetchData() {
        initView(view);
        init();
        // The dialog is created before the request so the handler's closeDialog(mdialog) has this
        // instance to close when the reply arrives.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        query_GetIncomeReportForm();
    }

    //初始化
    private void initView(View view) {
        Today_Max_income = view.findViewById(R.id.Today_Max_income);
        report_scroll = view.findViewById(R.id.report_scroll);
        // enableTransitionType exists from API 16 on, hence the version check. getLayoutTransition
        // returns null unless the layout gives this ViewGroup a LayoutTransition, so report_scroll
        // must declare one in the XML or this line throws.
        if (Build.VERSION.SDK_INT >= 16) {
            ((ViewGroup) view.findViewById(R.id.report_scroll))
                    .getLayoutTransition()
                    .enableTransitionType(LayoutTransition.CHANGING);
        }
        report_trend_list = view.findViewById(R.id.report_trend_list);

        queryDate = view.findViewById(R.id.queryDate);
        amountPaid = view.findViewById(R.id.amountPaid);//总收入
        transactionTotal = view.findViewById(R.id.transactionTotal);//总笔数
        realIncome = view.findViewById(R.id.realIncome);//实际收入
        refundTotal = view.findViewById(R.id.refundTotal);
        refundAmount = view.findViewById(R.id.refundAmount);
        maximumTime_maximumAmount = view.findViewById(R.id.maximumTime_maximumAmount);
        yesterdayAmountPaid = view.findViewById(R.id.yesterdayAmountPaid);
        dayAmountPaid = view.findViewById(R.id.dayAmountPaid);
        BillingTime = view.findViewById(R.id.BillingTime);
        s_Image = view.findViewById(R.id.s_Image);
        // This fragment is the listener for both arrows. onClick tells them apart by id, and
        // x_Image's clickable flag is switched later by the reply handler.
        s_Image.setOnClickListener(ReportFragment0.this);
        x_Image = view.findViewById(R.id.x_Image);
        x_Image.setOnClickListener(ReportFragment0.this);
        IncomeComparison = view.findViewById(R.id.IncomeComparison);
        IncomeComparison_Yesterday = view.findViewById(R.id.IncomeComparison_Yesterday);
        IncomeComparison_Today = view.findViewById(R.id.IncomeComparison_Today);
        IncomeComparison_Image = view.findViewById(R.id.IncomeComparison_Image);
        IncomeComparison_TextView = view.findViewById(R.id.IncomeComparison_TextView);
        CustomerContrast = view.findViewById(R.id.CustomerContrast);
        CustomerContrast_Yesterday = view.findViewById(R.id.CustomerContrast_Yesterday);
        CustomerContrast_Today = view.findViewById(R.id.CustomerContrast_Today);
        CustomerContrast_Image = view.findViewById(R.id.CustomerContrast_Image);
        CustomerContrast_TextView = view.findViewById(R.id.CustomerContrast_TextView);
        IncomeComparisonView1 = view.findViewById(R.id.IncomeComparisonView1);
        IncomeComparisonView2 = view.findViewById(R.id.IncomeComparisonView2);
        queryDate_linear = view.findViewById(R.id.queryDate_linear);
        queryDate_linear.setOnClickListener(ReportFragment0.this);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        // The same CHANGING animation is enabled on the refresh container so its contents resize
        // smoothly when a section opens or closes. Like report_scroll, this container must carry a
        // LayoutTransition in the layout.
        if (Build.VERSION.SDK_INT >= 16) {
            ((ViewGroup) view.findViewById(R.id.refresh_layout))
                    .getLayoutTransition()
                    .enableTransitionType(LayoutTransition.CHANGING);
        }

        Trend_linear = view.findViewById(R.id.Trend_linear);
        Trend_linear.setOnClickListener(ReportFragment0.this);
        Trend_image = view.findViewById(R.id.Trend_image);
        Trend_head = view.findViewById(R.id.Trend_head);
        // Trend_linear also animates CHANGING, so the trend header row resizes smoothly when
        // Trend_head appears or disappears. Income_linear, Receivables_linear and Customer_linear
        // get no such call here.
        if (Build.VERSION.SDK_INT >= 16) {
            ((ViewGroup) view.findViewById(R.id.Trend_linear))
                    .getLayoutTransition()
                    .enableTransitionType(LayoutTransition.CHANGING);
        }

        Income_linear = view.findViewById(R.id.Income_linear);
        Income_linear.setOnClickListener(ReportFragment0.this);
        Income_image = view.findViewById(R.id.Income_image);
        Income_head = view.findViewById(R.id.Income_head);
        
        Receivables_linear = view.findViewById(R.id.Receivables_linear);
        Receivables_linear.setOnClickListener(ReportFragment0.this);
        Receivables_image = view.findViewById(R.id.Receivables_image);
        Receivables_head = view.findViewById(R.id.Receivables_head);
        Customer_linear = view.findViewById(R.id.Customer_linear);
        Customer_linear.setOnClickListener(ReportFragment0.this);
        Customer_image = view.findViewById(R.id.Customer_image);
        Customer_head = view.findViewById(R.id.Customer_head);
        // Amount fields for the four payment methods. The rest of this method only looks up the
        // ring views and the customer-count texts and bars, and no listeners are attached to them.
        WX1 = view.findViewById(R.id.WX1);
        WX2 = view.findViewById(R.id.WX2);
        ZFB1 = view.findViewById(R.id.ZFB1);
        NFC1 = view.findViewById(R.id.NFC1);
        ZFB2 = view.findViewById(R.id.ZFB2);
        YL1 = view.findViewById(R.id.YL1);
        YL2 = view.findViewById(R.id.YL2);
        NFC2 = view.findViewById(R.id.NFC2);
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
     * 初始化细节
     */
    private void init() {
        // The trend list sits inside report_scroll. ACTION_DOWN asks the ScrollView not to
        // intercept, so vertical drags scroll the list instead of the page, and ACTION_CANCEL
        // gives interception back to the ScrollView.
        report_trend_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        report_scroll.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        report_scroll.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still receives
                // and scrolls with it.
                return false;
            }
        });
        // Created once and handed to a new ReportTrendAdapter on each reply. The reply handler
        // clears it before refilling, so entries never accumulate across queries.
        list = new ArrayList<>();
        // The first query therefore sends today's date in "yyyy-MM-dd" form.
        TimeDay = DateUtil.getDate("yyyy-MM-dd");
        // Pull-to-refresh re-queries the current TimeDay without changing it. The handler's final
        // setRefreshing(false) ends the spinner.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetIncomeReportForm();
            }
        });
    }

    /**
     * 控件的点击事件
     */
    @Override
    public void onClick(View v) {
        // Arrow steps write TimeDay in this pattern. Both "yyyy-MM-dd" and "yyyy年MM月dd日" keep the
        // year at characters 0-3, the month at 5-6 and the day at 8-9, because each separator is
        // one character. That is why the substring calls below work on either form.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar calendar = Calendar.getInstance();
        String s0String = null;
        String month=null;
        String n0String = null;
        switch (v.getId()) {
            case R.id.Customer_linear://展开 以及 隐藏 客流排行榜
                // Only GONE counts as closed. A head that is VISIBLE or INVISIBLE is set to GONE
                // on the next tap, and the arrow icon follows the new state.
                if (Customer_head.getVisibility() == View.GONE) {
                    Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list));
                    Customer_head.setVisibility(View.VISIBLE);
                } else {
                    Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon));
                    Customer_head.setVisibility(View.GONE);
                }
                break;
            case R.id.Income_linear://展开 以及 隐藏 收入对比
                if (Income_head.getVisibility() == View.GONE) {
                    Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list));
                    Income_head.setVisibility(View.VISIBLE);
                } else {
                    Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon));
                    Income_head.setVisibility(View.GONE);
                }
                break;
            case R.id.Receivables_linear://展开 以及 隐藏 实收占比
                if (Receivables_head.getVisibility() == View.GONE) {
                    Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list));
                    Receivables_head.setVisibility(View.VISIBLE);
                } else {
                    Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon));
                    Receivables_head.setVisibility(View.GONE);
                }
                break;

            case R.id.Trend_linear://展开 以及 隐藏 日 趋势
                if (Trend_head.getVisibility() == View.GONE) {
                    Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list));
                    Trend_head.setVisibility(View.VISIBLE);
                } else {
                    Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon));
                    Trend_head.setVisibility(View.GONE);
                }
                break;
            case R.id.queryDate_linear://选择时间
                // Opens the day picker with request code 0. The chosen day comes back through
                // onActivityResult, which acts only on result code 10.
                startActivityForResult(new Intent(getActivity(), DayActivity.class), 0);
                // Called right after starting the activity, so the picker slides in with these
                // animations instead of the default transition.
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.s_Image://选择时间 前一天

                // With an empty TimeDay the step starts from the current moment instead of parsing
                // a string.
                if (TimeDay.equals("")) {
                    calendar.setTime(new Date());
                } else {
                    s0String = TimeDay.substring(0, 4);
                    month = TimeDay.substring(5, 7);
                    n0String = TimeDay.substring(8, 10);
                    // Rebuilds the day as "MM/dd/yyyy", a form the Date(String) constructor parses
                    // as local midnight of that day.
                    Date date = new Date(month + "/" + n0String + "/" + s0String);
                    calendar.setTime(date);
                }
                // Calendar.add rolls across month and year ends. For example, stepping back from
                // the first day of a month lands on the last day of the previous month.
                calendar.add(Calendar.DATE, -1);//向前走一天
                Date d = calendar.getTime();
                // From here TimeDay holds the "yyyy年MM月dd日" form, and that string is what the next
                // request sends as "date".
                TimeDay = sdf.format(d);
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetIncomeReportForm();

                break;
            case R.id.x_Image://选择时间 后一天
            // Mirrors the back-step with +1. Nothing here checks against today: forward steps are
            // blocked only because the handler makes x_Image unclickable once the shown day is
            // today or later.
            if (TimeDay.equals("")) {
                calendar.setTime(new Date());
            } else {
                s0String = TimeDay.substring(0, 4);
                month = TimeDay.substring(5, 7);
                n0String = TimeDay.substring(8, 10);
                Date date = new Date(month + "/" + n0String + "/" + s0String);
                calendar.setTime(date);
            }
            calendar.add(Calendar.DATE,+1);//向后走一天
            Date d1 = calendar.getTime();
            TimeDay = sdf.format(d1);
            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
            query_GetIncomeReportForm();

            break;

        }
    }

    /**
     * 接收选择时间页面返回的日期
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 is acted on, and requestCode is not checked. The picked day's
        // DayDate extra is stored in TimeDay unchanged. The next-day arrow is disabled at once,
        // and the reply handler decides afterwards whether to enable it again.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            Selectors_Time = 0;

            x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_no));
            x_Image.setClickable(false);
            String DayDate = data.getStringExtra("DayDate");
            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
            TimeDay = DayDate;
            query_GetIncomeReportForm();

        }
    }

    /**
     * 请求 接口 统计
     */
    private void query_GetIncomeReportForm() {
        // Clears the shared parameter map first so that "date" is the only parameter sent. The
        // handler below takes message what 1 as a reply carrying a ReturnJson in obj, and what 0
        // as a failure that shows a toast.
        data.clear();
        data.put("date", TimeDay);
        Log.e("123", "日报发送：" + data.toString());
        tu.interQuery_Get("/Transaction/DateReport", data, handler, 1);

    }


    /**
     * get() is called at once, so the Handler is built with the callback object itself. A reply
     * that arrives once the page has left its screen is dropped; every other ends by closing the
     * dialog and stopping the refresh spinner.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {

        // Every message that gets past the activity check ends at the shared cleanup at the
        // bottom, whatever its what value. Values other than 0 and 1 go straight to that cleanup.
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the page has left its screen is dropped.
            if (getActivity() == null) {
                return false;
            }
            ReturnJson returnJson = null;
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    returnJson = (ReturnJson) msg.obj;

                    // The report is parsed and shown only when checkCode accepts the ReturnJson.
                    // On refusal every view keeps its previous content, and only the dialog and
                    // spinner are cleared.
                    if (tu.checkCode(getActivity(), returnJson)) {
                        Log.e("123", "日报返回：" + returnJson.getData().toString());
                        // Gson parses the data part's string form into GetIncomeReportFormBean.
                        // Every view update below reads from this bean.
                        GetIncomeReportFormBean bean = new Gson().fromJson(returnJson.getData().toString(), GetIncomeReportFormBean.class);
                        // toStartTime turns the reply's "yyyy-MM-dd" query date into the
                        // "yyyy年MM月dd日" label. An unparsable date gives an empty label.
                        queryDate.setText(toStartTime(bean.getQueryDate()));
                        BillingTime.setText(StringUtil.AccountBookTime(sp.getBillingTime()));
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // The query date parses to midnight. For tomorrow, that midnight is
                            // after now, so the arrow is disabled. For today, midnight is before
                            // now, so the IsToday branch disables it. Any earlier day enables it.
                            // A ParseException leaves the arrow as it was.
                            Date result= new Date();
                            //查询日期晚于当前时间
                            if (simpleDateFormat.parse(bean.getQueryDate()).after(result)) {
                                x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_no));
                                x_Image.setClickable(false);
                            } else {//今天
                                if(DateUtil.IsToday(bean.getQueryDate()))
                                {
                                    x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_no));
                                    x_Image.setClickable(false);
                                }else {
                                    x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_yes));
                                    x_Image.setClickable(true);
                                }

                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // If any value fails, all five summary fields fall back to "0",
                        // including two that this block never sets on success.
                        try {
                            amountPaid.setText(bean.getAmountPaid() + "");//总收入
                            transactionTotal.setText(bean.getTransactionToday() + "");//总笔数
                            refundAmount.setText(StringUtil.aDouble(Double.valueOf(bean.getRealIncome() + "")));
                        } catch (Exception e) {
                            amountPaid.setText("0");
                            transactionTotal.setText("0");
                            realIncome.setText("0");
                            refundTotal.setText("0");
                            refundAmount.setText("0");
                            Log.e("123", "日报错误：" + e.toString());

                        }
                        // Shows the peak value as the returned hour followed by "点", then the
                        // formatted maximum amount followed by "元".
                        maximumTime_maximumAmount.setText(bean.getMaximumTime() + "点" + "  " + StringUtil.stringformat(bean.getMaximumAmount() + "") + "元");
                        // These Double.valueOf calls sit outside any try block, so both amounts
                        // must be numeric strings for the handler to get past this point.
                        yesterdayAmountPaid.setText("￥" + StringUtil.StringDecimalFormat(Double.valueOf(bean.getYesterdayAmountPaid())));
                        dayAmountPaid.setText("￥" + StringUtil.StringDecimalFormat(Double.valueOf(bean.getAmountPaid())));
                        Today_Max_income.setText(toStartTime(bean.getQueryDate()) + "收入最高的时间是");
                        /*
                        设置收入对比 比例
                        */
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) IncomeComparisonView1.getLayoutParams();
                        // The larger of the two amounts is passed as the second argument to both
                        // mul2 calls, so each bar's height comes from its own amount against the
                        // day with more income. For example, if the previous day had 200 and the
                        // selected day 100, both calls receive 200.
                        double IncomeComparison1 = Double.valueOf(bean.getYesterdayAmountPaid());
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) IncomeComparisonView2.getLayoutParams();
                        double IncomeComparison2 = Double.valueOf(bean.getAmountPaid());
                        // The comparison is strict, so equal amounts take the else branch. There
                        // the selected day's amount is the reference, which is the same value as
                        // the previous day's.
                        if ((IncomeComparison1 - IncomeComparison2) > 0) {

                            params.height = DoubleUtil.mul2(IncomeComparison1, IncomeComparison1, getActivity());
                            IncomeComparisonView1.setLayoutParams(params);
                            params2.height = DoubleUtil.mul2(IncomeComparison2, IncomeComparison1, getActivity());
                            IncomeComparisonView2.setLayoutParams(params2);

                        } else {
                            params.height = DoubleUtil.mul2(IncomeComparison1, IncomeComparison2, getActivity());
                            IncomeComparisonView1.setLayoutParams(params);
                            params2.height = DoubleUtil.mul2(IncomeComparison2, IncomeComparison2, getActivity());
                            IncomeComparisonView2.setLayoutParams(params2);
                        }
                        // Builds labels for the previous day and the query day from TimeDay, in
                        // both a short "MM月dd日" form and a long "yyyy年MM月dd日" form.
                        SimpleDateFormat Time_sdf = new SimpleDateFormat("MM月dd日");
                        SimpleDateFormat Time_sdf_YYYY = new SimpleDateFormat("yyyy年MM月dd日");
                        // Calendar a ends one day before TimeDay, using the same substring parse
                        // as the arrow buttons. With an empty TimeDay it ends one day before now.
                        Calendar a = Calendar.getInstance();
                        if (TimeDay.equals("")) {
                            a.setTime(new Date());
                        } else {
                            String s_year0String = TimeDay.substring(0, 4);
                            String s_month0String = TimeDay.substring(5, 7);
                            String s_n0String = TimeDay.substring(8, 10);
                            Date a_date = new Date(s_month0String + "/" + s_n0String + "/" + s_year0String);
                            a.setTime(a_date);
                        }
                        a.add(Calendar.DATE, -1);//向前走一天
                        Date aa = a.getTime();
                        String TimeDay_Today_S = Time_sdf.format(aa);
                        String TimeDay_Today_S_YYYY = Time_sdf_YYYY.format(aa);

                        // Calendar b is meant to hold the query day itself. When TimeDay is set,
                        // it is parsed into b, and adding 0 days leaves it unchanged.
                        Calendar b = Calendar.getInstance();
                        if (TimeDay.equals("")) {
                            a.setTime(new Date());
                        } else {
                            String s_year0String = TimeDay.substring(0, 4);
                            String s_month0String = TimeDay.substring(5, 7);
                            String s_n0String = TimeDay.substring(8, 10);
                            Date a_date = new Date(s_month0String + "/" + s_n0String + "/" + s_year0String);
                            b.setTime(a_date);
                        }
                        b.add(Calendar.DATE, 0);//当天
                        Date bb = b.getTime();
                        String TimeDay_S = Time_sdf.format(bb);
                        String TimeDay_S_YYYY = Time_sdf_YYYY.format(bb);


                        /**
                         * 收入对比 T
                         */
                        IncomeComparison.setText(TimeDay_S + "收入最高的时间是");
                        // The text set on IncomeComparison just above is always replaced, because
                        // BigDecimal.compareTo returns only -1, 0 or 1 and each case of the switch
                        // sets it again.
                        IncomeComparison_Yesterday.setText(TimeDay_Today_S_YYYY);
                        IncomeComparison_Today.setText(TimeDay_S_YYYY);
                        BigDecimal Today = new BigDecimal(bean.getAmountPaid());
                        // This local shadows the TextView field with the same name for the rest of
                        // the block. From here on, Today_Max_income means the previous day's
                        // amount, not the label set above.
                        BigDecimal Today_Max_income = new BigDecimal(bean.getYesterdayAmountPaid());
                        // compareTo ignores scale, so amounts such as "5.0" and "5.00" count as
                        // equal and take case 0.
                        int Today_Max_income_Z = Today.compareTo(Today_Max_income);
                        switch (Today_Max_income_Z) {
                            case 1://则正返回。

                                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                                // The difference is always taken as larger minus smaller, so the
                                // text is never negative. The direction shows only through the
                                // icon, the red or green colour and the wording that ends the
                                // label.
                                BigDecimal IncomeC__1 = Today.subtract(Today_Max_income);
                                IncomeComparison_TextView.setText(StringUtil.stringformat(IncomeC__1.toString()));
                                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                IncomeComparison.setText(TimeDay_S_YYYY + "比" + TimeDay_Today_S_YYYY + "增多");


                                break;
                            case -1://则负返回。

                                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                                BigDecimal IncomeC__1_1 = Today_Max_income.subtract(Today);
                                IncomeComparison_TextView.setText(StringUtil.stringformat(IncomeC__1_1.toString()));
                                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));
                                IncomeComparison.setText(TimeDay_S_YYYY + "比" + TimeDay_Today_S_YYYY + "减少");


                                break;
                            case 0://则等于零。

                                // When the amounts are equal, the zero difference is shown with
                                // the same icon, colour and wording as an increase.
                                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                                BigDecimal IncomeC_0 = Today.subtract(Today_Max_income);
                                IncomeComparison_TextView.setText(StringUtil.stringformat(IncomeC_0.toString()));
                                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                IncomeComparison.setText(TimeDay_S_YYYY + "比" + TimeDay_Today_S_YYYY + "增多");

                                break;
                        }
                        // The customer comparison labels use the short month-day form, while the
                        // income labels use the full year form.
                        CustomerContrast_Yesterday.setText(TimeDay_Today_S);
                        CustomerContrast_Today.setText(TimeDay_S);

                        /**
                         * 交易趋势的列表
                         */
                        if (bean.getIncomeTrends().size() <= 0) {
                            // When the reply holds no trend entries the list is hidden. Its
                            // previous adapter and data stay in place until a later reply has
                            // entries.
                            report_trend_list.setVisibility(View.GONE);
                        } else {
                            report_trend_list.setVisibility(View.VISIBLE);
                            // Each entry's time and income are copied into fresh IncomeTrendsBean
                            // objects in the shared list.
                            list.clear();
                            for (int i = 0; i < bean.getIncomeTrends().size(); i++) {
                                list.add(new GetIncomeReportFormBean.IncomeTrendsBean(bean.getIncomeTrends().get(i).getTime(), bean.getIncomeTrends().get(i).getIncome()));
                            }
                            // The layout manager and the adapter are both rebuilt on every reply
                            // that has entries. setAdapter already binds the new data, and
                            // notifyDataSetChanged then asks for a redraw of it.
                            report_trend_list.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            report_trend_list.setLayoutManager(mLayoutManager);
                            reportTrendAdapter = new ReportTrendAdapter(getActivity(), list);
                            //为RecyclerView绑定adapter与数据源
                            report_trend_list.setAdapter(reportTrendAdapter);
                            reportTrendAdapter.notifyDataSetChanged();
                        }
                        /**
                         * 收入对比 end
                         */
                        double WX = 0;
                        // These four stay 0 unless parsing succeeds, and they feed both the
                        // fallback text and the ring degrees below.
                        double ZFB = 0;
                        double YL = 0;
                        double NFC = 0;

/**
 * 本期各支付方式收入
 */
                        try {
                            // Each amount is rounded through StringUtil.aDouble and parsed back,
                            // so the ring uses the values the text shows. On the first failure,
                            // the amounts parsed before it keep their values and the rest stay
                            // 0.0. For example, if only ZFB fails, WX1 shows its real amount while
                            // ZFB1, YL1 and NFC1 show "￥ 0.0".
                            WX = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getWeChat())));//微信
                            ZFB = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getAlipay())));//支付宝
                            YL = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getPayCard())));//银联
                            NFC = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getNFC())));//NFC
                            WX1.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getWeChat())));//微信
                            ZFB1.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getAlipay())));//支付宝
                            YL1.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getPayCard())));//银联
                            NFC1.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getNFC())));//NFC
                        } catch (Exception e) {
                            WX1.setText("￥ " + WX);//微信
                            ZFB1.setText("￥ " + ZFB);//支付宝
                            YL1.setText("￥ " + YL);//银联
                            NFC1.setText("￥ " + NFC);//NFC
                        }


                        // Labels the current ring with the query day in short form.
                        MyCustomView1.setString(TimeDay_S);
                        double Z_YSR = WX + ZFB + YL + NFC;
                        // If the total is exactly zero, the ring becomes a single full 360-degree
                        // sweep in the first colour, set to "#f7f7f7", and the other three sweeps
                        // are 0.
                        if (Z_YSR == 0) {
                            //本期无数据
                            //默认颜色#f7f7f7
                            MyCustomView1.setmPaint_color1("#f7f7f7");
                            MyCustomView1.setOne_dushu(360);
                            MyCustomView1.setTwo_dushu(0);
                            MyCustomView1.setThree_dushu(0);
                            MyCustomView1.setFour_dushu(0);
                        } else {
                            // With data present, all four colours are set so each sweep uses its
                            // own colour. A method with zero income gets a 0-degree sweep.
                            MyCustomView1.setmPaint_color1("#0AD2A4");
                            MyCustomView1.setmPaint_color2("#12A1FF");
                            MyCustomView1.setmPaint_color3("#FFB609");
                            MyCustomView1.setmPaint_color4("#FF5437");
                            //本期有数据
                            if (WX == 0) {
                                MyCustomView1.setOne_dushu(0);
                            } else {
                                // The share of 360 degrees is rounded up. For example, WX of 1 out
                                // of a total of 7 gives 51.43, which becomes 52. A method holding
                                // the whole total gives exactly 360.
                                double mul2 = WX * 360 / Z_YSR;
                                // A share strictly between 359 and 360 is pinned to 359 instead of
                                // being rounded up to 360. A share of 359.6, for example, is drawn
                                // as 359.
                                if (359 < mul2 && mul2 < 360) {
                                    mul2 = 359;
                                    MyCustomView1.setOne_dushu((Integer.valueOf((int) mul2)));
                                } else {
                                    MyCustomView1.setOne_dushu((Integer.valueOf((int) Math.ceil(mul2))));

                                }
                            }
                            // ZFB, YL and NFC repeat WX's rule: a zero amount gives 0 degrees, a
                            // share between 359 and 360 gives 359, and anything else is rounded
                            // up.
                            if (ZFB == 0) {
                                MyCustomView1.setTwo_dushu(0);
                            } else {
                                double mul2 = ZFB * 360 / Z_YSR;
                                if (359 < mul2 && mul2 < 360) {
                                    mul2 = 359;
                                    MyCustomView1.setTwo_dushu((Integer.valueOf((int) mul2)));
                                } else {
                                    MyCustomView1.setTwo_dushu((Integer.valueOf((int) Math.ceil(mul2))));

                                }
                            }
                            if (YL == 0) {
                                MyCustomView1.setThree_dushu(0);
                            } else {
                                double mul2 = YL * 360 / Z_YSR;
                                if (359 < mul2 && mul2 < 360) {
                                    mul2 = 359;
                                    MyCustomView1.setThree_dushu((Integer.valueOf((int) mul2)));
                                } else {
                                    MyCustomView1.setThree_dushu((Integer.valueOf((int) Math.ceil(mul2))));

                                }
                            }
                            if (NFC == 0) {
                                MyCustomView1.setFour_dushu(0);
                            } else {
                                double mul2 = NFC * 360 / Z_YSR;
                                if (359 < mul2 && mul2 < 360) {
                                    mul2 = 359;
                                    MyCustomView1.setFour_dushu((Integer.valueOf((int) mul2)));
                                } else {

                                    MyCustomView1.setFour_dushu((Integer.valueOf((int) Math.ceil(mul2))));

                                }
                            }

                        }
                        // The new colours and degrees are set through plain setters, so invalidate
                        // is needed to redraw the ring with them.
                        MyCustomView1.invalidate();
                        // The second ring is labelled with the previous day and filled from the
                        // reply's yesterday payment data.
                        MyCustomView2.setString(TimeDay_Today_S);
                        /**
                         * 上期各支付方式收入
                         */
                        double WX_1 = 0;
                        // Same parse-and-fallback as the current period, reading
                        // getYesterdayPaymentMethod. Values parsed before a failure are kept and
                        // the rest stay 0.0.
                        double ZFB_1 = 0;
                        double YL_1 = 0;
                        double NFC_1 = 0;

                        try {
                            WX_1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getWeChat())));//微信
                            ZFB_1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getAlipay())));//支付宝
                            YL_1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getPayCard())));//银联
                            NFC_1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getNFC())));//NFC
                            WX2.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getWeChat())));//微信
                            ZFB2.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getAlipay())));//支付宝
                            YL2.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getPayCard())));//银联
                            NFC2.setText("￥ " + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getNFC())));//NFC
                        } catch (Exception e) {
                            WX2.setText("￥ " + WX_1);//微信
                            ZFB2.setText("￥ " + ZFB_1);//支付宝
                            YL2.setText("￥ " + YL_1);//银联
                            NFC2.setText("￥ " + NFC_1);//NFC
                        }
                        // A zero total draws the full grey ring, as for the current period.
                        // Otherwise each of the four sweeps follows the same round-up and 359 cap.
                        double Z_SQ = WX_1 + ZFB_1 + YL_1 + NFC_1;
                        if (Z_SQ == 0) {
                            //此期 无数据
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
                            if (WX_1 == 0) {
                                MyCustomView2.setOne_dushu(0);
                            } else {
                                double mul2 = WX_1 * 360 / Z_SQ;
                                if (359 < mul2 && mul2 < 360) {
                                    mul2 = 359;
                                    MyCustomView2.setOne_dushu((Integer.valueOf((int) mul2)));
                                } else {
                                    MyCustomView2.setOne_dushu((Integer.valueOf((int) Math.ceil(mul2))));

                                }
                            }
                            if (ZFB_1 == 0) {
                                MyCustomView2.setTwo_dushu(0);
                            } else {
                                double mul2 = ZFB_1 * 360 / Z_SQ;
                                if (359 < mul2 && mul2 < 360) {
                                    mul2 = 359;
                                    MyCustomView2.setTwo_dushu((Integer.valueOf((int) mul2)));
                                } else {
                                    MyCustomView2.setTwo_dushu((Integer.valueOf((int) Math.ceil(mul2))));

                                }
                            }
                            if (YL_1 == 0) {
                                MyCustomView2.setThree_dushu(0);
                            } else {
                                double mul2 = YL_1 * 360 / Z_SQ;
                                if (359 < mul2 && mul2 < 360) {
                                    mul2 = 359;
                                    MyCustomView2.setThree_dushu((Integer.valueOf((int) mul2)));
                                } else {
                                    MyCustomView2.setThree_dushu((Integer.valueOf((int) Math.ceil(mul2))));

                                }
                            }
                            if (NFC_1 == 0) {
                                MyCustomView2.setFour_dushu(0);
                            } else {
                                double mul2 = NFC_1 * 360 / Z_SQ;
                                if (359 < mul2 && mul2 < 360) {
                                    mul2 = 359;
                                    MyCustomView2.setFour_dushu((Integer.valueOf((int) mul2)));
                                } else {
                                    MyCustomView2.setFour_dushu((Integer.valueOf((int) Math.ceil(mul2))));

                                }
                            }

                        }
                        MyCustomView2.invalidate();


                        // Previous-day customer counts per method. The catch is empty, so a count
                        // that fails to parse leaves it and every later one at 0, while earlier
                        // ones keep their parsed values.
                        int WX_2 = 0;
                        int ZFB_2 = 0;
                        int YL_2 = 0;
                        int NFC_2 = 0;

                        try {
                            WX_2 = Integer.valueOf(bean.getYesterdayPaymentMethod().getWeChatCustomerCount());//微信
                            ZFB_2 = Integer.valueOf(bean.getYesterdayPaymentMethod().getAlipayCustomerCount());//支付宝
                            YL_2 = Integer.valueOf(bean.getYesterdayPaymentMethod().getPayCardCustomerCount());//银联
                            NFC_2 = Integer.valueOf(bean.getYesterdayPaymentMethod().getNFCCustomerCount());//NFC
                        } catch (Exception e) {

                        }
                        int WX_3 = 0;
                        int ZFB_3 = 0;
                        int YL_3 = 0;
                        int NFC_3 = 0;
                        // Selected-day customer counts, with the same partial fallback as the
                        // previous-day counts.
                        try {
                            WX_3 = Integer.valueOf(bean.getPaymentMethod().getWeChatCustomerCount());//微信
                            ZFB_3 = Integer.valueOf(bean.getPaymentMethod().getAlipayCustomerCount());//支付宝
                            YL_3 = Integer.valueOf(bean.getPaymentMethod().getPayCardCustomerCount());//银联
                            NFC_3 = Integer.valueOf(bean.getPaymentMethod().getNFCCustomerCount());//NFC
                        } catch (Exception e) {

                        }
                        // The summed int counts are compared as BigDecimals, so the switch again
                        // receives only -1, 0 or 1, which match its three cases. As with income,
                        // the shown difference is always larger minus smaller.
                        BigDecimal CustomerContrast__ = new BigDecimal(WX_3 + ZFB_3 + NFC_3 + YL_3);
                        BigDecimal CustomerContrast__1 = new BigDecimal(WX_2 + ZFB_2 + YL_2 + NFC_2);
                        int CustomerContrast_Z = CustomerContrast__.compareTo(CustomerContrast__1);
                        switch (CustomerContrast_Z) {
                            case 1://则正返回。

                                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                                BigDecimal CustomerContrast___1 = CustomerContrast__.subtract(CustomerContrast__1);
                                CustomerContrast_TextView.setText(CustomerContrast___1.abs().toString());

                                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                CustomerContrast.setText(TimeDay_S + "比" + TimeDay_Today_S + "增多");


                                break;
                            case -1://则负返回。

                                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                                BigDecimal CustomerContrast___1_1 = CustomerContrast__1.subtract(CustomerContrast__);
                                CustomerContrast_TextView.setText(CustomerContrast___1_1.abs().toString());

                                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));
                                CustomerContrast.setText(TimeDay_S + "比" + TimeDay_Today_S + "减少");


                                break;
                            case 0://则等于零。

                                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                                BigDecimal CustomerContrast_0 = CustomerContrast__.subtract(CustomerContrast__1);
                                CustomerContrast_TextView.setText(CustomerContrast_0.toString());

                                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                CustomerContrast.setText(TimeDay_S + "比" + TimeDay_Today_S + "增多");

                                break;
                        }


                        wx_text1.setText(WX_2 + "");
                        zfb_text1.setText(ZFB_2 + "");
                        shuaka_text1.setText(YL_2 + "");
                        yl_text1.setText(NFC_2 + "");
                        wx_text2.setText(WX_3 + "");
                        zfb_text2.setText(ZFB_3 + "");
                        shuaka_text2.setText(YL_3 + "");
                        yl_text2.setText(NFC_3 + "");
                        // Gathers all eight counts so one maximum scales both days' bars.
                        // Collections.max never sees an empty list, since all eight are always
                        // added.
                        List<Integer> number = new ArrayList<>();
                        number.clear();
                        number.add(WX_2);
                        number.add(ZFB_2);
                        number.add(YL_2);
                        number.add(NFC_2);
                        number.add(WX_3);
                        number.add(ZFB_3);
                        number.add(YL_3);
                        number.add(NFC_3);

                        int max = Collections.max(number);//求最大值

                        LinearLayout.LayoutParams wx_view_params1 = (LinearLayout.LayoutParams) wx_view1.getLayoutParams();
                        if (WX_2 == 0) {
                            wx_view_params1.height = 0;
                        } else {
                            // Height is 200 times the count divided by the shared maximum, using
                            // integer division, in layout pixels. For example, with a maximum of
                            // 50 and a count of 20 the bar is 200*20/50 = 80, and the largest
                            // count fills all 200.
                            wx_view_params1.height = (200 * WX_2) / (max);
                        }
                        wx_view1.setLayoutParams(wx_view_params1);

                        LinearLayout.LayoutParams wx_view_params2 = (LinearLayout.LayoutParams) zfb_view1.getLayoutParams();
                        if (ZFB_2 == 0) {
                            wx_view_params2.height = 0;
                        } else {
                            wx_view_params2.height = (200 * ZFB_2) / (max);
                        }
                        zfb_view1.setLayoutParams(wx_view_params2);

                        LinearLayout.LayoutParams wx_view_params3 = (LinearLayout.LayoutParams) yl_view1.getLayoutParams();
                        if (NFC_2 == 0) {
                            wx_view_params3.height = 0;
                        } else {
                            wx_view_params3.height = (200 * NFC_2) / (max);
                        }
                        yl_view1.setLayoutParams(wx_view_params3);
                        LinearLayout.LayoutParams wx_view_params4 = (LinearLayout.LayoutParams) shuaka_view1.getLayoutParams();
                        if (YL_2 == 0) {
                            wx_view_params4.height = 0;
                        } else {
                            wx_view_params4.height = (200 * YL_2) / (max);
                        }
                        shuaka_view1.setLayoutParams(wx_view_params4);

                        LinearLayout.LayoutParams wx_view_params5 = (LinearLayout.LayoutParams) wx_view2.getLayoutParams();
                        if (WX_3 == 0) {
                            wx_view_params5.height = 0;
                        } else {
                            wx_view_params5.height = (200 * WX_3) / (max);
                        }
                        wx_view2.setLayoutParams(wx_view_params5);
                        LinearLayout.LayoutParams wx_view_params6 = (LinearLayout.LayoutParams) zfb_view2.getLayoutParams();
                        if (ZFB_3 == 0) {
                            wx_view_params6.height = 0;
                        } else {
                            wx_view_params6.height = (200 * ZFB_3) / (max);
                        }
                        zfb_view2.setLayoutParams(wx_view_params6);
                        LinearLayout.LayoutParams wx_view_params7 = (LinearLayout.LayoutParams) yl_view2.getLayoutParams();
                        if (NFC_3 == 0) {
                            wx_view_params7.height = 0;
                        } else {
                            wx_view_params7.height = (200 * NFC_3) / (max);
                        }
                        yl_view2.setLayoutParams(wx_view_params7);
                        LinearLayout.LayoutParams wx_view_params8 = (LinearLayout.LayoutParams) shuaka_view2.getLayoutParams();
                        if (YL_3 == 0) {
                            wx_view_params8.height = 0;
                        } else {
                            wx_view_params8.height = (200 * YL_3) / (max);
                        }
                        shuaka_view2.setLayoutParams(wx_view_params8);

                        // When every count is zero, all eight bars are set to height 0 and laid
                        // out again. The per-bar branches above already skip the division for zero
                        // counts.
                        if (max == 0) {
                            wx_view_params1.height = 0;
                            wx_view1.setLayoutParams(wx_view_params1);
                            wx_view_params2.height = 0;
                            zfb_view1.setLayoutParams(wx_view_params2);

                            wx_view_params3.height = 0;
                            yl_view1.setLayoutParams(wx_view_params3);

                            wx_view_params5.height = 0;
                            wx_view2.setLayoutParams(wx_view_params5);
                            wx_view_params6.height = 0;
                            zfb_view2.setLayoutParams(wx_view_params6);
                            wx_view_params7.height = 0;
                            yl_view2.setLayoutParams(wx_view_params7);
                            wx_view_params4.height = 0;
                            shuaka_view1.setLayoutParams(wx_view_params4);
                            wx_view_params8.height = 0;
                            shuaka_view2.setLayoutParams(wx_view_params8);

                        }


                    }
                    break;

            }

            // This runs for every message the page takes, so the loading dialog and the refresh
            // spinner are cleared even after an error or a rejected reply.
            LoadingDialog.closeDialog(mdialog);
            refresh_layout.setRefreshing(false);
            return false;
        }
    }).get());

    /**
     * 将 yyyy-MM-dd 转为 yyyy年MM月dd日
     */
    public String toStartTime(String time) {
        // Converts "yyyy-MM-dd" to "yyyy年MM月dd日". New formatters are built on every call. If
        // parsing fails, the stack trace is printed and the method returns "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat Time_sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String aa = "";
        try {
            Date date = sdf.parse(time);
            aa = Time_sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return aa;
    }
}
