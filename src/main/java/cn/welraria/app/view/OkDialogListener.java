/*
 * Implemented by callers that receive the clicked view and text string.
 */
package cn.welraria.app.view;

import android.view.View;

/**
 * 点击确认后获得当前的输入内容
 */
public interface OkDialogListener {
    void onOkClick(View view, String string);
}
