/*
 * Shows the agent's merchant statistics: three counters for today, this month and in total, plus a
 * bar chart of per-day counts. The data comes from one BusinessStatistics request sent when the
 * view is created. Its handler fills the counters, rebuilds the parallel day-label and count lists
 * and derives a rounded y-axis top. It then calls setBarChart, which configures the chart and
 * passes the lists on through setXAxis, setYAxis and setData. Tapping a counter opens
 * Agent_StatListActivity with the extra agent set to 0, 1 or 2.
 */
package cn.welraria.app.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.welraria.app.agent.activity.data.Agent_StatListActivity;
import cn.welraria.app.agent.bean.Agent_DataStatBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.view.BarChartView;
import cn.welraria.app.view.LoadingDialog;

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

import java.util.ArrayList;

public class Agent_Tow_Fragment0 extends BaseFragment implements View.OnClickListener {

    private BarChartView mBarChart;
    private ArrayList<BarEntry> list;

    private LinearLayout llAgentTowTodayStat,llAgentTowMonthStat,llAgentTowAllStat;
    private TextView tvAgentStatToday,tvAgentStatMonth,tvAgentStatAll;


    /**
     * Parallel lists: index i of both holds one day's label and count. Both are refilled from each response.
     */
    private ArrayList<String> xValueList = new ArrayList<>();
    private ArrayList<Integer> yValueList = new ArrayList<>();
    /**
     * Number of day entries in the last reply; setData reads exactly this many values from
     * yValueList.
     */
    private int count;// 集合的大小

    private String maxY;

    /**
     * Top of the y axis, a multiple of 5 above the busiest day; the handler does the rounding.
     */
    private int maxNum;

    private int maxX;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agent_fg_tow0, container, false);

        initView(view);

        return view;
    }

    private void initView(View v){
        list = new ArrayList<>();

        mBarChart = v.findViewById(R.id.bar_chart_stat);
        tvAgentStatToday = v.findViewById(R.id.tv_agent_stat_today);
        tvAgentStatMonth = v.findViewById(R.id.tv_agent_stat_month);
        tvAgentStatAll = v.findViewById(R.id.tv_agent_stat_all);
        llAgentTowTodayStat = v.findViewById(R.id.ll_agent_tow_today_stat);
        llAgentTowMonthStat = v.findViewById(R.id.ll_agent_tow_month_stat);
        llAgentTowAllStat = v.findViewById(R.id.ll_agent_tow_all_stat);

        llAgentTowTodayStat.setOnClickListener(this);
        llAgentTowMonthStat.setOnClickListener(this);
        llAgentTowAllStat.setOnClickListener(this);

        // The statistics are requested once per created view; showing this page again without
        // recreating the view does not reload them.
        loadData();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ll_agent_tow_today_stat:   //今日统计
                intentActivity(0);
                break;
            case R.id.ll_agent_tow_month_stat:  //本月统计
                intentActivity(1);
                break;
            case R.id.ll_agent_tow_all_stat:     //总统计
                intentActivity(2);
                break;
            default:
                break;

        }
    }

    private void intentActivity(int i){
        Intent intent = new Intent(getActivity(), Agent_StatListActivity.class);
        // The extra agent carries 0, 1 or 2 for the today, month or total counter that was tapped.
        intent.putExtra("agent", i);
        startActivity(intent);
    }

    private void loadData(){
        data.clear();
        data.put("userId", sp.getUserInfo_id()); //用户id

        // This request has no paging. The handler treats what 1 as its reply and what 0 as a
        // failure.
        tu.interQuery("/Agent/StatisticalStatement/BusinessStatistics.ashx", data, handler, 1);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            switch(msg.what)
            {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();

                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), json)) {
                        //Token 验证成功

                        Gson gson = new Gson();

                        Agent_DataStatBean bean = gson.fromJson(json.getData().toString(), Agent_DataStatBean.class);

                        Log.e("tag", "==="+json.getData());

                        // A missing or empty count is shown as 0 rather than as an empty label;
                        // the month and total counters follow the same rule.
                        if (TextUtils.isEmpty(bean.getDayNumber())) {
                            tvAgentStatToday.setText("0");
                        }else {
                            tvAgentStatToday.setText(bean.getDayNumber());
                        }

                        if (TextUtils.isEmpty(bean.getMonthNumber())) {
                            tvAgentStatMonth.setText("0");
                        }else {
                            tvAgentStatMonth.setText(bean.getMonthNumber());
                        }

                        if (TextUtils.isEmpty(bean.getTotalNumber())) {
                            tvAgentStatAll.setText("0");
                        }else {
                            tvAgentStatAll.setText(bean.getTotalNumber());
                        }


                        count = bean.getDays().size();

                        // maxNumber must parse as an integer. The axis top is the next multiple of
                        // 5 strictly above it, or 5 when it is 0. For 12: 12/5 = 2, plus 1 is 3,
                        // times 5 gives 15. For 10 the result is also 15, so the tallest bar stays
                        // below the top.
                        if (Integer.valueOf(bean.getMaxNumber()) == 0){
                            maxNum = 5;
                        }else {
                            maxNum =  ( Integer.valueOf(bean.getMaxNumber()) / 5 + 1) * 5;
                        }

                        // Both lists are cleared before refilling, so a later reply replaces the
                        // chart's labels and values instead of extending them.
                        xValueList.clear();
                        yValueList.clear();
                        for (int i=0; i<bean.getDays().size(); i++){
                            xValueList.add(bean.getDays().get(i).getDay());

                            // An empty day count becomes a zero-height bar, which keeps the two
                            // lists the same length and aligned by index.
                            if (TextUtils.isEmpty(bean.getDays().get(i).getNumber())) {
                                yValueList.add(0);
                            }else {
                                yValueList.add(Integer.valueOf(bean.getDays().get(i).getNumber()));
                            }
                        }

                        setBarChart();
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * 初始化控件
     */
    private void setBarChart() {

        mBarChart.setDrawBarShadow(false);



        mBarChart.setDrawValueAboveBar(true);

        mBarChart.getDescription().setEnabled(false);

        // 是否可以缩放
        mBarChart.setPinchZoom(false);

        mBarChart.setDrawGridBackground(false);

        // Zooming x by 4 from the left edge leaves about a quarter of the days on screen. Scaling
        // is off and dragging is on, so the user scrolls sideways to reach the rest instead of
        // pinching.
        mBarChart.zoom(4f, 1f, 0f, 0f);

        mBarChart.animateY(1500);

        mBarChart.getLegend().setEnabled(false);

        mBarChart.setScaleEnabled(false);

        mBarChart.setTouchEnabled(true);

        mBarChart.setDragEnabled(true);


        setXAxis(xValueList);
        setYAxis();
        setData(count, yValueList);
    }

    private void setXAxis(ArrayList<String> xValueList) {

        ExamModelOneXValueFormatter formatter = new ExamModelOneXValueFormatter(xValueList);

        XAxis xAxis = mBarChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //x轴位置
        xAxis.setDrawAxisLine(false); //绘制轴线
        xAxis.setDrawGridLines(false); //不绘制网格线
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorF)); //轴线颜色
        xAxis.setTextColor(getResources().getColor(R.color.colorF));      //字体颜色
        // Granularity 1 keeps labels on whole x positions, which the formatter maps to indexes
        // into xValueList.
        xAxis.setGranularity(1f); //设置图表x轴坐标之间的最小间隔

        xAxis.setLabelCount(7); //设置x轴显示标签的数量，还有一个重载方法 setLabelCount(int count,boolean force);
        // 第二个参数如果为true,强制设置标签数量，可能会导致x轴坐标显示不准确，
        xAxis.setValueFormatter(formatter);

    }

    private void setYAxis(){

        YAxis axisLeft = mBarChart.getAxisLeft();

        axisLeft.enableGridDashedLine( 10f,  10f,  0f);

        axisLeft.setDrawGridLines(true);

        axisLeft.setAxisMinimum(0);

        axisLeft.setDrawAxisLine(false);

        axisLeft.setEnabled(true);

        // The range is fixed at 0 to maxNum rather than fitted to the data, so bars are scaled
        // against the rounded top from the handler.
        axisLeft.setAxisMaximum(maxNum);

        axisLeft.setLabelCount(5);

        // Casting to int drops any fraction, so axis ticks show whole counts.
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int)value);
            }
        });

        axisLeft.setTextColor(getResources().getColor(R.color.colorF));

        axisLeft.setAxisLineColor(getResources().getColor(R.color.colorF));

        axisLeft.setGridColor(getResources().getColor(R.color.colorF));

        //将右侧Y坐标轴隐藏
        mBarChart.getAxisRight().setEnabled(false);
    }

    /**
     * 设置数据
     *
     * @param count
     * @param range

     */
    private void setData(int count, ArrayList<Integer> range) {

        ArrayList<BarEntry> values = new ArrayList<>();

        // Bar i sits at x = i, the same index the x-axis formatter uses to look up its day label
        // in xValueList.
        for (int i = 0; i < count; i++) {
            values.add(new BarEntry(i, range.get(i)));
        }

        // If the chart already holds a data set, only its values are replaced and the chart is
        // told to recompute. Otherwise the data set, its styling and the selection listener are
        // built here.
        if (mBarChart.getData() != null &&
                ((BarData) mBarChart.getData()).getDataSetCount() > 0) {      //设置过
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            //初始化
            BarDataSet set1 = new BarDataSet(values, "");

            set1.setDrawIcons(true);
            //是否在柱形条上面显示数值
            set1.setDrawValues(false);
            set1.setColor(getResources().getColor(R.color.cFFDDA5));
            set1.setHighLightColor(getResources().getColor(R.color.cFB5643));//设置选中之后柱形条的颜色

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(14f);
            data.setBarWidth(0.4f);
            data.setValueTextColor(getResources().getColor(R.color.colorF));


            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int)value);
                }
            });


            mBarChart.setData(data);

            // Value labels start off. Selecting any bar turns them on for every bar in the set,
            // and clearing the selection turns them off again.
            mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    set1.setDrawValues(true);
                    set1.setDrawIcons(true);

                    Log.e("tag", "Entry==="+e.getX()+"==="+e.getY());
                    Log.e("tag", "Highlight==="+h.getX()+"==="+h.getY());
                    Log.e("tag", "Highlight==="+h.getDataSetIndex()+"==="+h.getDataIndex());

                }


                @Override
                public void onNothingSelected() {
                    set1.setDrawValues(false);
                    set1.setDrawIcons(false);
                }
            });


            mBarChart.invalidate();
        }
    }


    /**
     * 设置X轴显示的值
     */
    public class ExamModelOneXValueFormatter extends ValueFormatter {

        /**
         * Holds the same list object as xValueList, so refilling that field changes the labels
         * this formatter returns.
         */
        private ArrayList<String> list;

        public ExamModelOneXValueFormatter(ArrayList<String> list) {
            this.list = list;
        }

        @Override
        public String getFormattedValue(float value) {

            // Out-of-range positions are clamped to the ends: with 7 labels, -1 gives the first
            // label and 9 gives the last. An empty list yields "0".
            int i = (int) value;
            if (i < 0) {
                i = 0;
            }
            if (i >= list.size()){
                i = list.size() - 1;
            }
            if (list.size() == 0) {
                return "0";
            } else {
                return list.get(i % list.size());
            }
        }
    }
}
