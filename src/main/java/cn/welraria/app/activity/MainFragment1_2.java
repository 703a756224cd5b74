/*
 * Shows a store's monthly income report: a header with the selected month's totals, plus four
 * collapsible sections for the income trend, collection comparison, payment-method rings and
 * customer comparison, each filled by its own query. query_GetIncomeReportMonthForm sends the
 * date, store id and an option from 1 to 5, and handler picks the matching case by msg.what. Case
 * 1 replaces formBean; cases 2 to 5 merge into it through contrast. Views are bound in fetchData,
 * not onCreateView, so init and the first query come after that. AmountCollectedInt and
 * CustomerContrastInt decide which pair of figures income and CustomerComparison draw.
 */
package cn.welraria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.activity.reportform.timeselect.MonthActivity;
import cn.welraria.app.adapter.ReportTrendAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetIncomeReportFormBean;
import cn.welraria.app.bean.get.GetIncomeReportMonthFormBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.DoubleUtil;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.MyCustomView1;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainFragment1_2 extends BasePageFragment implements View.OnClickListener {


    /**
     * Root inflated in onCreateView and kept so fetchData can bind child views later; every other
     * view field stays null until initView runs.
     */
    private View view;
    /**
     * Baseline from the latest option 1 reply; replies for options 2 to 5 merge into it via
     * contrast, and the toggle clicks read their figures from it. Null until the first option 1
     * reply arrives, so a toggle clicked before then only restyles the buttons.
     */
    private GetIncomeReportMonthFormBean formBean;

    /**
     * Returned by the ScrollView's touch listener: true consumes each touch before the ScrollView
     * handles it, false lets it scroll as usual. Changed from outside through
     * setScrollview_boolean.
     */
    private boolean scrollview_boolean = false;

    private TextView queryDate;
    private TextView amountPaid;
    private TextView transactionTotal;
    private TextView refundAmount;

    private TextView maximumTime_maximumAmount;
    private TextView yesterdayAmountPaid;
    private TextView dayAmountPaid;
    private TextView BillingTime;
    private TextView income;
    private TextView income1;
    private ScrollView scrollView;
    private LinearLayout queryDate_linear;
    private SwipeRefreshLayout refresh_layout;
    private RecyclerView report_trend_list;
    private View IncomeComparisonView1;
    private View IncomeComparisonView2;
    private TextView RevenueTrendsTime1;
    private TextView RevenueTrendsTime2;
    private TextView RevenueTrendsTime3;
    private TextView RevenueTrendsTime4;
    private TextView RevenueTrendsTime5;

    /**
     * Copy of the trend entries from the last option 2 reply. The adapter and the item click
     * listener both hold this instance and index it by position, so it is cleared and refilled in
     * place rather than reassigned.
     */
    private List<GetIncomeReportFormBean.IncomeTrendsBean> list;
    private ReportTrendAdapter reportTrendAdapter;

    /**
     * Queried date in yyyy-MM-dd form; init sets it to today and onActivityResult replaces it with
     * the picked month. The month label code reads characters 0 to 3 as the year and 5 to 6 as the
     * month, so it relies on that layout.
     */
    private String startDate = "";
    /**
     * Sent with every query and passed to MonthActivity; it stays empty until setStoreid is
     * called.
     */
    private String storeid = "";//门店id
    /**
     * Must be set before income() is called, because income() picks both its sentence and its
     * count-or-currency formatting from it: 0 amount, 1 count, 2 average.
     */
    private int AmountCollectedInt = 0; //收款|笔数|单价 的选择状态值
    /**
     * 0 total, 1 regular, 2 new; CustomerComparison reads it to choose its sentence, so it must be
     * set first.
     */
    private int CustomerContrastInt = 0; //总|老|新 状态值

    private TextView AmountCollectedText;
    private TextView NumberReceiptsText;
    private TextView SinglePriceText;
    private TextView IncomeComparison;
    private ImageView IncomeComparison_Image;
    private TextView IncomeComparison_TextView;
    private TextView IncomeComparison_Yesterday;
    private TextView IncomeComparison_Today;
    private TextView CustomerContrast_Yesterday;
    private TextView CustomerContrast_Today;
    private MyCustomView1 MyCustomView1;
    private MyCustomView1 MyCustomView2;
    private TextView WX1;
    private TextView WX2;
    private TextView ZFB1;
    private TextView NFC1;
    private TextView ZFB2;
    private TextView YL1;
    private TextView YL2;
    private TextView NFC2;
    private TextView CustomerContrast;
    private ImageView CustomerContrast_Image;
    private TextView CustomerContrast_TextView;
    private TextView TotalCustomersText;
    private TextView RegularCustomersText;
    private TextView NewCustomersText;
    private View CustomerView1;
    private View CustomerView2;
    private TextView CustomerYesterday;
    private TextView CustomerToday;
    private TextView yesterdayCustomer;
    private TextView dayCustomer;


    private LinearLayout Trend_head;
    private ImageView Trend_image;
    private LinearLayout Trend_linear;

    private LinearLayout Income_head;
    private ImageView Income_image;
    private LinearLayout Income_linear;

    private LinearLayout Receivables_head;
    private ImageView Receivables_image;
    private LinearLayout Receivables_linear;

    private LinearLayout Customer_head;
    private ImageView Customer_image;
    private LinearLayout Customer_linear;

    private LayoutInflater mLayoutInflater;
    private PopupWindow pw;
    private TextView pwText;

    /**
     * When an option 2 reply is handled, day and day3 receive the month before the selected one
     * and day1 and day2 the selected month, each formatted as yyyy年MM月.
     */
    private String day = "";
    private String day1 = "";
    private String day2 = "";
    private String day3 = "";
    private String day4 = "";

    /**
     * Only inflates the layout and calls prepareFetchData; binding views and the first query
     * happen in fetchData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.report_tow1, container, false);
        prepareFetchData();
        return view;
    }


    /**
     * Order matters here: initView must bind the views before init attaches listeners to them and
     * before any reply writes into them.
     */
    @Override
    public void fetchData() {
        initView(view);
        init();
        // The initial month query is skipped when getStoreState() returns "0"; a pull refresh or a
        // picked month can still start one later.
        if (!sp.getStoreState().equals("0")) {
            query_GetIncomeReportMonthForm(1);
        }
    }


    /**
     * Binds each widget by id and registers this fragment as the click listener for the month
     * picker, both three-way toggles and the four section bars. Every other view here is only
     * written to.
     */
    private void initView(View view) {


        queryDate = view.findViewById(R.id.queryDate);
        amountPaid = view.findViewById(R.id.amountPaid);
        transactionTotal = view.findViewById(R.id.transactionTotal);
        refundAmount = view.findViewById(R.id.refundAmount);


        maximumTime_maximumAmount = view.findViewById(R.id.maximumTime_maximumAmount);
        yesterdayAmountPaid = view.findViewById(R.id.yesterdayAmountPaid);
        dayAmountPaid = view.findViewById(R.id.dayAmountPaid);
        BillingTime = view.findViewById(R.id.BillingTime);

        income = view.findViewById(R.id.income);
        income1 = view.findViewById(R.id.income1);

        scrollView = view.findViewById(R.id.report_scroll);
        queryDate_linear = view.findViewById(R.id.queryDate_linear);
        queryDate_linear.setOnClickListener(this);

        refresh_layout = view.findViewById(R.id.refresh_layout);
        report_trend_list = view.findViewById(R.id.report_trend_list);
        IncomeComparisonView1 = view.findViewById(R.id.IncomeComparisonView1);
        IncomeComparisonView2 = view.findViewById(R.id.IncomeComparisonView2);

        RevenueTrendsTime1 = view.findViewById(R.id.RevenueTrendsTime1);
        RevenueTrendsTime2 = view.findViewById(R.id.RevenueTrendsTime2);
        RevenueTrendsTime3 = view.findViewById(R.id.RevenueTrendsTime3);
        RevenueTrendsTime4 = view.findViewById(R.id.RevenueTrendsTime4);
        RevenueTrendsTime5 = view.findViewById(R.id.RevenueTrendsTime5);

        AmountCollectedText = view.findViewById(R.id.AmountCollectedText);
        AmountCollectedText.setOnClickListener(this);
        NumberReceiptsText = view.findViewById(R.id.NumberReceiptsText);
        NumberReceiptsText.setOnClickListener(this);
        SinglePriceText = view.findViewById(R.id.SinglePriceText);
        SinglePriceText.setOnClickListener(this);


        IncomeComparison = view.findViewById(R.id.IncomeComparison);
        IncomeComparison_Yesterday = view.findViewById(R.id.IncomeComparison_Yesterday);
        IncomeComparison_Today = view.findViewById(R.id.IncomeComparison_Today);
        IncomeComparison_Image = view.findViewById(R.id.IncomeComparison_Image);
        IncomeComparison_TextView = view.findViewById(R.id.IncomeComparison_TextView);

        CustomerContrast_Yesterday = view.findViewById(R.id.CustomerContrast_Yesterday);
        CustomerContrast_Today = view.findViewById(R.id.CustomerContrast_Today);


        MyCustomView1 = view.findViewById(R.id.MyCustomView1);
        MyCustomView2 = view.findViewById(R.id.MyCustomView2);
        WX1 = view.findViewById(R.id.WX1);
        WX2 = view.findViewById(R.id.WX2);
        ZFB1 = view.findViewById(R.id.ZFB1);
        NFC1 = view.findViewById(R.id.NFC1);
        ZFB2 = view.findViewById(R.id.ZFB2);
        YL1 = view.findViewById(R.id.YL1);
        YL2 = view.findViewById(R.id.YL2);
        NFC2 = view.findViewById(R.id.NFC2);

        CustomerContrast = view.findViewById(R.id.CustomerContrast);
        CustomerContrast_Image = view.findViewById(R.id.CustomerContrast_Image);
        CustomerContrast_TextView = view.findViewById(R.id.CustomerContrast_TextView);
        TotalCustomersText = view.findViewById(R.id.TotalCustomersText);
        TotalCustomersText.setOnClickListener(this);
        RegularCustomersText = view.findViewById(R.id.RegularCustomersText);
        RegularCustomersText.setOnClickListener(this);
        NewCustomersText = view.findViewById(R.id.NewCustomersText);
        NewCustomersText.setOnClickListener(this);
        CustomerYesterday = view.findViewById(R.id.CustomerYesterday);
        CustomerToday = view.findViewById(R.id.CustomerToday);
        yesterdayCustomer = view.findViewById(R.id.yesterdayCustomer);
        dayCustomer = view.findViewById(R.id.dayCustomer);
        CustomerView1 = view.findViewById(R.id.CustomerView1);
        CustomerView2 = view.findViewById(R.id.CustomerView2);


        // Each section has a clickable bar (…_linear), an arrow icon (…_image) and a content block
        // (…_head) whose visibility onClick toggles.
        Trend_linear = view.findViewById(R.id.Trend_linear);
        Trend_linear.setOnClickListener(this);
        Trend_image = view.findViewById(R.id.Trend_image);
        Trend_head = view.findViewById(R.id.Trend_head); //收益趋势

        Income_linear = view.findViewById(R.id.Income_linear);
        Income_linear.setOnClickListener(this);
        Income_image = view.findViewById(R.id.Income_image);
        Income_head = view.findViewById(R.id.Income_head); //收款分析

        Receivables_linear = view.findViewById(R.id.Receivables_linear);
        Receivables_linear.setOnClickListener(this);
        Receivables_image = view.findViewById(R.id.Receivables_image);
        Receivables_head = view.findViewById(R.id.Receivables_head);//收支构成

        Customer_linear = view.findViewById(R.id.Customer_linear);
        Customer_linear.setOnClickListener(this);
        Customer_image = view.findViewById(R.id.Customer_image);
        Customer_head = view.findViewById(R.id.Customer_head); //顾客数据分析

    }

    /**
     * Wires pull-to-refresh to the month query, sets the default date and builds a popup. It must
     * run after initView, since it uses refresh_layout and scrollView.
     */
    private void init() {
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reruns option 1, which also collapses every section. The spinner
                // is stopped at the end of the handler, whatever reply arrives.
                query_GetIncomeReportMonthForm(1);
            }
        });
        // 监听触摸：ScrollView中嵌套RecyclerView，上下滑动时怎么解决滑动冲突
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before the ScrollView sees it, so the page
                // does not scroll while the flag is set.
                return scrollview_boolean;
            }
        });
        // Created once; later code clears and refills this same instance because the adapter and
        // the click listener keep references to it.
        list = new ArrayList<>();

        // Default query date is today in yyyy-MM-dd, the layout the month label code slices by
        // position.
        startDate = DateUtil.getDate("yyyy-MM-dd");

        mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Popup content is inflated without a parent; pwText holds the text view with id income
        // inside that layout.
        ViewGroup ll = (ViewGroup) mLayoutInflater.inflate(R.layout.popupwindow_text, null, true);
        pwText = ll.findViewById(R.id.income);
        // Wrap-content popup. The two setters below turn focus off and outside touches on after
        // construction, overriding the focusable flag passed to the constructor.
        pw = new PopupWindow(ll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setFocusable(false); // 设置不可获取焦点
        pw.setOutsideTouchable(true); // 设置在窗口以外区域是否有效


    }

    //收款|  笔数 | 单价  统计
// 本月收款金额、本月收款笔数、本月单笔均价
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked id. The two three-way toggles set their state field first,
        // redraw the comparison from formBean if there is one, then restyle the buttons: the
        // selected one gets the solid drawable and colorF text, the others the _l drawable and
        // color6.
        switch (v.getId()) {
            case R.id.queryDate_linear://选择日期
                // Opens the month picker with the store id. The result comes back to
                // onActivityResult under request code 0 and is acted on only for result code 1000.
                Intent intent0 = new Intent(this.getActivity(), MonthActivity.class);
                intent0.putExtra("storeid", storeid);
                startActivityForResult(intent0, 0);
                this.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);// 开始动画

                break;
            case R.id.AmountCollectedText://收款金额
                // Set before income() because income() takes its wording and formatting from this
                // value. The amount pair is this month's total against last month's.
                AmountCollectedInt = 0;
                if (formBean != null) {
                    income(formBean.getAmountPaid(), formBean.getYesterdayAmountPaid());
                }
                AmountCollectedText.setBackgroundResource(R.drawable.bg_fc9031_20_left);
                AmountCollectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                NumberReceiptsText.setBackgroundResource(R.drawable.bg_fc9031_l);
                NumberReceiptsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                SinglePriceText.setBackgroundResource(R.drawable.bg_fc9031_20_right_l);
                SinglePriceText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                break;
            case R.id.NumberReceiptsText://笔数
                // Count mode compares transactionToday with transactionYesterday, which income()
                // labels as this month and last month.
                AmountCollectedInt = 1;
                if (formBean != null) {
                    income(formBean.getTransactionToday(), formBean.getTransactionYesterday());
                }
                AmountCollectedText.setBackgroundResource(R.drawable.bg_fc9031_20_left_l);
                AmountCollectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                NumberReceiptsText.setBackgroundResource(R.drawable.bg_fc9031);
                NumberReceiptsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                SinglePriceText.setBackgroundResource(R.drawable.bg_fc9031_20_right_l);
                SinglePriceText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                break;
            case R.id.SinglePriceText://单价
                // Average mode compares the per-transaction averages, drawn with the same ￥
                // formatting as amounts.
                AmountCollectedInt = 2;
                if (formBean != null) {
                    income(formBean.getTodayAverage(), formBean.getYesterdayAverage());
                }
                AmountCollectedText.setBackgroundResource(R.drawable.bg_fc9031_20_left_l);
                AmountCollectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                NumberReceiptsText.setBackgroundResource(R.drawable.bg_fc9031_l);
                NumberReceiptsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                SinglePriceText.setBackgroundResource(R.drawable.bg_fc9031_20_right);
                SinglePriceText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                break;
            case R.id.TotalCustomersText:
                // Works like the amount toggle, but also needs a non-null customer block in
                // formBean before drawing; without one, only the button styles change.
                CustomerContrastInt = 0;
                if (formBean != null && formBean.getTheCustomer() != null) {
                    CustomerComparison(formBean.getTheCustomer().getDayTotal(), formBean.getTheCustomer().getYesterdayTotal());
                }
                TotalCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_left);
                TotalCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                RegularCustomersText.setBackgroundResource(R.drawable.bg_fc9031_l);
                RegularCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                NewCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_right_l);
                NewCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                break;

            case R.id.RegularCustomersText:
                CustomerContrastInt = 1;
                if (formBean != null && formBean.getTheCustomer() != null) {
                    CustomerComparison(formBean.getTheCustomer().getDayOld(), formBean.getTheCustomer().getYesterdayOld());
                }

                TotalCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_left_l);
                TotalCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                RegularCustomersText.setBackgroundResource(R.drawable.bg_fc9031);
                RegularCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                NewCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_right_l);
                NewCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                break;
            case R.id.NewCustomersText:

                CustomerContrastInt = 2;
                if (formBean != null && formBean.getTheCustomer() != null) {
                    CustomerComparison(formBean.getTheCustomer().getDayNew(), formBean.getTheCustomer().getYesterdayNew());
                }
                TotalCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_left_l);
                TotalCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                RegularCustomersText.setBackgroundResource(R.drawable.bg_fc9031_l);
                RegularCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                NewCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_right);
                NewCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                break;
            // 收益趋势 ：2 收款分析 ：3  收支构成：4 顾客数据分析：5

            case R.id.Trend_linear:
                // Expanding shows the section and sends option 2 every time, so reopening
                // refetches; collapsing only hides it and sends nothing. The other three bars
                // follow the same pattern with options 3, 4 and 5.
                if (Trend_head.getVisibility() == View.GONE) {
                    Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list1));
                    Trend_head.setVisibility(View.VISIBLE);
                    query_GetIncomeReportMonthForm(2);

                } else {
                    Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
                    Trend_head.setVisibility(View.GONE);
                }
                break;
            case R.id.Income_linear:
                if (Income_head.getVisibility() == View.GONE) {
                    Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list1));
                    Income_head.setVisibility(View.VISIBLE);
                    query_GetIncomeReportMonthForm(3);

                } else {
                    Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
                    Income_head.setVisibility(View.GONE);
                }
                break;
            case R.id.Receivables_linear:
                if (Receivables_head.getVisibility() == View.GONE) {
                    Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list1));
                    Receivables_head.setVisibility(View.VISIBLE);
                    query_GetIncomeReportMonthForm(4);

                } else {
                    Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
                    Receivables_head.setVisibility(View.GONE);
                }
                break;

            case R.id.Customer_linear:
                if (Customer_head.getVisibility() == View.GONE) {
                    Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list1));
                    Customer_head.setVisibility(View.VISIBLE);
                    query_GetIncomeReportMonthForm(5);
                } else {
                    Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
                    Customer_head.setVisibility(View.GONE);
                }

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            Trend_head.setVisibility(View.GONE);
            Income_head.setVisibility(View.GONE);

            Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
            Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
            Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
            Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));


            // Expected in yyyy-MM-dd form like the default, because the label code slices it at
            // fixed positions.
            startDate = data.getStringExtra("MonthDate");
            query_GetIncomeReportMonthForm(1);
        }
    }

    /**
     * Shows a loading dialog, rebuilds the shared request map and sends a GET to
     * /Transaction/MonthReport. The option goes both into the request and as the last argument,
     * and handler cases 1 to 5 handle the matching replies. Public, so a host can trigger a
     * reload.
     */
    public void query_GetIncomeReportMonthForm(int option) {

        // Option 1 is the header reload; it collapses every section, so none shows figures from
        // another month until it is reopened and queried again.
        if (option == 1) {
            setGoneHeader();
        }

        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        // Cleared first so that keys from an earlier request do not carry over into this one.
        data.clear();
        data.put("date", startDate);//时间
        data.put("storeid", storeid);//门店id
        data.put("option", option);
        tu.interQuery_Get("/Transaction/MonthReport", data, handler, option);

    }

    /**
     * Returns all four sections to hidden with the drop-down arrow, the state a freshly loaded
     * month starts in.
     */
    private void setGoneHeader() {
        Trend_head.setVisibility(View.GONE);
        Income_head.setVisibility(View.GONE);
        Receivables_head.setVisibility(View.GONE);
        Customer_head.setVisibility(View.GONE);

        Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
        Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
        Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
        Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
    }

    /**
     * Merges a partial response into formBean instead of replacing it. Strings are copied only
     * when non-null, and the numeric ones also only when they parse to a nonzero value, so a later
     * response carrying "0" keeps the figure from an earlier response. Each numeric field goes
     * through Double.valueOf, so a non-numeric string throws NumberFormatException here. Nothing
     * is merged until an option 1 response has provided formBean.
     */
    private void contrast(GetIncomeReportMonthFormBean bean) {
        if (formBean == null) {
            return;
        }

        if (bean.getQueryDate() != null) {
            formBean.setQueryDate(bean.getQueryDate());
        }

        if (bean.getMonth() != null) {
            formBean.setMonth(bean.getMonth());
        }

        // Example: formBean amount "500" and reply amount "0" keeps 500; "0.00" also parses to 0
        // and is skipped; "120" replaces it.
        if (bean.getAmountPaid() != null && Double.valueOf(bean.getAmountPaid()) != 0) {
            formBean.setAmountPaid(bean.getAmountPaid());
        }

        if (bean.getTransactionToday() != null && Double.valueOf(bean.getTransactionToday()) != 0) {
            formBean.setTransactionToday(bean.getTransactionToday());
        }

        if (bean.getTransactionYesterday() != null && Double.valueOf(bean.getTransactionYesterday()) != 0) {
            formBean.setTransactionYesterday(bean.getTransactionYesterday());
        }
        if (bean.getTodayAverage() != null && Double.valueOf(bean.getTodayAverage()) != 0) {
            formBean.setTodayAverage(bean.getTodayAverage());
        }

        if (bean.getYesterdayAverage() != null && Double.valueOf(bean.getYesterdayAverage()) != 0) {
            formBean.setYesterdayAverage(bean.getYesterdayAverage());
        }

        if (bean.getRealIncome() != null && Double.valueOf(bean.getRealIncome()) != 0) {
            formBean.setRealIncome(bean.getRealIncome());
        }

        if (bean.getMaximumTime() != null && Double.valueOf(bean.getMaximumTime()) != 0) {
            formBean.setMaximumTime(bean.getMaximumTime());
        }

        if (bean.getMaximumAmount() != null && Double.valueOf(bean.getMaximumAmount()) != 0) {
            formBean.setMaximumAmount(bean.getMaximumAmount());
        }
        if (bean.getYesterdayAmountPaid() != null && Double.valueOf(bean.getYesterdayAmountPaid()) != 0) {
            formBean.setYesterdayAmountPaid(bean.getYesterdayAmountPaid());
        }
        if (bean.getPaymentMethod() != null) {
            formBean.setPaymentMethod(bean.getPaymentMethod());
        }
        if (bean.getYesterdayPaymentMethod() != null) {
            formBean.setYesterdayPaymentMethod(bean.getYesterdayPaymentMethod());
        }

        // The customer block and the trend list are replaced as whole objects rather than merged
        // field by field.
        if (bean.getTheCustomer() != null) {
            formBean.setTheCustomer(bean.getTheCustomer());
        }
        // An empty or null trend list leaves the previous trends in formBean.
        if ( bean.getIncomeTrends()!=null &&bean.getIncomeTrends().size() > 0) {
            formBean.setIncomeTrends(bean.getIncomeTrends());
        }
    }

    /**
     * 比较收款
     */
    public void income(String day, String yesterday) {
        /*
         * compareTo：比较两个数的大小
         * 当参数x和y的值相等时，返回值为0
         * 当x <y时，返回值为 -1
         * 当 x > y时，返回值为 1
         */
        BigDecimal bd1 = new BigDecimal(day);
        // Both strings must be plain decimals: new BigDecimal throws NumberFormatException on
        // anything else and NullPointerException on null.
        BigDecimal bd2 = new BigDecimal(yesterday);
        // BigDecimal.compareTo returns exactly -1, 0 or 1, so these three cases cover every
        // result. Equal values take the increase styling with a zero difference.
        switch (bd1.compareTo(bd2)) {
            case -1:
                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                // The difference is taken as larger minus smaller so the shown figure is positive;
                // the reduce icon and c32B16C mark a drop. Example: day "80" and yesterday "100"
                // give case -1 and show ￥ 20 after stringformat.
                BigDecimal bd21 = bd2.subtract(bd1);
                // Counts (mode 1) go through formateRate1 with no currency sign; amounts and
                // averages get the ￥ prefix via stringformat.
                if (AmountCollectedInt == 1) {
                    IncomeComparison_TextView.setText(StringUtil.formateRate1(bd21.toString()));

                } else {
                    IncomeComparison_TextView.setText("￥ " + StringUtil.stringformat(bd21.toString()));
                }
                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));
                switch (AmountCollectedInt) {
                    case 0://收款金额
                        IncomeComparison.setText("本月收款金额比上月减少");
                        break;
                    case 1://笔数
                        IncomeComparison.setText("本月收款笔数比上月减少");
                        break;
                    case 2://单价
                        IncomeComparison.setText("本月单笔均价比上月减少");
                        break;
                }
                break;
            case 0:
                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                BigDecimal bd22 = bd1.subtract(bd2);
                if (AmountCollectedInt == 1) {
                    IncomeComparison_TextView.setText(StringUtil.formateRate1(bd22.toString()));
                } else {
                    IncomeComparison_TextView.setText("￥ " + StringUtil.stringformat(bd22.toString()));
                }
                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                switch (AmountCollectedInt) {
                    case 0://收款金额
                        IncomeComparison.setText("本月收款金额比上月增多");
                        break;
                    case 1://笔数
                        IncomeComparison.setText("本月收款笔数比上月增多");
                        break;
                    case 2://单价
                        IncomeComparison.setText("本月单笔均价比上月增多");
                        break;
                }
                break;
            case 1:
                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                BigDecimal bd23 = bd1.subtract(bd2);
                if (AmountCollectedInt == 1) {
                    IncomeComparison_TextView.setText(StringUtil.formateRate1(bd23.toString()));
                } else {
                    IncomeComparison_TextView.setText("￥ " + StringUtil.stringformat(bd23.toString()));
                }
                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                switch (AmountCollectedInt) {
                    case 0://收款金额
                        IncomeComparison.setText("本月收款金额比上月增多");
                        break;
                    case 1://笔数
                        IncomeComparison.setText("本月收款笔数比上月增多");
                        break;
                    case 2://单价
                        IncomeComparison.setText("本月单笔均价比上月增多");
                        break;
                }
                break;
        }


        // The yesterday and today views are reused for last month and this month, as these labels
        // show.
        IncomeComparison_Yesterday.setText("上月");
        IncomeComparison_Today.setText("本月");

        // Same split for the two totals under the bars: formateRate1 for counts, and
        // StringDecimalFormat on the parsed double for the money modes.
        if (AmountCollectedInt == 1) {
            yesterdayAmountPaid.setText(StringUtil.formateRate1(yesterday));
            dayAmountPaid.setText(StringUtil.formateRate1(day));
        } else {
            yesterdayAmountPaid.setText("￥" + StringUtil.StringDecimalFormat(Double.valueOf(yesterday)));
            dayAmountPaid.setText("￥" + StringUtil.StringDecimalFormat(Double.valueOf(day)));
        }


        // Both bars are sized against the larger of the two values: each value goes to
        // DoubleUtil.mul2 with that maximum. Example: yesterday 100 and day 80 give mul2(100, 100)
        // and mul2(80, 100). On a tie the else branch uses day as the maximum.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) IncomeComparisonView1.getLayoutParams();
        double one = Double.valueOf(yesterday);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) IncomeComparisonView2.getLayoutParams();
        double two = Double.valueOf(day);
        if (one > two) {
            params1.height = DoubleUtil.mul2(one, one, getActivity());
            IncomeComparisonView1.setLayoutParams(params1); // 需要将改变后的LayoutParams重新赋值给原控件
            params2.height = DoubleUtil.mul2(two, one, getActivity());
            IncomeComparisonView2.setLayoutParams(params2);

        } else {
            params1.height = DoubleUtil.mul2(one, two, getActivity());
            IncomeComparisonView1.setLayoutParams(params1); // 需要将改变后的LayoutParams重新赋值给原控件
            params2.height = DoubleUtil.mul2(two, two, getActivity());
            IncomeComparisonView2.setLayoutParams(params2);
        }
    }

    /**
     * 客户对比
     */
    public void CustomerComparison(String day, String yesterday) {
        /*
         * compareTo：比较两个数的大小
         * 当参数x和y的值相等时，返回值为0
         * 当x <y时，返回值为 -1
         * 当 x > y时，返回值为 1
         */
        BigDecimal bd1 = new BigDecimal(day);
        // Same compare-and-style flow as income(), but the difference is shown as a whole-person
        // count ending in 人. Both strings must parse as BigDecimal.
        BigDecimal bd2 = new BigDecimal(yesterday);
        switch (bd1.compareTo(bd2)) {
            case -1:
                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                BigDecimal bd21 = bd2.subtract(bd1);
                CustomerContrast_TextView.setText(bd21.abs().toString() + "人");
                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));

                switch (CustomerContrastInt) {
                    case 0://总
                        CustomerContrast.setText("本月总顾客比上月减少");
                        break;
                    case 1://老
                        CustomerContrast.setText("本月老顾客比上月减少");
                        break;
                    case 2://新
                        CustomerContrast.setText("本月新顾客比上月减少");
                        break;
                }

                break;
            case 0:
                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                BigDecimal bd22 = bd1.subtract(bd2);
                CustomerContrast_TextView.setText(bd22.abs().toString() + "人");
                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                switch (CustomerContrastInt) {
                    case 0://总
                        CustomerContrast.setText("本月总顾客比上月增多");
                        break;
                    case 1://老
                        CustomerContrast.setText("本月老顾客比上月增多");
                        break;
                    case 2://新
                        CustomerContrast.setText("本月新顾客比上月增多");
                        break;
                }
                break;
            case 1:
                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                BigDecimal bd23 = bd1.subtract(bd2);
                CustomerContrast_TextView.setText(bd23.abs().toString() + "人");
                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));

                switch (CustomerContrastInt) {
                    case 0://总
                        CustomerContrast.setText("本月总顾客比上月增多");
                        break;
                    case 1://老
                        CustomerContrast.setText("本月老顾客比上月增多");
                        break;
                    case 2://新
                        CustomerContrast.setText("本月新顾客比上月增多");
                        break;
                }
                break;
        }

        CustomerContrast_Yesterday.setText("上月");
        CustomerContrast_Today.setText("本月");

        CustomerYesterday.setText("上月");
        CustomerToday.setText("本月");

        // Customer counts use formateRate1, the same helper income() uses for transaction counts.
        yesterdayCustomer.setText(StringUtil.formateRate1(yesterday));
        dayCustomer.setText(StringUtil.formateRate1(day));

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) CustomerView1.getLayoutParams();
        Double one = Double.valueOf(yesterday);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) CustomerView2.getLayoutParams();
        double two = Double.valueOf(day);
        // CustomerView1 ends up with the height computed from last month's value and CustomerView2
        // with this month's, each through DoubleUtil.mul2 against the larger value, as in
        // income().
        if (one > two) {
            params2.height = DoubleUtil.mul2(one, one, getActivity());
            CustomerView1.setLayoutParams(params2); // 需要将改变后的LayoutParams重新赋值给原控件
            params1.height = DoubleUtil.mul2(two, one, getActivity());
            CustomerView2.setLayoutParams(params1);

        } else {
            params2.height = DoubleUtil.mul2(one, two, getActivity());
            CustomerView1.setLayoutParams(params2); // 需要将改变后的LayoutParams重新赋值给原控件
            params1.height = DoubleUtil.mul2(two, two, getActivity());
            CustomerView2.setLayoutParams(params1);
        }
    }

    /**
     * 请求结果
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the fragment has lost its activity is dropped, since
            // every branch needs the activity for toasts, colors or resources.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1: { //查询
                    // Option 1 replaces formBean outright, making it the baseline that later
                    // section replies merge into.
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson)) {
                        //得到json里的data数据
                        Gson gson = new Gson();
                        String data1 = returnJson.getData().toString();
                        formBean = gson.fromJson(data1, GetIncomeReportMonthFormBean.class);
                        // toStartTime turns the yyyy-MM-dd query date into yyyy年MM月, or an empty
                        // string if it does not parse.
                        queryDate.setText(toStartTime(formBean.getQueryDate()));
                        // Billing-period text is built by StringUtil.AccountBookTime1 from a
                        // stored billing time plus this reply's month and query date.
                        BillingTime.setText(StringUtil.AccountBookTime1(sp.getBillingTime(), formBean.getMonth(), formBean.getQueryDate()));
                        amountPaid.setText(formBean.getAmountPaid() + "");
                        transactionTotal.setText(formBean.getTransactionToday() + "");
                        // The refundAmount view shows the real-income figure, formatted by
                        // StringUtil.aDouble after a trip through String and Double.
                        refundAmount.setText(StringUtil.aDouble(Double.valueOf(formBean.getRealIncome() + "")));

                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                }
                case 2: { //收益趋势
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson1)) {
                        //得到json里的data数据
                        Gson gson = new Gson();
                        String data1 = returnJson1.getData().toString();
                        // Section replies are parsed into a separate bean and merged into
                        // formBean, but the views below are drawn from this bean itself.
                        GetIncomeReportMonthFormBean bean = gson.fromJson(data1, GetIncomeReportMonthFormBean.class);

                        contrast(bean);//比较数据
                        // Label reads month月day日 ￥amount using this reply's values, not the merged
                        // ones.
                        maximumTime_maximumAmount.setText(bean.getMonth() + "月" + bean.getMaximumTime() + "日" + "  ￥" + StringUtil.stringformat(bean.getMaximumAmount()));

                        // Null trends leave the list and its visibility untouched; an empty list
                        // hides it; otherwise the list is rebuilt from fresh copies.
                        if (bean.getIncomeTrends() != null && bean.getIncomeTrends().size() <= 0) {
                            report_trend_list.setVisibility(View.GONE);
                        } else if (bean.getIncomeTrends() != null && bean.getIncomeTrends().size() > 0) {
                            report_trend_list.setVisibility(View.VISIBLE);
                            list.clear();
                            for (int i = 0; i < bean.getIncomeTrends().size(); i++) {
                                list.add(new GetIncomeReportFormBean.IncomeTrendsBean(bean.getIncomeTrends().get(i).getTime(), bean.getIncomeTrends().get(i).getIncome()));//添加
                            }
                            report_trend_list.setHasFixedSize(true);
                            // 31 spans, one per possible day of a month, so up to 31 daily entries
                            // sit side by side in one row. A new layout manager and adapter are
                            // created for each reply.
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(31, StaggeredGridLayoutManager.VERTICAL);
                            report_trend_list.setLayoutManager(staggeredGridLayoutManager);
                            reportTrendAdapter = new ReportTrendAdapter(getActivity(), list);
                            report_trend_list.setAdapter(reportTrendAdapter);
                            reportTrendAdapter.notifyDataSetChanged();//数据适配器进行更新
                            // Axis labels come from entries 0, 11, 21 and the last. With 31
                            // entries they read the days at indexes 0, 11, 21 and 30; with 21 or
                            // fewer entries the labels for 11 and 21 keep whatever text they had.
                            for (int j = 0; j < list.size(); j++) {
                                if (j == 0) {
                                    RevenueTrendsTime1.setText(list.get(j).getTime() + "日");
                                } else if (j == 11) {
                                    RevenueTrendsTime2.setText(list.get(j).getTime() + "日");
                                } else if (j == 21) {
                                    RevenueTrendsTime3.setText(list.get(j).getTime() + "日");
                                }
                                if (j == list.size() - 1) {
                                    RevenueTrendsTime4.setText(list.get(j).getTime() + "日");
                                }
                            }

                            reportTrendAdapter.setOnItemClickLitener(new ReportTrendAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                    // Tooltip text is day日 ￥income for the tapped entry; position
                                    // indexes list, the same instance the adapter was built on.
                                    String incomeText = (list.get(position).getTime() + "日" + "  ￥" + StringUtil.StringDecimalFormat(list.get(position).getIncome()));
                                    income.setText(incomeText);
                                    income1.setText(incomeText);
                                    // Both views get the same text, and the visibility below
                                    // decides which one is seen, using widths from the last layout
                                    // pass.
                                    int width = report_trend_list.getMeasuredWidth();
                                    int left1 = view.getLeft();
                                    // 超出列表宽度时显示右侧对齐的文本，否则按条目位置偏移显示
                                    if (income.getMeasuredWidth() + left1 > width) {
                                        income.setVisibility(View.VISIBLE);
                                        income1.setVisibility(View.INVISIBLE);
                                    } else {
                                        income.setVisibility(View.INVISIBLE);
                                        income1.setVisibility(View.VISIBLE);
                                        income1.setPadding(left1, 0, 0, 0);
                                    }
                                }
                            });
                        }


                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
                        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月");

                        // The selected month is rebuilt from startDate as MM/01/yyyy through the
                        // Date(String) constructor, then moved back one month. Calendar.add rolls
                        // the year over, so January gives December of the previous year.
                        Calendar c0 = Calendar.getInstance();
                        if (startDate.equals("")) {
                            c0.setTime(new Date());
                        } else {
                            String str1 = startDate.substring(0, 4);
                            String str2 = startDate.substring(5, 7);
                            c0.setTime(new Date(str2 + "/01/" + str1));
                        }
                        c0.add(Calendar.MONTH, -1);//先获取前一个月
                        Date date11 = c0.getTime();
                        day = formatter1.format(date11);
                        day3 = formatter.format(date11);


                        Calendar c01 = Calendar.getInstance();
                        if (startDate.equals("")) {
                            c0.setTime(new Date());
                        } else {
                            String str1 = startDate.substring(0, 4);
                            String str2 = startDate.substring(5, 7);
                            c01.setTime(new Date(str2 + "/01/" + str1));
                        }
                        // Adding zero months leaves the selected month as it is, so day1 and day2
                        // hold the selected month itself.
                        c01.add(Calendar.MONTH, 0);
                        Date date12 = c01.getTime();
                        day1 = formatter1.format(date12);
                        day2 = formatter.format(date12);

                    }
                    LoadingDialog.closeDialog(mdialog);

                    break;
                }


                case 3: { //收款
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson2)) {
                        //得到json里的data数据
                        Gson gson = new Gson();
                        String data1 = returnJson2.getData().toString();
                        GetIncomeReportMonthFormBean bean = gson.fromJson(data1, GetIncomeReportMonthFormBean.class);
                        contrast(bean);//比较数据

                        switch (AmountCollectedInt) {//收款 |  笔数 | 单价
                            case 0:
                                // Amount mode compares the header amount text from the option 1
                                // reply with this reply's last-month amount; count and average
                                // modes take both values from this reply.
                                income(amountPaid.getText().toString(), bean.getYesterdayAmountPaid());
                                break;
                            case 1:
                                income(bean.getTransactionToday(), bean.getTransactionYesterday());
                                break;
                            case 2:
                                income(bean.getTodayAverage(), bean.getYesterdayAverage());
                                break;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                }
                case 4: { //收支构成
                    ReturnJson returnJson3 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson3)) {
                        //得到json里的data数据
                        Gson gson = new Gson();
                        String data1 = returnJson3.getData().toString();
                        GetIncomeReportMonthFormBean bean = gson.fromJson(data1, GetIncomeReportMonthFormBean.class);
                        contrast(bean);//比较数据

                        // Inputs for this month's payment-method ring. They stay 0 if the payment
                        // block is null, and if any value fails to parse the catch writes out the
                        // figures reached so far, with 0 for the rest.
                        double wX = 0;//微信
                        double zFB = 0;//支付宝
                        double yL = 0;//银联
                        double nFC = 0;//NFC

                        try {
                            if (bean.getPaymentMethod() != null) {
                                // Each figure is formatted by aDouble and parsed back, so the ring
                                // angles use the same formatted value the labels show.
                                wX = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getWeChat())));
                                zFB = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getAlipay())));
                                yL = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getPayCard())));
                                nFC = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getNFC())));

                                WX1.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getWeChat())));
                                ZFB1.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getAlipay())));
                                YL1.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getPayCard())));
                                NFC1.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getPaymentMethod().getNFC())));
                            }
                        } catch (Exception e) {
                            WX1.setText("￥" + wX);
                            ZFB1.setText("￥" + zFB);
                            YL1.setText("￥" + yL);
                            NFC1.setText("￥" + nFC);
                        }


                        MyCustomView1.setString("本月");
                        MyCustomView1.setTextsize_1(28);
                        double sum = wX + zFB + yL + nFC;

                        // An all-zero month draws one full 360° ring in #f7f7f7 instead of slices,
                        // which also keeps the divisions below from dividing by zero.
                        if (sum == 0) {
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


                            if (wX == 0) {
                                MyCustomView1.setOne_dushu(0);
                            } else {
                                // Slice angle is the share of 360 rounded up, so any nonzero share
                                // gets at least 1°. Shares just under 360 are capped at 359 rather
                                // than rounded to a full circle: 999 and 1 give 359.64 → 359 and
                                // 0.36 → 1. Each slice is rounded up on its own, so the total can
                                // pass 360: 1, 2 and 4 give 52 + 103 + 206 = 361.
                                double all = (wX * 360) / sum;
                                if (359 < all && all < 360) {
                                    MyCustomView1.setOne_dushu(359);
                                } else {
                                    MyCustomView1.setOne_dushu((int) Math.ceil(all));
                                }
                            }

                            if (zFB == 0) {
                                MyCustomView1.setTwo_dushu(0);
                            } else {
                                double all = (zFB * 360) / sum;
                                if (359 < all && all < 360) {
                                    MyCustomView1.setTwo_dushu(359);
                                } else {
                                    MyCustomView1.setTwo_dushu((int) Math.ceil(all));
                                }
                            }

                            if (yL == 0) {
                                MyCustomView1.setThree_dushu(0);
                            } else {
                                double all = (yL * 360) / sum;
                                if (359 < all && all < 360) {
                                    MyCustomView1.setThree_dushu(359);
                                } else {
                                    MyCustomView1.setThree_dushu((int) Math.ceil(all));
                                }
                            }

                            if (nFC == 0) {
                                MyCustomView1.setFour_dushu(0);
                            } else {
                                double all = (nFC * 360) / sum;
                                if (359 < all && all < 360) {
                                    MyCustomView1.setFour_dushu(359);
                                } else {
                                    MyCustomView1.setFour_dushu((int) Math.ceil(all));
                                }
                            }
                        }
                        // invalidate schedules a redraw with the new colors and angles.
                        MyCustomView1.invalidate();


                        // Same procedure for last month's ring, fed from the yesterday payment
                        // block.
                        double twioWX = 0;//微信
                        double twioZFB = 0;//支付宝
                        double twioYL = 0;//银联
                        double twioNFC = 0;//NFC
                        try {
                            if (bean.getYesterdayPaymentMethod() != null) {
                                twioWX = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getWeChat())));
                                twioZFB = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getAlipay())));
                                twioYL = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getPayCard())));
                                twioNFC = Double.parseDouble(StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getNFC())));

                                WX2.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getWeChat())));
                                ZFB2.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getAlipay())));
                                YL2.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getPayCard())));
                                NFC2.setText("￥" + StringUtil.aDouble(Double.valueOf(bean.getYesterdayPaymentMethod().getNFC())));
                            }
                        } catch (Exception e) {
                            WX2.setText("￥" + twioWX);
                            ZFB2.setText("￥" + twioZFB);
                            YL2.setText("￥" + twioYL);
                            NFC2.setText("￥" + twioNFC);
                        }


                        // Second ring, labelled 上月, with the same all-zero fallback and slice rule
                        // as the current-month ring.
                        MyCustomView2.setString("上月");
                        MyCustomView2.setTextsize_1(28);
                        double sum2 = twioWX + twioZFB + twioYL + twioNFC;
                        if (sum2 == 0) {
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


                            if (twioWX == 0) {
                                MyCustomView2.setOne_dushu(0);
                            } else {//微信


                                double all = (twioWX * 360) / sum2;
                                if (359 < all && all < 360) {
                                    MyCustomView2.setOne_dushu(359);
                                } else {

                                    MyCustomView2.setOne_dushu((int) Math.ceil(all));
                                }
                            }

                            if (twioZFB == 0) {
                                MyCustomView2.setTwo_dushu(0);
                            } else {
                                double all = (twioZFB * 360) / sum2;
                                if (359 < all && all < 360) {
                                    MyCustomView2.setTwo_dushu(359);
                                } else {
                                    MyCustomView2.setTwo_dushu((int) Math.ceil(all));
                                }
                            }

                            if (twioYL == 0) {
                                MyCustomView2.setThree_dushu(0);
                            } else {
                                double all = (twioYL * 360) / sum2;
                                if (359 < all && all < 360) {
                                    MyCustomView2.setThree_dushu(359);
                                } else {
                                    MyCustomView2.setThree_dushu((int) Math.ceil(all));
                                }
                            }

                            if (twioNFC == 0) {
                                MyCustomView2.setFour_dushu(0);
                            } else {
                                double all = (twioNFC * 360) / sum2;
                                if (359 < all && all < 360) {
                                    MyCustomView2.setFour_dushu(359);
                                } else {
                                    MyCustomView2.setFour_dushu((int) Math.ceil(all));
                                }
                            }
                        }
                        // Redraws last month's ring with the angles just set.
                        MyCustomView2.invalidate();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                }
                case 5: { //顾客数据分析
                    ReturnJson returnJson4 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson4)) {
                        //得到json里的data数据
                        Gson gson = new Gson();
                        String data1 = returnJson4.getData().toString();
                        GetIncomeReportMonthFormBean bean = gson.fromJson(data1, GetIncomeReportMonthFormBean.class);
                        contrast(bean);//比较数据
                        // The customer block may be absent from this reply; the toggle state
                        // chooses the total, regular or new pair, as in onClick.
                        if (bean.getTheCustomer() != null) {
                            switch (CustomerContrastInt) {//总 |  老 | 新
                                case 0:
                                    CustomerComparison(bean.getTheCustomer().getDayTotal(), bean.getTheCustomer().getYesterdayTotal());
                                    break;
                                case 1:
                                    CustomerComparison(bean.getTheCustomer().getDayOld(), bean.getTheCustomer().getYesterdayOld());
                                    break;
                                case 2:
                                    CustomerComparison(bean.getTheCustomer().getDayNew(), bean.getTheCustomer().getYesterdayNew());
                                    break;
                            }
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                }

            }
            // Runs for every message, error or success: it closes the loading dialog and stops the
            // pull-to-refresh spinner.
            LoadingDialog.closeDialog(mdialog);
            refresh_layout.setRefreshing(false);
            return false;
        }
    }).get());


    /**
     * Converts a string that starts with yyyy-MM-dd into yyyy年MM月. DateFormat.parse ignores text
     * after the date, and input that does not parse is logged and gives an empty string.
     */
    public String toStartTime(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月");
        Date date = null;
        String times1 = "";
        try {
            date = formatter.parse(time);
            times1 = formatter1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times1;
    }

    /**
     * Call before querying, since storeid goes into every request and into the month picker
     * intent.
     */
    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    /**
     * Lets the host choose whether the ScrollView may scroll; true makes the touch listener
     * consume every event.
     */
    public void setScrollview_boolean(boolean scrollview_boolean) {
        this.scrollview_boolean = scrollview_boolean;
    }
}
