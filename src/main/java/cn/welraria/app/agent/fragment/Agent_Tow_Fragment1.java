/*
 * Shows an agent's transaction totals for today, this month and overall, plus a line chart of
 * per-day totals, and opens a deal list when a total is tapped. Creating the view binds the
 * widgets and at once sends a request with the user id. The response comes back through the
 * handler, which parses it, fills the three text views, rebuilds the shared x-label and y-value
 * lists and then draws the chart. Those two lists are read later by the x-axis formatter and by
 * setData, so they must be filled before setBarChart runs.
 */
package cn.welraria.app.agent.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import cn.welraria.app.agent.activity.data.Agent_DealListActivity;
import cn.welraria.app.agent.bean.Agent_DataDealBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.view.LineChartView;
import cn.welraria.app.util.StringUtil;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Random;

/**
 * Also acts as the click listener for the three total rows, which onClick maps to a range code.
 */
public class Agent_Tow_Fragment1 extends BaseFragment implements View.OnClickListener {

    private LineChartView lineChart;
    private TextView tvAgentDealToday, tvAgentDealMonth, tvAgentDealAll;
    private LinearLayout llAgentTowTodayDeal, llAgentTowMonthDeal, llAgentTowAllDeal;

    /**
     * Responses to loadData are handled here on the main thread. what 0 means the request failed,
     * and what 1 carries a ReturnJson, matching the 1 passed to interQuery.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The response may arrive after the fragment is detached, and returning early avoids
            // using a null context and views that are no longer shown.
            if (getActivity() == null) {
                return false;
            }
            switch (message.what) {

                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) message.obj;
                    Log.e("tag","ReturnJson=="+json.getData().toString());
                    // Only a response accepted by checkCode is parsed; otherwise the screen keeps
                    // its previous values.
                    if (tu.checkCode(getActivity(), json)) {
                        Agent_DataDealBean bean = new Gson().fromJson(json.getData().toString(), Agent_DataDealBean.class);
                        tvAgentDealToday.setText(StringUtil.stringformat(bean.getDayTotal()));
                        tvAgentDealMonth.setText(StringUtil.stringformat(bean.getMonthTotal()));
                        tvAgentDealAll.setText(StringUtil.stringformat(bean.getTotalTotal()));
                        // Clearing first lets a repeated response replace the series rather than
                        // append to it.
                        xValueList.clear();
                        yValueList.clear();
                        // count equals the number of days, which is also the size both lists reach
                        // in the loop below, so setData can index yValueList up to count - 1.
                        count = bean.getDays().size();
                        for (int i = 0; i < bean.getDays().size(); i++) {
                            xValueList.add(bean.getDays().get(i).getDay());
                            // A missing total becomes 0, so every day still gets a point and the x
                            // labels stay aligned with the y values by index.
                            if(bean.getDays().get(i).getTotal() == null || TextUtils.isEmpty(String.valueOf(bean.getDays().get(i).getTotal()))){
                                yValueList.add(0f);
                            }else {
                                yValueList.add(bean.getDays().get(i).getTotal().floatValue());
                            }
                        }
                        setBarChart();
                    }

                    break;
            }
            return false;
        }
    });

    /**
     * Shared by the handler, by setXAxis (through the formatter, which keeps this same list
     * object) and by setData; position i in both lists describes the same day.
     */
    private ArrayList<String> xValueList = new ArrayList<>();
    private ArrayList<Float> yValueList = new ArrayList<>();
    private int count;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agent_fg_tow1,container,false);
        initView(view);
        return view;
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
        loadData();
    }

    private void loadData() {
        // data is the parameter map inherited from the base class, and clearing it keeps keys from
        // an earlier request from being sent along.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        tu.interQuery("/Agent/StatisticalStatement/TransactionAmount.ashx", data, handler, 1);
    }

    /**
     * Called only after a response passes checkCode. Touch and drag stay on while scaling is off,
     * so the user can pan the chart but cannot change the zoom by gestures.
     */
    private void setBarChart() {
        lineChart.getDescription().setEnabled(false);

        lineChart.setPinchZoom(false);
        lineChart.setDrawGridBackground(false);
        // Scales the x axis four times from the origin, so with 28 days about 7 are visible at
        // once and dragging reveals the rest.
        lineChart.zoom(4f, 1f, 0f, 0f);
        lineChart.animateY(1500);
        lineChart.getLegend().setEnabled(false);//是否设置显示图例
        lineChart.setScaleEnabled(false);//滑动图表
        lineChart.setTouchEnabled(true);//图表是否可以被触摸。
        lineChart.setDragEnabled(true);//是否可以拖拽
        setXAxis(xValueList);
        setYAxis();
        setData(count, yValueList);
    }

    /**
     * 设置x轴
     *
     * @param xVal
     */
    private void setXAxis(ArrayList<String> xVal) {
        // The formatter turns an entry's x position back into the day string at that index.
        ExamModelOneXValueFormatter formatter = new ExamModelOneXValueFormatter(xVal);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        xAxis.setTextColor(getResources().getColor(R.color.colorF));
        // With granularity 1 the zoomed axis cannot place labels between whole indices, where the
        // formatter's truncation would repeat the same day.
        xAxis.setGranularity(1f); //设置最小间隔，防止当放大时候，出现重复标签
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(formatter);
    }

    /**
     * 设置Y轴
     */
    private void setYAxis() {
        //设置具体属性
        YAxis leftAxis = lineChart.getAxisLeft();
        //设置虚线
        leftAxis.enableGridDashedLine(10, 10, 0);
        leftAxis.setDrawGridLines(true);

        // Pinning the axis at 0 keeps zero-valued days on the baseline instead of letting the
        // lower bound follow the smallest value.
        leftAxis.setAxisMinimum(0f);//设置最小值
        leftAxis.setDrawAxisLine(false);//y轴线

        leftAxis.setEnabled(true);//y轴坐标是否设置显示
        leftAxis.setTextColor(getResources().getColor(R.color.colorF));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorF));
        leftAxis.setGridColor(getResources().getColor(R.color.colorF));
        //不显示右边的y轴
        YAxis rightAxis = lineChart.getAxisRight();
        // Only the left axis is drawn, and the data set is bound to it below.
        rightAxis.setEnabled(false);
    }

    /**
     * 添加数据显示
     *
     * @param count：数据个数
     * @param range：数值列表
     */
    private void setData(int count, ArrayList<Float> range) {
        // Each point's x is its list index, not a date, which is what ExamModelOneXValueFormatter
        // expects; for example, the third day becomes Entry(2, total).
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float val = range.get(i);
            values.add(new Entry(i, val));
        }
        LineData data;
        //判断图表中原来是否有数据
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            //获取数据1
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            //设置数据1的值
            set1.setValues(values);
            // On later responses only the values of the first set are swapped, so the colours,
            // formatter and selection listener set up on the first pass are kept. The two notify
            // calls make the data and then the chart recompute their ranges.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // 创建一个数据集,并给它一个类型
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            set1.setDrawCircles(true);//显示圆点
            set1.setDrawCircleHole(true);
            set1.setColors(new int[]{getResources().getColor(R.color.colorF)});//设置曲线的颜色、
            set1.setCircleColor(getResources().getColor(R.color.cFB5643));//设置圆点的颜色
            set1.setCircleHoleColor(getResources().getColor(R.color.colorF));//中心圆的颜色
            set1.setLineWidth(2f);
            set1.setCircleRadius(6f);
            set1.setDrawValues(true);
            //点击时竖线的高亮颜色
            set1.setHighLightColor(Color.parseColor("#47DBCC"));
            set1.setHighlightEnabled(true);
            set1.setValueTextSize(14f);
            // HORIZONTAL_BEZIER smooths the line between points.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//圆滑曲线
            //创建数据集合
            data = new LineData(set1);
            Log.e("tag","data===="+data.getDataSets().toString());
            // Labels shown above points go through the same stringformat used for the three
            // totals.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return StringUtil.stringformat(String.valueOf(value));
                }
            });
            // This applies to every set in the LineData and overrides the true set on set1 above,
            // so value labels start hidden.
            data.setDrawValues(false);//不显示值得文字
            data.setValueTextColor(getResources().getColor(R.color.colorF));//值的颜色
            // Selecting any point turns on the labels for all points, and tapping empty space
            // hides them again.
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    data.setDrawValues(true);
                }

                @Override
                public void onNothingSelected() {
                    data.setDrawValues(false);
                }
            });
            //设置数据
            lineChart.setData(data);
            // Forces a redraw so the new data and axis settings show at once.
            lineChart.invalidate();
        }
    }

    private ArrayList<Entry> mList;

    private void setLineChartDeal() {
        mList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            mList.add(new Entry((i + 1) * 10, (i + 1) * 5));
        }
        //设置描述
        lineChart.getDescription().setEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDrawGridBackground(false);
        XAxis xAxis = lineChart.getXAxis();
        //设置x轴显示的位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        //每个元素间间间距1当作一个元素
        xAxis.setGranularity(1f);
        //X轴显示的点数
        xAxis.setLabelCount(7);
        xAxis.setAxisMaximum(80);
        xAxis.setAxisMinimum(0);
        xAxis.setValueFormatter(new MyXFormatter());

        YAxis rightAxis = lineChart.getAxisRight();
        //不显示右轴
        rightAxis.setEnabled(false);
        lineChart.setScaleEnabled(false);//滑动图表
        //设置y轴显示的点数
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setLabelCount(6, true);
        //左轴显示在图表外面
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);//y轴坐标从上到下的间距
        //设置最小值
        leftAxis.setAxisMinimum(0);
        //设置最大值
        leftAxis.setAxisMaximum(50f);

        setData();
    }

    private void setData() {
        ArrayList<Entry> mData = new ArrayList<>();
        Random random = new Random();
        //获取x轴显示的点数
        for (int i = 1; i <= 7; i++) {
            //在x轴点上随机设置y轴点
            mData.add(new BarEntry(i * 10, random.nextInt(50)));
        }
        LineDataSet mBarDataSet = new LineDataSet(mData, "交易金额");
        //不显示数据点数值
        mBarDataSet.setDrawValues(false);
        //创建容纳数据的容器
        ArrayList<ILineDataSet> list = new ArrayList<>();
        mBarDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        list.add(mBarDataSet);
        LineData mLineData = new LineData(list);
        lineChart.setData(mLineData);
    }

    public class MyXFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            if (value == 10) {
                return "10/01";
            } else if (value == 20) {
                return "10/02";
            } else if (value == 30) {
                return "10/03";
            } else if (value == 40) {
                return "10/04";
            } else if (value == 50) {
                return "10/05";
            } else if (value == 60) {
                return "10/06";
            } else if (value == 70) {
                return "10/07";
            } else {
                return "";
            }
        }
    }

    /**
     * 自定义x轴文字
     */
    public class ExamModelOneXValueFormatter extends ValueFormatter {
        /**
         * Held by reference, so it reflects whatever the handler later puts into the fragment's
         * list.
         */
        private ArrayList<String> xValueList;

        public ExamModelOneXValueFormatter(ArrayList<String> xValueList) {
            this.xValueList = xValueList;
        }

        @Override
        public String getFormattedValue(float value) {
            // Truncation toward zero maps 2.7 to 2 and -0.5 to 0. Out-of-range indices are
            // clamped: with 7 labels, a value of 9 shows the seventh label and -2 shows the first.
            int index = (int) value;
            if (index < 0) {
                index = 0;
            }
            if (index >= xValueList.size()) {
                index = xValueList.size() - 1;
            }
            String s;
            // With an empty list the clamp above yields -1, so this check keeps get from being
            // called and shows "0" instead.
            if (xValueList.size() == 0) {
                s = "0";
            } else {
                s = xValueList.get(index % xValueList.size());
            }
            return s;
        }
    }

    @Override
    public void onClick(View v) {
        // Each total opens the same list screen, and the code passed tells that screen which range
        // was tapped.
        switch (v.getId()) {
            case R.id.ll_agent_tow_all_deal:
                intentActivity(2);
                break;
            case R.id.ll_agent_tow_month_deal:
                intentActivity(1);
                break;
            case R.id.ll_agent_tow_today_deal:
                intentActivity(0);
                break;
            default:
                break;
        }
    }

    /**
     * code 0 is today, 1 is this month and 2 is all time, passed under the "agent" extra.
     */
    private void intentActivity(int code) {
        Intent intent = new Intent(getActivity(), Agent_DealListActivity.class);
        intent.putExtra("agent", code);
        startActivity(intent);
    }
}
