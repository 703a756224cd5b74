/*
 * About screen for clerks. On create it shows a loading dialog and sends an AboutUs query through
 * ToolUtil with code 1. Handler case 1 parses the reply into AboutUsBean and keeps the WeChat and
 * public-account image URLs and the support phone, while case 0 shows an error. Clicks then use
 * that state: the two image rows open a dialog whose button downloads the image after storage
 * permission is granted, the update row compares versions, and the phone row opens the dialer.
 */
package cn.welraria.app.clerk.activity;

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

import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.AboutUsBean;
import cn.welraria.app.clerk.ClerkBaseActivity;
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

public class ClerkAboutUsActivity extends ClerkBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    /**
     * Stays null until a successful reply, so the update click does nothing before then.
     */
    private AboutUsBean bean;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout WeChat_linear;
    private LinearLayout PublicNumber_linear;
    private TextView VersionNumber;//版本号
    private TextView UpdateState;
    /**
     * PATH keeps the image URL picked in the last dialog, so the permission callback can download
     * it after the user grants access.
     */
    private String PATH = "", weChatImage = "", publicsNumberImage = "";
    /**
     * Never assigned in this class, so the request code is the int default 0.
     */
    private static int Permission_code_CAMERA;
    private String aboutPhone = "";
    private TextView tvClerkAboutPhone;

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClerkAboutUsActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    returnJson = (ReturnJson) msg.obj;
                    // Fields are filled only when tu.checkCode accepts the reply.
                    if (tu.checkCode(ClerkAboutUsActivity.this, returnJson)) {
                        Log.e("123", "关于我的返回：" + returnJson.getData().toString());
                        // The data part is turned to text with toString and parsed by Gson into
                        // the bean.
                        bean = new Gson().fromJson(returnJson.getData().toString(), AboutUsBean.class);
                        weChatImage = bean.getCImgUrl();
                        publicsNumberImage = bean.getOImgUrl();
                        aboutPhone = bean.getMobile();
                        tvClerkAboutPhone.setText(aboutPhone);
                    }
                    break;
            }
            // The loading dialog closes for every message, including errors and unknown codes.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_about_us);
        initView();
        init();
        // Created before the query so that the handler has a dialog to close.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_AboutUs();
    }

    private void initView() {
        tvClerkAboutPhone = findViewById(R.id.tv_clerk_about_phone);
        tvClerkAboutPhone.setOnClickListener(this);
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        WeChat_linear = findViewById(R.id.WeChat_linear);
        WeChat_linear.setOnClickListener(this);
        PublicNumber_linear = findViewById(R.id.PublicNumber_linear);
        PublicNumber_linear.setOnClickListener(this);
        VersionNumber = findViewById(R.id.VersionNumber);
        //获取版本号
        VersionNumber.setText("版本号v" + VersionUtil.getVersionName(this));
        UpdateState = findViewById(R.id.UpdateState);
        UpdateState.setOnClickListener(this);
    }

    private void init() {

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the system status bar height. Padding the top layout by that amount keeps
        // content below the translucent bar; if the resource is missing, no padding or light flag
        // is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // The light-status-bar flag draws the status icons dark, to suit a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, statusBarHeight, 0, 0);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.WeChat_linear://客服微信
                OpenDialog("示例宝客服微信", weChatImage);
                break;
            case R.id.PublicNumber_linear://微信公众号
                OpenDialog("示例宝微信公众号", publicsNumberImage);
                break;
            case R.id.UpdateState://版本更新
                // An empty local version name means the installed version could not be read.
                if (VersionUtil.getVersionName(this).equals("")) {
                    Toast.makeText(this, "检测版本失败", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Any difference from the server version counts as an update, not only a newer
                // one. Nothing happens until the AboutUs response has set bean.
                if (bean != null && !bean.getVersionNumber().equals(VersionUtil.getVersionName(this))) {

                    //点击提示链接进行更新
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    //设置对话框不能透过返回键取消
                    dialog.setCancelable(false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Swallows only the first back event, which together with
                            // setCancelable(false) keeps the dialog open.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    dialog.setTitle("更新")
                            .setMessage("检测到新版本，是否跳转到浏览器进行更新？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the download URL from the server outside the app.
                                    UpdateManage.openBrowser(ClerkAboutUsActivity.this, bean.getDownloadUrl());
                                }
                            }).create().show();
                }
                break;
            case R.id.tv_clerk_about_phone://客服电话
                // Only null is skipped; an empty number still opens the dialer.
                if (aboutPhone == null) break;
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + aboutPhone)));
                break;
        }
    }

    private void query_AboutUs() {
        // The shared map is cleared so that fields from an earlier request are not sent again.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type", "0");
        data.put("versionType", "1");
        Log.e("123", "关于我们发送：" + data.toString());
        // The reply reaches handler under code 1, which matches case 1 above.
        tu.interQuery("/Shop/System/AboutUs.ashx", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so the handler does not touch views after destroy.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * imageUrl is the image source passed to Glide, and it becomes the download path if the button
     * is pressed.
     */
    public void OpenDialog(String textView1, String imageUrl) {

        final View view = View.inflate(this, R.layout.dialog_aboutus, null);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).setView(view).create();
        // A transparent window background lets the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText(textView1);
        ImageView imageView = view.findViewById(R.id.imageView);
        // Glide loads the image from imageUrl into the dialog.
        Glide.with(this).load(imageUrl).into(imageView);
        LinearLayout close_linear = view.findViewById(R.id.close_linear);
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button button = view.findViewById(R.id.dialog_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is saved before the permission check, because onPermissionsGranted only
                // receives the request code and permission list.
                PATH = imageUrl;
                photoGraph();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void photoGraph() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // With both permissions held the download starts now; otherwise it starts from
        // onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经打开权限
            DonwloadSaveImg.donwloadImg(this, PATH);
        } else {
            EasyPermissions.requestPermissions(this, "需要储存权限", Permission_code_CAMERA, perms);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //在Activity和Fragment里的onRequestPermissionsResult()方法中都要加上EasyPermissions.onRequestPermissionsResult()
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, ClerkAboutUsActivity.this);
    }
    //一些权限的方法

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限申请成功
        DonwloadSaveImg.donwloadImg(this, PATH);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings prompt appears only when a permission was permanently denied, and a plain
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("权限已经被您拒绝").setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001)
                    .build()
                    .show();
        }
    }

}
