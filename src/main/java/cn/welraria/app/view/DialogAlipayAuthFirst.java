/*
 * First step of an Alipay authorization prompt: the first show inflates dialog_aliapy_first
 * through data binding into a BaseDialog, and later shows reuse both. Each show places the
 * non-cancelable window near the top, fills the title and HTML step text from the item with WeChat
 * wording replaced by Alipay, loads the credit image with Glide and binds the buttons again. The
 * next button reports to the listener and then dismisses.
 */
package cn.welraria.app.view;

import android.Manifest;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetStoreDataAuthBean;
import cn.welraria.app.databinding.DialogAliapyFirstBinding;
import cn.welraria.app.util.DonwloadSaveImg;

import com.bumptech.glide.Glide;

import pub.devrel.easypermissions.EasyPermissions;

public class DialogAlipayAuthFirst {
    private Activity mActivity;
    private BaseDialog view;
    private DialogAliapyFirstBinding binding;
    private OnDialogListener authOkListener;

    public interface OnDialogListener {
        void onNextStepClick();
    }

    public void setAuthOkListener(OnDialogListener authOkListener) {
        this.authOkListener = authOkListener;
    }

    public DialogAlipayAuthFirst(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * isDone true changes the next button's label to the completed text; false leaves whatever
     * text the binding currently holds.
     */
    public void show(GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean itemBean, boolean isDone) {
        if (view == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.dialog_aliapy_first, null, false);
            view = new BaseDialog(mActivity, R.style.customDialog, binding.getRoot());

        }
        view.setCancelable(false);
        view.setCanceledOnTouchOutside(false);
        Window dialogWindow = view.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // x and y are window offsets read against the gravity, and setGravity(TOP) after show
        // makes y measure down from the top edge.
        lp.x = 10;
        lp.y = 560;
        dialogWindow.setAttributes(lp);
        view.show();
        dialogWindow.setGravity(Gravity.TOP);

        if (isDone) {
            binding.nextButton.setText("已完成支付宝授权");
        }
        String stepsTitelOne = itemBean.getStepsTitelOne();
        String s = stepsTitelOne.replace("微信", "支付宝");
        binding.title.setText(s);


        String stepsContentOne = itemBean.getStepsContentOne();
        String s1 = stepsContentOne.replace("微信", "支付宝");
        // Newlines become <br> because the text is rendered as HTML, where a raw newline would
        // collapse into a space; for example "a\nb" becomes "a<br>b".
        String text = s1.replace("\n", "<br>");
        binding.StepsContentOne.setHtml(text);

        Glide.with(mActivity).load(itemBean.getAlipayCreditImg())
                .error(R.mipmap.image404).placeholder(R.drawable.dialog_loading2).into(binding.ivImage);

        binding.keepImage.setOnClickListener(v -> {
            if (authOkListener != null && view != null) {

                photoGraph(itemBean.getAlipayCreditImg(), "图片");
            }
        });

        binding.nextButton.setOnClickListener(v -> {
            if (authOkListener != null && view != null) {
                authOkListener.onNextStepClick();
                view.dismiss();
            }
        });

    }


/************************************保存图片 开始  ********************************************/

    public void photoGraph(String imageUrl, String name) {
        //权限
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Read and write storage permission are checked together. With both granted, the image is
        // downloaded and saved at once. Otherwise a request with code 0 starts, this call saves
        // nothing, and the result goes to the activity's permission callback.
        if (mActivity != null) {
            // 判断是否获取过储存权限
            if (EasyPermissions.hasPermissions(mActivity, permissions)) {
                DonwloadSaveImg.donwloadImg_next(mActivity, "保存图片", imageUrl, name, false);

            } else {
                //没有储存权限,申请权限
                EasyPermissions.requestPermissions(mActivity, "需要储存权限",
                        0, permissions);
            }

        }
    }
/************************************保存图片 结束  ********************************************/
}
