/*
 * Converts dp to pixels by display density, rounding to the nearest pixel: 10 dp at density 2.75
 * gives 27.5 + 0.5 = 28 px.
 */
package cn.welraria.app.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DisplayUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
