// Stand-in for MPAndroidChart's DataSet (com.github.mikephil.charting.data): a list of entries with
// the styling the chart draws them with. The label (for a legend) and the axis dependency are taken
// and not used: no legend is drawn and all sets follow the left axis.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private List<T> values;
    private int[] colors = {0xFF4A90E2};
    private ValueFormatter formatter;
    private boolean drawValues = true, highlightEnabled = true;
    private int valueTextColor = 0xFF000000, highLightColor = 0xFFFFBB73;
    private float valueTextSize = 10;

    public DataSet(List<T> values, String label) {
        this.values = values;
    }

    public void setValues(List<T> values) { this.values = values; }
    public int getEntryCount() { return values == null ? 0 : values.size(); }
    public T getEntryForIndex(int index) { return values.get(index); }
    public void setColor(int color) { colors = new int[]{color}; }
    public void setColors(int... colors) { this.colors = colors; }
    public int getColor() { return colors[0]; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setValueFormatter(ValueFormatter f) { formatter = f; }
    public ValueFormatter getValueFormatter() { return formatter; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextSize(float sizeDp) { valueTextSize = sizeDp; }
    public float getValueTextSize() { return valueTextSize; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public int getHighLightColor() { return highLightColor; }
    public void setAxisDependency(YAxis.AxisDependency d) { }

    /** Icons are not drawn by this stand-in. */
    public void setDrawIcons(boolean enabled) { }
}
