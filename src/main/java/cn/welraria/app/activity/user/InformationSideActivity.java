/*
 * Collects the business settlement account for a card-payment application: reserved phone, account
 * number, opening province and city, head bank, branch, and a photo of the account-opening
 * certificate. Head bank and branch come from picker activities through onActivityResult, and
 * choosing a new head bank clears the branch. The photo goes through a permission check, then
 * CameraActivity, then a size check. A background thread compresses it (message 9), and an upload
 * with picType "4" follows (message 3), which stores the URL in DoorPhoto_str. Submit validates
 * the fields in order and posts the application. Its reply (message 2) opens a result screen
 * showing success or failure text.
 */
package cn.welraria.app.activity.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.bean.ApplyCardStoreBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

public class InformationSideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * CustomerNo, TerminalNo and TraDing are read from the intent in getData. CustomerNo and
     * TerminalNo are sent on submit; TraDing only chooses which example image to show.
     */
    String CustomerNo;//	客户号
    String TerminalNo;//	POS设备号
    String TraDing;//	交易类型
    TextView OpenAccount_text;/*	开户地址（省 市）*/
    private CityPickerDialog_new cdialog;
    TextView bankName;/*	开户总行*/
    TextView bankNo;/*	开户支行*/
    EditText bankAccountMobile;/*	银行预留手机号*/
    EditText accountNo;/*	结算账号*/
    TextView accountName;/*	对公账户-户名*/
    ImageView DoorPhoto;
    TextView button;

    /**
     * Read from the "FullName" extra and shown in accountName, a TextView the user cannot edit.
     */
    String FullName;//	账户名称

    /**
     * Stays null until an upload reply passes checkCode; submit refuses while it is null.
     */
    String DoorPhoto_str;/*	对公账户开户证明，图片URL*/

    /**
     * province and city are filled together by the city picker and are passed to the branch
     * picker; province must be non-empty before submit.
     */
    private String province = "";               //开户省份
    private String city = "";                   //开户城市
    private String bankArea = "";               //开户区域
    /**
     * Id of the selected city, passed to the branch picker as "areaId".
     */
    private String cityID_Business = "";        //城市ID(支行)
    /**
     * Head-bank id from P_Select_Bank_head; the branch picker will not open while it is empty.
     */
    private String bankno = "";                 //被选择的总行ID
    /**
     * Branch id sent as BizAccountBankId; cleared whenever a different head bank is chosen.
     */
    private String AccountBankId = "";          //支行ID;

    private String bank_code = "";              //支行银行编码

    /**
     * Photo slot being captured. Only 3, the certificate, is ever assigned here, and the message
     * handler acts on uploads only when it equals 3.
     */
    int image_number;//3 对公开户证明
    /**
     * One-slot array written by the compression thread and read on the main thread after message 9
     * arrives.
     */
    final File[] files = new File[1];

    private Thread thread;
    /**
     * Path of the compressed certificate copy, deleted when the upload reply arrives.
     */
    String image_number_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_side);
        // 设置模式  键盘弹起时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getData();
        findViewById(R.id.ExamplesText).setOnClickListener(this);
        DoorPhoto = findViewById(R.id.DoorPhoto);
        DoorPhoto.setOnClickListener(this);
        findViewById(R.id.OpenAccount_linear).setOnClickListener(this);
        OpenAccount_text = findViewById(R.id.OpenAccount_text);
        bankName = findViewById(R.id.bankName);
        bankName.setOnClickListener(this);
        bankNo = findViewById(R.id.bankNo);
        bankNo.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        accountName = findViewById(R.id.accountName);
        FullName = getIntent().getStringExtra("FullName");
        accountName.setText(FullName);
        accountNo = findViewById(R.id.accountNo);
        bankAccountMobile = findViewById(R.id.bankAccountMobile);
        TitlebarView TitlebarView = findViewById(R.id.title_bar_view);
        TitlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    private void getData() {
        TraDing = getIntent().getStringExtra("TraDing");
        CustomerNo = getIntent().getStringExtra("CustomerNo");
        TerminalNo = getIntent().getStringExtra("TerminalNo");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.DoorPhoto:        //对公开户证明图片
                image_number = 3;
                Camera();
                break;
            case R.id.ExamplesText:
                // TraDing "1" shows the account-licence example (type "2"); "2" and "3" show the
                // bank-card example (type "7"); any other value shows nothing.
                switch (TraDing) {
                    case "1":
                        DialogUtil.OpenDialog_Examples(this, "开户许可证示例图", "", "2");
                        break;
                    case "2":
                    case "3":
                        DialogUtil.OpenDialog_Examples(this, "银行卡正面示例图", "", "7");
                        break;
                }
                break;
            case R.id.OpenAccount_linear:       //开户地址
                cdialog = new CityPickerDialog_new(this, "请选择开户地址");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] strings) {
                        // The picker returns rows indexed by level, with column 0 a name and
                        // column 1 an id. Province name is [0][0], city name and id are [1][0] and
                        // [1][1], and [2][1] is the third level's id. Only the first two names are
                        // displayed.
                        OpenAccount_text.setText(strings[0][0] + " " + strings[1][0]);
                        province = strings[0][0];
                        city = strings[1][0];
                        bankArea = strings[2][1];
                        cityID_Business = strings[1][1];
                    }
                });
                cdialog.show();
                break;
            case R.id.bankName:                 //银行选择框
                intent = new Intent(this, P_Select_Bank_head.class);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.bankNo:                   //银行选择支行
                // The branch picker needs a head bank and an address; since the city picker sets
                // province and city together, either being set counts as chosen.
                if (bankno.equals("")) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                } else if (province.equals("") && city.equals("")) {
                    Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(this, P_Select_Bank_branch.class);
                    intent.putExtra("bankno", bankno);
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("areaId", cityID_Business);
                    startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.button:                   //提交
                // Checks run top to bottom and the first failure shows its message and stops. The
                // phone rule only requires at least 11 characters.
                if (bankAccountMobile.getText().toString().length() < 11) {
                    Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                } else if (accountNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写结算账户号码", Toast.LENGTH_SHORT).show();
                } else if (province.length() <= 0) {
                    Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                } else if (bankName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                } else if (bankNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户支行", Toast.LENGTH_SHORT).show();
                } else if (accountName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写对公户账户户名", Toast.LENGTH_SHORT).show();
                } else if (accountNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写对公户账户号码", Toast.LENGTH_SHORT).show();
                } else if (DoorPhoto_str == null) {
                    Toast.makeText(this, "请选择对公开户证明", Toast.LENGTH_SHORT).show();
                } else {
                    // This dialog is closed by the submit reply (case 2) or by a network error
                    // (case 0).
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_ApplyCardStore();
                }
                break;
        }
    }

    /**
     * 申请刷卡服务
     */
    private void query_ApplyCardStore() {
        // The map is cleared so upload fields such as userId and picType are not sent. The reply
        // arrives with code 2. Branch text is what validation checks, but the branch id
        // AccountBankId is what gets sent.
        data.clear();
        data.put("CustomerNo", CustomerNo);//	客户号
        data.put("TerminalNo", TerminalNo);//	POS设备号
        data.put("BizAccountName", accountName.getText().toString());/*	对公账户-户名*/
        data.put("BizAccountNo", accountNo.getText().toString());/*	对公账户-账号*/
        data.put("BizAccountBankId", AccountBankId);/*	对公账户-开户支行 编码*/
        data.put("BizAccountImg", DoorPhoto_str);/*	对公账户开户证明，图片URL*/
        data.put("BizBankMobile", bankAccountMobile.getText().toString());/*	银行预留手机号*/
        tu.interQuery("/Store/ApplyCardStore", data, handler, 2);
    }

    public void Camera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {

            openCamera();
        } else {
            // 通过一个 code和之前申明的权限（数组），来请求权限 code是用来后期回调的区分
            EasyPermissions.requestPermissions(this, "需要相机权限", 0, perms);
        }
    }

    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three pickers are told apart by result code alone. A new head bank invalidates the
        // earlier branch, so the branch text, its id and bank code are reset.
        if (resultCode == ActivityResultType.Bank_Head_Result) {
            bankName.setText(data.getStringExtra("bankName"));
            bankno = data.getStringExtra("bankNoId");
            bankNo.setText("");
            bankNo.setHint("请选择开户支行");
            AccountBankId = "";
            bank_code = "";
        }

        if (resultCode == ActivityResultType.Bank_Branch_Result) {
            bankNo.setText(data.getStringExtra("bankName"));
            bank_code = data.getStringExtra("bankCode");
            AccountBankId = data.getStringExtra("bankNoId");
        }


        // 101 means CameraActivity returned a photo path in the "path" extra.
        if (resultCode == 101) {
            String path = data.getStringExtra("path");
            // Rejects images whose reported size exceeds 10 * 1024 * 1024 = 10,485,760 bytes
            // before any compression starts.
            if (FileUtil.getFileSize(BitmapFactory.decodeFile(path), this) > 10 * 1024 * 1024) {
                Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stays open through both compression and upload; it is closed by case 3, case 10 or
            // case 0.
            mdialog = LoadingDialog.create(this, "加载中.....");
            // Compression runs off the main thread. The handler was created on the main thread, so
            // messages 9 and 10 bring the result back where views may be touched.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                        Message message = Message.obtain();
                        message.what = 9;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = 10;
                        handler.sendMessage(message);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Message codes: 0 is a network error, 2 is the submit reply, 3 is the upload reply (last
     * argument of uploadImage), and 9 and 10 come from the compression thread.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson jsons;
            final int UPIMAGE = 3;                       //上传图片信息
            final int ApplyCardStore = 2;            //提交申请
            final int UPIMAGE_SUCCESSFUL = 9;
            final int UPIMAGE_ERROR_SUCCESSFUL = 10;
            switch (msg.what) {
                // Closes whichever dialog the failed request opened.
                case 0:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(InformationSideActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case UPIMAGE: {
                    jsons = (ReturnJson) msg.obj;
                    if (tu.checkCode(InformationSideActivity.this, jsons)) {
                        Log.e("123", "上传图片返回的内容：" + jsons.getData().toString());
                        Gson gson = new Gson();
                        UploadPictureBean uploadPictureBean = gson.fromJson(jsons.getData().toString(), UploadPictureBean.class);
                        // Both the preview and DoorPhoto_str update only on success, and only for
                        // the certificate slot.
                        if (image_number == 3) {
                            Glide.with(InformationSideActivity.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(DoorPhoto);
                            DoorPhoto_str = uploadPictureBean.getUrl();
                        }
                    }
                    //图片上传结束后，删除压缩后的缓存图片
                    if (image_number == 3) {

                        // Runs whether or not the upload succeeded, freeing the compressed copy in
                        // either case.
                        PictureUtil.deleteImage(image_number_4, InformationSideActivity.this);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                }

                case UPIMAGE_SUCCESSFUL: {
                    if (image_number == 3) {
                        // Uploads the compressed file with picType "4". The path is recorded after
                        // the call, which works because the reply can only arrive later through
                        // the message queue. The dialog stays open until case 3.
                        upImage(files, "4");    //上传对公验证信息
                        image_number_4 = files[0].getPath();
                    }
                    break;
                }
                case UPIMAGE_ERROR_SUCCESSFUL: {
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(InformationSideActivity.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                }
                case ApplyCardStore: {
                    jsons = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    // The outer code is the request result. The inner ApplyCardStoreBean code
                    // picks the success or failure text, and both cases open
                    // T0successfullyActivity with state "2" and the reply's icon, title and
                    // content. This page stays open underneath.
                    if (jsons.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Gson gson = new Gson();
                        ApplyCardStoreBean applyCardStoreBean = gson.fromJson(jsons.getData().toString(), ApplyCardStoreBean.class);
                        intent = new Intent(InformationSideActivity.this, T0successfullyActivity.class);
                        if (applyCardStoreBean.getCode().equals(ActivityResultType.HTTP_Code)) {
                            intent.putExtra("text123456", "申请成功");
                        } else {
                            intent.putExtra("text123456", "申请失败");
                        }
                        intent.putExtra("url", applyCardStoreBean.getIconUrl());
                        intent.putExtra("Title", applyCardStoreBean.getTitle());
                        intent.putExtra("state", "2");
                        intent.putExtra("message", applyCardStoreBean.getContent());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        Toast.makeText(InformationSideActivity.this, jsons.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return false;
        }
    }).get());

    /**
     * Same endpoint and path as the avatar upload, plus the logged-in userId and a caller-chosen
     * picType. The reply comes back as message 3.
     */
    private void upImage(File[] files, String type) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys = new String[1];
        fileKeys[0] = "file";
        data.put("picType", type);
        tu.uploadImage("/Common/Upload", files, fileKeys, data, handler, 3);
    }

    //相机权限授予后接着打开
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reopens the camera only when every returned permission is now held, whatever the request
        // code.
        if (permissions.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        }
    }
}
