/*
 * Shows a payment QR code built from the barCode, amount and payType extras of the starting
 * Intent, and lets the user save a poster that combines that code with a background image supplied
 * by the server. onCreate wires the views and draws the code. Every onResume shows a loading
 * dialog and queries the fixed-code endpoint, and the Handler's reply fills paybackground and
 * shopNumber. The save button needs that reply first: bitmap() loads the background with Glide and
 * composes the poster into mbitmap, then photoGraph() writes it out, asking for storage permission
 * through EasyPermissions when needed.
 */
package cn.welraria.app.activity.sweep_code_collection;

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
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson_new;
import cn.welraria.app.bean.getFixedQRCodeBean;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ZXingUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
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

public class QR_CodeReceivablesActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    private ImageView image_code;
    private TextView AmountCollected;
    private TextView SetAmount;


    /**
     * Copied from the starting Intent in init(). getStringExtra returns null for an absent extra,
     * so these can hold null despite the empty-string defaults.
     */
    private String amount = "";
    private String payType = "";
    private String barCode = "";//二维码

    /**
     * Stays empty until a successful fixed-code reply arrives, and a null background in that reply
     * is also mapped to empty. The save button checks for empty here.
     */
    private String paybackground = "";//底部图片
    private String shopNumber = ""; //商户编号
    /**
     * Written by the Glide callback in bitmap() and read by photoGraph() and
     * onPermissionsGranted(), so a save after a permission grant uses the last composed poster.
     */
    private Bitmap mbitmap;//合成图片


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
        StatService.onResume(this);
        // The dialog created here is closed by the Handler whatever reply arrives. The query runs
        // on every resume, including the return from the amount setup screen.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_getFixedQRCode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private TextView Savepictures, eliminate;

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        image_code = findViewById(R.id.image_code);
        AmountCollected = findViewById(R.id.AmountCollected);
        SetAmount = findViewById(R.id.SetAmount);
        SetAmount.setOnClickListener(this);


        Savepictures = findViewById(R.id.Savepictures);
        Savepictures.setOnClickListener(this);

        eliminate = findViewById(R.id.eliminate);
        eliminate.setOnClickListener(this);
    }


    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status bar height dimension. An id of 0 means it was not found,
        // and then neither the light status-bar flag nor the padding is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android"); //获取手机状态栏高度
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pads the root layout by the status bar height so the title bar is not drawn under
            // the translucent status bar set just above.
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

        // intent and statusBarCompat are inherited fields; here intent is set to the Intent that
        // started this activity.
        intent = getIntent();
        amount = intent.getStringExtra("amount");
        payType = intent.getStringExtra("payType");
        barCode = intent.getStringExtra("barCode");

        // Draws the code at 600×600 with no logo, straight from the Intent's barCode.
        Bitmap qr_codeBitmap = ZXingUtils.createQRImage(barCode, 600, 600, null);
        image_code.setImageBitmap(qr_codeBitmap);

        AmountCollected.setVisibility(View.VISIBLE);
        AmountCollected.setText("￥" + amount);
        // Puts the amount button in its clear state, so a tap on it takes the finishAll branch in
        // onClick.
        SetAmount.setText("清除金额");


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eliminate:
                // Registering this activity first makes finishAll close it along with every other
                // collected activity, leaving the whole flow at once.
                ActivityCollector.addActivity(this);
                ActivityCollector.finishAll();
                break;
            case R.id.SetAmount:
                if (SetAmount.getText().toString().equals("设置金额")) {
                    intent = new Intent(this, QR_CodeReceivables_SetupActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    ActivityCollector.addActivity(this);
                    ActivityCollector.finishAll();
                }
                break;
            case R.id.Savepictures:
                // paybackground is empty until the fixed-code reply succeeds, so this refuses to
                // compose a poster without a background URL.
                if (paybackground.equals("")) {
                    Toast.makeText(this, "获取图片失败，刷新重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                bitmap(barCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1000 is the result code this screen reacts to. The redraw uses the current fields, not
        // extras of the returned Intent.
        if (resultCode == 1000) {

            Bitmap qr_codeBitmap = ZXingUtils.createQRImage(barCode, 600, 600, null);
            image_code.setImageBitmap(qr_codeBitmap);

            AmountCollected.setVisibility(View.VISIBLE);
            AmountCollected.setText("￥" + amount);
            SetAmount.setText("清除金额");
        }
    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 is the tag passed with the query in query_getFixedQRCode, and 0 shows the
            // generic app error. The dialog is closed after either case and after any other what
            // value.
            switch (msg.what) {
                case 1: {
                    ReturnJson_new returnJson = (ReturnJson_new) msg.obj;
                    // Only a reply whose code equals ActivityResultType.HTTP_Code is parsed; any
                    // other reply just closes the dialog.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Log.e("123", "获取固定收款码返回：" + returnJson.getData().toString());
                        getFixedQRCodeBean bean = new Gson().fromJson(returnJson.getData().toString(), getFixedQRCodeBean.class);
                        paybackground = bean.getPaybackground() == null ? "" : bean.getPaybackground();
                        // shopNumber is drawn after "NO." on the saved poster.
                        shopNumber = bean.getShopNumber();

                    }
                }
                break;
                case 0:
                    Toast.makeText(QR_CodeReceivablesActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    /**
     * 查询固定收款码
     */
    private void query_getFixedQRCode() {
        // data, sp and tu are inherited. Clearing data first keeps parameters from earlier queries
        // out of this request, which sends only userType.
        data.clear();
        data.put("userType", sp.getUserInfo_userType());
        Log.e("123", "获取固定收款码发送：" + data.toString());
        tu.interQuery_new("/payApis/getFixedQRCode.ashx", data, handler, 1);
    }

    /**
     * 二维码与底部合成图片
     */
    public void bitmap(final String barCode) {
        // The poster is composed asynchronously, so nothing is saved until Glide delivers the
        // background image.
        String url = paybackground;
        // A 320×320 code is generated here, smaller than the 600×600 one on screen, to sit inside
        // the 750-wide poster.
        final Bitmap bitmap_code = generateBitmap(barCode, 320, 320);
        //获取底部图片
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bmp, GlideAnimation<? super Bitmap> glideAnimation) {
                {
                    // The poster is fixed at 750×1126 pixels, and the white fill shows wherever
                    // the background does not cover.
                    Bitmap output = Bitmap.createBitmap(750, 1126, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    canvas.drawColor(Color.WHITE);//背景色


                    // Copies the region (0,0)-(750,1126) of the loaded image one to one onto the
                    // poster, with no scaling.
                    canvas.drawBitmap(bmp, new Rect(0, 0, 750, 1126), new Rect(0, 0, 750, 1126), null);//背景图片


                    int textSize = 27;
                    Paint prpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    prpaint.setColor(Color.rgb(255, 255, 255));// 字体颜色
                    prpaint.setTextSize(textSize);

                    Rect src1 = new Rect(0, 0, bitmap_code.getWidth(), bitmap_code.getHeight());
                    // Centres the code. For a 320×320 code the left edge is (750-320)/2 = 215 and
                    // the top is (1126-320)/2 = 403, so it spans 215..535 across and 403..723
                    // down.
                    Rect dst1 = new Rect((750 - bitmap_code.getWidth()) / 2, (1126 - bitmap_code.getHeight()) / 2, (750 - bitmap_code.getWidth()) / 2 + bitmap_code.getWidth(), (1126 - bitmap_code.getHeight()) / 2 + bitmap_code.getHeight());
                    canvas.drawBitmap(bitmap_code, src1, dst1, null);//二维码

                    // White text of size 27 with its left edge at x 234 and baseline at y 805,
                    // about 80 pixels below the code's bottom edge at 723.
                    canvas.drawText("NO." + shopNumber, 234, 805, prpaint);//商户编号

                    mbitmap = output;

                    // Saving starts only after mbitmap is set, because photoGraph and the
                    // permission callback both read it.
                    photoGraph();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(QR_CodeReceivablesActivity.this, "获取图片失败，刷新重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 生成二维码要转换的地址带中文
     */
    protected Bitmap generateBitmap(String content, int width, int height) {
        // Encodes with a UTF-8 character set hint so content with Chinese or other non-ASCII text
        // is encoded as UTF-8 bytes.
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            BitMatrix matrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // One int per pixel, row by row: pixel (x, y) sits at y*width + x, so x 5, y 2 at
            // width 320 is index 645.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Dark modules get 0x00000000. The RGB_565 config below has no alpha, so
                        // they render black and all other pixels white.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }

            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, whose stack trace has been printed.
        return null;
    }


    /**
     * 贴图与保存
     */
    public void photoGraph() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both storage permissions must already be granted. Otherwise the request goes through
        // EasyPermissions and the save continues in onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            //允许储存权限
            DonwloadSaveImg.SavePictures(this, mbitmap);

        } else {
            //没有权限，申请权限。
            EasyPermissions.requestPermissions(this, "需要储存权限", Permission_code_CAMERA, perms);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Runs for any request code and saves whatever mbitmap currently holds.
        DonwloadSaveImg.SavePictures(this, mbitmap);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A plain denial does nothing. Only when a permission is denied permanently does this
        // dialog send the user to the app settings, using request code 10001.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001)
                    .build()
                    .show();
        }
    }


    /**
     * Never assigned, so it holds the int default 0, and that is the request code the storage
     * permission request uses.
     */
    private static int Permission_code_CAMERA;
}
