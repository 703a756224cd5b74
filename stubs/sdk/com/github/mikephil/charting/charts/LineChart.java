// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts): draws each data set
// as straight segments between its entries, with circles and fill where the set asks for them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas c, IDataSet<? extends Entry> set) {
        LineDataSet ls = set instanceof LineDataSet ? (LineDataSet) set : null;
        int n = visibleCount(set);
        if (n == 0) return;
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
            else path.lineTo(px(e.getX()), py(e.getY()));
        }
        paint.setColor(set.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((ls != null ? ls.getLineWidth() : 1) * density);
        c.drawPath(path, paint);
        if (ls == null) return;
        // The fill takes the line's own colour at alpha 85, while the library fills with the set's
        // separate fill colour.
        if (ls.isDrawFilledEnabled()) {
            path.lineTo(px(set.getEntryForIndex(n - 1).getX()), bottom);
            path.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(85);
            c.drawPath(path, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        for (int i = 0; ls.isDrawCirclesEnabled() && i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            paint.setColor(ls.getCircleColor());
            c.drawCircle(px(e.getX()), py(e.getY()), ls.getCircleRadius() * density, paint);
            if (ls.isDrawCircleHoleEnabled()) {
                paint.setColor(ls.getCircleHoleColor());
                // The hole is always half the circle radius, while the library uses the set's own
                // hole radius.
                c.drawCircle(px(e.getX()), py(e.getY()), ls.getCircleRadius() * density / 2, paint);
            }
        }
    }
}
