/*
 * Shows the account security screen: rows for changing the phone number, the login password and
 * the login account, plus setting, changing or resetting the transaction (pay) password. onCreate
 * binds every row to this activity's click handler and fits the layout under a translucent status
 * bar. onResume then reads the stored pay-password flag from sp and shows either the set row or
 * the change and reset rows. Each click opens the matching screen with the same slide-left
 * transition, and the set and reset clicks check that flag again before opening.
 */
package cn.welraria.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.publicactivity.EditLoginAccountActivity;
import cn.welraria.app.publicactivity.EditPhoneActivity;
import cn.welraria.app.publicactivity.TransactionChangePasswordActivity;
import cn.welraria.app.publicactivity.TransactionSepPasswordActivity;
import cn.welraria.app.publicactivity.login_PasswordActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

/**
 * Acts as its own click listener, so each row bound in initView is dispatched by view id in
 * onClick.
 */
public class SafeSetActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * Root container that gets top padding equal to the status bar height in init.
     */
    private LinearLayout o_linear;
    private TitlebarView titlebarView;

    private LinearLayout replace_phone_linear;//手机号码
    private LinearLayout replace_log_password_linear;//修改登录密码
    private LinearLayout set_password;//设置交易密码
    private LinearLayout modify_linear;//修改交易密码
    private LinearLayout reset_linear;//重置交易密码
    private LinearLayout edit_log;//编辑登录账号

    /**
     * initView must run before init, because init pads o_linear and hooks titlebarView, and
     * initView is what looks both of them up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        initView();
        init();
    }

    /**
     * Looks up each row and registers this activity as its listener; a row missing from
     * activity_safe would make findViewById return null and the setOnClickListener call throw.
     */
    private void initView() {
        o_linear = findViewById(R.id.o_linear);
        titlebarView=findViewById(R.id.title);
        replace_phone_linear=findViewById(R.id.replace_phone_linear);
        replace_phone_linear.setOnClickListener(this);
        replace_log_password_linear=findViewById(R.id.replace_log_password_linear);
        replace_log_password_linear.setOnClickListener(this);
        set_password=findViewById(R.id.set_password);
        set_password.setOnClickListener(this);
        modify_linear=findViewById(R.id.modify_linear);
        modify_linear.setOnClickListener(this);
        reset_linear=findViewById(R.id.reset_linear);
        reset_linear.setOnClickListener(this);
        edit_log=findViewById(R.id.edit_log);
        edit_log.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(SafeSetActivity.this, false);
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and then
        // neither the light status bar flag nor the padding is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pushes the content down by exactly the status bar height so it is not drawn under
            // the translucent bar; for example, a 24dp bar at density 3 gives 72px of top padding.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        // Only the left (back) action does anything, closing this screen; the right action is
        // empty.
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


    /**
     * The switch runs here rather than in onCreate, so coming back from the set or reset screens
     * refreshes the rows with the latest stored flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Exactly one arrangement shows: with a pay password, only change and reset are visible;
        // without one, only set is visible.
        if(sp.getUserInfo_isSetPayPassword()){
            set_password.setVisibility(View.GONE);
            reset_linear.setVisibility(View.VISIBLE);
            modify_linear.setVisibility(View.VISIBLE);
        }else{
            set_password.setVisibility(View.VISIBLE);
            reset_linear.setVisibility(View.GONE);
            modify_linear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    /**
     * Ids without a case fall through the switch and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_log://编辑登陆账号
                intent=new Intent(SafeSetActivity.this,EditLoginAccountActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.replace_phone_linear://更换手机号码
                intent=new Intent(SafeSetActivity.this,EditPhoneActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.replace_log_password_linear://更换登录密码
                intent=new Intent(SafeSetActivity.this,login_PasswordActivity.class);
                // Passes state "1" to the login password screen, the same value SetUpActivity
                // sends for this action.
                intent.putExtra("state","1");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.set_password://设置交易密码
                // Checks the flag again at click time instead of relying on the visibility set in
                // onResume.
                if(!sp.getUserInfo_isSetPayPassword()) {
                    intent = new Intent(SafeSetActivity.this, TransactionSepPasswordActivity.class);
                    // One target activity serves both flows: "1" is sent here for a first-time set
                    // and "2" for the reset below.
                    intent.putExtra("set_password_type", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }else{
                    Toast.makeText(SafeSetActivity.this,"已设置交易密码 不可重复设置",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.modify_linear://修改交易密码
                intent=new Intent(SafeSetActivity.this,TransactionChangePasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.reset_linear://重置交易密码
                // This mirrors the set check: reset opens only when a pay password exists;
                // otherwise a toast asks the user to set one first.
                if(sp.getUserInfo_isSetPayPassword()) {
                    intent = new Intent(SafeSetActivity.this, TransactionSepPasswordActivity.class);
                    intent.putExtra("set_password_type", "2");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }else{
                    Toast.makeText(SafeSetActivity.this,"未设置交易密码 请先设置交易密码",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
