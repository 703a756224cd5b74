/*
 * Changes the user's transaction password, given the old password and a new one entered twice.
 * Every edit in the three fields re-runs afterTextChanged, which enables the submit button only
 * when all three hold exactly six characters. onClick then requires the two new entries to match,
 * opens a loading dialog and posts the old and new passwords. The handler closes the dialog and
 * either shows a success dialog or toasts the server's message. Confirming the success dialog
 * finishes this activity and calls ActivityCollector.finishAll.
 */
package cn.welraria.app.publicactivity;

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
 * 修改交易密码
 */
public class TransactionChangePasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private LinearLayout o_linear;
    private TitlebarView titlebarView;//头部
    private Button button;

    /**
     * edit1 holds the old password, edit2 the new one and edit3 its repeat. onClick compares the
     * last two and query_ResetTransactionPassword sends the first two.
     */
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
        edit1=findViewById(R.id.edit1);
        edit2=findViewById(R.id.edit2);
        edit3=findViewById(R.id.edit3);
        // All three fields share this activity as their watcher, so an edit in any of them re-runs
        // afterTextChanged.
        edit1.addTextChangedListener(this);
        edit2.addTextChangedListener(this);
        edit3.addTextChangedListener(this);
    }

    //对于透明状态栏内容布局出问题
    private void init() {
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is missing; only a found height triggers
        // the light status bar and the top padding.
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
                // The length check alone lets mismatched entries through, so this check stops
                // before any dialog or request. For example, "123456" against "123465" only shows
                // the toast.
                if (!edit2.getText().toString().equals(edit3.getText().toString())) {
                    Toast.makeText(TransactionChangePasswordActivity.this,"新密码不一致",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is created only after the input passes; the handler closes it once a
                // reply arrives.
                mdialog= LoadingDialog.create(TransactionChangePasswordActivity.this,"加载中.....");
                query_ResetTransactionPassword();
                break;
        }
    }

    //-----------------------修改交易密码-------------------------
    private void query_ResetTransactionPassword(){
        data.clear();
        // Only edit1 and edit2 are sent; edit3 serves only the equality check in onClick.
        data.put("OldPayPassword",edit1.getText().toString());
        data.put("NewsPayPassword",edit2.getText().toString());
        Log.e("123","修改交易密码发送");
        // The reply arrives as message what 1, and what 0 means the request failed.
        tu.interQuery("/User/UpdatePayPassword",data,handler,1);
    }
    private Handler handler=new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    Toast.makeText(TransactionChangePasswordActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson=(ReturnJson)message.obj;
                    // Success is a code equal to ActivityResultType.HTTP_Code. Any other code
                    // shows the server's message and leaves the form open for another try.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        OpenDialog(R.mipmap.setup_ok,R.mipmap.close1_icon,"修改交易密码成功！","修改交易密码后，将使用新交易密码","我知道了");
                    }
                    else
                        Toast.makeText(TransactionChangePasswordActivity.this,returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs after every message, success or not, so the loading dialog from onClick is
            // always closed.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    //销毁接口请求实例
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Discards queued replies so that no dialog or toast is shown for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }


    private ImageView imageView,close_image;
    private TextView textView1,textView2;
    private Button dialog_button;
    private View rootView;
    /**
     * Builds the success dialog from dialog_replace. status and close_status are image resources,
     * textV1 and textV2 fill the two texts, and button is the confirm label.
     */
    public void OpenDialog(int status, int close_status, String textV1, String textV2, String button){
        rootView= View.inflate(this,R.layout.dialog_replace,null);
        final AlertDialog dialog=new AlertDialog.Builder(this).setView(rootView).create();
        // Clears the window's default background so that only the inflated layout is drawn.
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
                // The confirm path finishes this screen, adds it to ActivityCollector and then
                // calls finishAll, so this activity is included in what finishAll acts on.
                dialog.dismiss();
                finish();
                ActivityCollector.addActivity(TransactionChangePasswordActivity.this);
                ActivityCollector.finishAll();
            }
        });
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the icon only dismisses the dialog; the activity and its form
                // stay open.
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
        // Each field must hold exactly six characters. For example, 6, 6 and 5 characters keep the
        // button disabled with the register-style background.
        if(edit1.getText().toString().length()==6&&edit2.getText().toString().length()==6&&edit3.getText().toString().length()==6){
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true); }
        else{
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }


}
