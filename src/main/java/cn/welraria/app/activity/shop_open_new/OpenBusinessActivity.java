/*
 * Lets a user choose how a store joins the network, then checks the choices and starts the next
 * form screen with them as extras. The choices are an access type, a merchant type, an account
 * type and a trading mode, plus an optional service number and a terminal SN that is typed in or
 * scanned. Each choice sits in a collapsible list whose open state is kept in an isShow flag, and
 * picking an upper choice clears and re-shows the choices below it. Server requests carry a what
 * code, and the handler branch for that code fills shared fields such as types, cardState,
 * strStorePlusMess and the time list, which later clicks read. The Next button derives StoreType
 * and then does one of three things: it opens the store with the SN first, it registers under the
 * service number when isJinjian is "0", or it goes straight to tiaozhuan, which validates again
 * before navigating.
 */
package cn.welraria.app.activity.shop_open_new;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.GetMccListBean;
import cn.welraria.app.bean.GetTimeingLementListBean;
import cn.welraria.app.bean.GetTlInpartPlusSwitchBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.StoreGetInPartPlusMessBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.mypicker.PickerScrollView;
import cn.welraria.app.zxing.CaptureActivity;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Each view field is looked up once in initView, and onCreate runs initView before init, so every
 * click path and handler branch below can use the views without a null check.
 */
public class OpenBusinessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * text1 is the label for edit_psw_1 and becomes visible with it only when isJinjian is "0";
     * text3 is shown and hidden together with relative2.
     */
    private TextView text1, text3;

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private Button button;

    //商户入网类型选择
    private RelativeLayout relative1, relative2;
    private TextView relative1_text, relative2_text;
    private ImageView relative1_image, relative2_image;

    /**
     * linear1 holds the two access options (linear1_text1 sets type 0, linear1_text2 sets type 1);
     * linear2 holds the three merchant options, which set types to 0, 1 and 2.
     */
    private LinearLayout linear1, linear2;
    private TextView linear1_text1, linear1_text2;
    private TextView linear2_text1, linear2_text2, linear2_text3;

    /**
     * This field holds the service number, which query_RegisterStore sends as AgentUserName; it is
     * made visible only when isJinjian is "0".
     */
    private EditText edit_psw_1;

    private GetMccListBean getMccListBean;

    /**
     * Both animations are created in initView; showAnim is started each time a list is expanded.
     */
    private TranslateAnimation showAnim;
    private TranslateAnimation hideAnim;
    /**
     * Each isShow flag records whether its dropdown is open, and onClick reads it to choose
     * between the collapse method and the expand method. TimeBoolean is set when the time row is
     * tapped before the list has loaded, so that case 5 opens the picker once the reply arrives.
     */
    private boolean isShow1 = false;
    private boolean isShow2 = false;
    private boolean isShow3 = false;
    private boolean isShow4 = false;
    private boolean TimeBoolean = false;

    //交易方式选择
    private LinearLayout transactionMode;
    /**
     * Account type dropdown: transactionModeRelative toggles transactionModeLinear, whose options
     * set transactionModeType to 1, 2 or 3; transactionModeText3 is shown or hidden by the
     * isPorated flag of the message 6 reply.
     */
    private RelativeLayout transactionModeRelative;
    private TextView transactionModeText, transactionModeText3;
    private ImageView transactionModeImage;
    private LinearLayout transactionModeLinear;
    private TextView transactionModeText1, transactionModeText2;

    /**
     * Trading mode dropdown: L_transactionModeText1 picks scan trading (1) and
     * L_transactionModeText2 picks scan plus card trading (0), and the second choice also reveals
     * scan_layout for the terminal SN.
     */
    private LinearLayout L_transactionMode;
    private RelativeLayout L_transactionModeRelative;
    private TextView L_transactionModeText;
    private ImageView L_transactionModeImage;
    private LinearLayout L_transactionModeLinear;
    private LinearLayout L_transactionModeText1, L_transactionModeText2;

    //解释
    private LinearLayout explainLinearLinear, explainLinear;

    /**
     * Tapping TimingRelative opens the time picker, and TimingText shows the display string of the
     * chosen item; an empty TimingText tells openDialog_Time that nothing has been picked yet.
     */
    private RelativeLayout TimingRelative;
    private TextView TimingText;

    /**
     * scan_layout holds et_sn_code and the scan button; tiaozhuan and bottomButtonMenth require an
     * SN only while this layout is visible.
     */
    private LinearLayout scan_layout;

    /**
     * -1 means the choice was cleared by an upper choice. On Next, Store_OpenStore is called only
     * when this is 0 and type is not 1; every other value, including this default of 1, goes to
     * bottomButtonMenth.
     */
    private int L_transactionModeType = 1;//交易方式 扫码交易

    /**
     * type stays -1 until an access option is picked. types stays -1 until a merchant option is
     * picked or a store info reply (message 1) maps merchType onto it.
     */
    private int type = -1;
    private int types = -1;
    /**
     * Every upper choice resets this to -1, except merchant type 2, which fixes it at 2 and locks
     * the dropdown.
     */
    private int transactionModeType = -1;//账户类型 1法人对公，2法人对私，3非法人对私

    //控制页面显示
    private String is_open_zhudian = "0";

    /**
     * Taken from the stored user info when is_open_zhudian is "0" and from the storeId extra
     * otherwise; it is sent with the store requests and forwarded to the next screen.
     */
    private String storeID = "";
    /**
     * Set only in the Next branch of onClick from type and types; Store_OpenStore reads it right
     * afterwards.
     */
    private String StoreType = "";

    /**
     * The value "0" shows the service number field, routes Next through query_RegisterStore, and
     * hides the card trading option whenever the trading list is expanded.
     */
    private String isJinjian = "";

    /**
     * Not changed in this class, so "1" is what the next screen receives as isModify.
     */
    private String isModify = "1";

    /**
     * is_type is copied from the launching intent and passed on unchanged. strStorePlusMess and
     * cardState come from the message 6 reply: the first is the text of the tvTransactiontType
     * dialog, and cardState 1 lets merchant type 2 offer card trading.
     */
    private String is_type = "";
    private EditText et_sn_code;
    private TextView tvTransactiontType;
    private String strStorePlusMess;
    private int cardState;
    /**
     * The callback runs on the looper of the thread that builds the activity, because the Handler
     * is created during field initialization with no explicit looper; each request method passes
     * this handler with its own what code.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The codes map to requests as follows: 1 store info, 2 register, 3 plus switch, 5
            // time list, 6 plus message, 7 open store; 0 shows the generic error toast.
            switch (msg.what) {
                case 0:
                    Toast.makeText(OpenBusinessActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    //店铺详情的数据返回
                    ReturnJson storeJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity.this, storeJson)) {
                        Log.e("123", "店铺详情的数据返回：" + storeJson.getData().toString());
                        //如果认证通过
                        Agent_BranchShopInfoBean branchShopInfoBean = new Gson().fromJson(storeJson.getData().toString(), Agent_BranchShopInfoBean.class);
                        // merchType "1", "2" and "3" become types 0, 1 and 2; for example "3"
                        // gives types 2, which with type 1 later makes StoreType "13". Any other
                        // value leaves types as it was.
                        switch (branchShopInfoBean.getMerchType()) {
                            case "1":
                                types = 0;
                                break;
                            case "2":
                                types = 1;
                                break;
                            case "3":
                                types = 2;
                                break;
                        }
                        //储存商户注册状态
                        sp.setL_transactionModeType(branchShopInfoBean.getRegType());
                    }
                    break;
                // A successful register reply continues to tiaozhuan, which runs its checks again
                // and starts the next screen.
                case 2:
                    ReturnJson registerJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity.this, registerJson)) {
                        tiaozhuan();
                    }
                    break;
                // A successful open-store reply continues into bottomButtonMenth; on failure the
                // server message is shown and the user stays on this screen.
                case 7:
                    ReturnJson Json7Bean = (ReturnJson) msg.obj;
                    if (Json7Bean.getCode().equals(ActivityResultType.HTTP_Code)) {
                        bottomButtonMenth();
                    } else {
                        Toast.makeText(getApplication(), Json7Bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Copies the tlPlusSwitch value of the reply into sp_agent.
                case 3:
                    ReturnJson timeJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity.this, timeJson)) {
                        GetTlInpartPlusSwitchBean plusSwitchBean = new Gson().fromJson(timeJson.getData().toString(), GetTlInpartPlusSwitchBean.class);
                        sp_agent.setTlPlusSwitch(plusSwitchBean.getTlPlusSwitch());
                    }
                    break;
                case 5:
                    ReturnJson TimingListJson = (ReturnJson) msg.obj;
                    // If the reply code is not the success code, itemsBeans keeps its old value,
                    // so a later tap on the time row fetches the list again while it is still
                    // null.
                    if (TimingListJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        //如果认证通过
                        GetTimeingLementListBean timeingLementListBean = new Gson().fromJson(TimingListJson.getData().toString(), GetTimeingLementListBean.class);
                        itemsBeans = timeingLementListBean.getItems();
                        // The first item becomes the default choice for the time picker when the
                        // list is not empty.
                        if (itemsBeans != null && !itemsBeans.isEmpty()) {
                            iniiTimeIndex = itemsBeans.get(0).getTimeIndex();
                            initString = itemsBeans.get(0).getShow();
                        }
                        // Set only by a tap on the time row while the list was missing, so the
                        // picker the user asked for appears as soon as the list arrives.
                        if (TimeBoolean) {
                            openDialog_Time(itemsBeans, "选择出款时间", TimingText);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 6:
                    ReturnJson json6 = (ReturnJson) msg.obj;
                    // The reply sets the dialog text and cardState, and decides whether the third
                    // account option is offered; it is requested in init, so these values are
                    // usually present before the menus are opened.
                    if (json6.getCode().equals(ActivityResultType.HTTP_Code)) {
                        StoreGetInPartPlusMessBean partPlusMessBean = new Gson().fromJson(json6.getData().toString(), StoreGetInPartPlusMessBean.class);
                        strStorePlusMess = partPlusMessBean.getText();
                        cardState = partPlusMessBean.getCardState();
                        if (partPlusMessBean.isPorated()) {
                            transactionModeText3.setVisibility(View.VISIBLE);
                        } else {
                            transactionModeText3.setVisibility(View.GONE);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // This runs after every branch, including code 0 and branches that already closed the
            // dialog. Returning false lets Handler's own handleMessage run too, which does nothing
            // for a plain Handler.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before init, because init reads the extras into views such as text1
        // and edit_psw_1 and attaches listeners to them.
        setContentView(R.layout.activity_shop_open_new);
        initView();
        init();
        Log.d("mytag", " " + isJinjian);
        sp_agent.setIsActivity("2");
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);

        relative1 = findViewById(R.id.relative1);
        relative2 = findViewById(R.id.relative2);

        relative1_text = findViewById(R.id.relative1_text);
        relative2_text = findViewById(R.id.relative2_text);

        relative1_image = findViewById(R.id.relative1_image);
        relative2_image = findViewById(R.id.relative2_image);

        relative1.setOnClickListener(this);
        relative2.setOnClickListener(this);

        linear1 = findViewById(R.id.linear1);
        linear1.setOnClickListener(this);
        linear2 = findViewById(R.id.linear2);
        linear2.setOnClickListener(this);

        linear1_text1 = findViewById(R.id.linear1_text1);
        linear1_text1.setOnClickListener(this);
        linear1_text2 = findViewById(R.id.linear1_text2);
        linear1_text2.setOnClickListener(this);

        linear2_text1 = findViewById(R.id.linear2_text1);
        linear2_text1.setOnClickListener(this);
        linear2_text2 = findViewById(R.id.linear2_text2);
        linear2_text2.setOnClickListener(this);
        linear2_text3 = findViewById(R.id.linear2_text3);
        linear2_text3.setOnClickListener(this);

        text3 = findViewById(R.id.text3);
        text1 = findViewById(R.id.text1);
        edit_psw_1 = findViewById(R.id.edit_psw_1);

        // The offset is relative to the view's own height: a list 200 px tall starts 20 px above
        // its place and slides down over 200 ms.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(200);
        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.1f);
        hideAnim.setDuration(200);

        transactionMode = findViewById(R.id.transactionMode);
        transactionModeRelative = findViewById(R.id.transactionModeRelative);
        transactionModeText = findViewById(R.id.transactionModeText);
        transactionModeImage = findViewById(R.id.transactionModeImage);
        transactionModeLinear = findViewById(R.id.transactionModeLinear);
        transactionModeText1 = findViewById(R.id.transactionModeText1);
        transactionModeText2 = findViewById(R.id.transactionModeText2);
        transactionModeText3 = findViewById(R.id.transactionModeText3);
        transactionModeRelative.setOnClickListener(this);
        transactionModeText1.setOnClickListener(this);
        transactionModeText2.setOnClickListener(this);
        transactionModeText3.setOnClickListener(this);

        L_transactionMode = findViewById(R.id.L_transactionMode);
        L_transactionModeRelative = findViewById(R.id.L_transactionModeRelative);
        L_transactionModeText = findViewById(R.id.L_transactionModeText);
        L_transactionModeImage = findViewById(R.id.L_transactionModeImage);
        L_transactionModeLinear = findViewById(R.id.L_transactionModeLinear);
        L_transactionModeText1 = findViewById(R.id.L_transactionModeText1);
        L_transactionModeText2 = findViewById(R.id.L_transactionModeText2);
        L_transactionModeRelative.setOnClickListener(this);
        L_transactionModeText1.setOnClickListener(this);
        L_transactionModeText2.setOnClickListener(this);

        explainLinearLinear = findViewById(R.id.explainLinearLinear);
        TimingRelative = findViewById(R.id.TimingRelative);
        TimingText = findViewById(R.id.TimingText);
        TimingRelative.setOnClickListener(this);

        explainLinear = findViewById(R.id.explainLinear);
        explainLinear.setOnClickListener(this);

        scan_layout = findViewById(R.id.scan_layout);
        findViewById(R.id.layout_scan).setOnClickListener(this);
        et_sn_code = findViewById(R.id.et_sn_code);
        tvTransactiontType = findViewById(R.id.tvTransactiontType);
    }

    private void init() {
        // The top padding of o_linear is set to the status bar height when that dimension exists,
        // so the content starts below the status bar; the light status bar flag makes the icons
        // dark.
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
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

        // These extras are not null-checked before equals is called on them below, so a launching
        // intent is expected to supply isJinjian and is_open_zhudian.
        isJinjian = getIntent().getStringExtra("isJinjian");
        is_open_zhudian = getIntent().getStringExtra("is_open_zhudian");
        is_type = getIntent().getStringExtra("is_type");

        // Only "1" triggers the store info load below; any value other than "0" takes storeID from
        // the storeId extra.
        if (is_open_zhudian.equals("0")) {
            storeID = sp.getUserInfo_storeID();
        } else {
            storeID = getIntent().getStringExtra("storeId");
        }

        if (is_open_zhudian.equals("1")) {
            mdialog = LoadingDialog.create(this, "加载中.....");
            query_GetShop();
        }

        // Only "0" reveals the service number input; the layout decides its visibility in every
        // other case.
        if (isJinjian.equals("0")) {
            text1.setVisibility(View.VISIBLE);
            edit_psw_1.setVisibility(View.VISIBLE);
        }

        edit_psw_1.setFilters(inputFilterUtils);

        // Requested at start-up so that cardState, transactionModeText3 and strStorePlusMess are
        // usually filled before the user opens the menus or the info dialog.
        Store_GetInPartPlusMess();

        tvTransactiontType.setOnClickListener(view -> {
            View dialogView = View.inflate(this, R.layout.dialog_show_message2, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
            dialog.show();
            //解決dialog圓角問題
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView tvClose = dialogView.findViewById(R.id.tvClose);
            TextView tvMsg = dialogView.findViewById(R.id.tv_msg);
            // Server text with the two-character sequence backslash-n is turned into real line
            // breaks, so "a\\nb" shows as two lines; a missing text shows an empty dialog.
            tvMsg.setText(strStorePlusMess == null ? "" : strStorePlusMess.replace("\\n","\n"));
            tvClose.setOnClickListener(view1 -> dialog.dismiss());
        });
    }

    /**
     * The request goes out with what code 6, so the reply lands in the handler branch that parses
     * StoreGetInPartPlusMessBean.
     */
    private void Store_GetInPartPlusMess() {
        data.clear();
        tu.interQuery_Get("/Store/GetInPartPlusMess", data, handler, 6);
    }

    @Override
    public void onClick(View v) {
        // Header clicks toggle their dropdown through its isShow flag, option clicks record a
        // choice and reset the choices below it, and the button runs the Next flow.
        switch (v.getId()) {
            case R.id.relative1:
                if (isShow1) {
                    Retract1();
                } else {
                    Retract1_1();
                }
                break;
            case R.id.relative2:
                if (isShow2) {
                    Retract2();
                } else {
                    Retract2_2();
                }
                break;
            case R.id.transactionModeRelative:
                if (isShow3) {
                    Retract3();
                } else {
                    Retract3_3();
                }
                break;
            case R.id.TimingRelative:
                // The loaded list is reused once present; otherwise it is fetched, and TimeBoolean
                // makes the case 5 branch open the picker afterwards.
                if (itemsBeans != null) {
                    openDialog_Time(itemsBeans, "选择出款时间", TimingText);
                } else {
                    TimeBoolean = true;
                    this.mdialog = LoadingDialog.create(OpenBusinessActivity.this, "加载中.....");
                    query_GetTimeingLementList();
                }
                break;
            case R.id.L_transactionModeRelative:
                if (isShow4) {
                    Retract4();
                } else {
                    Retract4_4();
                }
                break;
            case R.id.button://下一步按钮
                // StoreType comes from type and types: type 0 gives "2" for merchant types 0 and 1
                // and "12" for type 2; type 1 gives "3" or "13"; type 2 gives "1" or "11". With
                // type -1 or types -1 it keeps its previous value.
                switch (type) {
                    case 0:
                        switch (types) {
                            case 0:
                                StoreType = "2";
                                break;
                            case 1:
                                StoreType = "2";
                                break;
                            case 2:
                                StoreType = "12";
                                break;
                        }
                        break;
                    case 1:
                        switch (types) {
                            case 0:
                                StoreType = "3";
                                break;
                            case 1:
                                StoreType = "3";
                                break;
                            case 2:
                                StoreType = "13";
                                break;
                        }
                        break;
                    case 2:
                        switch (types) {
                            case 0:
                                StoreType = "1";
                                break;
                            case 1:
                                StoreType = "1";
                                break;
                            case 2:
                                StoreType = "11";
                                break;
                        }
                        break;
                }
                // Example: type 0 with scan plus card trading (0) first calls Store_OpenStore, and
                // its message 7 reply then reaches bottomButtonMenth. Type 1, scan trading, or a
                // cleared mode (-1) goes to bottomButtonMenth at once.
                if (type == 1 || L_transactionModeType != 0) {
                    bottomButtonMenth();
                } else {
                    Store_OpenStore();
                }
                break;
            case R.id.linear1_text1:
                // Access type 0 clears the merchant type, account type and trading mode, and shows
                // all three dropdowns again so each must be picked afresh.
                type = 0;
                Retract1();
                relative1_text.setTextColor(getResources().getColor(R.color.c131313));
                relative1_text.setText(linear1_text1.getText().toString());
                types = -1;
                relative2.setVisibility(View.VISIBLE);
                text3.setVisibility(View.VISIBLE);
                relative2_text.setText("");
                relative2_text.setHint("请选择商户类型");
                Retract2();
                transactionMode.setVisibility(View.VISIBLE);
                transactionModeType = -1;
                transactionModeText.setText("");
                transactionModeText.setHint("请选择账户类型");
                L_transactionMode.setVisibility(View.VISIBLE);
                L_transactionModeType = -1;
                L_transactionModeText.setText("");
                L_transactionModeText.setHint("请选择交易方式");
                Retract4();
                break;
            case R.id.linear1_text2:
                type = 1;
                Retract1();
                relative1_text.setTextColor(getResources().getColor(R.color.c131313));
                relative1_text.setText(linear1_text2.getText().toString());
                types = -1;
                // relative2 and text3 are first reset and then hidden, because for type 1 the
                // merchant type is not picked by hand: the store info request below fills types
                // through message 1.
                relative2.setVisibility(View.VISIBLE);
                text3.setVisibility(View.VISIBLE);
                relative2_text.setText("");
                relative2_text.setHint("请选择商户类型");
                Retract2();
                relative2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                this.mdialog = LoadingDialog.create(OpenBusinessActivity.this, "加载中.....");
                query_GetShop();
                // The account type and trading mode sections are hidden, so tiaozhuan's visibility
                // checks skip them and RegType is forwarded as "-1".
                transactionMode.setVisibility(View.GONE);
                transactionModeType = -1;
                transactionModeText.setText("");
                transactionModeText.setHint("请选择账户类型");
                Retract3();
                L_transactionMode.setVisibility(View.GONE);
                L_transactionModeType = -1;
                L_transactionModeText.setText("");
                L_transactionModeText.setHint("请选择交易方式");
                Retract4();
                break;
            case R.id.linear2_text1:
                // A merchant choice clears the trading mode and the SN. The account dropdown is
                // made tappable again and its arrow shown, undoing the lock that merchant type 2
                // applies.
                types = 0;
                Retract2();
                relative2_text.setTextColor(getResources().getColor(R.color.c131313));
                relative2_text.setText(linear2_text1.getText().toString());
                L_transactionModeType = -1;
                L_transactionModeText.setText("");
                L_transactionModeText.setHint("请选择交易方式");
                transactionModeRelative.setClickable(true);
                transactionModeImage.setVisibility(View.VISIBLE);
                transactionModeType = -1;
                transactionModeText.setText("");
                transactionModeText.setHint("请选择账户类型");
                L_transactionModeText2.setVisibility(View.VISIBLE);
                scan_layout.setVisibility(View.GONE);
                et_sn_code.setHint("请输入刷卡设备终端SN");
                et_sn_code.setText("");
                Retract3();
                Retract4();
                break;
            case R.id.linear2_text2:
                types = 1;
                Retract2();
                relative2_text.setTextColor(getResources().getColor(R.color.c131313));
                relative2_text.setText(linear2_text2.getText().toString());
                L_transactionModeType = -1;
                L_transactionModeText.setText("");
                L_transactionModeText.setHint("请选择交易方式");
                transactionModeRelative.setClickable(true);
                transactionModeImage.setVisibility(View.VISIBLE);
                transactionModeType = -1;
                transactionModeText.setText("");
                transactionModeText.setHint("请选择账户类型");
                L_transactionModeText2.setVisibility(View.VISIBLE);
                scan_layout.setVisibility(View.GONE);
                et_sn_code.setHint("请输入刷卡设备终端SN");
                et_sn_code.setText("");
                Retract4();
                break;
            case R.id.linear2_text3:
                // Merchant type 2 fixes the account type at 2 and locks its dropdown. The card
                // trading option is offered only when cardState is 1; for example cardState 0
                // hides it.
                types = 2;
                Retract2();
                relative2_text.setTextColor(getResources().getColor(R.color.c131313));
                relative2_text.setText(linear2_text3.getText().toString());
                L_transactionModeType = -1;
                L_transactionModeText.setText("");
                L_transactionModeText.setHint("请选择交易方式");
                transactionModeRelative.setClickable(false);
                transactionModeImage.setVisibility(View.INVISIBLE);
                transactionModeType = 2;
                transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                transactionModeText.setText("法人对私");
                scan_layout.setVisibility(View.GONE);
                et_sn_code.setHint("请输入刷卡设备终端SN");
                et_sn_code.setText("");
                if (cardState == 1) {
                    L_transactionModeText2.setVisibility(View.VISIBLE);
                } else {
                    L_transactionModeText2.setVisibility(View.GONE);
                }
                Retract3();
                Retract4();
                break;
            case R.id.transactionModeText1:
                // The three account options set transactionModeType to 1, 2 and 3 and close both
                // the account list and the trading list.
                transactionModeType = 1;
                Retract3();
                transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                transactionModeText.setText("法人对公");
                Retract4();
                break;
            case R.id.transactionModeText2:
                transactionModeType = 2;
                Retract3();
                transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                transactionModeText.setText("法人对私");
                Retract4();
                break;
            case R.id.transactionModeText3:
                transactionModeType = 3;
                Retract3();
                transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                transactionModeText.setText("非法人对私");
                Retract4();
                break;
            case R.id.L_transactionModeText1:
                // The mode is also passed to sp.setL_transactionModeType as a string, for example
                // 1 becomes "1"; scan-only trading needs no SN, so scan_layout is hidden.
                L_transactionModeType = 1;
                sp.setL_transactionModeType("" + L_transactionModeType);
                Retract4();
                L_transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                L_transactionModeText.setText("扫码交易");
                scan_layout.setVisibility(View.GONE);

                break;
            case R.id.L_transactionModeText2:
                // Scan plus card trading (0) reveals scan_layout, so an SN becomes required, and
                // on Next it sends type 0 stores through Store_OpenStore.
                L_transactionModeType = 0;
                sp.setL_transactionModeType("" + L_transactionModeType);
                Retract4();
                L_transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                L_transactionModeText.setText("扫码+刷卡交易");
                scan_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.explainLinear:
                OpenDialog_Payment();
                break;
            case R.id.layout_scan:  //扫描二维码
                // Request code 96 is matched in onActivityResult, which writes the scanned value
                // into et_sn_code.
                Intent intent1 = new Intent(getApplication(), CaptureActivity.class).putExtra("flag", 1);
                startActivityForResult(intent1, 96);
                break;
        }
    }

    private void Store_OpenStore() {
        // Sends Step "0", the SN as typed, RegType as an int, StoreId and StoreType with what code
        // 7. StoreType must be derived in onClick before this call.
        data.clear();
        data.put("Step", "0");
        data.put("TerminalNo", et_sn_code.getText().toString());
        data.put("RegType", L_transactionModeType);
        data.put("StoreId", storeID);
        data.put("StoreType", StoreType);
        tu.interQuery("/Store/OpenStore", data, handler, 7);
    }

    private void bottomButtonMenth() {
        // With isJinjian "0" the store is registered under the entered service number first, and
        // the jump happens only after that reply (message 2) succeeds. Otherwise it jumps
        // directly. While tiaozhuan would still refuse a choice, nothing is registered: it is
        // called at once and names what is missing.
        if (isJinjian.equals("0")) {
            // Each part of this condition mirrors a check in tiaozhuan, so query_RegisterStore
            // runs only when tiaozhuan would accept the choices. Otherwise tiaozhuan is called
            // directly to name what is missing.
            if (type == -1 || types == -1 || (type == 0 && transactionModeType == -1)
                    || (L_transactionMode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(L_transactionModeText.getText().toString().trim()))
                    || (scan_layout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_sn_code.getText().toString().trim()))
                    || (types == 2 && (sp.getxiaoWeiOpeningJurisdiction().equals("0") || sp.getxiaoWeiOpeningJurisdiction().length() <= 0))) {
                tiaozhuan();
            } else if (edit_psw_1.getText().toString().length() > 0) {
                mdialog = LoadingDialog.create(OpenBusinessActivity.this, "加载中.....");
                query_RegisterStore();
            } else {
                Toast.makeText(this, "请输入服务号", Toast.LENGTH_SHORT).show();
            }
        } else {
            tiaozhuan();
        }
    }

    //商户入网类型选择折叠
    public void Retract1() {
        // Collapsing hides the list and restores the plain background. The header text is dark
        // when a choice is shown and grey when it is empty, so a cleared dropdown looks unset.
        isShow1 = false;
        linear1.setVisibility(View.GONE);
        relative1.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        if (relative1_text.getText().toString().length() > 0) {
            relative1_text.setTextColor(getResources().getColor(R.color.c131313));
        } else {
            relative1_text.setTextColor(getResources().getColor(R.color.c999999));
        }
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    //商户入网类型选择展开
    public void Retract1_1() {
        // Expanding sets isShow1, slides linear1 in with showAnim, and marks the header with the
        // highlighted border and text color.
        isShow1 = true;
        linear1.startAnimation(showAnim);
        linear1.setVisibility(View.VISIBLE);
        relative1.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative1_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }


    //商户类型折叠
    public void Retract2() {
        // Collapses the merchant list in the same way as Retract1; it is also called while
        // relative2 is hidden, which simply resets its state.
        isShow2 = false;
        linear2.setVisibility(View.GONE);
        relative2.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        if (relative2_text.getText().toString().length() > 0) {
            relative2_text.setTextColor(getResources().getColor(R.color.c131313));
        } else {
            relative2_text.setTextColor(getResources().getColor(R.color.c999999));
        }
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    //商户类型展开
    public void Retract2_2() {
        // Expands the merchant list in the same way as Retract1_1.
        isShow2 = true;
        linear2.startAnimation(showAnim);
        linear2.setVisibility(View.VISIBLE);
        relative2.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative2_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    //账户类型选择折叠
    public void Retract3() {
        // Collapses the account list in the same way as Retract1 and sets the header color from
        // whether an account type is shown.
        isShow3 = false;
        transactionModeLinear.setVisibility(View.GONE);
        transactionModeRelative.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        if (transactionModeText.getText().toString().length() > 0) {
            transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
        } else {
            transactionModeText.setTextColor(getResources().getColor(R.color.c999999));
        }
        transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    //账户类型选择展开
    public void Retract3_3() {
        // Expands the account list; when merchant type 2 has disabled clicks on
        // transactionModeRelative, this cannot be reached from a tap.
        isShow3 = true;
        transactionModeLinear.startAnimation(showAnim);
        transactionModeLinear.setVisibility(View.VISIBLE);
        transactionModeRelative.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        transactionModeText.setTextColor(getResources().getColor(R.color.cFC9301));
        transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    //交易方式选择折叠
    public void Retract4() {
        // Collapses the trading list in the same way as Retract1.
        isShow4 = false;
        L_transactionModeLinear.setVisibility(View.GONE);
        L_transactionModeRelative.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        if (L_transactionModeText.getText().toString().length() > 0) {
            L_transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
        } else {
            L_transactionModeText.setTextColor(getResources().getColor(R.color.c999999));
        }
        L_transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    //交易方式选择展开
    public void Retract4_4() {
        isShow4 = true;
        // The card option is hidden when isJinjian is "0", and also when merchant type 2 lacks
        // cardState 1; otherwise it is visible. This runs on every expansion, so it overrides what
        // the merchant clicks set.
        if (isJinjian.equals("0")) {
            L_transactionModeText2.setVisibility(View.GONE);
        } else if (types == 2 && cardState != 1) {
            L_transactionModeText2.setVisibility(View.GONE);
        } else {
            L_transactionModeText2.setVisibility(View.VISIBLE);
        }
        L_transactionModeLinear.startAnimation(showAnim);
        L_transactionModeLinear.setVisibility(View.VISIBLE);
        L_transactionModeRelative.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        L_transactionModeText.setTextColor(getResources().getColor(R.color.cFC9301));
        L_transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    /**
     * Stays null until a successful message 5 reply; onClick treats null as "not loaded yet".
     */
    private List<GetTimeingLementListBean.ItemsBean> itemsBeans;

    private void query_GetTimeingLementList() {
        // Sends with what code 5, handled by the branch that fills itemsBeans and the first-item
        // defaults.
        data.clear();
        tu.interQuery_Get("/Store/GetTimeingLementList", data, handler, 5);
    }

    private void query_GetTlInpartPlusSwitch() {
        // Uses what code 3, whose handler branch copies tlPlusSwitch into sp_agent.
        data.clear();
        tu.interQuery_Get("/Store/GetTlInpartPlusSwitch", data, handler, 3);
    }

    private void query_RegisterStore() {
        // Sends the service number untrimmed as AgentUserName, with Step "0", the SN and RegType;
        // a successful message 2 reply calls tiaozhuan.
        data.clear();
        data.put("storeID", storeID);
        data.put("AgentUserName", edit_psw_1.getText().toString());

        data.put("Step", "0");
        data.put("TerminalNo", et_sn_code.getText().toString());
        data.put("RegType", L_transactionModeType);
        tu.interQuery_Get("/Store/RegisterStore", data, handler, 2);
    }

    private void query_GetShop() {//店铺详情
        // A successful message 1 reply sets types from merchType; with type 1 this is the only way
        // types gets set.
        data.clear();
        data.put("storeID", storeID);
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 1);
    }

    /**
     * textString is the time index last confirmed in the picker; initString and iniiTimeIndex are
     * the display text and index of the first list item, used when nothing has been picked.
     */
    private String textString = "";//出款时间值
    private String initString = "";
    private String iniiTimeIndex = "";

    //跳转
    public void tiaozhuan() {
        // Checks run in this order and stop at the first failure with a toast: access type,
        // merchant type, trading mode if its section is visible, SN if scan_layout is visible,
        // then account type for type 0.
        Log.e("123", "type:" + type);
        Log.e("123", "types:" + types);
        if (type == -1) {
            Toast.makeText(this, "请选择开通类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (types == -1) {
            Toast.makeText(this, "请选择商户类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (L_transactionMode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(L_transactionModeText.getText().toString().trim())) {
                Toast.makeText(this, "请选择交易方式", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (scan_layout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_sn_code.getText().toString().trim())) {
                Toast.makeText(this, "请输入SN编号", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // For type 0, merchant types 0 and 1 go to OpenBusinessActivity1 and type 2 goes to
        // SmallOpen1. Only these screens receive the TraDing extra.
        if (type == 0) {
            if (transactionModeType == -1) {
                Toast.makeText(this, "请选择账户类型", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (types) {
                case 1:
                case 0:
                    // et_sn_code is sent trimmed and TerminalNo as typed, so " A1 " arrives as
                    // "A1" and " A1 ". RegType is the trading mode as text, for example "0" for
                    // scan plus card trading.
                    intent = new Intent(this, OpenBusinessActivity1.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("types", "" + types);
                    intent.putExtra("TraDing", "" + transactionModeType);
                    intent.putExtra("storeID", storeID);
                    intent.putExtra("is_type", is_type);
                    intent.putExtra("isJinjian", isJinjian);
                    intent.putExtra("AgentUserName", "");
                    intent.putExtra("isModify", isModify);
                    intent.putExtra("et_sn_code", et_sn_code.getText().toString().trim());
                    intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                    intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                    startActivity(intent);
                    ActivityCollector.addActivity(this);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 2:
                    // Merchant type 2 is refused when the stored permission value is "0" or empty,
                    // so both the type 0 and type 1 paths need a non-empty value other than "0".
                    if (sp.getxiaoWeiOpeningJurisdiction().equals("0") || sp.getxiaoWeiOpeningJurisdiction().length() <= 0) {
                        Toast.makeText(this, "暂无开通小微权限，请联系上级", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(this, SmallOpen1.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("types", "" + types);
                    intent.putExtra("TraDing", "" + transactionModeType);
                    intent.putExtra("storeID", storeID);
                    intent.putExtra("is_type", is_type);
                    intent.putExtra("isJinjian", isJinjian);
                    intent.putExtra("AgentUserName", "");
                    intent.putExtra("isModify", isModify);
                    intent.putExtra("et_sn_code", et_sn_code.getText().toString().trim());
                    intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                    intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
            }
        }

        // Every merchant type under access type 1 opens NoIndependentBranchActivity with the same
        // extras; merchant type 2 first passes the same permission check.
        if (type == 1) {
            switch (types) {
                case 0:
                    intent = new Intent(this, NoIndependentBranchActivity.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("types", "" + types);
                    intent.putExtra("storeID", storeID);
                    intent.putExtra("is_type", is_type);
                    intent.putExtra("isJinjian", isJinjian);
                    intent.putExtra("AgentUserName", "");
                    intent.putExtra("isModify", isModify);
                    intent.putExtra("et_sn_code", et_sn_code.getText().toString().trim());
                    intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                    intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                    startActivity(intent);
                    ActivityCollector.addActivity(this);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 1:
                    intent = new Intent(this, NoIndependentBranchActivity.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("types", "" + types);
                    intent.putExtra("storeID", storeID);
                    intent.putExtra("is_type", is_type);
                    intent.putExtra("isJinjian", isJinjian);
                    intent.putExtra("AgentUserName", "");
                    intent.putExtra("isModify", isModify);
                    intent.putExtra("et_sn_code", et_sn_code.getText().toString().trim());
                    intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                    intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                    startActivity(intent);
                    ActivityCollector.addActivity(this);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 2:
                    if (sp.getxiaoWeiOpeningJurisdiction().equals("0") || sp.getxiaoWeiOpeningJurisdiction().length() <= 0) {
                        Toast.makeText(this, "暂无开通小微权限，请联系上级", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(this, NoIndependentBranchActivity.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("types", "" + types);
                    intent.putExtra("storeID", storeID);
                    intent.putExtra("is_type", is_type);
                    intent.putExtra("isJinjian", isJinjian);
                    intent.putExtra("AgentUserName", "");
                    intent.putExtra("isModify", isModify);
                    intent.putExtra("et_sn_code", et_sn_code.getText().toString().trim());
                    intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                    intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                    startActivity(intent);
                    ActivityCollector.addActivity(this);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
            }
        }
    }

    /**
     * 解释dialog
     */
    public void OpenDialog_Payment() {
        // Shows the static explanation layout as a dialog; closeText dismisses it.
        View layout = View.inflate(this, R.layout.dialog_payment, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        dialog.show();
        //解決dialog圓角問題
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView closeText = layout.findViewById(R.id.closeText);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 时间dialog
     */
    public void openDialog_Time(List<GetTimeingLementListBean.ItemsBean> items, String titleString, final TextView textView) {

        // One-element arrays let the anonymous listeners below write the picked index and display
        // text, since captured locals must be effectively final.
        final String[] priceFrom = {""};
        final String[] priceTo = {""};
        View layout = View.inflate(this, R.layout.dialog_bottom_time, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        dialog.show();
        // The dialog is moved to the bottom of the screen and widened to the display width; the
        // null background removes the default frame.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            params.width = wm.getDefaultDisplay().getWidth();
            window.setAttributes(params);
        }
        PickerScrollView pickerScrollView = layout.findViewById(R.id.pickerscrlllview);
        pickerScrollView.setData(items);
        // The picker starts on the current TimingText, or on the first item's display text when
        // nothing has been chosen yet.
        if (textView.getText().toString().length() <= 0) {
            pickerScrollView.setSelected(initString);
        } else {
            pickerScrollView.setSelected(textView.getText().toString());
        }
        pickerScrollView.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(GetTimeingLementListBean.ItemsBean item) {
                priceFrom[0] = item.getTimeIndex();
                priceTo[0] = item.getShow();
            }
        });
        TextView titleText = layout.findViewById(R.id.title);
        titleText.setText(titleString);
        TextView determine = layout.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing chosen before and no scroll, confirming takes the first item; for
                // example the first tap then confirm stores iniiTimeIndex and shows initString.
                // With an earlier choice, confirming without a scroll keeps it.
                if (textView.getText().toString().length() <= 0) {
                    if (priceFrom[0].length() <= 0) {
                        priceFrom[0] = iniiTimeIndex;
                        priceTo[0] = initString;
                    }
                    textString = priceFrom[0];
                    textView.setText(priceTo[0]);
                } else {
                    if (priceFrom[0].length() > 0) {
                        textString = priceFrom[0];
                        textView.setText(priceTo[0]);
                    }
                }
                // textString keeps its last value when nothing new was picked, so the confirmed
                // index is passed to sp.setTimeingLement on every confirm.
                sp.setTimeingLement(textString);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only request code 96, from the scan button, is handled; resultCode is not checked, and a
        // missing result Intent throws inside the try and ends in the failure toast.
        switch (requestCode) {
            case 96:
                try {
                    String value = resultData.getStringExtra("result");
                    if (value != null && value.length() > 0) {
                        String result;
                        //链接形式时取codeno参数
                        if (value.contains("http")) {
                            Uri uri = Uri.parse(value);
                            result = uri.getQueryParameter("codeno");
                        } else {
                            result = resultData.getStringExtra("result");
                        }
                        Log.e("123", "扫码返回的值：" + result);
                        et_sn_code.setText(result);
                    } else {
                        Toast.makeText(getApplication(), "扫码失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "扫码失败", Toast.LENGTH_SHORT).show();
                    Log.e("123", "商户失败的原因：" + e.toString());
                }
                break;
        }
    }
}
