/*
 * Sends a login password, a new mobile number and an SMS code to the server to change the
 * account's phone number. Requests go out through tu.interQuery with a message code (1 to send the
 * SMS code, 2 for the change itself), and one Handler switches on that code to handle each reply.
 * After a code is sent, RegisterCodeTimerService is started with the CODE action. Broadcasts with
 * that action, caught by mCodeTimerReceiver, set the enabled state and label of the send-code
 * view. The receiver is registered from onCreate and unregistered in onDestroy.
 */
package cn.welraria.app.publicactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

public class EditPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText password_text;
    private EditText login_phone;
    private EditText phone_code;
    private TextView replace_phone_code;
    private Button button;

    /**
     * Built once in init with the CODE action; each accepted send-code reply starts the countdown
     * service with this same intent.
     */
    private Intent mCodeTimerServiceIntent;

    /**
     * Created while the activity is constructed on the main thread, so the callback may touch
     * views directly. The cases match the codes passed to tu.interQuery below, and returning false
     * still lets Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson json = null;
            switch (msg.what) {
                // Code 0 is handled as a failed request: only a generic error toast is shown.
                case 0:
                    Toast.makeText(EditPhoneActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    json = (ReturnJson) msg.obj;
                    // Only a reply whose code equals ActivityResultType.HTTP_Code locks the
                    // send-code view and starts the countdown; any other reply just shows its
                    // message, so the user can ask again at once.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        replace_phone_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(EditPhoneActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    json = (ReturnJson) msg.obj;
                    // On an accepted change the screen finishes. The toast below is shown in both
                    // cases, and a toast outlives the activity, so the server message is still
                    // seen.
                    if (tu.checkCode(EditPhoneActivity.this, json)) {
                        finish();
                    }
                    Toast.makeText(EditPhoneActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Reached for every code, so the loading dialog opened before a change request is
            // closed whatever the outcome.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editphone);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        password_text = findViewById(R.id.password_text);
        login_phone = findViewById(R.id.login_phone);
        phone_code = findViewById(R.id.phone_code);
        replace_phone_code = findViewById(R.id.replace_phone_code);
        button = findViewById(R.id.button);

        // One watcher serves all three fields, so an edit to any of them re-runs the check in
        // afterTextChanged over all three.
        password_text.addTextChangedListener(this);
        login_phone.addTextChangedListener(this);
        phone_code.addTextChangedListener(this);

        replace_phone_code.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no status_bar_height dimension. Only a
        // height that is found pushes the content below the translucent status bar, and the
        // light-status-bar flag gives the bar dark icons.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resId), 0, 0);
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

        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        // The receiver only matches broadcasts whose action is CODE, the same action the service
        // intent carries.
        IntentFilter filter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replace_phone_code:
                // A number shorter than 11 characters stops here with a toast and no request.
                // Length is the only check, so any 11 or more characters pass.
                if (login_phone.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                query_SendMessages();
                break;
            case R.id.button:
                // The checks run in order: password, number, code. The first failure shows its
                // toast and returns before the dialog opens. They are stricter than
                // afterTextChanged, so a 3-character code enables the button yet is refused here
                // because 3 < 4.
                if (!(password_text.getText().toString().length() > 0)) {
                    Toast.makeText(this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!(login_phone.getText().toString().length() >= 11)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!(phone_code.getText().toString().length() >= 4)) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_ChangePhone();
                break;
        }
    }

    /**
     * 更改电话号
     */
    private void query_ChangePhone() {
        // data is the map inherited from BaseActivity and reused by every request. Clearing it
        // keeps keys from an earlier send-code request, such as PhoneNumber, out of this body.
        data.clear();
        data.put("Password", password_text.getText().toString());
        data.put("NewsMobile", login_phone.getText().toString());
        data.put("NewsCode", phone_code.getText().toString());
        tu.interQuery("/User/ChangePhoneNumber", data, handler, 2);
    }

    /**
     * 发送验证码
     */
    private void query_SendMessages() {
        data.clear();
        data.put("PhoneNumber", login_phone.getText().toString());
        // SmsCodeType is sent as the fixed value "4", and the reply is handled under code 1.
        data.put("SmsCodeType", "4");
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init. Dropping pending messages stops a late
        // reply from touching the views of a destroyed screen.
        unregisterReceiver(mCodeTimerReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only non-empty is tested here; the length rules are left to onClick. With any field
        // empty, the button gets the other background and is disabled, so onClick's button branch
        // can't run.
        if (password_text.length() > 0 && phone_code.length() > 0 && login_phone.length() > 0) {
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }
    }

    /**
     * Used by both the service intent and the receiver filter. The concatenation yields
     * "Agent_ReplacePhoneActivity0_code0".
     */
    public static final String CODE = "Agent_ReplacePhoneActivity" + 0 + "_code" + 0;
    /**
     * 接受倒计时发送过来的广播
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras set both state and label. A broadcast without is_enable leaves the view
            // disabled, because the default is false.
            if (CODE.equals(intent.getAction())) {
                boolean enable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                replace_phone_code.setEnabled(enable);
                replace_phone_code.setText(message);
            }
        }
    };

}
