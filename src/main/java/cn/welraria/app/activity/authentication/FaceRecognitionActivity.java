/*
 * Collects photos of both sides of a legal representative's ID card and submits their uploaded
 * URLs for verification. Tapping a card stores the side in imageType and opens CameraActivity once
 * permissions are granted. The returned photo is compressed on a worker thread, then uploaded, and
 * the URL that comes back is stored for that side. Submit needs both URLs and sends them to the
 * verification endpoint, or to the rejected-resubmission endpoint when the intent's type is "2";
 * in that case existing images are fetched first. Thread results and network replies all meet in
 * one Handler, which dispatches on msg.what.
 */
package cn.welraria.app.activity.authentication;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.GetStoreFaceBean;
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
 * 身份认证  人脸识别对比
 */
public class FaceRecognitionActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    private ImageView ID_card_Front,ID_card_Reverse; //添加法人身份证正反面
    private Button button;

    private int imageType =0;//0无选择  1法人身份证上传正面  2法人身份证上传反面
    /**
     * Local paths of the compressed front (1) and back (2) photos, kept only until the upload
     * reply arrives, when case 3 deletes the file.
     */
    private String imageType_1="",imageType_2="";//法人身份证正反面
    /**
     * Server URLs set by the upload reply or by the prefill in case 5; submission is blocked until
     * both are non-empty.
     */
    private String ID_card_FrontImg="",ID_card_ReverseImg="";//法人身份证正反面网络图片路径
    private boolean mIdAuthentication;//用于区分是否从首页认证进入结束关闭
    /**
     * Read from the intent in init; a null value is handled by TextUtils.isEmpty and acts like any
     * value other than "2".
     */
    private String type="";//为"2"时加载已有资料并提交到驳回重审接口


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facerecognition);

        // initView must run before init, because init sets padding on o_linear and a listener on
        // titlebarView, which initView looks up.
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);

        ID_card_Front = findViewById(R.id.ID_card_Front);
        ID_card_Front.setOnClickListener(this);
        ID_card_Reverse = findViewById(R.id.ID_card_Reverse);
        ID_card_Reverse.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);

    }

    /**
     * 初始化页面
     */
    public void init() {
        //沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取系统状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the top padding and light status
        // bar flag are applied only when the status bar height can be read; the padding keeps
        // content below the translucent bar.
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //将状态栏内容设置成为深色
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }


        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                FaceRecognitionActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        //根据是否由首页认证进入来区分
        mIdAuthentication = getIntent().getBooleanExtra("id_authentication", false);
        // getStringExtra may return null, so the check below uses TextUtils.isEmpty before equals.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && type.equals("2")){
            //加载对话框
            {mdialog = LoadingDialog.create(this, "加载中.....");}
            // Prefills both sides from the server so a rejected submission can be resent without
            // new photos; the reply is handled in case 5.
            query_GetStoreFace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ID_card_Front:
                // imageType is read again when the compressed file and the upload reply come back,
                // so it decides which side they fill; the last tapped card wins.
                imageType=1;
                Camera();
                break;
            case R.id.ID_card_Reverse:
                imageType=2;
                Camera();
                break;
            case R.id.button://提交
                // The front is checked before the back, so with both missing only the front
                // message shows.
                if (ID_card_FrontImg.length()<=0){
                    Toast.makeText(FaceRecognitionActivity.this, "请上传法人手持身份证正面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ID_card_ReverseImg.length()<=0){
                    Toast.makeText(FaceRecognitionActivity.this, "请上传法人手持身份证反面", Toast.LENGTH_SHORT).show();
                    return;
                }
                {mdialog = LoadingDialog.create(FaceRecognitionActivity.this, "加载中.....");}
                query_StoreFaceVerification();
                break;
        }
    }

    /**
     * 打开相机
     */
    public void Camera() {
        String[] permssions={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        // Opens the camera only when all three permissions are already granted; otherwise
        // EasyPermissions asks for them with request code 0 and this call opens nothing.
        if(EasyPermissions.hasPermissions(this, permssions)){
            openCamera();
        }else{
            EasyPermissions.requestPermissions(this, "需要相机权限", 0, permssions);
        }
    }

    private void openCamera() {
        // CameraActivity is started with request code 10, but onActivityResult dispatches only on
        // the result code 101.
        intent= new Intent(FaceRecognitionActivity.this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);//0：低质量，体积小；1：高质量，体积大
        //将intent给start出去了，注意requestCode
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /***
     * 摄像回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode; only 101 carries a photo path, and any
        // other result is ignored.
        switch (resultCode) {
            case 101:
                final String path = data.getStringExtra("path");

                Bitmap bitmap = BitmapFactory.decodeFile(path);
                long size = FileUtil.getFileSize(bitmap,FaceRecognitionActivity.this);
                // The limit is 1024*1024*10 = 10485760 bytes, compared with the size FileUtil
                // reports for the decoded bitmap; a larger photo is rejected before any dialog
                // opens.
                if (size>1024*1024*10){//如果大于10m
                    Toast.makeText(FaceRecognitionActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    return;
                }


                {
                    mdialog = LoadingDialog.create(FaceRecognitionActivity.this, "加载中.....");
                }
                // Compression runs off the main thread and writes its result into files[0], then
                // the handler gets what 1 on success or 2 on any exception, so all UI work stays
                // on the handler's thread.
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
                break;
        }
    }

    /**
     * A one-element array lets the anonymous Runnable write the compressed file while the
     * reference stays final; the same slot is reused for every photo.
     */
    final File[] files = new File[1];
    private Thread thread;

    /**
     * 获取法人身份证
     */
    private void query_GetStoreFace() {
        // data is shared by all three request builders here and is cleared first so keys from an
        // earlier request are not sent again.
        data.clear();
        data.put("FrontImg",ID_card_FrontImg);//正面人头像
        data.put("BackImg",ID_card_ReverseImg);//反面国徽像
        // Passes 5, the value the handler's case 5 branch handles.
        tu.interQuery_Get("/User/GetStoreFace", data, handler, 5);
    }

    /**
     * 法人身份证信息比对
     */
    private void query_StoreFaceVerification() {
        data.clear();
        data.put("FrontImg",ID_card_FrontImg);//正面人头像
        data.put("BackImg",ID_card_ReverseImg);//反面国徽像
        // The same two URLs go to the rejected-resubmission endpoint when type is "2", otherwise
        // to the first-time verification endpoint; both replies land in case 4.
        if (!TextUtils.isEmpty(type) && type.equals("2")){
            tu.interQuery("/User/StoreFaceRejected", data, handler, 4);
        }else {
            tu.interQuery("/User/StoreFaceVerification", data, handler, 4);
        }
    }

    /**
     * 上传图片
     */
    private void upImage(File[] files,String picType){
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path","refer/identification");
        String[] fileFields = {"file"};
        data.put("picType",picType);//图片类型，4为法人身份证
        // The file goes up with the user's id under the refer/identification path; the reply is
        // handled in case 3.
        tu.uploadImage("/Common/Upload", files, fileFields, data, handler, 3);
    }




    /**
     * One callback serves the worker thread and every request: 0 network error, 1 compression
     * done, 2 compression failed, 3 upload reply, 4 submission reply, 5 prefill reply. It returns
     * false for every message.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0://网络异常
                    Toast.makeText(FaceRecognitionActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1://处理图片
                    switch (imageType){
                        case 1:
                            // Both sides upload with picType "4"; the local path is saved so case
                            // 3 can delete the file once the upload answers.
                            upImage(files,"4");
                            imageType_1=files[0].getPath();
                            break;
                        case 2:
                            upImage(files,"4");
                            imageType_2=files[0].getPath();
                            break;
                    }
                    break;
                // Reached from any exception in the compression thread, but shown with the same
                // too-large message as the size check.
                case 2://图片过大
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(FaceRecognitionActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 3:{
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // On success the returned URL becomes that side's server URL and is shown with
                    // Glide; on failure the old URL is kept. Either way the local compressed file
                    // is deleted and the dialog closed.
                    if (tu.checkCode(FaceRecognitionActivity.this,returnJson)) {
                        Log.e("123", "上传图片返回的内容：" + returnJson.getData().toString());
                        UploadPictureBean uploadPictureBean = new Gson().fromJson(returnJson.getData().toString(), UploadPictureBean.class);
                        switch (imageType){
                            case 1:
                                ID_card_FrontImg=uploadPictureBean.getUrl();
                                Glide.with(FaceRecognitionActivity.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(ID_card_Front);
                                PictureUtil.deleteImage(imageType_1,FaceRecognitionActivity.this);
                                break;
                            case 2:
                                ID_card_ReverseImg=uploadPictureBean.getUrl();
                                Glide.with(FaceRecognitionActivity.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(ID_card_Reverse);
                                PictureUtil.deleteImage(imageType_2,FaceRecognitionActivity.this);
                                break;
                        }
                    }else {
                        switch (imageType){
                            case 1:
                                PictureUtil.deleteImage(imageType_1, FaceRecognitionActivity.this);
                                break;
                            case 2:
                                PictureUtil.deleteImage(imageType_2, FaceRecognitionActivity.this);
                                break;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                }
                break;
                case 4:{//添加法人信息
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(FaceRecognitionActivity.this,returnJson)) {
                        // Calls sp.setFaceRecognitionState with "3" only after a successful
                        // submission.
                        sp.setFaceRecognitionState("3");
                        // When launched from the home-page authentication flow, the caller gets
                        // RESULT_OK with authentication_finish true; otherwise
                        // ActivityCollector.finishAll is called.
                        if (mIdAuthentication){
                            Intent intent = new Intent();
                            intent.putExtra("authentication_finish",true);
                            setResult(Activity.RESULT_OK,intent);
                            FaceRecognitionActivity.this.finish();
                        }else {
                            ActivityCollector.finishAll();
                        }
                        FaceRecognitionActivity.this.finish();
                    }
                    // The server message is shown whether the submission succeeded or not.
                    Toast.makeText(FaceRecognitionActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                }
                break;
                case 5://获取法人信息
                {
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(FaceRecognitionActivity.this,returnJson)) {
                        GetStoreFaceBean storeFaceBean = new Gson().fromJson(returnJson.getData().toString(), GetStoreFaceBean.class);
                        // Only the first item is used; an empty or null item list throws before
                        // either side is set and is reported as a parse error.
                        try {
                            Glide.with(FaceRecognitionActivity.this).load(storeFaceBean.getItems().get(0).getFrontImg()).placeholder(R.drawable.dialog_loading2).into(ID_card_Front);
                            ID_card_FrontImg = storeFaceBean.getItems().get(0).getFrontImg();
                            Glide.with(FaceRecognitionActivity.this).load(storeFaceBean.getItems().get(0).getBackImg()).placeholder(R.drawable.dialog_loading2).into(ID_card_Reverse);
                            ID_card_ReverseImg = storeFaceBean.getItems().get(0).getBackImg();
                        }catch (Exception e) {
                            Toast.makeText(FaceRecognitionActivity.this, "解析出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                }
                break;


            }
            return false;
        }
    }).get());
}
