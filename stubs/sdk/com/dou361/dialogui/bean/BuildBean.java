// Stand-in for DialogUI's BuildBean (com.dou361.dialogui.bean): a dialog being built; show() makes
// the Android dialog around the caller's view, shows it and returns it.
package com.dou361.dialogui.bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class BuildBean {
    private final Context context;
    private final View view;
    private final int gravity;
    private final boolean cancelable, outsideTouchable;

    public BuildBean(Context context, View view, int gravity, boolean cancelable, boolean outsideTouchable) {
        this.context = context;
        this.view = view;
        this.gravity = gravity;
        this.cancelable = cancelable;
        this.outsideTouchable = outsideTouchable;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setGravity(gravity);
            if (gravity == Gravity.BOTTOM) w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}
