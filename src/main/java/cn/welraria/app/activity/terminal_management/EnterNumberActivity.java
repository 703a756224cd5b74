/*
 * Shows a serial-number entry screen: onCreate inflates the layout, initView binds the title bar,
 * root layout and text field, and init makes the status bar translucent, pads the root below it
 * and wires the title bar's back action. Resume and pause are reported to Baidu statistics, and no
 * click cases are handled.
 */
package cn.welraria.app.activity.terminal_management;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

/**
 * 输入序列号的时候
 */


public class EnterNumberActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enternumber);
        initView();
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 百度统计
         */
        StatService.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 百度统计
         */
        StatService.onPause(this);

    }
    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        exit = findViewById(R.id.exit);
    }

    private void init() {
        /**
         * 标题栏
         */
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        //设置状态栏图及字体颜色
        int res = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimension is not found, so the
        // light-status-bar flag and the padding are applied only when the height can be read.
        if (res > 0) {
            // 状态栏字体颜色
            int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0X00002000;

            // setSystemUiVisibility replaces the whole flag set, so the light-status-bar flag
            // (dark icons on a light bar) is the only one left set.
            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps the content from sliding under the
            // translucent bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(res), 0, 0);
        }

        /**
         * 设置顶部栏
         */

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // The left title bar button just closes the screen; the right one does nothing
                // here.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

}
