/*
 * Marker for a chart's highlighted entry. It formats x with the formatter passed in, so the date
 * matches the axis labels. y is cast to int, which drops any fraction, so 12.9 shows as 12.
 */
package cn.welraria.app.agent.activity.data;

import android.content.Context;
import android.widget.TextView;

import cn.welraria.app.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 柱状图选中点的提示：日期（x 轴格式）和当天的数量（整数）。
 */
public class LineChartMarkView0 extends MarkerView {
    private final TextView tvDate;
    private final TextView tvValue;
    private final ValueFormatter xAxisValueFormatter;

    public LineChartMarkView0(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.layout_markview);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvDate = findViewById(R.id.tv_date);
        tvValue = findViewById(R.id.tv_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX()));
        tvValue.setText(String.valueOf((int) e.getY()));
        // Called after the texts are set so that the marker is measured and laid out with the new
        // content.
        super.refreshContent(e, highlight);
    }

    /**
     * Integer division halves the width. For example, a 200 by 80 px marker gets offset (-100,
     * -80).
     */
    @Override
    public MPPointF getOffset() {
        // 居中显示在点的上方
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
