/*
 * Runs the settlement-account step of a merchant opening flow. It takes the merchant data gathered
 * by earlier screens from its launch intent, lets the user fill in or correct account, bank,
 * identity and rate fields, and submits them all in one request. Photos follow one shared path: a
 * click stores which image is wanted in image_number, CameraActivity returns a file path, and a
 * background thread compresses the file into files[0]. The handler then dispatches on image_number
 * to an OCR or plain upload, whose reply fills the matching field and deletes the local file. Rate
 * limits and the authorisation-template URL are fetched on creation, and a successful submission
 * forwards every collected value to IndependentBranchActivity3.
 */
package cn.welraria.app.activity.shop_open;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import cn.welraria.app.adapter.DialogBottomAdapter;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBankBranch;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBean;
import cn.welraria.app.agent.bean.BankCardOCRBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.GetLegalAuthorizationBean;
import cn.welraria.app.bean.RateBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.bean.get.GetBankBean;
import cn.welraria.app.bean.get.GetBankBranchBean;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.EditTextUtil;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.ShadowContainer;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 商户开通 结算账户信息 步骤1
 */
public class IndependentBranchActivity1 extends BaseActivity implements View.OnClickListener, TextWatcher {
    private InputMethodManager imm;
    private View rootView;
    private DialogBottomAdapter dialogBottomAdapter;
    private RecyclerView terminal_recycle;
    private AlertDialog.Builder alertDialog;
    private ScrollView scroll_view;
    private TextView fill_text;

    /**
     * Display views for the chosen account type, opening region, head bank and branch; bankName
     * and bankNo get their text from the results of the bank selection screens, and the submit
     * checks test that text for emptiness.
     */
    private TextView accountType, OpenAccount_text, bankName, bankNo;
    private LinearLayout OpenAccount_linear, o_linear;
    private EditText bankAccountMobile, accountName, accountNo;

    /**
     * Image slots for the account photo, both ID sides, the two authorisation slots and the
     * hand-held ID photo; each click stores a code in image_number before the camera opens, and
     * the upload reply fills the slot that matches that code.
     */
    private ImageView DoorPhoto, frontIDCard, reverseIDCard, LegalAuthorization,LegalAuthorization1, IdentityHandHeld;
    /**
     * Holds the ID expiry as a digit-only string: yyyyMMdd from the date picker or from back-side
     * OCR, or the fixed value 88888888 written by the long-term choice or by OCR text containing
     * 长期.
     */
    private TextView NamePersonNO_Time;

    private EditText accountIdentityCard;

    /**
     * Rate inputs. On submit the single wxT1Rate value is sent for the scan, WeChat, Alipay, union
     * and credit card rates. D0Rate is disabled in initView, so it only ever shows what the code
     * writes into it.
     */
    private EditText wxT1Rate, D0Rate, PayCardRation;

    private Button button;
    private TextView text, mode_text, mode_text1, DoorPhoto_text1, DoorPhoto_text2;
    private LinearLayout linear, Linear_rate;

    /**
     * Code of the image being captured: 1 and 2 for the ID front and back, 3 for the account
     * photo, 10 for the authorisation and 11 for the hand-held ID photo. It is read again when
     * compression finishes and when the upload reply arrives, so only one capture is tracked at a
     * time.
     */
    private int image_number = 0;

    private Calendar endCal;
    private Calendar calendar;
    private Calendar startCal;
    private DialogBottomTerminalInfo_GetBankBranch dialogBottomTerminalInfo_getBankBranch;
    private DialogBottomTerminalInfo_GetBean dialogBottomTerminalInfo_getBean;
    private List<GetBankBranchBean.BankListBean> beans;
    private List<GetBankBean.BankListBean> bankListBeans;
    private CityPickerDialog_new cdialog;

    /**
     * bankno is the head-bank id from P_Select_Bank_head and must be set before the branch picker
     * opens; province and city hold region names; AccountBankId is the branch id sent with the
     * account.
     */
    private String bankno = "", province = "", city = "", AccountBankId = "";
    private String bank_code = "";
    /**
     * Starts as the business city id and is replaced by the row 2 value from the city picker; it
     * is passed on to the next screen as bankArea.
     */
    private String bankArea = "";// 开户地区
    /**
     * Account type code sent to the server: "1" for a public account (公账), "2" for a legal-person
     * private account (法人私账), "3" for a non-legal-person private account (非法人私账), as set from
     * those labels in openDialog_accountType.
     */
    private String accountType_NO = ""; // 账户类型
    private List<String> accountType_list;// 账户类型

    /**
     * URLs of the account holder's ID images. For private merchants they are prefilled from the
     * previous step, then replaced by the image URLs in the ID OCR replies; an empty string fails
     * the private-merchant submit checks.
     */
    private String frontIDCard_str = "", reverseIDCard_str = "";
    /**
     * Copies of launch-intent extras. init sets them and putData passes them on unchanged, while
     * the submit request reads the same values straight from the intent.
     */
    private String identityFrontImg = "";
    private String identityBackImg = "";
    private String legalName = "";
    private String identityCard = "";
    // 身份证有效期
    private String legalExp = "";
    private String bizLicenseImg = "";
    private String placeImg = "";
    private String headImg = "";
    private String fullName = "";
    private String bizLicense = "";
    private String bizLicenseExp = "";
    private String address = "";
    private String bizScope = "";
    private String storeType = "";
    private String merchType = "";
    private String province_Business = "";
    private String city_Business = "";
    private String area_Business = "";
    private String cityID_Business = "";
    private String BizAreaId = "";

    /**
     * Server URLs of uploaded images. An empty string means nothing has been uploaded, which is
     * what the submit checks test for the authorisation and hand-held photos.
     */
    private String DoorPhoto_str = "";
    private String LegalAuthorizationImg = "";
    private String IdentityHandHeldImg = "";
    /**
     * URL of the authorisation template. It stays empty until a successful code 12 reply arrives,
     * and the template links test it before downloading.
     */
    private String modelPath = "";

    /**
     * Local paths of compressed files waiting for their upload reply, one per slot: 1 ID front, 2
     * ID back, 3 bank-card OCR photo, 4 account photo, 5 authorisation, 6 hand-held ID. Each path
     * is passed to PictureUtil.deleteImage once that reply is handled.
     */
    private String image_number_1 = "", image_number_2 = "", image_number_3 = "", image_number_4 = "";
    private String image_number_5 = "", image_number_6 = "";

    /**
     * One-element array so the compression thread can hand its File to the handler; the thread
     * writes element 0 and case 9 of the handler reads it on the main thread.
     */
    final File[] files = new File[1];
    /**
     * Copied from the launch intent. types is "0" for a public merchant (商户对公) and "1" for a
     * private merchant (商户对私), and it drives most of the branching in this screen.
     */
    private String type, types;

    private TitlebarView titlebarView;
    private TextView oneClickClear;//一键清空
    private LinearLayout linear1_1_4;
    private ShadowContainer shadowContainer;

    private Thread thread;
    /**
     * Minimum scan, D0 and card rates from the rate configuration reply. A zero here means that
     * reply has not been applied, so the submit button refetches the configuration instead of
     * validating.
     */
    private double wx;
    private double aDouble;
    private double shuaka;

    /**
     * Upper rate limits from the same reply; submit checks all three maximums before any minimum.
     */
    private double wx_max;
    private double aDouble_max;
    private double shuaka_max;

    /**
     * The same value decides in init whether Linear_rate is shown, so the hidden rate fields are
     * never validated.
     */
    private String is_type;//"0" 时需要填写费率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = new AlertDialog.Builder(this);
        setContentView(R.layout.activity_branch1);
        // Pan mode keeps the window size fixed when the keyboard opens; the global layout listener
        // set up in init receives the fields that may be covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run before init, because init writes into the views that initView looks
        // up.
        initView();
        init();
        //下载模板
        query_GetLegalAuthorization();
        //费率限制初始化
        query_GetMinRate();
        sp_agent.setIsActivity("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService page tracking; the onResume and onPause calls are kept in pairs.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Looks up every view and registers this activity as the click listener and as the text
     * watcher for the three fields that decide whether the submit button is enabled.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        //一键清空
        oneClickClear = findViewById(R.id.oneClickClear);
        oneClickClear.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);

        linear = findViewById(R.id.linear);
        Linear_rate = findViewById(R.id.Linear_rate);
        linear1_1_4 = findViewById(R.id.linear1_1_4);
        shadowContainer = findViewById(R.id.shadowContainer);

        accountType = findViewById(R.id.accountType);
        accountType.setOnClickListener(this);

        OpenAccount_linear = findViewById(R.id.OpenAccount_linear);
        OpenAccount_linear.setOnClickListener(this);
        OpenAccount_text = findViewById(R.id.OpenAccount_text);

        bankName = findViewById(R.id.bankName);
        bankName.setOnClickListener(this);
        bankNo = findViewById(R.id.bankNo);
        bankNo.setOnClickListener(this);

        bankAccountMobile = findViewById(R.id.bankAccountMobile);
        accountName = findViewById(R.id.accountName);
        accountNo = findViewById(R.id.accountNo);
        accountName.addTextChangedListener(this);
        accountNo.addTextChangedListener(this);
        bankAccountMobile.addTextChangedListener(this);

        DoorPhoto = findViewById(R.id.DoorPhoto);
        DoorPhoto.setOnClickListener(this);
        DoorPhoto_text1 = findViewById(R.id.DoorPhoto_text1);
        DoorPhoto_text2 = findViewById(R.id.DoorPhoto_text2);

        frontIDCard = findViewById(R.id.frontIDCard);
        frontIDCard.setOnClickListener(this);
        reverseIDCard = findViewById(R.id.reverseIDCard);
        reverseIDCard.setOnClickListener(this);

        NamePersonNO_Time = findViewById(R.id.NamePersonNO_Time);
        NamePersonNO_Time.setOnClickListener(this);
        accountIdentityCard = findViewById(R.id.accountIdentityCard);

        LegalAuthorization = findViewById(R.id.LegalAuthorization);
        LegalAuthorization.setOnClickListener(this);

        LegalAuthorization1 = findViewById(R.id.LegalAuthorization1);
        LegalAuthorization1.setOnClickListener(this);

        IdentityHandHeld = findViewById(R.id.IdentityHandHeld);
        IdentityHandHeld.setOnClickListener(this);

        text = findViewById(R.id.text);
        wxT1Rate = findViewById(R.id.wxT1Rate);

        D0Rate = findViewById(R.id.D0Rate);
        // The D0 rate cannot be typed in; its text comes from the rate configuration default in
        // case 5 of the handler.
        D0Rate.setEnabled(false);
        PayCardRation = findViewById(R.id.PayCardRation);

        EditTextUtil.tow(wxT1Rate);
        EditTextUtil.tow(D0Rate);
        EditTextUtil.tow(PayCardRation);

        //下载电子授权书模板
        mode_text = findViewById(R.id.mode_text);
        mode_text.setOnClickListener(this);
        // setFlags replaces all paint flags with the underline flag alone; the same applies to
        // both template links.
        mode_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mode_text1 = findViewById(R.id.mode_text1);
        mode_text1.setOnClickListener(this);
        mode_text1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

    }

    /**
     * Styles the status bar, wires up the title bar and keyboard scrolling, copies the launch
     * extras into fields, and presets the form according to types and merchType.
     */
    private void init() {
        //修改状态栏文字颜色
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //为状态栏留出空间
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

        // The array is created once and kept across calls, so the same instance reaches the
        // workaround on every layout pass.
        final int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        // Fires on every global layout of the scroll view, such as when the keyboard appears or
        // hides, and passes the scroll view, fill_text and the editable fields that may be
        // covered.
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation, fill_text, accountName, accountNo, bankAccountMobile, accountIdentityCard, wxT1Rate);
            }
        });

        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");

        //判断商户类型 对公商户/对私商户
        switch (types) {
            case "0":
                titlebarView.setTitle("商户对公");
                break;
            case "1":
                titlebarView.setTitle("商户对私");
                break;
        }

        //判断不同商户 费率输入
        is_type = getIntent().getStringExtra("is_type");
        // is_type must be present in the launch intent. "0" shows the rate panel; any other value
        // hides it, and submit then skips rate validation too.
        if (is_type.equals("0")) {
            Linear_rate.setVisibility(View.VISIBLE);
        } else {
            Linear_rate.setVisibility(View.GONE);
        }

        //判断不同商户对私 对公显示
        switch (types) {
            case "0":
                // Public merchants see text, and the account photo slot asks for the account
                // opening licence. Private merchants see the ID section in linear, and the slot
                // asks for the bank card face.
                text.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);
                DoorPhoto_text1.setText("开户许可证");
                DoorPhoto_text2.setText("保证开户许可证清晰可见");
                break;
            case "1":
                text.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                DoorPhoto_text1.setText("上传银行卡正面");
                DoorPhoto_text2.setText("上传您银行卡卡号面");
                break;
        }

        identityFrontImg = intent.getStringExtra("identityFrontImg");
        identityBackImg = intent.getStringExtra("identityBackImg");
        legalName = intent.getStringExtra("legalName");
        identityCard = intent.getStringExtra("identityCard");
        legalExp = intent.getStringExtra("legalExp");
        bizLicenseImg = intent.getStringExtra("bizLicenseImg");
        placeImg = intent.getStringExtra("placeImg");
        headImg = intent.getStringExtra("headImg");
        fullName = intent.getStringExtra("fullName");
        bizLicense = intent.getStringExtra("bizLicense");
        bizLicenseExp = intent.getStringExtra("bizLicenseExp");
        address = intent.getStringExtra("address");
        bizScope = intent.getStringExtra("bizScope");
        storeType = intent.getStringExtra("storeType");

        province_Business = intent.getStringExtra("province_Business");
        city_Business = intent.getStringExtra("city_Business");
        area_Business = intent.getStringExtra("area_Business");
        cityID_Business = intent.getStringExtra("cityID_Business");
        BizAreaId = intent.getStringExtra("BizAreaId");

        merchType = intent.getStringExtra("merchType");

        // The opening region code defaults to the business city id until the user picks a region
        // in the city picker.
        bankArea = cityID_Business;

        // The settlement mobile is prefilled from the launch intent and can be edited.
        bankAccountMobile.setText(getIntent().getStringExtra("mobile"));

        //判断不同商户 商户名称显示
        switch (types) {
            // Both branches set the account type from types again: public merchants start with
            // "公账" and code "1", private merchants with "法人私账" and code "2". For a private
            // merchant, shadowContainer is shown only when merchType is "1".
            case "0":
                accountName.setText(fullName);
                //判断帐户类型
                switch (types) {
                    case "0":
                        accountType.setText("公账");
                        accountType_NO = "1";
                        break;
                    case "1":
                        accountType.setText("法人私账");
                        accountType_NO = "2";
                        if (merchType.equals("1")) {
                            shadowContainer.setVisibility(View.VISIBLE);
                        } else {
                            shadowContainer.setVisibility(View.GONE);
                        }
                        break;
                }
                // The opening region defaults to the business province and city, so the branch
                // picker can open without the user choosing a region first.
                OpenAccount_text.setText(province_Business + " " + city_Business);
                province = province_Business;
                city = city_Business;
                break;
            case "1":
                // Private merchants default the account holder to the legal person. They reuse the
                // ID images, number and expiry from the previous step, and the image URLs count as
                // uploaded through frontIDCard_str and reverseIDCard_str.
                accountName.setText(legalName);
                //判断帐户类型
                switch (types) {
                    case "0":
                        accountType.setText("公账");
                        accountType_NO = "1";
                        break;
                    case "1":
                        accountType.setText("法人私账");
                        accountType_NO = "2";
                        if (merchType.equals("1")) {
                            shadowContainer.setVisibility(View.VISIBLE);
                        } else {
                            shadowContainer.setVisibility(View.GONE);
                        }
                        break;
                }
                OpenAccount_text.setText(province_Business + " " + city_Business);
                province = province_Business;
                city = city_Business;

                Glide.with(this).load(identityFrontImg).placeholder(R.drawable.dialog_loading2).into(frontIDCard);
                frontIDCard_str = identityFrontImg;
                Glide.with(this).load(identityBackImg).placeholder(R.drawable.dialog_loading2).into(reverseIDCard);
                reverseIDCard_str = identityBackImg;

                accountIdentityCard.setText(identityCard);
                NamePersonNO_Time.setText(legalExp);
                break;
        }
    }

    /**
     * One click handler for all registered views, dispatched on view id. The submit branch
     * validates in a fixed order and stops at the first failing check with a toast, so later
     * checks only see input that passed the earlier ones.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oneClickClear:
                //一键清空
                clearData();
                break;
            case R.id.mode_text:
                //下载电子授权书模板
                if (modelPath.equals("")) {
                    query_GetLegalAuthorization();
                    Toast.makeText(this, "下载模板失败,请重试", Toast.LENGTH_SHORT).show();
                } else {
                    photoGraph();
                }
                break;
            case R.id.mode_text1:
                //下载电子授权书模板
                if (modelPath.equals("")) {
                    query_GetLegalAuthorization();
                    Toast.makeText(this, "下载模板失败,请重试", Toast.LENGTH_SHORT).show();
                } else {
                    photoGraph();
                }
                break;
            case R.id.button:
                //判断是否需要校验费率
                if (is_type.equals("0")) {
                    // Any zero minimum means the configuration has not been applied. A loading
                    // dialog opens, the configuration is fetched again, and this submit is
                    // dropped, so the user must press again once the limits are set.
                    if (wx == 0 || aDouble == 0 || shuaka == 0) {
                        mdialog = LoadingDialog.create(IndependentBranchActivity1.this, "重新获取费率中.....");
                        query_GetMinRate();
                        Toast.makeText(this, "费率获取失败，正在重新获取", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (wxT1Rate.getText().toString().length() <= 0 || Double.valueOf(wxT1Rate.getText().toString().trim()) > wx_max) {
                        Toast.makeText(this, "扫码费率值不能大于" + wx_max, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (D0Rate.getText().toString().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) > aDouble_max) {
                        Toast.makeText(this, "D0费率值不能大于" + aDouble_max, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (PayCardRation.getText().toString().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) > shuaka_max) {
                        Toast.makeText(this, "刷卡费率值不能大于" + shuaka_max, Toast.LENGTH_SHORT).show();
                        return;
                    } else if ((wxT1Rate.getText().toString().trim().length() <= 0) || (Double.valueOf(wxT1Rate.getText().toString().trim()) < wx)) {
                        Toast.makeText(this, "扫码费率不得小于" + wx, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (D0Rate.getText().toString().trim().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) < aDouble) {
                        Toast.makeText(this, "D0费率不得小于" + aDouble, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (PayCardRation.getText().toString().trim().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) < shuaka) {
                        Toast.makeText(this, "刷卡费率不得小于" + shuaka, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Private merchants need both ID image URLs, an expiry and an ID number of at
                // least 18 characters; public merchants skip these checks.
                switch (types) {
                    case "1":
                        if (frontIDCard_str.equals("")) {
                            Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (reverseIDCard_str.equals("")) {
                            Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (NamePersonNO_Time.getText().toString().length() <= 0) {
                            Toast.makeText(this, "请输入法人证件有效期", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ((accountIdentityCard.getText().toString().length() < 18)) {
                            Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                }

                // Only the length is checked: fewer than 11 characters is rejected, and the
                // content is not inspected.
                if ((bankAccountMobile.getText().toString().length() < 11)) {
                    Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                //块2
                if (accountNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写结算账户号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // accountType_NO is preset in init but becomes empty after clearData until a type
                // is picked again.
                if (accountType_NO.length() <= 0) {
                    Toast.makeText(this, "请选择结算账户类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The region check looks only at province, which init presets and clearData
                // empties.
                if (province.length() <= 0) {
                    Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ((bankName.getText().toString().length() <= 0)) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bankNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户支行", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A legal-person private account must carry exactly the legal person's name
                // received from the previous step.
                if (accountType_NO.equals("2") && !accountName.getText().toString().equals(legalName)) {
                    Toast.makeText(this, "法人名称和结算账户户名请保持一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                //商户类型为授权的并且是法人私账的，授权书图片必须上传
                if (merchType.equals("1") && accountType_NO.equals("2")) {
                    if (LegalAuthorizationImg.length() <= 0) {
                        Toast.makeText(this, "请上传授权书图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // For a non-legal-person private account with merchType "1", both the
                // authorisation image and the hand-held ID photo are required.
                if (merchType.equals("1") && accountType_NO.equals("3")) {
                    if (LegalAuthorizationImg.length() <= 0) {
                        Toast.makeText(this, "请上传授权书图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (IdentityHandHeldImg.length() <= 0) {
                        Toast.makeText(this, "请上传法人手持非法人身份证照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //块3
                data.clear();
                data.put("StoreId", getIntent().getStringExtra("storeID"));
                data.put("TraDing", getIntent().getStringExtra("TraDing"));

                intent = getIntent();
                data.put("IdentityFrontImg", intent.getStringExtra("identityFrontImg"));
                data.put("IdentityBackImg", intent.getStringExtra("identityBackImg"));
                data.put("LegalName", intent.getStringExtra("legalName"));
                data.put("IdentityCard", intent.getStringExtra("identityCard"));
                data.put("LegalExp", intent.getStringExtra("legalExp"));
                data.put("BizLicenseImg", intent.getStringExtra("bizLicenseImg"));
                data.put("PlaceImg", intent.getStringExtra("placeImg"));
                data.put("HeadImg", intent.getStringExtra("headImg"));
                data.put("FullName", intent.getStringExtra("fullName"));
                data.put("BizLicense", intent.getStringExtra("bizLicense"));
                data.put("BizLicenseExp", intent.getStringExtra("bizLicenseExp"));
                data.put("BizAddress", intent.getStringExtra("address"));
                data.put("BizScope", intent.getStringExtra("bizScope"));
                data.put("storeType", intent.getStringExtra("storeType"));
                data.put("BizAreaId", getIntent().getStringExtra("BizAreaId"));
                data.put("StoreContactName", intent.getStringExtra("merchantContactName"));
                data.put("Mobile", intent.getStringExtra("mobile"));
                data.put("StoreContactType", intent.getStringExtra("merContactType"));
                data.put("InPartType", intent.getStringExtra("merchType"));
                data.put("StoreName", intent.getStringExtra("merchName"));
                data.put("AreaId", intent.getStringExtra("BizAreaId"));
                data.put("StoreAddress", intent.getStringExtra("merchAddress"));
                data.put("MCCId", intent.getStringExtra("mcc"));
                data.put("HeadBusinessImg", intent.getStringExtra("HeadBusinessImg"));
                data.put("LegalIdCardImg", intent.getStringExtra("LegalIdCardImg"));

                // Values from this screen; AccountImg is the URL from the plain upload or from the
                // bank-card OCR reply.
                data.put("AccountImg", DoorPhoto_str);
                data.put("AccountName", accountName.getText().toString());
                data.put("AccountNo", accountNo.getText().toString());
                data.put("AccountType", accountType_NO);
                data.put("AccountBankId", AccountBankId);
                data.put("BankAccountMobile", bankAccountMobile.getText().toString());

                // Rates are sent only for public merchants, with the one scan rate used for the
                // credit card, WeChat, Alipay and union fields. Private merchants send the account
                // holder's ID images, number and expiry instead.
                if (types.equals("0")) {
                    data.put("CrediCardRation", wxT1Rate.getText().toString().trim());
                    data.put("WechatRation", wxT1Rate.getText().toString().trim());
                    data.put("AlipayRation", wxT1Rate.getText().toString().trim());
                    data.put("UnionRation", wxT1Rate.getText().toString().trim());
                    data.put("D0Ration", D0Rate.getText().toString().trim());
                    data.put("PayCardRation", PayCardRation.getText().toString().trim());
                } else {
                    data.put("AccountIdentity1Img", frontIDCard_str);
                    data.put("AccountIdentity2Img", reverseIDCard_str);
                    data.put("AccountIdentityCard", accountIdentityCard.getText().toString());
                    data.put("AccountIdentityExp", NamePersonNO_Time.getText().toString());
                }

                data.put("LegalAuthorizationImg", LegalAuthorizationImg);
                data.put("IdentityHandHeldImg", IdentityHandHeldImg);
                data.put("Step", "2");

                // The loading dialog stays open until the handler's case 11 closes it after the
                // reply.
                mdialog = LoadingDialog.create(IndependentBranchActivity1.this, "加载中.....");
                //判断不同入口
                String isJinjian = getIntent().getStringExtra("isJinjian");
                // isJinjian must be present in the launch intent. "0" selects the agent
                // registration path and adds AgentUserName; any other value uses the normal
                // opening path. Both requests use code 11, whose success leads to putData.
                if (isJinjian.equals("0")) {
                    //代理商入网
                    data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
                    tu.interQuery("/Store/RegisterStore", data, handler, 11);
                } else {
                    //正常入网
                    tu.interQuery("/Store/OpenStore", data, handler, 11);
                }
                break;
            case R.id.frontIDCard:
                //身份证正面
                image_number = 1;
                Camera();
                break;
            case R.id.reverseIDCard:
                //身份证反面
                image_number = 2;
                Camera();
                break;
            case R.id.NamePersonNO_Time:
                // The keyboard is hidden first so the choice dialog and the date picker that may
                // follow are not covered.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(NamePersonNO_Time.getWindowToken(), 0);
                openDialog("证件照是否长期有效");
                break;
            case R.id.bankName:
                //开户总行
                intent = new Intent(this, P_Select_Bank_head.class);
                // The chosen head bank comes back through onActivityResult with result code
                // Bank_Head_Result.
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;
            case R.id.bankNo:
                //开户支行
                if (bankno.equals("")) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                } else {
                    if (province.equals("") && city.equals("")) {
                        Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(this, P_Select_Bank_branch.class);
                        intent.putExtra("bankno", bankno);
                        intent.putExtra("province", province);
                        intent.putExtra("city", city);
                        // areaId carries cityID_Business, which starts from the launch intent and
                        // is replaced by the city picker.
                        intent.putExtra("areaId", cityID_Business);
                        startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.accountType:
                //帐户类型
                accountType_list = new ArrayList<>();
                switch (types) {
                    case "0":
                        accountType_list.clear();
                        accountType_list.add("公账");
                        break;
                    case "1":
                        if (merchType.equals("1")) {
                            accountType_list.clear();
                            accountType_list.add("法人私账");
                            accountType_list.add("非法人私账");
                        } else {
                            accountType_list.clear();
                            accountType_list.add("法人私账");
                        }
                        break;
                }
                openDialog_accountType(accountType_list, "请选择结算账户类型", accountType);
                break;
            case R.id.OpenAccount_linear:
                //开户地址
                cdialog = new CityPickerDialog_new(this, "请选择开户地址");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] cityArr) {
                        OpenAccount_text.setText(cityArr[0][0] + " " + cityArr[1][0]);
                        province = cityArr[0][0];
                        city = cityArr[1][0];
                        bankArea = cityArr[2][1];
                        cityID_Business = cityArr[1][1];
                    }
                });
                cdialog.show();
                break;
            case R.id.DoorPhoto:
                //结算账户图片
                image_number = 3;
                Camera();
                break;
            case R.id.LegalAuthorization:
                //授权书
                image_number = 10;
                Camera();
                break;
            case R.id.LegalAuthorization1:
                //授权书
                image_number = 10;
                Camera();
                break;
            case R.id.IdentityHandHeld:
                //法人手持非法人身份证照片
                image_number = 11;
                Camera();
                break;
        }
    }

    /**
     * Results are told apart by resultCode, not requestCode: the two bank selection result codes
     * and 101 from the camera screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new head bank makes the old branch invalid, so the branch text, AccountBankId and
        // bank_code are cleared and the branch must be chosen again.
        if (resultCode == ActivityResultType.Bank_Head_Result) {
            bankName.setText(data.getStringExtra("bankName"));
            bankno = data.getStringExtra("bankNoId");

            bankNo.setText("");
            bankNo.setHint("请选择开户支行");
            AccountBankId = "";
            bank_code = "";
        }

        if (resultCode == ActivityResultType.Bank_Branch_Result) {
            // The branch screen returns the branch name shown in bankNo, its bank code and the id
            // sent as AccountBankId.
            bankNo.setText(data.getStringExtra("bankName"));
            bank_code = data.getStringExtra("bankCode");
            AccountBankId = data.getStringExtra("bankNoId");
        }

        // Result 101 carries the captured image path. The file is decoded once to measure it and
        // rejected above 10485760 bytes (10 × 1024 × 1024); otherwise a loading dialog opens and
        // compression runs off the main thread.
        if (resultCode == 101) {
            fill_text.setVisibility(View.GONE);
            String path = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            long size = FileUtil.getFileSize(bitmap, IndependentBranchActivity1.this);
            if (size > 10485760) {
                //大于10M
                Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
            } else {
                mdialog = LoadingDialog.create(IndependentBranchActivity1.this, "加载中.....");
                // The thread decodes the file again and compresses it. Success posts what 9 and
                // any exception posts what 10; the handler processes both on the main thread,
                // where files[0] is read.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                            Message msg = Message.obtain();
                            msg.what = 9;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            Message msg = Message.obtain();
                            msg.what = 10;
                            handler.sendMessage(msg);
                        }
                    }
                });
                thread.start();
            }
        }
    }

    /**
     * Receives every network reply and thread result, keyed by the code passed with each request.
     * 3 is a plain upload, 5 the rate configuration, 6 bank OCR, 8 ID OCR, 9 and 10 compression
     * success and failure, 11 submit and 12 the template URL; 0 shows the generic error and 4
     * moves on to IndependentBranchActivity2 on a success code.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Any pending loading dialog is closed together with the error toast, so the
                    // screen does not stay blocked.
                    Toast.makeText(IndependentBranchActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:
                    //上传图片返回
                    ReturnJson returnJson_Image = (ReturnJson) msg.obj;
                    // The view and URL are updated only when checkCode accepts the reply, but the
                    // local file is deleted and the dialog closed either way.
                    if (tu.checkCode(IndependentBranchActivity1.this, returnJson_Image)) {
                        Log.e("123", "上传图片返回的内容：" + returnJson_Image.getData().toString());
                        UploadPictureBean uploadPictureBean = new Gson().fromJson(returnJson_Image.getData().toString(), UploadPictureBean.class);
                        switch (image_number) {
                            case 3:
                                Glide.with(IndependentBranchActivity1.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(DoorPhoto);
                                DoorPhoto_str = uploadPictureBean.getUrl();
                                break;
                            case 10:
                                // With a legal-person private account the image is shown in
                                // LegalAuthorization1, otherwise in LegalAuthorization; both cases
                                // store the same LegalAuthorizationImg that submit checks.
                                if (accountType_NO.equals("2")) {
                                    Glide.with(IndependentBranchActivity1.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(LegalAuthorization1);
                                } else {
                                    Glide.with(IndependentBranchActivity1.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(LegalAuthorization);
                                }
                                LegalAuthorizationImg = uploadPictureBean.getUrl();
                                break;
                            case 11:
                                Glide.with(IndependentBranchActivity1.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(IdentityHandHeld);
                                IdentityHandHeldImg = uploadPictureBean.getUrl();
                                break;
                        }
                    }

                    // The deleted path is the one stored in case 9 for the same image_number, so
                    // the slot numbers here must stay in step with that case.
                    switch (image_number) {
                        case 3:
                            PictureUtil.deleteImage(image_number_4, IndependentBranchActivity1.this);
                            break;
                        case 10:
                            PictureUtil.deleteImage(image_number_5, IndependentBranchActivity1.this);
                            break;
                        case 11:
                            PictureUtil.deleteImage(image_number_6, IndependentBranchActivity1.this);
                            break;
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4:
                    //开通商户第二步返回
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    Log.e("123", "开通商户第二步返回的内容：" + returnJson.getData().toString());
                    // Success means the code equals ActivityResultType.HTTP_Code exactly; after
                    // moving on, this activity is registered in ActivityCollector.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(IndependentBranchActivity1.this, IndependentBranchActivity2.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(IndependentBranchActivity1.this);
                    } else {
                        Toast.makeText(IndependentBranchActivity1.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5:
                    //查询费率配置返回
                    ReturnJson returnJson_Rate = (ReturnJson) msg.obj;

                    if (tu.checkCode(IndependentBranchActivity1.this, returnJson_Rate)) {
                        // Minimums, maximums and defaults are copied from the reply, and the
                        // defaults are written into the three rate fields, replacing anything
                        // typed there.
                        RateBean rateBean = new Gson().fromJson(returnJson_Rate.getData().toString(), RateBean.class);
                        wx = rateBean.getMinWechatRation();
                        aDouble = rateBean.getMinDoRation();
                        wx_max = rateBean.getMaxWechatRation();
                        aDouble_max = rateBean.getMaxDoRation();
                        wxT1Rate.setText(rateBean.getDefaultWechatRation() + "");
                        D0Rate.setText(rateBean.getDefaultDoRation() + "");

                        shuaka_max = rateBean.getMaxPayCardRation();
                        shuaka = rateBean.getMinPayCardRation();
                        PayCardRation.setText(rateBean.getDefaultPayCardRation() + "");
                    }

                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 6:
                    //银行卡识别返回
                    ReturnJson returnJson_BankCardOCR = (ReturnJson) msg.obj;
                    if (tu.checkCode(IndependentBranchActivity1.this, returnJson_BankCardOCR)) {
                        Log.e("123", "银行卡识别的返回：" + returnJson_BankCardOCR.getData().toString());
                        BankCardOCRBean bankCardOCRBean = new Gson().fromJson(returnJson_BankCardOCR.getData().toString(), BankCardOCRBean.class);
                        // The OCR reply supplies both the card number and the stored image URL, so
                        // the account photo counts as uploaded without a separate plain upload.
                        accountNo.setText(bankCardOCRBean.getData().getCardNo());

                        DoorPhoto_str = bankCardOCRBean.getImageUrl();
                        Glide.with(IndependentBranchActivity1.this).load(bankCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(DoorPhoto);
                    }
                    PictureUtil.deleteImage(image_number_3, IndependentBranchActivity1.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 8:
                    //身份证识别(正面/反面)
                    ReturnJson returnJson_IDCardOCR = (ReturnJson) msg.obj;
                    if (tu.checkCode(IndependentBranchActivity1.this, returnJson_IDCardOCR)) {
                        IDCardOCRBean iDCardOCRBean = new Gson().fromJson(returnJson_IDCardOCR.getData().toString(), IDCardOCRBean.class);
                        // image_number still tells which side was sent. 1 is the front, which
                        // supplies the ID number; any other value is treated as the back, which
                        // supplies the expiry.
                        if (image_number == 1) {
                            Log.e("123", "身份证正面识别返回：" + returnJson_IDCardOCR.getData().toString());
                            accountIdentityCard.setText(iDCardOCRBean.getData().getIdNum());

                            Glide.with(IndependentBranchActivity1.this).load(iDCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(frontIDCard);
                            frontIDCard_str = iDCardOCRBean.getImageUrl();
                        } else {
                            Log.e("123", "身份证反面识别返回：" + returnJson_IDCardOCR.getData().toString());
                            // Validity text containing 长期 is stored as the same fixed value that
                            // the long-term button in openDialog writes.
                            if (iDCardOCRBean.getData().getValidDate().contains("长期")) {
                                NamePersonNO_Time.setText("88888888");
                            } else {
                                String str = iDCardOCRBean.getData().getValidDate();
                                // Otherwise all non-digits are removed and, when at least 16
                                // digits remain, the last 8 become the end date. For example,
                                // "2015.03.01-2035.03.01" becomes "2015030120350301" and then
                                // "20350301"; fewer digits clear the field so the user must enter
                                // the date.
                                String regEx = "[^0-9]";
                                Pattern p = Pattern.compile(regEx);
                                Matcher m = p.matcher(str);
                                if (m.replaceAll("").trim().length() >= 16) {
                                    String s = m.replaceAll("").trim();
                                    String endTime = s.substring(s.length() - 8, s.length());

                                    NamePersonNO_Time.setText(endTime);
                                } else {
                                    NamePersonNO_Time.setText("");
                                }
                            }
                            reverseIDCard_str = iDCardOCRBean.getImageUrl();

                            Glide.with(IndependentBranchActivity1.this).load(iDCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(reverseIDCard);
                        }
                    }
                    // The same front/back split picks which stored local path is deleted, whether
                    // or not checkCode accepted the reply.
                    if (image_number == 1) {
                        PictureUtil.deleteImage(image_number_1, IndependentBranchActivity1.this);
                    } else {
                        PictureUtil.deleteImage(image_number_2, IndependentBranchActivity1.this);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 9:
                    //压缩成功
                    switch (image_number) {
                        case 1:
                            //身份证正面
                            upImage_IDCardOCR(files, "FRONT");
                            image_number_1 = files[0].getPath();
                            break;
                        case 2:
                            //身份证反面
                            upImage_IDCardOCR(files, "BACK");
                            image_number_2 = files[0].getPath();
                            break;
                        case 3:
                            // Private merchants photograph their bank card, so the account photo
                            // goes to OCR and also fills accountNo; public merchants upload a
                            // plain image.
                            if (types.equals("1")) {
                                //银行卡识别上传
                                upImage_BankCardOCR(files);
                                image_number_3 = files[0].getPath();
                            } else {
                                //普通图片上传
                                upImage(files, "4");
                                image_number_4 = files[0].getPath();
                            }
                            break;
                        case 10:
                            upImage(files, "4");
                            image_number_5 = files[0].getPath();
                            break;
                        case 11:
                            upImage(files, "4");
                            image_number_6 = files[0].getPath();
                            break;
                    }
                    break;
                // Compression threw; the dialog opened before the thread started is closed here,
                // with the same message as the size check.
                case 10:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(IndependentBranchActivity1.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    // Reply to the submit request. Only a success code moves on through putData;
                    // otherwise the server message is shown and the user stays on this screen with
                    // all input kept.
                    ReturnJson returnJson_GetLegalAuthorization = (ReturnJson) msg.obj;
                    if (returnJson_GetLegalAuthorization.getCode().equals(ActivityResultType.HTTP_Code)) {
                        //成功
                        putData();
                    } else {
                        Toast.makeText(IndependentBranchActivity1.this, returnJson_GetLegalAuthorization.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 12:
                    //获取电子授权书模板地址
                    ReturnJson returnJson_Authorization = (ReturnJson) msg.obj;
                    // On failure modelPath stays empty, which the template links detect and
                    // respond to by fetching again.
                    if (returnJson_Authorization.getCode().equals(ActivityResultType.HTTP_Code)) {
                        GetLegalAuthorizationBean mode_legalAuthorizationBean = new Gson().fromJson(returnJson_Authorization.getData().toString(), GetLegalAuthorizationBean.class);
                        modelPath = mode_legalAuthorizationBean.getUrl();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // Returning false means the Handler's own handleMessage is also called after this
            // callback.
            return false;
        }
    }).get());

    //获取电子授权书模板地址
    private void query_GetLegalAuthorization() {
        // Called on creation and again from a template link while modelPath is empty; the reply
        // arrives under code 12.
        data.clear();
        tu.interQuery_Get("/Common/GetLegalAuthorization", data, handler, 12);
    }

    /**
     * 上传身份证图片
     *
     * @param files
     */
    private void upImage_IDCardOCR(File[] files, String cardPos) {
        // cardSide is "FRONT" or "BACK" as chosen in case 9; the reply arrives under code 8 and is
        // routed by image_number.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] types = {"file"};
        data.put("cardSide", cardPos);
        tu.uploadImage("/Common/IDCardOCR", files, types, data, handler, 8);
    }

    /**
     * 上传银行卡图片
     *
     * @param files
     */
    private void upImage_BankCardOCR(File[] files) {
        // Same fields as the ID upload, without a card side; the reply arrives under code 6.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] types = {"file"};
        tu.uploadImage("/Common/BankOCR", files, types, data, handler, 6);
    }

    /**
     * 查询费率配置
     */
    private void query_GetMinRate() {
        // openingType is fixed at "1". Called on creation and again from submit while a minimum is
        // still zero; the reply under code 5 sets the limits and defaults.
        data.clear();
        data.put("openingType", "1");
        tu.interQuery_Get("/Common/GetRateConfig", data, handler, 5);
    }

    /**
     * 上传图片
     *
     * @param files
     */
    private void upImage(File[] files, String type) {
        // picType is the caller's value, "4" for every call in this screen; the reply arrives
        // under code 3.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] types = {"file"};

        data.put("picType", type);

        tu.uploadImage("/Common/Upload", files, types, data, handler, 3);
    }

    /**
     * 帐户类型选择弹窗
     */
    public void openDialog_accountType(List<String> list, String text, TextView str) {
        // One-element array so the item listener can pass the tapped label to the confirm button.
        // It starts empty, so confirming without a tap writes an empty label.
        final String[] string = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(text);
        TextView determine = rootView.findViewById(R.id.determine);
        // The bottom dialog is kept in a local variable so the confirm button can dismiss it.
        Dialog bottomDialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        terminal_recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dialogBottomAdapter = new DialogBottomAdapter(this, list, text);
        // Tapping an item sets accountType_NO straight away from the label text, before the user
        // confirms.
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                string[0] = list.get(position);

                switch (string[0]) {
                    case "公账":
                        accountType_NO = "1";
                        break;
                    case "法人私账":
                        accountType_NO = "2";
                        break;
                    case "非法人私账":
                        accountType_NO = "3";
                        break;
                }
            }
        });
        terminal_recycle.setAdapter(dialogBottomAdapter);

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(bottomDialog);

                str.setText(string[0]);
                // Shows shadowContainer only when merchType is "1" with a legal-person private
                // account, and linear1_1_4 only when merchType is "1" with a non-legal-person
                // account. These match the upload checks on submit.
                if (merchType.equals("1") && accountType_NO.equals("2")) {
                    shadowContainer.setVisibility(View.VISIBLE);
                } else {
                    shadowContainer.setVisibility(View.GONE);
                }

                if (merchType.equals("1") && accountType_NO.equals("3")) {
                    linear1_1_4.setVisibility(View.VISIBLE);
                } else {
                    linear1_1_4.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks whether the ID is valid long-term. button1 writes 88888888 to the expiry field and
     * button2 opens the date picker. All keys, including back, are swallowed and outside touches
     * are ignored, so one of the two buttons must be pressed.
     */
    public void openDialog(String message) {

        View view = View.inflate(MyApplication.getContext(), R.layout.dialog_shop_open, null);
        // A local dialog shadows the alertDialog field, so the button listeners dismiss this
        // dialog instance.
        final AlertDialog alertDialog = new AlertDialog.Builder(IndependentBranchActivity1.this).setView(view).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //屏蔽所有按键(包括返回键)
                return true;
            }
        });

        TextView rejected_text = view.findViewById(R.id.rejected_text);
        rejected_text.setText(message);

        TextView button1 = view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                NamePersonNO_Time.setText("88888888");
            }
        });
        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                setTime(NamePersonNO_Time, "请选择身份证结束日期");
            }
        });

        alertDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any of the three watched fields changes. The button is enabled only when account
     * name, account number and mobile are all non-empty; the remaining checks wait for submit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (accountName.getText().toString().length() > 0 && accountNo.getText().toString().length() > 0 && (bankAccountMobile.getText().toString().length() > 0)) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(IndependentBranchActivity1.this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(IndependentBranchActivity1.this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    //时间选择
    public void setData() {
        // Fills startCal with a fixed start in 1990 and endCal with the current time, taken from a
        // fresh calendar.
        calendar = Calendar.getInstance();
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        startCal.set(1990, 1, 1, 0, 0, 0);
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * Opens a year-month-day picker preset to today. The chosen date is formatted as yyyy-MM-dd
     * and stripped of non-digits, so 1 March 2035 becomes "20350301", the same shape that
     * back-side OCR produces.
     */
    public void setTime(final TextView textView, String text) {
        setData();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String str = sdf.format(date);
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                textView.setText(m.replaceAll("").trim());
            }
        }).setTitleSize(15).setTitleText(text).setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    //拍照
    public void Camera() {
        // The camera screen opens only when the camera and both storage permissions are all held;
        // otherwise EasyPermissions requests them.
        String[] CAMERA_PERMISSION = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // 获取拍照权限
        if (EasyPermissions.hasPermissions(IndependentBranchActivity1.this, CAMERA_PERMISSION)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(IndependentBranchActivity1.this, "需要相机权限", Permission_code_CAMERA, CAMERA_PERMISSION);
        }
    }

    private static int Permission_code_CAMERA;

    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        // Request code 10 is started here, but onActivityResult recognises the photo by result
        // code 101.
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void photoGraph() {
        // Downloading the template needs only the storage permissions; modelPath is already
        // non-empty when the template links call this.
        String[] CAMERA_PERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // 获取储存权限
        if (EasyPermissions.hasPermissions(IndependentBranchActivity1.this, CAMERA_PERMISSION)) {
            DonwloadSaveImg.donwloadImg_next(IndependentBranchActivity1.this, "下载模板", modelPath, "授权书", true);
        } else {
            EasyPermissions.requestPermissions(IndependentBranchActivity1.this, "需要储存权限", Permission_code_CAMERA, CAMERA_PERMISSION);
        }
    }

    /**
     * Called after a successful submit reply. It forwards the launch extras, the copies made in
     * init and this screen's values to IndependentBranchActivity3, then registers this activity in
     * ActivityCollector.
     */
    public void putData() {
        intent = new Intent(IndependentBranchActivity1.this, IndependentBranchActivity3.class);
        intent.putExtra("type", "" + type);
        intent.putExtra("types", "" + types);
        intent.putExtra("is_type", getIntent().getStringExtra("is_type"));

        intent.putExtra("AgentUserName", getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));
        intent.putExtra("TraDing", getIntent().getStringExtra("TraDing"));

        intent.putExtra("identityFrontImg", identityFrontImg);
        intent.putExtra("identityBackImg", identityBackImg);
        intent.putExtra("legalName", legalName);
        intent.putExtra("identityCard", identityCard);
        intent.putExtra("legalExp", legalExp);
        intent.putExtra("bizLicenseImg", bizLicenseImg);
        intent.putExtra("placeImg", placeImg);
        intent.putExtra("headImg", headImg);
        intent.putExtra("fullName", fullName);
        intent.putExtra("bizLicense", bizLicense);
        intent.putExtra("bizLicenseExp", bizLicenseExp);
        intent.putExtra("address", address);
        intent.putExtra("bizScope", bizScope);
        intent.putExtra("storeType", storeType);
        intent.putExtra("merchType", merchType);

        intent.putExtra("province_Business", province_Business);
        intent.putExtra("city_Business", city_Business);
        intent.putExtra("area_Business", area_Business);
        intent.putExtra("cityID_Business", cityID_Business);
        intent.putExtra("BizAreaId", BizAreaId);

        intent.putExtra("merchantContactName", getIntent().getStringExtra("merchantContactName"));
        intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
        intent.putExtra("merContactType", getIntent().getStringExtra("merContactType"));
        // InPartType is filled from the merchType extra, as in the submit request.
        intent.putExtra("InPartType", getIntent().getStringExtra("merchType"));
        intent.putExtra("merchName", getIntent().getStringExtra("merchName"));
        intent.putExtra("AreaId", getIntent().getStringExtra("AreaId"));
        intent.putExtra("merchAddress", getIntent().getStringExtra("merchAddress"));
        intent.putExtra("mcc", getIntent().getStringExtra("mcc"));
        intent.putExtra("HeadBusinessImg", getIntent().getStringExtra("HeadBusinessImg"));
        intent.putExtra("LegalIdCardImg", getIntent().getStringExtra("LegalIdCardImg"));

        // These keys start with a lower-case letter, unlike the submit request's keys, so the next
        // screen must read them under these names.
        intent.putExtra("accountImg", DoorPhoto_str);
        intent.putExtra("accountName", accountName.getText().toString());
        intent.putExtra("accountNo", accountNo.getText().toString());
        intent.putExtra("accountType", accountType_NO);
        intent.putExtra("bankArea", bankArea);
        intent.putExtra("bankName", bankNo.getText().toString());
        intent.putExtra("AccountBankId", AccountBankId);
        intent.putExtra("bankAccountMobile", bankAccountMobile.getText().toString());

        // The one scan rate fills the WeChat, Alipay, union and credit card extras.
        intent.putExtra("wxT1Rate", wxT1Rate.getText().toString().trim());
        intent.putExtra("zfbT1Rate", wxT1Rate.getText().toString().trim());
        intent.putExtra("unionT1Rate", wxT1Rate.getText().toString().trim());
        intent.putExtra("D0Ration", D0Rate.getText().toString().trim());
        intent.putExtra("PayCardRation", PayCardRation.getText().toString().trim());
        intent.putExtra("CrediCardRation", wxT1Rate.getText().toString().trim());

        intent.putExtra("LegalAuthorizationImg", LegalAuthorizationImg);
        intent.putExtra("IdentityHandHeldImg", IdentityHandHeldImg);

        // The ID data is forwarded for every merchant kind, empty for public merchants whose ID
        // section is hidden.
        intent.putExtra("accountIdentity1Img", frontIDCard_str);
        intent.putExtra("accountIdentity2Img", reverseIDCard_str);
        intent.putExtra("accountIdentityCard", accountIdentityCard.getText().toString());
        intent.putExtra("accountIdentityExp", NamePersonNO_Time.getText().toString());

        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

        ActivityCollector.addActivity(IndependentBranchActivity1.this);
    }

    /**
     * 一键清空
     */
    public void clearData() {
        // Resets this screen's inputs, uploaded URLs and pending local paths, and restores the
        // placeholder images. Fields copied from the launch intent are left as they are.
        DoorPhoto_str = "";
        image_number_4 = "";
        DoorPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.card_z));
        accountName.setText("");
        accountNo.setText("");
        accountType.setText("");
        accountType_NO = "";
        OpenAccount_text.setText("");
        province = "";
        bankName.setText("");
        bankNo.setText("");
        bankAccountMobile.setText("");

        frontIDCard_str = "";
        image_number_1 = "";
        frontIDCard.setImageDrawable(getResources().getDrawable(R.mipmap.agent_card_z_icon));
        reverseIDCard_str = "";
        image_number_2 = "";
        reverseIDCard.setImageDrawable(getResources().getDrawable(R.mipmap.agent_card_z_icon));
        accountIdentityCard.setText("");
        NamePersonNO_Time.setText("");

        // The rate fields are emptied too, while the fetched limits stay. A merchant that needs
        // rates then fails the maximum checks on submit until values are typed in again.
        wxT1Rate.setText("");
        D0Rate.setText("");
        PayCardRation.setText("");
        LegalAuthorizationImg = "";
        image_number_5 = "";
        LegalAuthorization.setImageDrawable(getResources().getDrawable(R.mipmap.currency_image));
        LegalAuthorization1.setImageDrawable(getResources().getDrawable(R.mipmap.currency_image));
        IdentityHandHeldImg = "";
        image_number_6 = "";
        IdentityHandHeld.setImageDrawable(getResources().getDrawable(R.mipmap.currency_image));
    }

}
