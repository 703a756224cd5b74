/*
 * Collects a merchant's business licence and legal-representative details, checks them, and
 * submits them as the first step of merchant registration, modification or upgrade before handing
 * off to OpenBusinessActivity2. Photos go through one pipeline: a click records which slot is
 * being filled, the camera screen returns a file path, a worker thread compresses it, and the
 * handler uploads it to an OCR endpoint whose result fills the form and stores the server image
 * URL. Every network reply comes back through a single Handler keyed by message code, and SMS
 * verification and final submission are chained through it. The fields imageType, files,
 * Mobile_type and the image URL strings are shared between the click handlers, the worker thread
 * and the handler.
 */
package cn.welraria.app.activity.shop_open_new;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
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
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.agent.bean.BizLicenseOCRBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.DialogUtil;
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

//商户营业执照等信息提交
public class OpenBusinessActivity1 extends BaseActivity implements View.OnClickListener, TextWatcher {
    public final static String CODE = "OpenBusinessActivity1_code0";
    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    private ScrollView scroll_view;
    private TextView fill_text;
    private Button button;
    private ImageView BusinessLicense;
    private TextView BusinessExamplesText;
    private EditText bizLicense;//营业执照编号
    private TextView address_text;//选择营业执照地址
    private EditText address;//营业执照详细地址
    private ImageView ID_card_Front;//法人身份证正面照片
    private TextView ID_card_FrontText;
    private ImageView ID_card_Reverse;//法人身份证反面照片
    private TextView ID_card_ReverseText;
    private TextView BusinessLicenseNo_Time1;//营业执照开始时间
    private TextView BusinessLicenseNo_Time;//营业执照结束时间
    private EditText operateTypeName;//营业执照范围
    private EditText legalName;//法人姓名
    private EditText identityCard;//法人身份证
    private TextView NamePersonNO_Time;//法人身份证开始时间
    private TextView NamePersonNO_Time_End;//法人身份证结束时间
    private EditText mobile;//联系方式
    private EditText phone_code;//手机验证码
    private LinearLayout phone_code_linear;//手机验证码整体根部局
    private TextView replace_phone_code;//获取验证码

    private CityPickerDialog1 cdialog;//营业执照所在地址dialog
    private InputMethodManager imm;
    /**
     * Only assigned when isModify is "0", where it seeds every form field; putData forwards it to
     * the next screen either way.
     */
    private Agent_BranchShopInfoBean bean;
    private String type;//进件主体
    private String types;//商圈类型
    private String is_type;//商户进件类型
    private String storeID, TerminalNo;
    private String RegType;
    /**
     * Which photo slot the current capture is for: 1 = business licence, 4 = ID front, 5 = ID
     * back. The handler reads it when compression finishes and again when the OCR reply arrives,
     * so it must not change while an upload is in flight.
     */
    private int imageType = 0;
    /**
     * Filled from the bean when modifying or from the city picker; only areaId is validated before
     * submission, while the names are forwarded to the next screen.
     */
    private String province = "", city = "", area = "";
    /**
     * Set only by the city picker, so in modify mode provinceID and cityID stay empty unless the
     * user picks the address again.
     */
    private String provinceID = "", cityID = "", areaId = "";
    /**
     * The mobile number loaded from the bean; the modify-mode watcher compares edits against it to
     * decide whether SMS verification is needed.
     */
    private String Mobile_str = "";
    /**
     * "0" means the number is unchanged and no SMS code is required; "1" means it was edited,
     * which shows the code row and forces verification on submit.
     */
    private String Mobile_type = "0";

    /**
     * These three hold server image URLs, set only after a successful OCR upload or loaded from
     * the bean; submission is refused while any of them is empty.
     */
    private String bizLicenseImg = "";//营业执照照片
    private String identityFrontImg = "";//法人身份证正面照片
    private String identityBackImg = "";//法人身份证反面照片

    private String TraDing = "";//判断商户是个体 还是企业 还是个体工商户 他们有不同有关数据
    private String isJinjian = "";//判断是代理商首次进件还是业务员带进
    private String AgentUserName = "";//代理商UserName  如果是代理商首次进件 需要传值
    private String isModify = "";//判断是否是修改入网信息
    /**
     * Local paths of the compressed files last sent for each slot, kept so the handler can delete
     * them once the OCR reply arrives.
     */
    private String imageType_1 = "";//营业执照图片
    private String imageType_4 = "";//法人身份证正面图片
    private String imageType_5 = "";//法人身份证反面图片
    private String StoreType = "";//商户类型
    private String InPartType = "";//行业归属
    private String BusinessLicenseName = "";//营业执照名称
    /**
     * One-slot holder written by the compression thread and read by the handler in case 5; the
     * array lets the anonymous Runnable store its result in a final field.
     */
    final File[] files = new File[1];
    private Thread thread;

    /**
     * Countdown for the "resend code" label; it is also stopped on submit and on destroy so it
     * cannot keep updating the view.
     */
    private Timer timer;//验证码定时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before init, because init reads and fills the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch0_0);
        // Pan mode keeps the window size fixed and shifts it instead; scrolling the focused field
        // into view is then handled by the global-layout listener set up in init.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
        sp_agent.setIsActivity("1");
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick from writing to a view that belongs to a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up every view and attaches this activity as both the click listener and the text
     * watcher, so onClick and afterTextChanged in this class receive all events.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        BusinessLicense = findViewById(R.id.BusinessLicense);//营业执照
        BusinessExamplesText = findViewById(R.id.BusinessExamplesText);//营业执照示例图
        bizLicense = findViewById(R.id.bizLicense);//营业执照编号
        address_text = findViewById(R.id.address_text);//选择营业执照地址
        address = findViewById(R.id.address);//营业执照详细地址
        ID_card_Front = findViewById(R.id.ID_card_Front);//法人身份证正面照片
        ID_card_FrontText = findViewById(R.id.ID_card_FrontText);
        ID_card_Reverse = findViewById(R.id.ID_card_Reverse);//法人身份证反面照片
        ID_card_ReverseText = findViewById(R.id.ID_card_ReverseText);
        BusinessLicenseNo_Time1 = findViewById(R.id.BusinessLicenseNo_Time1);//营业执照开始时间
        BusinessLicenseNo_Time = findViewById(R.id.BusinessLicenseNo_Time);//营业执照结束时间
        operateTypeName = findViewById(R.id.operateTypeName);//营业执照范围
        legalName = findViewById(R.id.legalName);//法人姓名
        identityCard = findViewById(R.id.identityCard);//法人身份证
        NamePersonNO_Time = findViewById(R.id.NamePersonNO_Time);//身份证开始时间
        NamePersonNO_Time_End = findViewById(R.id.NamePersonNO_Time_End);//身份证结束时间
        mobile = findViewById(R.id.mobile);//联系方式
        phone_code = findViewById(R.id.phone_code);//手机验证码
        phone_code_linear = findViewById(R.id.phone_code_linear);//手机验证码整体根部局
        replace_phone_code = findViewById(R.id.replace_phone_code);//获取验证码

        BusinessLicense.setOnClickListener(this);
        BusinessExamplesText.setOnClickListener(this);
        address_text.setOnClickListener(this);
        ID_card_Front.setOnClickListener(this);
        ID_card_FrontText.setOnClickListener(this);
        ID_card_Reverse.setOnClickListener(this);
        ID_card_ReverseText.setOnClickListener(this);
        BusinessLicenseNo_Time1.setOnClickListener(this);
        BusinessLicenseNo_Time.setOnClickListener(this);
        NamePersonNO_Time.setOnClickListener(this);
        NamePersonNO_Time_End.setOnClickListener(this);
        replace_phone_code.setOnClickListener(this);
        button.setOnClickListener(this);

        // These six fields are the ones afterTextChanged checks to enable the submit button; the
        // date and address fields are validated on click instead.
        bizLicense.addTextChangedListener(this);
        operateTypeName.addTextChangedListener(this);
        address.addTextChangedListener(this);
        legalName.addTextChangedListener(this);
        identityCard.addTextChangedListener(this);
        mobile.addTextChangedListener(this);

        legalName.setFilters(inputFilterUtils1);//过滤空格键
        InputFilter[] filters6 = {emojiFilter, new InputFilter.LengthFilter(200)};//过滤表情符号并限制长度
        address.setFilters(filters6);
        operateTypeName.setFilters(filters6);

    }

    /**
     * Sets up the status bar and title bar, reads the launch extras, prefills the form in modify
     * mode, and derives the title, StoreType and InPartType codes from the extras.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // Pads the root layout by the system status-bar height so content is not drawn under the
        // translucent status bar; if the dimension is not found, no padding is added.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int heightt = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, heightt, 0, 0);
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


        // Allocated once and passed on every layout pass, so whatever the helper stores in it
        // persists between calls.
        final int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        //软键盘弹出时调整滚动位置
        scroll_view.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation, fill_text, bizLicense, address, legalName, identityCard, operateTypeName);
                    }
                });

        // All of these extras are expected; isModify, types, type, TraDing and isJinjian are later
        // compared with equals, so they must be present.
        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        TraDing = intent.getStringExtra("TraDing");
        isJinjian = intent.getStringExtra("isJinjian");
        AgentUserName = intent.getStringExtra("AgentUserName");
        is_type = intent.getStringExtra("is_type");
        storeID = intent.getStringExtra("storeID");
        isModify = intent.getStringExtra("isModify");
        TerminalNo = intent.getStringExtra("TerminalNo");
        RegType = intent.getStringExtra("RegType");
        // Modify mode: copies the saved record into the form, loads existing photos from their
        // URLs, and hides the SMS row until the number is edited.
        if (isModify.equals("0")) {
            bean = (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");
            RegType = bean.getRegType();
            sp.setL_transactionModeType(bean.getRegType());
            sp.setTimeingLement(bean.getTimeingLement());
            if (bean.getBizLicenseImg() != null && bean.getBizLicenseImg().length() > 0) {
                Glide.with(OpenBusinessActivity1.this).load(bean.getBizLicenseImg())
                        .placeholder(R.drawable.dialog_loading2).into(BusinessLicense);
            }
            bizLicenseImg = bean.getBizLicenseImg();//营业执照照片
            bizLicense.setText(bean.getBizLicense());//营业执照编号
            // A missing start date leaves the field empty, so the start-date check on submit will
            // ask the user to pick one.
            if (bean.getBizLicenseStartExp() == null) {
                BusinessLicenseNo_Time1.setText("");
            } else {
                // The stored text "长期有效" is shown as "88888888", the same value the long-term
                // button and the OCR handling write, so the form uses a single representation for
                // long-term validity.
                if (bean.getBizLicenseStartExp().equals("长期有效")) {
                    BusinessLicenseNo_Time1.setText("88888888");
                } else {
                    BusinessLicenseNo_Time1.setText(bean.getBizLicenseStartExp());
                }
            }
            //营业执照到期时间是否长期有效
            if (bean.getBizLicenseExp().equals("长期有效")) {
                BusinessLicenseNo_Time.setText("88888888");
            } else {
                BusinessLicenseNo_Time.setText(bean.getBizLicenseExp());
            }
            operateTypeName.setText(bean.getBizScope());//营业执照范围
            // Shown as "province city area" separated by spaces, the same format the city picker
            // writes.
            address_text.setText(bean.getBizProvince() + " " + bean.getBizCity() + " " + bean.getBizArea());//选择营业执照地址
            province = bean.getBizProvince();
            city = bean.getBizCity();
            area = bean.getBizArea();
            areaId = bean.getBizAreaId();
            address.setText(bean.getBizAddress());//营业执照详细地址
            if (bean.getIdentityFrontPhotoImg() != null && bean.getIdentityFrontPhotoImg().length() > 0) {
                Glide.with(OpenBusinessActivity1.this).load(bean.getIdentityFrontPhotoImg())
                        .placeholder(R.drawable.dialog_loading2).into(ID_card_Front);//法人身份证正面照片
            }
            identityFrontImg = bean.getIdentityFrontPhotoImg();
            if (bean.getIdentityBackPhotoImg() != null && bean.getIdentityBackPhotoImg().length() > 0) {
                Glide.with(OpenBusinessActivity1.this).load(bean.getIdentityBackPhotoImg())
                        .placeholder(R.drawable.dialog_loading2).into(ID_card_Reverse);//法人身份证反面照片
            }
            identityBackImg = bean.getIdentityBackPhotoImg();
            legalName.setText(bean.getLegalName());//法人姓名
            identityCard.setText(bean.getIdentityCard());//法人身份证
            NamePersonNO_Time.setText(bean.getLegalStartExp());//身份证开始时间
            if (bean.getLegalExp().equals("长期有效")) {
                NamePersonNO_Time_End.setText("88888888");
            } else {
                NamePersonNO_Time_End.setText(bean.getLegalExp());//身份证结束时间
            }
            mobile.setText(bean.getMobile());//联系方式
            // mobile.setText runs before this watcher is added, so prefilling the number never
            // marks it as changed.
            Mobile_str = bean.getMobile();
            phone_code_linear.setVisibility(View.GONE);

            //手机号监听
            mobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String Mobile_str1 = s.toString();
                    // Typing back the original number restores Mobile_type "0" and hides the code
                    // row again, so verification is needed only while the number differs.
                    if (Mobile_str1.equals(Mobile_str)) {
                        Mobile_type = "0";
                        phone_code_linear.setVisibility(View.GONE);
                    } else {
                        Mobile_type = "1";
                        phone_code_linear.setVisibility(View.VISIBLE);
                    }

                }
            });

        }
        // Title comes from the pair types and TraDing: types "0" is enterprise and "1" is
        // individual, each split into public, private or non-legal-person private; any other pair
        // leaves the title unchanged.
        switch (types) {
            case "0"://企业
                switch (TraDing) {
                    case "1"://对公
                        titlebarView.setTitle("企业对公");
                        break;
                    case "2"://对私
                        titlebarView.setTitle("企业对私");
                        break;
                    case "3"://非法人对私
                        titlebarView.setTitle("非法人对私");
                        break;
                }
                break;
            case "1"://个体
                switch (TraDing) {
                    case "1"://对公
                        titlebarView.setTitle("个体对公");
                        break;
                    case "2"://对私
                        titlebarView.setTitle("个体对私");
                        break;
                    case "3"://非法人对私
                        titlebarView.setTitle("非法人对私");
                        break;
                }
                break;
        }
        // Maps the entity type to the StoreType code the server expects: "0" gives "2", "1" gives
        // "3", "2" gives "1"; any other value leaves it empty.
        switch (type) {
            case "0"://个人
                StoreType = "2";
                break;
            case "1"://个体工商户
                StoreType = "3";
                break;
            case "2"://企业
                StoreType = "1";
                break;
        }
        // InPartType is simply types plus one ("0" gives "1" and so on); values outside "0" to "2"
        // leave it empty.
        switch (types) {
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BusinessLicense://营业执照拍照
                // imageType must be set before Camera(), because the capture result does not say
                // which slot it belongs to.
                imageType = 1;
                Camera();
                break;
            case R.id.BusinessExamplesText://营业执照示例图
                DialogUtil.OpenDialog_Examples(OpenBusinessActivity1.this, "营业执照示例图", "", "8");
                break;
            case R.id.address_text://选择营业执照所在地址
                // The picker returns result[level][0] as a name and result[level][1] as an id,
                // with level 0, 1 and 2 for province, city and area.
                cdialog = new CityPickerDialog1(this, "选择营业执照地址", "1");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] result) {
                        address_text.setText(result[0][0] + " " + result[1][0] + " " + result[2][0]);
                        provinceID = result[0][1];
                        cityID = result[1][1];
                        areaId = result[2][1];
                        province = result[0][0];
                        city = result[1][0];
                        area = result[2][0];

                    }
                });
                cdialog.show();
                break;
            case R.id.ID_card_Front://法人身份证正面拍照
                imageType = 4;
                Camera();
                break;
            case R.id.ID_card_FrontText://法人身份证示例正面图
                DialogUtil.OpenDialog_Examples(OpenBusinessActivity1.this, "法人身份证正面示例图", "", "5");
                break;
            case R.id.ID_card_Reverse://法人身份证反面拍照
                imageType = 5;
                Camera();
                break;
            case R.id.ID_card_ReverseText://法人身份证反面示例图
                DialogUtil.OpenDialog_Examples(OpenBusinessActivity1.this, "法人身份证反面示例图", "", "4");
                break;
            case R.id.BusinessLicenseNo_Time1://营业执照开始时间
                setTime(BusinessLicenseNo_Time1, "请选择执照开始日期", "1");
                break;
            case R.id.BusinessLicenseNo_Time://营业执照结束时间
                // The soft keyboard is hidden first so it does not stay over the dialog or date
                // picker that opens next.
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(BusinessLicenseNo_Time.getWindowToken(), 0);
                openDialog(BusinessLicenseNo_Time, "营业执照是否长期有效", "请选择执照结束日期");


                break;
            case R.id.NamePersonNO_Time://法人身份证开始时间
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(NamePersonNO_Time.getWindowToken(), 0);
                setTime(NamePersonNO_Time, "请选择身份证开始日期", "1");

                break;
            case R.id.NamePersonNO_Time_End://法人身份证结束时间
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(NamePersonNO_Time_End.getWindowToken(), 0);
                openDialog(NamePersonNO_Time_End, "证件照是否长期有效", "请选择身份证结束日期");


                break;
            case R.id.button://下一步
                // Stops any running countdown; onFinish is called by hand because cancel does not
                // call it, and it restores the "获取验证码" label and re-enables the button.
                if (timer != null) {
                    timer.cancel();
                    timer.onFinish();
                    timer = null;
                }
                // A changed mobile number needs a typed code before anything is sent; whether the
                // code is correct is checked by the server in query_MerchantSMSVerification.
                if (Mobile_type.equals("1")) {
                    if (phone_code.getText().toString().length() <= 0) {
                        Toast.makeText(OpenBusinessActivity1.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The six text fields are not rechecked here, because afterTextChanged keeps the
                // button disabled until all of them are non-empty.
                if (BusinessLicenseNo_Time1.getText().toString().length() <= 0) {//判断营业执照开始时间不能为空
                    Toast.makeText(this, "请选择执照开始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (BusinessLicenseNo_Time.getText().toString().length() <= 0) {//判断营业执照结束时间不能为空
                    Toast.makeText(this, "请选择执照结束日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (areaId.length() <= 0) {//营业执照地址
                    Toast.makeText(this, "请选择营业执照地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NamePersonNO_Time.getText().toString().length() <= 0) {//法人身份证开始时间
                    Toast.makeText(this, "请选择开始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NamePersonNO_Time_End.getText().toString().length() <= 0) {//法人身份证结束时间
                    Toast.makeText(this, "请选择结束日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty URL means the OCR upload for that photo never succeeded, which is why
                // the messages say the upload failed.
                if (bizLicenseImg.length() <= 0) {//营业执照
                    Toast.makeText(this, "营业执照上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (identityFrontImg.length() <= 0) {//法人身份证正面照片
                    Toast.makeText(this, "身份证正面照片上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (identityBackImg.length() <= 0) {//法人身份证反面照片
                    Toast.makeText(this, "身份证背面照片上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdialog = LoadingDialog.create(OpenBusinessActivity1.this, "加载中.....");
                // In upgrade mode (isModify "1") the code is always verified; otherwise it is
                // verified only when the number changed, and unchanged numbers go straight to
                // submission.
                if (isModify.equals("1")) {
                    query_MerchantSMSVerification();//校验验证码
                } else {
                    if (Mobile_type.equals("1")) {
                        query_MerchantSMSVerification();//校验验证码
                    } else {
                        // The dialog just opened is closed again because the direct path does not
                        // wait on verification; the submit reply in handler case 2 closes mdialog
                        // once more.
                        LoadingDialog.closeDialog(mdialog);
                        query_OpenBranch();//提交数据
                    }
                }

                break;

            case R.id.replace_phone_code://点击获取验证码
                // Only length is checked: 11 or more characters are accepted, and the digits
                // themselves are not validated.
                if (mobile.getText().toString().length() <= 10) {
                    Toast.makeText(OpenBusinessActivity1.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdialog = LoadingDialog.create(OpenBusinessActivity1.this, "加载中.....");
                query_MerchantPhoneVerification();//获取验证码
                break;

        }
    }

    /**
     * Opens the camera only when all three permissions are already granted; otherwise it only asks
     * for them, and the user has to tap the photo again after granting.
     */
    public void Camera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();//打开摄像头进行拍照
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", 0, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            // Hides fill_text, the view the scroll helper in init is given.
            fill_text.setVisibility(View.GONE);
            String path = data.getStringExtra("path");
            uploadImage(path);
        }
    }

    /**
     * Rejects oversized images on the main thread, then compresses on a worker thread and reports
     * to the handler with message 5 on success or 6 on failure.
     */
    private void uploadImage(final String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        long fileSize = FileUtil.getFileSize(bitmap, OpenBusinessActivity1.this);
        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes; anything larger is refused before the
        // loading dialog opens.
        if (fileSize > (1024 * 1024 * 10)) {
            Toast.makeText(OpenBusinessActivity1.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
            return;
        }
        mdialog = LoadingDialog.create(OpenBusinessActivity1.this, "加载中.....");
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap1 = BitmapFactory.decodeFile(path);
                    // Written on the worker thread and read in handler case 5; sendMessage after
                    // the write makes the handler run after it.
                    files[0] = tu.sizeCompressBitmap(bitmap1);
                    Message message = Message.obtain();
                    message.what = 5;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Message message = Message.obtain();
                    message.what = 6;
                    handler.sendMessage(message);
                }

            }
        });
        thread.start();
    }


    //校验验证码
    private void query_MerchantSMSVerification() {
        data.clear();
        data.put("PhoneNumber", mobile.getText().toString());//手机号
        data.put("Code", phone_code.getText().toString());//验证码
        // Modify mode uses type "8" and other modes "7", the same choice query_SendMessages makes,
        // so the code is checked against the kind it was sent as.
        if (isModify.equals("0")) {
            data.put("SmsCodeCtype", "8");
        } else {
            data.put("SmsCodeCtype", "7");
        }
        tu.interQuery("/Verification/Sms", data, handler, 8);
    }


    //发送短信验证码
    private void query_SendMessages() {
        data.clear();
        data.put("PhoneNumber", mobile.getText().toString());
        if (isModify.equals("0")) {
            data.put("SmsCodeType", "8");
        } else {
            data.put("SmsCodeType", "7");
        }
        tu.interQuery("/Common/SendSmsCode", data, handler, 7);

    }


    //法人身份证识别
    private void upImage_IDCardOCR(File[] files, String cardSide) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");//路径
        String[] tag = new String[]{"file"};
        data.put("cardSide", cardSide);//传值 正面：FRONT  反面：BACK
        tu.uploadImage("/Common/IDCardOCR", files, tag, data, handler, 4);
    }


    //营业执照上传与识别
    private void upImage_BizLicenseOCR(File[] files) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");//路径
        String[] tag = new String[]{"file"};
        tu.uploadImage("/Common/BizLicenseOCR", files, tag, data, handler, 3);
    }

    //营业执照信息更新提交
    private void query_OpenBranch() {
        data.clear();
        data.put("Step", "1");
        data.put("ID", storeID);//商户 ID
        data.put("TraDing", TraDing);
        data.put("StoreId", storeID);
        data.put("StoreType", StoreType);
        data.put("InPartType", InPartType);
        data.put("BizLicenseImg", bizLicenseImg);//营业执照照片
        data.put("BizLicense", bizLicense.getText().toString());//营业执照编号
        // The start date is also saved to sp before sending, so it is stored whether or not the
        // request succeeds.
        sp.setBizLicenseExp_State(BusinessLicenseNo_Time1.getText().toString());
        data.put("BizLicenseStartExp", BusinessLicenseNo_Time1.getText().toString());//营业执照开始时间
        data.put("BizLicenseExp", BusinessLicenseNo_Time.getText().toString());//营业执照结束时间
        data.put("BizScope", operateTypeName.getText().toString());//营业执照范围
        data.put("BizAreaId", areaId);//营业执照所在Id
        data.put("BizAddress", address.getText().toString());//营业执照地址
        data.put("IdentityFrontImg", identityFrontImg);//法人身份证正面照片
        data.put("IdentityBackImg", identityBackImg);//法人身份证背面照片
        data.put("LegalName", legalName.getText().toString());//法人姓名
        data.put("IdentityCard", identityCard.getText().toString());//法人身份证号
        data.put("LegalStartExp", NamePersonNO_Time.getText().toString());//法人身份证开始时间
        data.put("legalExp", NamePersonNO_Time_End.getText().toString());//法人身份证结束时间
        data.put("Mobile", mobile.getText().toString());//手机号
        data.put("TimeingLement", sp.getTimeingLement());//提交入网口子
        // isJinjian "0" registers a new store and adds the agent user name; otherwise isModify "0"
        // updates an existing store and any other value opens (upgrades) one.
        if (isJinjian.equals("0")) {//代理商首次提交
            data.put("AgentUserName", AgentUserName);
            data.put("TerminalNo", TerminalNo);
            data.put("RegType", RegType);
            tu.interQuery("/Store/RegisterStore", data, handler, 2);
        } else {
            if (isModify.equals("0")) {//入网修改
                data.put("TerminalNo", TerminalNo);
                data.put("RegType", RegType);
                tu.interQuery("/Store/UpdateStore", data, handler, 2);
            } else {//升级提交
                data.put("TerminalNo", TerminalNo);
                data.put("RegType", RegType);
                tu.interQuery("/Store/OpenStore", data, handler, 2);
            }
        }


    }


    //获取手机验证码
    public void query_MerchantPhoneVerification() {
        data.clear();
        data.put("Mobile", mobile.getText().toString());//手机号
        data.put("storeID", storeID);//商户ID
        tu.interQuery("/Verification/PhoneNumber", data, handler, 1);
    }

    /**
     * Every request reports here by the code it was sent with; everything runs on the main thread,
     * so views and the shared fields can be updated directly. Returning false also lets the
     * Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 is a generic request failure: it shows the app error text and closes any
                // loading dialog.
                case 0:
                    Toast.makeText(OpenBusinessActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // A success code here continues to query_SendMessages, so the loading dialog stays
                // open until reply 7 closes it.
                case 1://获取验证码
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    if (returnJson1.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_SendMessages();//发送短信验证码
                    } else {
                        Toast.makeText(OpenBusinessActivity1.this, returnJson1.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                // On success the current form values go to OpenBusinessActivity2 through putData,
                // and this activity is registered with ActivityCollector; the dialog is closed on
                // both paths.
                case 2://营业执照信息更新提交
                    Log.e("123", "type:" + type);
                    Log.e("123", "types:" + types);
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity1.this, returnJson2)) {
                        LoadingDialog.closeDialog(mdialog);
                        intent = new Intent(OpenBusinessActivity1.this, OpenBusinessActivity2.class);
                        putData(intent);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(OpenBusinessActivity1.this);
                    } else {
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                // On success, fills the licence number, dates, scope and address from the OCR data
                // and keeps the server URL; the local compressed file is deleted whether the
                // upload succeeded or not.
                case 3://营业执照上传与识别
                    ReturnJson returnJson3 = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity1.this, returnJson3)) {
                        Gson gson2 = new Gson();
                        BizLicenseOCRBean bean = gson2.fromJson(returnJson3.getData().toString(), BizLicenseOCRBean.class);
                        BusinessLicenseName = bean.getData().getName();//营业执照名称
                        bizLicense.setText(bean.getData().getRegNum());//营业执照编号
                        // The start date is cut from the OCR period string by
                        // StringUtil.startTime; a period containing "长期" sets the end field to the
                        // long-term value "88888888" instead of parsing an end date.
                        BusinessLicenseNo_Time1.setText(StringUtil.startTime(bean.getData().getPeriod()));
                        if (bean.getData().getPeriod().contains("长期")) {//长期有效时
                            BusinessLicenseNo_Time.setText("88888888");
                        } else {//非长期有效时
                            BusinessLicenseNo_Time.setText(StringUtil.endTime(bean.getData().getPeriod()));
                        }
                        operateTypeName.setText(bean.getData().getBusiness());//营业执照范围
                        address.setText(bean.getData().getAddress());//营业执照详细地址
                        Glide.with(OpenBusinessActivity1.this).load(bean.getImageUrl())
                                .placeholder(R.drawable.dialog_loading2).into(BusinessLicense);//营业执照
                        bizLicenseImg = bean.getImageUrl();
                    }
                    PictureUtil.deleteImage(imageType_1, OpenBusinessActivity1.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Front-side replies fill the name and ID number; back-side replies fill the
                // validity dates. The side comes from imageType at the moment the reply arrives.
                case 4://法人身份证识别(需要区分是正面图片还是反面图片)
                    ReturnJson returnJson4 = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity1.this, returnJson4)) {
                        Gson gson4 = new Gson();
                        IDCardOCRBean bean = gson4.fromJson(returnJson4.getData().toString(), IDCardOCRBean.class);
                        if (imageType == 4) {//法人身份证正面
                            legalName.setText(bean.getData().getName());//法人姓名
                            identityCard.setText(bean.getData().getIdNum());//法人证件号
                            Glide.with(OpenBusinessActivity1.this).load(bean.getImageUrl())
                                    .placeholder(R.drawable.dialog_loading2).into(ID_card_Front);
                            identityFrontImg = bean.getImageUrl();
                            PictureUtil.deleteImage(imageType_4, OpenBusinessActivity1.this);
                        } else {//法人身份证反面
                            NamePersonNO_Time.setText(StringUtil.startTime(bean.getData().getValidDate()));//法人身份证开始时间
                            if (bean.getData().getValidDate().contains("长期")) {//长期有效时
                                NamePersonNO_Time_End.setText("88888888");
                            } else {//非长期有效时
                                NamePersonNO_Time_End.setText(StringUtil.endTime(bean.getData().getValidDate()));//法人身份证结束时间
                            }
                            identityBackImg = bean.getImageUrl();
                            Glide.with(OpenBusinessActivity1.this).load(bean.getImageUrl())
                                    .placeholder(R.drawable.dialog_loading2).into(ID_card_Reverse);
                            PictureUtil.deleteImage(imageType_5, OpenBusinessActivity1.this);
                        }
                    } else {
                        if (imageType == 4) {//法人身份证正面
                            PictureUtil.deleteImage(imageType_4, OpenBusinessActivity1.this);
                        } else {//法人身份证反面
                            PictureUtil.deleteImage(imageType_5, OpenBusinessActivity1.this);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Runs after compression; the path is saved right after the upload starts so the
                // OCR reply can delete that file. Any imageType other than 1, 4 or 5 uploads
                // nothing and leaves the loading dialog open.
                case 5://图片压缩完成后上传识别
                    switch (imageType) {
                        case 1://营业执照
                            upImage_BizLicenseOCR(files);//营业执照上传与识别
                            imageType_1 = files[0].getPath();
                            break;
                        case 4://法人身份证
                            upImage_IDCardOCR(files, "FRONT");//法人身份证识别正面上传
                            imageType_4 = files[0].getPath();
                            break;
                        case 5://法人身份证
                            upImage_IDCardOCR(files, "BACK");//法人身份证识别反面上传
                            imageType_5 = files[0].getPath();
                            break;
                    }
                    break;
                // Compression failed on the worker thread; the dialog opened in uploadImage is
                // closed here.
                case 6:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(OpenBusinessActivity1.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                // The 60-second countdown with 1-second ticks starts only when the SMS was sent;
                // the server message is shown either way.
                case 7://验证码
                    ReturnJson returnJson7 = (ReturnJson) msg.obj;
                    if (returnJson7.getCode().equals(ActivityResultType.HTTP_Code)) {
                        timer = new Timer(60000, 1000);//60s,1s
                        timer.start();//开始执行
                        replace_phone_code.setTag(timer);//保存定时器引用
                        replace_phone_code.setEnabled(false);
                    }

                    Toast.makeText(OpenBusinessActivity1.this, returnJson7.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;

                // A verified code continues straight into submission with the dialog still open,
                // so reply 2 closes it; a rejected code shows the server message and stops.
                case 8://校验短信验证码是否有效
                    ReturnJson returnJson8 = (ReturnJson) msg.obj;
                    if (returnJson8.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_OpenBranch();//提交数据
                    } else {
                        Toast.makeText(OpenBusinessActivity1.this, returnJson8.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;

            }
            return false;
        }
    }).get());

    //是否长期有效弹窗
    public void openDialog(final TextView timeText, String House, final String order) {
        View sdkErrorView = View.inflate(MyApplication.getContext(), R.layout.dialog_shop_open, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(OpenBusinessActivity1.this).setView(sdkErrorView).create();
        alertDialog.show();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;//屏蔽所有按键
            }
        });
        //弹出框提示文字
        TextView rejected_text = sdkErrorView.findViewById(R.id.rejected_text);
        rejected_text.setText(House);
        //长期有效
        TextView button1 = sdkErrorView.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Writes the long-term value, the same one used when prefilling and after OCR.
                timeText.setText("88888888");
            }
        });

        //选择日期
        TextView button2 = sdkErrorView.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Passes "0" so the date picker has no upper bound, allowing end dates in the
                // future.
                setTime(timeText, order, "0");
            }
        });
    }

    //打开摄像头进行拍照
    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    //弹出时间选择器
    public void setTime(final TextView timeText, String title, String str) {
        //时间选择器
        TimePickerView pvTime;
        //控制时间范围
        Calendar todayStart = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // Calendar months start at 0, so month index 1 is February; the earliest selectable date
        // is in February 1920.
        startDate.set(1920, 1, 1, 0, 0, 0);

        if (str.equals("1")) {
            endDate.set(todayStart.get(Calendar.YEAR), todayStart.get(Calendar.MONTH), todayStart.get(Calendar.DAY_OF_MONTH), todayStart.get(Calendar.HOUR_OF_DAY), todayStart.get(Calendar.MINUTE), todayStart.get(Calendar.SECOND));
        } else {
            // A null end date leaves the picker without an upper limit.
            endDate = null;
        }

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The date is formatted as yyyy-MM-dd and then every non-digit is removed, so
                // "yyyy-MM-dd" becomes the eight-digit form yyyyMMdd that the server fields and
                // the "88888888" value share.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateData = formatter.format(date);
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(dateData);
                timeText.setText(m.replaceAll("").trim());
            }

        })
                .setTitleSize(15)//标题文字大小
                .setTitleText(title)//标题文字
                .setSubmitColor(Color.BLACK) //确定按钮文字颜色
                .setCancelColor(Color.BLACK)// 取消按钮文字颜色
                .setRangDate(startDate, endDate)//起始/终止日期
                .setType(new boolean[]{true, true, true, false, false, false}) //显示“年、月、日”
                .build();
        // The picker always opens on the current date, whatever timeText already holds.
        pvTime.setDate(Calendar.getInstance());//设置当前时间
        pvTime.show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str_1 = bizLicense.getText().toString();//营业执照
        String str_2 = operateTypeName.getText().toString();//营业执照范围
        String str_3 = address.getText().toString();//营业执照详细地址
        String str_4 = legalName.getText().toString();//法人姓名
        String str_5 = identityCard.getText().toString();//法人身份证号
        String str_6 = mobile.getText().toString();//联系方式
        // Only emptiness is checked; for example, a single character in every field is enough to
        // enable submission.
        if (str_1.length() > 0 && str_2.length() > 0 && str_3.length() > 0 && str_4.length() > 0 && str_5.length() > 0 && str_6.length() > 0) {
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }

    }

    /**
     * Copies every value the next screen needs into the intent, taking text fields as they stand
     * at submit time and the photo values as server URLs.
     */
    public void putData(Intent i) {
        i.putExtra("type", type);//进件主体
        i.putExtra("types", types);//商圈类型
        i.putExtra("TraDing", TraDing);//商户对公对私
        i.putExtra("storeID", storeID);//商户ID
        i.putExtra("is_type", is_type);//商户进件类型
        i.putExtra("isJinjian", isJinjian);//判断是代理商首次进件还是业务员带进
        i.putExtra("AgentUserName", AgentUserName);//代理商UserName
        i.putExtra("isModify", isModify);//判断是否是修改入网信息
        i.putExtra("bean", bean);
        i.putExtra("bizLicenseImg", bizLicenseImg);//营业执照照片
        i.putExtra("bizLicense", bizLicense.getText().toString());//营业执照编号
        i.putExtra("bizLicenseExp", BusinessLicenseNo_Time.getText().toString());//营业执照结束时间
        i.putExtra("bizScope", operateTypeName.getText().toString());//营业执照范围
        i.putExtra("BizAreaId", areaId);//营业执照所在地址
        i.putExtra("BizAddress", address.getText().toString());//营业执照详细地址
        i.putExtra("identityFrontImg", identityFrontImg + "");//法人身份证正面照片
        i.putExtra("identityBackImg", identityBackImg + "");//法人身份证反面照片
        i.putExtra("legalName", legalName.getText().toString());//法人姓名
        i.putExtra("identityCard", identityCard.getText().toString());//法人身份证号码
        i.putExtra("LegalStartExp", NamePersonNO_Time.getText().toString());//法人身份证开始
        i.putExtra("legalExp", NamePersonNO_Time_End.getText().toString());//法人身份证结束
        i.putExtra("Mobile", mobile.getText().toString());//联系方式
        i.putExtra("StoreType", StoreType);//商户类型
        i.putExtra("InPartType", InPartType);//行业归属
        // The business-address names and ids go under "_Business" keys; areaId goes under
        // "BizAreaId".
        i.putExtra("province_Business", province);
        i.putExtra("city_Business", city);
        i.putExtra("area_Business", area);
        i.putExtra("provinceID_Business", provinceID);
        i.putExtra("cityID_Business", cityID);
        i.putExtra("BusinessLicenseName", BusinessLicenseName);//营业执照名称
        i.putExtra("TerminalNo", TerminalNo);//入网信息标识
        i.putExtra("RegType", RegType);//入网信息标识
    }

    /**
     * Countdown behind the "resend code" label; the button stays disabled until onFinish runs,
     * either at the end of the countdown or when called by hand on submit.
     */
    private class Timer extends CountDownTimer {//定义倒计时器

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long m) {
            // Shows whole seconds left, rounded down; for example m = 45300 gives 45300 / 1000 =
            // 45, shown as "45s后重发".
            replace_phone_code.setText(m / 1000 + "s后重发");
        }

        @Override
        public void onFinish() {
            replace_phone_code.setText("获取验证码");
            replace_phone_code.setTag(null);//清空定时器引用
            replace_phone_code.setEnabled(true);//可点击
        }
    }
}
