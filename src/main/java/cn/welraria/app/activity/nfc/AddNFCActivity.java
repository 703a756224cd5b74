/*
 * Creates an NFC label on the server and binds it to a physical tag. The user enters a name, picks
 * a category from a list requested at start-up and picks a region; the button then opens the
 * scanner, and the scanned code number plus the form go into a create request. A successful create
 * reply starts a three-stage poll of java.util.Timer ticks posted to handler: stage 0 matches the
 * tag ID, stage 1 writes nfcTag, and stage 2 reads the tag back, with the value read sent in an
 * update request whose reply opens a success or failure screen. NFC_state, the three timers, their
 * stopped flags and nfcRetryCount are shared by all stages and by the cancel and close paths.
 */
package cn.welraria.app.activity.nfc;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_DialogBottomMCC;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.bean.CreateNfcLabel;
import cn.welraria.app.bean.GetMccListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.UnionpayTagCode;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.NFCDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.zxing.CaptureActivity;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

//添加标签页面
public class AddNFCActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    private EditText name;//标签名称
    private TextView MCC;//标签类别（MCC）
    private TextView address_text;//标签所在地
    private Button button;

    /**
     * Counts failing ticks in the current poll stage. It is reset when stage 0 passes, when a
     * stage gives up, when the tag does not match, and on cancel or close; the move from writing
     * to reading keeps it.
     */
    private int nfcRetryCount=0;
    /**
     * With one tick per second, a stage gives up on the 21st failing tick: counts 0 to 19 each
     * fail the check and increment, and the tick that finds 20 stops the stage, about 21 seconds
     * after the first tick.
     */
    private int nfcRetryLimit=20;

    /**
     * Set only by the category dialog's confirm, from the chosen item's ID, and sent as MccId; an
     * MCC text passed in through the intent does not fill it.
     */
    private String mcc_code="";//MCC码
    private CityPickerDialog1 cdialog;
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Region IDs from the picker; they are stored next to the names, but the create request sends
     * only the names.
     */
    private String provinceID = "";
    private String cityID = "";
    private String areaId = "";

    /**
     * Set once a timer has been cancelled. A cancelled java.util.Timer throws
     * IllegalStateException on schedule, so each start checks its flag and builds a new Timer
     * first. The flags are never cleared, so after the first cancel every start uses a fresh
     * Timer.
     */
    private boolean timer0Stopped = false;
    private boolean timer1Stopped = false;
    private boolean timer2Stopped = false;

    /**
     * Taken from the intent extra and passed unchanged to the create request.
     */
    private String nfcOrderNo = "";
    /**
     * The codeno query parameter of the scanned result, filled in onActivityResult just before the
     * create request.
     */
    private String TableCodeNO = "";
    /**
     * Filled from intent extras or from the create reply; nfcTag is the value written in stage 1
     * and nfcTagId the value stage 0 compares against.
     */
    private String nfcTag = "";//返回标签ID
    private String nfcTagId = "";//返回标签顺序ID
    /**
     * Holds the value read back in stage 2 and is sent as nfcTag in the update request.
     */
    private String nfcTag_new = "";//最新读取的NFC标签
    /**
     * "1" means a label exists and the form is locked; "" or "0" lets the button start a scan. It
     * is set from the intent, to "1" on a successful create and to "0" on a failed one.
     */
    private String NFC_state = "";

    /**
     * Bottom waiting dialog for stage 0, rebuilt by each showDialog call; the cancel listener
     * attached to it stops every timer.
     */
    private Dialog dialog;
    /**
     * Progress dialog shown from stage 1 until the read succeeds or a stage gives up.
     */
    private Dialog nfcDialog;
    private static int Permission_code_CAMERA;


    private TextView close_button;//关闭按钮
    /**
     * Content of the current waiting dialog; showDialog replaces it, so close_button must be
     * looked up after showDialog has run.
     */
    private View view;

    /**
     * Drive stages 0, 1 and 2. Each tick only posts a message, because TimerTask.run executes on
     * the Timer's own thread while the stage work touches dialogs and toasts.
     */
    private Timer timer0;
    private Timer timer1;
    private Timer timer2;

    private RecyclerView terminal_recycle;
    private Agent_DialogBottomMCC paymentMethodAdapter;
    /**
     * Category items from the dictionary reply; while the list is empty, tapping the category
     * field sends the request again instead of opening the picker.
     */
    private List<GetMccListBean.ItemsBean> paymentMethod_list;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnfc);
        // initView must run before init, which writes into the views it finds; the dictionary
        // request goes last so its reply can fill paymentMethod_list for the category picker.
        initView();//初始化控件
        init();//初始化控件属性
        query_GetTerminalType();//获取标签类型字典
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued tick messages so no stage runs after the screen is gone; the timers are
        // then cancelled so no more ticks are posted. Cancelling a Timer that is already cancelled
        // has no effect.
        handler.removeCallbacksAndMessages(null);
        /**
         * 在生命周期中停止循环定时器
         */
        timer0.cancel();
        timer1.cancel();
        timer2.cancel();
    }

    /**
     * Finds the form views and registers this activity as their click listener; the name field
     * also gets the text watcher and the filters held in inputFilterUtils.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        name = findViewById(R.id.name);
        name.setOnClickListener(this);

        MCC = findViewById(R.id.MCC);
        MCC.setOnClickListener(this);

        address_text = findViewById(R.id.address_text);
        address_text.setOnClickListener(this);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        name.addTextChangedListener(this);
        name.setFilters(inputFilterUtils);
    }

    private void init() {
        //设置沉浸
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The inset is applied only when the platform exposes status_bar_height; the padding
        // pushes o_linear below the translucent status bar by that many pixels.
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //根据资源ID获取响应的尺寸值
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                //返回
                AddNFCActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Placeholder content; showDialog inflates a fresh copy each time it builds the waiting
        // dialog.
        view = LayoutInflater.from(this).inflate(R.layout.item_ncf, null);
        timer0 = new Timer();
        timer1 = new Timer();
        timer2 = new Timer();

        paymentMethod_list = new ArrayList<>();

        // Each of these extras must be present, even as an empty string, because getStringExtra
        // returns null for a missing key and length() would then throw. An empty extra leaves the
        // field's default in place.
        if (getIntent().getStringExtra("MerchName").length() > 0) {
            name.setText(getIntent().getStringExtra("MerchName"));
        }
        if (getIntent().getStringExtra("mcc").length() > 0) {
            MCC.setText(getIntent().getStringExtra("mcc"));
        }
        if (getIntent().getStringExtra("Province").length() > 0) {
            province = getIntent().getStringExtra("Province");
        }
        if (getIntent().getStringExtra("City").length() > 0) {
            city = getIntent().getStringExtra("City");
        }
        if (getIntent().getStringExtra("Area").length() > 0) {
            area = getIntent().getStringExtra("Area");
        }
        // The address is shown if at least one part came in; for example, province A with an empty
        // city and area shows "A" followed by two spaces.
        if ((province + city + area).length() > 0) {
            address_text.setText(province + " " + city + " " + area);
        }
        if (getIntent().getStringExtra("nfc_state").length() > 0) {
            NFC_state = getIntent().getStringExtra("nfc_state");
        }
        if (getIntent().getStringExtra("nfcTagId").length() > 0) {
            nfcTagId = getIntent().getStringExtra("nfcTagId");
        }
        if (getIntent().getStringExtra("NfcTag").length() > 0) {
            nfcTag = getIntent().getStringExtra("NfcTag");
        }
        if (getIntent().getStringExtra("nfcOrderNo").length() > 0) {
            nfcOrderNo = getIntent().getStringExtra("nfcOrderNo");
        }
        Log.e("123", "NFC_state:" + NFC_state);
        /**
         * 当NFC有值时，不允许修改
         */
        if (NFC_state.equals("1")) {
            // Locks the form when the label already exists, so the name, category and address sent
            // earlier stay as they were.
            name.setEnabled(false);
            MCC.setClickable(false);
            address_text.setClickable(false);
        } else {
            name.setEnabled(true);
            MCC.setClickable(true);
            address_text.setClickable(true);
        }

    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {//获取值
        super.onActivityResult(arg0, arg1, arg2);
        // Request 10001 only shows a toast; request 96 is the scanner opened by openActivity.
        if (arg0 == 10001) {
            Toast.makeText(this, " 从开启权限的页面转跳回来 ", Toast.LENGTH_SHORT).show();
        }

        //接收扫码界面返回的val
        if (arg0 == 96) {
            try {
                // The result string is parsed as a URI; for a result whose query is codeno=A1,
                // TableCodeNO becomes A1, and without codeno it becomes null. A null Intent throws
                // inside the try, which shows the scan-failure toast and sends no request.
                TableCodeNO = Uri.parse(arg2.getStringExtra("result")).getQueryParameter("codeno");
                Log.e("123", "扫码返回的值：" + arg2.getStringExtra("result"));
                // The loading dialog is created before the request so that handler1's case 2 can
                // close it.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_CreateNfcLabel();
            } catch (Exception e) {
                Toast.makeText(this, "扫码失败", Toast.LENGTH_SHORT).show();
                Log.e("123", "NFC扫码失败：" + e.toString());
            }
        }
    }

    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Handles request replies by message code: 0 for an error, 1 for the category
            // dictionary, 2 for the create reply and 3 for the update reply. Every branch closes
            // the loading dialog mdialog at its end.
            switch (msg.what) {
                case 0: {
                    try {
                        Toast.makeText(AddNFCActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    } catch (Exception e) {
                        Log.e("123", "AddNFCActivity:" + e.toString());
                    }
                }
                break;
                case 1: {
                    ReturnJson obj = (ReturnJson) msg.obj;
                    if (tu.checkCode(AddNFCActivity.this, obj)) {
                        //行业类型字典
                        Log.e("123", "数据类型字典的返回：" + obj.getData().toString());
                        // The reply data is parsed as GetMccListBean and its items replace the
                        // list, so the category picker opens on the next tap.
                        GetMccListBean getMccListBean = new Gson().fromJson(obj.getData().toString(), GetMccListBean.class);
                        paymentMethod_list.clear();
                        paymentMethod_list = getMccListBean.getItems();

                    }
                    LoadingDialog.closeDialog(mdialog);
                }
                break;
                case 2: {
                    ReturnJson obj = (ReturnJson) msg.obj;
                    if (obj.getCode().equals(ActivityResultType.HTTP_Code)) {
                        //获取成功
                        CreateNfcLabel creatNfcLabel = new Gson().fromJson(obj.getData().toString(), CreateNfcLabel.class);
                        // Marking the state as 1 means a later button press skips scanning and
                        // goes straight to tag detection with the nfcTag and nfcTagId just
                        // received.
                        NFC_state = "1";
                        nfcTag = creatNfcLabel.getNfcTag();
                        nfcTagId = creatNfcLabel.getNfcTagId();
                        showDialog();
                        // Must follow showDialog, which inflates the view that holds close_button.
                        close_button = view.findViewById(R.id.close_button);
                        close_button.setOnClickListener(AddNFCActivity.this);
                        // Runs on back press or on an outside touch, since the dialog is
                        // cancelable on touch outside; the dismiss() calls made by the stages do
                        // not trigger it. It stops every stage and closes NFC.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                timer0.cancel();
                                timer1.cancel();
                                timer2.cancel();
                                timer0Stopped = true;
                                timer1Stopped = true;
                                timer2Stopped = true;
                                nfcRetryCount=0;
                                mUnionpayTag.closeNfc();
                                Toast.makeText(AddNFCActivity.this, "关闭检测", Toast.LENGTH_SHORT).show();
                            }
                        });
                        dialog.show();//等待弹框
                        // NFC is initialized after the dialog appears and before the first tick,
                        // which comes 1 second later and then every second.
                        mUnionpayTag.initNFC(AddNFCActivity.this);
                        /**
                         * 开始检测标签
                         */
                        if (timer0Stopped) {
                            timer0 = new Timer();//重新实例化
                        }
                        timer0.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message m = new Message();
                                m.what = 0;
                                handler.sendMessage(m);//开始检测是否有标签
                            }
                        }, 1000, 1000);
                    } else {
                        // A failed create records state 0, so the button will offer a new scan,
                        // and opens the unbind screen with the server's message.
                        NFC_state = "0";
                        //跳转到设备解绑页面
                        intent = new Intent(AddNFCActivity.this, TerminalUnboundActivity1.class);
                        intent.putExtra("message", obj.getMessage());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AddNFCActivity.this);//添加到框架中
                    }
                    LoadingDialog.closeDialog(mdialog);
                }
                break;
                case 3: {
                    ReturnJson obj = (ReturnJson) msg.obj;
                    // Reply to the update request sent after stage 2: on the success code the
                    // success screen opens, otherwise the failure screen opens with the server's
                    // message.
                    if (obj.getCode().equals(ActivityResultType.HTTP_Code)) {
                        //修改成功
                        intent = new Intent(AddNFCActivity.this, AddNFCSuccess.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AddNFCActivity.this);//添加到框架中
                    } else {
                        //修改失败
                        intent = new Intent(AddNFCActivity.this, AddNFCFail.class);
                        intent.putExtra("message", obj.getMessage());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AddNFCActivity.this);//添加到框架中
                    }
                    LoadingDialog.closeDialog(mdialog);
                }
                break;
            }
            return false;
        }
    });
    /**
     * 验证nfcTagId是否一致，并写入、读取标签
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Stage machine fed by the timers. It runs on the main thread because the Handler is
            // created while the activity is constructed, so the stages can touch dialogs and
            // toasts directly. Each message is one attempt at the current stage.
            switch (msg.what) {
                case 0:
                    // Stage 0 compares the ID from the tag with nfcTagId, which comes from the
                    // create reply or the intent.
                    String tagId = mUnionpayTag.getTagId();//获取标签ID
                    Log.e("123", "获取的ID：" + tagId);
                    Log.e("123", "返回的ID：" + nfcTagId);
                    // An ID equal to nfcTagId, or the literal 105, goes on to the code check; any
                    // other ID is treated as a different tag and ends the screen.
                    if (tagId.equals(nfcTagId) || tagId.equals("105")) {
                        Log.e("123", "获取ID:" + tagId);
                        // IDs accepted by UnionpayTagCodeID end stage 0 and start stage 1 with a
                        // reset retry count; other IDs are retried until the limit.
                        if (UnionpayTagCode.UnionpayTagCodeID(tagId)) {//联合标卡
                            //联合标卡
                            nfcRetryCount=0;
                            // dismiss() does not run the cancel listener, so timer0 is cancelled
                            // by hand here.
                            dialog.dismiss();//关闭当前使用的dialog
                            timer0.cancel();//安全起见关闭
                            timer0Stopped = true;
                            /**
                             * 开始检测写入nfc
                             */
                            if (timer1Stopped) {
                                timer1 = new Timer();
                            }
                            timer1.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    Message m = new Message();
                                                    m.what = 1;
                                                    handler.sendMessage(m);//开始写入标签
                                                }
                                            },
                                    1000, 1000);
                            // The progress dialog stays up through stages 1 and 2 and is closed
                            // when the read finishes or a stage gives up.
                            nfcDialog = NFCDialog.create(AddNFCActivity.this, "读取中，请将手机贴近不要离开");
                            nfcDialog.show();//开始检测NFC方式
                        } else {
                            // When giving up, the toast shows the message that UnionpayTagCode
                            // maps from the returned ID.
                            if (nfcRetryCount>=nfcRetryLimit){
                                nfcRetryCount=0;
                                dialog.dismiss();
                                mUnionpayTag.closeNfc();
                                timer0.cancel();
                                timer0Stopped = true;
                                Toast.makeText(AddNFCActivity.this, UnionpayTagCode.UnionpayTagCodeToast(tagId), Toast.LENGTH_SHORT).show();
                            }else{
                                nfcRetryCount++;
                            }
                        }
                    } else {
                        //标签不匹配
                        nfcRetryCount=0;
                        // The mismatch path also finishes the activity, so the user goes back to
                        // the previous screen.
                        dialog.dismiss();//关闭当前使用的dialog
                        mUnionpayTag.closeNfc();
                        timer0.cancel();//安全起见关闭
                        timer0Stopped = true;
                        Toast.makeText(AddNFCActivity.this, "标签不匹配", Toast.LENGTH_SHORT).show();
                        finish();//关闭当前页面
                    }
                    break;
                case 1:
                    // Stage 1 writes nfcTag to the tag on each tick until the returned string is
                    // accepted.
                    String writeDataReturn = mUnionpayTag.writeDataToTag(nfcTag);
                    Log.e("123", "写入操作:" + writeDataReturn);
                    // An accepted return value, or 101 below, moves on to stage 2; 105
                    // re-initializes NFC and retries; any other value ends the poll with a toast.
                    if (UnionpayTagCode.UnionpayTagCodeID(writeDataReturn)) {
                        //联合标卡
                        timer1.cancel();
                        timer1Stopped = true;
                        /**
                         * 开始检测读取nfc
                         */
                        if (timer2Stopped) {
                            timer2 = new Timer();
                        }
                        timer2.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                Message m = new Message();
                                                m.what = 2;
                                                handler.sendMessage(m);//开始读取标签
                                            }
                                        },
                                1000, 1000);
                    } else {
                        if (writeDataReturn.equals("105")){
                            // NFC is re-initialized on each such tick before the limit check, so
                            // the next write starts after a fresh init.
                            mUnionpayTag.initNFC(AddNFCActivity.this);
                            if (nfcRetryCount>=nfcRetryLimit){
                                nfcRetryCount=0;
                                dialog.dismiss();
                                mUnionpayTag.closeNfc();
                                timer1.cancel();
                                timer1Stopped=true;
                                NFCDialog.closeDialog(nfcDialog);
                                Toast.makeText(AddNFCActivity.this, UnionpayTagCode.UnionpayTagCodeToast(writeDataReturn), Toast.LENGTH_SHORT).show();
                            }else{
                                nfcRetryCount++;
                            }
                        }else if (writeDataReturn.equals("101")){
                            // Treated the same as an accepted write: the poll goes straight on to
                            // reading.
                            timer1.cancel();
                            timer1Stopped = true;
                            /**
                             * 开始检测读取nfc
                             */
                            if (timer2Stopped) {
                                timer2 = new Timer();
                            }
                            timer2.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    Message m = new Message();
                                                    m.what = 2;
                                                    handler.sendMessage(m);//开始读取标签
                                                }
                                            },
                                    1000, 1000);
                        }else{
                            // Any other return value ends the poll at once, without counting
                            // toward the limit.
                            nfcRetryCount=0;
                            Toast.makeText(AddNFCActivity.this, UnionpayTagCode.UnionpayTagCodeToast(writeDataReturn), Toast.LENGTH_SHORT).show();
                            NFCDialog.closeDialog(nfcDialog);
                            mUnionpayTag.closeNfc();
                            timer1.cancel();
                            timer1Stopped=true;
                        }
                    }
                    break;
                case 2:
                    // Stage 2 reads the tag on each tick; the accepted value becomes nfcTag_new.
                    String readData = mUnionpayTag.readTagData();
                    Log.e("123", "读取操作:" + readData);
                    if (UnionpayTagCode.UnionpayTagCodeID(readData)) {
                        //联合标卡
                        NFCDialog.closeDialog(nfcDialog);
                        mUnionpayTag.closeNfc();
                        timer2.cancel();
                        timer2Stopped = true;
                        // The update request sends the value the read returned, not the nfcTag
                        // that was written.
                        nfcTag_new = readData;
                        mdialog = LoadingDialog.create(AddNFCActivity.this, "加载中.....");
                        query_UpdateNfcLabel();//向服务器发送最新标签值
                    } else {
                        // 105 is retried with a re-init, as in stage 1; other values end the poll
                        // at once.
                        if (readData.equals("105")){
                            mUnionpayTag.initNFC(AddNFCActivity.this);
                            if (nfcRetryCount>=nfcRetryLimit){
                                nfcRetryCount=0;
                                dialog.dismiss();
                                mUnionpayTag.closeNfc();
                                timer2.cancel();
                                timer2Stopped=true;
                                NFCDialog.closeDialog(nfcDialog);
                                Toast.makeText(AddNFCActivity.this, UnionpayTagCode.UnionpayTagCodeToast(readData), Toast.LENGTH_SHORT).show();
                            }else{
                                nfcRetryCount++;
                            }
                        }else{
                            nfcRetryCount=0;
                            Toast.makeText(AddNFCActivity.this, UnionpayTagCode.UnionpayTagCodeToast(readData), Toast.LENGTH_SHORT).show();
                            NFCDialog.closeDialog(nfcDialog);
                            mUnionpayTag.closeNfc();
                            timer2.cancel();
                            timer2Stopped=true;
                        }
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * 获取标签类型字典
     */
    private void query_GetTerminalType() {
        // The shared data map is cleared first so that keys left by another request do not remain
        // in it; handler1's case 1 is the branch that parses this dictionary.
        data.clear();
        data.put("type", "6");
        data.put("storeID", "");
        data.put("userType", sp.getUserInfo_userType());
        tu.interQuery_Get("/Common/GetInPartPlusMccList", data, handler1, 1);
    }


    /***
     * 标签对象 数据插入
     */
    private void query_CreateNfcLabel() {//创建NFC
        // Cleared before filling, because the same map also carries the dictionary and update
        // parameters.
        data.clear();
        data.put("MerchName", name.getText().toString());
        data.put("NfcOrderNo", nfcOrderNo);
        data.put("Province", province);
        data.put("City", city);
        data.put("Area", area);
        // TableCodeNO comes from the scan and MccId from the category dialog; handler1's case 2
        // handles the create reply.
        data.put("TableCodeNO", TableCodeNO);
        data.put("MccId", mcc_code);
        tu.interQuery("/NfcLabel/CreateNfcLabel", data, handler1, 2);
    }

    /**
     * 修改NFC标签
     */
    private void query_UpdateNfcLabel() {//修改NFC标签
        data.clear();
        data.put("nfcTagId", nfcTagId);
        data.put("nfcTag", nfcTag_new);
        Log.e("123", "获取NFC标签的发送:" + data.toString());
        // nfcTagId identifies the label and nfcTag_new is the value read in stage 2; handler1's
        // case 3 handles the reply.
        tu.interQuery("/NfcLabel/UpdateNfcLabel", data, handler1, 3);
    }

    /**
     * 监听事件集合
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
                break;
            case R.id.button:
                // The checks run in form order, name, category, then address, and the first empty
                // field produces its toast.
                if (name.getText().toString().length() > 0) {
                    if (MCC.getText().toString().length() > 0) {
                        if (address_text.getText().toString().length() > 0) {
                            // Without an existing label, the form is unlocked and the camera
                            // permission is checked before the scanner opens; the create request
                            // only follows a scan result.
                            if (NFC_state.equals("") || NFC_state.equals("0")) {
                                name.setEnabled(true);
                                MCC.setClickable(true);
                                address_text.setClickable(true);

                                //开始扫码
                                String[] perms1 = {Manifest.permission.CAMERA};
                                if (EasyPermissions.hasPermissions(this, perms1)) {
                                    openActivity();
                                } else {
                                    // When the permission is granted, onRequestPermissionsResult
                                    // opens the scanner.
                                    EasyPermissions.requestPermissions(this, "扫码需要相机权限", Permission_code_CAMERA, perms1);
                                }
                            } else {//当NFC已经有写入的数据时，出现提示
                                // With an existing label, the form stays locked and the poll
                                // starts directly at stage 0, repeating the setup done after a
                                // successful create.
                                name.setEnabled(false);
                                MCC.setClickable(false);
                                address_text.setClickable(false);
                                showDialog();
                                close_button = view.findViewById(R.id.close_button);
                                close_button.setOnClickListener(AddNFCActivity.this);
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        timer0.cancel();
                                        timer1.cancel();
                                        timer2.cancel();
                                        timer0Stopped = true;
                                        timer1Stopped = true;
                                        timer2Stopped = true;
                                        nfcRetryCount=0;
                                        mUnionpayTag.closeNfc();
                                        Toast.makeText(AddNFCActivity.this, "关闭检测", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                dialog.show();//等待弹框
                                mUnionpayTag.initNFC(this);
                                /**
                                 * 开始检测标签
                                 */
                                if (timer0Stopped) {
                                    timer0 = new Timer();//重新实例化
                                }
                                timer0.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message m = new Message();
                                        m.what = 0;
                                        handler.sendMessage(m);//开始检测是否有标签
                                    }
                                }, 1000, 1000);
                            }
                        } else {
                            Toast.makeText(AddNFCActivity.this, "请选择标签所在地址", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddNFCActivity.this, "请选择标签类型", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入标签名称", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.MCC:
                /**
                 * 弹出消息
                 */
                if (paymentMethod_list.size() > 0) {
                    // The picker opens only once the dictionary has arrived; otherwise the request
                    // is sent again and the user is asked to wait.
                    openDialog_GetBank(paymentMethod_list, "请选择标签类别（MCC）", MCC);
                } else {
                    query_GetTerminalType();
                    Toast.makeText(this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.address_text:
                // A new picker is built on every tap.
                cdialog = new CityPickerDialog1(AddNFCActivity.this, "选择标签所在地址", sp.getTraDing());
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] strings) {
                        // Each row of strings holds a name at index 0 and an ID at index 1, in
                        // province, city and area order; the shown text joins the names with
                        // spaces.
                        address_text.setText(strings[0][0] + " " + strings[1][0] + " " + strings[2][0]);
                        provinceID = strings[0][1];
                        cityID = strings[1][1];
                        areaId = strings[2][1];
                        province = strings[0][0];
                        city = strings[1][0];
                        area = strings[2][0];
                    }
                });
                cdialog.show();
                break;
            case R.id.close_button:
                // Same cleanup as the waiting dialog's cancel listener; it is needed here because
                // dismiss() does not run that listener.
                timer0.cancel();
                timer1.cancel();
                timer2.cancel();
                timer0Stopped = true;
                timer1Stopped = true;
                timer2Stopped = true;
                nfcRetryCount=0;
                dialog.dismiss();
                mUnionpayTag.closeNfc();
                Toast.makeText(AddNFCActivity.this, "关闭检测", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 打开扫码界面
     */
    public void openActivity() {
        intent = new Intent(AddNFCActivity.this, CaptureActivity.class);
        intent.putExtra("name1", "name1");//传递参数
        // Request code 96 is what onActivityResult matches to read the scan result.
        AddNFCActivity.this.startActivityForResult(intent, 96);//回调
        ActivityCollector.addActivity(AddNFCActivity.this);//添加到框架中
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);//设置动画效果
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    /**
     * 行业类型底部提示框
     *
     * @param list
     * @param title
     */
    public void openDialog_GetBank(List<GetMccListBean.ItemsBean> list, String title, TextView text) {
        // One-element arrays so the anonymous listeners can store the chosen memo and position.
        // mcc_code and the text view change together on confirm. Confirming with no pick writes
        // an empty string, which the button check then rejects as no category.
        final String[] code = {""};
        final int[] picked = {-1};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title1 = rootView.findViewById(R.id.title);
        title1.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        // This local dialog shadows the field, so the NFC waiting dialog is left alone.
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        //设置固定大小
        terminal_recycle.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //垂直方向
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        terminal_recycle.setLayoutManager(manager);
        //创建适配器，并且设置
        paymentMethodAdapter = new Agent_DialogBottomMCC(this, list, title);
        paymentMethodAdapter.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the list passed in, which is the list the adapter was built
                // with.
                code[0] = list.get(position).getMccMemo();
                picked[0] = position;

            }
        });
        terminal_recycle.setAdapter(paymentMethodAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                text.setText(code[0]);
                // The ID is copied only when an item was tapped, so confirming with no pick clears
                // the text but keeps the previous mcc_code.
                if (picked[0] >= 0) {
                    mcc_code = list.get(picked[0]).getID();
                }
            }
        });
    }

    /**
     * 自定义等待弹框
     */
    public void showDialog() {
        // Builds the waiting dialog but does not show it; callers look up close_button in view,
        // attach the cancel listener, then call show().
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        view = LayoutInflater.from(this).inflate(
                R.layout.item_ncf, null);
        // 将布局设置给Dialog
        dialog.setContentView(view);
        // Outside taps cancel the dialog, which runs the cancel listener that the callers attach.
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //设置Dialog从窗体底部弹出
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width with bottom gravity makes it a bottom sheet as tall as its content.
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
        }
    }

    //相机权限授予后接着打开
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; the scanner opens once every requested permission is
        // held, and nothing happens when one is refused.
        if (permissions.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
            openActivity();
        }
    }
}
