/*
 * Lets a user change the login account name after proving ownership of the current one with an SMS
 * code. The current name comes from sp and is shown in phone; a tap on replace_phone_code posts an
 * SMS request, and a successful reply starts RegisterCodeTimerService. Broadcasts carrying the
 * CODE action then set that control's text and enabled state. Submitting checks the form in order,
 * then posts the change; on success every activity is finished and the login screen opens. One
 * text watcher, shared by four fields, enables the submit button.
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

import java.lang.ref.WeakReference;

public class EditLoginAccountActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    private TextView phone; //原手机号
    private EditText phone_code; //原手机号验证码
    private TextView replace_phone_code; //发送短信验证码
    private EditText new_phone; //新手机号
    private EditText new_phone1; //确认新登录账号
    private Button button; //提交

    /**
     * Service intent started after each successful SMS request; its action is CODE, the same
     * string the receiver filters on.
     */
    private Intent mCodeTimerServiceIntent;
    /**
     * Serves both as the action the timer service intent carries and as the broadcast filter, so
     * changing it affects both ends.
     */
    public static final String CODE = "Agent_ReplacePhoneActivity0_code0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editloginaccount);
        initView();
        init();
    }

    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        phone = findViewById(R.id.phone);
        phone_code = findViewById(R.id.phone_code);

        //加监听
        new_phone1 = findViewById(R.id.login_password);
        // These watchers are attached before init fills phone, so that setText already runs
        // afterTextChanged and leaves the button disabled while the other fields are empty.
        phone.addTextChangedListener(this);
        phone_code.addTextChangedListener(this);
        new_phone1.addTextChangedListener(this);

        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        new_phone = findViewById(R.id.new_phone);
        new_phone.addTextChangedListener(this);
    }

    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        //沉浸式状态栏相关 增加一个高度的paddingtop
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
        //获取存的用户登录用户名
        phone.setText(sp.getUserInfo_username());

        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter intentFilter = new IntentFilter(CODE);
        // Registered here and unregistered in onDestroy; the two calls must stay paired or
        // unregistering will throw.
        registerReceiver(mCodeTimerReceiver, intentFilter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in order and only the first failure is reported; for example a new name
            // "12345" has length 5 and stops at the six-character rule before the match check
            // runs. The request is sent only when every check passes.
            case R.id.button:
                //获取验证码--》 再进行网络判断(是否修改登录账号成功)---》再跳转到登录界面
                //先判断再执行

                if(new_phone.getText().length() < 6 ){
                    Toast.makeText(this, "账号不得少于六位", Toast.LENGTH_SHORT).show();
                }else if (!new_phone.getText().toString().equals(new_phone1.getText().toString())) {
                    Toast.makeText(this, "请保持账号一致", Toast.LENGTH_SHORT).show();
                } else if (phone.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入原登录账号", Toast.LENGTH_SHORT).show();
                } else if (phone_code.getText().toString().length() < 4) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else {
                    //加载dialog
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    //网络接口
                    query_ChangePhone();
                }
                break;
            case R.id.replace_phone_code:

                // The code is sent to the number shown in phone, so an empty field blocks the
                // request instead of sending an empty PhoneNumber.
                if(phone.getText().toString().length() > 0 ){
                    query_SendMessages();
                }else{
                    Toast.makeText(this, "请输入原登录账号", Toast.LENGTH_SHORT).show();
                }

                break;
        }


    }

    /**
     * Each broadcast carries is_enable and message extras; a missing is_enable reads as false,
     * which disables the control.
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(CODE.equals(intent.getAction())){
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String msg = intent.getStringExtra("message");
                replace_phone_code.setEnabled(isEnable);
                replace_phone_code.setText(msg);
            }
        }
    };

    /**
     * 修改登录账号
     */
    private void query_ChangePhone() {

        data.clear();
        data.put("UserName",new_phone.getText().toString());
        // Both name keys are filled from new_phone; new_phone1 is compared with it only in the
        // earlier check.
        data.put("ConfirmUserName",new_phone.getText().toString());
        data.put("Code",phone_code.getText().toString());
        // The code 2 routes the reply to the handler's case 2; the SMS request uses 1.
        tu.interQuery("/User/UpdateUserName", data, handler, 2);

    }
    /**
     * 发送验证码
     */
    private void query_SendMessages() {

        data.clear();
        data.put("PhoneNumber",phone.getText().toString());
        data.put("SmsCodeType","5");
        // The message tells the server which kind of SMS code is wanted; its reply arrives in the
        // handler's case 1.
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);

    }



    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://系统异常信息
                    Toast.makeText(EditLoginAccountActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1://获取短信验证码
                    ReturnJson returnJsonData = (ReturnJson) msg.obj;
                    // Success is decided by comparing the reply code with
                    // ActivityResultType.HTTP_Code directly, and only then is the control disabled
                    // and the timer started; the server message is shown either way.
                    if(returnJsonData.getCode().equals(ActivityResultType.HTTP_Code)){
                        replace_phone_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);

                    }
                    Toast.makeText(EditLoginAccountActivity.this, returnJsonData.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2://修改登录账户名
                    returnJsonData = (ReturnJson) msg.obj;
                    // On success the login screen is opened with type "0" before
                    // ActivityCollector.finishAll and finish close the open screens, so the user
                    // must sign in again under the new name.
                    if(tu.checkCode(EditLoginAccountActivity.this, returnJsonData)){
                        intent = new Intent(EditLoginAccountActivity.this, LoginActivity.class);
                        intent.putExtra("type","0");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                        ActivityCollector.finishAll();
                        finish();
                    }
                    Toast.makeText(EditLoginAccountActivity.this, returnJsonData.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            //关闭对话框
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCodeTimerReceiver);
        // Removing queued messages stops a late reply from acting on this destroyed activity,
        // which could otherwise open the login screen or show a toast.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // phone is not checked, so the button can be enabled while it is empty; the click handler
        // still rejects that case.
        if (new_phone.length() > 0 && new_phone1.length() > 0 && phone_code.length() > 0) {
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }
    }
}
