/*
 * Binds a bank card for the logged-in user. On create it requests the bank list (reply 1), which
 * fills bankListBeans for the bottom-sheet picker; the picker stores the chosen bank number in
 * bankID and writes the bank name into open_account_text. Tapping the code label sends an SMS
 * request (reply 2) and, on success, starts RegisterCodeTimerService, whose CODE broadcasts drive
 * that label's enabled state and text. The bind button is enabled only while all three fields pass
 * the checks in afterTextChanged, and tapping it posts bank, card, mobile and code (reply 3).
 * Every query clears and refills the inherited data map, and all replies arrive on one handler
 * keyed by msg.what.
 */
package cn.welraria.app.agent.activity.bankcard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import cn.welraria.app.agent.adapter.dialogbottom.Agent_BankChangeAdapter;
import cn.welraria.app.agent.bean.get.Agent_GetBankBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.RegexUtils;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 绑定银行卡界面
 */

public class Agent_BinBankCardActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;


    private List<Agent_GetBankBean.BankListBean> bankListBeans;
    /**
     * Bank number of the row last tapped in the picker. It is set when a row is tapped, before 确定
     * is pressed, stays "" until then, and is sent unchanged by the bind request.
     */
    private String bankID = "";
    private TextView open_account_text;   //开户银行
    private EditText bankCardNO, verificationCode;   //银行卡号、验证码
    private Button button;
    private TextView new_add_code;

    //底部弹框视图
    private View rootView;

    //银行列表
    private RecyclerView terminal_recycle;
    private Agent_BankChangeAdapter agent_bankChangeAdapter;

    //验证码倒计时服务
    private Intent mCodeTimerServiceIntent;
    /**
     * Used both as the action on the timer service intent and as the receiver's filter, so
     * mCodeTimerReceiver reacts only to intents with this action.
     */
    public static final String CODE = "Agent_BinBankCardActivity_code";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_binbankcard);
        // initView must run before init, because init pads o_linear and sets the title bar
        // listener on views found here.
        initView();
        init();
        query_GetBank();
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

    private void initView() {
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


        // Watching the bank label as well means the bind button is re-checked when the picker
        // writes a bank name, not only when the user types.
        open_account_text.addTextChangedListener(this);
        bankCardNO.addTextChangedListener(this);
        verificationCode.addTextChangedListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform status bar height. When it exists (id > 0), dark status bar icons
        // are requested and the content is padded down by that height so it does not sit under the
        // translucent bar.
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

        // The service is started only after a successful SMS reply. The receiver registered below
        // is unregistered in onDestroy.
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter intentFilter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_add_code:
                query_Code();
                break;

            case R.id.button:             //绑定银行卡
                // Only the card number is validated here. Bank and code are only held to the
                // length checks in afterTextChanged. The loading dialog opened here is closed by
                // the handler after the reply.
                if (RegexUtils.isAccount(bankCardNO.getText().toString())) {
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_AddingBankCards();
                } else {
                    Toast.makeText(this, "银行卡格式错误", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.open_account_text:         //开户银行
                // Passes whatever the last bank-list reply stored, unchanged, to the picker's
                // adapter.
                openDialog_GetBank(bankListBeans, "请选择开户银行", open_account_text);
                break;
        }
    }

    private void query_AddingBankCards() {           //绑定银行卡
        // data is shared by all three queries. Clearing it first keeps keys from an earlier
        // request out of this one.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("bankID", bankID);
        data.put("bankCardNO", bankCardNO.getText().toString());
        data.put("mobile", sp.getUserInfo_userMobile());
        data.put("verificationCode", verificationCode.getText().toString());
        tu.interQuery("/Agent/BankCard/AddingBankCards.ashx", data, handler, 3);
    }

    private void query_Code() {
        data.clear();
        data.put("PhoneNumber", sp.getUserInfo_userMobile());
        data.put("SmsCodeType", "2");
        tu.interQuery("/Common/SendSmsCode", data, handler, 2);
    }

    private void query_GetBank() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("deviceID", tu.createDeviceUUID(Agent_BinBankCardActivity.this));
        tu.interQuery("/Currency/GetBank.ashx", data, handler, 1);
    }


    /**
     * 底部弹出开户银行选择列表框
     */
    public void openDialog_GetBank(List<Agent_GetBankBean.BankListBean> list, String titletext, TextView textView) {

        // A one-element array, so the anonymous item listener can write the chosen name. A
        // captured local String could not be reassigned inside it.
        final String[] bankName = {""};   //开户银行

        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);

        TextView title = rootView.findViewById(R.id.title);  //标题
        TextView determine = rootView.findViewById(R.id.determine);   //确定

        title.setText(titletext);    //设置标题

        // Each call inflates a new sheet and adapter, so bankName starts at "" every time while
        // bankID keeps its last value. Pressing 确定 without tapping a row writes "" into the label,
        // which disables the bind button via afterTextChanged.
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(mLayoutManager);

        agent_bankChangeAdapter = new Agent_BankChangeAdapter(this, list, titletext);
        agent_bankChangeAdapter.setOnItemClickLitener(new Agent_BankChangeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same list handed to the adapter, so name and number come
                // from one row.
                bankName[0] = list.get(position).getBank_name();   //开户银行
                bankID = list.get(position).getBankno();          //银行编号
            }
        });
        terminal_recycle.setAdapter(agent_bankChangeAdapter);

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                textView.setText(bankName[0]);
            }
        });
    }

    /**
     * Replies for all requests arrive here: 1 bank list, 2 SMS code, 3 bind, and 0 shows the
     * generic error toast. The loading dialog is closed after every case.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:       //银行列表返回
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_BinBankCardActivity.this, json)) {
                        Gson gson = new Gson();
                        // The reply's data is turned back into a string and parsed into
                        // Agent_GetBankBean.
                        Agent_GetBankBean agentGetBankBean = gson.fromJson(json.getData().toString(), Agent_GetBankBean.class);
                        bankListBeans = agentGetBankBean.getBankList();
                    }
                    break;

                case 2:              //获取验证码的返回值
                    ReturnJson json2 = (ReturnJson) msg.obj;
                    if (json2.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // Disables the label at once so a second request cannot be sent before the
                        // timer's first broadcast. The service later sets it through is_enable.
                        // The server message is shown whether or not the request succeeded.
                        new_add_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(Agent_BinBankCardActivity.this, json2.getMessage(), Toast.LENGTH_SHORT).show();
                    break;

                case 3:                //绑定银行卡
                    ReturnJson json3 = (ReturnJson) msg.obj;
                    if (json3.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // Adds this screen to the collector before finishAll, so it closes
                        // together with the other tracked activities.
                        ActivityCollector.addActivity(Agent_BinBankCardActivity.this);
                        ActivityCollector.finishAll();
                        Toast.makeText(Agent_BinBankCardActivity.this, json3.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 0:
                    Toast.makeText(Agent_BinBankCardActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });


    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // is_enable defaults to false when the extra is missing, so such a broadcast leaves
            // the label disabled, and its text is replaced by message.
            if (CODE.equals(intent.getAction())) {
                boolean is_enable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                new_add_code.setEnabled(is_enable);
                new_add_code.setText(message);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(mCodeTimerReceiver);
        //清除Handler里面的消息，防止退出时内存还泄露
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {         //绑定按钮的可用状态
        // Example: bank chosen, card number typed, code "123" has 3 characters (fewer than 4), so
        // the button stays disabled. Typing a fourth character enables it and swaps in the active
        // background.
        if (open_account_text.getText().toString().length() > 0 && bankCardNO.getText().toString().length() > 0 && verificationCode.getText().toString().length() >= 4) {
            button.setEnabled(true);
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
        } else {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
        }
    }
}
