/*
 * Password-reset screen where the user enters an account phone, an SMS code and a new password
 * twice. The code link sends a request through tu.interQuery with what 1 and the submit button
 * sends one with what 2; both replies return to handler, which shows toasts and closes the screen
 * on a successful reset. A successful code send disables the link and starts
 * RegisterCodeTimerService with the CODE action, and broadcasts carrying that action then set the
 * link's text and enabled state through the receiver registered in init and unregistered in
 * onDestroy. afterTextChanged enables the submit button only while all four fields are non-empty.
 */
package cn.welraria.app.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;

/*忘记密码*/
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Used both as the timer service intent's action and as the receiver's filter action.
     */
    public static final String CODE = "forget_password_code";/*验证码广播*/
    /**
     * handler
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            // The what values match the last argument passed to tu.interQuery: 1 for the code
            // request and 2 for the reset request; 0 is the error case.
            switch (msg.what) {
                case 0:/*error*/
                    Toast.makeText(ForgetPasswordActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1: /*发送验证码*/
                    returnJson = (ReturnJson) msg.obj;
                    // The link is disabled and the timer started only when the reply code equals
                    // HTTP_Code; the server message is toasted either way.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        forget_password_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(ForgetPasswordActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:/*忘记密码*/
                    returnJson = (ReturnJson) msg.obj;
                    // tu.checkCode decides success; only then is the message toasted and the
                    // screen closed.
                    if (tu.checkCode(ForgetPasswordActivity.this, returnJson)) {
                        Toast.makeText(ForgetPasswordActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    }).get());
    /**
     * layout控件
     */
    private TitlebarView titlebarView;
    private TextView forget_password_code;
    private LinearLayout forget_linear;
    private EditText edit_phone;
    private EditText edit_code;
    private EditText edit_psw_1;
    private EditText edit_psw_2;
    private Button button;
    /*验证码广播*/
    private Intent mCodeTimerServiceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
        init();
    }

    /**
     * 百度统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        forget_password_code = findViewById(R.id.forget_password_code);
        forget_password_code.setOnClickListener(this);
        forget_linear = findViewById(R.id.forget_linear);
        edit_phone = findViewById(R.id.edit_phone);
        edit_phone.addTextChangedListener(this);
        edit_code = findViewById(R.id.edit_code);
        edit_code.addTextChangedListener(this);
        edit_psw_1 = findViewById(R.id.edit_psw_1);
        edit_psw_1.addTextChangedListener(this);
        edit_psw_2 = findViewById(R.id.edit_psw_2);
        edit_psw_2.addTextChangedListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);

    }

    private void init() {
        /*沉浸式顶部状态栏*/
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            forget_linear.setPadding(0, getResources().getDimensionPixelSize(identifier), 0, 0);
        }

        /*标题栏*/
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        /*验证码广播*/
        mCodeTimerServiceIntent = new Intent(ForgetPasswordActivity.this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter intentFilter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_code:/*获取验证码*/
                // Only a non-empty phone is required before a code is requested.
                if (edit_phone.getText().toString().length() > 0)
                    query_Code();
                else
                    Toast.makeText(ForgetPasswordActivity.this, "请输入登录账号", Toast.LENGTH_SHORT).show();

                break;
            case R.id.button:/*忘记密码*/
                // Checks run in order: account, password length, then matching passwords. The code
                // field is guarded only by afterTextChanged, which keeps this button disabled
                // while any field is empty after an edit.
                if (edit_phone.getText().toString().length() <= 0) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入登录账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // For example "12345" is rejected, while "123456" passes.
                if (edit_psw_1.getText().toString().length() < 6) {
                    Toast.makeText(ForgetPasswordActivity.this, "密码不可小于六位数", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!edit_psw_1.getText().toString().equals(edit_psw_2.getText().toString())) {
                    Toast.makeText(ForgetPasswordActivity.this, "密码不同", Toast.LENGTH_SHORT).show();
                    return;
                }

                query_ForgetPassword();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in init, and drops queued handler messages so late
        // replies are not handled after the screen is gone.
        unregisterReceiver(mCodeTimerReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    /*获取验证码*/
    private void query_Code() {
        // data is shared by both requests, so it is cleared first to keep keys from the other
        // request out.
        data.clear();
        data.put("PhoneNumber", edit_phone.getText().toString());
        data.put("SmsCodeType", "1");
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    /*忘记密码*/
    private void query_ForgetPassword() {
        data.clear();
        data.put("UserName", edit_phone.getText().toString());
        data.put("Code", edit_code.getText().toString());
        data.put("NewsPassword", edit_psw_1.getText().toString());
        tu.interQuery("/User/ForgetLoginPassword", data, handler, 2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The non-short-circuit & evaluates all four lengths, but the result is the same as with
        // &&.
        if (edit_phone.length() > 0 & edit_code.length() > 0 & edit_psw_1.length() > 0 & edit_psw_2.length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    /*验证码广播接收*/
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                // is_enable defaults to false when the extra is missing, so the link is then
                // disabled.
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String str = intent.getStringExtra("message");
                forget_password_code.setEnabled(isEnable);
                forget_password_code.setText(str);
            }
        }
    };
}
