/*
 * Runs the first step of opening a branch store. It collects contact, phone, SMS code, store name,
 * business category, province/city/district, street address, licence number and a licence photo,
 * then sends them as step 1. Category choices come from a dictionary request made at start-up. The
 * licence photo is taken with the OCR camera, read by recognition to fill the licence number, and
 * uploaded. Click and picker callbacks fill mcc_code, the region fields and picture, and submit
 * checks them. All replies return through one handler keyed by message.what, and only a success
 * code in case 3 opens Agent_No_IndependentBranchActivity1.
 */
package cn.welraria.app.agent.activity.shop_open;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * The activity is its own click listener and text watcher, so the single onClick switch and the
 * single afterTextChanged serve every view registered in initView.
 */
public class Agent_No_IndependentBranchActivity0 extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request code given to EasyPermissions when camera or storage permission is missing.
     */
    private static int Permission_code_CAMERA;
    /**
     * Request code for CameraActivity; onActivityResult acts only on results that carry this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    private EditText storeContacts;   //真实的名字
    private EditText storeMobile;     //手机号码
    private EditText verificationCode; //验证码
    private EditText storeName;  //商户名称
    private TextView operateTypeName; //经营类目
    private EditText storeAddress; //地址
    private EditText bizLicense;   //营业执照编号
    private RecyclerView terminal_recycle;
    private Agent_DialogBottomGetDictionaries paymentMethodAdapter;
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> paymentMethod_list;
    private TextView OpenAccount_text; //选择地址的弹框
    private ImageView BusinessLicense;
    private CityPickerDialog cdialog;
    private TextView phone_code;  //获取验证码
    private Button button;
    private View rootView;
    /**
     * Used both as the action of the timer service intent and as the receiver's filter action, so
     * the code button reacts only to broadcasts sent with this action.
     */
    public static final String CODE = "new_add_shop_code";
    /**
     * One builder reused by alertText for every alert it shows.
     */
    private AlertDialog.Builder alertDialog;
    private Intent mCodeTimerServiceIntent;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    /**
     * Set to the id of the category item tapped in the bottom dialog; it stays empty until a tap,
     * and submit rejects it while empty.
     */
    private String mcc_code="";
    /**
     * The six region fields stay empty until the city picker's onSure fills them, so submit cannot
     * pass its province checks before a region is picked.
     */
    private String province="";
    private String city="";
    private String area="";
    private String provinceID="";
    private String cityID="";
    private String areaId="";
    /**
     * Holds the address returned by a successful upload reply in case 2, not the local photo path,
     * so submit is blocked until an upload has been accepted.
     */
    private String  picture="";


    /**
     * Order matters: the layout must be inflated before initView looks up views, and init then
     * uses titlebarView and o_linear. The dictionary request starts early so the category list can
     * fill before the user taps it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = new AlertDialog.Builder(this);
        setContentView(R.layout.agent_activity_no_independentbranch0);
        // Pans the window rather than resizing it when the keyboard opens, so the focused field
        // stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
        query_GetTerminalType();
        initAccessTokenWithAkSk();

    }

    /**
     * Six EditTexts share this activity as their TextWatcher. operateTypeName is a TextView that
     * is not watched, because its text changes only through the category dialog.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        OpenAccount_text = findViewById(R.id.OpenAccount_text); //选择地址
        OpenAccount_text.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        phone_code = findViewById(R.id.phone_code);
        phone_code.setOnClickListener(this);
        storeContacts = findViewById(R.id.storeContacts);  //真实的名字
        storeMobile = findViewById(R.id.storeMobile);      //手机号码
        verificationCode = findViewById(R.id.verificationCode);  //验证码
        storeName = findViewById(R.id.storeName);  //商户名称
        operateTypeName = findViewById(R.id.operateTypeName); //经营类目
        storeAddress = findViewById(R.id.storeAddress); //地址
        bizLicense = findViewById(R.id.bizLicense);   //营业执照编号
        //do 文字监听
        storeContacts.addTextChangedListener(this);
        storeMobile.addTextChangedListener(this);
        verificationCode.addTextChangedListener(this);
        storeName.addTextChangedListener(this);
        storeAddress.addTextChangedListener(this);
        bizLicense.addTextChangedListener(this);
        //do 文字监听
        operateTypeName.setOnClickListener(this);
        BusinessLicense = findViewById(R.id.BusinessLicense); //营业执照图片
        BusinessLicense.setOnClickListener(this);

    }

    /**
     * Sets up the status bar, the back action and the code-timer receiver, and creates an empty
     * category list so the dialog can open before the dictionary reply arrives.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status_bar_height dimen. When it is found, the light status bar
        // flag is set and o_linear is padded by that height so content starts below the
        // translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int height = getResources().getDimensionPixelSize(resourceId);
            //控制状态栏显示的颜色
            o_linear.setPadding(0, height, 0, 0);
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
        // This intent is started on every code request. The filter registered next uses the same
        // action, and the receiver it registers is released in onDestroy.
        mCodeTimerServiceIntent = new Intent(Agent_No_IndependentBranchActivity0.this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, filter);
        paymentMethod_list = new ArrayList<>();

    }

    /**
     * One callback serves every request: 0 shows a generic error, 1 handles the SMS code reply, 2
     * the picture upload, 3 the step-one submit and 4 the dictionary. It is created during
     * construction on the main thread, so it runs there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    Toast.makeText(Agent_No_IndependentBranchActivity0.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1:  //商户开通验证码
                    ReturnJson code_json = (ReturnJson) message.obj;
                    Log.e("123", "商户开通验证码的返回：" + code_json.getMessage());
                    Toast.makeText(Agent_No_IndependentBranchActivity0.this, code_json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;

                case 2: //门店上传图片
                    ReturnJson Image_json = (ReturnJson) message.obj;
                    // Parsing happens only when tu.checkCode returns true; otherwise picture keeps
                    // its previous value.
                    if (tu.checkCode(Agent_No_IndependentBranchActivity0.this, Image_json)) {
                        Log.e("123", "上传图片返回的内容：" + Image_json.getData().toString());
                        UploadPictureBean bean = new Gson().fromJson(Image_json.getData().toString(), UploadPictureBean.class);
                        // picture now holds the returned address, which submit stores as
                        // businessLicense. Glide then reloads the image view from that address,
                        // replacing the local bitmap set in onActivityResult.
                        picture=bean.getData();
                        Glide.with(Agent_No_IndependentBranchActivity0.this).load(bean.getData()).into(BusinessLicense);
                    }
                    break;

                case 3:  //开通商户第一步
                    ReturnJson OpenShop_json = (ReturnJson) message.obj;
                    Log.e("123", "开通商户第一步返回的内容：" + OpenShop_json.getData().toString());
                    // Unlike the other cases, this reply is not passed through tu.checkCode. Only
                    // the success code counts as success; any other code shows the server
                    // message.
                    String code = OpenShop_json.getCode();
                    // Example: when the reply code equals ActivityResultType.HTTP_Code, step 1
                    // opens. For any other code the server message is shown and the form stays as
                    // it was.
                    if (code.equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(Agent_No_IndependentBranchActivity0.this, Agent_No_IndependentBranchActivity1.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // finish is not called here, so this screen stays on the back stack with
                        // its fields intact after step 1 opens.
                        ActivityCollector.addActivity(Agent_No_IndependentBranchActivity0.this);
                    } else {
                        Toast.makeText(Agent_No_IndependentBranchActivity0.this, OpenShop_json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 4: //获取数据类型字典
                    ReturnJson Get_Dictionaries_json = (ReturnJson) message.obj;
                    if (tu.checkCode(Agent_No_IndependentBranchActivity0.this, Get_Dictionaries_json)) {
                        Log.e("123", "数据类型字典的返回：" + Get_Dictionaries_json.getData().toString());
                        GetDictionaries dictionaries = new Gson().fromJson(Get_Dictionaries_json.getData().toString(), GetDictionaries.class);
                        paymentMethod_list.clear();
                        // Only the first dictionary group's details are used. Reassigning the
                        // field means later taps on the category pass the new list, while a dialog
                        // that is already open keeps the list it was given.
                        paymentMethod_list = dictionaries.getDictionaries().get(0).getDictionaryDetailss();
                    }

                    break;
            }

            // Runs after every case, including a what value that no case matches, so the loading
            // dialog opened for submit or upload closes whichever reply arrives.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets Handler.handleMessage run as well; for a plain Handler that
            // method does nothing.
            return false;
        }
    });
    /**
     * Each broadcast sets both the enabled state and the text of the code button. A missing
     * is_enable extra counts as false and leaves the button disabled.
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                phone_code.setEnabled(isEnable);
                phone_code.setText(message);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init; without it the receiver would outlive the
        // activity.
        unregisterReceiver(mCodeTimerReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Checks run top to bottom, and the first failing one shows its toast and breaks
                // out of the switch without submitting. Example: name filled and mobile empty
                // shows only the phone prompt, even if later fields are empty too.
                if (TextUtils.isEmpty(storeContacts.getText().toString())) {
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(storeMobile.getText().toString())) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(verificationCode.getText().toString())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(bizLicense.getText().toString())) {
                    Toast.makeText(this, "请输入营业执照编号", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(storeName.getText().toString())) {
                    Toast.makeText(this, "请输入商户名称", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(operateTypeName.getText().toString())) {
                    Toast.makeText(this, "请选择经营类目", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(province)) {
                    Toast.makeText(this, "请选择商户地址", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(storeAddress.getText().toString())) {
                    Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(picture)) {
                    Toast.makeText(this, "请上传营业执照图片", Toast.LENGTH_SHORT).show();
                    break;
                } else if (mcc_code.length() <= 0) {
                    Toast.makeText(this, "请选择经营的类目", Toast.LENGTH_SHORT).show();
                    break;
                } else if (provinceID.length() <= 0) {
                    Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
                    break;
                } else if (picture.length() <= 0) {
                    Toast.makeText(this, "营业执照上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Values are written through sp before the request because query_OpenBranch reads
                // most fields back through sp's getters. The verification code is not stored and
                // is read straight from its view.
                sp.setNo_IndependentBranch_storeContacts(storeContacts.getText().toString());
                sp.setNo_IndependentBranch_storeMobile(storeMobile.getText().toString());
                sp.setNo_IndependentBranch_bizLicense(bizLicense.getText().toString());
                sp.setNo_IndependentBranch_storeName(storeName.getText().toString());
                sp.setNo_IndependentBranch_operateTypeName(operateTypeName.getText().toString());
                sp.setNo_IndependentBranch_mcc_code(mcc_code);
                sp.setNo_IndependentBranch_provinceID(provinceID);
                sp.setNo_IndependentBranch_province(province);
                sp.setNo_IndependentBranch_cityID(cityID);
                sp.setNo_IndependentBranch_city(city);
                sp.setNo_IndependentBranch_area(area);
                sp.setNo_IndependentBranch_areaId(areaId);
                sp.setNo_IndependentBranch_storeAddress(storeAddress.getText().toString());
                sp.setNo_IndependentBranch_businessLicense(picture);
                // Created before the request so the handler's closeDialog call at the end of case
                // 3 has a dialog to close.
                mdialog = LoadingDialog.create(Agent_No_IndependentBranchActivity0.this, "加载中.....");
                query_OpenBranch();
                break;

            case R.id.OpenAccount_text: //选择开户的地址（省市区）
                // A new picker is built on every tap, and its result reaches the fields only
                // through onSure.
                cdialog = new CityPickerDialog(Agent_No_IndependentBranchActivity0.this);
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] address) {
                        // Rows are province, city and district; column 0 is the name and column 1
                        // the id. Example: address[0] = {"P", "11"} gives province "P" and
                        // provinceID "11".
                        OpenAccount_text.setText(address[0][0] + " " + address[1][0] + " " + address[2][0]); //第一个值为省 地址
                        provinceID=address[0][1]; //省id
                        cityID=address[1][1]; //市id
                        // For the district, area takes column 0 and areaId takes column 1.
                        // query_OpenBranch sends them as "area" and "areaCode".
                        area=address[2][0]; //区名字
                        province=address[0][0]; //省名字
                        city=address[1][0]; //市名字
                        areaId=address[2][1]; //区 code
                    }
                });
                cdialog.show();
                break;

            case R.id.BusinessLicense:
                // 请求权限
                String[] permissions = {Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // If any of the three permissions is missing, this branch requests them and
                // returns without opening the camera, so the user has to tap again after granting.
                if (!EasyPermissions.hasPermissions(Agent_No_IndependentBranchActivity0.this, permissions)) {
                    EasyPermissions.requestPermissions(Agent_No_IndependentBranchActivity0.this, "需要相机权限", Permission_code_CAMERA, permissions);
                    return;
                }

                Intent cameraIntent = new Intent(
                        Agent_No_IndependentBranchActivity0.this,
                        CameraActivity.class);
                // The camera writes its photo to the FileUtil.getSaveFile path, and
                // onActivityResult reads the same path back for recognition, preview and upload.
                cameraIntent.putExtra("outputFilePath", FileUtil.getSaveFile(
                        getApplication()).getAbsolutePath());
                cameraIntent.putExtra("contentType", "general");
                startActivityForResult(cameraIntent, REQUEST_CODE_BUSINESS_LICENSE);
                break;

            case R.id.operateTypeName:
                // Passes whatever list the field holds at tap time, which stays empty until the
                // dictionary reply has been parsed in case 4.
                openDialog_GetBank(paymentMethod_list, "请选择经营类目", operateTypeName);
                break;

            case R.id.phone_code: //获取验证码
                // Fewer than 11 characters is rejected, matching the greater-than-10 rule in
                // afterTextChanged; longer input is not rejected here.
                if (storeMobile.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled at once so repeated taps cannot start another request. Only a receiver
                // broadcast with is_enable true turns it back on.
                phone_code.setEnabled(false);
                // The timer service starts before the code request is sent and does not depend on
                // the reply.
                startService(mCodeTimerServiceIntent);

                query_Code();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored, so the earlier image and picture value stay as
        // they were.
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            // 识别成功回调，营业执照识别
            RecognizeService.recBusinessLicense(Agent_No_IndependentBranchActivity0.this,
                    FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            // The recognition result is passed to jsonString, which fills
                            // bizLicense when a credit code is found.
                            jsonString(result); //营业执照回调
                            Log.e("123", "营业执照的返回" +result);
                        }
                    });
            //获取图片的路径
            String imgPath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            //设置拍的照片
            BusinessLicense.setImageBitmap(BitmapFactory.decodeFile(imgPath));
            //压缩图片
            File[] pictures = {tu.sizeCompressBitmap(BitmapFactory.decodeFile(imgPath))};
            //加载提示框
            mdialog = LoadingDialog.create(Agent_No_IndependentBranchActivity0.this, "加载中.....");
            //上传图片
            upImage(pictures);
        }
    }

    /**
     * data is cleared first because every request method reuses it, and keys left over from an
     * earlier request would otherwise be sent too. The 4 passed below matches the handler's case
     * 4.
     */
    private void query_GetTerminalType() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type", "6");
        data.put("storeID", "");
        data.put("userType", sp.getUserInfo_userType());
        tu.interQuery("/Shop/System/GetDictionaries.ashx", data, handler, 4);
    }

    /**
     * Sends the values stored through sp on submit; the trailing 3 routes the reply to the
     * handler's case 3.
     */
    private void query_OpenBranch() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeType", "3");//开通类型
        data.put("step", "1"); //第一步
        data.put("storeContacts", sp.getNo_IndependentBranch_storeContacts()); //真实的名字
        data.put("storeMobile", sp.getNo_IndependentBranch_storeMobile()); //手机号码
        data.put("verificationCode", verificationCode.getText().toString()); //验证码
        data.put("storeName", sp.getNo_IndependentBranch_storeName()); //商户名称
        data.put("operateTypeName", sp.getNo_IndependentBranch_operateTypeName()); //经营类目
        data.put("provinceID", sp.getNo_IndependentBranch_provinceID()); //省份的id
        data.put("province", sp.getNo_IndependentBranch_province());   //省
        data.put("cityID", sp.getNo_IndependentBranch_cityID()); //市的id
        data.put("city", sp.getNo_IndependentBranch_city()); //市
        data.put("storeAddress", sp.getNo_IndependentBranch_storeAddress()); //详细的地址
        data.put("businessLicense", sp.getNo_IndependentBranch_businessLicense()); //营业执照地址
        data.put("area", sp.getNo_IndependentBranch_area()); //区
        // areaId, the district id taken from column 1 of the picker result, is sent under the key
        // areaCode.
        data.put("areaCode", sp.getNo_IndependentBranch_areaId());
        data.put("bizLicense", sp.getNo_IndependentBranch_bizLicense()); //营业执照编号
        data.put("mcc_code", sp.getNo_IndependentBranch_mcc_code());  //经营的code
        Log.e("123", "开通商户第一步发送请求");
        tu.interQuery("/Agent/Merchant/OpenBranch.ashx", data, handler, 3);
    }

    /**
     * Uploads the compressed licence photo; the trailing 2 routes the reply to case 2, which sets
     * picture.
     */
    private void upImage(File[] pictures) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        // Field names pair with the pictures array by index, so both arrays must have the same
        // length.
        String[] names = {"file"};
        data.put("picType", "2");
        tu.uploadImage("/Currency/UploadPicture.ashx", pictures, names, data,
                handler, 2);
    }

    /**
     * Reads the phone number from the view at tap time; case 1 shows the reply message whatever
     * its code is.
     */
    private void query_Code() {
        data.clear();
        data.put("phonenumber", storeMobile.getText().toString());
        data.put("type", "7");
        tu.interQuery("/Shop/System/SendMessages.ashx", data, handler, 1);
    }


    /**
     * content is a one-element array so the anonymous listeners can write to it. Tapping an item
     * stores its name and sets mcc_code at once, and confirming writes that name into textView.
     * Confirming without a tap writes an empty string, which submit then rejects as no category.
     */
    public void openDialog_GetBank(final List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list, String name, TextView textView) {
        final TextView textView1 = textView;
        final String[] content = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(name);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        terminal_recycle.setLayoutManager(layoutManager);
        //设置为垂直布局，这也是默认的

        paymentMethodAdapter = new Agent_DialogBottomGetDictionaries(this, list, name);
        paymentMethodAdapter.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // mcc_code changes on each tap, even if the dialog is later closed without
                // confirming.
                content[0] = list.get(position).getName();
                mcc_code=list.get(position).getId();
            }
        });
        terminal_recycle.setAdapter(paymentMethodAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                textView1.setText(content[0]);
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
     * Runs after any of the six watched fields changes. The button is enabled only when all six
     * have text and the mobile has more than 10 characters, as with an 11-digit number. Category,
     * region and picture are not part of this rule and are checked in onClick.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (storeContacts.getText().toString().length() > 0 && storeMobile.getText().toString().length() > 10 && verificationCode.getText().toString().length() > 0 && storeName.getText().toString().length() > 0
                && storeAddress.getText().toString().length() > 0 && bizLicense.getText().toString().length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    //新的授权的方式
    private void initAccessTokenWithAkSk() {
        // Requests the OCR token asynchronously. On success, the native camera helper is set up
        // with the SDK licence, and its errors are only logged. A token error is shown through
        // alertText.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                //配置相应的模式
                CameraNativeHelper.init(Agent_No_IndependentBranchActivity0.this, OCR.getInstance(Agent_No_IndependentBranchActivity0.this).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {

                            @Override
                            public void onError(int errorCode, Throwable e) {
                                String msg;
                                // Maps the three known native error codes to messages; any other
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
                alertText("", error.getMessage());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");

    }


    /**
     * Posts to the UI thread, so it can be called from an SDK callback that may arrive on another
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

    //识别结果 社会信用代码
    public void jsonString(String stringjson) {
        // Expects words_result to hold a "社会信用代码" object with a words field. The value "无" means
        // nothing was recognised, so only the hint changes; any other value replaces the licence
        // number text. Missing keys leave the field untouched, and malformed JSON is caught and
        // printed.
        try {
            JSONObject jsonObject = new JSONObject(stringjson);
            if (jsonObject.has("words_result")) {
                // words_result is read as a string and parsed again into its own object before its
                // keys are checked.
                JSONObject words_result = new JSONObject(jsonObject.getString("words_result"));
                if (words_result.has("社会信用代码")) {
                    JSONObject Jsonstring;
                    Jsonstring = words_result.getJSONObject("社会信用代码");
                    if (Jsonstring.getString("words").equals("无")){ //没有识别结果
                        bizLicense.setHint("社会信用识别失败,请手动输入");
                    }else {
                        bizLicense.setText(words_result.getJSONObject("社会信用代码").getString("words"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
