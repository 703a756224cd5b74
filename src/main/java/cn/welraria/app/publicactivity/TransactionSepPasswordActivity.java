/*
 * Collects a new transaction password typed twice, then passes it on to Transaction_CodeActivity,
 * where it is checked by SMS code and submitted. The launch extra set_password_type picks the
 * labels: "1" for setting and "2" for resetting. The same value is forwarded unchanged. Both
 * fields share one text watcher, and the submit button is enabled only while each field holds
 * exactly six characters. Submit then checks that the two values match before moving on.
 * OpenDialog builds a result popup whose main button closes every activity collected by
 * ActivityCollector.
 */
package cn.welraria.app.publicactivity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

/**
 * 交易密码设置
 */
public class TransactionSepPasswordActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher {

    /**
     * Assigned once in init from the launching intent and later sent on as "password_type". Only
     * "1" and "2" change any text; other values keep the layout's defaults.
     */
    private String set_password_type = "";

    private TitlebarView titlebarView;

    private LinearLayout o_linear;

    private View rootView;

    private ImageView imageView, close_image;

    private Button dialog_button;

    private TextView textView1, textView2, text, text1;

    private Button button;

    private EditText edit1, edit2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_pwdsys_set);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        text = findViewById(R.id.text);
        text1 = findViewById(R.id.text1);
        edit1 = findViewById(R.id.edit1);
        edit2 = findViewById(R.id.edit2);
        // Both fields report to this activity, so afterTextChanged checks both lengths again
        // whenever either one changes.
        edit1.addTextChangedListener(this);
        edit2.addTextChangedListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the system status bar height. The top padding and light status bar icons are
        // applied only when the id is found (id > 0), which keeps content below the translucent
        // bar.
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources()
                    .getDimensionPixelSize(resourceId), 0, 0);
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
        set_password_type = intent.getStringExtra("set_password_type");

        // The caller must supply set_password_type, because a switch on a null String throws
        // NullPointerException. With "1", the title reads as setting a password; with "2", the
        // label becomes the new-password wording.
        switch (set_password_type) {
            case "1":
                titlebarView.setTitle("设置交易密码");
                text.setText("交易密码");
                text1.setText("设置交易密码");
                break;
            case "2":
                text.setText("新密码");
                titlebarView.setTitle("重置交易密码");
                text1.setText("重置交易密码");
                break;
            default:

                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:

                // This only runs when the button is enabled, so both strings already have six
                // characters. For example, "123456" and "123465" show the mismatch toast and
                // nothing is started.
                if (!edit1.getText().toString()
                        .equals(edit2.getText().toString())) {
                    Toast.makeText(TransactionSepPasswordActivity.this, "密码不一致",
                            Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(TransactionSepPasswordActivity.this, Transaction_CodeActivity.class);
                    // The second field's text is the password sent on. It equals the first field
                    // here, since the mismatch case stopped above.
                    intent.putExtra("payPassword", edit2.getText().toString());
                    intent.putExtra("password_type", set_password_type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                    // Adds this screen to ActivityCollector, the same collection that the next
                    // screen's success dialog clears with finishAll.
                    ActivityCollector.addActivity(this);
                }
                break;
        }
    }

    /**
     * Inflates dialog_replace and fills in the two images, the two texts and the button label. The
     * main button dismisses the dialog, registers this activity and calls
     * ActivityCollector.finishAll. The close image only dismisses the dialog.
     */
    public void OpenDialog(int imageView_id, int close_image_id, String textView1_str, String textView2_str, final String button_str) {
        rootView = View.inflate(TransactionSepPasswordActivity.this, R.layout.dialog_replace, null);
        final AlertDialog dialog = new AlertDialog.Builder(TransactionSepPasswordActivity.this).setView(rootView).create();
        // Makes the window background transparent, so only the inflated layout's own background is
        // drawn and no default dialog frame appears.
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
                ActivityCollector.addActivity(TransactionSepPasswordActivity.this);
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts characters, not digits. For example, "12345" plus "123456" disables the button,
        // and "123456" plus "654321" enables it; the match check happens only on click.
        if (edit1.getText().toString().length() == 6 && edit2.getText().toString().length() == 6) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }
}
