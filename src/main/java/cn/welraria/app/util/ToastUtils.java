/*
 * Shows short toasts through one shared instance. Cancelling the previous toast first makes a new
 * message replace it instead of queuing behind it, and a null context shows nothing.
 */
package cn.welraria.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：连续提示时只保留最新一条
 */
public class ToastUtils {

    private static Toast toast;

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
