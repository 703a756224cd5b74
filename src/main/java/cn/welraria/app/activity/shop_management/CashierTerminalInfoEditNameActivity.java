/*
 * Lets the user rename a cashier terminal. onCreate binds the views, then reads terminalID,
 * storeID and the current name from the launching Intent and prefills the text field. Tapping save
 * rejects an empty name; otherwise query_UpTerminals fills the shared data map and passes it to
 * tu.interQuery along with handler and the code 1. The reply reaches handleMessage, which closes
 * the screen when the returned code equals ActivityResultType.HTTP_Code and otherwise shows the
 * server's message.
 */
package cn.welraria.app.activity.shop_management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;

/**
 * 页面描述：收银终端编辑名称
 */

public class CashierTerminalInfoEditNameActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private EditText TerminalName;
    private Button SaveButton;
    /**
     * Both start as empty strings but are overwritten in init with the Intent extras;
     * getStringExtra yields null for a missing extra, so either can be null when sent.
     */
    private String terminalID = "", storeID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashierterminalinfoeditname);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();//统计时长
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);//统计时长
    }

    /**
     * 初始化
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        TerminalName = findViewById(R.id.TerminalName);
        SaveButton = findViewById(R.id.SaveButton);
        SaveButton.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and then the
        // light status bar flag and top padding are skipped. Otherwise o_linear is padded down by
        // the status bar height so the layout starts below the status bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
        // intent is inherited from BaseActivity. The name extra prefills the field so the user
        // edits the current value rather than typing from scratch.
        intent = getIntent();
        terminalID = intent.getStringExtra("terminalID");
        storeID = intent.getStringExtra("storeID");
        TerminalName.setText(intent.getStringExtra("TerminalName"));
    }


    /**
     * Built as a field initializer, which runs while the activity is constructed on the main
     * thread, so replies are handled where views may be touched.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://服务器异常
                    Toast.makeText(CashierTerminalInfoEditNameActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://修改终端详情返回

                    ReturnJson r_1 = (ReturnJson) msg.obj;
                    // The code is compared with ActivityResultType.HTTP_Code only after
                    // tu.checkCode accepts the reply. An equal code closes the screen; anything
                    // else shows r_1's message and leaves the screen open for another try.
                    if (tu.checkCode(CashierTerminalInfoEditNameActivity.this, r_1)) {
                        Log.e("123", "终端详情修改返回：" + data.toString());
                        if (r_1.getCode().equals(ActivityResultType.HTTP_Code)) {
                            finish();
                        } else {
                            Toast.makeText(CashierTerminalInfoEditNameActivity.this, r_1.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // Runs after every message, including what values that neither case matches, so
            // closing the dialog is attempted after each reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SaveButton:
                // Only an empty field is rejected. A name of two spaces has length 2 and is sent
                // as is.
                if (TerminalName.getText().toString().length() <= 0) {
                    Toast.makeText(CashierTerminalInfoEditNameActivity.this, "请输入名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                query_UpTerminals();
                break;
        }
    }

    /**
     * 修改
     */
    private void query_UpTerminals() {
        // data is a map inherited from BaseActivity and reused across requests, so it is cleared
        // first to keep keys from an earlier request out of this one.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("terminalID", terminalID);
        data.put("terminalName", TerminalName.getText().toString());
        data.put("storeID", storeID);
        Log.e("123", "终端详情修改发送的数据：" + data.toString());
        // The 1 passed here is the msg.what that case 1 of handleMessage expects.
        tu.interQuery("/Shop/Shop/UpTerminals.ashx", data, handler, 1);
    }

}
