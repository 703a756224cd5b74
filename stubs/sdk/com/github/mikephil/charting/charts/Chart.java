// Stand-in for MPAndroidChart's chart base (com.github.mikephil.charting.charts): a View that keeps
// its data, axes and settings, draws a plain picture of its entries (grid, labels, the subclass's
// marks, the marker over the selected value) and reports a tapped value to its listener. Zoom, drag
// and scaling settings are taken and not applied: the whole x range is always shown.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    /**
     * The legend and description can be configured but are never drawn, whereas MPAndroidChart
     * draws both by default.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private IMarker marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private boolean touchEnabled = true, highlightPerTap = true, drawGridBackground, drawBorders;
    protected float phaseX = 1, phaseY = 1, density;
    /** Plot area in pixels and the value ranges it shows. */
    protected float left, top, right, bottom, xMin, xMax, yMin, yMax;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        invalidate();
    }

    public T getData() { return mData; }

    public void clear() {
        mData = null;
        highlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setMarker(IMarker marker) { this.marker = marker; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setMaxHighlightDistance(float distanceDp) { }
    public void setVisibleXRangeMaximum(float range) { }
    public void zoom(float scaleX, float scaleY, float x, float y) { }
    public void moveViewToX(float x) { }

    public void animateX(int durationMillis) { animatePhase(durationMillis, Easing.Linear, true); }
    public void animateY(int durationMillis) { animatePhase(durationMillis, Easing.Linear, false); }
    public void animateY(int durationMillis, Easing.EasingFunction easing) { animatePhase(durationMillis, easing, false); }

    private void animatePhase(int duration, Easing.EasingFunction easing, boolean x) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        a.setInterpolator(easing);
        a.addUpdateListener(v -> {
            if (x) phaseX = (float) v.getAnimatedValue();
            else phaseY = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    /** Selects the entry of the given data set nearest to x, or nothing if there is none. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(dataSetIndex);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry c = set.getEntryForIndex(i);
                if (e == null || Math.abs(c.getX() - x) < Math.abs(e.getX() - x)) e = c;
            }
        }
        // MPAndroidChart's two-argument highlightValue also notifies the
        // OnChartValueSelectedListener; this one only stores the highlight and redraws.
        highlight = e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || mData == null) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && highlightPerTap) {
            Entry best = null;
            int bestSet = -1;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
                for (int i = 0; set.isHighlightEnabled() && i < set.getEntryCount(); i++) {
                    Entry c = set.getEntryForIndex(i);
                    // The nearest entry is judged by x pixels alone and is chosen however far away
                    // the tap lands, so the maximum highlight distance, which the library honours,
                    // has no effect.
                    if (best == null || Math.abs(px(c.getX()) - ev.getX()) < Math.abs(px(best.getX()) - ev.getX())) {
                        best = c;
                        bestSet = s;
                    }
                }
            }
            highlight = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
            if (listener != null) {
                if (best == null) listener.onNothingSelected();
                else listener.onValueSelected(best, highlight);
            }
            invalidate();
        }
        return true;
    }

    protected float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    protected float py(float y) {
        return bottom - (y * phaseY - yMin) / (yMax - yMin) * (bottom - top);
    }

    /** Draws one data set's marks (bars or line) in the plot area. */
    protected abstract void drawDataSet(Canvas c, IDataSet<? extends Entry> set);

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        left = (axisLeft.isEnabled() ? 40 : 8) * density;
        right = getWidth() - 8 * density;
        top = 8 * density;
        bottom = getHeight() - 20 * density;
        if (drawGridBackground) c.drawColor(0xFFF0F0F0);
        if (mData == null || right <= left || bottom <= top) return;
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? mData.getXMin() : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? mData.getXMax() : xAxis.getAxisMaximum();
        yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? Math.min(0, mData.getYMin()) : axisLeft.getAxisMinimum();
        yMax = Float.isNaN(axisLeft.getAxisMaximum())
                ? mData.getYMax() + (mData.getYMax() - yMin) * axisLeft.getSpaceTop() / 100 : axisLeft.getAxisMaximum();
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        paint.setTextSize(10 * density);
        paint.setStrokeWidth(density);
        // Only the left axis sets the scale and labels. The right axis keeps its settings but is
        // never drawn, whereas the library draws a right axis unless it is disabled.
        if (axisLeft.isEnabled()) {
            int n = axisLeft.getLabelCount() - 1;
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= n; i++) {
                float y = bottom - i * (bottom - top) / n;
                if (axisLeft.isDrawGridLinesEnabled()) line(c, left, y, right, y, axisLeft.getGridColor(), true);
                text(c, axisLeft.getValueFormatter().getAxisLabel(yMin + (yMax - yMin) * i / n, axisLeft),
                        left - 4 * density, y, axisLeft.getTextColor());
            }
            if (axisLeft.isDrawAxisLineEnabled()) line(c, left, top, left, bottom, axisLeft.getAxisLineColor(), false);
        }
        if (xAxis.isEnabled()) {
            float step = Math.max(Math.max(xAxis.getGranularity(), 1e-3f), (xMax - xMin) / xAxis.getLabelCount());
            if (xAxis.getGranularity() >= 1) step = (float) Math.ceil(step);
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom + 14 * density;
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v = (float) Math.ceil(xMin / step) * step; v <= xMax; v += step) {
                if (xAxis.isDrawGridLinesEnabled()) line(c, px(v), top, px(v), bottom, xAxis.getGridColor(), true);
                text(c, xAxis.getValueFormatter().getAxisLabel(v, xAxis), px(v), labelY, xAxis.getTextColor());
            }
            if (xAxis.isDrawAxisLineEnabled()) line(c, left, bottom, right, bottom, xAxis.getAxisLineColor(), false);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF000000);
            c.drawRect(left, top, right, bottom, paint);
        }
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            drawDataSet(c, set);
            if (!set.isDrawValuesEnabled()) continue;
            ValueFormatter f = set.getValueFormatter() != null ? set.getValueFormatter() : axisLeft.getValueFormatter();
            paint.setTextSize(set.getValueTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                text(c, f.getFormattedValue(e.getY()), px(e.getX()), py(e.getY()) - 4 * density, set.getValueTextColor());
            }
        }
        if (highlight != null) {
            float hx = px(highlight.getX()), hy = py(highlight.getY());
            line(c, hx, top, hx, bottom, mData.getDataSetByIndex(highlight.getDataSetIndex()).getHighLightColor(), false);
            if (marker != null) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() == highlight.getX()) {
                        marker.refreshContent(e, highlight);
                        marker.draw(c, hx, hy);
                        break;
                    }
                }
            }
        }
    }

    /** Entries drawn while an x animation runs. */
    protected int visibleCount(IDataSet<? extends Entry> set) {
        return (int) Math.ceil(set.getEntryCount() * phaseX);
    }

    private void line(Canvas c, float x1, float y1, float x2, float y2, int color, boolean grid) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setPathEffect(grid ? axisLeft.getGridDashPathEffect() : null);
        c.drawLine(x1, y1, x2, y2, paint);
        paint.setPathEffect(null);
    }

    private void text(Canvas c, String s, float x, float y, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        c.drawText(s == null ? "" : s, x, y, paint);
    }
}
