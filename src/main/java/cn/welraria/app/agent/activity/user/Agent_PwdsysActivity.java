/*
 * Menu for the agent's transaction password. On each resume the stored isSetPayPassword flag
 * decides the first row's label and set_password_type: "1" to set a password, "2" to change it. A
 * click reads the same flag to choose the target screen. Reset is offered only once a password
 * exists and otherwise shows a toast. Baidu StatService is told of every resume and pause.
 */
package cn.welraria.app.agent.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.publicactivity.TransactionChangePasswordActivity;
import cn.welraria.app.publicactivity.TransactionResetPasswordActivity;
import cn.welraria.app.publicactivity.TransactionSepPasswordActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

public class Agent_PwdsysActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout o_linear;
    private TitlebarView titlebarView;    //标题栏布局
    private LinearLayout set_password;    //设置支付密码
    private LinearLayout reset_linear;    //重置支付密码
    /**
     * Empty until the first onResume; forwarded as the "set_password_type" extra.
     */
    private String set_password_type="";
    private TextView set_password_text;
    private TextView reset_password_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_pwdsys);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the label and type follow the current stored flag
        // after returning from another screen.
        if(sp.getUserInfo_isSetPayPassword()==false){
            set_password_text.setText("设置交易密码");
            set_password_type="1";
        }else{
            set_password_text.setText("修改交易密码");
            set_password_type="2";
        }
        //百度统计
        StatService.onResume(this);
    }
    @Override
    protected void onPause() {
        //百度统计
        super.onPause();
        StatService.onPause(this);
    }

    //获取控件id
    private void initView() {
        titlebarView=findViewById(R.id.title); 			//标题栏布局
        o_linear=findViewById(R.id.o_linear);
        set_password_text=findViewById(R.id.set_password_text);
        reset_password_text=findViewById(R.id.reset_password_text);
        set_password=findViewById(R.id.set_password);
        set_password.setOnClickListener(this);
        reset_linear=findViewById(R.id.reset_linear);
        reset_linear.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Same status bar handling as the other agent screens: top padding equal to the system
        // status bar height, plus dark status bar icons.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarHeight2 = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0,statusBarHeight2,0,0);
        }

        //返回按钮触发事件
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
            case R.id.set_password://设置支付密码
                // The flag is read again rather than taken from set_password_type. Both come from
                // the same stored value, so true opens the change screen with type "2" and false
                // opens the set screen with type "1".
                if(sp.getUserInfo_isSetPayPassword()==true){
                    intent = new Intent(Agent_PwdsysActivity.this, TransactionChangePasswordActivity.class);
                }else{
                    intent = new Intent(Agent_PwdsysActivity.this, TransactionSepPasswordActivity.class);
                }
                intent.putExtra("set_password_type",set_password_type);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                // Registers this activity with ActivityCollector after the next screen has been
                // started.
                ActivityCollector.addActivity(this);
                break;
            case R.id.reset_linear://重置支付密码
                // Resetting needs an existing password; it opens the reset screen with the fixed
                // type "3".
                if(sp.getUserInfo_isSetPayPassword()==true){
                    intent = new Intent(Agent_PwdsysActivity.this, TransactionResetPasswordActivity.class);
                    intent.putExtra("set_password_type","3");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(this);
                }else{
                    Toast.makeText(Agent_PwdsysActivity.this,"请先设置交易密码",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
