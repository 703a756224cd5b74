/*
 * Shows a form with name, phone and SMS code fields, and lets the user request a verification code
 * for the entered phone number. A send request goes out through tu.interQuery together with the
 * handler, and the handler's switch reacts to the returned ReturnJson by message number. When a
 * code request succeeds, RegisterCodeTimerService is started. Broadcasts carrying the CODE action
 * then update the send-code view's text and enabled state until it is usable again. A text watcher
 * shared by all three fields keeps the bottom button enabled only while every field has content.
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
import cn.welraria.app.util.RegexUtils;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;

/***************************************************
 *
 * 注销账号
 *   注销前需要验证一遍
 *
 */

public class CancellationAccountActivity extends BaseActivity implements View.OnClickListener , TextWatcher {

    private TitlebarView titlebarView;
    private TextView send_code;
    private EditText edit_phone;
    private EditText edit_name;
    private EditText edit_code;
    private Button button;
    private LinearLayout register_linear;

    /**
     * The same string is the action of the timer service intent and of the broadcast filter, so
     * the receiver only reacts to broadcasts sent with this action.
     */
    public final static String CODE="CancellationAccountActivity_code";

    private Intent mCodeTimerServiceIntent;

    /**
     * Message numbers match the ones passed to tu.interQuery: 0 shows a generic error, 1 handles
     * the code-request reply and 2 handles the submission reply. Returning false lets
     * Handler.handleMessage also run, as Android does for callbacks that do not claim the message.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(CancellationAccountActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    // The send view is disabled and the timer started only when the reply code
                    // equals HTTP_Code, but the reply's message is shown as a toast in every case,
                    // so failures still reach the user.
                    if (json1.getCode().equals(ActivityResultType.HTTP_Code)) {
                        send_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(CancellationAccountActivity.this, json1.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ReturnJson json2 = (ReturnJson) msg.obj;
                    // The screen closes only when tu.checkCode accepts the reply; otherwise
                    // nothing here is shown.
                    if (tu.checkCode(CancellationAccountActivity.this, json2)) {
                        Toast.makeText(CancellationAccountActivity.this, json2.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }).get());

    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extras are read only for the CODE action; a missing is_enable extra defaults to
            // false, which leaves the send view disabled.
            if (CODE.equals(action)) {
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                send_code.setEnabled(isEnable);
                send_code.setText(message);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellationaccoun);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度统计
        StatService.onPause(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        send_code = findViewById(R.id.send_code);
        send_code.setOnClickListener(this);
        register_linear = findViewById(R.id.register_linear);

        edit_phone = findViewById(R.id.edit_phone);
        edit_phone.addTextChangedListener(this);

        edit_name = findViewById(R.id.edit_name);
        edit_name.addTextChangedListener(this);

        edit_code = findViewById(R.id.edit_code);
        edit_code.addTextChangedListener(this);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    /**
     * 业务处理方法
     */
    private void init(){
        //初始化沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        //关闭/打开沉浸式
        StatusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the dimension does not exist, so the dark icons and the top
        // padding are applied only when a status bar height can be read.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //按状态栏高度设置顶部内边距
            register_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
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

        //绑定验证码广播
        //验证码接收
        mCodeTimerServiceIntent = new Intent(CancellationAccountActivity.this, RegisterCodeTimerService.class);
        // The action set here is the same CODE string the filter below listens on, which ties the
        // started service to this screen's receiver.
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        // Registered once per onCreate and unregistered in onDestroy; registering twice without a
        // matching unregister would leave an extra registration.
        registerReceiver(mCodeTimerReceiver, filter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                finish();
                break;
            case R.id.send_code:
                // No request is sent unless RegexUtils.isPhone accepts the trimmed-free raw text;
                // a rejected number only produces the prompt toast.
                if (RegexUtils.isPhone(edit_phone.getText().toString())) {
                    query_Code();
                }else{

                    Toast.makeText(CancellationAccountActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void query_Code() {
        // data is shared between requests, so it is cleared first to keep keys from an earlier
        // request out of this one.
        data.clear();
        data.put("PhoneNumber", "" + edit_phone.getText().toString());
        data.put("SmsCodeType", "0");
        // The handler and the number 1 go with the request, matching case 1 of the handler's
        // switch.
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    /**
     * 提交商家信息
     */
    private void query_Register() {
        data.clear();
        data.put("name", "" + edit_name.getText().toString());
        data.put("userMobile", "" + edit_phone.getText().toString());
        data.put("verificationCode", "" + edit_code.getText().toString());
        tu.interQuery("/Shop/User/ShopOpening.ashx", data, handler, 2);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init. The null argument to removeCallbacksAndMessages
        // drops every pending message, so a late reply cannot touch views after the activity is
        // gone.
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
        // Runs after an edit in any of the three fields. For example, with a name and phone typed
        // but the code empty, the check fails and the button stays disabled with the plain
        // background; typing one code digit switches it to enabled with the gradient background.
        if (edit_name.length()>0&&edit_phone.length()>0&&edit_code.length()>0){
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        }else{
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }



}
