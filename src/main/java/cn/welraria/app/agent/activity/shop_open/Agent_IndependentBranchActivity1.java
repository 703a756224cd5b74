/*
 * Collects the settlement bank card for the second step of opening an independent branch: account
 * name, card number, head bank and branch chosen in picker screens, and front and back card
 * photos. Each photo comes back from CameraActivity, is shown at once, and is then uploaded. The
 * URL in the upload reply replaces the preview and becomes the value sent later. On Next the
 * fields are checked in order, written through sp setters, and read back by query_OpenBranch to
 * build the step 2 request. One handler receives both the upload reply (what 1) and the submit
 * reply (what 2), and a successful submit opens Agent_IndependentBranchActivity2.
 */
package cn.welraria.app.agent.activity.shop_open;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;

/**
 * 代理商开通独立分店第二步：结算银行卡（开户名、卡号、开户银行及支行、银行卡正反面照）
 */
public class Agent_IndependentBranchActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Both card photo taps use this one request code, so the side a result belongs to is tracked
     * by image_number instead.
     */
    private static final int REQUEST_PHOTO = 10;
    private static final int RESULT_PHOTO = 101;//拍照页（CameraActivity）返回码，extra "path" 为图片路径
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText realName, bankCardNO;
    private TextView bankName, bankNo;
    private ImageView frontBankCard, backBankCard;
    private Button button;
    private String bankno = "";//开户总行id
    private String bankNoId = "";//开户支行行号
    private String bank_code = "";//开户支行编码
    /**
     * Hold the image URLs returned by the server, not local paths; each stays empty until that
     * side's upload succeeds, and Next requires both to be non-empty.
     */
    private String frontBankCard_str = "", backBankCard_str = "";
    /**
     * Set just before the camera starts and read again when the upload reply arrives; any value
     * other than 1 is treated as the back side.
     */
    private int image_number = 0;// 1正面 2反面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_independentbranch1);
        // initView must run first, because init uses o_linear and titlebarView, which are only
        // assigned there.
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        realName = findViewById(R.id.realName);
        bankCardNO = findViewById(R.id.bankCardNO);
        bankName = findViewById(R.id.bankName);
        bankName.setOnClickListener(this);
        bankNo = findViewById(R.id.bankNo);
        bankNo.setOnClickListener(this);
        frontBankCard = findViewById(R.id.frontBankCard);
        frontBankCard.setOnClickListener(this);
        backBankCard = findViewById(R.id.backBankCard);
        backBankCard.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform status bar height; when that resource exists, the content is
        // padded down by that height so the translucent bar does not cover it, and the light
        // status bar flag is requested.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        // The left title button closes this screen and the right one does nothing.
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
            case R.id.bankName://开户总行
                intent = new Intent(this, P_Select_Bank_head.class);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.bankNo://开户支行，按门店所在地区查询
                // The branch list is filtered by head bank, so a head bank must be picked first;
                // bankno is only filled by a Bank_Head_Result.
                if (bankno.equals("")) {
                    Toast.makeText(this, "请选择开户银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, P_Select_Bank_branch.class);
                intent.putExtra("bankno", bankno);
                // The branch search area comes from sp getters, not from anything entered on this
                // screen.
                intent.putExtra("province", sp.getYes_IndependentBranch_province());
                intent.putExtra("city", sp.getYes_IndependentBranch_city());
                intent.putExtra("areaId", sp.getYes_IndependentBranch_areaId());
                startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.frontBankCard:
                // image_number records the side before the camera opens; onActivityResult and the
                // upload handler both read it to choose the ImageView and the URL field.
                image_number = 1;
                startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_PHOTO);
                break;
            case R.id.backBankCard:
                image_number = 2;
                startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_PHOTO);
                break;
            case R.id.button://下一步
                // Checks run in this order and only the first failure is shown; the card number
                // only needs 12 or more characters after trimming, so an 11-character entry is
                // rejected and a 16-character one passes.
                if (TextUtils.isEmpty(realName.getText().toString().trim())) {
                    Toast.makeText(this, "请输入开户名", Toast.LENGTH_SHORT).show();
                } else if (bankCardNO.getText().toString().trim().length() < 12) {
                    Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
                } else if (bankNoId.equals("")) {
                    Toast.makeText(this, "请选择开户支行", Toast.LENGTH_SHORT).show();
                } else if (frontBankCard_str.equals("")) {
                    Toast.makeText(this, "请上传银行卡正面照片", Toast.LENGTH_SHORT).show();
                } else if (backBankCard_str.equals("")) {
                    Toast.makeText(this, "请上传银行卡反面照片", Toast.LENGTH_SHORT).show();
                } else {
                    // Values go through sp setters first, and query_OpenBranch reads them back
                    // through the matching getters, so each field sent is the one stored here.
                    sp.setYes_IndependentBranch_realName(realName.getText().toString().trim());
                    sp.setYes_IndependentBranch_bankCardNo(bankCardNO.getText().toString().trim());
                    sp.setYes_IndependentBranch_bankName(bankName.getText().toString());
                    sp.setYes_IndependentBranch_bankNo(bankNo.getText().toString());
                    sp.setYes_IndependentBranch_bankNoId(bankNoId);
                    sp.setYes_IndependentBranch_bank_code(bank_code);
                    sp.setYes_IndependentBranch_frontBankCard(frontBankCard_str);
                    sp.setYes_IndependentBranch_backBankCard(backBankCard_str);
                    // The handler closes this dialog after whatever message comes back.
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_OpenBranch();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the finished screen set no result data, so no field changes.
        if (data == null) {
            return;
        }
        // Results are told apart by resultCode, not requestCode; a new head bank clears the branch
        // text, id and code so a branch of another bank cannot be submitted.
        if (resultCode == ActivityResultType.Bank_Head_Result) {
            bankName.setText(data.getStringExtra("bankName"));
            bankno = data.getStringExtra("bankNoId");
            bankNo.setText("");
            bankNoId = "";
            bank_code = "";
        }
        if (resultCode == ActivityResultType.Bank_Branch_Result) {
            bankNo.setText(data.getStringExtra("bankName"));
            bankNoId = data.getStringExtra("bankNoId");
            bank_code = data.getStringExtra("bankCode");
        }
        // The file is decoded twice: once for the immediate preview and once to pass to
        // tu.sizeCompressBitmap, whose File result is uploaded.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_PHOTO) {
            String path = data.getStringExtra("path");
            (image_number == 1 ? frontBankCard : backBankCard).setImageBitmap(BitmapFactory.decodeFile(path));
            File[] file = {tu.sizeCompressBitmap(BitmapFactory.decodeFile(path))};
            // The handler closes this dialog when the upload reply message arrives.
            mdialog = LoadingDialog.create(this, "加载中.....");
            upImage(file);
        }
    }

    /*开通独立分店第二步*/
    private void query_OpenBranch() {
        // The shared data field is cleared first because upImage fills the same field with its own
        // keys, which would otherwise go out with this request.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // storeType and step are fixed literals, storeID comes from sp, and every card field is
        // read back from what onClick stored.
        data.put("storeType", "2");
        data.put("step", "2");
        data.put("storeID", sp.getNo_UserInfo_StoreId());
        data.put("realName", sp.getYes_IndependentBranch_realName());
        data.put("bankCardNo", sp.getYes_IndependentBranch_bankCardNo());
        data.put("bankName", sp.getYes_IndependentBranch_bankName());
        data.put("bankNo", sp.getYes_IndependentBranch_bankNo());
        data.put("bankNoId", sp.getYes_IndependentBranch_bankNoId());
        data.put("bank_code", sp.getYes_IndependentBranch_bank_code());
        data.put("frontBankCard", sp.getYes_IndependentBranch_frontBankCard());
        data.put("backBankCard", sp.getYes_IndependentBranch_backBankCard());
        Log.e("123", "开通独立分店第二步发送请求");
        // The reply comes back to handler under what 2.
        tu.interQuery("/Agent/Merchant/OpenBranch.ashx", data, handler, 2);
    }

    /*上传图片*/
    private void upImage(File[] file) {
        // Clears the shared field so submit keys do not go with the upload; the single file is
        // sent under the form name "file" and the reply comes back as what 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        data.put("picType", "4");
        String[] name = {"file"};
        tu.uploadImage("/Currency/UploadPicture.ashx", file, name, data, handler, 1);
    }

    /**
     * what 0 请求失败，1 图片上传，2 第二步提交
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson json;
            // what 0 only shows the generic error text; cases 1 and 2 cast msg.obj to ReturnJson.
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_IndependentBranchActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    json = (ReturnJson) msg.obj;
                    // On a good code, the reply data is parsed again as UploadPictureBean and its
                    // data string is the image URL; image_number, read at reply time, decides
                    // which side stores it and reloads its preview from that URL.
                    if (tu.checkCode(Agent_IndependentBranchActivity1.this, json)) {
                        String url = new Gson().fromJson(json.getData().toString(), UploadPictureBean.class).getData();
                        if (image_number == 1) {
                            frontBankCard_str = url;
                            Glide.with(Agent_IndependentBranchActivity1.this).load(url).into(frontBankCard);
                        } else {
                            backBankCard_str = url;
                            Glide.with(Agent_IndependentBranchActivity1.this).load(url).into(backBankCard);
                        }
                    }
                    break;
                case 2:
                    json = (ReturnJson) msg.obj;
                    // Success means the code equals ActivityResultType.HTTP_Code; the next step
                    // starts and this screen stays open after being added to ActivityCollector.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(Agent_IndependentBranchActivity1.this, Agent_IndependentBranchActivity2.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(Agent_IndependentBranchActivity1.this);
                    } else {
                        Toast.makeText(Agent_IndependentBranchActivity1.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Runs after every message, so the loading dialog closes for failures, uploads and
            // submits alike; returning false lets the Handler also run its own handleMessage.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });
}
