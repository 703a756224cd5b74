/*
 * Second step of setting or resetting the transaction password. On opening, it asks for an SMS
 * code for the stored mobile number and keeps the code entered in VerificationCodeInput. On
 * submit, it sends the mobile number, the code and the payPassword extra to
 * "/User/ResetPayPassword". Server replies reach the handler as Messages: what 1 for the send-code
 * result, 2 for a set and 3 for a reset. password_type chooses between 2 and 3, and type "3" also
 * takes the reset request. Success shows a dialog that closes all collected activities. Helper
 * methods check running services, look up the process name, and use reflection to see whether a
 * LocalBroadcastManager receiver is registered.
 */
package cn.welraria.app.publicactivity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.CountDownTimerUtils;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.VerificationCodeInput;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 验证码确认修改密码
 */
public class Transaction_CodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Action string that mCodeTimerReceiver compares against the incoming intent before it touches
     * again_send.
     */
    public final static String CODE = "Agent_CodeActivity_code";

    /**
     * code stays "" until VerificationCodeInput reports completion. tel is filled in init and used
     * both for display and for every request.
     */
    private String tel = "", code = "", password_type = "";

    private TitlebarView titlebarView;

    private ScrollView o_linear;

    private TextView phone, again_send;

    private VerificationCodeInput verificationCodeInput;

    private Button button;

    private Intent mCodeTimerServiceIntent;

    private View rootView;

    private ImageView imageView, close_image;

    private Button dialog_button;

    private TextView textView1, textView2;

    /**
     * Handles server replies by msg.what: 0 shows the generic error toast, and 1, 2 and 3 handle
     * the send-code, set and reset responses. Returning false lets the Handler's own handleMessage
     * run as well.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Transaction_CodeActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:// 验证码
                    ReturnJson codeJson = (ReturnJson) msg.obj;
                    // The send-code reply is compared with HTTP_Code only after this check passes;
                    // otherwise nothing more is done for what 1.
                    if (tu.checkCode(Transaction_CodeActivity.this, codeJson)) {
                        if (codeJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                            // Counts down on again_send for 60000 ms in 1000 ms steps, which is 60
                            // ticks, after each successful send.
                            new CountDownTimerUtils(again_send, 60000, 1000).start();
                            Toast.makeText(Transaction_CodeActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Transaction_CodeActivity.this, codeJson.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:// 设置
                    ReturnJson setJson = (ReturnJson) msg.obj;
                    if (setJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // Only the set branch records locally that a pay password now exists; the
                        // reset branch leaves that flag as it is.
                        sp.setUserInfo_isSetPayPassword(true);
                        OpenDialog(R.mipmap.setup_ok, R.mipmap.close1_icon, "设置交易密码成功！", "今后提现必须输入交易密码，请牢记此密码", "我知道了");
                    } else {
                        Toast.makeText(Transaction_CodeActivity.this, setJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                
                case 3:// 重置
                    ReturnJson resetJson = (ReturnJson) msg.obj;
                    if (resetJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        OpenDialog(R.mipmap.setup_ok, R.mipmap.close1_icon, "重置交易密码成功！", "重置交易密码后，将使用新交易密码", "我知道了");
                    } else {
                        Toast.makeText(Transaction_CodeActivity.this, resetJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Runs after every branch, including what 0 and any unknown value, so the loading
            // dialog is dismissed whatever the reply was.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    // 接收倒计时广播，更新重新发送按钮
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                again_send.setEnabled(isEnable);
                again_send.setText(message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_code);

        // The window pans instead of resizing when the keyboard opens, so the focused code input
        // stays in view.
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
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
        tel = sp.getUserInfo_userMobile();

        // Eleven-character numbers are split 3-4-4. For example, "13812345678" becomes "+86 138
        // 1234 5678". Any other length is shown unsplit after "+86 ".
        if (tel.length() == 11) {
            String phone_str = tel.substring(0, 3) + " " + tel.substring(3, 7) + " " + tel.substring(7, 11);
            phone.setText("+86 " + phone_str);
        } else {
            phone.setText("+86 " + tel);
        }

        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // Only a complete code is stored; a partial one leaves code at its last value.
                code = content;
            }

            @Override
            public void onUnComplete() {
            }
        });

        intent = getIntent();
        // password_type must be assigned before query_SendMessages, which reads it to choose
        // SmsCodeType.
        password_type = intent.getStringExtra("password_type");
        // Requests the first SMS code as soon as the screen opens; again_send can request another.
        query_SendMessages();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 验证码
            case R.id.again_send:
                query_SendMessages();
                break;
            case R.id.button:
                // Codes shorter than four characters are rejected. For example, "123" shows the
                // toast, while "1234" goes on to submit.
                if (code.length() < 4) {
                    Toast.makeText(Transaction_CodeActivity.this, "请输入完整的验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // Each case reads payPassword from the launching intent. "1" sends the set
                    // request, and "2" and "3" both send the reset request. Any other type does
                    // nothing.
                    switch (password_type) {
                        case "1":
                            String password_set = intent.getStringExtra("payPassword");

                            // The loading dialog is created before the request, so the handler can
                            // close it when the reply arrives.
                            mdialog = LoadingDialog.create(this, "加载中.....");
                            query_SetPaymentPwd(password_set);
                            break;
                        case "2":
                            String password_reset = intent.getStringExtra("payPassword");

                            mdialog = LoadingDialog.create(this, "加载中.....");
                            query_ResetPassword(password_reset);
                            break;
                        case "3":
                            String password_set_sys = intent.getStringExtra("payPassword");

                            mdialog = LoadingDialog.create(this, "加载中.....");
                            query_ResetPassword(password_set_sys);
                            break;
                    }
                }

                break;
        }
    }

    // 重置密码
    private void query_ResetPassword(String password) {
        // Clearing first keeps keys from an earlier request, such as userId or SmsCodeType, out of
        // this one.
        data.clear();
        data.put("Mobile", tel);
        data.put("VerificationCode", code);
        data.put("NewPayPassword", password);
        // The trailing 3 matches the handler's reset case, which shows the reset-success dialog.
        tu.interQuery("/User/ResetPayPassword", data, handler, 3);
    }

    // 设置密码
    private void query_SetPaymentPwd(String password) {
        data.clear();
        data.put("Mobile", tel);
        data.put("VerificationCode", code);
        data.put("NewPayPassword", password);
        // Uses the same path and fields as the reset request. Only the what value 2 differs, which
        // routes the reply to the set branch.
        tu.interQuery("/User/ResetPayPassword", data, handler, 2);
    }

    // 发短信验证码
    private void query_SendMessages() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("PhoneNumber", tel);
        // Types "1", "2" and "3" all send SmsCodeType "6"; any other type sends no SmsCodeType at
        // all.
        if (password_type.equals("1"))
            data.put("SmsCodeType", "6");
        if (password_type.equals("2"))
            data.put("SmsCodeType", "6");
        if (password_type.equals("3"))
            data.put("SmsCodeType", "6");

        Log.e("123", "验证码发送：" + data.toString());
        // The trailing 1 routes the reply to the handler's send-code case.
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending messages so that no reply updates views or opens a dialog after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Same dialog as in the first screen. Its main button registers this activity and calls
     * ActivityCollector.finishAll, so both password screens close together.
     */
    public void OpenDialog(int imageView_id, int close_image_id, String textView1_str, String textView2_str, final String button_str) {
        rootView = View.inflate(Transaction_CodeActivity.this, R.layout.dialog_replace, null);
        final AlertDialog dialog = new AlertDialog.Builder(Transaction_CodeActivity.this).setView(rootView).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imageView = rootView.findViewById(R.id.imageView);
        dialog_button = rootView.findViewById(R.id.dialog_button);
        close_image = rootView.findViewById(R.id.close_image);
        textView1 = rootView.findViewById(R.id.textView1);
        textView2 = rootView.findViewById(R.id.textView2);

        imageView.setImageResource(imageView_id);
        close_image.setImageResource(close_image_id);
        textView1.setText(textView1_str);
        textView2.setText(textView2_str);

        dialog_button.setText(button_str);
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ActivityCollector.addActivity(Transaction_CodeActivity.this);
                ActivityCollector.finishAll();
            }
        });
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * @desc 判断service是否已经启动
     */

    private boolean isServiceRunning(String serviceName) {
        // At most 30 running services are examined, and a match is a substring test on the class
        // name. An empty list returns false at once.
        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        if (runningService.size() <= 0) {
            return false;
        }
        boolean isrunning = false;
        for (int i = 0; i < runningService.size(); i++) {
            Log.e("serviceName：", runningService.get(i).service.getClassName());
            if (runningService.get(i).service.getClassName().contains(serviceName) == true) {
                isrunning = true;
                break;
            }
        }
        return isrunning;
    }

    /**
     * @desc 获取应用进程名称
     */

    public static String getAppProcessName(Context context) {
        // 当前应用pid
        int pid = android.os.Process.myPid();
        // 任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            // Finds the entry whose pid equals this process's pid; if none matches, "" is
            // returned.
            if (info.pid == pid)// 得到当前应用
                return info.processName;// 返回进程名
        }
        return "";
    }

    /**
     * @desc 反射查看LocalBroadcastManager中是否存在接收器
     */

    private boolean isRegister(LocalBroadcastManager instance, String action) {
        // Reads LocalBroadcastManager's private mReceivers map by reflection, then each
        // IntentFilter's private mActions list. It returns true if any action equals the one
        // given. A missing or inaccessible field prints the stack trace and leaves the result
        // false.
        boolean isRegistered = false;
        try {
            Field mReceiversF = instance.getClass().getDeclaredField("mReceivers");
            mReceiversF.setAccessible(true);
            HashMap mReceivers = (HashMap) mReceiversF.get(instance);
            Set keys = mReceivers.keySet();
            Iterator it = keys.iterator();
            BroadcastReceiver receiver;
            while (it.hasNext()) {
                receiver = (BroadcastReceiver) it.next();
                ArrayList filters = (ArrayList) mReceivers.get(receiver);
                for (int i = 0; i < filters.size(); i++) {
                    IntentFilter filter = (IntentFilter) filters.get(i);
                    Field mActions = filter.getClass().getDeclaredField("mActions");
                    mActions.setAccessible(true);
                    ArrayList arr = (ArrayList) mActions.get(filter);
                    for (int j = 0; j < arr.size(); j++) {
                        String actionService = (String) arr.get(j);
                        if (actionService.equals(action)) {
                            isRegistered = true;
                            break;
                        }
                    }
                }
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return isRegistered;

    }

}
