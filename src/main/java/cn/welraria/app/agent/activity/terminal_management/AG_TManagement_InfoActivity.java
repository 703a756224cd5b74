/*
 * Shows one payment terminal's details and lets an agent unbind it, change its deposit or change
 * its type. onCreate first requests the agent's own info (reply code 6), which stores DevSwitch
 * and only then requests the terminal details (code 3). Case 3 fills the views, fetches the type
 * list (code 4) and, for some terminals, the deposit options (code 8). It also sets SaveButton's
 * text, and onClick later reads that text to pick the unbind flow or the deposit flow. Every
 * request passes the same handler with its own code, and the switch in handleMessage processes
 * each reply. The replies share state through terminal_detail, DevSwitch, getDevDepositBean and
 * getTerminalTypeClassifyBeans.
 */
package cn.welraria.app.agent.activity.terminal_management;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.welraria.app.adapter.DialogBottomAdapter;
import cn.welraria.app.agent.adapter.AG_TerminalInfoAdapter;
import cn.welraria.app.agent.bean.Agent_MyHomePageBean;
import cn.welraria.app.agent.bean.GetTerminalTypeClassifyBean;
import cn.welraria.app.agent.bean.Terminal_Detail;
import cn.welraria.app.bean.GetDevDepositBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.publicactivity.P_Terminal_StateActivity;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.ZXingUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 终端详情
 */
public class AG_TManagement_InfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in OpenDialog_Untying and started by case 2 once a code is sent; it stays null until
     * the unbind dialog has been opened.
     */
    private Intent mCodeTimerServiceIntent;//验证码服务
    private TitlebarView titlebarView;
    /**
     * Terminal id taken from the "id" extra and sent as terminalId by GetDeviceDetails.
     */
    private String id = "";//终端设备Id
    /**
     * Name from the "str" extra, shown when the detail reply has a null or empty name.
     */
    private String str = "";//终端名称
    /**
     * Overwritten with the reply's bind state in case 3, where "2" picks the unbound layout and
     * any other value the bound one.
     */
    private String type = "";//终端绑定状态
    /**
     * Taken from the "type" extra; "0" hides the superior agent row and its divider in init.
     */
    private String AG_type = "";
    /**
     * Set by case 6 before details are requested, so case 3 can compare it with "1" to decide
     * whether the deposit button shows.
     */
    private String DevSwitch;
    /**
     * Taken from the "TManagement_type" extra; "1" hides several rows in init and makes case 3
     * skip the state and transaction section.
     */
    private String TManagement_type = "";

    private TextView state_text;
    private View state_view;
    private LinearLayout o_linear;
    private LinearLayout ll_dialog;
    private ImageView TerminalName,iv_terminal_icon;
    private Terminal_Detail terminal_detail;
    private TextView stores_text;
    private TextView terminalModel;
    private TextView terminalType;

    private Button SaveButton;
    private LinearLayout SubordinateAgent_linear;
    private TextView SubordinateAgent_text;
    private View SubordinateAgent_view;
    private LinearLayout AffiliatedStore_linear;
    private TextView AffiliatedStore_text;
    private View AffiliatedStore_view;
    private LinearLayout state_linear;
    private LinearLayout createTime_linear;
    private TextView createTime;
    private View createTime_view;
    private LinearLayout modify_linear;
    private LinearLayout jiaoyi_linear;

    /**
     * Starts empty in init and is replaced by case 4; its order must match the names shown by
     * openDialog, since a picked position indexes back into it.
     */
    private List<GetTerminalTypeClassifyBean.ItemsBean> getTerminalTypeClassifyBeans;

    private View InventoryFlag_View;
    private LinearLayout InventoryFlag_linear;
    private TextView InventoryFlagType;

    /**
     * ID of the type picked in openDialog, sent as TerminalTypeId by UpTerminalType.
     */
    private String newterminalType = "";
    /**
     * Name of the picked type, written into terminalModel when case 5 succeeds.
     */
    private String newterminalType_Str = "";

    /**
     * Set by case 8; until then, pressing SaveButton in deposit mode only shows a retry toast.
     */
    private GetDevDepositBean getDevDepositBean;

    /**
     * Handles replies from every request. message.what is the code each query method passed in (0
     * for an error, 1 to 8 for the calls below), and message.obj holds the ReturnJson reply.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            ReturnJson returnJson;
            switch (message.what) {
                // Generic failure: show the error text and close the loading dialog so the screen
                // is not blocked.
                case 0:
                    Toast.makeText(AG_TManagement_InfoActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Unbind reply: both outcomes open P_Terminal_StateActivity with the server
                // message, state "1" on success and "2" otherwise.
                case 1://终端解绑
                    returnJson = (ReturnJson) message.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(AG_TManagement_InfoActivity.this, P_Terminal_StateActivity.class);
                        intent.putExtra("state", "1");
                        intent.putExtra("message", returnJson.getMessage());
                        startActivity(intent);
                        // Registers this activity with the collector after launching the result
                        // screen, in both branches.
                        ActivityCollector.addActivity(AG_TManagement_InfoActivity.this);
                        AG_TManagement_InfoActivity.this.overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    } else {
                        intent = new Intent(AG_TManagement_InfoActivity.this, P_Terminal_StateActivity.class);
                        intent.putExtra("state", "2");
                        intent.putExtra("message", returnJson.getMessage());
                        startActivity(intent);
                        ActivityCollector.addActivity(AG_TManagement_InfoActivity.this);
                        AG_TManagement_InfoActivity.this.overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    }

                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2://获取验证码
                    returnJson = (ReturnJson) message.obj;
                    // Only on success is the code button locked and the timer service started;
                    // its broadcasts set the button state again.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        //验证码发送成功
                        replace_phone_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);//验证码定时提醒
                        Toast.makeText(AG_TManagement_InfoActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Detail reply. Parsing and view filling run in one try block, so a malformed
                // field stops the rest of the filling but still reaches the loader close below.
                case 3:
                    try {
                        ReturnJson returnJson1 = (ReturnJson) message.obj;
                        if (tu.checkCode(AG_TManagement_InfoActivity.this, returnJson1)) {
                            terminal_detail = new Gson().fromJson(returnJson1.getData().toString(), Terminal_Detail.class);
                            // Asks for the type list as soon as the detail is parsed, because that
                            // request needs this terminal's type id.
                            GetTerminalTypeClassify();

                            // Loads the logo only for a non-empty URL, with a loading drawable
                            // meanwhile and image404 if the load fails.
                            if (terminal_detail.getLogoUrl() != null && terminal_detail.getLogoUrl().length()>0) {
                                Glide.with(AG_TManagement_InfoActivity.this).load(terminal_detail.getLogoUrl()).error(R.mipmap.image404).placeholder(R.drawable.dialog_loading2).into(TerminalName);
                            }
                            // Name fallback: a null or empty name from the server shows the name
                            // passed in the intent.
                            if (terminal_detail.getName() != null) {
                                if (terminal_detail.getName().length() <= 0) {//终端未命名
                                    stores_text.setText(str);
                                } else {
                                    stores_text.setText(terminal_detail.getName());
                                }
                            } else {
                                stores_text.setText(str);
                            }
                            terminalModel.setText(terminal_detail.getTerminalTypeName());//终端类型
                            terminalType.setText(terminal_detail.getTableCodeNo());
                            createTime.setText(terminal_detail.getBindTime());//绑定时间
                            SubordinateAgent_text.setText(terminal_detail.getSendAgentName());//上级名字
                            AffiliatedStore_text.setText(terminal_detail.getStoreName());//商户
                            // The money string is parsed with Double.valueOf before formatting, so
                            // a non-numeric or null value throws and lands in the catch below.
                            InventoryFlagType.setText(StringUtil.StringDecimalFormat(Double.valueOf(terminal_detail.getMoney())));//押金金额
                            // SaveButton decision. With a direct report and inventory flag "1",
                            // the bound state shows "解绑" only when bundling is "0", and the
                            // unbound state shows "修改押金" only when DevSwitch is "1". Every other
                            // case shows an unbind button or nothing.
                            if (terminal_detail.isDirectReport()) {
                                if (terminal_detail.getInventoryFlag()!=null&&terminal_detail.getInventoryFlag().equals("1")) {
                                    // Deposit options are fetched only for this case; they are the
                                    // only source for the deposit picker.
                                    query_GetDevDeposit();
                                    InventoryFlag_linear.setVisibility(View.VISIBLE);
                                    InventoryFlag_View.setVisibility(View.VISIBLE);
                                    // Example: bind state "2" with DevSwitch "1" takes the else
                                    // branch and shows a visible "修改押金" button, which onClick
                                    // routes to the deposit picker.
                                    if (terminal_detail.getBindState().equals("1")) {
                                        SaveButton.setText("解绑");
                                        if (terminal_detail.getBundling().equals("0")) {
                                            SaveButton.setVisibility(View.VISIBLE);
                                        } else {
                                            SaveButton.setVisibility(View.GONE);
                                        }
                                    } else {
                                        SaveButton.setText("修改押金");
                                        if (DevSwitch.equals("1")) {
                                            SaveButton.setVisibility(View.VISIBLE);
                                        } else {
                                            SaveButton.setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    // Without the inventory flag, the deposit row shows only when
                                    // devEdition is "1".
                                    if (terminal_detail.getDevEdition().equals("1")) {
                                        InventoryFlag_linear.setVisibility(View.VISIBLE);
                                        InventoryFlag_View.setVisibility(View.VISIBLE);
                                    } else {
                                        InventoryFlag_linear.setVisibility(View.GONE);
                                        InventoryFlag_View.setVisibility(View.GONE);
                                    }
                                    if (terminal_detail.getBindState().equals("1")) {
                                        SaveButton.setText("解绑");
                                        if (terminal_detail.getBundling().equals("0")) {
                                            SaveButton.setVisibility(View.VISIBLE);
                                        } else {
                                            SaveButton.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // An unbound terminal without the inventory flag gets no
                                        // action button at all.
                                        SaveButton.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                // Same rules as the inventory-free branch above, used when the
                                // terminal is not a direct report.
                                if (terminal_detail.getDevEdition().equals("1")) {
                                    InventoryFlag_linear.setVisibility(View.VISIBLE);
                                    InventoryFlag_View.setVisibility(View.VISIBLE);
                                } else {
                                    InventoryFlag_linear.setVisibility(View.GONE);
                                    InventoryFlag_View.setVisibility(View.GONE);
                                }
                                if (terminal_detail.getBindState().equals("1")) {
                                    SaveButton.setText("解绑");

                                    if (terminal_detail.getBundling().equals("0")) {
                                        SaveButton.setVisibility(View.VISIBLE);
                                    } else {
                                        SaveButton.setVisibility(View.GONE);
                                    }
                                } else {
                                    SaveButton.setVisibility(View.GONE);
                                }
                            }
                            // With TManagement_type "1", the state and transaction section is
                            // skipped, matching the rows init already hid.
                            if (!TManagement_type.equals("1")) {//不等于1时显示下列数据
                                type = terminal_detail.getBindState();
                                // "2" hides the store and bind-time rows, and any other state
                                // counts as bound; the modify row is hidden in both cases.
                                switch (type) {
                                    case "2"://未绑定
                                        AffiliatedStore_linear.setVisibility(View.GONE);//归属
                                        AffiliatedStore_view.setVisibility(View.GONE);
                                        createTime_linear.setVisibility(View.GONE);//绑定时间
                                        createTime_view.setVisibility(View.GONE);
                                        modify_linear.setVisibility(View.GONE);
                                        state_text.setText("未绑定");
                                        break;
                                    default://已绑定
                                        modify_linear.setVisibility(View.GONE);
                                        state_text.setText("已绑定");
                                        break;
                                }
                                // Transaction rows come from the detail reply. A non-empty list
                                // gets a new adapter each time, and an empty one hides the whole
                                // section.
                                mList = terminal_detail.getRegularData();
                                if (mList.size() > 0) {//显示交易
                                    jiaoyi_linear.setVisibility(View.VISIBLE);
                                    recycle.setHasFixedSize(true);
                                    recycle.setLayoutManager(mLayoutManager);
                                    mAdapter = new AG_TerminalInfoAdapter(AG_TManagement_InfoActivity.this, mList);
                                    recycle.setAdapter(mAdapter);
                                } else {//隐藏交易
                                    jiaoyi_linear.setVisibility(View.GONE);
                                }
                            }

                        }
                    } catch (Exception e) {
                        // On any parsing or view error, the error is logged and the transaction
                        // section is hidden rather than left partly filled.
                        Log.e("123", "数据错误：" + e.getMessage());
                        jiaoyi_linear.setVisibility(View.GONE);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Type-list reply: replaces the list that modify_linear's click checks for
                // emptiness.
                case 4:
                    returnJson = (ReturnJson) message.obj;
                    if (tu.checkCode(AG_TManagement_InfoActivity.this, returnJson)) {
                        GetTerminalTypeClassifyBean getTerminalTypeClassifyBean = new Gson().fromJson(returnJson.getData().toString(), GetTerminalTypeClassifyBean.class);
                        getTerminalTypeClassifyBeans = getTerminalTypeClassifyBean.getItems();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5://修改终端类型
                    returnJson = (ReturnJson) message.obj;
                    // On success the new name is written into the view and the screen finishes
                    // right after; the server message is toasted either way.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        terminalModel.setText(newterminalType_Str);
                        finish();
                    }
                    Toast.makeText(AG_TManagement_InfoActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Agent info reply. Only on success are DevSwitch stored and the detail request
                // chained, so case 3 never runs before DevSwitch is set by this path.
                case 6://查询个人信息
                    returnJson = (ReturnJson) message.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Agent_MyHomePageBean agent_myHomePageBean = new Gson().fromJson(returnJson.getData().toString(), Agent_MyHomePageBean.class);
                        DevSwitch = agent_myHomePageBean.getAgentInfo().getDevSwitch();
                        GetDeviceDetails();
                    } else {
                        Toast.makeText(AG_TManagement_InfoActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    // On success this case does not close the loading dialog. It stays up until the details
                    // reply in case 3 closes it.
                    break;
                // Deposit change reply: on success the screen finishes and shows the server
                // message.
                case 7://修改押金
                    returnJson = (ReturnJson) message.obj;
                    if (tu.checkCode(AG_TManagement_InfoActivity.this, returnJson)) {
                        finish();
                        Toast.makeText(AG_TManagement_InfoActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Deposit options reply. It does not close the loader, because it is requested
                // from case 3, which closes the loader itself.
                case 8:
                    returnJson = (ReturnJson) message.obj;
                    if (tu.checkCode(AG_TManagement_InfoActivity.this, returnJson)) {
                        getDevDepositBean = new Gson().fromJson(returnJson.getData().toString(), GetDevDepositBean.class);
                    }
                    break;
            }
            // Returning false lets Handler run its own handleMessage as well.
            return false;
        }
    }).get());
    /**
     * Rebuilt in case 3 for each non-empty transaction list.
     */
    private AG_TerminalInfoAdapter mAdapter;
    private List<Terminal_Detail.RegularDataBean> mList;

    private View rootView;
    private DialogBottomAdapter dialogBottomAdapter;
    private RecyclerView recycle, terminal_recycle;

    /**
     * Code button inside the unbind dialog. Case 2 and the timer broadcasts change its enabled
     * state and text.
     */
    private TextView replace_phone_code;

    /**
     * Becomes 1 once the receiver is registered, so onDestroy unregisters only a receiver that
     * exists.
     */
    private int mCodeTimerReceiver_isok = 0;

    /**
     * Applies the timer's broadcasts to the code button. Only the CODE action is handled;
     * is_enable defaults to false and the text comes from the "message" extra.
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {

                boolean is_enable = intent.getBooleanExtra("is_enable", false);

                String message = intent.getStringExtra("message");

                replace_phone_code.setEnabled(is_enable);

                replace_phone_code.setText(message);

            }
        }
    };

    /**
     * Action shared by the timer service intent and the receiver's filter, tying the service's
     * broadcasts to this screen.
     */
    public static final String CODE = "AG_TManagement_InfoActivity_code";//标识


    /**
     * initView must run first because init hides views that initView looks up. The loader is
     * created before the first request so the handler cases have a dialog to close.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_terminalmanagement_info);
        initView();
        init();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_MyHomePage();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        intent = getIntent();
        // id and str come from the launching intent; the detail request sends whatever id holds.
        id = intent.getStringExtra("id");//当前终端的Id
        str = intent.getStringExtra("str");//需要传终端名字

        titlebarView = findViewById(R.id.title);
        o_linear =  findViewById(R.id.o_linear);

        ll_dialog =  findViewById(R.id.ll_dialog);
        // ll_dialog, iv_terminal_icon, SaveButton and modify_linear all send clicks to onClick,
        // which switches on the view id.
        ll_dialog.setOnClickListener(this);
        TerminalName =  findViewById(R.id.TerminalName);
        iv_terminal_icon =  findViewById(R.id.iv_terminal_icon);

        iv_terminal_icon.setOnClickListener(this);
        stores_text =  findViewById(R.id.stores_text);

        terminalModel =  findViewById(R.id.terminalModel);

        terminalType =  findViewById(R.id.terminalType);

        SaveButton =  findViewById(R.id.SaveButton);
        SaveButton.setOnClickListener(this);

        SubordinateAgent_linear =  findViewById(R.id.SubordinateAgent_linear);
        SubordinateAgent_text =  findViewById(R.id.SubordinateAgent_text);
        SubordinateAgent_view =  findViewById(R.id.SubordinateAgent_view);
        AffiliatedStore_linear =  findViewById(R.id.AffiliatedStore_linear);
        AffiliatedStore_text =  findViewById(R.id.AffiliatedStore_text);
        AffiliatedStore_view =  findViewById(R.id.AffiliatedStore_view);
        state_linear =  findViewById(R.id.state_linear);
        state_text =  findViewById(R.id.state_text);
        state_view =  findViewById(R.id.state_view);
        createTime_linear =  findViewById(R.id.createTime_linear);
        createTime =  findViewById(R.id.createTime);
        createTime_view =  findViewById(R.id.createTime_view);
        modify_linear =  findViewById(R.id.modify_linear);
        modify_linear.setOnClickListener(this);
        jiaoyi_linear =  findViewById(R.id.jiaoyi_linear);
        recycle =  findViewById(R.id.recycle);

        InventoryFlag_View =  findViewById(R.id.InventoryFlag_View);
        InventoryFlagType =  findViewById(R.id.InventoryFlagType);
        InventoryFlag_linear =  findViewById(R.id.InventoryFlag_linear);

    }

    /**
     * 初始化操作
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // When the platform defines a status bar height, the top container is padded by that
        // height so content sits below the translucent bar, and dark status bar icons are
        // requested.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //浅色状态栏，并为状态栏留出高度
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            //左键接口
            @Override
            public void leftClick() {
                finish();
            }

            //右键接口
            @Override
            public void rightClick() {

            }
        });

        getTerminalTypeClassifyBeans = new ArrayList<>();

        // getStringExtra returns null when the extra is absent. equals then throws, which is
        // caught and logged, and all rows stay visible.
        try {
            TManagement_type = getIntent().getStringExtra("TManagement_type");
            if (TManagement_type.equals("1")) {
                modify_linear.setVisibility(View.GONE);
                SubordinateAgent_linear.setVisibility(View.GONE);
                AffiliatedStore_linear.setVisibility(View.GONE);
                state_linear.setVisibility(View.GONE);
                SubordinateAgent_view.setVisibility(View.GONE);
                AffiliatedStore_view.setVisibility(View.GONE);

                state_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("123", "终端详情错误：" + e.toString());
        }
        AG_type = getIntent().getStringExtra("type");

        // "0" hides only the superior agent row and divider.
        if (AG_type.equals("0"))
        {
            SubordinateAgent_linear.setVisibility(View.GONE);//上级显示隐藏
            SubordinateAgent_view.setVisibility(View.GONE);//上级显示隐藏
        }
    }

    @Override
    public void onClick(View v) {
        // SaveButton's action is chosen from the text case 3 set: "解绑" opens the unbind dialog,
        // and any other text opens the deposit picker.
        switch (v.getId()) {
            case R.id.SaveButton:
                if (SaveButton.getText().toString().equals("解绑")) {
                    if (terminal_detail != null) {
                        OpenDialog_Untying();//解绑
                    }
                } else {
                    if (getDevDepositBean != null) {
                        openDialog_YaJin(getDevDepositBean.getDepositList(), "选择押金金额");
                    } else {
                        Toast.makeText(this, "请刷新重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_dialog://查看终端信息
                // The QR dialog opens only when the detail has loaded and carries a non-empty code
                // URL.
                if (terminal_detail != null && terminal_detail.getCodeUrl() != null&&terminal_detail.getCodeUrl().length()>0) {
                    String url = terminal_detail.getCodeUrl();
                    OpenDialog(url);
                } else {
                    Toast.makeText(this, "暂无链接", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.modify_linear://更改终端类型
                // The type picker needs case 4's list; an empty list means it has not arrived yet.
                if (getTerminalTypeClassifyBeans.size() <= 0) {
                    Toast.makeText(this, "请刷新重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<String> stringList=new ArrayList<>();
                stringList.clear();
                // Names are added in list order, so position i in the picker matches
                // getTerminalTypeClassifyBeans.get(i).
                for (int i=0;i<=getTerminalTypeClassifyBeans.size()-1;i++){
                    stringList.add(getTerminalTypeClassifyBeans.get(i).getName());
                }
                openDialog(stringList, "请选择终端类型", terminalModel);
                break;

        }
    }

    /**
     * 查询押金项查询
     */
    private void query_GetDevDeposit() {
        // The shared parameter map is cleared first so no keys from a previous request are sent.
        // Every query method follows this pattern.
        data.clear();
        data.put("TerminalId", terminal_detail.getID());
        tu.interQuery_Get("/Terminal/GetDevDeposit", data, handler, 8);
    }

    /**
     * 查询押金修改
     *
     * @param Money 押金金额
     */
    private void query_UpDevDeposit(String Money) {
        // Money is the picker's selection, which is still "" if no item was tapped before
        // confirming. The reply comes back as code 7.
        data.clear();
        data.put("TerminalId", terminal_detail.getID());
        data.put("TerminalName", terminal_detail.getName());
        data.put("Money", Money);
        tu.interQuery("/Terminal/UpDevDeposit", data, handler, 7);
    }

    /**
     * 查询个人信息
     */
    private void query_MyHomePage() {
        // No parameters are needed; the reply comes back as code 6 and chains the detail request.
        data.clear();
        tu.interQuery_Get("/User/GetMyInfo", data, handler, 6);
    }

    /**
     * 修改终端类型
     */
    private void UpTerminalType() {
        // Sends the type ID stored by openDialog's item click; the reply comes back as code 5.
        data.clear();
        data.put("TerminalTypeId", newterminalType);
        data.put("TerminalId", terminal_detail.getID());
        tu.interQuery("/Terminal/UpdateTeminalType", data, handler, 5);
    }

    /**
     * 获取终端类型列表
     */
    private void GetTerminalTypeClassify() {
        // Sends the current type id; the reply comes back as code 4.
        data.clear();
        data.put("terminalTypeId", terminal_detail.getTerminalTypeId());
        tu.interQuery_Get("/Terminal/GetTerminalTypeList", data, handler, 4);
    }

    /**
     * 设备详情
     */
    private void GetDeviceDetails() {
        // Looks up the terminal by the id from the intent; the reply comes back as code 3.
        data.clear();
        data.put("terminalId", id);
        tu.interQuery_Get("/Terminal/GetTerminal", data, handler, 3);
    }

    /**
     * 手机验证码
     */
    private void query_Code () {
        // Sends the code to the store's mobile number from the detail; the reply comes back as
        // code 2.
        data.clear();
        data.put("PhoneNumber", terminal_detail.getStoreMobile());
        data.put("SmsCodeType", "13");
        tu.interQuery("/Common/SendSmsCode", data, handler, 2);
    }

    /**
     * 解绑
     */
    private void query_DeviceBinding(Terminal_Detail terminal_detail,String phone_code) {
        // Unbinds using the store mobile number and the code the user typed; the reply comes back
        // as code 1.
        data.clear();
        data.put("TerminalId", terminal_detail.getID());
        data.put("StoreMobile", terminal_detail.getStoreMobile());
        data.put("VerificationCode", phone_code);
        tu.interQuery("/Terminal/TerminalUnbind", data, handler, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 110 is handled: it replaces the displayed name with the "terminalName"
        // extra.
        if (resultCode == 110) {
            String terminalName = data.getStringExtra("terminalName");//终端名称
            stores_text.setText(terminalName);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when OpenDialog_Untying registered the receiver. Pending messages are
        // then removed so no reply case runs after destroy.
        if (mCodeTimerReceiver_isok == 1) {
            unregisterReceiver(mCodeTimerReceiver);
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 终端解绑
     */
    public void OpenDialog_Untying() {
        // Unbind dialog. The store mobile number must have at least 7 characters; otherwise it
        // toasts and returns before the receiver is registered.
        final View inflate = View.inflate(this, R.layout.dialog_untying1, null);
        final AlertDialog build = new AlertDialog.Builder(this).setView(inflate).create();
        build.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView number = inflate.findViewById(R.id.number);
        if(terminal_detail.getStoreMobile().length()>=7){
            // Masks characters 3 to 6 of the number. For example, "12345678901" shows as
            // "123****8901".
            number.setText("将发送验证码至该商户（" + terminal_detail.getStoreMobile().substring(0, 3) + "****" + terminal_detail.getStoreMobile().substring(7) + ")");
        }else{
            Toast.makeText(this,"电话号码错误",Toast.LENGTH_SHORT).show();
            build.dismiss();
            return;
        }

        //创建定时服务并注册广播
        replace_phone_code = inflate.findViewById(R.id.replace_phone_code);
        // The flag is set just before registering, so onDestroy's unregister matches this
        // registration.
        mCodeTimerReceiver_isok = 1;//使广播只注销一次
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter intentFilter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, intentFilter);
        replace_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取验证码
                query_Code();
            }
        });
        final EditText phone_code = inflate.findViewById(R.id.phone_code);

        TextView button1 = inflate.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
        TextView button2 = inflate.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes shorter than 4 characters are rejected locally. Otherwise a new loader is
                // shown, and case 1 closes it.
                if (phone_code.getText().toString().length() < 4) {
                    Toast.makeText(AG_TManagement_InfoActivity.this, "验证码不小于四位", Toast.LENGTH_SHORT).show();
                } else {
                    mdialog = LoadingDialog.create(AG_TManagement_InfoActivity.this, "加载中.....");
                    query_DeviceBinding(terminal_detail,phone_code.getText().toString());
                }
            }
        });

        build.show();
    }

    /**
     * Bottom picker for deposit amounts. The one-element array lets the item listener and the
     * confirm listener share the chosen value, and confirm dismisses the picker and submits that
     * value.
     */
    public void openDialog_YaJin(final List<String> stringlist, String str) {
        final String textStrings[] = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(str);

        TextView determine = rootView.findViewById(R.id.determine);
        SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.terminal_smart);
        // Pull-to-refresh is left on and load-more is turned off for this list.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(layoutManager);

        dialogBottomAdapter = new DialogBottomAdapter(this, stringlist, str);
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) { //设置监听器
                // Only the last tapped item is kept; earlier taps are overwritten.
                textStrings[0] = stringlist.get(position);
            }
        });

        terminal_recycle.setAdapter(dialogBottomAdapter);

        determine.setOnClickListener(new View.OnClickListener() { //监听“确定”按钮，将用户所点击的项赋值
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                mdialog = LoadingDialog.create(AG_TManagement_InfoActivity.this, "加载中.....");
                query_UpDevDeposit(textStrings[0]);
            }
        });

    }

    /**
     * 商户终端
     */
    public void OpenDialog(String url) {
        // Shows the terminal's QR code. The background image loads only when its URL is non-null,
        // and tapping anywhere on the content dismisses the dialog.
        final View inflate = View.inflate(this, R.layout.dialog_terminal, null);
        final AlertDialog build = new AlertDialog.Builder(this).setView(inflate).create();
        build.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView BGImage = inflate.findViewById(R.id.BGImage);
        if (terminal_detail.getTerminalBackgImage() != null) {
            Glide.with(this).load(terminal_detail.getTerminalBackgImage()).into(BGImage);
        }
        ImageView iv_code = inflate.findViewById(R.id.iv_code);
        TextView tv_code = inflate.findViewById(R.id.tv_code);
        // Table codes longer than 16 characters use 8sp text so they fit; shorter ones use 13sp.
        if (terminal_detail.getTableCodeNo().length() > 16) {
            tv_code.setTextSize(8);
        } else {
            tv_code.setTextSize(13);
        }
        tv_code.setText("NO:" + terminal_detail.getTableCodeNo());


        // Encodes the code URL into a 130 by 130 bitmap.
        iv_code.setImageBitmap(ZXingUtils.createQRImage_1(url, 130, 130, null));//设置二维码

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                build.dismiss();
            }
        });

        build.show();
    }

    /**
     * Bottom picker for terminal types. An item tap stores both the name and the matching type ID
     * by position; textView is not written here, since case 5 updates terminalModel.
     */
    public void openDialog(final List<String> stringlist, String str, final TextView textView) {

        final String textStrings[] = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(str);

        TextView determine = rootView.findViewById(R.id.determine);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(layoutManager);

        dialogBottomAdapter = new DialogBottomAdapter(this, stringlist, str);
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) { //设置监听器
                textStrings[0] = stringlist.get(position);
                newterminalType = getTerminalTypeClassifyBeans.get(position).getID();
            }
        });

        terminal_recycle.setAdapter(dialogBottomAdapter);

        determine.setOnClickListener(new View.OnClickListener() { //监听“确定”按钮，将用户所点击的项赋值
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                newterminalType_Str = textStrings[0];
                // Submits only when a type was tapped. If nothing was picked, the confirm just
                // closes the picker.
                if (newterminalType_Str.length() > 0) {
                    mdialog = LoadingDialog.create(AG_TManagement_InfoActivity.this, "加载中.....");
                    UpTerminalType();
                }
            }
        });

    }

    /**
     * Plain holder for a delete status and a message, each with a getter and a setter.
     */
    class Bean {
        private String delStatus;
        private String message;

        public String getDelStatus() {
            return delStatus;
        }

        public void setDelStatus(String delStatus) {
            this.delStatus = delStatus;
        }


        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }


    }

}
