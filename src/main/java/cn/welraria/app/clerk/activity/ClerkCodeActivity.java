/*
 * Verifies the signed-in clerk's phone number by SMS code before a password reset. The stored
 * mobile number is shown, and the resend tap requests a code, starts a countdown service and
 * registers mCodeTimerReceiver. That receiver's CODE broadcasts drive the resend text and its
 * enabled state. The confirm button sends the entered code to the reset endpoint. The handler's
 * what 1 reports the SMS reply and what 2 handles the reset reply, opening the password reset
 * screen with the code when it is accepted.
 */
package cn.welraria.app.clerk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseActivity;
import cn.welraria.app.publicactivity.login_Password_ResetActivity;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.VerificationCodeInput;

import java.lang.ref.WeakReference;

public class ClerkCodeActivity extends ClerkBaseActivity implements View.OnClickListener {
    /**
     * Action set on the countdown service intent and matched by the receiver's filter.
     */
    public static final String CODE = "CodeActivity_code";

    private TitlebarView titlebarView;
    private TextView phone;
    private VerificationCodeInput verificationCodeInput;
    private Button button;
    private ScrollView o_linear;
    private TextView again_send;

    /**
     * Mobile number from the stored user info, shown on screen and sent as PhoneNumber.
     */
    private String tel = "";
    /**
     * Set only when the input widget reports a complete entry.
     */
    private String code = "";

    /**
     * what 0 shows a generic error, what 1 is the SMS send reply and what 2 is the reset reply.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClerkCodeActivity.this,R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if(returnJson.getCode().equals(ActivityResultType.HTTP_Code)){
                        again_send.setEnabled(false);
                        // mCodeTimerServiceIntent is built in onClick just before the SMS request,
                        // so it is set by the time this reply arrives.
                        startService(mCodeTimerServiceIntent);
                    }
                    // The server message is shown whether or not the send succeeded.
                    Toast.makeText(ClerkCodeActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    // checkCode runs first; only a success code then opens the reset screen, and
                    // any other code shows the server message.
                    if (tu.checkCode(ClerkCodeActivity.this, returnJson2)) {
                        if(returnJson2.getCode().equals(ActivityResultType.HTTP_Code)){//修改登录密码
                            intent = new Intent(ClerkCodeActivity.this, login_Password_ResetActivity.class);
                            intent.putExtra("code",code);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            // Registers this activity with ActivityCollector after opening the
                            // reset screen; it is not finished here.
                            ActivityCollector.addActivity(ClerkCodeActivity.this);
                        }else{
                            Toast.makeText(ClerkCodeActivity.this, returnJson2.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // Closes the loading dialog after every message.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    /**
     * Rebuilt on each resend tap and null before the first one.
     */
    private Intent mCodeTimerServiceIntent;
    /**
     * Needed because unregisterReceiver throws for a receiver that was never registered.
     */
    private boolean mCodeTimerReceiver_registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_code);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        phone = findViewById(R.id.phone);
        verificationCodeInput = findViewById(R.id.verificationCodeInput);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        again_send = findViewById(R.id.again_send);
        again_send.setOnClickListener(this);
        again_send.setVisibility(View.VISIBLE);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);//顶部状态栏的高度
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
        tel = sp.getUserInfo_userMobile();
        // An 11-digit number is grouped 3-4-4, e.g. 12345678901 shows as +86 123 4567 8901; other
        // lengths are shown unchanged after +86.
        if (tel.length() == 11) {
            String s = tel.substring(0, 3) + " " + tel.substring(3, 7) + " " + tel.substring(7, 11);
            phone.setText("+86 " + s);
        } else {
            phone.setText("+86 " + tel);
        }
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                code = content;
            }

            @Override
            public void onUnComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.again_send:
                mCodeTimerServiceIntent  = new Intent(this,  RegisterCodeTimerService.class);// 初始化一个倒计时服务，
                mCodeTimerServiceIntent.setAction(CODE);
                IntentFilter _intentFilter = new IntentFilter(CODE);
                // The receiver takes CODE broadcasts to update the resend text and enabled state.
                // It is registered on the first tap only and unregistered in onDestroy.
                if (!mCodeTimerReceiver_registered) {
                    registerReceiver(mCodeTimerReceiver, _intentFilter);
                    mCodeTimerReceiver_registered = true;
                }
                query_SendMessages();
                break;
            case R.id.button:
                // Fewer than 4 characters is rejected locally without a request.
                if(code.length()<4){
                    Toast.makeText(ClerkCodeActivity.this,"请输入完整的验证码",Toast.LENGTH_SHORT).show();
                }else{
                    query_ResetPassword();
                }
                break;
        }
    }
    private void query_ResetPassword() {
        data.clear();
        data.put("verificationCode", code);
        data.put("step", "1");
        // The request carries the verification code, so its contents are not logged
        Log.e("123", "重置密码  第一步的请求发送：");
        tu.interQuery("/Cashier/My/ResetPassword.ashx", data, handler, 2);
    }
    private void query_SendMessages() {//请求验证码发送
        data.clear();
        // The reply arrives at the handler as what 1.
        data.put("PhoneNumber",tel);
        data.put("SmsCodeType","10");
        Log.e("123", "更改登录手机号第一步发送验证码发送：" + data.toString());
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCodeTimerReceiver_registered) {
            unregisterReceiver(mCodeTimerReceiver);
        }
        // Drops pending replies so none reach the views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; a broadcast without extras disables the resend button and
            // leaves its text empty.
            if (ClerkCodeActivity.CODE.equals(intent.getAction())) {
                boolean _enable = intent.getBooleanExtra("is_enable", false);
                String _message = intent.getStringExtra("message");
                again_send.setEnabled(_enable);
                again_send.setText(_message);
            }
        }
    };

}
