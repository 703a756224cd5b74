/*
 * Lets the user replace the card linked to the bank record given by the userBankID extra. The user
 * picks a head bank and a province/city, then a branch that depends on both, enters the card
 * number and phone, and requests an SMS code. The submit button stays disabled until a bank, a
 * card number and a code of at least four characters are filled in. Replies to the SMS request
 * (message 2) and to the update (message 3) come back through one handler. Broadcasts carrying the
 * CODE action drive the countdown label on the code button. A successful update adds this screen
 * to ActivityCollector and calls finishAll.
 */
package cn.welraria.app.agent.activity.bankcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;

public class Agent_BankChangeActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private TextView new_add_code,open_account_text,bankProvince,bankBranch;
    private Button button;
    private EditText bankCardNO,verificationCode,edit_phone;
    private CityPickerDialog_new cdialog; //地址选择器
    /** 验证码倒计时广播的action*/
    public static final String CODE="Agent_BankChangeActivity_code";
    /**
     * Carries the CODE action, the same string the receiver below is registered for.
     */
    private Intent mCodeTimerServiceIntent;
    //银行卡ID
    private String bankID="";
    //银行卡关联的账号id
    private String userBankID="";
    //开户行省市
    private String province="";
    /**
     * Set together with province by the city picker and passed to the branch picker; changing them
     * clears any chosen branch.
     */
    private String city="";

    private String bankBranchCode="";//开户支行代码
    /**
     * City id, taken from index 1 of the picker's city row.
     */
    private String areaId = "";//选择的城市id
    //银行卡的银行代码Id
    private String bankNoId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_bankchange);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        new_add_code = findViewById(R.id.new_add_code);
        new_add_code.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        open_account_text = findViewById(R.id.open_account_text);
        open_account_text.setOnClickListener(this);
        bankCardNO = findViewById(R.id.bankCardNO);
        verificationCode = findViewById(R.id.verificationCode);
        edit_phone = findViewById(R.id.edit_phone);
        bankProvince = findViewById(R.id.bankProvince);
        bankBranch = findViewById(R.id.bankBranch);
        bankProvince.setOnClickListener(this);
        bankBranch.setOnClickListener(this);
        open_account_text.addTextChangedListener(this);
        bankCardNO.addTextChangedListener(this);
        verificationCode.addTextChangedListener(this);

    }
    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//这样的话就可以修改状态栏里字的颜色
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);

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
        // The receiver is registered here and unregistered in onDestroy, so countdown updates only
        // reach this instance while it exists.
        mCodeTimerServiceIntent = new Intent(this,RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter mCodeTimeFilter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver,mCodeTimeFilter);

        intent = getIntent();
        // Null if the caller sent no userBankID extra; it is sent unchanged as UserBankId on
        // submit.
        userBankID = intent.getStringExtra("userBankID");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Results are told apart by resultCode, not requestCode, so each picker must return its
        // own result code. Picking a different head bank clears the branch name, code and id,
        // because the old branch belonged to another bank.
        if (resultCode == ActivityResultType.Bank_Head_Result){
            // The text watcher is attached to this view, so setting the bank name here re-runs
            // afterTextChanged and can enable the submit button.
            open_account_text.setText(data.getStringExtra("bankName"));
            // The head picker's bankNoId extra becomes bankID, which is later sent as BankTypeId;
            // the branch's own id goes into the field bankNoId and is sent as BankId.
            bankID = data.getStringExtra("bankNoId");//选择的银行id
            //这里还要将选择的开户行支行置空
            bankBranch.setText("");
            bankBranch.setHint("请选择开户支行");
            bankBranchCode = "";
            bankNoId = "";
        }
        //从开户银行支行返回的
        if (resultCode == ActivityResultType.Bank_Branch_Result){
            String Branch_name = data.getStringExtra("bankName");//开户行信息
            bankBranchCode = data.getStringExtra("bankCode");//开户支行代码
            bankBranch.setText(Branch_name);
            bankNoId = data.getStringExtra("bankNoId");//支行id
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.open_account_text:
                //选择银行总行
                intent = new Intent(Agent_BankChangeActivity.this,P_Select_Bank_head.class);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.new_add_code:
                // Requires more than 10 characters: a 10-digit entry is rejected and an 11-digit
                // one passes. Only the length is checked, not whether the characters are digits.
                if (edit_phone.getText().toString().length()<=10){
                    Toast.makeText(this,"请输入正确的电话号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                query_Code();
                break;
            case R.id.button:
                //提交修改银行卡
                if (bankCardNO.getText().toString().length()<=10){
                    Toast.makeText(this,"银行卡格式错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog opened here is closed by the handler on any reply, success or error.
                mdialog = LoadingDialog.create(Agent_BankChangeActivity.this,"加载中.....");
                query_UpdatingBankCard();
                break;
            case R.id.bankProvince:
                cdialog = new CityPickerDialog_new(this,"请选择开户省市");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] citySelected) {
                        // Row 0 holds the province and row 1 the city, each with its name at index
                        // 0. For example, province P and city C display as "P C", and index 1 of
                        // the city row becomes areaId.
                        String allArea = citySelected[0][0]+" "+citySelected[1][0];
                        bankProvince.setText(allArea);
                        province  = citySelected[0][0];
                        city = citySelected[1][0];
                        areaId = citySelected[1][1];//选择的市id
                        //这里还要将选择的开户支行置空
                        bankBranch.setText("");
                        bankBranch.setHint("请选择开户支行");
                        bankBranchCode = "";
                        bankNoId = "";
                    }
                });
                cdialog.show();
                break;
            case R.id.bankBranch:
                // The branch picker needs both a head bank and a province/city, checked in that
                // order, because both are passed to it as extras.
                if (bankID.length()<=0){
                    Toast.makeText(this,"请选择开户银行",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bankProvince.getText().toString().length()<=0){
                    Toast.makeText(this,"请选择开户省市",Toast.LENGTH_SHORT).show();
                    return;
                }
                //选择银行支行
                intent = new Intent(Agent_BankChangeActivity.this,P_Select_Bank_branch.class);
                intent.putExtra("bankno",bankID);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                intent.putExtra("areaId",areaId);
                startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

        }

    }
    //修改新绑定银行卡
    private void query_UpdatingBankCard(){
        // Sends the record id, the head bank id as BankTypeId, the branch id as BankId, and the
        // card, phone and SMS code as typed. The reply comes back as message 3.
        data.clear();
        data.put("UserBankId",userBankID);
        data.put("BankTypeId",bankID);
        data.put("BankId",bankNoId);
        data.put("bankCardNO",bankCardNO.getText().toString());
        data.put("Mobile",edit_phone.getText().toString());
        data.put("Code",verificationCode.getText().toString());
        tu.interQuery("/Agent/UpdateBank",data,handler,3);
    }

    //获取验证码
    private void query_Code(){
        data.clear();
        data.put("PhoneNumber",edit_phone.getText().toString());
        // Sent with the fixed type "3" and the typed phone, and the reply comes back as message 2.
        // No loading dialog is opened for this request, yet the handler still calls closeDialog on
        // mdialog afterwards.
        data.put("SmsCodeType","3");
        tu.interQuery("/Common/SendSmsCode",data,handler,2);
    }
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(Agent_BankChangeActivity.this, R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ReturnJson json2 = (ReturnJson) msg.obj;
                    // Only a reply whose code equals HTTP_Code disables the code button and starts
                    // the countdown service; the server's message is shown as a toast in every
                    // case.
                    if (json2.getCode().equals(ActivityResultType.HTTP_Code)){
                        new_add_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(Agent_BankChangeActivity.this,json2.getMessage(),Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ReturnJson json3 = (ReturnJson) msg.obj;
                    Log.e("123","修改银行卡的返回"+json3.getData().toString());
                    // On success this activity is added to ActivityCollector before finishAll, so
                    // it is closed along with any earlier screens collected there.
                    if (json3.getCode().equals(ActivityResultType.HTTP_Code)){
                        ActivityCollector.addActivity(Agent_BankChangeActivity.this);
                        ActivityCollector.finishAll();
                    }

                    Toast.makeText(Agent_BankChangeActivity.this,json3.getMessage(),Toast.LENGTH_SHORT).show();
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CODE.equals(action)) {
                // is_enable defaults to false when the extra is missing, so such a broadcast
                // leaves the button disabled; the message extra becomes the button's label.
                boolean is_enable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                //更新UI，更新TextView上显示的值
                new_add_code.setEnabled(is_enable);
                new_add_code.setText(message);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in init and drops queued handler messages, so no
        // reply or countdown broadcast touches the views after destroy.
        unregisterReceiver(mCodeTimerReceiver);
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for all three watched fields, including the bank name when a picker result sets it.
        // For example, with a bank chosen, card "6222" and code "123" the button stays off, and a
        // fourth code character turns it on. The phone and branch fields are not watched, so they
        // never affect the button.
        if (open_account_text.getText().toString().length()>0&&
                bankCardNO.getText().toString().length()>0&&
                verificationCode.getText().toString().length()>=4){
            button.setEnabled(true);
            button.setBackgroundResource(R.mipmap.gradual_change_button2);

        }else {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.backcgerd_register_button);

        }
    }
}
