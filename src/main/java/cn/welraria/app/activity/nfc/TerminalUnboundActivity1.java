/*
 * Shows a message passed in through the Intent's "message" extra under a title bar. Both the
 * button and the title bar's left action close the screen. Errors during setup are caught in
 * onCreate and reported with a toast, and the activity is not ended.
 */
package cn.welraria.app.activity.nfc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

public class TerminalUnboundActivity1 extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    /**
     * Starts as an empty string. init replaces it with the extra, which is null when the extra is
     * absent.
     */
    private String message="";
    private Button button;
    private TextView text_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_unbound);
        // Any exception from initView or init is caught here, so the screen stays open with
        // whatever was set up before the failure, and a toast is shown.
        try {
            initView();
            init();
        }catch (Exception e){
            Toast.makeText(this,"创建标签失败",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 初始化控件
     */
    public void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        text_message=findViewById(R.id.text_message);
    }

    /**
     * 初始化控件
     */
    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(TerminalUnboundActivity1.this, false);
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        // 控件点击事件
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        // Exceptions while reading the extra are swallowed here without a toast, unlike those
        // caught by the wrapper in onCreate.
        try {
            intent=getIntent();
            message=intent.getStringExtra("message");
            text_message.setText(message);
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.button){
            finish();
        }
    }
}
