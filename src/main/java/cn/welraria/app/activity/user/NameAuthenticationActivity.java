/*
 * Collects three ID-card photos (front, back and hand-held) for identity verification. On start,
 * it restores locally saved photo paths from the "ImageView_path" preferences and disables any
 * slot that already has one. It then loads the image URLs passed in the intent into the same
 * views. Tapping a slot records it in image_number, checks the camera and storage permissions, and
 * starts CameraActivity for a result. A result with code 101 shows the returned file in that slot
 * and saves its path under the slot's key. A static helper downloads a URL into a Bitmap over
 * HttpURLConnection.
 */
package cn.welraria.app.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class NameAuthenticationActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private ImageView z_image, f_image, s_image;
    private TextView z_text,f_text,s_text;
    private SharedPreferences sharedPreferences;
    /**
     * These are replaced in init by the intent extras of the same names; getStringExtra yields
     * null for any extra that is missing.
     */
    private String frontIDCard_str = "", reverseIDCard_str = "", handHeldIDCard_str = "";
    /**
     * This private field is never assigned here, so permission requests use code 0.
     */
    private static int Permission_code_CAMERA;//请求码
    /**
     * Stays 0 until a slot is tapped, and onActivityResult ignores 0.
     */
    private int image_number = 0;//1正面 2反面 3手持

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_authentication);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        z_image = findViewById(R.id.z_image);
        f_image = findViewById(R.id.f_image);
        s_image = findViewById(R.id.s_image);
        z_text=findViewById(R.id.z_text);
        f_text=findViewById(R.id.f_text);
        s_text=findViewById(R.id.s_text);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                NameAuthenticationActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // The preference keys are z_path, f_path and s_path, and an empty string means no photo
        // was saved. A slot with a saved file shows the decoded bitmap and is disabled, so it
        // cannot start a new capture. The label text is the same in both branches.
        sharedPreferences = this.getSharedPreferences("ImageView_path", Context.MODE_PRIVATE);
        String z_path = sharedPreferences.getString("z_path", "");
        if (!z_path.equals("")) {
            z_image.setImageBitmap(BitmapFactory.decodeFile(z_path));
            z_image.setEnabled(false);
            z_text.setText("身份证正面照片");
        } else {
            z_image.setEnabled(true);
            z_text.setText("身份证正面照片");
        }
        String f_path = sharedPreferences.getString("f_path", "");
        if (!f_path.equals("")) {
            f_image.setImageBitmap(BitmapFactory.decodeFile(f_path));
            f_image.setEnabled(false);
            f_text.setText("身份证反面照片");
        } else {
            f_image.setEnabled(true);
            f_text.setText("身份证反面照片");
        }
        String s_path = sharedPreferences.getString("s_path", "");
        if (!s_path.equals("")) {
            s_image.setImageBitmap(BitmapFactory.decodeFile(s_path));
            s_image.setEnabled(false);
            s_text.setText("手持身份证照片");
        } else {
            s_image.setEnabled(true);
            s_text.setText("手持身份证照片");
        }
        // These Glide loads start after the local bitmaps are set, so a URL that loads replaces
        // the saved photo shown in that slot.
        intent = getIntent();
        frontIDCard_str = intent.getStringExtra("frontIDCard_str");
        reverseIDCard_str = intent.getStringExtra("reverseIDCard_str");
        handHeldIDCard_str=intent.getStringExtra("handHeldIDCard_str");
        Glide.with(this).load(frontIDCard_str).into(z_image);
        Glide.with(this).load(reverseIDCard_str).into(f_image);
        Glide.with(this).load(handHeldIDCard_str).into(s_image);
        Log.e("123", "AfrontIDCard_str：" + frontIDCard_str);
        Log.e("123", "AreverseIDCard_str：" + reverseIDCard_str);
        Log.e("123", "AhandHeldIDCard_str：" + handHeldIDCard_str);
    }

    @Override
    public void onClick(View v) {
        // image_number is set before photoGraph because onActivityResult reads it to decide which
        // slot receives the photo.
        switch (v.getId()) {
            case R.id.z_image:
                image_number = 1;
                photoGraph();
                break;
            case R.id.f_image:
                image_number = 2;
                photoGraph();
                break;
            case R.id.s_image:
                image_number = 3;
                photoGraph();
                break;
        }
    }

    /**
     * All three permissions are needed. If they are already granted, the camera opens at once;
     * otherwise the flow continues in onPermissionsGranted or onPermissionsDenied.
     */
    public void photoGraph() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,};

        if (EasyPermissions.hasPermissions(this, perms)) {
            openActivity();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the system result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The callback may report only part of the set as granted, so the whole set is checked
        // again before opening the camera.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied. After an
        // ordinary denial nothing happens, and tapping the slot asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001)
                    .build()
                    .show();
        }
    }

    public void openActivity() {
        intent = new Intent(NameAuthenticationActivity.this, CameraActivity.class);
        // Request code 10 is not checked on return; onActivityResult matches only on result code
        // 101.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            // The camera screen returns the file path in the "path" extra. The matching preference
            // key is written with apply, which saves in the background.
            String filePath = data.getStringExtra("path");

            switch (image_number) {
                case 1:
                    z_image.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    sharedPreferences.edit().putString("z_path", filePath).apply();
                    z_text.setText("身份证正面照片");
                    break;
                case 2:
                    f_image.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    sharedPreferences.edit().putString("f_path", filePath).apply();
                    f_text.setText("身份证反面照片");
                    break;
                case 3:
                    s_image.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    sharedPreferences.edit().putString("s_path", filePath).apply();
                    s_text.setText("手持身份证照片");
                    break;
            }
        }
    }

    /**
     * 根据图片的URL路径获得Bitmap对象
     */
    public static Bitmap getBitmap(String url) {
        //根据图片的url路径来创建URL对象,URL：可以理解为网络的一个位置
        URL imageURL = null;
        try {
            // A malformed URL, a connection that cannot open, a non-200 status or an I/O error all
            // make the method return null.
            imageURL = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) imageURL.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }//打开一个连接
        // Only the connect timeout is set, to 5000 ms. Because this is a blocking network call, it
        // has to run off the main thread.
        connection.setConnectTimeout(5000);//设置链接时间
        try {
            // A ProtocolException here is only logged, and the request goes ahead with the
            // connection's default method.
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        try {
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return BitmapFactory.decodeStream(connection.getInputStream());//将链接流解码为Bitmap
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after decodeStream has read the whole body, so disconnecting
            // does not cut off a bitmap that is being returned.
            connection.disconnect();
        }
        return null;
    }
}
