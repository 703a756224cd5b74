/*
 * Collects a handwritten signature and submits a merchant onboarding application built from the
 * launching intent's extras. Tapping confirm saves the drawing to a cache file, compresses it and
 * uploads it. The upload reply reaches the handler as message 1, whose returned URL is stored and
 * sent with the intent fields as one step-6 store request. That request goes to register, update
 * or open depending on the isJinjian and isModify extras, and its reply arrives as message 2,
 * which opens the result screen on success. The inherited data map is cleared before each request,
 * so the requests run one after another and never share keys.
 */
package cn.welraria.app.activity.shop_open_new;

import android.annotation.SuppressLint;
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

public class SmallOpen4 extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private Button button;
    private Button button_eliminate;
    private String type;
    private String types;
    private LinePathView add_content;
    /**
     * URL of the uploaded signature image, filled from the upload reply and sent as
     * ElectronicSignature; it stays empty until an upload succeeds.
     */
    private String electronicSignature = "";
    private TextView autograph;
    /**
     * Path of the compressed signature file; the handler deletes it once an upload or verification
     * reply arrives.
     */
    private String add_content_1 = "";
    /**
     * Path of the raw cache file the pad was saved to, deleted together with the compressed copy.
     */
    private String add_content_2 = "";
    private String is_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch5);
        // 键盘弹出时平移窗口
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();

        // Called after initView and init, so every view is bound and the extras are read before
        // anything else runs.
        sp_agent.setIsActivity("1");
    }

    /**
     * Dispatches network replies by msg.what: 0 is a failure, 1 the signature upload, 2 the store
     * request and 3 signature verification. Each reply handled here carries a ReturnJson in
     * msg.obj.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // On failure the spinner is closed and both local signature files are removed,
                    // so a retry writes them again.
                    Toast.makeText(SmallOpen4.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    PictureUtil.deleteImage(add_content_1, SmallOpen4.this);
                    PictureUtil.deleteImage(add_content_2, SmallOpen4.this);
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // Only a code equal to ActivityResultType.HTTP_Code counts as success; any
                    // other code shows the server message and closes the spinner.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Log.e("123", "电子签名的返回：" + returnJson.getData().toString());
                        Gson gson = new Gson();
                        UploadPictureBean bean = gson.fromJson(returnJson.getData().toString(), UploadPictureBean.class);
                        // The store request is sent only when the reply holds a non-empty URL;
                        // with an empty URL nothing further is sent.
                        if (bean.getUrl().length() > 0) {
                            electronicSignature = bean.getUrl();
                            query_OpenBranch();
                        }
                    } else {
                        Toast.makeText(SmallOpen4.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    // Both local files are deleted on success and on error alike, since the server
                    // copy is all later steps need.
                    PictureUtil.deleteImage(add_content_1, SmallOpen4.this);
                    PictureUtil.deleteImage(add_content_2, SmallOpen4.this);
                    break;
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    Log.e("123", "开通的返回：" + returnJson.getData().toString());
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        // A first submission ("0") also sets the stored shop state to "3" before
                        // moving on.
                        if (getIntent().getStringExtra("isJinjian").equals("0")) {
                            sp.setStoreState("3");
                        }
                        // The result screen gets type "1" and the submit-success texts.
                        intent = new Intent(SmallOpen4.this, ResultActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "提交成功");
                        intent.putExtra("text1_str", "提交成功！");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(SmallOpen4.this);
                        LoadingDialog.closeDialog(mdialog);
                    } else {
                        Toast.makeText(SmallOpen4.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Verification reply: on success the compressed file is removed and the store
                // request is sent; on failure the message is shown and the spinner closed.
                case 3:
                    returnJson = (ReturnJson) msg.obj;
                    Log.e("123", "电子签名校验的返回：" + returnJson.getData().toString());
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        PictureUtil.deleteImage(add_content_1, SmallOpen4.this);
                        query_OpenBranch();
                    } else {
                        Toast.makeText(SmallOpen4.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
            }
            return false;
        }
    }).get());

    /**
     * Binds the views and routes both buttons to onClick.
     */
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

    /**
     * Wires the back arrow to finish, sets up the status bar, reads the intent extras and picks
     * the signing note.
     */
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
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // If the platform defines status_bar_height, the status-bar icons are switched to the
        // light-bar style and the root layout is padded down by that height so the title bar sits
        // below the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        is_type = intent.getStringExtra("is_type");
        titlebarView.setTitle("小微进件");
        // Compared on is_type, so the activity needs that extra to be present when it starts.
        if (is_type.equals("0")) {
            autograph.setText("注：请务必商户法人签字或获取商户授权代签");
        } else {
            autograph.setText("注：请务必商户法人签名");
        }
        ActivityCollector.addActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm saves and uploads the signature; clear wipes the pad.
        switch (v.getId()) {
            case R.id.button://确定
                // getTouched reports whether anything was drawn; an untouched pad only shows a
                // toast and sends nothing.
                if (add_content.getTouched() == false) {
                    Toast.makeText(this, "没有签名", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The same cache file name is used on every confirm, so each attempt
                        // overwrites the previous drawing.
                        String signPath = new File(getCacheDir(), "qm.jpg").getPath();
                        add_content.save(signPath, true, 10);
                        // The saved file is decoded to a bitmap and passed to
                        // tu.sizeCompressBitmap_new; the File it returns is what gets uploaded.
                        File[] img = {tu.sizeCompressBitmap_new(BitmapFactory.decodeFile(signPath))};
                        upImage(img);
                        // The two paths are kept so the handler can delete both files once the
                        // upload reply comes back.
                        add_content_1 = img[0].getPath();
                        add_content_2 = signPath;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.button_eliminate://清除
                add_content.clear();
                break;
        }
    }

    /**
     * Opens the spinner that the handler later closes, then posts the file under the key "file"
     * with picType "4"; the reply arrives as message 1.
     */
    private void upImage(File[] img) {//上传电子签名
        mdialog = LoadingDialog.create(this, "加载中.....");
        data.clear();
        data.put("userId", sp.getUserInfo_id());//用户id
        data.put("path", "refer/identification");//url地址
        String[] str_key = {"file"};// 传图片的key值
        data.put("picType", "4");// 图片类型：电子签名
        tu.uploadImage("/Common/Upload", img, str_key, data, handler, 1);
    }

    /**
     * 二挖一 开通
     */
    private void query_OpenBranch() {
        // Cleared first so no keys from the upload request leak into this one.
        data.clear();
        data.put("Step", "6");//申请步骤
        data.put("StoreId", getIntent().getStringExtra("storeID"));//二挖一时商户id
        data.put("RegType", sp.getL_transactionModeType());
        data.put("rentalImg", getIntent().getStringExtra("rentalImg"));
        data.put("StoreName", getIntent().getStringExtra("merchName"));
        data.put("Mobile", getIntent().getStringExtra("mobile"));
        data.put("AreaId", getIntent().getStringExtra("AreaId"));
        data.put("StoreAddress", getIntent().getStringExtra("merchAddress"));
        data.put("BizScope", getIntent().getStringExtra("bizScope"));
        data.put("MCCId", getIntent().getStringExtra("mcc"));
        data.put("StoreType", getIntent().getStringExtra("storeType"));
        data.put("InPartType", getIntent().getStringExtra("InPartType"));
        data.put("AccountImg", getIntent().getStringExtra("AccountImg"));
        data.put("AccountIdentity1Img", getIntent().getStringExtra("AccountIdentity1Img"));
        data.put("AccountIdentity2Img", getIntent().getStringExtra("AccountIdentity2Img"));
        data.put("AccountName", getIntent().getStringExtra("AccountName"));
        data.put("AccountNo", getIntent().getStringExtra("AccountNo"));
        data.put("AccountType", getIntent().getStringExtra("AccountType"));
        data.put("AccountBankId", getIntent().getStringExtra("AccountBankId"));
        data.put("BankAccountMobile", getIntent().getStringExtra("BankAccountMobile"));
        data.put("AccountIdentityCard", getIntent().getStringExtra("AccountIdentityCard"));
        data.put("AccountIdentityExp", getIntent().getStringExtra("AccountIdentityExp"));
        data.put("LegalStartExp", getIntent().getStringExtra("LegalStartExp"));
        data.put("LegalExp", getIntent().getStringExtra("LegalExp"));
        data.put("CrediCardRation", getIntent().getStringExtra("CrediCardRation"));
        data.put("AlipayRation", getIntent().getStringExtra("AlipayRation"));
        data.put("WechatRation", getIntent().getStringExtra("WechatRation"));
        data.put("UnionRation", getIntent().getStringExtra("UnionRation"));
        data.put("D0Ration", getIntent().getStringExtra("D0Ration"));
        data.put("TimingRate", getIntent().getStringExtra("TimingRate"));
        data.put("PayCardRation", getIntent().getStringExtra("PayCardRation"));
        data.put("CapValue", getIntent().getStringExtra("CapValue"));
        data.put("FullName", getIntent().getStringExtra("fullName"));
        // Extra attachments come as two parallel arrays in a bundle, zipped by index into a list
        // of {Param, ImgUrl} objects.
        Bundle AttCinfigParam = getIntent().getBundleExtra("AttCinfigParam");
        String Param[] = AttCinfigParam.getStringArray("Param");
        String ImgUrl[] = AttCinfigParam.getStringArray("ImgUrl");
        try {
            ArrayList<JSONObject> array = new ArrayList<>();
            // The ImgUrl array sets the length, so Param needs at least as many entries. For
            // example, Param {"a","b"} with ImgUrl {"u1","u2"} gives
            // [{Param:a,ImgUrl:u1},{Param:b,ImgUrl:u2}].
            for (int i = 0; i < ImgUrl.length; i++) {
                JSONObject json = new JSONObject();
                json.put("Param", Param[i]);
                json.put("ImgUrl", ImgUrl[i]);
                array.add(json);
            }
            // A single extra Param/ImgUrl pair from the top-level extras is appended when its
            // Param is non-empty.
            if (getIntent().getStringExtra("Param").length() > 0) {
                JSONObject json = new JSONObject();
                json.put("Param", getIntent().getStringExtra("Param"));
                json.put("ImgUrl", getIntent().getStringExtra("ImgUrl"));
                array.add(json);
            }
            data.put("AttCinfigParam", array);
        } catch (Exception e) {
        }
        data.put("ElectronicSignature", electronicSignature);//电子签名图片路径
        data.put("edition", VersionUtil.getVersionName(this));//获取版本号
        data.put("TimeingLement", sp.getTimeingLement());
        // First submission registers a new store with the agent name and source "5".
        if (getIntent().getStringExtra("isJinjian").equals("0")) {//第一次进件
            data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
            data.put("StoreSource", "5");
            tu.interQuery("/Store/RegisterStore", data, handler, 2);
        } else {//第二次进件
            // On a later submission, isModify "0" updates the existing store identified by
            // storeID; any other value opens the store with source "5". All three routes reply as
            // message 2.
            if (getIntent().getStringExtra("isModify").equals("0")) {
                data.put("ID", getIntent().getStringExtra("storeID"));
                tu.interQuery("/Store/UpdateStore", data, handler, 2);
            } else {
                data.put("StoreSource", "5");
                tu.interQuery("/Store/OpenStore", data, handler, 2);
            }
        }
    }

    /**
     * 签名校验
     */
    private void query_SignatureVerification() {
        // Sends the legal name with the uploaded signature URL; the reply is handled as message 3.
        data.clear();
        data.put("Name", getIntent().getStringExtra("legalName"));//姓名
        data.put("ElectronicSignature", electronicSignature);//电子签名的图片路径
        tu.interQuery("/Verification/Signature", data, handler, 3);
    }

    /*
    * 提示电子签名弹窗
    * */
    public void openDialog(String rejected_text_str) {
        final AlertDialog dialog;
        View view = View.inflate(this, R.layout.dialog_realname, null);
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, including back, so only the dialog's button can close
        // it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  //拦截所有按键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        TextView title = view.findViewById(R.id.title);
        title.setText("电子签名失败");
        TextView rejected_text = view.findViewById(R.id.rejected_text);
        rejected_text.setText(rejected_text_str);
        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pad is cleared before dismissing so the user starts a fresh signature.
                add_content.clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
