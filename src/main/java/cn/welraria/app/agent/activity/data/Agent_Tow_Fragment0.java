/*
 * Shows an agent's merchant statistics: three counters, a last-month figure and a bar chart of
 * per-day values. fetchData wires the views and sends a GET to /HomePage/BusinessStatistics. The
 * reply reaches the handler, where code 1 fills the counters and the shared x/y lists and then
 * runs the full chart setup. Code 2 is used by pull-to-refresh once a first reply has filled the
 * counters; it clears the chart and rebuilds only its Y axis and data. The fields count, maxNum,
 * xValueList, yValueList and xAxis carry state from the handler into setXAxis, setYAxis and
 * setData, so they must be set before those run. Tapping a counter opens AG_Merchant_Opening with
 * a flag for the chosen period.
 */
package cn.welraria.app.agent.activity.data;

import android.content.Intent;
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

import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_DataStatBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.view.BarChartView;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.view.LoadingDialog;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Agent_Tow_Fragment0 extends BasePageFragment implements View.OnClickListener {


    /**
     * Inflated root, kept so that fetchData can look up its children after onCreateView has
     * returned.
     */
    private View view;

    /**
     * 图表
     */
    private BarChartView mBarChart;


    /**
     * Day labels and bar heights, aligned by index. Both are cleared and refilled in place on each
     * reply, so the X formatter, which holds this same list object, shows the new labels without
     * being replaced.
     */
    private ArrayList<String> xValueList = new ArrayList<>();
    private ArrayList<Integer> yValueList = new ArrayList<>();
    private TextView tvAgentStatToday;
    private TextView tvAgentStatMonth;
    private TextView tvAgentStatAll;
    private LinearLayout llAgentTowTodayStat;
    private LinearLayout llAgentTowMonthStat;
    private LinearLayout llAgentTowAllStat;
    //x轴格式设置
    private XAxis xAxis;
    /**
     * Number of bars setData draws; taken from the day list of the latest reply, so it equals the
     * size of yValueList.
     */
    private int count = 0;

    /*
    * Y轴最大刻度
     */
    private int maxNum = 0;

    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout last_month_linear;
    private TextView last_month_text;

    private boolean isGetData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_fg_tow0, container, false);
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        // Views are looked up here rather than in onCreateView.
        initView(view);
    }

    private void initView(View view) {

        mBarChart = view.findViewById(R.id.bar_chart_stat);
        tvAgentStatToday = view.findViewById(R.id.tv_agent_stat_today);
        tvAgentStatMonth = view.findViewById(R.id.tv_agent_stat_month);
        tvAgentStatAll = view.findViewById(R.id.tv_agent_stat_all);
        llAgentTowTodayStat = view.findViewById(R.id.ll_agent_tow_today_stat);
        llAgentTowMonthStat = view.findViewById(R.id.ll_agent_tow_month_stat);
        llAgentTowAllStat = view.findViewById(R.id.ll_agent_tow_all_stat);

        llAgentTowTodayStat.setOnClickListener(this);
        llAgentTowMonthStat.setOnClickListener(this);
        llAgentTowAllStat.setOnClickListener(this);


        last_month_linear = view.findViewById(R.id.last_month_linear);
        last_month_linear.setOnClickListener(this);

        last_month_text = view.findViewById(R.id.last_month_text);

        //初始化控件
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                // A non-empty today counter means a reply has already been shown, so the chart is
                // configured and xAxis is set, and the code 2 path can rebuild just the data.
                // Otherwise the full first-load path runs again.
                if (tvAgentStatToday.getText().toString().length() > 0) {
                    loadData1();
                } else {
                    loadData();
                }
                // The spinner stops at once rather than on reply; the loading dialog covers the
                // wait and is closed by the handler.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        // Stored in the shared mdialog so the handler can close it whichever reply code arrives.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();

    }

    @Override
    public void onClick(View v) {
        // Flags sent as the "agent" extra: today 0, this month 1, last month 2, all-time 3.
        switch (v.getId()) {
            case R.id.ll_agent_tow_today_stat:
                intentActivity(0);
                break;
            case R.id.ll_agent_tow_month_stat:
                intentActivity(1);
                break;
            case R.id.ll_agent_tow_all_stat:
                intentActivity(3);
                break;
            case R.id.last_month_linear:
                intentActivity(2);
                break;
        }
    }

    private void intentActivity(int flag) {
        Intent intent = new Intent(getActivity(), AG_Merchant_Opening.class);
        intent.putExtra("agent", flag);
        startActivity(intent);
        // Runs after startActivity so that the slide animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


    private void loadData() {
        // Clears the shared request parameters, so the statistics call carries none; the trailing
        // 1 matches the handler's first-load branch.
        data.clear();

        tu.interQuery_Get("/HomePage/BusinessStatistics", data, handler, 1);
    }

    private void loadData1() {
        data.clear();

        // Same request tagged 2, which the handler treats as a refresh that clears and redraws the
        // chart.
        tu.interQuery_Get("/HomePage/BusinessStatistics", data, handler, 2);
    }


    /**
     * Handles each reply: 0 reports a network failure, while 1 and 2 parse the statistics and
     * update the screen. Every code that gets past the activity check closes mdialog at the end.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // With no activity attached, the method returns before any view or resource work and
            // before the dialog close at the end.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    ToastUtils.show(getContext(), "网络异常，请稍候再试");
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    Log.e("123", "商户统计的数据：" + json.getData());
                    if (tu.checkCode(getActivity(), json)) {
                        // The data payload is turned into a string and parsed into the bean. Empty
                        // counters fall back to "0", while the last-month text is set exactly as
                        // received.
                        Agent_DataStatBean dataStatBean =
                                new Gson().fromJson(json.getData().toString(), Agent_DataStatBean.class);
                        if (TextUtils.isEmpty(dataStatBean.getDayNumber())) {
                            tvAgentStatToday.setText("0");
                        } else {
                            tvAgentStatToday.setText(dataStatBean.getDayNumber());
                        }
                        if (TextUtils.isEmpty(dataStatBean.getMonthNumber())) {
                            tvAgentStatMonth.setText("0");
                        } else {
                            tvAgentStatMonth.setText(dataStatBean.getMonthNumber());
                        }
                        if (TextUtils.isEmpty(dataStatBean.getTotalNumber())) {
                            tvAgentStatAll.setText("0");
                        } else {
                            tvAgentStatAll.setText(dataStatBean.getTotalNumber());
                        }
                        last_month_text.setText(dataStatBean.getLastmonthCumulative());

                        // count is set from the day list on every load, code 1 here and code 2
                        // before its redraw.
                        count = dataStatBean.getDays().size();

                        // A reported maximum of 12 yields 15, so the tallest bar stays below the
                        // top of the Y axis.
                        maxNum = axisMax(dataStatBean.getMaxNumber());

                        xValueList.clear();
                        yValueList.clear();
                        // Each day adds one label and one height at the same index. An empty
                        // number counts as 0, while a non-numeric one makes Integer.valueOf throw.
                        for (int i = 0; i < dataStatBean.getDays().size(); i++) {
                            xValueList.add(dataStatBean.getDays().get(i).getDay());
                            if (TextUtils.isEmpty(dataStatBean.getDays().get(i).getNumber())) {
                                yValueList.add(0);
                            } else {
                                yValueList.add(Integer.valueOf(dataStatBean.getDays().get(i).getNumber()));
                            }
                        }
                        // Full setup: chart options, the X axis with its formatter, then the Y
                        // axis and the data.
                        setBarChart();
                    }
                    break;
                case 2:
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), json1)) {
                        Agent_DataStatBean dataStatBean =
                                new Gson().fromJson(json1.getData().toString(), Agent_DataStatBean.class);
                        Log.e("123", "商户统计的数据：" + json1.getData());
                        if (TextUtils.isEmpty(dataStatBean.getDayNumber())) {
                            tvAgentStatToday.setText("0");
                        } else {
                            tvAgentStatToday.setText(dataStatBean.getDayNumber());
                        }
                        if (TextUtils.isEmpty(dataStatBean.getMonthNumber())) {
                            tvAgentStatMonth.setText("0");
                        } else {
                            tvAgentStatMonth.setText(dataStatBean.getMonthNumber());
                        }
                        if (TextUtils.isEmpty(dataStatBean.getTotalNumber())) {
                            tvAgentStatAll.setText("0");
                        } else {
                            tvAgentStatAll.setText(dataStatBean.getTotalNumber());
                        }
                        last_month_text.setText(dataStatBean.getLastmonthCumulative());

                        xValueList.clear();
                        yValueList.clear();
                        for (int i = 0; i < dataStatBean.getDays().size(); i++) {
                            xValueList.add(dataStatBean.getDays().get(i).getDay());
                            if (TextUtils.isEmpty(dataStatBean.getDays().get(i).getNumber())) {
                                yValueList.add(0);
                            } else {
                                yValueList.add(Integer.valueOf(dataStatBean.getDays().get(i).getNumber()));
                            }
                        }
                        count = dataStatBean.getDays().size();
                        maxNum = axisMax(dataStatBean.getMaxNumber());
                        mBarChart.clear();
                        // After clear() the chart has no data, so setData takes its build path and
                        // re-creates the data set, marker and axis bounds. setYAxis applies the Y
                        // maximum of this reply.
                        setYAxis();
                        setData(count, yValueList);

                        // Redraws now and replays the rising animation that setBarChart would
                        // otherwise have started.
                        mBarChart.invalidate();
                        mBarChart.animateY(1500, Easing.EaseInSine);

                    }
                    break;
            }
            // Reached for every reply code, the network error case included.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued, so none of them is handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置图表
     */
    private void setBarChart() {
        //是否绘制阴影
        mBarChart.setDrawBarShadow(false);
        //是否绘制值到每个柱状上
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);
        //是否可以双击放大图表
        mBarChart.setDoubleTapToZoomEnabled(false);
        //是否可以缩放
        mBarChart.setScaleEnabled(true);
        //是否可以x轴缩放
        mBarChart.setScaleXEnabled(true);
        //是否可以y轴缩放
        mBarChart.setScaleYEnabled(false);
        //设置绘制网格背景
        mBarChart.setDrawGridBackground(false);

        // Scales X by 4 from the origin, caps the visible window at 40 x-units, then scrolls so
        // that x = 30 sits at the left edge.
        mBarChart.zoom(4, 1, 0, 0);
        mBarChart.setVisibleXRangeMaximum(40);
        mBarChart.moveViewToX(30);
        mBarChart.animateY(1500);

        //设置图表数据的说明不需要显示，一般在多图展示的时候自行定义显示
        mBarChart.getLegend().setEnabled(false);
        mBarChart.setTouchEnabled(true);
        mBarChart.setDragEnabled(true);


        // Order matters: setXAxis assigns the xAxis field that the build path of setData reads for
        // its bounds and its marker.
        setXAxis(xValueList);
        setYAxis();
        setData(count, yValueList);
    }


    /**
     * 设置x轴格式
     */
    private void setXAxis(final ArrayList<String> xValueList) {

        // The formatter keeps a reference to the field list, not a copy, so the handler's later
        // clear-and-refill also changes the labels.
        final ExamModelOneXValueFormatter formatter = new ExamModelOneXValueFormatter(xValueList);

        xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不绘制x轴线
        xAxis.setDrawAxisLine(false);
        //不绘制图表背景中的网格
        xAxis.setDrawGridLines(false);
        //设置x轴最小间隔
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        xAxis.setTextColor(getResources().getColor(R.color.colorF));

        xAxis.setLabelCount(6);
        //自定义标签
        xAxis.setValueFormatter(formatter);

    }

    /**
     * Rounds up to the next multiple of 5 strictly above the value, and gives 5 for zero: 12 gives
     * 5*(2+1)=15, 10 gives 15, 4 gives 5. Integer division makes -3 give 5 as well; null or
     * non-numeric input throws NumberFormatException.
     */
    private static int axisMax(String maxNumber) {
        return Integer.valueOf(maxNumber)==0?5:5*((Integer.valueOf(maxNumber)/5)+1);
    }

    /**
     * 设置y轴格式
     */
    private void setYAxis() {

        //y轴属性
        YAxis leftAxis = mBarChart.getAxisLeft();

        //使用DashedLine线形来绘制网格行
        leftAxis.enableGridDashedLine(10, 10, 0);
        //绘制图表背景中的网格
        leftAxis.setDrawGridLines(true);
        //y轴的起始值
        leftAxis.setAxisMinimum(0f);
        //不绘制y轴线
        leftAxis.setDrawAxisLine(false);
        //启用y轴
        leftAxis.setEnabled(true);

        // maxNum is assigned only in the handler, so it must be set before this method runs.
        leftAxis.setAxisMaximum(maxNum);
        leftAxis.setLabelCount(5);
        // Labels show whole numbers by truncating, so 7.5 shows as 7.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int)value);
            }
        });

        leftAxis.setTextColor(getResources().getColor(R.color.colorF));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        leftAxis.setGridColor(getResources().getColor(R.color.colorF));

        //右侧的y轴不显示
        mBarChart.getAxisRight().setEnabled(false);
    }

    /**
     * 设置数据
     */
    private void setData(int count, ArrayList<Integer> yValueList) {
        final ArrayList<BarEntry> entries = new ArrayList<>();

        entries.clear();
        // Bar i sits at x = i, and count must not exceed yValueList.size(); both come from the
        // same day list.
        for (int i = 0; i < count; i++) {
            entries.add(new BarEntry(i, yValueList.get(i)));

        }


        // If the chart already holds a data set, its entries are swapped and the chart is
        // notified, keeping the styling and marker from the first build. This path runs when
        // setBarChart is called again without a clear() first.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;


            set1 = new BarDataSet(entries, "");

            set1.setDrawIcons(true);
            set1.setDrawValues(false);
            set1.setColor(getResources().getColor(R.color.cFFDDA5));
            set1.setHighLightColor(getResources().getColor(R.color.cFE3724));
            set1.setHighLightAlpha(200);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.clear();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(14);
            // Each bar takes a quarter of its unit slot on the X axis.
            data.setBarWidth(0.25f);
            data.setValueTextColor(getResources().getColor(R.color.colorF));
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int)value);
                }
            });
            mBarChart.setData(data);

            mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                }
                @Override
                public void onNothingSelected() {
                    data.setDrawValues(false);
                }
            });
            //保证每个数据都会显示,
            xAxis.setAxisMinimum(data.getXMin() - 0.5f);
            // With 30 days the bars span x 0..29, so the axis runs from -0.5 to 29.5 and the outer
            // bars are not cut in half.
            xAxis.setAxisMaximum(data.getXMax() + 0.5f);

            // The marker is handed the X formatter built in setXAxis.
            LineChartMarkView0 mv = new LineChartMarkView0(this.getContext(), xAxis.getValueFormatter());
            mv.setChartView(mBarChart); // For bounds control
            mBarChart.setMarker(mv); // Set the marker to the chart

            // Starts with the last day's bar (index size-1, data set 0) highlighted, so its marker
            // is visible before any touch.
            mBarChart.highlightValue(xValueList.size() - 1, 0);
            mBarChart.setHighlightPerDragEnabled(true);
            mBarChart.setHighlightPerTapEnabled(true);
            mBarChart.setMaxHighlightDistance(xValueList.size());
            mBarChart.invalidate();

        }


    }

    /**
     * 自定义X轴标签
     */
    public class ExamModelOneXValueFormatter extends ValueFormatter {

        /**
         * The same list object as xValueList.
         */
        private ArrayList<String> list;

        public ExamModelOneXValueFormatter(ArrayList<String> list) {
            this.list = list;
        }

        @Override
        public String getFormattedValue(float value) {
            // The cast truncates toward zero, so -0.5 at the padded left edge becomes 0 and 3.7
            // becomes 3. Values past the end clamp to the last label, so 29.5 with 30 labels gives
            // index 29.
            int index = (int) value;
            if (index < 0) {
                index = 0;
            }
            if (index >= list.size()) {
                index = list.size() - 1;
            }

            // Checked after clamping: an empty list leaves index at -1, and this test keeps get
            // from being called with it.
            if (list.size() == 0) {
                return "0";
            } else {
                return list.get(index % list.size());
            }


        }
    }

}
