// Stand-in for MPAndroidChart's ChartData (com.github.mikephil.charting.data): the data sets of a
// chart and their x/y bounds (computed again by notifyDataChanged).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets;
    private float xMin, xMax, yMin, yMax;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    /**
     * Bounds span all sets together, and there are no separate left and right axis bounds as in
     * MPAndroidChart.
     */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // Empty data gives bounds of 0 here, where MPAndroidChart keeps its extreme start values.
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0;
    }

    public List<T> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }
    public T getDataSetByIndex(int index) { return dataSets.get(index); }
    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }

    public void setValueFormatter(ValueFormatter f) { for (T s : dataSets) s.setValueFormatter(f); }
    public void setDrawValues(boolean enabled) { for (T s : dataSets) s.setDrawValues(enabled); }
    public void setValueTextColor(int color) { for (T s : dataSets) s.setValueTextColor(color); }
    public void setValueTextSize(float sizeDp) { for (T s : dataSets) s.setValueTextSize(sizeDp); }
}
