/*
 * Collects the first step of opening a merchant: business-licence, premises, door and legal-person
 * ID photos plus licence, address and ID text fields, some of which OCR fills in. onCreate reads
 * openType, accountType and storeId from the intent, starts OCR authorisation and builds a layout
 * whose visible blocks depend on those two values. A photo tap sets imgType and opens a camera
 * screen; onActivityResult previews, compresses and uploads the file, and handler case 1 stores
 * the returned address in the strImg slot that imgType selects. submitNext validates for the
 * current accountType and saves the values into sp_agent; query_GetSubmitNext then posts them, and
 * handler case 2 opens the next step. The shared data map is cleared before each request, and the
 * loading dialog is closed after every handler message.
 */
package cn.welraria.app.agent.activity.shop_open;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.datepicker.CityPickerDialog;
import cn.welraria.app.publicactivity.RecognizeService;
import cn.welraria.app.publicactivity.public_callback.GetCityCallback;
import cn.welraria.app.publicactivity.public_callback.GetDateCallback;
import cn.welraria.app.publicactivity.public_callback.GetExpCallback;
import cn.welraria.app.publicactivity.public_utils.GetCityUtil;
import cn.welraria.app.publicactivity.public_utils.GetDateUtil;
import cn.welraria.app.publicactivity.public_utils.GetExpDialogUtil;
import cn.welraria.app.publicactivity.public_utils.GetPermissionsUtil;
import cn.welraria.app.publicactivity.public_utils.InputMethodManagerUtil;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:开通商户第一步
 */
public class Agent_OpenShop0 extends BaseActivity implements View.OnClickListener {
    /**
     * Title text is chosen from accountType in initView; the left button finishes this screen, and
     * the right button does nothing.
     */
    private TitlebarView titlebarView;

    private LinearLayout o_linear;//状态栏
    /**
     * A single builder, created in onCreate, that alertText reuses for every OCR error message.
     */
    private AlertDialog.Builder alertDialog;
    private Button button;
    /**
     * Request codes that let onActivityResult tell a licence capture from an ID-card capture. The
     * premises and door photos are recognised differently, by resultCode equal to
     * REQUEST_CODE_BUSINESS_LICENSE.
     */
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 101;//营业执照
    private static final int REQUEST_CODE_CARD = 102;//身份证
    private static int Permission_code_CAMERA;//拍照
    /**
     * Photo slot currently in progress: 1 licence, 2 premises, 3 door, 4 ID front, 5 ID back.
     * onClick sets it before a capture. The upload handler and the ID OCR callback read it only
     * when their reply arrives, so it must still hold the same slot at that time or the result
     * lands in the wrong field.
     */
    private int imgType;//图片类型
    private ImageView BusinessLicense;//营业执照
    private ImageView PlaceBusiness;//经营场所照片
    private ImageView DoorPhoto;//门头照
    private ImageView ID_card_Front;//法人身份证正面照
    private ImageView ID_card_Reverse;//法人身份证反面照

    private TextView tvAgentShop4;//有效期
    private TextView tvAgentShop6;//营业执照地址
    private TextView tvAgentShop10;//身份证有效期

    private EditText edtAgentShop1;//单位名称
    private EditText edtAgentShop2;//社会统一信用代码
    private EditText edtAgentShop3;//注册号
    private EditText edtAgentShop5;//经营范围

    private EditText edtAgentShop7;//详细地址

    private EditText edtAgentShop8;//身份证姓名
    private EditText edtAgentShop9;//身份证号码

    private LinearLayout llThreeType;
    private LinearLayout llTwoType;
    private LinearLayout ll_account_type;
    private LinearLayout ll_open_shop1;
    private LinearLayout ll_open_shop2;
    private CityPickerDialog cityDialog;
    /**
     * Read from the intent, with 0 when the extra is absent. Besides layout, openType 1 makes the
     * request send storeID "0", and openType 3 sends the user to Agent_OpenShop2 rather than
     * Agent_OpenShop1.
     */
    private int openType = 0;//0代表 暂无状态   1(自营店)      2(加盟店) 3(子账户)
    /**
     * Also read from the intent. Value 3 switches submitNext to the branch that checks
     * merchant-info fields and agreement photos instead of legal-person ID data; 1 to 3 also pick
     * the title.
     */
    private int accountType = 0;//0代表暂无状态 1(商户对公)  2(商户对私) 3(小微进件)
    //省份id
    private String provinceID;
    //市id
    private String cityID;
    //县(区)id
    private String areaId;
    //省
    private String province;
    //市
    private String city;
    //县（区）
    private String area;

    /**
     * Digits-only licence expiry that is actually saved: "88888888" for long-term, or the picker
     * or OCR value. It is what goes to sp_agent, not licenseExp.
     */
    private String shop4Date;
    /**
     * Digits-only ID expiry from the picker, "88888888" for long-term, or the raw expiry date read
     * by OCR from the back of the card.
     */
    private String shop10Date;

    /**
     * Replaced in onCreate by getStringExtra, which returns null when the extra is missing. It is
     * forwarded unchanged to the request and the next screen.
     */
    private String storeId = "";

    //新增商户信息输入框
    private EditText fullName,merchName,mobile,merchAddress,e_mail;
    //新增点击框
    private TextView merContactType,MerchantTypes,storeAddress,mcc;
    private ImageView LeasePhoto;
    private ImageView ShopPhoto;
    /**
     * Remote addresses returned by the upload handler, empty until a successful reply. submitNext
     * refuses to continue while a required one is still empty.
     */
    private String strImg1 = "";//营业执照
    private String strImg2 = "";//经营场所照片
    private String strImg3 = "";//门头照
    private String strImg4 = "";//法人身份证正面
    private String strImg5 = "";//法人身份证反面
    private String strImg6 = "";//重新添加商户协议照
    private String strImg7 = "";//重新添加租赁协议照

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated only after the intent extras are read, because initView depends
        // on them.
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it, so the focused field stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        alertDialog = new AlertDialog.Builder(this);
        // These must be read before initView, which uses them for visibility and title; otherwise
        // the layout defaults would show.
        openType = getIntent().getIntExtra("openType",0);
        accountType = getIntent().getIntExtra("accountType",0);
        storeId = getIntent().getStringExtra("storeId");
        setContentView(R.layout.agent_activity_openshop0);
        // OCR authorisation is asynchronous and starts here, so it is usually ready before the
        // user captures a licence or ID card.
        initAccessTokenWithAkSk();
        initView();
        init();
    }

    /**
     * Looks up every view, registers this activity as click listener for photos, expiry pickers,
     * address picker and submit button, and applies the visibility rules for openType and
     * accountType.
     */
    private void initView() {
        cityDialog = new CityPickerDialog(this);
        llThreeType = findViewById(R.id.ll_three_type);
        llTwoType = findViewById(R.id.ll_two_type);
        ll_open_shop1 = findViewById(R.id.ll_open_shop1);
        ll_open_shop2 = findViewById(R.id.ll_open_shop2);
        ll_account_type = findViewById(R.id.ll_account_type);
        //开通自营店或者加盟店时展示多个身份选择
        if (openType == 1 || openType == 2) {
            // openType 1 or 2 shows the three-choice row and hides the two-choice row.
            llTwoType.setVisibility(View.GONE);
            llThreeType.setVisibility(View.VISIBLE);
            //如果是小微进件
            if (accountType == 3) {
                // Self-run or franchise with accountType 3 instead shows the two-choice row and
                // the account-type block, and hides both shop blocks.
                llTwoType.setVisibility(View.VISIBLE);
                llThreeType.setVisibility(View.GONE);
                ll_open_shop1.setVisibility(View.GONE);
                ll_open_shop2.setVisibility(View.GONE);
                ll_account_type.setVisibility(View.VISIBLE);
            }
        } //开通子账户一种身份选择即可
        // Sub-account: the two-choice row is shown. Any other openType, including 0, keeps the
        // layout's own visibility.
        if (openType == 3) {
            llTwoType.setVisibility(View.VISIBLE);
            llThreeType.setVisibility(View.GONE);
            if (accountType == 3) {
                // Sub-account with accountType 3 hides both rows and both shop blocks, and shows
                // only the account-type block.
                llTwoType.setVisibility(View.GONE);
                llThreeType.setVisibility(View.GONE);
                ll_open_shop1.setVisibility(View.GONE);
                ll_open_shop2.setVisibility(View.GONE);
                ll_account_type.setVisibility(View.VISIBLE);
            }
        }
        o_linear = findViewById(R.id.o_linear);
        titlebarView = findViewById(R.id.title);
        //设置标题title
        if (accountType == 1) {
            // accountType 0 or an unknown value sets no title, leaving whatever the layout
            // provides.
            titlebarView.setTitle("商户对公");
        }
        if (accountType == 2) {
            titlebarView.setTitle("商户对私");
        }
        if (accountType == 3) {
            titlebarView.setTitle("小微进件");
        }

        // Each photo view's id is mapped by onClick to an imgType value and a capture helper.
        BusinessLicense = findViewById(R.id.BusinessLicense);//营业执照
        BusinessLicense.setOnClickListener(this);
        PlaceBusiness = findViewById(R.id.PlaceBusiness);//经营场所照片
        PlaceBusiness.setOnClickListener(this);
        DoorPhoto = findViewById(R.id.DoorPhoto);//门头照
        DoorPhoto.setOnClickListener(this);
        ID_card_Front = findViewById(R.id.ID_card_Front);//法人身份证正面照
        ID_card_Front.setOnClickListener(this);
        ID_card_Reverse = findViewById(R.id.ID_card_Reverse);//法人身份证反面照
        ID_card_Reverse.setOnClickListener(this);

        edtAgentShop1 = findViewById(R.id.edt_agent_shop1);//单位名称
        edtAgentShop2 = findViewById(R.id.edt_agent_shop2);//社会统一信用代码
        edtAgentShop3 = findViewById(R.id.edt_agent_shop3);//注册号
        edtAgentShop5 = findViewById(R.id.edt_agent_shop5);//经营范围

        edtAgentShop7 = findViewById(R.id.edt_agent_shop7);//详细地址

        edtAgentShop8 = findViewById(R.id.edt_agent_shop8);//身份证姓名
        edtAgentShop9 = findViewById(R.id.edt_agent_shop9);//身份证号码

        tvAgentShop4 = findViewById(R.id.tv_agent_shop4);//有效期
        tvAgentShop4.setOnClickListener(this);
        tvAgentShop6 = findViewById(R.id.tv_agent_shop6);//营业执照地址
        tvAgentShop6.setOnClickListener(this);
        tvAgentShop10 = findViewById(R.id.tv_agent_shop10);//身份证有效期
        tvAgentShop10.setOnClickListener(this);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        //新增商户信息
        fullName=findViewById(R.id.fullName);//商户名称
        // These merchant fields are validated only in the accountType 3 branch of submitNext.
        merchName=findViewById(R.id.merchName);//商户简称
        merContactType=findViewById(R.id.merContactType);//联系人类型
        merContactType.setOnClickListener(this);
        mobile=findViewById(R.id.mobile);//联系电话
        MerchantTypes=findViewById(R.id.MerchantTypes);//商户类型
        MerchantTypes.setOnClickListener(this);
        storeAddress=findViewById(R.id.storeAddress);//商户地址
        storeAddress.setOnClickListener(this);
        merchAddress=findViewById(R.id.merchAddress);//商户详细地址
        e_mail=findViewById(R.id.e_mail);//邮箱地址
        mcc=findViewById(R.id.mcc);
        mcc.setOnClickListener(this);
        ShopPhoto=findViewById(R.id.ShopPhoto);//重新添加商家协议
        ShopPhoto.setOnClickListener(this);
        LeasePhoto=findViewById(R.id.LeasePhoto);//重新添加租赁协议
        LeasePhoto.setOnClickListener(this);

    }
    
    /**
     * Makes the status bar translucent with dark icons, and wires the title bar's back action.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        // 使状态栏透明
        statusBarCompat.translucentStatusBar(this, false);
        //更改状态栏字体颜色
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is missing. In that case neither light
        // icons nor padding are applied; otherwise o_linear is padded by the status-bar height so
        // content sits below the bar.
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        // leftClick only finishes this activity; rightClick has no action.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Debug log of the two mode values each time the screen comes to the front.
        Log.e("tag", "opentype====" + openType + "----accountType====" + accountType);
    }

    @Override
    public void onClick(View v) {
        // Photo cases set imgType before launching, because the results are routed by it later.
        switch (v.getId()) {
            case R.id.ID_card_Front://身份证正面
                // The ID-card helpers use REQUEST_CODE_CARD, so the result returns with a
                // contentType extra naming the side.
                imgType = 4;
                GetPermissionsUtil.getCardFront(this, REQUEST_CODE_CARD, Permission_code_CAMERA);
                break;
            case R.id.ID_card_Reverse://身份证反面
                imgType = 5;
                GetPermissionsUtil.getCardBack(this, REQUEST_CODE_CARD, Permission_code_CAMERA);
                break;
            case R.id.PlaceBusiness://经营场所照片
                // Premises and door use the plain camera with no request code. Their result is
                // handled where resultCode equals REQUEST_CODE_BUSINESS_LICENSE, carrying a "path"
                // extra.
                imgType = 2;
                GetPermissionsUtil.getCamera(this, Permission_code_CAMERA);
                break;
            case R.id.DoorPhoto://门头照
                imgType = 3;
                GetPermissionsUtil.getCamera(this, Permission_code_CAMERA);
                break;
            case R.id.BusinessLicense://营业执照
                // The licence helper uses REQUEST_CODE_BUSINESS_LICENSE, so onActivityResult runs
                // licence OCR on the saved file.
                imgType = 1;
                GetPermissionsUtil.getBusinessLicense(this, REQUEST_CODE_BUSINESS_LICENSE, Permission_code_CAMERA);
                break;
            case R.id.tv_agent_shop4:
                // The keyboard is hidden so it does not cover the yes/no dialog and the date
                // picker.
                InputMethodManagerUtil.hideSoftKeyboard(this);
                GetExpDialogUtil.openDialog(this, "营业执照是否长期有效", new GetExpCallback() {
                    @Override
                    public void getYes() {
                        // "Yes" writes "88888888", the long-term marker that query_GetSubmitNext
                        // documents for bizLicenseExp.
                        tvAgentShop4.setText("88888888");
                        shop4Date = "88888888";
                    }

                    @Override
                    public void getNo() {
                        GetDateUtil.setTime(Agent_OpenShop0.this, "请选择有效时间", new GetDateCallback() {
                            @Override
                            public void getDate(String date) {
                                // Every non-digit is stripped from the picker's string, e.g.
                                // "1-2-3" becomes "123". shop4Date is then read back from the
                                // view, so the text and the saved value always match.
                                Pattern pattern = Pattern.compile("[^0-9]");
                                Matcher matcher = pattern.matcher(date);
                                tvAgentShop4.setText(matcher.replaceAll("").trim());
                                shop4Date = tvAgentShop4.getText().toString();
                            }
                        });
                    }
                });
                break;
            case R.id.tv_agent_shop10:
                // Same flow as the licence expiry, feeding tvAgentShop10 and shop10Date. The
                // keyboard is not hidden first.
                GetExpDialogUtil.openDialog(this, "法人身份证是否长期有效", new GetExpCallback() {
                    @Override
                    public void getYes() {
                        tvAgentShop10.setText("88888888");
                        shop10Date = "88888888";
                    }

                    @Override
                    public void getNo() {
                        GetDateUtil.setTime(Agent_OpenShop0.this, "请选择有效时间", new GetDateCallback() {
                            @Override
                            public void getDate(String date) {
                                Pattern pattern = Pattern.compile("[^0-9]");
                                Matcher matcher = pattern.matcher(date);
                                tvAgentShop10.setText(matcher.replaceAll("").trim());
                                shop10Date = tvAgentShop10.getText().toString();
                            }
                        });
                    }
                });
                break;
            case R.id.tv_agent_shop6:
                GetCityUtil.openDialog(cityDialog, new GetCityCallback() {
                    @Override
                    public void getCity(String provinceId, String province, String cityId, String city, String areaId, String area) {
                        // Both ids and names are kept. Only areaId is later saved, as areaCode,
                        // while the names are only displayed.
                        provinceID = provinceId;
                        Agent_OpenShop0.this.province = province;
                        cityID = cityId;
                        Agent_OpenShop0.this.city = city;
                        Agent_OpenShop0.this.areaId = areaId;
                        Agent_OpenShop0.this.area = area;
                        // Names are joined with single spaces, e.g. province A, city B and area C
                        // show as "A B C"; the non-empty text is what submitNext checks.
                        tvAgentShop6.setText(province + " " + city + " " + area);
                    }
                });
                break;
            case R.id.button:
                // Validation and saving happen only here; photo uploads must already have finished
                // for the strImg checks to pass.
                submitNext();
                break;
            default:
                break;
        }
    }

    /**
     * Trimmed form values, assigned only in the non-micro branch of submitNext.
     */
    private String companyName;
    private String licenseNo;
    private String regNo;
    private String licenseExp;
    private String businessScope;
    private String licenseArea;
    private String detailAddress;
    private String legalPersonName;
    private String legalIdNumber;
    private String legalIdExp;

    /**
     * Checks run in a fixed order. The first failure shows one toast and returns, so nothing is
     * saved to sp_agent and no request is sent.
     */
    private void submitNext() {
        if (accountType == 3) {
            // EditText values are trimmed before the length check, so whitespace-only input fails.
            // The picker TextViews are checked untrimmed.
            if (edtAgentShop2.getText().toString().trim().length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请输入营业执照号", Toast.LENGTH_SHORT).show();
                return;
            }
            if ((tvAgentShop4.getText().toString()).length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请选择执照有效期", Toast.LENGTH_SHORT).show();
                return;
            }
            if (edtAgentShop5.getText().toString().trim().length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请输入经营范围", Toast.LENGTH_SHORT).show();
                return;
            }
            if ((tvAgentShop6.getText().toString()).length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请选择营业执照地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (edtAgentShop7.getText().toString().trim().length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请输入营业执照详细地址", Toast.LENGTH_SHORT).show();
                return;
            }
            // Merchant name, short name, contact type, phone, merchant type, region, address,
            // e-mail and MCC are all required in this mode.
            if(fullName.getText().toString().trim().length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请输入商户名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if(merchName.getText().toString().trim().length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请输入商户简称", Toast.LENGTH_SHORT).show();
                return;
            }
            if((merContactType.getText().toString()).length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请选择商户联系人类型", Toast.LENGTH_SHORT).show();
                return;
            }
            if(mobile.getText().toString().trim().length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                return;
            }
            if((MerchantTypes.getText().toString()).length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请选择商户类型", Toast.LENGTH_SHORT).show();
                return;
            }
            if((storeAddress.getText().toString()).length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请选择商户地址省市区", Toast.LENGTH_SHORT).show();
                return;
            }
            if(merchAddress.getText().toString().trim().length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请输入商户详细地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if(e_mail.getText().toString().trim().length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if((mcc.getText().toString()).length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请选择MCC", Toast.LENGTH_SHORT).show();
                return;
            }
            // This mode requires photos 1, 2, 3, 6 and 7, and no legal-person ID photos.
            if (strImg1.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                return;
            }
            if (strImg2.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请上传营业场所照片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (strImg3.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请上传门头照", Toast.LENGTH_SHORT).show();
                return;
            }
            if (strImg6.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请上传商户协议照片", Toast.LENGTH_SHORT).show();
                return;
            }
            if(strImg7.length() <= 0){
                Toast.makeText(Agent_OpenShop0.this, "请上传租赁协议照片", Toast.LENGTH_SHORT).show();
                return;
            }
            // The storeID saved here is not what the request sends; query_GetSubmitNext chooses
            // storeID from openType.
            sp_agent.setAgent_storeID("0");
            sp_agent.setAgent_bizLicenseImg(strImg1);
            sp_agent.setAgent_placeImg(strImg2);
            sp_agent.setAgent_headImg(strImg3);
            // This branch does not save the ID images, legal name, ID number or ID expiry. Those
            // sp_agent entries keep earlier values, including any OCR wrote.
            sp_agent.setAgent_fullName(companyName);//企业法定名
            sp_agent.setAgent_bizLicense(licenseNo);//营业执照号
            sp_agent.setAgent_bizLicenseExp(shop4Date);
            sp_agent.setAgent_areaCode(areaId);
            sp_agent.setAgent_bizScope(businessScope);
            sp_agent.setAgent_address(detailAddress);
            // Both modes are saved as decimal strings, e.g. openType 2 becomes "2".
            sp_agent.setAgent_storeType(String.valueOf(openType));
            sp_agent.setAgent_merchType(String.valueOf(accountType));
            // Runs only after every check has passed and sp_agent is fully written.
            query_GetSubmitNext();
        } else {
            // All values are captured and trimmed first, then validated in the order the fields
            // appear.
            companyName = edtAgentShop1.getText().toString().trim();//单位名称
            licenseNo = edtAgentShop2.getText().toString().trim();//社会统一信用代码
            regNo = edtAgentShop3.getText().toString().trim();//注册号
            licenseExp = tvAgentShop4.getText().toString().trim();//有效期
            businessScope = edtAgentShop5.getText().toString().trim();//经营范围
            licenseArea = tvAgentShop6.getText().toString().trim();//营业执照地址
            detailAddress = edtAgentShop7.getText().toString().trim();//详细地址
            legalPersonName = edtAgentShop8.getText().toString().trim();//身份证姓名
            legalIdNumber = edtAgentShop9.getText().toString().trim();//身份证号码
            legalIdExp = tvAgentShop10.getText().toString().trim();//身份证有效期
            // The first empty value wins the toast, e.g. a blank name with a blank licence number
            // reports only the name.
            if (companyName.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请输入商户名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (licenseNo.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请输入营业执照号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (licenseExp.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请选择执照有效期", Toast.LENGTH_SHORT).show();
                return;
            }
            if (businessScope.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请输入经营范围", Toast.LENGTH_SHORT).show();
                return;
            }
            if (licenseArea.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请选择营业执照地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (detailAddress.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请输入营业执照详细地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (legalPersonName.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请输入法人姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (legalIdNumber.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请输入法人证件号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (legalIdExp.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请选择证件有效期", Toast.LENGTH_SHORT).show();
                return;
            }
            // All five photos must have returned addresses, including both ID sides.
            if (strImg1.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                return;
            }
            if (strImg2.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请上传营业场所照片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (strImg3.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请上传门头照", Toast.LENGTH_SHORT).show();
                return;
            }
            // Filled only by handler case 1 with imgType 4 or 5, after an ID-card capture.
            if (strImg4.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请上传法人身份证正面", Toast.LENGTH_SHORT).show();
                return;
            }
            if (strImg5.length() <= 0) {
                Toast.makeText(Agent_OpenShop0.this, "请上传法人身份证反面", Toast.LENGTH_SHORT).show();
                return;
            }
            // Values go into sp_agent because query_GetSubmitNext reads them back from there, not
            // from these fields.
            sp_agent.setAgent_storeID("0");
            sp_agent.setAgent_bizLicenseImg(strImg1);
            sp_agent.setAgent_placeImg(strImg2);
            sp_agent.setAgent_headImg(strImg3);
            sp_agent.setAgent_fullName(companyName);//企业法定名
            sp_agent.setAgent_bizLicense(licenseNo);//营业执照号
            // shop4Date is stored rather than licenseExp; both come from the same setters, so they
            // agree.
            sp_agent.setAgent_bizLicenseExp(shop4Date);
            sp_agent.setAgent_areaCode(areaId);
            sp_agent.setAgent_bizScope(businessScope);
            sp_agent.setAgent_address(detailAddress);
            sp_agent.setAgent_identityFrontImg(strImg4);
            sp_agent.setAgent_identityBackImg(strImg5);
            sp_agent.setAgent_legalName(legalPersonName);
            sp_agent.setAgent_identityCard(legalIdNumber);
            // shop10Date comes from the picker or from back-side OCR; the text-field check above
            // only proves the view is non-empty.
            sp_agent.setAgent_legalExp(shop10Date);
            sp_agent.setAgent_storeType(String.valueOf(openType));
            sp_agent.setAgent_merchType(String.valueOf(accountType));
            // The reply arrives as handler message 2.
            query_GetSubmitNext();
        }
    }

    /**
     * 拍照图片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent checks follow, so a single result can match more than one block.
        super.onActivityResult(requestCode, resultCode, data);
        // 营业执照拍摄成功回调，识别营业执照
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            // Recognition is asynchronous and parses its JSON with jsonString. The preview and
            // upload below run without waiting for it.
            RecognizeService.recBusinessLicense(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            jsonString(result);
                            Log.e("123", "营业执照的返回" + result);
                        }
                    });
            // The same saved file that recognition reads. It is decoded twice: once for the
            // preview, once for compression.
            String filePath = FileUtil.getSaveFile(this.getApplicationContext()).getAbsolutePath();
            BusinessLicense.setImageBitmap(BitmapFactory.decodeFile(filePath));
            File[] file = new File[1];
            // The compressed copy produced by tu is what gets uploaded, not the original capture.
            file[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(filePath));
            // mdialog is closed by the handler once the upload reply arrives.
            mdialog = LoadingDialog.create(Agent_OpenShop0.this, "加载中.....");
            // picType "2" marks the upload as a business licence; handler case 1 stores the reply
            // in strImg1 because imgType is 1.
            upImage(file, "2");
        }
        // Matches on resultCode alone, ignoring requestCode, with the photo path in the "path"
        // extra.
        if (resultCode == REQUEST_CODE_BUSINESS_LICENSE) {
            // getStringExtra on data runs without a null check on data in this block.
            String path = data.getStringExtra("path");
            File[] file = new File[1];
            //一个图片
            switch (imgType) {
                // Only imgType 2 and 3 upload here; any other value leaves file[0] unset and sends
                // nothing.
                case 2://经营场所照片
                    PlaceBusiness.setImageBitmap(BitmapFactory.decodeFile(path));
                    file[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                    mdialog = LoadingDialog.create(Agent_OpenShop0.this, "加载中.....");
                    upImage(file, "4");
                    break;
                case 3://门头照片
                    DoorPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
                    file[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                    mdialog = LoadingDialog.create(Agent_OpenShop0.this, "加载中.....");
                    upImage(file, "4");
                    break;
            }
        }
        // 身份证正反面拍摄成功回调,识别身份证正反面
        if (requestCode == REQUEST_CODE_CARD && resultCode == Activity.RESULT_OK) {
            // No preview, OCR or upload happens without a result intent.
            if (data != null) {
                // contentType names the captured side, "IDCardFront" or "IDCardBack".
                String type = data.getStringExtra("contentType");
                String filePath = FileUtil.getSaveFile(this.getApplicationContext()).getAbsolutePath();
                // An empty or missing type skips preview, OCR and upload.
                if (!TextUtils.isEmpty(type)) {
                    if ("IDCardFront".equals(type)) {
                        // 识别身份证正面
                        recIDCard("front", filePath);
                        // The local preview is later replaced by the remote image that the handler
                        // loads with Glide.
                        ID_card_Front.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    } else if ("IDCardBack".equals(type)) {
                        // 识别身份证背面
                        recIDCard("back", filePath);
                        ID_card_Reverse.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    }
                    // Uploads whichever side was captured, with picType "1" for identity
                    // documents.
                    File[] file = new File[1];
                    file[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(filePath));
                    mdialog = LoadingDialog.create(Agent_OpenShop0.this, "加载中.....");
                    upImage(file, "1");
                }
            }
        }
    }

    /**
     * 上传图片
     *
     * @param file    文件数组
     * @param picType 图片类型 1：身份证,2：营业执照,4：其他证件
     */
    private void upImage(File[] file, String picType) {
        // The data map is shared with query_GetSubmitNext, so it is cleared first to keep the
        // previous request's fields out of this upload.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        // A single key is paired with the one-element file array each caller builds.
        String[] keys = {"file"};

        data.put("picType", picType);
        Log.e("123", "上传图片发送的信息：" + data.toString());
        // The reply comes back as message what 1, handled using the imgType current at that
        // moment.
        tu.uploadImage("/Currency/UploadPicture.ashx", file, keys, data, handler, 1);
    }

    /**
     * 开通商户第一步
     */
    private void query_GetSubmitNext() {
        // Every value is read back from sp_agent, so it reflects the last submitNext save plus any
        // OCR writes that submitNext did not overwrite.
        data.clear();
        data.put("userId", sp.getUserInfo_id());//								用户ID
        data.put("bizLicenseImg", sp_agent.getAgent_bizLicenseImg());//			营业执照照片地址，上传图片后返回的地址
        data.put("placeImg", sp_agent.getAgent_placeImg());//						经营场所照片地址，上传图片后返回的地址
        data.put("headImg", sp_agent.getAgent_headImg());//						门头照地址，上传图片后返回的地址
        data.put("fullName", sp_agent.getAgent_fullName());//						全名
        data.put("bizLicense", sp_agent.getAgent_bizLicense());//					营业执照号
        data.put("bizLicenseExp", sp_agent.getAgent_bizLicenseExp());//			营业执照有效期，格式：yyyyMMdd，长期有效：88888888
        data.put("bizScope", sp_agent.getAgent_bizScope());//						营业执照经营范围
        data.put("areaCode", sp_agent.getAgent_areaCode());//						地区码
        data.put("address", sp_agent.getAgent_address());//						营业执照详细地址
        data.put("identityFrontImg", sp_agent.getAgent_identityFrontImg());//		法人身份证正面照片地址，上传图片后返回的地址
        data.put("identityBackImg", sp_agent.getAgent_identityBackImg());//		法人身份证背面照片地址，上传图片后返回的地址
        data.put("legalName", sp_agent.getAgent_legalName());//					法人全名
        data.put("identityCard", sp_agent.getAgent_identityCard());//				法人身份证号
        data.put("legalExp", sp_agent.getAgent_legalExp());//						法人身份证有效期，格式：yyyyMMdd，长期有效：88888888
        data.put("storeType", sp_agent.getAgent_storeType());//					进件身份类型，1：自营店，2：加盟店，3：子账户
        data.put("merchType", sp_agent.getAgent_merchType());//					进件账户类型，1：商户对公，2：商户对私，3：小微进件
        // Self-run stores send "0"; every other openType forwards storeId as received, which may
        // be null.
        if (openType == 1) {
            data.put("storeID", "0");//加盟商ID，传入0默认归属该代理商
        } else {
            data.put("storeID", storeId);//加盟商ID
        }
        // Marks this request as the first step of the opening process.
        data.put("step", "1");
        Log.e("123", "开通商户第一步发送请求");
        // The reply is handled as message what 2.
        tu.interQuery("/Agent/Merchant/OpenBranch.ashx", data, handler, 2);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 is a request failure, 1 an upload reply and 2 the step-one reply; other
            // values fall through to closing the dialog.
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_OpenShop0.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson retJson = (ReturnJson) msg.obj;
                    // Nothing is stored unless checkCode accepts the reply.
                    if (tu.checkCode(Agent_OpenShop0.this, retJson)) {
                        Log.e("123", "上传图片返回的内容：" + retJson.getData().toString());
                        // The data payload is parsed again with Gson; info.getData() is the
                        // uploaded picture's address.
                        UploadPictureBean info = new Gson().fromJson(retJson.getData().toString(), UploadPictureBean.class);
                        // Selects the slot from imgType, stores the address for submitNext and
                        // loads it into the same ImageView.
                        switch (imgType) {
                            case 1:
                                strImg1 = info.getData();
                                Glide.with(Agent_OpenShop0.this).load(info.getData()).into(BusinessLicense);
                                break;
                            case 2:
                                strImg2 = info.getData();
                                Glide.with(Agent_OpenShop0.this).load(info.getData()).into(PlaceBusiness);
                                break;
                            case 3:
                                strImg3 = info.getData();
                                Glide.with(Agent_OpenShop0.this).load(info.getData()).into(DoorPhoto);
                                break;
                            case 4:
                                strImg4 = info.getData();
                                Glide.with(Agent_OpenShop0.this).load(info.getData()).into(ID_card_Front);
                                break;
                            case 5:
                                strImg5 = info.getData();
                                Glide.with(Agent_OpenShop0.this).load(info.getData()).into(ID_card_Reverse);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 2:
                    ReturnJson retJsonOpen = (ReturnJson) msg.obj;
                    Log.e("123", "开通商户第一步返回的内容=====" + retJsonOpen.getData().toString());
                    // Success compares the code with ActivityResultType.HTTP_Code; any other code
                    // shows the server's message and stays here.
                    if (retJsonOpen.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // Sub-accounts go to Agent_OpenShop2; every other openType goes to
                        // Agent_OpenShop1, carrying the same three extras.
                        if (openType == 3) {
                            intent = new Intent(Agent_OpenShop0.this, Agent_OpenShop2.class);
                        } else {
                            intent = new Intent(Agent_OpenShop0.this, Agent_OpenShop1.class);
                        }
                        intent.putExtra("openType", openType);
                        intent.putExtra("accountType", accountType);
                        intent.putExtra("storeId", storeId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // This activity is not finished after starting the next screen; it is
                        // registered with ActivityCollector instead.
                        ActivityCollector.addActivity(Agent_OpenShop0.this);
                    } else {
                        Toast.makeText(Agent_OpenShop0.this, retJsonOpen.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // Runs after every message, including failures, so the loading dialog never stays
            // open.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets the Handler continue its own handling after this callback.
            return false;
        }
    });

    /**
     * 身份证识别
     *
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Reads the file written by the ID-card camera, sets the side from the caller ("front" or
        // "back"), and enables direction detection.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        //压缩图片参数
        param.setImageQuality(20);
        // The result arrives on a callback; imgType at that moment decides which fields are
        // filled.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result fills nothing, and no error dialog appears.
                if (result != null) {
                    Log.e("123", "身份证的扫码返回：" + result);
                    switch (imgType) {
                        case 4://身份证正面
                            // "" + value turns a null field into the text "null". Spaces are
                            // removed, e.g. "a b" becomes "ab".
                            String name = ("" + result.getName()).replaceAll(" ", "");//姓名
                            String certNo = ("" + result.getIdNumber()).replace(" ", "");//身份证号
                            edtAgentShop8.setText(name);
                            edtAgentShop9.setText(certNo);
                            sp_agent.setAgent_legalName(name);
                            sp_agent.setAgent_identityCard(certNo);
                            break;
                        case 5://身份证反面
                            String start = ("" + result.getSignDate());//开始时间
                            String end = ("" + result.getExpiryDate());//结束时间
                            // The expiry date is shown and saved as OCR returned it, without the
                            // digit stripping that the date picker path applies.
                            tvAgentShop10.setText(end);
                            shop10Date = end;
                            sp_agent.setAgent_legalExp(tvAgentShop10.getText().toString());
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // alertText moves the dialog onto the UI thread, since this callback can arrive
                // off it.
                alertText("", error.getMessage());
            }
        });
    }

    /**
     * 初始化 ai权限
     */
    private void initAccessTokenWithAkSk() {
        // Authorises the OCR SDK. On success it initialises the camera's native quality control
        // with the SDK licence; on failure it shows the error message.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                // 取得授权后再初始化本地质量控制
                CameraNativeHelper.init(Agent_OpenShop0.this, OCR.getInstance(Agent_OpenShop0.this).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {
                            @Override
                            public void onError(int errorCode, Throwable e) {
                                String msg;
                                switch (errorCode) {
                                    // Codes 10, 11 and 12 map to fixed messages; any other code is
                                    // logged as its number. These errors are only logged and not
                                    // shown.
                                    case 10:
                                        msg = "加载so失败，请确保apk中存在ui部分的so";
                                        break;
                                    case 11:
                                        msg = "授权本地质量控制token获取失败";
                                        break;
                                    case 12:
                                        msg = "本地质量控制";
                                        break;
                                    default:
                                        msg = String.valueOf(errorCode);
                                }
                                Log.e("123", "本地质量控制初始化错误，错误原因： " + msg);
                            }
                        });
            }

            @Override
            public void onError(OCRError error) {
                // The stack trace is printed and the message shown in a dialog; no retry is made.
                error.printStackTrace();
                alertText("", error.getMessage());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * 警告提示
     *
     * @param title
     * @param message
     */
    private void alertText(final String title, final String message) {
        // Posts to the UI thread because OCR callbacks may run elsewhere; the shared builder is
        // reused for each dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every caller passes an empty title, so only the message and a confirm button
                // show.
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * 扫描营业执照返回
     */
    public void jsonString(String json) {
        // Fills licence fields from the recognition JSON, saves each one to sp_agent as well, and
        // swallows parse errors after logging them.
        try {
            // Without a words_result object nothing changes.
            JSONObject baseInfo = new JSONObject(json);
            if (baseInfo.has("words_result")) {
                // words_result is re-parsed from its string form into an object keyed by field
                // label.
                JSONObject resultInfo = new JSONObject(baseInfo.getString("words_result"));
                // Each label is handled only if present; "无" means not recognised and sets a hint
                // instead of text.
                if (resultInfo.has("单位名称")) {
                    // getJSONObject and getString throw if words is missing, which ends the parse;
                    // fields set before that point stay filled.
                    if (resultInfo.getJSONObject("单位名称").getString("words").equals("无")) {
                        edtAgentShop1.setHint("单位名称识别失败,请手动输入");
                    } else {
                        edtAgentShop1.setText(resultInfo.getJSONObject("单位名称").getString("words"));
                        sp_agent.setAgent_fullName(resultInfo.getJSONObject("单位名称").getString("words"));
                    }
                }
                if (resultInfo.has("社会信用代码")) {
                    if (resultInfo.getJSONObject("社会信用代码").getString("words").equals("无")) {
                        edtAgentShop2.setHint("社会信用识别失败,请手动输入");
                    } else {
                        edtAgentShop2.setText(resultInfo.getJSONObject("社会信用代码").getString("words"));
                        sp_agent.setAgent_bizLicense(resultInfo.getJSONObject("社会信用代码").getString("words"));
                    }
                }
                if (resultInfo.has("地址")) {
                    if (resultInfo.getJSONObject("地址").getString("words").equals("无")) {
                        edtAgentShop7.setHint("地址识别失败,请手动输入");
                    } else {
                        edtAgentShop7.setText(resultInfo.getJSONObject("地址").getString("words"));
                        sp_agent.setAgent_address(resultInfo.getJSONObject("地址").getString("words"));
                    }
                }
                if (resultInfo.has("经营范围")) {
                    if (resultInfo.getJSONObject("经营范围").getString("words").equals("无")) {
                        edtAgentShop5.setHint("经营范围识别失败,请手动输入");
                    } else {
                        edtAgentShop5.setText(resultInfo.getJSONObject("经营范围").getString("words"));
                        sp_agent.setAgent_bizScope(resultInfo.getJSONObject("经营范围").getString("words"));
                    }
                }
                // The expiry has three outcomes: not recognised gives a hint, long-term gives
                // "88888888", and anything else is formatted.
                if (resultInfo.has("有效期")) {
                    if (resultInfo.getJSONObject("有效期").getString("words").equals("无")) {
                        tvAgentShop4.setHint("有效期识别失败,请手动输入");
                    } else {
                        // "长期" becomes the long-term marker, matching what the yes button in the
                        // expiry dialog writes.
                        if (resultInfo.getJSONObject("有效期").getString("words").equals("长期")) {
                            shop4Date = "88888888";
                            tvAgentShop4.setText(shop4Date);
                        } else {
                            // The recognised value is passed through StringUtil.formatPhoneNum,
                            // and shop4Date is copied from the view so both agree.
                            tvAgentShop4.setText(StringUtil.formatPhoneNum("" + resultInfo.getJSONObject("有效期").getString("words")));
                            shop4Date = tvAgentShop4.getText().toString();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // JSON errors are printed and otherwise ignored; fields the user has already typed are
            // kept.
            e.printStackTrace();
        }
    }
}
