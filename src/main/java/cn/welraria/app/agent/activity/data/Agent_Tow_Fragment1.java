/*
 * Shows an agent's transaction totals (today, this month, last month, all time) and a per-day line
 * chart, filled from the "/HomePage/TransactionAmount" request. fetchData binds the views and
 * starts the first load. The response reaches the handler, which fills the text views and the
 * shared x, y and label lists; code 1 builds the chart through setBarChart, and code 2 redraws it
 * through setData. The x-axis formatter and the marker read those shared lists, so they must be
 * refilled before the chart is drawn. Tapping a total opens AG_Transaction_Amount with a flag
 * naming which total was tapped.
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
import cn.welraria.app.agent.bean.Agent_DataDealBean;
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
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * FileName: Agent_Tow_Fragment1
 * 代理统计交易金额
 */
public class Agent_Tow_Fragment1 extends BasePageFragment implements View.OnClickListener {
    private View view;
    /**
     * Filled from each response; the refresh listener also reads whether today's text is empty to
     * decide which request code to use.
     */
    private TextView tvAgentDealToday, tvAgentDealMonth, tvAgentDealAll; //今日交易金额，本月交易金额，累计交易金额
    private LineChartView lineChart;
    private LinearLayout llAgentTowTodayDeal, llAgentTowMonthDeal, llAgentTowAllDeal,last_month_linear;
    /**
     * Assigned only in setXAxis; the rebuild branch of setData reads it to set the axis range, so
     * setXAxis has to run first.
     */
    private XAxis xAxis;
    private TextView last_month_text;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_fg_tow1, container, false);
        // Only inflates here; binding the views and loading the data wait for fetchData.
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        // Binds and configures every view, then starts the first request with code 1.
        initView(view);
    }

    private SwipeRefreshLayout swipeRefreshLayout;

    /*
       初始化数据
    */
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
        last_month_linear=view.findViewById(R.id.last_month_linear);
        last_month_linear.setOnClickListener(this);
        last_month_text=view.findViewById(R.id.last_month_text);
        swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new loading dialog is created for each refresh; the handler closes it when a
                // response arrives.
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                // A non-empty today text means an earlier response has already built the chart, so
                // the lighter redraw path (code 2) is used; otherwise the full setup path (code 1)
                // runs again.
                if(tvAgentDealToday.getText().toString().length()>0){
                    loadData1();
                }else{
                    loadData();
                }
                // The spinner stops at once, not when the response arrives; the loading dialog
                // covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();
    }

    /**
     * Sends the request with what code 1, which the handler answers with the full chart setup in
     * setBarChart.
     */
    private void loadData() {
        data.clear();
        tu.interQuery_Get("/HomePage/TransactionAmount", data, handler, 1);
    }
    /**
     * Same request as loadData, but with what code 2, so the handler only refreshes the data and
     * animates the chart.
     */
    private void loadData1() {
        data.clear();
        tu.interQuery_Get("/HomePage/TransactionAmount", data, handler, 2);
    }

    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached, the message is dropped before any view is touched,
            // and the loading dialog is not closed on this path.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                // Refresh path: updates the totals, rebuilds the three lists and redraws the chart
                // without running setBarChart again.
                case 2:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson)) {
                        Log.e("123","交易金额的数据："+returnJson.getData());
                        Agent_DataDealBean bean = new Gson().fromJson(returnJson.getData().toString(), Agent_DataDealBean.class);
                        tvAgentDealToday.setText(StringUtil.stringformat(bean.getDayTotal()));
                        tvAgentDealMonth.setText(StringUtil.stringformat(bean.getMonthTotal()));
                        tvAgentDealAll.setText(StringUtil.stringformat(bean.getTotalTotal()));
                        last_month_text.setText(StringUtil.stringformat(bean.getLastMonthTotal()));
                        xValueList.clear();
                        yValueList.clear();
                        // count sets how many entries setData reads from yValueList, one per day
                        // in the response.
                        count = bean.getDays().size();
                        zValueList.clear();
                        for (int i = 0; i < bean.getDays().size(); i++) {
                            String dayName = bean.getDays().get(i).getDay();
                            xValueList.add(dayName);
                            // A day with no total is plotted as 0 and adds no marker label, so
                            // zValueList can end up shorter than xValueList and yValueList.
                            if (bean.getDays().get(i).getTotal() == null) {
                                yValueList.add(0f);
                            } else {
                                String strMoney = StringUtil.StringDecimalFormat(bean.getDays().get(i).getTotal());
                                // Labels of 10000 or more are shown in units of ten thousand; a
                                // total of 25000 becomes StringUtil.DF applied to 2.5, followed by
                                // "w".
                                if(bean.getDays().get(i).getTotal()>=10000){
                                    zValueList.add(StringUtil.DF(bean.getDays().get(i).getTotal()/10000)+"w");
                                }else{
                                    zValueList.add(strMoney);
                                }
                                Log.e("123", "添加进去的数据：" + strMoney);
                                // The plotted value is parsed back from the formatted string, so
                                // the chart point matches the displayed rounding.
                                yValueList.add(new BigDecimal(strMoney).floatValue());
                            }
                        }
                        // clear() drops the chart's data, so setData takes its rebuild branch and
                        // makes a fresh data set, marker and highlight.
                        lineChart.clear();
                        setData(count, yValueList);
                        lineChart.invalidate();
                        // The chart is redrawn before the animation starts, so the new values grow
                        // in from the bottom.
                        lineChart.animateY(1500, Easing.EaseInSine);
                    }
                    break;
                case 0:
                    // Code 0 reports a failed request; the dialog is still closed below.
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // First-load path: it fills the same lists as code 2 but keeps every label
                    // unabbreviated, then configures the axes and data through setBarChart.
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    Log.e("123","交易金额的数据："+returnJson1.getData());
                    if (tu.checkCode(getActivity(), returnJson1)) {
                        Agent_DataDealBean bean = new Gson().fromJson(returnJson1.getData().toString(), Agent_DataDealBean.class);
                        tvAgentDealToday.setText(StringUtil.stringformat(bean.getDayTotal()));
                        tvAgentDealMonth.setText(StringUtil.stringformat(bean.getMonthTotal()));
                        tvAgentDealAll.setText(StringUtil.stringformat(bean.getTotalTotal()));
                        last_month_text.setText(StringUtil.stringformat(bean.getLastMonthTotal()));
                        xValueList.clear();
                        yValueList.clear();
                        count = bean.getDays().size();
                        zValueList.clear();
                        for (int i = 0; i < bean.getDays().size(); i++) {
                            String dayName = bean.getDays().get(i).getDay();
                            xValueList.add(dayName);
                            if (bean.getDays().get(i).getTotal() == null) {
                                yValueList.add(0f);
                            } else {
                                String strMoney = StringUtil.StringDecimalFormat(bean.getDays().get(i).getTotal());
                                zValueList.add(strMoney);
                                yValueList.add(new BigDecimal(strMoney).floatValue());
                            }
                        }
                        setBarChart();
                    }
                    break;
            }
            // Runs after every handled code, including a failed check or an unknown what, so the
            // loading dialog does not stay open.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    /*
       统计表的搭建
    */
    private ArrayList<String> xValueList = new ArrayList<>();
    /**
     * Plotted values by day index; setData reads it by position up to count.
     */
    private ArrayList<Float> yValueList = new ArrayList<>();
    /**
     * Marker label texts; the marker view holds this list together with yValueList.
     */
    private ArrayList<String> zValueList = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending responses so none is handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * One-time chart setup: horizontal scaling and dragging only, zoomed four times on x, legend
     * and description hidden, then the axes and the data.
     */
    private void setBarChart() {
        lineChart.getDescription().setEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleEnabled(true);
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false);
        xValueList.size();
        lineChart.zoom(4f, 1f, 0f, 0f);
        lineChart.setVisibleXRangeMaximum(40f);
        lineChart.moveViewToX(30);
        lineChart.animateY(1500);
        lineChart.getLegend().setEnabled(false);

        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        // Has to come before setData, because setData reads xAxis to set the axis range.
        setXAxis(xValueList);
        setYAxis();
        setData(count, yValueList);
    }

    /**
     * Number of days in the latest response; it has to be at most yValueList.size(), or setData
     * reads past the end.
     */
    private int count;

    private void setXAxis(ArrayList<String> xValueList) {
        ExamModelOneXValueFormatter formatter = new ExamModelOneXValueFormatter(xValueList);
        xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        xAxis.setTextColor(getResources().getColor(R.color.colorF));
        xAxis.setGranularity(1f);
        // At most 7 labels are drawn at once; granularity 1 keeps labels on whole-day positions so
        // the formatter maps each label to one day.
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(formatter);
    }

    private void setYAxis() {
        // y轴
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawGridLines(true);
        // The axis starts at 0, which matches zero-filled days for missing totals.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(getResources().getColor(R.color.colorF));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        leftAxis.setGridColor(getResources().getColor(R.color.colorF));
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values of 10000 or more are divided by 10000 and suffixed with "w"; a grid line
                // at 30000 shows as the formatted 3.0 plus "w".
                if (value >= 10000) {
                    float value1 = value / 10000;
                    return super.getFormattedValue(StringUtil.Float(value1)) + "w";
                } else {
                    return super.getFormattedValue(StringUtil.Float(value));
                }
            }
        });
    }

    /**
     * Each day becomes one entry at x = index, so x = 3 is the fourth day in xValueList.
     */
    private void setData(int count, final ArrayList<Float> yList) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            values.add(new Entry(i, yList.get(i)));
        }
        LineDataSet set1;
        // 数据处理
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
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
            set1.setHighLightColor(Color.parseColor("#FFFFFF"));
            set1.setHighlightEnabled(true);
            set1.setValueTextSize(14f);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            // create a data object with the data sets
            final LineData data = new LineData(set1);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return StringUtil.stringformat(value + "");
                }
            });
            // Point values are hidden; the marker shows the selected value instead.
            data.setDrawValues(false);
            data.setValueTextColor(getResources().getColor(R.color.colorF));
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                }

                @Override
                public void onNothingSelected() {
                    data.setDrawValues(false);
                }
            });
            lineChart.setData(data);
            // Half a unit of padding on both sides keeps the first and last points off the edges;
            // for 7 days the axis runs from -0.5 to 6.5.
            xAxis.setAxisMinimum(data.getXMin() - 0.5f);
            xAxis.setAxisMaximum(data.getXMax() + 0.5f);
            // The marker gets the x formatter and the shared y and label lists, so it reads
            // whatever the handler last put in them.
            LineChartMarkView1 makeView = new LineChartMarkView1(getContext(), xAxis.getValueFormatter(), yValueList, zValueList);
            makeView.setChartView(lineChart); // For bounds control
            lineChart.setMarker(makeView); // Set the marker to the chart
            try {
                // Highlights the last day, so the marker first shows the most recent day's value.
                lineChart.highlightValue(xValueList.size() - 1, 0);
                lineChart.setHighlightPerDragEnabled(true);
                lineChart.setHighlightPerTapEnabled(true);
                // The maximum touch distance for picking a point grows with the number of days.
                lineChart.setMaxHighlightDistance(xValueList.size());
            } catch (Exception e) {
                Log.e("123", "统计表转换数据出错：" + e.toString());
            }

            lineChart.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The flag passed on is 0 for today, 1 for this month, 2 for last month and 3 for the
            // all-time total.
            case R.id.ll_agent_tow_today_deal://今日交易金额
                intentActivity(0);
                break;
            case R.id.ll_agent_tow_month_deal://本月交易金额
                intentActivity(1);
                break;
            case R.id.ll_agent_tow_all_deal://累计交易金额
                intentActivity(3);
                break;
            case R.id.last_month_linear:
                intentActivity(2);
                break;
        }
    }

    /**
     * Intent 跳转
     */
    private void intentActivity(int flag) {
        // The flag goes in the "agent" extra, where the opened screen can read which total was
        // chosen.
        Intent intentTodayDeal = new Intent(getActivity(), AG_Transaction_Amount.class);
        intentTodayDeal.putExtra("agent", flag);
        startActivity(intentTodayDeal);
    }

    /**
     * Turns an x position into a day name from the given list.
     */
    public class ExamModelOneXValueFormatter extends ValueFormatter {

        private ArrayList<String> list;

        public ExamModelOneXValueFormatter(ArrayList<String> list) {
            this.list = list;
        }

        @Override
        public String getFormattedValue(float value) {
            // Truncation and clamping keep the index inside the list: with 7 days, -0.5 gives 0,
            // 6.7 gives 6 and 9 gives 6.
            int index = (int) value;
            if (index < 0) {
                index = 0;
            }
            if (index >= list.size()) {
                index = list.size() - 1;
            }
            // An empty list clamps the index to -1, so this check returns "0" before any get call.
            if (list.size() == 0) {
                return "0";
            } else {
                return list.get(index % list.size());
            }
        }
    }

}
