/*
 * Runs the first step of changing the account's phone number: the user confirms the current
 * number, requests an SMS code and enters the login password. Clicks validate the fields, fill the
 * shared data map and call tu.interQuery with this activity's handler and a what code (1 for a
 * code request, 2 for the step-one change), and handleMessage picks the reply apart by that code.
 * A code reply starts RegisterCodeTimerService with action CODE, and the receiver registered in
 * init for that action updates the code button until onDestroy unregisters it. A successful
 * step-one reply opens ReplacePhoneActivity1 with the three entered values.
 */
package cn.welraria.app.publicactivity;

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
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

public class ReplacePhoneActivity0 extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText phone, phone_code, login_password;
    private TextView replace_phone_code;
    private Button button;
    private Intent mCodeTimerServiceIntent;
    /**
     * Used both as the timer service intent's action and as the receiver's filter and check, so
     * this screen reacts only to broadcasts with this action and ignores those carrying
     * ReplacePhoneActivity1's value.
     */
    public static final String CODE = "Agent_ReplacePhoneActivity0_code0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_replacephone0);
        // initView must run first, because init uses o_linear, titlebarView and phone, which stay
        // null until initView has looked them up.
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
        statusBarCompat.translucentStatusBar(ReplacePhoneActivity0.this, false);
        int resourcesId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The light status bar flag and the top padding are applied only when the platform dimen
        // is found (id above 0); otherwise the layout is left as it is.
        if (resourcesId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarHeight1 = getResources().getDimensionPixelSize(resourcesId);
            // Pushes the content below the translucent status bar, e.g. a 72 px bar gives o_linear
            // a 72 px top padding.
            o_linear.setPadding(0, statusBarHeight1, 0, 0);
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
        // Filling in the stored number fires afterTextChanged, because the watcher was added in
        // initView, so the button state already reflects it.
        phone.setText(sp.getUserInfo_userMobile());
        mCodeTimerServiceIntent = new Intent(ReplacePhoneActivity0.this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter mIntentFilter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, mIntentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replace_phone_code:
                // Only the length is checked: "1380013800" (10 characters) is rejected, while 11
                // or more characters of any kind pass.
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(ReplacePhoneActivity0.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                query_SendMessages();
                break;
            case R.id.button:
                // Checks run in order and the first one that fails shows its toast and returns, so
                // no loading dialog is opened for invalid input.
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(ReplacePhoneActivity0.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone_code.getText().toString().length() < 4) {
                    Toast.makeText(ReplacePhoneActivity0.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (login_password.getText().toString().length() <= 0) {
                    Toast.makeText(ReplacePhoneActivity0.this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This dialog is closed at the end of handleMessage once the change reply arrives.
                mdialog = LoadingDialog.create(ReplacePhoneActivity0.this, "加载中.....");
                query_ChangePhone();
                break;
        }
    }

    private void query_ChangePhone() {
        // data is shared by both queries, so clearing it keeps PhoneNumber and SmsCodeType from an
        // earlier code request out of this request.
        data.clear();
        data.put("OldMobile", phone.getText().toString());
        data.put("OldCode", phone_code.getText().toString());
        data.put("Password", login_password.getText().toString());
        // ReplacePhoneActivity1 calls the same path with step "2" and adds the new number and its
        // code.
        data.put("step", "1");
        Log.e("123", "更换手机号码  第一步的请求发送");
        // The 2 here is the what value that handleMessage's case 2 treats as the change reply.
        tu.interQuery("/User/ChangePhoneNumber", data, handler, 2);
    }
    //发送验证码
    private void query_SendMessages() {
        data.clear();
        data.put("PhoneNumber", phone.getText().toString());
        data.put("SmsCodeType", "4");
        // The 1 here is the what value that case 1 treats as the send-code reply.
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    // The button is disabled and the countdown service started only on the success
                    // code, but the server's message is shown either way.
                    if (json1.getCode().equals(ActivityResultType.HTTP_Code)) {
                        replace_phone_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(ReplacePhoneActivity0.this, json1.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(ReplacePhoneActivity0.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // When checkCode returns false this case neither navigates nor shows a toast.
                    if (tu.checkCode(ReplacePhoneActivity0.this, json)) {
                        if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                            intent = new Intent(ReplacePhoneActivity0.this, ReplacePhoneActivity1.class);
                            intent.putExtra("primaryMobile", phone.getText().toString());//原手机号
                            intent.putExtra("verificationCode", phone_code.getText().toString());//验证码
                            intent.putExtra("password", login_password.getText().toString());//密码
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            // This activity stays open beneath the next one and is added to
                            // ActivityCollector, whose finishAll ReplacePhoneActivity1 calls after
                            // a successful change.
                            ActivityCollector.addActivity(ReplacePhoneActivity0.this);
                        } else {
                            Toast.makeText(ReplacePhoneActivity0.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // Runs after every message, whatever its what value.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    /**为了更新Timer进度
     * 接受Intent Broadcast
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                // A true is_enable extra re-enables the code button; a missing extra defaults to
                // false and keeps it disabled, and the message extra becomes the button's text.
                boolean disable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                replace_phone_code.setEnabled(disable);
                replace_phone_code.setText(message);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops replies that arrive after destruction from touching views
        // or starting activities, and unregistering balances the registerReceiver call in init.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mCodeTimerReceiver);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every watched field triggers this check, so the button is enabled only while all three
        // fields are non-empty; onClick still applies the stricter minimum lengths.
        if (phone.length() > 0 && phone_code.length() > 0 && login_password.length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(ReplacePhoneActivity0.this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(ReplacePhoneActivity0.this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
}
