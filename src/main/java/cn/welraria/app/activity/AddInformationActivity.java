/*
 * Collects the photos a store must supply and submits them for verification. On creation it asks
 * "/User/GetStoreShuts" for the required items, and handler case 9 builds the list plus a parallel
 * array of uploaded URLs with one slot per item. Tapping an item's image records its position and
 * view, checks permissions and opens CameraActivity. The returned photo is size-checked,
 * compressed on a worker thread and uploaded, and case 3 stores the URL in that item's slot. The
 * submit action requires every slot to be filled, posts each item's param with its URL, then opens
 * ResultActivity with the outcome.
 */
package cn.welraria.app.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.AddInformationAdapter;
import cn.welraria.app.bean.GetStoreShutsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AddInformationActivity extends BaseActivity {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private RecyclerView recyclerView;
    private List<GetStoreShutsBean.ItemsBean> itemsBeans;
    private GetStoreShutsBean bean;
    private AddInformationAdapter addInformationAdapter;
    private ImageView imageView;
    /**
     * Index of the item whose photo is being captured; case 3 writes the uploaded URL into strings
     * at this index.
     */
    private int imageType = 0;
    private static int Permission_code_CAMERA;
    /**
     * Carries the compressed file from the worker thread in onActivityResult to case 1, which
     * uploads it.
     */
    final File[] files = new File[1];
    private Thread thread;
    /**
     * One slot per item, in the same order as bean.getItems(); a null or empty slot means that
     * item has no uploaded photo yet. It is sized in case 9.
     */
    private String[] strings;
    /**
     * Path of the compressed file, kept so case 3 can delete it once the upload reply arrives.
     */
    private String image_path = "";

    /**
     * Dispatches on msg.what: 0 error, 1 compression done, 2 compression failed, 3 upload reply, 4
     * submission reply, 9 item list reply. The reply codes match the numbers passed with this
     * handler in the request methods below.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Closes the loading dialog that was opened before the request or compression.
                case 0:
                    Toast.makeText(AddInformationActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    // The loading dialog stays open here; case 3 closes it after the upload reply.
                    upImage(files, "4");
                    image_path = files[0].getPath();
                    break;
                case 2:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(AddInformationActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ReturnJson object1 = (ReturnJson) msg.obj;
                    // When checkCode accepts the reply, the URL fills the tapped item's slot and
                    // is loaded into the tapped view. For example, tapping the third row sets
                    // imageType to 2, so strings[2] receives the URL. The temp file is deleted and
                    // the dialog closed either way.
                    if(tu.checkCode(AddInformationActivity.this, object1)){
                        UploadPictureBean bean = new Gson().fromJson(object1.getData().toString(),UploadPictureBean.class);
                        strings[imageType] = bean.getUrl();
                        Glide.with(AddInformationActivity.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(imageView);

                    }
                    PictureUtil.deleteImage(image_path,AddInformationActivity.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4:
                    ReturnJson object = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    // Both outcomes open ResultActivity. Success uses type "1" with fixed text,
                    // and failure uses type "3" with the server message as title and text. This
                    // activity is registered with ActivityCollector in both branches.
                    if(tu.checkCode(AddInformationActivity.this, object)){
                        intent = new Intent(AddInformationActivity.this, ResultActivity.class);
                        intent.putExtra("type","1");
                        intent.putExtra("title","资料提交成功");
                        intent.putExtra("text1_str","资料提交成功！");
                        intent.putExtra("text2_str","");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AddInformationActivity.this);
                    }else{
                        intent = new Intent(AddInformationActivity.this, ResultActivity.class);
                        intent.putExtra("type","3");
                        intent.putExtra("title",object.getMessage());
                        intent.putExtra("text1_str",object.getMessage());
                        intent.putExtra("text2_str","");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AddInformationActivity.this);
                    }
                    break;
                case 9:
                    ReturnJson object2 = (ReturnJson) msg.obj;
                    // Only a reply whose code equals HTTP_Code builds the list; any other reply
                    // leaves the screen empty.
                    if(object2.getCode().equals(ActivityResultType.HTTP_Code)){
                        bean = new Gson().fromJson(object2.getData().toString(),GetStoreShutsBean.class);
                        // The URL array matches the item count; for example, 3 items give 3 null
                        // slots until each is uploaded.
                        strings = new String[bean.getItems().size()];
                        itemsBeans = new ArrayList<>();
                        itemsBeans = bean.getItems();
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new MyLinearLayoutManager(AddInformationActivity.this,RecyclerView.VERTICAL,false));
                        addInformationAdapter   = new AddInformationAdapter(AddInformationActivity.this,itemsBeans);
                        recyclerView.setAdapter(addInformationAdapter);
                        // Keeps up to 200 rows that scroll off screen cached without rebinding
                        // them.
                        recyclerView.setItemViewCacheSize(200);
                        addInformationAdapter.setOnItemClickLitener(new AddInformationAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The position and view are stored before the camera result comes
                                // back, because Camera() only starts an activity or a permission
                                // request and returns at once.
                                imageType = position;
                                Camera();
                                imageView = (ImageView)view;
                            }
                        });
                        addInformationAdapter.setOnItemClickLitener1(new AddInformationAdapter.OnItemClickListener1() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if(bean ==null){
                                    Toast.makeText(AddInformationActivity.this,"暂无资料上传",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Stops at the first empty slot and names its title. For example,
                                // with items A and B where only A is uploaded, it shows "请上传"
                                // followed by B's title and sends nothing.
                                for(int i = 0;i < bean.getItems().size();i++){
                                    if(strings[i] == null || strings[i].length() <= 0){
                                        Toast.makeText(AddInformationActivity.this,"请上传"+bean.getItems().get(i).getTitle(),Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // This dialog is closed by case 4 when the submission reply
                                // arrives.
                                mdialog = LoadingDialog.create(AddInformationActivity.this, "加载中.....");
                                query_StoreShutVerification();
                            }
                        });

                    }

                    break;
            }
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addinformation);
        initView();
        init();
        query_GetStoreShuts();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void init(){
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this,false);
        // If the platform defines a status bar height, the icons are switched to dark and the top
        // padding equals that height, so content sits below the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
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

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 101 is handled, whatever the request code was; the photo path comes in
        // the "path" extra.
        if(resultCode == 101){
            final String path = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            long fileSize = FileUtil.getFileSize(bitmap,this);
            // The limit is 1024*1024*10 = 10,485,760, measured by FileUtil.getFileSize on the
            // decoded bitmap; a larger photo is rejected before any dialog opens.
            if(fileSize > 1024*1024*10){
                Toast.makeText(AddInformationActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }
            mdialog = LoadingDialog.create(AddInformationActivity.this, "加载中.....");
            // Compression runs off the main thread. Success posts message 1, and any exception
            // posts message 2, which closes the dialog.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    }catch (Exception e){
                        Message message = Message.obtain();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Maps each item's param to the URL at the same index; for example, params "a" and "b" become
     * {a: strings[0], b: strings[1]}. The shared data map is cleared first so fields from an
     * earlier request are not sent.
     */
    private void query_StoreShutVerification(){
        data.clear();
        for(int i = 0;i < bean.getItems().size();i++){
            data.put(bean.getItems().get(i).getParam(), strings[i]);
        }
        tu.interQuery("/User/StoreShutVerification",data,handler,4);
    }

    /**
     * Sends userId, path and picType as form fields and the file under part name "file". The reply
     * is tied to code 3 with this handler.
     */
    private void upImage(File[] files, String picType){
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] str = {"file"};
        data.put("picType", picType);
        tu.uploadImage("/Common/Upload",files,str,data,handler, 3);
    }


    /**
     * Sends an empty parameter map; the reply is tied to code 9.
     */
    private void query_GetStoreShuts(){
        data.clear();
        tu.interQuery_Get("/User/GetStoreShuts",data,handler,9);

    }


    /**
     * Opens the camera only when camera and both storage permissions are already granted.
     * Otherwise it asks for them and returns without opening the camera.
     */
    public void Camera(){
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    /**
     * Starts CameraActivity with request code 10 and video quality 0; onActivityResult checks only
     * the result code 101.
     */
    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
