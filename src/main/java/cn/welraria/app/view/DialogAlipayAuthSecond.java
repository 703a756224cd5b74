/*
 * Second Alipay authorization step, built the same way as the first: a data-bound
 * dialog_aliapy_second layout in a BaseDialog created once and reused, shown non-cancelable near
 * the top. Each show sets the title from step one's title and the body from step two's content,
 * with WeChat wording replaced by Alipay in both.
 */
package cn.welraria.app.view;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetStoreDataAuthBean;
import cn.welraria.app.databinding.DialogAliapySecondBinding;

public class DialogAlipayAuthSecond {
    private Activity mActivity;
    private BaseDialog view;
    private DialogAliapySecondBinding binding;
    private OnDialogListener authOkListener;
    public interface OnDialogListener {
        void onFinishClick();
    }

    public void setAuthOkListener(OnDialogListener authOkListener) {
        this.authOkListener = authOkListener;
    }

    public DialogAlipayAuthSecond(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void show(GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean itemBean) {
        if (view == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.dialog_aliapy_second, null, false);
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

        String stepsTitelOne = itemBean.getStepsTitelOne();
        String s = stepsTitelOne.replace("微信", "支付宝");
        binding.title.setText(s);

        String stepsContentTwo = itemBean.getStepsContentTwo();
        String s1 = stepsContentTwo.replace("微信", "支付宝");
        String text = s1.replace("\n", "<br>");
        // The body goes through Html.fromHtml so the inserted <br> tags show as line breaks.
        binding.StepsContentTwo.setText(Html.fromHtml(text));

        // The copy button only dismisses the dialog and never calls the listener, yet it still
        // does nothing until a listener is set.
        binding.copyText.setOnClickListener(v -> {
            if (authOkListener != null && view != null) {
                view.dismiss();
            }
        });
        // Confirm notifies the listener before dismissing, so the callback runs while the dialog
        // is still showing.
        binding.btnConfirmAuth.setOnClickListener(v -> {
            if (authOkListener != null && view != null) {
                authOkListener.onFinishClick();
                view.dismiss();
            }
        });

    }

}
