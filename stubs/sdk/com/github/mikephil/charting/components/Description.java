// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components); the plain
// chart picture draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
