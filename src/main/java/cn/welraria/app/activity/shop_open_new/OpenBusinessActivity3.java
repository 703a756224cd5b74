/*
 * Collects the settlement bank account details for a store that is being opened or edited, checks
 * them, posts them to the server and then hands everything on to the next step. Launch extras
 * choose the mode. types and TraDing set the title, which panels show and which checks run,
 * is_type hides the rate panel, and isModify "0" pre-fills the form from a serialized bean. A
 * photo travels from the camera to onActivityResult, then to background compression, then through
 * the handler to an upload or OCR request, and its reply comes back to the handler; image_number
 * remembers which slot the picture belongs to. The rate limits fetched at start are shared with
 * the submit checks, and a successful submit reply opens the following activity with the extras
 * built by putData.
 */
package cn.welraria.app.activity.shop_open_new;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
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
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.agent.bean.BankCardOCRBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.RateBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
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
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the click listener for every tappable view and as the text watcher for the personal
 * account name, number and mobile fields, so onClick and afterTextChanged handle all of them.
 */
public class OpenBusinessActivity3 extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * DoorPhoto shows the personal account image, which is the opening licence when TraDing is "1"
     * and the bank card face otherwise. DoorPhoto1 shows the corporate account's licence image.
     */
    private ImageView DoorPhoto, DoorPhoto1;
    private TextView ExamplesText, ExamplesText1, DoorPhoto_text1, DoorPhoto_text2, OpenAccount_text, OpenAccount_text1, bankName, bankName1, bankNo, bankNo1;
    private InputMethodManager imm;
    private LinearLayout linear333, o_linear, Linear_rate,ll_kaihu;
    /**
     * Inputs ending in 1 belong to the corporate account. wxT1Rate is the single scan-rate input
     * whose value is sent under several rate keys on submit.
     */
    private EditText accountName, accountNo, bankAccountMobile, wxT1Rate, D0Rate, PayCardRation, CapValue, accountIdentityCard,accountName1, accountNo1;
    private TextView NamePersonNO_Time,tv,tv_account,tv_account_num,tv_tips;
    private Button button;
    /**
     * Personal account state. DoorPhoto_str holds the uploaded image URL and stays empty until an
     * upload or prefill sets it; submit refuses to go on while it is empty. province, city and
     * bankArea come from the address picker. bankno is the head bank id, which the branch search
     * requires. AccountBankId is the branch id sent to the server. type, types and is_type are
     * launch extras read once in init.
     */
    private String DoorPhoto_str = "", image_number_3 = "", province = "", city = "", bankArea = "", bankno = "", AccountBankId = "",
            is_type, type, types;
    /**
     * image_number records which picture the camera flow is for: 1 is the front of the ID, 2 the
     * back, 3 the account photo and 4 the corporate account photo. The handler reads it after
     * compression to choose the upload. The cap limits come from the rate config reply.
     * oldCapValue is set only when editing, and it replaces the default when it is positive.
     */
    private int image_number = 0, DefaultCapValue, MinCapValue, MaxCapValue, oldCapValue;
    /**
     * image_number_1, image_number_2 and image_number_3 hold the local paths of compressed files,
     * so that each upload reply can delete its own file; paths 3 and 4 share image_number_3.
     * frontIDCard_str and reverseIDCard_str hold the uploaded ID image URLs, and an empty value
     * fails the holder checks. The fields ending in 1 mirror the personal ones for the corporate
     * account.
     */
    private String image_number_1 = "", image_number_2 = "", frontIDCard_str = "", reverseIDCard_str = "", isModify = "", accountType = "",
            TraDing = "", province_Business = "", city_Business = "", area_Business = "", cityID_Business = "",
            //对公账户
            DoorPhoto_str1 = "", province1 = "", city1 = "", bankArea1 = "", bankno1 = "", AccountBankId1 = "";
    /**
     * Rate bounds from the config reply, all zero until it arrives: scan (minWechatRate, wx_max),
     * D0 (aDouble, aDouble_max), card (shuaka, shuaka_max) and timing (aCurrentmin, aCurrent_max,
     * with aCurrent as the default). A zero minimum for scan, D0 or card makes submit fetch the
     * config again instead of validating.
     */
    private double minWechatRate, wx_max, aDouble, aDouble_max, shuaka, shuaka_max, aCurrent, aCurrent_max, aCurrentmin;
    /**
     * A new picker is built on each tap of either address field, so this reference only ever
     * points to the most recent one.
     */
    private CityPickerDialog_new cdialog;
    private ScrollView scroll_view;
    private TextView fill_text;
    /**
     * Set only when editing. init reads it, and putData forwards it so the next step sees the same
     * record; for a new store it stays null.
     */
    private Agent_BranchShopInfoBean bean;

    private ImageView frontIDCard,reverseIDCard;
    private TextView frontIDCardText, reverseIDCardText;
    private EditText tv_timeRate;
    private TitlebarView titlebarView;
    /**
     * Filled by setData each time the date picker is opened.
     */
    private Calendar calendar;
    private Calendar startCal;
    private Calendar endCal;
    /*对公*/
    private EditText bankAccountMobile1;
    /**
     * Worker that compresses the chosen picture off the main thread; it reports back through the
     * handler with message 9 or 10.
     */
    private Thread thread;
    /**
     * A single slot written by the compression worker and read by the handler's message 9 branch,
     * which passes the whole array to the upload methods.
     */
    final File[] files = new File[1];



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch1_0);
        // 当键盘弹起时把布局顶上去
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Views must be bound before init runs, because init reads the extras and writes straight
        // into these views.
        initView();
        init();
        // Fetches the rate limits at once. The reply, message 5, fills the defaults and the cap
        // value, and submit will not check the rates while their minimums are still zero.
        query_GetMinRate();
        sp_agent.setIsActivity("1");
    }


    /**
     * Binds the views and wires the listeners. Only the personal name, number and mobile inputs
     * get the text watcher, so only they drive the enabled state of the submit button.
     */
    private void initView() {
        ExamplesText = findViewById(R.id.ExamplesText);
        DoorPhoto_text1 = findViewById(R.id.DoorPhoto_text1);
        DoorPhoto_text2 = findViewById(R.id.DoorPhoto_text2);
        accountName = findViewById(R.id.accountName);
        accountNo = findViewById(R.id.accountNo);
        OpenAccount_text = findViewById(R.id.OpenAccount_text);
        bankName = findViewById(R.id.bankName);
        bankNo = findViewById(R.id.bankNo);
        bankAccountMobile = findViewById(R.id.bankAccountMobile);
        linear333 = findViewById(R.id.linear333);
        DoorPhoto = findViewById(R.id.DoorPhoto);
        frontIDCard=findViewById(R.id.frontIDCard);
        frontIDCard.setOnClickListener(this);
        reverseIDCard=findViewById(R.id.reverseIDCard);
        reverseIDCard.setOnClickListener(this);
        frontIDCardText=findViewById(R.id.frontIDCardText);
        frontIDCardText.setOnClickListener(this);
        reverseIDCardText=findViewById(R.id.reverseIDCardText);
        reverseIDCardText.setOnClickListener(this);
        NamePersonNO_Time = findViewById(R.id.NamePersonNO_Time);
        NamePersonNO_Time.setOnClickListener(this);

        accountIdentityCard = findViewById(R.id.accountIdentityCard);
        Linear_rate = findViewById(R.id.Linear_rate);
        wxT1Rate = findViewById(R.id.wxT1Rate);
        D0Rate = findViewById(R.id.D0Rate);
        PayCardRation = findViewById(R.id.PayCardRation);
        CapValue = findViewById(R.id.CapValue);
        // Limits the cap value to digits, so the integer parse on submit can fail only on empty
        // text or on a number too large for an int.
        CapValue.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        tv_tips = findViewById(R.id.tv_tips);
        tv_account = findViewById(R.id.tv_account);
        tv_account_num = findViewById(R.id.tv_account_num);
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        ll_kaihu = findViewById(R.id.ll_kaihu);
        tv = findViewById(R.id.tv);
        /*对公*/
        ExamplesText1 = findViewById(R.id.ExamplesText1);
        DoorPhoto1 = findViewById(R.id.DoorPhoto1);
        accountName1 = findViewById(R.id.accountName1);
        //定时费率
        tv_timeRate = findViewById(R.id.TimeRate);
        accountNo1 = findViewById(R.id.accountNo1);
        OpenAccount_text1 = findViewById(R.id.OpenAccount_text1);
        bankName1 = findViewById(R.id.bankName1);
        bankNo1 = findViewById(R.id.bankNo1);
        bankAccountMobile1 = findViewById(R.id.bankAccountMobile1);
        OpenAccount_text1.setOnClickListener(this);
        DoorPhoto1.setOnClickListener(this);
        bankName1.setOnClickListener(this);
        bankNo1.setOnClickListener(this);
        ExamplesText1.setOnClickListener(this);
        DoorPhoto.setOnClickListener(this);
        ExamplesText.setOnClickListener(this);
        OpenAccount_text.setOnClickListener(this);
        bankName.setOnClickListener(this);
        bankNo.setOnClickListener(this);
        button.setOnClickListener(this);
        accountName.addTextChangedListener(this);
        accountNo.addTextChangedListener(this);
        bankAccountMobile.addTextChangedListener(this);
        EditTextUtil.tow(wxT1Rate);
        EditTextUtil.tow(D0Rate);
        EditTextUtil.tow(tv_timeRate);
        EditTextUtil.tow(PayCardRation);
        accountName.setFilters(inputFilterUtils1);

    }

    private void init() {
// 透明状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The status bar height is looked up as a platform dimension by name. When it is found,
        // the root layout is padded by that height so the content sits below the translucent
        // status bar, and dark status bar icons are requested.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");// 获取状态栏的高度
        if (resourceId > 0) {
        /*设置顶部颜色*/
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);

        }
        // The left title button only finishes this screen and sets no result for the caller.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Created outside the listener so the same two-slot array is passed to the scroll helper
        // on every layout pass.
        int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        // Runs on every global layout, including when the keyboard shows or hides, and passes the
        // scroll view, the filler view and four inputs to the helper.
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation, fill_text, accountName, accountNo, bankAccountMobile, wxT1Rate);
            }
        });

        // is_type, isModify, TraDing and types are compared with equals or used in a switch below
        // without a null check, so each of these extras must be present or init throws.
        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        is_type = getIntent().getStringExtra("is_type");
        isModify = intent.getStringExtra("isModify");
        TraDing = getIntent().getStringExtra("TraDing");
        // is_type "0" shows the tv view, and any other value hides it.
        if (is_type.equals("0")) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);

        }

        // isModify "0" means editing. Both accounts, the rates, the saved cap value and the
        // holder's ID are taken from the bean. The stored image URLs are kept, so a resubmit
        // without new photos still passes the photo checks.
        if (isModify.equals("0")) {
            bean = (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");
            Glide.with(this).load(bean.getAccountImg())
                    .placeholder(R.drawable.dialog_loading2)
                    .into(DoorPhoto);

            DoorPhoto_str = bean.getAccountImg();
            Glide.with(this).load(bean.getBizAccountImg())
                    .placeholder(R.drawable.dialog_loading2)
                    .into(DoorPhoto1);
            DoorPhoto_str1 = bean.getBizAccountImg();
            bankArea1 = bean.getBizAccountBankAreaId();
            accountName1.setText(bean.getBizAccountName());
            accountNo1.setText(bean.getBizAccountNo());
            OpenAccount_text1.setText(bean.getBizAccountProvince() + " " + bean.getBizAccountCity());
            bankArea1 = bean.getBizAccountBankAreaId();
            province1 = bean.getBizAccountProvince();
            city1 = bean.getBizAccountCity();
            bankName1.setText(bean.getBizBankTypeName());
            bankno1 = bean.getBizBankTypeId();
            bankNo1.setText(bean.getBizBankName());
            AccountBankId1 = bean.getBizAccountBankId();
            bankAccountMobile1.setText(bean.getBizBankMobile());

            accountName.setText(bean.getAccountName());
            accountNo.setText(bean.getAccountNo());
            OpenAccount_text.setText(bean.getAccountProvince() + " " + bean.getAccountCity());
            bankArea = bean.getAccountBankAreaId();
            province = bean.getAccountProvince();
            city = bean.getAccountCity();
            bankName.setText(bean.getBankTypeName());
            bankno = bean.getBankTypeId();
            bankNo.setText(bean.getBankName());
            AccountBankId = bean.getAccountBankId();
            bankAccountMobile.setText(bean.getBankAccountMobile());


            wxT1Rate.setText(bean.getCrediCardRation());
            // The D0 and timing rates are parsed with Double.valueOf before formatting, so a null
            // or non-numeric value in the bean throws here.
            D0Rate.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getD0Ration())));
            tv_timeRate.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getTimingRate())));
            PayCardRation.setText(bean.getPayCardRation());

            cityID_Business = bean.getAccountBankAreaId();
            // The saved cap value must parse as an int. When the rate config reply arrives later,
            // this value is shown instead of the default as long as it is above zero.
            oldCapValue = Integer.parseInt(bean.getCapValue());
            Glide.with(this).load(bean.getAccountIdentity1Img()).placeholder(R.drawable.dialog_loading2).into(frontIDCard);
            frontIDCard_str=bean.getAccountIdentity1Img();
            Glide.with(this).load(bean.getAccountIdentity2Img()).placeholder(R.drawable.dialog_loading2).into(reverseIDCard);
            reverseIDCard_str=bean.getAccountIdentity2Img();
            accountIdentityCard.setText(bean.getAccountIdentityCard());
            NamePersonNO_Time.setText(bean.getAccountIdentityExp());
        } else {
            // For a new store, both accounts start from the previous step's business address: the
            // same city id as bank area, the same province and city, and the same mobile.
            province_Business = intent.getStringExtra("province_Business");
            city_Business = intent.getStringExtra("city_Business");
            area_Business = intent.getStringExtra("area_Business");
            cityID_Business = intent.getStringExtra("cityID_Business");
            bankArea1 = bankArea = cityID_Business;
            bankAccountMobile.setText(getIntent().getStringExtra("Mobile"));
            bankAccountMobile1.setText(getIntent().getStringExtra("Mobile"));
            // TraDing "1" puts the business licence name on the single account. Otherwise the
            // corporate account gets the licence name and the personal account gets the legal
            // person's name.
            if (TraDing.equals("1")) {
                accountName.setText(getIntent().getStringExtra("BusinessLicenseName"));
            } else {
                accountName1.setText(getIntent().getStringExtra("BusinessLicenseName"));
                accountName.setText(getIntent().getStringExtra("legalName"));

            }

            OpenAccount_text.setText(province_Business + " " + city_Business);
            OpenAccount_text1.setText(province_Business + " " + city_Business);
            province1 = province = province_Business;
            city1 = city = city_Business;
        }
        // Chooses the title from the entity type and the account mode. In company mode with
        // TraDing "2" or "3" it also shows the corporate block ll_kaihu and relabels the personal
        // fields. A types or TraDing value outside these cases leaves the title and labels as the
        // layout defines them.
        switch (types) {
                //公司
            case "0":
                switch (TraDing) {
                    case "1":
                        titlebarView.setTitle("企业对公");
                        linear333.setVisibility(View.GONE);
                        break;
                    case "2":
                        titlebarView.setTitle("企业对私");
                        linear333.setVisibility(View.GONE);
                        ll_kaihu.setVisibility(View.VISIBLE);
                        tv_tips.setText("企业法人对私需同时上传对公户和对私户信息默认结算到账对私账户。");
                        tv_account.setText("对私户名");
                        tv_account_num.setText("对私账号");
                        break;
                    case "3":
                        titlebarView.setTitle("非法人对私");
                        linear333.setVisibility(View.VISIBLE);
                        ll_kaihu.setVisibility(View.VISIBLE);
                        tv_tips.setText("企业非法人对私需同时上传对公户和对私户信息默认结算到账对私账户。");
                        tv_account.setText("账户户名");
                        tv_account_num.setText("账户账号");
                        break;
                }
                break;
                //个体
            case "1":
                switch (TraDing) {
                    case "1":
                        titlebarView.setTitle("个体对公");
                        linear333.setVisibility(View.GONE);
                        break;
                    case "2":
                        titlebarView.setTitle("个体对私");
                        linear333.setVisibility(View.GONE);
                        break;
                    case "3":
                        linear333.setVisibility(View.VISIBLE);
                        titlebarView.setTitle("非法人对私");
                        break;
                }

                break;

        }
        //非法人对私时显示开户人身份信息
        if (TraDing.equals("3")) {
            // This check runs after the switch and sets linear333's final visibility from TraDing
            // alone, so the visibility set for it inside the switch does not last.
            linear333.setVisibility(View.VISIBLE);
        } else {
            linear333.setVisibility(View.GONE);
        }
        // is_type "1" hides the rate panel, and submit then skips every rate check, though the cap
        // value is still checked.
        if (is_type.equals("1")) {
            Linear_rate.setVisibility(View.GONE);
        }
        // With TraDing "1" the account photo is the opening licence and is uploaded as a plain
        // image. In the other modes it is the bank card face, which is sent to bank card OCR.
        if (TraDing.equals("1")) {
            DoorPhoto_text1.setText("开户许可证");
            DoorPhoto_text2.setText("保证开户许可证清晰可见");
        } else {
            DoorPhoto_text1.setText("上传银行卡正面");
            DoorPhoto_text2.setText("上传您银行卡卡号面");
        }
        // Sent as AccountType on submit and forwarded by putData; it always equals TraDing.
        accountType = TraDing;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each photo slot sets image_number before starting the camera. The handler reads it
            // again once compression finishes, so it decides where the finished file is uploaded.
            case R.id.DoorPhoto:
                image_number = 3;
                Camera();
                break;
            case R.id.DoorPhoto1:
                image_number = 4;
                Camera();
                break;
            case R.id.ExamplesText:
                // The example image depends on the account mode: the licence example for "1" and
                // the bank card example for "2" and "3".
                switch (TraDing) {
                    case "1":
                        DialogUtil.OpenDialog_Examples(this, "开户许可证示例图", "", "2");
                        break;
                    case "2":
                        DialogUtil.OpenDialog_Examples(this, "银行卡正面示例图", "", "7");
                        break;
                    case "3":
                        DialogUtil.OpenDialog_Examples(this, "银行卡正面示例图", "", "7");
                        break;
                }
                break;
            case R.id.ExamplesText1:
                DialogUtil.OpenDialog_Examples(this, "开户许可证示例图", "", "2");
                break;
            case R.id.NamePersonNO_Time:
                // Hides the keyboard before asking whether the ID is long-term, so neither the
                // dialog nor the date picker that may follow opens over it.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(NamePersonNO_Time.getWindowToken(), 0);
                openDialog("证件照是否长期有效");
                break;
            case R.id.OpenAccount_text:
                // The picker returns rows: [0][0] is the province name, [1][0] the city name,
                // [1][1] the city id and [2][1] the area id. Choosing a new address clears the
                // head bank id and both bank texts, since the branch search depends on province,
                // city and head bank together.
                cdialog = new CityPickerDialog_new(this, "请选择开户地址");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] message) {
                        OpenAccount_text.setText(message[0][0] + " " + message[1][0]);
                        province = message[0][0];
                        city = message[1][0];
                        bankArea = message[2][1];
                        // cityID_Business is shared by both address pickers, so the branch search
                        // for either account uses the city id from whichever address was picked
                        // last.
                        cityID_Business = message[1][1];
                        bankno = "";
                        bankNo.setText("");
                        bankName.setText("");
                    }
                });
                cdialog.show();
                break;
            case R.id.OpenAccount_text1:
                // Same picker for the corporate account; it writes only the fields ending in 1,
                // apart from the shared city id.
                cdialog = new CityPickerDialog_new(this, "请选择开户地址");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] message) {
                        OpenAccount_text1.setText(message[0][0] + " " + message[1][0]);
                        province1 = message[0][0];
                        city1 = message[1][0];
                        bankArea1 = message[2][1];
                        cityID_Business = message[1][1];
                        bankno1 = "";
                        bankNo1.setText("");
                        bankName1.setText("");
                    }
                });
                cdialog.show();
                break;
            case R.id.bankName:
                // Opens the head bank list. Its choice comes back through onActivityResult under
                // Bank_Head_Result.
                intent = new Intent(this, P_Select_Bank_head.class);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.bankName1:
                // The corporate head bank list gets extra type 1 and its own request code, and its
                // choice is matched by Bank_Head_Result1.
                intent = new Intent(this, P_Select_Bank_head.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request1);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.bankNo:
                // The branch search needs a head bank id and an address. The address check blocks
                // only when province and city are both empty. Province, city, head bank id and the
                // shared city id are passed to the branch picker.
                if (bankno.equals("")) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                    return;
                } else if (province.equals("") && city.equals("")) {
                    Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, P_Select_Bank_branch.class);
                intent.putExtra("bankno", bankno);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("areaId", cityID_Business);
                startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.bankNo1:
                // Same checks and extras for the corporate account, plus type 1, with the reply
                // matched by Bank_Branch_Result1.
                if (bankno1.equals("")) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                    return;
                } else if (province1.equals("") && city1.equals("")) {
                    Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, P_Select_Bank_branch.class);
                intent.putExtra("type", 1);
                intent.putExtra("bankno", bankno1);
                intent.putExtra("province", province1);
                intent.putExtra("city", city1);
                intent.putExtra("areaId", cityID_Business);
                startActivityForResult(intent, ActivityResultType.Bank_Branch_Request1);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.button:
                // Checks run in a fixed order and stop at the first failure with a toast: account
                // photo, rates (unless is_type is "1"), cap value, corporate account (company mode
                // "2" or "3"), personal account, and finally the holder's ID when linear333 is
                // visible. Only after all of them pass is the request built.
                if (DoorPhoto_str.length() <= 0) {
                    // With no account photo, the toast names what is missing. In company mode "2"
                    // or "3", the licence is reported first when the corporate photo is also
                    // missing; otherwise the bank card is reported.
                    if (types.equals("0")) {
                        switch (TraDing) {
                            case "1":
                                Toast.makeText(this, "请上传开户许可证", Toast.LENGTH_SHORT).show();
                                break;
                            case "2":
                            case "3":
                                if (DoorPhoto_str1.length() <= 0) {
                                    Toast.makeText(this, "请上传开户许可证", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(this, "请上传银行卡正面", Toast.LENGTH_SHORT).show();
                                }

                                break;

                        }

                    } else {
                        switch (TraDing) {
                            case "1":
                                Toast.makeText(this, "请上传开户许可证", Toast.LENGTH_SHORT).show();
                                break;
                            case "2":
                                Toast.makeText(this, "请上传银行卡正面", Toast.LENGTH_SHORT).show();
                                break;
                            case "3":
                                Toast.makeText(this, "请上传银行卡正面", Toast.LENGTH_SHORT).show();
                                break;
                        }

                    }
                } else {
                    if (!is_type.equals("1")) {
                        // A zero minimum means the config reply has not arrived or was rejected. A
                        // new request is sent under a loading dialog, which the message 5 or
                        // message 0 branch closes, and the user has to tap submit again.
                        if (minWechatRate == 0 || aDouble == 0 || shuaka == 0) {
                            mdialog = LoadingDialog.create(this, "重新获取费率中.....");
                            query_GetMinRate();
                            Toast.makeText(this, "费率获取失败，正在重新获取", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Upper bounds are checked before lower bounds. An empty field fails the
                        // first check for its rate, so an empty rate is reported with the maximum
                        // message.
                        if (wxT1Rate.getText().toString().length() <= 0 || Double.valueOf(wxT1Rate.getText().toString().trim()) > wx_max) {
                            Toast.makeText(this, "扫码费率值不能大于" + wx_max, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (D0Rate.getText().toString().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) > aDouble_max) {
                            Toast.makeText(this, "D0费率值不能大于" + aDouble_max, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (PayCardRation.getText().toString().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) > shuaka_max) {
                            Toast.makeText(this, "刷卡费率值不能大于" + shuaka_max, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A timing rate of 0 skips both bounds and is always accepted; any other
                        // value must lie between aCurrentmin and aCurrent_max. For example, with a
                        // minimum of 0.3 the value 0 passes and 0.2 is rejected.
                        if (tv_timeRate.getText().toString().length() <= 0 || (Double.valueOf(tv_timeRate.getText().toString().trim()) !=0.00 && Double.valueOf(tv_timeRate.getText().toString().trim()) > aCurrent_max )) {
                            Toast.makeText(this, "定时费率值不能大于" + aCurrent_max, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Lower bounds. Each rate must be at least the minimum from the config
                        // reply, and the equal value passes.
                        if (wxT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(wxT1Rate.getText().toString().trim()) < minWechatRate) {
                            Toast.makeText(this, "扫码费率不得小于" + minWechatRate, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (D0Rate.getText().toString().trim().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) < aDouble) {
                            Toast.makeText(this, "D0费率不得小于" + aDouble, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (PayCardRation.getText().toString().trim().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) < shuaka) {
                            Toast.makeText(this, "刷卡费率不得小于" + shuaka, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (tv_timeRate.getText().toString().trim().length() <= 0 ||( Double.valueOf(tv_timeRate.getText().toString().trim()) !=0.00 && Double.valueOf(tv_timeRate.getText().toString().trim()) < aCurrentmin)) {
                            Toast.makeText(this, "定时费率不得小于" + aCurrentmin, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(CapValue.getText().toString().trim())) {
                        Toast.makeText(this, "请输入刷卡封顶值", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The cap value must be an int within MinCapValue to MaxCapValue inclusive;
                    // with limits 10 and 25, the value 25 passes and 26 fails. Text that does not
                    // parse as an int, such as a number too large for one, falls into the catch
                    // and shows the same range message.
                    try {
                        if (MinCapValue > Integer.parseInt(CapValue.getText().toString())) {
                            Toast.makeText(this, "刷卡封顶值控制在" + MinCapValue + "~" + MaxCapValue + "之间", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            if (MaxCapValue < Integer.parseInt(CapValue.getText().toString())) {
                                Toast.makeText(this, "刷卡封顶值控制在" + MinCapValue + "~" + MaxCapValue + "之间", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e23) {
                        Toast.makeText(this, "刷卡封顶值控制在" + MinCapValue + "~" + MaxCapValue + "之间", Toast.LENGTH_LONG).show();
                        e23.printStackTrace();
                        return;
                    }
                    // In company mode with TraDing "2" or "3", the corporate account must also
                    // have its photo, a mobile, address, head bank and branch before the personal
                    // account is checked.
                    switch (types) {
                        // Individual mode (types "1") has no corporate block, so it goes straight
                        // to the personal account checks.
                        case "0":
                            switch (TraDing) {
                                case "2":
                                case "3":
                                    if (TextUtils.isEmpty(DoorPhoto_str1)) {
                                        Toast.makeText(this, "请上传开户许可证", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (bankAccountMobile1.getText().toString().length() < 11) {
                                        Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (province1.length() <= 0) {
                                        Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (bankName1.getText().toString().length() <= 0) {
                                        Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (bankNo1.getText().toString().length() <= 0) {
                                        Toast.makeText(this, "请选择开户支行", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    break;
                                case "1":
                                    break;
                            }
                            break;
                    }
                    // The personal checks test the displayed head bank and branch names, not
                    // bankno or AccountBankId.
                    if (bankAccountMobile.getText().toString().length() < 11) {
                        Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (province.length() <= 0) {
                        Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (bankName.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (bankNo.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请选择开户支行", Toast.LENGTH_SHORT).show();
                        return;
                    }else  if (linear333.getVisibility() == View.VISIBLE) {
                        if(frontIDCard_str.equals("")){
                            Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(reverseIDCard_str.equals("")){
                            Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (NamePersonNO_Time.getText().toString().length() <= 0) {
                            Toast.makeText(this, "请输入法人证件有效期", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (accountIdentityCard.getText().toString().length() < 18) {
                            Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // data is the request map shared by every request in this screen, so it is
                    // cleared first and then carries only this request's keys.
                    data.clear();
                    data.put("Step", "2");
                    data.put("ID", getIntent().getStringExtra("storeID"));
                    data.put("StoreId", getIntent().getStringExtra("storeID"));
                    // TraDing is always sent as the number 1, and the chosen mode travels as
                    // AccountType.
                    data.put("TraDing", 1);
                    intent = getIntent();
                    // Values from earlier steps are copied from the launch extras unchanged.
                    data.put("BizLicenseImg", intent.getStringExtra("bizLicenseImg"));
                    data.put("BizLicense", intent.getStringExtra("bizLicense"));
                    data.put("BizLicenseExp", intent.getStringExtra("bizLicenseExp"));
                    data.put("BizScope", intent.getStringExtra("bizScope"));
                    data.put("BizAreaId", intent.getStringExtra("BizAreaId"));
                    data.put("BizAddress", intent.getStringExtra("BizAddress"));
                    data.put("IdentityFrontImg", intent.getStringExtra("identityFrontImg"));
                    data.put("IdentityBackImg", intent.getStringExtra("identityBackImg"));
                    data.put("LegalName", intent.getStringExtra("legalName"));
                    data.put("IdentityCard", intent.getStringExtra("identityCard"));
                    data.put("LegalStartExp", intent.getStringExtra( "LegalStartExp"));
                    data.put("legalExp", intent.getStringExtra("legalExp"));
                    data.put("Mobile", intent.getStringExtra("Mobile"));
                    data.put("StoreType", intent.getStringExtra("StoreType"));
                    data.put("InPartType", intent.getStringExtra("InPartType"));
                    data.put("FullName", intent.getStringExtra("FullName"));
                    data.put("StoreName", intent.getStringExtra("StoreName"));
                    data.put("AreaId", intent.getStringExtra("AreaId"));
                    data.put("StoreAddress", intent.getStringExtra("StoreAddress"));
                    data.put("MCCId", intent.getStringExtra("MCCId"));
                    data.put("AccountImg", DoorPhoto_str);
                    data.put("AccountName", accountName.getText().toString());
                    data.put("AccountNo", accountNo.getText().toString());
                    data.put("AccountBankId", AccountBankId);
                    data.put("BankAccountMobile", "" + bankAccountMobile.getText().toString());

                    // The single scan-rate input is sent under four keys: credit card, WeChat,
                    // Alipay and UnionPay.
                    data.put("CrediCardRation", wxT1Rate.getText().toString().trim());
                    data.put("WechatRation", wxT1Rate.getText().toString().trim());
                    data.put("AlipayRation", wxT1Rate.getText().toString().trim());
                    data.put("UnionRation", wxT1Rate.getText().toString().trim());
                    data.put("D0Ration", D0Rate.getText().toString().trim());
                    data.put("TimingRate", tv_timeRate.getText().toString().trim());
                    data.put("PayCardRation", PayCardRation.getText().toString().trim());
                    data.put("AccountType", accountType);
                    data.put("BizAccountImg", DoorPhoto_str1);
                    data.put("BizAccountName", accountName1.getText().toString().trim());
                    data.put("BizAccountNo", accountNo1.getText().toString().trim());
                    data.put("BizAccountBankId", AccountBankId1);
                    data.put("BizBankMobile", bankAccountMobile1.getText().toString().trim());

                    data.put("CapValue", CapValue.getText().toString());
                    // When the holder panel is hidden, the legal person's ID data from the earlier
                    // step is sent as the account holder's.
                    if (linear333.getVisibility() == View.VISIBLE){
                        data.put("AccountIdentity1Img", frontIDCard_str);
                        data.put("AccountIdentity2Img", reverseIDCard_str);
                        data.put("AccountIdentityCard", accountIdentityCard.getText().toString());
                        data.put("AccountIdentityExp", NamePersonNO_Time.getText().toString());
                    } else {
                        data.put("AccountIdentity1Img", intent.getStringExtra("identityFrontImg"));
                        data.put("AccountIdentity2Img", intent.getStringExtra("identityBackImg"));
                        data.put("AccountIdentityCard", intent.getStringExtra("identityCard"));
                        data.put("AccountIdentityExp", intent.getStringExtra( "legalExp"));
                    }

                    data.put("TimeingLement", sp.getTimeingLement());
                    // This dialog is closed by the message 11 reply or by the generic failure
                    // message 0.
                    mdialog = LoadingDialog.create(OpenBusinessActivity3.this, "加载中.....");
                    // isJinjian must be present. "0" registers the store together with the agent
                    // user name. Otherwise isModify "0" updates the existing store, and any other
                    // value opens a new one. All three replies arrive as message 11.
                    if (getIntent().getStringExtra("isJinjian").equals("0")) {
                        data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
                        tu.interQuery("/Store/RegisterStore", data, handler, 11);
                    } else {
                        if (isModify.equals("0"))
                            tu.interQuery("/Store/UpdateStore", data, handler, 11);
                        else
                            tu.interQuery("/Store/OpenStore", data, handler, 11);
                    }
                }
                break;
            case R.id.frontIDCard:
                image_number = 1;
                // 申请权限运行时权限申请
                Camera();
                break;
            case R.id.frontIDCardText:
                DialogUtil.OpenDialog_Examples(this, "开户人身份证正面示例图", "","5");
                break;
            case R.id.reverseIDCard:
                image_number = 2;
                // 申请权限运行时权限申请
                Camera();
                break;
            case R.id.reverseIDCardText:
                DialogUtil.OpenDialog_Examples(this, "开户人身份证反面示例图", "","4");
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by resultCode only, not by requestCode, so each picker must return
        // its own code, and data must then be non-null. A new head bank clears the branch text and
        // AccountBankId, because the old branch belongs to another bank.
        if (resultCode == ActivityResultType.Bank_Head_Result) {
            bankName.setText(data.getStringExtra("bankName"));
            bankno = data.getStringExtra("bankNoId");
            bankNo.setText("");

            bankNo.setHint("请选择开户支行");
            AccountBankId = "";
        }
        if (resultCode == ActivityResultType.Bank_Head_Result1) {
            bankName1.setText(data.getStringExtra("bankName"));
            bankno1 = data.getStringExtra("bankNoId");
            bankNo1.setText("");
            bankNo1.setHint("请选择开户支行");
            AccountBankId1 = "";
        }
        // A branch choice sets both the displayed branch name and AccountBankId, which is the id
        // sent on submit.
        if (resultCode == ActivityResultType.Bank_Branch_Result) {
            bankNo.setText(data.getStringExtra("bankName"));
            AccountBankId = data.getStringExtra("bankNoId");
        }
        if (resultCode == ActivityResultType.Bank_Branch_Result1) {
            bankNo1.setText(data.getStringExtra("bankName"));
            AccountBankId1 = data.getStringExtra("bankNoId");
        }
        // 101 is the camera's result, which carries the picture path. Pictures that
        // FileUtil.getFileSize reports as larger than 10 × 1024 × 1024 = 10,485,760 bytes are
        // refused before any work starts.
        if (resultCode == 101) {
            // The filler view is hidden as soon as any picture comes back.
            fill_text.setVisibility(View.GONE);
            final String path = data.getStringExtra("path");
            long fileSize = FileUtil.getFileSize(BitmapFactory.decodeFile(path), OpenBusinessActivity3.this);
            if (fileSize > 10 * 1024 * 1024) {
                Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }

            // Compression runs off the main thread. The worker only posts message 9 on success or
            // message 10 on any exception, and the handler then starts the upload on the main
            // thread.
            mdialog = LoadingDialog.create(this, "加载中.....");
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                        Message message = Message.obtain();
                        message.what = 9;
                        handler.sendMessage(message);
                    } catch (Exception n) {
                        Message message = Message.obtain();
                        message.what = 10;
                        handler.sendMessage(message);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * cardSide is "FRONT" or "BACK", chosen in the message 9 branch. The reply arrives as message
     * 8, where image_number tells which side it was.
     */
    private void upImage_IDCardOCR(File[] files,String cardSide) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] key = new String[]{"file"};
        data.put("cardSide",cardSide);
        tu.uploadImage("/Common/IDCardOCR", files, key, data, handler, 8);
    }

    /**
     * Sends the bank card picture for OCR. The reply, message 6, fills the account number and the
     * account photo URL.
     */
    private void upImage_BankCardOCR(File[] files) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] key = new String[]{"file"};
        tu.uploadImage("/Common/BankOCR", files, key, data, handler, 6);
    }

    /**
     * Fetches the rate config with a GET and openingType "1". The reply is message 5.
     */
    private void query_GetMinRate() {
        data.clear();
        data.put("openingType", "1");
        tu.interQuery_Get("/Common/GetRateConfig", data, handler, 5);
    }

    /**
     * A plain upload for the personal account photo. Its reply is message 3, which sets
     * DoorPhoto_str.
     */
    private void upImage(File[] files, String picType) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] key = new String[]{"file"};
        data.put("picType", picType);
        tu.uploadImage("/Common/Upload", files, key, data, handler, 3);
    }
    /**
     * The same upload endpoint for the corporate photo. It replies with message 12, so the URL
     * goes to DoorPhoto_str1 instead.
     */
    private void upBizAccountImg(File[] files, String picType) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] key = new String[]{"file"};
        data.put("picType", picType);
        tu.uploadImage("/Common/Upload", files, key, data, handler, 12);
    }

    /**
     * Every server and worker reply is handled here on the main thread, told apart by what: 0 is a
     * failure, 3 and 12 plain uploads, 5 the rate config, 6 bank card OCR, 8 ID OCR, 9 and 10
     * compression done or failed, and 11 the submit. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson re;
            switch (msg.what) {
                case 0:
                    // A generic failure. It only shows the error and closes any loading dialog,
                    // without saying which request failed.
                    Toast.makeText(OpenBusinessActivity3.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:
                    re = (ReturnJson) msg.obj;
                    // checkCode decides success. On failure only the local file is deleted and the
                    // dialog closed, so the previous URL and image stay in place.
                    if (tu.checkCode(OpenBusinessActivity3.this, re)) {
                        UploadPictureBean p = new Gson().fromJson(re.getData().toString(), UploadPictureBean.class);
                        Glide.with(OpenBusinessActivity3.this).load(p.getUrl()).placeholder(R.drawable.dialog_loading2).into(DoorPhoto);
                        DoorPhoto_str = p.getUrl();
                    }
                    PictureUtil.deleteImage(image_number_3, OpenBusinessActivity3.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5:
                    re = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity3.this, re)) {
                        RateBean ration = new Gson().fromJson(re.getData().toString(), RateBean.class);
                        minWechatRate = ration.getMinWechatRation();
                        wx_max = ration.getMaxWechatRation();
                        aDouble = ration.getMinDoRation();
                        aDouble_max = ration.getMaxDoRation();
                        shuaka_max = ration.getMaxPayCardRation();
                        shuaka = ration.getMinPayCardRation();
                        aCurrent=ration.getDefaultTimingRation();
                        aCurrent_max=ration.getMaxTimingRation();
                        aCurrentmin=ration.getMinTimingRation();
                        DefaultCapValue = ration.getDefaultCapValue();
                        MinCapValue = ration.getMinCapValue();
                        MaxCapValue = ration.getMaxCapValue();
                        // An edited store's saved cap value is shown when it is above zero;
                        // otherwise the default from the config is shown.
                        if (oldCapValue > 0) {
                            CapValue.setText(String.valueOf(oldCapValue));
                        } else {
                            CapValue.setText(String.valueOf(DefaultCapValue));
                        }
                        // The rate defaults are applied only to new stores, so rates pre-filled
                        // from the bean are not overwritten even though this reply may arrive
                        // after init.
                        if (!isModify.equals("0")) {
                            wxT1Rate.setText("" + ration.getDefaultWechatRation());
                            D0Rate.setText("" + ration.getDefaultDoRation());
                            tv_timeRate.setText("" + ration.getDefaultTimingRation());
                            PayCardRation.setText("" + ration.getDefaultPayCardRation());
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 6://识别银行卡
                    re = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity3.this, re)) {
                        BankCardOCRBean bankCardOCRBean = new Gson().fromJson(re.getData().toString(), BankCardOCRBean.class);
                        // The OCR reply fills the account number and supplies the server's image
                        // URL as the account photo, which clears the photo check on submit.
                        accountNo.setText(bankCardOCRBean.getData().getCardNo());
                        DoorPhoto_str=bankCardOCRBean.getImageUrl();
                        Glide.with(OpenBusinessActivity3.this).load(bankCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(DoorPhoto);
                    }
                    PictureUtil.deleteImage(image_number_3, OpenBusinessActivity3.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 8://识别身份证
                    re = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity3.this, re)) {
                        IDCardOCRBean idCardOCRBean = new Gson().fromJson(re.getData().toString(), IDCardOCRBean.class);
                        // image_number 1 means the front side, which gives the ID number, the name
                        // (written to the personal account name) and the front image. Any other
                        // value is treated as the back side, which carries the expiry.
                        if (image_number==1) {
                            accountIdentityCard.setText(idCardOCRBean.getData().getIdNum());
                            Glide.with(OpenBusinessActivity3.this).load(idCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(frontIDCard);
                            frontIDCard_str=idCardOCRBean.getImageUrl();
                            accountName.setText(idCardOCRBean.getData().getName());
                        } else {
                            //判断是否为长期 长期传递8个8
                            if (idCardOCRBean.getData().getValidDate().contains("长期")){
                                NamePersonNO_Time.setText("88888888");
                            }else{
                                // Otherwise every non-digit is removed. Fewer than 16 digits
                                // clears the field; with 16 or more, the last 8 digits are the end
                                // date. For example "2015.01.01-2035.01.01" gives 2015010120350101
                                // and so 20350101.
                                String validDate = idCardOCRBean.getData().getValidDate();
                                Pattern p = Pattern.compile("[^0-9]");
                                Matcher m = p.matcher(validDate);
                                if(m.replaceAll("").trim().length()<16) {
                                    NamePersonNO_Time.setText("");
                                }else{
                                    String pagerId =  m.replaceAll("").trim();
                                    pagerId = pagerId.substring(pagerId.length()-8,pagerId.length());
                                    NamePersonNO_Time.setText(pagerId);
                                }
                            }
                            reverseIDCard_str = idCardOCRBean.getImageUrl();
                            Glide.with(OpenBusinessActivity3.this).load(idCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(reverseIDCard);
                        }
                    }
                    // Deletes the local file of the side that was sent, whether the OCR succeeded
                    // or not.
                    if (image_number == 1) {
                        PictureUtil.deleteImage(image_number_1, OpenBusinessActivity3.this);
                    } else {
                        PictureUtil.deleteImage(image_number_2, OpenBusinessActivity3.this);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 9:
                    // 压缩完成后上传至后台
                    switch (image_number) {
                        // Routes the compressed file by image_number: 1 and 2 to ID OCR, 3 to the
                        // licence upload (TraDing "1") or to bank card OCR ("2" or "3"), and 4 to
                        // the corporate licence upload. The local path is saved so the matching
                        // reply can delete the file. An image_number of 0 falls through with no
                        // upload.
                        case 1:
                            upImage_IDCardOCR(files,"FRONT");
                            image_number_1 = files[0].getPath();
                            break;
                        case 2:
                            upImage_IDCardOCR(files,"BACK");
                            image_number_2 = files[0].getPath();
                            break;
                        case 3:
                            switch (TraDing) {
                                case "1":
                                    upImage(files, "4");
                                    image_number_3 = files[0].getPath();
                                    break;
                                case "2":
                                    upImage_BankCardOCR(files);
                                    image_number_3 = files[0].getPath();
                                    break;
                                case "3":
                                    upImage_BankCardOCR(files);
                                    image_number_3 = files[0].getPath();
                                    break;

                            }

                            break;
                        case 4:
                            upBizAccountImg(files, "4");
                            image_number_3 = files[0].getPath();
                            break;
                    }
                    break;
                case 10:
                    // The compression worker threw, and this is reported with the same size advice
                    // as the size check.
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(OpenBusinessActivity3.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    re = (ReturnJson) msg.obj;
                    // Success here is judged by comparing the code with HTTP_Code, not by
                    // checkCode. Editing goes on to OpenBusinessActivity4_1 and a new store to
                    // OpenBusinessActivity4. This activity is registered with ActivityCollector
                    // and is not finished here.
                    if (re.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        if (isModify.equals("0")) {
                            intent = new Intent(OpenBusinessActivity3.this, OpenBusinessActivity4_1.class);
                        } else {
                            intent = new Intent(OpenBusinessActivity3.this, OpenBusinessActivity4.class);
                        }
                        putData(intent);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(OpenBusinessActivity3.this);
                    } else {
                        Toast.makeText(OpenBusinessActivity3.this, re.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 12:
                    re = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity3.this, re)) {
                        UploadPictureBean p = new Gson().fromJson(re.getData().toString(), UploadPictureBean.class);
                        Glide.with(OpenBusinessActivity3.this).load(p.getUrl()).placeholder(R.drawable.dialog_loading2).into(DoorPhoto1);
                        DoorPhoto_str1 = p.getUrl();
                    }
                    PictureUtil.deleteImage(image_number_3, OpenBusinessActivity3.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after an edit to any of the three watched personal fields. The button is enabled
        // only while name, number and mobile are all non-empty; every other requirement is checked
        // on tap.
        if (accountName.getText().toString().length() > 0 && accountNo.getText().toString().length() > 0 && bankAccountMobile.getText().toString().length() > 0) {
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }
    }


    /*日期初始时间函数*/
    public void setData() {
        // startCal is set to month index 1 of 1990 (February, since Calendar months start at 0) at
        // midnight, and endCal to the current moment to the second.
        calendar = Calendar.getInstance();
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        startCal.set(1990, 1, 1, 0, 0, 0);
        endCal.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }

    public void setTime(final TextView textView, String content) {
        setData();
        // Opens a year-month-day picker that starts at today. The chosen date is formatted as
        // yyyy-MM-dd and stripped to digits, so 2030-05-17 becomes 20300517, the same eight-digit
        // form the ID OCR produces.
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd");
                String time = ss.format(date);
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(time);
                textView.setText(m.replaceAll("").trim());
            }
        })
                .setTitleSize(15)
                .setTitleText(content)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        Calendar instance = Calendar.getInstance();
        pickerView.setDate(instance);
        pickerView.show();
    }

    public void Camera() {
        // Needs the camera permission and both storage permissions. If any is missing, this only
        // requests them with code 0 and does not open the camera.
        String[] perms = {android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", 0, perms);
        }
    }

    private void openCamera() {
        // Starts CameraActivity with request code 10. Its picture comes back through
        // onActivityResult under result code 101.
        intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    //    身份证长期时间设置弹框
    public void openDialog(String message) {
        // Touching outside does not close this dialog, and neither does any key including Back,
        // because the key listener consumes every event; only its two buttons close it. The first
        // button records long-term as 88888888, and the second opens the date picker for the end
        // date.
        View view = View.inflate(MyApplication.getContext(), R.layout.dialog_shop_open, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        TextView rejected_text = view.findViewById(R.id.rejected_text);
        rejected_text.setText(message);

        TextView button1 = view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NamePersonNO_Time.setText("88888888");
            }
        });
        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setTime(NamePersonNO_Time, "请选择身份证结束日期");
            }
        });
        dialog.show();
    }

    public void putData(Intent intent) {
        // Forwards the launch extras, the business address, both accounts and the rates to the
        // next step. The holder ID block follows the same visible or hidden rule as the submit
        // request, and bean is passed on even when it is null for a new store.
        intent.putExtra("type", type);
        intent.putExtra("types", types);
        intent.putExtra("TraDing", TraDing);
        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));
        intent.putExtra("is_type", getIntent().getStringExtra("is_type"));
        intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
        intent.putExtra("AgentUserName", getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isModify", isModify);
        intent.putExtra("bean", bean);


        intent.putExtra("bizLicenseImg", getIntent().getStringExtra("bizLicenseImg"));
        intent.putExtra("bizLicense", getIntent().getStringExtra("bizLicense"));
        intent.putExtra("bizLicenseExp", getIntent().getStringExtra("bizLicenseExp"));
        intent.putExtra("bizScope", getIntent().getStringExtra("bizScope"));
        intent.putExtra("BizAreaId", getIntent().getStringExtra("BizAreaId"));
        intent.putExtra("BizAddress", getIntent().getStringExtra("BizAddress"));


        intent.putExtra("identityFrontImg", getIntent().getStringExtra("identityFrontImg"));
        intent.putExtra("identityBackImg", getIntent().getStringExtra("identityBackImg"));
        intent.putExtra("legalName", getIntent().getStringExtra("legalName"));
        intent.putExtra("identityCard", getIntent().getStringExtra("identityCard"));
        intent.putExtra("LegalStartExp", getIntent().getStringExtra( "LegalStartExp"));
        intent.putExtra("legalExp", getIntent().getStringExtra("legalExp"));
        intent.putExtra("Mobile", getIntent().getStringExtra("Mobile"));
        intent.putExtra("StoreType", getIntent().getStringExtra("StoreType"));
        intent.putExtra("InPartType", getIntent().getStringExtra("InPartType"));

        intent.putExtra("province_Business", province_Business);
        intent.putExtra("city_Business", city_Business);
        intent.putExtra("area_Business", area_Business);
        intent.putExtra("cityID_Business", cityID_Business);

        intent.putExtra("FullName", getIntent().getStringExtra("FullName"));
        intent.putExtra("StoreName", getIntent().getStringExtra("StoreName"));
        intent.putExtra("AreaId", getIntent().getStringExtra("AreaId"));
        intent.putExtra("StoreAddress", getIntent().getStringExtra("StoreAddress"));
        intent.putExtra("MCCId", getIntent().getStringExtra("MCCId"));


        intent.putExtra("AccountImg", DoorPhoto_str);
        intent.putExtra("AccountName", accountName.getText().toString());
        intent.putExtra("AccountNo", accountNo.getText().toString());
        // Besides the submitted fields, this also carries bankArea, the bank names and the
        // corporate head bank, address and area, which the submit request does not send.
        intent.putExtra("BankArea", bankArea);
        intent.putExtra("BankName", bankNo.getText().toString());
        intent.putExtra("AccountBankId", AccountBankId);
        intent.putExtra("BankAccountMobile", bankAccountMobile.getText().toString());
        // As on submit, the single scan-rate input fills the WeChat, Alipay, UnionPay and credit
        // card keys.
        intent.putExtra("WxT1Rate", wxT1Rate.getText().toString().trim());
        intent.putExtra("ZfbT1Rate", wxT1Rate.getText().toString().trim());
        intent.putExtra("UnionT1Rate", wxT1Rate.getText().toString().trim());
        intent.putExtra("D0Ration", D0Rate.getText().toString().trim());
        intent.putExtra("TimingRate", tv_timeRate.getText().toString().trim());
        intent.putExtra("PayCardRation", PayCardRation.getText().toString().trim());
        intent.putExtra("CrediCardRation", wxT1Rate.getText().toString().trim());

        intent.putExtra("AccountType", accountType);
        intent.putExtra("CapValue", CapValue.getText().toString());
        intent.putExtra("BizAccountName", accountName1.getText().toString().trim());
        intent.putExtra("BizAccountNo", accountNo1.getText().toString().trim());
        intent.putExtra("BizAccountBankId", AccountBankId1);
        intent.putExtra("BizAccountImg", DoorPhoto_str1);
        intent.putExtra("BizBankMobile", bankAccountMobile1.getText().toString().trim());

        /*对公*/
        intent.putExtra("BizBankTypeId", bankno1);
        intent.putExtra("BizBankTypeName", bankName1.getText().toString().trim());
        intent.putExtra("BizBankName", bankNo1.getText().toString().trim());
        intent.putExtra("BizAccountProvince", province1);
        intent.putExtra("BizAccountCity", city1);
        intent.putExtra("BizAccountBankAreaId", bankArea1);

        if (linear333.getVisibility() == View.VISIBLE){
            intent.putExtra("AccountIdentity1Img", frontIDCard_str);
            intent.putExtra("AccountIdentity2Img", reverseIDCard_str);
            intent.putExtra("AccountIdentityCard", accountIdentityCard.getText().toString());
            intent.putExtra("AccountIdentityExp", NamePersonNO_Time.getText().toString());
        } else {
            intent.putExtra("AccountIdentity1Img", getIntent().getStringExtra("identityFrontImg"));
            intent.putExtra("AccountIdentity2Img", getIntent().getStringExtra("identityBackImg"));
            intent.putExtra("AccountIdentityCard", getIntent().getStringExtra("identityCard"));
            intent.putExtra("AccountIdentityExp", getIntent().getStringExtra( "legalExp"));
        }



    }
}
