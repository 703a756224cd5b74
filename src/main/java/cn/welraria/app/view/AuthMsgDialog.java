/*
 * Wraps a CommonDialog built from dialog_auth_msg, created on the first show and reused after
 * that. Each show makes the dialog non-cancelable, displays it, looks up its views and binds the
 * click handlers again. OK dismisses the dialog and passes the typed text to the listener set
 * through setOkListener.
 */
package cn.welraria.app.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import cn.welraria.app.R;

public class AuthMsgDialog {
    private Activity mActivity;
    private CommonDialog view;
    TextView btn_close, btn_ok, et_msg;

    public AuthMsgDialog(Activity mActivity) {
        this.mActivity = mActivity;

    }

    private OkDialogListener onMyClick;
    public void  setOkListener(OkDialogListener onMyClick){
        this.onMyClick=onMyClick;
    }
    /**
     * The views are looked up only after view.show() because CommonDialog sets its layout in
     * onCreate, which runs on the first show.
     */
    public void show(String msg) {
        if (view == null) {
            view = new CommonDialog(mActivity, R.style.customDialog, R.layout.dialog_auth_msg);

        }
        view.setCancelable(false);
        view.setCanceledOnTouchOutside(false);
        view.show();
        btn_close = view.findViewById(R.id.btn_close);
        btn_ok = view.findViewById(R.id.btn_ok);
        et_msg = view.findViewById(R.id.et_msg);
        if (!TextUtils.isEmpty(msg)) {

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
            String s = et_msg.getText().toString();
            onMyClick.onOkClick(v,s);
        });

    }

}
