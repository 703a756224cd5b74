/*
 * Dialog that shows a view handed in by the caller, set as its content in onCreate, so the view is
 * attached when the dialog first shows.
 */
package cn.welraria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class BaseDialog extends Dialog {
    private final View view;
    public BaseDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        this.view = view;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }
}
