/*
 * Collects three identity-card photos (front, back and hand-held), uploads each, and submits them
 * with the earlier step's details as the second real-name verification step. A tap on a photo slot
 * sets image_number and opens CameraActivity; the returned picture is size-checked, then
 * compressed on a worker thread into files[0]. The handler then uploads it: front and back go to
 * the OCR endpoint, hand-held to the generic upload. It stores each returned URL, and the submit
 * button is enabled once all three URLs exist. Submitting saves the URLs to sp_agent, sends the
 * verification request, and on success shows a dialog whose confirm button finishes every
 * collected activity.
 */
package cn.welraria.app.agent.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_RealNameBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 上传证件图片界面
 */
public class Agent_RealNameActivity1 extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private ImageView ivThree;
    private Button button;

    private ImageView frontIDCard;//身份证正面照
    private ImageView reverseIDCard;//身份证反面照
    private ImageView handHeldIDCard;//手持身份证

    private String frontIDCard_str = "";
    private String reverseIDCard_str = "";
    private String handHeldIDCard_str = "";
    /**
     * Single-slot array so the worker thread's anonymous Runnable can hand the compressed file to
     * the handler; each new photo overwrites slot 0.
     */
    final File[] files = new File[1];
    /**
     * Which slot the photo in progress belongs to: 1 front, 2 back, 3 hand-held. It is set on tap
     * and read again when the upload reply arrives, so a second tap before that reply changes
     * which slot the reply fills.
     */
    private int image_number = 0;
    private Agent_RealNameBean realNameBean;

    /**
     * When this is "3" the screen edits an existing verification: init shows the bean's photos and
     * query_RealNameVerification calls the update endpoint.
     */
    private String strRealName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strRealName = getIntent().getStringExtra("strRealName");
        realNameBean = (Agent_RealNameBean)getIntent().getSerializableExtra("bean");
        alertDialog = new AlertDialog.Builder(this);

        setContentView(R.layout.agent_activity_real_name1);
        // The window pans instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run first because init uses o_linear, button and titlebarView.
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        frontIDCard = findViewById(R.id.frontIDCard);
        frontIDCard.setOnClickListener(this);
        reverseIDCard = findViewById(R.id.reverseIDCard);
        reverseIDCard.setOnClickListener(this);
        handHeldIDCard = findViewById(R.id.handHeldIDCard);
        handHeldIDCard.setOnClickListener(this);
        ivThree = findViewById(R.id.iv_three);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // A result of 0 means the status bar height was not found, so no padding or light-icon
        // flag is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pads the content down by the status bar height so it is not drawn under the
            // translucent bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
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

        // A missing bean or a null URL from it throws inside this try. The catch then clears all
        // three URLs and disables the button, so nothing is submitted from a partial refill.
        try {
            //strRealName 为 3 时回填已有的证件照片
            if (strRealName.equals("3")) {
                Glide.with(this).load(realNameBean.getFrontIdCard()).placeholder(R.mipmap.card_z_icon).into(frontIDCard);
                Glide.with(this).load(realNameBean.getReverseIDCard()).placeholder(R.mipmap.card_z_icon).into(reverseIDCard);
                Glide.with(this).load(realNameBean.getHandHeldIDCard()).placeholder(R.mipmap.card_z_icon).into(handHeldIDCard);

                frontIDCard_str = realNameBean.getFrontIdCard();
                reverseIDCard_str = realNameBean.getReverseIDCard();
                handHeldIDCard_str = realNameBean.getHandHeldIDCard();

                // Same all-three-present rule as isOK; one empty URL keeps submit disabled.
                if (frontIDCard_str.length() > 0 &&
                        reverseIDCard_str.length() > 0 &&
                        handHeldIDCard_str.length() > 0) {
                    button.setBackgroundResource(R.mipmap.gradual_change_button2);//可点击
                    button.setEnabled(true);
                } else {
                    button.setBackgroundResource(R.drawable.backcgerd_register_button);//不可点击
                    button.setEnabled(false);
                }
            }
        } catch (Exception e) {
            frontIDCard_str = "";
            reverseIDCard_str = "";
            handHeldIDCard_str = "";
            button.setBackgroundResource(R.drawable.backcgerd_register_button);//不可点击
            button.setEnabled(false);
        }

        Log.e("123", "第二个页面获取的值：" + getIntent().getStringExtra("strRealName"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Checks run front, back, hand-held, and only the first missing photo is reported.
                if (frontIDCard_str.equals("")) {
                    Toast.makeText(Agent_RealNameActivity1.this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (reverseIDCard_str.equals("")) {
                    Toast.makeText(Agent_RealNameActivity1.this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (handHeldIDCard_str.equals("")) {
                    Toast.makeText(Agent_RealNameActivity1.this, "请上传身份证手持照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                //保存到SP中
                sp_agent.setIndependentBranch_frontIDCard(frontIDCard_str);
                sp_agent.setIndependentBranch_reverseIDCard(reverseIDCard_str);
                sp_agent.setIndependentBranch_handHeldIDCard(handHeldIDCard_str);

                // Closed by the handler's case 2 once the verification reply arrives.
                mdialog = LoadingDialog.create(Agent_RealNameActivity1.this, "加载中.....");
                query_RealNameVerification();
                break;
            case R.id.frontIDCard:
                //上传身份证正面人像
                image_number = 1;
                // If the permissions are missing the request is made with Permission_code_CAMERA,
                // which holds its default 0. Camera() then checks the same three permissions again
                // before opening the camera.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    Camera();
                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
                }
                break;
            case R.id.reverseIDCard:
                //上传身份证反面国徽照片
                image_number = 2;
                String[] perms2 = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms2)) {
                    Camera();
                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms2);
                }
                break;
            case R.id.handHeldIDCard:
                //手持身份证照片
                image_number = 3;
                String[] perms3 = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms3)) {
                    Camera();
                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms3);
                }
                break;
        }
    }

    private static int Permission_code_CAMERA;
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Local paths of the compressed files per slot, kept so PictureUtil can delete each one after
     * its upload reply succeeds.
     */
    private String imageType_1 = "";
    private String imageType_2 = "";
    private String imageType_3 = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 is treated as a picture with a "path" extra; the request code is
        // not checked, and any other result code does nothing.
        if (resultCode == 101) {
            final String path = data.getStringExtra("path");
            // The decoded bitmap's size is compared with 1024*1024*10 = 10,485,760. A larger image
            // stops here with a toast and starts no upload.
            if (FileUtil.getFileSize(BitmapFactory.decodeFile(path), this) > 1024 * 1024 * 10) {//当文件过大 10M
                Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }
            // This dialog stays open through case 4 and is closed by case 1, 3 or 5, depending on
            // how the upload or compression ends.
            mdialog = LoadingDialog.create(Agent_RealNameActivity1.this, "加载中.....");
            // Compression runs off the main thread. It posts what=4 on success and what=5 on any
            // exception, so the handler both continues the upload and touches the views on its own
            // thread.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                        Message message = Message.obtain();
                        message.what = 4;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = 5;
                        handler.sendMessage(message);
                    }
                }
            });
            thread.start();
        }
    }

    private Dialog dialog;
    private Thread thread;
    private AlertDialog.Builder alertDialog;


    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity. Every case returns false, so the Handler's own handleMessage is still called after
     * this callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @SuppressLint("HandlerLeak")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Generic failure: closes the loading dialog and shows the app error string.
                case 0:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(Agent_RealNameActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    return false;
                // Reply to the hand-held upload. The URL is stored only when checkCode passes, the
                // URL is non-empty and image_number is still 3. isOK runs for any non-empty URL.
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_RealNameActivity1.this, returnJson)) {
                        UploadPictureBean upPicBean = new Gson().fromJson(returnJson.getData().toString(), UploadPictureBean.class);
                        Log.e("123", "手持身份证的返回：" + returnJson.getData().toString());
                        if (upPicBean.getUrl().length() > 0) {
                            if (image_number == 3) {
                                handHeldIDCard_str = upPicBean.getUrl();
                                Glide.with(Agent_RealNameActivity1.this).load(upPicBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(handHeldIDCard);
                                PictureUtil.deleteImage(imageType_3, Agent_RealNameActivity1.this);
                            }
                            isOK();
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Reply to the verification request. A code equal to ActivityResultType.HTTP_Code
                // lights the third step icon, records ID-card state "2" and opens the success
                // dialog; any other code shows the server message.
                case 2:
                    ReturnJson json = (ReturnJson) msg.obj;
                    Log.e("123", "实名认证第二步：" + json.getData().toString());
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        ivThree.setBackgroundResource(R.mipmap.lighten_up);
                        sp.setUserInfo_IDCardState("2");
                        OpenDialog(R.mipmap.setup_ok, R.mipmap.close1_icon, "提交成功！", "恭喜您，已成功提交资料\n请耐心等待审核~", "我知道了");
                    } else {
                        Toast.makeText(Agent_RealNameActivity1.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Reply to the OCR upload. image_number 1 fills the front slot, and any other
                // value fills the back slot.
                case 3:
                    /*身份证识别接口*/
                    ReturnJson IDCardOCRJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_RealNameActivity1.this, IDCardOCRJson)) {
                        IDCardOCRBean IDCardOCRbean = new Gson().fromJson(IDCardOCRJson.getData().toString(), IDCardOCRBean.class);
                        if (image_number == 1) {//身份证正面
                            Log.e("123", "身份证正面识别返回：" + IDCardOCRJson.getData().toString());
                            Glide.with(Agent_RealNameActivity1.this).load(IDCardOCRbean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(frontIDCard);
                            frontIDCard_str = IDCardOCRbean.getImageUrl();
                            PictureUtil.deleteImage(imageType_1, Agent_RealNameActivity1.this);
                        } else {//身份证反面(国徽)
                            Log.e("123", "身份证反面识别返回：" + IDCardOCRJson.getData().toString());
                            Glide.with(Agent_RealNameActivity1.this).load(IDCardOCRbean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(reverseIDCard);
                            reverseIDCard_str = IDCardOCRbean.getImageUrl();
                            PictureUtil.deleteImage(imageType_2, Agent_RealNameActivity1.this);
                        }
                        isOK();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    return false;
                // Starts the upload for the current slot and records the file path for later
                // deletion. Messages on this handler run one at a time, so the path is set before
                // the reply case can delete it.
                case 4:
                    if (image_number == 1) {
                        /*身份证正面*/
                        upImage_IDCardOCR(files, "FRONT");
                        imageType_1 = files[0].getPath();
                    } else if (image_number == 2) {
                        /*身份证反面*/
                        upImage_IDCardOCR(files, "BACK");
                        imageType_2 = files[0].getPath();
                    } else if (image_number == 3) {
                        /*上传手持照片*/
                        upImage(files);
                        imageType_3 = files[0].getPath();
                    }
                    break;
                // Compression threw; closes the dialog and shows the too-large toast, with no
                // upload.
                case 5:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(Agent_RealNameActivity1.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    }).get());

    /*上传身份证正反面 接口*/
    private void upImage_IDCardOCR(File[] files, String types) {
        // data is a shared map, cleared first so fields from a previous request are not sent. The
        // reply is expected in the handler's case 3, the only case that parses an IDCardOCRBean.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] picType = {"file"};
        // types is "FRONT" or "BACK", chosen by image_number in case 4.
        data.put("cardSide", types);
        tu.uploadImage("/Common/IDCardOCR", files, picType, data, handler, 3);
    }

    /*实名认证接口*/
    private void query_RealNameVerification() {
        // Name, ID number, bank and verification code come from the extras passed in by the
        // previous step. The photo URLs come from sp_agent, written just before this call.
        data.clear();
        data.put("RealName", getIntent().getStringExtra("RealName"));//姓名
        data.put("IDcardNo", getIntent().getStringExtra("IDcardNo"));//身份证号
        data.put("BankId", getIntent().getStringExtra("BankId"));//银行id
        data.put("BankCardNO", getIntent().getStringExtra("BankCardNO"));//银行卡号
        data.put("UserMobile", getIntent().getStringExtra("UserMobile"));//银行卡绑定手机号
        data.put("VerificationCode", getIntent().getStringExtra("VerificationCode"));//验证码
        data.put("FrontIDCard", sp_agent.getIndependentBranch_frontIDCard());
        data.put("ReverseIDCard", sp_agent.getIndependentBranch_reverseIDCard());
        data.put("HandHeldIDCard", sp_agent.getIndependentBranch_handHeldIDCard());
        data.put("Step", "2");//第二步
        // Both endpoints answer in the handler's case 2; only the path differs for edit mode.
        if (strRealName.equals("3")) {
            //修改实名认证:UpdateRealNameVerification
            tu.interQuery("/User/UpdateRealNameVerification", data, handler, 2);
        } else {
            //实名认证第二步:RealNameVerification
            tu.interQuery("/User/RealNameVerification", data, handler, 2);
        }
    }

    /*上传图片 接口*/
    private void upImage(File[] files) {
        // Same shared map and folder as the OCR upload, but adds picType "1" and expects its reply
        // in case 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] picType = {"file"};
        data.put("picType", "1");
        tu.uploadImage("/Common/Upload", files, picType, data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued for this handler so pending replies do not update views of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Checks the permissions a second time because it is public and may be reached without
     * onClick's check.
     */
    public void Camera() {
        String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permission)) {
            openCamera();
            //开启照相机
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, permission);
        }
    }

    /**
     * Launches with request code 10; onActivityResult matches on result code 101 instead.
     */
    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /*提示框*/
    private View rootView;
    private ImageView imageView, close_image;
    private Button dialog_button;
    private TextView textView1, textView2;
    private String bankNoId = "";//银行Id

    /**
     * Builds and shows a one-off dialog from dialog_replace with the given icons and texts. The
     * confirm button registers this activity with ActivityCollector, finishes every collected
     * activity and then this one. The close icon only dismisses the dialog, leaving the user on
     * this screen.
     */
    @SuppressWarnings("deprecation")
    public void OpenDialog(final int imageID, final int close_imageId, String text1, String text2, String buttonText2) {
        rootView = View.inflate(this, R.layout.dialog_replace, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(rootView).create();
        // A transparent window background so only the inflated layout's own shape shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景边框透明
        imageView = rootView.findViewById(R.id.imageView);
        dialog_button = rootView.findViewById(R.id.dialog_button);
        close_image = rootView.findViewById(R.id.close_image);
        textView1 = rootView.findViewById(R.id.textView1);
        textView2 = rootView.findViewById(R.id.textView2);

        imageView.setImageResource(imageID);
        close_image.setImageResource(close_imageId);
        textView1.setText(text1);
        textView2.setText(text2);
        dialog_button.setText(buttonText2);

        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ActivityCollector.addActivity(Agent_RealNameActivity1.this);
                ActivityCollector.finishAll();//停止所有的Activity
                finish();
            }
        });

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*判断按钮是否可点击*/
    public void isOK() {
        if (frontIDCard_str.length() > 0 &&
                reverseIDCard_str.length() > 0 &&
                handHeldIDCard_str.length() > 0) {
            button.setBackgroundResource(R.mipmap.gradual_change_button2);//可点击
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.backcgerd_register_button);//不可点击
            button.setEnabled(false);
        }
    }
}
