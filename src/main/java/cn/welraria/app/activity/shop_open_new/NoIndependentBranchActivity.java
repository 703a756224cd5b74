/*
 * Runs a form for opening a store or branch: it collects a short name, a picked region, a street
 * address, a phone number and an SMS code, then submits them through a chain of server checks.
 * Every request goes through tu.interQuery, which receives the handler and a what code; the
 * handler's switch picks the next step from that code, so each request in the chain is started
 * from the previous reply. The name field tells shared handler case 4 whether the chain is only
 * sending a code or submitting the form. A broadcast receiver drives the countdown on the
 * send-code button and lives from init until onDestroy.
 */
package cn.welraria.app.activity.shop_open_new;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.RegexUtils;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

public class NoIndependentBranchActivity extends BaseActivity implements View.OnClickListener{
    private TitlebarView titlebarView;
    private LinearLayout o_linear;//主布局
    private Button button;//开通
    private EditText fullName;//营业简称

    private TextView address_text;//营业地区
    private EditText address;//详细地址
    private CityPickerDialog1 cdialog;
    /**
     * All six stay empty until the city picker confirms; areaId is the only one sent in the final
     * request.
     */
    private String provinceID = "",cityID = "",areaId = "",province = "",city = "",area = "";

    private EditText edit_phone;//手机号
    private TextView send_code;//验证码
    private  EditText edit_code;//验证码

    /**
     * Read from the launching intent in init; only types is used later, to choose InPartType.
     */
    private String type,types,is_type;
    /**
     * Flow flag read by handler case 4: "0" after a send-code tap, so a passed phone check sends
     * an SMS; "1" after a submit tap, so a passed check verifies the entered code instead.
     */
    private String name = "0";
    private String storeID = "";
    private ScrollView scroll_view;
    private TextView fill_text;


    /**
     * Views must be bound in initView before init runs, since init attaches listeners to
     * titlebarView and fullName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noindependentbranch);
        // Pan mode keeps the window size fixed when the keyboard opens; the scroll helper in init
        // handles keeping fields visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
    }
    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        fullName = findViewById(R.id.fullName);
        address_text = findViewById(R.id.address_text);
        address_text.setOnClickListener(this);
        address = findViewById(R.id.address);
        send_code = findViewById(R.id.send_code);
        send_code.setOnClickListener(this);
        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
    }
    private void init(){
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        //获取status_bar_height资源的ID
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is missing, so the padding is only applied
        // when the height can be read. The top padding keeps content below the translucent status
        // bar, and the light-status-bar flag gives dark icons over a light background.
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

        // Created once outside the listener so every global layout pass hands the same array to
        // the scroll helper.
        final int lastLocation[] = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.doScrollEvent(scroll_view,lastLocation,fill_text,fullName,address);
            }
        });

        // The timer service is started only after the server confirms the SMS was sent, in handler
        // case 1. The receiver registered here must be unregistered in onDestroy.
        mCodeTimerServiceIntent = new Intent(NoIndependentBranchActivity.this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter intentFilter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, intentFilter);

        // Stored in the inherited intent field, which the handler later overwrites when it opens
        // the result screen.
        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        is_type = intent.getStringExtra("is_type");
        storeID = intent.getStringExtra("storeID");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_code:
                // The flag must be set before the phone check is requested, because case 4 reads
                // it when the reply arrives. A valid phone only triggers the uniqueness check; the
                // SMS is sent from case 4 afterwards.
                name = "0";
                if (RegexUtils.isPhone(edit_phone.getText().toString())) {
                    query_MerchantPhoneVerification();
                }else {
                    Toast.makeText(NoIndependentBranchActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.address_text:
                cdialog = new CityPickerDialog1(NoIndependentBranchActivity.this, "选择营业地址",sp.getTraDing());
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] resultStr) {
                        // Each row of resultStr is one level (province, city, area); column 0 is
                        // the display name and column 1 is the ID. For example, three picked names
                        // show as "A B C" with single spaces.
                        address_text.setText(resultStr[0][0] + " " + resultStr[1][0] + " " + resultStr[2][0]);
                        provinceID = resultStr[0][1];
                        cityID = resultStr[1][1];
                        areaId = resultStr[2][1];
                        province = resultStr[0][0];
                        city = resultStr[1][0];
                        area = resultStr[2][0];
                    }
                });
                cdialog.show();
                break;
            case R.id.button:
                // Checks run in order and stop at the first failure. A one-character short name is
                // rejected (length 1 <= 1), so at least two characters are needed.
                name = "1";
                if (fullName.getText().toString().length() <= 1) {
                    Toast.makeText(this, "请输入两位以上的简称", Toast.LENGTH_SHORT).show();
                } else if (address_text.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择营业地址", Toast.LENGTH_SHORT).show();
                } else if (address.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入营业详细地址", Toast.LENGTH_SHORT).show();
                } else if (edit_phone.getText().toString().length() <= 10) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (edit_code.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog opened here is closed by whichever handler case ends the
                    // chain, on success or on failure.
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_MerchantNameVerification();;
                }
                break;
        }
    }
    /**
     * Dispatches server replies by what code. 0 is the generic error, 1 is SMS sent, 2 is the
     * final submit, 3 is the name check, 4 is the phone check and 5 is the code check. Returning
     * false lets the Handler's own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(NoIndependentBranchActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1://商户开通验证码的返回
                    ReturnJson r1 = (ReturnJson) msg.obj;
                    // Only a successful send disables the button and starts the countdown service;
                    // the server message is shown as a toast either way.
                    if (r1.getCode().equals(ActivityResultType.HTTP_Code)){
                        Log.e("123","商户开通验证码的返回：" + r1.getMessage());
                        send_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(NoIndependentBranchActivity.this, r1.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    ReturnJson r2 = (ReturnJson) msg.obj;
                    if (r2.getCode().equals(ActivityResultType.HTTP_Code)) {
                      // getStringExtra returns null when the launching intent lacks isJinjian, and
                      // calling equals on null throws NullPointerException, so that extra is
                      // required.
                      if (getIntent().getStringExtra("isJinjian").equals("0")) {
                          sp.setStoreState("3");
                        }
                        intent = new Intent(NoIndependentBranchActivity.this, ResultActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "提交成功");
                        intent.putExtra("text1_str", "提交成功！");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(NoIndependentBranchActivity.this);
                        LoadingDialog.closeDialog(mdialog);
                    } else {
                        // A failed submit still opens the result screen, with type "2" and the
                        // server message passed as the second line of text.
                        intent = new Intent(NoIndependentBranchActivity.this, ResultActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("title", "开通失败");
                        intent.putExtra("text1_str", "开通失败");
                        intent.putExtra("text2_str", r2.getMessage());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(NoIndependentBranchActivity.this);
                        LoadingDialog.closeDialog(mdialog);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:
                    //商户简称验证的返回
                    ReturnJson r3 = (ReturnJson) msg.obj;
                    Log.e("123","商户简称校验的返回：" + r3.getData().toString());
                    // Submit chain step two: a passed name check moves on to the phone check, and
                    // name is still "1" at that point.
                    if (r3.getCode().equals(ActivityResultType.HTTP_Code)){
                        query_MerchantPhoneVerification();
                    }else {
                        Toast.makeText(NoIndependentBranchActivity.this, r3.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 4:
                    ReturnJson r4 = (ReturnJson) msg.obj;
                    Log.e("123","进件手机校验校验的返回："+ r4.getData().toString());
                    if (r4.getCode().equals(ActivityResultType.HTTP_Code)){
                        // The same phone-check reply serves both flows; only the flag set in
                        // onClick separates sending a code from verifying it.
                        if (name.equals("0")) {
                            query_Code();
                        }else {
                            query_MerchantSMSVerification();
                        }
                    }else {
                        Toast.makeText(NoIndependentBranchActivity.this, r4.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 5://验证码校验的返回
                    ReturnJson r5 = (ReturnJson) msg.obj;
                    // The store is submitted only after the entered SMS code is confirmed.
                    if (r5.getCode().equals(ActivityResultType.HTTP_Code)){
                        query_NonOpenedBranch();
                    }else {
                        Toast.makeText(NoIndependentBranchActivity.this, r5.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;

            }
            return false;
        }
    }).get());
    //验证码短信校验
    private void query_MerchantSMSVerification() {
        // The inherited data map is cleared before each request so keys from the previous step are
        // not sent along.
        data.clear();
        data.put("PhoneNumber", edit_phone.getText().toString());
        data.put("Code", edit_code.getText().toString());
        data.put("SmsCodeCtype", "7");
        tu.interQuery("/Verification/Sms", data, handler, 5);
    }
    //商户号码校验
    public void query_MerchantPhoneVerification() {
        // storeID comes from the launching intent and is sent with the number, which lets the
        // server evaluate the number in the context of that store.
        data.clear();
        data.put("Mobile", edit_phone.getText().toString());
        data.put("storeID", storeID);
        tu.interQuery("/Verification/PhoneNumber", data, handler, 4);
    }
    //商户简称校验
    public void query_MerchantNameVerification() {
        // First request of the submit chain, started from the submit button after local validation
        // passes.
        data.clear();
        data.put("StoreName", fullName.getText().toString());
        data.put("storeID", storeID);
        tu.interQuery("/Verification/StoreName", data, handler, 3);
    }
    private void query_NonOpenedBranch() {
        data.clear();
        data.put("Mobile", edit_phone.getText().toString());
        data.put("AreaId", areaId);
        data.put("StoreAddress", address.getText().toString());
        data.put("StoreName", fullName.getText().toString());
        data.put("RegType", sp.getL_transactionModeType());
        // Maps types "0", "1" and "2" to InPartType "1", "2" and "3"; any other value sends no
        // InPartType. A switch on a null String throws NullPointerException, so the types extra
        // must be present.
        switch (types) {
            case "0":
                data.put("InPartType", "1");
                break;
            case "1":
                data.put("InPartType", "2");
                break;
            case "2":
                data.put("InPartType", "3");
                break;
        }
        data.put("StoreType", "3");
        data.put("Step", "6");
        // StoreId is sent only when is_type is "0"; like isJinjian, the is_type extra must be
        // non-null for equals to be called.
        if (getIntent().getStringExtra("is_type").equals("0")) {
            data.put("StoreId", storeID);
        }
        // The isJinjian extra picks the endpoint. With "0" the request goes to RegisterStore with
        // the agent user name added; any other value goes to OpenStore. Both replies come back as
        // code 2.
        if (getIntent().getStringExtra("isJinjian").equals("0")) {
            data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
            tu.interQuery("/Store/RegisterStore", data, handler, 2);
        } else {
            tu.interQuery("/Store/OpenStore", data, handler, 2);
        }
    }
    private void query_Code() {//商户开通的验证码
        data.clear();
        data.put("PhoneNumber", edit_phone.getText().toString());
        data.put("SmsCodeType", "7");
        tu.interQuery("/Common/SendSmsCode", data, handler, 1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init, so no countdown broadcast reaches this activity's
        // views after it is destroyed.
        unregisterReceiver(mCodeTimerReceiver);
    }
    private Intent mCodeTimerServiceIntent;
    /**
     * Serves as both the service intent's action and the receiver's filter, so countdown
     * broadcasts with this action reach only this receiver.
     */
    public static final String CODE = "register_NoIndependentBranchActivity";
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                // A missing is_enable extra defaults to false and leaves the button disabled. Both
                // the enabled state and the button text come from each broadcast.
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                send_code.setEnabled(isEnable);
                send_code.setText(message);
            }
        }
    };
}
