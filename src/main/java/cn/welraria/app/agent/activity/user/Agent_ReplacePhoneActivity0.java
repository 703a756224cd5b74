/*
 * Runs the first step of changing an agent's phone number. The current mobile is prefilled, the
 * user requests an SMS code, and then enters it with the login password for the server to check
 * before the next screen opens. Tapping the code button disables it and starts
 * RegisterCodeTimerService. The receiver registered in init then sets the button's enabled state
 * and label from broadcasts carrying the CODE action. Both requests share handler and are told
 * apart by what: 1 for the SMS code, 2 for the step-one check.
 */
package cn.welraria.app.agent.activity.user;

import android.annotation.SuppressLint;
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

public class Agent_ReplacePhoneActivity0 extends BaseActivity implements View.OnClickListener , TextWatcher {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText phone;
    private EditText phone_code;
    private EditText login_password;
    private TextView replace_phone_code;
    private Button button;
    private Intent mCodeTimerServiceIntent;

    /**
     * Used both as the service intent's action and as the broadcast filter, so the receiver reacts
     * only to broadcasts carrying this exact string.
     */
    public static final String CODE = "Agent_ReplacePhoneActivity0_code0";
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.replace_phone_code:   /*获取验证码*/
                // Only the length is checked. "1380013800" (10 characters) is rejected, while any
                // 11 or more characters pass, digits or not.
                if (phone.getText().toString().length()<11){
                    Toast.makeText(Agent_ReplacePhoneActivity0.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the request so repeated taps cannot start the timer twice; only
                // the receiver turns it back on.
                replace_phone_code.setEnabled(false);
                startService(mCodeTimerServiceIntent);

                //---------网络 验证码---------
                query_SendMessages();
                break;
            case R.id.button:   /*下一步*/
                //-----进行手机号码验证----返回验证码是否正确---
                if (phone.getText().toString().length()<11){
                    Toast.makeText(Agent_ReplacePhoneActivity0.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Codes shorter than 4 characters are refused, e.g. "123"; longer ones pass
                // without further checks.
                if (phone_code.getText().toString().length()<4){
                    Toast.makeText(Agent_ReplacePhoneActivity0.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (login_password.getText().toString().length()<=0){
                    Toast.makeText(Agent_ReplacePhoneActivity0.this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opened only for the step-one check; the handler closes it when the reply
                // arrives.
                mdialog = LoadingDialog.create(this,"加载中.....");
                query_ChangePhone();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_replacephone0);
        initView();
        init();
    }
    private void initView(){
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
    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //light---status---bar---两种模式(android---6.0以上)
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
        // The watcher is attached in initView before init runs, so this setText already triggers
        // afterTextChanged. The phone field then counts as filled when the other two are typed.
        phone.setText(sp.getUserInfo_userMobile());
        // Built once and reused for every code request; startService is called with this same
        // intent each time.
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in init.
        unregisterReceiver(mCodeTimerReceiver);
    }

    //----------接收验证码倒计时广播，更新按钮状态和文字------
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                // Missing extras fall back to false and null, so a broadcast without is_enable
                // leaves the button disabled.
                boolean is_enable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                replace_phone_code.setEnabled(is_enable);
                replace_phone_code.setText(message);
            }
        }
    };


    //--------网络请求--------
     //获取验证码
    private void query_SendMessages(){
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("phonenumber", phone.getText().toString());
        data.put("type", "4");      //代理端——更改手机号码
        Log.e("123","更改登录手机号第一步发送验证码发送："+data.toString());
        // what 1 routes the reply to the code branch of handler.
        tu.interQuery("/Shop/System/SendMessages.ashx",data,handler,1);
    }

    //--------更换手机号码一发送数据判断
    private void query_ChangePhone(){
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("primaryMobile",phone.getText().toString());   //旧手机号码
        data.put("verificationCode",phone_code.getText().toString()); //收到的验证码
        // The server receives only the MD5 hash of the password, produced by tu.md5.
        data.put("password", tu.md5(login_password.getText().toString()));  //登录密码
        data.put("step","1");       //第一步
        Log.e("123","更换手机号码  第一步的请求发送");
        tu.interQuery("/Agent/UserSettings/ChangePhone.ashx",data,handler,2);
    }


    //----------消息处理体制----------
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    Toast.makeText(Agent_ReplacePhoneActivity0.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:     //发送验证码
                    ReturnJson returnJson1= (ReturnJson) message.obj;
                    if (tu.checkCode(Agent_ReplacePhoneActivity0.this,returnJson1)){
                        // After checkCode passes, the code is also compared with
                        // ActivityResultType.HTTP_Code; any other code shows the server's message.
                        if (returnJson1.getCode().equals(ActivityResultType.HTTP_Code)){
                            Toast.makeText(Agent_ReplacePhoneActivity0.this, "成功", Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(Agent_ReplacePhoneActivity0.this,returnJson1.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case 2:     //更换手机号第一步
                    ReturnJson returnJson2 = (ReturnJson) message.obj;
                    if (tu.checkCode(Agent_ReplacePhoneActivity0.this,returnJson2)){
                        if (returnJson2.getCode().equals(ActivityResultType.HTTP_Code)){
                            // intent is inherited from BaseActivity. The next screen gets the old
                            // number, the code and the password as typed, not the hash sent in
                            // query_ChangePhone.
                            intent = new Intent(Agent_ReplacePhoneActivity0.this,Agent_ReplacePhoneActivity1.class);
                            intent.putExtra("primaryMobile",phone.getText().toString());  //原旧手机号
                            intent.putExtra("verificationCode",phone_code.getText().toString()); //收到的验证码
                            intent.putExtra("password",login_password.getText().toString());  //登录密码

                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            // Registers this screen with ActivityCollector after starting the next
                            // one; this activity is not finished here.
                            ActivityCollector.addActivity(Agent_ReplacePhoneActivity0.this);
                        } else {
                            Toast.makeText(Agent_ReplacePhoneActivity0.this,returnJson2.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same watcher is attached to all three fields, so any edit re-runs this check. For
        // example, clearing the password after all three were filled disables the button and
        // restores the inactive background.
        if (phone.length() > 0 && phone_code.length() >0 && login_password.length()>0){
            button.setBackgroundDrawable(ContextCompat.getDrawable(Agent_ReplacePhoneActivity0.this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        }else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(Agent_ReplacePhoneActivity0.this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }


}
