/*
 * Shows an agent's transaction counts as four totals (today, this month, last month, all time) and
 * a per-day line chart, with pull-to-refresh and taps that open a detail screen. onCreateView only
 * inflates the layout; views are bound and the first request is sent from fetchData through
 * initView. Both requests call the same endpoint, and the reply reaches handler, whose what code
 * picks the path. Code 1 fills the texts, rebuilds xValueList and yValueList and configures the
 * whole chart; code 2 does the same refill but only resets the y axis and the data. count,
 * xValueList, yValueList and xAxis are the state shared between the handler and the chart setup
 * methods.
 */
package cn.welraria.app.agent.activity.data;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.TransactionCountBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.view.LineChartView;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class Agent_Tow_Fragment2 extends BasePageFragment implements View.OnClickListener {
    private LineChartView lineChart;
    private LinearLayout llAgentTowTodayDeal;
    private LinearLayout llAgentTowMonthDeal;
    private LinearLayout llAgentTowAllDeal;
    private TextView tvAgentDealToday;
    private TextView tvAgentDealMonth;
    private TextView tvAgentDealAll;
    private TextView last_month_text;
    private LinearLayout last_month_linear;

    private XAxis xAxis;
    private ArrayList<Entry> mList;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Day labels, index-aligned with yValueList. The x-axis formatter keeps this same list object,
     * so refilling it also changes the labels without calling setXAxis again.
     */
    private ArrayList<String> xValueList = new ArrayList<>();
    private ArrayList<Integer> yValueList = new ArrayList<>();

    private View view;
    /**
     * Number of days in the latest reply; setData reads exactly this many values from yValueList.
     */
    private int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because fetchData later passes it to initView, so onCreateView must have
        // run first.
        view = inflater.inflate(R.layout.agent_fg_tow2, container, false);
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        initView(view);
    }

    private void initView(View view) {
        lineChart = view.findViewById(R.id.line_chart_deal);

        llAgentTowTodayDeal = view.findViewById(R.id.ll_agent_tow_today_deal);
        llAgentTowMonthDeal = view.findViewById(R.id.ll_agent_tow_month_deal);
        llAgentTowAllDeal = view.findViewById(R.id.ll_agent_tow_all_deal);
        llAgentTowTodayDeal.setOnClickListener(this);
        llAgentTowMonthDeal.setOnClickListener(this);
        llAgentTowAllDeal.setOnClickListener(this);

        tvAgentDealToday = view.findViewById(R.id.tv_agent_deal_today);
        tvAgentDealMonth = view.findViewById(R.id.tv_agent_deal_month);
        tvAgentDealAll = view.findViewById(R.id.tv_agent_deal_all);


        last_month_linear = view.findViewById(R.id.last_month_linear);
        last_month_linear.setOnClickListener(this);
        last_month_text = view.findViewById(R.id.last_month_text);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //按照自己的需要去刷新数据
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                // A non-empty today total means a reply has already been shown and setBarChart has
                // run, so xAxis is set and the lighter code 2 path can be used; otherwise the full
                // code 1 load is repeated.
                if (tvAgentDealToday.getText().toString().length() > 0) {
                    loadData1();
                } else {
                    loadData();
                }
                // The swipe spinner stops at once because the loading dialog shows progress until
                // the reply is handled.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();
    }

    private void loadData() {
        // data and tu come from the base class; the parameters are cleared so no earlier values
        // are sent. loadData and loadData1 send the same GET and differ only in the what code, 1
        // or 2, that selects the handler branch.
        data.clear();
        tu.interQuery_Get("/HomePage/TransactionCount", data, handler, 1);
    }

    private void loadData1() {
        data.clear();
        tu.interQuery_Get("/HomePage/TransactionCount", data, handler, 2);
    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies that arrive after the fragment has left its activity are dropped before any
            // view is touched.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                // Code 1 refills xValueList and yValueList, then builds the chart configuration
                // through setBarChart.
                case 1:
                    ReturnJson ret = (ReturnJson) msg.obj;
                    Log.e("123","交易笔数的数据："+ret.getData());
                    // The reply is parsed only when checkCode accepts it; otherwise the screen
                    // keeps its old values and the dialog is still closed below.
                    if (tu.checkCode(getActivity(), ret)) {
                        TransactionCountBean transactionCountBean = new Gson().fromJson(ret.getData().toString(), TransactionCountBean.class);
                        tvAgentDealToday.setText(transactionCountBean.getDayTxCount());
                        tvAgentDealMonth.setText(transactionCountBean.getMonthTxCount());
                        tvAgentDealAll.setText(transactionCountBean.getTotalTxCount());
                        last_month_text.setText(transactionCountBean.getLastMonthTxCount());
                        xValueList.clear();
                        yValueList.clear();
                        // count equals the size of both lists once the loop has run, which setData
                        // relies on when it indexes yValueList.
                        count = transactionCountBean.getDays().size();
                        for (int i = 0; i < transactionCountBean.getDays().size(); i++) {
                            xValueList.add(transactionCountBean.getDays().get(i).getDay());
                            if (TextUtils.isEmpty(String.valueOf(transactionCountBean.getDays().get(i).getTxCount()))) {
                                yValueList.add(0);
                            } else {
                                yValueList.add(transactionCountBean.getDays().get(i).getTxCount());
                            }
                        }
                        setBarChart();
                    }
                    break;
                case 2:
                    ReturnJson ret2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), ret2)) {
                        Log.e("123","交易笔数的数据："+ret2.getData());
                        TransactionCountBean transactionCountBean = new Gson().fromJson(ret2.getData().toString(), TransactionCountBean.class);
                        tvAgentDealToday.setText(transactionCountBean.getDayTxCount());
                        tvAgentDealMonth.setText(transactionCountBean.getMonthTxCount());
                        tvAgentDealAll.setText(transactionCountBean.getTotalTxCount());
                        last_month_text.setText(transactionCountBean.getLastMonthTxCount());
                        xValueList.clear();
                        yValueList.clear();

                        count = transactionCountBean.getDays().size();
                        for (int i = 0; i < transactionCountBean.getDays().size(); i++) {
                            xValueList.add(transactionCountBean.getDays().get(i).getDay());
                            if (TextUtils.isEmpty(String.valueOf(transactionCountBean.getDays().get(i).getTxCount()))) {
                                yValueList.add(0);
                            } else {
                                yValueList.add(transactionCountBean.getDays().get(i).getTxCount());
                            }
                        }
                        // Clearing removes the current data, so setData builds a new data set with
                        // its marker and highlight instead of updating values. That branch writes
                        // to xAxis, which is set only because a code 1 reply ran setBarChart
                        // earlier.
                        lineChart.clear();
                        setYAxis();
                        setData(count, yValueList);
                        lineChart.invalidate();
                        lineChart.animateY(1500, Easing.EaseInSine);
                    }
                    break;

            }
            // Reached for every handled code, including 0 and a rejected checkCode.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    })
                .get());


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so no message updates views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    private void setBarChart() {
        ///隐藏图表描述
        lineChart.getDescription().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        ///设置支持缩放
        lineChart.setScaleEnabled(true);
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(false);

        ///主要是此句代码实现滑动显示进行，缩放一定要加
        int size = xValueList.size();
        lineChart.setDrawGridBackground(false);
        // Scales the x axis four times from the origin, so only about a quarter of the days shows
        // at once; with 30 days that is roughly 7 or 8 points, and the rest is reached by
        // dragging.
        lineChart.zoom(4, 1, 0, 0);

        ///向右边移动30个
        lineChart.setVisibleXRangeMaximum(40);
        lineChart.moveViewToX(30);

        lineChart.animateY(1500);

        lineChart.getLegend().setEnabled(false);
        lineChart.setTouchEnabled(true);
        // enable dragging
        lineChart.setDragEnabled(true);


        // Order matters: setXAxis must assign the xAxis field before setData, whose new-data-set
        // branch sets the axis minimum and maximum on it.
        setXAxis(xValueList);
        setYAxis();
        setData(count, yValueList);
    }


    /**
     * x轴
     */
    private void setXAxis(ArrayList<String> xvalue) {
        // The formatter keeps a reference to xValueList, not a copy, so later refills change the
        // labels it returns.
        ExamModelOneXValueFormatter formatter = new ExamModelOneXValueFormatter(xvalue);
        xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        //隐藏垂直网格线
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        xAxis.setTextColor(getResources().getColor(R.color.colorF));
        //设置间隔尺寸
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(formatter);
    }

    /**
     * 构建y轴
     */
    private void setYAxis() {
        YAxis yAxis = lineChart.getAxisLeft();
        // An empty yValueList is treated like a small peak, since Collections.max throws on an
        // empty list. When the peak is 5 or less, the axis is fixed at 0..5 with 6 labels, giving
        // whole steps 0,1,2,3,4,5; otherwise the maximum follows the data, with the axis's usual
        // room above the peak.
        if (yValueList.isEmpty() || Collections.max(yValueList) <= 5) {
            yAxis.setAxisMaxValue(5f);
            yAxis.setLabelCount(6, true);
        } else {
            yAxis.setAxisMaximum(Collections.max(yValueList) * (1 + yAxis.getSpaceTop() / 100f));
            yAxis.setLabelCount(6, false);
        }

        yAxis.enableGridDashedLine(10, 10, 0);
        yAxis.setDrawGridLines(true);
        // The axis starts at zero in both branches above, so every count is drawn from a zero
        // baseline.
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(getResources().getColor(R.color.colorF));
        yAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        yAxis.setGridColor(getResources().getColor(R.color.colorF));

        YAxis rightAxis = lineChart.getAxisRight();
        //设置图表右边的y轴禁用
        rightAxis.setEnabled(false);
    }

    /**
     * 设置数据
     */
    private void setData(int count, ArrayList<Integer> integers) {
        ArrayList<Entry> values = new ArrayList<>();

        // Each entry's x is its index i, which the x-axis formatter maps back to the day at the
        // same position in xValueList. integers must hold at least count values.
        for (int i = 0; i < count; i++) {
            Entry entry = new Entry(i, integers.get(i));
            values.add(entry);
        }

        ///LineDataSet每一个对象就是一条连接线
        LineDataSet set1;

        // Existing data is updated in place and the chart is notified. After lineChart.clear() in
        // the code 2 path, getData() returns null and the else branch runs.
        if (lineChart.getData() != null &&
                ((LineData) lineChart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) lineChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((LineData) lineChart.getData()).notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

            set1.setDrawIcons(false);

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(false);

            set1.setColors(new int[]{getResources().getColor(R.color.colorF)});
            set1.setCircleColor(getResources().getColor(R.color.colorF));
            set1.setCircleHoleColor(getResources().getColor(R.color.colorF));

            set1.setLineWidth(2f);
            set1.setCircleRadius(4f);
            set1.setDrawValues(true);

            set1.setHighLightColor(Color.parseColor("#FFFFFF"));  //标示线颜色
            set1.setHighlightEnabled(true); // allow highlighting for DataSet
            set1.setValueTextSize(14f);

            set1.setMode(LineDataSet.Mode.LINEAR);


            // create a data object with the data sets
            final LineData data = new LineData(set1);

            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return StringUtil.stringformat(String.valueOf(value));
                }
            });
            // The LineData setting applies to all its sets and overrides set1.setDrawValues(true),
            // so point values stay hidden and the marker shows the selected value.
            data.setDrawValues(false);
            data.setValueTextColor(getResources().getColor(R.color.colorF));
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                }

                @Override
                public void onNothingSelected() {
                    // Hides the values again whenever the selection is cleared.
                    data.setDrawValues(false);

                }
            });
            // set data
            lineChart.setData(data);


            //x轴的坐标范围
            xAxis.setAxisMinimum(data.getXMin() - 0.5f);
            xAxis.setAxisMaximum(data.getXMax() + 0.5f);

            // 设置当值被选中时候的意见提示的View
            LineChartMarkView2 v = new LineChartMarkView2(getContext(), xAxis.getValueFormatter());
            v.setChartView(lineChart);
            lineChart.setMarker(v);
            //此句代码是图表一创建就选中之后的某个点
            lineChart.highlightValue(xValueList.size() - 1, 0);
            lineChart.setHighlightPerDragEnabled(true);
            lineChart.setHighlightPerTapEnabled(true);
            // 可选中点的最大距离
            lineChart.setMaxHighlightDistance(xValueList.size());
            lineChart.invalidate();
        }
    }

    /**
     * Turns an x-axis value into a day label by truncating it to an index and clamping that index
     * into the label list.
     */
    public class ExamModelOneXValueFormatter extends ValueFormatter {

        private ArrayList<String> list;

        public ExamModelOneXValueFormatter(ArrayList<String> list1) {
            list = list1;
        }

        @Override
        public String getFormattedValue(float value) {
            int top = 0;
            // Negative values such as -0.5 map to index 0. Values are truncated, so 3.7 becomes 3,
            // and with 30 labels anything from 30 up becomes 29.
            if (value < 0) {
                top = 0;
            } else {
                top = (int) value;
            }

            if (top >= list.size()) {
                top = list.size() - 1;
            }


            // An empty list gives "0". The check comes after the clamp has made top -1, but it
            // returns before the list is indexed.
            if (list.size() == 0) {
                return "0";
            } else {
                return list.get(top % list.size());
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Each total has its own code: today 0, this month 1, last month 2, all time 3.
            case R.id.ll_agent_tow_today_deal:
                intentActivity(0);
                break;
            case R.id.ll_agent_tow_month_deal:
                intentActivity(1);
                break;
            case R.id.ll_agent_tow_all_deal:
                intentActivity(3);
                break;
            case R.id.last_month_linear:
                intentActivity(2);
                break;
        }
    }

    private void intentActivity(int int_agent) {
        Intent intent = new Intent(getActivity(), AG_Transaction_Number.class);
        // The code is the only value passed to the detail screen, under the key "agent".
        intent.putExtra("agent", int_agent);
        startActivity(intent);
    }
}
