// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting.data): entries drawn as bars.
// The highlight is drawn as a line, so its alpha is taken and not used.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setHighLightAlpha(int alpha) { }
}
