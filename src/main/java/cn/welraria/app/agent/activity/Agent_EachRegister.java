/*
 * Collects the fields for registering a new agent, sends an SMS verification code and submits the
 * registration. The send-code button is driven by RegisterCodeTimerService: after a successful
 * code request the service is started, and its broadcasts with action CODE re-enable and relabel
 * the button through mCodeTimerReceiver. At startup the screen also fetches about-us data, whose
 * download URL is opened in a browser when the download link is confirmed. All network replies
 * arrive in one handler, keyed by the tag passed with each request.
 */
package cn.welraria.app.agent.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.AboutUsBean;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.RegexUtils;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.updat.UpdateManage;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class Agent_EachRegister extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Used as the service intent's action, as the receiver's filter action and in the check inside
     * onReceive. The timer service's broadcasts must carry this action to be delivered.
     */
    public static final String CODE = "Agent_EachRegister";
    private EditText UserName, verificationCode, agentMobile, userPassword1, userPassword2, agentName, Recommender;
    private TextView send_code, download_text;
    private LinearLayout back_linear;
    private TitlebarView titlebarView;
    private Button button;
    /**
     * True when the watched fields are incomplete, and then submit is refused. It starts false, so
     * until one of the three watched fields is edited, only the later checks in onClick gate
     * submission.
     */
    private boolean isok = false;
    private TextView update_num;
    //APP下载
    private DownloadManager mDownloadManager;
    private long mId;
    private AlertDialog mDialog1;
    /**
     * Stays null until the about-us reply succeeds. The download dialog does nothing while it is
     * null.
     */
    private AboutUsBean bean;
    private RelativeLayout o_linear;
    private Intent mCodeTimerServiceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it when the keyboard opens, so the form layout
        // keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.agent_activity_eachregister);
        initView();
        init();
        // Requested at creation so the download URL is likely to be ready before the link is
        // tapped.
        query_AboutUs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume here is paired with StatService.onPause in onPause, and the two
        // calls should stay together.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        o_linear = findViewById(R.id.o_linear);
        titlebarView = findViewById(R.id.title);
        send_code = findViewById(R.id.send_code);
        send_code.setOnClickListener(this);
        agentMobile = findViewById(R.id.agentMobile);
        userPassword1 = findViewById(R.id.userPassword1);
        userPassword2 = findViewById(R.id.userPassword2);
        verificationCode = findViewById(R.id.verificationCode);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        download_text = findViewById(R.id.download_text);
        download_text.setOnClickListener(this);
        //设置下划线的方法
        download_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agentName = findViewById(R.id.agentName);
        Recommender = findViewById(R.id.Recommender);
        // Prefilled from sp.getUserInfo_userMobile().
        Recommender.setText(sp.getUserInfo_userMobile());
        UserName = findViewById(R.id.UserName);
        // Only the mobile number, the verification code and the agent name are watched for isok.
        // The user name and the passwords are checked only on submit.
        agentMobile.addTextChangedListener(this);
        verificationCode.addTextChangedListener(this);
        agentName.addTextChangedListener(this);
        back_linear = findViewById(R.id.back_linear);
        back_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the dimension is not found. In that case the light
        // status-bar flag and the top padding are both skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
            // Pushes the content down by the status-bar height, because the status bar was made
            // translucent just above.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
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
        /*
        * 开启验证码倒计时服务
        * */
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        // The same action string is used both to start the timer service and to filter its
        // broadcasts.
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or
        // unregisterReceiver would fail or the receiver would leak.
        registerReceiver(mCodeTimerReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // The checks run in order, and the first one that fails shows its toast and
                // returns before any dialog or request is made.
                if (isok) {
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (UserName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入代理名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: the password "12345" has length 5, which is under 6, so it is rejected.
                // The password "123456" passes this check.
                if (userPassword1.getText().toString().length() < 6) {
                    Toast.makeText(this, "密码长度不得小于六位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!userPassword1.getText().toString().equals(userPassword2.getText().toString())) {
                    Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A code shorter than 4 characters is treated as not entered.
                if (verificationCode.getText().toString().length() < 4) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is opened just before the request and closed at the end of the
                // handler when the tag 2 reply arrives.
                mdialog = LoadingDialog.create(Agent_EachRegister.this, "加载中.....");
                query_AgentRegister();
                break;
            case R.id.download_text:
                new android.app.AlertDialog.Builder(this)
                        .setTitle("下载")
                        .setMessage("是否跳转到浏览器进行下载？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If the about-us reply has not arrived or has failed, confirming
                                // the dialog opens nothing.
                                if (bean != null) {
                                    UpdateManage.openBrowser(Agent_EachRegister.this, bean.getDownloadUrl());
                                }
                            }
                        })
                        .create().show();
                break;
            case R.id.send_code:
                // The code is requested only when RegexUtils.isPhone accepts the mobile number.
                if (RegexUtils.isPhone(agentMobile.getText().toString())) {
                    query_Code();
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Dispatches on msg.what: 0 is a failed request, 1 is the SMS code reply, 2 is the
     * registration reply and 3 is the about-us reply.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {


        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    Toast.makeText(Agent_EachRegister.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson codeJson = (ReturnJson) msg.obj;
                    if (codeJson.getCode().equals(ActivityResultType.HTTP_Code)) {

                        // The button is disabled before the timer service starts. From then on it
                        // is changed only by the service's broadcasts.
                        send_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(Agent_EachRegister.this, codeJson.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_EachRegister.this, json)) {
                        // On success the screen closes. The server's message is toasted whether or
                        // not registration succeeded.
                        finish();
                    }
                    Toast.makeText(Agent_EachRegister.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ReturnJson json2 = (ReturnJson) msg.obj;

                    if (tu.checkCode(Agent_EachRegister.this, json2)) {

                        // bean is set only when the check passes, so a failed reply leaves any
                        // earlier value in place.
                        bean = new Gson().fromJson(json2.getData().toString(), AboutUsBean.class);
                    }

                    break;
                case 5:
                    String progressText = (String) msg.obj;
                    update_num.setText(progressText);
                    break;
            }
            // Runs for every message, so the submit dialog also closes on failure. For replies to
            // requests that opened no dialog, it is given whatever mdialog holds.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /*
     * 验证码倒计时广播接收
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies the timer's state to the button. A missing is_enable extra defaults to
            // false, which keeps the button disabled.
            if (CODE.equals(intent.getAction())) {
                boolean is_enabled = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                send_code.setEnabled(is_enabled);
                send_code.setText(message);
            }
        }
    };

    private void query_AboutUs() {
        data.clear();
        data.put("type", "0");
        Log.e("123", "关于我们发送：" + data.toString());
        tu.interQuery_Get("/User/GetAboutUs", data, handler, 3);
    }

    private void query_AgentRegister() {
        data.clear();
        data.put("UserName", UserName.getText().toString());
        data.put("AgentMobile", agentMobile.getText().toString());
        data.put("UserPassword", userPassword1.getText().toString());
        data.put("VerificationCode", verificationCode.getText().toString());
        data.put("AgentName", agentName.getText().toString());
        tu.interQuery("/Agent/OpenAgent", data, handler, 2);
    }

    private void query_Code() {
        data.clear();
        data.put("PhoneNumber", agentMobile.getText().toString());
        // SmsCodeType is sent as the fixed value "11". Tag 1 routes the reply to the code branch
        // of the handler.
        data.put("SmsCodeType", "11");
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: an 11-character mobile such as "13800000000" (length greater than 10), together
        // with non-empty code and name, clears isok. Emptying any of the three sets it again.
        if (agentMobile.getText().toString().length() > 10 &&
                verificationCode.getText().toString().length() > 0 &&
                agentName.getText().toString().length() > 0) {
            isok = false;
        } else {
            isok = true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init, and the next line drops any queued handler
        // messages so none are handled after destroy.
        unregisterReceiver(mCodeTimerReceiver);
        handler.removeCallbacksAndMessages(null);
    }
}
