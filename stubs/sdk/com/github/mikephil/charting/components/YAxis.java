// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private float spaceTop = 10;

    /** Labels are drawn outside the plot whatever the position. */
    public void setPosition(YAxisLabelPosition position) { }

    /** Room above the highest value, in percent of the value range, when no maximum is set. */
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public float getSpaceTop() { return spaceTop; }
}
