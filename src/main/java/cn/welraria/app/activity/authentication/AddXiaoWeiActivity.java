/*
 * Collects a selfie of the store's person in charge in front of the storefront and submits it as a
 * store authentication. Tapping the image checks camera and storage permissions and opens
 * CameraActivity. The returned file is size-checked, then decoded and compressed on a worker
 * thread and uploaded; the upload reply sets the image URL and preview. The submit button sends
 * that URL with storeID and TraDing "3", and the reply opens ResultActivity with type "1" on
 * success or "2" with the server message otherwise. Each step reports back through one handler
 * keyed by message codes 0 to 4.
 */
package cn.welraria.app.activity.authentication;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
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

public class AddXiaoWeiActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    /**
     * SelfieHeadImg holds the uploaded image URL and stays empty until an upload succeeds, which
     * gates submission; imageType_4 holds the local compressed file path, deleted after the upload
     * reply.
     */
    private String SelfieHeadImg = "", imageType_4 = "";
    private ImageView SelfieHeadImgView;
    private int imageType = 0;
    private String storeID = "";
    private Button button;
    /**
     * One-element array so the worker thread can hand the compressed file to the handler through a
     * final reference.
     */
    final File[] files = new File[1];
    private Thread thread;
    /**
     * Static and never assigned, so it keeps the int default 0 and permission requests use code 0.
     */
    private static int Permission_code_CAMERA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaowei);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        SelfieHeadImgView = findViewById(R.id.SelfieHeadImgView);
        SelfieHeadImgView.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    public void init() {

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // 获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
        Intent inte = getIntent();
        // storeID from the launching intent is sent unchanged with the authentication request.
        storeID = inte.getStringExtra("storeID");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SelfieHeadImgView:
                imageType = 4;
                Camera();
                break;
            case R.id.button:
                // Submission is refused until an upload has filled SelfieHeadImg.
                if (SelfieHeadImg.length() <= 0) {
                    Toast.makeText(AddXiaoWeiActivity.this, "请选择负责人在门头前自拍照片", Toast.LENGTH_SHORT).show();
                } else {
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_AddStoreDataAuth("3");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 101 is handled, whatever the request code; the returned intent
        // must carry the captured file's "path" extra.
        if (resultCode == 101) {
            final String path = data.getStringExtra("path");
            Bitmap bm = BitmapFactory.decodeFile(path);
            long size = FileUtil.getFileSize(bm, this);
            // The limit is 1024 * 1024 * 10 = 10,485,760 bytes as reported by
            // FileUtil.getFileSize; a larger image is rejected before any loading dialog is shown.
            if (size > 1024 * 1024 * 10) {
                Toast.makeText(AddXiaoWeiActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }

            mdialog = LoadingDialog.create(this, "加载中.....");
            // Decoding and compression run off the main thread; success is posted as what 1, and
            // any exception as what 2, which reports the image as too large.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bm = BitmapFactory.decodeFile(path);
                        files[0] = tu.sizeCompressBitmap(bm);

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


    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(AddXiaoWeiActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    // Starts the upload of the compressed file; its path is kept so the upload
                    // reply can delete the local copy.
                    upImage(files, "4");
                    imageType_4 = files[0].getPath();
                    break;
                case 2:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(AddXiaoWeiActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // Only a reply accepted by checkCode updates the URL and preview; the local
                    // file is deleted and the dialog closed either way.
                    if (tu.checkCode(AddXiaoWeiActivity.this, json)) {
                        UploadPictureBean picturebean = new Gson().fromJson(json.getData().toString(), UploadPictureBean.class);
                        SelfieHeadImg = picturebean.getUrl();
                        Glide.with(AddXiaoWeiActivity.this).load(picturebean.getUrl()).placeholder(R.drawable.dialog_loading2).into(SelfieHeadImgView);

                    }
                    PictureUtil.deleteImage(imageType_4, AddXiaoWeiActivity.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4:
                    ReturnJson json4 = (ReturnJson) msg.obj;
                    // The dialog is closed first; both outcomes open ResultActivity and register
                    // this activity with ActivityCollector, type "1" for success and "2" with the
                    // server message as title and text.
                    LoadingDialog.closeDialog(mdialog);
                    if (tu.checkCode(AddXiaoWeiActivity.this, json4)) {
                        intent = new Intent(AddXiaoWeiActivity.this, ResultActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "申请成功");
                        intent.putExtra("text1_str", "申请成功！");
                        intent.putExtra("text2_str", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AddXiaoWeiActivity.this);
                    } else {
                        intent = new Intent(AddXiaoWeiActivity.this, ResultActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("title", json4.getMessage());
                        intent.putExtra("text1_str", json4.getMessage());
                        intent.putExtra("text2_str", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AddXiaoWeiActivity.this);
                    }
                    break;
            }
            return false;
        }
    }).get());

    /**
     * TraDing is passed through as given, and onClick sends "3"; the reply arrives as what 4.
     */
    private void query_AddStoreDataAuth(String TraDing) {
        data.clear();
        data.put("storeID", storeID);
        data.put("SelfieHeadImg", SelfieHeadImg);
        data.put("TraDing", TraDing);
        tu.interQuery("/Store/AddStoreDataAuth", data, handler, 4);
    }

    /**
     * Sends the files under the form key "file" with picType, the user id and a fixed storage
     * path; the reply arrives as what 3.
     */
    private void upImage(File[] f, String picType) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");

        String[] filekeys = {"file"};
        data.put("picType", picType);
        tu.uploadImage("/Common/Upload", f, filekeys, data, handler, 3);
    }

    private static final int REQUEST_Code_CAMERA = 10;

    /**
     * Opens the camera right away when camera and both storage permissions are held; otherwise it
     * only asks for them and does not open the camera here.
     */
    public void Camera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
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
        // Launches with request code 10, though onActivityResult keys on the result code 101
        // instead.
        intent = new Intent(this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, REQUEST_Code_CAMERA);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

}
