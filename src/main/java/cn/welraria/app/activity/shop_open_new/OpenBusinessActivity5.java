/*
 * Lets a user draw a handwritten signature, uploads it as an image and then submits the merchant
 * application that earlier screens passed in as intent extras. Tapping the button saves the pad to
 * a cached JPEG, compresses it and uploads it; the handler's what=1 branch stores the returned URL
 * in electronicSignature and calls query_OpenBranch. query_OpenBranch copies the extras and some
 * preference values into the shared data map and posts to one of three endpoints, whose reply
 * arrives as what=2 and opens ResultActivity on success. The upload must finish before submitting
 * because the signature URL only exists after it. The loading dialog opened in upImage is closed
 * by the handler branches.
 */
package cn.welraria.app.activity.shop_open_new;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.VersionUtil;
import cn.welraria.app.view.LinePathView;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @Description: 商户入网：电子签名并提交开通
 */
public class OpenBusinessActivity5 extends BaseActivity implements View.OnClickListener {
    /**
     * Signature pad: getTouched reports whether anything was drawn, save writes the drawing to a
     * file and clear erases it.
     */
    private LinePathView add_content;
    private TextView autograph;
    private Button button, button_eliminate;
    private TitlebarView titlebarView;
    private String type;                     //判断进行的那种操作
    /**
     * is_type "0" allows the legal person or an authorized proxy to sign; any other value requires
     * the legal person. TraDing picks the account half of the title: "1" to-public, "2"
     * to-private, "3" non-legal-person to-private.
     */
    private String is_type, TraDing = "";    //判断是否必须手签
    /**
     * "0" gives enterprise titles and "1" gives individual titles in init.
     */
    private String types;                    //判断是个体还是企业
    private LinearLayout o_linear;

    /**
     * Stays empty until a successful upload reply supplies the URL, which is then sent as
     * ElectronicSignature.
     */
    private String electronicSignature = "";
    /**
     * Paths of the compressed and the raw signature image, kept so the handler can delete the
     * temporary files after the upload reply.
     */
    private String add_content_1 = "", add_content_2 = "";   //电子签名

    /**
     * Routes network replies by msg.what: 0 failure, 1 signature upload, 2 merchant submission, 3
     * signature verification. Returning false lets the Handler's own handleMessage run as well, as
     * Android defines.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson dataJson;
            switch (msg.what) {
                case 0: //接口失败
                    Toast.makeText(OpenBusinessActivity5.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1: //上传电子签名
                    dataJson = (ReturnJson) msg.obj;
                    // A reply counts as successful only when its code equals
                    // ActivityResultType.HTTP_Code, and then its data is parsed by Gson into
                    // UploadPictureBean.
                    if (dataJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Log.e("123", "电子签名的返回：" + dataJson.getData().toString());
                        UploadPictureBean bean = new Gson().fromJson(dataJson.getData().toString(), UploadPictureBean.class);
                        // Only a non-empty URL moves on to the submission, which reuses the
                        // loading dialog that is already open.
                        if (bean.getUrl().length() > 0) {
                            electronicSignature = bean.getUrl();
                            query_OpenBranch();
                        }
                    } else {
                        Toast.makeText(OpenBusinessActivity5.this, dataJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    // Both temporary images are deleted whatever the result, because only the
                    // uploaded URL is needed from here on.
                    PictureUtil.deleteImage(add_content_1, OpenBusinessActivity5.this);
                    PictureUtil.deleteImage(add_content_2, OpenBusinessActivity5.this);
                    break;
                case 2://开通商户
                    dataJson = (ReturnJson) msg.obj;
                    Log.e("123", "开通的返回：" + dataJson.getData().toString());
                    if (dataJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        // isJinjian "0" marks the onboarding path, and only that path sets the
                        // stored merchant state to "3".
                        if (getIntent().getStringExtra("isJinjian").equals("0")) {
                            sp.setStoreState("3"); //提交成功后更新商户状态
                        }
                        intent = new Intent(OpenBusinessActivity5.this, ResultActivity.class);
                        // Result type "5" is used for onboarding and "1" for opening or updating,
                        // so ResultActivity can tell the cases apart.
                        if (getIntent().getStringExtra("isJinjian").equals("0")) {
                            intent.putExtra("type", "5");
                        } else {
                            intent.putExtra("type", "1");
                        }
                        intent.putExtra("title", "提交成功");
                        intent.putExtra("text1_str", "提交成功！");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(OpenBusinessActivity5.this);
                        LoadingDialog.closeDialog(mdialog);

                    } else {
                        Toast.makeText(OpenBusinessActivity5.this, dataJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 3://电子签名校验
                    dataJson = (ReturnJson) msg.obj;
                    Log.e("123", "电子签名校验的返回：" + dataJson.getData().toString());
                    // Verification success also deletes the compressed image and continues to the
                    // submission, like a successful upload.
                    if (dataJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        PictureUtil.deleteImage(add_content_1, OpenBusinessActivity5.this);
                        query_OpenBranch();
                    } else {
                        Toast.makeText(OpenBusinessActivity5.this, dataJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
            }
            return false;
        }
    }).get());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch5);
        // Pan mode moves the window when the keyboard appears instead of resizing the layout, so
        // the signature pad keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // initView must run first because init sets text on the views it looks up.
        initView();
        init();
        sp_agent.setIsActivity("1");
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        button_eliminate = findViewById(R.id.button_eliminate);
        button_eliminate.setOnClickListener(this);
        add_content = findViewById(R.id.add_content);
        autograph = findViewById(R.id.autograph);
    }

    private void init() {

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Makes the status bar translucent, so the top layout has to be padded by the status bar
        // height below.
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        //给顶部布局留出状态栏高度的内边距
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimension is looked up by name and returns 0 if it is missing, in which case
        // the padding and the light status bar flag are skipped.
        if (resourceId > 0) {//获取状态栏的高度
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        is_type = intent.getStringExtra("is_type");//判断是否必须手签
        TraDing = intent.getStringExtra("TraDing"); //交易模式

        // The title depends on both extras; for example types "1" with TraDing "2" gives "个体对私".
        // Any other combination keeps the layout's default title.
        switch (types) {
            case "0":
                //判断类型
                switch (TraDing) {
                    case "1":
                        titlebarView.setTitle("企业对公");
                        break;
                    case "2":
                        titlebarView.setTitle("企业对私");
                        break;
                    case "3":
                        titlebarView.setTitle("非法人对私");
                        break;
                }
                break;
            case "1":
                switch (TraDing) {
                    case "1":
                        titlebarView.setTitle("个体对公");
                        break;
                    case "2":
                        titlebarView.setTitle("个体对私");
                        break;
                    case "3":
                        titlebarView.setTitle("非法人对私");
                        break;
                }
                break;
        }
        if (is_type.equals("0")) {
            autograph.setText("注：请务必商户法人签字或获取商户授权代签");
        } else {
            autograph.setText("注：请务必商户法人签名");
        }
        // Registers this screen with ActivityCollector along with the other screens of the flow.
        ActivityCollector.addActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button: //下一步
                // A blank pad is rejected before any file is written or any request is sent.
                if (!add_content.getTouched()) {
                    Toast.makeText(OpenBusinessActivity5.this, "没有签名", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    //保存电子签名
                    File photo = new File(getCacheDir(), "qm.jpg");
                    // The drawing is written to qm.jpg in the cache directory under a fixed name,
                    // so each attempt overwrites the previous file.
                    add_content.save(photo.getPath(),
                            true, 10);

                    // The saved JPEG is decoded and compressed into a new file, which is wrapped
                    // in the one-element array that upImage expects.
                    File compressedFile = tu.sizeCompressBitmap_new(BitmapFactory.decodeFile(photo.getPath())); //压缩图片
                    File[] file = new File[1];
                    file[0] = compressedFile;

                    // The upload runs asynchronously, so the paths recorded below are already set
                    // before its reply reaches the handler.
                    upImage(file);

                    add_content_1 = file[0].getPath();
                    add_content_2 = photo.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(OpenBusinessActivity5.this, "签名保存失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_eliminate://清除
                add_content.clear();
                break;
            default:
                break;
        }
    }

    private void upImage(File[] file) {
        // This dialog stays open through the upload and the submission until a handler branch
        // closes it.
        mdialog = LoadingDialog.create(this, "加载中.....");
        // data is one shared map reused by every request, so it is cleared first to drop the
        // previous request's fields.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] picNames = {"file",};
        data.put("picType", "4");
        // Sends the image under the form field "file" with picType "4" to /Common/Upload; the
        // reply comes back as what=1.
        tu.uploadImage("/Common/Upload", file, picNames, data, handler, 1);
    }

    /**
     * Builds the full application from intent extras and preferences. It must run after
     * electronicSignature has been filled.
     */
    private void query_OpenBranch() {  //开通商户
        data.clear();
        data.put("Step", "6"); //商户开通和信息完善公用
        // The same storeID extra is sent again as ID when updating an existing merchant.
        data.put("StoreId", getIntent().getStringExtra("storeID"));//如果是信息完善商户id
        data.put("RegType", sp.getL_transactionModeType());

        data.put("BizLicenseStartExp", sp.getBizLicenseExp_State());  //如果是企业，营业执照是否长期
        intent = getIntent();
        data.put("BizLicenseImg", intent.getStringExtra("bizLicenseImg"));//营业执照照片路径
        data.put("BizLicense", intent.getStringExtra("bizLicense"));//营业执照编号
        data.put("BizLicenseExp", intent.getStringExtra("bizLicenseExp"));//营业执照有效期

        data.put("BizScope", intent.getStringExtra("bizScope"));//营业执照 经营范围
        data.put("BizAreaId", intent.getStringExtra("BizAreaId"));//营业执照 所属地区
        data.put("BizAddress", intent.getStringExtra("BizAddress"));//营业执照地址


        data.put("IdentityFrontImg", intent.getStringExtra("identityFrontImg"));//法人身份证正面
        data.put("IdentityBackImg", intent.getStringExtra("identityBackImg"));//法人身份证反面

        data.put("LegalName", intent.getStringExtra("legalName"));//  法人姓名
        data.put("IdentityCard", intent.getStringExtra("identityCard"));//法人身份证号码

        data.put("LegalStartExp", intent.getStringExtra("LegalStartExp"));
        data.put("legalExp", intent.getStringExtra("legalExp")); //身份证有效期

        data.put("Mobile", intent.getStringExtra("Mobile"));//手机号码

        data.put("StoreType", intent.getStringExtra("StoreType"));//营业执照类型

        data.put("InPartType", intent.getStringExtra("InPartType"));   //进件类型

        data.put("FullName", intent.getStringExtra("FullName"));//营业执照名称
        data.put("StoreName", intent.getStringExtra("StoreName"));//商户名称


        data.put("AreaId", intent.getStringExtra("AreaId"));//商户所属地区
        data.put("StoreAddress", intent.getStringExtra("StoreAddress"));//商户经营地址

        data.put("MCCId", intent.getStringExtra("MCCId"));//商户类别
        data.put("AccountImg", intent.getStringExtra("AccountImg"));//银行卡照片

        data.put("AccountName", intent.getStringExtra("AccountName"));//银行卡 开户人
        data.put("AccountNo", intent.getStringExtra("AccountNo"));//银行卡号
        data.put("AccountBankId", intent.getStringExtra("AccountBankId")); //开户银行
        data.put("BankAccountMobile", intent.getStringExtra("BankAccountMobile"));//预留手机号
        data.put("CrediCardRation", intent.getStringExtra("CrediCardRation"));//刷卡-贷记卡
        data.put("D0Ration", intent.getStringExtra("D0Ration"));//D0费率
        data.put("TimingRate", intent.getStringExtra("TimingRate"));//刷卡-定时返现费率
        data.put("PayCardRation", intent.getStringExtra("PayCardRation"));//闪付费率
        data.put("WechatRation", intent.getStringExtra("WxT1Rate"));//微信费率
        data.put("AlipayRation", intent.getStringExtra("WxT1Rate"));//支付宝费率
        data.put("UnionRation", intent.getStringExtra("WxT1Rate"));//银联二维码费率

        data.put("AccountIdentityCard", intent.getStringExtra("AccountIdentityCard"));  //对私-身份证号
        data.put("AccountIdentity1Img", intent.getStringExtra("AccountIdentity1Img"));  //对私-身份证正面照片
        data.put("AccountIdentity2Img", intent.getStringExtra("AccountIdentity2Img"));  //对私-身份证反面照片
        data.put("AccountType", intent.getStringExtra("AccountType"));                  //对私-账户类型
        data.put("AccountIdentityExp", intent.getStringExtra("AccountIdentityExp"));    //对私-身份证有效期

        data.put("CapValue", intent.getStringExtra("CapValue"));
        data.put("BizAccountName", intent.getStringExtra("BizAccountName"));
        data.put("BizAccountNo", intent.getStringExtra("BizAccountNo"));
        data.put("BizAccountBankId", intent.getStringExtra("BizAccountBankId"));
        data.put("BizAccountImg", intent.getStringExtra("BizAccountImg"));
        data.put("BizBankMobile", intent.getStringExtra("BizBankMobile"));

        //获取证书参数
        Bundle bundle = intent.getBundleExtra("AttCinfigParam");
        String[] Param = bundle.getStringArray("Param");
        String[] ImgUrl = bundle.getStringArray("ImgUrl");
        try {
            ArrayList list = new ArrayList<>();
            for (int i = 0; i < ImgUrl.length; i++) {
                JSONObject certificate = new JSONObject();
                certificate.put("Param", Param[i]); //证书名称
                certificate.put("ImgUrl", ImgUrl[i]);  //证书照片
                list.add(certificate);
            }

            // A single extra certificate from the top-level Param and ImgUrl extras is appended
            // only when its name is non-empty.
            if (intent.getStringExtra("Param").length() > 0) {
                JSONObject extraCertificate = new JSONObject();
                extraCertificate.put("Param", intent.getStringExtra("Param")); //证书名称
                extraCertificate.put("ImgUrl", intent.getStringExtra("ImgUrl"));  //证书照片
                list.add(extraCertificate);
            }
            data.put("AttCinfigParam", list);
        } catch (Exception e) {
        }

        // Holds the URL stored by the what=1 branch just before this method was called.
        data.put("ElectronicSignature", electronicSignature);
        data.put("edition", VersionUtil.getVersionName(this));
        data.put("TimeingLement", sp.getTimeingLement());  //是否定时返现

        // Picks the endpoint: isJinjian "0" goes to RegisterStore with the inviter and StoreSource
        // "5". Otherwise isModify "0" goes to UpdateStore with ID, and any other value goes to
        // OpenStore with StoreSource "5". Each reply arrives as what=2.
        if (getIntent().getStringExtra("isJinjian").equals("0")) {
            data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));//进件上传邀请人
            data.put("StoreSource", "5"); //商户进件
            tu.interQuery("/Store/RegisterStore", data, handler, 2); //商户进件
        } else {
            if (getIntent().getStringExtra("isModify").equals("0")) { //信息完善
                data.put("ID", getIntent().getStringExtra("storeID"));//商户Id
                tu.interQuery("/Store/UpdateStore", data, handler, 2);
            } else {
                data.put("StoreSource", "5"); //商户开通
                tu.interQuery("/Store/OpenStore", data, handler, 2); //商户开通
            }
        }
    }

    /**
     * Sends the legal person's name and the uploaded signature URL for checking; the reply is
     * handled as what=3.
     */
    private void query_SignatureVerification() {  //电子签名校验
        data.clear();
        data.put("Name", getIntent().getStringExtra("legalName"));
        data.put("ElectronicSignature", electronicSignature);
        tu.interQuery("/Verification/Signature", data, handler, 3);
    }

    /**
     * Shows a modal failure message that cannot be dismissed with the back key or an outside
     * touch. Its only button clears the pad and closes the dialog so the user signs again.
     */
    public void openDialog(String string) {
        final View mView = View.inflate(this, R.layout.dialog_realname, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(mView).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  //屏蔽手机返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key event, including Back, while the dialog is
                // showing.
                return true;
            }
        });
        TextView title = mView.findViewById(R.id.title);
        title.setText("电子签名失败");
        ((TextView) mView.findViewById(R.id.rejected_text)).setText(string);
        ((TextView) mView.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {  //清除签名并关闭
            @Override
            public void onClick(View v) {
                add_content.clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
