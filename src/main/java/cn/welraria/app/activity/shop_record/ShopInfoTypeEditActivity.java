/*
 * Loads one stored merchant record from the "bean" extra, fills a long form of text inputs, picker
 * labels and image slots from it, and lets the user edit the record and submit it. Every tap goes
 * through onClick, and every server reply comes back through one Handler keyed by msg.what. The
 * submit button runs local checks, then a server chain: store name (8), phone (9), an SMS code
 * check (14) only when the phone changed, and finally submitChange. For store type "3",
 * submitChange posts the update at once (reply 11); for every other type it forwards all values to
 * ShopInfoTypeEditActivity1. Image taps share imgType with the compress step (10) and the upload
 * replies (1, 4, 5, 6), so that value has to stay the same from the tap until the reply arrives.
 */
package cn.welraria.app.activity.shop_record;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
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
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.agent.adapter.Agent_DialogBottomMCC;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.agent.bean.BankCardOCRBean;
import cn.welraria.app.agent.bean.BizLicenseOCRBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.GetLegalAuthorizationBean;
import cn.welraria.app.bean.GetMccListBean;
import cn.welraria.app.bean.RateBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.bean.get.GetDictionaries;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.publicactivity.constant.ConstantList;
import cn.welraria.app.publicactivity.public_callback.GetDateCallback;
import cn.welraria.app.publicactivity.public_callback.GetExpCallback;
import cn.welraria.app.publicactivity.public_callback.GetPublicCallback;
import cn.welraria.app.publicactivity.public_utils.GetDateUtil;
import cn.welraria.app.publicactivity.public_utils.GetExpDialogUtil;
import cn.welraria.app.publicactivity.public_utils.GetPermissionsUtil;
import cn.welraria.app.publicactivity.public_utils.GetTypeUtil;
import cn.welraria.app.service.RegisterCodeTimerService;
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
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A single onClick handles every tappable field, choosing the branch by view id, because each
 * listener registered in initView is this activity.
 */
public class ShopInfoTypeEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The values that are submitted are read from these inputs at submit time and are not cached
     * in fields, so whatever the user or an OCR reply last put in them is what gets sent.
     */
    private EditText ZfbT1Rate, WxT1Rate, D0Rate, PayCardRation,     //支付宝费率  微信费率   D0费率  刷卡费率
            FullName, LegalName, IdentityCard, BizLicense, Address, BizScope,  //公司名称 法人信息 营业执照号码 地址 经营范围
            AccountName, AccountNo, AccountIdentityCard, BankAccountMobile,     //开户名 银行账号 开户人身份证 开户手机号
            MerchantContactName, Mobile, MerchName, MerchAddress;  //商户联系人名称 手机号码 商户简称 商户详细地址

    /**
     * Tapping this starts the whole validation and server-check chain in onClick's R.id.button
     * branch.
     */
    private TextView button;  //提交
    /**
     * These labels only show the current choice. Submit checks only that their text is not empty,
     * while the codes that are sent live in separate fields such as areaCode, bankno, bankNoId,
     * storeAreaId, mcc_code, strAccountType and strMerchType.
     */
    private TextView BizLicenseExp, BizAddress, LegalExp, //营业执照有效时间  营业执照地址 法人证件照有效期
            AccountType, BankAddress, BankName, BankNO,    //结算账户类型  账户开户地址 开户总行支行
            AccountIdentityExp, MerContactType, MerchType, //开户证件有效期 商户联系人类型 商户类型
            StoreProvince, MCC;      //商户所在地 MCC码

    /**
     * The phone number from the loaded record. The Mobile text watcher compares each edit with it
     * to decide whether an SMS code is needed.
     */
    private String Mobile_str = "";              //保存手机号，看是否更改，更改发送短信
    /**
     * "1" makes submit require phone_code and, in handler case 9, inserts the SMS verification
     * step before submitChange.
     */
    private String Mobile_type = "0";            //0未更改，1已更改
    /**
     * Each slot shows either the stored image or a newly uploaded one. The URL that is sent for it
     * is kept in the matching strImg field, not read back from the view.
     */
    private ImageView BusinessLicense,           //营业执照授权书
            IdentityHandHeld,                    //非法人需要的，手持非法人身份证
            BizLicenseImg,
            PlaceImg, HeadImg, IdentityFrontImg,
            IdentityBackImg, AccountImg, accountIdentity1Img, accountIdentity2Img;  //图片
    private TextView AccountImg_text; //开户银行照

    /**
     * Assigned in setBean from the stored account type and replaced whenever the merchant type is
     * picked again. It feeds the AccountType picker, and stays null if the stored type is not "1",
     * "2" or "3".
     */
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> accountType_list ;      //结算账户类型
    private String strAccountType;       //结算账户类型

    /**
     * Fixed option list for the contact-type picker. The chosen entry's id goes into
     * strMerContactType.
     */
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> merContactType_list = ConstantList.get_merContactType_list();
    private String strMerContactType;       //商户联系人类型

    /**
     * Fixed option list for the merchant-type picker. The chosen id drives both the account-type
     * list and the shadow-row visibility.
     */
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> merchType_list = ConstantList.get_merchType_list();
    private String strMerchType;       //商户类型

    /**
     * Changes only when the MCC dialog is confirmed after a row was tapped; otherwise it keeps the
     * value loaded from getMccId.
     */
    private String mcc_code = "";       //MCC编号


    /**
     * Taken from infos[2][1] of the business-address picker and sent as BizAreaId in the direct
     * update, or as BizAreaCode in the forwarded extras.
     */
    private String areaCode = "";          //营业执照地址市区代码

    /**
     * Hold server URLs, not local paths. A null from the bean stays null here, which is why the
     * submit checks for these two also test for null and the text "null".
     */
    private String strImg0 = "";           //授权书
    private String strImg100 = "";         //非法人需要的，手持非法人身份证
    /**
     * Local paths of the compressed files for imgType 0 and 100, saved in case 10 so that the
     * upload reply can delete the file.
     */
    private String imageType_0 = "";
    private String imageType_100 = "";


    /**
     * Filled with + "", so a null getter becomes the text "null" through string concatenation; the
     * submit checks on strImg1 to strImg8 test only the length.
     */
    private String strImg1 = "";           //营业执照
    private String strImg2 = "";           //经营场所
    private String strImg3 = "";           //门头照
    private String strImg4 = "";           //法人身份证正面
    private String strImg5 = "";           //法人身份证反面
    private String strImg6 = "";           //结算账户
    private String strImg7 = "";           //开户人身份证正面
    private String strImg8 = "";           //开户人身份证反面

    /**
     * Starts at "0", so a failed template fetch at startup stays silent. A tap on mode_text with
     * no template yet sets it to "1", so that case 15 then shows the server message on failure.
     */
    private String ShouQuanShu_type = "0";       //0进来加载模板，1下载模板
    /**
     * Empty until case 15 succeeds. mode_text checks it to choose between fetching again and
     * starting the download.
     */
    private String ShouQuanShu_model = "";  //授权书的图片链接
    private String ShouQuanShu_model_name = "";  //授权书的名称

    /**
     * Local compressed-file paths indexed like imgType. imageType_9 is used for a bank-card OCR
     * upload of slot 6, and imageType_6 for a slot 6 upload on a public account.
     */
    private String imageType_1 = "";
    private String imageType_2 = "";
    private String imageType_3 = "";
    private String imageType_4 = "";
    private String imageType_5 = "";
    private String imageType_6 = "";
    private String imageType_7 = "";
    private String imageType_8 = "";
    private String imageType_9 = "";
    private String imageType_10 = "";
    private String imageType_11 = "";
    /**
     * All of these stay 0 until the case 3 reply. Submit treats a 0 in any of the four minimums it
     * checks as "not loaded yet" and fetches the range again.
     */
    private double minAlipayRate;       //最低费率保存
    private double minWechatRate;       //最低费率保存
    private double minUnionRate;       //最低费率保存
    private double maxAlipayRate;       //最高费率保存
    private double maxWechatRate;       //最高费率保存
    private double minD0Rate;       //最低费率保存
    private double maxD0Rate;
    private double minPayCardRate;
    private double maxPayCardRate;
    private TitlebarView titlebarView;

    /**
     * The checkbox and its label both call onClick. The label opens the protocol page, and the box
     * flips isClick.
     */
    private CheckBox cbWithdrawalSelect;
    private TextView tv_withdrawal_text;
    private TextView fill_text;
    /**
     * Starts false and is flipped on each checkbox click. It drives both the checked state and the
     * button drawable.
     */
    private boolean isClick;


    /**
     * Name strings from the bank-address picker. The branch picker needs at least one of them, and
     * bankno, to open.
     */
    private String bankProvice = "";
    private String bankCity = "";
    private String bankAreaId = "";
    private String bankno = "";     //总行编号

    /**
     * Branch id sent as AccountBankId. It is set by the branch picker result and cleared only when
     * a new head bank is chosen.
     */
    private String bankNoId = "";   //支行编号

    /**
     * Area code from the store-address picker (infos[2][1]), sent as AreaId with "" prepended, so
     * a null would go out as the text "null".
     */
    private String storeAreaId;

    /**
     * Comes from the "storeId" extra and is sent as ID in the update and as storeID in both server
     * checks.
     */
    private String storeId = "";

    //打开相机，带着类型去裁剪
    private int imgType ;
    /**
     * The two extra image slots under TongLianLinear, for imgType 11 and 10. Their URLs are in
     * LegalIdCardImg and HeadBusinessImg.
     */
    private ImageView LegalIdCardImgView,HeadBusinessImgView;

    /**
     * Shown only while the phone differs from Mobile_str. It is required at submit in that case
     * and sent to /Verification/Sms in case 14.
     */
    private EditText phone_code;
    private TextView replace_phone_code;

    private LinearLayout nestedScrollView;
    /**
     * Serves both as the action of the countdown service intent and as the broadcast filter, so
     * the receiver only reacts to that service's ticks.
     */
    public static final String CODE = "ShopInfoTypeEditActivity_code";

    private LinearLayout phone_code_linear,TongLianLinear;

    /**
     * Separator views hidden together with the llChange rows for store type "3". view21 also
     * follows the account-holder rows.
     */
    private View view13,view14,view15,view16,view17,view18,view21,view22;
    /**
     * llChange20 to llChange22 are the account-holder rows hidden for public accounts; llChange13
     * to llChange23 are all hidden for store type "3".
     */
    private LinearLayout llChange13,llChange14,llChange15,llChange16,llChange17,llChange18,llChange19,llChange20,llChange21,llChange22,llChange23,rate_linear;
    private RecyclerView terminal_recycle;

    /**
     * Starts empty, so the MCC tap can tell whether data has arrived. The case 2 reply replaces
     * the reference rather than filling this list.
     */
    private List<GetMccListBean.ItemsBean> paymentMethod_list;
    private Agent_DialogBottomMCC paymentMethodAdapter;
    private View rootView;
    /**
     * Kept only as a reference to the most recent compress thread. A new camera result starts
     * another one without waiting for the previous one.
     */
    private Thread thread;
    private LinearLayout shadow_linear;
    private ShadowContainer shadowContainer;
    //----------------------------通联-----------------------------
    private String HeadBusinessImg = "";                //经营者与门头 合照
    private String LegalIdCardImg = "";                //法人手持身份证照
    private String Ground = "";                //行业编码
    /**
     * A final one-element array, so that the compress Runnable can store its File and the
     * handler's case 10 can read files[0] afterwards.
     */
    final File[] files = new File[1];

    private ScrollView scroll_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean extra must be present: initView and setBean read it straight away, and a
        // missing extra throws a NullPointerException there.
        bean = (Agent_BranchShopInfoBean)getIntent().getSerializableExtra( "bean");
        storeId = getIntent().getStringExtra("storeId");
        // The layout has to be set before initView, because every findViewById there reads from
        // it.
        setContentView(R.layout.activity_shopinfo_edit);
        initView();
        // Fetches the authorization template early while ShouQuanShu_type is still "0", so a
        // failure here shows no toast.
        query_GetLegalAuthorization();
        sp_agent.setIsActivity("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the StatService.onPause call below, so that the statistics library gets both
        // the resume and the pause of this page.
        StatService.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Finds and wires the views, sets the visibility of the rate and optional rows from the extras
     * and the bean, and calls setBean last, which needs every view already found.
     */
    private void initView() {
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //根据资源ID获取响应的尺寸值
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // The status bar is made translucent above, so the content is pushed down by the bar
            // height to keep it from drawing underneath.
            nestedScrollView.setPadding(0, statusBarHeight, 0, 0);
        }

        //软键盘
        final int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        // Runs on every layout pass, including those caused by the soft keyboard. The listener
        // reads the EditText fields at each call, not at registration, so assigning them further
        // down in this method still reaches it. lastLocation persists between calls.
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation,  fill_text,  FullName,  BizLicense,  Address,
                        BizScope,  phone_code ,  LegalName ,IdentityCard ,AccountName,AccountNo ,AccountIdentityCard ,BankAccountMobile ,
                        MerchantContactName,  Mobile, MerchName,  MerchAddress, ZfbT1Rate,  WxT1Rate , D0Rate, PayCardRation );
            }
        });

        // Starts empty so that MCC taps before the case 2 reply fall into the reload branch.
        paymentMethod_list = new ArrayList<>();
        titlebarView = findViewById(R.id.title_bar_view);
        // Only the left title button does anything, and it closes the screen without saving.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        ZfbT1Rate = findViewById(R.id.ZfbT1Rate);
        WxT1Rate = findViewById(R.id.WxT1Rate);
        D0Rate = findViewById(R.id.D0Rate);
        // The D0 rate can't be edited here. Its value comes from the bean, yet submit still checks
        // it against minD0Rate and maxD0Rate when is_type is "0".
        D0Rate.setEnabled(false);
        PayCardRation = findViewById(R.id.PayCardRation);
        // The same EditTextUtil.tow setup is applied to all four rate inputs, including the
        // disabled D0 input.
        EditTextUtil.tow(ZfbT1Rate);
        EditTextUtil.tow(WxT1Rate);
        EditTextUtil.tow(D0Rate);
        EditTextUtil.tow(PayCardRation);

        shadowContainer = findViewById(R.id.shadowContainer);               //影子容器
        shadow_linear = findViewById(R.id.shadow_linear);                   //是否影子商户
        BusinessLicense = findViewById(R.id.BusinessLicense);
        BusinessLicense.setOnClickListener(this);
        IdentityHandHeld = findViewById(R.id.IdentityHandHeld);
        IdentityHandHeld.setOnClickListener(this);

        mode_text = findViewById(R.id.mode_text);
        mode_text.setOnClickListener(this);
        // Underlines the template-download label by adding the flag to its Paint.
        mode_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        FullName = findViewById(R.id.FullName);             //公司名称
        // FullName is the only input here that gets the inherited inputFilterUtils filters.
        FullName.setFilters(inputFilterUtils);
        BizLicense = findViewById(R.id.BizLicense);         //营业执照号码
        Address = findViewById(R.id.Address);               //营业执照地址

        LegalName = findViewById(R.id.LegalName);           //法人姓名
        IdentityCard = findViewById(R.id.IdentityCard);     //法人身份证
        AccountName = findViewById(R.id.AccountName);       //账户户名
        AccountNo = findViewById(R.id.AccountNo);           //账户卡号
        AccountIdentityCard = findViewById(R.id.AccountIdentityCard); //开户人身份证号
        BankAccountMobile = findViewById(R.id.BankAccountMobile); //开户手机号
        MerchantContactName = findViewById(R.id.MerchantContactName); //商户联系人姓名
        Mobile = findViewById(R.id.Mobile);                 //手机号
        MerchName = findViewById(R.id.MerchName);           //商户简称
        MerchAddress = findViewById(R.id.MerchAddress);     //商户详细地址


        BizLicenseExp = findViewById(R.id.BizLicenseExp);   //营业执照有效期
        BizLicenseExp.setOnClickListener(this);
        BizScope = findViewById(R.id.BizScope);             //经营范围
        BizAddress = findViewById(R.id.BizAddress);         //营业执照地址
        BizAddress.setOnClickListener(this);

        LegalExp = findViewById(R.id.LegalExp);             //法人证件有效期
        LegalExp.setOnClickListener(this);
        AccountType = findViewById(R.id.AccountType);       //结算账户类型
        AccountType.setOnClickListener(this);
        BankAddress = findViewById(R.id.BankAddress);       //账户开户地址
        BankAddress.setOnClickListener(this);
        BankName = findViewById(R.id.BankName);             //开户总行
        BankName.setOnClickListener(this);
        BankNO = findViewById(R.id.BankNO);                 //开户支行
        BankNO.setOnClickListener(this);
        AccountIdentityExp = findViewById(R.id.AccountIdentityExp);  //开户证件有效期
        AccountIdentityExp.setOnClickListener(this);
        MerContactType = findViewById(R.id.MerContactType); //商户联系人类型
        MerContactType.setOnClickListener(this);
        MerchType = findViewById(R.id.MerchType);           //商户类型
        MerchType.setOnClickListener(this);
        StoreProvince = findViewById(R.id.StoreProvince);   //商户所在地
        StoreProvince.setOnClickListener(this);
        MCC = findViewById(R.id.MCC);                       //MCC码
        MCC.setOnClickListener(this);



        BizLicenseImg = findViewById(R.id.BizLicenseImg);
        BizLicenseImg.setOnClickListener(this);
        PlaceImg = findViewById(R.id.PlaceImg);
        PlaceImg.setOnClickListener(this);
        HeadImg = findViewById(R.id.HeadImg);
        HeadImg.setOnClickListener(this);
        IdentityFrontImg = findViewById(R.id.IdentityFrontImg);
        IdentityFrontImg.setOnClickListener(this);
        IdentityBackImg = findViewById(R.id.IdentityBackImg);
        IdentityBackImg.setOnClickListener(this);
        AccountImg = findViewById(R.id.AccountImg);
        AccountImg.setOnClickListener(this);
        accountIdentity1Img = findViewById(R.id.accountIdentity1Img);
        accountIdentity1Img.setOnClickListener(this);
        accountIdentity2Img = findViewById(R.id.accountIdentity2Img);
        accountIdentity2Img.setOnClickListener(this);

        //------------通联
        TongLianLinear = findViewById(R.id.TongLianLinear);
        HeadBusinessImgView = findViewById(R.id.HeadBusinessImgView);
        LegalIdCardImgView = findViewById(R.id.LegalIdCardImgView);
        HeadBusinessImgView.setOnClickListener(this);
        LegalIdCardImgView.setOnClickListener(this);

        view13 = findViewById(R.id.view13);
        view14 = findViewById(R.id.view14);
        view15 = findViewById(R.id.view15);
        view16 = findViewById(R.id.view16);
        view17 = findViewById(R.id.view17);
        view18 = findViewById(R.id.view18);
        view21 = findViewById(R.id.view21);
        view22 = findViewById(R.id.view22);


        llChange13 = findViewById(R.id.ll_agent_change13);
        llChange14 = findViewById(R.id.ll_agent_change14);
        llChange15 = findViewById(R.id.ll_agent_change15);
        llChange16 = findViewById(R.id.ll_agent_change16);
        llChange17 = findViewById(R.id.ll_agent_change17);
        llChange18 = findViewById(R.id.ll_agent_change18);
        llChange19 = findViewById(R.id.ll_agent_change19);
        llChange20 = findViewById(R.id.ll_agent_change20);
        llChange21 = findViewById(R.id.ll_agent_change21);
        llChange22 = findViewById(R.id.ll_agent_change22);
        llChange23 = findViewById(R.id.ll_agent_change23);
        cbWithdrawalSelect = findViewById(R.id.cb_withdrawal_select);
        tv_withdrawal_text = findViewById(R.id.tv_withdrawal_text);
        tv_withdrawal_text.setOnClickListener(this);
        cbWithdrawalSelect.setOnClickListener(this);


        phone_code = findViewById(R.id.phone_code);
        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);
        phone_code_linear = findViewById(R.id.phone_code_linear);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);

        rate_linear = findViewById(R.id.rate_linear);         //费率设置
        // Stored in the shared intent field. Later taps reuse the same field for their own
        // intents, which is why the submit code calls getIntent() again for is_type.
        intent = getIntent();

        // Not used on this screen except to be forwarded as "state" in submitChange. Case 11 reads
        // getIntent() directly instead.
        state = intent.getStringExtra("state");
        //费率设置判断
        if (intent.getStringExtra("is_type").equals("1")) {                  //   1是修改
            rate_linear.setVisibility(View.GONE);
        } else {
            rate_linear.setVisibility(View.VISIBLE);
        }
        //设置数据
        ZfbT1Rate.setText(bean.getCrediCardRation());
        WxT1Rate.setText(bean.getCrediCardRation());
        D0Rate.setText(bean.getD0Ration());
        PayCardRation.setText(bean.getPayCardRation());
        //判断是不是小微商户
        if (bean.getStoreType().equals("3")) {       //3是小微商户
            llChange13.setVisibility(View.GONE);
            llChange14.setVisibility(View.GONE);
            llChange15.setVisibility(View.GONE);
            llChange16.setVisibility(View.GONE);
            llChange17.setVisibility(View.GONE);
            llChange18.setVisibility(View.GONE);
            llChange19.setVisibility(View.GONE);
            llChange20.setVisibility(View.GONE);
            llChange21.setVisibility(View.GONE);
            llChange22.setVisibility(View.GONE);
            llChange23.setVisibility(View.GONE);
            rate_linear.setVisibility(View.GONE);
            view13.setVisibility(View.GONE);
            view14.setVisibility(View.GONE);
            view15.setVisibility(View.GONE);
            view16.setVisibility(View.GONE);
            view17.setVisibility(View.GONE);
            view18.setVisibility(View.GONE);
            view21.setVisibility(View.GONE);
            view22.setVisibility(View.GONE);
        }
        //是否为公账
        if (bean.getAccountType().equals("1")){     //1是公账
            llChange20.setVisibility(View.GONE);
            llChange21.setVisibility(View.GONE);
            llChange22.setVisibility(View.GONE);
            view21.setVisibility(View.GONE);
        }
        //开户银行照文字判断
        AccountImg_text = findViewById(R.id.AccountImg_text);
        // For a stored public account, the account-photo caption becomes the opening-permit label.
        // It does not change if the type is picked again later.
        if (bean.getAccountType().equals("1")){
            AccountImg_text.setText("开户许可证");
        }
        // Must run after every findViewById above, because it writes into those views and
        // registers the countdown receiver.
        setBean();
    }


    //---------------------------------------------------------------
    private void setBean() {
        //图片设置
        Glide.with(this).load(bean.getIdentityHandHeldImg()).placeholder(R.mipmap.business_license).into(IdentityHandHeld);      //关于非法人的，手持非法人身份证
        // setBean copies the bean into the views and working fields, starts the MCC and rate-range
        // requests, registers the countdown receiver and sets shadow visibility. Each Glide load
        // shows the placeholder while loading or when the URL is missing.
        Glide.with(this).load( bean.getLegalAuthorizationImg()).placeholder(R.mipmap.business_license).into(BusinessLicense);         //营业执照授权书
        Glide.with(this).load(bean.getBizLicenseImg()).placeholder(R.mipmap.business_license).into(BizLicenseImg);       //营业执照
        Glide.with(this).load( bean.getPlaceImg()).placeholder(R.mipmap.business_license).into(PlaceImg);               //经营场所

        Glide.with(this).load( bean.getHeadPhotoImg()).placeholder(R.mipmap.business_license).into(HeadImg);             //门头照
        Glide.with(this).load( bean.getIdentityFrontPhotoImg()).placeholder(R.mipmap.business_license).into(IdentityFrontImg);   //法人身份证正面
        Glide.with(this).load( bean.getIdentityBackPhotoImg()).placeholder(R.mipmap.business_license).into(IdentityBackImg);   //法人身份证反面
        Glide.with(this).load( bean.getAccountImg()).placeholder(R.mipmap.business_license).into(AccountImg);                 //结算账户
        Glide.with(this).load( bean.getAccountIdentity1Img()).placeholder(R.mipmap.business_license).into(accountIdentity1Img);//开户人身份证正面
        Glide.with(this).load( bean.getAccountIdentity2Img()).placeholder(R.mipmap.business_license).into(accountIdentity2Img);//开户人身份证反面

        //通联
        Glide.with(this).load( bean.getHeadBusinessImg()).placeholder(R.mipmap.business_license).into(HeadBusinessImgView);//经营者与门头 合照
        Glide.with(this).load( bean.getLegalIdCardImg()).placeholder(R.mipmap.business_license).into(LegalIdCardImgView);//法人手持身份证照



        // Assigned without + "", so a null stays null. The checks at submit for imgType 100 and 0
        // handle null and "null" for this reason.
        strImg100 = bean.getIdentityHandHeldImg();    //非法人需要的，手持非法人身份证
        strImg0 = bean.getLegalAuthorizationImg();    //经营执照授权书
        // The + "" turns a null getter into "null", which is non-empty and so passes the length
        // check at submit.
        strImg1 = bean.getBizLicenseImg() + "";       //营业执照
        strImg2 = bean.getPlaceImg() + "";            //经营场所
        strImg3 = bean.getHeadPhotoImg() + "";        //门头照
        strImg4 = bean.getIdentityFrontPhotoImg() + "";   //法人身份证正面
        strImg5 = bean.getIdentityBackPhotoImg() + "";    //法人身份证反面
        strImg6 = bean.getAccountImg() + "";              //结算账户
        strImg7 = bean.getAccountIdentity1Img() + "";     //开户人身份证正面
        strImg8 = bean.getAccountIdentity2Img() + "";     //开户人身份证反面

        // Guarded against null because the TongLianLinear check at submit calls length() on these
        // two fields.
        if (bean.getHeadBusinessImg() == null){
            HeadBusinessImg = "";
        }else {
            HeadBusinessImg = bean.getHeadBusinessImg();
        }
        if (bean.getLegalIdCardImg() == null){
            LegalIdCardImg = "";
        }else {
            LegalIdCardImg = bean.getLegalIdCardImg();
        }


        FullName.setText(bean.getFullName());            //公司名称
        BizLicense.setText(bean.getBizLicense());        //营业执照号码
        BizScope.setText(bean.getBizScope());        //经营范围

        AccountName.setText(bean.getAccountName());      //账户户名
        AccountNo.setText(bean.getAccountNo());          //账户卡号

        //结算账户类型
        switch (bean.getAccountType()){
            // Each known account type sets the label, strAccountType and the picker list. Any
            // other value leaves all three unset, and the later .equals calls on strAccountType
            // would throw.
            case "1":                           //公账
                AccountType.setText("公账");
                strAccountType = "1";
                accountType_list = ConstantList.get_accountType_list("1");
                break;
            case "2":                           //法人私账
                AccountType.setText("法人私账");
                strAccountType = "2";
                accountType_list = ConstantList.get_accountType_list("2");
                break;
            // Private non-legal-person accounts get the same option list as legal-person private
            // accounts ("2").
            case "3":                           //非法人私账
                AccountType.setText("非法人私账");
                strAccountType = "3";
                accountType_list = ConstantList.get_accountType_list("2");
                break;
        }

        // Head bank and branch come from the record together with their ids. bankno and bankNoId
        // must stay matched to the labels, which the pickers and onActivityResult keep in sync.
        BankName.setText(bean.getBankTypeName());                        //开户总行
        bankno = bean.getBankTypeId();
        BankNO.setText(bean.getBankName());                              //开户支行
        bankNoId = bean.getAccountBankId();

        BankAccountMobile.setText(bean.getBankAccountMobile());  //开户手机号
        MerchantContactName.setText(bean.getStoreContactName()); //商户联系人姓名
        Mobile.setText(bean.getMobile());                        //手机号
        // Baseline for the text watcher below. Mobile is set before the watcher is added, so the
        // initial setText does not open the code row.
        Mobile_str = bean.getMobile();                           //保存手机号
        // Every edit compares the full text with the stored number. Typing the original number
        // back hides the code row and resets Mobile_type to "0", so no SMS check happens.
        Mobile.addTextChangedListener(new TextWatcher() {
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
                } else {
                    Mobile_type = "1";
                    phone_code_linear.setVisibility(View.VISIBLE);
                }
            }
        });
        MerchName.setText(bean.getStoreName());                   //商户简称
        //商户联系人类型
        switch (bean.getStoreContactType()){
            case "0":
                MerContactType.setText("其他");
                strMerContactType = "0";
                break;
            case "1":
                MerContactType.setText("法人");
                strMerContactType = "1";
                break;
            case "2":
                MerContactType.setText("实际控制人");
                strMerContactType = "2";
                break;
            case "3":
                MerContactType.setText("代理人");
                strMerContactType = "3";
                break;
            // Unknown contact types show the "other" label but leave strMerContactType null, so
            // null is what gets submitted until the user picks one.
            default:
                MerContactType.setText("其他");
                break;
        }
        //商户类型
        switch (bean.getMerchType()){
            // There is no default branch: any other stored merchant type leaves strMerchType null
            // and its label empty, and the empty label then fails the MerchType check at submit.
            case "1":                           //1公司
                MerchType.setText("公司");
                strMerchType = "1";
                break;
            case "2":                           //2个体工商户
                MerchType.setText("个体工商户");
                strMerchType = "2";
                break;
            case "3":                           //3小微商户
                MerchType.setText("小微商户");
                strMerchType = "3";
                break;
        }
        //长期有效
        if (bean.getBizLicenseExp().equals("长期有效")) {
            // The text "长期有效" from the record is shown as 88888888, the same form the long-term
            // dialog answers and the OCR replies write.
            BizLicenseExp.setText("88888888");
        } else {
            BizLicenseExp.setText(bean.getBizLicenseExp());
        }

        //长期有效
        if (bean.getLegalExp().equals("长期有效")) {
            LegalExp.setText("88888888");
        } else {
            LegalExp.setText(bean.getLegalExp());
        }

        // Region parts are joined with single spaces. A null part shows as "null", which counts as
        // non-empty at submit.
        BizAddress.setText(bean.getBizProvince() + " " + bean.getBizCity() + " " + bean.getBizArea());  //营业执照地址
        Address.setText(bean.getBizAddress());                        //营业执照地址
        LegalName.setText(bean.getLegalName());                       //法人姓名
        IdentityCard.setText(bean.getIdentityCard());                 //法人身份证

        // Business-area code and Ground come from the record here and are replaced together by the
        // business-address picker.
        areaCode = bean.getBizAreaId();                               //营业执照地址市区代码
        Ground = bean.getGround();
        // Only province and city are shown for the bank address, matching the two-level picker
        // used to change it.
        BankAddress.setText(bean.getAccountProvince() + " " + bean.getAccountCity());   //账户开户地址
        bankAreaId = bean.getAccountBankAreaId();                     //账户开户地址市区代码
        //账户开户地址省市
        bankProvice = bean.getAccountProvince();
        bankCity = bean.getAccountCity();

        // The store address label and storeAreaId are set together. The store-address picker
        // replaces both.
        StoreProvince.setText(bean.getProvince() + " " + bean.getCity() + " " + bean.getArea());  //商户所在地
        storeAreaId = bean.getAreaId();                               //商户地区市区代码
        AccountIdentityCard.setText(bean.getAccountIdentityCard());   //开户人身份证号
        AccountIdentityExp.setText(bean.getAccountIdentityExp());     //开户证件有效期
        MerchAddress.setText(bean.getStoreAddress());                 //商户详细地址
        MCC.setText(bean.getMccName());                               //MCC码
        mcc_code = bean.getMccId();                               //MCC码

        //--------------------------------------------------------------------------------------------
        query_GetTerminalType();   // 获取经营类目
        // Starts the rate-range fetch. Until its reply the min and max fields stay 0, and submit
        // then refetches instead of checking.
        query_GetMinRate();        //获取费率


        // The service intent carries CODE as its action. Case 13 starts it once a code has been
        // sent, and the receiver below gets its ticks.
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        // Registered here and unregistered in onDestroy. The two calls have to stay paired, or the
        // receiver outlives the activity.
        registerReceiver(mCodeTimerReceiver, filter);

        //判断是不是影子商户
        if (bean.getAccountType().equals("3")&&bean.getMerchType().equals("1")){    //非法人私账  公司
            // Company with a non-legal-person private account: the shadow section is shown with
            // its container.
            shadow_linear.setVisibility(View.VISIBLE);
        }
        // Company with a legal-person private account: the shadow section is shown, but its
        // container is hidden. Other combinations keep the layout's default visibility.
        if (bean.getAccountType().equals("2")&&bean.getMerchType().equals("1")){    //法人私账  公司
            shadow_linear.setVisibility(View.VISIBLE);
            shadowContainer.setVisibility(View.GONE);
        }

        // Called last so that the extra image section is visible before any submit check reads its
        // visibility.
        showTonLian();
    }

    @Override
    public void onClick(View v) {
        // Image slots set imgType before starting the capture. The value is read again only after
        // compression (case 10) and upload (cases 1, 4, 5, 6), so it must not change in between.
        switch (v.getId()) {
            case R.id.BusinessLicense:                  //营业执照授权书
                imgType = 0;
                Camera();
                break;
            case R.id.IdentityHandHeld:                  //手持非法定法人身份证照
                imgType = 100;
                Camera();
                break;
            case R.id.BizLicenseImg:                   //营业执照照片
                imgType = 1;
                Camera();
                break;
            case R.id.PlaceImg:                        //经营场所
                imgType = 2;
                // These two slots call GetPermissionsUtil.getCamera instead of Camera(), passing
                // the same request code Permission_code_CAMERA.
                GetPermissionsUtil.getCamera(this, Permission_code_CAMERA);
                break;
            case R.id.HeadImg:                        //门头照
                imgType = 3;
                GetPermissionsUtil.getCamera(this, Permission_code_CAMERA);
                break;
            case R.id.IdentityFrontImg:               //法人身份证正面照
                imgType = 4;
                Camera();
                break;
            case R.id.IdentityBackImg:                //法人身份证反面照
                imgType = 5;
                Camera();
                break;
            case R.id.AccountImg:                  //结算账户
                imgType = 6;
                Camera();
                break;
            case R.id.accountIdentity1Img:           //开户人身份证正面
                imgType = 7;
                Camera();
                break;
            case R.id.accountIdentity2Img:           //开户人身份证反面
                imgType = 8;
                Camera();
                break;
            case R.id.mode_text:                        //营业执照授权书模板下载
                // With no template URL yet, the tap switches ShouQuanShu_type to "1" and fetches
                // again, then shows a failure toast right away. The user has to tap again once the
                // URL has arrived.
                if (ShouQuanShu_model.equals("")) {           //如果还没有授权书模板，再尝试获取一次
                    ShouQuanShu_type = "1";
                    query_GetLegalAuthorization();
                    Toast.makeText(this, "下载授权书模板失败,请重试", Toast.LENGTH_SHORT).show();
                } else {
                    // The download needs only the storage permissions, which photoGraph checks
                    // before saving the template.
                    photoGraph();
                }
                break;
            case R.id.LegalIdCardImgView:
                imgType = 11;
                Camera();
                break;
            case R.id.HeadBusinessImgView:
                imgType = 10;
                Camera();
                break;

            //--------------------------------
            case R.id.BizLicenseExp:                  //营业执照有效期
                // A "yes" stores 88888888 for long-term validity. A "no" opens a date picker whose
                // result keeps only its digits.
                GetExpDialogUtil.openDialog(this, "营业执照是否长期有效", new GetExpCallback() {
                    @Override
                    public void getYes() {
                        BizLicenseExp.setText("88888888");
                    }
                    @Override
                    public void getNo() {
                        GetDateUtil.setTime(ShopInfoTypeEditActivity.this, "请选择有效时间", new GetDateCallback() {
                            @Override
                            public void getDate(String date) {
                                // Removes every non-digit, so a picked date such as "2030-05-01"
                                // becomes "20300501".
                                Pattern p = Pattern.compile("[^0-9]");
                                Matcher m = p.matcher(date);
                                BizLicenseExp.setText(m.replaceAll("").trim());
                            }
                        });
                    }
                });
                break;
            case R.id.BizAddress:                     //营业执照地址
                // The picker is built with the bean's TraDing value. In its result, infos[0][0] to
                // infos[2][0] are the three names shown joined by spaces.
                cdialog = new CityPickerDialog1(this, "请选择营业执照地址", bean.getTraDing());
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] infos) {
                        BizAddress.setText(infos[0][0] + " " + infos[1][0] + " " + infos[2][0]);
                        // The third level supplies both the area code (index 1) and Ground (index
                        // 2), so the two always change together.
                        areaCode = infos[2][1];
                        Ground = infos[2][2];
                        Log.e("123", "Ground:" + Ground);
                        showTonLian();
                    }
                });
                cdialog.show();
                break;
            case R.id.LegalExp:                       //法人证件有效期  获取系统日期
                GetExpDialogUtil.openDialog(this, "法人证件是否长期有效", new GetExpCallback() {
                    @Override
                    public void getYes() {
                        LegalExp.setText("88888888");
                    }
                    @Override
                    public void getNo() {
                        GetDateUtil.setTime(ShopInfoTypeEditActivity.this, "请选择有效时间", new GetDateCallback() {
                            @Override
                            public void getDate(String date) {
                                Pattern p = Pattern.compile("[^0-9]");
                                Matcher m = p.matcher(date);
                                LegalExp.setText(m.replaceAll("").trim());
                            }
                        });
                    }
                });
                break;
            case R.id.MerchType:                      //商户类型
                // GetTypeUtil gets the MerchType label as well as the list. The callback updates
                // only the code and the visibility that depend on it.
                GetTypeUtil.openDialog(this, merchType_list, "请选择商户类型", MerchType, new GetPublicCallback() {
                    @Override
                    public void getType(int position) {
                        strMerchType = merchType_list.get(position).getId();


                        //如果商户类型为1公司  获取结算账户类型
                        if (strMerchType.equals("1")) {
                            // A company ("1") gets account-type list "2", and any other merchant
                            // type gets list "3". strAccountType keeps its old value, even if it
                            // is not in the new list.
                            accountType_list = ConstantList.get_accountType_list("2");
                        } else {
                            accountType_list = ConstantList.get_accountType_list("3");
                        }

                        //判断是否存在影子商户
                        switch (strAccountType){
                            // Same shadow rules as the AccountType picker, rerun here because
                            // either choice can change them. A null strAccountType would throw in
                            // this switch.
                            case "1":
                                shadow_linear.setVisibility(View.GONE);
                                break;
                            case "2":
                                if (strMerchType.equals("1")){  //公司
                                    shadow_linear.setVisibility(View.VISIBLE);
                                    shadowContainer.setVisibility(View.GONE);
                                }else {
                                    shadow_linear.setVisibility(View.GONE);
                                }
                                break;
                            case "3":
                                if (strMerchType.equals("1")){  //公司
                                    shadow_linear.setVisibility(View.VISIBLE);
                                    shadowContainer.setVisibility(View.VISIBLE);
                                }else {
                                    shadow_linear.setVisibility(View.GONE);
                                }
                                break;
                        }
                        // Called after every type choice, so TongLianLinear is visible again
                        // whatever was picked.
                        showTonLian();
                    }
                });
                break;
            case R.id.MerContactType:                 //商户联系人类型
                GetTypeUtil.openDialog(this, merContactType_list, "请选择商户联系人类型", MerContactType, new GetPublicCallback() {
                    @Override
                    public void getType(int position) {
                        // Only the code is stored here. The label is updated by GetTypeUtil, which
                        // was given MerContactType.
                        strMerContactType = merContactType_list.get(position).getId();
                        showTonLian();
                    }
                });
                break;
            case R.id.StoreProvince:                  //商户地址
                // A separate picker instance from the business one. Only infos[2][1] is kept, as
                // storeAreaId, and Ground is not touched.
                cdialog11 = new CityPickerDialog1(this, "请选择商户地址", bean.getTraDing());
                cdialog11.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] infos) {
                        storeAreaId = infos[2][1];
                        StoreProvince.setText(infos[0][0] + " " + infos[1][0] + " " + infos[2][0]);
                    }
                });
                cdialog11.show();
                break;
            case R.id.BankAddress:                    //账户开户地址
                // A two-level picker: province and city names are kept for the branch search, and
                // infos[1][1] becomes bankAreaId.
                cdialog1 = new CityPickerDialog_new(this, "请选择开户地址");
                cdialog1.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] infos) {
                        BankAddress.setText(infos[0][0] + " " + infos[1][0]);
                        bankProvice = infos[0][0];
                        bankCity = infos[1][0];
                        bankAreaId = infos[1][1];

                        // A new region invalidates the chosen banks, so the head bank name, bankno
                        // and the branch label are cleared. bankNoId keeps its old value until a
                        // branch is picked again.
                        BankName.setText("");
                        bankno = "";
                        BankNO.setText("");
                    }
                });
                cdialog1.show();
                break;
            case R.id.BankName:             //开户总行
                // The chosen head bank comes back through onActivityResult with result code
                // Bank_Head_Result.
                intent = new Intent(this, P_Select_Bank_head.class);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.BankNO:               //开户支行
                // The branch search needs a head bank. The region check that follows uses &&, so
                // it blocks only when both province and city are empty.
                if (bankno.equals("")) {
                    Toast.makeText(this, "请先选择开户总行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bankProvice.equals("") && bankCity.equals("")) {
                    Toast.makeText(this, "请先选择开户地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The branch picker gets the head bank id and the region names and area id. Its
                // answer comes back as Bank_Branch_Result.
                intent = new Intent(this, P_Select_Bank_branch.class);
                intent.putExtra("bankno", bankno);
                intent.putExtra("province", bankProvice);
                intent.putExtra("city", bankCity);
                intent.putExtra("areaId", bankAreaId);
                startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.AccountIdentityExp:               //开户证件有效期
                // Same long-term/date pattern as the license expiry, writing into
                // AccountIdentityExp.
                GetExpDialogUtil.openDialog(this, "开户人身份证是否长期有效", new GetExpCallback() {
                    @Override
                    public void getYes() {
                        AccountIdentityExp.setText("88888888");
                    }
                    @Override
                    public void getNo() {
                        GetDateUtil.setTime(ShopInfoTypeEditActivity.this, "请选择有效时间", new GetDateCallback() {
                            @Override
                            public void getDate(String date) {
                                Pattern p = Pattern.compile("[^0-9]");
                                Matcher m = p.matcher(date);
                                AccountIdentityExp.setText(m.replaceAll("").trim());
                            }
                        });
                    }
                });
                break;
            case R.id.AccountType:                      //结算账户类型
                // The options come from accountType_list, which depends on the current merchant
                // type. The result updates strAccountType and the rows that depend on it.
                GetTypeUtil.openDialog(this, accountType_list, "请选择结算账户类型", AccountType, new GetPublicCallback() {
                    @Override
                    public void getType(int position) {
                        strAccountType = accountType_list.get(position).getId();
                        // The holder's ID rows, hidden at load for a stored public account, follow
                        // the type chosen here; a micro merchant (store type 3) keeps them hidden.
                        int holderRows = strAccountType.equals("1") || bean.getStoreType().equals("3") ? View.GONE : View.VISIBLE;
                        llChange20.setVisibility(holderRows);
                        llChange21.setVisibility(holderRows);
                        llChange22.setVisibility(holderRows);
                        view21.setVisibility(holderRows);
                        // Public accounts never show the shadow section. Private accounts show it
                        // only for companies, and only non-legal-person accounts also show
                        // shadowContainer.
                        switch (strAccountType){
                            case "1":                   //1公账
                                shadow_linear.setVisibility(View.GONE);
                                break;
                            case "2":                   //2法人私账
                                if (strMerchType.equals("1")){  //公司
                                    shadow_linear.setVisibility(View.VISIBLE);
                                    shadowContainer.setVisibility(View.GONE);
                                }else {
                                    shadow_linear.setVisibility(View.GONE);
                                }
                                break;
                            case "3":                   //3 非法人私账
                                if (strMerchType.equals("1")){  //公司
                                    shadow_linear.setVisibility(View.VISIBLE);
                                    shadowContainer.setVisibility(View.VISIBLE);
                                }else {
                                    shadow_linear.setVisibility(View.GONE);
                                }
                                break;
                        }
                        showTonLian();
                    }
                });
                break;
            case R.id.MCC:                            //MCC码
                // If the MCC list has not arrived, the tap requests it again and only shows a
                // toast; the user has to tap again after case 2 has replaced the list.
                if (paymentMethod_list.size() <= 0) {
                    query_GetTerminalType();
                    Toast.makeText(this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is handed the list and the MCC label. It writes the label and
                // mcc_code only on confirm.
                openDialog_GetMcc(paymentMethod_list, "请选择经营类目", MCC);
                break;
            case R.id.replace_phone_code:                     //修改手机时发送验证码
                // Only the length is checked, so any text of 11 or more characters is accepted.
                // The reply comes back as case 13.
                if (Mobile.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_SendMessages();
                break;
            case R.id.tv_withdrawal_text:           //协议
                // Opens the protocol in WebViewActivity, passing a fixed url and title as extras.
                intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("url","http://www.baidu.com");
                intent.putExtra("title","协议");
                startActivity(intent);
                break;
            case R.id.cb_withdrawal_select:
                // The CheckBox has already toggled itself, and setChecked(isClick) forces it to
                // the tracked value. The drawable is swapped to match.
                isClick = !isClick;
                cbWithdrawalSelect.setChecked(isClick);
                if (isClick){
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_select);
                }else {
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_normal);
                }
                break;
            case R.id.button:
                //个体工商户不能选择非法人私账
                if (strMerchType.equals("2") && strAccountType.equals("3")) {
                    // Validation stops at the first failure with a toast, in the order written. A
                    // sole proprietor ("2") can't use a non-legal-person private account ("3").
                    Toast.makeText(this, "个体工商户不允许非法人私账进件", Toast.LENGTH_SHORT).show();
                    return;
                }

                //非法人私账的公司，授权书和法人手持非法人身份证图片是必填项
                if (strAccountType.equals("3") && strMerchType.equals("1")){                      //3是非法人私账   1是公司（字典编码）
                    // For a company with a non-legal-person private account, both the
                    // authorization letter and the handheld ID photo are required. A null, "null"
                    // or empty URL counts as missing.
                    if (strImg0 == null || strImg0.equals("null") || strImg0.length() <= 0) {                  //经营执照授权书
                        Toast.makeText(this, "请上传授权书", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (strImg100 == null || strImg100.equals("null") || strImg100.length() <= 0) {            //手持非法法人身份证权书
                        Toast.makeText(this, "请上传法人手持非法人身份证照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //法人私账的公司需要上传授权书
                if (strAccountType.equals("2") && strMerchType.equals("1")){                      //2是法人私账   1是公司（字典编码）
                    // For a company with a legal-person private account, only the authorization
                    // letter is required.
                    if (strImg0 == null || strImg0.equals("null") || strImg0.length() <= 0) {                  //经营执照授权书
                        Toast.makeText(this, "请上传授权书", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //验证营业执照
                if (strImg1.length() <= 0) {
                    // Business license, premises and storefront photos are required for every
                    // store type. Only emptiness is tested.
                    Toast.makeText(this, "请上传营业执照照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证经营场所
                if (strImg2.length() <= 0) {
                    Toast.makeText(this, "请上传营业场所照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证门头照
                if (strImg3.length() <= 0) {
                    Toast.makeText(this, "请上传门头照", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证公司名称
                if (FullName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入商户名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证营业执照号码
                if (BizLicense.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入营业执照号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证营业执照有效期
                if (BizLicenseExp.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择执照有效期", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证经营范围
                if (BizScope.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入经营范围", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证营业执照地址
                if (BizAddress.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择营业执照地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证营业执照详细地址
                if (Address.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入营业执照地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证法人身份证正面照片
                if (strImg4.length() <= 0) {
                    Toast.makeText(this, "请上传法人身份证正面", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证法人身份证反面照片
                if (strImg5.length() <= 0) {
                    Toast.makeText(this, "请上传法人身份证反面", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证法人姓名
                if (LegalName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入法人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证法人身份证号
                if (IdentityCard.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入法人证件号", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证法人证件有效期
                if (LegalExp.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择法人证件照有效期", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证银行卡照
                //小微商户跳过这一步骤
                if (!bean.getStoreType().equals("3")) {
                    // This branches on strAccountType, the type chosen here. A public account
                    // needs only the account photo; every other type also needs the account
                    // holder's ID photos, ID number and expiry.
                    if (strAccountType.equals("1")) {   //如果是公账，需要验证开户许可证照片
                        if (strImg6.length() <= 0) {
                            Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        if (strImg6.length() <= 0) {
                            Toast.makeText(this, "请上传识别银行卡照片", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //验证开户人身份证正面
                        if (strImg7.length() <= 0) {
                            Toast.makeText(this, "请上传开户人身份证正面", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //验证开户人身份证反面
                        if (strImg8.length() <= 0) {
                            Toast.makeText(this, "请上传开户人身份证反面", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //验证开户证件号
                        if (AccountIdentityCard.getText().toString().length() <= 0) {
                            Toast.makeText(this, "请输入开户人身份证号", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //验证开户证有效期
                        if (AccountIdentityExp.getText().toString().length() <= 0) {
                            Toast.makeText(this, "请选择执照有效期", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    //验证开户人手机号
                    if (BankAccountMobile.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请输入开户手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //验证结算账户户名
                    if (AccountName.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请输入结算账户户名", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //验证结算账户卡号
                    if (AccountNo.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请输入结算账户卡号", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //验证结算账户类型
                    if (AccountType.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请选择结算账户类型", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //验证开户地址
                    if (BankAddress.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //验证开户总行
                    if (BankName.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //验证开户支行
                    if (BankNO.getText().toString().length() <= 0) {
                        Toast.makeText(this, "请选择开户支行", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //验证商户联系人姓名
                if (MerchantContactName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入商户联系人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证手机号码
                if (Mobile.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证验证码
                if (Mobile_type.equals("1") && phone_code.getText().toString().length() <= 0) {  //修改手机需要填写验证码
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证商户简称
                if (MerchName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入商户简称", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证商户联系人类型
                if (MerContactType.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择商户联系人类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证商户类型
                if (MerchType.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择商户类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证商户地址
                if (StoreProvince.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择商户地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证商户详细地址
                if (MerchAddress.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入商户详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                //验证MCC码
                if (MCC.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择MCC码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Range checks run only when is_type is exactly "0", which is also the only case
                // in which rates are sent.
                if (getIntent().getStringExtra("is_type").equals("0")) {  //费率设置时才需要验证
                    // A 0 in any checked minimum means the case 3 reply has not set them. The
                    // range is fetched again behind a loading dialog, and submit has to be tapped
                    // again.
                    if (minAlipayRate == 0 || minWechatRate == 0 || minD0Rate == 0||minPayCardRate==0) {
                        mdialog = LoadingDialog.create(this, "重新获取费率中.....");
                        query_GetMinRate();
                        Toast.makeText(this, "费率获取失败，正在重新获取", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // All four minimums are checked first, then all four maximums. For example,
                    // with minWechatRate 0.38, an entry of 0.35 stops here with a toast naming
                    // 0.38.
                    if (WxT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(WxT1Rate.getText().toString().trim()) < minWechatRate) {
                        Toast.makeText(this, "请输入扫码费率不得低于" + minWechatRate, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (ZfbT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(ZfbT1Rate.getText().toString().trim()) < minAlipayRate) {
                        Toast.makeText(this, "请输入支付宝费率不得低于" + minAlipayRate, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (D0Rate.getText().toString().trim().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) < minD0Rate) {
                        Toast.makeText(this, "请输入D0费率不得低于" + minD0Rate, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (PayCardRation.getText().toString().trim().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) < minPayCardRate ) {
                        Toast.makeText(this, "刷卡费率不得小于" + minPayCardRate, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The maximum checks repeat the empty test, so a value removed between checks
                    // is still caught before Double.valueOf parses it.
                    if (WxT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(WxT1Rate.getText().toString().trim()) > maxWechatRate) {
                        Toast.makeText(this, "请输入扫码费率不得大于" + maxWechatRate, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (ZfbT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(ZfbT1Rate.getText().toString().trim()) > maxAlipayRate) {
                        Toast.makeText(this, "请输入支付宝费率不得大于" + maxAlipayRate, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (D0Rate.getText().toString().trim().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) > maxD0Rate ) {
                        Toast.makeText(this, "请输入D0费率不得大于" + maxD0Rate, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (PayCardRation.getText().toString().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) > maxPayCardRate ) {
                        Toast.makeText(this, "刷卡费率值不能大于" + maxPayCardRate, Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                //当通联操作显示时，必填验证。
                if( TongLianLinear.getVisibility()==View.VISIBLE ){
                    // showTonLian sets this section visible during setBean, so these two photos
                    // are required on every submit.
                    if (HeadBusinessImg.length() <= 0) {
                        Toast.makeText(this, "请上传经营者与门头合照", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (LegalIdCardImg.length() <= 0) {
                        Toast.makeText(this, "请上传法人手持身份证照", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //验证
                mdialog = LoadingDialog.create(this, "加载中.....");
                // Starts the server chain. The loading dialog stays open through cases 8, 9 and 14
                // and is closed at the first failure or just before submitChange.
                query_MerchantNameVerification();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode only, so the bank pickers and the camera are told apart by the
        // codes they return, not by the request code.
        super.onActivityResult(requestCode, resultCode, data);
        //获取开户银行数据
        if (resultCode == ActivityResultType.Bank_Head_Result) {
            // A new head bank invalidates the branch, so its label, hint and bankNoId are reset.
            // The user has to pick a branch again.
            BankName.setText(data.getStringExtra("bankName"));
            bankno = data.getStringExtra("bankNoId");
            BankNO.setText("");
            BankNO.setHint("请选择开户支行");
            bankNoId = "";
        }
        // The branch result sets the label and bankNoId together. bankno stays as chosen before.
        if (resultCode == ActivityResultType.Bank_Branch_Result) {
            BankNO.setText(data.getStringExtra("bankName"));
            bankNoId = data.getStringExtra("bankNoId");
        }
        // The camera returns the saved photo path under "path" with result code 101.
        if (resultCode == 101) {   //cameraActivity的返回数据
            String path = data.getStringExtra("path");

            // The full bitmap is decoded on the main thread only to measure it. More than 10 *
            // 1024 * 1024 bytes (10485760) is refused with a toast, before any upload.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            long fileSize = FileUtil.getFileSize(bitmap, this);
            if (fileSize > 10 * 1024 * 1024) {
                Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }

            // Shown before the background work and closed by case 12 on failure, or by the upload
            // reply on success.
            mdialog = LoadingDialog.create(this, "加载中.....");

            // Decoding and compression run off the main thread. The result is handed back only
            // through the handler, which runs on the thread that created it.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bt = BitmapFactory.decodeFile(path);
                        // Stores the compressed File in the shared one-element array, which case
                        // 10 reads.
                        files[0] = tu.sizeCompressBitmap(bt);

                        Message msg = Message.obtain();
                        msg.what = 10;
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        Message msg = Message.obtain();
                        // Any exception during decode or compression becomes what 12, which closes
                        // the dialog and shows the too-large toast.
                        msg.what = 12;
                        handler.sendMessage(msg);
                    }
                }
            });
            thread.start();
        }
    }

    //获取授权书模板  Common/GetLegalAuthorization
    private void query_GetLegalAuthorization() {
        // Every query clears the shared data map before filling it. This call sends no parameters,
        // and its reply is handled in case 15.
        data.clear();
        tu.interQuery_Get("/Common/GetLegalAuthorization", data, handler, 15);
    }

    //发送验证码后的验证  Verification/Sms
    private void query_MerchantSMSVerification() {
        // Sends the edited phone number and the typed code with type "8", the same type used when
        // the code was sent. The reply is handled in case 14.
        data.clear();
        data.put("PhoneNumber", Mobile.getText().toString());
        data.put("Code", phone_code.getText().toString());
        data.put("SmsCodeCtype","8");
        tu.interQuery("/Verification/Sms", data, handler, 14);
    }

    //获取验证码   /Common/SendSmsCode
    private void query_SendMessages() {
        // Requests a code for the number currently typed, with type "8". The reply in case 13
        // starts the countdown.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("PhoneNumber", Mobile.getText().toString());
        data.put("SmsCodeType","8");
        Log.e("123", "更改登录手机号第一步发送验证码发送：" + data.toString());
        tu.interQuery("/Common/SendSmsCode", data, handler, 13);
    }

    //商户手机号验证
    public void query_MerchantPhoneVerification() {
        // Second step of the submit chain. It runs only after the store name passed (case 8), and
        // its reply in case 9 decides whether an SMS check comes next.
        data.clear();
        data.put("mobile", Mobile.getText().toString());
        data.put("storeID", storeId);
        tu.interQuery("/Verification/PhoneNumber", data, handler, 9);
    }

    //商户简称验证
    public void query_MerchantNameVerification() {
        // First step of the submit chain, checking the store short name together with storeId. The
        // reply is handled in case 8.
        data.clear();
        data.put("StoreName", MerchName.getText().toString());
        data.put("storeID", storeId);
        tu.interQuery("/Verification/StoreName", data, handler, 8);
    }

    //银行卡识别
    private void upImage_BankCardOCR(File[] images) {
        // Bank-card recognition upload. Case 6 fills AccountNo and the account photo from the
        // reply.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] key = {"file"};
        tu.uploadImage("/Common/BankOCR", images, key, data, handler, 6);
    }

    //身份证正反面识别
    private void upImage_IDCardOCR(File[] images, String cardSide) {
        // cardSide is "FRONT" or "BACK". The same reply code 5 serves the legal person and the
        // account holder, told apart by imgType.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] key = {"file"};
        data.put("cardSide", cardSide);
        tu.uploadImage("/Common/IDCardOCR", images, key, data, handler, 5);
    }

    //营业执照识别
    private void upImage_BizLicenseOCR(File[] images) {
        // License recognition upload. Case 4 fills company name, license number, expiry, scope and
        // address from the reply.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] key = {"file"};
        tu.uploadImage("/Common/BizLicenseOCR", images, key, data, handler, 4);
    }

    //获取商户的费率范围
    private void query_GetMinRate() {
        // Requests the rate range with openingType "1". Case 3 stores the minimums and maximums
        // used at submit.
        data.clear();
        data.put("openingType", "1");
        tu.interQuery_Get("/Common/GetRateConfig", data, handler, 3);
    }

    //获取经营类目   Common/GetMccList
    private void query_GetTerminalType() {
        // Requests the category list with type "6" and an empty storeID. Case 2 replaces
        // paymentMethod_list with the result.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type","6");
        data.put("storeID","");
        data.put("userType", sp.getUserInfo_userType());
        tu.interQuery_Get("/Common/GetMccList", data, handler, 2);
    }


    //图片上传
    private void upImage(File[] images, String PicType) {
        // Plain upload without recognition. Every caller in case 10 passes picType "4", and the
        // reply in case 1 files the URL by imgType.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] key = {"file"};
        data.put("picType", PicType);
        tu.uploadImage("/Common/Upload", images, key, data, handler, 1);
    }

    //---------------------------------
    private void openCamera() {
        // The camera screen is opened with request code 10. Its result is recognised in
        // onActivityResult by result code 101.
        intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Built in setBean and started in case 13, when a code has been sent.
     */
    private Intent mCodeTimerServiceIntent;

    /**
     * 打开相机
     */
    public void Camera() {
        // Camera plus storage read and write permissions are needed. When they are all granted the
        // camera opens immediately.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {         //有权限
            openCamera();
        } else {                                                   //没有权限
            // Without the permissions this method only asks for them. It does not open the camera
            // afterwards.
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    //营业执照授权书下载
    public void photoGraph() {
        // Only the storage permissions are needed, because the template is saved as a file.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {                        //有权限
            DonwloadSaveImg.donwloadImg_next(this, "下载模板", ShouQuanShu_model, ShouQuanShu_model_name, true);
        } else {                                                                  //没有权限
            EasyPermissions.requestPermissions(this, "需要储存权限", Permission_code_CAMERA, perms);
        }
    }

    /**
     * Never assigned in this class, so every permission request here uses the int default of 0.
     */
    private static int Permission_code_CAMERA;

    //提交修改
    private void query_UpXiaoWeiOpenBranch() {
        // Builds the full update for store type "3" from the current inputs and fields and posts
        // it. Case 11 handles the reply.
        data.clear();
        data.put("ID", storeId);
        data.put("StoreContactType", strMerContactType);         //商户联系人类型
        data.put("StoreAddress", MerchAddress.getText().toString().trim()); //商户详细地址
        data.put("StoreName", MerchName.getText().toString());   //商户简称
        data.put("FullName", FullName.getText().toString());     //公司名称
        data.put("StoreContactName", MerchantContactName.getText().toString());  //商户联系人姓名
        data.put("Mobile", Mobile.getText().toString());         //商户手机
        data.put("MCCId", mcc_code);                         //MCC码
        data.put("AreaId", "" + storeAreaId);                    //商户所在地区编号
        data.put("InPartType", strMerchType);                    //商户类型
        data.put("BizLicense", BizLicense.getText().toString()); //营业执照号码
        data.put("BizAddress", Address.getText().toString().trim()); //营业执照地址
        data.put("BizAreaId", areaCode);                             //营业执照代码
        data.put("BizLicenseExp", BizLicenseExp.getText().toString()); //营业执照有效期
        data.put("BizLicenseImg", strImg1);                          //营业执照
        data.put("BizScope", BizScope.getText().toString());         //经营范围
        data.put("IdentityBackImg", strImg5);                        //法人身份证反面
        data.put("IdentityFrontImg", strImg4);                       //法人身份证正面
        data.put("IdentityCard", IdentityCard.getText().toString()); //法人证件号
        data.put("LegalExp", LegalExp.getText().toString());         //法人证件有效期
        data.put("LegalName", LegalName.getText().toString());            //法人姓名
        data.put("AccountType", strAccountType);                          //结算账户类型
        data.put("AccountName", AccountName.getText().toString().trim());   //结算账户户名
        data.put("accountNo", AccountNo.getText().toString().trim());       //结算账户卡号
        data.put("accountImg", "" + strImg6);                               //结算账户图片
        data.put("AccountBankId", bankNoId);                                //账户开户支行
        data.put("AccountIdentityCard", "" + AccountIdentityCard.getText().toString());  //开户人身份证号
        data.put("AccountIdentityExp", AccountIdentityExp.getText().toString());  //开户证件有效期
        data.put("BankAccountMobile", BankAccountMobile.getText().toString());    //开户手机号
        data.put("AccountIdentity1Img", strImg7);                   //开户人身份证正面
        data.put("AccountIdentity2Img", strImg8);                   //开户人身份证反面
        if (getIntent().getStringExtra("is_type").equals("0")){     //费率设置
            // The WeChat input supplies three of the rates, and the Alipay and D0 inputs one each.
            data.put("CrediCardRation", WxT1Rate.getText().toString().trim());
            data.put("WechatRation", WxT1Rate.getText().toString().trim());
            data.put("AlipayRation", ZfbT1Rate.getText().toString().trim());
            data.put("UnionRation", WxT1Rate.getText().toString().trim());
            data.put("D0Ration", D0Rate.getText().toString().trim());
            data.put("PayCardRation", PayCardRation.getText().toString().trim());
        }
        data.put("HeadImg", strImg3);                                    //门头照
        data.put("PlaceImg", strImg2);                                   //经营场所


        data.put("HeadBusinessImg", HeadBusinessImg);                                   //经营者与门头,合照
        data.put("LegalIdCardImg", LegalIdCardImg);                                   //法人手持身份证照



        data.put("LegalAuthorizationImg", strImg0);                     //授权书
        data.put("IdentityHandHeldImg", strImg100);                     //法人手持非法定法人身份证

        tu.interQuery("/Store/UpdateStore", data, handler, 11);
    }

    //下一步提交修改
    private void submitChange() {
        // A full name containing "公司" can't be filed as a sole proprietor ("2"). This check runs
        // after the server checks have passed.
        if (FullName.getText().toString().contains("公司")){
            if (strMerchType.equals("2")){      //个体工商户
                Toast.makeText(this, "包含公司名称不可以选择 个体工商户", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The extras below mirror the keys of query_UpXiaoWeiOpenBranch, except that the business
        // area code is sent as BizAreaCode, not BizAreaId.
        intent = new Intent(ShopInfoTypeEditActivity.this, ShopInfoTypeEditActivity1.class);

        intent.putExtra("ID", storeId);
        intent.putExtra("StoreContactType", strMerContactType);         //商户联系人类型
        intent.putExtra("StoreAddress", MerchAddress.getText().toString().trim()); //商户详细地址
        intent.putExtra("StoreName", MerchName.getText().toString());   //商户简称
        intent.putExtra("FullName", FullName.getText().toString());     //公司名称
        intent.putExtra("StoreContactName", MerchantContactName.getText().toString());  //商户联系人姓名
        intent.putExtra("Mobile", Mobile.getText().toString());         //商户手机
        intent.putExtra("MCCId", mcc_code);                         //MCC码
        intent.putExtra("AreaId", "" + storeAreaId);                    //商户所在地区编号
        intent.putExtra("InPartType", strMerchType);                    //商户类型
        intent.putExtra("BizLicense", BizLicense.getText().toString()); //营业执照号码
        intent.putExtra("BizAddress", Address.getText().toString().trim()); //营业执照地址
        intent.putExtra("BizAreaCode", areaCode);                             //营业执照代码
        intent.putExtra("BizLicenseExp", BizLicenseExp.getText().toString()); //营业执照有效期
        intent.putExtra("BizLicenseImg", strImg1);                          //营业执照
        intent.putExtra("BizScope", BizScope.getText().toString());         //经营范围
        intent.putExtra("IdentityBackImg", strImg5);                        //法人身份证反面
        intent.putExtra("IdentityFrontImg", strImg4);                       //法人身份证正面
        intent.putExtra("IdentityCard", IdentityCard.getText().toString()); //法人证件号
        intent.putExtra("LegalExp", LegalExp.getText().toString());         //法人证件有效期
        intent.putExtra("LegalName", LegalName.getText().toString());            //法人姓名
        intent.putExtra("AccountType", strAccountType);                          //结算账户类型
        intent.putExtra("AccountName", AccountName.getText().toString().trim());   //结算账户户名
        intent.putExtra("accountNo", AccountNo.getText().toString().trim());       //结算账户卡号
        intent.putExtra("accountImg", "" + strImg6);                               //结算账户图片
        intent.putExtra("AccountBankId", bankNoId);                                //账户开户支行
        intent.putExtra("AccountIdentityCard", "" + AccountIdentityCard.getText().toString());  //开户人身份证号
        intent.putExtra("AccountIdentityExp", AccountIdentityExp.getText().toString());  //开户证件有效期
        intent.putExtra("BankAccountMobile", BankAccountMobile.getText().toString());    //开户手机号
        intent.putExtra("AccountIdentity1Img", strImg7);                   //开户人身份证正面
        intent.putExtra("AccountIdentity2Img", strImg8);                   //开户人身份证反面
        if (getIntent().getStringExtra("is_type").equals("0")){     //费率设置
            intent.putExtra("CrediCardRation",WxT1Rate.getText().toString().trim());
            intent.putExtra("WechatRation",WxT1Rate.getText().toString().trim());
            intent.putExtra("AlipayRation",ZfbT1Rate.getText().toString().trim());
            intent.putExtra("UnionRation",WxT1Rate.getText().toString().trim());
            intent.putExtra("D0Ration",D0Rate.getText().toString().trim());
            intent.putExtra("PayCardRation",PayCardRation.getText().toString().trim());
        }
        intent.putExtra("HeadImg", strImg3);                                    //门头照
        intent.putExtra("PlaceImg", strImg2);                                   //经营场所

        //--------------------通联
        intent.putExtra("HeadBusinessImg", HeadBusinessImg);                                   //经营者与门头,合照
        intent.putExtra("LegalIdCardImg", LegalIdCardImg);                                   //法人手持身份证

        // The next screen also needs is_type, state, the store type and TraDing, which the direct
        // update does not send.
        intent.putExtra("is_type", getIntent().getStringExtra("is_type"));  // 是不是费率设置的的  0费率设置  1修改信息
        intent.putExtra("state", state);            //修改驳回  需要传递

        intent.putExtra("storetype", bean.getStoreType());            //店铺类型  3是小微商户
        //---------------------------------------------------------------
        intent.putExtra("LegalAuthorizationImg", strImg0);                     //授权书
        intent.putExtra("IdentityHandHeldImg", strImg100);                     //法人手持非法定法人身份证
        intent.putExtra("TraDing", bean.getTraDing());

        //小微商户
        if (bean.getStoreType().equals("3")) {
            // Store type "3" skips the next screen: the update is posted here, and case 11 closes
            // the screens.
            mdialog = LoadingDialog.create(this, "加载中.....");
            query_UpXiaoWeiOpenBranch();                                      //提交小微商户
        } else {
            startActivity(intent);                                              //跳转
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            // Registering this screen lets a later finishAll close it together with the screens
            // that follow, the same way case 11 does.
            ActivityCollector.addActivity(this);
        }
    }

    /**
     * 弹出框
     *
     * @param payment_list
     * @param title
     * @param textView
     */
    public void openDialog_GetMcc(final List<GetMccListBean.ItemsBean> payment_list, String title, final TextView textView) {
        // Arrays so the click listeners can update them. If nothing is tapped before confirming,
        // the MCC text and mcc_code keep their earlier values.
        final String[] selectedText = {""};
        final int[] selectedPos = {-1};
        // A fresh view, list and adapter are created on each call and stored in the fields,
        // replacing those of any earlier dialog.
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView titleView = rootView.findViewById(R.id.title);
        titleView.setText(title);
        final TextView determineView = rootView.findViewById(R.id.determine);
        // The bottom dialog is built and shown at once; the two flags are passed as false and
        // true.
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(layoutManager);
        // The adapter reads the given list directly. Taps only record the row and its memo, and
        // nothing is applied until confirm.
        paymentMethodAdapter = new Agent_DialogBottomMCC(this, payment_list, title);
        paymentMethodAdapter.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedText[0] = payment_list.get(position).getMccMemo();
                // mcc_code and the displayed text both wait for confirmation.
                selectedPos[0] = position;
            }
        });
        terminal_recycle.setAdapter(paymentMethodAdapter);
        // Confirm always closes the dialog, and the row index is then looked up again in the same
        // list.
        determineView.setOnClickListener(new View.OnClickListener() {   //确定
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                // If no row was tapped, selectedPos stays -1 and neither the label nor mcc_code
                // changes.
                if (selectedPos[0] >= 0) {
                    textView.setText(selectedText[0]);
                    mcc_code = payment_list.get(selectedPos[0]).getID();
                }
            }
        });
    }

    /**
     * Copied from the "state" extra in initView and only forwarded to the next screen.
     */
    private String state;

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Drops pending replies so that a reply arriving after destroy can't touch views that are
        // gone.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the registerReceiver in setBean.
        unregisterReceiver(mCodeTimerReceiver);
    }


    //handler
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // One switch handles every asynchronous result, by msg.what. The network cases close
            // mdialog in all of their branches, so the loading dialog never outlives the request.
            switch (msg.what) {
                // Code 0 shows a generic error and closes the loading dialog.
                case 0:
                    Toast.makeText(ShopInfoTypeEditActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:   //上传图片返回，删除本地图片
                    // Reply to a plain upload. The URL is filed into the slot chosen by the
                    // current imgType, and an empty URL leaves everything unchanged.
                    ReturnJson json_uploadPicture = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopInfoTypeEditActivity.this, json_uploadPicture)) {
                        UploadPictureBean bean1 = new Gson().fromJson(json_uploadPicture.getData().toString(), UploadPictureBean.class);
                        if (bean1.getUrl().length() > 0) {
                            // Only the slots sent through upImage in case 10 appear here (0, 2, 3,
                            // 6, 10, 11, 100). The recognition uploads use cases 4, 5 and 6.
                            switch (imgType) {
                                case 0:                         //经营执照授权书
                                    strImg0 = bean1.getUrl();
                                    Glide.with(ShopInfoTypeEditActivity.this).load(bean1.getUrl()).placeholder(R.drawable.dialog_loading2).into(BusinessLicense);
                                    PictureUtil.deleteImage(imageType_0, ShopInfoTypeEditActivity.this);
                                    break;
                                case 2:                         //经营场所
                                    strImg2 = bean1.getUrl();
                                    Glide.with(ShopInfoTypeEditActivity.this).load(bean1.getUrl()).placeholder(R.drawable.dialog_loading2).into(PlaceImg);
                                    PictureUtil.deleteImage(imageType_2, ShopInfoTypeEditActivity.this);
                                    break;
                                case 3:                         //门店门头照
                                    strImg3 = bean1.getUrl();
                                    Glide.with(ShopInfoTypeEditActivity.this).load(bean1.getUrl()).placeholder(R.drawable.dialog_loading2).into(HeadImg);
                                    PictureUtil.deleteImage(imageType_3, ShopInfoTypeEditActivity.this);
                                    break;
                                // Slot 6 comes here only for a stored public account. Otherwise it
                                // went through bank-card recognition and is handled in case 6.
                                case 6:                         //结算账户
                                    strImg6 = bean1.getUrl();
                                    Glide.with(ShopInfoTypeEditActivity.this).load(bean1.getUrl()).placeholder(R.drawable.dialog_loading2).into(AccountImg);
                                    PictureUtil.deleteImage(imageType_6, ShopInfoTypeEditActivity.this);
                                    break;
                                case 100:                        //手持非法定法人身份证
                                    strImg100 = bean1.getUrl();
                                    Glide.with(ShopInfoTypeEditActivity.this).load(bean1.getUrl()).placeholder(R.drawable.dialog_loading2).into(IdentityHandHeld);
                                    PictureUtil.deleteImage(imageType_100, ShopInfoTypeEditActivity.this);
                                    break;
                                case 10:                        //经营者与门头 合照
                                    HeadBusinessImg = bean1.getUrl();
                                    Glide.with(ShopInfoTypeEditActivity.this).load(bean1.getUrl()).placeholder(R.drawable.dialog_loading2).into(HeadBusinessImgView);
                                    PictureUtil.deleteImage(imageType_10, ShopInfoTypeEditActivity.this);
                                    break;
                                case 11:                        //法人手持身份证照
                                    LegalIdCardImg = bean1.getUrl();
                                    Glide.with(ShopInfoTypeEditActivity.this).load(bean1.getUrl()).placeholder(R.drawable.dialog_loading2).into(LegalIdCardImgView);
                                    PictureUtil.deleteImage(imageType_11, ShopInfoTypeEditActivity.this);
                                    break;
                            }
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:  //返回经营类目
                    ReturnJson json_payment = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopInfoTypeEditActivity.this, json_payment)) {
                        Log.e("123", "数据类型字典的返回：" + json_payment.getData().toString());
                        GetMccListBean payment_bean = new Gson().fromJson(json_payment.getData().toString(), GetMccListBean.class);
                        // The old list is cleared and then replaced by the reply's list, so a
                        // later MCC tap sees the new items.
                        paymentMethod_list.clear();
                        paymentMethod_list = payment_bean.getItems();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:                      //获取商户的费率范围
                    ReturnJson json_rate = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopInfoTypeEditActivity.this, json_rate)) {
                        // All nine bounds are copied from one reply. minUnionRate is stored along
                        // with the others.
                        RateBean rateBean = new Gson().fromJson(json_rate.getData().toString(), RateBean.class);
                        minAlipayRate = rateBean.getMinAlipayRation();
                        minWechatRate = rateBean.getMinWechatRation();
                        minUnionRate = rateBean.getMinUnionRation();
                        minD0Rate= rateBean.getMinDoRation();
                        maxAlipayRate= rateBean.getMaxAlipayRation();
                        maxWechatRate= rateBean.getMaxWechatRation();
                        maxD0Rate= rateBean.getMaxDoRation();
                        maxPayCardRate = rateBean.getMaxPayCardRation();
                        minPayCardRate = rateBean.getMinPayCardRation();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4:                    //营业执照信息体识别
                    ReturnJson json_BizLicenseOCR = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopInfoTypeEditActivity.this, json_BizLicenseOCR)) {
                        Log.e("123", "营业执照后台识别返回：" + json_BizLicenseOCR.getData().toString());
                        // The license photo URL and the recognised fields are applied together,
                        // and the local compressed file is deleted afterwards.
                        BizLicenseOCRBean bizLicenseOCRBean = new Gson().fromJson(json_BizLicenseOCR.getData().toString(), BizLicenseOCRBean.class);

                        FullName.setText(bizLicenseOCRBean.getData().getName()); //公司名称
                        BizLicense.setText(bizLicenseOCRBean.getData().getRegNum()); //营业执照编号

                        //营业执照有效期判断
                        if (bizLicenseOCRBean.getData().getPeriod().contains("长期")) {
                            // A period containing "长期" becomes 88888888. Otherwise at least 16
                            // digits are needed, and the last 8 form the end date.
                            BizLicenseExp.setText("88888888");
                        } else {
                            String date = bizLicenseOCRBean.getData().getPeriod();
                            Pattern p = Pattern.compile("[^0-9]");
                            Matcher m = p.matcher(date);
                            // Example: "2015年01月01日至2035年01月01日" gives the 16 digits
                            // "2015010120350101", and the last 8, "20350101", become the expiry.
                            // Fewer digits clear the field so that the user picks one.
                            if (m.replaceAll("").trim().length() >= 16) {
                                String str = m.replaceAll("").trim();
                                String result = str.substring(str.length() - 8, str.length());  //截取后8位数字
                                BizLicenseExp.setText(result);
                            } else {
                                BizLicenseExp.setText("");
                            }
                        }
                        BizScope.setText(bizLicenseOCRBean.getData().getBusiness());   //经营范围
                        Address.setText(bizLicenseOCRBean.getData().getAddress());     //经营地址
                        Glide.with(ShopInfoTypeEditActivity.this).load(bizLicenseOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(BizLicenseImg);
                        strImg1 = bizLicenseOCRBean.getImageUrl();
                        PictureUtil.deleteImage(imageType_1, ShopInfoTypeEditActivity.this);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5:                              //身份证识别
                    ReturnJson json_IDCardOCR = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopInfoTypeEditActivity.this, json_IDCardOCR)) {
                        // The same reply type serves four slots. imgType picks which fields and
                        // image view receive it.
                        IDCardOCRBean bean4 = new Gson().fromJson(json_IDCardOCR.getData().toString(), IDCardOCRBean.class);
                        switch (imgType) {
                            case 4:   //法人身份证正面
                                Log.e("123", "法人身份证正面识别返回：" + json_IDCardOCR.getData().toString());
                                LegalName.setText(bean4.getData().getName());  //法人姓名
                                IdentityCard.setText(bean4.getData().getIdNum()); //法人身份证号

                                Glide.with(ShopInfoTypeEditActivity.this).load(bean4.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(IdentityFrontImg);
                                strImg4 = bean4.getImageUrl();
                                PictureUtil.deleteImage(imageType_4, ShopInfoTypeEditActivity.this);

                                break;
                            case 5:   //法人身份证反面
                                Log.e("123", "法人身份证反面面识别返回：" + json_IDCardOCR.getData().toString());
                                // Same long-term and 16-digit rule as the license period, applied
                                // to the ID card's validity date.
                                if (bean4.getData().getValidDate().contains("长期")) {
                                    LegalExp.setText("88888888");
                                } else {
                                    String date = bean4.getData().getValidDate();
                                    Pattern p = Pattern.compile("[^0-9]");
                                    Matcher m = p.matcher(date);
                                    if (m.replaceAll("").trim().length() >= 16) {
                                        String str = m.replaceAll("").trim();
                                        String result = str.substring(str.length() - 8, str.length());  //截取后8位数字
                                        LegalExp.setText(result);
                                    } else {
                                        LegalExp.setText("");
                                    }
                                }

                                strImg5 = bean4.getImageUrl();
                                Glide.with(ShopInfoTypeEditActivity.this).load(bean4.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(IdentityBackImg);
                                PictureUtil.deleteImage(imageType_5, ShopInfoTypeEditActivity.this);
                                break;
                            case 7:  //开户人身份证正面
                                Log.e("123", "开户人身份证正面识别返回：" + json_IDCardOCR.getData().toString());
                                //开户人账户相关信息
                                AccountName.setText(bean4.getData().getName()); //账户户名
                                // The account holder's ID front fills both the account name and
                                // the holder ID number.
                                AccountIdentityCard.setText(bean4.getData().getIdNum()); //开户人身份证号
                                Glide.with(ShopInfoTypeEditActivity.this).load(bean4.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(accountIdentity1Img);
                                strImg7 = bean4.getImageUrl();
                                PictureUtil.deleteImage(imageType_7, ShopInfoTypeEditActivity.this);

                                break;
                            case 8:   //开户人身份证反面
                                Log.e("123", "开户人身份证反面识别返回：" + json_IDCardOCR.getData().toString());
                                //开户人账户相关信息
                                if (bean4.getData().getValidDate().contains("长期")) {
                                    AccountIdentityExp.setText("88888888");
                                } else {
                                    String date = bean4.getData().getValidDate();
                                    Pattern p = Pattern.compile("[^0-9]");
                                    Matcher m = p.matcher(date);
                                    if (m.replaceAll("").trim().length() >= 16) {
                                        String str = m.replaceAll("").trim();
                                        String result = str.substring(str.length() - 8, str.length());  //截取后8位数字
                                        AccountIdentityExp.setText(result);
                                    } else {
                                        AccountIdentityExp.setText("");
                                    }
                                }
                                strImg8 = bean4.getImageUrl();
                                Glide.with(ShopInfoTypeEditActivity.this).load(bean4.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(accountIdentity2Img);
                                PictureUtil.deleteImage(imageType_8, ShopInfoTypeEditActivity.this);
                                break;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 6:   //银行卡识别
                    ReturnJson json_bankCardOCR = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopInfoTypeEditActivity.this, json_bankCardOCR)) {
                        Log.e("123", "银行卡识别的返回：" + json_bankCardOCR.getData().toString());
                        // Only the card number is taken from the reply. The photo URL goes into
                        // strImg6, and the compressed file saved as imageType_9 is deleted.
                        BankCardOCRBean bean5 = new Gson().fromJson(json_bankCardOCR.getData().toString(), BankCardOCRBean.class);
                        AccountNo.setText(bean5.getData().getCardNo());    //账户卡号

                        strImg6 = bean5.getImageUrl();
                        Glide.with(ShopInfoTypeEditActivity.this).load(bean5.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(AccountImg);
                        PictureUtil.deleteImage(imageType_9, ShopInfoTypeEditActivity.this);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 8:                                      //商户简称校验
                    ReturnJson json_merchantNameVerification = (ReturnJson) msg.obj;
                    Log.e("123", "商户简称校验的返回：" + json_merchantNameVerification.getData().toString());
                    // The reply's data is logged before the code is checked. A success code moves
                    // on to the phone check with the loading dialog still open.
                    if (json_merchantNameVerification.getCode().equals(ActivityResultType.HTTP_Code)) { //校验成功
                        query_MerchantPhoneVerification();
                    } else {
                        Toast.makeText(ShopInfoTypeEditActivity.this, json_merchantNameVerification.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 9:                              //进件手机校验
                    ReturnJson json_MerchantPhoneVerification = (ReturnJson) msg.obj;
                    Log.e("123", "进件手机校验校验的返回：" + json_MerchantPhoneVerification.getData().toString());
                    if (json_MerchantPhoneVerification.getCode().equals(ActivityResultType.HTTP_Code)) { //校验成功
                        // A changed phone needs the SMS code checked first. An unchanged phone
                        // goes straight to submitChange.
                        if (Mobile_type.equals("1")) {       //修改电话
                            query_MerchantSMSVerification();      //校验短信验证码
                        } else {
                            LoadingDialog.closeDialog(mdialog);
                            submitChange();
                        }
                    } else {
                        Toast.makeText(ShopInfoTypeEditActivity.this, json_MerchantPhoneVerification.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 10:                //图片压缩完成，按类型上传
                    // The compressed file is routed by imgType. License, ID and bank-card slots go
                    // to recognition, the others to plain upload, and each local path is saved so
                    // that the reply can delete it.
                    switch (imgType) {
                        case 0:         //经营执照授权书
                            upImage(files, "4");
                            imageType_0 = files[0].getPath();
                            break;
                        case 1:      //营业执照
                            upImage_BizLicenseOCR(files);
                            imageType_1 = files[0].getPath();
                            break;
                        case 2:      //经营场地照片
                            upImage(files, "4");
                            imageType_2 = files[0].getPath();
                            break;
                        case 3:      //门头照
                            upImage(files, "4");
                            imageType_3 = files[0].getPath();
                            break;
                        case 4:      //法人身份证正面
                            upImage_IDCardOCR(files, "FRONT");
                            imageType_4 = files[0].getPath();
                            break;
                        case 5:      //法人身份证反面
                            upImage_IDCardOCR(files, "BACK");
                            imageType_5 = files[0].getPath();
                            break;
                        case 6:      //银行卡
                            // The upload route is chosen by the stored account type, not by the
                            // type currently picked in the form.
                            if (bean.getAccountType().equals("1")){     //公账
                                upImage(files, "4");
                                imageType_6 = files[0].getPath();
                            }else {
                                upImage_BankCardOCR(files);
                                imageType_9 = files[0].getPath();
                            }

                            break;
                        case 7:      //开户人身份证正面
                            upImage_IDCardOCR(files, "FRONT");
                            imageType_7 = files[0].getPath();
                            break;
                        case 8:      //开户人身份证反面
                            upImage_IDCardOCR(files, "BACK");
                            imageType_8 = files[0].getPath();
                            break;
                        case 100:      //手持非法定法人身份证
                            upImage(files, "4");
                            imageType_100 = files[0].getPath();
                            break;
                        case 10:      //经营者与门头 合照
                            upImage(files, "4");
                            imageType_10 = files[0].getPath();
                            break;
                        case 11:      //法人手持身份证
                            upImage(files, "4");
                            imageType_11= files[0].getPath();
                            break;
                    }
                    break;
                case 11:
                    ReturnJson json_changeStore = (ReturnJson) msg.obj;
                    Log.e("123", "修改店铺返回：" + json_changeStore.getData().toString());
                    if (json_changeStore.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // After a successful edit (is_type "1") of a record in state "3", an event
                        // tells other screens that the state changed.
                        if (getIntent().getStringExtra("is_type").equals("1") && getIntent().getStringExtra("state").equals("3")) {
                            EventBus.getDefault().post(new MessageEvent("modify_state"));
                        }
                        // Registers this screen and closes every screen in the collector. The
                        // server message is shown whether or not the update succeeded.
                        ActivityCollector.addActivity(ShopInfoTypeEditActivity.this);
                        ActivityCollector.finishAll();
                    }
                    Toast.makeText(ShopInfoTypeEditActivity.this, json_changeStore.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 12:  //拍摄图片过大
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(ShopInfoTypeEditActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 13:                        //发送验证码
                    ReturnJson json_phone_code = (ReturnJson) msg.obj;
                    if (json_phone_code.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // The send button stays disabled until the countdown broadcasts re-enable
                        // it.
                        replace_phone_code.setEnabled(false);

                        //倒计时
                        startService(mCodeTimerServiceIntent);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(ShopInfoTypeEditActivity.this, json_phone_code.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 14:                               //短信验证码的校验
                    ReturnJson json_verification = (ReturnJson) msg.obj;
                    Log.e("123", "短信验证码的校验返回：" + json_verification.getData().toString());
                    // A valid code continues to submitChange. A wrong one shows the server message
                    // and stops.
                    if (json_verification.getCode().equals(ActivityResultType.HTTP_Code)) { //校验成功
                        LoadingDialog.closeDialog(mdialog);
                        submitChange();                //下一步
                    } else {
                        Toast.makeText(ShopInfoTypeEditActivity.this, json_verification.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 15:   //返回营业执照授权书
                    ReturnJson json_license = (ReturnJson) msg.obj;
                    // On success the template URL and its file name are stored for mode_text.
                    // Failures show a toast only after a user-triggered retry.
                    if (json_license.getCode().equals(ActivityResultType.HTTP_Code)) {
                        GetLegalAuthorizationBean bean7 = new Gson().fromJson(json_license.getData().toString(), GetLegalAuthorizationBean.class);
                        ShouQuanShu_model = bean7.getUrl();
                        ShouQuanShu_model_name = "授权书下载";

                    } else {
                        // ShouQuanShu_type is "1" only after a tap found no template, so a failed
                        // fetch at startup stays silent.
                        if (ShouQuanShu_type.equals("1")) {
                            Toast.makeText(ShopInfoTypeEditActivity.this, json_license.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; a plain Handler does
            // nothing there.
            return false;
        }
    }).get());

    //广播接收倒计时
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each tick sets the button's enabled state and text from the broadcast. A missing
            // is_enable extra counts as false.
            if (CODE.equals(intent.getAction())) {
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                replace_phone_code.setEnabled(isEnable);
                replace_phone_code.setText(message);
            }
        }
    };

    /**
     * Bank-address picker, kept in a field so that its listener and show call use the same
     * instance.
     */
    private CityPickerDialog_new cdialog1;
    private CityPickerDialog1 cdialog;
    private CityPickerDialog1 cdialog11;                   //商户地区
    /**
     * The loaded record. It also supplies the store type and stored account type, which later
     * branches read directly instead of from the form.
     */
    private Agent_BranchShopInfoBean bean;                  //bean对象
    private TextView mode_text;                   //模板下载


    //显示通联相关项
    public void showTonLian() {
        // Sets the section visible every time it is called, so calling it again from the pickers
        // has no further effect.
        TongLianLinear.setVisibility(View.VISIBLE);
    }
}
