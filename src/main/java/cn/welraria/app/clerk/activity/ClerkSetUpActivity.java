/*
 * Clerk settings screen. Two rows open the phone-change flow and the password menu. The logout
 * button shows a loading dialog and posts a Logout request with the user id and type. A successful
 * reply, handled as what 1 on the handler, opens LoginActivity in a fresh task. The back arrow in
 * the title bar finishes the screen.
 */
package cn.welraria.app.clerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseActivity;
import cn.welraria.app.util.AppStatusManager;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

public class ClerkSetUpActivity extends ClerkBaseActivity implements View.OnClickListener {

    /**
     * what 0 toasts the generic error and what 1 handles the logout reply. A non-success logout
     * code shows nothing, and only the loading dialog is closed.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClerkSetUpActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson login_json = (ReturnJson) msg.obj;
                    if (login_json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Log.e("123","退出登录的返回："+login_json.getData().toString());
                        // NEW_TASK together with CLEAR_TASK removes the existing task's
                        // activities, so back cannot return to this screen after logout.
                        intent = new Intent(ClerkSetUpActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                    }
                    break;
            }
            // 关闭上一次的加载等待
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    private TitlebarView titlebarView;
    private LinearLayout o_linear,replace_phone_linear,replace_log_password_linear;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_setup);
        Log.e("111", "state=============" + AppStatusManager.getInstance().getAppStatus());
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        replace_phone_linear = findViewById(R.id.replace_phone_linear);  //  更换登陆手机号
        replace_phone_linear.setOnClickListener(this);

        replace_log_password_linear = findViewById(R.id.replace_log_password_linear);//  更换登陆密码
        replace_log_password_linear.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);    // 退出登录
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Same status-bar handling as the other clerk screens: pad the root layout by the system
        // status bar height and use dark status icons, or do nothing if the dimension is not
        // found.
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
        switch (v.getId()) {
            case R.id.replace_phone_linear:
                intentActivity(ClerkReplacePhoneActivity.class);
                break;
            case R.id.replace_log_password_linear:
                // Passes the extra "state" with value "1" to the password menu.
                intentActivity(Clerklogin_PasswordActivity.class,"state","1");
                break;
            case R.id.button:
                // mdialog must exist before the request, since the handler closes it when the
                // reply arrives.
                mdialog = LoadingDialog.create(ClerkSetUpActivity.this, "加载中.....");
                query_Logout();
                break;
        }
    }

    //  退出登录
    private void query_Logout() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("userType", sp.getUserInfo_userType());
        Log.e("123","退出登录的发送："+data.toString());
        // The trailing 1 selects the handler case that navigates to login on success.
        tu.interQuery("/Currency/Logout.ashx", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
