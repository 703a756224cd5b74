/*
 * Dialog that stores only a layout resource id and inflates it in onCreate, so its views exist
 * only after the first show. The two-argument constructor passes theme 0, the platform's default
 * dialog theme.
 */
package cn.welraria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 对话框，注意好layerout
 */
public class CommonDialog extends Dialog {
    private Context context;
    private int resId;

    public CommonDialog(Context context, int resId) {
        this(context, 0, resId);
    }

    public CommonDialog(Context context, int themeResId, int resId) {
        super(context, themeResId);
        this.context = context;
        this.resId = resId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resId);
    }
}
