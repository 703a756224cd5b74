/*
 * Runs the second step of changing an agent's login phone number: it collects a new number and its
 * SMS code, asks the server to send that code, and submits the change together with the old
 * number, old code and password passed in from the first step. Those three values arrive as intent
 * extras read in init. Tapping the code link disables it and starts a countdown service, whose
 * broadcasts come back to mCodeTimerReceiver to update the link's label and state. Server replies
 * reach one Handler keyed by request number. A successful change opens a dialog whose button sends
 * the user to the login screen and closes the collected activities.
 */
package cn.welraria.app.agent.activity.user;

import android.app.Dialog;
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.dou361.dialogui.DialogUIUtils;

/*代理商更换手机号码第二步*/
public class Agent_ReplacePhoneActivity1 extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TitlebarView titlebarView;/*标题栏*/
    private LinearLayout o_linear;
    private EditText phone, phone_code;/*新手机号码，新验证码*/
    private TextView replace_phone_code;/*第二步 获取验证码*/

    private Button button;/*提交*/

    private Intent mCodeTimerServiceIntent;/*验证码发送计时*/
    /**
     * Serves both as the action on the timer-service intent and as the receiver's filter, so the
     * service's countdown broadcasts with this action reach this screen.
     */
    public static final String CODE = "replace_phone_code1";


    /**
     * The empty defaults are replaced in init by getStringExtra, which gives null when the
     * previous step did not put that extra.
     */
    private String primaryMobile = "", verificationCode = "", password = "";
    /*第一次手机号码，原验证码，登录密码*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacephone1);
        // initView must run first, because init pads o_linear and fills fields that initView looks
        // up.
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);

        o_linear = findViewById(R.id.o_linear);
        phone = findViewById(R.id.phone);/*手机号码*/
        // Both inputs share this activity as their TextWatcher, so afterTextChanged re-checks the
        // submit button whenever either field changes.
        phone.addTextChangedListener(this);

        phone_code = findViewById(R.id.phone_code);/*验证码*/
        phone_code.addTextChangedListener(this);

        replace_phone_code = findViewById(R.id.replace_phone_code);/*发送验证码*/
        replace_phone_code.setOnClickListener(this);

        button = findViewById(R.id.button);/*更换手机号码button*/
        button.setOnClickListener(this);

    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform status-bar height by name. A result of 0 means no such resource,
        // and then neither the padding nor the light status-bar flag is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            int px = getResources().getDimensionPixelSize(resourceId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pushes the content down by the status-bar height, for example 72 px, so it starts
            // below the translucent status bar.
            o_linear.setPadding(0, px, 0, 0);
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

        mCodeTimerServiceIntent = new Intent(Agent_ReplacePhoneActivity1.this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter intentFilter = new IntentFilter(CODE);
        // Registered here and unregistered in onDestroy, and the two calls must stay paired.
        registerReceiver(mCodeTimerReceiver, intentFilter);

        intent = getIntent();
        primaryMobile = intent.getStringExtra("primaryMobile");
        verificationCode = intent.getStringExtra("verificationCode");
        password = intent.getStringExtra("password");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replace_phone_code:/*验证码*/
                // Only the length is checked. A 10-character entry is rejected, while any text of
                // 11 or more characters passes.
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The link stays disabled until the timer service broadcasts is_enable true. This
                // happens whatever the server answers to the code request.
                replace_phone_code.setEnabled(false);
                startService(mCodeTimerServiceIntent);

                query_SendMessages();
                break;
            case R.id.button:/*提交*/
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone_code.getText().toString().length() < 4) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog is created only for a submit, but the handler closes it after
                // every message.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_ChangePhone();
                break;
        }
    }

    /*更改手机号码*/
    private void query_ChangePhone() {
        // data is a shared map, cleared first so keys from the code request are not sent with the
        // change request.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("primaryMobile", primaryMobile);/*原手机号码*/
        data.put("verificationCode", verificationCode);/*原验证码*/
        // The password goes through tu.md5 before sending, while the numbers and both codes are
        // sent as entered.
        data.put("password", tu.md5(password));/*登录密码*/
        data.put("newMobile", phone.getText().toString());/*新手机号码*/
        data.put("newVerificationCode", phone_code.getText().toString());/*新验证码*/
        // The step value marks this as the second stage, sent alongside the first-step number and
        // code so the server can tie the two stages together.
        data.put("step", "2");/*第二步*/

        Log.e("123", "更换手机号码  第二步的请求发送：");
        // The last argument matches the handler's case 2 branch, just as 1 in query_SendMessages
        // matches case 1.
        tu.interQuery("/Agent/UserSettings/ChangePhone.ashx", data, handler, 2);

    }

    private void query_SendMessages() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("phonenumber", phone.getText().toString());/*电话号码*/
        data.put("type", "5");/*更改手机号码*/
        Log.e("123", "更改登录手机号第二步发送验证码发送：" + data.toString());
        tu.interQuery("/Shop/System/SendMessages.ashx", data, handler, 1);
    }

    /**
     * what 0 means the connection failed, 1 carries the send-code reply and 2 carries the change
     * reply.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://服务器连接失败
                    Toast.makeText(Agent_ReplacePhoneActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:/*发送验证码*/
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // The code is compared with HTTP_Code only after tu.checkCode accepts the
                    // reply. A non-matching code shows the server's own message.
                    if (tu.checkCode(Agent_ReplacePhoneActivity1.this, returnJson)) {
                        if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                            Toast.makeText(Agent_ReplacePhoneActivity1.this, "成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Agent_ReplacePhoneActivity1.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_ReplacePhoneActivity1.this, returnJson2)) {
                        if (returnJson2.getCode().equals(ActivityResultType.HTTP_Code)) {
                            // Success opens the dialog built in OpenDialog, whose button leads on
                            // to the login screen.
                            OpenDialog(R.mipmap.setup_ok, R.mipmap.close1_icon, "登录手机号更换成功！", "更换手机号后，将使用新手机号", "我知道了");
                        } else {
                            Toast.makeText(Agent_ReplacePhoneActivity1.this, returnJson2.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // Runs after every branch, including unknown what values. Returning false lets the
            // Handler go on to its own handleMessage.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in init.
        unregisterReceiver(mCodeTimerReceiver);
    }

    /*监听验证码发送服务*/
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits this receiver to CODE, so this check is a second guard.
            if (CODE.equals(intent.getAction())) {
                // A missing is_enable extra defaults to false, which keeps the link disabled.
                // message becomes the link's text, such as the countdown label.
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                replace_phone_code.setEnabled(isEnable);
                replace_phone_code.setText(message);
            }
        }
    };

    /**
     * The dialog's views are kept in fields and reassigned on each OpenDialog call.
     */
    private View rootView;
    private ImageView imageView;
    private TextView textView1, textView2;
    private Button dialog_button;
    private ImageView close_image;
    private Dialog dialog;

    /**
     * The close_image parameter hides the field of the same name, which is why the field is
     * reached through this.
     */
    public void OpenDialog(int image, int close_image, final String textView1_text, String textView2_text, String button_Text) {
        rootView = View.inflate(this, R.layout.dialog_replace, null);

        imageView = rootView.findViewById(R.id.imageView);
        dialog_button = rootView.findViewById(R.id.dialog_button);
        this.close_image = rootView.findViewById(R.id.close_image);
        textView1 = rootView.findViewById(R.id.textView1);
        textView2 = rootView.findViewById(R.id.textView2);

        imageView.setImageResource(image);
        this.close_image.setImageResource(close_image);
        textView1.setText(textView1_text);
        textView2.setText(textView2_text);
        dialog_button.setText(button_Text);

        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                intent = new Intent(Agent_ReplacePhoneActivity1.this, LoginActivity.class);
                startActivity(intent);
                // This screen is added to the collector just before finishAll, so it is closed
                // along with the other collected activities once login has started.
                ActivityCollector.addActivity(Agent_ReplacePhoneActivity1.this);
                ActivityCollector.finishAll();

            }
        });
        this.close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        // The dialog is kept in a field so both button handlers can dismiss it.
        dialog = DialogUIUtils.showCustomAlert(this, rootView, Gravity.CENTER, true, false).show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty input enables the button, and the exact length rules are applied only in
        // onClick.
        if (phone.length() > 0 && phone_code.length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
}
