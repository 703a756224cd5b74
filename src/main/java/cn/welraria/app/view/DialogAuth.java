/*
 * Lets the user pick WeChat or Alipay authorization in a data-bound dialog_auth layout, held in a
 * BaseDialog that is reused and shown non-cancelable near the top. The two checkboxes work as a
 * radio pair. Confirm reports the choice to the listener, and the close icon dismisses without
 * reporting.
 */
package cn.welraria.app.view;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import cn.welraria.app.R;
import cn.welraria.app.databinding.DialogAuthBinding;

public class DialogAuth {
    private Activity mActivity;
    private DialogAuthBinding binding;
    private BaseDialog view;
    private OnDialogListener authOkListener;

    public interface OnDialogListener {
        /**
         * isWechat is true when the WeChat box is checked and false otherwise, including when
         * neither box is checked.
         */
        void onAuthClick(boolean isWechat);
    }

    public void setAuthOkListener(OnDialogListener onDialogListener) {
        this.authOkListener = onDialogListener;
    }

    public DialogAuth(Activity mActivity) {
        this.mActivity = mActivity;
    }


    public void show() {
        if (view == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.dialog_auth, null, false);
            view = new BaseDialog(mActivity, R.style.customDialog, binding.getRoot());

        }
        view.setCancelable(false);
        view.setCanceledOnTouchOutside(false);
        Window dialogWindow = view.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 10;
        lp.y = 560;

        dialogWindow.setAttributes(lp);

        view.show();
        dialogWindow.setGravity(Gravity.TOP);

        // Clicking a box always leaves it checked and the other unchecked, so a second tap cannot
        // clear the selection.
        binding.ckWechat.setOnClickListener(v -> {
            binding.ckWechat.setChecked(true);
            binding.ckAlipay.setChecked(false);

        });
        binding.ckAlipay.setOnClickListener(v -> {
            binding.ckAlipay.setChecked(true);
            binding.ckWechat.setChecked(false);
        });
        binding.btnConfirm.setOnClickListener(v -> {
            boolean checked = binding.ckWechat.isChecked();
            if (authOkListener != null && view != null) {
                authOkListener.onAuthClick(checked);
                view.dismiss();
            }
        });
        binding.ivClose.setOnClickListener(v -> {
            // The isShowing check makes a repeated tap on close do nothing.
            if (view != null && view.isShowing()) {
                view.dismiss();
            }

        });

    }


}
