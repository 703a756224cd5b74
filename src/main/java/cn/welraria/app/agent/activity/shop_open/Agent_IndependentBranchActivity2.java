/*
 * Collects the third step of opening an independent branch: a typed ID number plus front, back and
 * hand-held ID photos, and then submits it together with the values that earlier steps saved in
 * sp. The front and back photos are taken through the OCR SDK's camera screen, and the hand-held
 * photo through the app's own camera activity. Each capture returns through onActivityResult,
 * where it is previewed, compressed and uploaded. Handler case 1 stores the returned picture URL
 * in the slot that image_number selects. The submit button needs the number and all three URLs;
 * its server reply arrives as handler case 2, and the OCR native model set up in onCreate is
 * released in onDestroy.
 */
package cn.welraria.app.agent.activity.shop_open;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Listens for clicks on the submit button and the three photo views, and watches the ID number
 * field so the button is enabled only once enough characters have been typed.
 */
public class Agent_IndependentBranchActivity2 extends BaseActivity implements View.OnClickListener ,TextWatcher{
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private Button button;
    private EditText iDCardNO;
    private ImageView frontIDCard,reverseIDCard,handHeldIDCard;
    /**
     * Each holds the URL returned by the upload endpoint for one photo; an empty string means that
     * photo has not been uploaded yet, which is exactly what onClick tests with equals("").
     */
    private String frontIDCard_str="",reverseIDCard_str="",handHeldIDCard_str="";
    private static final int REQUEST_CODE_CAMERA = 102;// 身份证识别
    /**
     * It is set when a photo view is tapped and read again when the upload reply arrives, so the
     * most recent tap decides which slot receives the returned URL.
     */
    private int image_number = 0;// 1正面 2反面 3手持
    /**
     * A single builder is reused by alertText for every error dialog; it is created first in
     * onCreate so the OCR callbacks can always use it.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Passed as the request code to every permission request made here.
     */
    private static int Permission_code_CAMERA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = new AlertDialog.Builder(this);
        setContentView(R.layout.agent_activity_independentbranch2);
        // ADJUST_PAN moves the window up over the keyboard instead of resizing the layout, so the
        // ID field stays visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run before init, because init pads o_linear, which only exists after
        // findViewById.
        initView();
        init();
        // Starts the asynchronous OCR token request; the OCR camera and recognition depend on it
        // having succeeded.
        initAccessTokenWithAkSk();//身份证识别
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);

        iDCardNO = findViewById(R.id.iDCardNO);
        // Every edit triggers afterTextChanged, which switches the submit button's enabled state
        // and background.
        iDCardNO.addTextChangedListener(this);
        frontIDCard = findViewById(R.id.frontIDCard);
        frontIDCard.setOnClickListener(this);
        reverseIDCard = findViewById(R.id.reverseIDCard);
        reverseIDCard.setOnClickListener(this);
        handHeldIDCard = findViewById(R.id.handHeldIDCard);
        handHeldIDCard.setOnClickListener(this);
    }

    private void init() {

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // 设置浅色状态栏，并为状态栏高度留出内边距
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, so the padding is applied only
        // when a status bar height is actually available.
        if (statusBarHeightId > 0) {
            // The light status bar flag draws dark icons, and the top padding keeps the content
            // from sliding under the translucent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(statusBarHeightId), 0, 0);
        }

        // Only the left title button has an action: it closes this screen. The right button does
        // nothing.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // The checks run in a fixed order (number, then front, back and hand-held photo),
                // and the first missing item shows its toast and stops the submit.
                if (TextUtils.isEmpty(iDCardNO.getText().toString())) {
                    Toast.makeText(this,"请输入身份证号",Toast.LENGTH_SHORT).show();
                } else if (frontIDCard_str.equals("")){
                    Toast.makeText(this,"请上传身份证正面照片",Toast.LENGTH_SHORT).show();
                } else if (reverseIDCard_str.equals("")){
                    Toast.makeText(this,"请上传身份证反面照片",Toast.LENGTH_SHORT).show();
                } else if (handHeldIDCard_str.equals("")) {
                    Toast.makeText(this,"请上传身份证手持照片",Toast.LENGTH_SHORT).show();
                } else {
                    // The values go into sp first because query_OpenBranch builds its request
                    // entirely from sp, not from these fields.
                    sp.setYes_IndependentBranch_iDCardNO(iDCardNO.getText().toString());
                    sp.setYes_IndependentBranch_frontIDCard(frontIDCard_str);
                    sp.setYes_IndependentBranch_reverseIDCard(reverseIDCard_str);
                    sp.setYes_IndependentBranch_handHeldIDCard(handHeldIDCard_str);
                    // The loading dialog opened here is closed by the handler once the submit
                    // reply (or an error) arrives.
                    mdialog = LoadingDialog.create(Agent_IndependentBranchActivity2.this,
                            "加载中.....");

                    query_OpenBranch();
                }
                break;
            case R.id.frontIDCard:
                // image_number is set before the permission check, so it changes even when the tap
                // only ends in a permission request.
                image_number = 1;
                String[] permissions = {
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE};
                // All three permissions must be held; when any is missing, only the permission
                // request is made and no camera opens on this tap.
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    // 创建调用照相机的intent
                    Intent intent = new Intent(Agent_IndependentBranchActivity2.this, CameraActivity.class);
                    // 设置临时存储
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    // 开启本地质量检测
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            true);
                    // 开启本地修正角度
                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                            true);
                    // 设置身份证正反面
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                    // 调用相机
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, permissions);
                }
                break;
            // Identical to the front case except for the back content type, which the camera
            // screen returns and onActivityResult uses to pick the OCR side.
            case R.id.reverseIDCard:
                image_number = 2;
                String[] permissions2 = {
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, permissions2)) {
                    // 创建调用照相机的intent
                    Intent intent = new Intent(Agent_IndependentBranchActivity2.this, CameraActivity.class);
                    // 设置临时存储
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    // 开启本地质量检测
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            true);
                    // 开启本地修正角度
                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                            true);
                    // 设置身份证正反面
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                    // 调用相机
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, permissions2);
                }
                break;
            case R.id.handHeldIDCard:
                image_number = 3;
                // The hand-held photo skips OCR and uses the app's own camera, whose result is
                // recognised by result code 101.
                Camera();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is chosen by result code 101 alone and reads the file path from the "path"
        // extra; only image_number 3 is acted on here.
        if (resultCode == 101) {
            String resultStr = data.getStringExtra("path");
            if (image_number == 3) {
                handHeldIDCard.setImageBitmap(BitmapFactory.decodeFile(resultStr));
                // The file is decoded twice: once for the on-screen preview and once to be shrunk
                // by tu.sizeCompressBitmap into the File that is uploaded.
                File[] file = {tu.sizeCompressBitmap(BitmapFactory.decodeFile(resultStr))};
                mdialog = LoadingDialog.create(this,
                        "加载中.....");
                upImage(file);
            }
        }

        if (requestCode == REQUEST_CODE_CAMERA) {


            if (resultCode == Activity.RESULT_OK && data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                // This is the same path that was passed as KEY_OUTPUT_FILE_PATH when the camera
                // was launched, so it is where the captured image was written.
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                // When the content type is empty, nothing is recognised, shown or uploaded.
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        // recIDCard runs asynchronously, so the preview and upload below go ahead
                        // without waiting for its result.
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        frontIDCard.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                        reverseIDCard.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    }
                    // Both sides are uploaded here; which URL field receives the reply depends on
                    // image_number, not on the content type.
                    File[] file = {tu.sizeCompressBitmap(BitmapFactory.decodeFile(filePath))};
                    mdialog = LoadingDialog.create(this,
                            "加载中.....");
                    upImage(file);
                }
            }
        }
    }



    /*开通独立分店第三步*/
    private void query_OpenBranch() {
        // data is shared with upImage, so it is cleared first; otherwise upload keys such as path
        // and picType would be sent along with this request.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // storeType and step are sent as fixed strings, and every remaining field is read back
        // from sp.
        data.put("storeType", "2");
        data.put("step", "3");
        data.put("storeContacts",sp.getYes_IndependentBranch_storeContacts());
        data.put("storeMobile",sp.getYes_IndependentBranch_storeMobile());
        data.put("storeName",sp.getYes_IndependentBranch_storeName());
        data.put("provinceID",sp.getYes_IndependentBranch_provinceID());
        data.put("province",sp.getYes_IndependentBranch_province());
        data.put("cityID",sp.getYes_IndependentBranch_cityID());
        data.put("city",sp.getYes_IndependentBranch_city());
        data.put("storeAddress",sp.getYes_IndependentBranch_storeAddress());
        data.put("businessLicense",sp.getYes_IndependentBranch_businessLicense());
        data.put("bankCardNo",sp.getYes_IndependentBranch_bankCardNo());
        data.put("realName",sp.getYes_IndependentBranch_realName());
        data.put("bankName",sp.getYes_IndependentBranch_bankName());
        data.put("bankNoId",sp.getYes_IndependentBranch_bankNoId());
        data.put("bankNo",sp.getYes_IndependentBranch_bankNo());
        data.put("frontBankCard",sp.getYes_IndependentBranch_frontBankCard());
        data.put("backBankCard",sp.getYes_IndependentBranch_backBankCard());
        data.put("iDCardNO",sp.getYes_IndependentBranch_iDCardNO());
        data.put("frontIDCard",sp.getYes_IndependentBranch_frontIDCard());
        data.put("reverseIDCard",sp.getYes_IndependentBranch_reverseIDCard());
        data.put("handHeldIDCard",sp.getYes_IndependentBranch_handHeldIDCard());
        // storeID is the only value here read from a No_UserInfo getter rather than from the
        // independent-branch values.
        data.put("storeID",sp.getNo_UserInfo_StoreId());
        data.put("mcc_code",sp.getYes_IndependentBranch_mcc_code());
        data.put("operateTypeName",sp.getYes_IndependentBranch_operateTypeName());
        data.put("bizLicense",sp.getYes_IndependentBranch_bizLicense());
        data.put("area",sp.getYes_IndependentBranch_area());
        // The areaCode key is filled from the areaId getter, so the sent key name differs from the
        // stored name.
        data.put("areaCode",sp.getYes_IndependentBranch_areaId());
        data.put("bank_code",sp.getYes_IndependentBranch_bank_code());

        Log.e("123", "开通独立商户第三步发送请求");

        // The reply is delivered to handler with what 2, which decides between the result screen
        // and an error toast.
        tu.interQuery("/Agent/Merchant/OpenBranch.ashx", data,
                handler, 2);
    }

    /**
     * msg.what 0 means the request failed, 1 is an upload reply and 2 is the submit reply; every
     * case falls through to close the loading dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_IndependentBranchActivity2.this,
                            R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson m_ReturnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_IndependentBranchActivity2.this,
                            m_ReturnJson)) {
                        // The reply's data is serialised again and parsed as UploadPictureBean,
                        // whose getData is the uploaded picture's URL string.
                        UploadPictureBean uploadPictureBean = new Gson().fromJson(m_ReturnJson.getData().toString(), UploadPictureBean.class);
                        Log.e("123", "上传身份证的返回：" + m_ReturnJson.getData().toString());
                        // An empty URL is ignored, so that slot stays "" and onClick keeps
                        // blocking the submit.
                        if (uploadPictureBean.getData().length() > 0) {
                            switch (image_number) {
                                case 1:
                                    frontIDCard_str = uploadPictureBean.getData();
                                    // Glide loads the uploaded copy from its URL and replaces the
                                    // local preview that onActivityResult set.
                                    Glide.with(Agent_IndependentBranchActivity2.this).load(uploadPictureBean.getData()).into(frontIDCard);
                                    break;
                                case 2:
                                    reverseIDCard_str = uploadPictureBean.getData();
                                    Glide.with(Agent_IndependentBranchActivity2.this).load(uploadPictureBean.getData()).into(reverseIDCard);
                                    break;
                                case 3:
                                    handHeldIDCard_str = uploadPictureBean.getData();
                                    Glide.with(Agent_IndependentBranchActivity2.this).load(uploadPictureBean.getData()).into(handHeldIDCard);
                                    break;
                            }
                        }
                    }
                    break;
                case 2:
                    ReturnJson m_ReturnJson2 = (ReturnJson) msg.obj;
                    Log.e("123", "开通独立商户第三步返回的内容：" + m_ReturnJson2.getData().toString());
                    // Success means the reply code equals ActivityResultType.HTTP_Code; any other
                    // code shows the server's message and leaves the user on this screen.
                    if (m_ReturnJson2.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(Agent_IndependentBranchActivity2.this, ResultActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "开通独立分店成功");
                        intent.putExtra("text1_str", "开通独立分店成功");
                        intent.putExtra("text2_str", "您已开通独立分店成功");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // This screen is registered in ActivityCollector after the result screen
                        // starts, rather than being finished here.
                        ActivityCollector.addActivity(Agent_IndependentBranchActivity2.this);
                    } else {
                        Toast.makeText(Agent_IndependentBranchActivity2.this, m_ReturnJson2.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

            }

            // The dialog is closed for every message, including unknown what values.
            LoadingDialog.closeDialog(mdialog);
            // Returning false tells the Handler that the message was not fully consumed, so the
            // Handler's own handleMessage also runs.
            return false;
        }
    });

    /*上传图片*/
    private void upImage(File[] imageUpdata) {
        // The map is cleared because query_OpenBranch fills the same shared map with its own keys.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        // A single form field name, "file", is given for the single compressed file that each call
        // uploads.
        String[] name = {"file"};
        data.put("picType","1");
        // The reply comes back as handler what 1, where image_number routes the URL to its slot.
        tu.uploadImage("/Currency/UploadPicture.ashx", imageUpdata, name, data, handler, 1);

    }

    /*判断手机sd卡权限*/
    public void Camera() {
        // Uses the same three permissions as the OCR camera path.
        String[] permissions = {
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, permissions);
        }
    }

    /*打开照相机*/
    private void openCamera() {
        // Request code 10 is passed, but onActivityResult recognises this camera's reply by result
        // code 101 instead.
        intent = new Intent(Agent_IndependentBranchActivity2.this, cn.welraria.app.util.CameraActivity.class);
        startActivityForResult(intent, 10);

    }

    /*身份证识别*/
    private void initAccessTokenWithAkSk() {
        // Once the token succeeds, the native quality-control model is initialised with the SDK
        // license. Its failures are only logged, while a token failure is shown in a dialog.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                String token = result.getAccessToken();
                CameraNativeHelper.init(Agent_IndependentBranchActivity2.this, OCR.getInstance(Agent_IndependentBranchActivity2.this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            // Known native error codes are mapped to readable messages; any other
                            // code is logged as its number.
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

    private void recIDCard(String idCardSide, String filePath) {
        // The OCR request carries the image file, the card side, direction detection and a quality
        // value of 20.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        param.setImageQuality(20);


        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // The fields read depend on image_number: for the front, the name and the ID
                // number with spaces removed; for the back, the signing and expiry dates.
                if (result != null) {
                    String message = "";
                    String json = "";
                    switch (image_number) {
                        case 1:
                            message = result.getName() + "";
                            message = message.replaceAll(" ", "");
                            json = (result.getIdNumber() + "").replace(" ", "");
                            break;
                        case 2:
                            message = result.getSignDate() + "";
                            json = result.getExpiryDate() + "";
                            break;
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Recognition failures reach the user as a dialog through alertText.
                alertText("", error.getMessage());
            }
        });
    }

    private void alertText(final String title, final String message) {
        // runOnUiThread posts the dialog to the UI thread, so alertText can be called from the OCR
        // callbacks whatever thread they run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared builder is filled again on each call; both callers pass an empty
                // title, so only the message is shown.
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked: 17 characters keep the button disabled, while 18 or more
        // enable it, and no digit or checksum test is made here.
        if (iDCardNO.getText().toString().length() >= 18) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // 释放本地质量控制模型
        CameraNativeHelper.release();
        super.onDestroy();
    }
}
