// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components); the plain chart
// picture draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
