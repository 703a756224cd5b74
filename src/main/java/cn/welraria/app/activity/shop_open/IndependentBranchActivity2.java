/*
 * Runs the onboarding step where the user fills in store contact, store address, business category
 * (MCC) and two store photos, on top of licence data handed in through the launching Intent. Every
 * network reply comes back on one Handler, and its message codes drive the flow. On submit, local
 * checks run first, then a phone check (3), short-name check (4), SMS code check (6) and the final
 * open/register request (2) follow, each starting the next only on success. Photos go through
 * camera, size check, background compression (7 or 8) and upload (9), with imageType choosing
 * which slot the result fills. A countdown service and a broadcast receiver drive the resend-code
 * button, and putData forwards everything to the next screen.
 */
package cn.welraria.app.activity.shop_open;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.adapter.DialogBottomAdapter;
import cn.welraria.app.agent.adapter.Agent_DialogBottomMCC;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.bean.GetMccListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.service.RegisterCodeTimerService;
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

/**
 * 非独立分店注册
 */

public class IndependentBranchActivity2 extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Action string shared by the countdown service Intent and the receiver's IntentFilter; the
     * receiver ignores broadcasts whose action differs.
     */
    public static final String CODE = "IndependentBranchActivity2_code";

    /**
     * Reassigned by each of the three bottom-dialog builders, so it always holds the layout of the
     * most recently opened dialog.
     */
    private View rootView;

    private ImageView LegalIdCardImgView, HeadBusinessImgView;

    private EditText merchantContactName, mobile, phone_code, merchName, merchAddress;

    private TextView operateTypeName, merContactType, replace_phone_code, OpenAccount_text,
            tv_withdrawal_text, oneClickClear;

    private TextView fill_text;//填写信息

    private CheckBox cbWithdrawalSelect;

    /**
     * Both lists are rebuilt on every tap of their field, so each dialog gets a fresh list rather
     * than one grown by earlier taps.
     */
    private List<String> merContactType_list, merchType_list;//商户联系人集合，商户类型集合

    /**
     * Replaced by a new picker on every tap of the address field.
     */
    private CityPickerDialog1 cdialog;

    private RecyclerView terminal_recycle;//搜索结果列表

    private LinearLayout o_linear;//状态栏颜色

    private TitlebarView titlebarView;//头

    private ScrollView scroll_view;//滑动

    private LinearLayout TongLianLinear, head_linear1, head_linear2;//条联商户

    /**
     * Enabled or disabled by afterTextChanged; starts the submit chain in onClick.
     */
    private Button button;//下一步

    /**
     * Starts as the "Ground" extra and is replaced by the third-level value strings[2][2] when an
     * address is picked in the city picker.
     */
    private String Ground = "";//商户商圈

    private DialogBottomAdapter dialogBottomAdapter;//联系人类型弹框适配器

    //所需数据
    private String type, types//传过来的类型，商户类型（修改商户信息那里的）
            , merContactType_NO = "",//商户联系人类型
            storeProvince = "", storeCity = "", storeArea = ""//商户所在省市区
    , areaId = ""//省市区的id
    , mcc_code = ""//MCC的编号
    , merchType_NO = ""//商户类型
    , province_Business = "", city_Business = "", area_Business = "",//营业执照所在省市区
    imageType_1 = "", imageType_2 = "", //上传的照片路径
    HeadBusinessImg = "", LegalIdCardImg = "";//条联商户-经营者与门头合照，手持身份证照

    /**
     * Its text, not merchType_NO, is what the submit check tests, so an empty label blocks submit
     * even when a code is set.
     */
    private TextView merchantTypes;//商户类型

    /**
     * Filled from the MCC reply (message 1) by swapping the reference for the parsed items; the
     * category dialog refuses to open while it is empty.
     */
    private List<GetMccListBean.ItemsBean> paymentMethod_list;//经营类目集合

    private Agent_DialogBottomMCC paymentMethodAdapter;//经营类目弹框适配器

    /**
     * Handler cases 7 and 9 switch on this value, so while it is 0 neither case fills or deletes
     * anything.
     */
    private int imageType = 0;//上传图片的时候所需要用的，1是经营者与门头合照，2是法人手持身份证照。默认为0

    /**
     * Dispatches every background reply to the UI thread by msg.what. Most branches close the
     * loading dialog mdialog. The success paths of 3, 4 and 6, and case 7, leave it open because
     * the next request is already on its way. Returning false lets Handler.handleMessage run as
     * well, which for a plain Handler does nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                // Carries no payload; shows the generic error string and closes the dialog.
                case 0:
                    Toast.makeText(IndependentBranchActivity2.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    //经营类目查询
                    returnJson = (ReturnJson) msg.obj;
                    // Success here is decided by tu.checkCode, unlike the submit steps below,
                    // which compare getCode with ActivityResultType.HTTP_Code directly.
                    if (tu.checkCode(IndependentBranchActivity2.this, returnJson)) {
                        Log.e("123", "数据类型字典的返回：" + returnJson.getData().toString());
                        GetMccListBean bean = new Gson().fromJson(returnJson.getData().toString(), GetMccListBean.class);
                        paymentMethod_list.clear();
                        // openDialog_GetBank receives this new list object on later taps, not the
                        // one created in init.
                        paymentMethod_list = bean.getItems();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    //开通商户【非独立】第三步
                    returnJson = (ReturnJson) msg.obj;
                    Log.e("123", "开通商户第三步返回的内容：" + returnJson.getData().toString());
                    // On success the next screen depends on type. With "0" or "2", the flow
                    // continues to IndependentBranchActivity1 with every collected value via
                    // putData. With "1", it ends on ResultActivity with the success texts. The
                    // dialog is closed after the switch in every case.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        switch (type) {
                            case "0":
                                intent = new Intent(IndependentBranchActivity2.this, IndependentBranchActivity1.class);
                                putData(intent);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                // Registers this activity with ActivityCollector before leaving,
                                // in each of the three branches.
                                ActivityCollector.addActivity(IndependentBranchActivity2.this);
                                break;
                            case "1":
                                if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                                    // ResultActivity gets type "1" and the submitted-successfully
                                    // wording as title and first line; the second line is left
                                    // empty.
                                    intent = new Intent(IndependentBranchActivity2.this, ResultActivity.class);
                                    intent.putExtra("type", "1");
                                    intent.putExtra("title", "提交成功");
                                    intent.putExtra("text1_str", "提交成功！");
                                    intent.putExtra("text2_str", "");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                    ActivityCollector.addActivity(IndependentBranchActivity2.this);
                                    LoadingDialog.closeDialog(mdialog);
                                } else {
                                    intent = new Intent(IndependentBranchActivity2.this, ResultActivity.class);
                                    intent.putExtra("type", "2");
                                    intent.putExtra("title", "开通失败");
                                    intent.putExtra("text1_str", "开通失败");
                                    intent.putExtra("text2_str", "");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                    ActivityCollector.addActivity(IndependentBranchActivity2.this);
                                    LoadingDialog.closeDialog(mdialog);
                                }
                                LoadingDialog.closeDialog(mdialog);
                                break;
                            case "2":
                                intent = new Intent(IndependentBranchActivity2.this, IndependentBranchActivity1.class);
                                putData(intent);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                ActivityCollector.addActivity(IndependentBranchActivity2.this);
                                break;
                        }
                    } else {
                        // On a non-success code the server message is toasted and the user stays
                        // here with all inputs intact.
                        Toast.makeText(IndependentBranchActivity2.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:
                    //商户电话号码校验
                    returnJson = (ReturnJson) msg.obj;
                    // First link of the submit chain. Success moves on to the short-name check,
                    // while failure stops the chain and closes the dialog.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_MerchantNameVerification();
                    } else {
                        Toast.makeText(IndependentBranchActivity2.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 4:
                    //商户简称校验
                    returnJson = (ReturnJson) msg.obj;
                    Log.e("123", "商户简称校验的返回：" + returnJson.getData().toString());
                    // Second link. Success sends the phone number and the typed code for
                    // verification.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_MerchantSMSVerification();
                    } else {
                        Toast.makeText(IndependentBranchActivity2.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 5:
                    //发送短信验证码
                    returnJson = (ReturnJson) msg.obj;
                    // The button is disabled before the countdown service starts, so a second send
                    // cannot be fired; the receiver re-enables it from the service's broadcasts.
                    // The server message is toasted on success and failure alike.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        replace_phone_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(IndependentBranchActivity2.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 6:
                    //短信验证验证
                    returnJson = (ReturnJson) msg.obj;
                    Log.e("123", "短信验证验证返回：" + returnJson.getData().toString());
                    // Last check. Success fires the open/register request, whose reply returns as
                    // what 2.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_OpenBranch();
                    } else {
                        Toast.makeText(IndependentBranchActivity2.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                // Posted by the compression thread once files[0] holds the compressed file. Both
                // slots upload with picType "4" and record the local path so case 9 can delete
                // that file afterwards. The dialog stays open until the upload reply.
                case 7:
                    switch (imageType) {
                        case 1:
                            upImage(files, "4");
                            imageType_1 = files[0].getPath();
                            break;
                        case 2:
                            upImage(files, "4");
                            imageType_2 = files[0].getPath();
                            break;
                    }
                    break;
                case 8:
                    // Posted when decoding or compressing throws; closes the dialog that
                    // onActivityResult opened before starting the thread.
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(IndependentBranchActivity2.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    //上传图片
                    returnJson = (ReturnJson) msg.obj;
                    // On success the returned URL is stored for the submit request and loaded into
                    // the matching ImageView with a placeholder while it loads. The local
                    // compressed file is deleted whether or not the upload succeeded.
                    if (tu.checkCode(IndependentBranchActivity2.this, returnJson)) {
                        Log.e("123", "上传图片返回的内容：" + returnJson.getData().toString());
                        UploadPictureBean bean = new Gson().fromJson(returnJson.getData().toString(), UploadPictureBean.class);

                        switch (imageType) {
                            case 1:
                                HeadBusinessImg = bean.getUrl();
                                Glide.with(IndependentBranchActivity2.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(HeadBusinessImgView);
                                PictureUtil.deleteImage(imageType_1, IndependentBranchActivity2.this);
                                break;
                            case 2:
                                LegalIdCardImg = bean.getUrl();
                                Glide.with(IndependentBranchActivity2.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(LegalIdCardImgView);
                                PictureUtil.deleteImage(imageType_2, IndependentBranchActivity2.this);
                                break;
                        }
                    } else {
                        switch (imageType) {
                            case 1:
                                PictureUtil.deleteImage(imageType_1, IndependentBranchActivity2.this);
                                break;
                            case 2:
                                PictureUtil.deleteImage(imageType_2, IndependentBranchActivity2.this);
                                break;
                        }
                    }
                    // Every upload reply ends the loading state opened in onActivityResult.
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }

            return false;
        }
    }).get());

    /**
     * One-element final array so the worker thread in onActivityResult can hand its compressed
     * file to handler case 7.
     */
    final File[] files = new File[1];//图片文件，存放功能函数里返回的
    /**
     * Holds only the most recent compression thread; each new photo replaces it.
     */
    private Thread thread;

    /**
     * Mirrors the agreement checkbox and picks its icon; onClick flips it by hand instead of
     * reading the CheckBox state.
     */
    private boolean isClick;

    /**
     * Started after a successful SMS send; the service's broadcasts with action CODE reach
     * mCodeTimerReceiver.
     */
    private Intent mCodeTimerServiceIntent;//短信验证码倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch2);
        //防止键盘遮挡输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_PAN);
        // initView must run before init, which writes into the views it looks up. The MCC list is
        // requested right away so the category dialog usually has data before the user opens it.
        initView();
        init();
        query_GetTerminalType();
        //标记进入流程
        sp_agent.setIsActivity("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //手机百度统计
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //手机百度统计
        StatService.onPause(this);
    }

    //控件初始化
    private void initView() {
        // Each clickable field routes to this activity's onClick, and the five text inputs share
        // afterTextChanged to toggle the submit button.
        o_linear = findViewById(R.id.o_linear);
        titlebarView = findViewById(R.id.title);
        //-------------------------------------------------------------
        oneClickClear = findViewById(R.id.oneClickClear);
        oneClickClear.setOnClickListener(this);
        //-------------------------------------------------------------
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        //----------------------------------------
        head_linear1 = findViewById(R.id.head_linear1);
        head_linear2 = findViewById(R.id.head_linear2);
        //-------------------------------------------------------------
        merContactType = findViewById(R.id.merContactType);
        merContactType.setOnClickListener(this);
        //-------------------------------------------------------------
        merchantTypes = findViewById(R.id.MerchantTypes);
        merchantTypes.setOnClickListener(this);
        //-------------------------------------------------------------
        OpenAccount_text = findViewById(R.id.OpenAccount_text);
        OpenAccount_text.setOnClickListener(this);
        //-------------------------------------------------------------
        operateTypeName = findViewById(R.id.operateTypeName);
        operateTypeName.setOnClickListener(this);
        //-------------------------------------------------------------
        merchantContactName = findViewById(R.id.merchantContactName);
        mobile = findViewById(R.id.mobile);
        merchName = findViewById(R.id.merchName);
        merchAddress = findViewById(R.id.merchAddress);
        // All four inputs plus phone_code report to the same afterTextChanged, so any edit
        // re-evaluates the button.
        merchantContactName.addTextChangedListener(this);
        mobile.addTextChangedListener(this);
        merchName.addTextChangedListener(this);
        merchAddress.addTextChangedListener(this);
        //-------------------------------------------------------------
        phone_code = findViewById(R.id.phone_code);
        phone_code.addTextChangedListener(this);
        //-------------------------------------------------------------
        replace_phone_code = findViewById(R.id.replace_phone_code);
        replace_phone_code.setOnClickListener(this);
        //-------------------------------------------------------------
        cbWithdrawalSelect = findViewById(R.id.cb_withdrawal_select);

        tv_withdrawal_text = findViewById(R.id.tv_withdrawal_text);
        tv_withdrawal_text.setOnClickListener(this);
        // The checkbox's own click is handled in onClick, which keeps isClick and the icon in
        // step.
        cbWithdrawalSelect.setOnClickListener(this);
        //-------------------------------------------------------------
        TongLianLinear = findViewById(R.id.TongLianLinear);
        HeadBusinessImgView = findViewById(R.id.HeadBusinessImgView);
        LegalIdCardImgView = findViewById(R.id.LegalIdCardImgView);
        HeadBusinessImgView.setOnClickListener(this);
        LegalIdCardImgView.setOnClickListener(this);
    }

    private void init() {
        // The status bar is made translucent first, which is why the padding below is needed.
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Only when the platform exposes a status_bar_height dimension are dark status-bar icons
        // requested and o_linear padded down by that height, so the title is not drawn under the
        // status bar.
        if (resourceId > 0) {
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //添加padding 状态栏显示黑色背景时标题会向上移动所以添加状态栏paddingtop 颜色设置后便是背景颜色
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // The left title-bar button just finishes this screen; the right one does nothing.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Kept outside the listener so the same array is passed on every layout pass, together
        // with fill_text and the four watched inputs.
        int[] lastLocation = new int[2];
        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //键盘弹出时滚动到输入框
                AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation, fill_text, merchantContactName, mobile, merchName, merchAddress);
            }
        });
        // Empty until message 1 arrives, so tapping the category field before then re-requests the
        // list.
        paymentMethod_list = new ArrayList<>();
        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        Ground = intent.getStringExtra("Ground");
        // The type, types and fullName extras must be present, since each is dereferenced here or
        // below without a null check. With type "1" the title is the non-independent-branch title.
        // Otherwise types "0", "1" or "2" picks the corporate-account, private-account or
        // micro-merchant title, and any other value leaves the layout's title.
        if (type.equals("1")) {
            titlebarView.setTitle("非独立分店");
        } else {
            switch (types) {
                case "0":
                    titlebarView.setTitle("商户对公");
                    break;
                case "1":
                    titlebarView.setTitle("商户对私");
                    break;
                case "2":
                    titlebarView.setTitle("小微进件");
                    break;
            }
        }
        //控件赋值
        merchantContactName.setText(getIntent().getStringExtra("legalName"));
        merchName.setText(getIntent().getStringExtra("fullName"));
        String fullName = intent.getStringExtra("fullName");
        // Pre-selects the merchant type from the licence name. For types "0" or "1", a fullName
        // containing 公司 gives 公司 with code "1", and otherwise 个体工商户 with "2"; types "2" always
        // gives 小微 with "3". Example: types "1" with a name ending in 有限公司 yields code "1".
        switch (types) {
            case "0":
                if (fullName.contains("公司")) {
                    merchantTypes.setText("公司");
                    merchType_NO = "1";
                } else {
                    merchantTypes.setText("个体工商户");
                    merchType_NO = "2";
                }
                break;
            case "1":
                if (fullName.contains("公司")) {
                    merchantTypes.setText("公司");
                    merchType_NO = "1";
                } else {
                    merchantTypes.setText("个体工商户");
                    merchType_NO = "2";
                }
                break;
            case "2":
                merchantTypes.setText("小微");
                merchType_NO = "3";
                break;
        }
        province_Business = intent.getStringExtra("province_Business");
        city_Business = intent.getStringExtra("city_Business");
        area_Business = intent.getStringExtra("area_Business");
        // Null parts of the licence address would show as the text "null" here, since string
        // concatenation is used.
        OpenAccount_text.setText(province_Business + " " + city_Business + " " + area_Business);
        //商户信息
        storeProvince = province_Business;
        storeCity = city_Business;
        storeArea = area_Business;
        // areaId also starts as the licence area id; the city picker overwrites it.
        areaId = intent.getStringExtra("BizAreaId");
        merchAddress.setText(getIntent().getStringExtra("address"));
        // Shows the photo section, which makes both photos required by the submit checks.
        showTonLian();

        // The receiver registered here is unregistered in onDestroy; the two calls must stay
        // paired.
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        // Routes every registered view by id. The submit case runs its checks in a fixed order and
        // stops at the first failure with a toast.
        switch (view.getId()) {
            case R.id.button:
                //步骤2
                if (merContactType_NO.length() <= 0) {
                    Toast.makeText(this, "请选择商户联系人类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (storeProvince.length() <= 0) {
                    Toast.makeText(this, "请选择商户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mcc_code.length() <= 0) {
                    Toast.makeText(this, "请选择MCC", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (merchantTypes.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择商户类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TongLianLinear.getVisibility() == View.VISIBLE) {
                    if (HeadBusinessImg.length() <= 0) {
                        Toast.makeText(this, "请上传经营者与门头合照", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (LegalIdCardImg.length() <= 0) {
                        Toast.makeText(this, "请上传法人手持身份证照", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The dialog opened here stays up through the whole chain and is closed by
                // whichever handler case ends it.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_MerchantPhoneVerification();
                break;
            case R.id.merContactType:
                // Label order must match the position switch in openDialog_accountType: position 0
                // gives "1", 1 gives "2", 2 gives "3" and 3 gives "0".
                merContactType_list = new ArrayList<>();
                merContactType_list.add("法人");
                merContactType_list.add("实际控制人");
                merContactType_list.add("代理人");
                merContactType_list.add("其他");
                openDialog_accountType(merContactType_list, "请选择商户联系人类型", merContactType);
                break;
            case R.id.MerchantTypes:
                merchType_list = new ArrayList<>();
                String fullName = getIntent().getStringExtra("fullName");
                // Offers only 公司 when the licence name contains 公司, both types otherwise, and 小微
                // alone for types "2"; any other types value gives an empty list.
                switch (types) {
                    case "0":
                        if (fullName.contains("公司")) {
                            merchType_list.add("公司");
                        } else {
                            merchType_list.add("公司");
                            merchType_list.add("个体工商户");
                        }
                        break;
                    case "1":
                        if (fullName.contains("公司")) {
                            merchType_list.add("公司");
                        } else {
                            merchType_list.add("公司");
                            merchType_list.add("个体工商户");
                        }
                        break;
                    case "2":
                        merchType_list.add("小微");
                        break;
                }
                openDialog_MerchantTypes(merchType_list, "请选择商户类型", merchantTypes);
                break;
            case R.id.OpenAccount_text:
                //打开地址选择
                cdialog = new CityPickerDialog1(IndependentBranchActivity2.this
                        , "请选择商户地址", getIntent().getStringExtra("TraDing"));
                // strings[level][0] holds the province, city and area names. The area row also
                // carries its id at [2][1] and the business-district value at [2][2], which
                // replace areaId and Ground.
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] strings) {
                        //所选城市
                        OpenAccount_text.setText(strings[0][0] + " " + strings[1][0] + " " + strings[2][0]);
                        storeProvince = strings[0][0];
                        storeCity = strings[1][0];
                        storeArea = strings[2][0];
                        areaId = strings[2][1];
                        Ground = strings[2][2];
                        showTonLian();
                    }
                });
                cdialog.show();
                break;
            case R.id.oneClickClear:
                //一键清除
                clearData();
                break;
            case R.id.operateTypeName:

                // An empty list means the MCC reply has not arrived or was not accepted. The
                // request is resent and the dialog is not opened.
                if (paymentMethod_list.size() <= 0) {
                    query_GetTerminalType();
                    Toast.makeText(this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                    return;
                }
                openDialog_GetBank(paymentMethod_list, "请选择经营类目", operateTypeName);
                break;
            case R.id.replace_phone_code:
                //获取电话验证码
                if (mobile.getText().toString().length() < 11) {
                    Toast.makeText(IndependentBranchActivity2.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_SendMessages();
                break;

            case R.id.cb_withdrawal_select:
                //改变选择
                isClick = !isClick;
                // setChecked is fed from isClick so the widget and the flag end in the same state
                // after each tap.
                cbWithdrawalSelect.setChecked(isClick);
                if (isClick) {
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_select);
                } else {
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_normal);
                }
                break;
            case R.id.tv_withdrawal_text:
                //跳转到协议界面
                intent = new Intent(IndependentBranchActivity2.this, WebViewActivity.class);
                intent.putExtra("url", "http://www.baidu.com");
                intent.putExtra("title", "协议");
                startActivity(intent);
                break;
            case R.id.HeadBusinessImgView:
                // Set before opening the camera so the later compression and upload replies fill
                // the storefront slot (1) or the hand-held ID slot (2).
                imageType = 1;
                Camera();
                break;
            case R.id.LegalIdCardImgView:
                imageType = 2;
                Camera();
                break;
        }
    }

    //图片上传
    private void upImage(File[] files, String picid) {
        // The shared request map is cleared first so parameters from the previous request are not
        // sent with this one; the upload reply comes back as what 9.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");

        String[] url = new String[]{"file"};
        data.put("picType", picid);
        tu.uploadImage("/Common/Upload", files, url, data, handler, 9);
    }

    //校验签约手机号和短信验证码
    private void query_MerchantSMSVerification() {
        // Uses the same SMS code type "7" as query_SendMessages; the reply arrives as what 6.
        data.clear();
        data.put("PhoneNumber", mobile.getText().toString());
        data.put("Code", phone_code.getText().toString());
        data.put("SmsCodeCtype", "7");
        tu.interQuery("/Verification/Sms", data, handler, 6);
    }

    //获取电话验证码
    private void query_SendMessages() {
        // The reply arrives as what 5, which starts the countdown only on success.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("PhoneNumber", mobile.getText().toString());
        data.put("SmsCodeType", "7");
        data.put("userType", sp.getUserInfo_userType());//1代表商家,2，代理商
        Log.e("123", "更改登录手机号第一步发送验证码发送：" + data.toString());
        tu.interQuery("/Common/SendSmsCode", data, handler, 5);
    }

    //简称校验
    public void query_MerchantNameVerification() {
        // storeID "0" is sent here, as for a new store; the reply is what 4.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("StoreName", merchName.getText().toString());
        data.put("storeID", "0");
        tu.interQuery("/Verification/StoreName", data, handler, 4);
    }

    //商户电话号码校验
    public void query_MerchantPhoneVerification() {
        // First request of the submit chain; its reply is what 3.
        data.clear();
        data.put("Mobile", mobile.getText().toString());
        data.put("storeID", "0");
        tu.interQuery("/Verification/PhoneNumber", data, handler, 3);
    }

    //开通商户	发起请求
    private void query_OpenBranch() {
        // Licence data comes straight from the launching Intent extras. Contact, short name,
        // contact type, merchant type, area id, address, MCC and photo URLs come from this screen.
        intent = getIntent();
        data.clear();
        data.put("Step", "3");//第几步  1 只填了手机号后请求  2暂无  3 填写完商户信息后请求
        data.put("TraDing", getIntent().getStringExtra("TraDing"));//识别码
        data.put("StoreId", getIntent().getStringExtra("storeID"));//商户id 新增是storeid=0,商户修改时默认是商户id
        data.put("IdentityFrontImg", intent.getStringExtra("identityFrontImg"));//法人身份证正面图片
        data.put("IdentityBackImg", intent.getStringExtra("identityBackImg"));//法人身份证背面图片
        data.put("LegalName", intent.getStringExtra("legalName"));//法人姓名/商户联系人
        data.put("IdentityCard", intent.getStringExtra("identityCard"));//法人证件号码
        data.put("LegalExp", intent.getStringExtra("legalExp"));//身份证过期时间
        data.put("BizLicenseImg", intent.getStringExtra("bizLicenseImg"));//营业执照照片
        data.put("PlaceImg", intent.getStringExtra("placeImg"));//经营场所照片
        data.put("HeadImg", intent.getStringExtra("headImg"));//手持身份证照片
        data.put("FullName", intent.getStringExtra("fullName"));//营业执照名称/商户全称
        data.put("BizLicense", intent.getStringExtra("bizLicense"));//营业执照注册号
        data.put("BizLicenseExp", intent.getStringExtra("bizLicenseExp"));//营业执照过期时间
        data.put("BizAddress", intent.getStringExtra("address"));//营业执照地址
        data.put("BizScope", intent.getStringExtra("bizScope"));//经营范围
        data.put("StoreType", intent.getStringExtra("storeType")); //    企业  1   个体经营户  2   小微商户  3

        data.put("BizAreaId", intent.getStringExtra("BizAreaId"));  //营业执照所在城市ID   注意：省 市 区    为地区id
        data.put("StoreContactName", merchantContactName.getText().toString());//商家联系人
        data.put("Mobile", mobile.getText().toString());//商家联系人电话号码
        data.put("StoreName", merchName.getText().toString());//商家简称
        // Carries the code set at tap time in openDialog_accountType, which the submit check
        // guarantees is non-empty.
        data.put("StoreContactType", merContactType_NO);//法人与商户联系类型
        data.put("InPartType", merchType_NO);//商户性质   1公司，2个体工商户，3小微
        data.put("AreaId", areaId);//商户地址   注意：省 市 区    为地区id
        data.put("StoreAddress", merchAddress.getText().toString());//商户地址
        // Carries the ID of the item confirmed in the category dialog, which the submit check
        // guarantees is non-empty.
        data.put("MCCId", mcc_code);//经营类目编号

        data.put("HeadBusinessImg", HeadBusinessImg);  //条联商户-经营者门头合照
        data.put("LegalIdCardImg", LegalIdCardImg);//  手持身份证
        // The isJinjian extra must be present. With "0" the request goes to RegisterStore with the
        // agent user name; anything else goes to OpenStore. Both replies land in handler case 2.
        if (intent.getStringExtra("isJinjian").equals("0")) {//如果是标准进件
            data.put("AgentUserName", intent.getStringExtra("AgentUserName"));//如果所属是代理商，则要加字段AgentUserName:代理商用户名
            tu.interQuery("/Store/RegisterStore", data, handler, 2);
        } else {//如果不是标准进件 则走这个接口
            tu.interQuery("/Store/OpenStore", data, handler, 2);
        }

    }

    //MCC信息查询
    private void query_GetTerminalType() {
        // Sent with an empty storeID. The reply is what 1, which fills paymentMethod_list.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type", "6");
        data.put("storeID", "");
        data.put("userType", sp.getUserInfo_userType());//1代表商家,2，代理商
        tu.interQuery_Get("/Common/GetMccList", data, handler, 1);
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 is handled, whatever the request code; its data must then carry a
        // "path" extra.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            // The fill_text hint is hidden as soon as a photo result arrives, before the size
            // check.
            fill_text.setVisibility(View.GONE);
            final String path = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            //图片大小判断
            if (FileUtil.getFileSize(bitmap, IndependentBranchActivity2.this) > 10 * 1024 * 1024) {
                Toast.makeText(IndependentBranchActivity2.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }
            mdialog = LoadingDialog.create(this, "加载中.....");
            // The file is decoded again and compressed off the UI thread. The result reaches the
            // UI only through the handler, and any exception becomes message 8, which closes the
            // dialog.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        files[0] = tu.sizeCompressBitmap(bitmap);
                        Message msg = Message.obtain();
                        msg.what = 7;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Message msg = Message.obtain();
                        msg.what = 8;
                        handler.sendMessage(msg);
                    }
                }
            });
            thread.start();
        }
    }

    //经营类目弹框
    public void openDialog_GetBank(final List<GetMccListBean.ItemsBean> list, String tetle, final TextView v) {
        // One-element arrays so the anonymous listeners can write the pick. The field and mcc_code
        // are set on confirm; confirming without a pick keeps both.
        final String[] dataBean = {""};
        final int[] selectedPos = {-1};
        //动态加载布局
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        //找到控件id
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        // The three dialog builders share this layout and reuse the terminal_recycle field, so it
        // always points at the list of the latest dialog.
        TextView title = rootView.findViewById(R.id.title);
        title.setText(tetle);
        TextView determine = rootView.findViewById(R.id.determine);
        //弹出底部弹框
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        //设置每个item的布局是固定的
        terminal_recycle.setHasFixedSize(true);
        //设置布局管理器 属于recyclerview的必要代码
        LinearLayoutManager mkLinearLayoutManager = new LinearLayoutManager(this);
        mkLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(mkLinearLayoutManager);
        //创建适配器
        paymentMethodAdapter = new Agent_DialogBottomMCC(this, list, tetle);
        //设置监听器
        paymentMethodAdapter.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            //点击事件
            @Override
            public void onItemClick(View view, int position) {
                // A later tap replaces an earlier one. The label uses the memo while confirm takes
                // the ID from the same position.
                dataBean[0] = list.get(position).getMccMemo();
                selectedPos[0] = position;
            }
        });
        //将适配器加载进列表中
        terminal_recycle.setAdapter(paymentMethodAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
                if (selectedPos[0] >= 0) {
                    v.setText(dataBean[0]);
                    mcc_code = list.get(selectedPos[0]).getID();
                }
            }
        });
    }

    //联系人类型弹框
    public void openDialog_accountType(final List<String> list, String tetle, final TextView v) {
        // Unlike the category dialog, the contact-type code is written at tap time. Confirm sets
        // the label from dataBean even if nothing was tapped, which leaves an empty label.
        final String[] dataBean = {""};
        //动态加载布局
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        //找到控件id
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(tetle);
        TextView determine = rootView.findViewById(R.id.determine);
        //弹出底部弹框
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        //设置每个item的布局是固定的
        terminal_recycle.setHasFixedSize(true);
        //设置布局管理器 属于recyclerview的必要代码
        LinearLayoutManager mkLinearLayoutManager = new LinearLayoutManager(this);
        mkLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(mkLinearLayoutManager);
        //创建适配器
        dialogBottomAdapter = new DialogBottomAdapter(this, list, tetle);
        //设置监听器
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            //点击事件
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping 其他 at position 3 sets merContactType_NO to "0".
                dataBean[0] = list.get(position);
                switch (position) {
                    case 0:
                        //类型(法人：1  实际控制人：2 代理人：3 其他：0)
                        merContactType_NO = "1";
                        break;
                    case 1:
                        merContactType_NO = "2";
                        break;
                    case 2:
                        merContactType_NO = "3";
                        break;
                    case 3:
                        merContactType_NO = "0";
                        break;
                }
            }
        });
        //将适配器加载进列表中
        terminal_recycle.setAdapter(dialogBottomAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
                v.setText(dataBean[0]);
                // Called again after confirm; it only shows the photo section, which stays
                // visible.
                showTonLian();
            }
        });
    }

    //商户类型弹框
    public void openDialog_MerchantTypes(final List<String> list, String tetle, final TextView v) {
        final String[] dataBean = {""};
        //动态加载布局
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        //找到控件id
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(tetle);
        TextView determine = rootView.findViewById(R.id.determine);
        //弹出底部弹框
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        //设置每个item的布局是固定的
        terminal_recycle.setHasFixedSize(true);
        //设置布局管理器 属于recyclerview的必要代码
        LinearLayoutManager mkLinearLayoutManager = new LinearLayoutManager(this);
        mkLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(mkLinearLayoutManager);
        //创建适配器
        dialogBottomAdapter = new DialogBottomAdapter(this, list, tetle);
        //设置监听器
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            //点击事件
            @Override
            public void onItemClick(View view, int position) {
                dataBean[0] = list.get(position);
                // The code is derived from the label text, not the position, so the list may hold
                // any subset in any order. Example: 个体工商户 gives "2"; a label outside these three
                // leaves merchType_NO unchanged.
                switch (dataBean[0]) {
                    case "公司":
                        merchType_NO = "1";
                        break;
                    case "个体工商户":
                        merchType_NO = "2";
                        break;
                    case "小微":
                        merchType_NO = "3";
                        break;
                }
            }
        });
        //将适配器加载进列表中
        terminal_recycle.setAdapter(dialogBottomAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
                v.setText(dataBean[0]);
                // As with contact type, confirm without a tap sets an empty label, which the
                // submit check then rejects.
                showTonLian();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Enabled once phone_code has four or more characters. Each length() >= 0 term holds for
        // any string, so the other inputs do not change the outcome. Example: typing the fourth
        // code digit enables the button, and deleting one disables it again.
        if (merchantContactName.getText().toString().length() >= 0 && mobile.getText().toString().length() >= 0 && merchName.getText().toString().length() >= 0 &&
                merchAddress.getText().toString().length() >= 0 && phone_code.getText().toString().length() >= 4) {
            // Swaps between the gradient enabled look and the disabled background, together with
            // setEnabled.
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    //传参
    public void putData(Intent intent) {
        // Licence fields are copied from the launching Intent under the same keys. This screen's
        // values go under their own keys, such as merContactType, merchType, mcc and the two photo
        // URLs.
        intent.putExtra("AgentUserName", getIntent().getStringExtra("AgentUserName"));//如果所属是代理商，则要加字段AgentUserName:代理商用户名
        intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));//是否为标准进件   0:是   1:不是
        // Concatenating with "" turns a null type or types into the string "null" rather than
        // leaving the extra absent.
        intent.putExtra("type", type + "");
        intent.putExtra("types", types + "");
        intent.putExtra("is_type", getIntent().getStringExtra("is_type"));
        intent.putExtra("TraDing", getIntent().getStringExtra("TraDing"));//识别码
        intent.putExtra("userId", sp.getUserInfo_id());//用户id
        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));//商户id 新增是storeid=0,商户修改时默认是商户id
        intent.putExtra("identityFrontImg", getIntent().getStringExtra("identityFrontImg"));//法人身份证正面图片
        intent.putExtra("identityBackImg", getIntent().getStringExtra("identityBackImg"));//法人身份证背面图片
        intent.putExtra("legalName", getIntent().getStringExtra("legalName"));//法人姓名
        intent.putExtra("identityCard", getIntent().getStringExtra("identityCard"));//法人证件号码
        intent.putExtra("legalExp", getIntent().getStringExtra("legalExp"));//身份证过期时间
        intent.putExtra("bizLicenseImg", getIntent().getStringExtra("bizLicenseImg"));//营业执照照片
        intent.putExtra("placeImg", getIntent().getStringExtra("placeImg"));//经营场所照片
        intent.putExtra("headImg", getIntent().getStringExtra("headImg"));//手持身份证照片
        intent.putExtra("fullName", getIntent().getStringExtra("fullName"));//营业执照名称
        intent.putExtra("bizLicense", getIntent().getStringExtra("bizLicense"));//营业执照注册号
        intent.putExtra("bizLicenseExp", getIntent().getStringExtra("bizLicenseExp"));//营业执照过期时间
        intent.putExtra("address", getIntent().getStringExtra("address"));//营业执照地址
        intent.putExtra("bizScope", getIntent().getStringExtra("bizScope"));//经营范围
        intent.putExtra("storeType", getIntent().getStringExtra("storeType"));//    企业  1   个体经营户  2   小微商户  3
        intent.putExtra("province_Business", province_Business);//营业执照所在省
        intent.putExtra("city_Business", city_Business);//营业执照所在市
        intent.putExtra("area_Business", area_Business);//营业执照所在区
        intent.putExtra("cityID_Business", getIntent().getStringExtra("cityID_Business"));//营业执照所在省、市、区
        intent.putExtra("BizAreaId", getIntent().getStringExtra("BizAreaId"));  //营业执照所在城市ID   注意：省 市 区    为地区id
        intent.putExtra("merchantContactName", merchantContactName.getText().toString());//商家联系人
        intent.putExtra("mobile", mobile.getText().toString());//商家联系人电话号码
        intent.putExtra("merContactType", merContactType_NO);//法人与商户联系类型   必送
        intent.putExtra("merchType", merchType_NO);//商户类型
        intent.putExtra("merchName", merchName.getText().toString());//商家简称
        intent.putExtra("storeProvince", storeProvince);//商户地址  省
        intent.putExtra("storeCity", storeCity);//商户地址  市
        intent.putExtra("storeArea", storeArea);//商户地址 区
        intent.putExtra("AreaId", areaId);//商户地址   注意：省 市 区    为地区id
        intent.putExtra("merchAddress", merchAddress.getText().toString());//商户地址  必送
        intent.putExtra("mcc", mcc_code);//经营类目编号
        //增加条联商户图片上传
        intent.putExtra("HeadBusinessImg", HeadBusinessImg);
        intent.putExtra("LegalIdCardImg", LegalIdCardImg);
    }

    /**
     * Resets the inputs and the codes the submit checks test. storeCity, storeArea, areaId,
     * merchType_NO and both photo URLs keep their values, but the cleared merchant-type label
     * makes the submit check ask for a type again.
     */
    public void clearData() {
        merchantContactName.setText("");
        mobile.setText("");
        phone_code.setText("");
        merchName.setText("");

        merContactType.setText("");
        merContactType_NO = "";

        merchantTypes.setText("");

        OpenAccount_text.setText("");
        storeProvince = "";
        merchAddress.setText("");

        operateTypeName.setText("");
        mcc_code = "";
    }

    //权限申请-打开相机
    public void Camera() {
        // Camera plus external storage read and write must all be granted. Otherwise
        // EasyPermissions asks for them and the camera is not opened in this call.
        String[] CAMERA = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, CAMERA)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, CAMERA);
        }
    }

    /**
     * Request code handed to EasyPermissions; nothing in this class assigns it, so it holds the
     * int default 0.
     */
    private static int Permission_code_CAMERA;

    //打开相机
    private void openCamera() {
        // Request code 10 is sent, but onActivityResult filters only on the result code 101.
        intent = new Intent(IndependentBranchActivity2.this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init; receiving after this point would touch
        // views of a destroyed screen.
        unregisterReceiver(mCodeTimerReceiver);
    }

    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with action CODE update the button; others are ignored.
            if (CODE.equals(intent.getAction())) {
                //获取当前按钮时候可点击
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String code = intent.getStringExtra("message");
                replace_phone_code.setEnabled(isEnable);
                replace_phone_code.setText(code);
            }
        }
    };

    /**
     * Only shows the section. Nothing in this class hides it, so once init has run, the photo
     * checks on submit always apply.
     */
    public void showTonLian() {
        TongLianLinear.setVisibility(View.VISIBLE);
    }
}
