/*
 * Lets the user change their avatar and nickname. The starting values arrive as the "picture" and
 * "nickName" intent extras. Tapping the avatar row checks permissions and opens CameraActivity;
 * the image it returns is compressed, uploaded, and the returned URL replaces picture. Saving
 * posts picture and the edited nickname to the profile endpoint. Both network replies come back
 * through the shared handler, keyed by message code, and a successful save closes the screen. Any
 * text edit or avatar tap enables the save button.
 */
package cn.welraria.app.activity.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

public class InformationEditorActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;                //个人信息编辑
    private LinearLayout ChoiceImage_linear;        //选择头像
    private ZQImageViewRoundOval User_Image;        //用户头像
    private Button button;                          //保存按钮
    private EditText account_edit;                  //账户昵称

    /**
     * File path returned by CameraActivity under the "path" extra; it is the uncompressed image,
     * used only for the local preview and as the source for compression.
     */
    private String path = "";
    /**
     * Request code given to EasyPermissions; nothing in this class assigns it, so it keeps the int
     * default of 0.
     */
    private static int Permission_code_CAMERA;
    /**
     * Avatar URL sent as PictureUrl on save. It starts from the intent extra and is replaced only
     * by a successful upload reply, so saving before the upload finishes sends the old URL.
     */
    private String picture = "";
    private String nickName = "";
    /**
     * Path of the compressed copy, kept so it can be deleted once the upload reply arrives.
     */
    private String path_image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_editor);

        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        ChoiceImage_linear = findViewById(R.id.ChoiceImage_linear);          //选择头像
        ChoiceImage_linear.setOnClickListener(this);
        User_Image = findViewById(R.id.User_Image);
        User_Image.setType(0);
        User_Image.setRoundRadius(30);
        account_edit = findViewById(R.id.account_edit);
        account_edit.addTextChangedListener(this);

        //emojiFilter处理emoji表情问题
        InputFilter[] filter = new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(19)};
        account_edit.setFilters(filter);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    /**
     * Makes the status bar translucent and pads the content by the system status-bar height so it
     * is not drawn underneath. Then fills the avatar and nickname from the intent extras.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(InformationEditorActivity.this, false);
        // getIdentifier returns 0 when the platform dimen is absent; in that case both the padding
        // and the light-status-bar flag are skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int result = getResources().getDimensionPixelSize(resourceId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, result, 0, 0);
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

        intent = getIntent();
        picture = intent.getStringExtra("picture");
        nickName = intent.getStringExtra("nickName");
        // An empty URL falls back to the bundled default head-portrait drawable.
        if (picture.length() > 0) {
            Glide.with(this).load(picture).into(User_Image);
        } else {
            User_Image.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
        }

        // The TextWatcher was attached in initView, so setText here fires afterTextChanged and the
        // save button starts enabled whenever a nickname came in.
        if (nickName.length() <= 0) {
            account_edit.setHint("请输入昵称");
        } else {
            account_edit.setText(nickName);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ChoiceImage_linear:
                Camera();
                // The button is enabled as soon as the picker is launched, even if the user then
                // backs out of the camera.
                button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
                button.setEnabled(true);
                break;
            case R.id.button:
                // Only emptiness is checked here; the 19-character length is already enforced by
                // the input filter.
                if (account_edit.getText().toString().length() <= 0) {
                    Toast.makeText(InformationEditorActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    query_GetShops();
                }
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the result code read as "photo taken" with a "path" extra. The request code is
        // not checked, so any child returning 101 lands here.
        if (resultCode == 101) {
            path = data.getStringExtra("path");
            User_Image.setImageBitmap(BitmapFactory.decodeFile(path));
            final File[] files = new File[1];
            // sizeCompressBitmap writes a smaller copy to a file; the upload sends that copy, not
            // the original at path.
            files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
            upImage(files);
            //记录压缩图片的路径，上传结束后删除
            path_image = files[0].getPath();
        }
    }

    //更新个人信息（头像和昵称）
    private void query_GetShops() {
        // data is the map shared with upImage, cleared so upload fields do not ride along. Message
        // code 2 routes the reply to the MYINFO_SETTINGS branch.
        data.clear();
        data.put("PictureUrl", picture);
        data.put("NickName", account_edit.getText().toString());
        Log.e("123", "个人信息接口编辑的数据发送：" + data.toString());
        tu.interQuery("/User/UpdateMyInfo", data, handler, 2);
    }


    //图片上传接口
    private void upImage(File[] files) {
        // fileKeys[0] is the form field name paired with files[0]. The reply arrives with code 1,
        // and the loading dialog opened here is closed at the end of handleMessage.
        data.clear();
        data.put("path", "refer/identification");
        String[] fileKeys = new String[1];
        fileKeys[0] = "file";
        data.put("picType", "0");
        mdialog = LoadingDialog.create(this, "加载中.....");
        tu.uploadImage("/Common/Upload", files, fileKeys, data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除消息队列
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread and dispatches on msg.what: 0 network error, 1 upload reply, 2 save
     * reply. Every branch falls through to closing the loading dialog.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson jsons;
            final int HTTP_ERROR = 0x0;                     //网络异常错误
            final int UPIMAGE = 0x1;                        //上传图片接口
            final int MYINFO_SETTINGS = 0x2;                //设置昵称和头像接口
            switch (msg.what) {
                case HTTP_ERROR: {
                    Toast.makeText(InformationEditorActivity.this, R.string.app_error,
                            Toast.LENGTH_SHORT).show();
                }
                break;
                case UPIMAGE: {
                    jsons = (ReturnJson) msg.obj;
                    // checkCode decides whether the reply counts as success. Only then is picture
                    // replaced, so a failed upload leaves the previous URL in place for saving.
                    if (tu.checkCode(InformationEditorActivity.this, jsons)) {
                        Log.e("123", "上传图片返回的内容：" + jsons.getData().toString());
                        Gson gson = new Gson();
                        UploadPictureBean uploadPictureBean = gson.fromJson(jsons.getData().toString(), UploadPictureBean.class);
                        picture = uploadPictureBean.getUrl();
                        Glide.with(InformationEditorActivity.this).load(uploadPictureBean.getUrl()).into(User_Image);
                    }
                    //图片上传结束后，删除压缩后的缓存图片
                    PictureUtil.deleteImage(path_image, InformationEditorActivity.this);
                }
                break;
                case MYINFO_SETTINGS: {
                    jsons = (ReturnJson) msg.obj;
                    Log.e("123", "个人信息接口编辑的数据的返回：" + jsons.getData().toString());
                    if (tu.checkCode(InformationEditorActivity.this, jsons)) {
                        // Passing checkCode is not enough to close the page: the code must also
                        // equal HTTP_Code, otherwise the server message is shown and the page
                        // stays open.
                        if (jsons.getCode().equals(ActivityResultType.HTTP_Code)) {
                            //头像昵称设置成功，关闭当前页面
                            finish();
                        } else {
                            Toast.makeText(InformationEditorActivity.this, jsons.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
                break;
            }
            // Also runs for the save reply, although query_GetShops opens no dialog.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change to the nickname, including the initial setText from init, turns save on.
        button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
        button.setEnabled(true);
    }


    /**
     * Opens the camera at once only if all three permissions are held. Otherwise it requests them,
     * and onRequestPermissionsResult opens the camera once they are granted.
     */
    public void Camera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {

            openCamera();
        } else {
            // 通过一个 code和之前申明的权限（数组），来请求权限 code是用来后期回调的区分
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        // Request code 10 is not read back; onActivityResult matches on result code 101 instead.
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    //相机权限授予后接着打开
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when every permission in the returned list is now held; the
        // request code is not checked.
        if (permissions.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        }
    }
}
