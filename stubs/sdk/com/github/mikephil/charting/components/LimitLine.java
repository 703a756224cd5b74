// Stand-in for MPAndroidChart's LimitLine (com.github.mikephil.charting.components): the app only
// declares a field of this type.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
}
