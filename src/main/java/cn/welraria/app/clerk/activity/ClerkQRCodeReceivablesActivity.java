/*
 * Shows a clerk's payment QR code and lets the clerk switch between a fixed code fetched from the
 * server and an amount-specific code returned by a setup screen. It can also save a poster image
 * of the code to storage. Each onResume sends the fixed-code request, and the handler callback
 * fills barCode, paybackground and shopNumber from the reply. The SetAmount label doubles as the
 * mode flag: "设置金额" means the fixed code is shown, and "清除金额" means an amount code is shown.
 * Saving loads the background with Glide, draws a fresh QR code and the shop number onto it, then
 * passes the composed bitmap through the storage permission check before writing it.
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

import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseActivity;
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
 * 二维码收款
 */
public class ClerkQRCodeReceivablesActivity extends ClerkBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the storage permission request; it is never assigned, so it holds 0.
     */
    private static int Permission_code_CAMERA;//权限申请自定义码
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private ImageView image_code;
    private TextView AmountCollected;
    private TextView SetAmount;
    private TextView Savepictures;
    private String amount = "";
    private String payType = "";
    /**
     * Content of the QR code currently displayed, either the fixed code from the server or the
     * amount code from the setup screen; the save action encodes this same string.
     */
    private String barCode = "";
    /**
     * Background image URL from the server reply; it stays "" until a reply arrives, and the save
     * action refuses to run while it is empty.
     */
    private String paybackground = "";
    private String shopNumber = "";
    /**
     * Composed poster bitmap, set just before photoGraph so that onPermissionsGranted can still
     * save it after the permission dialog returns.
     */
    private Bitmap mbitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_qr_codereceivables);
        initView();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the setup screen closes;
        // onActivityResult runs before onResume, so the label already shows amount mode when the
        // reply is handled and the amount code is kept.
        mdialog = LoadingDialog.create(ClerkQRCodeReceivablesActivity.this, "加载中.....");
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
        statusBarCompat.translucentStatusBar(ClerkQRCodeReceivablesActivity.this, false);
        // When the platform status bar height resource exists, the layout is padded down by that
        // height so its content starts below the translucent status bar, and the light flag gives
        // the bar dark icons.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        /**
         * 点击标题监听
         */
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
            //保存图片
            case R.id.Savepictures:
                // paybackground is only filled by a successful server reply, so an empty value
                // means the fixed-code query has not succeeded yet.
                if(paybackground.equals("")){
                    Toast.makeText(ClerkQRCodeReceivablesActivity.this, "获取图片失败，刷新重试", Toast.LENGTH_SHORT).show();
                }else{
                    bitmap(barCode);
                }
                break;
            //设置金额和清除金额
            case R.id.SetAmount:
                // The button text decides the action: in fixed mode it opens the setup screen; in
                // amount mode it re-queries and restores the label before any reply can be handled
                // on this thread, so the reply replaces the amount code with the fixed one.
                if (SetAmount.getText().toString().equals("设置金额")) {
                    intent = new Intent(ClerkQRCodeReceivablesActivity.this, ClerkQR_CodeReceivables_SetupActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                } else {
                    mdialog = LoadingDialog.create(ClerkQRCodeReceivablesActivity.this, "加载中.....");
                    query_getFixedQRCode();
                    SetAmount.setText("设置金额");
                    AmountCollected.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 is handled; the setup screen returns the amount, payment type and
        // code content as string extras, and the code is drawn at 600 by 600 pixels.
        if (resultCode == 1000) {
            amount = data.getStringExtra("amount");
            payType = data.getStringExtra("payType");
            barCode = data.getStringExtra("barCode");
            Bitmap bitmap = ZXingUtils.createQRImage(barCode, 600, 600, null);
            image_code.setImageBitmap(bitmap);
            AmountCollected.setVisibility(View.VISIBLE);
            AmountCollected.setText("￥" + amount);
            SetAmount.setText("清除金额");
        }
    }

        /**
         * 处理异步消息机制
         */
        private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // What 0 shows a generic error toast and what 1 carries a ReturnJson reply; the
                // loading dialog is closed after either case, and for any other what value too.
                switch (msg.what) {
                    case 0:
                        Toast.makeText(ClerkQRCodeReceivablesActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        ReturnJson returnJson = (ReturnJson) msg.obj;
                        if (tu.checkCode(ClerkQRCodeReceivablesActivity.this, returnJson)) {
                            Log.e("123", "获取固定收款码返回：" + returnJson.getData().toString());
                            Gson gson = new Gson();
                            Bean getFixedQRCode = gson.fromJson(returnJson.getData().toString(), Bean.class);
                            // The reply replaces the displayed code only in fixed mode, so a
                            // refresh while an amount code is shown keeps that code but still
                            // updates the background and shop number.
                            if (SetAmount.getText().toString().equals("设置金额")) {
                                barCode = getFixedQRCode.getFixedQRCode();
                                Bitmap bitmap = ZXingUtils.createQRImage(barCode, 600, 600, null);
                                image_code.setImageBitmap(bitmap);
                            }
                            // A null background is stored as "" so the equals check in onClick
                            // never runs on null.
                            paybackground=getFixedQRCode.getPaybackground() == null ? "" : getFixedQRCode.getPaybackground();
                            shopNumber=getFixedQRCode.getShopNumber();
                        }
                        break;
                }
                LoadingDialog.closeDialog(mdialog);
                return false;
            }
        }).get());

    /**
     * 获取固定收款码
     */
    private void query_getFixedQRCode() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("userType", sp.getUserInfo_userType());
        Log.e("123", "获取固定收款码发送：" + data.toString());
        // Sends userId and userType along with this handler and the value 1, the case the handler
        // parses as a ReturnJson reply.
        tu.interQuery_new("/payApis/getFixedQRCode.ashx", data, handler, 1);
    }

    /**
     * Gson target for the fixed-code reply; with Gson's default naming each JSON key must match a
     * field name exactly, including the capital F in FixedQRCode.
     */
    class Bean {

        private String userid;
        private String FixedQRCode;
        private String paybackground;
        private String shopNumber;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getFixedQRCode() {
            return FixedQRCode;
        }

        public void setFixedQRCode(String FixedQRCode) {
            this.FixedQRCode = FixedQRCode;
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
     * Builds the save image from the background at paybackground and the given code content; the
     * 320 by 320 QR code is generated before the load starts, and if the load fails only a toast
     * is shown and nothing is saved.
     */
    public void bitmap(String  text){
        String url =paybackground;
        final Bitmap QRBitmap=generateBitmap(text, 320, 320);
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // 以背景图为底，中间绘制二维码，右下方绘制店铺编号
                Bitmap newbitmap = Bitmap.createBitmap(resource.getWidth(),
                        resource.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(newbitmap);
                // The background is drawn at its own size over a white fill, so any transparent
                // parts of it end up white in the saved image.
                cv.drawColor(Color.WHITE);
                cv.drawBitmap(resource,new Rect(0, 0,resource.getWidth(), resource.getHeight()),new Rect(0, 0,resource.getWidth(), resource.getHeight()), null);

                float scale = getResources().getDisplayMetrics().density;
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//去锯齿
                textPaint.setColor(Color.rgb(255,255,255));
                // Text size is 9 times the display density, for example 27 pixels at density 3.
                int textSize = (int) (9* scale);//这里的sp就是普通的px乘以屏幕密度就可以了
                textPaint.setTextSize(textSize);
                // 把原始的和要绘制进去的放到矩形里面
                Rect src=new Rect(0, 0, QRBitmap.getWidth(), QRBitmap.getHeight());//原bitmap范围
                // Centres the QR code without scaling: on a 750 by 1334 background the 320-pixel
                // code lands at left 215, top 507, right 535, bottom 827.
                int left=(resource.getWidth() - QRBitmap.getWidth()) / 2;
                int top= (resource.getHeight() - QRBitmap.getHeight()) / 2;
                int right=(resource.getWidth() - QRBitmap.getWidth()) / 2 + QRBitmap.getWidth();
                int bottom= (resource.getHeight() - QRBitmap.getHeight()) / 2 + QRBitmap.getHeight();
                Rect dst= new Rect(left, top,right,bottom ); //原bitmap要绘制的范围
                cv.drawBitmap(QRBitmap, src, dst, null);
                // The white shop number is placed from the bottom right corner in density-scaled
                // units; at density 3 on a 750 by 1334 background the baseline starts at x 234, y
                // 1013.
                cv.drawText("NO."+shopNumber,resource.getWidth()-172*scale,resource.getHeight()-107*scale,textPaint);

                mbitmap=newbitmap;
                photoGraph();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(ClerkQRCodeReceivablesActivity.this, "获取图片失败，刷新重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Encodes content as a UTF-8 QR code and copies the module matrix into a row-major pixel
     * array, index i * width + j for row i and column j; a 320 by 320 code needs 102400 entries.
     * Returns null when ZXing throws a WriterException.
     */
    protected Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // Dark modules use 0x00000000; RGB_565 has no alpha channel, so these
                        // pixels come out black, while light modules are white.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width,width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
    *保存图片
    */
    public void photoGraph(){
        // Both read and write storage permissions must be held to save at once; otherwise they are
        // requested, and saving continues in onPermissionsGranted.
        String[] perms={ Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        if(EasyPermissions.hasPermissions(ClerkQRCodeReceivablesActivity.this,perms)){
            DonwloadSaveImg.SavePictures(ClerkQRCodeReceivablesActivity.this,mbitmap);
        }else{
            EasyPermissions.requestPermissions(this,"需要储存权限",Permission_code_CAMERA,perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which reports it back through
        // onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        DonwloadSaveImg.SavePictures(ClerkQRCodeReceivablesActivity.this,mbitmap);
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing; only when some permission is permanently denied does a
        // dialog point the user to the app settings, under request code 10001.
        if(EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            new AppSettingsDialog.Builder(ClerkQRCodeReceivablesActivity.this).setTitle("权限已经被您拒绝").
                    setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001).build().show();
        }
    }
}
