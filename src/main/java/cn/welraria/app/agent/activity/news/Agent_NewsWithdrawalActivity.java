/*
 * Displays one withdrawal from intent extras: title, amount with a yuan suffix, bank name,
 * content, and an icon chosen by state. Nothing is fetched, and both the title-bar back arrow and
 * the bottom button just finish the screen.
 */
package cn.welraria.app.agent.activity.news;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

/**
 * 提现详情：由提现消息打开，extras title、bankName、receivables_edit（金额）、content、capitalState
 */
public class Agent_NewsWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private ImageView image;
    private TextView text1, text2, text3, text4;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_news_withdrawal);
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
        text4 = findViewById(R.id.text4);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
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

        intent = getIntent();
        text1.setText(intent.getStringExtra("title"));
        String money = intent.getStringExtra("receivables_edit");
        // An absent amount shows as blank rather than the text "null元". Any other value gets the
        // suffix, so "100.00" shows as 100.00元.
        text2.setText(money == null ? "" : money + "元");
        // An absent extra comes back as null, which TextView shows as empty text.
        text3.setText(intent.getStringExtra("bankName"));
        text4.setText(intent.getStringExtra("content"));
        // 提现状态："0"处理中，"1"成功，其他为失败
        String capitalState = intent.getStringExtra("capitalState");
        // Putting the literal first keeps the comparison from throwing when the extra is absent. A
        // null state falls through to the failure icon.
        if ("1".equals(capitalState)) {
            image.setImageResource(R.mipmap.pay_success_icon);
        } else if ("0".equals(capitalState)) {
            image.setImageResource(R.mipmap.cashout_icon);
        } else {
            image.setImageResource(R.mipmap.pay_fail_icon);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            // Has the same effect as the title bar's back arrow.
            finish();
        }
    }
}
