/*
 * Shows a payment QR code built from the barCode and amount passed in the launching Intent, and
 * lets the user save a poster made from that code. Each onResume shows a loading dialog and
 * queries the fixed-code endpoint; the handler reads the background image URL and shop number into
 * fields, then closes the dialog. Saving needs that URL: bitmap() loads the background with Glide,
 * draws a fresh QR code and the shop number over it, and stores the result in mbitmap.
 * photoGraph() then writes mbitmap to storage, either at once or after EasyPermissions reports the
 * storage permissions granted.
 */
package cn.welraria.app.clerk.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.sweep_code_collection.QR_CodeReceivables_SetupActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ZXingUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 店员+ 二维码收款 页面
 */
public class ClerkQR_CodeReceivablesActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * AmountCollected shows the amount; SetAmount's current text decides which branch onClick
     * takes.
     */
    private TextView AmountCollected, SetAmount, Savepictures;
    private TitlebarView titlebarView;
    /**
     * paybackground stays "" until a successful server reply gives a non-null URL, and the save
     * button checks for that empty value.
     */
    private String amount = "", payType = "", barCode = "", paybackground = "", shopNumber = "";
    private ImageView image_code;
    /**
     * Poster composed in onResourceReady; it must be set before photoGraph or onPermissionsGranted
     * saves it.
     */
    private Bitmap mbitmap;
    private LinearLayout o_linear;
    /**
     * Never assigned here, so it keeps Java's default of 0 and is the request code passed to
     * EasyPermissions.
     */
    private static int Permission_code_CAMERA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_codereceivables);
        initView();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new dialog is made on every resume; the handler closes it after whatever message
        // arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_getFixedQRCode();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        image_code = findViewById(R.id.image_code);

        AmountCollected = findViewById(R.id.AmountCollected);
        SetAmount = findViewById(R.id.SetAmount);
        SetAmount.setOnClickListener(this);
        Savepictures = findViewById(R.id.Savepictures);
        Savepictures.setOnClickListener(this);

    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // A positive id means the platform defines status_bar_height, so the layout is padded down
        // by that height under the translucent status bar.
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

        // The caller supplies amount, payType and barCode; the QR image encodes only barCode.
        intent = getIntent();
        amount = intent.getStringExtra("amount");
        payType = intent.getStringExtra("payType");
        barCode = intent.getStringExtra("barCode");

        Bitmap bitmap = ZXingUtils.createQRImage(barCode, 600, 600, null);
        image_code.setImageBitmap(bitmap);

        AmountCollected.setVisibility(View.VISIBLE);
        AmountCollected.setText("￥" + amount);
        SetAmount.setText("清除金额");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SetAmount:

                //设置金额
                if (SetAmount.getText().toString().equals("设置金额")) {
                    intent = new Intent(ClerkQR_CodeReceivablesActivity.this, QR_CodeReceivables_SetupActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                    //清除金额，返回店员收款页面
                } else {
                    // Registering this activity first makes finishAll close it together with the
                    // other activities ActivityCollector holds.
                    ActivityCollector.addActivity(ClerkQR_CodeReceivablesActivity.this);
                    ActivityCollector.finishAll();
                }

                break;

            case R.id.Savepictures:
                // Without a background URL there is nothing to draw on, so only a toast is shown.
                if (paybackground.equals("")) {
                    Toast.makeText(ClerkQR_CodeReceivablesActivity.this, "获取图片失败，刷新重试", Toast.LENGTH_SHORT).show();
                } else {
                    bitmap(barCode);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 redraws; the code and amount come from the existing barCode and
        // amount fields, because the returned Intent is not read.
        if (resultCode == 1000) {
            Bitmap bitmap = ZXingUtils.createQRImage(barCode, 600, 600, null);
            image_code.setImageBitmap(bitmap);

            AmountCollected.setVisibility(View.VISIBLE);
            AmountCollected.setText("￥" + amount);
            SetAmount.setText("清除金额");
        }

    }

    /**
     * 获取固定收款码
     */
    private void query_getFixedQRCode() {
        // data, sp and tu are inherited; the reply is delivered to handler as message 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("userType", sp.getUserInfo_userType());
        Log.e("123", "获取固定收款码发送：" + data.toString());
        tu.interQuery_new("/payApis/getFixedQRCode.ashx", data, handler, 1);
    }


    /**
     * 固定收款码后台返回内容
     */
    class Bean {
        /**
         * Gson fills these by field name, so each name must match the JSON key exactly, including
         * FixedQRCode's capital letters.
         */
        private String FixedQRCode;
        private String paybackground;
        private String shopNumber;
        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getFixedQRCode() {
            return FixedQRCode;
        }

        public void setFixedQRCode(String fixedQRCode) {
            FixedQRCode = fixedQRCode;
        }

        public String getPaybackground() {
            return paybackground;
        }

        public void setPaybackground(String paybackground) {
            this.paybackground = paybackground;
        }

        public String getShopNumber() {
            return shopNumber;
        }

        public void setShopNumber(String shopNumber) {
            this.shopNumber = shopNumber;
        }
    }

    /**
     * bitmap转化
     */
    public void bitmap(String url){
        // The poster takes the size of the downloaded background, and the QR code is regenerated
        // at 320x320 from the code passed in.
        String url1 = paybackground;
        String url2 = url;
        final Bitmap qrBitmap = generateBitmap(url2, 320, 320);
        Glide.with(this).load(url1).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(result);
                canvas.drawColor(Color.WHITE);
                Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                Rect dstRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                // Source and destination rects are the same size, so the background is copied
                // unscaled onto a white canvas.
                canvas.drawBitmap(bitmap, rect, dstRect, null);

                float scale = getResources().getDisplayMetrics().density;
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(Color.rgb(255, 255, 255));
                // Text size scales with density: at density 3 it is 27 px.
                p.setTextSize((int) (9 * scale));
                Rect bounds = new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight());
                // Centres the QR code: on a 750x1334 background with a 320x320 code the rect is
                // left 215, top 507, right 535, bottom 827.
                Rect dstRects = new Rect((bitmap.getWidth() - qrBitmap.getWidth()) / 2, (bitmap.getHeight() - qrBitmap.getHeight()) / 2, (bitmap.getWidth() - qrBitmap.getWidth()) / 2 + qrBitmap.getWidth(), (bitmap.getHeight() - qrBitmap.getHeight()) / 2 + qrBitmap.getHeight());
                canvas.drawBitmap(qrBitmap, bounds, dstRects, null);
                // The label is placed from the bottom-right corner in density units: at density 3
                // on 750x1334, x = 750 - 516 = 234 and y = 1334 - 321 = 1013.
                canvas.drawText("NO." + shopNumber, bitmap.getWidth()-(43*4*scale), bitmap.getHeight()-(107*scale), p);

                mbitmap = result;
                // Saving starts only after the poster exists, inside the Glide callback.
                photoGraph();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(ClerkQR_CodeReceivablesActivity.this, "获取图片失败，刷新重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Encodes content as a UTF-8 QR matrix and turns it into pixels row by row; it returns null
     * when encoding throws WriterException.
     */
    protected Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes (x, y), so j is the column and i the row; pixel (5, 2)
                    // at width 320 lands at index 2*320+5 = 645.
                    if (encode.get(j, i)) {
                        // RGB_565 keeps no alpha, so this zero value is drawn as black and set
                        // modules appear dark on white.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void photoGraph() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE};
        // With both storage permissions already held the poster is saved at once; otherwise the
        // save waits for onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            DonwloadSaveImg.SavePictures(this, mbitmap);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要储存权限"
                    , Permission_code_CAMERA, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        DonwloadSaveImg.SavePictures(this, mbitmap);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the settings dialog only when a permission was denied with "don't ask again"; an
        // ordinary denial just drops the save.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001)
                    .build()
                    .show();
        }
    }

    //服务器返回数据
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 is the request-failure path; either way the loading dialog is closed after
            // the switch.
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClerkQR_CodeReceivablesActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1 : //获取固定收款码
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // checkCode decides whether the reply is usable; if it is not, paybackground
                    // keeps its previous value.
                    if (tu.checkCode(ClerkQR_CodeReceivablesActivity.this, returnJson)){

                        Log.e("123", "获取固定收款码返回："+ returnJson.getData().toString());
                        Gson gson=new Gson();
                        Bean bean=gson.fromJson(returnJson.getData().toString(), Bean.class);
                        // A missing background becomes "" so the save button reports failure
                        // instead of loading a null URL.
                        paybackground = bean.getPaybackground() == null ? "" : bean.getPaybackground();
                        shopNumber = bean.getShopNumber();
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);

            return false;
        }
    }).get());
}
