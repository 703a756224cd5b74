/*
 * Lets the user set a new login password after verification. The submit button is enabled only
 * while both fields are non-empty. On click, the password must be at least 6 characters and both
 * entries must match. It then sends step 2 of /User/ResetPassword with the verification code from
 * the launching intent and the stored mobile number. The reply arrives on the handler, where what
 * 0 means an error and what 1 carries a ReturnJson. On success, a dialog is shown, LoginActivity
 * is started with type "0", and ActivityCollector.finishAll runs.
 */
package cn.welraria.app.publicactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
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
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

public class login_Password_ResetActivity extends BaseActivity implements  View.OnClickListener, TextWatcher {


    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private Button button;

    private EditText edit1,edit2;



    /**
     * Starts empty and is replaced in init by the intent's "code" extra, which is null if the
     * launcher did not supply it. That value is sent as VerificationCode.
     */
    private String code="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_logpassword);
        // initView must run first, because init uses o_linear and titlebarView, which initView
        // looks up.
        initView();
        init();
    }



    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        edit1 =findViewById(R.id.edit1);
        edit2 =findViewById(R.id.edit2);
        edit1.addTextChangedListener(this);
        edit2.addTextChangedListener(this);
    }



    private void init() {
        //沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        // Looks up the platform's status bar height. When it exists, light status-bar icons are
        // requested and o_linear is padded down by that height, so the content sits below the
        // translucent bar.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resId),0,0);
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

        intent = getIntent();
        code = intent.getStringExtra("code");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Length is checked before equality. For example, "12345" twice is rejected as too
                // short, while "123456" with "123457" passes the length check but fails the match.
                if (edit1.getText().toString().length()<6){
                    Toast.makeText(this,"密码长度不能小于6位",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!edit1.getText().toString().equals(edit2.getText().toString())){
                    Toast.makeText(this,"密码不一致",Toast.LENGTH_SHORT).show();
                    return;
                }

                query_ResetPassword();
                break;
        }
    }


    private void query_ResetPassword(){
        // data is a shared map, so it is cleared first to keep fields from an earlier request out
        // of this one.
        data.clear();
        data.put("Step","2");
        data.put("VerificationCode",code);
        data.put("Mobile",sp.getUserInfo_userMobile());
        data.put("NewPassword",edit1.getText().toString());
        // The last argument, 1, is the what value that the handler's case 1 treats as a ReturnJson
        // reply.
        tu.interQuery("/User/ResetPassword", data, handler,1);
    }






    /**
     * Handler设置处理返回
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // What 0 shows the generic app error. What 1 is parsed only if tu.checkCode accepts
            // it, and then only HTTP_Code counts as success.
            switch (message.what) {
                case 0:
                    Toast.makeText(login_Password_ResetActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) message.obj;
                    if (tu.checkCode(login_Password_ResetActivity.this, returnJson)) {
                        if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)){
                            // The dialog is shown and the login screen is started in the same
                            // step, without waiting for the dialog's button.
                            OpenDialog(R.mipmap.setup_ok, R.mipmap.close1_icon,"重置登录密码成功！","重置登录密码后，将使用新登录密码", "我知道了");
                            intent=new Intent(login_Password_ResetActivity.this,LoginActivity.class);
                            intent.putExtra("type","0");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.finishAll();
                        }else{
                            // A reply with any other code shows the server's message and leaves
                            // the user on this screen to retry.
                            Toast.makeText(login_Password_ResetActivity.this,returnJson.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // The loading dialog is closed for every message, including errors and any unlisted
            // what value.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps handleMessage from running after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private View rootView;
    private ImageView imageView ,close_image;
    private TextView textView1,textView2;
    private Button dialog_button;


    /**
     * 设置一个dialog
     */
    @SuppressLint("RestrictedApi")
    public void OpenDialog(int imageView2, int close_image1,String text1,String text2, String button_msg) {
        // The view is inflated without a parent and set on the builder. The transparent window
        // background lets the layout's own shape show instead of the default dialog frame.
        rootView=View.inflate(this,R.layout.dialog_replace,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(this).setView(rootView);
        //取得AlertDialog对象
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imageView =rootView.findViewById(R.id.imageView);
        dialog_button =rootView.findViewById(R.id.dialog_button);
        close_image =rootView.findViewById(R.id.close_image);
        textView1 =rootView.findViewById(R.id.textView1);
        textView2=rootView.findViewById(R.id.textView2);

        imageView.setImageResource(imageView2);
        close_image.setImageResource(close_image1);
        textView1.setText(text1);
        textView2.setText(text2);
        dialog_button.setText(button_msg);
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The button adds this activity to ActivityCollector before finishAll, so this
                // screen closes along with the others. The close icon only dismisses the dialog.
                ActivityCollector.addActivity(login_Password_ResetActivity.this);
                ActivityCollector.finishAll();
            }
        });
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void afterTextChanged(Editable s) {
        // Both fields register this activity as their TextWatcher, so any edit re-evaluates the
        // button. Both fields non-empty enables it with the gradient background, and either one
        // empty disables it and restores the other background.
        if (edit1.getText().toString().length()>0&&edit2.getText().toString().length()>0){
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        }else{
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
}
