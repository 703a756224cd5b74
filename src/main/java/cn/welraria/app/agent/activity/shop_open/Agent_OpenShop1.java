/*
 * Collects settlement account details and T1 rates for the second step of opening a merchant, in a
 * mode set by the launch extras openType, accountType and storeId. accountType decides which photo
 * section shows (1 the permit, 2 the card and ID photos) and which photos and ID fields are
 * required and sent. A photo tap goes through CameraActivity and then upload, and imgType links
 * the tap to its ImageView and to its slot in strImg. On Next, inputs are validated and rates
 * converted from percent to decimal; the values are stored through sp_agent and read back to build
 * the step 2 request. Success opens Agent_OpenShop2 with the same three extras.
 */
package cn.welraria.app.agent.activity.shop_open;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import cn.welraria.app.datepicker.CityPickerDialog;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.math.BigDecimal;

/**
 * Describe:开通商户第二步，结算账户信息与T1费率，存入sp_agent后提交第二步，再进入第三步 Agent_OpenShop2。
 * accountType 1 商户对公（上传开户许可证），2 商户对私（上传结算卡及持卡人身份证），3 小微进件。
 */
public class Agent_OpenShop1 extends BaseActivity implements View.OnClickListener {
    /**
     * All four photo slots share this request code; imgType tells them apart.
     */
    private static final int REQUEST_PHOTO = 10;
    private static final int RESULT_PHOTO = 101;//拍照页（CameraActivity）返回码，extra "path" 为图片路径
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout ll_permit, ll_private;
    private EditText accountName, accountNo, bankAccountMobile, accountIdentityCard, accountIdentityExp;
    private EditText zfbT1Rate, wxT1Rate, unionT1Rate;
    private TextView bankArea, bankName, bankNo;
    private ImageView imgPermission, imgBank, imgAccount1, imgAccount2;
    private Button button;

    /**
     * Read from the launch Intent; openType 1 makes the request send storeID "0" instead of
     * storeId, and both values are passed on to Agent_OpenShop2.
     */
    private int openType = 0;
    /**
     * Defaults to 0 when the extra is absent, which shows neither photo section and requires no
     * photos.
     */
    private int accountType = 0;
    private String storeId = "";
    /**
     * Filled only by the city picker; areaId must be set before the branch picker can open.
     */
    private String province = "", city = "", areaId = "";//开户行所在地区
    private String bankno = "";//开户总行id
    private String bankNoId = "";//联行号
    private int imgType;//1开户许可证 2结算卡 3身份证正面 4身份证反面
    /**
     * Indexed directly by imgType, so slot 0 is never used; each slot holds an uploaded URL and
     * stays empty until that upload succeeds.
     */
    private String[] strImg = {"", "", "", "", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused field stays above the keyboard instead of the
        // layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The extras are read before initView because initView uses accountType to show or hide
        // the sections.
        openType = getIntent().getIntExtra("openType", 0);
        accountType = getIntent().getIntExtra("accountType", 0);
        storeId = getIntent().getStringExtra("storeId");
        setContentView(R.layout.agent_activity_openshop1);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        ll_permit = findViewById(R.id.ll_permit);
        ll_private = findViewById(R.id.ll_private);
        // Only type 1 shows the permit section and only type 2 shows the card and ID section; any
        // other value shows neither.
        ll_permit.setVisibility(accountType == 1 ? View.VISIBLE : View.GONE);
        ll_private.setVisibility(accountType == 2 ? View.VISIBLE : View.GONE);
        accountName = findViewById(R.id.accountName);
        accountNo = findViewById(R.id.accountNo);
        bankAccountMobile = findViewById(R.id.bankAccountMobile);
        accountIdentityCard = findViewById(R.id.accountIdentityCard);
        accountIdentityExp = findViewById(R.id.accountIdentityExp);
        zfbT1Rate = findViewById(R.id.zfbT1Rate);
        wxT1Rate = findViewById(R.id.wxT1Rate);
        unionT1Rate = findViewById(R.id.unionT1Rate);
        bankArea = findViewById(R.id.bankArea);
        bankName = findViewById(R.id.bankName);
        bankNo = findViewById(R.id.bankNo);
        imgPermission = findViewById(R.id.imgPermission);
        imgBank = findViewById(R.id.imgBank);
        imgAccount1 = findViewById(R.id.imgAccount1);
        imgAccount2 = findViewById(R.id.imgAccount2);
        button = findViewById(R.id.button);
        // All eight tappable views share this activity as their listener, and onClick tells them
        // apart by id.
        View[] clickable = {bankArea, bankName, bankNo, imgPermission, imgBank, imgAccount1, imgAccount2, button};
        for (View view : clickable) {
            view.setOnClickListener(this);
        }
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The status bar height pads the content down, as in the other setup screens, so the
        // translucent bar does not cover it.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankArea://开户行所在地区
                CityPickerDialog cdialog = new CityPickerDialog(this, "请选择开户地区");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] str) {
                        province = str[0][0];
                        city = str[1][0];
                        areaId = str[2][1];
                        bankArea.setText(str[0][0] + " " + str[1][0] + " " + str[2][0]);
                    }
                });
                cdialog.show();
                break;
            case R.id.bankName://开户总行
                startActivityForResult(new Intent(this, P_Select_Bank_head.class), ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.bankNo://开户支行
                // Both the head bank and the area are needed because the branch picker receives
                // bankno plus the chosen province, city and areaId.
                if (bankno.equals("")) {
                    Toast.makeText(this, "请选择开户银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (areaId.equals("")) {
                    Toast.makeText(this, "请选择开户地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, P_Select_Bank_branch.class);
                intent.putExtra("bankno", bankno);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("areaId", areaId);
                startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.imgPermission:
                openCamera(1);
                break;
            case R.id.imgBank:
                openCamera(2);
                break;
            case R.id.imgAccount1:
                openCamera(3);
                break;
            case R.id.imgAccount2:
                openCamera(4);
                break;
            case R.id.button:
                submitNext();
                break;
        }
    }

    /**
     * Records the slot before the camera opens, so the result and the upload reply know which
     * image and which strImg entry to fill.
     */
    private void openCamera(int type) {
        imgType = type;
        startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_PHOTO);
    }

    /**
     * Returns true and shows tip when the trimmed text is empty; because callers chain it with ||,
     * only the first empty field is reported.
     */
    private boolean isEmpty(TextView view, String tip) {
        if (view.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void submitNext() {
        // The order of this chain sets which tip is shown first; bankArea, bankName and bankNo are
        // TextViews filled by pickers, so this checks that each was chosen.
        if (isEmpty(accountName, "请输入账户名称") || isEmpty(accountNo, "请输入结算账号")
                || isEmpty(bankArea, "请选择开户地区") || isEmpty(bankName, "请选择开户银行")
                || isEmpty(bankNo, "请选择开户支行") || isEmpty(bankAccountMobile, "请输入结算账户手机号")
                || isEmpty(zfbT1Rate, "请输入支付宝T1费率") || isEmpty(wxT1Rate, "请输入微信T1费率")
                || isEmpty(unionT1Rate, "请输入银联T1费率")) {
            return;
        }
        // The permit photo is required only for type 1; type 2 needs slots 2 to 4 plus the ID
        // number and expiry; other types add no photo checks.
        if (accountType == 1 && strImg[1].length() <= 0) {
            Toast.makeText(this, "请上传开户许可证", Toast.LENGTH_SHORT).show();
            return;
        }
        if (accountType == 2) {
            if (strImg[2].length() <= 0 || strImg[3].length() <= 0 || strImg[4].length() <= 0) {
                Toast.makeText(this, "请上传结算卡及持卡人身份证照片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isEmpty(accountIdentityCard, "请输入持卡人身份证号") || isEmpty(accountIdentityExp, "请输入身份证有效期")) {
                return;
            }
        }
        String zfb, wx, union;
        // new BigDecimal throws NumberFormatException on text like "abc"; movePointLeft(2) divides
        // by 100 exactly, so 0.6 becomes 0.006, and toPlainString keeps small values out of
        // exponent form.
        try {
            // 费率按百分数输入，提交小数（0.38 -> 0.0038）
            zfb = new BigDecimal(zfbT1Rate.getText().toString().trim()).movePointLeft(2).toPlainString();
            wx = new BigDecimal(wxT1Rate.getText().toString().trim()).movePointLeft(2).toPlainString();
            union = new BigDecimal(unionT1Rate.getText().toString().trim()).movePointLeft(2).toPlainString();
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的费率", Toast.LENGTH_SHORT).show();
            return;
        }
        // Everything is stored through sp_agent first and query_GetSubmitNext reads it back;
        // bankArea stores areaId rather than the text shown, and bankNo stores the branch id
        // bankNoId.
        sp_agent.setAgent_accountType(String.valueOf(accountType));
        sp_agent.setAgent_accountName(accountName.getText().toString().trim());
        sp_agent.setAgent_accountNo(accountNo.getText().toString().trim());
        sp_agent.setAgent_bankArea(areaId);
        sp_agent.setAgent_bankName(bankName.getText().toString());
        sp_agent.setAgent_bankNo(bankNoId);
        sp_agent.setAgent_bankAccountMobile(bankAccountMobile.getText().toString().trim());
        sp_agent.setAgent_zfbT1Rate(zfb);
        sp_agent.setAgent_wxT1Rate(wx);
        sp_agent.setAgent_unionT1Rate(union);
        // All four image slots and both ID fields are stored whatever the accountType; only the
        // request decides which of them are sent.
        sp_agent.setAgent_imgPermission(strImg[1]);
        sp_agent.setAgent_imgBank(strImg[2]);
        sp_agent.setAgent_imgAccount1(strImg[3]);
        sp_agent.setAgent_imgAccount2(strImg[4]);
        sp_agent.setAgent_accountIdentityCard(accountIdentityCard.getText().toString().trim());
        sp_agent.setAgent_accountIdentityExp(accountIdentityExp.getText().toString().trim());
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetSubmitNext();
    }

    /*开通商户第二步*/
    private void query_GetSubmitNext() {
        // Cleared first because upImage fills the same shared field with its own keys.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // storeType and merchType come from sp_agent, not from this screen.
        data.put("storeType", sp_agent.getAgent_storeType());
        data.put("merchType", sp_agent.getAgent_merchType());
        // openType 1 sends storeID "0"; any other openType sends the storeId extra.
        data.put("storeID", openType == 1 ? "0" : storeId);
        // accountImg is the card photo for type 2 and the permit for type 1; any other type sends
        // no accountImg and no ID fields.
        if (accountType == 2) {
            data.put("accountImg", sp_agent.getAgent_imgBank());
            data.put("accountIdentity1Img", sp_agent.getAgent_imgAccount1());
            data.put("accountIdentity2Img", sp_agent.getAgent_imgAccount2());
            data.put("accountIdentityCard", sp_agent.getAgent_accountIdentityCard());
            data.put("accountIdentityExp", sp_agent.getAgent_accountIdentityExp());
        }
        if (accountType == 1) {
            data.put("accountImg", sp_agent.getAgent_imgPermission());
        }
        data.put("accountName", sp_agent.getAgent_accountName());
        data.put("accountNo", sp_agent.getAgent_accountNo());
        data.put("accountType", sp_agent.getAgent_accountType());
        data.put("bankArea", sp_agent.getAgent_bankArea());
        data.put("bankName", sp_agent.getAgent_bankName());
        data.put("bankNo", sp_agent.getAgent_bankNo());
        data.put("bankAccountMobile", sp_agent.getAgent_bankAccountMobile());
        // Rates go as the decimals converted in submitNext; for example, 0.38 typed in becomes
        // 0.0038.
        data.put("zfbT1Rate", sp_agent.getAgent_zfbT1Rate());
        data.put("wxT1Rate", sp_agent.getAgent_wxT1Rate());
        data.put("unionT1Rate", sp_agent.getAgent_unionT1Rate());
        data.put("step", "2");
        Log.e("123", "开通商户第二步发送请求");
        tu.interQuery("/Agent/Merchant/OpenBranch.ashx", data, handler, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // resultCode, not requestCode, tells the two bank pickers apart; a new head bank clears
        // the branch so a stale bankNoId cannot be sent.
        if (resultCode == ActivityResultType.Bank_Head_Result) {
            bankName.setText(data.getStringExtra("bankName"));
            bankno = data.getStringExtra("bankNoId");
            bankNo.setText("");
            bankNoId = "";
        }
        if (resultCode == ActivityResultType.Bank_Branch_Result) {
            bankNo.setText(data.getStringExtra("bankName"));
            bankNoId = data.getStringExtra("bankNoId");
        }
        // The file is decoded twice, once for the preview and once for tu.sizeCompressBitmap,
        // whose File is passed to upImage.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_PHOTO) {
            String path = data.getStringExtra("path");
            imageOf(imgType).setImageBitmap(BitmapFactory.decodeFile(path));
            File[] file = {tu.sizeCompressBitmap(BitmapFactory.decodeFile(path))};
            mdialog = LoadingDialog.create(this, "加载中.....");
            // Slots 3 and 4 (the ID card sides) upload as picType "1", and slots 1 and 2 as "4".
            upImage(file, imgType >= 3 ? "1" : "4");
        }
    }

    /**
     * Any value other than 1, 2 or 3, including 0, falls through to imgAccount2.
     */
    private ImageView imageOf(int type) {
        switch (type) {
            case 1:
                return imgPermission;
            case 2:
                return imgBank;
            case 3:
                return imgAccount1;
            default:
                return imgAccount2;
        }
    }

    /**
     * 上传图片，picType 1：身份证，4：其他证件
     */
    private void upImage(File[] file, String picType) {
        // Clears the shared field so that submit keys do not go with the upload; the file is sent
        // under the form name "file" and the reply comes back as what 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        data.put("picType", picType);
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
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_OpenShop1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    json = (ReturnJson) msg.obj;
                    // On a good code, the reply data is parsed into UploadPictureBean, whose data
                    // string is the URL; it fills strImg[imgType] and replaces the preview, using
                    // imgType as it stands when the reply arrives.
                    if (tu.checkCode(Agent_OpenShop1.this, json)) {
                        String url = new Gson().fromJson(json.getData().toString(), UploadPictureBean.class).getData();
                        strImg[imgType] = url;
                        Glide.with(Agent_OpenShop1.this).load(url).into(imageOf(imgType));
                    }
                    break;
                case 2:
                    json = (ReturnJson) msg.obj;
                    // On success the three launch extras go on to Agent_OpenShop2, and this screen
                    // stays open after being added to ActivityCollector.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(Agent_OpenShop1.this, Agent_OpenShop2.class);
                        intent.putExtra("openType", openType);
                        intent.putExtra("accountType", accountType);
                        intent.putExtra("storeId", storeId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(Agent_OpenShop1.this);
                    } else {
                        Toast.makeText(Agent_OpenShop1.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Runs after every message, so the dialog closes for failures, uploads and submits
            // alike; returning false lets the Handler run its own handleMessage too.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });
}
