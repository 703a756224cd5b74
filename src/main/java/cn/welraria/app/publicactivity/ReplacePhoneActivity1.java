/*
 * Runs the second step of changing the account's phone number: the user enters a new number and an
 * SMS code sent to it. The old number, old code and password come from the launching intent, which
 * ReplacePhoneActivity0 fills after its step succeeds. Clicks fill the shared data map and call
 * tu.interQuery with the handler and a what code (1 for a code request, 2 for the step-two
 * change). A code reply starts the countdown service with this screen's own CODE action, which the
 * receiver registered in init listens for. A successful change opens a result dialog whose confirm
 * button starts LoginActivity and finishes every activity added to ActivityCollector.
 */
package cn.welraria.app.publicactivity;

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

import java.lang.ref.WeakReference;

public class ReplacePhoneActivity1 extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText phone, phone_code;
    private TextView replace_phone_code;
    private Button button;
    private Intent mCodeTimerServiceIntent;
    private Dialog dialog;
    private View rootView;
    private ImageView imageView, close_image;
    private TextView textView1, textView2;
    private Button dialog_button;
    /**
     * Differs from ReplacePhoneActivity0's action, so each screen's receiver picks up only the
     * countdown broadcasts meant for its own code button.
     */
    public static final String CODE = "replace_phone_code1";
    /**
     * These defaults are overwritten in init by getStringExtra, which returns null if the intent
     * lacks the extra.
     */
    private String primaryMobile = "";//原手机号
    private String verificationCode = "";//验证码
    private String password = "";//密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacephone1);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        phone = findViewById(R.id.phone);
        phone.addTextChangedListener(this);
        phone_code = findViewById(R.id.phone_code);
        phone_code.addTextChangedListener(this);
        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(ReplacePhoneActivity1.this, false);
        int resourcesId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Applies the light status bar and the top padding only when the platform dimen exists (id
        // above 0).
        if (resourcesId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarHeight1 = getResources().getDimensionPixelSize(resourcesId);
            // Moves the content below the translucent status bar by the status bar's own height.
            o_linear.setPadding(0, statusBarHeight1, 0, 0);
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
        mCodeTimerServiceIntent = new Intent(ReplacePhoneActivity1.this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter mIntentFilter = new IntentFilter(CODE);
        // Must stay registered until onDestroy unregisters it, or the countdown broadcasts stop
        // updating replace_phone_code.
        registerReceiver(mCodeTimerReceiver, mIntentFilter);

        intent =getIntent();
        primaryMobile = intent.getStringExtra("primaryMobile");
        verificationCode = intent.getStringExtra("verificationCode");
        // Read after the receiver is set up; they are sent back in query_ChangePhone so the server
        // sees step one's inputs again.
        password = intent.getStringExtra("password");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replace_phone_code:
                // Only the length is checked: 10 characters are rejected, while 11 or more pass.
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(ReplacePhoneActivity1.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                query_SendMessages();
                break;
            case R.id.button:
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(ReplacePhoneActivity1.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No password check here, because the password comes from step one through the
                // intent.
                if (phone_code.getText().toString().length() < 4) {
                    Toast.makeText(ReplacePhoneActivity1.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Closed at the end of handleMessage when the change reply arrives.
                mdialog = LoadingDialog.create(ReplacePhoneActivity1.this, "加载中.....");
                query_ChangePhone();
                break;
        }
    }

    private void query_ChangePhone() {
        // Clearing the shared map keeps userId, PhoneNumber and SmsCodeType from a code request
        // out of this request.
        data.clear();
        // Sends step one's three values together with the new number and code under step "2", on
        // the same path that step one used with step "1".
        data.put("OldMobile", primaryMobile);
        data.put("OldCode", verificationCode);
        data.put("Password", password);
        data.put("NewsMobile", phone.getText().toString());
        data.put("NewsCode", phone_code.getText().toString());
        data.put("step", "2");
        Log.e("123", "更换手机号码  第二步的请求发送");
        tu.interQuery("/User/ChangePhoneNumber", data, handler, 2);
    }

    //发送验证码
    private void query_SendMessages() {
        data.clear();
        // Unlike step one, the code request here also carries the stored user id, and it uses
        // SmsCodeType "5" instead of "4".
        data.put("userId", sp.getUserInfo_id());
        data.put("PhoneNumber", phone.getText().toString());
        data.put("SmsCodeType", "5");
        Log.e("123", "更改登录手机号第二步发送验证码发送：" + data.toString());
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    // The code button is disabled and the countdown started only on the success
                    // code, while the server's message is shown in every case.
                    if (json1.getCode().equals(ActivityResultType.HTTP_Code)) {
                        replace_phone_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(ReplacePhoneActivity1.this, json1.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(ReplacePhoneActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // When checkCode returns false, no dialog or toast comes from this case.
                    if (tu.checkCode(ReplacePhoneActivity1.this, json)) {
                        if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                            OpenDialog(R.mipmap.setup_ok,
                                    R.mipmap.close1_icon,
                                    "登录手机号更换成功！",
                                    "更换手机号后，将使用新手机号",
                                    "我知道了"
                            );
                        } else {
                            Toast.makeText(ReplacePhoneActivity1.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // Runs for every message, after the switch.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    /**为了更新Timer进度
     * 接受Intent Broadcast
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                // A true is_enable extra enables the button again; a missing one defaults to false
                // and leaves it disabled.
                boolean disable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                replace_phone_code.setEnabled(disable);
                replace_phone_code.setText(message);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none reaches the views or opens the dialog after destruction,
        // and unregistering pairs with registerReceiver in init.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mCodeTimerReceiver);
    }

    /**
     * Each call inflates a new view and replaces the view fields, so the listeners act on the
     * dialog field as it stands when clicked. Confirming dismisses the dialog, starts
     * LoginActivity with type "0", adds this activity to ActivityCollector and then calls
     * finishAll, so this screen and ReplacePhoneActivity0 are closed together. The close icon only
     * dismisses the dialog and leaves the user on this screen.
     */
    public void OpenDialog(int src1, int closesource, final String message1, final String message2, String button2_next) {
        rootView = android.view.View.inflate(this, R.layout.dialog_replace, null);
        imageView = rootView.findViewById(R.id.imageView);
        dialog_button = rootView.findViewById(R.id.dialog_button);
        close_image = rootView.findViewById(R.id.close_image);
        textView1 = rootView.findViewById(R.id.textView1);
        textView2 = rootView.findViewById(R.id.textView2);

        imageView.setImageResource(src1);
        close_image.setImageResource(closesource);
        textView1.setText(message1);
        textView2.setText(message2);
        dialog_button.setText(button2_next);
        dialog_button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                DialogUIUtils.dismiss(dialog);
                intent = new Intent(ReplacePhoneActivity1.this,LoginActivity.class);
                intent.putExtra("type","0");
                startActivity(intent);
                // Added just before finishAll so this activity is included in what finishAll
                // closes.
                ActivityCollector.addActivity(ReplacePhoneActivity1.this);
                ActivityCollector.finishAll();
            }
        });
        close_image.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        // Assigned after the listeners are set, which still works because the listeners read
        // dialog only when clicked.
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
        // Only the two fields on this screen decide whether the button is enabled; onClick still
        // enforces the minimum lengths.
        if (phone.length() > 0 && phone_code.length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(ReplacePhoneActivity1.this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(ReplacePhoneActivity1.this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
}
