/*
 * Collects eight identity and business photos for a merchant's transaction details: six of the
 * image slots can be tapped to take a photo, and each upload's returned URL is shown in its slot
 * and kept in a field. A tap records the slot number in imageType, checks permissions, and opens
 * CameraActivity. onActivityResult reads the captured file path, rejects oversized images, and
 * compresses the image on a worker thread into files[0]. The handler then sends it to the OCR or
 * plain upload call for that slot. Each upload reply comes back to the same handler under codes 3
 * to 6.
 */
package cn.welraria.app.activity.book;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.agent.bean.BankCardOCRBean;
import cn.welraria.app.agent.bean.BizLicenseOCRBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity that also acts as the click listener for every image slot and the submit button, all
 * routed through onClick.
 */
public class TransactionInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the request code when camera and storage permissions are requested.
     */
    private static int Permission_code_CAMERA;
    private ImageView BankCard;
    private ImageView BusinessLicense;
    private ImageView DoorPhoto;
    private ImageView ID_card_Front;
    private ImageView ID_card_Reverse;
    private ImageView PlaceBusiness;
    private Button button;
    private ImageView frontIDCard;
    private LinearLayout o_linear;
    private ImageView reverseIDCard;
    private Thread thread;
    private TitlebarView titlebarView;
    /**
     * Slot in progress, 1 to 8: 1 and 2 are ID_card_Front and ID_card_Reverse, 3 and 4 are
     * frontIDCard and reverseIDCard, 5 bank card, 6 business license, 7 business place, 8 door
     * photo. The handler reads it when the reply arrives, so tapping another slot before then
     * sends the result to the new slot.
     */
    private int imageType=0;
    /**
     * imageType_1 to imageType_8 keep the local path of the compressed file for each slot, so the
     * reply branch can delete that file after upload.
     */
    private String imageType_1="";
    private String imageType_2="";
    private String imageType_3="";
    private String imageType_4="";
    private String imageType_5="";
    private String imageType_6="";
    private String imageType_7="";
    private String imageType_8="";
    private String identityFrontImg="";//身份证正面
    private String identityBackImg="";//身份证反面
    /**
     * URLs returned for the second pair of ID card views, filled by imageType 3 and 4.
     */
    private String frontIDCardImg="";
    private String reverseIDCardImg="";
    private String BankCardImg="";//银行卡
    private String BusinessLicenseImg="";//营业执照
    private String PlaceBusinessImg="";//经营场所
    private String DoorPhotoImg="";//门头照

    /**
     * Single-slot array written by the compression thread and read by the handler, then passed on
     * as the file array for the upload call.
     */
    final File[] files = new File[1];
    /**
     * All work that touches views runs in this callback on the handler's thread: compression
     * results arrive as codes 0 to 2 and upload replies as codes 3 to 6.
     */
    private Handler handler=new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0://异常
                    Toast.makeText(TransactionInformationActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1://压缩图片
                    // Picks the upload by slot: 1 and 3 go to ID card OCR as "FRONT", 2 and 4 as
                    // "BACK", 5 to bank card OCR, 6 to business license OCR, 7 and 8 to the plain
                    // upload with picType "4".
                    switch (imageType){
                        case 1:
                            upImage_IDCardOCR(files,"FRONT");
                            // The path is saved only after the upload call, but still within this
                            // message, so the reply branch can later delete that file.
                            imageType_1= files[0].getPath();
                            break;
                        case 2:
                            upImage_IDCardOCR(files,"BACK");
                            imageType_2= files[0].getPath();
                            break;
                        case 3:
                            upImage_IDCardOCR(files,"FRONT");
                            imageType_3= files[0].getPath();

                            break;
                        case 4:
                            upImage_IDCardOCR(files,"BACK");
                            imageType_4= files[0].getPath();
                            break;
                        case 5:
                            upImage_BankCardOCR(files);
                            imageType_5= files[0].getPath();
                            break;
                        case 6:
                            upImage_BizLicenseOCR(files);
                            imageType_6= files[0].getPath();
                            break;
                        case 7:
                            upImage(files,"4");
                            imageType_7= files[0].getPath();
                            break;
                        case 8:
                            upImage(files,"4");
                            imageType_8= files[0].getPath();
                            break;
                    }
                    break;
                case 2://图片过大
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(TransactionInformationActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 3://身份证上传
                    // Handles the ID card OCR reply. Gson parses the reply data's string form into
                    // IDCardOCRBean, and its image URL is shown in the slot and kept. For example,
                    // after a tap on ID_card_Reverse, imageType is 2, so the URL goes into
                    // identityBackImg and the file at imageType_2 is deleted.
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(TransactionInformationActivity.this,returnJson)) {
                        Gson gson = new Gson();
                        IDCardOCRBean bean = gson.fromJson(returnJson.getData().toString(), IDCardOCRBean.class);
                        // All four ID slots share reply code 3, so only imageType tells front from
                        // back and which view pair gets the result.
                        switch (imageType) {
                            case 1:
                                Glide.with(TransactionInformationActivity.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(ID_card_Front);
                                identityFrontImg=bean.getImageUrl();
                                //删除原图片
                                PictureUtil.deleteImage(imageType_1,TransactionInformationActivity.this);

                                break;
                            case 2:
                                Glide.with(TransactionInformationActivity.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(ID_card_Reverse);
                                identityBackImg=bean.getImageUrl();
                                //删除原图片
                                PictureUtil.deleteImage(imageType_2,TransactionInformationActivity.this);
                                break;
                            case 3:
                                Glide.with(TransactionInformationActivity.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(frontIDCard);
                                frontIDCardImg=bean.getImageUrl();
                                //删除原图片
                                PictureUtil.deleteImage(imageType_3,TransactionInformationActivity.this);
                                break;
                            case 4:
                                Glide.with(TransactionInformationActivity.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(reverseIDCard);
                                reverseIDCardImg=bean.getImageUrl();
                                //删除原图片
                                PictureUtil.deleteImage(imageType_4,TransactionInformationActivity.this);
                                break;
                        }
                    }
                    break;
                case 4://银行卡上传
                    // Bank card reply: the URL is stored and shown only when checkCode passes.
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(TransactionInformationActivity.this,returnJson2)) {
                        Gson gson = new Gson();
                        BankCardOCRBean bean = gson.fromJson(returnJson2.getData().toString(), BankCardOCRBean.class);
                        BankCardImg=bean.getImageUrl();
                        Glide.with(TransactionInformationActivity.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(BankCard);
                    }
                    //删除原图片
                    PictureUtil.deleteImage(imageType_5,TransactionInformationActivity.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5://营业执照上传
                    // Business license reply: the local file is deleted only when checkCode
                    // passes.
                    ReturnJson returnJson3 = (ReturnJson) msg.obj;
                    if (tu.checkCode(TransactionInformationActivity.this,returnJson3)) {
                        Gson gson = new Gson();
                        BizLicenseOCRBean bean = gson.fromJson(returnJson3.getData().toString(), BizLicenseOCRBean.class);
                        Glide.with(TransactionInformationActivity.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(BusinessLicense);
                        BusinessLicenseImg=bean.getImageUrl();
                        //删除原图片
                        PictureUtil.deleteImage(imageType_6,TransactionInformationActivity.this);
                    }
                    break;
                case 6://通用图片上传
                    // Plain upload reply for slots 7 and 8, which read the URL from
                    // UploadPictureBean.getUrl rather than getImageUrl.
                    ReturnJson returnJson4 = (ReturnJson) msg.obj;
                    if (tu.checkCode(TransactionInformationActivity.this,returnJson4)) {
                        Gson gson = new Gson();
                        UploadPictureBean bean = gson.fromJson(returnJson4.getData().toString(), UploadPictureBean.class);
                        switch (imageType) {
                            case 7:
                                PlaceBusinessImg=bean.getUrl();
                                Glide.with(TransactionInformationActivity.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(PlaceBusiness);
                                break;
                            case 8:
                                DoorPhotoImg=bean.getUrl();
                                Glide.with(TransactionInformationActivity.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(DoorPhoto);
                                break;
                        }
                    }
                    // Deletes the local file for slot 7 or 8 whatever the check result, then
                    // closes the loading dialog.
                    switch (imageType) {
                        case 7:
                            //删除原图片
                            PictureUtil.deleteImage(imageType_7, TransactionInformationActivity.this);
                            break;
                        case 8:
                            //删除原图片
                            PictureUtil.deleteImage(imageType_8, TransactionInformationActivity.this);
                            break;
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    }).get());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactioninformation);
        // initView must run before init, because init sets padding on o_linear, which initView
        // looks up.
        initView();
        init();
    }
    private void initView(){
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        ID_card_Front = findViewById(R.id.ID_card_Front);
        ID_card_Reverse = findViewById(R.id.ID_card_Reverse);
        frontIDCard = findViewById(R.id.frontIDCard);
        reverseIDCard = findViewById(R.id.reverseIDCard);
        BankCard = findViewById(R.id.BankCard);
        BusinessLicense = findViewById(R.id.BusinessLicense);
        PlaceBusiness = findViewById(R.id.PlaceBusiness);
        DoorPhoto = findViewById(R.id.DoorPhoto);
        button = findViewById(R.id.button);
        ID_card_Front.setOnClickListener(this);
        ID_card_Reverse.setOnClickListener(this);
        frontIDCard.setOnClickListener(this);
        reverseIDCard.setOnClickListener(this);
        BankCard.setOnClickListener(this);
        BusinessLicense.setOnClickListener(this);
        PlaceBusiness.setOnClickListener(this);
        DoorPhoto.setOnClickListener(this);
        button.setOnClickListener(this);
    }
    public void init(){
        statusBarCompat=new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status bar height. When it exists, dark status bar icons are
        // requested and o_linear gets that height as top padding, so content does not sit under
        // the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // The left title bar button only finishes this activity; the right one does
                // nothing.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each image view sets its slot number before opening the camera, and that number picks
        // the upload and target view later.
        switch (v.getId()){
            case R.id.BankCard:
                imageType=5;
                Camera();
                break;
            case R.id.BusinessLicense:
                imageType=6;
                Camera();
                break;
            case R.id.DoorPhoto:
                imageType=8;
                Camera();
                break;
            case R.id.ID_card_Front:
                imageType=1;
                Camera();
                break;
            case R.id.ID_card_Reverse:
                imageType=2;
                Camera();
                break;
            case R.id.PlaceBusiness:
                imageType=7;
                Camera();
                break;
            // Opens ResultActivity with a success title and message, and registers this activity
            // with ActivityCollector. No collected URLs are sent here.
            case R.id.button:
                intent=new Intent(this, ResultActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("title","资料提交成功");
                intent.putExtra("text1_str","资料提交成功！");
                intent.putExtra("text2_str","");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                ActivityCollector.addActivity(TransactionInformationActivity.this);
                break;
            case R.id.frontIDCard:
                imageType=3;
                Camera();
                break;
            case R.id.reverseIDCard:
                imageType=4;
                Camera();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 101 is handled, whatever the request code, and data must then carry a
        // "path" extra.
        if(resultCode == 101){
            String path=data.getStringExtra("path");
            // The image is decoded and its size from FileUtil.getFileSize is checked against 10 *
            // 1024 * 1024 = 10,485,760. Larger images only show a toast, and no upload starts.
            long size=FileUtil.getFileSize(BitmapFactory.decodeFile(path),TransactionInformationActivity.this);
            if(size>10*1024*1024){
                Toast.makeText(TransactionInformationActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
            }else {
                // The dialog stays open through compression and upload. It is closed by codes 0,
                // 2, 4 and 6.
                mdialog= LoadingDialog.create(this,"加载中.....");
                // Decoding and compression run off the main thread. The result reaches the views
                // only through handler messages.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Decodes the file a second time and compresses it. Any exception is
                            // reported as code 2, the same "image too large" toast.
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
    //身份证上传
    private void upImage_IDCardOCR(File[] files,String cardSide) {
        // data is a shared map that is cleared on every call, so values from an earlier upload,
        // such as cardSide or picType, cannot leak into this one.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys={"file"};
        // cardSide is "FRONT" or "BACK", chosen by slot in the handler.
        data.put("cardSide",cardSide);
        // The reply is handed to this activity's handler under code 3, and the ID card branch
        // reads it there.
        tu.uploadImage("/Common/IDCardOCR",files,fileKeys,data,handler,3);
    }
    //银行卡上传
    private void upImage_BankCardOCR(File[] files) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys={"file"};
        // Same fields as the ID card call but without cardSide, and the reply comes back as code
        // 4.
        tu.uploadImage("/Common/BankOCR",files,fileKeys,data,handler,4);
    }
    //营业执照上传
    private void upImage_BizLicenseOCR(File[] files) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys={"file"};
        // Business license OCR, with the reply arriving as code 5.
        tu.uploadImage("/Common/BizLicenseOCR",files,fileKeys,data,handler,5);
    }
    //通用图片上传
    private void upImage(File[] files,String type) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys={"file"};
        // picType is the type string from the caller; both slot 7 and slot 8 pass "4", and the
        // reply arrives as code 6.
        data.put("picType",type);
        tu.uploadImage("/Common/Upload",files,fileKeys,data,handler,6);
    }

    public void Camera() {
        // Camera and both external storage permissions must all be granted before the camera
        // opens. Otherwise EasyPermissions asks with a rationale, and this method does not open
        // the camera itself.
        String[] perms = {Manifest.permission.CAMERA ,Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(TransactionInformationActivity.this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(TransactionInformationActivity.this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }
    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        // Asks CameraActivity for video quality 0 and starts it with request code 10. The result
        // is read in onActivityResult, which checks only the result code.
        intent.putExtra("android.intent.extra.videoQuality", 0);
        startActivityForResult(intent,10);
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
    }
}
