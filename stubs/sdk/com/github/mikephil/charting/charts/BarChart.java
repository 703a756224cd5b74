// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts): draws each entry as
// a bar of the data's bar width from zero to its value. Bar shadows are taken and not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) { }
    public void setDrawValueAboveBar(boolean enabled) { }

    @Override
    protected void drawDataSet(Canvas c, IDataSet<? extends Entry> set) {
        float half = mData.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getColor());
        for (int i = 0; i < visibleCount(set); i++) {
            Entry e = set.getEntryForIndex(i);
            c.drawRect(px(e.getX() - half), Math.min(py(e.getY()), py(0)),
                    px(e.getX() + half), Math.max(py(e.getY()), py(0)), paint);
        }
    }
}
