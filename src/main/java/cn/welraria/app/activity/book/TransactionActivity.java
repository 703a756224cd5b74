/*
 * Shows the details of one account-book transaction whose ID arrives as the intent extra "ID".
 * onCreate binds the views, styles the status bar and title bar, opens a loading dialog and then
 * runs the query with handler and code 1. handleMessage parses the reply into a
 * StoreAccountBookDetailBean, fills the text views and closes the dialog. The button renders
 * linear_bitmap into a bitmap kept in mbitmap and saves it, asking for storage permissions first
 * when they are missing. The EasyPermissions callbacks then either save the kept bitmap or offer
 * the app settings screen.
 */
package cn.welraria.app.activity.book;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.StoreAccountBookDetailBean;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 交易详情
 */

public class TransactionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout linear_bitmap;//截图
    private Button button;
    private TextView total;
    private TextView PayState;//支付状态
    private TextView MerchName;//商家名称
    private TextView TraceNo;//交易单号
    private TextView PayTime;//交易时间
    private TextView PayType;//交易方式
    private TextView TableCodeNO;//桌号
    private TextView PrintType;//交易类型
    private TextView OpenId;//OpenID
    private TextView RealTotal;//商户实收
    private TextView HandlingFee;//手续费
    /**
     * Latest snapshot of linear_bitmap, kept in a field because saving may wait for a permission
     * result and onPermissionsGranted reads it then; it stays null until the button is first
     * pressed.
     */
    private Bitmap mbitmap;//储存bitmap

    /**
     * 权限申请
     */
    private static int Permission_code_CAMERA;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        initView();
        init();
        // Created before the query starts so that handleMessage, which closes mdialog after every
        // message, has this dialog to close.
        mdialog = LoadingDialog.create(this, "加载中.....");

        query_StoreAccountBookDetail();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The StatService calls are paired: onResume here and onPause below, each made after the
        // matching super call.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        linear_bitmap = findViewById(R.id.linear_bitmap);
        button = findViewById(R.id.button);
        // createViewBitmap both stores the snapshot and starts the save, so the click needs
        // nothing more than this one call.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建bitmap图像
                Bitmap bitmap = createViewBitmap(linear_bitmap);
            }
        });

        total = findViewById(R.id.total);//实收金额
        PayState = findViewById(R.id.PayState);//支付状态
        MerchName = findViewById(R.id.MerchName);//商家名称
        TraceNo = findViewById(R.id.TraceNo);//交易单号
        PayTime = findViewById(R.id.PayTime);//交易时间
        PayType = findViewById(R.id.PayType);//交易方式
        TableCodeNO = findViewById(R.id.TableCodeNO);//桌号
        PrintType = findViewById(R.id.PrintType);//交易类型
        OpenId = findViewById(R.id.OpenId);//OpenID
        RealTotal = findViewById(R.id.RealTotal);//商户实收
        HandlingFee = findViewById(R.id.HandlingFee);//手续费
    }

    public void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, so the light
        // status bar flag and the top padding are applied only when that height can be read.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            //状态栏文字和图标使用深色
            TransactionActivity.this.getWindow().getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height pushes o_linear's content down below the
            // status bar area.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        // The left title bar button closes the screen; the right one does nothing.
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

    private void query_StoreAccountBookDetail() {
        // data is declared outside this class and reused; clearing it first drops keys left by any
        // earlier call, so it holds only ID when passed on.
        data.clear();
        Intent intent = getIntent();
        // A missing extra gives a null ID, which is put into data as it is.
        String ID = intent.getStringExtra("ID");
        data.put("ID", ID);
        // handleMessage treats what == 1 as the message carrying a ReturnJson and what == 0 as the
        // error case.
        tu.interQuery_Get("/Transaction/StoreAccountBookDetail", data, handler, 1);

    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Case 0 shows the generic error toast; case 1 fills the screen only when tu.checkCode
            // returns true for the reply.
            switch (msg.what) {
                case 0:
                    Toast.makeText(TransactionActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(TransactionActivity.this, returnJson)) {
                        Gson gson = new Gson();
                        // The string form of getData() is parsed again by Gson into the detail
                        // bean.
                        StoreAccountBookDetailBean listBean = gson.fromJson(returnJson.getData().toString(), StoreAccountBookDetailBean.class);
                        MerchName.setText(listBean.getMerchName());//商家名称
                        TraceNo.setText(listBean.getTraceNo());//交易单号
                        PayTime.setText(listBean.getPayTime());//交易时间
                        // Maps the pay type code to a label, e.g. "8" sets 碰一碰; any code not
                        // listed leaves PayType's text as it was.
                        switch (listBean.getPayType()) {
                            case "1": {
                                PayType.setText("支付宝");
                            }
                            break;
                            case "2": {
                                PayType.setText("微信");
                            }
                            break;
                            case "8": {
                                PayType.setText("碰一碰");
                            }
                            break;
                            case "32": {
                                PayType.setText("银联");
                            }
                            break;
                            case "11": {
                                PayType.setText("刷卡");
                            }
                            break;
                        }

                        TableCodeNO.setText(listBean.getTableCodeNO());//TableCodeNO
                        // getRateType is turned into a string and handed to
                        // StringUtil.TransactionType, whose result is shown.
                        PrintType.setText(StringUtil.TransactionType(String.valueOf(listBean.getRateType())));//交易类型
                        OpenId.setText(listBean.getOpenId());//OpenID
                        // Amounts are shown as the bean returns them, with a ￥ prefix on the two
                        // fee fields and a + prefix on total; no rounding or formatting is done
                        // here.
                        RealTotal.setText("￥" + listBean.getRealTotal());//商户实收
                        HandlingFee.setText("￥" + listBean.getHandlingFee());//手续费
                        total.setText("+" + listBean.getAmount());//实收金额


                    }
                    break;
            }
            // Runs after every message, including what values not handled above, so the dialog
            // closes on error and on success alike; returning false lets the Handler's own
            // handleMessage run too.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    //创建bitmap
    public Bitmap createViewBitmap(View v) {
        // Draws the view at its current laid-out size, so it only works after layout: a width or
        // height of 0 makes Bitmap.createBitmap throw. ARGB_8888 takes 4 bytes per pixel, e.g.
        // 1080 x 1920 needs 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        // Stored before photoGraph so that a save delayed by a permission request still finds this
        // bitmap.
        mbitmap = bitmap;
        photoGraph();
        return bitmap;

    }

    //绘制成功后进行保存
    public void photoGraph() {
        // Both storage permissions must be held; if either is missing, EasyPermissions asks for
        // both, and the answer comes back through onRequestPermissionsResult.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //保存图片
            DonwloadSaveImg.SavePictures(this, mbitmap);
        } else {
            EasyPermissions.requestPermissions(this, "需要储存权限",
                    Permission_code_CAMERA, perms);

        }
    }

    /**
     * 权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    /**
     * 权限已授予，保存图片
     *
     * @param requestCode
     * @param list
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Saves mbitmap, the snapshot taken just before the permission request.
        DonwloadSaveImg.SavePictures(this, mbitmap);

    }

    /**
     * 拒绝
     *
     * @param requestCode
     * @param list
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial opens the settings dialog, with request code 10001; an ordinary
        // denial does nothing, and pressing the button again asks once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001)
                    .build()
                    .show();

        }

    }
}
