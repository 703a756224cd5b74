/*
 * Runs step two of changing the login phone number: it takes the current mobile, the first SMS
 * code and the plain password from step one's extras, and asks for the new mobile plus a code sent
 * to it. The code link and its countdown work as in step one, but with their own CODE action and
 * message type "5". The confirm button posts step 2 to the same ChangePhone endpoint, carrying
 * both the old and the new credentials. On success it shows a result dialog, starts LoginActivity
 * and finishes the collected screens.
 */
package cn.welraria.app.activity.user;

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

/**
 * explain:更换手机号码界面
 */

public class ReplacePhoneActivity1 extends BaseActivity implements View.OnClickListener, TextWatcher {
    // 广播：用于更新发送按钮倒计时状态
    public static final String CODE = "replace_phone_code1";
    private TitlebarView titlebarView;
    private Button button;
    // 系统栏布
    private LinearLayout o_linear;
    /**
     * New mobile and the code sent to it; both must be non-empty for the confirm button to enable.
     */
    private EditText phone, phone_code;
    // 获取验证码
    private TextView replace_phone_code;
    // 倒计时的服务
    private Intent mCodeTimerServiceIntent;
    /**
     * These start as "" but are overwritten in init with getStringExtra, which gives null for any
     * extra that is missing.
     */
    private String primaryMobile="";
    private String verificationCode="";
    private String password="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacephone1);
        // initView must come first, since init registers the receiver that updates
        // replace_phone_code.
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        phone = findViewById(R.id.phone);
        // The activity watches both fields, so either edit reruns afterTextChanged.
        phone.addTextChangedListener(this);
        phone_code = findViewById(R.id.phone_code);
        phone_code.addTextChangedListener(this);
        // 获取验证码
        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);
        // 下一步
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // A result of 0 means the platform dimension is absent, and then the padding and light
        // status bar flag are skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(
                    resourceId), 0, 0);
        }
        //设置标题栏
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Same timer service as step one, but with this screen's CODE action so only this receiver
        // reacts to its broadcasts.
        mCodeTimerServiceIntent = new Intent(ReplacePhoneActivity1.this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        //注册广播：更新按钮状态
        IntentFilter filter = new IntentFilter(CODE);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mCodeTimerReceiver, filter);

        // Reuses the intent field to read the extras put by ReplacePhoneActivity0.
        intent=getIntent();
        primaryMobile=intent.getStringExtra("primaryMobile");
        verificationCode=intent.getStringExtra("verificationCode");
        // Kept as plain text and hashed only when query_ChangePhone sends it.
        password=intent.getStringExtra("password");
    }

    /**
     * Same reply routing as step one: what 1 is the send-code reply, what 2 the step-two reply,
     * and 0 a generic error; the loading dialog closes after every case.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ReplacePhoneActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    //验证码发送返回
                    ReturnJson returns = (ReturnJson) msg.obj;
                    // checkCode must pass before the reply code is compared with HTTP_Code; on a
                    // mismatch the server's message is shown.
                    if (tu.checkCode(ReplacePhoneActivity1.this, returns)) {
                        if (returns.getCode().equals(ActivityResultType.HTTP_Code)) {
                            Toast.makeText(ReplacePhoneActivity1.this, "成功", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(ReplacePhoneActivity1.this, returns.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    //更换手机号码的第二步返回
                    returns = (ReturnJson) msg.obj;
                    if (tu.checkCode(ReplacePhoneActivity1.this, returns)) {
                        if (returns.getCode().equals(ActivityResultType.HTTP_Code)) {
                            //弹出更换成功提示并返回登录界面
                            OpenDialog(R.mipmap.setup_ok,R.mipmap.close1_icon,"登录手机号更换成功！",
                                    "更换手机号后，将使用新手机号","我知道了");
                            intent=new Intent(ReplacePhoneActivity1.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                            ActivityCollector.finishAll();
                        } else
                            Toast.makeText(ReplacePhoneActivity1.this, returns.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Runs for every what value, so the loading dialog never stays open after a reply.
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
        // Only two fields here; for example, a filled phone with an empty code keeps the button
        // disabled on the register background.
        if (phone.length() > 0 && phone_code.length() > 0 ) {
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
            case R.id.button://下一步
                // A new phone under 11 characters or a code under 4 is rejected before any request
                // is posted.
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(ReplacePhoneActivity1.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                } else if (phone_code.getText().toString().length() < 4) {
                    Toast.makeText(ReplacePhoneActivity1.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else {
                    //更换手机号码的第二步
                    query_ChangePhone();
                }
                break;
            case R.id.replace_phone_code://获取验证码
                if (phone.getText().toString().length() < 11) {
                    Toast.makeText(ReplacePhoneActivity1.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                } else {
                    //设置获取验证码不可点击
                    replace_phone_code.setEnabled(false);
                    //开启验证码倒计时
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
        // Cleared because data is shared with query_SendMessages.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // The old mobile, first code and password from step one are sent again along with the new
        // values, so the server receives both steps' data in one request.
        data.put("primaryMobile", primaryMobile);
        data.put("verificationCode", verificationCode);
        // Hashed here with the same tu.md5 that step one applied before sending.
        data.put("password", tu.md5(password));
        data.put("newMobile", phone.getText().toString());
        data.put("newVerificationCode", phone_code.getText().toString());
        // Step "2" on the same endpoint that step one called with "1".
        data.put("step", "2");
        Log.e("123", "更换手机号码  第二步的请求发送");
        // The last argument 2 routes the reply to handler case 2.
        tu.interQuery("/Shop/User/ChangePhone.ashx", data, handler, 2);
    }

    /**
     * 验证码发送
     */
    private void query_SendMessages() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("phonenumber", phone.getText().toString());
        // Type "5" for the new number; step one sends "4".
        data.put("type", "5");
        Log.e("123", "更改登录手机号第二步发送验证码发送：" + data.toString());
        // The last argument 1 routes the reply to handler case 1.
        tu.interQuery("/Shop/System/SendMessages.ashx", data, handler, 1);
    }

    /**
     * Inflates dialog_replace and fills its image, close icon, two texts and button label from the
     * arguments, storing the views in the fields declared below, so each call replaces the
     * previous ones.
     */
    public void OpenDialog(int image,int close_image_int,String textView1,String textView2,String button){
        rootView = View.inflate(this, R.layout.dialog_replace, null);

        imageView=rootView.findViewById(R.id.imageView);//设置图片
        dialog_button=rootView.findViewById(R.id.dialog_button);//点击按钮
        close_image=rootView.findViewById(R.id.close_image);//设置取消图片
        this.textView1=rootView.findViewById(R.id.textView1);
        this.textView2=rootView.findViewById(R.id.textView2);
        imageView.setImageResource(image);
        close_image.setImageResource(close_image_int);
        this.textView1.setText(textView1);
        this.textView2.setText(textView2);
        dialog_button.setText(button);
        // Adds this activity to ActivityCollector before finishAll so this screen is closed along
        // with the rest.
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗并结束所有界面
                DialogUIUtils.dismiss(dialog);
                ActivityCollector.addActivity(ReplacePhoneActivity1.this);
                ActivityCollector.finishAll();
            }
        });
        // The close icon only dismisses the dialog and leaves every screen open.
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);

            }
        });
        // The shown dialog is kept in the dialog field so both click listeners can dismiss it
        // through DialogUIUtils.
        dialog = DialogUIUtils.showCustomAlert(this, rootView, Gravity.CENTER, true,false).show();
    }
    /**
     * Assigned by OpenDialog; null until it has been called.
     */
    private Dialog dialog;
    private  View rootView;
    private ImageView imageView,close_image;//图片
    private Button dialog_button;//按钮
    private TextView textView1;
    private TextView textView2;
}
