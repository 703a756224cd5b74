/*
 * Screen for renaming a store and, when the store's bean carries attribute configs, attaching one
 * photographed image. The store name and id come from intent extras; edits enable the submit
 * button, and submitting posts the name, the id and any uploaded image URL to
 * "/Store/UpdateStoreInfo". Tapping an image cell checks permissions and opens CameraActivity; the
 * returned photo is size-checked, compressed on a worker thread, uploaded, then shown in the
 * tapped cell. Every network and worker result reaches the UI thread as a message on one handler,
 * switched on its "what" code, which also closes the shared loading dialog.
 */
package cn.welraria.app.activity.myshop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.ShopAbbreviationAdapter;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ShopAbbreviationActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private EditText account_edit;
    private Button button;
    private SmartRefreshLayout smart;
    private RecyclerView recycle;
    /**
     * Both come from intent extras in init; storeId is sent back unchanged with the update.
     */
    private String nickName, storeId;
    private ShopAbbreviationAdapter shopAbbreviationAdapter;
    private List<Agent_BranchShopInfoBean.GetChangeOrderImgJsonBean> listBeans;
    private Agent_BranchShopInfoBean shopInfoBean;
    /**
     * The view of the last tapped image cell; the upload result is loaded into it by Glide.
     */
    private ImageView imageView;
    private Thread thread;
    /**
     * Server URL of the uploaded image, empty until an upload succeeds.
     */
    private String ChangeOrderImg = "";
    /**
     * Local path of the compressed file, kept so it can be deleted once the upload answers.
     */
    private String image_path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopabbreviation);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        account_edit = findViewById(R.id.account_edit);
        account_edit.setFilters(inputFilterUtils);
        button = findViewById(R.id.button);
        smart = findViewById(R.id.smart);
        recycle = findViewById(R.id.recycle);
        button.setOnClickListener(this);
        account_edit.addTextChangedListener(this);
    }


    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The id is positive only if the system defines status_bar_height; the top padding of
        // o_linear then equals that height, so content sits below the translucent bar.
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

        smart.setEnableRefresh(false);
        smart.setEnableLoadMore(false);

        intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        storeId = intent.getStringExtra("storeId");
        shopInfoBean = (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");
        // setText fires afterTextChanged, because the listener was added in initView, so a
        // non-empty name enables the button at once; an empty name only sets a hint and leaves the
        // button as the layout made it.
        if (nickName.length() <= 0) {
            account_edit.setHint("请输入昵称");
        } else {
            account_edit.setText(nickName);
        }

        // The same size check in query_UpdateStoreInfo decides whether ChangeOrderImg is sent, so
        // the image section and the image field appear together.
        if (shopInfoBean.getGetStoreAttConfigList().size() > 0) {
            smart.setVisibility(View.VISIBLE);
            listBeans = shopInfoBean.getGetChangeOrderImgJson();
            recycle.setHasFixedSize(true);
            recycle.setLayoutManager(new MyLinearLayoutManager(ShopAbbreviationActivity.this, LinearLayoutManager.VERTICAL, false));
            shopAbbreviationAdapter = new ShopAbbreviationAdapter(ShopAbbreviationActivity.this, listBeans);
            recycle.setAdapter(shopAbbreviationAdapter);
            shopAbbreviationAdapter.setOnItemClickLitener(new ShopAbbreviationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // imageView is stored right after the camera is launched; the photo result
                    // comes back later, so the target cell is already set.
                    Camera();
                    imageView = (ImageView) view;
                }
            });

        } else {
            smart.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Guards against an empty name before the loading dialog is opened, so no dialog
                // is left open on this path.
                if (account_edit.getText().toString().length() <= 0) {
                    Toast.makeText(ShopAbbreviationActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdialog = LoadingDialog.create(ShopAbbreviationActivity.this, "加载中.....");
                query_UpdateStoreInfo();
                break;
        }
    }

    /**
     * Single slot written by the compression thread and read by handler case 3.
     */
    final File[] files = new File[1];

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code; only 101 is handled, and its intent
        // must carry a "path" extra.
        switch (resultCode) {
            case 101:
                String path = data.getStringExtra("path");
                Bitmap bm = BitmapFactory.decodeFile(path);
                // 1024 * 1024 * 10 is 10,485,760 bytes; anything above that, as measured by
                // FileUtil.getFileSize, is refused before any dialog or thread starts.
                if (FileUtil.getFileSize(bm, this) > 1024 * 1024 * 10) {
                    Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdialog = LoadingDialog.create(ShopAbbreviationActivity.this, "加载中.....");
                // Compression runs off the UI thread; the outcome is posted as what 3 on success
                // or 4 on any exception, and the handler carries on from there.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                            Message message = Message.obtain();
                            message.what = 3;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            Message message = Message.obtain();
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    }
                });
                thread.start();
                break;
        }
    }

    /**
     * Posts the files to "/Common/Upload" under the form field "file" with the user id, a fixed
     * storage path and the picture type; the reply comes back as handler message 5.
     */
    private void upImage(File[] files, String picType) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] images = {"file"};
        data.put("picType", picType);
        tu.uploadImage("/Common/Upload", files, images, data, handler, 5);
    }

    /**
     * Builds the update body from the current edit text and storeId; the reply comes back as
     * handler message 2.
     */
    public void query_UpdateStoreInfo() {
        data.clear();
        data.put("StoreName", account_edit.getText().toString());
        data.put("storeID", storeId);
        if (shopInfoBean.getGetStoreAttConfigList().size() > 0) {
            data.put("ChangeOrderImg", ChangeOrderImg);
        }
        tu.interQuery("/Store/UpdateStoreInfo", data, handler, 2);
    }


    /**
     * Central dispatcher: 0 network error, 2 update reply, 3 compression done, 4 compression
     * failed, 5 upload reply; each final step closes mdialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler((new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://网络请求错误结果码
                    Toast.makeText(ShopAbbreviationActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2://网络请求结果
                    ReturnJson json = (ReturnJson) msg.obj;
                    // Only a code equal to ActivityResultType.HTTP_Code counts as success and
                    // closes the screen; any other code shows the server message and keeps the
                    // screen open.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        finish();
                        LoadingDialog.closeDialog(mdialog);
                    } else {
                        Toast.makeText(ShopAbbreviationActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 3:
                    // The dialog stays open through the upload; image_path is saved once the
                    // upload call returns, so case 5 can delete the file.
                    upImage(files, "4");
                    image_path = files[0].getPath();
                    break;
                case 4://文件压缩失败 提示上传拍照后的截图
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(ShopAbbreviationActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    ReturnJson jsons = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopAbbreviationActivity.this, jsons)) {
                        // checkCode gates parsing; on success the URL is kept for the next update
                        // and shown in the tapped cell.
                        UploadPictureBean bean = new Gson().fromJson(jsons.getData().toString(), UploadPictureBean.class);
                        ChangeOrderImg = bean.getUrl();
                        Glide.with(ShopAbbreviationActivity.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(imageView);
                    }
                    // The local compressed file is deleted whether or not the upload succeeded.
                    PictureUtil.deleteImage(image_path, ShopAbbreviationActivity.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    })).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued, so their cases do not run against views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any change, even one that deletes all text, enables the button; the empty-name check happens
     * in onClick.
     */
    @Override
    public void afterTextChanged(Editable s) {
        button.setBackgroundResource(R.mipmap.gradual_change_button2);
        button.setEnabled(true);
    }

    /**
     * Opens the camera only when all three permissions are already held; otherwise it asks for
     * them with request code 0 and does not open the camera here.
     */
    public void Camera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经申请过权限，做想做的事
            openCamera();
        } else {
            // 没有申请过权限，现在去申请
        /*
         *@param host Context对象
         *@param rationale  权限弹窗上的提示语。
         *@param requestCode 请求权限的唯一标识码
         *@param perms 一系列权限
         */
            EasyPermissions.requestPermissions(this, "需要相机权限", 0, perms);
        }
    }

    /**
     * Request code 10 is passed to startActivityForResult, while onActivityResult matches only the
     * result code 101.
     */
    private void openCamera() {
        intent = new Intent(ShopAbbreviationActivity.this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
