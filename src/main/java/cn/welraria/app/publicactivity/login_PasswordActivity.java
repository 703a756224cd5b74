/*
 * Password menu screen. One row opens login_Password_ChangeActivity, the other opens CodeActivity,
 * and the title bar's left button closes this screen. Both rows share this activity as their click
 * listener and start their target with the same left-slide transition.
 */
package cn.welraria.app.publicactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.user.CodeActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

/**
 * 登录密码：更换登录密码（输入原密码）或通过短信验证码重置登录密码
 */
public class login_PasswordActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_pwdsys);
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        findViewById(R.id.set_password).setOnClickListener(this);   // 更换登录密码
        findViewById(R.id.reset_linear).setOnClickListener(this);   // 重置登录密码
        init();
    }

    private void init() {
        // statusBarCompat is an inherited field; the layout is drawn under a translucent status
        // bar, so o_linear gets top padding equal to the system status_bar_height.
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When that dimension is not found, both the padding and the dark-icon flag are skipped.
        if (resourceId > 0) {
            // Dark status-bar icons suit the light background behind them; the flag takes effect
            // from API 23.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_password:
                // intent is a field inherited from BaseActivity, set in each branch and used after
                // the switch.
                intent = new Intent(this, login_Password_ChangeActivity.class);
                break;
            case R.id.reset_linear:
                intent = new Intent(this, CodeActivity.class);
                break;
            default:
                // Any other id leaves without starting anything, so no stale intent is reused.
                return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
