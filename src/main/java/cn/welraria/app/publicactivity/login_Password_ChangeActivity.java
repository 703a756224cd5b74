/*
 * Changes the login password from three fields: the old password, the new password and its repeat.
 * afterTextChanged enables the submit button only while all three are non-empty. onClick then
 * checks the new password's length and match, shows a loading dialog and posts the user id with
 * MD5 hashes of both passwords to /User/UpdatePassword through tu.interQuery. The reply arrives in
 * handler, which closes the loading dialog and, on a success code, opens a dialog whose button
 * leads to LoginActivity.
 */
package cn.welraria.app.publicactivity;

import android.app.Dialog;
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

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

/*更改登录密码界面*/
public class login_Password_ChangeActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TitlebarView titlebarView;/*标题栏*/
    private LinearLayout o_linear;
    private Button button;/*提交按钮*/
    private EditText edit1, edit2, edit3;
    private LinearLayout line1;/*账号模块*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_replace_logpassword);
        // initView runs first because init uses o_linear and titlebarView, which initView looks
        // up.
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);

        o_linear = findViewById(R.id.o_linear);
        line1 = findViewById(R.id.line1);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);

        edit1 = findViewById(R.id.edit1);/*请输入原密码*/
        edit2 = findViewById(R.id.edit2);/*请输入新密码*/
        edit3 = findViewById(R.id.edit3);/*确认新密码*/

        // One watcher serves all three fields, so any edit re-evaluates the submit button through
        // afterTextChanged.
        edit1.addTextChangedListener(this);/*请输入原密码*/
        edit2.addTextChangedListener(this);/*请输入新密码*/
        edit3.addTextChangedListener(this);/*确认新密码*/

    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        // The layout sits under a translucent status bar, so when the system status_bar_height
        // dimension exists, icons turn dark and o_linear is padded down by that height.
        StatusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            int px = getResources().getDimensionPixelSize(resourceId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, px, 0, 0);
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
        switch (v.getId()) {
            case R.id.button:/*提交*/
                // Only the new password's length is checked here, counted in characters; e.g.
                // "12345" is rejected and "123456" passes. The old password only has to be
                // non-empty, which the enabled button already requires.
                if (edit2.getText().toString().length() < 6) {
                    Toast.makeText(this, "新密码不能小于六位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Exact, case-sensitive comparison, in which spaces count too.
                if (!edit2.getText().toString().equals(edit3.getText().toString())) {
                    Toast.makeText(this, "新密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog stays open until the handler closes it, whichever message
                // arrives.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_ChangePassword();
                break;
        }
    }

    /*两次密码输入一致改密码*/
    private void query_ChangePassword() {
        // data is a map inherited from BaseActivity and shared between requests; clearing it drops
        // keys left over from earlier ones.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // The tu.md5 output is sent rather than the typed text; the key names OldPassword and
        // NewsPassword go out exactly as written.
        data.put("OldPassword", tu.md5(edit1.getText().toString()));/*原密码*/
        data.put("NewsPassword", tu.md5(edit2.getText().toString()));/*新密码*/
        Log.e("123", "修改登录密码发送：");
        // handleMessage reads what 1 as this request's ReturnJson reply and what 0 as a failed
        // connection.
        tu.interQuery("/User/UpdatePassword", data, handler, 1);
    }

    /**
     * Built while the activity is constructed on the main thread, so the callback runs on the main
     * looper and may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://服务器连接失败
                    Toast.makeText(login_Password_ChangeActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // tu.checkCode gates the reply first. Only then is getCode compared with
                    // ActivityResultType.HTTP_Code, and any other code shows the server's message
                    // as a toast.
                    if (tu.checkCode(login_Password_ChangeActivity.this, returnJson)) {
                        if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                            OpenDialog(R.mipmap.setup_ok, R.mipmap.close1_icon, "修改登录密码成功！", "修改登录密码后，将使用新密码登录", "我知道了");
                        } else {
                            Toast.makeText(login_Password_ChangeActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // Reached after every branch, including unknown what values, so the dialog opened in
            // onClick is closed whenever a message arrives.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets Handler also run its own handleMessage, which does nothing in a
            // plain Handler.
            return false;
        }
    });

    private View rootView;
    private ImageView imageView;
    private TextView textView1, textView2;
    private Button dialog_button;
    private ImageView close_image;
    private Dialog dialog;

    /**
     * image and close_image are drawable ids. The close_image parameter hides the field of the
     * same name, hence this.close_image below, and the view fields are reassigned on every call.
     */
    public void OpenDialog(int image, int close_image, final String textView1_text, String textView2_text, String button_Text) {
        rootView = View.inflate(this, R.layout.dialog_replace, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(rootView).create();
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        imageView = rootView.findViewById(R.id.imageView);
        dialog_button = rootView.findViewById(R.id.dialog_button);
        this.close_image = rootView.findViewById(R.id.close_image);
        textView1 = rootView.findViewById(R.id.textView1);
        textView2 = rootView.findViewById(R.id.textView2);

        imageView.setImageResource(image);
        this.close_image.setImageResource(close_image);
        textView1.setText(textView1_text);
        textView2.setText(textView2_text);
        dialog_button.setText(button_Text);

        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes the dialog and this screen, then opens LoginActivity with the same slide
                // transition.
                finish();
                intent = new Intent(login_Password_ChangeActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
        this.close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the dialog; the screen stays open with the fields as typed.
                dialog.dismiss();
            }
        });
        // Cancelable is left at its default, so the back key also dismisses the dialog, like the
        // close icon.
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
        if (edit1.getText().toString().length() > 0 && edit2.getText().toString().length() > 0 && edit3.getText().toString().length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
}
