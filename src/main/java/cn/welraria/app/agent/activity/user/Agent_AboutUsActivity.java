/*
 * Shows the agent About Us page. On creation it asks the server for the customer-service details
 * and, when the reply arrives, stores the WeChat and public-account image URLs and shows the
 * service phone number. Tapping either WeChat row opens a dialog with the matching image. The
 * dialog's save button keeps the URL in PATH and downloads it once storage permission is held,
 * either at once or after the EasyPermissions request returns. Tapping the phone number opens the
 * dialer.
 */
package cn.welraria.app.agent.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class Agent_AboutUsActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks{
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout WeChat_linear;
    private LinearLayout PublicNumber_linear;
    private TextView VersionNumber;
    /**
     * These image URLs and the phone number stay empty until the server reply is parsed. A tap
     * before then opens a dialog with an empty image path, or a dialer with a bare tel: URI.
     */
    private String weChatImage="";
    private String publicsNumberImage="";
    private String aboutPhone = "";
    private TextView tvAgentAboutPhone;
    /**
     * Never assigned in this class, so the storage request uses the int default, 0.
     */
    private static int Permission_code_CAMERA;
    /**
     * URL from the last save tap. It is kept in a field because onPermissionsGranted arrives
     * later, with no access to the dialog's path argument.
     */
    private String PATH = "";
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.WeChat_linear:
                OpenDialog("样例商城客服微信",weChatImage);
                break;
            case R.id.PublicNumber_linear:
                OpenDialog("样例商城微信公众号",publicsNumberImage);
                break;
            case R.id.tv_agent_about_phone:     //关于我的客服电话
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + aboutPhone));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_about_us);
        initView();
        init();
        // Created before the query, so the handler has a dialog to close when the reply or the
        // error message arrives.
        mdialog = LoadingDialog.create(this,"加载中.....");
        query_AboutUs();
    }
    private void initView(){
        tvAgentAboutPhone = findViewById(R.id.tv_agent_about_phone);
        tvAgentAboutPhone.setOnClickListener(this);
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        WeChat_linear = findViewById(R.id.WeChat_linear);
        WeChat_linear.setOnClickListener(this);
        PublicNumber_linear = findViewById(R.id.PublicNumber_linear);
        PublicNumber_linear.setOnClickListener(this);
        VersionNumber = findViewById(R.id.VersionNumber);
        VersionNumber.setText("版本号v"+ VersionUtil.getVersionName(this));
    }
    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //light---status---bar---两种模式(android---6.0以上)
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

    private void query_AboutUs(){
        // data, sp and tu are inherited from BaseActivity. data is shared by every request, so it
        // is cleared first to drop keys left by an earlier query.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("type","0");
        data.put("versionType","0");//版本标识
        Log.e("123","关于我们发送："+data.toString());
        // The reply comes back to handler with what 1; handler treats what 0 as a failed request.
        tu.interQuery("/Shop/System/AboutUs.ashx",data,handler,1);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    Toast.makeText(Agent_AboutUsActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson obj = (ReturnJson) message.obj;
                    // If checkCode rejects the reply, nothing is updated and the earlier values
                    // stay in place.
                    if (tu.checkCode(Agent_AboutUsActivity.this,obj)){
                        Log.e("123","关于我的返回："+obj.getData().toString());
                        // The data payload is turned back into a JSON string and mapped onto
                        // AboutUsBean with Gson.
                        Gson gson = new Gson();
                        AboutUsBean aboutUsBean = gson.fromJson(obj.getData().toString(),AboutUsBean.class);
                        weChatImage=aboutUsBean.getWeChatImage();
                        publicsNumberImage = aboutUsBean.getPublicsNumberImage();
                        aboutPhone = aboutUsBean.getCustomerServiceNumber();    //电话
                        tvAgentAboutPhone.setText(aboutPhone);
                    }
                    break;
            }
            // Runs after every branch, including errors and failed checks, so the loading dialog
            // is closed whatever reply arrives.
            LoadingDialog.closeDialog(mdialog);
            // Returning false passes the message on to the Handler's own handleMessage, which is
            // the default one here.
            return false;
        }
    });

    public void OpenDialog(String title, final String path){
        View v = View.inflate(Agent_AboutUsActivity.this, R.layout.dialog_aboutus, null);
        final AlertDialog dialog = new AlertDialog.Builder(Agent_AboutUsActivity.this).setView(v).create();
        // A transparent window background lets only the custom dialog layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView1 = v.findViewById(R.id.textView1);
        textView1.setText(title);
        ImageView imageView = v.findViewById(R.id.imageView);
        Glide.with(Agent_AboutUsActivity.this).load(path).into(imageView);

        LinearLayout close_linear = v.findViewById(R.id.close_linear);
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button button = v.findViewById(R.id.dialog_button);//保存
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the permission check, because the permission callbacks read PATH
                // rather than this argument.
                PATH = path;
                photoGraph();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //-----------检查储存权限后保存图片
    public void photoGraph(){
        // Both read and write storage must be held; hasPermissions is true only if every entry is
        // granted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this,perms)){
            DonwloadSaveImg.donwloadImg(Agent_AboutUsActivity.this,PATH);//有权限，开启服务下载
        }else {
            // 没有申请过权限，现在去申请
            /**
             *@param host Context对象
             *@param rationale  权限弹窗上的提示语。
             *@param requestCode 请求码。
             *@param perms 一系列权限
             */
            EasyPermissions.requestPermissions(this,"需要储存权限",Permission_code_CAMERA,perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发到EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached once EasyPermissions reports granted permissions after the system prompt. It
        // downloads the URL saved in PATH by the last save tap.
        DonwloadSaveImg.donwloadImg(this,PATH);//有权限，开启服务下载
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //用户点击了拒绝并不在询问
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001)
                    .build()
                    .show();
        }
    }
}
