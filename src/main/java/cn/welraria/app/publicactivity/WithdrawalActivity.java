/*
 * Withdrawal screen for moving the user's withdrawable balance to a bound bank card. Each onResume
 * shows a loading dialog and requests the withdrawal home page; the reply arrives at the handler
 * as message 1 and fills in the card, the maximum and minimum amounts, the percentage rate and the
 * fixed fee. As the amount is typed, afterTextChanged trims it to two decimals, caps it at the
 * maximum and shows the arrival amount, and it enables the submit button only when that amount is
 * positive. Submit runs several checks and then opens a password dialog whose confirm posts the
 * request; a success reply (message 2) saves the agreement tick to sp and opens
 * WithdrawalInfoActivity.
 */
package cn.welraria.app.publicactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.HttpConn;
import cn.welraria.app.R;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.agent.activity.bankcard.Agent_BankChangeActivity;
import cn.welraria.app.agent.activity.bankcard.Agent_BinBankCardActivity;
import cn.welraria.app.agent.bean.get.Agent_GetWithdrawalsHomePageBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.BigDecimalUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.PwdEditText;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * 提现页
 */

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    private View rootView;
    private Dialog dialog;
    /**
     * Agreement tick state: read from sp in onResume, flipped by the checkbox click, and written
     * back to sp only after a successful submit.
     */
    private boolean isClick;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout linear1;
    private Button button;
    private LinearLayout bank_linear;
    private LinearLayout bank_linear_no;
    private TextView bankName;
    private TextView bankCard;
    private TextView replaceBankCard;
    private EditText receivables_edit;
    private TextView ServiceCharge;
    private TextView textView1,textView2; //dialog的提示语和内容
    private TextView tixian_text;//提现金额提示语
    /**
     * Filled from the home-page reply; submit compares it with "0" to decide between prompting the
     * user to set a password and asking for one.
     */
    private String IsSetpayPassword;
    private Button dialog_button;
    private ImageView close_image;
    private ImageView imageView;
    private TextView All_withdrawals;   //全部提现
    /**
     * Taken from the launching intent's "type" extra; "0" hides linear1 and shows the withdraw-all
     * link, and any other value does the reverse.
     */
    private String type = "" ;
    private String BankCard_end ="" ;//银行卡后4位
    /**
     * Set only when the reply reports a bound card; while it is empty, submit stops with a card
     * error; otherwise it is sent as UserBankId and passed to the card-change screen.
     */
    private String userBankID ="" ;//银行卡id
    /**
     * Upper bound applied in afterTextChanged, and the value the withdraw-all link writes into the
     * amount box.
     */
    private double maxPrice ;//最大提现金额
    /**
     * Lower bound checked on submit; the error message shows it rounded to whole yuan.
     */
    private double minMoney ;
    /**
     * Stored as a fraction because the server rate is divided by 100, so a rate of 0.6 becomes
     * 0.006.
     */
    private double Rate = 0 ;//费率
    /**
     * Fixed fee subtracted after the percentage fee when computing the arrival amount.
     */
    private double handlingFee = 0 ;//手续费
    private TextView tvAgentAccount;//到账
    private CheckBox cbWithdrawalSelect;//协议勾选
    private TextView tv_withdrawal_text;//提现协议入口


    /**
     * Receives network results from tu: what 1 carries home-page data, what 2 the submit result
     * and what 0 a failure; after any branch the loading dialog in mdialog is closed.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 查询提现页信息
                    ReturnJson mreturnjson = (ReturnJson)msg.obj;
                    // Only a reply accepted by tu.checkCode is parsed; otherwise the views keep
                    // their previous values.
                    if (tu.checkCode(WithdrawalActivity.this, mreturnjson)) {
                        Log.e("123","提现页接口返回："+mreturnjson.getData().toString());
                        Gson gson=new Gson();
                        Agent_GetWithdrawalsHomePageBean agentGetWithdrawalsHomePageBean = gson.fromJson(mreturnjson.getData().toString(), Agent_GetWithdrawalsHomePageBean.class);

                        IsSetpayPassword =agentGetWithdrawalsHomePageBean.getIsSetpayPassword();//是否设置交易密码，0没有设置
                        // With a bound card, its name and masked number are shown and its id is
                        // kept; without one, the bind-card row is shown, and clicking it opens
                        // Agent_BinBankCardActivity.
                        if (agentGetWithdrawalsHomePageBean.isIsBankCard()){
                            bank_linear.setVisibility(View.VISIBLE);
                            bank_linear_no.setVisibility(View.GONE);
                            userBankID = agentGetWithdrawalsHomePageBean.getUserBankId();
                            bankName.setText(agentGetWithdrawalsHomePageBean.getBankName());
                            bankCard.setText(agentGetWithdrawalsHomePageBean.getBankCardNOTop()+" **** **** "+agentGetWithdrawalsHomePageBean.getBankCardNOAfter());
                            BankCard_end =agentGetWithdrawalsHomePageBean.getBankCardNOAfter();
                        }else{
                            bank_linear.setVisibility(View.GONE);
                            bank_linear_no.setVisibility(View.VISIBLE);
                        }
                        maxPrice = agentGetWithdrawalsHomePageBean.getWithdrawableCash();  //最大提现金额
                        minMoney = agentGetWithdrawalsHomePageBean.getMinMoney();       //最小提现金额
                        receivables_edit.setHint("可提现金额："+ StringUtil.StringDecimalFormat(maxPrice));
                        ServiceCharge.setText(Html.fromHtml(agentGetWithdrawalsHomePageBean.getWithdrawalsTitle()));   //费率具体信息
                        Rate = BigDecimalUtil.divide(agentGetWithdrawalsHomePageBean.getRate(),100);//费率
                        handlingFee = agentGetWithdrawalsHomePageBean.getHandlingFee();//手续费
                        tixian_text.setText(agentGetWithdrawalsHomePageBean.getTips());

                    }
                    break;
                case 2:// 提交提现申请
                    ReturnJson returnjson2 = (ReturnJson)msg.obj;
                    // Success is only a code equal to ActivityResultType.HTTP_Code; the info page
                    // gets a card label such as "name(1234)" and the raw amount text, and the
                    // server message toast is shown either way.
                    if (returnjson2.getCode().equals(ActivityResultType.HTTP_Code)){
                        sp.setIsClick(isClick);
                        intent = new Intent(WithdrawalActivity.this, WithdrawalInfoActivity.class);
                        intent.putExtra("bankName",bankName.getText().toString()+"("+ BankCard_end+")");
                        intent.putExtra("receivables_edit",receivables_edit.getText().toString());
                        startActivity(intent);
                        ActivityCollector.addActivity(WithdrawalActivity.this);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    Toast.makeText(WithdrawalActivity.this, returnjson2.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 0:// 处理异常信息
                    Toast.makeText(WithdrawalActivity.this, R.string.app_error,
                            Toast.LENGTH_SHORT).show();
                    break;
            }
            // Closes whichever loading dialog mdialog currently refers to, created either in
            // onResume or by the password confirm.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }

    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
          // Reloaded on each resume, so a tick saved after an earlier successful withdrawal is
          // shown again.
          isClick = sp.getIsClick();
        if (isClick) {
            cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_select);
        } else {
            cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_normal);
        }
         // Queried on every resume, so coming back from the bind-card, change-card or set-password
         // pages refreshes the card and limits.
         mdialog = LoadingDialog.create(WithdrawalActivity.this, "加载中.....");
        query_GetWithdrawalsHomePage();
    }

    private void initView() {
        cbWithdrawalSelect = findViewById(R.id.cb_withdrawal_select);//协议勾选
        tv_withdrawal_text = findViewById(R.id.tv_withdrawal_text);//跳转协议页
        tv_withdrawal_text.setOnClickListener(this);
        cbWithdrawalSelect.setOnClickListener(this);
        tvAgentAccount = findViewById(R.id.tv_agent_account);
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        bank_linear= findViewById(R.id.bank_linear);
        bank_linear_no= findViewById(R.id.bank_linear_no);
        bank_linear_no.setOnClickListener(this);
        bankName= findViewById(R.id.bankName);
        bankCard= findViewById(R.id.bankCard);
        replaceBankCard= findViewById(R.id.replaceBankCard);
        replaceBankCard.setOnClickListener(this);
        receivables_edit= findViewById(R.id.receivables_edit);
        receivables_edit.addTextChangedListener(this);
        ServiceCharge= findViewById(R.id.ServiceCharge);
        linear1 = findViewById(R.id.linear1);
        All_withdrawals= findViewById(R.id.All_withdrawals);
        All_withdrawals.setOnClickListener(this);
        tixian_text= findViewById(R.id.tixian_text);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // When the system status-bar height resource exists, o_linear is padded down by that
        // height under the translucent status bar, and dark status-bar icons are requested.
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android" );
        if( identifier > 0 ) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, this.getResources().getDimensionPixelSize(identifier), 0, 0 );
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        intent = getIntent();
        type =intent.getStringExtra("type");
        if (type.equals("0")){
            linear1.setVisibility(View.GONE);
            All_withdrawals.setVisibility(View.VISIBLE);
        }else{
            linear1.setVisibility(View.VISIBLE);
            All_withdrawals.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button:
                    // The text has already been trimmed to two decimals and capped at maxPrice by
                    // afterTextChanged.
                    Double tixian_=Double.valueOf(receivables_edit.getText().toString());
                    // Checks run in order: amount positive, agreement ticked, card known, password
                    // set, amount at least minMoney; the first one that fails shows its message or
                    // dialog and leaves through break. For example, with minMoney 10.0 an input of
                    // 5 shows the minimum message with 10.
                    if (tixian_>0){
                        if (!isClick){
                            Toast.makeText(this, "请选择同意合作协议", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (userBankID.equals("")){
                            Toast.makeText(this, "获取银行卡失败", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        if (IsSetpayPassword.equals("0")){
                            OpenDialog(R.mipmap.set_password,R.mipmap.close1_icon,"设置交易密码","你尚未设置交易密码，建议设置密码以保证您的资金安全","去设置","0");
                            break;

                        }

                        if (Double.valueOf(receivables_edit.getText().toString())<minMoney){
                            Toast.makeText(this, "输入的金额不可以小于"+Math.round(minMoney) +"元", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        OpenDialogPassword();
                    }else{
                        Toast.makeText(this,"请输入金额",Toast.LENGTH_SHORT).show();
                    }
                break;
            case R.id.bank_linear_no:
                intent = new Intent(this, Agent_BinBankCardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                ActivityCollector.addActivity(this);
                break;
            case R.id.replaceBankCard://更换银行卡
                intent = new Intent(this, Agent_BankChangeActivity.class);
                intent.putExtra("userBankID",userBankID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                ActivityCollector.addActivity(this);
                break;
            case R.id.All_withdrawals:          //全部提现
                // Setting the text runs afterTextChanged, which recomputes the arrival amount for
                // the maximum.
                receivables_edit.setText(""+maxPrice);
                break;
            case R.id.cb_withdrawal_select:
                // Only the local flag and the drawable change here; the flag reaches sp on a
                // successful submit.
                isClick = !isClick;
                cbWithdrawalSelect.setChecked(isClick);
                if (isClick) {
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_select);
                } else {
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_normal);
                }
                break;
            case R.id.tv_withdrawal_text:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url",HttpConn.H5_URL);
                intent.putExtra("title","协议");
                startActivity(intent);
        }
    }


    // 提交提现申请
    private void query_Withdrawals(String pay){
        // data is a shared map, so it is cleared before the request fields are added.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("UserBankId", userBankID);
        data.put("CashWithdrawal", ""+receivables_edit.getText().toString());
        data.put("PayPassword", pay);
        // The reply comes back to the handler as what 2.
        tu.interQuery("/User/Withdrawals", data, handler, 2);
    }
    // 进入提现页
    private void query_GetWithdrawalsHomePage(){
        data.clear();
        // Sent with no parameters; the reply comes back to the handler as what 1.
        tu.interQuery_Get("/User/GetWithdrawalsHomePage", data, handler, 1);
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so that none reaches the views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //密码输入框
    public void OpenDialogPassword(){
        final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); //输入键盘管理
        // A one-element array so that the anonymous listeners can write and read the entered
        // password.
        final String[] strtext = {""};// 密码或验证码
        rootView = View.inflate(this, R.layout.dialog_password_edittext, null);
        // This local mdialog shadows the activity's loading-dialog field; within the listeners
        // below, plain mdialog means this password dialog, and the field is reached as
        // WithdrawalActivity.this.mdialog.
        AlertDialog mdialog = new AlertDialog.Builder(this).setView(rootView).create();
        mdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        PwdEditText verificationCodeInput = rootView.findViewById(R.id.verificationCodeInput); //密码输入框

        verificationCodeInput.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // The value is stored only once every digit of the input is filled, and cleared otherwise.
                if (text.length() == verificationCodeInput.getTextLength()) {
                    strtext[0] = text;
                } else {
                    strtext[0] = "";
                }
            }
        });
        Button dialog_confirm= rootView.findViewById(R.id.button);//确认
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A partial entry leaves strtext empty, so any incomplete password fails this
                // length check.
                if (strtext[0].length()<6){
                    Toast.makeText(WithdrawalActivity.this, "请输入完整的密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog is created before the request so that the handler's
                // closeDialog closes it when the reply arrives.
                WithdrawalActivity.this.mdialog = LoadingDialog.create(WithdrawalActivity.this, "加载中.....");
                query_Withdrawals(strtext[0]);
                mdialog.dismiss();
                imm. toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
        ImageView dialog_close= rootView.findViewById(R.id.dialog_close);//关闭
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
                imm. toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
        mdialog.show();
        // Waits 300 ms on a background thread, then toggles the soft keyboard on the UI thread,
        // after the dialog has been shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(300);
                runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
            }
        }).start();
        showSoftInputFromWindow(verificationCodeInput);
    }

    /**
     * Gives the field focus and sets the window's soft-input mode to always visible, so the
     * keyboard opens for it.
     */
    public void showSoftInputFromWindow(EditText focusEditText) {
        focusEditText.setFocusable(true);
        focusEditText.setFocusableInTouchMode(true);
        focusEditText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }



    /**
     * 一个图标，两行文字，一个按钮
     *
     */
    public void OpenDialog(int mipmap,int mipmap2,String type1,String type2,String button_type,String tran_state){
        // tran_state chooses the button action: "0" finishes this screen and opens
        // TransactionSepPasswordActivity with set_password_type "1", and "1" to "3" do nothing;
        // the dialog is dismissed in every case.
        rootView = View.inflate(this,R.layout.dialog_replace, null);
        AlertDialog mdialog = new AlertDialog.Builder(this).setView(rootView).create();
        mdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //把白层箭头形状给去除
        imageView= rootView.findViewById(R.id.imageView);
        dialog_button= rootView.findViewById(R.id.dialog_button);//确认
        close_image= rootView.findViewById(R.id.close_image);
        textView1= rootView.findViewById(R.id.textView1);
        textView2= rootView.findViewById(R.id.textView2);
        imageView.setImageResource(mipmap);
        close_image.setImageResource(mipmap2);
        textView1.setText(type1);
        textView2.setText(type2);
        dialog_button.setText(button_type);
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tran_state){
                    case "0"://去设置密码
                        finish();
                        intent = new Intent(WithdrawalActivity.this, TransactionSepPasswordActivity.class);
                        intent.putExtra("set_password_type","1");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(WithdrawalActivity.this);
                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                }
                mdialog.dismiss();
            }
        });
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();

            }
        });
        mdialog.show();
    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input, or a lone decimal point, shows 0.00元 arrival and disables the submit button.
        if (receivables_edit.getText().toString().length()>0 && !receivables_edit.getText().toString().equals(".")){
            //小数点后保留2位的处理
            String temp = s.toString();
            // Digits after the second decimal place are cut, so "12.345" becomes "12.34"; setText
            // runs this method again with the trimmed text, which then passes this check.
            int posDot = temp.indexOf(".");
            if (posDot >= 0) {
                String[] split = temp.split("\\.");
                if (split.length>1){
                    if (split[1].length() > 2) {
                        CharSequence text = s.toString().subSequence(0,s.length() - (split[1].length() - 2));
                        String text_one=text.toString();
                        receivables_edit.setText(text_one);
                        receivables_edit.setSelection(text_one.length()); //设置光标的位置
                    }
                }
            }
            // An amount above maxPrice is replaced with maxPrice, which runs this method again;
            // for example, with maxPrice 100.0 an input of 150 becomes "100.0".
            if (Double.valueOf(receivables_edit.getText().toString().trim())<=maxPrice){
                Double tr_money = Double.valueOf(receivables_edit.getText().toString());//输入的金额
                // Arrival amount = amount − amount × Rate − handlingFee; for example, 100 with
                // Rate 0.006 and a fee of 2 gives 100 − 0.6 − 2 = 97.4.
                BigDecimal amount = new BigDecimal(tr_money);
                BigDecimal rate = new BigDecimal(Rate);
                BigDecimal fee = new BigDecimal(handlingFee);
                Double fuwu_money_xiao = amount.multiply(rate).doubleValue(); //费率小数点
                Double daozhang_money = amount.subtract(new BigDecimal(fuwu_money_xiao)).subtract(fee).doubleValue();//到账金额
                // A zero or negative result, such as when the fee is larger than the amount, shows
                // 0.00元 and disables submit.
                if (daozhang_money<=0.00){
                    tvAgentAccount.setText("0.00元");
                    button.setBackgroundResource(R.drawable.backcgerd_register_button);
                    button.setEnabled(false);
                }else{
                    tvAgentAccount.setText(StringUtil.StringDecimalFormat(daozhang_money)+"元");
                    button.setBackgroundResource(R.drawable.backagerd_button_cashier);
                    button.setEnabled(true);
                }
            }else{
                receivables_edit.setText(""+maxPrice);
                receivables_edit.setSelection(receivables_edit.getText().toString().length());
            }
        }else{
            tvAgentAccount.setText("0.00元");
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }
    }
}
