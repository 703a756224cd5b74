/*
 * Lets the user edit an agent's profile and rate settings, starting from an
 * Agent_Management_InfoBean and two strings passed in the launching Intent. init fills the fields
 * from the bean. When the agent's activation value is "3", or the mode string is "2", the rate
 * fields are left empty with hints instead. Every text watcher and radio change calls checkInfo,
 * which keeps the submit button disabled until something differs from the loaded snapshot, or
 * until the required rate fields are filled in setup mode. onClick validates ranges,
 * query_SetAgent sends the form map to one of two endpoints, and the handler finishes the activity
 * with result 110.
 */
package cn.welraria.app.agent.activity.agent_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_Management_InfoBean;
import cn.welraria.app.agent.bean.RateSettingBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Acts as its own click, radio-change and text listener, so every listener path ends in checkInfo.
 * The original-versus-edited fields below are the shared state that checkInfo compares.
 */
public class Agent_Management_Info_EditActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher {

    private EditText agentName, agentCode, agentContacts, agentMobile, agentRation;
    private EditText edtWx, CashbackPer, edtUnionPay,PayCardRation,CapValue,nfcMaxRation,nfcMinRation,D0settlement;
    private TextView CashbackPerText;
    private Button button;
    private RadioGroup radioGroup_gender1, radioGroup_gender2;
    private LinearLayout o_linear,radioGroup_lin1,radioGroup_lin2;

    private View radioGroup_lin2_View;
    private TitlebarView titlebarView;
    /**
     * radioButton_type holds the bean's activation value, sent as agentStatus; "3" switches to
     * setup mode. type "1" selects the SetAgent endpoint and user-entered NFC rates; any other
     * value uses the rate-setting endpoint.
     */
    private String radioButton_type = "",agentID="",type="";
    private Agent_Management_InfoBean bean;
    /**
     * Snapshots of the text fields taken right after init fills them. In edit mode, checkInfo
     * compares current text against these to decide whether anything changed.
     */
    private String agentName1, agentCode1, agentContacts1, agentMobile1, agentRation1;
    /**
     * Per-agent lower and upper rate limits copied from the bean; onClick checks the scan rate in
     * edtWx against wx and wx_max.
     */
    private double zfb, wx, union, zfb_max, wx_max, union_max;

    /**
     * Each pair holds the loaded value and the currently selected value ("1" or "0"). The button
     * stays disabled while each pair is equal and the text fields are unchanged.
     */
    private String openCashback="",openCashback_edit="",distributionState="",distributionState_edit="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent =getIntent();
        // init reads bean unconditionally and calls type.equals, so the caller must supply both
        // "type" and "bean" extras.
        type=intent.getStringExtra("type");
        agentID=intent.getStringExtra("agentID");
        bean=(Agent_Management_InfoBean) intent.getSerializableExtra("bean");
        setContentView(R.layout.agent_activity_agent_management_info_edit);
        // Pans the window to keep the focused field visible above the soft keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run first because init dereferences every view it looked up.
        initView();
        init();
    }

    private void initView() {
        CashbackPer = findViewById(R.id.CashbackPer);
        CashbackPerText = findViewById(R.id.CashbackPerText);
        edtWx = findViewById(R.id.agent_wx);
        edtUnionPay = findViewById(R.id.agent_union_pay);
        nfcMaxRation=findViewById(R.id.nfcMaxRation);
        nfcMinRation=findViewById(R.id.nfcMinRation);
        PayCardRation=findViewById(R.id.PayCardRation);
        CapValue=findViewById(R.id.CapValue);
        D0settlement=findViewById(R.id.D0settlement);
        titlebarView = findViewById(R.id.title);

        o_linear = findViewById(R.id.o_linear);
        radioGroup_lin1=findViewById(R.id.radioGroup_lin1);
        radioGroup_lin2=findViewById(R.id.radioGroup_lin2);
        radioGroup_lin2_View=findViewById(R.id.radioGroup_lin2_View);

        agentName = findViewById(R.id.agentName);
        // inputFilterUtils is not declared in this class; it restricts what can be typed into the
        // agent name.
        agentName.setFilters(inputFilterUtils);
        agentCode = findViewById(R.id.agentCode);
        agentRation = findViewById(R.id.agentRation);
        agentContacts = findViewById(R.id.agentContacts);
        agentMobile = findViewById(R.id.agentMobile);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        radioGroup_gender1 = findViewById(R.id.radioGroup_gender1);
        radioGroup_gender1.setOnCheckedChangeListener(this);
        radioGroup_gender2 = findViewById(R.id.radioGroup_gender2);
        radioGroup_gender2.setOnCheckedChangeListener(this);
    }

    private void init() {
        //透明状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        //状态栏高度
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            // Dark status bar icons are requested because the bar is translucent over a light
            // header. o_linear is padded by the bar height so the title bar is not drawn under it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(identifier), 0, 0);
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

        agentName.setText(bean.getAgentName());
        agentCode.setText(bean.getAgentCode());
        agentContacts.setText(bean.getAgentContacts());
        agentMobile.setText(bean.getAgentMobile());
        // Snapshots are taken after setText so they match what the user sees. agentRation is never
        // filled from the bean, so its snapshot is the layout's initial text.
        agentName1 = agentName.getText().toString();
        agentCode1 = agentCode.getText().toString();
        agentRation1 = agentRation.getText().toString();
        agentContacts1 = agentContacts.getText().toString();
        agentMobile1 = agentMobile.getText().toString();
        zfb = bean.getMinAlipayRation();
        wx = bean.getMinWechatRation();
        union = bean.getMinUnionRation();
        zfb_max = bean.getMaxAlipayRation();
        wx_max = bean.getMaxWechatRation();
        union_max = bean.getMaxUnionRation();
        radioButton_type=bean.getAgentActivate();
       // Setup mode shows the "to be set" hint in every rate field instead of values, so checkInfo
       // later only requires the key fields to be non-empty.
       if(radioButton_type.equals("3")||type.equals("2")){
           CashbackPer.setHint("待设置");
           CashbackPerText.setHint("待设置");
           edtWx.setHint("待设置");
           nfcMaxRation.setHint("待设置");
           nfcMinRation.setHint("待设置");
           PayCardRation.setHint("待设置");
           CapValue.setHint("待设置");
           edtUnionPay.setHint("待设置");
           D0settlement.setHint("待设置");
       }else {
           CashbackPer.setText(bean.getCashbackPer());
           CashbackPerText.setText(bean.getCashbackPer()+"%");
           // Numeric getters are concatenated with an empty string to turn them into text. For
           // example, a rate of 0.6 appears as "0.6".
           edtWx.setText(""+bean.getCrediCardRation());
           nfcMaxRation.setText(""+bean.getNfcMaxRation());
           nfcMinRation.setText(""+bean.getNfcMinRation());
           PayCardRation.setText(""+bean.getPayCardRation());
           CapValue.setText(bean.getCapValue());
           edtUnionPay.setText(""+bean.getUnionT1Ration());
           D0settlement.setText(""+bean.getD0Ration());
       }
        // Formatting watchers are attached after the initial setText calls, so prefilled values
        // are not reformatted or truncated. CashbackPer gets the percent mirroring, the rate
        // fields get two-decimal limiting, and CapValue gets leading-zero stripping.
        setInputDecimals2(CashbackPer);
        setInputDecimals(edtWx, 2);
        setInputDecimals(nfcMaxRation, 2);
        setInputDecimals(nfcMinRation, 2);
        setInputDecimals(PayCardRation, 2);
        setInputDecimals(D0settlement, 2);
        setInputDecimals1(CapValue);

        // These fields also get the activity's own watcher, so CapValue and CashbackPer trigger
        // checkInfo twice per edit; the result is the same either way.
        agentName.addTextChangedListener(this);
        agentCode.addTextChangedListener(this);
        agentRation.addTextChangedListener(this);
        agentContacts.addTextChangedListener(this);
        agentMobile.addTextChangedListener(this);
        CapValue.addTextChangedListener(this);
        CashbackPer.addTextChangedListener(this);
        // An exception at any step, for example a null state string from the bean, ends this block
        // early, and the remaining radio checks and visibility changes are skipped.
        try {
            openCashback = bean.getOpenCashback();
            openCashback_edit = bean.getOpenCashback();
            if (openCashback.equals("1")) {
                // check() fires onCheckedChanged, which sets the _edit value equal to the original
                // and re-runs checkInfo. The listener must therefore already be registered, which
                // initView guarantees.
                radioGroup_gender2.check(R.id.radioButton_male2);
            } else {
                radioGroup_gender2.check(R.id.radioButton_female2);
            }
            distributionState = bean.getDistributionState();
            distributionState_edit = bean.getDistributionState();
            if (distributionState.equals("1")) {
                radioGroup_gender1.check(R.id.radioButton_male1);
            } else {
                radioGroup_gender1.check(R.id.radioButton_female1);
            }
            // The distribution radio row is shown unless the parent's distribution state is "0";
            // the cashback row and its companion view follow the parent's cashback state the same
            // way.
            if(!bean.getParentDistributionState().equals("0")){
                radioGroup_lin1.setVisibility(View.VISIBLE);
            }else{
                radioGroup_lin1.setVisibility(View.GONE);
            }
            if(!bean.getParentOpenCashback().equals("0")) {
                radioGroup_lin2.setVisibility(View.VISIBLE);
                radioGroup_lin2_View.setVisibility(View.VISIBLE);
            }else{
                radioGroup_lin2.setVisibility(View.GONE);
                radioGroup_lin2_View.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Checks run in order and only the first failure shows a toast. For example, a
                // cashback of "120" passes the first check and fails the second, and an empty scan
                // rate stops at "please set rate" before any parsing. Values are parsed with
                // Double.valueOf after trimming.
                if (CashbackPer.getText().toString().length() <= 0 ||
                        ".".equals(CashbackPer.getText().toString().trim()) ||
                        Double.valueOf(CashbackPer.getText().toString().trim()) < 0) {
                    Toast.makeText(this, "押金返现百分比不能小于0%", Toast.LENGTH_SHORT).show();
                }else if (CashbackPer.toString().length() <= 0 ||
                        Double.valueOf(CashbackPer.getText().toString().trim()) > 100) {
                    Toast.makeText(this, "押金返现百分比不能大于100%", Toast.LENGTH_SHORT).show();
                }else if (edtWx.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请设置费率", Toast.LENGTH_SHORT).show();
                } else if (edtWx.getText().toString().length() <= 0 ||
                        Double.valueOf(edtWx.getText().toString().trim()) > wx_max) {
                    Toast.makeText(this, "扫码结算值不能大于" + wx_max, Toast.LENGTH_SHORT).show();
                } else if (edtWx.getText().toString().length() <= 0 ||
                        Double.valueOf(edtWx.getText().toString().trim()) < wx) {
                    Toast.makeText(this, "扫码结算值不能小于" + wx, Toast.LENGTH_SHORT).show();
                } else if (PayCardRation.getText().toString().length() <= 0 ||
                        Double.valueOf(PayCardRation.getText().toString().trim()) < bean.getMinPayCardRation()) {
                    Toast.makeText(this, "刷卡结算不能小于" + bean.getMinPayCardRation(), Toast.LENGTH_SHORT).show();
                }else if (PayCardRation.getText().toString().length() <= 0 ||
                        Double.valueOf(PayCardRation.getText().toString().trim()) > bean.getMaxPayCardRation()) {
                    Toast.makeText(this, "刷卡结算不能大于" + bean.getMaxPayCardRation(), Toast.LENGTH_SHORT).show();
                }else {
                    // mdialog is created only when validation passes, and the handler closes it
                    // after the reply arrives.
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_SetAgent();
                }
                break;
        }
    }

    private void query_SetAgent() {
        // Clears the shared request map so keys from a previous submission are not resent.
        data.clear();
        data.put("agentID", agentID);
        data.put("agentName", "" + agentName.getText().toString());
        data.put("agentCode", "" + agentCode.getText().toString());
        data.put("agentContacts", "" + agentContacts.getText().toString());
        data.put("agentMobile", "" + agentMobile.getText().toString());
        data.put("agentStatus", radioButton_type);
        data.put("alipayT1Ration",edtWx.getText().toString().trim());
        data.put("unionT1Ration",edtWx.getText().toString().trim());
        data.put("D0Ration","0.1");
        data.put("CashbackPer",CashbackPer.getText().toString());
        data.put("CrediCardRation",edtWx.getText().toString().trim());
        // Only in mode "1" are the NFC limits taken from the user; otherwise fixed values are
        // sent.
        if(type.equals("1")) {
            data.put("NfcMaxRation",nfcMaxRation.getText().toString().trim());
            data.put("NfcMinRation",nfcMinRation.getText().toString().trim());
        }else{
            data.put("NfcMaxRation","0.55");
            data.put("NfcMinRation","0.38");
        }
        data.put("PayCardRation",PayCardRation.getText().toString().trim());
        data.put("CapValue",CapValue.getText().toString().trim());
        // Sends the currently selected radio states, which equal the loaded states if the user
        // never touched the radios.
        data.put("distributionState",distributionState_edit);
        data.put("openCashback",openCashback_edit);
        if(type.equals("1")) {
            // tu is not declared in this class. The reply comes back through handler: message 1
            // carries a ReturnJson, and 0 triggers the generic error toast.
            tu.interQuery("/Agent/SetAgent", data, handler, 1);
        }else{
            tu.interQuery("/Agent/AgentRateSetting", data, handler, 1);
        }
    }

    /**
     * Runs on the main thread, so it can update the UI directly. The loading dialog is closed
     * after every message, whether it succeeded, failed, or was unrecognised.
     */
    private Handler handler = new Handler(
            new WeakReference<Handler.Callback>(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Gson gson = null;
                    switch (msg.what) {
                        case 0:
                            Toast.makeText(MyApplication.getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            ReturnJson returnJson = (ReturnJson) msg.obj;
                            // On the success code, the payload's string form is parsed into a
                            // RateSettingBean. A non-empty message in it is shown in a dialog
                            // first; otherwise the activity returns result 110 with type "1" at
                            // once. The local bean shadows the field only inside this callback.
                            if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                                gson = new Gson();
                                RateSettingBean bean = gson.fromJson(returnJson.getData().toString(), RateSettingBean.class);
                                if(bean.getData()!= null && bean.getData().length()>0) {
                                    OpenDialog_InfoModify(bean.getData());
                                }else{
                                    intent = new Intent();
                                    intent.putExtra("type", "1");
                                    setResult(110, intent);
                                    finish();
                                }
                            } else {
                                // On a non-success code, the server's message is shown and the
                                // activity stays open so the user can correct the input.
                                Toast.makeText(Agent_Management_Info_EditActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    LoadingDialog.closeDialog(mdialog);
                    return false;
                }
            }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued replies so the callback does not touch views or call finish after the
        // activity is destroyed.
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
        checkInfo();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case records the newly selected state in the matching _edit field. The button
        // settings here are then overridden by checkInfo below, which sets the button on every
        // path.
        switch (checkedId) {

            case R.id.radioButton_male1:
                distributionState_edit="1";
                if (distributionState.equals(distributionState_edit)) {
                    button.setBackgroundResource(R.drawable.backcgerd_register_button);
                    button.setEnabled(false);
                } else {
                    button.setBackgroundResource(R.mipmap.gradual_change_button2);
                    button.setEnabled(true);
                }
                break;
            case R.id.radioButton_female1:
                distributionState_edit="0";
                if (distributionState.equals(distributionState_edit)) {
                    button.setBackgroundResource(R.drawable.backcgerd_register_button);
                    button.setEnabled(false);
                } else {
                    button.setBackgroundResource(R.mipmap.gradual_change_button2);
                    button.setEnabled(true);
                }
                break;
            case R.id.radioButton_male2:
                openCashback_edit="1";
                if (openCashback.equals(openCashback_edit)) {
                    button.setBackgroundResource(R.drawable.backcgerd_register_button);
                    button.setEnabled(false);
                } else {
                    button.setBackgroundResource(R.mipmap.gradual_change_button2);
                    button.setEnabled(true);
                }
                break;
            case R.id.radioButton_female2:
                openCashback_edit="0";
                if (openCashback.equals(openCashback_edit)) {
                    button.setBackgroundResource(R.drawable.backcgerd_register_button);
                    button.setEnabled(false);
                } else {
                    button.setBackgroundResource(R.mipmap.gradual_change_button2);
                    button.setEnabled(true);
                }
                break;
        }
        checkInfo();
    }

    public void checkInfo() {
        // Setup mode needs CashbackPer, edtWx, PayCardRation and CapValue to be non-blank after
        // trimming; for example, CapValue "   " keeps the button disabled. Edit mode instead
        // disables the button only while every compared field and both radio states match their
        // loaded values.
        if (radioButton_type.equals("3")||type.equals("2")) {
                if (CashbackPer.getText().toString().trim().length() > 0 &&
                        edtWx.getText().toString().trim().length() > 0 &&
                        PayCardRation.getText().toString().trim().length() > 0 &&
                        CapValue.getText().toString().trim().length() >0){
                    button.setBackgroundResource(R.mipmap.gradual_change_button2);
                    button.setEnabled(true);
                }else {
                    button.setBackgroundResource(R.drawable.backcgerd_register_button);
                    button.setEnabled(false);
                }
        } else {
            // Only the name is trimmed before comparing, so a trailing space added to the code,
            // contacts or mobile number counts as a change.
            if (agentName.getText().toString().trim().equals(agentName1) &&
                    agentCode.getText().toString().equals(agentCode1) &&
                    agentRation.getText().toString().equals(agentRation1) &&
                    agentContacts.getText().toString().equals(agentContacts1) &&
                    agentMobile.getText().toString().equals(agentMobile1) &&
                    edtWx.getText().toString().trim().equals(bean.getCrediCardRation()) &&
                    distributionState.equals(distributionState_edit) && openCashback.equals(openCashback_edit) &&
                    PayCardRation.getText().toString().trim().equals(bean.getPayCardRation()) &&
                    CapValue.getText().toString().trim().equals(bean.getCapValue()) &&
                    CashbackPer.getText().toString().trim().equals(bean.getCashbackPer())) {
                button.setBackgroundResource(R.drawable.backcgerd_register_button);
                button.setEnabled(false);
            } else {
                button.setBackgroundResource(R.mipmap.gradual_change_button2);
                button.setEnabled(true);
            }
        }
    }

    /**
     * 控制小数输入格式
     *
     * @param editText
     * @param Digit    设置小数位数控制
     */
    public void setInputDecimals(EditText editText, final int Digit) {
        editText.addTextChangedListener(new TextWatcher() {
            // previousText remembers the field after its first character, so typing a digit after
            // a lone "0" can be detected. isCopy marks that the next multi-character change comes
            // from this watcher's own setText.
            private String previousText = "";
            private boolean isCopy = false;

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // count is the number of characters just inserted; 1 means a single keystroke.
                if (1 == count) {
                    if (0 == start) {// 第一个字符为"."时就加"0"
                        previousText = s.toString();
                        if (".".equals(s.toString())) {
                            // A leading "." is replaced with "0." and the cursor is moved to the
                            // end. For example, typing "." gives "0.".
                            s = "0.";
                            previousText = "0";
                            isCopy = true;
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }
                    } else if (1 == start) {
                        char firstChar = s.charAt(1);// 第一个数字为0且第二个不为点时，自动补上点
                        // A "0" followed by a digit gets a point inserted. For example, typing "0"
                        // then "5" yields "0.5" instead of "05".
                        if ("0".equals(previousText) && '.' != firstChar) {
                            s = previousText + "." + firstChar;
                            isCopy = true;
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }
                    }
                    // 控制小数位数
                    if (s.toString().contains(".")) {
                        // Keeps at most Digit places after the point. With Digit 2, "1.234" has
                        // length 5 and the point at index 1; 5 - 1 = 4 exceeds 3, so the text is
                        // cut to index 1 + 2 + 1 = 4, giving "1.23".
                        if (s.length() - s.toString().indexOf(".") > (Digit + 1)) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + Digit + 1);
                            isCopy = true;
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }
                    }
                } else if (count > 1) {// 当用户复制时
                    // The setText calls above re-enter this method with count above 1. isCopy lets
                    // that change through once and resets the flag, while any other
                    // multi-character insertion, such as a paste, clears the field.
                    if (isCopy) {
                        isCopy = false;
                    } else {
                        editText.setText("");
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                // Re-evaluates the submit button after every formatting pass, including the
                // re-entrant ones.
                checkInfo();
            }
        });
    }

    /**
     * 去掉开头的0
     *
     * @param et
     */
    public void setInputDecimals1(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();
                // Removes one leading zero per pass. Editable.replace re-triggers this watcher, so
                // "007" becomes "07" and then "7", while a lone "0" is kept.
                if (s.toString().length() > 1) {// 长度大于1且以0开头时去掉0
                    if (message.startsWith("0")) {
                        s.replace(0, 1, "");//替换起始点和终点之间的内容
                    }
                }
                checkInfo();
            }
        });
    }

    /**
     * 百分比输入框
     *
     * @param et
     */
    public void setInputDecimals2(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();
                // length is taken before the leading zero is removed; the percent label is built
                // from the edited text. For example, "050" ends as "50" with the label showing
                // "50%".
                int length = s.toString().length();
                if (length > 1) {// 长度大于1且以0开头时去掉0
                    if (message.startsWith("0")) {
                        s.replace(0, 1, "");//替换起始点和终点之间的内容
                    }
                }
                if (length >= 1) {//显示时加上%
                    CashbackPerText.setText(s + "%");
                }else{
                    // When the field is empty, the label is cleared instead of showing a bare "%".
                    CashbackPerText.setText(s);
                }
                checkInfo();
            }
        });
    }

    public void OpenDialog_InfoModify(String msg) {
        View view = View.inflate(this, R.layout.dialog_infomodify, null);
        // The dialog has no cancel handling of its own, so only its button path returns result 110
        // and finishes.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        //窗口背景设为透明
        if (dialog.getWindow() != null) {
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        ((TextView) view.findViewById(R.id.textview)).setText(msg);
        ((TextView) view.findViewById(R.id.btnText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before finishing, and returns the same result as the no-message
                // success path so the caller treats both paths alike.
                dialog.dismiss();
                intent = new Intent();
                intent.putExtra("type", "1");
                setResult(110, intent);
                finish();
            }
        });
    }
}
