/*
 * Second step of changing the clerk's login phone number: the user types a new number and an SMS
 * code, asks for the code, then confirms. init registers a broadcast receiver for the CODE action
 * and reads primaryMobile, verificationCode and password from the launching intent. The code label
 * sends a SendSmsCode request, and a successful reply disables the label and starts
 * RegisterCodeTimerService, whose CODE broadcasts re-enable and relabel it. Confirm posts
 * ChangePhone step 2 with the old and new credentials. Both requests share one handler, split by
 * what, and a success shows a dialog that leads back to login.
 */
package cn.welraria.app.clerk.activity;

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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseActivity;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.dou361.dialogui.DialogUIUtils;

import java.lang.ref.WeakReference;

public class ClerkReplacePhoneActivity1 extends ClerkBaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Dispatches request results by what: 0 shows the generic error toast, 1 handles the SMS-send
     * reply and 2 handles the change reply. Returning false lets the Handler's own handleMessage
     * run afterwards.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClerkReplacePhoneActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson doSendMessages_json = (ReturnJson) msg.obj;
                    // Only a success code disables the label and starts the countdown service. The
                    // server's message is toasted either way.
                    if (doSendMessages_json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        replace_phone_code.setEnabled(false);
                        // mCodeTimerServiceIntent is built in init(), so this relies on onCreate
                        // having run init first.
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(ClerkReplacePhoneActivity1.this, doSendMessages_json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ReturnJson newPhone_json = (ReturnJson) msg.obj;
                    // tu.checkCode gates the whole reply. Only when it passes is the code
                    // compared, and a non-success code just toasts the server message.
                    if (tu.checkCode(ClerkReplacePhoneActivity1.this, newPhone_json)) {
                        if (newPhone_json.getCode().equals(ActivityResultType.HTTP_Code)) {
                            OpenDialog(R.mipmap.setup_ok,R.mipmap.close1_icon,"登录手机号更换成功！","更换手机号后，将使用新手机号","我知道了");
                        } else {
                            Toast.makeText(ClerkReplacePhoneActivity1.this, newPhone_json.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // 关闭上一次的加载等待
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * These three defaults are overwritten in init by getStringExtra, which yields null for a
     * missing extra, so the request can carry null rather than "".
     */
    private String primaryMobile = "" ;
    private  String verificationCode = "";
    private String password = "";
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText phone;
    private EditText phone_code;
    private TextView replace_phone_code;
    private Button button;

//     service code
    private Intent mCodeTimerServiceIntent;
    /**
     * Acts only on broadcasts whose action is CODE. A missing is_enable extra reads as false and
     * keeps the label disabled, and the message extra replaces the label text.
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                replace_phone_code.setEnabled(isEnable);
                replace_phone_code.setText(message);
            }
        }
    };

    /*------------------------------- 以下是弹窗   开始 -------------------------------*/
    public void OpenDialog(int img1, int img2, String S1,String S2, String buttonText){
        rootView = View.inflate(this, R.layout.dialog_replace, null);
        imageView = rootView.findViewById(R.id.imageView);
        dialog_button = rootView.findViewById(R.id.dialog_button);
        close_image = rootView.findViewById(R.id.close_image);
        textView1 = rootView.findViewById(R.id.textView1);
        textView2 = rootView.findViewById(R.id.textView2);
        imageView.setImageResource(img1);
        close_image.setImageResource(img2);
        textView1.setText(S1);
        textView2.setText(S2);
        dialog_button.setText(buttonText);    // 设置内容
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
                intentActivity(LoginActivity.class);
                // This screen is added to ActivityCollector right before finishAll, so it is in
                // the collector when finishAll runs.
                ActivityCollector.addActivity(ClerkReplacePhoneActivity1.this);
                ActivityCollector.finishAll();
            }
        });
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        // The shown dialog is stored in the field that both click listeners read at click time,
        // which is after this assignment.
        dialog = DialogUIUtils.showCustomAlert(this, rootView, Gravity.CENTER, true, false).show();
    }

    private Dialog dialog;
    private View rootView;
    private ImageView imageView;
    private Button dialog_button;
    private ImageView close_image;
    private TextView textView1;
    private TextView textView2;
    /*------------------------------- 以上是弹窗   结束 -------------------------------*/

    // 验证码
    public static final String CODE = "replace_phone_code1";
    /**
     * initView must come before init, because init uses o_linear and titlebarView, which initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_replacephone1);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        phone = findViewById(R.id.phone);    //新手机号
        // Both EditTexts share this activity as TextWatcher, so afterTextChanged runs for edits to
        // either field.
        phone.addTextChangedListener(this);
        phone_code = findViewById(R.id.phone_code);  //验证码
        phone_code.addTextChangedListener(this);
        replace_phone_code = findViewById(R.id.replace_phone_code);  // 获取验证码
        replace_phone_code.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);    // 确认更换按钮


    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // When the platform exposes status_bar_height, the root layout is padded down by that
        // height so content clears the translucent status bar, and the light-status-bar flag
        // switches to dark icons. An id of 0 skips both.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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

        // 获取验证码计时器的服务
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);

        // 注册一个广播接收器，接收验证码计时器的通知
        IntentFilter dynamic_filter = new IntentFilter(CODE);
        // Registered here and paired with unregisterReceiver in onDestroy.
        registerReceiver(mCodeTimerReceiver, dynamic_filter);

        intent = getIntent();
        primaryMobile = intent.getStringExtra("primaryMobile");
        verificationCode = intent.getStringExtra("verificationCode");
        password = intent.getStringExtra("password");
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           // 确认更换
           case R.id.button:
               // The checks are minimum lengths only. For example, a 10-character number is
               // rejected, but any text of 11 or more characters passes, as does any code of 4 or
               // more characters.
               if (phone.getText().toString().length() < 11) {
                   Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                   return;
               }
               if (phone_code.getText().toString().length() < 4) {
                   Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                   return;
               }
               query_ChangePhone();
               break;


           //- 点击获取验证码
           case R.id.replace_phone_code:
               // Requesting a code checks only the phone length. The code field may be empty.
               if (phone.getText().toString().length() < 11) {
                   Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                   return;
               }
               query_SendMessages();
               break;
       }
    }

    //  更换手机号码(第二步请求)
    private void query_ChangePhone(){
        // data is a shared map, so it is cleared first to keep keys from the SMS request out of
        // this one.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("primaryMobile",primaryMobile);
        data.put("verificationCode",verificationCode);
        // The password is sent as tu.md5 of the value received from the previous step.
        // primaryMobile and verificationCode are passed through unchanged, with step fixed to "2".
        data.put("password",tu.md5(password));
        data.put("newMobile",phone.getText().toString());
        data.put("newVerificationCode",phone_code.getText().toString());
        data.put("step","2");
        Log.e("123","更换手机号码  第二步的请求发送");
        // The trailing 2 matches the handler case that reads this reply from msg.obj.
        tu.interQuery("/Cashier/My/ChangePhone.ashx", data, handler, 2);
    }

    //  更改登录手机号第二步发送验证码发送
    private void query_SendMessages(){
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("PhoneNumber",phone.getText().toString());
        data.put("SmsCodeType","5");
        Log.e("123","更改登录手机号第二步发送验证码发送："+data.toString());
        // The trailing 1 matches the handler case that starts the countdown on success.
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCodeTimerReceiver);
        // Dropping queued messages keeps a late reply from touching views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The confirm button is enabled only while both fields are non-empty. Real length rules
        // are applied again in onClick.
        if (phone.length() > 0 && phone_code.length() > 0){
            button.setBackgroundDrawable(ContextCompat.getDrawable(this,R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        }else{
            button.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
}
