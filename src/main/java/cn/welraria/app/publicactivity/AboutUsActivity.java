/*
 * Shows an about-us screen. On creation it builds the views, makes the status bar translucent,
 * opens a loading dialog and sends a GET request whose reply comes back to handler under what 1.
 * The handler parses that reply into bean and copies the two QR image paths and the phone number
 * into fields that later clicks read. Clicks open a QR dialog, offer a browser update when the
 * server's version is newer, or start the dialer. Saving a QR image goes through EasyPermissions,
 * and the chosen path waits in PATH until the permission outcome arrives.
 */
package cn.welraria.app.publicactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.AboutUsBean;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.VersionUtil;
import cn.welraria.app.util.updat.UpdateManage;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code handed to EasyPermissions when asking for storage access; the granted and
     * denied callbacks here do not check it.
     */
    private static int Permission_code_CAMERA;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout WeChat_linear;  //Wechat二维码
    private LinearLayout PublicNumber_linear; //公众号二维码
    private TextView VersionNumber; //版本号
    private TextView UpdateState; //更新状态
    /**
     * Path of the QR image the user chose to save; it is kept in a field because
     * onPermissionsGranted may run later, after the dialog that supplied it is gone.
     */
    private String PATH="";
    private TextView tvAgentAboutPhone;
    private String aboutPhone = "";

    /**
     * These two paths start as the values set in initView and are replaced only when a successful
     * about-us reply is parsed, so a QR dialog opened before that loads the initial value.
     */
    private String weChatImage;
    private String publicsNumberImage;


    /**
     * Stays null until the about-us reply parses; the update click checks for null so it does
     * nothing before the data arrives.
     */
    private AboutUsBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_about_us);
        initView();
        init();
        //加载dialog
        mdialog = LoadingDialog.create(this, "加载中.....");
        // The loading dialog is created before the query so the handler can close it whatever the
        // reply is.
        query_AboutUs();

    }


    private void initView(){

        weChatImage="";
        publicsNumberImage="";
        tvAgentAboutPhone = findViewById(R.id.tv_agent_about_phone);
        tvAgentAboutPhone.setOnClickListener(this);

        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        WeChat_linear = findViewById(R.id.WeChat_linear);
        WeChat_linear.setOnClickListener(this);
        PublicNumber_linear = findViewById(R.id.PublicNumber_linear);
        PublicNumber_linear.setOnClickListener(this);
        VersionNumber = findViewById(R.id.VersionNumber);
        VersionNumber.setText("版本号v"+VersionUtil.getVersionName(this));
        UpdateState = findViewById(R.id.UpdateState);
        UpdateState.setOnClickListener(this);


    }


    private void init(){

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        //沉浸式状态栏相关 增加一个高度的paddingtop
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so the top padding
        // equal to the status bar height is added only when that height can be read, keeping
        // content out from under the translucent bar.
        if (resourceId > 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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

    /**
     * 显示二维码---公众号二维码、微信二维码
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.PublicNumber_linear:
                //微信公众号二维码
                OpenDialog("示例应用微信公众号",publicsNumberImage);
                break;
            case R.id.WeChat_linear:
                //微信二维码
                OpenDialog("示例应用客服微信",weChatImage);
                break;
            case R.id.UpdateState:
                //更新版本
                if(VersionUtil.getVersionName(this).equals("")){
                    Toast.makeText(this,"检测版本失败",Toast.LENGTH_SHORT).show();
                }
                else if(bean != null && VersionUtil.compareVersion(VersionUtil.getVersionName(this),bean.getVersionNumber()) == -1){
                    AlertDialog.Builder builder=new AlertDialog.Builder(this);

                    builder.setCancelable(false);
                    //屏蔽返回键关闭Dialog
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {

                            // Together with setCancelable(false), swallowing the first back press
                            // means the dialog can close only through its confirm button.
                            if (keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0) {
                                return true;
                            } else {
                                return false; // 默认返回 false
                            }

                        }
                    });
                    builder.setTitle("更新")
                            .setMessage("检测到新版本，是否跳转到浏览器进行更新？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // bean is surely non-null here, because the dialog is only
                                    // built after the null check above.
                                    UpdateManage.openBrowser(AboutUsActivity.this,bean.getDownloadUrl());

                                }
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.tv_agent_about_phone:

                // The dial screen opens with the number pre-filled rather than placing a call, so
                // no call permission is needed.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                        aboutPhone));
                startActivity(intent2);
                break;
        }
    }

    /**
     * 关于我的
     */
    private void query_AboutUs() {
        data.clear();
        data.put("type","0");
        // The request passes handler and the code 1, which the handler's case 1 reads as a
        // ReturnJson.
        tu.interQuery_Get("/User/GetAboutUs", data, handler, 1);

    }

    /**
     * Runs on the main thread, so the views can be changed directly; after any message, handled or
     * not, the loading dialog is closed and false is returned.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://系统异常信息
                    Toast.makeText(AboutUsActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1://关于我的

                    ReturnJson returnJsonData = (ReturnJson) msg.obj;

                    // Only a reply that tu.checkCode accepts is parsed; otherwise the fields keep
                    // their previous values and the labels stay unchanged.
                    if (tu.checkCode(AboutUsActivity.this, returnJsonData)) {

                        Log.e("123","关于我的返回："+returnJsonData.getData().toString());
                        Gson gson = new Gson();
                        // The data part is turned back into a string and then mapped with Gson
                        // onto AboutUsBean, so its keys must match that bean's fields.
                        bean = gson.fromJson(returnJsonData.getData().toString(), AboutUsBean.class);

                        weChatImage=bean.getCImgUrl();
                        publicsNumberImage=bean.getOImgUrl();
                        aboutPhone=bean.getMobile();
                        tvAgentAboutPhone.setText(aboutPhone);
                        // This uses the same -1 rule as the update click, so the label and the
                        // click always agree on whether an update is offered.
                        if(VersionUtil.compareVersion(VersionUtil.getVersionName(AboutUsActivity.this),
                                bean.getVersionNumber()) == -1){
                            UpdateState.setText("有新的版本");
                        }
                        else{
                            UpdateState.setText("已是最新版");
                        }

                    }

                    break;
            }
            //关闭对话框
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping messages still queued keeps a late network reply from touching the views of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    public void OpenDialog(String title, final String path){
        View view = View.inflate(this, R.layout.dialog_aboutus, null);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).setView(view).create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog box.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText(title);
        //显示二维码地址
        ImageView imageView = view.findViewById(R.id.imageView);
        // Glide loads the path asynchronously into the image, so the dialog can appear before the
        // picture does.
        Glide.with(this).load(path).into(imageView);
        //退出按钮
        LinearLayout close_linear = view.findViewById(R.id.close_linear);
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //保存到相册
        Button dialog_button = view.findViewById(R.id.dialog_button);
        //保存到本地
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is copied before photoGraph runs because both the direct download and
                // the later permission callback read PATH, not the argument.
                PATH=path;
                photoGraph();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void photoGraph() {
        //保存到本地
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        //验证是否许可权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Both storage permissions must already be held; otherwise the download waits for
            // onPermissionsGranted.
            DonwloadSaveImg.donwloadImg(this, PATH);
        } else {
            EasyPermissions.requestPermissions(this, "需要储存权限", Permission_code_CAMERA, perms);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions decide whether to call onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reads PATH, which still holds the path set when the save button was pressed.
        DonwloadSaveImg.donwloadImg(this, PATH);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only when Android will no longer show its own prompt is the user sent to the app
        // settings screen; a plain refusal ends here without a message.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //用户勾选不在提示选择为禁止,调用系统设置打开
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001)
                    .build()
                    .show();
        }

    }


}
