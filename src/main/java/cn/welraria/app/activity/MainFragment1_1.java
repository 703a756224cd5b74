/*
 * Shows a store's daily income report for one chosen day: a top summary plus four collapsible
 * sections for the hourly income trend, the collection comparison, the payment-method rings and
 * the customer comparison. fetchData binds the views and sends option 1; that reply replaces
 * formBean and fills the summary. Expanding a section sends option 2 to 5, and each such reply is
 * merged into formBean by contrast and then drawn. Every reply arrives through one Handler
 * callback, which ignores section replies until formBean exists, so the option 1 reply must come
 * back first. Picking a day in DayActivity, or pulling to refresh, collapses every section and
 * reloads option 1.
 */
package cn.welraria.app.activity;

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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.activity.reportform.timeselect.DayActivity;
import cn.welraria.app.adapter.ReportTrendAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetIncomeReportFormBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.DoubleUtil;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.ToastUtils;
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
 * 报表0
 */
public class MainFragment1_1 extends BasePageFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView. fetchData passes it to initView to look up every child,
     * so it must be set before fetchData runs.
     */
    private View view;

    /**
     * Summary labels are filled from the option 1 reply. income and income1 are two alternative
     * tooltip labels for a tapped trend column, and only one of them is made visible at a time.
     */
    private TextView queryDate, amountPaid, transactionTotal, refundAmount, maximumTime_maximumAmount, yesterdayAmountPaid, dayAmountPaid, BillingTime, income, income1;
    /**
     * The *_head layouts are the collapsible section bodies. Their visibility is the only record
     * of whether a section is open, and onClick reads it to choose between expanding with a new
     * query and collapsing.
     */
    private LinearLayout Trend_head, Income_head, Receivables_head, Customer_head, queryDate_linear;
    /**
     * Its touch listener returns scrollview_boolean, which decides whether touches reach the
     * scroll behaviour.
     */
    private ScrollView scrollView;//头布局 报表数据
    private ImageView Trend_image, Income_image, Receivables_image, Customer_image;
    private SwipeRefreshLayout refresh_layout;//下拉刷新
    /**
     * Filled from formBean.getIncomeTrends() in the option 2 handler, with a 24-span grid and a
     * new ReportTrendAdapter each time.
     */
    private RecyclerView report_trend_list;//收益趋势列表
    private LinearLayout Trend_linear, Income_linear, Receivables_linear, Customer_linear;
    //收益趋势 头布局
    private TextView RevenueTrendsTime1, RevenueTrendsTime2, RevenueTrendsTime3, RevenueTrendsTime4, RevenueTrendsTime5;
    //收款情况 头布局
    private View IncomeComparisonView1, IncomeComparisonView2;
    private TextView IncomeComparison, IncomeComparison_Yesterday, IncomeComparison_Today, IncomeComparison_TextView
            , AmountCollectedText, NumberReceiptsText, SinglePriceText;
    private ImageView IncomeComparison_Image;
    //支付方式 头布局
    private TextView CustomerContrast_Yesterday, CustomerContrast_Today, CustomerContrast, CustomerContrast_TextView;
    /**
     * Today's and yesterday's ring charts. The option 4 handler sets a centre caption, a text
     * size, one colour and one angle in degrees per payment method, then invalidates the view so
     * it redraws.
     */
    private MyCustomView1 MyCustomView1, MyCustomView2;
    private ImageView CustomerContrast_Image;
    /**
     * Per-method amount labels; names ending in 1 show today and names ending in 2 show yesterday,
     * each as ￥ followed by the formatted amount.
     */
    private TextView WX1, WX2, ZFB1, NFC1, ZFB2, YL1, YL2, NFC2;
    //顾客概况 头部局
    private TextView CustomerYesterday, CustomerToday, yesterdayCustomer, dayCustomer, TotalCustomersText, RegularCustomersText, NewCustomersText;
    private View CustomerView1, CustomerView2;
    /**
     * Query date as yyyy-MM-dd text. init sets it to today and onActivityResult replaces it with
     * the picked day. The option 2 handler slices it at fixed positions, so that format must hold.
     */
    private String TimeDay = ""; //查询日期
    /**
     * Sent with every query and passed to DayActivity. Only setStoreid changes it, so it has to be
     * set before fetchData sends the first request.
     */
    private String storeid = "";
    private String day = "", day1 = "", day2 = "", day3 = "";//前一天(MM月dd日)，查询当天(MM月dd日)，前一天(yyyy年MM月dd日)，查询当天(yyyy年MM月dd日)
    /**
     * The ScrollView listener in init reads this on every touch, so a change takes effect on the
     * next touch event.
     */
    private boolean scrollview_boolean = false;//为true时拦截scrollview触摸事件，禁止滑动
    /**
     * Report state created by the option 1 reply and afterwards only patched by contrast. It is
     * null until that first accepted reply, and every section handler and tab click checks it
     * before drawing.
     */
    private GetIncomeReportFormBean formBean;
    private ReportTrendAdapter reportTrendAdapter;
    /**
     * Backing list shared by ReportTrendAdapter and the column click listener. It is created once
     * in init, then cleared and refilled on each trend reply.
     */
    private List<GetIncomeReportFormBean.IncomeTrendsBean> list;
    /**
     * Selected collection tab: 0 for amount, 1 for transaction count, 2 for average price.
     * income() reads it to pick the wording and whether to prefix ￥, and the option 3 reply
     * redraws for whichever tab is set.
     */
    private int AmountCollectedInt = 0;//金额，笔数，单价
    /**
     * Selected customer tab: 0 for total, 1 for returning, 2 for new. CustomerComparison reads it
     * for the wording, and the option 5 reply redraws for whichever tab is set.
     */
    private int CustomerContrastInt = 0;//总顾客 老顾客  新顾客

    /**
     * Single callback for all report replies: msg.what picks the case and msg.obj carries the
     * ReturnJson. Cases 1 to 5 line up with the option values query_GetIncomeReportForm sends, and
     * case 0 shows the HTTP error toast. The getActivity check drops a reply that arrives after
     * the fragment is detached, before any view is touched.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    // Only the error toast is shown here. The dialog and the refresh spinner are
                    // still stopped by the shared steps after the switch.
                    ToastUtils.show(getContext(), ActivityResultType.HTTP_Error);
                    break;
                case 1://头布局查询
                    // Only this reply creates formBean, and it replaces any earlier object whole.
                    // Values from a previously queried day are therefore discarded, not merged.
                    ReturnJson _ReturnJson1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), _ReturnJson1)) {
                        formBean = new Gson().fromJson(_ReturnJson1.getData().toString(), GetIncomeReportFormBean.class);
                        // toStartTime turns the yyyy-MM-dd query date into the yyyy年MM月dd日 form,
                        // or into an empty string if it cannot be parsed.
                        queryDate.setText(toStartTime(formBean.getQueryDate()));
                        BillingTime.setText(StringUtil.AccountBookTime(sp.getBillingTime()));
                        amountPaid.setText(formBean.getAmountPaid());
                        transactionTotal.setText(formBean.getTransactionToday());
                        // The real income is concatenated to text and parsed as a Double before
                        // StringUtil.aDouble formats it, so non-numeric text throws here.
                        refundAmount.setText(StringUtil.aDouble(Double.valueOf(formBean.getRealIncome() + "")));
                    }
                    // The dialog is closed inside the case and again after the switch. Both steps
                    // call the same closeDialog on mdialog.
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2://收益趋势 2
                    ReturnJson _ReturnJson2 = (ReturnJson) msg.obj;
                    // A section reply is ignored until formBean exists, because contrast writes
                    // into it. The reply is merged first, so the drawing below reads the merged
                    // formBean, not the raw reply.
                    if (formBean != null && tu.checkCode(getActivity(), _ReturnJson2)) {
                        GetIncomeReportFormBean incomeReportTrendBean = new Gson().fromJson(_ReturnJson2.getData().toString(), GetIncomeReportFormBean.class);
                        contrast(incomeReportTrendBean);
                        //收益最高的时段及金额
                        int maximumTime1 = Integer.valueOf(formBean.getMaximumTime());//最大时间点
                        int maximumTime2 = Integer.valueOf(formBean.getMaximumTime()) + 1;//最大时间点+1
                        //判断时间，时间到了24点，显示为0
                        int maximumTime3;
                        if (maximumTime2 == 24) {
                            maximumTime3 = 0;
                        } else {
                            maximumTime3 = maximumTime2;
                        }
                        maximumTime_maximumAmount.setText(maximumTime1 + "点-" + maximumTime3 + "点 ￥" +
                                StringUtil.stringformat(formBean.getMaximumAmount() + ""));
                        //收益趋势表格
                        if (formBean.getIncomeTrends() != null && formBean.getIncomeTrends().size() <= 0) {
                            report_trend_list.setVisibility(View.GONE);
                            //list表集合为空时就不显示
                        } else if (formBean.getIncomeTrends() != null && formBean.getIncomeTrends().size() > 0) {
                            report_trend_list.setVisibility(View.VISIBLE);
                            // The list is cleared rather than replaced, so the click listener's
                            // captured reference and the new adapter read the same object.
                            list.clear();
                            for (int i = 0; i < formBean.getIncomeTrends().size(); i++) {
                                list.add(new GetIncomeReportFormBean.IncomeTrendsBean(formBean.getIncomeTrends().get(i).getTime(),
                                        formBean.getIncomeTrends().get(i).getIncome()));
                            }
                            report_trend_list.setHasFixedSize(true);
                            // A vertical staggered grid with 24 spans places up to 24 entries side
                            // by side as one row of columns, one column per entry.
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(24, StaggeredGridLayoutManager.VERTICAL);
                            report_trend_list.setLayoutManager(staggeredGridLayoutManager);
                            // A new adapter and layout manager are installed on every trend reply.
                            // The click listener below is attached to this new adapter each time.
                            reportTrendAdapter = new ReportTrendAdapter(getActivity(), list);
                            report_trend_list.setAdapter(reportTrendAdapter);
                            reportTrendAdapter.notifyDataSetChanged();
                            //收益趋势起始位置时间
                            for (int i = 0; i < list.size(); i++) {
                                switch (i) {
                                    case 0:
                                        RevenueTrendsTime1.setText(list.get(i).getTime() + "时");
                                        break;
                                    case 5:
                                        RevenueTrendsTime2.setText(list.get(i).getTime() + "时");
                                        break;
                                    case 10:
                                        RevenueTrendsTime3.setText(list.get(i).getTime() + "时");
                                        break;
                                    case 15:
                                        RevenueTrendsTime4.setText(list.get(i).getTime() + "时");
                                        break;
                                    case 23:
                                        RevenueTrendsTime5.setText(list.get(i).getTime() + "时");
                                        break;
                                }
                            }
                            // Tapping a column shows its hour and income in one of two labels. If
                            // the column's left offset plus the label's measured width would pass
                            // the list's measured width, the label income is shown where the
                            // layout places it. Otherwise income1 is shown, pushed right by left
                            // padding equal to the column's offset. Example: list 720 px wide,
                            // column at 600, label 200 wide; 800 > 720, so income is shown and
                            // income1 is hidden.
                            reportTrendAdapter.setOnItemClickLitener(new ReportTrendAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    // The income text is parsed with Double.valueOf before
                                    // formatting, so a non-numeric income throws when the column
                                    // is tapped.
                                    String income_trend = list.get(position).getTime() + "时" + "  ￥" + StringUtil.StringDecimalFormat(Double.valueOf(list.get(position).getIncome()));
                                    income.setText(income_trend);
                                    income1.setText(income_trend);
                                    int left1 = report_trend_list.getMeasuredWidth();//列表总宽度
                                    int left2 = v.getLeft();//点击的recycleview 离外层容器距离
                                    int left3 = income.getMeasuredWidth();//text 控件本身占用的宽度
                                    int left4 = left2 + left3;
                                    if (left4 > left1) {
                                        income.setVisibility(View.VISIBLE);
                                        income1.setVisibility(View.INVISIBLE);
                                    } else {
                                        income.setVisibility(View.INVISIBLE);
                                        income1.setVisibility(View.VISIBLE);
                                        income1.setPadding(left2, 0, 0, 0);
                                    }
                                }
                            });
                        }
                        //拆分日期
                        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日");
                        SimpleDateFormat fullDayFormat = new SimpleDateFormat("yyyy年MM月dd日");
                        Calendar calendar = Calendar.getInstance();
                        if (TimeDay.equals("")) {
                            calendar.setTime(new Date());
                        } else {
                            // TimeDay is sliced at fixed offsets (year 0-4, month 5-7, day 8-10)
                            // and rebuilt as month/day/year text for the deprecated Date(String)
                            // constructor. The local day variable shadows the field only inside
                            // this block.
                            String year = TimeDay.substring(0, 4);
                            String substring2 = TimeDay.substring(5, 7);
                            String day = TimeDay.substring(8, 10);
                            calendar.setTime(new Date(substring2 + "/" + day + "/" + year));
                        }
                        // Stepping back one day goes through Calendar, so month and year
                        // boundaries roll over, for example from the first of a month to the last
                        // day of the month before.
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        Date time = calendar.getTime();
                        //前一天
                        day = dayFormat.format(time);
                        day2 = fullDayFormat.format(time);

                        // calendar1 holds the query day itself; adding 0 days leaves it where it
                        // was set.
                        Calendar calendar1 = Calendar.getInstance();
                        if (TimeDay.equals("")) {
                            calendar.setTime(new Date());
                        } else {
                            String year = TimeDay.substring(0, 4);
                            String substring2 = TimeDay.substring(5, 7);
                            String day = TimeDay.substring(8, 10);
                            calendar1.setTime(new Date(substring2 + "/" + day + "/" + year));
                        }
                        calendar1.add(Calendar.DAY_OF_MONTH, 0);
                        Date time1 = calendar1.getTime();
                        //查询当天
                        day1 = dayFormat.format(time1);
                        day3 = fullDayFormat.format(time1);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3://收款情况 3
                    ReturnJson _ReturnJson3 = (ReturnJson) msg.obj;
                    // Redraws only for the currently selected tab. The other two tabs use the
                    // merged formBean when they are clicked.
                    if (formBean != null && tu.checkCode(getActivity(), _ReturnJson3)) {
                        GetIncomeReportFormBean GetIncomeReportFormBean = new Gson().fromJson(_ReturnJson3.getData().toString(), GetIncomeReportFormBean.class);
                        contrast(GetIncomeReportFormBean);
                        //更改收款情况 金额
                        switch (AmountCollectedInt) {
                            case 0:
                                income(formBean.getAmountPaid(), formBean.getYesterdayAmountPaid());
                                break;
                            case 1:
                                income(formBean.getTransactionToday(), formBean.getTransactionYesterday());
                                break;
                            case 2:
                                income(formBean.getTodayAverage(), formBean.getYesterdayAverage());
                                break;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4://支付方式 4
                    ReturnJson _ReturnJson4 = (ReturnJson) msg.obj;
                    if (formBean != null && tu.checkCode(getActivity(), _ReturnJson4)) {
                        GetIncomeReportFormBean incomeCollection = new Gson().fromJson(_ReturnJson4.getData().toString(), GetIncomeReportFormBean.class);
                        contrast(incomeCollection);
                        // Amounts start at 0. If parsing fails part way, the catch shows the
                        // values read so far and 0 for the rest.
                        double weChat1 = 0;
                        double alipay1 = 0;
                        double payCard1 = 0;
                        double nfc1 = 0;
                        double weChat2 = 0;
                        double alipay2 = 0;
                        double payCard2 = 0;
                        double nfc2 = 0;
                        try {
                            //今日支付方式
                            if (formBean.getPaymentMethod() != null) {
                                // Each amount passes through StringUtil.aDouble and back to
                                // double, so the ring angles use the same formatted value the
                                // labels show.
                                weChat1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(formBean.getPaymentMethod().getWeChat())));
                                alipay1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(formBean.getPaymentMethod().getAlipay())));
                                payCard1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(formBean.getPaymentMethod().getPayCard())));
                                nfc1 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(formBean.getPaymentMethod().getNFC())));
                                WX1.setText("￥" + StringUtil.aDouble(Double.valueOf(formBean.getPaymentMethod().getWeChat())));
                                ZFB1.setText("￥" + StringUtil.aDouble(Double.valueOf(formBean.getPaymentMethod().getAlipay())));
                                YL1.setText("￥" + StringUtil.aDouble(Double.valueOf(formBean.getPaymentMethod().getPayCard())));
                                NFC1.setText("￥" + StringUtil.aDouble(Double.valueOf(formBean.getPaymentMethod().getNFC())));
                            }
                        } catch (Exception e) {
                            //解析失败时显示已解析出的数值，其余为0
                            WX1.setText("￥" + weChat1);
                            ZFB1.setText("￥" + alipay1);
                            YL1.setText("￥" + payCard1);
                            NFC1.setText("￥" + nfc1);
                        }
                        MyCustomView1.setString("今日");
                        MyCustomView1.setTextsize_1(28);
                        // The four amounts add up to the ring total. A zero total draws a single
                        // light-grey 360-degree slice as an empty ring, so nothing is divided by
                        // zero.
                        double data1 = weChat1 + alipay1 + payCard1 + nfc1;
                        if (data1 == 0) {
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
                            // Each slice angle is its share of 360, rounded up with Math.ceil, and
                            // a zero amount gives a 0 slice. Example: WeChat 1 and Alipay 6 give
                            // 51.43 → 52 and 308.57 → 309. A share strictly between 359 and 360 is
                            // set to 359 rather than rounded up to 360.
                            if (weChat1 == 0) {
                                MyCustomView1.setOne_dushu(0);
                            } else {
                                //按占比换算成角度，向上取整放到子控件
                                double data2 = weChat1 * 360 / data1;
                                if (359 < data2 && data2 < 360) {
                                    MyCustomView1.setOne_dushu(359);
                                } else {
                                    data2 = Math.ceil(data2);
                                    MyCustomView1.setOne_dushu((int) data2);
                                }
                            }
                            if (alipay1 == 0) {
                                MyCustomView1.setTwo_dushu(0);
                            } else {
                                //按占比换算成角度，向上取整放到子控件
                                double data3 = alipay1 * 360 / (data1);
                                if (359 < data3 && data3 < 360) {
                                    MyCustomView1.setTwo_dushu(359);
                                } else {
                                    data3 = Math.ceil(data3);
                                    MyCustomView1.setTwo_dushu((int) data3);
                                }
                            }
                            if (payCard1 == 0) {
                                MyCustomView1.setThree_dushu(0);
                            } else {
                                //按占比换算成角度，向上取整放到子控件
                                double data4 = payCard1 * 360 / data1;
                                if (359 < data4 && data4 < 360) {
                                    MyCustomView1.setThree_dushu(359);
                                } else {
                                    data4 = Math.ceil(data4);
                                    MyCustomView1.setThree_dushu((int) data4);
                                }
                            }
                            if (nfc1 == 0) {
                                MyCustomView1.setFour_dushu(0);
                            } else {
                                //按占比换算成角度，向上取整放到子控件
                                double data5 = nfc1 * 360 / data1;
                                if (359 < data5 && data5 < 360) {
                                    MyCustomView1.setFour_dushu(359);
                                } else {
                                    data5 = Math.ceil(data5);
                                    MyCustomView1.setFour_dushu((int) data5);
                                }
                            }
                        }
                        // invalidate makes today's ring redraw with the angles and colours set
                        // above.
                        MyCustomView1.invalidate();
                        // Yesterday's ring repeats the same parsing, empty-ring rule and angle
                        // rounding, using yesterdayPaymentMethod, the labels ending in 2 and
                        // MyCustomView2.
                        try {
                            //昨日支付方式
                            if (formBean.getYesterdayPaymentMethod() != null) {
                                weChat2 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(formBean.getYesterdayPaymentMethod().getWeChat())));
                                alipay2 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(formBean.getYesterdayPaymentMethod().getAlipay())));
                                payCard2 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(formBean.getYesterdayPaymentMethod().getPayCard())));
                                nfc2 = Double.parseDouble(StringUtil.aDouble(Double.valueOf(formBean.getYesterdayPaymentMethod().getNFC())));
                                WX2.setText("￥" + StringUtil.aDouble(Double.valueOf(formBean.getYesterdayPaymentMethod().getWeChat())));
                                ZFB2.setText("￥" + StringUtil.aDouble(Double.valueOf(formBean.getYesterdayPaymentMethod().getAlipay())));
                                YL2.setText("￥" + StringUtil.aDouble(Double.valueOf(formBean.getYesterdayPaymentMethod().getPayCard())));
                                NFC2.setText("￥" + StringUtil.aDouble(Double.valueOf(formBean.getYesterdayPaymentMethod().getNFC())));
                            }
                        } catch (Exception e) {
                            //解析失败时显示已解析出的数值，其余为0
                            WX2.setText("￥" + weChat2);
                            ZFB2.setText("￥" + alipay2);
                            YL2.setText("￥" + payCard2);
                            NFC2.setText("￥" + nfc2);
                        }
                        MyCustomView2.setString("昨日");
                        MyCustomView2.setTextsize_1(28);
                        double data6 = weChat2 + alipay2 + payCard2 + nfc2;
                        if (data6 == 0) {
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
                            if (weChat2 == 0) {
                                MyCustomView2.setOne_dushu(0);
                            } else {
                                //按占比换算成角度，向上取整放到子控件
                                double data7 = weChat2 * 360 / data6;
                                if (359 < data7 && data7 < 360) {
                                    MyCustomView2.setOne_dushu(359);
                                } else {
                                    data7 = Math.ceil(data7);
                                    MyCustomView2.setOne_dushu((int) data7);
                                }
                            }
                            if (alipay2 == 0) {
                                MyCustomView2.setTwo_dushu(0);
                            } else {
                                //按占比换算成角度，向上取整放到子控件
                                double data8 = alipay2 * 360 / data6;
                                if (359 < data8 && data8 < 360) {
                                    MyCustomView2.setTwo_dushu(359);
                                } else {
                                    data8 = Math.ceil(data8);
                                    MyCustomView2.setTwo_dushu((int) data8);
                                }
                            }
                            if (payCard2 == 0) {
                                MyCustomView2.setThree_dushu(0);
                            } else {
                                //按占比换算成角度，向上取整放到子控件
                                double data9 = payCard2 * 360 / data6;
                                if (359 < data9 && data9 < 360) {
                                    MyCustomView2.setThree_dushu(359);
                                } else {
                                    data9 = Math.ceil(data9);
                                    MyCustomView2.setThree_dushu((int) data9);
                                }
                            }
                            if (nfc2 == 0) {
                                MyCustomView2.setFour_dushu(0);
                            } else {
                                //按占比换算成角度，向上取整放到子控件
                                double data10 = nfc2 * 360 / data6;
                                if (359 < data10 && data10 < 360) {
                                    MyCustomView2.setFour_dushu(359);
                                } else {
                                    data10 = Math.ceil(data10);
                                    MyCustomView2.setFour_dushu((int) data10);
                                }
                            }
                        }
                        MyCustomView2.invalidate();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5://顾客概况  5
                    ReturnJson _ReturnJson5 = (ReturnJson) msg.obj;
                    // The customer reply is merged like the others, and the comparison is drawn
                    // only when the merged formBean holds theCustomer. A null theCustomer leaves
                    // the section as it was.
                    if (formBean != null && tu.checkCode(getActivity(), _ReturnJson5)) {
                        GetIncomeReportFormBean incomeCustomerBean = new Gson().fromJson
                                (_ReturnJson5.getData().toString(), GetIncomeReportFormBean.class);
                        contrast(incomeCustomerBean);
                        if (formBean.getTheCustomer() != null) {
                            // Draws only the tab stored in CustomerContrastInt; the other tabs
                            // draw from the same merged data when clicked.
                            switch (CustomerContrastInt) {
                                case 0:
                                    CustomerComparison(formBean.getTheCustomer().getDayTotal(),
                                            formBean.getTheCustomer().getYesterdayTotal());
                                    break;
                                case 1:
                                    CustomerComparison(formBean.getTheCustomer().getDayOld(),
                                            formBean.getTheCustomer().getYesterdayOld());
                                    break;
                                case 2:
                                    CustomerComparison(formBean.getTheCustomer().getDayNew(),
                                            formBean.getTheCustomer().getYesterdayNew());
                                    break;
                            }
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // Runs after every case, including an unmatched what: it closes the loading dialog
            // again and stops the pull-to-refresh spinner. Returning false tells the Handler this
            // callback did not fully handle the message.
            LoadingDialog.closeDialog(mdialog);
            refresh_layout.setRefreshing(false);// 下拉刷新
            return false;
        }
    }).get());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only. fetchData reads this view, so it has to exist before fetchData
        // runs.
        view = inflater.inflate(R.layout.report_zero1, container, false);
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        // Views must be bound before init, which attaches listeners to refresh_layout and
        // scrollView. When getStoreState returns "0" no report is requested, but the views and
        // listeners are still set up.
        initView(view);
        init();
        if (!sp.getStoreState().equals("0")) {
            query_GetIncomeReportForm(1);
        }
    }

    private void initView(View view) {
        // Binds every view of the report layout. It registers this fragment as click listener for
        // the date row, the three collection tabs, the three customer tabs and the four section
        // headers, all routed through onClick.
        queryDate = view.findViewById(R.id.queryDate);    //日期
        amountPaid = view.findViewById(R.id.amountPaid); //总营收
        transactionTotal = view.findViewById(R.id.transactionTotal); //收款总笔数
        refundAmount = view.findViewById(R.id.refundAmount);  //退款金额
        maximumTime_maximumAmount = view.findViewById(R.id.maximumTime_maximumAmount); //收益趋势时间及笔数
        yesterdayAmountPaid = view.findViewById(R.id.yesterdayAmountPaid);//昨日打款
        dayAmountPaid = view.findViewById(R.id.dayAmountPaid); //今日打款
        BillingTime = view.findViewById(R.id.BillingTime);//入账时间
        income = view.findViewById(R.id.income);//收益趋势， 查看列表具体数值
        income1 = view.findViewById(R.id.income1);//收益趋势， 查看列表具体数值
        scrollView = view.findViewById(R.id.report_scroll);//头布局 包裹scrollview 禁止滑动
        queryDate_linear = view.findViewById(R.id.queryDate_linear);
        queryDate_linear.setOnClickListener(this);
        refresh_layout = view.findViewById(R.id.refresh_layout);//下拉刷新
        report_trend_list = view.findViewById(R.id.report_trend_list);//收益趋势列表
        IncomeComparisonView1 = view.findViewById(R.id.IncomeComparisonView1);//图表
        IncomeComparisonView2 = view.findViewById(R.id.IncomeComparisonView2);//图表

        RevenueTrendsTime1 = view.findViewById(R.id.RevenueTrendsTime1);//收益趋势起始位置 时间
        RevenueTrendsTime2 = view.findViewById(R.id.RevenueTrendsTime2);
        RevenueTrendsTime3 = view.findViewById(R.id.RevenueTrendsTime3);
        RevenueTrendsTime4 = view.findViewById(R.id.RevenueTrendsTime4);
        RevenueTrendsTime5 = view.findViewById(R.id.RevenueTrendsTime5);
        //收款情况

        AmountCollectedText = view.findViewById(R.id.AmountCollectedText);//总收款金额
        AmountCollectedText.setOnClickListener(this);
        NumberReceiptsText = view.findViewById(R.id.NumberReceiptsText);//收款笔数
        NumberReceiptsText.setOnClickListener(this);
        SinglePriceText = view.findViewById(R.id.SinglePriceText);//平均单价
        SinglePriceText.setOnClickListener(this);
        IncomeComparison = view.findViewById(R.id.IncomeComparison);//较昨日增多 较昨日减少
        IncomeComparison_Yesterday = view.findViewById(R.id.IncomeComparison_Yesterday);//昨日
        IncomeComparison_Today = view.findViewById(R.id.IncomeComparison_Today);//今日
        IncomeComparison_Image = view.findViewById(R.id.IncomeComparison_Image);//箭头图片
        IncomeComparison_TextView = view.findViewById(R.id.IncomeComparison_TextView);//较昨日 增多 金额

        CustomerContrast_Yesterday = view.findViewById(R.id.CustomerContrast_Yesterday);
        CustomerContrast_Today = view.findViewById(R.id.CustomerContrast_Today);

        MyCustomView1 = view.findViewById(R.id.MyCustomView1);//收款图表
        MyCustomView2 = view.findViewById(R.id.MyCustomView2);//收款图表
        WX1 = view.findViewById(R.id.WX1);//微信
        WX2 = view.findViewById(R.id.WX2);
        ZFB1 = view.findViewById(R.id.ZFB1);//支付宝
        NFC1 = view.findViewById(R.id.NFC1);//nfc
        ZFB2 = view.findViewById(R.id.ZFB2);
        YL1 = view.findViewById(R.id.YL1);//银联
        YL2 = view.findViewById(R.id.YL2);
        NFC2 = view.findViewById(R.id.NFC2);
        //较昨日增加 减少 人数:
        CustomerContrast = view.findViewById(R.id.CustomerContrast);//较昨日增多 较昨日减少
        CustomerContrast_Image = view.findViewById(R.id.CustomerContrast_Image);//箭头
        CustomerContrast_TextView = view.findViewById(R.id.CustomerContrast_TextView);//较昨日 ：人数差
        TotalCustomersText = view.findViewById(R.id.TotalCustomersText);//总顾客
        TotalCustomersText.setOnClickListener(this);
        RegularCustomersText = view.findViewById(R.id.RegularCustomersText);//老顾客
        RegularCustomersText.setOnClickListener(this);
        NewCustomersText = view.findViewById(R.id.NewCustomersText);//新顾客
        NewCustomersText.setOnClickListener(this);
        CustomerYesterday = view.findViewById(R.id.CustomerYesterday);//较昨日时间
        CustomerToday = view.findViewById(R.id.CustomerToday);//较今日时间
        yesterdayCustomer = view.findViewById(R.id.yesterdayCustomer);//昨日 具体数字
        dayCustomer = view.findViewById(R.id.dayCustomer);//今日 具体数字
        CustomerView1 = view.findViewById(R.id.CustomerView1);//图表
        CustomerView2 = view.findViewById(R.id.CustomerView2);//图表

        Trend_linear = view.findViewById(R.id.Trend_linear);//收益趋势
        Trend_linear.setOnClickListener(this);
        Trend_image = view.findViewById(R.id.Trend_image);//箭头图片
        Trend_head = view.findViewById(R.id.Trend_head);
        Income_linear = view.findViewById(R.id.Income_linear);//收款情况
        Income_linear.setOnClickListener(this);
        Income_image = view.findViewById(R.id.Income_image);//箭头图片
        Income_head = view.findViewById(R.id.Income_head);
        Receivables_linear = view.findViewById(R.id.Receivables_linear);//支付方式
        Receivables_linear.setOnClickListener(this);
        Receivables_image = view.findViewById(R.id.Receivables_image);//箭头图片
        Receivables_head = view.findViewById(R.id.Receivables_head);
        Customer_linear = view.findViewById(R.id.Customer_linear);//顾客概况
        Customer_linear.setOnClickListener(this);
        Customer_image = view.findViewById(R.id.Customer_image);//箭头图片
        Customer_head = view.findViewById(R.id.Customer_head);
    }

    private void init() {
        // Pull to refresh reloads option 1 for the current TimeDay, which also collapses every
        // section.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                query_GetIncomeReportForm(1);
            }
        });
        // Returning true consumes the touch so the ScrollView does not scroll.
        // setScrollview_boolean can flip this at any time.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return scrollview_boolean;
            }
        });
        // list is created here, before any trend reply can arrive, because the option 2 handler
        // clears and refills it.
        list = new ArrayList<>();
        // Starts on today's date in the yyyy-MM-dd form that the request and the date slicing
        // expect.
        TimeDay = DateUtil.getDate("yyyy-MM-dd");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.AmountCollectedText://总收款金额
                AmountCollectedInt = 0;
                // Nothing is redrawn until formBean holds the option-1 reply. The amount strings
                // passed to income() must be numeric.
                if (formBean != null) {
                    income(formBean.getAmountPaid(), formBean.getYesterdayAmountPaid());
                }
                // The selected segment gets the filled background and colorF text; the other two
                // get outline backgrounds and color6 text. The left, middle and right drawables
                // match each segment's position in the row.
                AmountCollectedText.setBackgroundResource(R.drawable.bg_fc9031_20_left);
                AmountCollectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                NumberReceiptsText.setBackgroundResource(R.drawable.bg_fc9031_l);
                NumberReceiptsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                SinglePriceText.setBackgroundResource(R.drawable.bg_fc9031_20_right_l);
                SinglePriceText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                break;
            case R.id.NumberReceiptsText://收款笔数
                // Same pattern as the amount tab, but transaction counts are compared, so income()
                // formats without ￥.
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
            case R.id.SinglePriceText://平均单价
                // Same pattern again for average price; only the drawables that mark the
                // right-hand segment as selected differ.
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
            case R.id.Trend_linear://收益趋势 头布局/
                // A collapsed section expands and sends its query, options 2 to 5; collapsing only
                // hides it. Every expand refetches, so reopening a section always reloads its data
                // and shows the loading dialog.
                if (Trend_head.getVisibility() == View.GONE) {
                    Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list1));
                    Trend_head.setVisibility(View.VISIBLE);
                    query_GetIncomeReportForm(2);
                } else {
                    Trend_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
                    Trend_head.setVisibility(View.GONE);
                }
                break;
            case R.id.Income_linear://收款情况 头布局
                if (Income_head.getVisibility() == View.GONE) {
                    Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list1));
                    Income_head.setVisibility(View.VISIBLE);
                    query_GetIncomeReportForm(3);
                } else {
                    Income_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
                    Income_head.setVisibility(View.GONE);
                }
                break;
            case R.id.Receivables_linear://支付方式 头布局
                if (Receivables_head.getVisibility() == View.GONE) {
                    Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list1));
                    Receivables_head.setVisibility(View.VISIBLE);
                    query_GetIncomeReportForm(4);
                } else {
                    Receivables_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
                    Receivables_head.setVisibility(View.GONE);
                }
                break;
            case R.id.Customer_linear://顾客概况 头布局
                if (Customer_head.getVisibility() == View.GONE) {
                    Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.pullup_list1));
                    Customer_head.setVisibility(View.VISIBLE);
                    query_GetIncomeReportForm(5);
                } else {
                    Customer_image.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.drop_down_icon1));
                    Customer_head.setVisibility(View.GONE);
                }
                break;
            case R.id.TotalCustomersText:// 总顾客
                // Customer tabs mirror the collection tabs: store the index, redraw if formBean
                // and theCustomer exist, then restyle the three segments.
                CustomerContrastInt = 0;
                if (formBean != null && formBean.getTheCustomer() != null) {
                    CustomerComparison(formBean.getTheCustomer().getDayTotal(),
                            formBean.getTheCustomer().getYesterdayTotal());
                }
                TotalCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_left);
                TotalCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                RegularCustomersText.setBackgroundResource(R.drawable.bg_fc9031_l);
                RegularCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                NewCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_right_l);
                NewCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                break;
            case R.id.RegularCustomersText:// 老顾客
                CustomerContrastInt = 1;
                if (formBean != null && formBean.getTheCustomer() != null) {
                    CustomerComparison(formBean.getTheCustomer().getDayOld(),
                            formBean.getTheCustomer().getYesterdayOld());
                }
                TotalCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_left_l);
                TotalCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                RegularCustomersText.setBackgroundResource(R.drawable.bg_fc9031);
                RegularCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                NewCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_right_l);
                NewCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                break;
            case R.id.NewCustomersText:// 新顾客
                CustomerContrastInt = 2;
                if (formBean != null && formBean.getTheCustomer() != null) {
                    CustomerComparison(formBean.getTheCustomer().getDayNew(),
                            formBean.getTheCustomer().getYesterdayNew());
                }
                TotalCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_left_l);
                TotalCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                RegularCustomersText.setBackgroundResource(R.drawable.bg_fc9031_l);
                RegularCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color6));
                NewCustomersText.setBackgroundResource(R.drawable.bg_fc9031_20_right);
                NewCustomersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorF));
                break;
            case R.id.queryDate_linear:
                //选择查询日期
                Intent intent = new Intent(getActivity(), DayActivity.class);
                intent.putExtra("storeid", storeid);
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);//切换画面
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 is acted on, and requestCode is not checked. The picked day arrives
        // as the DayDate extra and becomes TimeDay before option 1 is reloaded.
        if (resultCode == 10) {
            TimeDay = data.getStringExtra("DayDate");
            query_GetIncomeReportForm(1);
        }
    }

    private void setGoneHeader() {
        // Collapses all four sections and resets their arrows to the drop-down icon. After a
        // reload, each section fetches fresh data the next time it is opened.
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
     * 查询详情
     */
    public void query_GetIncomeReportForm(int option) {
        // Option 1 collapses the sections first, because their contents belong to the previous
        // query.
        if (option == 1) {
            setGoneHeader();
        }
        // Each call creates a new loading dialog and stores it in mdialog. The handler closes
        // whichever dialog mdialog holds when a reply arrives.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        // data is cleared and refilled on every call, so a request carries only date, storeid and
        // option. The option is also passed to interQuery_Get together with handler.
        data.clear();
        data.put("date", TimeDay);// 查询的日期 格式 yyyy-MM-dd
        data.put("storeid", storeid);//门店id
        data.put("option", option);//查询项
        tu.interQuery_Get("/Transaction/DateReport", data, handler, option);

    }

    //数据对比，只用非空、非零的新值覆盖
    private void contrast(GetIncomeReportFormBean incomeReportFormBean) {
        // Merges a section reply into formBean. Numeric text fields are copied only when non-null
        // and not numerically zero, so a reply holding "0" keeps the earlier value: an amountPaid
        // of "120.5" stays when the reply sends "0". queryDate and month are copied whenever
        // non-null, the payment and customer objects replace the old ones whole, and the trend
        // list is replaced only when non-empty. Non-numeric text makes Double.valueOf throw,
        // leaving the fields before it already copied.
        if (incomeReportFormBean.getQueryDate() != null)
            formBean.setQueryDate(incomeReportFormBean.getQueryDate());//当前时间
        if (incomeReportFormBean.getMonth() != null)
            formBean.setMonth(incomeReportFormBean.getMonth());//月份
        if (incomeReportFormBean.getAmountPaid() != null && Double.valueOf(incomeReportFormBean.getAmountPaid()) != 0)
            formBean.setAmountPaid(incomeReportFormBean.getAmountPaid());//总营收
        if (incomeReportFormBean.getTransactionToday() != null && Double.valueOf(incomeReportFormBean.getTransactionToday()) != 0)
            formBean.setTransactionToday(incomeReportFormBean.getTransactionToday());//交易笔数
        if (incomeReportFormBean.getTransactionYesterday() != null && Double.valueOf(incomeReportFormBean.getTransactionYesterday()) != 0)
            formBean.setTransactionYesterday(incomeReportFormBean.getTransactionYesterday());//昨日(-1)笔数
        if (incomeReportFormBean.getTodayAverage() != null && Double.valueOf(incomeReportFormBean.getTodayAverage()) != 0)
            formBean.setTodayAverage(incomeReportFormBean.getTodayAverage());//今日单笔均价
        if (incomeReportFormBean.getYesterdayAverage() != null && Double.valueOf(incomeReportFormBean.getYesterdayAverage()) != 0)
            formBean.setYesterdayAverage(incomeReportFormBean.getYesterdayAverage());//昨日(-1)单笔均价
        if (incomeReportFormBean.getRealIncome() != null && Double.valueOf(incomeReportFormBean.getRealIncome()) != 0)
            formBean.setRealIncome(incomeReportFormBean.getRealIncome());//实际收入(退款金额)
        if (incomeReportFormBean.getMaximumTime() != null && Double.valueOf(incomeReportFormBean.getMaximumTime()) != 0)
            formBean.setMaximumTime(incomeReportFormBean.getMaximumTime());//最大时间点
        if (incomeReportFormBean.getMaximumAmount() != null && Double.valueOf(incomeReportFormBean.getMaximumAmount()) != 0)
            formBean.setMaximumAmount(incomeReportFormBean.getMaximumAmount());//最大金额点
        if (incomeReportFormBean.getYesterdayAmountPaid() != null && Double.valueOf(incomeReportFormBean.getYesterdayAmountPaid()) != 0)
            formBean.setYesterdayAmountPaid(incomeReportFormBean.getYesterdayAmountPaid());//昨日打款
        if (incomeReportFormBean.getPaymentMethod() != null)
            formBean.setPaymentMethod(incomeReportFormBean.getPaymentMethod());//支付方式
        if (incomeReportFormBean.getYesterdayPaymentMethod() != null)
            formBean.setYesterdayPaymentMethod(incomeReportFormBean.getYesterdayPaymentMethod());//昨日支付方式
        if (incomeReportFormBean.getTheCustomer() != null) {
            formBean.setTheCustomer(incomeReportFormBean.getTheCustomer());//顾客概况
        }
        if (incomeReportFormBean.getIncomeTrends() != null && incomeReportFormBean.getIncomeTrends().size() > 0) {
            formBean.setIncomeTrends(incomeReportFormBean.getIncomeTrends());//收益趋势
        }
    }

    /**
     * 收款情况 昨日. 今日 增减 条状图差值
     */
    public void income(String toSpending, String yesterdaySpending) {
        // Both strings must be numeric text; null or other text throws here before anything is
        // drawn. BigDecimal.compareTo returns exactly -1, 0 or 1, which are the three cases below.
        BigDecimal beToSpending = new BigDecimal(toSpending);
        BigDecimal beyesterdaySpending = new BigDecimal(yesterdaySpending);
        //比较两个金额大小
        switch (beToSpending.compareTo(beyesterdaySpending)) {
            case -1://Today < yesterday
                // Today below yesterday: reduce arrow, a positive gap of yesterday minus today,
                // and green c32B16C text.
                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                BigDecimal sub = beyesterdaySpending.subtract(beToSpending);
                // Tab 1 is a transaction count, so it uses formateRate1 with no ￥ prefix. Tabs 0
                // and 2 get ￥ and StringUtil.stringformat.
                if (AmountCollectedInt == 1) {
                    IncomeComparison_TextView.setText(StringUtil.formateRate1(sub.toString()));
                } else {
                    IncomeComparison_TextView.setText("￥ " + StringUtil.stringformat(sub.toString()));
                }
                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));
                switch (AmountCollectedInt) {
                    case 0:
                        IncomeComparison.setText("今日收款金额比昨日减少");
                        break;
                    case 1:
                        IncomeComparison.setText("今日收款笔数比昨日减少");
                        break;
                    case 2:
                        IncomeComparison.setText("今日单笔均价比昨日减少");
                        break;
                }
                break;
            case 0://Today == yesterday
                // Equal values share the increase arrow, the red colour and the 增多 wording with
                // the greater-than case; the gap shown is 0.
                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                BigDecimal difference = beToSpending.subtract(beyesterdaySpending);
                if (AmountCollectedInt == 1) {
                    IncomeComparison_TextView.setText(StringUtil.formateRate1(difference.toString()));
                } else {
                    IncomeComparison_TextView.setText("￥ " + StringUtil.stringformat(difference.toString()));
                }
                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                switch (AmountCollectedInt) {
                    case 0:
                        IncomeComparison.setText("今日收款金额比昨日增多");
                        break;
                    case 1:
                        IncomeComparison.setText("今日收款笔数比昨日增多");
                        break;
                    case 2:
                        IncomeComparison.setText("今日单笔均价比昨日增多");
                        break;
                }
                break;
            case 1:
                // Today above yesterday: increase arrow, a positive gap of today minus yesterday,
                // and red cFF5B5B text.
                IncomeComparison_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                BigDecimal sub1 = beToSpending.subtract(beyesterdaySpending);
                if (AmountCollectedInt == 1) {
                    IncomeComparison_TextView.setText(StringUtil.formateRate1(sub1.toString()));
                } else {
                    IncomeComparison_TextView.setText("￥ " + StringUtil.stringformat(sub1.toString()));
                }
                IncomeComparison_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                switch (AmountCollectedInt) {
                    case 0:
                        IncomeComparison.setText("今日收款金额比昨日增多");
                        break;
                    case 1:
                        IncomeComparison.setText("今日收款笔数比昨日增多");
                        break;
                    case 2:
                        IncomeComparison.setText("今日单笔均价比昨日增多");
                        break;
                }
                break;
        }
        // The day labels are always plain 昨日 and 今日, whichever date was picked.
        IncomeComparison_Yesterday.setText("昨日");
        IncomeComparison_Today.setText("今日");
        // The two value labels follow the same rule: tab 1 uses formateRate1, and the others use ￥
        // with StringDecimalFormat, which parses the strings as doubles.
        if (AmountCollectedInt == 1) {
            yesterdayAmountPaid.setText(StringUtil.formateRate1(yesterdaySpending));
            dayAmountPaid.setText(StringUtil.formateRate1(toSpending));
        } else {
            yesterdayAmountPaid.setText("￥" + StringUtil.StringDecimalFormat(Double.valueOf(yesterdaySpending)));
            dayAmountPaid.setText("￥" + StringUtil.StringDecimalFormat(Double.valueOf(toSpending)));
        }
        LinearLayout.LayoutParams params_1 = (LinearLayout.LayoutParams) IncomeComparisonView1.getLayoutParams();
        Double doubleParams1 = Double.valueOf(yesterdaySpending);
        LinearLayout.LayoutParams params_2 = (LinearLayout.LayoutParams) IncomeComparisonView2.getLayoutParams();
        Double doubleParams2 = Double.valueOf(toSpending);

        // Bar heights use the larger of the two values as the shared second argument to
        // DoubleUtil.mul2, and each bar passes its own value first. Example: yesterday 80, today
        // 50 gives mul2(80, 80) and mul2(50, 80); yesterday 40, today 100 gives mul2(40, 100) and
        // mul2(100, 100). Equal values take the else branch.
        if (doubleParams1 > doubleParams2) {
            params_1.height = DoubleUtil.mul2(doubleParams1, doubleParams1, getActivity());
            IncomeComparisonView1.setLayoutParams(params_1);
            params_2.height = DoubleUtil.mul2(doubleParams2, doubleParams1, getActivity());
            IncomeComparisonView2.setLayoutParams(params_2);
        } else {
            params_1.height = DoubleUtil.mul2(doubleParams1, doubleParams2, getActivity());
            IncomeComparisonView1.setLayoutParams(params_1);
            params_2.height = DoubleUtil.mul2(doubleParams2, doubleParams2, getActivity());
            IncomeComparisonView2.setLayoutParams(params_2);
        }

    }

    /**
     * 顾客概况 昨日. 今日 增减 条状图差值
     */
    public void CustomerComparison(String toSpending, String yesterdaySpending) {
        // Same comparison as income(), but for customer counts. It always shows the absolute gap
        // followed by 人 and uses no currency formatting, so both strings must still be numeric
        // text.
        BigDecimal beToSpending = new BigDecimal(toSpending);
        BigDecimal beyesterdaySpending = new BigDecimal(yesterdaySpending);
        //比较两个人数大小
        switch (beToSpending.compareTo(beyesterdaySpending)) {
            case -1://Today < yesterday
                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.reduce));
                BigDecimal sub = beyesterdaySpending.subtract(beToSpending);
                // The gap here is already positive, so abs() leaves it unchanged before 人 is
                // appended.
                CustomerContrast_TextView.setText(sub.abs().toString() + "人");
                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.c32B16C));
                switch (CustomerContrastInt) {
                    case 0:
                        CustomerContrast.setText("今日总顾客与昨日减少");
                        break;
                    case 1:
                        CustomerContrast.setText("今日老顾客与昨日减少");
                        break;
                    case 2:
                        CustomerContrast.setText("今日新顾客与昨日减少");
                        break;
                }
                break;
            case 0://Today == yesterday
                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                BigDecimal difference = beToSpending.subtract(beyesterdaySpending);
                // Equal counts show 0人 with the increase arrow and the 增多 wording, matching the
                // greater-than case.
                CustomerContrast_TextView.setText(difference.abs().toString() + "人");

                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                switch (CustomerContrastInt) {
                    case 0:
                        CustomerContrast.setText("今日总顾客与昨日增多");
                        break;
                    case 1:
                        CustomerContrast.setText("今日老顾客与昨日增多");
                        break;
                    case 2:
                        CustomerContrast.setText("今日新顾客与昨日增多");
                        break;
                }
                break;
            case 1:
                CustomerContrast_Image.setImageDrawable(getResources().getDrawable(R.mipmap.increase));
                BigDecimal sub1 = beToSpending.subtract(beyesterdaySpending);
                CustomerContrast_TextView.setText(sub1.abs().toString() + "人");
                CustomerContrast_TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF5B5B));
                switch (CustomerContrastInt) {
                    case 0:
                        CustomerContrast.setText("今日总顾客与昨日增多");
                        break;
                    case 1:
                        CustomerContrast.setText("今日老顾客与昨日增多");
                        break;
                    case 2:
                        CustomerContrast.setText("今日新顾客与昨日增多");
                        break;
                }
                break;
        }
        CustomerContrast_Yesterday.setText("昨日");
        CustomerContrast_Today.setText("今日");
        CustomerYesterday.setText("昨日");
        CustomerToday.setText("今日");
        // Both count labels go through formateRate1, like the transaction count in income().
        yesterdayCustomer.setText(StringUtil.formateRate1(yesterdaySpending));
        dayCustomer.setText(StringUtil.formateRate1(toSpending));
        LinearLayout.LayoutParams params_1 = (LinearLayout.LayoutParams) CustomerView1.getLayoutParams();
        Double doubleParams1 = Double.valueOf(yesterdaySpending);
        LinearLayout.LayoutParams params_2 = (LinearLayout.LayoutParams) CustomerView2.getLayoutParams();
        Double doubleParams2 = Double.valueOf(toSpending);

        //两个图表的布局参数对象交换使用
        if (doubleParams1 > doubleParams2) {
            // After the swap, CustomerView1 still gets its height from yesterday's value and
            // CustomerView2 from today's. The larger value is the shared second argument to
            // DoubleUtil.mul2, as in income().
            params_2.height = DoubleUtil.mul2(doubleParams1, doubleParams1, getActivity());
            CustomerView1.setLayoutParams(params_2);
            params_1.height = DoubleUtil.mul2(doubleParams2, doubleParams1, getActivity());
            CustomerView2.setLayoutParams(params_1);
        } else {
            params_2.height = DoubleUtil.mul2(doubleParams1, doubleParams2, getActivity());
            CustomerView1.setLayoutParams(params_2);
            params_1.height = DoubleUtil.mul2(doubleParams2, doubleParams2, getActivity());
            CustomerView2.setLayoutParams(params_1);
        }
    }

    /**
     * 时间格式
     */
    public String toStartTime(String time) {
        // Converts yyyy-MM-dd text to yyyy年MM月dd日 for the date label. Text that cannot be parsed
        // yields an empty string and a printed stack trace.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy年MM月dd日");
        String times;
        try {
            times = sdr1.format(sdr.parse(time));
        } catch (ParseException e) {
            times = "";
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 设置门店id
     */
    public void setStoreid(String storeid) {
        // Used by every later query and by the day picker; requests already sent keep the id they
        // were sent with.
        this.storeid = storeid;
    }

    /**
     * 设置是否拦截scrollview的滑动
     */
    public void setScrollview_boolean(boolean scrollview_boolean) {
        // Takes effect on the next touch, because the listener set in init reads this field each
        // time.
        this.scrollview_boolean = scrollview_boolean;
    }
}
