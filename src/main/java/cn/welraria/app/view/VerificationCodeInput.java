/*
 * Code entry built on PwdEditText with four cells by default and the digits shown instead of dots;
 * on every text change it reports whether the text fills all cells.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 验证码输入框：一排格子显示数字，格数取 android:maxLength，默认 4。填满时回调 onComplete，未填满回调 onUnComplete。
 */
public class VerificationCodeInput extends PwdEditText {

    private Listener listener;

    public interface Listener {
        void onComplete(String content);

        default void onUnComplete() {
        }
    }

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs, 4, true);
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void textChanged(String text) {
        super.textChanged(text);
        if (listener == null) {
            return;
        }
        // Runs after the parent listener; deleting from a full code calls onUnComplete, and each
        // change that reaches full length calls onComplete again.
        if (text.length() == getTextLength()) {
            listener.onComplete(text);
        } else {
            listener.onUnComplete();
        }
    }
}
