/*
 * Shows a weekly income report: the selected week's start and end dates go with the user id to the
 * GetIncomeReportWeekForm endpoint, and the handler parses the reply into
 * GetIncomeReportWeekFormBean. From the reply it fills the totals, two percent circles, a pair of
 * comparison bars, this-week-versus-last-week texts and a trend list. startDate and endDate are
 * the shared state: initView seeds them from the current date, the arrow buttons and the
 * WeekActivity result replace them, and each parsed reply overwrites them with the server's dates.
 * Every change is followed by query_GetIncomeReportWeekForm, and every path but the activity
 * result first creates the loading dialog that the handler later closes.
 */
package cn.welraria.app.activity.reportform;

import android.content.Intent;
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
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.activity.reportform.timeselect.WeekActivity;
import cn.welraria.app.adapter.ReportTrendAdapter1;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetIncomeReportWeekFormBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.DoubleUtil;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.TimeUtil;
import cn.welraria.app.view.LoadingDialog;

import com.android.tu.circlelibrary.CirclePercentBar;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 周报表
public class ReportFragment1 extends BaseFragment implements View.OnClickListener{

    private TextView maximumTime_maximumAmount;
    private TextView yesterdayAmountPaid;
    private TextView dayAmountPaid;
    private TextView yesterdayCustomer;
    private TextView queryCustomer;
    private TextView amountPaid;
    private TextView transactionTotal;
    private TextView realIncome;
    private TextView refundTotal;
    private TextView refundAmount;
    private CirclePercentBar circle_bar_1;
    private CirclePercentBar circle_bar_2;
    private TextView week_text;
    private ImageView x_Image;
    private TextView tvMaxWeekDay;
    private TextView IncomeComparison;
    private TextView IncomeComparison_Yesterday;
    private TextView IncomeComparison_Today;
    private ImageView IncomeComparison_Image;
    private TextView IncomeComparison_TextView;
    private TextView CustomerContrast;
    private TextView CustomerContrast_Yesterday;
    private TextView CustomerContrast_Today;
    private ImageView CustomerContrast_Image;
    private TextView CustomerContrast_TextView;
    private RecyclerView report_trend_list;
    private ScrollView report_scroll;
    private SwipeRefreshLayout refresh_layout;
    private View IncomeComparisonView1;
    private View IncomeComparisonView2;
    private Calendar calendar;


    private ImageView s_Image;
    private SimpleDateFormat format1;
    private SimpleDateFormat format2;
    /**
     * Net count of previous-week steps: s_Image adds one and x_Image takes one away. At zero or
     * below the next-week arrow is greyed and unclickable, so starting at 0, one previous press
     * gives 1 and enables it, and one next press brings it back to 0.
     */
    private int Selectors_Time = 0;
    /**
     * Dates travel as "yyyy-MM-dd" text, because onClick cuts the year, month and day out of
     * endDate by fixed character positions; the empty default only matters if no date has been set
     * yet.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * One list is kept for the whole fragment and refilled on each reply, so the trend rows never
     * mix two weeks.
     */
    private List<GetIncomeReportWeekFormBean.IncomeTrendsBean> list;
    private ReportTrendAdapter1 reportTrendAdapter;

    /**
     * Messages whose what is 1 carry a ReturnJson in obj; what 0 only shows the generic error
     * toast before the shared cleanup at the end.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the page has left its screen is dropped.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson ret = (ReturnJson) msg.obj;
                    // Only when tu.checkCode returns true is the reply parsed and shown; otherwise
                    // the screen keeps its old values and only the dialog and spinner are stopped.
                    if (tu.checkCode(getActivity(), ret)) {
                        Log.e("123", "周报返回：" + ret.getData().toString());
                        GetIncomeReportWeekFormBean bean = new Gson().fromJson(ret.getData().toString(), GetIncomeReportWeekFormBean.class);
                        // The amount fields arrive as strings and go through Double.valueOf, so a
                        // missing or non-numeric value throws here before any later field is
                        // filled.
                        amountPaid.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getAmountPaid())));
                        transactionTotal.setText(bean.getTransactionTotal());
                        realIncome.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getRealIncome())));
                        refundTotal.setText(bean.getRefundTotal());
                        refundAmount.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getRefundAmount())));
                        maximumTime_maximumAmount.setText(bean.getMaximumTime() + "  " + StringUtil.stringformat(bean.getMaximumAmount()) + "元");

                        yesterdayAmountPaid.setText("￥"+StringUtil.StringDecimalFormat(Double.valueOf(bean.getYesterdayAmountPaid())));
                        // This field shows the same amountPaid as the top total, with a currency
                        // sign, as the partner of the previous-week amount on the line above.
                        dayAmountPaid.setText("￥"+StringUtil.StringDecimalFormat(Double.valueOf(bean.getAmountPaid())));
                        yesterdayCustomer.setText(bean.getYesterdayCustomer());
                        queryCustomer.setText(bean.getQueryCustomer());
                        // The circles get scaled customer counts: when either count passes 100
                        // both are divided by 100, then by 1000 if either still passes 1000. For
                        // 250 and 80 the circles get 2 and 0; for 150000 and 90 the first step
                        // gives 1500 and 0, the second 1 and 0.
                        int n = Integer.valueOf(bean.getYesterdayCustomer());
                        int n2 = Integer.valueOf(bean.getQueryCustomer());
                        if (n > 100 || n2 > 100) {
                            n = n / 100;
                            n2 = n2 / 100;
                        }
                        if (n > 1000 || n2 > 1000) {
                            n = n / 1000;
                            n2 = n2 / 1000;
                        }

                        circle_bar_1.setPercentData(Integer.valueOf(n), new DecelerateInterpolator());
                        circle_bar_2.setPercentData(Integer.valueOf(n2), new DecelerateInterpolator());
                        // The server's dates replace the requested ones, so the next arrow press
                        // steps from the week actually shown.
                        startDate = bean.getStartDate();
                        endDate = bean.getEndDate();
                        week_text.setText(TimeUtil.time6(bean.getStartDate()) + "第" + bean.getWeek() + "周 " + TimeUtil.time2(bean.getStartDate()) + "-" + TimeUtil.time2(bean.getEndDate()));
                        // str1 reads as "<month>月第<week>周 " for the shown week and str2 the same
                        // for the previous week from lastWeekMonth and lastWeek; both label the
                        // comparison rows and sentences below.
                        String str1 = TimeUtil.time3(bean.getStartDate())+"月第" + bean.getWeek() + "周 ";
                        String str2 = bean.getLastWeekMonth() + "月第" + bean.getLastWeek() + "周 ";
                        tvMaxWeekDay.setText(str1+"收入最高的一天是");

                        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) IncomeComparisonView1.getLayoutParams();
                        double n3 = Double.valueOf(bean.getYesterdayAmountPaid());
                        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) IncomeComparisonView2.getLayoutParams();
                        double n4 = Double.valueOf(bean.getAmountPaid());
                        // Both bar heights are computed with the larger of the two amounts as the
                        // second argument to DoubleUtil.mul2, so the two bars share one reference
                        // value; on a tie the else branch uses n4, which equals n3.
                        if (n3 > n4) {
                            linearParams1.height = DoubleUtil.mul2(n3, n3, getActivity());
                            IncomeComparisonView1.setLayoutParams(linearParams1);
                            linearParams2.height = DoubleUtil.mul2(n4, n3, getActivity());
                            IncomeComparisonView2.setLayoutParams(linearParams2);
                        } else {
                            linearParams1.height = DoubleUtil.mul2(n3, n4, getActivity());
                            IncomeComparisonView1.setLayoutParams(linearParams1);
                            linearParams2.height = DoubleUtil.mul2(n4, n4, getActivity());
                            IncomeComparisonView2.setLayoutParams(linearParams2);
                        }

                        IncomeComparison_Yesterday.setText(str2);
                        IncomeComparison_Today.setText(str1);
                        // BigDecimal is built straight from the reply strings, so the difference
                        // keeps the server's decimals and compareTo ignores scale: "10.0" and "10"
                        // compare equal.
                        BigDecimal bigDecimal1 = new BigDecimal(bean.getAmountPaid());
                        BigDecimal bigDecimal2 = new BigDecimal(bean.getYesterdayAmountPaid());
                        switch (bigDecimal1.compareTo(bigDecimal2)) {
                            // BigDecimal.compareTo returns only -1, 0 or 1. Equal amounts take the
                            // same display as a rise, so a zero difference is shown with the
                            // increase icon, the red colour and the "增多" text.
                            case 0:
                                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                                BigDecimal bigDecimal3 = bigDecimal1.subtract(bigDecimal2);
                                IncomeComparison_TextView.setText(StringUtil.stringformat(bigDecimal3.toString()));
                                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                IncomeComparison.setText(str1 + "比" + str2 + "增多");
                                break;
                            case 1:
                                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                                BigDecimal bigDecimal4 = bigDecimal1.subtract(bigDecimal2);
                                IncomeComparison_TextView.setText(StringUtil.stringformat(bigDecimal4.toString()));
                                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                IncomeComparison.setText(str1 + "比" + str2 + "增多");
                                break;
                            // For a drop the subtraction is reversed, so the shown difference
                            // stays positive and the reduce icon, green colour and "减少" text carry
                            // the direction.
                            case -1:
                                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                                BigDecimal newSum = bigDecimal2.subtract(bigDecimal1);
                                IncomeComparison_TextView.setText(StringUtil.stringformat(newSum.toString()));
                                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));
                                IncomeComparison.setText(str1 + "比" + str2 + "减少");
                                break;
                        }
                        CustomerContrast_Yesterday.setText(str2);
                        CustomerContrast_Today.setText(str1);
                        // Customer counts are compared the same way as amounts, but the difference
                        // is shown by toString without stringformat.
                        BigDecimal bigDecimal5 = new BigDecimal(bean.getQueryCustomer());
                        BigDecimal bigDecimal6 = new BigDecimal(bean.getYesterdayCustomer());
                        switch (bigDecimal5.compareTo(bigDecimal6)) {
                            case 0:
                                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                                BigDecimal bigDecimal7 = bigDecimal5.subtract(bigDecimal6);
                                CustomerContrast_TextView.setText(bigDecimal7.toString());
                                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                CustomerContrast.setText(str1 + "比" + str2 + "增多");
                                break;
                            case 1:
                                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                                BigDecimal bigDecimal9 = bigDecimal5.subtract(bigDecimal6);
                                CustomerContrast_TextView.setText(bigDecimal9.toString());
                                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                                CustomerContrast.setText(str1 + "比" + str2 + "增多");
                                break;
                            case -1:
                                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                                BigDecimal bigDecimal10 = bigDecimal6.subtract(bigDecimal5);
                                CustomerContrast_TextView.setText(bigDecimal10.toString());
                                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));
                                CustomerContrast.setText(str1 + "比" + str2 + "减少");
                                break;
                        }
                        // An empty trend list hides the RecyclerView instead of showing an empty
                        // area; a null list would throw here.
                        if(bean.getIncomeTrends().size()<=0){
                            report_trend_list.setVisibility(View.GONE);
                        }else{
                            report_trend_list.setVisibility(View.VISIBLE);
                            list.clear();
                            for (int i = 0; i < bean.getIncomeTrends().size(); i++) {
                                list.add(new GetIncomeReportWeekFormBean.IncomeTrendsBean(bean.getIncomeTrends().get(i).getTime(), bean.getIncomeTrends().get(i).getIncome()));
                            }
                            // A new layout manager and adapter are attached on every reply, and
                            // the adapter receives the refilled field list.
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            report_trend_list.setLayoutManager(mLayoutManager);
                            reportTrendAdapter = new ReportTrendAdapter1(getActivity(), list);
                            report_trend_list.setAdapter(reportTrendAdapter);
                        }
                    }
                    break;
            }
            // This runs after every message the page takes, including the error case, so the
            // loading dialog and the refresh spinner always stop.
            LoadingDialog.closeDialog(mdialog);
            refresh_layout.setRefreshing(false);
            return false;
        }
    }).get());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_one, container, false);
        // initView must run first, because init attaches listeners to report_trend_list and
        // refresh_layout, which initView looks up, and initView also seeds the dates the first
        // query sends.
        initView(v);
        init();
        // The dialog is created before the first query so the handler has one to close when the
        // reply comes.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        query_GetIncomeReportWeekForm();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Apart from the view lookups, this creates the trend list, the date formats and the calendar
     * used by onClick, and seeds startDate and endDate from DateUtil with the current time.
     */
    private void initView(View v) {
        tvMaxWeekDay = v.findViewById(R.id.tv_max_week_day);
        circle_bar_1 = v.findViewById(R.id.circle_bar_1);
        circle_bar_2 = v.findViewById(R.id.circle_bar_2);


        week_text = v.findViewById(R.id.week_text);
        // Only week_text and s_Image get a click listener here; x_Image gets one on the first
        // previous-week press in onClick.
        week_text.setOnClickListener(this);

        amountPaid = v.findViewById(R.id.amountPaid);
        transactionTotal = v.findViewById(R.id.transactionTotal);
        realIncome = v.findViewById(R.id.realIncome);
        refundTotal = v.findViewById(R.id.refundTotal);
        refundAmount = v.findViewById(R.id.refundAmount);
        maximumTime_maximumAmount = v.findViewById(R.id.maximumTime_maximumAmount);
        yesterdayAmountPaid = v.findViewById(R.id.yesterdayAmountPaid);
        dayAmountPaid = v.findViewById(R.id.dayAmountPaid);
        yesterdayCustomer = v.findViewById(R.id.yesterdayCustomer);
        queryCustomer = v.findViewById(R.id.queryCustomer);

        s_Image = v.findViewById(R.id.s_Image);
        s_Image.setOnClickListener(this);
        x_Image = v.findViewById(R.id.x_Image);
        IncomeComparison = v.findViewById(R.id.IncomeComparison);
        IncomeComparison_Yesterday = v.findViewById(R.id.IncomeComparison_Yesterday);
        IncomeComparison_Today = v.findViewById(R.id.IncomeComparison_Today);
        IncomeComparison_Image = v.findViewById(R.id.IncomeComparison_Image);
        IncomeComparison_TextView = v.findViewById(R.id.IncomeComparison_TextView);
        CustomerContrast = v.findViewById(R.id.CustomerContrast);
        CustomerContrast_Yesterday = v.findViewById(R.id.CustomerContrast_Yesterday);
        CustomerContrast_Today = v.findViewById(R.id.CustomerContrast_Today);
        CustomerContrast_Image = v.findViewById(R.id.CustomerContrast_Image);
        CustomerContrast_TextView = v.findViewById(R.id.CustomerContrast_TextView);

        list = new ArrayList<GetIncomeReportWeekFormBean.IncomeTrendsBean>();
        report_trend_list = v.findViewById(R.id.report_trend_list);
        report_trend_list.setHasFixedSize(true);
        report_scroll = v.findViewById(R.id.report_scroll);
        format1 = new SimpleDateFormat("yyyy年MM月");
        format2 = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();

        startDate = DateUtil.getWeekMonday("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        endDate = DateUtil.getWeekSunday("yyyy-MM-dd", new Date(System.currentTimeMillis()));

        IncomeComparisonView1 = v.findViewById(R.id.IncomeComparisonView1);
        IncomeComparisonView2 = v.findViewById(R.id.IncomeComparisonView2);

        refresh_layout = v.findViewById(R.id.refresh_layout);

    }

    /**
     * The refresh listener repeats the same query for the current dates, creating a fresh dialog
     * so the handler's cleanup stops both it and the spinner.
     */
    private void init() {
        report_trend_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On touch down the ScrollView is told not to intercept, so vertical drags
                        // scroll the trend list rather than the page.
                        report_scroll.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    // The ScrollView may intercept again only on cancel; an ordinary lift does not
                    // clear the request.
                    case MotionEvent.ACTION_CANCEL:
                        report_scroll.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the RecyclerView's own scrolling.
                return false;
            }
        });

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetIncomeReportWeekForm();
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent itt;
        switch (view.getId()) {
            case R.id.week_text:
                itt = new Intent(getActivity(), WeekActivity.class);
                // Request code 0 is not checked in onActivityResult, which reacts to result code
                // 100 alone.
                startActivityForResult(itt, 0);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.s_Image://上一周
                // x_Image gets its listener on the first previous-week press; before that a tap on
                // it does not reach this method.
                x_Image.setOnClickListener(this);
                Selectors_Time += 1;
                if (Selectors_Time <= 0) {
                    x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_no));
                    x_Image.setClickable(false);
                } else {
                    x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_yes));
                    x_Image.setClickable(true);
                }
                Date date_1 = null;
                // With an empty endDate the step starts from today; otherwise endDate is rebuilt
                // as "MM/dd/yyyy", the month/day/year order that the Date(String) constructor
                // parses.
                if (endDate.equals("")) {
                    calendar.setTime(new Date());
                } else {
                    String year = endDate.substring(0, 4);
                    String month = endDate.substring(5, 7);
                    String day = endDate.substring(8, 10);
                    calendar.setTime(new Date(month + "/" + day + "/" + year));
                }
                // Moving seven days back from the shown week's end lands in the week before;
                // DateUtil then gives the new start and end dates from that day.
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                date_1 = calendar.getTime();
                format1.format(date_1);
                startDate = DateUtil.getWeekMonday("yyyy-MM-dd", date_1);
                endDate = DateUtil.getWeekSunday("yyyy-MM-dd", date_1);
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetIncomeReportWeekForm();
                break;
            case R.id.x_Image://下一周
                // Mirror of the previous-week branch: the counter drops, the arrow state is
                // refreshed, and seven days are added to the current endDate before the new range
                // is taken.
                Selectors_Time -= 1;
                if (Selectors_Time <= 0) {
                    x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_no));
                    x_Image.setClickable(false);
                } else {
                    x_Image.setImageDrawable(getResources().getDrawable(R.mipmap.left_yes));
                    x_Image.setClickable(true);
                }
                Date date = null;
                if (endDate.equals("")) {
                    calendar.setTime(new Date());
                } else {
                    String year = endDate.substring(0, 4);
                    String month = endDate.substring(5, 7);
                    String day = endDate.substring(8, 10);
                    calendar.setTime(new Date(month + "/" + day + "/" + year));
                }
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                date = calendar.getTime();
                format1.format(date);
                startDate = DateUtil.getWeekMonday("yyyy-MM-dd", date);
                endDate = DateUtil.getWeekSunday("yyyy-MM-dd", date);
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetIncomeReportWeekForm();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            startDate = data.getStringExtra("StartDate");
            endDate = data.getStringExtra("EndDate");
            Log.e("123", "周报页面返回：" + startDate);
            Log.e("123", "周报页面返回：" + endDate);
            query_GetIncomeReportWeekForm();
        }
    }

    private void query_GetIncomeReportWeekForm(){
        // The shared request map is cleared first so keys from an earlier request are not sent
        // again.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("startDate", startDate);
        data.put("endDate",  endDate);
        Log.e("123", "周报发送：" + data.toString());
        // The handler and the value 1 passed here match the case-1 branch that parses the weekly
        // report; while a reply is pending, each date change sends another request.
        tu.interQuery("/Shop/Shop/GetIncomeReportWeekForm.ashx", data, handler, 1);
    }

}
