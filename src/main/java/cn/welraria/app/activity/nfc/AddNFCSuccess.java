/*
 * Result page shown after writing an NFC tag. written() decides the button text, icon, heading and
 * title, and what a click does; subclasses such as AddNFCFail override it. The "message" extra
 * fills the second text line. The title bar's back arrow goes through onClick, so it acts like the
 * button.
 */
package cn.welraria.app.activity.nfc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

/**
 * NFC标签写入成功页面
 */
public class AddNFCSuccess extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnfc_result);
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        button.setText(written() ? "完成" : "返回");
        ((ImageView) findViewById(R.id.image)).setImageResource(written() ? R.mipmap.pay_success_icon : R.mipmap.pay_fail_icon);
        ((TextView) findViewById(R.id.text1)).setText(title());
        ((TextView) findViewById(R.id.text2)).setText(getIntent().getStringExtra("message"));
        init();
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The status bar height comes from the platform's own dimen resource; the top container is
        // padded by it only when that resource exists, so content starts below the translucent
        // bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setTitle(title());
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                onClick(button);
            }

            @Override
            public void rightClick() {
            }
        });
    }

    /** 标签是否已写入：失败页（AddNFCFail）返回false */
    protected boolean written() {
        return true;
    }

    private String title() {
        return written() ? "标签写入成功" : "标签写入失败";
    }

    @Override
    public void onClick(View v) {
        // This page finishes first; on success, finishAll then closes every activity in the
        // collector's main group and empties it, while a failure leaves them open.
        finish();
        if (written()) {
            // 添加标签页已加入ActivityCollector，成功后一并关闭，回到标签列表
            ActivityCollector.finishAll();
        }
    }
}
