/*
 * Collects the settlement-account details for a small-merchant application: the bank card, the two
 * sides of the ID card, the bank and branch, the account holder's ID data and, when is_type is
 * "0", the fee rates. Each photo is taken through CameraActivity, compressed on a worker thread
 * and uploaded for OCR. The recognised URLs and text then fill the form. All network replies and
 * worker results come back to one Handler as numbered messages, and the image_number and files
 * fields carry state between the click, the camera result and the upload reply. A validated submit
 * posts everything as step 2 to a store endpoint. On success, the earlier step's extras and this
 * step's values are forwarded to SmallIncomingActivity2.
 */
package cn.welraria.app.activity.shop_open;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBankBranch;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_GetBean;
import cn.welraria.app.agent.bean.BankCardOCRBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.RateBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetBankBean;
import cn.welraria.app.bean.get.GetBankBranchBean;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.P_Select_Bank_branch;
import cn.welraria.app.publicactivity.P_Select_Bank_head;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.EditTextUtil;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 商户进件（小微进件接口1）
 *
 */

public class SmallIncomingActivity1 extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    /**
     * Flags passed in by the caller to tell application kinds apart; when is_type is "0" the rate
     * section is shown and the rates are checked on submit, and all three are forwarded unchanged
     * to the next step.
     */
    private String type;
    private String types;
    private String is_type;

    private Button button;
    private ImageView handHeldIDCard;
    private ImageView frontIDCard;
    private ImageView reverseIDCard;
    private EditText accountName;
    private EditText accountNo;
    private TextView accountType;
    private TextView OpenAccount_text;
    private TextView bankName;
    private TextView bankNo;
    private EditText bankAccountMobile;
    private EditText accountIdentityCard;
    private TextView accountIdentityExp;
    private CheckBox cbWithdrawalSelect;
    private TextView tv_withdrawal_text;
    /**
     * Tracks the withdrawal checkbox state by hand; each click flips it and then forces the
     * checkbox and its drawable to match.
     */
    private boolean isClick;

    /**
     * Rate inputs, each restricted by EditTextUtil.tow; they are filled with server defaults by
     * message 3 and checked against the min and max fields on submit.
     */
    private EditText zfbT1Rate;
    private EditText wxT1Rate;
    private EditText D0Rate;
    private EditText PayCardRation;

    private InputMethodManager imm;

    /**
     * Working calendars rebuilt by setData on every call to setTime.
     */
    private Calendar calendar;
    private Calendar startCal;
    private Calendar endCal;

    private LinearLayout Linear_rate;
    /**
     * Head bank id from the head-bank selection result; the branch picker cannot open while it is
     * empty.
     */
    private String bankno = "";
    /**
     * Branch id and branch code, set by a branch selection result or the branch dialog and reset
     * to empty whenever a new head bank is chosen, so they never belong to an older head bank.
     */
    private String bankNoId = "";
    private String bank_code = "";

    private DialogBottomTerminalInfo_GetBean dialogBottomTerminalInfo_getBean;
    private DialogBottomTerminalInfo_GetBankBranch dialogBottomTerminalInfo_getBankBranch;

    /**
     * Minimum rates from the rate config reply; a zero in zfb, wx, aDouble or shuaka is read on
     * submit as "config not loaded" and triggers a refetch.
     */
    private double zfb, wx, union, aDouble, shuaka;
    /**
     * Maximum rates from the same reply, used as inclusive upper bounds on submit.
     */
    private double zfb_max, wx_max, union_max, aDouble_max, shuaka_max;

    private List<GetBankBranchBean.BankListBean> beans;
    private List<GetBankBean.BankListBean> bankListBeans;

    /**
     * Which photo slot the next camera result belongs to: 1 bank card, 2 ID front, 3 ID back. It
     * is set before the camera opens and read again by handler messages 8 and 5, so it must not
     * change while an upload is pending.
     */
    private int image_number = 0;

    /**
     * Server URLs of the uploaded images, taken from the OCR replies; an empty string means that
     * image has not been uploaded, and submit refuses to proceed.
     */
    private String handHeldIDCard_str = "";
    private String frontIDCard_str = "";
    private String reverseIDCard_str = "";
    /**
     * Settlement account type sent to the server; nothing on this screen changes it, matching the
     * fixed label set in initView.
     */
    private String accountType_str = "2";
    /**
     * Prefilled from the business-licence extras in init and overwritten by the city picker;
     * province is the field checked on submit.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String bankArea = "";
    /**
     * Local paths of the compressed files per slot, recorded when the upload starts so the file
     * can be deleted once the OCR reply arrives.
     */
    private String imageType_1 = "";
    private String imageType_2 = "";
    private String imageType_3 = "";
    private String areaId = "";
    private String cityID = "";
    /**
     * One-element holder shared between the compression thread, which writes the compressed file,
     * and handler message 8, which reads it to upload.
     */
    final File[] files = new File[1];
    private Thread thread;

    private CityPickerDialog_new cdialog;

    private View rootView;
    private RecyclerView terminal_recycle;

    private ScrollView scroll_view;
    private TextView fill_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before init because init reads views such as o_linear and Linear_rate;
        // the rate request comes last so its reply can fill fields that already exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_no1);
        //解决键盘遮挡输入框的问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
        query_GetMinRate();
        sp_agent.setIsActivity("1");
    }

    /**
     * Forwards the resume and pause events to the statistics service so page time is recorded.
     */
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Binds every view and registers this activity as the click handler. The four identity and
     * account fields also get it as their TextWatcher, which drives the enabled state of the
     * submit button.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        oneClickClear = findViewById(R.id.oneClickClear);
        oneClickClear.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        Linear_rate = findViewById(R.id.Linear_rate);
        handHeldIDCard = findViewById(R.id.handHeldIDCard);
        handHeldIDCard.setOnClickListener(this);
        frontIDCard = findViewById(R.id.frontIDCard);
        frontIDCard.setOnClickListener(this);
        reverseIDCard = findViewById(R.id.reverseIDCard);
        reverseIDCard.setOnClickListener(this);
        accountName = findViewById(R.id.accountName);
        accountNo = findViewById(R.id.accountNo);
        accountType = findViewById(R.id.accountType);
        OpenAccount_text = findViewById(R.id.OpenAccount_text);
        OpenAccount_text.setOnClickListener(this);
        bankName = findViewById(R.id.bankName);
        bankName.setOnClickListener(this);
        bankNo = findViewById(R.id.bankNo);
        bankNo.setOnClickListener(this);
        bankAccountMobile = findViewById(R.id.bankAccountMobile);
        accountIdentityCard = findViewById(R.id.accountIdentityCard);
        accountIdentityExp = findViewById(R.id.accountIdentityExp);
        accountIdentityExp.setOnClickListener(this);
        zfbT1Rate = findViewById(R.id.zfbT1Rate);
        wxT1Rate = findViewById(R.id.wxT1Rate);
        D0Rate = findViewById(R.id.D0Rate);
        // D0 rate is not editable by the user; only the default from the rate config reply fills
        // it.
        D0Rate.setEnabled(false);
        PayCardRation = findViewById(R.id.PayCardRation);
        EditTextUtil.tow(zfbT1Rate);
        EditTextUtil.tow(wxT1Rate);
        EditTextUtil.tow(D0Rate);
        EditTextUtil.tow(PayCardRation);

        // All four watchers share afterTextChanged, which re-checks every field, not just the one
        // that changed.
        accountName.addTextChangedListener(this);
        accountNo.addTextChangedListener(this);
        bankAccountMobile.addTextChangedListener(this);
        accountIdentityCard.addTextChangedListener(this);
        // Display label for the fixed account type held in accountType_str.
        accountType.setText("法人私账");
        cbWithdrawalSelect = findViewById(R.id.cb_withdrawal_select);
        tv_withdrawal_text = findViewById(R.id.tv_withdrawal_text);
        tv_withdrawal_text.setOnClickListener(this);
        cbWithdrawalSelect.setOnClickListener(this);
    }

    private void init() {

        // Makes the status bar translucent and then, if the platform reports a status bar height,
        // pads the root layout by that many pixels so the title bar is not drawn under the bar.
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        /******************************** 适配小屏幕手机顶部无法露出来问题********************************/
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, this.getResources().getDimensionPixelSize(identifier), 0, 0);
        }

        // Only the left title button does anything: it closes this screen without keeping any
        // input.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                SmallIncomingActivity1.this.finish();
            }

        });

        scroll_view = findViewById(R.id.scroll_view);
        fill_text = findViewById(R.id.fill_text);
        // Holds the last position seen by the scroll workaround; it persists across layout passes,
        // so each call can compare with the previous one.
        final int[] lastLocation = new int[2];
        // Runs on every global layout pass, which includes the keyboard opening or closing, and
        // lets the workaround scroll the focused input among the listed fields into view above the
        // keyboard.
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.doScrollEvent(scroll_view, lastLocation, fill_text,
                        accountName, accountNo, bankAccountMobile, accountIdentityCard, zfbT1Rate, wxT1Rate);
            }
        });

        intent = getIntent();
        /**
         * 这些是区分小微的类型
         */
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        is_type = intent.getStringExtra("is_type");

        if (is_type.equals("0")) {
            Linear_rate.setVisibility(View.VISIBLE);
        } else {
            Linear_rate.setVisibility(View.GONE);
        }
        /**
         * 这些是营业执照经营信息
         */
        province = intent.getStringExtra("storeProvince");
        city = intent.getStringExtra("storeCity");
        area = intent.getStringExtra("storeArea");
        // Region code from the business licence; it is forwarded as bankArea and is not changed by
        // the city picker.
        bankArea = intent.getStringExtra("areaCode");//营业执照的地区Code
        OpenAccount_text.setText(province + " " + city);
        areaId = intent.getStringExtra("AreaId");
        cityID = intent.getStringExtra("cityID");
        /**
         * 手机号码
         */
        bankAccountMobile.setText(intent.getStringExtra("mobile"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /**
             * 开户所在地点击（省市区）
             */
            case R.id.OpenAccount_text:
                // Picker result is indexed by level, then by entry: [0] province, [1] city, [2]
                // district, with [x][0] the name; both areaId and cityID take the city entry's
                // element [1], and cityID is what the branch picker later receives.
                cdialog = new CityPickerDialog_new(this, "请选择开户地址");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] strings) {
                        //strings[0][0] 省份名称，strings[1][0] 地级市名称，strings[2][0] 区县级名称

                        OpenAccount_text.setText(strings[0][0] + " " + strings[1][0]);
                        province = strings[0][0];
                        city = strings[1][0];
                        area = strings[2][0];
                        areaId = strings[1][1];
                        cityID = strings[1][1];
                    }
                });
                cdialog.show();
                break;
            /***结算账户到期时间**/
            case R.id.accountIdentityExp:

                // 隐藏键盘
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(accountIdentityExp.getWindowToken(), 0);

                openDialog("证件照是否长期有效");
                break;
            /**
             * 结算账户开户总行
             */
            case R.id.bankName:
                // Head bank choice comes back through onActivityResult with resultCode
                // Bank_Head_Result.
                intent = new Intent(this, P_Select_Bank_head.class);
                startActivityForResult(intent, ActivityResultType.Bank_Head_Request);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);//切换动画;
                break;

            /**
             * 结算账户开户支行
             */
            case R.id.bankNo:
                // Branch list needs the head bank id and a location; the location message appears
                // only when both province and city are empty, so one of them is enough to go on.
                if (bankno.equals("")) {
                    Toast.makeText(SmallIncomingActivity1.this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                } else if (province.equals("") && city.equals("")) {
                    Toast.makeText(SmallIncomingActivity1.this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(this, P_Select_Bank_branch.class);
                    // Branch search is narrowed by head bank, province, city and cityID; the reply
                    // comes back with resultCode Bank_Branch_Result.
                    intent.putExtra("bankno", bankno);
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("areaId", cityID);
                    startActivityForResult(intent, ActivityResultType.Bank_Branch_Request);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);//切换动画;

                }
                break;
            // Checks run in a fixed order and the first failure shows a toast and stops. Example:
            // a 10-character mobile such as "1380013800" fails the first check before any other
            // field is looked at. Length checks only: 11 or more characters for the mobile and 18
            // or more for the ID number.
            case R.id.button:
                if (bankAccountMobile.getText().toString().length() < 11) {
                    Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写结算账户号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountIdentityCard.getText().toString().length() < 18) {
                    Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (accountIdentityExp.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户人证件有效期", Toast.LENGTH_SHORT).show();
                    return;
                }
                /**
                 * 如果是进件使用的小微码 优先判断费率
                 */
                if (is_type.equals("0")) {
                    // Any zero minimum means message 3 has not delivered the config yet, so the
                    // config is requested again with a loading dialog and the submit is abandoned;
                    // the user must press submit again.
                    if (zfb == 0 || wx == 0 || aDouble == 0 || shuaka == 0) {
                        mdialog = LoadingDialog.create(this, "重新获取费率中.....");
                        query_GetMinRate();
                        Toast.makeText(this, "费率获取失败，正在重新获取", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (wxT1Rate.getText().toString().length() <= 0) {
                        Toast.makeText(this, "扫码费率值不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (zfbT1Rate.getText().toString().trim().length() <= 0) {
                        Toast.makeText(this, "支付宝费率值不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Each rate must lie in [min, max] with both ends allowed. Example: with zfb
                    // 0.38 and zfb_max 0.6, an entry of 0.7 fails here, 0.3 fails the next check,
                    // and 0.38 or 0.6 pass.
                    if (Double.valueOf(zfbT1Rate.getText().toString().trim()) > zfb_max) {
                        Toast.makeText(this, "支付宝费率值不能大于" + zfb_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Double.valueOf(zfbT1Rate.getText().toString().trim()) < zfb) {
                        Toast.makeText(this, "支付宝费率不得小于" + zfb, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (D0Rate.getText().toString().length() <= 0) {
                        Toast.makeText(this, "D0费率值不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (PayCardRation.getText().toString().length() <= 0) {
                        Toast.makeText(this, "刷卡费率值不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (wxT1Rate.getText().toString().length() <= 0 || Double.valueOf(wxT1Rate.getText().toString().trim()) > wx_max) {
                        Toast.makeText(this, "扫码费率值不能大于" + wx_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (D0Rate.getText().toString().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) > aDouble_max) {
                        Toast.makeText(this, "D0费率值不能大于" + aDouble_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (PayCardRation.getText().toString().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) > shuaka_max) {
                        Toast.makeText(this, "刷卡费率值不能大于" + shuaka_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (wxT1Rate.getText().toString().trim().length() <= 0 || Double.valueOf(wxT1Rate.getText().toString().trim()) < wx) {
                        Toast.makeText(this, "扫码费率不得小于" + wx, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (D0Rate.getText().toString().trim().length() <= 0 || Double.valueOf(D0Rate.getText().toString().trim()) < aDouble) {
                        Toast.makeText(this, "D0费率不得小于" + aDouble, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (PayCardRation.getText().toString().trim().length() <= 0 || Double.valueOf(PayCardRation.getText().toString().trim()) < shuaka) {
                        Toast.makeText(this, "刷卡费率不得小于" + shuaka, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Image URLs exist only after a successful OCR upload, so these checks mean all
                // three photos have been recognised by the server.
                if (frontIDCard_str.equals("")) {
                    Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (reverseIDCard_str.equals("")) {
                    Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (handHeldIDCard_str.equals("")) {
                    Toast.makeText(this, "请上传银行卡照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (accountType_str.length() <= 0) {
                    Toast.makeText(this, "请选择结算账户类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Province is emptied by clearData, so after a one-click clear the user must pick
                // the location again.
                if (province.length() <= 0) {
                    Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bankName.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户总行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bankNo.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择开户支行", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Loading dialog stays open until handler message 7 closes it on either outcome,
                // or message 0 on a request error.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_OpenXiaoWeiBranch_2();
                break;
            case R.id.oneClickClear:
                //一键清空
                clearData();
                break;
            case R.id.cb_withdrawal_select:
                // Toggle is kept in isClick and pushed back into the checkbox, and the drawable is
                // swapped to show the state.
                isClick = !isClick;
                cbWithdrawalSelect.setChecked(isClick);
                if (isClick) {
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_select);
                } else {
                    cbWithdrawalSelect.setButtonDrawable(R.mipmap.text_normal);
                }
                break;
            case R.id.tv_withdrawal_text:
                // Opens the agreement text in the in-app web view with a fixed address and title.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://www.baidu.com");
                intent.putExtra("title", "协议");
                startActivity(intent);
                break;
            /**
             * 点击拍照
             */
            case R.id.handHeldIDCard:
                // Slot number is set before the permission check so the eventual camera result is
                // routed to the right image and upload call.
                image_number = 1;
                Camera();
                break;
            case R.id.frontIDCard:
                image_number = 2;
                Camera();
                break;
            case R.id.reverseIDCard:
                image_number = 3;
                Camera();
                break;
            default:
                break;
        }
    }

    /**
     * 选择页面与拍照页面的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Branches on resultCode only, not requestCode, so each child screen is told apart by the
        // result code it returns.
        super.onActivityResult(requestCode, resultCode, intent);
        // New head bank invalidates the chosen branch, so the branch text, id and code are all
        // cleared and the hint is restored.
        if (resultCode == ActivityResultType.Bank_Head_Result) {
            bankName.setText(intent.getStringExtra("bankName"));
            bankno = intent.getStringExtra("bankNoId");
            bankNo.setText("");
            bankNo.setHint("请选择开户支行");
            bankNoId = "";
            bank_code = "";
        }
        if (resultCode == ActivityResultType.Bank_Branch_Result) {
            bankNo.setText(intent.getStringExtra("bankName"));
            bank_code = intent.getStringExtra("bankCode");
            bankNoId = intent.getStringExtra("bankNoId");
        }
        // 101 is the camera screen's result carrying the file path. The decoded bitmap's size is
        // checked first; anything above 10485760 bytes (10 MB) is rejected with a toast before any
        // upload.
        if (resultCode == 101) {
            final String path = intent.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            long file_size = FileUtil.getFileSize(bitmap, this);
            if (file_size > 10485760) {//图片大于10M
                Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }

            mdialog = LoadingDialog.create(this, "加载中.....");

            // Compression runs off the main thread; the result is written to files[0] and the
            // handler is told with message 8 on success or 9 on any exception, so all UI work
            // stays on the handler's thread.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                        Message message = Message.obtain();
                        message.what = 8;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = 9;
                        handler.sendMessage(message);
                    }
                }
            });
            thread.start();
        }
    }
    /**
     * 上传身份证的图片 用于OCR识别 返回地址
     */
    private void upImage_IDCardOCR(File[] file, String CardSide) {
        // Shared request map, cleared first so fields from a previous request are not sent along.
        data.clear();
        data.put("userId", sp.getUserInfo_id());//用户Id
        data.put("path", "refer/identification");
        String[] fileKeys = {"file"};
        data.put("cardSide", CardSide);//FRONT 身份证正面  BACK 身份证反面
        tu.uploadImage("/Common/IDCardOCR", file, fileKeys, data, handler, 5);

    }

    /**
     * 上传银行卡图片 用于OCR识别 返回地址
     */
    private void upImage_BankCardOCR(File[] file) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());//用户Id
        data.put("path", "refer/identification");
        String[] fileKeys = {"file"};
        tu.uploadImage("/Common/BankOCR", file, fileKeys, data, handler, 4);

    }


    /**
     * Fetches the rate configuration for opening type "1"; message 3 then fills the min and max
     * fields and the default rate texts.
     */
    private void query_GetMinRate() {
        data.clear();
        data.put("openingType", "1");
        tu.interQuery_Get("/Common/GetRateConfig", data, handler, 3);
    }


    /**
     * Receives every request reply and worker result, keyed by what: 0 request error, 1 head bank
     * list, 2 branch list, 3 rate config, 4 bank card OCR, 5 ID card OCR, 7 submit reply, 8
     * compression done, 9 compression failed. It always returns false.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                // Request failure: shows the generic error and closes whatever loading dialog is
                // open.
                case 0://请求异常
                    Toast.makeText(SmallIncomingActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallIncomingActivity1.this, returnJson)) {
                        Log.e("123", "开户银行返回：" + returnJson.getData().toString());
                        GetBankBean bean = new Gson().fromJson(returnJson.getData().toString(), GetBankBean.class);
                        bankListBeans = bean.getBankList();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallIncomingActivity1.this, returnJson)) {
                        Log.e("123", "开户支行返回：" + returnJson.getData().toString());
                        GetBankBranchBean bean = new Gson().fromJson(returnJson.getData().toString(), GetBankBranchBean.class);
                        beans = bean.getBankList();
                        // Branch dialog opens only when the head bank list from message 1 has
                        // entries; otherwise the user is told data is still loading.
                        if (bankListBeans.size() <= 0) {
                            Toast.makeText(SmallIncomingActivity1.this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                        } else
                            openDialog_GetBankBranch(beans, "请选择开户支行", bankNo);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallIncomingActivity1.this, returnJson)) {
                        // Min and max bounds are stored for the submit checks, and the default
                        // rates are written into the inputs as text, for example 0.38 becomes
                        // "0.38".
                        RateBean bean = new Gson().fromJson(returnJson.getData().toString(), RateBean.class);
                        zfb = bean.getMinAlipayRation();
                        wx = bean.getMinWechatRation();
                        union = bean.getMinUnionRation();
                        aDouble = bean.getMinDoRation();

                        zfb_max = bean.getMaxAlipayRation();
                        wx_max = bean.getMaxWechatRation();
                        union_max = bean.getMaxUnionRation();
                        aDouble_max = bean.getMaxDoRation();
                        /**
                         * 默认费率赋值
                         */
                        zfbT1Rate.setText(bean.getDefaultAlipayRation() + "");
                        wxT1Rate.setText(bean.getDefaultWechatRation() + "");
                        D0Rate.setText(bean.getDefaultDoRation() + "");

                        shuaka_max = bean.getMaxPayCardRation();
                        shuaka = bean.getMinPayCardRation();
                        PayCardRation.setText(bean.getDefaultPayCardRation() + "");
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                /**
                 * 银行卡识别的返回操作
                 */
                case 4:
                    // Bank card recognition fills the account number, keeps the image URL for
                    // submit and shows the uploaded image as a preview.
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallIncomingActivity1.this, returnJson)) {
                        Log.e("123", "银行卡识别的返回：" + returnJson.getData().toString());
                        BankCardOCRBean bean = new Gson().fromJson(returnJson.getData().toString(), BankCardOCRBean.class);
                        accountNo.setText(bean.getData().getCardNo());//银行卡号
                        handHeldIDCard_str = bean.getImageUrl();//图片url

                        Glide.with(SmallIncomingActivity1.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(handHeldIDCard);
                    }
                    // Local compressed file is deleted whether or not recognition succeeded, so a
                    // failed slot must be photographed again.
                    PictureUtil.deleteImage(imageType_1, SmallIncomingActivity1.this);//删除原文件
                    LoadingDialog.closeDialog(mdialog);
                    break;
                /**
                 * 上传图片识别的返回结果 身份证
                 */
                case 5:
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallIncomingActivity1.this, returnJson)) {
                        IDCardOCRBean bean = new Gson().fromJson(returnJson.getData().toString(), IDCardOCRBean.class);
                        // Slot 2 is the ID front, which yields the name and ID number; every other
                        // slot is handled as the back, which yields the validity period.
                        if (image_number == 2) {
                            /**
                             * 身份证正面的返回
                             */
                            Log.e("123", "身份证正面识别返回：" + returnJson.getData().toString());
                            accountName.setText(bean.getData().getName());//法人姓名
                            accountIdentityCard.setText(bean.getData().getIdNum());//身份证号码

                            Glide.with(SmallIncomingActivity1.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(frontIDCard);
                            frontIDCard_str = bean.getImageUrl();

                        } else {
                            Log.e("123", "身份证反面识别返回：" + returnJson.getData().toString());

                            // "长期" (long-term) maps to 88888888. Otherwise non-digits are removed
                            // and at least 16 digits, a start and an end date, are required, and
                            // the last 8 are kept. Example: "2015.03.01-2035.03.01" gives
                            // "2015030120350301" and then "20350301"; fewer digits leave the field
                            // empty for the user to pick.
                            if (bean.getData().getValidDate().contains("长期")) {
                                accountIdentityExp.setText("88888888");
                            } else {
                                String string = bean.getData().getValidDate();
                                String regEx = "[^0-9]";
                                Pattern p = Pattern.compile(regEx);
                                Matcher m = p.matcher(string);
                                // 取有效期截止日期（最后8位数字）
                                if (m.replaceAll("").trim().length() >= 16) {
                                    String str = m.replaceAll("").trim();
                                    string = str.substring(str.length() - 8, str.length());
                                    accountIdentityExp.setText(string);
                                } else {
                                    accountIdentityExp.setText("");
                                }
                            }

                            reverseIDCard_str = bean.getImageUrl();
                            Glide.with(SmallIncomingActivity1.this).load(bean.getImageUrl()).placeholder(R.drawable.dialog_loading2).into(reverseIDCard);
                        }
                    }
                    // Deletes the local file matching the slot that was uploaded, on success or
                    // failure.
                    if (image_number == 2)
                        PictureUtil.deleteImage(imageType_2, SmallIncomingActivity1.this);
                    else
                        PictureUtil.deleteImage(imageType_3, SmallIncomingActivity1.this);//删除原文件
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 7:
                    returnJson = (ReturnJson) msg.obj;
                    Log.e("123", "校验身份证的的返回：" + returnJson.getData().toString());
                    // Submit succeeds only when the reply code equals HTTP_Code; then the next
                    // step opens. Otherwise the server message is shown and the user stays here.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        satrtIntent();

                    } else {
                        Toast.makeText(SmallIncomingActivity1.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                case 8://图片处理完成开始上传

                    // Upload is chosen by slot and the compressed file's path is recorded for
                    // deletion; the reply cannot arrive before the path is set because both run on
                    // this handler's thread.
                    switch (image_number) {
                        case 1:
                            upImage_BankCardOCR(files);
                            imageType_1 = files[0].getPath();
                            break;
                        case 2:
                            upImage_IDCardOCR(files, "FRONT");
                            imageType_2 = files[0].getPath();
                            break;
                        case 3:
                            upImage_IDCardOCR(files, "BACK");
                            imageType_3 = files[0].getPath();
                            break;
                        default:
                            break;
                    }
                    break;
                case 9://图片处理失败
                    // Compression failure closes the loading dialog and asks for a smaller image.
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(SmallIncomingActivity1.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    }).get());


    /**
     * Shows a bottom sheet listing branches. Tapping an item stores its id and code at once and
     * its name in str[0]. The confirm button then closes the sheet and writes that name into
     * textView, which becomes an empty string if nothing was tapped.
     */
    public void openDialog_GetBankBranch(final List<GetBankBranchBean.BankListBean> list, final String title, final TextView textView) {

        // One-element array so the inner listeners can change the chosen name.
        final String[] str = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);

        TextView titles = rootView.findViewById(R.id.title);
        titles.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        //对Dialog进行设置
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);
        dialogBottomTerminalInfo_getBankBranch = new DialogBottomTerminalInfo_GetBankBranch(this, list, title);

        dialogBottomTerminalInfo_getBankBranch.setOnItemClickLitener(new DialogBottomTerminalInfo_GetBankBranch.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                str[0] = list.get(position).getBank_name();
                bankNoId = list.get(position).getID();
                bank_code = list.get(position).getCode();
            }
        });
        terminal_recycle.setAdapter(dialogBottomTerminalInfo_getBankBranch);

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                textView.setText(str[0]);
            }
        });
    }

    /**
     * Asks whether the ID is valid long-term: button1 writes the long-term marker 88888888 and
     * button2 opens the date picker. Outside touches are ignored and the key listener consumes
     * every key, back included, so only the two buttons close it.
     */
    public void openDialog(String str) {
        View view = View.inflate(MyApplication.getContext(), R.layout.dialog_shop_open, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);//无法点击外界
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {   //拦截按键（含返回键）
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return true;
            }
        });
        TextView textView = view.findViewById(R.id.rejected_text);
        textView.setText(str);

        TextView button1 = view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                accountIdentityExp.setText("88888888");
            }
        });
        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                setTime(accountIdentityExp, "请选择身份证结束日期");
            }
        });
        dialog.show();
    }

    //拍照权限
    private static int Permission_code_CAMERA;

    /**
     * 相机权限
     */
    public void Camera() {

        // Camera and both storage permissions must all be granted before the camera opens;
        // otherwise they are requested with an explanation.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", Permission_code_CAMERA, perms);
        }
    }

    private void openCamera() {
        // Opened with request code 10; the photo path returns through onActivityResult with result
        // code 101.
        intent = new Intent(this, CameraActivity.class);

        startActivityForResult(intent, 10);
        //设置Activity的切换效果
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Enables submit only when name, account number, mobile and ID number are all non-empty,
     * swapping the background to match; any watched field going empty disables it again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (accountName.getText().toString().length() > 0 &&
                accountNo.getText().toString().length() > 0 &&
                bankAccountMobile.getText().toString().length() > 0 &&
                accountIdentityCard.getText().toString().length() > 0
        ) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);

        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);
        }
    }

    /**
     * 设置时间选择的范围
     */
    public void setData() {
        calendar = Calendar.getInstance();
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        //具体开始，结束时间，可根据自己的需求设置
        startCal.set(1990, 1, 1, 0, 0, 0);
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * 信息选择时间
     *
     * @param textView
     */
    public void setTime(final TextView textView, String type) {
        setData();
        TimePickerView pvTime = new TimePickerBuilder(SmallIncomingActivity1.this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String string = simpleDateFormat.format(date);
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(string);
                textView.setText(m.replaceAll("").trim());
            }
        })
                .setTitleSize(15)//标题文字大小
                .setTitleText(type)//标题文字
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setType(new boolean[]{true, true, true, false, false, false})//控制时间显示的
                .build();
        pvTime.setDate(Calendar.getInstance());//弹出时选中当前时间
        pvTime.show();

    }

    //跳转到小微进件第二个界面
    public void satrtIntent() {
        intent = new Intent(this, SmallIncomingActivity2.class);
        intent.putExtra("type", type + "");
        intent.putExtra("types", types + "");
        intent.putExtra("is_type", is_type + "");
        intent.putExtra("TraDing", getIntent().getStringExtra("TraDing"));
        intent.putExtra("InPartType", getIntent().getStringExtra("InPartType"));
        intent.putExtra("userId", sp.getUserInfo_id());

        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));
        intent.putExtra("rentalImg", getIntent().getStringExtra("rentalImg"));
        intent.putExtra("placeImg", getIntent().getStringExtra("placeImg"));
        intent.putExtra("headImg", getIntent().getStringExtra("headImg"));
        intent.putExtra("SelfieHeadImg", getIntent().getStringExtra("SelfieHeadImg"));
        // Merchant name always carries the "商户_" prefix: "ABC" becomes "商户_ABC", while a name that
        // already contains the prefix is kept as is.
        if (accountName.getText().toString().contains("商户_")) {
            intent.putExtra("fullName", accountName.getText().toString());
        } else {
            intent.putExtra("fullName", "商户_" + accountName.getText().toString());
        }
        intent.putExtra("merchName", getIntent().getStringExtra("merchName"));
        intent.putExtra("merContactType", getIntent().getStringExtra("merContactType"));
        intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
        intent.putExtra("storeProvince", getIntent().getStringExtra("storeProvince"));
        intent.putExtra("storeCity", getIntent().getStringExtra("storeCity"));
        intent.putExtra("storeArea", getIntent().getStringExtra("storeArea"));
        intent.putExtra("areaCode", getIntent().getStringExtra("areaCode"));
        intent.putExtra("merchAddress", getIntent().getStringExtra("merchAddress"));
        intent.putExtra("bizScope", getIntent().getStringExtra("bizScope"));
        intent.putExtra("mcc", getIntent().getStringExtra("mcc"));
        intent.putExtra("storeType", getIntent().getStringExtra("storeType"));
        intent.putExtra("HeadBusinessImg", getIntent().getStringExtra("HeadBusinessImg"));
        intent.putExtra("LegalIdCardImg", getIntent().getStringExtra("LegalIdCardImg"));

        intent.putExtra("accountImg", handHeldIDCard_str);
        intent.putExtra("accountIdentity1Img", frontIDCard_str);
        intent.putExtra("accountIdentity2Img", reverseIDCard_str);
        intent.putExtra("accountName", accountName.getText().toString());
        intent.putExtra("accountNo", accountNo.getText().toString());
        intent.putExtra("accountType", accountType_str);

        intent.putExtra("bankName", bankNo.getText().toString());
        // bankName here is the branch name shown in bankNo and bankNo is the branch code, not the
        // head bank.
        intent.putExtra("bankNo", bank_code);
        intent.putExtra("bankArea", bankArea);
        intent.putExtra("bankAccountMobile", bankAccountMobile.getText().toString());
        intent.putExtra("accountIdentityCard", accountIdentityCard.getText().toString());
        intent.putExtra("accountIdentityExp", accountIdentityExp.getText().toString());

        intent.putExtra("CrediCardRation", wxT1Rate.getText().toString());
        intent.putExtra("zfbT1Rate", zfbT1Rate.getText().toString());
        intent.putExtra("wxT1Rate", wxT1Rate.getText().toString());
        // Union rate comes from the config reply, since this screen has no input for it.
        intent.putExtra("unionT1Rate", union + "");

        intent.putExtra("AccountBankId", bankNoId);
        //银行账户所在地Id
        intent.putExtra("AreaId", getIntent().getStringExtra("AreaId"));
        intent.putExtra("D0Ration", D0Rate.getText().toString().trim());

        intent.putExtra("AgentUserName", getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
        intent.putExtra("PayCardRation", PayCardRation.getText().toString().trim());

        startActivity(intent);
        //设置Activity的切换效果
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        ActivityCollector.addActivity(this);
    }

    /**
     * 小微进件  入驻资料完善/普通商户
     */
    public void query_OpenXiaoWeiBranch_2() {
        data.clear();
        //进件步骤
        data.put("Step", "2");
        //进件渠道
        data.put("InPartType", getIntent().getStringExtra("InPartType"));
        //商户ID
        data.put("StoreId", getIntent().getStringExtra("storeID"));
        //图片上传成功后返回的地址
        data.put("rentalImg", getIntent().getStringExtra("rentalImg"));//店铺门面照片（门头照）
        data.put("placeImg", getIntent().getStringExtra("placeImg"));//店铺内部照
        data.put("headImg", getIntent().getStringExtra("headImg"));//户主照片
        data.put("SelfieHeadImg", getIntent().getStringExtra("SelfieHeadImg"));//户主手持身份证照片
        //商户联系人姓名
        data.put("fullName", accountName.getText().toString());
        //营业执照名称
        data.put("StoreName", getIntent().getStringExtra("merchName"));
        //商户联系人类型
        data.put("StoreContactType", getIntent().getStringExtra("merContactType"));
        //手机号
        data.put("Mobile", getIntent().getStringExtra("mobile"));
        //商户详细地址
        data.put("StoreAddress", getIntent().getStringExtra("merchAddress"));
        //经营范围
        data.put("BizScope", getIntent().getStringExtra("bizScope"));
        //MCC码Id
        data.put("MCCId", getIntent().getStringExtra("mcc"));
        //所属行业
        data.put("StoreType", getIntent().getStringExtra("storeType"));
        //银行卡照片
        data.put("AccountImg", handHeldIDCard_str);
        //身份证正面
        data.put("AccountIdentity1Img", frontIDCard_str);
        //身份证反面
        data.put("AccountIdentity2Img", reverseIDCard_str);
        //银行卡姓名
        data.put("AccountName", accountName.getText().toString());
        //银行卡号
        data.put("AccountNo", accountNo.getText().toString());

        //银行账户类型
        data.put("AccountType", accountType_str);
        //开户总行支行ID
        data.put("AccountBankId", bankNoId);
        //收款方银行账户所在地
        data.put("AreaId", getIntent().getStringExtra("AreaId"));
        //银行卡预留手机号
        data.put("BankAccountMobile", bankAccountMobile.getText().toString());
        //银行卡身份证信息
        data.put("AccountIdentityCard", accountIdentityCard.getText().toString());
        //身份证到期日期（YYYYMMDD，长期为88888888）
        data.put("AccountIdentityExp", accountIdentityExp.getText().toString());
        //信用卡费率
        data.put("CrediCardRation", wxT1Rate.getText().toString());
        //支付宝T1费率
        data.put("AlipayRation", zfbT1Rate.getText().toString());
        //微信T1费率
        data.put("WechatRation", wxT1Rate.getText().toString());
        //银联费率
        data.put("UnionRation", union + "");
        //d0 费率
        data.put("D0Ration", D0Rate.getText().toString().trim());
        //刷卡费率
        data.put("PayCardRation", PayCardRation.getText().toString().trim());

        // isJinjian must be present; "0" registers a new store and adds AgentUserName, and any
        // other value opens a store for an existing merchant.
        if (getIntent().getStringExtra("isJinjian").equals("0")) {
            data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
            tu.interQuery("/Store/RegisterStore", data, handler, 7);
        } else {
            tu.interQuery("/Store/OpenStore", data, handler, 7);
        }


    }

    /**
     * 一键清除所输入的内容
     */

    private TextView oneClickClear;

    /**
     * Resets the images, their URLs and local paths, the text inputs and province, then requests
     * the rate config again so message 3 refills the rate fields with defaults.
     */
    public void clearData() {
        handHeldIDCard_str = "";
        imageType_1 = "";
        // Placeholder images are restored so an empty slot looks untaken again.
        handHeldIDCard.setImageDrawable(getResources().getDrawable(R.mipmap.card_z));
        frontIDCard_str = "";
        imageType_2 = "";
        frontIDCard.setImageDrawable(getResources().getDrawable(R.mipmap.agent_card_z_icon));
        reverseIDCard_str = "";
        imageType_3 = "";
        reverseIDCard.setImageDrawable(getResources().getDrawable(R.mipmap.agent_card_f_icon));
        accountName.setText("");//姓名
        accountNo.setText("");//结算卡号
        OpenAccount_text.setText("");//开户地址
        province = "";
        bankName.setText("");//开户总行
        bankNo.setText("");//开户支行
        bankAccountMobile.setText("");//手机
        accountIdentityCard.setText("");//银行卡身份证
        accountIdentityExp.setText("");//身份证有效期
        wxT1Rate.setText("");

        D0Rate.setText("");
        PayCardRation.setText("");
        query_GetMinRate();
    }
}
