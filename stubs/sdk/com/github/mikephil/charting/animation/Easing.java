// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting.animation): the easing curves
// the app passes to the chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = t -> t;
    public static final EasingFunction EaseInSine = t -> 1f - (float) Math.cos(t * Math.PI / 2);
}
