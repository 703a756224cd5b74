/*
 * Runs the sign-in screen. It restores the last user name and, when remembered, the password from
 * preferences, lists locally saved accounts from UserDB in a drop-down, and asks the server
 * whether the registration entry should be visible. Tapping login checks the phone field's length,
 * shows a loading dialog and posts the trimmed credentials to /User/Login; replies come back on
 * the handler keyed by msg.what. A successful reply is parsed into LoginBean, copied field by
 * field into the shared preference helper and optionally saved to UserDB. toHome then picks the
 * next screen by user type and finishes this activity. The string flags is_image, is_image1 and
 * is_linear hold checkbox and drop-down state as "1" or "0", and is_image is read again when
 * saving after login.
 */
package cn.welraria.app.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.HttpConn;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.adapter.LoginAdapter;
import cn.welraria.app.agent.activity.Agent_MainActivity;
import cn.welraria.app.bean.HideRegistJson;
import cn.welraria.app.bean.LoginBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkMainActivity;
import cn.welraria.app.datepicker.utils.ACache;
import cn.welraria.app.util.DialogManage;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.SlideButton;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 隐藏密码图标
     */
    private ImageView isShowPassword;
    /**
     * 显示密码图标
     */
    private ImageView noShowPassword;
    /**
     * 手机号码、密码、注册按钮
     */
    private EditText login_phone, login_password;
    private TextView registration;
    private TextView login_register, login_forget_password;
    private Button login_button;

    private RelativeLayout login_linear;
    /**
     * Remember-password flag, "1" checked or "0" not. It starts at "1", is toggled by
     * Remember_password_checklist and forced to "1" when a saved account is picked. After login it
     * decides whether the credentials go into UserDB and preferences.
     */
    private String is_image = "1";
    /**
     * Agreement tick state, "1" or "0". initView seeds it from getUserInfo_isSetPayPassword1, and
     * each tap on Remember_password_image1 flips it together with its icon.
     */
    private String is_image1 = "0";
    /**
     * Drop-down state of the saved-accounts list: "1" means collapsed and "0" means the
     * RecyclerView is shown.
     */
    private String is_linear = "1";
    private LinearLayout Remember_password_checklist;
    private ImageView Remember_password_image;
    private RecyclerView recycle;
    private ImageView RememberPassword_image;
    private LinearLayout RememberPassword_linear;
    private SlideButton slide_button;
    private TextView slide_button_text;
    private ImageView Remember_password_image1;
    private TextView tv_withdrawal_text;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private UserDB userDB;
    /**
     * Copies of the UserDB rows, shared with loginAdapter; item clicks read from it and remove
     * from it by adapter position.
     */
    private List<User> userList;
    private LoginAdapter loginAdapter;
    private ACache acache;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press show it.
     */
    private long exitTime = 0;
    private DialogManage dialogManage = new DialogManage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the focused field visible by shifting the window instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        // initView must run before init, because init pads login_linear and changes the visibility
        // of RememberPassword_linear, and both views are only looked up in initView.
        initView();
        init();
        clear(this);
        // The registration-visibility request goes out once per creation, and its reply arrives as
        // what 3.
        query_GetControlReg();
    }

    private void initView() {
        isShowPassword = findViewById(R.id.showPassword);
        isShowPassword.setOnClickListener(this);
        noShowPassword = findViewById(R.id.noShowPassword);
        noShowPassword.setOnClickListener(this);

        login_phone = findViewById(R.id.login_phone);
        login_password = findViewById(R.id.login_password);

        login_button = findViewById(R.id.login_button);
        login_button.setOnClickListener(this);

        login_register = findViewById(R.id.login_register);
        login_register.setOnClickListener(this);
        login_forget_password = findViewById(R.id.login_forget_password);
        login_forget_password.setOnClickListener(this);
        registration = findViewById(R.id.registration);
        registration.setOnClickListener(this);

        login_linear = findViewById(R.id.login_linear);

        // Prefills the fields from values setUserInfo wrote on the last successful login. The
        // password is restored only when that login had the remember flag at "1".
        login_phone.setText(sp.getUserInfo_username());
        if (sp.getUserInfo_is_image().equals("1"))
            login_password.setText(sp.getUserInfo_password());

        Remember_password_checklist = findViewById(R.id.Remember_password_checklist);
        Remember_password_checklist.setOnClickListener(this);
        Remember_password_image = findViewById(R.id.Remember_password_image);
        recycle = findViewById(R.id.recycle);

        RememberPassword_linear = findViewById(R.id.RememberPassword_linear);
        RememberPassword_linear.setOnClickListener(this);

        RememberPassword_image = findViewById(R.id.RememberPassword_image);

        slide_button = findViewById(R.id.slide_button);
        slide_button.setOnClickListener(this);
        slide_button_text = findViewById(R.id.slide_button_text);

        Remember_password_image1 = findViewById(R.id.Remember_password_image1);
        tv_withdrawal_text = findViewById(R.id.tv_withdrawal_text);
        tv_withdrawal_text.setOnClickListener(this);
        Remember_password_image1.setOnClickListener(this);
        // The agreement box starts ticked whenever a stored true value exists, which every
        // successful login writes.
        if (sp.getUserInfo_isSetPayPassword1()) {
            is_image1 = "1";
            Remember_password_image1.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_icon));
        } else {
            is_image1 = "0";
            Remember_password_image1.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_no_icon));
        }

        // Stores empty strings under the three city_area keys, overwriting any earlier value.
        acache = ACache.get(this);
        acache.put("city_area", "");
        acache.put("city_area1", "");
        acache.put("city_area3", "");
    }

    /**
     * 初始化
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        // status_bar_height is looked up in the platform resources, and 0 means it was not found,
        // in which case no padding or light-status-bar flag is applied. Otherwise the top padding
        // equals the bar height, so content is not drawn under the translucent bar set just above.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            login_linear.setPadding(0, getResources().getDimensionPixelSize(resId), 0, 0);
        }

        // Picks a destination intent from the stored user type "2", "3" or "4". Any other
        // non-empty value leaves intent as it was.
        if(!sp.getUserInfo_userType().equals("")){
            switch (sp.getUserInfo_userType()) {
                case "2":
                    intent = new Intent(LoginActivity.this, Agent_MainActivity.class);
                    break;
                case "3":
                    intent = new Intent(LoginActivity.this, MainActivity.class);
                    break;
                case "4":
                    intent = new Intent(LoginActivity.this, ClerkMainActivity.class);
                    break;
            }
        }

        sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        userDB = UserDB.getInstance(this);

        userList = new ArrayList<User>();
        // Each row's tel, password and id are copied into a new User added to userList.
        for (int i = 0; i < userDB.loadUser().size(); i++) {
            User user = new User();
            user.setUser_tel(userDB.loadUser().get(i).getUser_tel());
            user.setUser_pass(userDB.loadUser().get(i).getUser_pass());
            user.setId(userDB.loadUser().get(i).getId());
            userList.add(user);
        }

        // The drop-down toggle is hidden when no account is saved, so an empty list can't be
        // opened.
        if (userList.size() <= 0)
            RememberPassword_linear.setVisibility(View.GONE);
        else
            RememberPassword_linear.setVisibility(View.VISIBLE);

        recycle.setHasFixedSize(true);
        mLayoutManager.setStackFromEnd(true);//列表再底部开始展示，反转后由上面开始展示
        mLayoutManager.setReverseLayout(true);//列表翻转
        recycle.setLayoutManager(mLayoutManager);
        loginAdapter = new LoginAdapter(this, userList);
        recycle.setAdapter(loginAdapter);
        loginAdapter.setOnItemClickLitener(new LoginAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int is_delete) {
                // is_delete carries the id of the tapped child view: R.id.text selects the account
                // and R.id.image removes it.
                switch (is_delete) {
                    case R.id.text:
                        // Selecting an account fills both fields, collapses the list and sets the
                        // remember flag and its icon, so logging in with it saves it again.
                        login_phone.setText(userList.get(position).getUser_tel());
                        login_password.setText(userList.get(position).getUser_pass());
                        recycle.setVisibility(View.GONE);
                        is_linear = "1";
                        is_image = "1";
                        RememberPassword_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down));
                        recycle.setVisibility(View.GONE);
                        Remember_password_image.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_icon));
                        break;
                    case R.id.image:
                        // Removal changes only userList. When the list becomes empty, the toggle
                        // row is hidden and the list collapsed; otherwise the adapter is
                        // refreshed.
                        userList.remove(position);
                        if (userList.size() <= 0) {
                            is_linear = "1";
                            RememberPassword_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down));
                            recycle.setVisibility(View.GONE);
                            RememberPassword_linear.setVisibility(View.GONE);
                        } else {
                            RememberPassword_linear.setVisibility(View.VISIBLE);
                            loginAdapter.notifyDataSetChanged();
                        }

                        break;
                }
            }
        });

        try {
            // Without a "type" extra, getStringExtra returns null, and switching on a null String
            // throws NullPointerException, which the catch below logs. "1" shows the logout
            // message and "2" the error message.
            switch (getIntent().getStringExtra("type")) {
                case "1"://注销
                    Toast.makeText(LoginActivity.this, R.string.app_logout, Toast.LENGTH_SHORT).show();
                    break;
                case "2"://错误
                    Toast.makeText(LoginActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            Log.e("123", "LOgin:" + e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegistrationActivity is started with request code 10. A result code of 101 fills both
        // fields from its UserName and Password extras, and any other result leaves them
        // unchanged.
        if (resultCode == 101) {
            login_phone.setText(data.getStringExtra("UserName"));
            login_password.setText(data.getStringExtra("Password"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdrawal_text:
                intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", HttpConn.Login_xieyi);
                intent.putExtra("title", "商户协议条款");
                startActivity(intent);
                break;
            case R.id.RememberPassword_linear:
                if (is_linear.equals("0")) {
                    is_linear = "1";
                    RememberPassword_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down));
                    recycle.setVisibility(View.GONE);
                } else {
                    is_linear = "0";
                    recycle.setVisibility(View.VISIBLE);
                    RememberPassword_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_icon));
                }
                break;
            case R.id.Remember_password_image1:
                if (is_image1.equals("0")) {
                    is_image1 = "1";
                    Remember_password_image1.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_icon));
                } else {
                    is_image1 = "0";
                    Remember_password_image1.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_no_icon));
                }
                break;
            case R.id.Remember_password_checklist:
                if (is_image.equals("0")) {
                    is_image = "1";
                    Remember_password_image.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_icon));
                } else {
                    is_image = "0";
                    Remember_password_image.setImageDrawable(getResources().getDrawable(R.mipmap.checklist_no_icon));
                }
                break;
            // showPassword is visible while the text is plain. Tapping it masks the password and
            // swaps in noShowPassword, and the next case does the reverse.
            case R.id.showPassword://隐藏密码
                isShowPassword.setVisibility(View.GONE);
                noShowPassword.setVisibility(View.VISIBLE);
                login_password.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                break;
            case R.id.noShowPassword://显示密码
                isShowPassword.setVisibility(View.VISIBLE);
                noShowPassword.setVisibility(View.GONE);
                login_password.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                break;
            //忘记密码
            case R.id.login_forget_password:
                intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            //登录
            case R.id.login_button:
                JPushInterface.getRegistrationID(this);
                // Accepts 6 to 15 characters counted before trimming. "12345" (length 5) shows
                // error_text and sends nothing, while a 15-character entry passes; the request
                // itself sends the trimmed text.
                if (login_phone.getText().toString().length() > 15 || login_phone.getText().toString().length() < 6) {
                    Toast.makeText(LoginActivity.this, R.string.error_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The handler closes this dialog on a failed request, on a non-success code and
                // for an unknown user type; on success toHome finishes the activity instead.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_Register();
                break;
            //注册
            case R.id.registration:
                intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.login_register:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    private void query_GetControlReg() {
        // data is the request map used by both queries, so it is cleared first to drop parameters
        // left from the other call.
        data.clear();
        tu.interQuery_Get("/User/GetHideRegister", data, handler, 3);
    }

    private void query_Register() {
        data.clear();
        data.put("deviceID", sp.getclientid());
        data.put("UserName", login_phone.getText().toString().trim());
        data.put("password", login_password.getText().toString().trim());
        // The reply arrives on handler as what 1, and deviceID comes from the stored client id.
        tu.interQuery("/User/Login", data, handler, 1);
    }

    //-------------------------网络回调相关-------------------------------------
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnObj;
            switch (msg.what) {
                case 0:
                    Toast.makeText(LoginActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    returnObj = (ReturnJson) msg.obj;
                    // Success means the code equals ActivityResultType.HTTP_Code. Any other code
                    // shows the server's message and closes the dialog, so the user can try again.
                    if (returnObj.getCode().equals(ActivityResultType.HTTP_Code)) {

                        // Credentials are written to UserDB only while the remember flag is "1",
                        // using the trimmed field values.
                        if (is_image.equals("1")) {
                            User user = new User();
                            user.setUser_tel(login_phone.getText().toString().trim());
                            user.setUser_pass(login_password.getText().toString().trim());
                            userDB.saveUser(user);
                        }
                        LoginBean loginBean = new Gson().fromJson(returnObj.getData().toString(), LoginBean.class);
                        sp.setUserInfo_id(loginBean.getUserInfo().getID());
                        sp.setUserInfo_userMobile(loginBean.getUserInfo().getUserMobile());
                        sp.setUserInfo_voiceState(loginBean.getUserInfo().getVoiceState());
                        // Nullable server fields are normalised before storing: a null storeType,
                        // loginRole, dayBooks or shopID becomes "", a storeState arriving as the
                        // text "null" becomes "", and a missing payRefreshTime defaults to "5".
                        if (loginBean.getUserInfo().getStoreType() == null)
                            sp.setUserInfo_storeType("");
                        else
                            sp.setUserInfo_storeType(loginBean.getUserInfo().getStoreType());
                        sp.setUserInfo_userType(loginBean.getUserInfo().getUserType());
                        sp.setUserInfo_picture(loginBean.getUserInfo().getPhotoUrl());
                        sp.setUserInfo_nickName(loginBean.getUserInfo().getNickName());
                        sp.setUserInfo_IDCardState(loginBean.getUserInfo().getIDCardState());
                        sp.setUserInfo_isSetPayPassword(loginBean.getUserInfo().isIsSetPayPassword());
                        // The agreement flag is stored as true after every successful login, so
                        // initView ticks that box on the next launch.
                        sp.setUserInfo_isSetPayPassword1(true);
                        sp.setUserInfo_Token(loginBean.getToken().getAccess_token());
                        sp.setStoreState(loginBean.getUserInfo().getStoreState().equals("null") ? "" : loginBean.getUserInfo().getStoreState());
                        sp.setUserInfo_agentActivate(loginBean.getUserInfo().getUserState());
                        sp.setLoginRole(loginBean.getUserInfo().getLoginRole() == null ? "" : loginBean.getUserInfo().getLoginRole());
                        sp.setDayBooks(loginBean.getUserInfo().getDayBooks() == null ? "" : loginBean.getUserInfo().getDayBooks());
                        sp.setShopID(loginBean.getUserInfo().getShopID() == null ? "" : loginBean.getUserInfo().getShopID());
                        sp.setPayRefreshTime(loginBean.getUserInfo().getPayRefreshTime() == null ? "5" : loginBean.getUserInfo().getPayRefreshTime());
                        // setUserInfo and all preference writes complete before toHome runs, and
                        // toHome may finish this activity.
                        setUserInfo();
                        toHome(loginBean);
                    } else {
                        Toast.makeText(LoginActivity.this, returnObj.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 2:
                    returnObj = (ReturnJson) msg.obj;
                    if (tu.checkCode(LoginActivity.this, returnObj)) {
                        Bean bean = new Gson().fromJson(returnObj.getData().toString(), Bean.class);
                        Log.d("tag", bean.toString());
                        if (bean.isSwitch()) {
                            registration.setVisibility(View.VISIBLE);
                        } else {
                            registration.setVisibility(View.GONE);
                        }
                        registration.setVisibility(View.GONE);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:
                    returnObj = (ReturnJson) msg.obj;
                    // An getIosIsHide value of 1 shows the registration entry, and any other value
                    // hides it.
                    HideRegistJson hideRegistJson = new Gson().fromJson(returnObj.getData().toString(), HideRegistJson.class);
                    if (hideRegistJson.getIosIsHide() == 1) {
                        registration.setVisibility(View.VISIBLE);
                    } else {
                        registration.setVisibility(View.GONE);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    /**
     * 注销消息接收
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued callback and message for this handler, so none is
        // delivered after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void setUserInfo() {
        sp.setUserInfo_username(login_phone.getText().toString().trim());
        // The password is stored only when the remember flag is "1" and is an empty string
        // otherwise. The flag itself is stored too, so initView knows whether to restore the
        // password.
        sp.setUserInfo_password(is_image.equals("1") ? login_password.getText().toString().trim() : "");
        sp.setUserInfo_is_image(is_image);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Two back presses within 2000 ms send the user to the launcher. With exitTime 0, a
            // press at 10000 shows the hint and records 10000; a second press at 11500 (1500 ms
            // later) starts the home intent, while one at 12500 would only show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            // The key is consumed in both branches, so the default back handling does not finish
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void toHome(LoginBean loginBean) {
        // Routes by user type: "2" goes to Agent_MainActivity, "3" and "4" go to MainActivity,
        // both with is_home_notice "0", and "5" goes to ClerkMainActivity without extras, each
        // finishing this activity. Any other type closes the dialog and shows a cannot-log-in
        // message, leaving in place the preferences the caller already wrote.
        switch (loginBean.getUserInfo().getUserType()) {
            case "2":
                intent = new Intent(LoginActivity.this, Agent_MainActivity.class);
                intent.putExtra("is_home_notice", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                break;
            case "3":
                intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("is_home_notice", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                break;
            case "4":
                intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("is_home_notice", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                break;
            case "5":
                intent = new Intent(LoginActivity.this, ClerkMainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                break;
            default:
                LoadingDialog.closeDialog(mdialog);
                Toast.makeText(LoginActivity.this, "该账号不可登录", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Gson target for a reply whose data holds a single boolean. Its field is filled from a JSON
     * key named Switch, since Gson maps fields by their declared name by default.
     */
    class Bean {
        private boolean Switch;

        public boolean isSwitch() {
            return Switch;
        }

        public void setSwitch(boolean aSwitch) {
            Switch = aSwitch;
        }


    }

}
