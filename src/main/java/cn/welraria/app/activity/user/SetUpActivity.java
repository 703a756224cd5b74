/*
 * Shows the settings menu: version label, ledger and function settings, delivery address, security
 * settings, about page, account cancellation and logout. Clicks are dispatched by view id in
 * onClick. For login role "1", "2" or "3", the about, address and security entries show an
 * AccountAuthority toast instead of opening. Logout first sends a /User/Logout request through tu,
 * whose reply is processed by handler, then opens LoginActivity and finishes the collected
 * activities. The cancellation entry goes through a confirmation dialog built in OpenDialog before
 * CancellationAccountActivity opens.
 */
package cn.welraria.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.address.address_manage;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.agent.activity.bankcard.Agent_BankCardActivity;
import cn.welraria.app.publicactivity.AboutUsActivity;
import cn.welraria.app.publicactivity.ReplacePhoneActivity0;
import cn.welraria.app.publicactivity.TransactionChangePasswordActivity;
import cn.welraria.app.publicactivity.TransactionSepPasswordActivity;
import cn.welraria.app.publicactivity.login_PasswordActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.util.VersionUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

/**
 * Acts as the click listener for every row registered in initView.
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout o_linear;
    private TitlebarView titlebarView;//titleBar
    private Button button;//注销
    private LinearLayout ledger_setting;//账本设置
    private LinearLayout about_us_linear;//关于我们
    /**
     * Filled once in initView with a fixed prefix and the version name from VersionUtil.
     */
    private TextView VersionNumber;
    private LinearLayout cancellation_linear;//注销
    private LinearLayout MerchantCenterLinear;//功能设置
    private LinearLayout address_linear;//收货地址

    /**
     * initView runs first because init pads o_linear and hooks titlebarView, and initView looks
     * both of them up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_113);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        about_us_linear = findViewById(R.id.about_us_linear);
        about_us_linear.setOnClickListener(this);
        VersionNumber = findViewById(R.id.VersionNumber);
        // The label is the fixed prefix ending in "v" followed by the version name, so a version
        // name of 2.1.3 gives a label ending in v2.1.3.
        VersionNumber.setText("版本号v" + VersionUtil.getVersionName(SetUpActivity.this));
        cancellation_linear = findViewById(R.id.cancellation_linear);
        cancellation_linear.setOnClickListener(this);
        ledger_setting = findViewById(R.id.ledger_setting);
        ledger_setting.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        MerchantCenterLinear = findViewById(R.id.MerchantCenterLinear);
        MerchantCenterLinear.setOnClickListener(this);
        address_linear = findViewById(R.id.address_linear);
        address_linear.setOnClickListener(this);
        // The security row is registered without a field because nothing else in the class refers
        // to it.
        findViewById(R.id.safe_set).setOnClickListener(this);
    }

    /**
     * Fits the layout under a translucent status bar and makes the title bar's back action finish
     * this screen; the right action is empty.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(SetUpActivity.this, false);
        // getIdentifier returns 0 when the dimen is absent, and then the light status bar flag and
        // the top padding are both skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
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


    /**
     * Each navigating case starts its target with the same slide-left transition; ids without a
     * case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank_card_linear://银行卡
                intent = new Intent(SetUpActivity.this, Agent_BankCardActivity.class);
                intent.putExtra("istype", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.cancellation_linear://注销
                OpenDialog();
                break;
            case R.id.replace_phone_linear://更换手机号码
                intent = new Intent(SetUpActivity.this, ReplacePhoneActivity0.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.replace_log_password_linear://更换登录密码
                intent = new Intent(SetUpActivity.this, login_PasswordActivity.class);
                intent.putExtra("state", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.ledger_setting://账本设置
                intent = new Intent(SetUpActivity.this, Ledger_settingsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // The logout request is sent first. Then LoginActivity starts with type "0", and
            // ActivityCollector.finishAll1 closes the collected activities.
            case R.id.button://注销
                query_Logout();
                intent = new Intent(SetUpActivity.this, LoginActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                ActivityCollector.finishAll1();
                break;
            case R.id.set_password://设置交易密码
                if (!sp.getUserInfo_isSetPayPassword()) {
                    intent = new Intent(SetUpActivity.this, TransactionSepPasswordActivity.class);
                    intent.putExtra("set_password_type", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Toast.makeText(SetUpActivity.this, "已设置交易密码 不可重复设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.modify_linear://修改交易密码
                intent = new Intent(SetUpActivity.this, TransactionChangePasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.reset_linear://重置交易密码
                if (sp.getUserInfo_isSetPayPassword()) {
                    intent = new Intent(SetUpActivity.this, TransactionSepPasswordActivity.class);
                    intent.putExtra("set_password_type", "2");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Toast.makeText(SetUpActivity.this, "未设置交易密码 请先设置交易密码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_us_linear:
                // The same role test appears in the address and security cases and in
                // query_Logout. Roles "1", "2" and "3" get the AccountAuthority toast and stay
                // here, and any other role opens the page. getLoginRole must not return null, or
                // equals throws.
                if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                    ToastUtils.show(SetUpActivity.this, ActivityResultType.AccountAuthority);
                } else {
                    intent = new Intent(SetUpActivity.this, AboutUsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.MerchantCenterLinear://功能设置
                intent = new Intent(SetUpActivity.this, MerchantCenterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.address_linear://收货地址
                if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                    ToastUtils.show(SetUpActivity.this, ActivityResultType.AccountAuthority);
                } else {
                    intent = new Intent(SetUpActivity.this, address_manage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.safe_set://安全设置
                if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
                    ToastUtils.show(SetUpActivity.this, ActivityResultType.AccountAuthority);
                } else {
                    intent = new Intent(SetUpActivity.this, SafeSetActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
        }
    }

    /**
     * Builds the logout request in the shared data map, clearing it first so keys left by earlier
     * requests are not sent along.
     */
    private void query_Logout() {
        data.clear();
        // Roles "1" to "3" send their shop id as ID, and every other role sends "0"; DeviceId is
        // the client id stored in sp.
        if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
            data.put("ID", sp.getShopID());
        } else {
            data.put("ID", "0");
        }
        data.put("DeviceId", sp.getclientid());
        // The reply is delivered to handler, which shows the app_error toast only for a message
        // whose what is 0.
        tu.interQuery("/User/Logout", data, handler, 1);
    }

    /**
     * Removes every message and callback still queued on handler, so queued replies are not
     * handled after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * For a message whose what is 0 it shows R.string.app_error, and for every message it closes
     * mdialog through LoadingDialog. Returning false also lets the Handler's own handleMessage
     * run.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(SetUpActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * Builds a custom confirmation dialog for cancelling the account: the close icon only
     * dismisses it, while the confirm button dismisses it and opens CancellationAccountActivity.
     */
    public void OpenDialog() {
        View dialog = View.inflate(this, R.layout.dialog_cancellation, null);
        final AlertDialog d = new AlertDialog.Builder(this)
                .setView(dialog)
                .create();
        // A transparent window background leaves the inflated layout to supply the visible
        // background instead of the default dialog frame.
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final ImageView close_image = dialog.findViewById(R.id.close_image);
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        final Button dialog_button = dialog.findViewById(R.id.dialog_button);
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before navigating, so it is not still open when the user
                // returns to this screen.
                d.dismiss();
                intent = new Intent(SetUpActivity.this, CancellationAccountActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
        d.show();
    }
}
