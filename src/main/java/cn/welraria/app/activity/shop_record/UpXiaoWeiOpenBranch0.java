/*
 * Shows an editable merchant onboarding form, prefilled from the Agent_BranchShopInfoBean passed
 * in the intent, and forwards the edited values to UpXiaoWeiOpenBranch1. The user can retake
 * photos and pick the address, MCC, bank and ID expiry. A photo travels from the camera result to
 * background compression, then to an upload or OCR request, and finally to a callback case that
 * stores the returned URL and deletes the local file. The shared imageType field picks the slot at
 * every one of those steps. Every server call reuses the inherited data map and reports back
 * through one Handler callback keyed by message code. Submitting first checks the fields and, when
 * is_type is "0", the rate ranges fetched at start. It then chains store-name, phone and, if the
 * phone was edited, SMS-code checks before moving on.
 */
package cn.welraria.app.activity.shop_record;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.welraria.app.adapter.DialogBottomAdapter;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBankBranch;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBean;
import cn.welraria.app.agent.adapter.Agent_DialogBottomMCC;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.agent.bean.BankCardOCRBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.BaseCodeBean;
import cn.welraria.app.bean.GetMccListBean;
import cn.welraria.app.bean.RateBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.bean.get.GetBankBean;
import cn.welraria.app.bean.get.GetBankBranchBean;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.EditTextUtil;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is the single click listener for every tappable view wired in initView, so any new
 * tappable view needs both a setOnClickListener(this) call there and a case in onClick, or its
 * taps fall into the default branch.
 */
public class UpXiaoWeiOpenBranch0 extends BaseActivity implements View.OnClickListener {

    //验证码计时服务与广播的Action
    public static final String CODE = "UpXiaoWeiOpenBranch0_code";

	/**
	 * Linear_rate wraps the rate inputs and is hidden in onCreate when is_type is "1". o_linear
	 * gets the status-bar top padding in init.
	 */
	private LinearLayout o_linear,Linear_rate;	//沉浸式状态栏
	private Button button;
	private TitlebarView titlebarView;
	/**
	 * These three previews are photo slots 1, 2 and 3. Their URLs live in the _str fields declared
	 * next, and the views only display them.
	 */
	private ImageView placeImg,headImg,rentalImg;
	private LinearLayout SelfieHeadImgLinear;	//自拍照
	/**
	 * Each string is the server URL of the picture in the matching view. It starts as the bean's
	 * URL and is replaced by an upload reply, and startIntent sends these strings, not the views.
	 * An empty placeImg_str or headImg_str blocks submit.
	 */
	private String placeImg_str = "",headImg_str = "",rentalImg_str = "";

	private EditText merchName,mobile,merchAddress,bizScope,accountName,accountNo,bankAccountMobile;
	private TextView merContactType,store_address,bank_address;
	private EditText accountIdentityCard,zfbT1Rate,wxT1Rate,D0Rate,
            PayCardRation;		//证件	费率编辑框
	private TextView mcc,accountType,bankName,bankNo,accountIdentityExp;
    private ImageView accountIdentity1Img,accountIdentity2Img,accountImg;
	/**
	 * URLs for the ID card front (slot 4), the ID card back (slot 5) and the bank card (slot 6).
	 * They are set from the OCR replies in cases 7 and 8 rather than from the plain upload reply.
	 */
	private String accountIdentity1Img_str = "",accountIdentity2Img_str = "",accountImg_str = "";


    /**
     * Read only when Mobile_type is "1"; otherwise its content is ignored both by the submit
     * checks and by the verification chain.
     */
    private EditText phone_code;	//验证码
    /**
     * Disabled by case 14 once a code is sent. It is then re-enabled and relabelled by the
     * countdown broadcast receiver as the timer service reports each tick.
     */
    private TextView replace_phone_code;//重新发送
    /**
     * This row and phone_code_view are shown only while the typed phone differs from the bean's
     * phone, as decided by the TextWatcher in init.
     */
    private LinearLayout phone_code_linear;
    private View phone_code_view;
    /**
     * isClick mirrors the checkbox state. onClick flips it and writes it back, keeping the checked
     * state and the custom drawable together.
     */
    private CheckBox cbWithdrawalSelect;
    private boolean isClick;
    private TextView tv_withdrawal_text;

    /**
     * Holds the two extra photos (slots 10 and 11). While this section is visible, submit requires
     * both HeadBusinessImg and LegalIdCardImg to be non-empty.
     */
    private LinearLayout TongLianLinear; //通联支付特有的

    private ImageView HeadBusinessImgView;
    private ImageView LegalIdCardImgView;

    /**
     * Mobile_str is the phone number the bean arrived with. Mobile_type is "0" while the field
     * still equals it and "1" once it differs, which adds the SMS-code requirement to submit and
     * to the verification chain.
     */
    private String fullName = "", Mobile_str = "", Mobile_type = "0";
    //商户联系人类型，商家省市区，开户地区与银行
    private String accountType_NO = "",merContactType_NO = "",
            storeProvince = "",storeCity = "",storeArea = "",areaCode = "",
    province = "",city = "",mcc_code = "",bank_no = "",bank_No = "", bankNoId = "",bank_code = "";
    //上传图片下标
    private int imageType = 0;
    /**
     * Both come from the intent in onCreate. is_type "0" turns on the rate range checks in submit,
     * and "1" hides the rate section.
     */
    private String storeID = "",is_type = "";
    /**
     * Local paths of the compressed files, one per slot number. Case 12 records each path as its
     * request goes out, so the matching reply case can pass the same path to
     * PictureUtil.deleteImage.
     */
    private String imageType_1 = "", imageType_2 = "", imageType_3 = "", imageType_4 = "",
    imageType_5 = "", imageType_6 = "", areaId = "",imageType_10 = "",imageType_11 = "";
    private String HeadBusinessImg = ""; //经营者与门头合照
    private String LegalIdCardImg = ""; //法人手持身份证照
    /**
     * Ground starts from the bean and is replaced by the third column of the area row chosen in
     * the store address picker. It is not among the extras passed on by startIntent.
     */
    private String Ground = ""; //商圈

    //相机权限请求码
    private static int Permission_code_CAMERA;
    //模糊查询银行分行弹出框
    private DialogBottomTerminalInfo_GetBankBranch dialogBottomTerminalInfo_getBankBranch;
    private DialogBottomTerminalInfo_GetBean dialogBottomTerminalInfo_getBean;
    //数据类型弹出框
    private DialogBottomAdapter dialogBottomAdapter;
    //数据类型弹出框
    private Agent_DialogBottomMCC paymentMethodAdapter;
    /**
     * rootView and terminal_recycle are shared by all three bottom dialogs. Each open inflates a
     * fresh layout and overwrites them, so they only ever refer to the most recently opened
     * dialog.
     */
    private RecyclerView terminal_recycle;
    /**
     * Filled by callback case 2. While it is empty, tapping the MCC field re-sends the query
     * instead of opening the picker.
     */
    private List<GetMccListBean.ItemsBean> paymentMethod_list;
    private List<String> merContactType_list, accountType_list;
    private View rootView;
    /**
     * bankListBeans starts empty in init and is replaced only by case 3. Case 4 opens the branch
     * picker only when it holds entries.
     */
    private List<GetBankBean.BankListBean> bankListBeans;
    private List<GetBankBranchBean.BankListBean> beans;
    /**
     * The prefilled record from the intent. init and startIntent dereference it directly, so the
     * extra must be present.
     */
    private Agent_BranchShopInfoBean bean;
    private CityPickerDialog_new cityPickerDialog_new;
    private CityPickerDialog1 cdialog;
    /**
     * Rate bounds parsed in case 5. They keep their default 0.0 until a successful reply, and the
     * submit path treats any zero minimum as not yet loaded. union is stored but the checks use
     * the other fields.
     */
    private double zfb, wx, union, aDouble,zfb_max,wx_max,aDouble_max,shuaka,shuaka_max;

    /**
     * Both views are handed to AndroidBug5497Workaround.doScrollEvent on every global layout pass
     * registered in init.
     */
    private ScrollView scroll_view;
    private TextView fill_text;		//占位置的view标志

    /**
     * All three are reassigned by setData each time the date picker is opened through setTime.
     */
    private Calendar calendar;
    private Calendar startCal;
    private Calendar endCal;
    private InputMethodManager imm;

    //线程
    private Thread thread;
    /**
     * 启动计时服务的Intent
     */
    private Intent mCodeTimerServiceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upxiaoweiopenbranch0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);   //键盘弹出时调整布局
        // Read before initView and init run, because init reads bean throughout; without this
        // extra, getSerializableExtra gives null and init fails on its first bean call.
        bean = (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");
        initView();
        init();
        // Both lookups start immediately so the MCC list (case 2) and the rate bounds (case 5) are
        // usually in place before the user submits. Each path also re-queries on demand when its
        // data is still empty.
        query_GetTerminalType();
        query_GetMinRate();
        intent = getIntent();
        // storeID is read after the queries above. query_GetTerminalType sends an empty storeID
        // anyway, and the name and phone checks read this field only at submit time.
        storeID = intent.getStringExtra("storeID");
        is_type = intent.getStringExtra("is_type");
        // is_type must be in the intent, since equals is called on it directly. "1" only hides the
        // rate inputs; the submit rate checks are separately gated on "0".
        if (is_type.equals("1")) {
            Linear_rate.setVisibility(View.GONE);
        }
        sp_agent.setIsActivity("1");
    }

    /**
     * Must run before init, which writes into every view found here. The order of
     * setOnClickListener calls does not matter because all of them route to onClick.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        Linear_rate = findViewById(R.id.Linear_rate);
        SelfieHeadImgLinear = findViewById(R.id.SelfieHeadImgLinear);
        placeImg = findViewById(R.id.placeImg);
        headImg = findViewById(R.id.headImg);
        rentalImg = findViewById(R.id.rentalImg);
        accountIdentity1Img = findViewById(R.id.accountIdentity1Img);
        accountIdentity2Img = findViewById(R.id.accountIdentity2Img);
        accountImg = findViewById(R.id.accountImg);
        merchName = findViewById(R.id.merchName);
        merchName.setFilters(inputFilterUtils);
        mobile = findViewById(R.id.mobile);
        merchAddress = findViewById(R.id.merchAddress);
        bizScope = findViewById(R.id.bizScope);
        accountName = findViewById(R.id.accountName);
        accountNo = findViewById(R.id.accountNo);
        bankAccountMobile = findViewById(R.id.bankAccountMobile);
        accountIdentityCard = findViewById(R.id.accountIdentityCard);
        zfbT1Rate = findViewById(R.id.zfbT1Rate111);
        wxT1Rate = findViewById(R.id.wxT1Rate);
        D0Rate = findViewById(R.id.D0Rate);
        // D0Rate is shown but not editable, so its text comes only from the bean in init. Submit
        // still range-checks it against aDouble and aDouble_max when is_type is "0".
        D0Rate.setEnabled(false);
        PayCardRation = findViewById(R.id.PayCardRation);
        //限制输入小数点后两位输入
        EditTextUtil.tow(zfbT1Rate);
        EditTextUtil.tow(wxT1Rate);
        EditTextUtil.tow(D0Rate);
        EditTextUtil.tow(PayCardRation);

        merContactType = findViewById(R.id.merContactType);
        store_address = findViewById(R.id.store_address);
        bank_address = findViewById(R.id.bank_address);
        mcc = findViewById(R.id.mcc);
        accountType = findViewById(R.id.accountType);
        bankName = findViewById(R.id.bankName);
        bankNo = findViewById(R.id.bankNo);
        accountIdentityExp = findViewById(R.id.accountIdentityExp);

        placeImg.setOnClickListener(this);
        headImg.setOnClickListener(this);
        rentalImg.setOnClickListener(this);
        accountIdentity1Img.setOnClickListener(this);
        accountIdentity2Img.setOnClickListener(this);
        accountImg.setOnClickListener(this);

        merContactType.setOnClickListener(this);
        store_address.setOnClickListener(this);
        bank_address.setOnClickListener(this);
        mcc.setOnClickListener(this);
        accountType.setOnClickListener(this);
        bankName.setOnClickListener(this);
        bankNo.setOnClickListener(this);
        accountIdentityExp.setOnClickListener(this);

        phone_code = findViewById(R.id.phone_code);
        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);
        phone_code_linear = findViewById(R.id.phone_code_linear);
        phone_code_view = findViewById(R.id.phone_code_view);
        //返现通道
        cbWithdrawalSelect = findViewById(R.id.cb_withdrawal_select);
        tv_withdrawal_text = findViewById(R.id.tv_withdrawal_text);
        tv_withdrawal_text.setOnClickListener(this);
        // The label and the box both use onClick: the box toggles isClick, and the label opens the
        // agreement page in WebViewActivity.
        cbWithdrawalSelect.setOnClickListener(this);

        //通联支付特有的
        TongLianLinear = findViewById(R.id.TongLianLinear);
        HeadBusinessImgView = findViewById(R.id.HeadBusinessImgView);
        LegalIdCardImgView = findViewById(R.id.LegalIdCardImgView);
        // Tapping these two previews starts capture for slots 10 and 11 respectively.
        HeadBusinessImgView.setOnClickListener(this);
        LegalIdCardImgView.setOnClickListener(this);
    }

    /**
     * Needs initView to have run. It lays out the status bar, fills every field from bean,
     * attaches the phone watcher, registers the countdown receiver and finally shows the extra
     * photo section.
     */
    private void init() {
        //沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The system dimension is looked up by name. When it exists (id above 0), status bar icons
        // are switched to the dark style and o_linear is padded by the bar height, so the title
        // sits below the translucent bar.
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

        // Created once, outside the listener, so the same array carries values from one layout
        // pass to the next inside doScrollEvent.
        final int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout change, including the window resize from
                // SOFT_INPUT_ADJUST_RESIZE when the keyboard opens. Only the EditTexts listed here
                // are passed along, so a new input field that should stay visible above the
                // keyboard has to be added to this list.
                AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation, fill_text,
                        merchName,mobile, merchAddress, bizScope, accountName, accountNo, bankAccountMobile, accountIdentityCard,
                        zfbT1Rate, wxT1Rate,phone_code);
            }
        });


        //得到上个界面数据
        Glide.with(this).load(bean.getPlaceImg()).placeholder(R.drawable.dialog_loading2).into(placeImg);
        // The _str fields start as the bean's URLs, so a photo the user does not retake is passed
        // on unchanged with no upload.
        placeImg_str = bean.getPlaceImg();
        Glide.with(this).load(bean.getHeadPhotoImg()).placeholder(R.drawable.dialog_loading2).into(headImg);
        headImg_str = bean.getHeadPhotoImg();
        Glide.with(this).load(bean.getSelfieHeadImg()).placeholder(R.drawable.dialog_loading2).into(rentalImg);
        rentalImg_str = bean.getSelfieHeadImg();
        merchName.setText(bean.getStoreName());
        //商户联系人类型
        if (bean.getStoreContactType().length() > 0) {
            switch (bean.getStoreContactType()) {
                case "1":
                    merContactType.setText("法人");
                    merContactType_NO = "1";
                    break;
                case "2":
                    merContactType.setText("实际控制人");
                    merContactType_NO = "2";
                    break;
                case "3":
                    merContactType.setText("代理人");
                    merContactType_NO = "3";
                    break;
                case "0":
                    merContactType.setText("其他");
                    merContactType_NO = "0";
                    break;
                default:
                    merContactType.setText("其他");
                    merContactType_NO = "0";
                    break;
            }
        }
        mobile.setText(bean.getMobile());
        Mobile_str = bean.getMobile();
        // Only afterTextChanged acts, comparing the whole text with Mobile_str. Editing one digit
        // sets Mobile_type to "1" and shows the code row; typing the original digit back resets it
        // to "0" and hides the row.
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals(Mobile_str)) {
                    Mobile_type = "0";
                    phone_code_linear.setVisibility(View.GONE);
                    phone_code_view.setVisibility(View.GONE);
                } else {
                    Mobile_type = "1";
                    phone_code_linear.setVisibility(View.VISIBLE);
                    phone_code_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // The bean's area values seed both the label and the fields startIntent sends. areaCode
        // must be non-empty for submit to pass the address check.
        storeProvince = bean.getProvince();
        storeCity = bean.getCity();
        storeArea = bean.getArea();
        areaCode= bean.getAreaId();
        store_address.setText(storeProvince + " " + storeCity + " " + storeArea);
        merchAddress.setText(bean.getStoreAddress());
        Ground = bean.getGround();
        bizScope.setText(bean.getBizScope());
        mcc.setText(bean.getMccName());
        mcc_code = bean.getMccId();
        Glide.with(this).load(bean.getAccountIdentity1Img()).placeholder(R.drawable.dialog_loading2).into(accountIdentity1Img);
        accountIdentity1Img_str = bean.getAccountIdentity1Img();
        Glide.with(this).load(bean.getAccountIdentity2Img()).placeholder(R.drawable.dialog_loading2).into(accountIdentity2Img);
        accountIdentity2Img_str = bean.getAccountIdentity2Img();
        Glide.with(this).load(bean.getAccountImg()).placeholder(R.drawable.dialog_loading2).into(accountImg);
        accountImg_str = bean.getAccountImg();

        //通联支付
        Glide.with(this).load(bean.getHeadBusinessImg()).placeholder(R.mipmap.business_license).into(HeadBusinessImgView);
        Glide.with(this).load(bean.getLegalIdCardImg()).placeholder(R.mipmap.business_license).into(LegalIdCardImgView);
        // A null URL for either photo becomes an empty string. That lets the length checks in
        // submit treat the photo as not yet provided instead of failing on null.
        if (bean.getHeadBusinessImg() == null) {
            HeadBusinessImg = "";
        } else {
            HeadBusinessImg = bean.getHeadBusinessImg();
        }
        if (bean.getLegalIdCardImg() == null) {
            LegalIdCardImg = "";
        } else {
            LegalIdCardImg = bean.getLegalIdCardImg();
        }
        accountName.setText(bean.getAccountName());
        accountNo.setText(bean.getAccountNo());
        // A switch on a null String throws, so the bean must carry an account type. "1", "2" and
        // "3" set both the label and accountType_NO; any other value leaves both untouched.
        switch (bean.getAccountType()) {
            case "1":
                accountType.setText("公账");
                accountType_NO = "1";
                break;
            case "2":
                accountType.setText("法人私账");
                accountType_NO = "2";
                break;
            case "3":
                accountType.setText("非法人私账");
                accountType_NO = "3";
                break;
        }
        // Account province and city fill the label, while areaId, bankNoId and bank_code come from
        // the bean's bank fields. An untouched branch therefore already passes the bank_code check
        // at submit.
        bank_address.setText(bean.getAccountProvince() + " " + bean.getAccountCity());
        province = bean.getAccountProvince();
        city = bean.getAccountCity();
        areaId = bean.getAccountBankAreaId();
        bankNoId = bean.getAccountBankId();
        // bankName displays the head bank, whose id goes to bank_no, and bankNo displays the
        // branch. The view names are crossed relative to their content, so follow what each one
        // displays.
        bankName.setText(bean.getBankTypeName());
        bank_no = bean.getBankTypeId();
        bankNo.setText(bean.getBankName());
        bank_code = bean.getAccountBankId();
        bankAccountMobile.setText(bean.getBankAccountMobile());
        accountIdentityCard.setText(bean.getAccountIdentityCard());
        accountIdentityExp.setText(bean.getAccountIdentityExp());
        zfbT1Rate.setText(bean.getCrediCardRation());
        //微信费率赋值成原先的
        wxT1Rate.setText(bean.getCrediCardRation());
        D0Rate.setText(bean.getD0Ration());
        PayCardRation.setText(bean.getPayCardRation());

        bankListBeans = new ArrayList<>();
        paymentMethod_list = new ArrayList<>();
        // Only the label gets a default here; accountType_NO keeps whatever the switch above set,
        // possibly empty.
        if (accountType_NO.length() <= 0) {
            accountType.setText("法人私账");
        }

        //修改手机号时的服务与广播
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, filter);

        //通联显示
        showTonLian();
    }

    @Override
    public void onClick(View v) {
        // Each photo target sets imageType before Camera(): 1 place, 2 door, 3 rental, 4 ID front,
        // 5 ID back, 6 bank card, 10 and 11 the extra photos. That value later picks the request
        // in case 12 and the slot in the reply, so it pairs correctly only while no other photo is
        // started in between.
        switch (v.getId()) {
            case R.id.placeImg://营业场所照片
                imageType = 1;
                Camera();
                break;
            case R.id.headImg://门头照
                imageType = 2;
                Camera();
                break;
            case R.id.rentalImg://经营者与门头照
                imageType = 3;
                Camera();
                break;
            case R.id.accountIdentity1Img://开户人证件照正面
                imageType = 4;
                Camera();
                break;
            case R.id.accountIdentity2Img://开户人证件照反面
                imageType = 5;
                Camera();
                break;
            case R.id.accountImg://银行卡正面
                imageType = 6;
                Camera();
                break;
            case R.id.merContactType://商户联系人类型merContactType
                // The list order must match the position-to-code switch in
                // openDialog_merContactType: index 0 maps to "1", 1 to "2", 2 to "3" and 3 to "0".
                merContactType_list = new ArrayList<>();
                merContactType_list.add("法人");
                merContactType_list.add("实际控制人");
                merContactType_list.add("代理人");
                merContactType_list.add("其他");
                openDialog_merContactType(merContactType_list, "请选择联系人类型", merContactType);
                break;
            case R.id.button:    //开通按钮  保存信息跳转下一步
                // Checks run top to bottom and stop at the first failure with a toast, so the user
                // sees one missing item at a time. Slot 3 (rentalImg_str) is not among them.
                if (placeImg_str.length() <= 0) {
                    Toast.makeText(this, "请上传营业场所照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (headImg_str.length() <= 0) {
                    Toast.makeText(this, "请上传门头照", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (merchName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入商户简称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (merContactType_NO.length() <= 0) {
                    Toast.makeText(this, "请选择商户联系人类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mobile.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code field is required only while the phone differs from the bean's number.
                // Its actual value is verified later in case 15.
                if (Mobile_type.equals("1")) {
                    if (phone_code.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The store address is judged by areaCode rather than the label text, because only
                // the bean or the picker sets the code.
                if (areaCode.length() <= 0) {
                    Toast.makeText(this, "请选择商户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (merchAddress.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入商户地址详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bizScope.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入经营范围", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mcc_code.length() <= 0) {
                    Toast.makeText(this, "请选择MCC", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountIdentity1Img_str.length() <= 0) {
                    Toast.makeText(this, "请上传开户人身份证正面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountIdentity2Img_str.length() <= 0) {
                    Toast.makeText(this, "请上传开户人身份证反面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountImg_str.length() <= 0) {
                    Toast.makeText(this, "请上传银行卡正面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入结算账户户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入结算账户卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountType_NO.length() <= 0) {
                    Toast.makeText(this, "请选择结算账户类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bankName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The branch is judged by bank_code. Choosing a new head bank or a new account
                // region clears it, forcing a fresh branch pick before submit can pass.
                if (bank_code.length() <= 0) {
                    Toast.makeText(this, "请选择支行银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bank_address.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bankAccountMobile.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入开户手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountIdentityCard.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入开户人证件号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountIdentityExp.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入证件有效期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (is_type.equals("0")) {
                    // A zero bound means case 5 has not filled the rates yet. The rates are
                    // requested again under a loading dialog and submit stops, so the user has to
                    // tap the button again once they arrive.
                    if (zfb == 0 || wx == 0 || aDouble == 0 || shuaka == 0) {
                        mdialog = LoadingDialog.create(this, "重新获取费率中.....");
                        query_GetMinRate();
                        Toast.makeText(this, "费率获取失败，正在重新获取", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Each rate must be non-empty and at least its minimum. For example, with wx =
                    // 0.38, an entry of 0.30 stops here with the WeChat message.
                    if (wxT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(wxT1Rate.getText().toString().trim()) < wx) {
                        Toast.makeText(this, "请输入微信费率不得低于" + wx, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (zfbT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(zfbT1Rate.getText().toString().trim()) < zfb) {
                        Toast.makeText(this, "请输入支付宝费率不得低于" + zfb, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (D0Rate.getText().toString().trim().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) < aDouble) {
                        Toast.makeText(this, "请输入D0费率不得低于" + aDouble, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (PayCardRation.getText().toString().trim().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) < shuaka) {
                        Toast.makeText(this, "刷卡费率不得小于" + shuaka, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //最大不能超过最大值
                    if (wxT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(wxT1Rate.getText().toString().trim()) > wx_max) {
                        Toast.makeText(this, "请输入微信费率不得大于" + wx_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (zfbT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(zfbT1Rate.getText().toString().trim()) > zfb_max) {
                        Toast.makeText(this, "请输入支付宝费率不得大于" + zfb_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (D0Rate.getText().toString().trim().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) > aDouble_max) {
                        Toast.makeText(this, "请输入D0费率不得大于" + aDouble_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (PayCardRation.getText().toString().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) > shuaka_max) {
                        Toast.makeText(this, "刷卡费率值不能大于" + shuaka_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //通联支付判断
                if (TongLianLinear.getVisibility() == View.VISIBLE) {
                    if (HeadBusinessImg.length() <= 0) {
                        Toast.makeText(this, "请上传经营者与门头合照", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (LegalIdCardImg.length() <= 0) {
                        Toast.makeText(this, "请上传法人手持身份证照", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The loading dialog stays up across the chained requests. The failure branches of
                // cases 10, 11 and 15 close it, as do the success paths that reach startIntent.
                mdialog = LoadingDialog.create(this, "加载中.....");
                //依次校验商户简称、手机号(及短信验证码),通过后跳转至 UpXiaoWeiOpenBranch1 界面
                query_MerchantNameVerification();
                break;
            case R.id.cb_withdrawal_select:
                // The CheckBox also toggles itself on click. Writing isClick back keeps the two in
                // step, since both start unchecked and change together on each tap.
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
                intent.putExtra("url", "http://www.baidu.com");
                intent.putExtra("title", "协议");
                startActivity(intent);
                break;
            case R.id.mcc: //所属行业mcc
                // An empty list means case 2 has not filled it yet. The query is re-sent and the
                // user must tap again after it arrives.
                if (paymentMethod_list.size() <= 0) {
                    query_GetTerminalType();
                    Toast.makeText(this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                    return;
                }
                openDialog_GetMcc(paymentMethod_list, "请选择经营类目", mcc);
                break;
            case R.id.replace_phone_code: //发送验证码
                // Only the length is checked. A 10-character entry is rejected here, while any
                // text of 11 or more characters goes to the server.
                if (mobile.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_SendMessages();
                break;
            case R.id.store_address: //商户地址,修改商家地址为三级联动
                // The picker receives bean.getTraDing(), and its result is indexed [level][field].
                // Levels 0, 1 and 2 give the province, city and area names at field 0, and the
                // area row also carries the area id at field 1 and the Ground value at field 2.
                cdialog = new CityPickerDialog1(this, "请选择商户地址", bean.getTraDing());
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] citybeans) {
                        store_address.setText(citybeans[0][0] + " " + citybeans[1][0] + " " + citybeans[2][0]);
                        storeProvince = citybeans[0][0];//省
                        storeCity = citybeans[1][0];//市
                        storeArea = citybeans[2][0];//区
                        areaCode = citybeans[2][1];//areaid
                        Ground = citybeans[2][2];//商圈
                        Log.e("123", "Ground:" + Ground);
                        //展示通联支付
                        showTonLian();
                    }
                });
                cdialog.show();
                break;
            case R.id.bank_address: //开户地区
                cityPickerDialog_new = new CityPickerDialog_new(this, "请选择开户地址");
                cityPickerDialog_new.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] cityBean) {
                        // The account region picker has two levels. [1][1] is the city id, which
                        // is later sent as areaId when looking up branches.
                        bank_address.setText(cityBean[0][0] + " " + cityBean[1][0]);
                        province = cityBean[0][0];
                        city = cityBean[1][0];
                        areaId = cityBean[1][1];
                        //选择地址后，清空开户总行与支行
                        bankName.setText("");
                        bank_no = "";
                        bankNo.setText("");
                        bank_code = "";
                    }
                });
                cityPickerDialog_new.show();
                break;
            case R.id.bankName: //开户总行
                // The reply is handled in onActivityResult by resultCode Bank_Head_Result, which
                // also clears the previously chosen branch.
                intent = new Intent(this, P_Select_Bank_head.class);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.bankNo: //开户支行
                //根据开户总行与地区加载数据
                if (bank_no.equals("")) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (province.equals("") && city.equals("")) {
                    Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, P_Select_Bank_branch.class);
                intent.putExtra("bankno", bank_no);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("areaId", areaId);
                startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.accountIdentityExp: //证件有效期
                // Hides the soft keyboard first, so it does not stay open over the validity dialog
                // or the date picker that may follow.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(accountIdentityExp.getWindowToken(), 0);
                openDialog("证件照是否长期有效");
                break;

            //通联支付
            case R.id.HeadBusinessImgView:
                imageType = 10;
                Camera();
                break;
            case R.id.LegalIdCardImgView:
                imageType = 11;
                Camera();
                break;
            case R.id.accountType://结算账户类型
            default:
                break;
        }
    }

    /**
     * 校验短信验证码
     */
    private void query_MerchantSMSVerification() {
        // The shared data map is cleared first, so no key from the previous request is sent along.
        // The 15 passed below is the code the callback's case 15 handles, which calls startIntent
        // on success.
        data.clear();
        data.put("PhoneNumber", mobile.getText().toString());
        data.put("Code", phone_code.getText().toString());
        data.put("SmsCodeCtype", "8");
        tu.interQuery("/Verification/Sms", data, handler, 15);
    }

    //发送验证码
    private void query_SendMessages() {
        // Uses the same type value "8" as the verification request. The 14 ties the reply to case
        // 14, which disables the button and starts the countdown service.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("PhoneNumber", mobile.getText().toString());
        data.put("SmsCodeType", "8");
        Log.e("123", "更改登录手机号第一步发送验证码发送：" + data.toString());
        tu.interQuery("/Common/SendSmsCode", data, handler, 14);
    }

    //商户名称校验，成功后校验商户手机号码
    public void query_MerchantNameVerification() {
        // First step of the submit chain. Case 10 handles the reply and moves on to the phone
        // check only when the code equals ActivityResultType.HTTP_Code.
        data.clear();
        data.put("StoreName", merchName.getText().toString());
        data.put("storeID", storeID);
        tu.interQuery("/Verification/StoreName", data, handler, 10);
    }

    //商户手机号码校验
    public void query_MerchantPhoneVerification() {
        // Second step of the chain. Case 11 handles the reply and either verifies the SMS code or
        // goes straight to startIntent, depending on Mobile_type.
        data.clear();
        data.put("Mobile", mobile.getText().toString());
        data.put("storeID", storeID);
        tu.interQuery("/Verification/PhoneNumber", data, handler, 11);
    }

    //校验身份证
    private void query_XoapWeiIdCardVerification() {
        // Sends the typed ID number with type "1". Case 9 continues to the store-name check only
        // when the parsed state is "1", and otherwise toasts the server message.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("idCard", accountIdentityCard.getText().toString());
        data.put("type", "1");
        data.put("storeID", storeID);
        Log.e("123", "校验身份证的发送：" + data.toString());
        tu.interQuery("/Agent/Merchant/XoapWeiIdCardVerification.ashx", data, handler, 9);
    }

    //银行卡识别
    private void upImage_BankCardOCR(File[] file) {
        // The bank card photo goes to the OCR endpoint instead of the plain upload. Case 8 takes
        // both the card number and the stored image URL from that one reply.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] filename = {"file"};
        tu.uploadImage("/Common/BankOCR", file, filename, data, handler, 8);
    }

    //身份证
    private void upImage_IDCardOCR(File[] file, String cardSide) {
        // cardSide is "FRONT" for slot 4 and "BACK" for slot 5, as chosen in case 12. Case 7 then
        // uses imageType to decide which fields to fill.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] filename = {"file"};
        data.put("cardSide", cardSide);
        tu.uploadImage("/Common/IDCardOCR", file, filename, data, handler, 7);
    }

    //上传图片服务器
    private void upImage(File[] file, String picType) {
        // Every plain photo slot (1, 2, 3, 10, 11) passes picType "4". Case 1 uses imageType to
        // decide where the returned URL goes.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] filename = {"file"};
        data.put("picType", picType);
        tu.uploadImage("/Common/Upload", file, filename, data, handler, 1);
    }

    //获取MCC字典
    private void query_GetTerminalType() {
        // type "6" with an empty storeID selects the MCC list. The reply replaces
        // paymentMethod_list in case 2.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type", "6");
        data.put("storeID", "");
        data.put("userType", sp.getUserInfo_userType());
        tu.interQuery_Get("/Common/GetMccList", data, handler, 2);
    }

    /**
     * 查询当前最低费率
     */
    private void query_GetMinRate() {
        // openingType "1" selects the rate configuration. Case 5 copies its minimum and maximum
        // values into the rate bound fields.
        data.clear();
        data.put("openingType", "1");
        tu.interQuery_Get("/Common/GetRateConfig", data, handler, 5);
    }

    /**
     * handler is created on the main thread, so its callback runs there and may touch views. Most
     * cases close mdialog when they end. Case 12 keeps it open for the request it starts, and
     * cases 9, 10 and 11 close it only on failure or at the end of the chain.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message code 0 is treated as a general failure: show the app error text and
                    // drop the loading dialog.
                    Toast.makeText(UpXiaoWeiOpenBranch0.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1: //上传图片服务器返回
                    ReturnJson bean = (ReturnJson) msg.obj;
                    if (tu.checkCode(UpXiaoWeiOpenBranch0.this, bean)) {
                        Log.e("123", "上传图片返回的内容：" + bean.getData().toString());
                        UploadPictureBean uploadPictureBean = new Gson().fromJson(bean.getData().toString(), UploadPictureBean.class);
                        // imageType still holds the slot chosen when the photo was taken. The URL
                        // field, the preview and the deletion of the local file all follow it.
                        switch (imageType) {
                            case 1:
                                placeImg_str = uploadPictureBean.getUrl();
                                Glide.with(UpXiaoWeiOpenBranch0.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(placeImg);
                                PictureUtil.deleteImage(imageType_1, UpXiaoWeiOpenBranch0.this);
                                break;
                            case 2:
                                headImg_str = uploadPictureBean.getUrl();
                                Glide.with(UpXiaoWeiOpenBranch0.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(headImg);
                                PictureUtil.deleteImage(imageType_2, UpXiaoWeiOpenBranch0.this);
                                break;
                            case 3:
                                rentalImg_str = uploadPictureBean.getUrl();
                                Glide.with(UpXiaoWeiOpenBranch0.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(rentalImg);
                                PictureUtil.deleteImage(imageType_3, UpXiaoWeiOpenBranch0.this);
                                break;

                            //通联支付
                            case 10:
                                rentalImg_str = uploadPictureBean.getUrl();
                                HeadBusinessImg = uploadPictureBean.getUrl();
                                Glide.with(UpXiaoWeiOpenBranch0.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(HeadBusinessImgView);
                                PictureUtil.deleteImage(imageType_10, UpXiaoWeiOpenBranch0.this);
                                break;
                            // Slot 11 stores the URL in LegalIdCardImg, which the submit check and
                            // startIntent read.
                            case 11:
                                LegalIdCardImg = uploadPictureBean.getUrl();
                                Glide.with(UpXiaoWeiOpenBranch0.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(LegalIdCardImgView);
                                PictureUtil.deleteImage(imageType_11, UpXiaoWeiOpenBranch0.this);
                                break;
                            default:
                                break;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;

                //返回的是字典 [数据类型等 字典]
                case 2:
                    ReturnJson bean1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(UpXiaoWeiOpenBranch0.this, bean1)) {
                        Log.e("123", "数据类型字典的返回：" + bean1.getData().toString());
                        GetMccListBean getMccListBean = new Gson().fromJson(bean1.getData().toString(), GetMccListBean.class);
                        // The old list is cleared, then the field is pointed at the parsed list,
                        // so later MCC taps see the new items.
                        paymentMethod_list.clear();
                        paymentMethod_list = getMccListBean.getItems();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;

                case 3://开户银行下拉框
                    ReturnJson bean2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(UpXiaoWeiOpenBranch0.this, bean2)) {
                        Log.e("123", "开户银行返回：" + bean2.getData().toString());
                        GetBankBean getBankBean = new Gson().fromJson(bean2.getData().toString(), GetBankBean.class);
                        bankListBeans = getBankBean.getBankList();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4://开户支行银行下拉框
                    ReturnJson bean3 = (ReturnJson) msg.obj;
                    if (tu.checkCode(UpXiaoWeiOpenBranch0.this, bean3)) {
                        Log.e("123", "开户支行返回：" + bean3.getData().toString());
                        GetBankBranchBean getBankBranchBean = new Gson().fromJson(bean3.getData().toString(), GetBankBranchBean.class);
                        beans = getBankBranchBean.getBankList();
                        // The branch picker opens only when the head-bank list from case 3 has
                        // entries; otherwise a loading toast is shown and beans keeps the parsed
                        // branches.
                        if (bankListBeans.size() <= 0) {
                            Toast.makeText(UpXiaoWeiOpenBranch0.this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                        } else {
                            openDialog_GetBankBranch(beans, "请选择开户支行", bankNo);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5://查询当前最低费率
                    ReturnJson bean4 = (ReturnJson) msg.obj;
                    if (tu.checkCode(UpXiaoWeiOpenBranch0.this, bean4)) {
                        RateBean rateBean = new Gson().fromJson(bean4.getData().toString(), RateBean.class);
                        // Minimums and maximums are copied together. A failed checkCode leaves all
                        // of them at their previous values, zero on first load.
                        zfb = rateBean.getMinAlipayRation();
                        wx = rateBean.getMinWechatRation();
                        union = rateBean.getMinUnionRation();
                        aDouble = rateBean.getMinDoRation();
                        //最大值
                        zfb_max = rateBean.getMaxAlipayRation();
                        wx_max = rateBean.getMaxWechatRation();
                        aDouble_max = rateBean.getMaxDoRation();
                        shuaka_max = rateBean.getMaxPayCardRation();
                        shuaka = rateBean.getMinPayCardRation();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 7://身份证识别返回
                    ReturnJson bean5 = (ReturnJson) msg.obj;
                    if (tu.checkCode(UpXiaoWeiOpenBranch0.this, bean5)) {
                        IDCardOCRBean idCardOCRBean = new Gson().fromJson(bean5.getData().toString(), IDCardOCRBean.class);
                        // imageType 4 means the front side, which fills the name and ID number.
                        // Any other slot reaching this case is treated as the back, which fills
                        // the expiry.
                        if (imageType == 4) {
                            Log.e("123", "身份证正面识别返回：" + bean5.getData().toString());
                            accountName.setText(idCardOCRBean.getData().getName());
                            accountIdentityCard.setText(idCardOCRBean.getData().getIdNum());
                            accountName.setText(idCardOCRBean.getData().getName());
                            Glide.with(UpXiaoWeiOpenBranch0.this).load(idCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(accountIdentity1Img);
                            accountIdentity1Img_str = idCardOCRBean.getImageUrl();
                            PictureUtil.deleteImage(imageType_4, UpXiaoWeiOpenBranch0.this);
                        } else {
                            Log.e("123", "身份证反面识别返回：" + bean5.getData().toString());
                            // A validity text containing 长期 writes 88888888, the same value the
                            // long-term button in openDialog writes.
                            if (idCardOCRBean.getData().getValidDate().contains("长期")) {
                                accountIdentityExp.setText("88888888");
                            } else {
                                String ValidDate = idCardOCRBean.getData().getValidDate();
                                // Strips every non-digit, then keeps the last eight digits when at
                                // least 16 remain. For example, 2015.03.01-2035.03.01 becomes
                                // 2015030120350301, giving 20350301. Shorter results clear the
                                // field so the user must pick a date.
                                Pattern pattern = Pattern.compile("[^0-9]");
                                Matcher matcher = pattern.matcher(ValidDate);
                                if (matcher.replaceAll("").trim().length() >= 16) {
                                    String ValidDate1 = matcher.replaceAll("").trim();
                                    ValidDate1 = ValidDate1.substring(ValidDate1.length() - 8, ValidDate1.length());
                                    accountIdentityExp.setText(ValidDate1);
                                } else {
                                    accountIdentityExp.setText("");
                                }
                            }
                            accountIdentity2Img_str = idCardOCRBean.getImageUrl();
                            Glide.with(UpXiaoWeiOpenBranch0.this).load(idCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(accountIdentity2Img);
                            PictureUtil.deleteImage(imageType_5, UpXiaoWeiOpenBranch0.this);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 8://银行卡识别返回
                    ReturnJson bean8 = (ReturnJson) msg.obj;
                    if (tu.checkCode(UpXiaoWeiOpenBranch0.this, bean8)) {
                        Log.e("123", "银行卡识别的返回：" + bean8.getData().toString());
                        BankCardOCRBean bankCardOCRBean = new Gson().fromJson(bean8.getData().toString(), BankCardOCRBean.class);
                        // The recognised card number overwrites accountNo, and the image URL from
                        // the same reply becomes accountImg_str.
                        accountNo.setText(bankCardOCRBean.getData().getCardNo());
                        accountImg_str = bankCardOCRBean.getImageUrl();
                        Glide.with(UpXiaoWeiOpenBranch0.this).load(bankCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(accountImg);
                        PictureUtil.deleteImage(imageType_6, UpXiaoWeiOpenBranch0.this);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 9://校验身份证的返回
                    ReturnJson bean9 = (ReturnJson) msg.obj;
                    Log.e("123", "校验身份证的返回：" + bean9.getData().toString());
                    if (tu.checkCode(UpXiaoWeiOpenBranch0.this, bean9)) {
                        BaseCodeBean baseCodeBean = new Gson().fromJson(bean9.getData().toString(), BaseCodeBean.class);
                        // State "1" continues the chain with the store-name check. Any other state
                        // ends it with the server message and closes the dialog.
                        if (baseCodeBean.getState().equals("1")) { //身份证与人姓名校验成功
                            //接下来校验商户名称
                            query_MerchantNameVerification();
                        } else {
                            Toast.makeText(UpXiaoWeiOpenBranch0.this, baseCodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                            LoadingDialog.closeDialog(mdialog);
                        }
                    } else {
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                //商户简称校验
                case 10:
                    ReturnJson bean10 = (ReturnJson) msg.obj;
                    Log.e("123", "商户简称校验的返回：" + bean10.getData().toString());
                    // Cases 10, 11, 14 and 15 compare getCode with ActivityResultType.HTTP_Code
                    // directly instead of calling checkCode, so on failure the server's message is
                    // shown as a toast.
                    if (bean10.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_MerchantPhoneVerification();
                    } else {
                        Toast.makeText(UpXiaoWeiOpenBranch0.this, bean10.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                //手机号码校验完成后，开始校验短信验证码
                case 11:
                    ReturnJson bean11 = (ReturnJson) msg.obj;
                    Log.e("123", "进件手机校验校验的返回：" + bean11.getData().toString());
                    if (bean11.getCode().equals(ActivityResultType.HTTP_Code)) {
                        //短信验证码校验
                        //验证码校验,仅电话号有修改时,需要验证修改的手机号是否正确,未修改不验证【结果跳转】
                        if (Mobile_type.equals("1")) {
                            query_MerchantSMSVerification();
                        } else {
                            LoadingDialog.closeDialog(mdialog);
                            //开始传值
                            startIntent();
                        }
                    } else {
                        Toast.makeText(UpXiaoWeiOpenBranch0.this, bean11.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 12: //图片压缩完成，开始上传
                    // files[0] was written by the compression thread before it sent this message.
                    // imageType picks the endpoint: plain upload for 1, 2, 3, 10 and 11, ID OCR
                    // for 4 and 5, bank OCR for 6.
                    switch (imageType) {
                        case 1:
                            upImage(files, "4");
                            // The local path is recorded so that case 1 can delete the compressed
                            // file once the server returns the URL.
                            imageType_1 = files[0].getPath();
                            break;
                        case 2:
                            upImage(files, "4");
                            imageType_2 = files[0].getPath();
                            break;
                        case 3:
                            upImage(files, "4");
                            imageType_3 = files[0].getPath();
                            break;

                        //身份证
                        case 4:
                            upImage_IDCardOCR(files, "FRONT");
                            imageType_4 = files[0].getPath();
                            break;
                        case 5:
                            upImage_IDCardOCR(files, "BACK");
                            imageType_5 = files[0].getPath();
                            break;

                        //银行卡
                        case 6:
                            upImage_BankCardOCR(files);
                            imageType_6 = files[0].getPath();
                            break;

                        //通联支付
                        case 10:
                            upImage(files, "4");
                            imageType_10 = files[0].getPath();
                            break;
                        case 11:
                            upImage(files, "4");
                            imageType_11 = files[0].getPath();
                            break;

                        default:
                            break;
                    }
                    break;
                case 13:
                    // Reached when compression throws. The dialog opened in onActivityResult is
                    // closed here, since no upload follows.
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(UpXiaoWeiOpenBranch0.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 14:
                    ReturnJson bean14 = (ReturnJson) msg.obj;
                    // Only a successful send disables the button and starts the timer service. The
                    // server message is shown as a toast either way.
                    if (bean14.getCode().equals(ActivityResultType.HTTP_Code)) {
                        replace_phone_code.setEnabled(false);
                        // 启动定时器服务，进行计时
                        startService(mCodeTimerServiceIntent);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(UpXiaoWeiOpenBranch0.this, bean14.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 15:
                    ReturnJson bean15 = (ReturnJson) msg.obj;
                    Log.e("123", "短信验证码的校验返回：" + bean15.getData().toString());
                    if (bean15.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        //验证码校验成功，开始传值
                        startIntent();
                    } else {
                        Toast.makeText(UpXiaoWeiOpenBranch0.this, bean15.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run after the callback; for this plain
            // Handler that adds nothing.
            return false;
        }
    };
    /**
     * callback is declared above this line. Field initializers run top to bottom, so it is already
     * assigned when the Handler is built.
     */
    private Handler handler = new Handler(new WeakReference<>(callback).get());

    //压缩后待上传的图片
    final File[] files = new File[1];

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are chosen by resultCode alone, and each one reads extras from data. Any result
        // that arrives with one of these codes must therefore carry a non-null intent.
        super.onActivityResult(requestCode, resultCode, data);
        //开户银行
        if (resultCode == ActivityResultType.Bank_Head_Result) {
            bankName.setText(data.getStringExtra("bankName"));
            bank_no = data.getStringExtra("bankNoId");
            bankNo.setText("");
            bankNo.setHint("请选择开户支行");
            bankNoId = "";
            bank_code = "";
        }
        //开户支行
        if (resultCode == ActivityResultType.Bank_Branch_Result) {
            bankNo.setText(data.getStringExtra("bankName"));
            bank_code = data.getStringExtra("bankCode");
            bankNoId = data.getStringExtra("bankNoId");
        }
        //拍照返回，压缩后上传
        if (resultCode == 101) {
            final String path = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            //图片过大时不上传
            long length = FileUtil.getFileSize(bitmap, this);
            if (length > 10485760L) {
                Toast.makeText(UpXiaoWeiOpenBranch0.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog opened here is closed by the reply cases 1, 7 or 8, or by case 13 if
            // compression fails.
            mdialog = LoadingDialog.create(this, "加载中.....");
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //压缩
                        Bitmap bmps = BitmapFactory.decodeFile(path);
                        files[0] = tu.sizeCompressBitmap(bmps);
                        Message msg = Message.obtain();
                        msg.what = 12;
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        Message msg = Message.obtain();
                        msg.what = 13;
                        handler.sendMessage(msg);
                    }

                }
            });
            thread.start();
        }
    }

    //商户联系人类型
    public void openDialog_merContactType(List<String> beanList, String title, TextView textView) {
        final String[] str = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView titles = rootView.findViewById(R.id.title);
        titles.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);
        dialogBottomAdapter = new DialogBottomAdapter(this, beanList, title);
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                str[0] = beanList.get(position);
                // Maps a list position back to the code, the reverse of the switch in init:
                // positions 0, 1 and 2 give "1", "2" and "3", and position 3 gives "0".
                switch (position) {
                    case 0:
                        merContactType_NO = "1";
                        break;
                    case 1:
                        merContactType_NO = "2";
                        break;
                    case 2:
                        merContactType_NO = "3";
                        break;
                    case 3:
                        merContactType_NO = "0";
                        break;
                }
            }
        });
        terminal_recycle.setAdapter(dialogBottomAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                // Confirm writes the label held in str[0] and calls showTonLian. merContactType_NO
                // was already set when the row was tapped.
                textView.setText(str[0]);
                //展示通联支付
                showTonLian();
            }
        });
    }

    //选择弹框  MCC
    public void openDialog_GetMcc(List<GetMccListBean.ItemsBean> beanList, String title, final TextView textView) {
        final String[] str = {""};
        // selectedPos stays -1 until a row is tapped, so confirming without a choice keeps the
        // current label and mcc_code.
        final int[] selectedPos = {-1};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView titles = rootView.findViewById(R.id.title);
        titles.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);
        paymentMethodAdapter = new Agent_DialogBottomMCC(this, beanList, title);
        paymentMethodAdapter.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The label and mcc_code change together, on confirm only.
                str[0] = beanList.get(position).getMccMemo();
                selectedPos[0] = position;
            }
        });
        terminal_recycle.setAdapter(paymentMethodAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                if (selectedPos[0] >= 0) {
                    textView.setText(str[0]);
                    mcc_code = beanList.get(selectedPos[0]).getID();
                }
            }
        });
    }

    //证件长期有效弹框
    public void openDialog(String title) {
        // The dialog can close only through its two buttons: outside touches are ignored, and the
        // key listener consumes every key, back included.
        final View dialog_ViewGroup = View.inflate(MyApplication.getContext(), R.layout.dialog_shop_open, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialog_ViewGroup).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true; //屏蔽返回键
            }
        });
        TextView rejected_text = dialog_ViewGroup.findViewById(R.id.rejected_text);
        rejected_text.setText(title);

        TextView button1 = dialog_ViewGroup.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Marks the document as long-term valid with the same value the OCR path writes
                // for 长期.
                accountIdentityExp.setText("88888888");
            }
        });
        TextView button2 = dialog_ViewGroup.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Opens the date picker, which writes the chosen end date into accountIdentityExp
                // as eight digits.
                setTime(accountIdentityExp, "请选择身份证结束日期");
            }
        });
        dialog.show();
    }

    //选择弹框
    public void openDialog_GetBankBranch(List<GetBankBranchBean.BankListBean> beanList, String title, final TextView textView) {
        // A row tap stores bankNoId and bank_code at once, before confirm. Confirm only writes the
        // branch name into the label.
        final String[] str = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView titles = rootView.findViewById(R.id.title);
        titles.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);
        dialogBottomTerminalInfo_getBankBranch = new DialogBottomTerminalInfo_GetBankBranch(this, beanList, title);
        dialogBottomTerminalInfo_getBankBranch.setOnItemClickLitener(new DialogBottomTerminalInfo_GetBankBranch.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                str[0] = beanList.get(position).getBank_name();
                bankNoId = beanList.get(position).getID();
                bank_code = beanList.get(position).getCode();
            }
        });
        terminal_recycle.setAdapter(dialogBottomTerminalInfo_getBankBranch);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                textView.setText(str[0]);
            }
        });
    }

    //申请相机权限，已授权则打开相机
    public void Camera() {
        // Camera and both storage permissions must all be granted to open the camera. Otherwise
        // only the permission request is made here, with Permission_code_CAMERA as its code.
        String[] Permission = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};// 需要的权限
        if (EasyPermissions.hasPermissions(this, Permission)) {

            //打开相机
            openCamera();

        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, Permission);
        }
    }

    //单独写出一个打开相机
    private void openCamera() {
        // Started with request code 10. The result is picked up by the resultCode 101 branch of
        // onActivityResult.
        intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    //时间选择器的起止时间
    public void setData() {
        //Calendar的月份是从0-11的
        calendar = Calendar.getInstance();
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        // Months count from 0, so month 1 is February. The end calendar copies the current date
        // and time down to the second.
        startCal.set(1990, 1, 1, 0, 0, 0);
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    //时间选择器
    public void setTime(final TextView textView, String title) {
        setData();
        // The date is formatted as yyyy-MM-dd and stripped of non-digits. For example, 2035-03-01
        // becomes 20350301, the same eight-digit form the OCR path writes.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String month = simpleDateFormat.format(date);
                Pattern pattern = Pattern.compile("[^0-9]");
                Matcher matcher = pattern.matcher(month);
                textView.setText(matcher.replaceAll("").trim());
            }
        })
                .setTitleSize(15)
                .setTitleText(title)
                .setSubmitColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setType(new boolean[]{true, true, true, false, false, false}) //设置需要显示的样式
                .build();
        // The picker opens on today's date and shows only year, month and day, as set by the
        // boolean array above.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    //携带填写的数据跳转下一步
    public void startIntent() {
        //开始传值
        intent = new Intent(UpXiaoWeiOpenBranch0.this, UpXiaoWeiOpenBranch1.class);
        intent.putExtra("userId", sp.getUserInfo_id());
        intent.putExtra("storeID", storeID);
        intent.putExtra("placeImg", placeImg_str);
        intent.putExtra("headImg", headImg_str);
        intent.putExtra("rentalImg", rentalImg_str);
        // The 商户_ prefix is added unless the name already contains it anywhere. For example, ABC
        // becomes 商户_ABC, while 商户_ABC is passed unchanged.
        if (accountName.getText().toString().contains("商户_")) {
            intent.putExtra("fullName", accountName.getText().toString());
        } else {
            intent.putExtra("fullName", "商户_" + accountName.getText().toString());
        }
        intent.putExtra("merchName", merchName.getText().toString());
        intent.putExtra("merContactType", merContactType_NO);
        intent.putExtra("mobile", mobile.getText().toString());
        intent.putExtra("storeProvince", storeProvince);
        intent.putExtra("storeCity", storeCity);
        intent.putExtra("storeArea", storeArea);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("merchAddress", merchAddress.getText().toString());
        intent.putExtra("bizScope", bizScope.getText().toString());
        intent.putExtra("mcc", mcc_code);
        intent.putExtra("accountIdentity1Img", accountIdentity1Img_str);
        intent.putExtra("accountIdentity2Img", accountIdentity2Img_str);
        intent.putExtra("accountImg", accountImg_str);
        intent.putExtra("accountName", accountName.getText().toString());
        intent.putExtra("accountNo", accountNo.getText().toString());
        intent.putExtra("accountType", accountType_NO);
        // The bankName extra carries the branch label from the bankNo view, and the bankNo extra
        // carries bank_code.
        intent.putExtra("bankName", bankNo.getText().toString());
        intent.putExtra("bankNo", bank_code);
        intent.putExtra("AccountBankId", bankNoId);
        intent.putExtra("bankAccountMobile", bankAccountMobile.getText().toString());
        intent.putExtra("accountIdentityCard", accountIdentityCard.getText().toString());
        intent.putExtra("accountIdentityExp", accountIdentityExp.getText().toString());
        // CrediCardRation and unionT1Rate both take the WeChat field text, so the next screen
        // receives the same value under three keys.
        intent.putExtra("CrediCardRation", wxT1Rate.getText().toString().trim());        //信用卡费率
        intent.putExtra("wxT1Rate", wxT1Rate.getText().toString().trim());
        intent.putExtra("zfbT1Rate", zfbT1Rate.getText().toString().trim());
        intent.putExtra("unionT1Rate", wxT1Rate.getText().toString().trim());
        intent.putExtra("D0Ration", D0Rate.getText().toString().trim());
        intent.putExtra("PayCardRation", PayCardRation.getText().toString().trim());
        intent.putExtra("is_type", is_type);
        intent.putExtra("storetype", bean.getStoreType());
        intent.putExtra("TraDing", bean.getTraDing());

        //上传的通联支付特有的
        intent.putExtra("HeadBusinessImg", HeadBusinessImg);
        intent.putExtra("LegalIdCardImg", LegalIdCardImg);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        ActivityCollector.addActivity(this);
    }

    /**
     * 验证码倒计时的广播
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with action CODE are used. is_enable defaults to false, so a
            // broadcast without it keeps the button disabled while its message text becomes the
            // label.
            if (CODE.equals(intent.getAction())) {
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String lastSecondText = intent.getStringExtra("message");
                replace_phone_code.setEnabled(isEnable);
                replace_phone_code.setText(lastSecondText);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init. The receiver stays registered for the
        // whole life of the activity.
        unregisterReceiver(mCodeTimerReceiver);
    }

    //通联支付显示
    public void showTonLian() {
        // Sets the section visible with no condition. It is called at the end of init, after the
        // contact-type confirm and after the store-address confirm.
        TongLianLinear.setVisibility(View.VISIBLE);
    }

}
