/*
 * Lets an agent change their avatar and nickname, starting from the current values passed in the
 * launching intent. Tapping the avatar area checks camera and storage permissions and opens
 * CameraActivity. A result with code 101 carries a file path; that image is shown, compressed and
 * uploaded (message code 1). The returned URL then replaces picture, and the compressed file is
 * deleted. Saving sends picture and the typed nickname (message code 2); a success code stores
 * both in sp and then calls finish and ActivityCollector.finishAll. Both requests share the
 * handler and the loading dialog kept in mdialog.
 */
package cn.welraria.app.agent.activity.user;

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

import cn.welraria.app.ActivityCollector;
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

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 代理商信息编辑页面
 */
public class Agent_InformationEditorActivity extends BaseActivity implements View.OnClickListener, TextWatcher
{

    private RelativeLayout o_linear;
    private TitlebarView titlebarView;

    private Button button;

    private EditText account_edit;

    private ZQImageViewRoundOval User_Image;
    private LinearLayout ChoiceImage_linear;

    /**
     * Path of the photo returned by CameraActivity; the compressed copy that gets uploaded is
     * tracked separately in path_image.
     */
    private String path = "";


    //声明6.0动态权限
    private static int Permission_code_CAMERA;

    /**
     * Avatar URL sent on save. It starts as the intent's "picture" extra and is replaced by the
     * upload's URL once an upload is accepted, so saving before that reply sends the old URL.
     */
    private String picture = "";
    private String nickName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_information_editor);
        initView();
        init();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    }


    //这是控件配置
    private void initView()
    {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        ChoiceImage_linear = findViewById(R.id.ChoiceImage_linear);
        ChoiceImage_linear.setOnClickListener(this);
        User_Image = findViewById(R.id.User_Image);
        User_Image.setType(0);
        User_Image.setRoundRadius(30);
        account_edit = findViewById(R.id.account_edit);
        account_edit.addTextChangedListener(this);
        // Input passes emojiFilter first and is then capped at 19 characters.
        InputFilter[] filters = {emojiFilter,new InputFilter.LengthFilter(19)};
        account_edit.setFilters(filters);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);

    }

    //这是控件数据和接口数据配置
    private void init()
    {

        /**状态栏沉浸式**/
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(Agent_InformationEditorActivity.this, false);
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick()
        {
            @Override
            public void leftClick()
            {
                Agent_InformationEditorActivity.this.finish();
            }

            @Override
            public void rightClick()
            {

            }
        });

        // Both extras must be present: a missing one comes back as null, and the length checks
        // below would then throw.
        intent = getIntent();
        picture =  intent.getStringExtra("picture");
        nickName = intent.getStringExtra("nickName");

        if (picture.length()>0){
            Glide.with(Agent_InformationEditorActivity.this).load(picture).placeholder(R.drawable.dialog_loading2).into(User_Image);
        }

        // An empty nickname leaves the field blank with a hint. Otherwise the field is prefilled,
        // which fires afterTextChanged, because initView registered the watcher earlier, and so
        // enables the save button.
        if (nickName.length()<=0){
            account_edit.setHint("请输入昵称");
        }else {
            account_edit.setText(nickName);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            // Tapping the avatar enables the save button at once, before any photo is taken.
            case R.id.ChoiceImage_linear://代理商头像
                Camera();
                button.setBackgroundDrawable(ContextCompat.getDrawable(Agent_InformationEditorActivity.this, R.mipmap.gradual_change_button2));
                button.setEnabled(true);


            break;

            case R.id.button://保存

                // Only an empty field is rejected; a name made of spaces is sent as typed. The
                // dialog is opened just before the request so that handler case 2 can close it.
                if (account_edit.getText().toString().length() <= 0) {
                    Toast.makeText(Agent_InformationEditorActivity.this, "代理商名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                mdialog = LoadingDialog.create(Agent_InformationEditorActivity.this, "加载中.....");
                query_UpdataAgentData();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code 10 from openCamera; data must
        // carry the "path" extra.
        if (resultCode == 101) {//相机拍照返回

            path = data.getStringExtra("path");
            User_Image.setImageBitmap(BitmapFactory.decodeFile(path));

            /** 处理图片接口 **/
            File[] files = {tu.sizeCompressBitmap(BitmapFactory.decodeFile(path))};
            mdialog = LoadingDialog.create(Agent_InformationEditorActivity.this, "加载中.....");
            upImage(files);
            // The compressed file's path is kept so that handler case 1 can delete it when the
            // upload reply comes in.
            path_image = files[0].getPath();

        }

    }

    private String path_image = "";

    //保存信息
    private void query_UpdataAgentData() {
        data.clear();
        data.put("PictureUrl", picture);
        data.put("NickName", account_edit.getText().toString());

        Log.e("123", "个人信息接口编辑的数据发送：" + data.toString());
        tu.interQuery("/User/UpdateMyInfo", data, handler, 2);
    }

    /**
     * Uploads the compressed file under the form key "file", along with userId, a storage path and
     * a picture type, tagged with code 1; fileKeys[i] names files[i].
     */
    private void upImage(File[] files) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys = {"file"};
        data.put("picType", "0");

        tu.uploadImage("/Common/Upload", files, fileKeys, data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A failed request only shows the generic error, and the compressed file is not
                // deleted on this path.
                case 0:
                    Toast.makeText(Agent_InformationEditorActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://上传图片

                    ReturnJson json_picture = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_InformationEditorActivity.this, json_picture)) {

                        Log.e("123", "上传图片返回的内容：" + json_picture.getData().toString());
                        UploadPictureBean upload = new Gson().fromJson(json_picture.getData().toString(), UploadPictureBean.class);
                        // picture now holds the uploaded URL, so a later save sends it.
                        picture = upload.getUrl();

                        Glide.with(Agent_InformationEditorActivity.this).load(upload.getUrl()).into(User_Image);
                    }
                    // Runs whether or not checkCode accepted the reply.
                    PictureUtil.deleteImage(path_image, Agent_InformationEditorActivity.this);

                    break;

                case 2://信息编辑完后返回的信息
                    ReturnJson json = (ReturnJson) msg.obj;

                    Log.e("123", "人信息接口编辑的数据返回：" + json.getData().toString());
                    // Success is decided by comparing the code with ActivityResultType.HTTP_Code
                    // directly rather than through tu.checkCode; the server's message is shown in
                    // either case.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {

                        // sp gets the nickname and picture URL that were just sent; then this
                        // screen finishes, followed by ActivityCollector.finishAll.
                        sp.setUserInfo_nickName(account_edit.getText().toString());
                        sp.setUserInfo_picture(picture);
                        Agent_InformationEditorActivity.this.finish();
                        ActivityCollector.finishAll();
                    }
                    Toast.makeText(Agent_InformationEditorActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Reached after each of the three message codes, so one dialog close follows every
            // reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }



    //输入框监听事件
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {

        // Any edit, including the prefill in init, enables save and switches the button to the
        // active background.
        button.setBackgroundDrawable(ContextCompat.getDrawable(Agent_InformationEditorActivity.this, R.mipmap.gradual_change_button2));
        button.setEnabled(true);
    }

    //打开相机
    public void Camera() {
        // All three permissions must already be granted for the camera to open here; otherwise
        // EasyPermissions asks for them with this rationale text.
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(Agent_InformationEditorActivity.this, perms)) {
            openCamera();
        } else {
            /** 弹出授权 **/
            EasyPermissions.requestPermissions(Agent_InformationEditorActivity.this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    /**
     * 打开相机
     **/
    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        // Uses request code 10, which onActivityResult does not check; the slide animation
        // replaces the default transition.
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }



}
