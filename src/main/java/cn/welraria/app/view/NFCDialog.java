/*
 * Builds the same dark loading box as LoadingDialog but leaves it unshown and not cancelable;
 * closing goes through LoadingDialog.closeDialog, so null is accepted.
 */
package cn.welraria.app.view;

import android.app.Dialog;
import android.content.Context;

/**
 * NFC 读写等待框：create 只建不显示，由调用方 show；closeDialog 可传 null。
 */
public class NFCDialog {

    public static Dialog create(Context context, String msg) {
        Dialog dialog = LoadingDialog.build(context, msg);
        // 由检测计时器负责关闭，返回键不关
        dialog.setCancelable(false);
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        LoadingDialog.closeDialog(dialog);
    }
}
