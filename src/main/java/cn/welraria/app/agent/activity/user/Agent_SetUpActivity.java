/*
 * Settings screen for the agent user, where each row opens another screen and the bottom button
 * logs out. onCreate inflates the layout, then initView binds the rows and makes this activity
 * their click listener. init pads the header under the status bar and hides two rows for one
 * stored mobile value, and onClick routes each tap by view id. Logging out starts the login screen
 * in a fresh task, then passes the device id to tu.interQuery under /User/Logout, with handler
 * receiving the reply message. StatService is told about the page in onResume and onPause.
 */
package cn.welraria.app.agent.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.agent.activity.bankcard.Agent_BankCardActivity;
import cn.welraria.app.publicactivity.EditLoginAccountActivity;
import cn.welraria.app.publicactivity.EditPhoneActivity;
import cn.welraria.app.publicactivity.login_Password_ChangeActivity;
import cn.welraria.app.util.DialogManage;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;

public class Agent_SetUpActivity extends BaseActivity implements View.OnClickListener {
    private DialogManage dialogManage=new DialogManage();

    private TitlebarView titlebarView;

    private LinearLayout o_linear,bank_card_linear,replace_phone_linear,replace_log_password_linear,pwdsys_linear,edit_log_linear;
    private Button button;

    /**
     * The callback runs on the thread that built the activity. A message with what 0 shows the
     * app_error toast. Every message then closes mdialog, including the what 1 that query_Logout
     * asks for. Returning false lets Handler.handleMessage run as well.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(Agent_SetUpActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_setup);
        initView();
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume marks the page as shown and is paired with StatService.onPause in
        // onPause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Must run before init, which reads o_linear and titlebarView; o_linear is looked up but not
     * made clickable, since init only pads it.
     */
    private void initView() {
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);
        bank_card_linear=findViewById(R.id.bank_card_linear);
        replace_phone_linear=findViewById(R.id.replace_phone_linear);
        replace_log_password_linear=findViewById(R.id.replace_log_password_linear);
        pwdsys_linear=findViewById(R.id.pwdsys_linear);
        button=findViewById(R.id.button);
        edit_log_linear=findViewById(R.id.edit_log_linear);

        bank_card_linear.setOnClickListener(this);
        replace_phone_linear.setOnClickListener(this);
        replace_log_password_linear.setOnClickListener(this);
        pwdsys_linear.setOnClickListener(this);
        button.setOnClickListener(this);
        edit_log_linear.setOnClickListener(this);

    }



    private void init() {
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, so the light
        // status bar flag and top padding apply only when the height can be read; e.g. a 24dp bar
        // at 3x density pads by 72 px.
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

        // When the stored mobile equals ActivityResultType.UserPhone, the bank card and pwdsys
        // rows are hidden, so their onClick branches cannot be reached from this screen.
        if (sp.getUserInfo_userMobile().equals(ActivityResultType.UserPhone)){
            bank_card_linear.setVisibility(View.GONE);
            pwdsys_linear.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bank_card_linear:
                // A real-name value of "0" or "3" opens the real-name dialog instead of the bank
                // card screen; any other value opens Agent_BankCardActivity with istype "1".
                if (sp.getUserInfo_strRealName().equals("0")||sp.getUserInfo_strRealName().equals("3")){
                    DialogUtil.OpenDialog_realname(this,sp.getUserInfo_strRealName(),dialogManage);
                }else {
                    intent=new Intent(this,Agent_BankCardActivity.class);
                    intent.putExtra("istype","1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.replace_phone_linear:
                intent=new Intent(this,EditPhoneActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.replace_log_password_linear:
                intent=new Intent(this,login_Password_ChangeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.pwdsys_linear:
                intent=new Intent(this,Agent_PwdsysActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                // This activity is registered with ActivityCollector only on this branch, after
                // the pwdsys screen has been started.
                ActivityCollector.addActivity(this);
                break;
            case R.id.button:
                // CLEAR_TASK with NEW_TASK clears the task the login screen belongs to and makes
                // it the new root; type "0" is passed to it. The logout request is sent after this
                // start call.
                intent=new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type","0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                query_Logout();
                break;
            case R.id.edit_log_linear:
                intent=new Intent(this,EditLoginAccountActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;
        }
    }

    //退出登陆
    private void query_Logout() {
        // data is an inherited map reused by each request, so it is cleared first to drop keys
        // from earlier calls; only DeviceId from sp.getclientid() is sent.
        data.clear();
        data.put("DeviceId",sp.getclientid());
        tu.interQuery("/User/Logout",data,handler,1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops callbacks and messages already queued on handler, so a reply waiting in the queue
        // is not handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

}
