// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): entries drawn as a
// line with optional circles and fill. Every mode is drawn as straight segments; the legend form
// settings are taken and not drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private int circleColor = 0xFF4A90E2, circleHoleColor = 0xFFFFFFFF;
    private float lineWidth = 1, circleRadius = 4;
    private boolean drawCircles = true, drawCircleHole = true, drawFilled;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) { }
    public void setCircleColor(int color) { circleColor = color; }
    public int getCircleColor() { return circleColor; }
    public void setCircleHoleColor(int color) { circleHoleColor = color; }
    public int getCircleHoleColor() { return circleHoleColor; }
    /**
     * The width is kept as given, while MPAndroidChart clamps it to 0 to 10 dp.
     */
    public void setLineWidth(float widthDp) { lineWidth = widthDp; }
    public float getLineWidth() { return lineWidth; }
    /**
     * Any radius is kept here, while MPAndroidChart ignores one below 1 dp.
     */
    public void setCircleRadius(float radiusDp) { circleRadius = radiusDp; }
    public float getCircleRadius() { return circleRadius; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setFormLineWidth(float width) { }
    public void setFormSize(float size) { }
}
