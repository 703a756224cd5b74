/*
 * Clerk password menu with two rows: one opens login_Password_ChangeActivity to change the login
 * password, the other opens ClerkCodeActivity to reset it. init pads the root layout below the
 * status bar and makes the title bar's left action finish the screen.
 */
package cn.welraria.app.clerk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cn.welraria.app.R;
import cn.welraria.app.clerk.ClerkBaseActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.publicactivity.login_Password_ChangeActivity;
import cn.welraria.app.view.TitlebarView;

public class Clerklogin_PasswordActivity extends ClerkBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_pwdsys);
        initView();
        init();
    }

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout set_password,reset_linear;

    /**
     * Looks up the title bar, the root layout and both rows. It must run before init, which uses
     * titlebarView and o_linear.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        set_password = findViewById(R.id.set_password);  // 更换登录密码
        set_password.setOnClickListener(this);
        reset_linear = findViewById(R.id.reset_linear);  // 重置密码
        reset_linear.setOnClickListener(this);

    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // If the status_bar_height dimension exists, the root layout is padded down by it and dark
        // status icons are requested. Otherwise the layout is left as is.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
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
        // Each row starts its screen through intentActivity with no extras. This activity stays
        // open underneath.
        switch (v.getId()){
            case R.id.set_password:
                intentActivity(login_Password_ChangeActivity.class);
                break;
            case R.id.reset_linear:
                intentActivity(ClerkCodeActivity.class);
                break;

        }
    }


}
