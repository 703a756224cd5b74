/*
 * First step of changing the clerk's login phone. The current number is filled in, an SMS code is
 * requested, and the number, code and password are checked with the server before the next step
 * opens. Requests go through the inherited tu helper and come back to the handler as message 1 for
 * the SMS code and 2 for the check. A successful SMS request starts RegisterCodeTimerService,
 * whose broadcasts under the CODE action update the code button through mCodeTimerReceiver. The
 * receiver is registered in init and unregistered in onDestroy.
 */
package cn.welraria.app.clerk.activity;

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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseActivity;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

/**
 * 换绑第一页
 */
public class ClerkReplacePhoneActivity extends ClerkBaseActivity implements View.OnClickListener, TextWatcher {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText phone, phone_code, login_password;
    private TextView replace_phone_code;

    private Button button;
    private  Intent mCodeTimerServiceIntent;
    /**
     * Serves as the action on the timer service's Intent and as the only action the receiver's
     * filter and onReceive accept, so the countdown updates reach this screen.
     */
    public static final String CODE = "replace_phone_code0";

    /**
     * Handles replies by the what code given to tu: 2 for the ChangePhone check, 1 for the SMS
     * request and 0 for a failed request. The dialog is closed after every message, whatever its
     * case.
     */
    private  Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson json;
            switch (msg.what) {
                case 2:
                    json = (ReturnJson) msg.obj;
                    if (tu.checkCode(ClerkReplacePhoneActivity.this, json)) {
                        if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                            // On success, the next screen gets the phone, the code and the
                            // password as typed in the field, not the MD5 sent in the request.
                            // This activity is then added to ActivityCollector and stays open.
                            intent = new Intent(ClerkReplacePhoneActivity.this, ClerkReplacePhoneActivity1.class);
                            intent.putExtra("primaryMobile", phone.getText().toString());
                            intent.putExtra("verificationCode", phone_code.getText().toString());
                            intent.putExtra("password", login_password.getText().toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in,
                                    R.anim.slide_left_out);
                            ActivityCollector.addActivity(ClerkReplacePhoneActivity.this);
                        } else {
                                Toast.makeText(ClerkReplacePhoneActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 0:
                    Toast.makeText(ClerkReplacePhoneActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    json = (ReturnJson) msg.obj;
                    // A successful send disables the code button and starts the timer service,
                    // which re-enables the button through its broadcasts. The server's message is
                    // shown either way.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        replace_phone_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(ClerkReplacePhoneActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_replacephone0);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        phone = findViewById(R.id.phone);
        phone_code = findViewById(R.id.phone_code);
        login_password = findViewById(R.id.login_password);
        phone.addTextChangedListener(this);
        phone_code.addTextChangedListener(this);
        login_password.addTextChangedListener(this);
        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);

    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //自己处理的 设置LinearLayout的  setPadding(0, StatusBarHeight, 0, 0);
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int StatusBarHeight = getResources().getDimensionPixelSize(identifier);
            o_linear.setPadding(0, StatusBarHeight, 0, 0);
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

        // Filled in after the text watchers are attached, so afterTextChanged runs here. With the
        // code and password still empty, the submit button ends up disabled.
        phone.setText(sp.getUserInfo_userMobile());

        // The service is started with the CODE action, and the receiver registered with the same
        // action listens for its updates.
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);

        IntentFilter filter = new IntentFilter(CODE);

        registerReceiver(mCodeTimerReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replace_phone_code:
                // Only the length is checked, which must be at least 11 characters; the content is
                // not.
                if (phone.getText().toString().length() >= 11) {
                    query_SendMessages();
                } else {
                    Toast.makeText(ClerkReplacePhoneActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button:
                // The submit checks run in order: a phone of at least 11 characters, a code of at
                // least 4 and a non-empty password. The first check that fails shows its toast and
                // no request is sent.
                if (phone.getText().toString().length() >= 11) {
                    if (phone_code.getText().toString().length() >= 4) {
                        if (login_password.getText().toString().length() > 0) {
                            query_ChangePhone();
                        } else {
                            Toast.makeText(ClerkReplacePhoneActivity.this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ClerkReplacePhoneActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ClerkReplacePhoneActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends step 1 of the change with the password hashed by tu.md5; the reply comes back as
     * message 2.
     */
    private void query_ChangePhone() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("primaryMobile", phone.getText().toString());
        data.put("verificationCode", phone_code.getText().toString());
        data.put("password", tu.md5(login_password.getText().toString()));
        data.put("step","1");
        Log.e("123", "更换手机号码  第一步的请求发送");
        tu.interQuery("/Cashier/My/ChangePhone.ashx", data, handler, 2);
    }

    //    发送验证码
    private void query_SendMessages() {
        // Requests an SMS code for the number in the field with SmsCodeType 4; the reply comes
        // back as message 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("PhoneNumber", phone.getText().toString());
        data.put("SmsCodeType", "4");
        Log.e("123", "更改登录手机号第一步发送验证码发送：" + data.toString());
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in init is removed here, and queued handler messages are
        // dropped.
        unregisterReceiver(mCodeTimerReceiver);
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Called for edits in any of the three fields, since they all share this watcher. The submit
     * button is enabled with the gradient background only while none of the fields is empty, and
     * it is disabled with the other background otherwise.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (phone.length() > 0 && phone_code.length() > 0 && login_password.length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
    /**
     * Applies each timer broadcast to the code button. The is_enable extra, false when missing,
     * sets whether the button can be tapped, and the message extra becomes its text.
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CODE.equals(action)) {
                boolean isEableButton = intent.getBooleanExtra("is_enable", false);
                String Seconds = intent.getStringExtra("message");
                replace_phone_code.setEnabled(isEableButton);
                replace_phone_code.setText(Seconds);
            }
        }
    };
}
