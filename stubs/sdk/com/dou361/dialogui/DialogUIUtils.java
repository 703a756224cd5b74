// Stand-in for DialogUI's DialogUIUtils (com.dou361.dialogui): builds the custom-view dialogs the
// app asks for as plain Android dialogs (bottom sheet or at a gravity) and dismisses them.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.dou361.dialogui.bean.BuildBean;

public class DialogUIUtils {
    public static BuildBean showCustomBottomAlert(Context context, View rootView) {
        return showCustomBottomAlert(context, rootView, true, true);
    }

    public static BuildBean showCustomBottomAlert(Context context, View rootView, boolean cancelable, boolean outsideTouchable) {
        return new BuildBean(context, rootView, Gravity.BOTTOM, cancelable, outsideTouchable);
    }

    public static BuildBean showCustomAlert(Context context, View rootView, int gravity, boolean cancelable, boolean outsideTouchable) {
        return new BuildBean(context, rootView, gravity, cancelable, outsideTouchable);
    }

    /** Dismisses each given dialog that is showing; nulls are skipped. */
    public static void dismiss(Dialog... dialogs) {
        for (Dialog d : dialogs) {
            if (d != null && d.isShowing()) d.dismiss();
        }
    }
}
