/*
 * Collects the first step of opening an independent branch store: contact name, phone with SMS
 * code, store name, business category, province/city/district, street address, licence number and
 * a licence photo. onCreate loads the category list and sets up OCR, and the licence photo goes
 * from the camera activity to the recognition service, which pre-fills the licence number, and to
 * the upload call, whose reply fills picture. Every network reply comes back to one Handler keyed
 * by message.what: 1 SMS, 2 upload, 3 open branch, 4 categories. Next validates the form, copies
 * the values through sp setters, and query_OpenBranch reads them back before a success code opens
 * Agent_IndependentBranchActivity1.
 */
package cn.welraria.app.agent.activity.shop_open;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.bean.get.GetDictionaries;
import cn.welraria.app.datepicker.CityPickerDialog;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.RecognizeService;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 代理商开通独立分店第一步填写基础资料
 */
public class Agent_IndependentBranchActivity0 extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Used both as the action of the timer service intent and as the receiver's filter action, so
     * the service's broadcasts reach mCodeTimerReceiver; onReceive also checks it.
     */
    public static final String CODE = "new_add_shop_code";

    private TitlebarView titlebarView;//标题栏
    private LinearLayout o_linear;
    private TextView OpenAccount_text;//商户所在省市区
    private EditText storeName;//商户名称
    private EditText storeAddress;//商户地址
    private EditText storeMobile;//商户电话
    private EditText storeContacts;//联系人姓名
    private EditText verificationCode;//验证码
    private TextView phone_code;//获得短信验证码
    private Button button;//下一步
    private CityPickerDialog cdialog;//省市区选择器
    /**
     * Set in openDialog_GetBank when a category row is tapped; stays empty until then, which the
     * next-step check rejects.
     */
    private String mcc_code = "";//经营类目代码
    /**
     * Province, city and area names and their ids below are all written together in the city
     * picker's onSure; empty means no region has been chosen yet.
     */
    private String province = "";//开户省份
    private String city = "";//开户市
    private String area = "";//开户区
    private String provinceID = "";//省的id
    private String cityID = "";//市的id
    private String areaId = "";//区的id
    private Intent mCodeTimerServiceIntent;//获得短信验证码服务
    private TextView operateTypeName;//经营类目
    private Agent_DialogBottomGetDictionaries paymentMethodAdapter;
    private RecyclerView terminal_recycle;
    /**
     * Starts as an empty list from init and is replaced by the list parsed in handler case 4, so
     * the category dialog shows whatever list is current when it is opened.
     */
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> paymentMethod_list;
    private View rootView;
    /**
     * Filled only from the upload reply in handler case 2; if the upload fails it stays empty and
     * the next step is refused.
     */
    private String picture = "";// 营业执照


    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;//营业执照
    /**
     * Has no assignment here, so the permission request uses the int default 0.
     */
    private static int Permission_code_CAMERA;
    /**
     * Created once in onCreate and reused by alertText for every message.
     */
    private AlertDialog.Builder alertDialog;
    private ImageView BusinessLicense;// 营业执照
    private EditText bizLicense;//营业执照编号

    /**
     * Order matters: the layout must be set before initView looks up views, and initView must run
     * before init, which uses o_linear and titlebarView; the category query starts early so the
     * list is likely ready before the dialog is opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = new AlertDialog.Builder(this);
        setContentView(R.layout.agent_activity_independentbranch0);
        // Pan mode shifts the window so the focused field stays visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
        query_GetTerminalType();
        initAccessTokenWithAkSk();
    }

    /**
     * All six edit texts share this activity as their TextWatcher, so any edit in any of them
     * reruns afterTextChanged to enable or disable the next button.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        OpenAccount_text = findViewById(R.id.OpenAccount_text);
        OpenAccount_text.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        phone_code = findViewById(R.id.phone_code);
        phone_code.setOnClickListener(this);
        storeContacts = findViewById(R.id.storeContacts);
        storeMobile = findViewById(R.id.storeMobile);
        verificationCode = findViewById(R.id.verificationCode);
        storeName = findViewById(R.id.storeName);
        operateTypeName = findViewById(R.id.operateTypeName);
        storeAddress = findViewById(R.id.storeAddress);
        bizLicense = findViewById(R.id.bizLicense);
        storeContacts.addTextChangedListener(this);
        storeMobile.addTextChangedListener(this);
        verificationCode.addTextChangedListener(this);
        storeName.addTextChangedListener(this);
        storeAddress.addTextChangedListener(this);
        bizLicense.addTextChangedListener(this);
        operateTypeName.setOnClickListener(this);


        BusinessLicense = findViewById(R.id.BusinessLicense);
        BusinessLicense.setOnClickListener(this);
    }

    /**
     * Sets up the translucent status bar, the back action, the SMS timer intent and receiver, and
     * the empty category list.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found, in which case no padding or light
        // status bar is applied.
        if (resourceId > 0) {
            // Dark status bar icons plus a top padding equal to the status bar height keep the
            // content from sitting under the translucent bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //根据资源ID获取响应的尺寸值
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }


        //标题栏点击事件
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Built once and reused on every SMS request; its action is CODE.
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);

        IntentFilter filter = new IntentFilter(CODE);
        // Registered here and unregistered in onDestroy, so the pair spans the activity's whole
        // life.
        registerReceiver(mCodeTimerReceiver, filter);


        //经营类目
        paymentMethod_list = new ArrayList<>();

    }

    /**
     * Dispatches taps on the licence image, region text, next button, SMS button and category
     * text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.BusinessLicense://营业执照
                // The camera writes to the path from FileUtil.getSaveFile, the same path
                // onActivityResult reads back for recognition and upload.
                String[] perms = new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_GENERAL);
                    startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
                } else {
                    // When permissions are missing the camera is not opened on this tap; the user
                    // has to tap the image again once they are granted.
                    EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA,
                            perms);
                }
                break;

            case R.id.OpenAccount_text://省市区选择
                // A new picker is built on every tap, and its listener writes straight into the
                // fields.
                cdialog = new CityPickerDialog(Agent_IndependentBranchActivity0.this);
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] lisener) {
                        // The picker result is indexed as [level][0] = name and [level][1] = id,
                        // with level 0 province, 1 city and 2 district; for example lisener[1][1]
                        // is the city id.
                        String province = lisener[0][0];
                        String city = lisener[1][0];
                        String district = lisener[2][0];
                        OpenAccount_text.setText(province + " " + city + " " + district);
                        //省，市，区ID
                        provinceID = lisener[0][1];
                        cityID = lisener[1][1];
                        areaId = lisener[2][1];
                        //省，市，区
                        Agent_IndependentBranchActivity0.this.province = lisener[0][0];
                        Agent_IndependentBranchActivity0.this.city = lisener[1][0];
                        Agent_IndependentBranchActivity0.this.area = lisener[2][0];
                    }
                });
                cdialog.show();
                break;

            case R.id.button://下一步
                // Checks run in form order, and the first one that fails shows its toast and
                // returns, so the user sees one message at a time.
                if (TextUtils.isEmpty(storeContacts.getText().toString())) {
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(storeMobile.getText().toString())) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(verificationCode.getText().toString())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(bizLicense.getText().toString())) {
                    Toast.makeText(this, "请输入营业执照编号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(storeName.getText().toString())) {
                    Toast.makeText(this, "请输入商户名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(operateTypeName.getText().toString())) {
                    Toast.makeText(this, "请选择经营类目", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only province is tested because onSure sets province, city and area together.
                if (TextUtils.isEmpty(province)) {
                    Toast.makeText(this, "请选择商户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(storeAddress.getText().toString())) {
                    Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(picture)) {
                    Toast.makeText(this, "请上传营业执照图片", Toast.LENGTH_SHORT).show();
                    return;
                }


                // mcc_code is set on row tap, separately from the category label text, so it is
                // checked on its own.
                if (mcc_code.length() <= 0) {
                    Toast.makeText(Agent_IndependentBranchActivity0.this, "请选择经营的类目", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (provinceID.length() <= 0) {
                    Toast.makeText(Agent_IndependentBranchActivity0.this, "请选择省份", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (picture.length() <= 0) {
                    Toast.makeText(Agent_IndependentBranchActivity0.this, "营业执照上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                    return;
                }


                // These writes must come before query_OpenBranch, which reads the values back from
                // sp getters rather than from the views; the verification code is not stored and
                // is read from its view directly.
                sp.setYes_IndependentBranch_storeContacts(storeContacts.getText().toString());
                sp.setYes_IndependentBranch_storeMobile(storeMobile.getText().toString());
                sp.setYes_IndependentBranch_bizLicense(bizLicense.getText().toString());
                sp.setYes_IndependentBranch_storeName(storeName.getText().toString());
                sp.setYes_IndependentBranch_operateTypeName(operateTypeName.getText().toString());
                sp.setYes_IndependentBranch_mcc_code(mcc_code);
                sp.setYes_IndependentBranch_provinceID(provinceID);
                sp.setYes_IndependentBranch_province(province);
                sp.setYes_IndependentBranch_cityID(cityID);
                sp.setYes_IndependentBranch_city(city);
                sp.setYes_IndependentBranch_area(area);
                sp.setYes_IndependentBranch_areaId(areaId);
                sp.setYes_IndependentBranch_storeAddress(storeAddress.getText().toString());
                sp.setYes_IndependentBranch_businessLicense(picture);

                // The loading dialog stays up until handleMessage closes it after the reply.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_OpenBranch();
                break;

            case R.id.phone_code://获得验证码
                // Anything shorter than 11 characters is rejected, e.g. a 10-digit number; longer
                // input passes this check.
                if (storeMobile.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled at once to stop repeat taps; the timer receiver later sets enabled
                // state and label from the service's broadcasts.
                phone_code.setEnabled(false);
                startService(mCodeTimerServiceIntent);
                query_Code();
                break;

            case R.id.operateTypeName://经营类目
                // Passes the current category list, which is empty if the dictionary reply has not
                // arrived yet.
                openDialog_GetBank(paymentMethod_list, "请选择经营类目", operateTypeName);
                break;
        }
    }


    /**
     * Handles only the licence camera result; any other request code or a cancelled capture does
     * nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            // 调用营业执照识别服务
            RecognizeService.recBusinessLicense(this,
                    FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            // The recognition result is parsed by jsonString, which may fill the
                            // licence number field.
                            jsonString(result);
                            Log.e("123", "营业执照的返回" + result);
                        }
                    });
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();

            // Shows the local photo right away; once the upload succeeds, handler case 2 loads the
            // returned picture into the same view.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            BusinessLicense.setImageBitmap(bitmap);
            // The file is decoded again and compressed by tu.sizeCompressBitmap before upload, so
            // the uploaded file is a compressed copy of the photo.
            File file[] = {tu.sizeCompressBitmap(BitmapFactory.decodeFile(filePath))};
            // Closed by handleMessage when the upload reply arrives.
            mdialog = LoadingDialog.create(this, "加载中.....");
            upImage(file);
        }


    }

    /**
     * 获取类目
     */
    private void query_GetTerminalType() {
        // The shared data map is cleared first because every request in this class fills the same
        // map; type 6 with tag 4 matches handler case 4, which reads the category list.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type", "6");
        data.put("storeID", "");
        data.put("userType", sp.getUserInfo_userType());
        tu.interQuery("/Shop/System/GetDictionaries.ashx", data, handler, 4);
    }


    /**
     * 开通独立分店第一步接口
     */
    private void query_OpenBranch() {
        // Most values come from the sp getters filled in onClick; the district id is sent under
        // the key areaCode, and the reply is tagged 3.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeType", "2");
        data.put("step", "1");
        data.put("storeContacts", sp.getYes_IndependentBranch_storeContacts());
        data.put("storeMobile", sp.getYes_IndependentBranch_storeMobile());
        data.put("verificationCode", verificationCode.getText().toString());
        data.put("storeName", sp.getYes_IndependentBranch_storeName());
        data.put("operateTypeName", sp.getYes_IndependentBranch_operateTypeName());
        data.put("provinceID", sp.getYes_IndependentBranch_provinceID());
        data.put("province", sp.getYes_IndependentBranch_province());
        data.put("cityID", sp.getYes_IndependentBranch_cityID());
        data.put("city", sp.getYes_IndependentBranch_city());
        data.put("storeAddress", sp.getYes_IndependentBranch_storeAddress());
        data.put("businessLicense", sp.getYes_IndependentBranch_businessLicense());
        data.put("bizLicense", sp.getYes_IndependentBranch_bizLicense());
        data.put("area", sp.getYes_IndependentBranch_area());
        data.put("areaCode", sp.getYes_IndependentBranch_areaId());
        data.put("mcc_code", sp.getYes_IndependentBranch_mcc_code());

        Log.e("123", "开通独立分店第一步发送请求");
        tu.interQuery("/Agent/Merchant/OpenBranch.ashx", data, handler, 3);
    }

    /**
     * One parameter name for the one file in the array; the reply is tagged 2 and handled in
     * handler case 2, which stores picture.
     */
    private void upImage(File[] file) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String paramNames[] = {"file"};
        data.put("picType", "2");
        tu.uploadImage("/Currency/UploadPicture.ashx", file, paramNames, data, handler, 2);
    }

    /**
     * 获得短信验证码
     */
    private void query_Code() {
        // Sends the phone number with type 7; the reply is tagged 1 and its message is shown as a
        // toast.
        data.clear();
        data.put("phonenumber", storeMobile.getText().toString());
        data.put("type", "7");
        tu.interQuery("/Shop/System/SendMessages.ashx", data, handler, 1);
    }


    /**
     * Every branch falls through to closing the loading dialog and returns false; case 0 shows the
     * generic app error.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            ReturnJson json;
            switch (message.what) {
                case 0:
                    Toast.makeText(Agent_IndependentBranchActivity0.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    json = (ReturnJson) message.obj;
                    Log.e("123", "商户开通验证码的返回：" + json.getMessage());
                    Toast.makeText(Agent_IndependentBranchActivity0.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;


                case 2://上传图片
                    json = (ReturnJson) message.obj;
                    // Upload result is used only when tu.checkCode returns true for the reply.
                    if (tu.checkCode(Agent_IndependentBranchActivity0.this, json)) {
                        Log.e("123", "上传图片返回的内容：" + json.getData().toString());

                        // The reply's data string is parsed into UploadPictureBean; its data value
                        // becomes picture, which the next step requires, and is also loaded into
                        // the licence image.
                        UploadPictureBean uploadPicture = new Gson().fromJson(json.getData().toString(), UploadPictureBean.class);
                        picture = uploadPicture.getData();
                        Glide.with(Agent_IndependentBranchActivity0.this).load(uploadPicture.getData()).into(BusinessLicense);
                    }
                    break;

                case 3://开通独立分店第一步

                    json = (ReturnJson) message.obj;
                    Log.e("123", "开通独立商户第一步返回的内容：" + json.getData().toString());
                    // Success is decided by comparing the code with ActivityResultType.HTTP_Code;
                    // any other code shows the server message and stays on this form.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {

                        intent = new Intent(Agent_IndependentBranchActivity0.this, Agent_IndependentBranchActivity1.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // This activity is added to ActivityCollector after the next step starts,
                        // and it is not finished here, so back returns to this form.
                        ActivityCollector.addActivity(Agent_IndependentBranchActivity0.this);
                    } else {
                        Toast.makeText(Agent_IndependentBranchActivity0.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 4:
                    json = (ReturnJson) message.obj;
                    if (tu.checkCode(Agent_IndependentBranchActivity0.this, json)) {
                        Log.e("123", "数据类型字典的返回：" + json.getData().toString());
                        // 列表的数据
                        GetDictionaries getDictionarie = new Gson().fromJson(json.getData().toString(), GetDictionaries.class);

                        paymentMethod_list.clear();
                        // Only the detail list of the first dictionary in the reply is used, and
                        // it replaces the list object that the dialog will read.
                        paymentMethod_list = getDictionarie.getDictionaries().get(0).getDictionaryDetailss();
                    }
                    break;

            }
            // Runs for every message code, including errors, so the loading dialog never outlives
            // a reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * 获得验证码监听键
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                // A missing is_enable extra defaults to false, keeping the button disabled, and
                // the message extra becomes the button text.
                boolean isClick = intent.getBooleanExtra("is_enable", false);
                String msg = intent.getStringExtra("message");
                phone_code.setEnabled(isClick);
                phone_code.setText(msg);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in init.
        unregisterReceiver(mCodeTimerReceiver);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Next is enabled only when all six text fields are non-empty and the phone has more than 10
     * characters (11 or more); category, region and photo are not checked here but in onClick.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (storeContacts.getText().toString().length() > 0 &&
                storeMobile.getText().toString().length() > 10 &&
                verificationCode.getText().toString().length() > 0 &&
                storeName.getText().toString().length() > 0 &&
                storeAddress.getText().toString().length() > 0 &&
                bizLicense.getText().toString().length() > 0) {
            // The gradient background marks the enabled state and the other drawable the disabled
            // state, always set together with setEnabled.
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    /**
     * 用明文ak，sk初始化（百度OCR识别）
     */
    private void initAccessTokenWithAkSk() {
        // On a successful token, the camera's native quality control is set up with the OCR
        // license; native setup errors are only logged, while token errors are shown in a dialog.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // The returned token string is not kept; success matters only as the trigger for
                // the native setup.
                result.getAccessToken();

                CameraNativeHelper.init(Agent_IndependentBranchActivity0.this, OCR.getInstance(Agent_IndependentBranchActivity0.this).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {
                            @Override
                            public void onError(int errorCode, Throwable e) {
                                String msg;
                                // Known native error codes get a readable message, and any other
                                // code is logged as its number.
                                switch (errorCode) {
                                    case CameraView.NATIVE_SOLOAD_FAIL:
                                        msg = "加载so失败，请确保apk中存在ui部分的so";
                                        break;
                                    case CameraView.NATIVE_AUTH_FAIL:
                                        msg = "授权本地质量控制token获取失败";
                                        break;
                                    case CameraView.NATIVE_INIT_FAIL:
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
                error.printStackTrace();
                // alertText posts to the UI thread, so it can be called from this callback.
                alertText("", error.getMessage());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY"
                , "YOUR_OCR_SECRET_KEY");
    }
    /**
     * Each call sets title and message on the shared builder and shows a new dialog on the UI
     * thread.
     */
    private void alertText(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });

    }

    //营业执照解析
    public void jsonString(String string){
        // Expects a shape like {"words_result":{"社会信用代码":{"words":"..."}}}; missing keys leave the
        // field as it was, and JSON errors are printed and ignored.
        try {
            JSONObject data=new JSONObject(string);
            if(data.has("words_result")){

                // The nested objects are read back as strings and parsed again into new
                // JSONObjects.
                JSONObject data2 = new JSONObject(data.getString("words_result"));
                if(data2.has("社会信用代码")){
                    JSONObject data4 = new JSONObject(data2.getString("社会信用代码"));
                    String auth_agency=data4.getString("words");
                    // A value of "无" means the code was not recognised, so only a hint asks for
                    // manual input; any other value, e.g. a recognised code, is put into the
                    // field.
                    if(auth_agency.equals("无")){
                        bizLicense.setHint("社会信用识别失败,请手动输入");
                    }else {
                        bizLicense.setText(data4.getString("words"));
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows a bottom dialog listing the given entries; tapping a row records its name and sets
     * mcc_code at once, and the confirm button closes the dialog and writes the recorded name into
     * text, which is an empty string if no row was tapped.
     */
    public void openDialog_GetBank(List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list, String title,
                                   final TextView text) {
        // A one-element array lets the anonymous listeners below change the chosen name.
        final String[] scopeVisit = {""};

        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title_text = rootView.findViewById(R.id.title);
        title_text.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView).show();


        // A vertical LinearLayoutManager must be set before the adapter so the recycler can lay
        // out its rows.
        terminal_recycle.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(manager);


        paymentMethodAdapter = new Agent_DialogBottomGetDictionaries(this, list, title);
        paymentMethodAdapter.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                scopeVisit[0] = list.get(position).getName();
                // mcc_code changes on each tap, before confirm is pressed, so the last tapped row
                // wins even if the label is not updated.
                mcc_code=list.get(position).getId();
            }
        });
        terminal_recycle.setAdapter(paymentMethodAdapter);


        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
                text.setText(scopeVisit[0]);
            }
        });



    }

}
