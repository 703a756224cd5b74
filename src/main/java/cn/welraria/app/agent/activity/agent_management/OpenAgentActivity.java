/*
 * Screen for opening a new agent account: it collects the agent's name, login, mobile, password,
 * SMS code and rate values, checks them against limits fetched from the server, and posts them.
 * onCreate must call initView before init, because init uses the views that initView finds, and it
 * then requests the rate limits. Every request shares the data map and tu, and replies come back
 * through handler keyed by msg.what: 1 for the open result, 2 for the SMS code and 3 for the rate
 * config. After a code is sent, RegisterCodeTimerService runs the countdown, and
 * mCodeTimerReceiver shows each broadcast on send_code.
 */
package cn.welraria.app.agent.activity.agent_management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.activity.Agent_QR_codeShare;
import cn.welraria.app.bean.RateBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class OpenAgentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves as the action on the timer service intent and as the action the receiver's filter
     * matches, so the service's broadcasts reach mCodeTimerReceiver.
     */
    public static final String CODE = "OpenAgentActivity_code";

    private LinearLayout o_linear;
    private EditText UserName, AgentName, UserPassword, AgentMobile;
    private EditText CrediCardRation, CapValue, CashbackPer;
    private EditText nfcMaxRation, nfcMinRation, PayCardRation, D0settlement;
    private ImageView Image_View;
    private TextView VerificationCode, send_code, CashbackPerText;
    private Button button;
    private TitlebarView titlebarView;
    private Intent mCodeTimerServiceIntent;
    /**
     * The rate bounds below stay 0 until a rate-config reply (what 3) passes tu.checkCode; onClick
     * treats a zero minimum as "not loaded yet".
     */
    private double wx;
    private double zfb;
    private double union;
    private double shuaka;
    private double wx_max;
    private double zfb_max;
    private double shuaka_max;
    /**
     * Upper limit for CapValue; it is an int but is compared as a double in onClick.
     */
    private int MaxCapValue;
    private double MinNfcMaxRation;
    private double MaxNfcMaxRation;
    private double MinD0Ration;
    private double MaxD0Ration;

    private double MinNfcMinRation;
    private double MaxNfcMinRation;

    private double doRation;
    private double doRation_max;

    @Override
    protected void onCreate (Bundle savedInstanceStade) {
        super.onCreate(savedInstanceStade);
        setContentView(R.layout.activity_openagent);
        initView();
        init();
        query_GetMinRate();

    }


    private void initView () {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        AgentName = findViewById(R.id.AgentName);
        // setFilters replaces any earlier filters on AgentName, so emojiFilter and the
        // 20-character limit are the only ones that apply.
        InputFilter[] filters = {emojiFilter, new InputFilter.LengthFilter(20)};//特殊表情
        AgentName.setFilters(filters);
        UserName = findViewById(R.id.UserName);
        Image_View = findViewById(R.id.Image_View);
        AgentMobile = findViewById(R.id.AgentMobile);
        UserPassword = findViewById(R.id.UserPassword);
        VerificationCode = findViewById(R.id.VerificationCode);
        send_code = findViewById(R.id.send_code);
        CashbackPer = findViewById(R.id.CashbackPer); //押金返现百分比
        CashbackPerText = findViewById(R.id.CashbackPerText); //押金返现百分比
        CrediCardRation = findViewById(R.id.CrediCardRation); //扫码结算费率
        nfcMaxRation = findViewById(R.id.nfcMaxRation); //nfc转划转大额
        nfcMinRation = findViewById(R.id.nfcMinRation); //nfc转划转小额
        PayCardRation = findViewById(R.id.PayCardRation); //刷卡订单费率
        CapValue = findViewById(R.id.CapValue); //封顶值
        D0settlement = findViewById(R.id.D0settlement);
        Image_View.setOnClickListener(this);
        send_code.setOnClickListener(this);
        button.setOnClickListener(this);

    }

    public void init () {
        int statusHeight;
        // translucentStatusBar lets content draw under the status bar, so the block below pads
        // o_linear by the bar's height to keep the layout visible.
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // The status-bar height comes from the system "status_bar_height" dimen; if the resource
        // is missing, no padding or icon flag is set.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android"); //获取状态栏高度的资源id
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId); //根据资源ID获取响应的尺寸值
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            //状态栏使用深色图标
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // setSystemUiVisibility replaces all UI flags with only the light-status-bar flag,
            // which gives dark icons on the translucent bar.
            decorView.setSystemUiVisibility(option);
            o_linear.setPadding(0, statusHeight, 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick () {
                OpenAgentActivity.this.finish();
            }

            @Override
            public void rightClick () {

            }
        });

        // The same intent is reused each time a code is sent; its action CODE matches the receiver
        // filter registered just below.
        mCodeTimerServiceIntent = new Intent(OpenAgentActivity.this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter intentFilter = new IntentFilter(CODE);
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        registerReceiver(mCodeTimerReceiver, intentFilter);
        setInputDecimals2(CashbackPer); //去除首位0并显示百分号
        setInputDecimals(D0settlement, 2); //设置输入框小数点
        setInputDecimals(nfcMaxRation, 2); //设置输入框小数点
        setInputDecimals(nfcMinRation, 2); //设置输入框小数点
        setInputDecimals(CrediCardRation, 2); //设置输入框小数点
        setInputDecimals(PayCardRation, 2); //设置输入框小数点
        setInputDecimals1(CapValue); //去除首位0

    }

    /**
     * Network replies arrive here as Messages; the Handler(Callback) constructor binds to the
     * looper of the thread that builds the activity. handleMessage returns false, so no further
     * handling is done by the Handler itself.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage (Message msg) {
            switch (msg.what) {
                // Error reply: shows the generic error text and closes the loading dialog opened
                // by the submit or rate-retry path.
                case 0:
                    Toast.makeText(OpenAgentActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson response = (ReturnJson) msg.obj;
                    // The activity closes and shows the server message only when tu.checkCode
                    // accepts the response; the dialog is closed in both cases.
                    if (tu.checkCode(OpenAgentActivity.this, response)) {
                        OpenAgentActivity.this.finish();
                        Toast.makeText(OpenAgentActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    ReturnJson response2 = (ReturnJson) msg.obj;
                    // Only a code equal to ActivityResultType.HTTP_Code disables the send button
                    // and starts the countdown service, but the server message is shown either
                    // way. No dialog is closed here because query_Code opens none.
                    if (response2.getCode().equals(ActivityResultType.HTTP_Code)) {
                        send_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(OpenAgentActivity.this, response2.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ReturnJson response3 = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenAgentActivity.this, response3)) {
                        // The data payload is turned back into a string and parsed with Gson into
                        // RateBean; doRation and MinD0Ration are both read from getMinDoRation.
                        RateBean rateBean = new Gson().fromJson(response3.getData().toString(), RateBean.class);
                        zfb = rateBean.getMinAlipayRation(); //最低支付宝费率
                        wx = rateBean.getMinWechatRation(); //最低微信费率
                        union = rateBean.getMinUnionRation(); //最低云闪付费率
                        doRation = rateBean.getMinDoRation(); //最低提现费率
                        zfb_max = rateBean.getMaxAlipayRation(); //最高支付宝费率
                        wx_max = rateBean.getMaxWechatRation(); //最高微信费率
                        doRation_max = rateBean.getMaxDoRation(); //最高提现费率
                        shuaka_max = rateBean.getMaxPayCardRation(); //最高刷卡费率
                        shuaka = rateBean.getMinPayCardRation(); //最低刷卡费率
                        MinNfcMaxRation = rateBean.getMinNFCMaxRation(); //转划转费率作为最低大额
                        MaxNfcMaxRation = rateBean.getMaxNFCMaxRation(); //转划转费率作为最高大额
                        MinNfcMinRation = rateBean.getMinNFCMinRation(); //转划转费率作为最低小额
                        MaxNfcMinRation = rateBean.getMaxNFCMinRation(); //转划转费率作为最高小额
                        MaxCapValue = rateBean.getMaxCapValue(); //最大封顶值
                        MinD0Ration = rateBean.getMinDoRation(); //最低D0费率
                        MaxD0Ration = rateBean.getMaxDoRation(); //最高D0费率
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    /**
     * Gets the countdown ticks from RegisterCodeTimerService. A missing "is_enable" extra counts
     * as false, so the button stays disabled until the service says otherwise.
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive (Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                send_code.setEnabled(isEnable);
                send_code.setText(message);
            }
        }
    };

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.Image_View:
                if (sp.getUserInfo_agentActivate().equals("1")) {
                    intent = new Intent(this, Agent_QR_codeShare.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Toast.makeText(this, "请联系上级完善自己的结算信息", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.button:
                // The checks run in order, and only the first one that fails shows a toast. The
                // request is sent only when every check passes.
                if (AgentName.getText().toString().length() < 1) {
                    Toast.makeText(this, "请输入代理昵称", Toast.LENGTH_SHORT).show();
                } else if (UserName.getText().toString().length() < 6) {
                    Toast.makeText(this, "请输入正确的登录账号", Toast.LENGTH_SHORT).show();
                } else if (AgentMobile.getText().toString().length() < 11) { //手机号码
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (UserPassword.getText().toString().length() < 6) { //password
                    Toast.makeText(this, "请输入您的登录密码", Toast.LENGTH_SHORT).show();
                } else if (VerificationCode.getText().toString().length() < 4) { //手机验证码
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (CrediCardRation.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入扫码结算费率", Toast.LENGTH_SHORT).show();
                } else if (PayCardRation.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入刷卡结算费率", Toast.LENGTH_SHORT).show();
                } else if (CapValue.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入刷卡封顶值", Toast.LENGTH_SHORT).show();
                } else if (zfb == 0 || wx == 0 || doRation == 0 || shuaka == 0) { // 当查询不到费率的时候进行重新请求
                    mdialog = LoadingDialog.create(this, "重新获取费率中.....");
                    query_GetMinRate();
                    Toast.makeText(OpenAgentActivity.this, "费率获取失败，正在重新获取", Toast.LENGTH_SHORT).show();
                } else if (CashbackPer.getText().toString().length() <= 0 || ".".equals(CashbackPer.getText().toString().trim()) || Double.valueOf(CashbackPer.getText().toString().trim()) < 0) {
                    Toast.makeText(OpenAgentActivity.this, "押金返现百分比不能小于0%", Toast.LENGTH_SHORT).show();
                } else if (CashbackPer.toString().length() <= 0 || Double.valueOf(CashbackPer.getText().toString().trim()) > 100) {
                    Toast.makeText(OpenAgentActivity.this, "押金返现百分比不能大于100%", Toast.LENGTH_SHORT).show();
                } else if (CrediCardRation.getText().toString().trim().length() <= 0 || Double.valueOf(CrediCardRation.getText().toString().trim()) < wx) {
                    Toast.makeText(OpenAgentActivity.this, "请输入扫码费率不得低于" + wx, Toast.LENGTH_SHORT).show();
                } else if (CrediCardRation.getText().toString().trim().length() <= 0 || Double.valueOf(CrediCardRation.getText().toString().trim()) > wx_max) {
                    Toast.makeText(OpenAgentActivity.this, "请输入扫码费率不得大于" + wx_max, Toast.LENGTH_SHORT).show();
                } else if (PayCardRation.getText().toString().trim().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) < shuaka) {
                    Toast.makeText(OpenAgentActivity.this, "刷卡费率不得小于" + shuaka, Toast.LENGTH_SHORT).show();
                } else if (PayCardRation.getText().toString().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) > shuaka_max) {
                    Toast.makeText(OpenAgentActivity.this, "刷卡费率值不能大于" + shuaka_max, Toast.LENGTH_SHORT).show();
                } else if (CapValue.getText().toString().length() <= 0 || ".".equals(CapValue.getText().toString().trim()) || Double.valueOf(CapValue.getText().toString().trim()) < 0) {
                    Toast.makeText(OpenAgentActivity.this, "刷卡封顶不能小于0", Toast.LENGTH_SHORT).show();
                } else if (CapValue.getText().toString().length() <= 0 || Double.valueOf(CapValue.getText().toString().trim()) > Double.valueOf(MaxCapValue)) {
                    Toast.makeText(OpenAgentActivity.this, "刷卡封顶不能大于" + MaxCapValue, Toast.LENGTH_SHORT).show();
                } else {
                    // Cases 0 and 1 of the handler close this dialog when the reply comes back.
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_OpenAgentApp();
                }
                break;
            case R.id.send_code:
                // More than 10 characters means at least 11, the same minimum the submit check
                // uses for AgentMobile.
                if (AgentMobile.getText().toString().length() > 10) {
                    query_Code();
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void query_GetMinRate () {
        // data is shared by all three requests, so each one clears it first; otherwise keys from
        // an earlier request would be sent along.
        data.clear();
        data.put("openingType", "0");
        // The reply is posted to handler with what 3, where the rate bounds are stored.
        tu.interQuery_Get("/Common/GetRateConfig", data, handler, 3);
    }

    private void query_Code () {
        data.clear();
        data.put("PhoneNumber", AgentMobile.getText().toString());
        data.put("SmsCodeType", "11");
        // The reply comes back as what 2, which starts the countdown when the send succeeds.
        tu.interQuery("/Common/SendSmsCode", data, handler, 2);
    }

    private void query_OpenAgentApp () {
        data.clear();
        data.put("AgentName", AgentName.getText().toString());
        data.put("UserName", UserName.getText().toString());
        data.put("AgentMobile", AgentMobile.getText().toString());
        data.put("UserPassword", UserPassword.getText().toString());
        data.put("VerificationCode", VerificationCode.getText().toString());
        data.put("CashbackPer", CashbackPer.getText().toString());
        data.put("CrediCardRation", CrediCardRation.getText().toString());
        // NfcMin, NfcMax and D0Ration are sent as constant strings, and PayCardRation's text goes
        // under the key "PayCardQR". The reply comes back as what 1.
        data.put("NfcMin", "0.38");
        data.put("NfcMax", "0.55");
        data.put("PayCardQR", PayCardRation.getText().toString());
        data.put("CapValue", CapValue.getText().toString());
        data.put("D0Ration", "0.03");
        tu.interQuery("/Agent/OpenAgentApp", data, handler, 1);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // The receiver is unregistered and any queued messages are dropped, so late replies do not
        // touch views of a destroyed activity.
        unregisterReceiver(mCodeTimerReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps a rate field to at most retain decimal places while typing. Single-character edits
     * (count 1) are repaired in place, while multi-character inserts clear the field unless they
     * are this watcher's own setText.
     */
    public void setInputDecimals (final EditText v, final int retain) {

        v.addTextChangedListener(new TextWatcher() {
            // lastText holds the text after a first character is typed at position 0; isCopy marks
            // that the next multi-character change comes from this watcher's own setText and must
            // not be wiped.
            String lastText = "";
            boolean isCopy = false;


            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    if (start == 0) {
                        lastText = s.toString();

                        // A leading "." becomes "0.". setText fires onTextChanged again with count
                        // 2, and isCopy lets that call pass instead of clearing the field.
                        if (".".equals(lastText)) {
                            s = "0.";
                            lastText = "0";
                            isCopy = true;
                            v.setText("0.");
                            v.setSelection("0.".length());
                        }
                    } else if (start == 1) {
                        char c = s.charAt(1);

                        // Typing a digit after a leading "0" inserts the point: "0" then "5"
                        // becomes "0.5", so values like "05" can't form.
                        if ("0".equals(lastText) && '.' != c) {
                            s = lastText + "." + c;
                            isCopy = true;
                            v.setText(s);
                            v.setSelection(s.length());
                        }
                    }

                    // Example with retain 2: in "1.234" the point is at index 1, so 5 - 1 - 1 = 3
                    // > 2. The text is cut to subSequence(0, 4), giving "1.23".
                    if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > retain) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + retain + 1);
                        isCopy = true;
                        v.setText(s);
                        v.setSelection(s.length());
                    }
                } else if (count > 1) {
                    if (isCopy) {
                        isCopy = false;
                    } else {
                        // setText("") fires onTextChanged with count 0, which matches neither
                        // branch, so clearing does not recurse.
                        v.setText("");
                    }
                }

            }


            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
    }

    /**
     * Strips a leading zero whenever the text is longer than one character. replace re-triggers
     * afterTextChanged, so "005" becomes "05" and then "5", while a lone "0" is kept.
     */
    public void setInputDecimals1 (EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged (android.text.Editable editable) {
                String temp = editable.toString();
                int tempLen = editable.toString().length();
                if (tempLen > 1 && temp.startsWith("0")) //当第一位數字為0
                    editable.replace(0, 1, "");//刪除第一位數字
            }
        });
    }

    /**
     * Does the same leading-zero stripping for CashbackPer and mirrors the result into
     * CashbackPerText. tempLen is measured before the replace, but the label uses the text after
     * it, so "05" shows "5%". An empty field shows an empty label with no "%".
     */
    public void setInputDecimals2 (EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged (android.text.Editable editable) {
                String temp = editable.toString();
                int tempLen = editable.toString().length();
                if (tempLen > 1 && temp.startsWith("0")) //当第一位數字為0
                    editable.replace(0, 1, "");//刪除第一位數字
                if (tempLen >= 1)
                    CashbackPerText.setText((editable.toString()) + "%");
                else
                    CashbackPerText.setText((editable.toString()));
            }
        });
    }


}
