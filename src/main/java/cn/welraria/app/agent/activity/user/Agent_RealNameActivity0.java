/*
 * Collects the first step of an agent's real-name verification: name, ID number, bank, bank
 * province and city, branch, card number, phone and SMS code. The bank and branch come back from
 * P_Select_Bank_head and P_Select_Bank_branch through onActivityResult, and the region comes from
 * CityPickerDialog_new. Network replies reach the shared handler under what-codes 1 (SMS code), 3
 * (submit) and 4 (existing details). When the "realName" extra is "3", the saved details are
 * loaded first and the form is sent as an update. A successful submit opens
 * Agent_RealNameActivity1 with the entered values, while a broadcast receiver drives the SMS
 * countdown text.
 */
package cn.welraria.app.agent.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBean;
import cn.welraria.app.agent.bean.Agent_RealNameBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetBankBean;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

public class Agent_RealNameActivity0 extends BaseActivity implements View.OnClickListener,TextWatcher {
    /**
     * Serves as both the action set on the timer service intent and the action the receiver
     * filters on, so both sides must use this same string.
     */
    public static final String CODE = "eidt_info_code0";
    private TitlebarView titlebarView;
    private RecyclerView terminal_recycle;
    /**
     * bankID is the head bank chosen in P_Select_Bank_head and gates the branch picker;
     * bankBranchCode is reset whenever the bank or the region changes; strRealName holds the
     * "realName" extra and selects load/update behaviour.
     */
    private String bankID = "", province = "", city = "", bankBranchCode = "",strRealName = "";
    private EditText realName, IDcardNo, bankCardNO, userMobile, verificationCode;
    //银行
    private TextView bank, bankProvince, bankBranch, new_add_code,fill_text;
    private List<GetBankBean.BankListBean> bankListBeans;
    private CityPickerDialog_new cdialog;  //省市地区
    private Intent mCodeTimerServiceIntent;
    private ScrollView scroll_view;
    private LinearLayout o_linear;
    private View rootView;
    private Button button;
    /**
     * areaId is the city id from the picker (valArr[1][1]) and is forwarded to the branch picker;
     * bankNoId is the branch's id, and it is what gets sent as "BankId".
     */
    private String areaId="", bankNoId = "";//地区 银行编号
    private DialogBottomTerminalInfo_GetBean dialogBottomTerminalInfo_getBean;
    /**
     * Only set by a successful what-4 reply; otherwise it is still null when passed as the "bean"
     * extra to the next screen.
     */
    private Agent_RealNameBean realNameBean;  //实名认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_real_name0);
        strRealName = getIntent().getStringExtra("realName");
        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
    }

    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        new_add_code = findViewById(R.id.new_add_code);
        new_add_code.setOnClickListener(this);

        realName = findViewById(R.id.realName);
        IDcardNo = findViewById(R.id.IDcardNo);
        bank = findViewById(R.id.bank);
        bankProvince = findViewById(R.id.bankProvince);
        bankBranch = findViewById(R.id.bankBranch);
        bankCardNO = findViewById(R.id.bankCardNO);
        userMobile = findViewById(R.id.userMobile);
        verificationCode = findViewById(R.id.verificationCode);

        bank.setOnClickListener(this);
        bankProvince.setOnClickListener(this);
        bankBranch.setOnClickListener(this);
        // All five inputs share one watcher, and afterTextChanged re-checks every field on each
        // edit rather than only the field that changed.
        realName.addTextChangedListener(this);
        IDcardNo.addTextChangedListener(this);
        bankCardNO.addTextChangedListener(this);
        userMobile.addTextChangedListener(this);
        verificationCode.addTextChangedListener(this);
    }

    private  void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(Agent_RealNameActivity0.this,false);
        // Looks up the platform status_bar_height dimension; when it exists, the top padding of
        // o_linear keeps content below the translucent status bar set just above.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)//设置titleBar根据状态栏高度增加高度和paddingTop
        {
            int  statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏颜色及字体颜色
            o_linear.setPadding(0,statusBarHeight,0,0);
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
        // Created outside the listener so that every layout pass hands the same array to
        // doScrollEvent, letting it keep values between passes.
        final int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);

        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.doScrollEvent(scroll_view,lastLocation,fill_text,realName,IDcardNo,bankCardNO,userMobile,
                        verificationCode);
            }
        });
        // Built once and reused each time an SMS send succeeds; the receiver registered below is
        // unregistered in onDestroy.
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, filter);
        // "3" marks edit mode: the stored details are fetched to prefill the form, and
        // query_RealNameVerification later picks the update endpoint.
        if (strRealName.equals("3")){
            setBean();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode, not requestCode, and data is read without a null
        // check, so the picker screens must return these codes with an intent.
        if (resultCode == ActivityResultType.Bank_Head_Result){
            bank.setText(data.getStringExtra("bankName"));
            bankID = data.getStringExtra("bankNoId");
            //清空支行信息
            bankBranch.setText("");
            bankBranch.setHint("请选择开户支行");
            bankBranchCode = "";
        }

        if (resultCode == ActivityResultType.Bank_Branch_Result){
            String bName = data.getStringExtra("bankName");
            bankBranchCode = data.getStringExtra("bankCode");
            bankNoId = data.getStringExtra("bankNoId");
            bankBranch.setText(bName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.new_add_code:   //获取验证码
                // Only the length is checked: any input of 11 or more characters passes to the SMS
                // request.
                if (userMobile.getText().toString().length()<11){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                query_Code();
                break;
            case R.id.button:    //实名认证
                // Only the bank and branch are checked here; the text fields are gated by the
                // button being enabled in afterTextChanged.
                if (bankID.equals("")){
                    Toast.makeText(this,"请选择开户银行",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bankBranch.getText().toString().length() <= 0){
                    Toast.makeText(this,"请选择开户支行",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog is closed at the end of handleMessage, whatever the reply
                // code.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_RealNameVerification();
                break;
            case R.id.bank:    //选择开户银行
                intent = new Intent(this, P_Select_Bank_head.class);
                startActivityForResult(intent,ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.bankProvince:    //开户省市区
                cdialog = new CityPickerDialog_new(this,"请选择开户省市");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] valArr) {
                        // valArr[0] is the province row and valArr[1] the city row, each holding
                        // the name at [0] and the id at [1]. For example, a province "A" and a
                        // city row {"B","12"} show "A B" and set areaId to "12".
                        bankProvince.setText(valArr[0][0] + " " + valArr[1][0]);
                        province = valArr[0][0];
                        city = valArr[1][0];
                        //地区id
                        areaId = valArr[1][1];
                        //清空支行信息
                        bankBranch.setText("");
                        bankBranch.setHint("请选择开户支行");
                        bankBranchCode = "";
                    }
                });
                cdialog.show();
                break;
            case R.id.bankBranch:    //开户支行
                // The branch picker needs the bank id and the region as extras, so both must be
                // chosen first.
                if (bankID.length() <= 0){
                    Toast.makeText(this,"请选择开户银行",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bankProvince.getText().toString().length() <= 0){
                    Toast.makeText(this,"请选择开户省市",Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this,P_Select_Bank_branch.class);
                intent.putExtra("bankno",bankID);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                intent.putExtra("areaId",areaId);
                startActivityForResult(intent,ActivityResultType.Bank_Branch_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * 获取实名认证详情
     */
    private void setBean(){
        data.clear();
        // The reply arrives at the handler as what 4, which fills the form.
        tu.interQuery_Get("/User/GetRealNameDetails", data, handler,4);
    }

    //实名认证
    private void query_RealNameVerification(){
        data.clear();
        data.put("RealName",realName.getText().toString());
        data.put("IDcardNo",IDcardNo.getText().toString());
        data.put("BankId",bankNoId);
        data.put("BankCardNO",bankCardNO.getText().toString());
        data.put("UserMobile",userMobile.getText().toString());
        data.put("VerificationCode",verificationCode.getText().toString());
        // Marks this request as step one; the remaining fields travel to Agent_RealNameActivity1
        // through putData.
        data.put("Step","1");
        Log.e("123","实名认证的发送");
        // Same parameters for both paths; only the endpoint differs, and both reply as what 3.
        if (strRealName.equals("3")){   //修改实名认证
            tu.interQuery("/User/UpdateRealNameVerification", data, handler,3);
        }else {  //提交实名认证
            tu.interQuery("/User/RealNameVerification", data, handler,3);
        }
    }
    //商户实名认证验证码
    private void query_Code(){
        data.clear();
        data.put("PhoneNumber",userMobile.getText().toString());
        data.put("SmsCodeType", "12");
        // The reply arrives as what 1, where success starts the countdown service.
        tu.interQuery("/Common/SendSmsCode", data, handler,1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson result;
            // 0 is a generic failure toast; 1, 3 and 4 answer the requests made in this class; 2
            // parses a bank list into bankListBeans.
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_RealNameActivity0.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:   //发送验证码
                    result = (ReturnJson) msg.obj;
                    Log.e("123","商户开通验证码的返回："+result.getData());
                    // On success the button is disabled until the timer broadcasts re-enable it;
                    // the server message is toasted either way.
                    if (result.getCode().equals(ActivityResultType.HTTP_Code)) {   //发送验证码
                        new_add_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(Agent_RealNameActivity0.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:  //银行开户
                    result = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_RealNameActivity0.this, result)) {
                        Log.e("123", "开户银行返回：" + result.getData().toString());
                        GetBankBean getBankBean = new Gson().fromJson(result.getData().toString(), GetBankBean.class);
                        bankListBeans = getBankBean.getBankList();
                    }
                    break;
                case 3:  //实名认证
                    result = (ReturnJson) msg.obj;
                    Log.e("123","实名认证返回："+result.getData());
                    // On success this screen stays open and is registered with ActivityCollector,
                    // while the next screen receives the mode, the loaded bean and the typed
                    // values.
                    if (result.getCode().equals(ActivityResultType.HTTP_Code)){
                        Log.e("123","第一个页面跳转过去的值："+strRealName);
                        intent = new Intent(Agent_RealNameActivity0.this,Agent_RealNameActivity1.class);
                        intent.putExtra("strRealName",strRealName);
                        intent.putExtra("bean",realNameBean);
                        putData(intent);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                        ActivityCollector.addActivity(Agent_RealNameActivity0.this);
                    }else {
                        Toast.makeText(Agent_RealNameActivity0.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:   //获取实名认证详情
                    result = (ReturnJson) msg.obj;
                    Log.e("123","实名认证详情返回："+result.getCode());
                    if (result.getCode().equals(ActivityResultType.HTTP_Code)){
                        realNameBean = new Gson().fromJson(result.getData().toString(),Agent_RealNameBean.class);
                        realName.setText(realNameBean.getRealName());
                        IDcardNo.setText(realNameBean.getIdCardNo());
                        bank.setText(realNameBean.getBankTypeName());
                        bankCardNO.setText(realNameBean.getBankCardNo());
                        userMobile.setText(realNameBean.getMobile());
                        bankID = realNameBean.getBankTypeId();
                        areaId = realNameBean.getCityId();
                        bankNoId = realNameBean.getBankId();
                        // Null names are turned into "", so the text shown never contains "null".
                        if (realNameBean.getProvinceName() == null){
                            province = "";
                        }else {
                            province = realNameBean.getProvinceName();
                        }
                        if (realNameBean.getCityName() == null){
                            city = "";
                        }else {
                            city = realNameBean.getCityName();
                        }
                        // With both names empty the length is 0, so the hint appears; with "A" and
                        // "B" the field shows "A B".
                        if ((province+city).length() <= 0){
                            bankProvince.setText("");
                            bankProvince.setHint("请选择开户省市");
                        }else {
                            bankProvince.setText(province+" "+city);
                        }
                        bankBranchCode = realNameBean.getBankCardNo();
                        bankBranch.setText(realNameBean.getBankName());
                        // Any mode except "5" shows the reject dialog, using the server reason
                        // when it is non-empty and the fixed text "审核被拒" otherwise.
                        if (!strRealName.equals("5")){  //显示拒绝原因 //只有5的时候不显示拒绝原因
                            if (realNameBean.getRejectReason()!=null && realNameBean.getRejectReason().length()>0){
                                openDialog(realNameBean.getRejectReason());
                            }else {
                                openDialog("审核被拒");
                            }

                        }
                    }else {
                        Toast.makeText(Agent_RealNameActivity0.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // Runs after every case, including errors and unknown codes.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    }).get());

    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts whose action is not CODE, even though the filter already matches
            // only that action.
            if (!CODE.equals(intent.getAction())) {
                return;
            }
            // A missing "is_enable" extra counts as false, so the code button stays disabled until
            // a broadcast says otherwise.
            boolean isEnable = intent.getBooleanExtra("is_enable", false);
            String message = intent.getStringExtra("message");
            new_add_code.setEnabled(isEnable);
            new_add_code.setText(message);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init; clearing pending messages stops late network
        // replies from touching views after destruction.
        unregisterReceiver(mCodeTimerReceiver);
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 输入框文字变化监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only if the name is non-empty, the ID has at least 18 characters,
        // the card is non-empty, the phone has at least 11 and the code at least 4. For example, a
        // 17-character ID keeps it disabled.
        if (realName.getText().toString().length()<=0 || IDcardNo.getText().toString().length()<18
                || bankCardNO.getText().toString().length() <= 0 || userMobile.getText().toString().length()<11
                || verificationCode.getText().toString().length()<4){
            button.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this,R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        }
    }

    /**
     * The keys match the request parameters of query_RealNameVerification, without "Step", so the
     * next screen can send the same values again.
     */
    public void putData(Intent intent) {
        intent.putExtra("RealName", realName.getText().toString());
        intent.putExtra("IDcardNo", IDcardNo.getText().toString());
        intent.putExtra("BankId", bankNoId);
        intent.putExtra("BankCardNO", bankCardNO.getText().toString());
        intent.putExtra("UserMobile", userMobile.getText().toString());
        intent.putExtra("VerificationCode", verificationCode.getText().toString());
    }

    //拒绝原因
    public void openDialog(String str){
        // The layout is inflated with the application context and then shown inside an AlertDialog
        // built on this activity.
        View views = View.inflate(MyApplication.getContext(), R.layout.dialog_realname, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(views).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//可以把AlertDialog 的背景色设置为透明
        dialog.setCanceledOnTouchOutside(false);

        // Returning true consumes every key, including Back; together with
        // setCanceledOnTouchOutside(false), only button2 can close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        TextView textView1 = views.findViewById(R.id.rejected_text);
        textView1.setText(str);
        TextView textView2 = views.findViewById(R.id.button2);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
