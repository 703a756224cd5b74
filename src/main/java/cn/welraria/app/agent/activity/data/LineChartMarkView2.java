/*
 * Same layout and positioning as the bar chart marker, but it keeps the fraction of non-integer
 * values.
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

import java.util.Locale;

/**
 * 折线图选中点的提示：日期（x 轴格式）和当天的值，整数按整数显示，否则保留两位小数。
 */
public class LineChartMarkView2 extends MarkerView {
    private final TextView tvDate;
    private final TextView tvValue;
    private final ValueFormatter xAxisValueFormatter;

    public LineChartMarkView2(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.layout_markview);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvDate = findViewById(R.id.tv_date);
        tvValue = findViewById(R.id.tv_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX()));
        float y = e.getY();
        // Comparing y with its int cast picks the format: 35.0 shows as 35 and 35.456 as 35.46.
        // Locale.CHINA keeps a dot as the decimal separator on any device locale.
        tvValue.setText(y == (int) y ? String.valueOf((int) y) : String.format(Locale.CHINA, "%.2f", y));
        // Called after the texts change so that the marker is measured with the new content.
        super.refreshContent(e, highlight);
    }

    /**
     * For example, a 150 by 60 px marker gets offset (-75, -60). Odd widths lose half a pixel to
     * integer division.
     */
    @Override
    public MPPointF getOffset() {
        // 居中显示在点的上方
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
