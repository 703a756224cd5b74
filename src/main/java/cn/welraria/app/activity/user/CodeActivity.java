/*
 * Runs the first step of a password reset by SMS code. On creation it shows the stored mobile
 * number and records the code reported by VerificationCodeInput. The resend text does two things:
 * it starts RegisterCodeTimerService, whose CODE broadcasts drive that text's label and enabled
 * state, and it asks SendMessages to send a code, with the reply arriving as what 1. The button
 * sends the code to ResetPassword as step 1, with the reply arriving as what 2, and on success
 * opens login_Password_ResetActivity with the code. One handler serves both replies.
 */
package cn.welraria.app.activity.user;

import android.app.ActivityManager;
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
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.publicactivity.login_Password_ResetActivity;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.VerificationCodeInput;

import java.util.List;

public class CodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the service intent's action and as the broadcast action the receiver filters
     * on, so the two sides must keep the same string.
     */
    public static final String CODE="CodeActivity_code";


    private TitlebarView titlebarView;

    private ScrollView o_linear;

    /**
     * code stays empty until the input reports completion, which makes the length check in onClick
     * reject the button until then.
     */
    private String tel="",code="";
    private TextView phone,again_send;
    private Button button ;

    private VerificationCodeInput verificationCodeInput ;

    private Intent mCodeTimerServiceIntent;
    /**
     * Records whether the receiver is registered, so it is registered only once and onDestroy
     * unregisters it only if it was registered; unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    private boolean mCodeTimerReceiver_registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        // ADJUST_PAN shifts the window so the focused code input stays above the keyboard, rather
        // than resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
    }


    private void initView() {
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);
        phone=findViewById(R.id.phone);
        verificationCodeInput=findViewById(R.id.verificationCodeInput);
        button=findViewById(R.id.button);
        button.setOnClickListener(this);
        again_send=findViewById(R.id.again_send);
        again_send.setOnClickListener(this);
        again_send.setVisibility(View.VISIBLE);
    }

    private void init(){
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen",  "android");
        if (resourceId > 0){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,  this.getResources().getDimensionPixelSize(resourceId), 0, 0);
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
        tel=sp.getUserInfo_userMobile();
        // For example "12345678901" is split 3-4-4 and shown as "+86 123 4567 8901"; any other
        // length is shown unsplit after "+86 ".
        if (tel.length()==11){// shown as "xxx xxxx xxxx"
            String tel1=tel.substring(0,3);
            String tel2=tel.substring(3,7);
            String tel3=tel.substring(7,11);
            phone.setText("+86 "+tel1+" "+tel2+" "+tel3);
        }else {
            phone.setText("+86 "+tel);
        }
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) {
                CodeActivity.this.code=code;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button:
                // Fewer than 4 characters, including the empty value before the input has
                // completed, stops here with a toast and sends no request.
                if (code.length()<4){
                    Toast.makeText(this, "请输入完整的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                query_ResetPassword();

                break;
            case R.id.again_send:
                // 开启倒计时的Service
                mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
                mCodeTimerServiceIntent.setAction(CODE);

                // The receiver is registered before the service starts, so no timer broadcast is
                // missed. It is registered on the first tap only and unregistered in onDestroy.
                IntentFilter mServiceFilter = new IntentFilter(CODE);
                if (!mCodeTimerReceiver_registered) {
                    registerReceiver(mCodeTimerReceiver, mServiceFilter);
                    mCodeTimerReceiver_registered = true;
                }
                // The text is disabled before the service starts so that further taps are ignored;
                // from then on only the service's broadcasts enable it again.
                again_send.setEnabled(false);
                startService(mCodeTimerServiceIntent);
                query_SendMessages();
                break;
        }
    }

    /**
     * what 0 shows the error toast, what 1 is the SendMessages reply and what 2 is the
     * ResetPassword reply; the loading dialog is closed after each of them.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(CodeActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson1=(ReturnJson)msg.obj;
                    if (tu.checkCode(CodeActivity.this,returnJson1)){
                        // Passing tu.checkCode is not enough here: success also needs the code to
                        // equal ActivityResultType.HTTP_Code, and otherwise the server's message
                        // is shown.
                        if (returnJson1.getCode().equals(ActivityResultType.HTTP_Code)){
                           Toast.makeText(CodeActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(CodeActivity.this, returnJson1.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    ReturnJson returnJson=(ReturnJson)msg.obj;
                    if (tu.checkCode(CodeActivity.this,returnJson)){
                        if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)){
                            intent=new Intent(CodeActivity.this,login_Password_ResetActivity.class);
                            // The accepted code is passed on under "code" for the next reset step.
                            intent.putExtra("code",code);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.addActivity(CodeActivity.this);
                        }else {
                            Toast.makeText(CodeActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });



    /**
     * Clears the shared map, then sends the user id, the entered code and step 1; the reply comes
     * back as what 2.
     */
    private void query_ResetPassword(){
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("verificationCode",code);
        data.put("step","1");
        // the verification code is kept out of the log
        Log.e("123","重置密码  第一步的请求发送："+"userId="+sp.getUserInfo_id()+", step=1");
        tu.interQuery("/Shop/User/ResetPassword.ashx", data, handler, 2);

    }

    /**
     * Asks for a code to be sent to the number read in init; the reply comes back as what 1.
     */
    private void query_SendMessages(){
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("phonenumber",tel);
        data.put("type","10");
        Log.e("123","更改登录手机号第一步发送验证码发送："+data.toString());
        tu.interQuery("/Shop/System/SendMessages.ashx", data, handler, 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCodeTimerReceiver_registered) {
            unregisterReceiver(mCodeTimerReceiver);
        }
    }

    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras fall back when absent: a missing is_enable leaves the text disabled, and
            // a missing message sets it to empty text.
            if (CODE.equals(intent.getAction())) {
                boolean is_enable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");

                again_send.setEnabled(is_enable);
                again_send.setText(message);
            }
        }
    };

    /**
     * Asks ActivityManager for at most 30 running services, logs each class name, and returns true
     * at the first name that contains the given string, so a partial name such as "Timer" matches
     * as well.
     */
    private boolean isServiceRunning(String serviceClassName){
        final ActivityManager activityManager = (ActivityManager)CodeActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(30);
        boolean isRunning = false;
        if(services.size() <= 0){
            return false;
        }
        for(int i = 0 ; i < services.size() ; i++){
            Log.e("serviceName：", services.get(i).service.getClassName());
            if(services.get(i).service.getClassName().contains(serviceClassName) == true){
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
