/*
 * Runs the shop-opening sign-up form, which takes a phone number, a real name, an SMS code, a shop
 * name and an address. Tapping send_code asks the server for a code; when the reply is a success,
 * the activity starts RegisterCodeTimerService with the CODE action. The activity's receiver then
 * takes broadcasts on that same action and copies their enabled flag and text onto the send_code
 * button. Submitting checks the name, the phone and the code length before it posts the form; a
 * reply that passes checkCode closes the page. The receiver is registered in init and unregistered
 * in onDestroy.
 */
package cn.welraria.app.activity.login;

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
import android.view.Window;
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

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TitlebarView titlebarView;//标题栏
    private LinearLayout register_linear;//状态栏
    private EditText edit_phone;    //手机号
    private EditText edit_name;     //真实姓名
    private EditText edit_code;     //验证码
    private EditText edit_shop_name;//商铺名称
    private EditText edit_address;  //商铺地址
    private TextView send_code;     //发送验证码
    private Button button;          //开店按钮
    /**
     * Each what value that tu.interQuery is given (1 for the code, 2 for the sign-up) selects the
     * case here, and 0 shows the generic error toast. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(RegisterActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnvalue = (ReturnJson) msg.obj;
                    // Only a reply whose code equals HTTP_Code locks the button and starts the
                    // countdown. Any other reply still shows its message and leaves send_code
                    // tappable, so the user can try again.
                    if (returnvalue.getCode().equals(ActivityResultType.HTTP_Code)) {
                        send_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);//启动注册倒计时任务
                    }
                    Toast.makeText(RegisterActivity.this, returnvalue.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ReturnJson returnvalue1 = (ReturnJson) msg.obj;
                    // When checkCode fails, this case shows nothing itself and the page stays
                    // open.
                    if (tu.checkCode(RegisterActivity.this, returnvalue1)) {
                        Toast.makeText(RegisterActivity.this, returnvalue1.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
            return false;
        }
    }).get());
    /**
     * Mirrors the countdown service onto the send button. If the is_enable extra is missing, the
     * button is disabled, and the message extra replaces the button label on each tick.
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                boolean is_enable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                send_code.setEnabled(is_enable);
                send_code.setText(message);
            }
        }
    };
    /**
     * This one string serves as the action of the service intent and of the broadcast filter, so
     * both sides must keep it the same.
     */
    public static final String CODE = "register_code";
    private Intent mCodeTimerServiceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    //初始化布局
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
        edit_shop_name = findViewById(R.id.edit_shop_name);
        edit_shop_name.addTextChangedListener(this);
        edit_address = findViewById(R.id.edit_address);
        edit_address.addTextChangedListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    //初始化数据
    private void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no such dimension; in that case the
        // padding and the light-icon flag are both skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // The light-status-bar flag draws dark icons over the translucent bar set just above.
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // Pushes the content below the status bar. For example, a 63px bar gives a top padding
            // of 63px.
            register_linear.setPadding(0, statusBarHeight, 0, 0);
        }
        //事件监听
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        //注册的服务
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        // Registered once per activity instance; the matching unregisterReceiver is in onDestroy.
        registerReceiver(mCodeTimerReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                // Only an empty field is rejected here; the phone format is checked only on
                // submit.
                if (edit_phone.getText().toString().length() > 0) {
                    query_Code();
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button:
                // Each later line keeps the running result or forces it to false, so all three
                // checks must pass. For example, a valid name and phone with the code "123"
                // (length 3) gives false and the error toast. The shop name and address are
                // checked only by afterTextChanged, which requires them to be non-empty.
                boolean checkResult = RegexUtils.isName(edit_name.getText().toString());
                checkResult = RegexUtils.isPhone(edit_phone.getText().toString()) ? checkResult : false;
                checkResult = edit_code.getText().toString().length() >= 4 ? checkResult : false;
                if (checkResult) {
                    query_Register(); //提交注册
                } else {
                    Toast.makeText(this, R.string.error_text, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //取验证码
    private void query_Code() {
        // data is shared by both queries, so it is cleared first to drop keys from the previous
        // request.
        data.clear();
        data.put("PhoneNumber", edit_phone.getText().toString());
        data.put("SmsCodeType", "0");   //0：注册
        // The 1 routes the reply to handler case 1.
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    // 注册
    private void query_Register() {
        data.clear();
        data.put("name", "" + edit_name.getText().toString());
        data.put("userMobile", "" + edit_phone.getText().toString());
        data.put("verificationCode", "" + edit_code.getText().toString());
        data.put("shopName", "" + edit_shop_name.getText().toString());
        data.put("shopAddress", "" + edit_address.getText().toString());
        // The 2 routes the reply to handler case 2, which closes the page on success.
        tu.interQuery("/Shop/User/ShopOpening.ashx", data, handler, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCodeTimerReceiver);
        // Drops any reply still queued, so no toast, service start or finish runs after the
        // activity is destroyed.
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
        // All five fields share this watcher, so every field is rechecked whichever one changed;
        // the button is enabled only when none is empty.
        if (edit_name.length() > 0 && edit_phone.length() > 0 && edit_code.length() > 0 && edit_shop_name.length() > 0
                && edit_address.length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
}
