/*
 * A lazily created singleton that holds the application context and converts sizes between dp, sp
 * and pixels using the screen density.
 */
package cn.welraria.app.util;

import android.content.Context;

import cn.welraria.app.MyApplication;

public class BaseUtils {
    private static BaseUtils utils;
    private Context context;

    private BaseUtils() {
        context = MyApplication.getContext();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BaseUtils getInstance() {
        if (utils == null)
            utils = new BaseUtils();
        return utils;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 1.5, 5 dp gives 7.5 + 0.5 =
        // 8.0, so 8 px.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 为px(像素)
     */
    public int sp2px(float spValue) {
        // scaledDensity is density multiplied by the user's font-size setting, so sp sizes follow
        // that setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
