/*
 * Runs account sign-up with a user name, a password typed twice and an agreement checkbox. The
 * checkbox state lives in is_image1 as "0" or "1"; initView sets it from a stored preference and
 * each tap toggles it. Submitting checks the password length, that the two passwords match and
 * that the box is ticked, then opens a loading dialog and posts the form. A reply that passes
 * checkCode returns the name and password to the caller with result code 101 and closes the page;
 * every reply closes the dialog.
 */
package cn.welraria.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.HttpConn;
import cn.welraria.app.R;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;

/**
 * 注册页面
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener, TextWatcher{
    private TitlebarView titlebarView;//标题栏
    private LinearLayout register_linear;//状态栏
    private EditText edit_name;  //用户名
    private EditText edit_psw_1; //密码
    private EditText edit_psw_2; //确认密码
    private ImageView Remember_password_image1;  //协议勾选
    private TextView tv_withdrawal_text; //用户服务协议
    private Button button;          //注册按钮
    /**
     * Holds "0" or "1" as a string and is compared with equals, so any other value counts as
     * ticked.
     */
    private String is_image1="0";   //协议是否选中
    /**
     * what 0 is the generic error and what 1 is the sign-up reply sent by query_Register.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(RegistrationActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnvalue1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(RegistrationActivity.this, returnvalue1) ) {
                        Toast.makeText(RegistrationActivity.this, returnvalue1.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent();
                        intent.putExtra("UserName",""+edit_name.getText().toString());
                        intent.putExtra("Password",""+edit_psw_1.getText().toString());
                        // The caller gets result code 101 with the UserName and Password extras,
                        // read from the fields as they stand when the reply arrives.
                        RegistrationActivity.this.setResult(101, intent);
                        RegistrationActivity.this.finish();
                    }
                    break;
            }
            // This runs after every case, including the error case, so it closes the dialog that
            // onClick opened before the request.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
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
        register_linear = findViewById(R.id.register_linear);
        edit_name = findViewById(R.id.edit_name);                    //账号
        edit_name.addTextChangedListener(this);
        edit_psw_1 = findViewById(R.id.edit_psw_1);                 //密码
        edit_psw_1.addTextChangedListener(this);
        edit_psw_2 = findViewById(R.id.edit_psw_2);                 //确认密码
        edit_psw_2.addTextChangedListener(this);
        button = findViewById(R.id.button);                           //确认按钮
        button.setOnClickListener(this);
        Remember_password_image1 = findViewById(R.id.Remember_password_image1);    //协议勾选
        tv_withdrawal_text = findViewById(R.id.tv_withdrawal_text);          //用户服务协议
        tv_withdrawal_text.setOnClickListener(this);
        Remember_password_image1.setOnClickListener(this);
        // The checkbox starts in the state of the stored preference, not always unticked.
        if(sp.getUserInfo_isSetPayPassword1()){
            is_image1="1";
            Remember_password_image1.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_icon));
        }else{
            is_image1="0";
            Remember_password_image1.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_no_icon));
        }
    }

    //初始化数据
    private void init() {
        statusBarCompat=new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // A result of 0 means the platform has no status-bar height, so the padding and the
        // light-icon flag are skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // Moves the layout below the translucent status bar by exactly the bar height.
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

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Remember_password_image1:  //确定是否同意协议
                // Flips between "0" and "1" and swaps the icon to match, so the stored state and
                // the image stay in step.
                if(is_image1.equals("0")){
                    is_image1="1";
                    Remember_password_image1.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_icon));
                }else{
                    is_image1="0";
                    Remember_password_image1.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_no_icon));
                }
                break;
            case R.id.tv_withdrawal_text:
                intent=new Intent(RegistrationActivity.this,WebViewActivity.class);
                // WebViewActivity gets the agreement page URL, built on HttpConn.API_URL, in the
                // url extra.
                intent.putExtra("url",HttpConn.API_URL + "/agreement/protocol.html"); //用户服务协议
                intent.putExtra("title","100861000");
                startActivity(intent);
                break;
            case R.id.button:
                // Only 6 to 15 characters pass; "abc12" (5) and a 16-character password are both
                // rejected.
                if(edit_psw_1.getText().toString().length()>15 || edit_psw_1.getText().toString().length()<6 ){
                    Toast.makeText(RegistrationActivity.this,"请设置6-15位密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The two fields must match exactly, including case and spaces.
                if(!edit_psw_1.getText().toString().equals(edit_psw_2.getText().toString())){
                    Toast.makeText(RegistrationActivity.this,"密码不一致",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The checks run in the order length, match, agreement, and the first failure
                // returns with its own toast, so the later checks are not reached.
                if(is_image1.equals("0")){
                    Toast.makeText(RegistrationActivity.this,"请勾选协议",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is created before the request so the handler can close it when the
                // reply arrives.
                mdialog = LoadingDialog.create(this,"加载中.....");
                query_Register(); //提交注册
                break;
        }
    }
    // 注册
    private void query_Register() {
        data.clear();
        data.put("UserName",   ""+edit_name.getText().toString());    //用户名
        data.put("Password",   ""+edit_psw_1.getText().toString());            //密码
        data.put("ConfirmPassword",   ""+edit_psw_2.getText().toString());  //确认密码
        // The 1 routes the reply to handler case 1.
        tu.interQuery("/User/Register", data, handler, 1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so that setResult and finish never run on a destroyed activity.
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
        // Only the three text fields enable the button; the agreement box is checked on click
        // instead.
        if (edit_psw_1.getText().toString().length() > 0 && edit_name.getText().toString().length() > 0
                && edit_psw_2.getText().toString().length() > 0) {
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }
    }
}
