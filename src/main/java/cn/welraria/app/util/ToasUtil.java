/*
 * Keeps one centered Toast, created on the first call with the application context and empty text.
 * The returned Toast stays empty until text is set on it.
 */
package cn.welraria.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 全局居中提示
 */
public class ToasUtil {

    private static Toast toast;

    /**
     * 初始化并返回全局Toast（居中显示）
     */
    public static Toast getToast(Context context) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }
}
