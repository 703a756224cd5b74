/*
 * Collects a new transaction password twice and passes it to Transaction_CodeActivity as part of a
 * reset. It uses the same layout as the change screen but hides the old-password row.
 * afterTextChanged enables the button only when both new-password fields hold exactly six
 * characters. onClick requires the two entries to match, then starts the next activity with the
 * password and password_type "3". It registers this activity with ActivityCollector and leaves it
 * running instead of finishing it. OpenDialog builds a success dialog whose confirm button
 * dismisses it and calls ActivityCollector.finishAll.
 */
package cn.welraria.app.publicactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

/**
 * 重置交易密码
 */
public class TransactionResetPasswordActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    /**
     * llOldPassword is the old-password row of the shared layout, hidden in initView.
     */
    private LinearLayout o_linear,llOldPassword;
    private TitlebarView titlebarView;//头部
    private Button button;

    private EditText edit1,edit2,edit3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_pwdsys_reset);
        initView();
        init();
    }

    private void initView() {
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);
        button=findViewById(R.id.button);
        button.setOnClickListener(this);
        llOldPassword=findViewById(R.id.ll_old_password);
        // A reset does not ask for the old password, so its row is hidden. edit1 is still watched
        // but has no effect on the button state.
        llOldPassword.setVisibility(View.GONE);
        edit1=findViewById(R.id.edit1);
        edit2=findViewById(R.id.edit2);
        edit3=findViewById(R.id.edit3);
        edit1.addTextChangedListener(this);
        edit2.addTextChangedListener(this);
        edit3.addTextChangedListener(this);
    }

    //对于透明状态栏内容布局出问题
    private void init() {
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色可见
            o_linear.setPadding(0, getResources().getDimensionPixelSize(identifier), 0, 0);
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

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button:
                // Stops on mismatched entries before anything is passed on; for example, "123456"
                // and "654321" only show the toast.
                if (!edit2.getText().toString().equals(edit3.getText().toString())) {
                    Toast.makeText(TransactionResetPasswordActivity.this,"新密码不一致",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reuses the inherited intent field for the outgoing intent, replacing whatever it
                // held before.
                intent=new Intent(this,Transaction_CodeActivity.class);
                // The new password travels to the next screen as an extra; this click sends no
                // request.
                intent.putExtra("payPassword",edit2.getText().toString());              //交易密码
                intent.putExtra("password_type","3");           //重置密码
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                // Registered after the next screen starts and not finished, so it is among the
                // activities that ActivityCollector.finishAll acts on later.
                ActivityCollector.addActivity(TransactionResetPasswordActivity.this);
                break;
        }
    }

    //-----------------------重置交易密码-------------------------
    private void query_ResetTransactionPassword(){
        data.clear();
        data.put("Mobile",edit1.getText().toString());
        data.put("NewsPayPassword",edit2.getText().toString());
        data.put("VerificationCode",edit2.getText().toString());
        Log.e("123","修改交易密码发送");
        tu.interQuery("/User/UpdatePayPassword",data,handler,1);
    }
    private Handler handler=new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    Toast.makeText(TransactionResetPasswordActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson=(ReturnJson)message.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        OpenDialog(R.mipmap.setup_ok,R.mipmap.close1_icon,"修改交易密码成功！","修改交易密码后，将使用新交易密码","我知道了");
                    }
                    else
                        Toast.makeText(TransactionResetPasswordActivity.this,returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    //销毁接口请求实例
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued messages so that none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    private ImageView imageView,close_image;
    private TextView textView1,textView2;
    private Button dialog_button;
    private View rootView;
    /**
     * Builds a dialog from dialog_replace with a transparent window background. status and
     * close_status are image resources, and the strings fill the two texts and the button label.
     */
    public void OpenDialog(int status, int close_status, String textV1, String textV2, String button){
        rootView= View.inflate(this,R.layout.dialog_replace,null);
        final AlertDialog dialog=new AlertDialog.Builder(this).setView(rootView).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imageView=rootView.findViewById(R.id.imageView);
        dialog_button=rootView.findViewById(R.id.dialog_button);
        close_image=rootView.findViewById(R.id.close_image);
        textView1=rootView.findViewById(R.id.textView1);
        textView2=rootView.findViewById(R.id.textView2);

        imageView.setImageResource(status);
        close_image.setImageResource(close_status);
        textView1.setText(textV1);
        textView2.setText(textV2);
        dialog_button.setText(button);


        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the change screen, this does not call finish() directly; it adds this
                // activity to ActivityCollector and then calls finishAll.
                dialog.dismiss();
                ActivityCollector.addActivity(TransactionResetPasswordActivity.this);
                ActivityCollector.finishAll();
            }
        });
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the dialog and leaves the activity open.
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

    @Override
    public void afterTextChanged(Editable s) {
        // Only edit2 and edit3 count. For example, both at six characters enable the button even
        // when edit1 is empty, while five in either field disables it again.
        if(edit2.getText().toString().length()==6&&edit3.getText().toString().length()==6){
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true); }
        else{
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
}
