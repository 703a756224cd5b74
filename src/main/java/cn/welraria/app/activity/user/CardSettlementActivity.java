/*
 * Collects a merchant's settlement bank card details (holder name, account number, reserved phone,
 * account type, opening region, head bank, branch and a card photo) and submits them together with
 * the store data passed in the launching Intent. Picker screens return the head bank and branch
 * through onActivityResult, a city dialog fills province, city and area id, and a bottom dialog
 * maps the account-type label to a code. A camera photo is compressed on a worker thread, then the
 * handler uploads it for recognition and fills the account number and image URL from the reply.
 * The string fields and the one-element files array carry state between these callbacks, and the
 * submit reply closes the screen on success.
 */
package cn.welraria.app.activity.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.DialogBottomAdapter;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBankBranch;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBean;
import cn.welraria.app.agent.bean.BankCardOCRBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetBankBean;
import cn.welraria.app.bean.get.GetBankBranchBean;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/*
 * 结算卡信息设置
 * */

public class CardSettlementActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText bankAccountMobile,accountName,accountNo;     //银行预留手机号码  持卡人姓名 结算账户号码
    private TextView bankNo,bankName,accountType,OpenAccount_text;      //开户支行 开户总行 结算账户类型 开户地址
    private ImageView DoorPhoto;                      //银行卡照片
    private LinearLayout OpenAccount_linear;
    private Button button;

    private List<GetBankBean.BankListBean> bankListBeans;       //银行开户总行
    private List<GetBankBranchBean.BankListBean> beans;         //银行开户支行

    private List<String> accountType_list;                      //结算账户类型

    private DialogBottomAdapter dialogBottomAdapter;
    private RecyclerView terminal_recycle;
    private DialogBottomTerminalInfo_GetBankBranch dialogBottomTerminalInfo_getBankBranch;
    private DialogBottomTerminalInfo_GetBean dialogBottomTerminalInfo_getBean;
    private CityPickerDialog_new cdialog;
    private AlertDialog.Builder alertDialog;
    private View rootView;                      //弹出框

    /**
     * accountType_NO stays empty until an item is tapped in the account-type dialog, and submit
     * refuses while it is empty; DoorPhoto_str is filled only by a successful recognition reply
     * and is sent as AccountImg even when still empty.
     */
    private String accountType_NO = "",DoorPhoto_str = "";
    /**
     * bankno comes from the head-bank picker, while AccountBankId and bank_code come from the
     * branch picker and are cleared whenever a new head bank is chosen; bankArea is the id column
     * of the city picked in the region dialog.
     */
    private String bankno = "", province = "", city = "" , bank_code = "" , bankArea = "" ,AccountBankId = "";  //开户总行 省份 城市 支行编码 地区ID 开户支行行号
    private ScrollView scroll_view;
    private TextView fill_text;
    private InputMethodManager imm;                                                   //软键盘

    /**
     * Request code handed to EasyPermissions; onRequestPermissionsResult below does not check it.
     */
    private static int Permission_code_CAMERA;
    /**
     * Passed to PictureUtil.deleteImage after every recognition reply.
     */
    private String image_number_1 = "";
    /**
     * A one-element array, so the worker thread's Runnable can store the compressed file through a
     * final reference and the handler can later upload it (what 9) and delete it (what 6).
     */
    final File[] files = new File[1];
    /**
     * Replaced by a new worker each time a camera photo result arrives.
     */
    private Thread thread;

    /**
     * Built during field initialisation on the main thread, so every callback below runs on the UI
     * thread and may touch views; the worker thread and the network helper reach the screen only
     * by sending messages with these what codes.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Generic failure: show the error text and close any loading dialog, so the
                    // spinner from submit or upload does not stay up.
                    Toast.makeText(CardSettlementActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;

                //图片超大处理
                case 10:
                    // Sent by the worker thread when decoding or compressing the photo throws.
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(CardSettlementActivity.this,"图片过大 建议上传拍照后的截图",Toast.LENGTH_SHORT).show();
                    break;

                //上传图片 返回地址
                case 9:
                    // By the time what 9 arrives, the worker has already stored the compressed
                    // file in files[0], so the upload reads a finished file.
                    upImage_BankCardOCR(files);
                    break;

                //银行卡识别
                case 6:
                    ReturnJson return_json_1 = (ReturnJson) msg.obj;
                    // Only a reply that tu.checkCode accepts is parsed; otherwise the fields stay
                    // as they were, but the cleanup below still runs.
                    if (tu.checkCode(CardSettlementActivity.this, return_json_1)) {
                        Log.e("123","银行卡识别的返回："+return_json_1.getData().toString());
                        BankCardOCRBean bankCardOCRBean = new Gson().fromJson(return_json_1.getData().toString(),BankCardOCRBean.class);
                        // Setting the account number fires afterTextChanged, so the submit button
                        // may become enabled here without the user typing.
                        accountNo.setText(bankCardOCRBean.getData().getCardNo());
                        DoorPhoto_str = bankCardOCRBean.getImageUrl();
                        Glide.with(CardSettlementActivity.this).load(bankCardOCRBean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(DoorPhoto);
                    }
                    //删除压缩文件
                    PictureUtil.deleteImage(image_number_1, CardSettlementActivity.this);
                    // The compressed file is removed whether or not recognition succeeded, so each
                    // photo leaves no temporary file behind.
                    files[0].delete();
                    LoadingDialog.closeDialog(mdialog);
                    break;

                // This is the reply to RegisterStore or OpenStore. The server's message is shown
                // either way; on success the screen closes, so the card cannot be sent twice.
                case 11:
                    ReturnJson return_json = (ReturnJson) msg.obj;
                    // The toast after finish() still shows, because finish() only schedules the
                    // close.
                    if (return_json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        finish();
                    }
                    Toast.makeText(CardSettlementActivity.this, return_json.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = new AlertDialog.Builder(this);
        setContentView(R.layout.activity_cardsettlement);
        // Pan mode keeps the window size fixed; the global layout listener set in init then
        // scrolls the focused field into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //集成百度统计
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //集成百度统计
        StatService.onPause(this);
    }

    //初始化View
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        accountType = findViewById(R.id.accountType);
        accountType.setOnClickListener(this);
        OpenAccount_linear = findViewById(R.id.OpenAccount_linear);
        OpenAccount_linear.setOnClickListener(this);
        OpenAccount_text = findViewById(R.id.OpenAccount_text);
        bankName = findViewById(R.id.bankName);
        bankName.setOnClickListener(this);
        bankNo = findViewById(R.id.bankNo);
        bankNo.setOnClickListener(this);
        bankAccountMobile = findViewById(R.id.bankAccountMobile);
        accountName = findViewById(R.id.accountName);
        accountNo = findViewById(R.id.accountNo);
        // All three edit texts share this activity as watcher, so any edit reruns the enable check
        // in afterTextChanged.
        accountName.addTextChangedListener(this);
        accountNo.addTextChangedListener(this);
        bankAccountMobile.addTextChangedListener(this);
        DoorPhoto = findViewById(R.id.DoorPhoto);
        DoorPhoto.setOnClickListener(this);
     }

    //业务逻辑代码
    private void init() {
        //沉浸试状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        // When the framework's status_bar_height resource exists, the status bar icons turn dark
        // and the root gets a top padding equal to that height, e.g. a 72 px bar gives 72 px
        // padding, so content does not sit under the translucent bar.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarHeight = getResources().getDimensionPixelSize(resId); //获取状态栏高度
            o_linear.setPadding(0, statusBarHeight, 0, 0);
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


        //界面随软键盘自动滑动
        final int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        // Runs on every layout pass, including keyboard show and hide; the same lastLocation array
        // is passed each time, so doScrollEvent keeps its state between passes.
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation, fill_text,accountName,accountNo,bankAccountMobile);

            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.button:
                //手机号不正确
                if (bankAccountMobile.getText().toString().length() < 11) {
                    Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                //账户号码不正确
                if (accountNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写结算账户号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //未选择结算账户类型
                if (accountType_NO.length() <= 0) {
                    Toast.makeText(this, "请选择结算账户类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                //未选择开户地址
                if (province.length() <= 0) {
                    Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                //未选择开户总行
                if (bankName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                    return;
                }
                //未选择开户支行
                if (bankNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户支行", Toast.LENGTH_SHORT).show();
                    return;
                }
                // data is the shared request map also filled by upImage_BankCardOCR, so it is
                // cleared first to drop the upload keys userId and path.
                data.clear();
                data.put("StoreId", getIntent().getStringExtra("storeID"));        //门店ID

                // The intent field now points at the launching Intent, whose extras carry the
                // store data from the earlier step and are copied into the request as they are.
                intent = getIntent();
                data.put("IdentityFrontImg", intent.getStringExtra("identityFrontImg"));         //法人身份证正面照地址
                data.put("IdentityBackImg", intent.getStringExtra("identityBackImg"));         //法人身份证背面照地址
                data.put("LegalName", intent.getStringExtra("legalName"));             //法人姓名
                data.put("IdentityCard", intent.getStringExtra("identityCard"));           //法人身份证号码
                data.put("LegalExp", intent.getStringExtra("legalExp"));               //法人证件到期日期
                data.put("BizLicenseImg", intent.getStringExtra("bizLicenseImg"));         //营业执照照地址
                data.put("PlaceImg", intent.getStringExtra("placeImg"));               //经营场所照片
                data.put("HeadImg", intent.getStringExtra("headImg"));                 //负责人及合照片
                data.put("FullName", intent.getStringExtra("fullName"));               //经营商户名称
                data.put("BizLicense", intent.getStringExtra("bizLicense"));             //营业执照号
                data.put("BizLicenseExp", intent.getStringExtra("bizLicenseExp"));           //营业执照期限
                data.put("BizAddress", intent.getStringExtra("address"));                //经营地址
                data.put("BizScope", intent.getStringExtra("bizScope"));                //经营类目
                data.put("AccountName", accountName.getText().toString());            //持卡人姓名
                data.put("AccountNo", accountNo.getText().toString());               //结算账户号码
                data.put("AccountType", accountType_NO);            //结算账户类型（1 公账 2 法人私账 3 非法人私账）
                data.put("AreaId", bankArea);                   //开户地址
                data.put("AccountBankId", AccountBankId);       //开户支行行号
                data.put("BankAccountMobile", bankAccountMobile.getText().toString() + "");  //银行预留手机号

                data.put("AccountImg", DoorPhoto_str);

                // Both endpoints receive Step "2"; the loading dialog created next is closed by
                // handler case 11 or case 0.
                data.put("Step", "2");
                mdialog = LoadingDialog.create(this, "加载中.....");
                // isJinjian "0" posts to RegisterStore with AgentUserName added; any other value
                // posts to OpenStore without it, and both replies come back as what 11.
                if (getIntent().getStringExtra("isJinjian").equals("0")) {
                    data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
                    tu.interQuery("/Store/RegisterStore", data, handler, 11);            //入驻商户
                } else {
                    tu.interQuery("/Store/OpenStore", data, handler, 11);            //入驻商户
                }
                break;

            case R.id.bankName:      //银行开户总行
                intent = new Intent(this, P_Select_Bank_head.class);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.bankNo:       //银行开户支行
                // The branch picker needs the head bank id and a region; the region check passes
                // when either province or city is non-empty.
                if (bankno.equals("")) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (province.equals("") && city.equals("")) {
                    Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, P_Select_Bank_branch.class);
                intent.putExtra("bankno", bankno);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("areaId",bankArea);
                startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.OpenAccount_linear:           //开户地址
                cdialog = new CityPickerDialog_new(CardSettlementActivity.this, "请选择开户地址");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] valuArray) {
                        // Row 0 is the province and row 1 the city; column 0 holds the name and
                        // column 1 of the city row the area id, e.g. province P and city C show "P
                        // C".
                        OpenAccount_text.setText(valuArray[0][0]+" "+valuArray[1][0]);
                        province = valuArray[0][0];
                        city = valuArray[1][0];
                        bankArea = valuArray[1][1];         //开户地址ID
                    }
                });
                cdialog.show();
                break;

            case R.id.accountType:   //结算账户类型
                // The list is rebuilt on every tap; openDialog_accountType matches these exact
                // labels to codes 1, 2 and 3.
                accountType_list = new ArrayList<>(java.util.Arrays.asList("公账", "法人私账", "非法人私账"));
                openDialog_accountType(accountType_list, "请选择结算账户类型", accountType);
                break;

            case R.id.DoorPhoto:                  //银行卡照片
                Camera();
                break;
            default:
                break;
        }
    }

    //界面回调数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on resultCode alone. A new head bank clears the branch text, id and code, so
        // a branch from another bank cannot be submitted.
        if (resultCode == ActivityResultType.Bank_Head_Result) {
            bankName.setText(data.getStringExtra("bankName"));
            bankno = data.getStringExtra("bankNoId");
            bankNo.setText("");
            bankNo.setHint("请选择开户支行");
            AccountBankId = "";         //开户支行行号
            bank_code = "";         //开户支行编码
        }
        if (resultCode == ActivityResultType.Bank_Branch_Result) {
            bankNo.setText(data.getStringExtra("bankName"));
            bank_code = data.getStringExtra("bankCode");
            AccountBankId = data.getStringExtra("bankNoId");         //开户支行行号
        }
        // 101 is the result from the camera screen, carrying the photo file path.
        if (resultCode == 101) {
            fill_text.setVisibility(View.GONE);
            final String path = data.getStringExtra("path");

            Bitmap bm = BitmapFactory.decodeFile(path);
            // Photos above 10 MiB (10,485,760) stop here, before any thread or loading dialog
            // starts, so there is nothing to close.
            if (FileUtil.getFileSize(bm,this) > 1024 * 1024 * 10){              //判断图片大小
                Toast.makeText(this,"图片过大 建议上传拍照后的截图",Toast.LENGTH_SHORT).show();
                return;
            }

            //开启一个线程
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        //压缩图片大小
                        files[0] = tu.sizeCompressBitmap(bitmap);

                        Message msg = Message.obtain();
                        msg.what = 9;
                        handler.sendMessage(msg);
                    }catch (Exception e){
                        Message msg = Message.obtain();
                        msg.what = 10;
                        handler.sendMessage(msg);
                    }
                }
            });
            thread.start();
        }
    }

    //上传银行卡识别
    private void upImage_BankCardOCR(File[] files) {

        // Clearing the shared map keeps submit keys out of the upload; the param name "file" pairs
        // with files[0], and the reply arrives as what 6.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String param[] = {"file"};

        tu.uploadImage("/Common/BankOCR",files,param,data,handler,6);
    }

    //结算账户选择
    public void openDialog_accountType(final List<String> list, String title, final TextView text) {
        // A one-element array, so the item listener can record the tapped label and the confirm
        // listener can read it later.
        final String[] accountType = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title_text = rootView.findViewById(R.id.title);
        title_text.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);
        dialogBottomAdapter = new DialogBottomAdapter(this, list, title);
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // accountType_NO changes as soon as an item is tapped, while the label reaches the
                // TextView only when confirm is tapped.
                accountType[0] = list.get(position);
                // Labels outside the three known ones leave the previous code unchanged.
                switch (accountType[0]) {
                    case "公账":
                        accountType_NO = "1";
                        break;
                    case "法人私账":
                        accountType_NO = "2";

                        break;
                    case "非法人私账":
                        accountType_NO = "3";
                        break;
                    default:
                        break;
                }
            }
        });
        terminal_recycle.setAdapter(dialogBottomAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                // Confirming without tapping an item writes an empty label, while accountType_NO
                // keeps any earlier code.
                text.setText(accountType[0]);

            }
        });

    }

    //添加本文监听事件
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only while all three fields are non-empty; submit then applies its
        // stricter checks.
        if (accountName.getText().toString().length() > 0 && accountNo.getText().toString().length() > 0 && bankAccountMobile.getText().toString().length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(CardSettlementActivity.this,R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(CardSettlementActivity.this,R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }

    }

    //调取授权
    public void Camera() {
        // All three permissions must be held before the camera opens; otherwise EasyPermissions
        // asks for them with this rationale.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    //开启手机相机
    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        // Request code 10 is not checked in onActivityResult; the photo is recognised by the
        // camera screen's result code 101.
        startActivityForResult(intent,10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    //相机权限授予后接着打开
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when every permission in this request is now held, checked against
        // the live state rather than grantResults.
        if (permissions.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        }
    }
}
