/*
 * Runs the about screen: on creation it binds the views, pads the root below the status bar,
 * prepares the loading dialog and posts one AboutUs request whose reply reaches the handler as
 * what 1, or as what 0 on error. The handler fills in the service phone, the two image URLs and
 * the update label, then closes the dialog. Tapping the phone text opens the dialer, and tapping
 * either image row opens a dialog that shows that image. The dialog's button saves the image URL
 * in PATH and calls photoGraph, which downloads at once when storage permissions are held and
 * otherwise asks for them; onPermissionsGranted then finishes the download.
 */
package cn.welraria.app.activity.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private TextView VersionNumber, UpdateState;

    private TextView tvAboutPhone;

    private LinearLayout WeChat_linear, PublicNumber_linear;

    /**
     * URL of the image whose save button was pressed last; both photoGraph and the later
     * onPermissionsGranted callback read it, so it has to be set before a permission request goes
     * out.
     */
    private String PATH = "";
    /**
     * These three strings stay empty until a reply passes tu.checkCode, so a tap before that dials
     * or loads with an empty value.
     */
    private String weChatImage = "";
    private String publicsNumberImage = "";
    private String aboutPhone = "";

    private static int Permission_code_CAMERA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
        init();

        // Prepared before the query starts, because the handler calls closeDialog on mdialog after
        // every message it handles.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_AboutUs();
    }

    private void initView() {
        tvAboutPhone = findViewById(R.id.tv_about_phone);
        tvAboutPhone.setOnClickListener(this);

        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        VersionNumber = findViewById(R.id.VersionNumber);
        // The same VersionUtil value is compared with the server's version number in the handler.
        VersionNumber.setText("版本号v" + VersionUtil.getVersionName(this));
        UpdateState = findViewById(R.id.UpdateState);

        WeChat_linear = findViewById(R.id.WeChat_linear);
        WeChat_linear.setOnClickListener(this);
        PublicNumber_linear = findViewById(R.id.PublicNumber_linear);
        PublicNumber_linear.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when no such dimen exists, so the light status bar flag and the
        // top padding equal to the bar height are applied only when a positive id is found.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, this.getResources().getDimensionPixelSize(resourceId), 0, 0);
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
            case R.id.tv_about_phone:

                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + aboutPhone)));


                break;
            case R.id.WeChat_linear:
                OpenDialog("付惠吧客服微信",weChatImage);
                break;
            case R.id.PublicNumber_linear:
                OpenDialog("付惠吧微信公众号",publicsNumberImage);
                break;
        }
    }

    /**
     * Runs on the looper of the thread that builds the activity. what 0 shows an error toast and
     * what 1 carries the ReturnJson from query_AboutUs; the loading dialog is closed in both cases
     * and for any other value.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(AboutUsActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AboutUsActivity.this, returnJson)) {
                        Log.e("123","关于我的返回："+returnJson.getData().toString());
                        Gson gson = new Gson();
                        // The data part is turned back into a string and parsed again by Gson into
                        // AboutUsBean.
                        AboutUsBean aboutUsBean = gson.fromJson(returnJson.getData().toString(), AboutUsBean.class);
                        weChatImage = aboutUsBean.getWeChatImage();
                        publicsNumberImage = aboutUsBean.getPublicsNumberImage();
                        aboutPhone = aboutUsBean.getCustomerServiceNumber();
                        tvAboutPhone.setText(aboutPhone);
                        // This is plain string equality, not an ordering: "1.2.0" against "1.2.0"
                        // shows the up-to-date text, and any other pair shows the new-version
                        // text.
                        if (aboutUsBean.getVersionNumber().equals(VersionUtil.getVersionName(AboutUsActivity.this))){
                            UpdateState.setText("已是最新版");
                        }else {
                            UpdateState.setText("有新的版本");
                        }

                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * The shared data map is cleared first so that keys from an earlier request are not sent
     * along. The reply comes back as what 1.
     */
    private void query_AboutUs() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type", "0");
        data.put("versionType", "1");
        Log.e("123","关于我们发送："+data.toString());
        tu.interQuery("/Shop/System/AboutUs.ashx", data, handler, 1);
    }

    public void OpenDialog(String title, final String path) {
        View view = View.inflate(this, R.layout.dialog_aboutus, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView1 = view.findViewById(R.id.textView1);
        textView1.setText(title);
        ImageView imageView = view.findViewById(R.id.imageView);
        Glide.with(AboutUsActivity.this).load(path).into(imageView);
        LinearLayout close_linear = view.findViewById(R.id.close_linear);
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_button = view.findViewById(R.id.dialog_button);
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is stored before photoGraph runs because, if permissions must be
                // requested, the download happens later in onPermissionsGranted, which has only
                // this field to go on.
                PATH = path;
                photoGraph();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void photoGraph() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // hasPermissions is true only when every listed permission is granted, so holding read
        // access alone still leads to a request.
        if (EasyPermissions.hasPermissions(this, perms)) {
            DonwloadSaveImg.donwloadImg(AboutUsActivity.this, PATH);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要储存权限",
                    Permission_code_CAMERA, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions is handed the raw result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        DonwloadSaveImg.donwloadImg(AboutUsActivity.this, PATH);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Permanently denied: point the user to the app settings
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001).build().show();
        }
    }


}
