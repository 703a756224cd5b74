/*
 * Hides the soft keyboard by asking the input method manager to close it for a window token, taken
 * from the focused view or, when no view has focus, from the window's decor view.
 */
package cn.welraria.app.publicactivity.public_utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具。
 */
public class InputMethodManagerUtil {

    /** 收起当前界面的软键盘 */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
