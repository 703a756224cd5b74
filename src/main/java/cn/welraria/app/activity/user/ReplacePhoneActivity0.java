/*
 * Runs step one of changing the login phone number: the user enters the current mobile, an SMS
 * code and the login password. Tapping the code link starts RegisterCodeTimerService with this
 * screen's CODE action and posts a send-code request, and mCodeTimerReceiver applies broadcasts on
 * that same action to enable and relabel the link. The next button is enabled only while all three
 * fields are non-empty; on tap it checks lengths and posts step 1 of the change request. Replies
 * arrive in handler, and a successful step 1 opens ReplacePhoneActivity1 with the three entered
 * values as extras.
 */
package cn.welraria.app.activity.user;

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

/**
 * explain:更换手机号码界面
 */

public class ReplacePhoneActivity0 extends BaseActivity implements View.OnClickListener, TextWatcher {

    // 广播：用于更新发送按钮倒计时状态
    public static final String CODE = "replace_phone_code0";
    private TitlebarView titlebarView;
    private Button button;
    // 系统栏布
    private LinearLayout o_linear;
    /**
     * Current mobile, SMS code and login password; all three must be non-empty to enable the next
     * button, and their text is handed to step two as extras.
     */
    private EditText phone, phone_code, login_password;
    // 获取验证码
    private TextView replace_phone_code;
    // 倒计时的服务
    private Intent mCodeTimerServiceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before init, because init writes into phone and o_linear and registers
        // the receiver that changes replace_phone_code.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacephone0);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        phone = findViewById(R.id.phone);
        phone_code = findViewById(R.id.phone_code);
        login_password = findViewById(R.id.login_password);
        // 输入框监听
        phone.addTextChangedListener(this);
        // The activity itself is the watcher for all three fields, so an edit in any of them
        // reruns afterTextChanged.
        phone_code.addTextChangedListener(this);
        login_password.addTextChangedListener(this);
        // 获取验证码
        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);
        // 下一步
        button = findViewById(R.id.button);
        button.setOnClickListener(this);

    }

    private void init() {
        // 系统栏处理
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform dimension is not found, and then the light
        // status bar flag and the top padding are both skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps the content below the translucent
            // status bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(
                    resourceId), 0, 0);
        }
        // 设置标题栏
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Prefills the current mobile from stored user info; the field stays editable, and
        // whatever it holds at tap time is what gets sent.
        phone.setText(sp.getUserInfo_userMobile());

        // Built once and reused on every code tap; its action is CODE, the same string the
        // receiver below filters on.
        mCodeTimerServiceIntent = new Intent(ReplacePhoneActivity0.this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        // 注册广播：更新按钮状态
        IntentFilter filter = new IntentFilter(CODE);
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mCodeTimerReceiver, filter);
    }

    /**
     * Receives replies posted for tu.interQuery: what 1 is the send-code reply and what 2 the
     * step-one reply, while 0 shows a generic error. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ReplacePhoneActivity0.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    //验证码发送返回
                    ReturnJson returns = (ReturnJson) msg.obj;
                    // checkCode gates the reply; only if it passes is the code compared with
                    // HTTP_Code, and a mismatch shows the server's message.
                    if (tu.checkCode(ReplacePhoneActivity0.this, returns)) {
                        if (returns.getCode().equals(ActivityResultType.HTTP_Code)) {
                            Toast.makeText(ReplacePhoneActivity0.this, "成功", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(ReplacePhoneActivity0.this, returns.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    //更换手机号码的第一步返回
                    returns = (ReturnJson) msg.obj;
                    if (tu.checkCode(ReplacePhoneActivity0.this, returns)) {
                        if (returns.getCode().equals(ActivityResultType.HTTP_Code)) {
                            // 打开第二步界面
                            intent = new Intent(ReplacePhoneActivity0.this, ReplacePhoneActivity1.class);
                            intent.putExtra("primaryMobile", phone.getText().toString());
                            intent.putExtra("verificationCode", phone_code.getText().toString());
                            intent.putExtra("password", login_password.getText().toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            // Registers this screen with ActivityCollector so it is among the
                            // screens finishAll handles once step two completes.
                            ActivityCollector.addActivity(ReplacePhoneActivity0.this);

                        } else
                            Toast.makeText(ReplacePhoneActivity0.this, returns.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Runs after every case, including unknown what values, so the loading dialog is
            // closed whatever the reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * 监听广播
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits broadcasts to CODE; the check keeps other actions from
            // touching the link.
            if (CODE.equals(intent.getAction())) {
                //获取发送是否可点击
                boolean is_enable = intent.getBooleanExtra("is_enable", false);
                //获取广播中显示的信息
                String text_message = intent.getStringExtra("message");
                //设置发送是否可点击
                replace_phone_code.setEnabled(is_enable);
                //设置发送显示的信息
                replace_phone_code.setText(text_message);

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in init.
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
        // Checks only that each field is non-empty; for example, an 11-digit phone with an empty
        // code leaves the button disabled on the register background. Format is checked on click.
        if (phone.length() > 0 && phone_code.length() > 0 && login_password.length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button// 下一步
                    :
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(ReplacePhoneActivity0.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                } else if (phone_code.getText().toString().length() < 4) {
                    Toast.makeText(ReplacePhoneActivity0.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else if (login_password.getText().toString().length() <= 0) {
                    Toast.makeText(ReplacePhoneActivity0.this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                } else {
                    // 更换手机号码的第一步
                    query_ChangePhone();
                }
                break;
            case R.id.replace_phone_code// 获取验证码
                    :
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(ReplacePhoneActivity0.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                } else {
                    // 设置获取验证码不可点击
                    replace_phone_code.setEnabled(false);
                    // 开启验证码倒计时
                    startService(mCodeTimerServiceIntent);
                    // 验证码发送
                    query_SendMessages();
                }
                break;
        }

    }

    /**
     * 更换手机号码
     */
    private void query_ChangePhone() {
        // data is shared with query_SendMessages, so it is cleared first to keep keys from the
        // other request out of this one.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("primaryMobile", phone.getText().toString());
        data.put("verificationCode", phone_code.getText().toString());
        // The password goes out as tu.md5 of the typed text.
        data.put("password", tu.md5(login_password.getText().toString()));
        // Step "1" goes to the same endpoint that step two later calls with step "2".
        data.put("step", "1");
        Log.e("123", "更换手机号码  第一步的请求发送");
        // The last argument 2 matches handler case 2, which reads the step-one reply.
        tu.interQuery("/Shop/User/ChangePhone.ashx", data, handler, 2);
    }

    /**
     * 验证码发送
     */
    private void query_SendMessages() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("phonenumber", phone.getText().toString());
        // This screen sends type "4"; step two sends "5" for the new number.
        data.put("type", "4");
        Log.e("123", "更改登录手机号第一步发送验证码发送：" + data.toString());
        // The last argument 1 matches handler case 1, the send-code reply.
        tu.interQuery("/Shop/System/SendMessages.ashx", data, handler, 1);
    }
}
