/*
 * Shows the outcome of an application sent from another screen, using the intent's extras.
 * onCreate inflates the layout, binds the views, and then init pads the content below the status
 * bar. It then fills the three text views and the icon according to the "state" extra: "2"
 * supplies the result, the title, the message and an optional image URL, and any other value shows
 * a fixed success line with the message. Both the bottom button and the title bar's left action
 * close the screen.
 */
package cn.welraria.app.activity.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;

/**
 * 申请结果页（T0结算、刷卡业务申请）。
 * state "1"：申请已提交，message 为服务器提示；
 * state "2"：text123456 为结果（申请成功/申请失败），url 为结果图标，Title 为标题，message 为说明。
 */
public class T0successfullyActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private ImageView image;
    private TextView text1, text2, text3;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t0successfully);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        image = findViewById(R.id.image);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no such dimen. In that case neither the
        // light status bar flag nor the top padding is applied. The padding is what keeps o_linear
        // from sitting under the translucent status bar.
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

        intent = getIntent();
        String message = intent.getStringExtra("message");
        // Calling equals on the literal lets a missing "state" extra fall into the else branch
        // instead of throwing.
        if ("2".equals(intent.getStringExtra("state"))) {
            String result = intent.getStringExtra("text123456");
            text1.setText(result);
            text2.setText(intent.getStringExtra("Title"));
            text3.setText(message);
            // The icon is picked by an exact text match. Any other result, including null, gets
            // the failure icon.
            image.setImageResource("申请成功".equals(result) ? R.mipmap.pay_success_icon : R.mipmap.pay_fail_icon);
            String url = intent.getStringExtra("url");
            // isEmpty covers both null and "". When it is true, the local icon chosen above is the
            // only image shown.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).load(url).into(image);
            }
        } else {
            text1.setText("申请成功");
            text2.setText(message);
            // The message is already shown in text2 on this path, so text3 is hidden.
            text3.setVisibility(View.GONE);
            image.setImageResource(R.mipmap.pay_success_icon);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            finish();
        }
    }
}
