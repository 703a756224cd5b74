/*
 * Result page shown after a successful withdrawal request. It displays the card label and amount
 * passed as the extras "bankName" and "receivables_edit", and its button closes this screen and
 * every activity registered with ActivityCollector.
 */
package cn.welraria.app.publicactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.TitlebarView;

/**
 * 提现信息页
 */

public class WithdrawalInfoActivity extends BaseActivity implements View.OnClickListener{
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private TextView text1,text2;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_info);
        initView();
        init();
    }
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        text1= findViewById(R.id.text1);
        text2= findViewById(R.id.text2);
        button= findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // When the status-bar height resource exists, o_linear is padded below the translucent
        // status bar and dark icons are requested.
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android" );
        if( identifier > 0 ) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, this.getResources().getDimensionPixelSize(identifier), 0, 0 );
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        intent = getIntent();
        text1.setText(intent.getStringExtra("bankName"));
        // The raw amount text from the withdrawal page is formatted by StringUtil.stringformat and
        // shown with a 元 suffix.
        text2.setText(StringUtil.stringformat(intent.getStringExtra("receivables_edit"))+"元");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button:
                finish();
                // Registering this screen before finishAll makes it close together with the
                // collected stack, which includes the withdrawal page that added itself before
                // opening this one.
                ActivityCollector.addActivity(this);
                ActivityCollector.finishAll();
                break;
        }
    }
}
