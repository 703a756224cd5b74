/*
 * Shows a dialog that cannot be cancelled, with an editable message field prefilled with the given
 * text. Tapping OK closes it and hands the edited text to the registered listener; tapping close
 * only dismisses it.
 */
package cn.welraria.app.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import cn.welraria.app.R;

public class ShowMessageDialog {
    private CommonDialog view;
    TextView btn_close,btn_ok;
    LinesEditView et_msg;
    private Activity mActivity;
    private OkDialogListener onMyClick;

    public ShowMessageDialog(Activity activity) {
        this.mActivity = activity;
    }

    public void setOkListener(OkDialogListener onMyClick) {
        this.onMyClick = onMyClick;
    }

    public void show(String msg) {

        if (view == null) {
            // The dialog is built once and reused, so later calls reopen it with the previous text
            // unless a non-empty message replaces it.
            view = new CommonDialog(mActivity, R.style.customDialog, R.layout.dialog_show_message);
        }

        view.setCancelable(false);
        view.setCanceledOnTouchOutside(false);
        view.show();

        btn_close = view.findViewById(R.id.btn_close);
        btn_ok = view.findViewById(R.id.btn_ok);
        et_msg = view.findViewById(R.id.et_msg);
        if(!TextUtils.isEmpty(msg)){
            et_msg.setContentText(msg);
        }
        btn_close.setOnClickListener(v -> {
            if (view != null && view.isShowing()) {
                view.dismiss();
            }
        });
        btn_ok.setOnClickListener(v -> {
            if (view != null && view.isShowing()) {
                view.dismiss();
            }
            String msg1 = et_msg.getContentText();
            // setOkListener must be called before OK is tapped, because the listener is used
            // without a null check.
            onMyClick.onOkClick(v, msg1);
        });

    }

}
