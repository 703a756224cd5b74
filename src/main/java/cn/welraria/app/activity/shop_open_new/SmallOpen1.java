/*
 * Collects a merchant's basic store details (name, mobile, region, address, description and
 * business category), submits them as step one, and then opens SmallOpen2 with the same values as
 * extras. Intent extras choose the mode. With isModify "0", the fields are prefilled from a store
 * bean, and an SMS code is required only if the mobile is changed. Each server call goes through
 * tu with a request code, and the handler branches on that code as msg.what to chain the next
 * call. Submit therefore runs the name check, then the phone check, then the SMS check, and then
 * the save request. The shared data map is cleared at the start of each request, and liucehng
 * records whether the phone check was started by the send-code button or by submit.
 */
package cn.welraria.app.activity.shop_open_new;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import cn.welraria.app.agent.adapter.Agent_DialogBottomMCC;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.GetMccListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity acts both as the click listener for its buttons and as the text watcher shared by
 * the four required fields.
 */
public class SmallOpen1 extends BaseActivity implements View.OnClickListener,TextWatcher {
    //类目选择
    private EditText bizScope;
    private TextView MCC;
    private RecyclerView terminal_recycle;
    private Agent_DialogBottomMCC agent_dialogBottomMCC;
    /**
     * Holds the category list from the GetMccList reply. Each reply replaces it rather than
     * appending to it. While it is empty, a tap on the category field requests it again.
     */
    private List<GetMccListBean.ItemsBean> getDictionaryDetailss;
    private View rootView;
    private EditText merchName, merMobile;
    private TextView merchAddress;
    //时间对话框
    private Calendar calendar;
    private Calendar startCal;
    private Calendar endCal;
    private Button button;
    // 省份 城市 地区选择器
    private CityPickerDialog1 cdialog;
    private TextView OpenAccount_text;
    private String RegType;
    private String TerminalNo;

    public static final String CODE = "SmallIncomingActivity0_code";
    /**
     * These are filled by the region picker. In modify mode only areaId is restored from the bean,
     * so the names and the province and city IDs stay empty unless the picker is used again.
     */
    private String province = "", city = "", area = "";
    private String provinceID = "", cityID = "", areaId = "";
    /**
     * Mobile_str keeps the mobile loaded in modify mode. Mobile_type is "1" while the edited
     * number differs from it, which makes an SMS code required, and "0" otherwise.
     */
    private String Mobile_str = "", Mobile_type = "0";
    private EditText phone_code;
    private TextView replace_phone_code;
    /**
     * type and types are raw extras that init maps to storeType and InPartType.
     */
    private String type;
    private String types;
    /**
     * The ID of the chosen business category. It is set only when the picker is confirmed, or from
     * the bean in modify mode. An empty value blocks submit.
     */
    private String mcc_code = "";
    private String storeType = "";
    private String InPartType = "";
    private ScrollView scroll_view;
    private TextView fill_text;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private TextView oneClickClear;
    private String isModify = "";//是否修改信息  0 修改信息
    private LinearLayout phone_code_linear;
    /**
     * The store record passed in for modify mode. It stays null otherwise and is forwarded
     * unchanged to the next screen.
     */
    private Agent_BranchShopInfoBean bean;
    private String liucehng="";//0 发送短信验证码 1 验证短信验证码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_small1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
        query_GetTerminalType();
        sp_agent.setIsActivity("1");
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        oneClickClear = findViewById(R.id.oneClickClear);
        oneClickClear.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        merchName = findViewById(R.id.merchName);
        merMobile = findViewById(R.id.merMobile);
        phone_code_linear = findViewById(R.id.phone_code_linear);

        OpenAccount_text = findViewById(R.id.OpenAccount_text);
        OpenAccount_text.setOnClickListener(this);

        merchAddress = findViewById(R.id.merchAddress);

        //类目选择
        bizScope = findViewById(R.id.bizScope);
        MCC = findViewById(R.id.MCC);
        MCC.setOnClickListener(this);

        merchName.addTextChangedListener(this);
        merMobile.addTextChangedListener(this);
        merchAddress.addTextChangedListener(this);
        bizScope.addTextChangedListener(this);
        phone_code = findViewById(R.id.phone_code);
        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);
    }
    /**
     * Reads the mode and prefill data from the launching intent and maps the type extras to
     * request codes. It expects the isModify, type and types extras to be present.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        // When the status bar height dimension exists, the top container is padded by that height,
        // because the translucent status bar lets content draw beneath it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int height = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0,height,0,0);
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
        // The same two-element array is handed to every call, so any state the helper keeps in it
        // survives between layout passes.
        final int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.doScrollEvent(scroll_view,lastLocation,fill_text,merchName,merMobile,bizScope);
            }
        });

        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        isModify = intent.getStringExtra("isModify");
        TerminalNo = intent.getStringExtra("TerminalNo");
        RegType = intent.getStringExtra("RegType");
        // RegType from the bean overrides the extra. It and TimeingLement are saved in sp, and
        // query_OpenXiaoWeiBranch later reads TimeingLement from there. The code row starts hidden
        // because the mobile still matches Mobile_str.
        if (isModify.equals("0")){//修改信息 字段回显
            bean= (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");
            RegType = bean.getRegType();
            sp.setL_transactionModeType(RegType);
            sp.setTimeingLement(bean.getTimeingLement());
            merchName.setText(bean.getStoreName());
            merMobile.setText(bean.getMobile());
            Mobile_str = bean.getMobile();
            phone_code_linear.setVisibility(View.GONE);
            // This watcher is added after setText, so loading the bean's mobile does not count as
            // a change. For example, editing one digit sets Mobile_type to "1" and shows the code
            // row, and typing the digit back resets both.
            merMobile.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().equals(Mobile_str)){
                        Mobile_type = "0";
                        phone_code_linear.setVisibility(View.GONE);
                    } else {
                        Mobile_type = "1";
                        phone_code_linear.setVisibility(View.VISIBLE);
                    }
                }
            });
            OpenAccount_text.setText(bean.getProvince() + " "+bean.getCity() + " "+ bean.getArea() );
            areaId = bean.getAreaId();
            merchAddress.setText(bean.getStoreAddress());
            bizScope.setText(bean.getBizScope());
            MCC.setText(bean.getMccName() );
            mcc_code = bean.getMccId();
        }


        // Maps type "0", "1" and "2" to storeType "12", "13" and "11". Any other value leaves
        // storeType empty, and it is then sent empty.
        switch (type) {
            case "0":
                storeType = "12";
                break;
            case "1":
                storeType = "13";
                break;
            case "2":
                storeType = "11";
                break;
        }
        // Maps types "0", "1" and "2" to InPartType "1", "2" and "3". Any other value leaves it
        // empty.
        switch (types){
            case "0":
                InPartType = "1";
                break;
            case "1":
                InPartType = "2";
                break;
            case "2":
                InPartType = "3";
                break;
        }
        getDictionaryDetailss = new ArrayList<>();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the picker only once the list has loaded. Otherwise it requests the list
            // again, and the reply fills getDictionaryDetailss for the next tap.
            case R.id.MCC:
                if (getDictionaryDetailss.size() > 0) {
                    openDialog_GetBank(getDictionaryDetailss, "请选择经营类目", MCC);
                } else {
                    query_GetTerminalType();
                    Toast.makeText(this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.OpenAccount_text:
                // A new picker is built on each tap. onSure gives three rows for province, city
                // and area, each with the name at index 0 and the ID at index 1.
                cdialog = new CityPickerDialog1(this, "请选择商户地址",getIntent().getStringExtra("TraDing"));
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSure(String[][] strs) {
                        OpenAccount_text.setText(strs[0][0] + " " + strs[1][0] + " " + strs[2][0]);
                        provinceID = strs[0][1];
                        cityID = strs[1][1];
                        areaId = strs[2][1];
                        province = strs[0][0];
                        city = strs[1][0];
                        area = strs[2][0];
                    }
                });
                cdialog.show();
                break;
            case R.id.button:
                // Stops any running resend countdown. cancel alone does not call onFinish, so
                // onFinish is called directly to restore the button's label, tag and enabled
                // state.
                if (timer != null) {
                    timer.cancel();
                    timer.onFinish();
                    timer = null;
                }
                // Only a changed mobile in modify mode makes Mobile_type "1". In new-entry mode it
                // stays "0", so this check passes, and the code is checked later by the SMS
                // verification call.
                if (Mobile_type.equals("1") && phone_code.getText().toString().length() <= 0){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (areaId.length() <= 0) {
                    Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mcc_code.length() <= 0) {
                    Toast.makeText(this, "请选择MCC", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Marks the flow as submit, so a passed phone check at case 7 goes on to
                // verification or saving rather than to sending a code.
                liucehng = "1";
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_MerchantNameVerification();
                break;
            case R.id.replace_phone_code:
                // Only the length is checked, so any input of 11 or more characters passes, while
                // 10 digits are rejected.
                if (merMobile.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Marks the flow as send-code, so a passed phone check leads to
                // query_SendMessages.
                liucehng = "0";
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_MerchantPhoneVerification();
                break;
        }
    }
    /**
     * Sends the typed code for the typed mobile. SmsCodeCtype follows the same split as sending, 8
     * for modify and 7 for new. The reply arrives as case 11, which saves on success.
     */
    private void query_MerchantSMSVerification() {//短信验证码验证
        data.clear();
        data.put("PhoneNumber",merMobile.getText().toString());
        data.put("Code",phone_code.getText().toString());
        if (isModify.equals("0")) {
            data.put("SmsCodeCtype","8");
        } else {
            data.put("SmsCodeCtype","7");//类型  7 新增，8 修改
        }
        tu.interQuery("/Verification/Sms",data,handler,11);
    }
    /**
     * The reply arrives as case 10, which starts the 60 second resend countdown on success.
     */
    private void query_SendMessages() { //发送短信验证码
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("PhoneNumber",merMobile.getText().toString());
        if (isModify.equals("0")) {
            data.put("SmsCodeType","8");
        } else {
            data.put("SmsCodeType","7");//类型  7 新增，8 修改
        }
        data.put("userType",sp.getUserInfo_userType());
        tu.interQuery("/Common/SendSmsCode",data,handler,10);
    }
    /**
     * Sends storeID and ID with the same extra value. The reply arrives as case 7, where liucehng
     * and the mode decide the next call.
     */
    public void query_MerchantPhoneVerification() { //商户手机号验证
        data.clear();
        data.put("Mobile",merMobile.getText().toString());
        data.put("storeID",getIntent().getStringExtra("storeID"));
        data.put("ID",getIntent().getStringExtra("storeID"));

        tu.interQuery("/Verification/PhoneNumber",data,handler,7);
    }
    /**
     * The first link of the submit chain. The reply arrives as case 6, which goes on to the phone
     * check only on success.
     */
    public void query_MerchantNameVerification() {//商户名唯一性验证
        data.clear();
        data.put("StoreName",merchName.getText().toString());
        data.put("storeID",getIntent().getStringExtra("storeID"));
        data.put("ID",getIntent().getStringExtra("storeID"));
        tu.interQuery("/Verification/StoreName",data,handler,6);
    }
    /**
     * Builds the step one payload from the fields and the mapped codes. The endpoint that receives
     * it depends on isJinjian and isModify, and every variant also adds TerminalNo and RegType.
     * The reply arrives as case 3.
     */
    private void query_OpenXiaoWeiBranch() {//提交商户基本信息
        data.clear();
        data.put("Step","1");
        data.put("ID",getIntent().getStringExtra("storeID"));
        data.put("StoreId",getIntent().getStringExtra("storeID"));
        data.put("rentalImg","");
        data.put("StoreName",merchName.getText().toString());
        data.put("Mobile",merMobile.getText().toString());
        data.put("AreaId",areaId);//区域id
        data.put("StoreAddress",merchAddress.getText().toString());
        data.put("BizScope",bizScope.getText().toString());//信息描述
        data.put("MCCId",mcc_code);//经营类目
        data.put("storeType" ,storeType);//经营场所类型
        data.put("InPartType" ,InPartType);//商户入账方式
        data.put("TimeingLement" , sp.getTimeingLement());//交易方式

        // isJinjian must be present. With "0", the agent code is added and the register endpoint
        // is used whatever isModify holds.
        if (getIntent().getStringExtra("isJinjian").equals("0")) {//判断是否为进件
            data.put("AgentUserName",getIntent().getStringExtra("AgentUserName"));//代理商编码
            data.put("TerminalNo",TerminalNo);
            data.put("RegType",RegType);
            // 进件
            tu.interQuery("/Store/RegisterStore",data,handler,3);
        } else {
            if (isModify.equals("0")) {  //判断是否为修改信息
                data.put("TerminalNo",TerminalNo);
                data.put("RegType",RegType);
                //修改信息
                tu.interQuery("/Store/UpdateStore",data,handler,3);
            } else {
                data.put("TerminalNo",TerminalNo);
                data.put("RegType",RegType);
                // 新增
                tu.interQuery("/Store/OpenStore",data,handler,3);
            }
        }
    }


    /**
     * Loads the business category list with a GET request. The reply arrives as case 2.
     */
    private void query_GetTerminalType() {//经营类目
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("type","6");
        data.put("storeID","");
        data.put("userType",sp.getUserInfo_userType());
        tu.interQuery_Get("/Common/GetMccList",data,handler,2);
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (merchName.getText().toString().length() > 0 && merMobile.getText().toString().length() > 0 && merchAddress.getText().toString().length() > 0 && bizScope.getText().toString().length() > 0) {
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }
    }

    /**
     * Dispatches replies by msg.what, which matches the request code passed to tu, and case 0 is
     * the shared error path. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                case 0:
                    Toast.makeText(SmallOpen1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    // tu.checkCode decides whether the reply counts as success. On success, the
                    // parsed items list replaces the field.
                    if (tu.checkCode(SmallOpen1.this,returnJson)) {
                        GetMccListBean  getMccList_dictionary = new Gson().fromJson(returnJson.getData().toString(), GetMccListBean.class);
                        getDictionaryDetailss.clear();
                        getDictionaryDetailss = getMccList_dictionary.getItems();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:     //开通 修改信息
                    returnJson = (ReturnJson) msg.obj;
                    // On success, the next step screen is opened with every entered value, and
                    // this activity is registered with ActivityCollector. Otherwise the form stays
                    // open.
                    if (tu.checkCode(SmallOpen1.this,returnJson)) {
                        intent = new Intent(SmallOpen1.this, SmallOpen2.class);
                        putData(intent);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(SmallOpen1.this);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 6:     //商户名唯一性验证
                    returnJson = (ReturnJson) msg.obj;
                    // Success means the reply code equals ActivityResultType.HTTP_Code. On failure
                    // the server message is shown and the loading dialog closes, which ends the
                    // chain.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_MerchantPhoneVerification();
                    } else {
                        Toast.makeText(SmallOpen1.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 7://电话号码唯一性验证
                    returnJson = (ReturnJson) msg.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // In modify mode with an unchanged mobile, SMS is skipped entirely and the
                        // data is saved. Otherwise liucehng picks between sending a code ("0") and
                        // verifying it ("1").
                        if (isModify.equals("0")) {//判断是否为修改信息
                            if (Mobile_type.equals("1")){
                                if (liucehng.equals("0")) {
                                    query_SendMessages();
                                } else {
                                    query_MerchantSMSVerification();
                                }
                            } else {
                                query_OpenXiaoWeiBranch();
                            }
                        } else {
                            if (liucehng.equals("0")) {
                                query_SendMessages();
                            } else {
                                query_MerchantSMSVerification();
                            }
                        }
                    } else {
                        Toast.makeText(SmallOpen1.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 10: //发送短信验证码
                    returnJson = (ReturnJson) msg.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // Counts down 60000 ms in 1000 ms steps. The timer is stored on the
                        // button's tag, and the button stays disabled until onFinish. The server
                        // message is shown whether or not sending worked.
                        timer = new Timer(60000, 1000);
                        timer.start();
                        replace_phone_code.setTag(timer);
                        replace_phone_code.setEnabled(false);
                    }
                    Toast.makeText(SmallOpen1.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 11: //短信验证码验证
                    returnJson = (ReturnJson) msg.obj;
                    // A verified code is the last gate before saving.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_OpenXiaoWeiBranch();
                    } else {
                        Toast.makeText(SmallOpen1.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
            }return false;
        }
    }).get());

    /**
     * Sets the start calendar to year 1990, month index 1 (February, since Calendar months count
     * from 0), day 1 at midnight. The end calendar is set to the current time down to the second.
     */
    public void setData() {//时间选择
        calendar = Calendar.getInstance();
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        startCal.set(1990, 1, 1, 0, 0, 0);
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * Shows a date-only picker preset to now and writes the picked date as digits only. The date
     * is formatted as yyyy-MM-dd and every non-digit is then removed, giving eight digits in
     * yyyyMMdd order.
     */
    public void setTime(final TextView textView, String text) {
        setData();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(format.format(date));
                String str = m.replaceAll("").trim();
                textView.setText(str);
            }

        }).setTitleSize(15).setTitleText(text).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Null when no countdown is running. It is created on a successful send and cleared on submit
     * and on destroy.
     */
    private Timer timer;

    /**
     * Drives the resend label on replace_phone_code while a code request is cooling down.
     */
    private class Timer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         */
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows as 59s后重发.
            replace_phone_code.setText((millisUntilFinished / 1000) + "s后重发");
        }

        @Override
        public void onFinish() {
            // Restores the send label, clears the tag set at start and re-enables the button.
            replace_phone_code.setText("获取验证码");
            replace_phone_code.setTag(null);
            replace_phone_code.setEnabled(true);
        }
    }

    /**
     * Shows a bottom sheet listing the categories and applies the choice only when the confirm
     * view is tapped. Each call inflates a fresh layout and builds a fresh adapter, replacing
     * rootView, terminal_recycle and agent_dialogBottomMCC.
     */
    public void openDialog_GetBank(List<GetMccListBean.ItemsBean> dictionaryDetailList, String title, final TextView textView) {
        final String[] terminalType_id = {""};
        final int[] selectedPos = {-1};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        final TextView title_text = rootView.findViewById(R.id.title);
        title_text.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);
        agent_dialogBottomMCC = new Agent_DialogBottomMCC(this, dictionaryDetailList,title);
        agent_dialogBottomMCC.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // mcc_code and the label both change only on confirm. terminalType_id is a
                // one-element array so the listener can write to it.
                terminalType_id[0] = dictionaryDetailList.get(position).getMccMemo();
                selectedPos[0] = position;
            }
        });
        terminal_recycle.setAdapter(agent_dialogBottomMCC);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on confirm whether or not an item was tapped.
                DialogUIUtils.dismiss(dialog);
                // Shows the MccMemo of the last tapped item. If nothing was tapped, the field and
                // mcc_code keep their earlier values.
                if (selectedPos[0] >= 0) {
                    textView.setText(terminalType_id[0]);
                    mcc_code = dictionaryDetailList.get(selectedPos[0]).getID();
                }
            }
        });
    }
    /**
     * Copies the mode extras and every entered value into the intent for SmallOpen2. mcc carries
     * mcc_code. The province, city and area names and cityID come from the picker and are empty if
     * it was not used on this screen.
     */
    private void putData(Intent intent) {
        intent.putExtra("type", type);
        intent.putExtra("types",types);
        intent.putExtra("TraDing",getIntent().getStringExtra("TraDing"));//交易类型
        intent.putExtra("storeID",getIntent().getStringExtra("storeID"));
        intent.putExtra("is_type",getIntent().getStringExtra("is_type"));
        intent.putExtra("isJinjian",getIntent().getStringExtra("isJinjian"));//判断 进件 还是 开通的 0 进件 1 开通交易方式
        intent.putExtra("AgentUserName",getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isModify",isModify);// 是否修改信息
        // This is null unless the screen is in modify mode.
        intent.putExtra("bean",bean); // 门店信息
        intent.putExtra("rentalImg","");
        intent.putExtra("merchName",merchName.getText().toString());
        intent.putExtra("mobile",merMobile.getText().toString());
        intent.putExtra("storeProvince",province);
        intent.putExtra("storeCity",city);
        intent.putExtra("storeArea",area);
        intent.putExtra("AreaId",areaId);//区域id
        intent.putExtra("merchAddress",merchAddress.getText().toString());
        intent.putExtra("bizScope",bizScope.getText().toString());//信息描述
        intent.putExtra("mcc",mcc_code);//经营类目
        intent.putExtra("storeType" ,storeType);//经营场所类型
        intent.putExtra("InPartType" ,InPartType);//商户入账方式
        intent.putExtra("cityID" ,cityID);
        intent.putExtra("userId" ,sp.getUserInfo_id());
    }
}
