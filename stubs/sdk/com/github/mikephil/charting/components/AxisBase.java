// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): the settings of
// an axis (bounds, labels, grid) that the chart draws with. NaN bounds follow the data.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true, drawGridLines = true;
    private int axisLineColor = 0xFF888888, gridColor = 0xFFDDDDDD, labelCount = 6;
    private float granularity, min = Float.NaN, max = Float.NaN;
    private DashPathEffect gridDash;
    private ValueFormatter formatter = new ValueFormatter() {
    };

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    /**
     * Counts below 2 become 2 with no upper cap, while the library also caps the count at 25.
     */
    public void setLabelCount(int count) { labelCount = Math.max(2, count); }
    /**
     * The force flag is ignored. In the library it makes the axis show exactly that many evenly
     * spaced labels.
     */
    public void setLabelCount(int count, boolean force) { setLabelCount(count); }
    public int getLabelCount() { return labelCount; }
    public void setAxisMinimum(float min) { this.min = min; }
    public float getAxisMinimum() { return min; }
    public void setAxisMaximum(float max) { this.max = max; }
    public void setAxisMaxValue(float max) { this.max = max; }
    public float getAxisMaximum() { return max; }
    public void setValueFormatter(ValueFormatter f) { if (f != null) formatter = f; }
    public ValueFormatter getValueFormatter() { return formatter; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public DashPathEffect getGridDashPathEffect() { return gridDash; }
}
