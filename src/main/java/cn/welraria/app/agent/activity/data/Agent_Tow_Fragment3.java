/*
 * Shows transaction-amount statistics: when the view is built it posts the user id to the
 * transaction-amount endpoint, and the handler callback fills the today, month, all and last-month
 * totals. For the first load (message 1) the handler also refills xValueList and yValueList from
 * the per-day list and rebuilds the line chart. Pull-to-refresh sends message 2, which updates
 * only the four totals and leaves the chart as it was. Tapping any total row opens
 * AG_Transaction_Amount with an "agent" extra from 0 to 3.
 */
package cn.welraria.app.agent.activity.data;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_DataDealBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.view.LineChartView;
import cn.welraria.app.util.StringUtil;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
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
import java.util.List;

/**
 *   收益统计->交易金额
 */
public class Agent_Tow_Fragment3 extends BaseFragment implements View.OnClickListener {

    //  今日  本月  全部
    private LinearLayout llAgentTowTodayDeal, llAgentTowMonthDeal, llAgentTowAllDeal;
    private TextView tvAgentDealToday, tvAgentDealMonth, tvAgentDealAll;
    private LineChartView lineChart;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set to the number of days in the message-1 reply; setData takes its own count parameter
     * instead of reading this field.
     */
    private int count; // 日期数量

    /**
     * Assigned only in initChart and read by setMarkerView, so setMarkerView needs initChart to
     * have run first.
     */
    private XAxis xAxis;            // X轴设置显示位置在底部
    private YAxis leftYAxis;        // 保存Y轴对象
    private YAxis rightYaxis;       // y轴右边标示
    private Legend legend;          // 图示
    private LimitLine limitLine;    // 限制线

    private LinearLayout last_month_linear; // 上月交易额
    private TextView last_month_text;       // 上月交易额的值

    /**
     * Day labels for the X axis. ExamModelOneXValueFormatter keeps this same list object, so
     * clearing and refilling it in place changes the labels without installing a new formatter.
     */
    private ArrayList<String> xValueList = new ArrayList<>();
    /**
     * Amount per day, parallel to xValueList; a day with a null total is stored as 0.
     */
    private ArrayList<Float> yValueList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agent_fg_tow2, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views and sets the click and refresh listeners, then calls loadData as its last
     * step, so the first request goes out while onCreateView is still running.
     */
    private void initView(View view){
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
                // Uses request code 2, so a refresh updates the totals but never redraws the
                // chart.
                loadData1();
                // The spinner is cleared as soon as loadData1 returns, not when the reply is
                // handled.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        loadData();
    }
    /**
     * Maps an X value to a day label by truncating it to an int and clamping it to the list
     * bounds. With 3 labels, 4.7 becomes 4 and is clamped to 2, giving list.get(2); -1 is clamped
     * to 0.
     */
    public class ExamModelOneXValueFormatter extends ValueFormatter {

        private ArrayList<String> list;

        public ExamModelOneXValueFormatter(ArrayList<String> list) {
            this.list = list;
        }

        @Override
        public String getFormattedValue(float value) {
            int i = (int) value;
            if (i < 0)
                i = 0;
            if (i >= list.size())
                i = list.size() - 1;

            // With an empty list the clamp leaves i at -1, so this check must return before
            // list.get is reached. After the clamp the modulo never changes i.
            if (list.size() == 0)
                return "0";

            return list.get(i % list.size());
        }
    }

    /**
     *  首页加载数据
     */
    private void loadData() {
        // The shared request map is cleared first so that only userId is sent.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // Code 1 is the handler case that both fills the totals and rebuilds the chart.
        tu.interQuery("/Agent/StatisticalStatement/TransactionAmount.ashx", data, handler, 1);
    }
    private void loadData1() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        tu.interQuery("/Agent/StatisticalStatement/TransactionAmount.ashx", data, handler, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that no reply is handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /*
       初始化折线图
        */
    private void initChart(LineChart lineChart) {
        lineChart.setDrawGridBackground(false);// 背景表格
        lineChart.setDrawBorders(true);// 边线
        lineChart.setDragEnabled(false);// 允许滚动
        lineChart.setTouchEnabled(true);
        lineChart.animateY(2500);
        lineChart.animateX(1500);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);


        // Caches the axes in fields; setMarkerView later reads the X formatter through xAxis.
        xAxis = lineChart.getXAxis();
        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);

        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0);
        rightYaxis.setEnabled(false);

        // Must come before setMarkerView so the marker is given this label formatter and not the
        // axis default.
        setXAxis(xValueList);

        setMarkerView();
    }
    /**
     * 折线初始化设置一个dataset
     *
     * @param lineDataSet
     * @param color
     * @param mode
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);

        // A null mode falls back to cubic Bezier; showLineChart always passes LINEAR.
        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
        //不显示圆点
        lineDataSet.setDrawCircles(false);
        //不显示值
        lineDataSet.setDrawValues(false);
    }

    /**
     * Plots each day's total against its index as a single filled line. The set is styled through
     * initLineDataSet in LINEAR mode.
     */
    public void showLineChart(List<Agent_DataDealBean.DaysBean> dataList, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        // Each entry's x is its position in dataList, so point i gets the label xValueList[i].
        // A day whose getTotal() is null is plotted as 0.
        for (int i = 0; i < dataList.size(); i++) {
            Agent_DataDealBean.DaysBean data = dataList.get(i);
            /**
             * 在此可查看 Entry构造方法，可发现 可传入数值 Entry(float x, float y)
             * 也可传入Drawable， Entry(float x, float y, Drawable icon) 可在XY轴交点 设置Drawable图像展示
             */
            Entry entry = new Entry(i, data.getTotal() == null ? 0f : data.getTotal().floatValue());
            entries.add(entry);
        }
        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(entries, name);
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);

        LineData lineData = new LineData(lineDataSet);
        // Replaces any earlier LineData with this single data set.
        lineChart.setData(lineData);
    }

    // 设置点击数据点时显示的标记视图
    public void setMarkerView() {
        // The marker gets whichever formatter the X axis holds at this moment, which is the
        // day-label formatter after setXAxis.
        LineChartMarkView2 mv = new LineChartMarkView2(getContext(), xAxis.getValueFormatter());
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        lineChart.invalidate();
    }
    // X轴的显示
    private void setXAxis(ArrayList<String> xValues) {
        // The formatter keeps the passed list by reference, so later changes to xValues show up in
        // the labels.
        ExamModelOneXValueFormatter formatter = new ExamModelOneXValueFormatter(xValues);

        XAxis xAxis = lineChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X轴位置
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false); //不显示竖向网格线
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        xAxis.setTextColor(getResources().getColor(R.color.colorF));
        xAxis.setGranularity(1f); // only intervals of 1 day
        // Asks for 7 labels, and granularity 1 keeps them on whole-day steps.
        xAxis.setLabelCount(7);//X轴显示7个标签

        xAxis.setValueFormatter(formatter);

    }
    //Y轴 设置是否显示
    private void setYAxis() {

        //Y轴 网格  虚线
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawGridLines(true); //显示网格线
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true); //显示左边Y轴
        leftAxis.setTextColor(getResources().getColor(R.color.colorF));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        leftAxis.setGridColor(getResources().getColor(R.color.colorF));

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false); //不显示右边Y轴

    }
    //设置数据
    private void setData(int count, ArrayList<Float> yValues) {

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            float val = yValues.get(i);
            values.add(new Entry(i, val));
        }

        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            // Only the values of data set 0 change here; its styling stays as it was first built.
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            //设置数据
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawIcons(false);

            //依附左边Y轴
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            //设置是否显示点
            set1.setDrawCircles(true);
            //设置是否显示点的洞
            set1.setDrawCircleHole(true);

            //线颜色
            set1.setColors(new int[]{getResources().getColor(R.color.colorF)});
            //点的颜色
            set1.setCircleColor(getResources().getColor(R.color.cFB5643));
            //设置点中心洞的颜色
            set1.setCircleHoleColor(getResources().getColor(R.color.colorF));

            //折线宽度
            set1.setLineWidth(2f);
            //点的半径
            set1.setCircleRadius(6f);
            //显示折线上的数值
            set1.setDrawValues(true);
            set1.setHighLightColor(Color.parseColor("#47DBCC"));
            //选中某个值的时候 高亮显示
            set1.setHighlightEnabled(true);

            set1.setValueTextSize(14);
            //设置数据平滑圆润
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            LineData data = new LineData(set1);
            //对数据进行转换
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Formats each point value through String.valueOf and then
                    // StringUtil.stringformat.
                    return StringUtil.stringformat(String.valueOf(value));
                }
            });
            // Point values start hidden, and onNothingSelected sets them hidden again;
            // onValueSelected does nothing.
            data.setDrawValues(false);
            //设置折线上数值的颜色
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

            // set data
            lineChart.setData(data);
            lineChart.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // The mapping is today→0, month→1, last month→2, all→3, so the "agent" extra does not
        // follow the order of the rows on screen.
        switch (v.getId()) {
            case R.id.last_month_linear:
                intentActivity(2);
                break;
            case R.id.ll_agent_tow_today_deal:
                intentActivity(0);
                break;
            case R.id.ll_agent_tow_month_deal:
                intentActivity(1);
                break;
            case R.id.ll_agent_tow_all_deal:
                intentActivity(3);
                break;
        }
    }
    private void intentActivity(int pos){
        Intent intent = new Intent(getActivity(), AG_Transaction_Amount.class);
        intent.putExtra("agent", pos);
        startActivity(intent);
    }

    /**
     * get() is called at once, so the Handler is built with the callback object itself. Every
     * message is handled on this handler.
     */
    private android.os.Handler handler = new android.os.Handler(new WeakReference<android.os.Handler.Callback>(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached, no views are touched and the message is ignored.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what){
                case 0:
                    // Message 0 shows the generic error toast.
                    Toast.makeText(getContext(),R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json= (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(),json)){
                        Log.e("123","交易金额的数据：" + json.getData());
                        Gson gson = new Gson();
                        // The reply's data field is turned into a string and parsed by Gson into
                        // Agent_DataDealBean.
                        Agent_DataDealBean bean = gson.fromJson(json.getData().toString(), Agent_DataDealBean.class);
                        tvAgentDealToday.setText(StringUtil.stringformat(bean.getDayTotal())); // 今日交易金额（元）
                        tvAgentDealMonth.setText(StringUtil.stringformat(bean.getMonthTotal())); // 本月交易金额（元）：
                        tvAgentDealAll.setText(StringUtil.stringformat(bean.getTotalTotal()));      //全部交易金额（元）
                        last_month_text.setText(StringUtil.stringformat(bean.getLastMonthTotal()));      //上个月交易金额（元）

                        // The lists are cleared in place rather than replaced, so the X formatter
                        // keeps seeing the current labels.
                        xValueList.clear();
                        yValueList.clear();
                        count = bean.getDays().size();  // 总共多少天
                        for (int i = 0; i < bean.getDays().size(); i++) { // 共有几天的数据
                            // 获取到X轴的天数
                            xValueList.add(bean.getDays().get(i).getDay());

                            // 获取到Y轴收益
                            if(bean.getDays().get(i).getTotal() == null) {
                                yValueList.add(0.00f);
                            } else {
                                yValueList.add(bean.getDays().get(i).getTotal().floatValue());
                            }
                        }
                        // initChart installs the label formatter and the marker before
                        // showLineChart sets the data.
                        initChart(lineChart);
                        showLineChart(bean.getDays(), "我的收益", getResources().getColor(R.color.cFE3724));
                    }
                    break;
                // Parses the same reply shape but updates only the four total texts; count, the
                // lists and the chart stay unchanged.
                case 2: {
                    ReturnJson json1= (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(),json1)){
                        Log.e("123","交易金额的数据：" + json1.getData());
                        Gson gson = new Gson();
                        Agent_DataDealBean bean = gson.fromJson(json1.getData().toString(), Agent_DataDealBean.class);
                        tvAgentDealToday.setText(StringUtil.stringformat(bean.getDayTotal())); // 今日交易金额（元）
                        tvAgentDealMonth.setText(StringUtil.stringformat(bean.getMonthTotal())); // 本月交易金额（元）：
                        tvAgentDealAll.setText(StringUtil.stringformat(bean.getTotalTotal()));      //全部交易金额（元）
                        last_month_text.setText(StringUtil.stringformat(bean.getLastMonthTotal()));      //上个月交易金额（元）

                    }
                    break;
                }
            }

            // Returns false for every message.
            return false;
        }
    }).get());

}
