/*
 * Second step of a store-opening form: it gathers the settlement account (bank card and ID card
 * photos, name, card and ID numbers, validity dates, bank head office and branch, opening address)
 * and, when is_type is "0", the fee rates and swipe cap. On create it requests the rate
 * configuration, whose reply in handler case 3 fills the min/max limits that the submit checks
 * later use. A photo tap goes to the camera screen, then a background compression, then an OCR
 * upload, and the handler fills fields from the recognised text and keeps the returned image URL.
 * Submitting runs local checks, then an ID-number verification (case 6), then the store request
 * (case 7), and only after that starts the next screen with every value as extras. Every step
 * shares the class fields, the reused data map and the one handler, keyed by message codes.
 */
package cn.welraria.app.activity.shop_open_new;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBankBranch;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.agent.bean.BankCardOCRBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.RateBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetBankBean;
import cn.welraria.app.bean.get.GetBankBranchBean;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.EditTextUtil;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One onClick switch serves every tappable view, and one TextWatcher callback serves all four
 * watched fields, so each callback has to inspect every relevant view itself.
 */
public class SmallOpen2 extends BaseActivity implements View.OnClickListener, TextWatcher {
    private LinearLayout o_linear, Linear_rate;
    private Button button;
    private ImageView handHeldIDCard, frontIDCard, reverseIDCard;
    private TitlebarView titlebarView;
    private TextView ExamplesText1, ExamplesText2, ExamplesText3, bankName, bankNo, OpenAccount_text;
    private EditText accountName, accountNo, bankAccountMobile, accountIdentityCard, zfbT1Rate, timeRate,wxT1Rate,PayCardRation;
    private TextView accountIdentityExp, accountIdentityExp_start;
    private EditText D0Rate;
    private String bankno = "";//总行编号
    private String bankNoId = "";//支行ID
    private String bank_code = "";//支行联行号
    /**
     * is_type "0" shows the rate section and turns on the rate checks. isModify "0" preloads
     * values from the passed bean and routes submission to the update call. type and types are
     * only passed on to the next screen.
     */
    private String type, types, is_type, isModify = "";
    private CityPickerDialog_new cdialog;
    /**
     * Shared photo selector: 1 is the bank card, 2 the ID front, 3 the ID back. It is set on tap
     * and read again when compression finishes (case 8) and when the OCR reply arrives (case 5),
     * so it must still match the photo in flight.
     */
    private int image_number = 0;
    private static int Permission_code_CAMERA;
    /**
     * The three photo strings hold image URLs, either from OCR replies or from the bean. An empty
     * string means that photo is missing, and the submit check stops on it.
     */
    private String handHeldIDCard_str = "", frontIDCard_str = "", reverseIDCard_str = "",
            accountType_str = "2", province = "",
            city = "", area = "", bankArea = "";
    private Agent_BranchShopInfoBean bean;
    private List<GetBankBean.BankListBean> bankListBeans;
    private List<GetBankBranchBean.BankListBean> beans;
    /**
     * Rate limits come only from handler case 3 and stay 0.0 until then. The submit check uses
     * zero minimums to detect that the configuration has not loaded.
     */
    private double maxAlipayRation, maxWechatRation, maxUnionRation, doRation,maxPayCardRation,minPayCardRation,timeRateMax,timeRateMin;
    private double minAlipayRation, minWechatRation, minUnionRation, doRationMax;
    private String imageType_1 = "", imageType_2 = "", imageType_3 = "";//压缩图片成功后的图片地址
    private InputMethodManager imm;
    private TextView fill_text;
    private ScrollView scroll_view;
    private CheckBox cbWithdrawalSelect;
    private TextView tv_withdrawal_text;
    /**
     * Tracks the agreement checkbox by hand. onClick flips it and sets both the checked state and
     * the icon from it.
     */
    private boolean isClick;
    /**
     * Both are set from the same picker id when an address is chosen. cityID is what the branch
     * picker receives as "areaId".
     */
    private String areaId = "", cityID = "";
    private EditText CapValue;
    /**
     * Cap bounds and default come from the rate reply. oldCapValue is parsed from the bean only
     * when modifying, and a positive value wins over the default when the field is filled.
     */
    private int MinCapValue,MaxCapValue,DefaultCapValue,oldCapValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_small2);
            // Pan mode moves the window instead of resizing it when the keyboard opens; the
            // global-layout scroll helper in init handles the rest.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_ADJUST_PAN);
            // initView must run first, because init writes to the views it looks up; the rate
            // request then runs so its reply can fill defaults into those fields.
            initView();
            init();
            query_GetMinRate();
        sp_agent.setIsActivity("1");
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        Linear_rate = findViewById(R.id.Linear_rate);
        handHeldIDCard = findViewById(R.id.handHeldIDCard);
        frontIDCard = findViewById(R.id.frontIDCard);
        reverseIDCard = findViewById(R.id.reverseIDCard);
        ExamplesText1 = findViewById(R.id.ExamplesText1);
        ExamplesText2 = findViewById(R.id.ExamplesText2);
        ExamplesText3 = findViewById(R.id.ExamplesText3);
        accountName = findViewById(R.id.accountName);
        accountNo = findViewById(R.id.accountNo);
        OpenAccount_text = findViewById(R.id.OpenAccount_text);
        bankName = findViewById(R.id.bankName);
        bankNo = findViewById(R.id.bankNo);
        bankAccountMobile = findViewById(R.id.bankAccountMobile);
        accountIdentityCard = findViewById(R.id.accountIdentityCard);
        accountIdentityExp = findViewById(R.id.accountIdentityExp);
        accountIdentityExp_start = findViewById(R.id.accountIdentityExp_start);
        zfbT1Rate = findViewById(R.id.zfbT1Rate);
        wxT1Rate = findViewById(R.id.wxT1Rate);
        D0Rate = findViewById(R.id.D0Rate);
        timeRate = findViewById(R.id.TimeRate);
        PayCardRation = findViewById(R.id.PayCardRation);
        cbWithdrawalSelect = findViewById(R.id.cb_withdrawal_select);
        tv_withdrawal_text = findViewById(R.id.tv_withdrawal_text);
        CapValue = findViewById(R.id.CapValue);

        // Only digits can be typed into the cap field, so parseInt at submit fails only on a value
        // longer than int allows, such as eleven nines, which the catch reports with the range
        // toast.
        CapValue.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        EditTextUtil.tow(zfbT1Rate);
        EditTextUtil.tow(wxT1Rate);
        EditTextUtil.tow(D0Rate);
        EditTextUtil.tow(timeRate);
        EditTextUtil.tow(PayCardRation);

        // Every clickable view goes to this class's onClick, which tells them apart by view id.
        button.setOnClickListener(this);
        handHeldIDCard.setOnClickListener(this);
        frontIDCard.setOnClickListener(this);
        reverseIDCard.setOnClickListener(this);
        ExamplesText1.setOnClickListener(this);
        ExamplesText2.setOnClickListener(this);
        ExamplesText3.setOnClickListener(this);
        OpenAccount_text.setOnClickListener(this);
        bankName.setOnClickListener(this);
        bankNo.setOnClickListener(this);
        accountIdentityExp.setOnClickListener(this);
        accountIdentityExp_start.setOnClickListener(this);
        tv_withdrawal_text.setOnClickListener(this);
        cbWithdrawalSelect.setOnClickListener(this);

        // These four fields drive the enabled state of the next button through afterTextChanged.
        accountName.addTextChangedListener(this);
        accountNo.addTextChangedListener(this);
        bankAccountMobile.addTextChangedListener(this);
        accountIdentityCard.addTextChangedListener(this);
        accountName.setFilters(inputFilterUtils1);


    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform status_bar_height dimension. When it exists, the root layout gets
        // that many pixels of top padding and the status bar uses dark icons.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resId), 0, 0);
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
        // The array lives outside the listener, so its two slots keep their values between layout
        // passes; the scroll helper receives it on every pass.
        int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Called on every global layout of the scroll view with the fill view and
                        // the editable fields it should consider.
                        AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation,
                                fill_text, accountName, accountNo, bankAccountMobile,
                                accountIdentityCard, zfbT1Rate, wxT1Rate);
                    }
                });
        //获取传值
        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        is_type = intent.getStringExtra("is_type");
        isModify = intent.getStringExtra("isModify");
        // The caller must pass isModify. "0" loads the serializable bean and copies its images,
        // account, bank, ID and rate values into the form and fields.
        if (isModify.equals("0")) {//判断是否是从修改页面跳回来的
            bean = (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");
            // Stores the bean's timing setting through sp before the form is filled.
            sp.setTimeingLement(bean.getTimeingLement());
            Glide.with(this).load(bean.getAccountImg()).placeholder(R.drawable.dialog_loading2).into(handHeldIDCard);
            handHeldIDCard_str = bean.getAccountImg();
            Glide.with(this).load(bean.getAccountIdentity1Img()).placeholder(R.drawable.dialog_loading2).into(frontIDCard);
            frontIDCard_str = bean.getAccountIdentity1Img();
            Glide.with(this).load(bean.getAccountIdentity2Img()).placeholder(R.drawable.dialog_loading2).into(reverseIDCard);
            reverseIDCard_str = bean.getAccountIdentity2Img();
            accountName.setText(bean.getAccountName());
            accountNo.setText(bean.getAccountNo());
            OpenAccount_text.setText(bean.getAccountProvince() + " " + bean.getAccountCity());
            province = bean.getAccountProvince();
            city = bean.getAccountCity();
            areaId = bean.getAccountBankAreaId();
            // In edit mode the branch picker later receives the bean's bank area id as its area.
            cityID = areaId;
            bankNoId = bean.getAccountBankId();
            bankName.setText(bean.getBankTypeName());
            bankno = bean.getBankTypeId();
            bankNo.setText(bean.getBankName());
            // bank_code gets the same bean value as bankNoId here, while the branch dialog and the
            // branch result set them from separate sources.
            bank_code = bean.getAccountBankId();
            bankAccountMobile.setText(bean.getBankAccountMobile());
            accountIdentityCard.setText(bean.getAccountIdentityCard());
            accountIdentityExp_start.setText(bean.getLegalStartExp());
            accountIdentityExp.setText(bean.getAccountIdentityExp());
            // Both the Alipay and the scan-code fields start from the bean's credit-card rate.
            zfbT1Rate.setText(bean.getCrediCardRation());
            wxT1Rate.setText(bean.getCrediCardRation());
            D0Rate.setText(bean.getD0Ration());
            timeRate.setText(bean.getTimingRate());
            PayCardRation.setText(bean.getPayCardRation());
            // A non-numeric or missing cap string in the bean throws here. A value of 0 or less
            // lets the rate reply fill in the default cap instead.
            oldCapValue = Integer.parseInt(bean.getCapValue());
        } else {
            // New entry: the opening address starts as the store address from the previous step,
            // and the mobile is prefilled from the contact number.
            province = intent.getStringExtra("storeProvince");
            city = intent.getStringExtra("storeCity");
            area = intent.getStringExtra("storeArea");
            bankArea = intent.getStringExtra("areaCode");
            OpenAccount_text.setText(province + " " + city);
            areaId = intent.getStringExtra("AreaId");
            cityID = intent.getStringExtra("cityID");
            bankAccountMobile.setText(intent.getStringExtra("mobile"));
        }

        // Any other is_type value hides the rate block, and the submit path skips every rate
        // check.
        if (is_type.equals("0")) {
            Linear_rate.setVisibility(View.VISIBLE);
        } else {
            Linear_rate.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button://下一步操作
                //先判断必填选项有没有填写完全---除了协议
                if (bankAccountMobile.getText().toString().length() < 11) {
                    Toast.makeText(SmallOpen2.this, "手机格式不正确", 0).show();
                    return;
                }
                if (accountNo.getText().toString().length() <= 0) {
                    Toast.makeText(SmallOpen2.this, "请填写结算账户号码", 0).show();
                    return;
                }
                // Only the length is tested: a 17-character ID fails and 18 or more passes. The
                // format is checked later by the server in the verification call.
                if (accountIdentityCard.getText().toString().length() < 18) {
                    Toast.makeText(SmallOpen2.this, "身份证号格式不正确", 0).show();
                    return;
                }
                if (accountIdentityExp_start.getText().toString().length() <= 0) {
                    Toast.makeText(SmallOpen2.this, "请选择开户人身份证开始日期", 0).show();
                    return;
                }
                if (accountIdentityExp.getText().toString().length() <= 0) {
                    Toast.makeText(SmallOpen2.this, "请选择开户人身份证结束日期", 0).show();
                    return;
                }
                //is_type为0时需要校验费率
                if (is_type.equals("0")) {
                    // Any of these four minimums still at zero means the configuration reply has
                    // not arrived or failed. A new request goes out, and its case 3 reply closes
                    // the loading dialog created here. minUnionRation is not part of this test.
                    if (minAlipayRation == 0 || minWechatRation == 0 || doRation == 0|| minPayCardRation==0) {
                        mdialog = LoadingDialog.create(SmallOpen2.this, "重新获取费率中.....");
                        query_GetMinRate();
                        Toast.makeText(SmallOpen2.this, "费率获取失败，正在重新获取", 0).show();
                        return;
                    }
                    if (wxT1Rate.getText().toString().length() <= 0) {
                        Toast.makeText(SmallOpen2.this, "扫码费率值不能为空", 0).show();
                        return;
                    }
                    if (D0Rate.getText().toString().length() <= 0) {
                        Toast.makeText(SmallOpen2.this, "D0费率值不能为空", 0).show();
                        return;
                    }
                    if (timeRate.getText().toString().length() <= 0) {
                        Toast.makeText(SmallOpen2.this, "定时费率值不能为空", 0).show();
                        return;
                    }
                    if (PayCardRation.getText().toString().length() <= 0) {
                        Toast.makeText(SmallOpen2.this, "刷卡费率值不能为空", 0).show();
                        return;
                    }
                    // All maximums are checked first, then all minimums. Values go through
                    // Double.valueOf on the trimmed text.
                    if (wxT1Rate.getText().toString().length() <= 0 || Double.valueOf(wxT1Rate.getText().toString().trim()) > maxWechatRation) {
                        Toast.makeText(SmallOpen2.this, "扫码费率值不能大于" + maxWechatRation, 0).show();
                        return;
                    }
                    if (zfbT1Rate.getText().toString().length() <= 0 || Double.valueOf(zfbT1Rate.getText().toString().trim()) > maxAlipayRation) {
                        Toast.makeText(SmallOpen2.this, "支付宝费率值不能大于" + maxAlipayRation, 0).show();
                        return;
                    }
                    if (D0Rate.getText().toString().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) > doRationMax) {
                        Toast.makeText(SmallOpen2.this, "D0费率值不能大于" + doRationMax, 0).show();
                        return;
                    }
                    // && binds tighter than ||, so a timing rate of exactly 0 skips the maximum
                    // test. With max 0.6, "0" passes, "0.5" passes and "0.7" fails.
                    if (timeRate.getText().toString().length() <= 0|| Double.valueOf(timeRate.getText().toString().trim())!=0&&Double.valueOf(timeRate.getText().toString().trim())> timeRateMax) {
                        Toast.makeText(SmallOpen2.this, "定时费率值不能大于" + timeRateMax, 0).show();
                        return;
                    }
                    if (PayCardRation.getText().toString().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) > maxPayCardRation) {
                        Toast.makeText(SmallOpen2.this, "刷卡费率值不能大于" + maxPayCardRation, 0).show();
                        return;
                    }

                    // Lower bounds are strict less-than, so a value equal to the minimum is
                    // accepted. With min 0.38, "0.38" passes and "0.37" fails.
                    if (wxT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(wxT1Rate.getText().toString().trim()) < minWechatRation) {
                        Toast.makeText(SmallOpen2.this, "扫码费率不得小于" + minWechatRation, 0).show();
                        return;
                    }
                    if (zfbT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(zfbT1Rate.getText().toString().trim()) < minAlipayRation) {
                        Toast.makeText(SmallOpen2.this, "支付宝费率不得小于" + minAlipayRation, 0).show();
                        return;
                    }
                    if (D0Rate.getText().toString().trim().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) < doRation) {
                        Toast.makeText(SmallOpen2.this, "D0费率不得小于" + doRation, 0).show();
                        return;
                    }

                    // The same zero exemption applies on the lower side, so "0" passes even when
                    // timeRateMin is above zero.
                    if (timeRate.getText().toString().trim().length() <= 0|| Double.valueOf(timeRate.getText().toString().trim())!=0&&Double.valueOf(timeRate.getText().toString().trim()) < timeRateMin) {
                        Toast.makeText(SmallOpen2.this, "定时费率不得小于" + timeRateMin, 0).show();
                        return;
                    }
                    if (PayCardRation.getText().toString().trim().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) < minPayCardRation) {
                        Toast.makeText(SmallOpen2.this, "刷卡费率不得小于" + minPayCardRation, 0).show();
                        return;
                    }
                }
                //接着判断是否上传照片
                if (frontIDCard_str.equals("")) {
                    Toast.makeText(SmallOpen2.this, "请上传身份证正面照片", 0).show();
                    return;
                }
                if (reverseIDCard_str.equals("")) {
                    Toast.makeText(SmallOpen2.this, "请上传身份证反面照片", 0).show();
                    return;
                }
                if (handHeldIDCard_str.equals("")) {
                    Toast.makeText(SmallOpen2.this, "请上传银行卡照片", 0).show();
                    return;
                }
                //最后判断下拉选择
                if (accountType_str.length() <= 0) {
                    Toast.makeText(SmallOpen2.this, "请选择结算账户类型", 0).show();
                    return;
                }
                if (province.length() <= 0) {
                    Toast.makeText(SmallOpen2.this, "请选择开户地址", 0).show();
                    return;
                }
                if (bankName.getText().toString().length() <= 0) {
                    Toast.makeText(SmallOpen2.this, "请选择开户总行", 0).show();
                    return;
                }
                if (bankNo.getText().toString().length() <= 0) {
                    Toast.makeText(SmallOpen2.this, "请选择开户支行", 0).show();
                    return;
                }
                // The cap must be non-empty, then within MinCapValue to MaxCapValue inclusive.
                // With bounds 10 and 20, "25" fails the second test and "20" passes.
                if (TextUtils.isEmpty(CapValue.getText().toString().trim())) {
                    Toast.makeText(SmallOpen2.this, "请输入刷卡封顶值", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    if (MinCapValue>Integer.parseInt(CapValue.getText().toString())){
                        Toast.makeText(SmallOpen2.this, "刷卡封顶值控制在"+MinCapValue+"~"+MaxCapValue+"之间", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (MaxCapValue<Integer.parseInt(CapValue.getText().toString())){
                        Toast.makeText(SmallOpen2.this, "刷卡封顶值控制在"+MinCapValue+"~"+MaxCapValue+"之间", Toast.LENGTH_LONG).show();
                        return;
                    }
                }catch (Exception e){
                    Toast.makeText(SmallOpen2.this, "刷卡封顶值控制在"+MinCapValue+"~"+MaxCapValue+"之间", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    return;
                }
                // The dialog stays open across both chained requests. Case 6 closes it on failure,
                // and case 7 closes it in either outcome.
                mdialog = LoadingDialog.create(SmallOpen2.this, "加载中.....");
                query_IdentityCard();

                break;
            case R.id.ExamplesText1:
                DialogUtil.OpenDialog_Examples(SmallOpen2.this, "银行卡正面示例图", "", "7");
                break;
            case R.id.ExamplesText2:
                DialogUtil.OpenDialog_Examples(SmallOpen2.this, "开户人身份证正面示例图", "", "5");
                break;
            case R.id.ExamplesText3:
                DialogUtil.OpenDialog_Examples(SmallOpen2.this, "开户人身份证反面示例图", "", "4");
                break;
            case R.id.OpenAccount_text://选择开户地址
                // The picker returns rows per level: [0] is the name and [1] the id, with level 0
                // the province, 1 the city and 2 the area.
                cdialog = new CityPickerDialog_new(SmallOpen2.this, "请选择开户地址");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {

                    @Override
                    public void onSure(String[][] strs) {
                        OpenAccount_text.setText(strs[0][0] + " " + strs[1][0]);
                        province = strs[0][0];
                        city = strs[1][0];
                        area = strs[2][0];
                        // The city-level id feeds both areaId and cityID.
                        areaId = strs[1][1];
                        cityID = strs[1][1];
                        // A new address clears the head-office code and both bank labels, so the
                        // bank must be picked again. The branch tap refuses while bankno is empty.
                        bankno="";
                        bankNo.setText("");
                        bankName.setText("");


                    }
                });
                cdialog.show();
                break;
            case R.id.handHeldIDCard://拍摄银行卡照片
                // Each photo tap records which slot the result belongs to before opening the
                // camera.
                image_number = 1;
                Camera();
                break;
            case R.id.frontIDCard://拍摄身份证正面照片
                image_number = 2;
                Camera();
                break;
            case R.id.reverseIDCard://拍摄身份证反面照片
                image_number = 3;
                Camera();
                break;
            case R.id.accountIdentityExp_start://选择身份证开始日期
                // The keyboard is hidden first so it does not cover the bottom date picker. Flag
                // "1" caps the start date at today.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(accountIdentityExp_start.getWindowToken(), 0);
                setTime(accountIdentityExp_start, "请选择身份证开始日期", "1");
                break;
            case R.id.accountIdentityExp://选择身份证结束日期
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(accountIdentityExp.getWindowToken(), 0);
                // The end date first asks whether the ID is long-term, and only the second button
                // opens the date picker.
                openDialog(accountIdentityExp, "证件照是否长期有效", "请选择身份证结束日期");

                break;
            case R.id.bankName://选择开户总行
                // The pick comes back in onActivityResult, matched by result code Bank_Head_Result
                // rather than by request code.
                intent = new Intent(this, P_Select_Bank_head.class);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.bankNo://选择开户支行
                // A branch needs a chosen head office. The address test fails only when province
                // and city are both empty.
                if (bankno.equals("")) {
                    Toast.makeText(SmallOpen2.this, "请选择开户总行", 0).show();
                    return;
                }
                if (province.equals("") && city.equals("")) {
                    Toast.makeText(SmallOpen2.this, "请选择开户地址", 0).show();
                    return;
                }
                intent = new Intent(this, P_Select_Bank_branch.class);
                intent.putExtra("bankno", bankno);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                // cityID travels under the key "areaId".
                intent.putExtra("areaId", cityID);
                startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.cb_withdrawal_select:
                // The checkbox state is driven from isClick, not from the widget's own toggle, and
                // the icon is swapped to match.
                isClick = !isClick;
                cbWithdrawalSelect.setChecked(isClick);
                if (isClick) {
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_select);//设置图标
                } else {
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_normal);//设置图标
                }
                break;
            case R.id.tv_withdrawal_text:
                // Opens the shared web view screen with a fixed address and the title "协议".
                intent = new Intent(SmallOpen2.this, WebViewActivity.class);
                intent.putExtra("url", "http://www.baidu.com");
                intent.putExtra("title", "协议");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode only; requestCode is ignored. A new head office
        // wipes the branch name, id and code, because a branch belongs to one head office.
        if (resultCode == ActivityResultType.Bank_Head_Result) {//开户总行
            bankName.setText(data.getStringExtra("bankName"));
            bankno = data.getStringExtra("bankNoId");
            bankNo.setText("");
            bankNo.setHint("请选择开户支行");
            bankNoId = "";
            bank_code = "";
        }
        // The branch screen returns the name for display, the bank code sent as BankNo, and the id
        // sent as AccountBankId.
        if (resultCode == ActivityResultType.Bank_Branch_Result) {//开户支行
            bankNo.setText(data.getStringExtra("bankName"));
            bank_code = data.getStringExtra("bankCode");
            bankNoId = data.getStringExtra("bankNoId");
        }
        // 101 is the result code the camera screen's result is matched on here, and "path" holds
        // the saved image file.
        if (resultCode == 101) {
            final String path = data.getStringExtra("path");
            // Anything whose measured size is above 10,485,760 bytes (1024 × 1024 × 10) is refused
            // before any dialog opens, so nothing has to be closed.
            if (FileUtil.getFileSize(BitmapFactory.decodeFile(path), SmallOpen2.this) > 1024 * 1024 * 10) {
                Toast.makeText(SmallOpen2.this, "图片过大 建议上传拍照后的截图", 0).show();
                return;
            }
            mdialog = LoadingDialog.create(SmallOpen2.this, "加载中.....");
            // Decoding and compressing run off the main thread. The result goes through files[0]
            // and message 8, and any exception, including a failed decode, becomes message 9.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                        Message message = Message.obtain();
                        message.what = 8;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = 9;
                        handler.sendMessage(message);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * One shared slot: each new photo overwrites it, and case 8 reads it on the main thread after
     * the worker posts.
     */
    final File[] files = new File[1];
    private Thread thread;
    /**
     * Built during field initialisation on the main thread, so callbacks run on that thread's
     * Looper. Message codes: 0 network error, 1 bank list, 2 branch list, 3 rate config, 4 bank
     * OCR, 5 ID OCR, 6 ID check, 7 submit, 8/9 compression result.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Network or server failure for any request: show the generic error and close
                // whatever loading dialog is open.
                case 0://网络错误及服务器未响应

                    Toast.makeText(SmallOpen2.this, R.string.app_error, 0).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1://开户银行
                    ReturnJson returnJson_bank = (ReturnJson) msg.obj;
                    // A passed code check parses the data into the head-office list kept in
                    // bankListBeans.
                    if (tu.checkCode(SmallOpen2.this, returnJson_bank)) {
                        Log.e("123", "开户银行返回：" + returnJson_bank.getData().toString());
                        Gson gson = new Gson();
                        GetBankBean bankBean = gson.fromJson(returnJson_bank.getData().toString(), GetBankBean.class);
                        bankListBeans = bankBean.getBankList();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2://开户支行
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallOpen2.this, returnJson)) {
                        Log.e("123", "开户支行返回：" + returnJson.getData().toString());
                        Gson gson = new Gson();
                        GetBankBranchBean bean = gson.fromJson(returnJson.getData().toString(), GetBankBranchBean.class);
                        beans = bean.getBankList();
                        // The branch dialog opens only when the head-office list has entries;
                        // otherwise a "still loading" toast shows.
                        if (bankListBeans.size()<=0){
                            Toast.makeText(SmallOpen2.this,"数据还在加载中",0).show();
                        }else {
                            openDialog_GetBankBranch(beans, "请选择开户支行", bankNo);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3://获取费率
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // On a valid reply every limit is stored at once, which clears the zero test
                    // in the submit path.
                    if (tu.checkCode(SmallOpen2.this, returnJson1)) {
                        RateBean rateBean = new Gson().fromJson(returnJson1.getData().toString(), RateBean.class);
                        minAlipayRation = rateBean.getMinAlipayRation();
                        minWechatRation = rateBean.getMinWechatRation();
                        minUnionRation = rateBean.getMinUnionRation();
                        doRation = rateBean.getMinDoRation();

                        maxAlipayRation = rateBean.getMaxAlipayRation();
                        maxWechatRation = rateBean.getMaxWechatRation();
                        maxUnionRation = rateBean.getMaxUnionRation();
                        doRationMax = rateBean.getMaxDoRation();
                        maxPayCardRation=rateBean.getMaxPayCardRation();
                        minPayCardRation=rateBean.getMinPayCardRation();
                        timeRateMax=rateBean.getMaxTimingRation();
                        timeRateMin=rateBean.getMinTimingRation();

                        DefaultCapValue=rateBean.getDefaultCapValue();
                        MinCapValue=rateBean.getMinCapValue();
                        MaxCapValue=rateBean.getMaxCapValue();
                        // A new entry has oldCapValue 0, so the server default is shown. An edited
                        // store whose bean cap is 50 shows 50.
                        if (oldCapValue>0){
                            CapValue.setText(String.valueOf(oldCapValue));
                        }else {
                            CapValue.setText(String.valueOf(DefaultCapValue));
                        }


                        // Default rates are written only for new entries, so values loaded from
                        // the bean are not overwritten in edit mode.
                        if (!isModify.equals("0")) {
                            zfbT1Rate.setText("" + rateBean.getDefaultAlipayRation());
                            wxT1Rate.setText("" + rateBean.getDefaultWechatRation());
                            D0Rate.setText("" + rateBean.getDefaultDoRation());
                            PayCardRation.setText("" +rateBean.getDefaultPayCardRation());
                            timeRate.setText("" +rateBean.getDefaultTimingRation());
                        }

                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4://银行卡识别返回，无论结果都删除压缩文件
                    ReturnJson returnJson_bankOCR = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallOpen2.this, returnJson_bankOCR)) {
                        Log.e("123", "银行卡识别的返回");
                        BankCardOCRBean bankOCRBean = new Gson().fromJson(returnJson_bankOCR.getData().toString(), BankCardOCRBean.class);
                        // The recognised card number fills the account field, and the returned URL
                        // becomes the bank-card photo value that submission requires.
                        accountNo.setText(bankOCRBean.getData().getCardNo());
                        handHeldIDCard_str = bankOCRBean.getImageUrl();
                        Glide.with(SmallOpen2.this).load(bankOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(handHeldIDCard);
                    }
                    // imageType_1 was set in case 8 right after the upload call, before this reply
                    // could arrive.
                    PictureUtil.deleteImage(imageType_1, SmallOpen2.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5://身份证识别返回，无论结果都删除压缩文件
                    ReturnJson returnJson_IDCardOCR = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallOpen2.this, returnJson_IDCardOCR)) {
                        IDCardOCRBean cardOCRBean = new Gson().fromJson(returnJson_IDCardOCR.getData().toString(), IDCardOCRBean.class);
                        // image_number 2 means the front: name and ID number are filled. Any other
                        // value is treated as the back, whose validity text sets both dates.
                        if (image_number == 2) {
                            accountName.setText(cardOCRBean.getData().getName());
                            accountIdentityCard.setText(cardOCRBean.getData().getIdNum());
                            Glide.with(SmallOpen2.this).load(cardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(frontIDCard);
                            frontIDCard_str = cardOCRBean.getImageUrl();
                        } else {
                            accountIdentityExp_start.setText(StringUtil.startTime(cardOCRBean.getData().getValidDate()));
                            // A validity text containing "长期" sets the end field to the same
                            // 88888888 value the long-term dialog button writes.
                            if (cardOCRBean.getData().getValidDate().contains("长期")) {
                                accountIdentityExp.setText("88888888");
                            } else {
                                accountIdentityExp.setText(StringUtil.endTime(cardOCRBean.getData().getValidDate()));
                            }
                            reverseIDCard_str = cardOCRBean.getImageUrl();
                            Glide.with(SmallOpen2.this).load(cardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(reverseIDCard);
                        }


                    }
                    // The compressed file deleted depends on image_number, so it must not change
                    // between upload and reply.
                    if (image_number == 2) {
                        PictureUtil.deleteImage(imageType_2, SmallOpen2.this);
                    } else {
                        PictureUtil.deleteImage(imageType_3, SmallOpen2.this);
                    }

                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 6://验证身份证
                    ReturnJson returnJson_IdentityCard = (ReturnJson) msg.obj;
                    // Success goes straight on to the store request and keeps the dialog open.
                    // Failure shows the server message and closes it.
                    if (returnJson_IdentityCard.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_OpenXiaoWeiBranch_2();
                    } else {
                        Toast.makeText(SmallOpen2.this, returnJson_IdentityCard.getMessage(), 0).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 7://提交注册
                    ReturnJson returnJson_data = (ReturnJson) msg.obj;
                    // Only a success code moves on to the next screen; otherwise the server
                    // message is shown and the user stays here.
                    if (returnJson_data.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        satrtIntent();
                    } else {
                        LoadingDialog.closeDialog(mdialog);
                        Toast.makeText(SmallOpen2.this, returnJson_data.getMessage(), 0).show();
                    }
                    break;
                case 8:
                    // The upload is chosen by image_number, and the compressed path is recorded so
                    // the OCR reply handler can delete that file.
                    switch (image_number) {
                        case 1:
                            upImage_BankCardOCR(files);
                            imageType_1 = files[0].getPath();
                            break;
                        case 2:
                            upImage_IDCardOCR(files, "FRONT");
                            imageType_2 = files[0].getPath();
                            break;
                        case 3:
                            upImage_IDCardOCR(files, "BACK");
                            imageType_3 = files[0].getPath();
                            break;
                    }

                    break;
                // Any failure in background compression lands here with the same "image too large"
                // message as the size check.
                case 9:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(SmallOpen2.this, "图片过大 建议上传拍照后的截图", 0).show();
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false;
        }
    }).get());

    //验证身份证号
    private void query_IdentityCard() {
        // data is one shared map, cleared before each request, so building a new request discards
        // the previous one's fields.
        data.clear();
        data.put("IdentityCarde", accountIdentityCard.getText().toString());
        data.put("StoreId", getIntent().getStringExtra("storeID"));
        // handler and code 6 are passed along, matching the verification branch in handler.
        tu.interQuery("/Verification/IdentityCard", data, handler, 6);
    }

    //上传身份证照片OCR识别
    private void upImage_IDCardOCR(File[] files, String type) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys = {"file"};
        // cardSide is "FRONT" or "BACK", chosen in case 8 from image_number.
        data.put("cardSide", type);
        // Reply code 5 routes to the ID OCR branch, which reads image_number again to decide front
        // or back.
        tu.uploadImage("/Common/IDCardOCR", files, fileKeys, data, handler, 5);
    }

    //上传银行卡照片OCR识别
    private void upImage_BankCardOCR(File[] files) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys = {"file"};
        // Reply code 4 routes to the bank OCR branch.
        tu.uploadImage("/Common/BankOCR", files, fileKeys, data, handler, 4);
    }

    //获取费率配置
    private void query_GetMinRate() {
        data.clear();
        // openingType "1" is the only parameter of the rate configuration request, whose reply
        // arrives as code 3.
        data.put("openingType", "1");
        tu.interQuery_Get("/Common/GetRateConfig", data, handler, 3);
    }

    private DialogBottomTerminalInfo_GetBankBranch dialogBottomTerminalInfo_getBankBranch;
    private View rootView;
    private RecyclerView terminal_recycle;

    //选择开户支行
    public void openDialog_GetBankBranch(final List<GetBankBranchBean.BankListBean> list, String title, final TextView text) {
        // A one-element array lets the item listener, an inner class, change the chosen name. The
        // label is written only when the determine button is pressed.
        final String[] str = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        this.terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title_text = rootView.findViewById(R.id.title);
        title_text.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(mLayoutManager);
        dialogBottomTerminalInfo_getBankBranch = new DialogBottomTerminalInfo_GetBankBranch(this, list, title);
        dialogBottomTerminalInfo_getBankBranch.setOnItemClickLitener(new DialogBottomTerminalInfo_GetBankBranch.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id and code are stored as soon as an item is tapped, before determine is
                // pressed.
                str[0] = list.get(position).getBank_name();
                bankNoId = list.get(position).getID();
                bank_code = list.get(position).getCode();
            }
        });

        terminal_recycle.setAdapter(dialogBottomTerminalInfo_getBankBranch);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                text.setText(str[0]);
            }
        });
    }

    //证件是否长期有效弹窗，否则选择日期
    public void openDialog(final TextView text, String title, final String title2) {
        View v = View.inflate(MyApplication.getContext(), R.layout.dialog_shop_open, null);
        // Inflated with the application context and wrapped in an AlertDialog with a transparent
        // window background, so only the custom layout shows.
        final AlertDialog mydialog = new AlertDialog.Builder(this).setView(v).create();
        if (null != mydialog.getWindow()) {
            mydialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mydialog.setCanceledOnTouchOutside(false);//设置触摸弹窗外部不会消失
        // Every key returns true, including back, so only one of the two buttons can close the
        // dialog.
        mydialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return true;
            }
        });
        TextView content = v.findViewById(R.id.rejected_text);
        content.setText(title);
        TextView button1 = v.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                // The long-term choice writes the fixed value 88888888 in place of an eight-digit
                // end date.
                text.setText("88888888");
            }
        });

        TextView button2 = v.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                // The third argument goes into setTime's flag slot. It is not "1", so the end-date
                // picker has no upper limit, and title2 becomes the picker title.
                setTime(text, title2, "0");
            }
        });
        mydialog.show();
    }

    public void Camera() {
        // All three permissions must already be granted to open the camera; if any is missing, the
        // request runs instead.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    //打开相机自定义
    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        // Request code 10. The result is matched by resultCode 101 in onActivityResult, not by
        // this code.
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (accountName.getText().toString().length() > 0 &&
                accountNo.getText().toString().length() > 0 &&
                bankAccountMobile.getText().toString().length() > 0 &&
                accountIdentityCard.getText().toString().length() > 0
                ) {
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }
    }

    public void setTime(final TextView text, String title, String falg) {
        // Earliest date is fixed. Calendar months start at zero, so month 1 makes the range begin
        // in February 1920.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1920, 1, 1, 0, 0, 0);// 设置开始日期
        // Only "1" caps the range at the current moment, for start dates; the end date runs with
        // no upper bound.
        if (falg.equals("1")) {
            endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE),
                    selectedDate.get(Calendar.SECOND));// 设置结束日期
        } else {
            endDate = null;
        }

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is formatted as yyyy-MM-dd, then every non-digit is removed, so
                // the field gets eight digits in yyyyMMdd form, as the end-date extras expect.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String t = formatter.format(date);
                Pattern compile = Pattern.compile("[^0-9]");
                Matcher matcher = compile.matcher(t);
                String string = matcher.replaceAll("").trim();
                text.setText(string);
            }
        }).setTitleSize(15)
                .setTitleText(title)
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .build();

        // The picker opens on today.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();


    }

    /**
     * Edit mode and new entry go to different next screens. Both receive the same extras: values
     * from the previous step plus everything from this form.
     */
    public void satrtIntent() {
        //判断是否是从修改页面跳回来的
        if (isModify.equals("0")) {
            intent = new Intent(this, SmallOpen3_1.class);
        } else {
            intent = new Intent(this, SmallOpen3.class);
        }
        intent.putExtra("type", "" + type);
        intent.putExtra("types", "" + types);
        intent.putExtra("is_type", "" + is_type);
        intent.putExtra("TraDing", getIntent().getStringExtra("TraDing"));
        intent.putExtra("InPartType", getIntent().getStringExtra("InPartType"));
        intent.putExtra("AgentUserName", getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
        intent.putExtra("isModify", isModify);
        intent.putExtra("bean", bean);
        //需要传递的值
        intent.putExtra("userId", sp.getUserInfo_id());//用户Id
        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));//标记ID
        intent.putExtra("rentalImg", getIntent().getStringExtra("rentalImg"));//租赁证明照片
        // The "商户_" prefix is added unless the name already contains it: name X becomes "商户_X",
        // while "商户_X" stays as it is.
        if (accountName.getText().toString().contains("商户_")) {
            intent.putExtra("fullName", accountName.getText().toString());//商户全称 就是结算人姓名
        } else {
            intent.putExtra("fullName", "商户_" + accountName.getText().toString());//商户全称 就是结算人姓名
        }
        intent.putExtra("merchName", getIntent().getStringExtra("merchName"));//商户简称
        intent.putExtra("mobile", getIntent().getStringExtra("mobile"));//联系人手机号
        intent.putExtra("storeProvince", getIntent().getStringExtra("storeProvince"));//商户地址  省
        intent.putExtra("storeCity", getIntent().getStringExtra("storeCity"));//商户地址  市
        intent.putExtra("storeArea", getIntent().getStringExtra("storeArea"));//商户地址  地区
        intent.putExtra("areaCode", getIntent().getStringExtra("areaCode"));//商户地址  地区
        intent.putExtra("merchAddress", getIntent().getStringExtra("merchAddress"));//商户地址  详细地址
        intent.putExtra("bizScope", getIntent().getStringExtra("bizScope"));//经营范围
        intent.putExtra("mcc", getIntent().getStringExtra("mcc"));//MCC编号ID
        intent.putExtra("storeType", getIntent().getStringExtra("storeType"));//商户类型
        intent.putExtra("InPartType", getIntent().getStringExtra("InPartType"));
        intent.putExtra("AreaId", getIntent().getStringExtra("AreaId"));//区域 ID
        intent.putExtra("AccountImg", handHeldIDCard_str);//银行卡照片
        intent.putExtra("AccountIdentity1Img", frontIDCard_str);//身份证正面照片
        intent.putExtra("AccountIdentity2Img", reverseIDCard_str);//身份证反面照片
        intent.putExtra("AccountName", accountName.getText().toString());//结算账户名称
        intent.putExtra("AccountNo", accountNo.getText().toString());//结算账户号
        intent.putExtra("AccountType", accountType_str);//结算账户类型
        intent.putExtra("BankName", bankNo.getText().toString());//开户支行名称
        intent.putExtra("BankNo", bank_code);//开户行联行号
        intent.putExtra("BankArea", bankArea);//开卡支行 所在地区
        intent.putExtra("AccountBankId", bankNoId);//开户支行ID
        intent.putExtra("BankAccountMobile", bankAccountMobile.getText().toString());//银行预留的手机号
        intent.putExtra("AccountIdentityCard", accountIdentityCard.getText().toString());//身份证号
        intent.putExtra("AccountIdentityExp", accountIdentityExp.getText().toString());//开户人身份证结束日期
        intent.putExtra("LegalStartExp", accountIdentityExp_start.getText().toString());//身份证开始日期
        intent.putExtra("LegalExp", accountIdentityExp.getText().toString());//身份证结束日期 格式yyyyMMdd
        // The scan-code field fills both CrediCardRation and WechatRation. UnionRation is the
        // configured minimum, not a user value.
        intent.putExtra("CrediCardRation", wxT1Rate.getText().toString());//微信费率
        intent.putExtra("AlipayRation", zfbT1Rate.getText().toString());//支付宝费率
        intent.putExtra("WechatRation", wxT1Rate.getText().toString()); //微信
        intent.putExtra("UnionRation", "" + minUnionRation);//云闪付
        intent.putExtra("D0Ration", D0Rate.getText().toString().trim());
        intent.putExtra("TimingRate", timeRate.getText().toString().trim());
        intent.putExtra("PayCardRation", PayCardRation.getText().toString().trim());
        intent.putExtra("CapValue", CapValue.getText().toString().trim());

        data.put("TimeingLement", sp.getTimeingLement());

        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        ActivityCollector.addActivity(SmallOpen2.this);

    }

    /**
     * Builds the step-2 store request. storeID is sent as both ID and StoreId, and values from
     * earlier steps come from this screen's intent.
     */
    public void query_OpenXiaoWeiBranch_2() {
        data.clear();
        //需要传递的值
        data.put("Step", "2");
        data.put("ID", getIntent().getStringExtra("storeID"));//标记ID
        data.put("StoreId", getIntent().getStringExtra("storeID"));//标记ID
        data.put("rentalImg", getIntent().getStringExtra("rentalImg"));//租赁证明照片
        data.put("StoreName", getIntent().getStringExtra("merchName"));//商户简称
        data.put("Mobile", getIntent().getStringExtra("mobile"));//联系人手机号
        data.put("AreaId", getIntent().getStringExtra("AreaId"));//区域 ID
        data.put("StoreAddress", getIntent().getStringExtra("merchAddress"));//商户地址  详细地址
        data.put("BizScope", getIntent().getStringExtra("bizScope"));//经营范围
        data.put("MCCId", getIntent().getStringExtra("mcc"));//MCC编号ID
        data.put("StoreType", getIntent().getStringExtra("storeType"));//商户类型
        data.put("InPartType", getIntent().getStringExtra("InPartType"));
        data.put("AccountImg", handHeldIDCard_str);//银行卡照片
        data.put("AccountIdentity1Img", frontIDCard_str);//身份证正面照片
        data.put("AccountIdentity2Img", reverseIDCard_str);//身份证反面照片
        data.put("AccountName", accountName.getText().toString());//结算账户名称
        data.put("AccountNo", accountNo.getText().toString());//结算账户号
        data.put("AccountType", accountType_str);//结算账户类型
        data.put("AccountBankId", bankNoId);//开户支行ID
        data.put("BankAccountMobile", bankAccountMobile.getText().toString());//银行预留的手机号
        data.put("AccountIdentityCard", accountIdentityCard.getText().toString());//身份证号
        data.put("AccountIdentityExp", accountIdentityExp.getText().toString());//开户人身份证结束日期
        data.put("LegalStartExp", accountIdentityExp_start.getText().toString());//身份证开始日期
        data.put("LegalExp", accountIdentityExp.getText().toString());//身份证结束日期 格式yyyyMMdd
        data.put("CrediCardRation", wxT1Rate.getText().toString());//微信费率
        data.put("AlipayRation", zfbT1Rate.getText().toString());//支付宝费率
        data.put("WechatRation", wxT1Rate.getText().toString()); //微信
        data.put("UnionRation", "" + minUnionRation);//云闪付
        data.put("D0Ration", D0Rate.getText().toString().trim());
        data.put("CapValue",CapValue.getText().toString());
        data.put("TimingRate", timeRate.getText().toString().trim());
        data.put("PayCardRation", PayCardRation.getText().toString().trim());
        // FullName is sent as typed; the "商户_" prefix is added only to the extra built in
        // satrtIntent.
        data.put("FullName", accountName.getText().toString());//商户全称 就是结算人姓名
        // isJinjian "0" registers a new store with the agent name. Otherwise isModify "0" updates
        // an existing store and any other value opens one. Each reply returns as code 7.
        if (getIntent().getStringExtra("isJinjian").equals("0")) {
            data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));//代理商名称
            tu.interQuery("/Store/RegisterStore", data, handler, 7);
        } else {
            if (isModify.equals("0")) {
                tu.interQuery("/Store/UpdateStore", data, handler, 7);
            } else {
                tu.interQuery("/Store/OpenStore", data, handler, 7);
            }
        }

    }






}
