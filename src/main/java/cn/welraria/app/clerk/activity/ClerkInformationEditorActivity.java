/*
 * Lets a clerk change their avatar and nickname. The current picture URL and nickname come from
 * the launching intent. Choosing an image checks the camera and storage permissions and opens
 * CameraActivity for a result. A returned photo is shown, compressed and uploaded, and the upload
 * reply replaces `picture` with the server URL. Saving sends the user id, `picture` and the typed
 * nickname; the handler closes the screen on the success code or shows the server message. Both
 * requests reuse the shared `data` map, which each one clears first.
 */
package cn.welraria.app.clerk.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener and as the nickname field's TextWatcher, so `onClick` and
 * `afterTextChanged` both drive the submit button's state.
 */
public class ClerkInformationEditorActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private LinearLayout ChoiceImage_linear;
    private ZQImageViewRoundOval User_Image;
    private EditText account_edit;
    private Button button;
    private String path = "";
    /**
     * URL sent on save. It starts as the intent's value and is replaced only by a successful
     * upload in handler case 1.
     */
    private String picture = "";
    private String nickName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_information_editor);

        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        ChoiceImage_linear = findViewById(R.id.ChoiceImage_linear);
        ChoiceImage_linear.setOnClickListener(this);
        User_Image = findViewById(R.id.User_Image);
        User_Image.setType(0);
        User_Image.setRoundRadius(30);
        account_edit = findViewById(R.id.account_edit);
        account_edit.addTextChangedListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The status bar is made translucent, so the root layout is padded by the system status
        // bar height. This only happens when that system dimen exists (id > 0).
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

        intent = getIntent();
        picture = intent.getStringExtra("picture");
        nickName = intent.getStringExtra("nickName");
        Glide.with(this).load(picture).into(User_Image);

        // `addTextChangedListener` ran in `initView`, so prefilling a non-empty nickname here
        // fires `afterTextChanged` and enables the button at once.
        if (nickName.length()<=0)
        {
            account_edit.setHint("请输入昵称");
        } else
            {
                account_edit.setText(nickName);
            }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The button is enabled as soon as the picker is tapped, before any photo exists.
            case R.id.ChoiceImage_linear:
                Camera();
                button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
                button.setEnabled(true);
                break;

            case R.id.button:
                // Only the length is checked, so a nickname of spaces passes and is submitted.
                if (account_edit.getText().toString().length()<=0)
                {
                    Toast.makeText(this, "昵称不能为空",Toast.LENGTH_SHORT).show();
                }else
                {
                    query_GetShops();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 is handled, and the request code is not checked. The file is
        // decoded twice: once for display and once to be compressed for upload.
        if (resultCode == 101) {
            path = data.getStringExtra("path");
            User_Image.setImageBitmap(BitmapFactory.decodeFile(path));
            upImage(new File[]{tu.sizeCompressBitmap(BitmapFactory.decodeFile(path))});
        }
    }

    /**
     * Sends whatever `picture` holds at that moment: the intent URL, or the uploaded URL once case
     * 1 has run. The tag 2 matches the handler's case 2.
     */
    private void query_GetShops() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("picture", picture);
        data.put("nickName", account_edit.getText().toString());
        Log.e("123", "个人信息接口编辑的数据发送：" + data.toString());
        tu.interQuery("/Cashier/My/UpdataPersonalData.ashx", data, handler, 2);

    }

    /**
     * 上传图片
     */
    private void upImage(File[] image) {
        // `data` is shared with `query_GetShops`, so it is cleared to drop the other request's
        // keys. The tag 1 matches the handler's case 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] keys = new String[]{"file"};
        data.put("picType", "0");
        tu.uploadImage("/Common/Upload", image, keys, data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that no handler branch touches views or calls `finish` after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Dispatches on `msg.what`. 0 shows a generic error, 1 is the upload reply and 2 is the save
     * reply; the last two carry a ReturnJson in `msg.obj`.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClerkInformationEditorActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // 上传图片回调
                    ReturnJson UploadPicture = (ReturnJson) msg.obj;
                    if (tu.checkCode(ClerkInformationEditorActivity.this, UploadPicture)) {
                        Log.e("123", "上传图片返回的内容：" + UploadPicture.getData().toString());
                        Gson gson = new Gson();
                        // The upload payload is read as an UploadPictureBean, and its URL is kept
                        // in `picture` and shown in the avatar.
                        UploadPictureBean uploadPictureBean = gson.fromJson(UploadPicture.getData().toString(), UploadPictureBean.class);
                        picture = uploadPictureBean.getUrl();
                        Glide.with(ClerkInformationEditorActivity.this).load(uploadPictureBean.getUrl()).into(User_Image);
                    }
                    break;
                // 提交编辑回调
                case 2:
                    ReturnJson EditAccount = (ReturnJson) msg.obj;
                    if (tu.checkCode(ClerkInformationEditorActivity.this, EditAccount)) {
                        // Even after `checkCode` accepts the reply, only a code equal to
                        // `HTTP_Code` closes the screen. Any other code shows the server message,
                        // and the clerk stays to retry.
                        if (EditAccount.getCode().equals(ActivityResultType.HTTP_Code)) {
                            finish();
                        } else
                            {
                            Toast.makeText(ClerkInformationEditorActivity.this, EditAccount.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                    }
                    break;


            }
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
    public void afterTextChanged(Editable editable) {
        // Any edit to the nickname, including the programmatic `setText` in `init`, enables the
        // button with its active background.
        button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
        button.setEnabled(true);
    }

    private static int Permission_code_CAMERA;

    /**
     * Opens the camera only when all three permissions are already held. Otherwise it asks for
     * them with `Permission_code_CAMERA` as the request code.
     */
    public void Camera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        // The photo screen is started with request code 10, and its reply is matched in
        // `onActivityResult` by result code 101.
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

}
