/*
 * Shows a yes/no dialog built from dialog_shop_open with the caller's title and maps each button
 * to one GetExpCallback method.
 */
package cn.welraria.app.publicactivity.public_utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.publicactivity.public_callback.GetExpCallback;

/**
 * “是否长期有效”弹窗（dialog_shop_open）：button1 为是，button2 为否，必须选一个才关闭。
 */
public class GetExpDialogUtil {

    public static void openDialog(Activity activity, String title, final GetExpCallback callback) {
        View view = View.inflate(activity, R.layout.dialog_shop_open, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background show without the
            // default frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The back key cannot close it, so the dialog ends only through one of the two buttons.
        dialog.setCancelable(false);
        ((TextView) view.findViewById(R.id.rejected_text)).setText(title);
        view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means getYes and getNo run with the dialog already closed and
                // are free to open another.
                dialog.dismiss();
                callback.getYes();
            }
        });
        view.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.getNo();
            }
        });
        dialog.show();
    }
}
