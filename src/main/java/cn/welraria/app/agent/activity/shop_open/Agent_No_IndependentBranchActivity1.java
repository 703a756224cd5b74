/*
 * Runs the ID-document step of opening a non-independent branch: the user types an ID number and
 * captures three photos, and the activity then submits the whole branch application. The front and
 * back are captured with the OCR camera and sent for ID-card recognition. The hand-held photo
 * comes from the app's own camera. Each photo is uploaded at once, and the handler stores the
 * returned URL in the string field chosen by image_number. Submit checks the number and all three
 * URLs, saves them through sp, and sends a request built from every sp value. The OCR token and
 * native helper are set up in onCreate and released in onDestroy.
 */
package cn.welraria.app.agent.activity.shop_open;

import android.Manifest;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/*
* 非独立分店开通   资质证件上传
* */
public class Agent_No_IndependentBranchActivity1 extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Submit button; afterTextChanged enables it only while the ID field holds at least 18
     * characters.
     */
    private Button button;
    private TitlebarView titlebarView;
    /**
     * A single builder is reused by alertText, so each alert overwrites the previous title and
     * message before showing.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Root container that init pads down by the status bar height.
     */
    private LinearLayout o_linear;
    private EditText iDCardNO;
    /**
     * Each view first shows the locally decoded photo, then Glide replaces it with the uploaded
     * image once its URL returns.
     */
    private ImageView frontIDCard, reverseIDCard, handHeldIDCard;

    //拍照上传
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * An empty string means "not uploaded yet"; only the upload branch of handler fills these, and
     * only with a non-empty URL.
     */
    private String frontIDCard_str = "", reverseIDCard_str = "", handHeldIDCard_str = "";//身份证图片地址
    /**
     * 1 = front, 2 = back, 3 = hand-held. It is set on each tap and read later by the upload reply
     * and the OCR callback, so the most recent tap decides which slot a reply fills.
     */
    private int image_number = 0;
    /**
     * Request code passed to EasyPermissions in all three permission requests; no code here
     * assigns it, so it keeps the int default 0.
     */
    private static int Permission_code_CAMERA;

    /**
     * The order matters: the dialog builder exists before any async alert, and the layout is set
     * before initView looks up views. initView runs before init, which uses o_linear and
     * titlebarView. Token setup comes last and finishes asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = new AlertDialog.Builder(this);
        setContentView(R.layout.agent_activity_branch_no1);//非独立分店开通   资质证件上传
        // Pan instead of resize, so the keyboard shifts the window while the ID number is typed.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
        initAccessTokenWithAkSk();
    }

    /**
     * The activity itself is the click listener for the button and the three image views, so
     * onClick tells them apart by view id; the text watcher drives the button state.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);

        iDCardNO = findViewById(R.id.iDCardNO);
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

        // The platform status-bar height is looked up by name; an id of 0 means it was not found,
        // and then no padding or light-status-bar flag is applied. Example: a 72 px bar gives
        // o_linear a top padding of 72, so content starts below the translucent bar.
        int resId_2 = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId_2 > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int h = getResources().getDimensionPixelSize(resId_2);
            o_linear.setPadding(0, h, 0, 0);
        }

        // Left title action closes this step; the right action does nothing.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                Agent_No_IndependentBranchActivity1.this.finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button://提交
                // Checks run in order: ID number, front, back, hand-held. The first missing item
                // shows a toast and stops. The sp setters must run before query_OpenBranch,
                // because that method reads these four values back from sp, not from the fields.
                if (TextUtils.isEmpty(iDCardNO.getText().toString())) {
                    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                } else if (frontIDCard_str.equals("")) {
                    Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                } else if (reverseIDCard_str.equals("")) {
                    Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
                } else if (handHeldIDCard_str.equals("")) {
                    Toast.makeText(this, "请上传身份证手持照片", Toast.LENGTH_SHORT).show();
                } else {
                    sp.setNo_IndependentBranch_iDCardNO(iDCardNO.getText().toString());
                    sp.setNo_IndependentBranch_frontIDCard(frontIDCard_str);
                    sp.setNo_IndependentBranch_reverseIDCard(reverseIDCard_str);
                    sp.setNo_IndependentBranch_handHeldIDCard(handHeldIDCard_str);
                    query_OpenBranch();//开通非独立分店第三步
                }
                break;
            case R.id.frontIDCard://身份证正面
                // The slot number is set before the permission check, so it changes even when
                // permissions are requested instead of opening the camera.
                image_number = 1;
                // Camera plus storage access, since the capture is written to the file given by
                // FileUtil.getSaveFile.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    // Front and back both write to this same save file, and onActivityResult reads
                    // it back from the same path, so each capture overwrites the last.
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    // Native quality control is on, with manual lifecycle. CameraNativeHelper is
                    // initialised in the token callback and released in onDestroy.
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            true);
                    // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
                    // 请手动使用CameraNativeHelper初始化和释放模型
                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                            true);
                    // The content type is echoed back in the result intent, and onActivityResult
                    // uses it to pick the card side.
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
                }
                break;
            case R.id.reverseIDCard://身份证反面
                image_number = 2;
                // Reuses the perms variable declared in the front case, since all switch cases
                // share one scope.
                perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            true);
                    // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
                    // 请手动使用CameraNativeHelper初始化和释放模型
                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                            true);
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
                }
                break;
            // The hand-held photo skips the OCR camera; the app's own camera returns result code
            // 101.
            case R.id.handHeldIDCard://手持身份证
                image_number = 3;
                Camera();
                break;
            default:
                break;
        }
    }

    /**
     * Two independent checks, not else-if. Result code 101 comes from the app camera regardless of
     * request code. REQUEST_CODE_CAMERA with RESULT_OK comes from the OCR camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {//自定义相机 上传图片
            String imgPath = data.getStringExtra("path");
            // A 101 result is acted on only for the hand-held slot; with image_number 1 or 2 it is
            // ignored.
            if (image_number == 3) {
                handHeldIDCard.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                // The file is decoded again and passed through tu.sizeCompressBitmap, which yields
                // the single File that upImage sends.
                File[] images = new File[]{tu.sizeCompressBitmap(BitmapFactory.decodeFile(imgPath))};

                // The loading dialog is closed at the end of handleMessage for whichever reply
                // arrives.
                mdialog = LoadingDialog.create(this, "加载中.....");
                upImage(images);
            }
        }

        // 识别成功回调，身份证识别
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //该字段来判断正面照和反面照
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();

                // With no content type, nothing is displayed, recognised or uploaded.
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        frontIDCard.setImageBitmap(BitmapFactory.decodeFile(filePath));//设置显示身份证正面图
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                        reverseIDCard.setImageBitmap(BitmapFactory.decodeFile(filePath));//设置显示身份证反面图
                    }
                    // The upload starts right after recognition is requested, so OCR and upload
                    // run at the same time for front and back.
                    File[] images = new File[]{tu.sizeCompressBitmap(BitmapFactory.decodeFile(filePath))};

                    mdialog = LoadingDialog.create(this, "加载中.....");
                    upImage(images);
                }
            }
        }
    }

    //开通非独立分店第三步
    private void query_OpenBranch() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeType", "3");//存入3表示非独立分店
        data.put("step", "2");//第几步
        // These values come from earlier steps of the flow, saved through sp.
        data.put("storeContacts", sp.getNo_IndependentBranch_storeContacts());//店家联系人
        data.put("storeMobile", sp.getNo_IndependentBranch_storeMobile());//联系方式
        data.put("storeName", sp.getNo_IndependentBranch_storeName());//门店名称
        data.put("operateTypeName", sp.getNo_IndependentBranch_operateTypeName());//行业类别
        data.put("provinceID", sp.getNo_IndependentBranch_provinceID());//省份id
        data.put("province", sp.getNo_IndependentBranch_province());//省份
        data.put("cityID", sp.getNo_IndependentBranch_cityID());//城市id
        data.put("city", sp.getNo_IndependentBranch_city());//城市
        data.put("storeAddress", sp.getNo_IndependentBranch_storeAddress());//所在地区
        data.put("businessLicense", sp.getNo_IndependentBranch_businessLicense());//营业执照编号
        data.put("iDCardNO", sp.getNo_IndependentBranch_iDCardNO());//身份证号
        data.put("frontIDCard", sp.getNo_IndependentBranch_frontIDCard());//身份证正面照
        data.put("reverseIDCard", sp.getNo_IndependentBranch_reverseIDCard());//身份证反面照
        data.put("handHeldIDCard", sp.getNo_IndependentBranch_handHeldIDCard());//身份证手持照

        // Store, merchant-type, licence, area and bank values also come from sp as saved earlier.
        data.put("storeID", sp.getNo_UserInfo_StoreId());//门店id
        data.put("mcc_code", sp.getNo_IndependentBranch_mcc_code());//商户类型编号
        data.put("bizLicense", sp.getNo_IndependentBranch_bizLicense());//营业执照
        data.put("area", sp.getNo_IndependentBranch_area());//地区
        data.put("areaCode", sp.getNo_IndependentBranch_areaId());//地区Id
        data.put("bank_code", sp.getIndependentBranch_bank_code());//开户银行

        Log.e("123", "开通商户第三步发送请求");
        // The trailing 2 matches the what value handled by case 2 in handler.
        tu.interQuery("/Agent/Merchant/OpenBranch.ashx", data, handler, 2);
    }

    //上传身份证照片
    private void upImage(File[] images) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");//图片保存路径
        String[] names = new String[]{"file"};
        data.put("picType", "1");//1、身份证
        tu.uploadImage("/Currency/UploadPicture.ashx", images, names, data, handler, 1);
    }

    //自定义相机
    public void Camera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //权限授权 后要做的事情
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    private void openCamera() {
        // Request code 10 is not checked in onActivityResult; the result is recognised only by
        // result code 101.
        intent = new Intent(this, cn.welraria.app.util.CameraActivity.class);
        startActivityForResult(intent, 10);
    }

    /**
     * Fetches the OCR access token asynchronously. On success it starts the native quality-control
     * model with the OCR license. On failure it shows the error in a dialog.
     */
    private void initAccessTokenWithAkSk() {
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                // 调用本地质量控制模型，注意，只有出现身份证 银行卡识别界面之后调用本地质量控制模型才能保证可用。
                // 如果应用会多次识别身份证、银行卡，只需调用一次
                CameraNativeHelper.init(Agent_No_IndependentBranchActivity1.this, OCR.getInstance(Agent_No_IndependentBranchActivity1.this).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {

                            @Override
                            public void onError(int errorCode, Throwable e) {
                                String msg = "";
                                // Known codes 10, 11 and 12 get a message; any other code is
                                // logged as its number, e.g. 13 logs "13".
                                switch (errorCode) {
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
                error.printStackTrace();
                // alertText posts to the UI thread, because this callback is not guaranteed to run
                // on it.
                alertText("", error.getMessage());
            }
        }, getApplicationContext(), "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }

    // 身份证识别
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));

        // 设置身份证正反面
        param.setIdCardSide(idCardSide);//IDCardParams.ID_CARD_SIDE_FRONT

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。 不设置则默认值为20
        param.setImageQuality(20);

        // The callback branches on image_number, not on idCardSide, so a slot change between tap
        // and reply changes which case runs.
        OCR.getInstance(Agent_No_IndependentBranchActivity1.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    switch (image_number) {
                        case 1:
                            // Appending "" turns a null field into the text "null" instead of
                            // throwing; spaces are then stripped.
                            String name = result.getName() + "";
                            name = name.replaceAll(" ", "");
                            String idNumber = result.getIdNumber() + "";
                            idNumber = idNumber.replace(" ", "");
                            break;
                        case 2:
                            String signDate = result.getSignDate() + "";

                            String expiryDate2 = result.getExpiryDate() + "";
                            break;
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                alertText("", error.getMessage());
            }

        });
    }

    // 弹出提示框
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

    //网络请求结果处理
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            ReturnJson Json;
            UploadPictureBean upPic;
            switch (message.what) {
                case 0://服务器没连接上
                    Toast.makeText(Agent_No_IndependentBranchActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://上传图片
                    Json = (ReturnJson) message.obj;
                    // The reply is parsed only after tu.checkCode accepts it.
                    if (tu.checkCode(Agent_No_IndependentBranchActivity1.this, Json)) {
                        // The reply's data is parsed again as UploadPictureBean, whose own data is
                        // the uploaded image URL.
                        upPic = new Gson().fromJson(Json.getData().toString(), UploadPictureBean.class);
                        Log.e("123", "上传身份证的返回：" + Json.getData().toString());
                        // An empty URL leaves the slot string empty, so submit keeps asking for
                        // that photo.
                        if (upPic.getData().length() > 0) {//等于0说明上传图片没返回地址
                            switch (image_number) {
                                case 1:
                                    frontIDCard_str = upPic.getData();//存入身份证正面图片地址
                                    Glide.with(Agent_No_IndependentBranchActivity1.this).load(upPic.getData()).into(frontIDCard);
                                    break;
                                case 2:
                                    reverseIDCard_str = upPic.getData();//存入身份证反面图片地址
                                    Glide.with(Agent_No_IndependentBranchActivity1.this).load(upPic.getData()).into(reverseIDCard);
                                    break;
                                case 3:
                                    handHeldIDCard_str = upPic.getData();//存入手持身份证图片地址
                                    Glide.with(Agent_No_IndependentBranchActivity1.this).load(upPic.getData()).into(handHeldIDCard);
                                    break;
                            }
                        }
                    }
                    break;
                case 2://开通非独立分店第三步
                    Json = (ReturnJson) message.obj;
                    Log.e("123", "开通非独立分店第三步返回的内容：" + Json.getData().toString());
                    // Success is a code equal to ActivityResultType.HTTP_Code. It opens
                    // ResultActivity with type 1 and the success texts. Any other code toasts the
                    // server message.
                    if (Json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(Agent_No_IndependentBranchActivity1.this, ResultActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "开通非独立分店成功");
                        intent.putExtra("text1_str", "开通非独立分店成功");
                        intent.putExtra("text2_str", "您已开通非独立分店成功");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        //将当前页面保存到 活动管理器中
                        ActivityCollector.addActivity(Agent_No_IndependentBranchActivity1.this);
                    } else {
                        Toast.makeText(Agent_No_IndependentBranchActivity1.this, Json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Runs for every what value, including 0, so the loading dialog never stays open after
            // a reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads the field itself rather than s. Example: 17 characters keep the button disabled with
     * the plain background; 18 or more enable it with the gradient background.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (iDCardNO.getText().toString().length() >= 18) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    /**
     * The native model is released before the activity is torn down, pairing with
     * CameraNativeHelper.init in the token callback.
     */
    @Override
    protected void onDestroy() {
        // 释放本地质量控制模型
        CameraNativeHelper.release();
        super.onDestroy();
    }
}
