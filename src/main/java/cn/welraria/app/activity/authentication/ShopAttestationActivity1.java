/*
 * Runs a store credit-card verification screen: the user enters a card number and mobile number,
 * the holder name and ID are pre-filled, and the data is submitted for checking. A card photo can
 * fill in the number: the camera result is compressed on a background thread, the file is
 * uploaded, and the reply's card number is written into the input. Each network and thread result
 * comes back to one Handler as a message code (0 network error, 1 compressed, 2 compression
 * failed, 3 OCR reply, 9 submit reply, 10 stored-data reply). The extra "type" read at start
 * decides whether stored data is queried and which submit endpoint is used. Requests share the
 * inherited data map and the loading dialog mdialog.
 */
package cn.welraria.app.activity.authentication;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.agent.bean.BankCardOCRBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description：实体店认证
 */
public class ShopAttestationActivity1 extends BaseActivity implements View.OnClickListener {
    private Button button;
    private EditText sBankCard;
    private ImageView sBankCard_OCR;
    private TextView sName, sId;
    private EditText sMobile;
    private static int Permission_code_CAMERA;

    /**
     * Set by handler case 1 and read by case 3, which deletes the file once the OCR reply has been
     * handled.
     */
    private String image_number = "";//压缩后图片的路径

    /**
     * Read from the launching Intent in init; when it equals 202, stored data is queried at start
     * and query_doCheck4 submits to the rejected-resubmission endpoint.
     */
    private String type = "";//202表示认证被拒

    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditcardattestation);
        // initView runs first because init uses o_linear and titlebarView, which initView looks
        // up.
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        sBankCard = findViewById(R.id.sBankCard);
        sName = findViewById(R.id.sName);
        sId = findViewById(R.id.sId);
        sMobile = findViewById(R.id.sMobile);
        sBankCard_OCR = findViewById(R.id.sBankCard_OCR);
        button = findViewById(R.id.button);

        sBankCard_OCR.setOnClickListener(this);
        button.setOnClickListener(this);

        // Name and ID come from sp, and the submit check later validates these same fields.
        sName.setText(sp.getLegalName());
        sId.setText(sp.getIdentityCard());
    }

    public void init() {

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The system dimen lookup returns 0 when the resource is absent, and then the padding
        // below is skipped.
        int id = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (id > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps content clear of the translucent
            // bar set just above.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(id), 0, 0);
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


        type = getIntent().getStringExtra("type");

        // In rejected mode a dialog is shown before the query; handler case 10, or case 0 on a
        // network error, closes it.
        if (type.equals("202")) {
            mdialog = LoadingDialog.create(this, "加载中.....");
            query_GetStoreCreditCard();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sBankCard_OCR:
                Camera();
                break;
            case R.id.button:
                // Checks run in order, and only the first failing one shows its toast, so nothing
                // is sent until every field passes.
                if (sBankCard.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入您的信用卡号", Toast.LENGTH_SHORT).show();
                } else if (sName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入持卡人", Toast.LENGTH_SHORT).show();
                } else if (sId.getText().toString().length() < 15 || sId.getText().toString().length() > 18) {
                    Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                } else if (sMobile.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入银行预留手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_doCheck4();

                }
                break;
        }
    }

    /**
     * 相机回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 101 is handled, and the request code is not compared; the "path" extra
        // names the captured image file.
        if (resultCode == 101) {
            String path = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // The file is decoded once here only to measure it; the limit is 10 * 1024 * 1024 =
            // 10485760 bytes.
            long fileSize = FileUtil.getFileSize(bitmap, this);
            if (fileSize > 10 * 1024 * 1024) {
                Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
            } else {
                mdialog = LoadingDialog.create(this, "加载中.....");
                // Compression runs off the main thread and reports back through handler: what 1 on
                // success, or 2 if any exception is thrown.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            Message message = Message.obtain();
                            message.what = 2;
                            handler.sendMessage(message);
                        }

                    }
                });
                thread.start();
            }
        }
    }

    /**
     * 开辟一条子线程用来压缩图片
     */
    private Thread thread;
    /**
     * A single-slot array filled by the compression thread; case 1 reads files[0] and passes the
     * whole array to the upload.
     */
    final File files[] = new File[1];

    /**
     * Handler添加消息队列
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        Toast.makeText(ShopAttestationActivity1.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("123", "0:网络异常，请稍候再试" + e.toString());
                    }
                    break;
                case 1:
                    // Starts the upload of the compressed file and records its path so case 3 can
                    // delete it.
                    upImage_BankCardOCR(files);
                    image_number = files[0].getPath();
                    return false;
                case 2:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(ShopAttestationActivity1.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ReturnJson json3 = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopAttestationActivity1.this, json3)) {
                        Log.e("123", "银行卡识别的返回：" + json3.getData().toString());
                        // The OCR payload is turned back into text and parsed again with Gson, and
                        // only the card number is copied into the input.
                        BankCardOCRBean bankCardOCRBean = new Gson().fromJson(json3.getData().toString(), BankCardOCRBean.class);
                        sBankCard.setText(bankCardOCRBean.getData().getCardNo());
                    }
                    // The deletion runs whether or not checkCode accepted the reply, so a failed
                    // OCR leaves no compressed file behind.
                    PictureUtil.deleteImage(image_number, ShopAttestationActivity1.this);//所以在不需要图片时及时将它清除
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 9:
                    ReturnJson json9 = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopAttestationActivity1.this, json9)) {
                        // On success the card authentication flag is set to "3" before the result
                        // screen opens with type "1".
                        sp.setCardAuthentication("3");
                        intent = new Intent(ShopAttestationActivity1.this, ResultActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "资料提交成功");
                        intent.putExtra("text1_str", "资料提交成功！");
                        intent.putExtra("text2_str", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(ShopAttestationActivity1.this);
                    } else {
                        // On failure the result screen gets type "2" and shows the server message
                        // as its first text.
                        intent = new Intent(ShopAttestationActivity1.this, ResultActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("title", "失败");
                        intent.putExtra("text1_str", json9.getMessage());
                        intent.putExtra("text2_str", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(ShopAttestationActivity1.this);
                    }
                    // The server message is shown as a toast in both branches, after the result
                    // screen has been started.
                    Toast.makeText(ShopAttestationActivity1.this, json9.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 10:
                    ReturnJson json10 = (ReturnJson) msg.obj;
                    // The stored-data reply goes only to checkCode; no field on this screen is
                    // filled from it.
                    tu.checkCode(ShopAttestationActivity1.this, json10);
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // This runs after every case except 1, whose upload is still pending, so the dialog
            // is also closed for the network-error message 0, which has no close of its own.
            // Cases that already close it close it twice.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * 查询实体店认证是否通过接口
     */
    private void query_GetStoreCreditCard() {
        // The shared map is cleared first, so keys from an earlier request, such as the submit
        // fields, are not sent again.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        // Hands the handler to tu with codes 0 and 10, matching the handler's network-error and
        // stored-data cases.
        tu.interQuery_HuoTi("/User/GetStoreCreditCard", data, handler, 0, 10);
    }

    /**
     * 上传图片到后台
     */
    private void upImage_BankCardOCR(File[] files) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys = {"file"};
        // The file goes under the key "file" with reply code 3, which case 3 parses for the card
        // number.
        tu.uploadImage("/Common/BankOCR", files, fileKeys, data, handler, 3);
    }

    /**
     * 上传资料接口
     */
    private void query_doCheck4() {
        data.clear();
        data.put("sName", sName.getText().toString());
        data.put("sId", sId.getText().toString());
        data.put("sBankCard", sBankCard.getText().toString());
        data.put("sMobile", sMobile.getText().toString());
        // uId is the store id from sp, not the user id that the other two requests send.
        data.put("uId", sp.getUserInfo_storeID());
        data.put("sType", "Android");
        // Both endpoints receive the same fields and answer with code 9, so one handler case
        // covers the first submission and the resubmission.
        if (type.equals("202")) {
            //修复提交
            tu.interQuery_HuoTi("/User/StoreCreditCardRejected", data, handler, 0, 9);
        } else {
            tu.interQuery_HuoTi("/work/bankCardCheck/doCheck", data, handler, 0, 9);
        }
    }

    /**
     * 检查并申请相机权限
     */
    public void Camera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The camera opens only if all three permissions are held; otherwise EasyPermissions is
        // asked with Permission_code_CAMERA, and the camera does not open in that branch.
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        intent = new Intent(ShopAttestationActivity1.this, CameraActivity.class);
        // Request code 10 is sent, but onActivityResult selects on resultCode 101 alone.
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


}
