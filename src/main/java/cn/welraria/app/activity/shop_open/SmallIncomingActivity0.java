/*
 * Collects the first page of a small-merchant onboarding form and sends it to the server through a
 * chain of checks before moving on to the next step. Each photo follows the same path: a tapped
 * image sets `imageType`, `CameraActivity` returns a file path, a worker thread compresses the
 * file into `files[0]`, and the single handler uploads it and stores the returned URL. Submission
 * is a chain of steps linked by handler message codes: store name check (6), then phone check (7),
 * then SMS code check (11), then store creation (3), which opens the next screen. The shared
 * `data` map, `mdialog`, `imageType` and `files` are reused by every request, so only one request
 * should be in flight at a time.
 */
package cn.welraria.app.activity.shop_open;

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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import cn.welraria.app.R;
import cn.welraria.app.adapter.DialogBottomAdapter;
import cn.welraria.app.agent.adapter.Agent_DialogBottomMCC;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.agent.bean.BizLicenseOCRBean;
import cn.welraria.app.bean.GetMccListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.ShadowContainer;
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

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every reply from `tu` arrives as a numbered message on `handler`, and all the form state lives
 * in this activity's fields.
 */
public class SmallIncomingActivity0 extends BaseActivity implements View.OnClickListener, TextWatcher, EasyPermissions.PermissionCallbacks {
    private TitlebarView titlebarView;
    private ScrollView scroll_view;
    private LinearLayout o_linear, linear1, linear2, TongLianLinear;
    private Button button;
    private TextView oneClickClear, merContactType, MerchantTypes, OpenAccount_text, merchAddress, MCC,
            fill_text, mode_text, replace_phone_code;
    private ImageView BusinessLicense, PlaceBusiness, DoorPhoto, HeadBusinessImgView, LegalIdCardImgView, SelfieHeadImgView;
    private EditText merMobile, bizScope, merchName, phone_code;
    private ShadowContainer SelfieHeadImgShadow;
    private String type, types, mcc_code = "", transactionModeType;
    private String placeImg = "", headImg = "", SelfieHeadImg = "";
    /**
     * The handler is created in a field initializer on the thread that constructs the activity, so
     * it is bound to that thread's looper and every reply is handled there one at a time. The
     * `what` codes are the ones passed to `tu.interQuery` and `tu.uploadImage`, plus 8 and 9,
     * which the compression thread in `onActivityResult` sends.
     */
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Codes 0, 9 and every failing branch of 3, 6, 7 and 11 close the loading dialog. Code
            // 8 leaves it open, because the upload it starts ends in code 1, which closes it.
            switch (msg.what) {
                case 0:
                    Toast.makeText(SmallIncomingActivity0.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Code 1 is the reply to `upImage`. The returned URL goes to the field and preview
                // chosen by the current `imageType`, so `imageType` must not change between the
                // tap and the reply. For type 1, only the preview is updated and no URL field is
                // kept.
                case 1:
                    ReturnJson uploadImageJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallIncomingActivity0.this, uploadImageJson)) {
                        Log.e("123", "上传图片返回的内容：" + uploadImageJson.getData().toString());
                        UploadPictureBean bean = new Gson().fromJson(uploadImageJson.getData().toString(), UploadPictureBean.class);
                        switch (imageType) {
                            case 1:
                                Glide.with(SmallIncomingActivity0.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(BusinessLicense);
                                break;
                            case 2:
                                placeImg = bean.getUrl();
                                Glide.with(SmallIncomingActivity0.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(PlaceBusiness);
                                break;
                            case 3:
                                headImg = bean.getUrl();
                                Glide.with(SmallIncomingActivity0.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(DoorPhoto);
                                break;
                            case 4:
                                SelfieHeadImg = bean.getUrl();
                                Glide.with(SmallIncomingActivity0.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(SelfieHeadImgView);
                                break;
                            case 5:
                                SelfieHeadImg = bean.getUrl();
                                HeadBusinessImg = bean.getUrl();
                                Glide.with(SmallIncomingActivity0.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(HeadBusinessImgView);
                                break;
                            case 6:
                                LegalIdCardImg = bean.getUrl();
                                Glide.with(SmallIncomingActivity0.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(LegalIdCardImgView);
                                break;
                        }
                    }
                    // The local compressed file recorded for this photo type in code 8 is deleted
                    // whether or not the server accepted the upload.
                    switch (imageType) {
                        case 1:
                            PictureUtil.deleteImage(imageType_1, SmallIncomingActivity0.this);
                            break;
                        case 2:
                            PictureUtil.deleteImage(imageType_2, SmallIncomingActivity0.this);
                            break;
                        case 3:
                            PictureUtil.deleteImage(imageType_3, SmallIncomingActivity0.this);
                            break;
                        case 4:
                            PictureUtil.deleteImage(imageType_4, SmallIncomingActivity0.this);
                            break;
                        case 5:
                            PictureUtil.deleteImage(imageType_5, SmallIncomingActivity0.this);
                            break;
                        case 6:
                            PictureUtil.deleteImage(imageType_6, SmallIncomingActivity0.this);
                            break;
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Code 2 fills the MCC list that the category picker reads. Until it arrives,
                // tapping MCC re-sends the query instead of opening the picker.
                case 2:
                    ReturnJson GetMccListJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallIncomingActivity0.this, GetMccListJson)) {
                        GetMccListBean bean = new Gson().fromJson(GetMccListJson.getData().toString(), GetMccListBean.class);
                        getDictionaryDetailss.clear();
                        getDictionaryDetailss = bean.getItems();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Code 3 is the final step of the submit chain. On success, the form values are
                // forwarded with `putData` to the next page.
                case 3:
                    ReturnJson OpenStoreJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallIncomingActivity0.this, OpenStoreJson)) {
                        // Types "0" and "2" go to `SmallIncomingActivity1` and type "1" goes to
                        // `SmallIncomingActivity2`. Any other type starts nothing, and only the
                        // loading dialog closes.
                        switch (type) {
                            case "0":
                                intent = new Intent(SmallIncomingActivity0.this, SmallIncomingActivity1.class);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("types", "" + types);
                                putData(intent);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                ActivityCollector.addActivity(SmallIncomingActivity0.this);
                                break;
                            case "1":
                                intent = new Intent(SmallIncomingActivity0.this, SmallIncomingActivity2.class);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("types", "" + types);
                                putData(intent);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                ActivityCollector.addActivity(SmallIncomingActivity0.this);
                                break;
                            case "2":
                                intent = new Intent(SmallIncomingActivity0.this, SmallIncomingActivity1.class);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("types", "" + types);
                                putData(intent);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                ActivityCollector.addActivity(SmallIncomingActivity0.this);
                                break;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Code 4 is the reply to `upImage_BizLicenseOCR`. It pre-fills the address and
                // business scope fields from the recognized licence and shows the stored licence
                // image.
                case 4:
                    ReturnJson uploadImageJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallIncomingActivity0.this, uploadImageJson2)) {
                        Log.e("123", "营业执照后台识别返回：" + uploadImageJson2.getData().toString());
                        BizLicenseOCRBean bean = new Gson().fromJson(uploadImageJson2.getData().toString(), BizLicenseOCRBean.class);
                        merchAddress.setText(bean.getData().getAddress());
                        bizScope.setText(bean.getData().getBusiness());
                        Glide.with(SmallIncomingActivity0.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(BusinessLicense);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Code 6 is the first link of the submit chain. It continues to the phone check
                // only when the code equals `ActivityResultType.HTTP_Code`, so the loading dialog
                // stays open across the later steps.
                case 6:
                    ReturnJson merchantNameJson = (ReturnJson) msg.obj;
                    Log.e("123", "商户简称校验的返回：" + merchantNameJson.getData().toString());
                    if (merchantNameJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_MerchantPhoneVerification();
                    } else {
                        Toast.makeText(SmallIncomingActivity0.this, merchantNameJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                // Code 7 is the second link. A passing phone check moves on to verifying the SMS
                // code the user typed.
                case 7:
                    ReturnJson workingJson = (ReturnJson) msg.obj;
                    Log.e("123", "进件手机校验校验的返回：" + workingJson.getData().toString());
                    if (workingJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_MerchantSMSVerification();
                    } else {
                        Toast.makeText(SmallIncomingActivity0.this, workingJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                // Code 8 arrives after the worker thread has placed the compressed file in
                // `files[0]`. The upload is started before the path is recorded. Its reply is a
                // message on this same handler, so it is handled only after this case returns,
                // which means the path is already set when code 1 deletes it.
                case 8:
                    switch (imageType) {
                        case 1:
                            upImage(files, "4");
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
                        case 4:
                            upImage(files, "4");
                            imageType_4 = files[0].getPath();
                            break;
                        case 5:
                            upImage(files, "4");
                            imageType_5 = files[0].getPath();
                            break;
                        case 6:
                            upImage(files, "4");
                            imageType_6 = files[0].getPath();
                            break;
                    }
                    break;
                // Code 9 is sent when compression throws. Unlike code 1, no local file is deleted
                // here.
                case 9:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(SmallIncomingActivity0.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                // Code 10 is the reply to the SMS request. On success, the "get code" button is
                // disabled and the countdown service is started. From then on, the service's
                // broadcasts to `mCodeTimerReceiver` drive the button's enabled state and label.
                case 10:
                    ReturnJson sendMessageJson = (ReturnJson) msg.obj;
                    if (sendMessageJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        replace_phone_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(SmallIncomingActivity0.this, sendMessageJson.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Code 11 is the third link. Only a verified SMS code leads to the store creation
                // request.
                case 11:
                    ReturnJson verificationJson = (ReturnJson) msg.obj;
                    Log.e("123", "验证码校验的返回：" + verificationJson.getData().toString());
                    if (verificationJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_OpenXiaoWeiBranch();
                    } else {
                        Toast.makeText(SmallIncomingActivity0.this, verificationJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
            }
            return false;
        }
    }).get());
    private DialogBottomAdapter dialogBottomAdapter;
    private RecyclerView terminal_recycle;
    private View rootView;
    private AlertDialog.Builder alertDialog;
    /**
     * Started in code 10. Its action must equal `CODE` and the receiver's filter action, or the
     * countdown broadcasts are never delivered here.
     */
    private Intent mCodeTimerServiceIntent;//验证码倒计时
    private String province = "", city = "", area = "", provinceID = "", cityID = "", areaId = "";
    private CityPickerDialog1 cdialog;
    private List<String> merContactType_list;//商户联系人
    private String merContactType_NO = "";//1：法人 2：实际控制人 3：代理人 0：其他
    private static int Permission_code_CAMERA;
    /**
     * Set just before `Camera()`, and read again when the upload reply and code 8 arrive.
     */
    private int imageType = 0;//照片类型 1：营业执照 2：营业场所照片 3：门头照片 4：负责人在门头前自拍照片 5：经营者或负责人与门头合照 6：法人手持身份证照片
    private String XiaoWei_model = "", XiaoWei_model_name = "";//租赁协议模板
    private Calendar calendar;
    private Calendar startCal;
    private Calendar endCal;
    /**
     * Each `imageType_N` holds the local path of the last compressed file for photo type N, so
     * code 1 can delete it after the upload. `HeadBusinessImg` and `LegalIdCardImg` hold server
     * URLs, and an empty string means not uploaded yet.
     */
    private String imageType_1 = "", imageType_2 = "", imageType_3 = "", imageType_4 = "", imageType_5 = "", imageType_6 = "",//记录照片的path
            HeadBusinessImg = "", LegalIdCardImg = "";//门头合照，法人手持身份证
    private Agent_DialogBottomMCC agent_dialogBottomMCC;
    /**
     * Starts empty in `init` and is replaced by the server's item list in handler code 2.
     */
    private List<GetMccListBean.ItemsBean> getDictionaryDetailss;

    /**
     * Binds the views and wires the click and text listeners. It must run before `init`, which
     * reads these views. The four text fields and `phone_code` share `afterTextChanged`, so any
     * edit re-evaluates whether the submit button is enabled.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        oneClickClear = findViewById(R.id.oneClickClear);
        oneClickClear.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        BusinessLicense = findViewById(R.id.BusinessLicense);//营业执照
        BusinessLicense.setOnClickListener(this);
        PlaceBusiness = findViewById(R.id.PlaceBusiness);//营业场所照片
        PlaceBusiness.setOnClickListener(this);
        DoorPhoto = findViewById(R.id.DoorPhoto);//门头照片
        DoorPhoto.setOnClickListener(this);
        SelfieHeadImgView = findViewById(R.id.SelfieHeadImgView);
        SelfieHeadImgView.setOnClickListener(this);
        SelfieHeadImgShadow = findViewById(R.id.SelfieHeadImgShadow);
        merchName = findViewById(R.id.merchName);//商户名称
        merchName.setFilters(inputFilterUtils);
        merContactType = findViewById(R.id.merContactType);//商户联系人类型
        merContactType.setOnClickListener(this);
        merMobile = findViewById(R.id.merMobile);//商户联系人手机号
        MerchantTypes = findViewById(R.id.MerchantTypes);//进件类型
        MerchantTypes.setOnClickListener(this);
        OpenAccount_text = findViewById(R.id.OpenAccount_text);//商户地址
        OpenAccount_text.setOnClickListener(this);
        merchAddress = findViewById(R.id.merchAddress);//详细地址
        bizScope = findViewById(R.id.bizScope);//经营范围
        MCC = findViewById(R.id.MCC);//经营类目
        MCC.setOnClickListener(this);
        mode_text = findViewById(R.id.mode_text);
        mode_text.setOnClickListener(this);
        mode_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        merchName.addTextChangedListener(this);
        merMobile.addTextChangedListener(this);
        merchAddress.addTextChangedListener(this);
        bizScope.addTextChangedListener(this);
        phone_code = findViewById(R.id.phone_code);
        phone_code.addTextChangedListener(this);
        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);
        TongLianLinear = findViewById(R.id.TongLianLinear);
        HeadBusinessImgView = findViewById(R.id.HeadBusinessImgView);//门头合照
        LegalIdCardImgView = findViewById(R.id.LegalIdCardImgView);//法人手持身份证照
        HeadBusinessImgView.setOnClickListener(this);
        LegalIdCardImgView.setOnClickListener(this);
    }

    /**
     * Order matters: the layout must be set before `initView` finds the views, `init` reads the
     * intent and sets up the receiver, and the MCC list is then requested so the category picker
     * can open without a second tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = new AlertDialog.Builder(SmallIncomingActivity0.this);
        setContentView(R.layout.activity_branch_no0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        init();
        query_GetTerminalType();
        sp_agent.setIsActivity("1");
    }

    /**
     * Reads `type` and `types` from the launching intent, shows one of two layout sections
     * according to `type`, prepares the SMS countdown service intent and receiver, and shows the
     * `TongLianLinear` section.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // When the platform's status bar height resource exists, that height is added as top
        // padding so the form does not sit under the translucent bar, and dark status bar icons
        // are requested.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        //初始化标题
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // The array persists across layout callbacks so the workaround can compare the previous
        // position with the current one.
        final int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation,
                        fill_text, merchName, merMobile, bizScope);
            }
        });
        // The layout listener above reads `fill_text` when a layout pass happens, which is after
        // `init` returns, so assigning it after registering the listener still gives the callback
        // the view.
        fill_text = findViewById(R.id.fill_text);
        getDictionaryDetailss = new ArrayList<>();
        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        transactionModeType = intent.getStringExtra("TraDing");//为"3"时显示负责人自拍照上传
        transactionModeType = "-333";
        if (transactionModeType.equals("3")) {
            SelfieHeadImgShadow.setVisibility(View.VISIBLE);
        } else {
            SelfieHeadImgShadow.setVisibility(View.GONE);
        }
        // Type "1" shows `linear1`, while types "0" and "2" show `linear2`. The switch needs a
        // non-null type, because switching on a null string throws `NullPointerException`.
        switch (type) {
            case "0":
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.VISIBLE);
                break;
            case "1":
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                break;
            case "2":
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.VISIBLE);
                break;
        }

        MerchantTypes.setText("小微进件");
        // The action set here must match the filter registered just below and the `CODE` constant
        // checked in the receiver.
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction("SmallIncomingActivity0_code");

        IntentFilter intentFilter = new IntentFilter("SmallIncomingActivity0_code");
        registerReceiver(mCodeTimerReceiver, intentFilter);
        showTonLian();
    }


    /**
     * Each photo view sets its `imageType` number from 1 to 6 before asking for camera permission.
     * The submit button is enabled only through `afterTextChanged`, and it validates the remaining
     * fields before starting the verification chain.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oneClickClear:
                clearData();
                break;
            case R.id.BusinessLicense://营业执照
                imageType = 1;
                Camera();
                break;
            case R.id.PlaceBusiness://营业场所照片
                imageType = 2;
                Camera();
                break;
            case R.id.DoorPhoto://门头照片
                imageType = 3;
                Camera();
                break;
            case R.id.SelfieHeadImgView:
                imageType = 4;
                Camera();
                break;
            case R.id.HeadBusinessImgView:
                imageType = 5;
                Camera();
                break;
            case R.id.LegalIdCardImgView:
                imageType = 6;
                Camera();
                break;
            // The list order fixes the codes later sent as `StoreContactType`: index 0 maps to
            // "1", 1 to "2", 2 to "3" and 3 to "0", as mapped in `openDialog_accountType`.
            case R.id.merContactType:
                merContactType_list = new ArrayList<>();
                merContactType_list.add("法人");
                merContactType_list.add("实际控制人");
                merContactType_list.add("代理人");
                merContactType_list.add("其他");
                openDialog_accountType(merContactType_list, "请选择商户联系人类型", merContactType);
                break;
            // The picker receives the launching intent's `TraDing` extra. Its result rows are
            // province, city and area, in that order.
            case R.id.OpenAccount_text://商户地址
                cdialog = new CityPickerDialog1(SmallIncomingActivity0.this, "请选择商户地址", getIntent().getStringExtra("TraDing"));
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] areas) {
                        // Each row holds the name at index 0 and the id at index 1. `Ground` comes
                        // from index 2 of the area row, and `areaId` is what the submit check
                        // requires.
                        OpenAccount_text.setText(areas[0][0] + " " + areas[1][0] + " " + areas[2][0]);
                        Ground = areas[2][2];
                        Log.e("123", "0=落地  1=非落地：" + Ground);
                        provinceID = areas[0][1];
                        cityID = areas[1][1];
                        areaId = areas[2][1];
                        province = areas[0][0];
                        city = areas[1][0];
                        area = areas[2][0];
                        showTonLian();
                    }
                });
                cdialog.show();
                break;
            // An empty list means code 2 has not filled it yet, so the list is requested again and
            // the user is asked to wait.
            case R.id.MCC:
                if (getDictionaryDetailss.size() > 0) {
                    openDialog_GetBank(getDictionaryDetailss, "请选择经营类目", MCC);//经营类目
                } else {
                    query_GetTerminalType();
                    Toast.makeText(SmallIncomingActivity0.this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                }
                break;
            // Checks run in order and stop at the first failure, so only one toast is shown. The
            // two photo URLs are checked first, then the contact type, the area, the MCC id and,
            // while the `TongLianLinear` section is visible, the group photo and the hand-held ID
            // photo.
            case R.id.button:
                if (placeImg.length() <= 0) {
                    Toast.makeText(SmallIncomingActivity0.this, "营业场所照片上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (headImg.length() <= 0) {
                    Toast.makeText(SmallIncomingActivity0.this, "门头照上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (transactionModeType.equals("3")) {
                    if (SelfieHeadImg.length() <= 0) {
                        Toast.makeText(SmallIncomingActivity0.this, "请上传负责人在门头前自拍照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (merContactType_NO.length() <= 0) {
                    Toast.makeText(SmallIncomingActivity0.this, "请选择商户联系人类型", Toast.LENGTH_SHORT).show();
                    return;
                } else if (areaId.length() <= 0) {
                    Toast.makeText(SmallIncomingActivity0.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mcc_code.length() <= 0) {
                    Toast.makeText(SmallIncomingActivity0.this, "请选择MCC", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TongLianLinear.getVisibility() == View.VISIBLE) {
                    if (HeadBusinessImg.length() <= 0) {
                        Toast.makeText(SmallIncomingActivity0.this, "请上传经营者与门头合照", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (LegalIdCardImg.length() <= 0) {
                        Toast.makeText(SmallIncomingActivity0.this, "请上传法人手持身份证照", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The dialog opened here is closed by whichever link of the chain 6, 7, 11, 3
                // finishes or fails.
                mdialog = LoadingDialog.create(this, "加载中.....");
                //商户简称校验通过时返回100
                query_MerchantNameVerification();
                break;
            case R.id.mode_text:
                if (XiaoWei_model.equals("")) {
                    Toast.makeText(SmallIncomingActivity0.this, "下载租赁协议模板失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            // Only the length is checked: anything shorter than 11 characters is rejected, and 11
            // or more is sent as typed.
            case R.id.replace_phone_code://获取验证码
                if (merMobile.getText().toString().length() < 11) {
                    Toast.makeText(SmallIncomingActivity0.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_SendMessages();
                break;
        }
    }

    /**
     * Only result code 101 is handled. `CameraActivity` is expected to return it together with a
     * `path` extra naming the photo file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user leaving the camera, leaves `imageType` set and
        // the form unchanged.
        if (resultCode == 101) {//相机拍照返回
            final String path = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            long fileSize = FileUtil.getFileSize(bitmap, this);
            // The limit is 10 × 1024 × 1024 = 10,485,760, as returned by `FileUtil.getFileSize`
            // for the decoded bitmap. Above it, no loading dialog is opened and nothing is
            // uploaded.
            if (fileSize > 10 * 1024 * 1024) {
                Toast.makeText(SmallIncomingActivity0.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }
            mdialog = LoadingDialog.create(this, "加载中.....");
            // Decoding and compressing run off the main thread. The result is handed back only
            // through `files[0]` and message 8, or through message 9 if anything throws.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The file is decoded a second time here. The bitmap from the size check
                        // is not passed into the thread.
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

    //校验短信验证码
    private void query_MerchantSMSVerification() {
        // Sends the typed phone number and code with type "7", the same type used when the code
        // was requested. The reply arrives as message 11.
        data.clear();
        data.put("PhoneNumber", merMobile.getText().toString());
        data.put("Code", phone_code.getText().toString());
        data.put("SmsCodeCtype", "7");
        tu.interQuery("/Verification/Sms", data, handler, 11);
    }

    /**
     * Holds the most recent compression thread. A new photo result replaces the reference without
     * waiting for the previous thread.
     */
    private Thread thread;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in init.
        unregisterReceiver(mCodeTimerReceiver);
    }

    /**
     * Receives the countdown broadcasts. `is_enable` defaults to false when absent, so a broadcast
     * without it keeps the button disabled while still updating its label.
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                replace_phone_code.setEnabled(isEnable);
                replace_phone_code.setText(message);
            }
        }
    };

    /**
     * The same literal is used for the service intent's action and the receiver filter in `init`.
     */
    public static final String CODE = "SmallIncomingActivity0_code";

    //查询获取短信验证码
    private void query_SendMessages() {
        // The reply arrives as message 10, which starts the countdown only when the server reports
        // success.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("PhoneNumber", merMobile.getText().toString());
        data.put("SmsCodeType", "7");
        data.put("userType", sp.getUserInfo_userType());
        Log.e("123", "更改登录手机号第一步发送验证码发送：" + data.toString());
        tu.interQuery("/Common/SendSmsCode", data, handler, 10);
    }

    //商户简称验证
    public void query_MerchantNameVerification() {
        // Store id "0" is always sent from this form. The reply arrives as message 6, the first
        // link of the submit chain.
        data.clear();
        data.put("StoreName", merchName.getText().toString());
        data.put("storeID", "0");
        tu.interQuery("/Verification/StoreName", data, handler, 6);
    }

    //商户联系人手机号验证
    public void query_MerchantPhoneVerification() {
        // Called only from handler code 6 after the name check passes, and its reply arrives as
        // message 7.
        data.clear();
        data.put("Mobile", merMobile.getText().toString());
        data.put("storeID", "0");
        tu.interQuery("/Verification/PhoneNumber", data, handler, 7);
    }


    /**
     * A one-element array, so the worker thread's Runnable can write the compressed file that
     * handler code 8 then uploads.
     */
    final File[] files = new File[1];

    //营业执照图片OCR识别
    private void upImage_BizLicenseOCR(File[] files) {
        // Uploads `files` under the part name "file" to the licence recognition endpoint, and the
        // reply is handled as message 4.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] picName = {"file"};
        tu.uploadImage("/Common/BizLicenseOCR", files, picName, data, handler, 4);
    }

    /**
     * Receives index 2 of the chosen area row in the address picker, and is only logged in this
     * class.
     */
    private String Ground = "";

    //请求服务器建立小微进件商户信息
    private void query_OpenXiaoWeiBranch() {
        // Called only after the SMS code passes in message 11. It sends the photo URLs, the text
        // fields and the selected ids gathered on this page. `RentalImg` is always sent empty.
        data.clear();
        data.put("Step", "1");
        data.put("StoreId", getIntent().getStringExtra("storeID"));//商户编码
        data.put("RentalImg", "");
        data.put("PlaceImg", placeImg);//商户营业场所照片
        data.put("HeadImg", headImg);//商户门头照片
        data.put("StoreName", merchName.getText().toString());//商户简称
        data.put("StoreContactType", merContactType_NO);//商户管理联系人类型：1法人 2实控人 3代理人 0其他
        data.put("Mobile", merMobile.getText().toString());//商户联系人手机号
        data.put("AreaId", areaId);//地区编码
        data.put("StoreAddress", merchAddress.getText().toString());//商户详细地址
        data.put("BizScope", bizScope.getText().toString());//经营范围
        data.put("MCCId", mcc_code);//经营类目Id，来自MCC列表
        data.put("HeadBusinessImg", HeadBusinessImg);//门头合照
        data.put("LegalIdCardImg", LegalIdCardImg);//法人手持身份证照
        // `StoreType` mapping: type "0" sends 12, "1" sends 13 and "2" sends 11. Any other type
        // adds no key. `putData` uses the same mapping, so the two must be changed together.
        switch (type) {
            case "0":
                data.put("StoreType", "12");
                break;
            case "1":
                data.put("StoreType", "13");
                break;
            case "2":
                data.put("StoreType", "11");
                break;
        }
        // `InPartType` is one more than `types`, so "0" sends 1, "1" sends 2 and "2" sends 3.
        // Other values add no key.
        switch (types) {
            case "0":
                data.put("InPartType", "1");
                break;
            case "1":
                data.put("InPartType", "2");
                break;
            case "2":
                data.put("InPartType", "3");
                break;
        }
        // The launching intent must carry `isJinjian`, because `.equals` is called on it directly.
        // With "0", the agent user name is added and the register endpoint is used. Both endpoints
        // reply as message 3.
        if (getIntent().getStringExtra("isJinjian").equals("0")) {//为0时代理商进件
            data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
            tu.interQuery("/Store/RegisterStore", data, handler, 3);
        } else {//普通进件
            tu.interQuery("/Store/OpenStore", data, handler, 3);
        }
    }


    //查询MCC列表
    private void query_GetTerminalType() {
        // Requested with type "6" and an empty store id. The reply fills `getDictionaryDetailss`
        // in handler code 2.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type", "6");
        data.put("storeID", "");
        data.put("userType", sp.getUserInfo_userType());
        tu.interQuery_Get("/Common/GetMccList", data, handler, 2);
    }

    /**
     * Every photo on this page is sent with picType "4". The reply is message 1, which routes the
     * URL by the current `imageType`.
     */
    private void upImage(File[] files, String picType) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] picName = {"file"};
        data.put("picType", picType);
        tu.uploadImage("/Common/Upload", files, picName, data, handler, 1);
    }

    //商户联系人类型
    public void openDialog_accountType(final List<String> codeType_Lists, String title, final TextView merContactType_text) {
        // The one-element array carries the tapped label from the item callback to the confirm
        // button. If no item is tapped, confirming writes an empty label and leaves
        // `merContactType_NO` as it was.
        final String[] string = {""};
        rootView = View.inflate(SmallIncomingActivity0.this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView text = rootView.findViewById(R.id.title);
        text.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(SmallIncomingActivity0.this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SmallIncomingActivity0.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);//为recyclerview设置LayoutManager
        //初始化需要的数据
        dialogBottomAdapter = new DialogBottomAdapter(SmallIncomingActivity0.this, codeType_Lists, title);
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position maps to code as follows: 0 to "1", 1 to "2", 2 to "3" and 3 to "0". For
                // example, tapping the fourth entry stores "0". The list built in `onClick` must
                // keep this order.
                string[0] = codeType_Lists.get(position);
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
                merContactType_text.setText(string[0]);
                showTonLian();
            }
        });
    }


    //商户经营范围经营类目
    public void openDialog_GetBank(final List<GetMccListBean.ItemsBean> codeLists, String title, final TextView textView) {
        // A selected position of -1 means nothing was tapped. Confirming in that state dismisses
        // the dialog without touching the label or `mcc_code`.
        final String[] string = {""};
        final int[] selectedPos = {-1};
        rootView = View.inflate(SmallIncomingActivity0.this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView text = rootView.findViewById(R.id.title);
        text.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(SmallIncomingActivity0.this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SmallIncomingActivity0.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);//为recyclerview设置LayoutManager
        //初始化需要的数据
        agent_dialogBottomMCC = new Agent_DialogBottomMCC(SmallIncomingActivity0.this, codeLists, title);
        agent_dialogBottomMCC.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The label shown is the item's MCC memo, while the id saved on confirm comes from
                // the same list position.
                string[0] = codeLists.get(position).getMccMemo();
                selectedPos[0] = position;
            }
        });
        terminal_recycle.setAdapter(agent_dialogBottomMCC);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                if (selectedPos[0] >= 0) {
                    textView.setText(string[0]);
                    mcc_code = codeLists.get(selectedPos[0]).getID();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs for edits in any of the five watched fields. The button is enabled only when the name,
     * mobile, address and scope fields are non-empty and the code has at least 4 characters. For
     * example, a 3-character code keeps it disabled even when the rest is filled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The checks read all fields every time, not only the field that changed, so any edit can
        // switch the button in either direction.
        if (merchName.getText().toString().length() > 0 && merMobile.getText().toString().length() > 0 && merchAddress.getText().toString().length() > 0
                && bizScope.getText().toString().length() > 0 && phone_code.getText().toString().length() >= 4
        ) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    /**
     * Opens the camera at once if all three permissions are held. Otherwise it asks for them, and
     * a permanent refusal is handled in `onPermissionsDenied`.
     */
    public void Camera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(SmallIncomingActivity0.this, perms)) {
            openCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(SmallIncomingActivity0.this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    /**
     * Request code 10 is passed here, but `onActivityResult` checks only the result code 101.
     */
    private void openCamera() {
        intent = new Intent(SmallIncomingActivity0.this, CameraActivity.class);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Sets the start of the range with Calendar's zero-based month index, so month 1 is February.
     * The end is set to the current moment, copied field by field.
     */
    public void setData() {
        calendar = Calendar.getInstance();
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        startCal.set(1990, 1, 1, 0, 0, 0);
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * The picker shows only year, month and day.
     */
    public void setTime(final TextView textView, String Title) {
        setData();
//      时间选择器
        TimePickerView timePickerView = new TimePickerBuilder(SmallIncomingActivity0.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The date is formatted as year-month-day, and every non-digit is then removed, so
                // the view receives eight digits in the order year, month, day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Pattern pat = Pattern.compile("[^0-9]");
                Matcher matcher = pat.matcher(format.format(date));
                textView.setText(matcher.replaceAll("").trim());
            }
        }).setTitleSize(15).setTitleText(Title)
                .setSubmitColor(0xff000000).setCancelColor(0xff000000).setType(new boolean[]{true, true, true, false, false, false})
                .build();
        //设置默认时间
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Copies the launching intent's extras and this page's values into the intent for the next
     * screen, using the same `storeType` and `InPartType` mappings as `query_OpenXiaoWeiBranch`.
     */
    private void putData(Intent intent) {
        intent.putExtra("AgentUserName", getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
        intent.putExtra("TraDing", getIntent().getStringExtra("TraDing"));
        intent.putExtra("is_type", getIntent().getStringExtra("is_type"));
        intent.putExtra("cityID", cityID);
        intent.putExtra("userId", sp.getUserInfo_id());
        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));//商户编码
        intent.putExtra("rentalImg", "");
        intent.putExtra("placeImg", placeImg);//营业场所照
        intent.putExtra("headImg", headImg);//门头照
        intent.putExtra("SelfieHeadImg", SelfieHeadImg);
        intent.putExtra("merchName", merchName.getText().toString());//商户简称
        intent.putExtra("merContactType", merContactType_NO);//商户管理联系人类型：1法人 2实控人 3代理人 0其他
        intent.putExtra("mobile", merMobile.getText().toString());//商户联系人手机号
        intent.putExtra("storeProvince", province);//商户省
        intent.putExtra("storeCity", city);//商户市
        intent.putExtra("storeArea", area);//商户区
        intent.putExtra("AreaId", areaId);//商户区编码
        intent.putExtra("merchAddress", merchAddress.getText().toString());//详细地址
        intent.putExtra("bizScope", bizScope.getText().toString());//经营范围
        intent.putExtra("mcc", mcc_code);//经营类目Id
        intent.putExtra("HeadBusinessImg", HeadBusinessImg);//门头合照
        intent.putExtra("LegalIdCardImg", LegalIdCardImg);//法人手持身份证照
        // Types outside "0" to "2" add no `storeType` extra, in step with the request mapping.
        switch (type) {
            case "0":
                intent.putExtra("storeType", "12");
                break;
            case "1":
                intent.putExtra("storeType", "13");
                break;
            case "2":
                intent.putExtra("storeType", "11");
                break;
        }
        switch (types) {
            case "0":
                intent.putExtra("InPartType", "1");
                break;
            case "1":
                intent.putExtra("InPartType", "2");
                break;
            case "2":
                intent.putExtra("InPartType", "3");
                break;
        }
    }

    /**
     * Only asks for the storage permissions when they are missing. It opens nothing itself.
     */
    public void photoGraph() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(SmallIncomingActivity0.this, perms)) {
            EasyPermissions.requestPermissions(SmallIncomingActivity0.this, "需要储存权限", Permission_code_CAMERA, perms);
        }
    }

    /**
     * Forwards the platform result to EasyPermissions, which then calls `onPermissionsGranted` or
     * `onPermissionsDenied` on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SmallIncomingActivity0.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    /**
     * When the user chose not to be asked again, a request is pointless, so the app settings
     * dialog is shown with request code 10001 instead.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001)
                    .build()
                    .show();
        }
    }

    //一键清除数据
    public void clearData() {
        // Resets the place, door and selfie photos to the placeholder, together with their URLs
        // and local paths. It also clears the text fields, the contact type code, the area id and
        // the MCC id. Clearing the text fields triggers `afterTextChanged`, which disables the
        // submit button.
        placeImg = "";
        PlaceBusiness.setImageDrawable(getResources().getDrawable(R.mipmap.currency_image));
        imageType_2 = "";
        headImg = "";
        DoorPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.currency_image));
        imageType_3 = "";
        SelfieHeadImg = "";
        SelfieHeadImgView.setImageDrawable(getResources().getDrawable(R.mipmap.currency_image));
        imageType_4 = "";
        merchName.setText("");
        merContactType.setText("");
        merContactType_NO = "";
        merMobile.setText("");
        phone_code.setText("");
        OpenAccount_text.setText("");
        areaId = "";
        merchAddress.setText("");
        bizScope.setText("");
        MCC.setText("");
        mcc_code = "";
    }

    /**
     * Called from `init`, the contact type confirm and the address picker, and each call shows the
     * section. While it is visible, the submit checks require `HeadBusinessImg` and
     * `LegalIdCardImg`.
     */
    public void showTonLian() {
        TongLianLinear.setVisibility(View.VISIBLE);
    }
}
