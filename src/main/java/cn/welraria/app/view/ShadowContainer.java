/*
 * White rounded container raised with elevation; an orientation or background given in XML is
 * kept, and defaults only fill what is missing.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带阴影的白色圆角容器（竖排子视图）。
 */
public class ShadowContainer extends LinearLayout {

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical only when the XML does not set android:orientation, so an explicit horizontal
        // layout is respected.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
        float d = getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFFFFFF);
            bg.setCornerRadius(8 * d);
            setBackground(bg);
        }
        // The elevation shadow follows the background's outline, here the rounded white drawable
        // unless one was set.
        setElevation(4 * d);
    }
}
