/*
 * Collects a handwritten signature for a store record and then submits the record. The confirm
 * button saves the signature pad to a cache JPEG, compresses it through tu, and upImage uploads it
 * with request code 1. Handler case 1 takes the returned picture URL into electronicSignature and
 * calls query_UpXiaoWeiOpenBranch. That method copies the launching intent's extras into the
 * inherited data map and posts it with request code 2. Case 2 then closes the whole activity stack
 * on success, so the intent must carry every store field before this screen opens.
 */
package cn.welraria.app.activity.shop_record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LinePathView;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

//店铺资料编辑
public class ShopInfoTypeEditActivity1 extends BaseActivity implements View.OnClickListener {
    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    private Button button_eliminate;
    private Button button;
    private LinePathView add_content;//手写签名板
    private TextView autograph;
    /**
     * Empty until handler case 1 stores the uploaded signature URL; query_UpXiaoWeiOpenBranch
     * sends whatever value it holds.
     */
    private String electronicSignature = "";//电子签名图片地址
    /**
     * Taken from the "is_type" extra in init; "0" changes the note text and adds the rate fields
     * to the update, and "1" can trigger the modify_state event.
     */
    private String is_type = "";
    /**
     * Path of the compressed copy returned by tu, kept so handler case 1 can delete it.
     */
    private String add_content_1 = "";//手写签名板生成的文件地址
    /**
     * Path of the raw cache file written by the pad, also deleted in handler case 1.
     */
    private String add_content_2 = "";//手写签名板生成的文件地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopinfo_edit1);
        initView();
        init();
        // Marks this flow as in progress; handler case 2 sets it to "2" after a successful update.
        sp_agent.setIsActivity("1");
    }

    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the stats library can time how long the page is
        // shown.
        StatService.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    public void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        button_eliminate = findViewById(R.id.button_eliminate);
        button_eliminate.setOnClickListener(this);
        add_content = findViewById(R.id.add_content);
        autograph = findViewById(R.id.autograph);
    }

    public void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // Looks up the system status bar height; an id of 0 means it was not found, so neither the
        // light status bar flag nor the padding is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps content below the translucent bar,
            // e.g. a 72px bar gives 72px of padding.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                // Back arrow only closes this screen; the right title action does nothing.
                finish();
            }
        });
        intent = getIntent();
        is_type = intent.getStringExtra("is_type");
        // "0" asks for the legal person's signature or an authorized proxy; any other value
        // demands the legal person sign.
        if (is_type.equals("0")) {
            autograph.setText("注：请务必商户法人签字或获取商户授权代签");
        } else {
            autograph.setText("注：请务必商户法人签名");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // An untouched pad shows a toast and stops here, so nothing is saved or uploaded.
                if (add_content.getTouched() == false) {
                    Toast.makeText(this, "没有签名", Toast.LENGTH_SHORT).show();
                    return;
                }
                //手写签名生成文件
                try {
                    // Uses a fixed name in the cache dir, so each confirm overwrites the previous
                    // signature file.
                    String signPath = new File(getCacheDir(), "qm.jpg").getPath();
                    add_content.save(signPath, true, 10);
                    File[] filess = new File[1];//照片的个数组成数组
                    // The pad file is decoded and compressed into a new file; the array has one
                    // slot because uploadImage pairs files with the imageLink names by index.
                    filess[0] = tu.sizeCompressBitmap_new(BitmapFactory.decodeFile(signPath));
                    upImage(filess);//上传照片到服务器
                    // Both paths are recorded right after upImage returns and are read by handler
                    // case 1 for cleanup.
                    add_content_1 = filess[0].getPath();
                    add_content_2 = signPath;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.app_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_eliminate://清除签名
                add_content.clear();
                break;
        }
    }

    private void upImage(File[] files) {
        mdialog = LoadingDialog.create(this, "加载中.....");
        // Clears earlier request fields; query_UpXiaoWeiOpenBranch does not clear the map and only
        // adds to what is in it.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] imageLink = new String[1];//照片文件名
        imageLink[0] = "file";//后台取值用
        //4电子签名
        data.put("picType", "4");
        // Request code 1 sends the reply to handler case 1.
        tu.uploadImage("/Common/Upload", files, imageLink, data, handler, 1);//1电子签名上传
    }

    //店铺修改
    private void query_UpXiaoWeiOpenBranch() {
        // Every value is copied straight from an intent extra; an absent extra puts null into the
        // map.
        data.put("AreaId", getIntent().getStringExtra("AreaId"));
        data.put("ID", getIntent().getStringExtra("ID"));//id
        data.put("StoreContactType", getIntent().getStringExtra("StoreContactType"));
        data.put("StoreAddress", getIntent().getStringExtra("StoreAddress"));//商户详细地址
        data.put("StoreName", getIntent().getStringExtra("StoreName"));//门店名称
        data.put("FullName", getIntent().getStringExtra("FullName"));//商户全称
        data.put("StoreContactName", getIntent().getStringExtra("StoreContactName"));//联系人
        data.put("Mobile", getIntent().getStringExtra("Mobile"));//联系人电话
        data.put("MCCId", getIntent().getStringExtra("MCCId"));//行业类别id
        // The extra key and the request key differ here: "AreaCode" is sent as AccountBankAreaId.
        data.put("AccountBankAreaId", getIntent().getStringExtra("AreaCode"));//开户行地址
        data.put("InPartType", getIntent().getStringExtra("InPartType"));//商户性质
        data.put("BizLicense", getIntent().getStringExtra("BizLicense"));//营业执照
        data.put("BizAddress", getIntent().getStringExtra("BizAddress"));//营业执照地址
        // Likewise "BizAreaCode" is sent as BizAreaId.
        data.put("BizAreaId", getIntent().getStringExtra("BizAreaCode"));//地址区域
        data.put("BizLicenseExp", getIntent().getStringExtra("BizLicenseExp"));//证件有效期
        data.put("BizLicenseImg", getIntent().getStringExtra("BizLicenseImg"));//营业执照照片
        data.put("BizScope", getIntent().getStringExtra("BizScope"));//经营范围
        data.put("IdentityBackImg", getIntent().getStringExtra("IdentityBackImg"));//法人身份证反面照
        data.put("IdentityFrontImg", getIntent().getStringExtra("IdentityFrontImg"));//法人身份证正面照
        data.put("IdentityCard", getIntent().getStringExtra("IdentityCard"));//法人身份证号码
        data.put("LegalExp", getIntent().getStringExtra("LegalExp"));//证件有效期
        data.put("LegalName", getIntent().getStringExtra("LegalName"));//法人姓名
        data.put("AccountType", getIntent().getStringExtra("AccountType"));//账户类型
        data.put("AccountName", getIntent().getStringExtra("AccountName"));//开户名
        data.put("accountNo", getIntent().getStringExtra("accountNo"));//银行账户
        data.put("accountImg", getIntent().getStringExtra("accountImg"));//银行账户照片
        data.put("AccountBankId", getIntent().getStringExtra("AccountBankId"));//开户行
        data.put("AccountIdentityCard", getIntent().getStringExtra("AccountIdentityCard"));//身份证号码
        data.put("AccountIdentityExp", getIntent().getStringExtra("AccountIdentityExp"));//证件有效期
        data.put("BankAccountMobile", getIntent().getStringExtra("BankAccountMobile"));//银行账户手机
        data.put("AccountIdentity1Img", getIntent().getStringExtra("AccountIdentity1Img"));//身份证正面照
        data.put("AccountIdentity2Img", getIntent().getStringExtra("AccountIdentity2Img"));//身份证反面照
        // Rate fields are sent only when is_type is "0"; for other types they are left out of the
        // request.
        if (getIntent().getStringExtra("is_type").equals("0")) {
            data.put("CrediCardRation", getIntent().getStringExtra("CrediCardRation"));//信用卡费率
            data.put("WechatRation", getIntent().getStringExtra("WechatRation"));//微信费率
            data.put("AlipayRation", getIntent().getStringExtra("AlipayRation"));//支付宝费率
            data.put("UnionRation", getIntent().getStringExtra("UnionRation"));//银联二维费率
            data.put("D0Ration", getIntent().getStringExtra("D0Ration"));
            data.put("PayCardRation", getIntent().getStringExtra("PayCardRation"));//刷卡费率
        }
        data.put("HeadImg", getIntent().getStringExtra("HeadImg"));//店铺门头外观
        data.put("PlaceImg", getIntent().getStringExtra("PlaceImg"));//店铺环境
        data.put("HeadBusinessImg", getIntent().getStringExtra("HeadBusinessImg"));//店主手持营业执照
        data.put("LegalIdCardImg", getIntent().getStringExtra("LegalIdCardImg"));//法人手持身份证
        // Holds the URL set by handler case 1 just before this method is called.
        data.put("ElectronicSignature", electronicSignature);//电子签名
        data.put("storetype", getIntent().getStringExtra("storetype"));//商户类型
        data.put("LegalAuthorizationImg", getIntent().getStringExtra("LegalAuthorizationImg"));//法人授权书
        data.put("IdentityHandHeldImg", getIntent().getStringExtra("IdentityHandHeldImg"));//持身份证照片
        data.put("TraDing", getIntent().getStringExtra("TraDing"));//交易函
        // Request code 2 sends the reply to handler case 2.
        tu.interQuery("/Store/UpdateStore", data, handler, 2);
    }


    /**
     * Replies are dispatched on msg.what: 0 is a request error, 1 the signature upload, 2 the
     * store update and 3 a name check.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>((Handler.Callback) (msg -> {
        ReturnJson returnJson;
        switch (msg.what) {
            case 0:
                Toast.makeText(ShopInfoTypeEditActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                break;
            case 1://电子签名
                returnJson = (ReturnJson) msg.obj;
                // Success is an exact match of the reply code with ActivityResultType.HTTP_Code.
                if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                    Log.e("123", "电子签名的返回：" + returnJson.getData().toString());
                    UploadPictureBean uploadPictureBean = new Gson().fromJson(returnJson.getData().toString(), UploadPictureBean.class);
                    // Only a non-empty URL goes on to the store update; an empty one ends the flow
                    // silently after cleanup.
                    if (uploadPictureBean.getUrl().length() > 0) {
                        electronicSignature = uploadPictureBean.getUrl();//电子签名图片地址
                        query_UpXiaoWeiOpenBranch();
                    }
                } else {
                    Toast.makeText(ShopInfoTypeEditActivity1.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Both temp files are removed whatever the upload result, since the next confirm
                // writes them again.
                PictureUtil.deleteImage(add_content_1, ShopInfoTypeEditActivity1.this);
                PictureUtil.deleteImage(add_content_2, ShopInfoTypeEditActivity1.this);
                LoadingDialog.closeDialog(mdialog);
                break;
            case 2://店铺修改
                LoadingDialog.closeDialog(mdialog);
                returnJson = (ReturnJson) msg.obj;
                Log.e("123", "修改店铺返回：" + returnJson.getData().toString());
                if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                    // The modify_state event is posted only when is_type is "1" and the "state"
                    // extra is "3".
                    if (is_type.equals("1") && getIntent().getStringExtra("state").equals("3")) {
                        EventBus.getDefault().post(new MessageEvent("modify_state"));
                    }
                    sp_agent.setIsActivity("2");
                    // Registering this activity first makes finishAll close it together with the
                    // rest of the collected stack.
                    ActivityCollector.addActivity(ShopInfoTypeEditActivity1.this);
                    ActivityCollector.finishAll();//关闭所有的活动

                }
                // Shown in both outcomes, so the user sees the server message on success and on
                // failure.
                Toast.makeText(ShopInfoTypeEditActivity1.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 3://名字校验

                returnJson = (ReturnJson) msg.obj;
                if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                    // A passed name check goes straight to the store update.
                    query_UpXiaoWeiOpenBranch();
                } else {
                    // On failure the blocking dialog forces the user to clear and rewrite the
                    // signature.
                    openDialog(returnJson.getMessage());//提示用户签名失败
                    Toast.makeText(ShopInfoTypeEditActivity1.this, "请重新书写姓名：" + getIntent().getStringExtra("legalName"), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                }
                break;
        }
        // Runs after every message, including what values outside 0 to 3, so the loading dialog
        // never stays open.
        LoadingDialog.closeDialog(mdialog);
        // Returning false also lets the Handler's own handleMessage run.
        return false;
    })).get());

    /**
     * Builds a modal notice: touches outside are ignored, and the key listener consumes every key
     * including back, so button2 is the only way out.
     */
    public void openDialog(String message) {
        View dialog_view = View.inflate(this, R.layout.dialog_realname, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialog_view).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true swallows each key event before the dialog can handle it.
                return true;
            }
        });
        ((TextView) dialog_view.findViewById(R.id.title)).setText("电子签名失败");
        ((TextView) dialog_view.findViewById(R.id.rejected_text)).setText(message);
        TextView button2 = dialog_view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the pad before dismissing so the next confirm needs a fresh signature.
                add_content.clear();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
