/*
 * Runs the first step of opening a merchant. The user picks an opening type, a parent store when
 * one is needed, a merchant type, an account type, a trade mode, and optionally a terminal SN and
 * a payout time, then moves on to one of three follow-up screens. The choices live in int fields
 * (type, types, transactionModeType, L_transactionModeType) that onClick sets and resets in
 * cascade, so changing an earlier choice resets the ones below it. Each request passes handler and
 * a what code, and the matching case in handler parses the reply with Gson and either updates
 * state or continues the flow. The create button either calls /Store/OpenStore or
 * /Store/RegisterStore first, or goes straight to tiaozhuan, which checks the choices in a fixed
 * order and builds the Intent. When the isJinjian extra is "0", an agent account field is shown;
 * its text scopes the store list and is sent with registration.
 */
package cn.welraria.app.activity.shop_open_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.welraria.app.agent.adapter.Agent_OpenShopDialogBottom;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.GetTimeingLementListBean;
import cn.welraria.app.bean.GetTlInpartPlusSwitchBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.StoreGetInPartPlusMessBean;
import cn.welraria.app.util.LogUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.mypicker.PickerScrollView;
import cn.welraria.app.zxing.CaptureActivity;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * All clicks go through one switch in onClick. Each dropdown row has an open method and a close
 * method; both flip its isShow flag, swap the arrow icon and recolour the row.
 */
public class AG_OpenBusinessActivity extends BaseActivity implements View.OnClickListener{
    private TitlebarView title;
    private RelativeLayout o_linear,relative1,relative2,relative3;
    private TextView relative1_text,relative3_text,linear3_text1,linear3_text2,linear3_text3,linear1_text1,linear1_text2,linear1_text3,text_view,
    transactionModeText1,transactionModeText2,transactionModeText3,text1;
private EditText relative2_edit,edit_psw_1;
    private ImageView relative1_image,relative2_image,relative3_image, L_transactionModeImage, transactionModeImage;
    private LinearLayout linear1,linear2,linear3,
            transactionModeLinear, L_transactionModeLinear, L_transactionMode, transactionMode;
    /**
     * Set to "0" only by bottomButtonMenth, just before it registers the store. The registration
     * reply then continues into tiaozhuan. With any other value, that reply reloads the store list
     * instead.
     */
    private String is_tiaozhuan="";
    /**
     * Filled by setStoreType from type and types just before a create or register request. It
     * keeps its earlier value when either of those is -1.
     */
    private String StoreType="";
    private String StoreName = "";
    /**
     * Id of the picked parent store; empty means none is picked. It is cleared when the agent
     * account text changes, when the branch or non-legal opening type is picked, and when the
     * store detail request fails. tiaozhuan requires it for opening types 0 and 1.
     */
    private String storeId="";
    /**
     * isShow1 to isShow3 belong to the opening-type, store and merchant-type rows. isShow4 belongs
     * to the trade-mode row and isShow5 to the account-type row.
     */
    private boolean isShow1 = false, isShow2 = false, isShow3 = false,isShow4 = false,isShow5 = false;//判断是伸出还是缩回
    private RecyclerView linear2_recycle;
    private TranslateAnimation showAnim, hideAnim;
    /**
     * Keywords for the store list. It follows the store field's text on every change and is reset
     * to empty when the list is opened.
     */
    private String queryStr = "";
    /**
     * True after a page that returned items and false after an empty one. Load-more asks for the
     * next page only while it is true.
     */
    private boolean hasMoreData = false;
    /**
     * pageNumber starts at 1. A reply while it is 1 replaces mList, and replies for later pages
     * append to it.
     */
    private int pageNumber = 1, pageSize = 10;//页数，数量。
    private Button button;
    private Agent_OpenShopDialogBottom mAdapter;
    /**
     * type is the opening type: -1 none, 2 direct store, 0 branch, 1 non-legal. types is the
     * merchant type: -1 none, or 0 to 2 for the three options in linear3. A store picked later can
     * overwrite types through the detail reply.
     */
    private int type = -1, types = -1;
    /**
     * Read from the launching intent and passed on unchanged to the next screen. The value "0"
     * switches on the agent account field and the register-before-continue path.
     */
    private String isJinjian = "";
    /**
     * Backs the store adapter. The list reply, the refresh handler and item clicks all share it,
     * and item clicks index into it by position, so it must match what the adapter shows.
     */
    private List<Agent_ApplyMerchantsBean.ItemsBean> mList;
    private TextView tvTransactiontType;
    /**
     * transactionModeType is -1 when unset, otherwise 1 to 3 for the three account options.
     * L_transactionModeType is 1 for scan only, 0 for scan plus card, and -1 after the merchant
     * type changes. CardState comes from the case 6 reply; the value 1 keeps scan plus card
     * offered for merchant type 2.
     */
    private int transactionModeType = -1,L_transactionModeType = 1, CardState;//账户类型、交易方式类型
    private TextView AccountType;
    //交易方式
    private RelativeLayout L_transactionModeRelative, transactionModeRelative;
    private TextView L_transactionModeText, transactionModeText;
    private LinearLayout explainLinearLinear;
    //出款时间
    private RelativeLayout TimingRelative;
    private LinearLayout L_transactionModeText1, L_transactionModeText2;
    //选择支付
    private LinearLayout explainLinear;
    private SmartRefreshLayout self_swipe;
    private TextView TimingText;
    /**
     * Set when the payout row is tapped before the options have loaded, so that the case 5 reply
     * opens the picker as soon as the data arrives.
     */
    private boolean TimeBoolean = false;
    /**
     * Payout time options. This is null until a case 5 reply succeeds, and later taps on the
     * payout row reuse it without a new request.
     */
    private List<GetTimeingLementListBean.ItemsBean> itemsBeans;
    private LinearLayout scan_layout;//扫码交易区域
    private EditText et_sn_code;

    /**
     * Sets the layout before initView looks up any view. initView must run before init, because
     * init changes visibility on the views that initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_open_shop_new);
        // Pans the window instead of resizing it, so the focused field stays above the soft
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();
        sp_agent.setIsActivity("2");
        // Matches the field's starting value of 1, so the stored trade mode is scan only until the
        // user picks another option.
        sp.setL_transactionModeType("1");
    }

    /*初始化控件*/
    private void initView(){
        // Looks up every view and wires click and text listeners. It sends no requests.
        mList = new ArrayList<>();
        mList.clear();
        title = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        relative1 = findViewById(R.id.relative1);
        relative1.setOnClickListener(this);
        relative2 = findViewById(R.id.relative2);
        relative2.setOnClickListener(this);
        relative3 = findViewById(R.id.relative3);
        relative3.setOnClickListener(this);

        relative1_text = findViewById(R.id.relative1_text);
        relative2_edit = findViewById(R.id.relative2_edit);
        relative2_edit.setOnClickListener(this);
        // Live search: every edit to the store field reloads the store list from page 1, filtered
        // by the new text.
        relative2_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)// 文本的监听事件。
            {
                // This also fires for setText calls made in this class, such as clearing the field
                // or showing a picked store's name. Each of those sends a page-1 query with the
                // field's new text as keywords.
                queryStr = charSequence.toString();
                pageNumber = 1;
                query_GetSubmitNext();
            }
            @Override
            public void afterTextChanged(Editable editable){            }
        });
        relative3_text = findViewById(R.id.relative3_text);
        relative1_image = findViewById(R.id.relative1_image);
        relative2_image = findViewById(R.id.relative2_image);
        relative3_image = findViewById(R.id.relative3_image);

        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        linear3 = findViewById(R.id.linear3);
        linear1_text1 = findViewById(R.id.linear1_text1);
        linear1_text1.setOnClickListener(this);
        linear1_text2 = findViewById(R.id.linear1_text2);
        linear1_text2.setOnClickListener(this);
        linear1_text3 = findViewById(R.id.linear1_text3);
        linear1_text3.setOnClickListener(this);

        linear3_text1 = findViewById(R.id.linear3_text1);
        linear3_text1.setOnClickListener(this);
        linear3_text2 = findViewById(R.id.linear3_text2);
        linear3_text2.setOnClickListener(this);
        linear3_text3 = findViewById(R.id.linear3_text3);
        linear3_text3.setOnClickListener(this);

        text_view = findViewById(R.id.text_view);
        linear2_recycle = findViewById(R.id.linear2_recycle);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);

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
        TimingRelative=findViewById(R.id.TimingRelative);
        TimingText= findViewById(R.id.TimingText);
        TimingRelative.setOnClickListener(this);
        //选择支付
        explainLinear= findViewById(R.id.explainLinear);
        explainLinear.setOnClickListener(this);

        AccountType= findViewById(R.id.AccountType);
        // The wrapper around the store field. Its click toggles the list and reloads page 1 with
        // empty keywords.
        findViewById(R.id.relative2_relative).setOnClickListener(this);
        self_swipe = findViewById(R.id.self_swipe);
        text1 = findViewById(R.id.text1);
        edit_psw_1 = findViewById(R.id.edit_psw_1);

        //账号变化后重置已选的店铺
        edit_psw_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                storeId = "";//选中的店铺id
                // Clearing the store field also fires its watcher, so the list is queried again
                // under the new AgentUserName.
                relative2_edit.setText("");//显示店铺
            }
        });
        edit_psw_1.setFilters(inputFilterUtils);

        scan_layout = findViewById(R.id.scan_layout);
        findViewById(R.id.layout_scan).setOnClickListener(this);
        et_sn_code =  findViewById(R.id.et_sn_code);
        tvTransactiontType = findViewById(R.id.tvTransactiontType);

    }

    /*初始化头部*/
    private void init(){
        // Sets up the status bar, the title and refresh callbacks, the dropdown animation and the
        // isJinjian layout, then requests the plus message.
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the resource is not found, so the padding and light status
        // bar are applied only when the height is known.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 获取状态栏的高度，适配全面屏手机；
        if (identifier > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The status bar is translucent, so the top container is pushed down by its height to
            // keep content out from under it.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(identifier), 0, 0);
        }
        title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Pull-to-refresh restarts from page 1 with the current keywords. It empties the visible
        // list at once, before the reply arrives.
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                mList.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                query_GetSubmitNext();
                // The refresh indicator is stopped as soon as the request is sent; it does not
                // wait for the reply.
                refreshLayout.finishRefresh();
            }
        });
        // Load-more asks for pageNumber + 1 only while the last page had items. Otherwise it shows
        // a toast and leaves pageNumber unchanged.
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasMoreData) {
                    pageNumber = pageNumber + 1;
                    query_GetSubmitNext();
                } else {
                    Toast.makeText(AG_OpenBusinessActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        // Slides a panel from 10% of its own height above its place down into it over 200 ms.
        // Every open method of the dropdown rows uses it.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setDuration(200);

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
        hideAnim.setDuration(200);


        intent = getIntent();
        isJinjian = getIntent().getStringExtra("isJinjian");
        // In mode "0" the agent account field is shown, and only the first opening-type option and
        // the scan-only trade option stay visible.
        if (isJinjian.equals("0")) {//载管服务商
             text1.setVisibility(View.VISIBLE);
            edit_psw_1.setVisibility(View.VISIBLE);
            linear1_text2.setVisibility(View.GONE);
            linear1_text3.setVisibility(View.GONE);
            L_transactionModeText2.setVisibility(View.GONE);
        }else {
            L_transactionModeText2.setVisibility(View.VISIBLE);
        }
        // The reply (case 6) sets strStorePlusMess, CardState and whether the third account option
        // is shown. The merchant-type and trade-mode choices later depend on these values.
        Store_GetInPartPlusMess();
        // Opens a dialog with the plus message. Until case 6 has succeeded, the message is empty.
        tvTransactiontType.setOnClickListener((view) -> {
            View message = View.inflate(this, R.layout.dialog_show_message2, null);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setView(message)
                    .create();
            alertDialog.show();
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView tvClose = message.findViewById(R.id.tvClose);
            TextView tvMsg = message.findViewById(R.id.tv_msg);
            // The server text carries a literal backslash followed by n; it is turned into real
            // line breaks for display.
            tvMsg.setText(strStorePlusMess == null ? "" : strStorePlusMess.replace("\\n", "\n"));
            tvClose.setOnClickListener((v) -> alertDialog.dismiss());
        });
    }


    /**
     * A GET with no parameters; its reply is handled in case 6.
     */
    private void Store_GetInPartPlusMess() {
        data.clear();
        tu.interQuery_Get("/Store/GetInPartPlusMess", data, handler, 6);
    }

    /**
     * Each selection case sets its state field, closes its own dropdown, restyles the row, and
     * resets or closes the rows that depend on it.
     */
    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.relative1:
                if (isShow1) {
                    closeRelative1();
                } else {
                    openRelative1();
                }
                break;
            // A direct store needs no parent store, so the store row and list are hidden and
            // storeId is left as it was. The merchant and account types are reset to unset.
            case R.id.linear1_text1://直营店开通
                L_transactionMode.setVisibility(View.VISIBLE);
                type = 2;
                closeRelative1();
                relative1_text.setTextColor(getResources().getColor(R.color.c131313));
                relative1_text.setText(linear1_text1.getText().toString());
                text_view.setVisibility(View.GONE);
                // tiaozhuan sends storeID "0" for a direct store, so no store picker is needed
                // here.
                relative2.setVisibility(View.GONE);
                linear2.setVisibility(View.GONE);
                relative2_edit.setHint("");
                closeRelative2();
                visibleAccountType();
                types = -1;
                relative3_text.setText("");
                relative3_text.setHint("请选择商户类型");
                closeRelative3();
                transactionMode.setVisibility(View.VISIBLE);
                transactionModeType = -1;
                transactionModeText.setText("");
                transactionModeText.setHint("请选择账户类型");
                Retract3();
                Retract4();//交易方式
                break;
            case R.id.linear1_text2://分支机构开通
                L_transactionMode.setVisibility(View.VISIBLE);
                // In mode "0" the store list is filtered by the agent account, so a branch cannot
                // be picked until the account field has text.
                if (isJinjian.equals("0")) {
                    if (edit_psw_1.getText().toString().length() <= 0){
                        Toast.makeText(this, "请输入服务商账号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                type = 0;
                closeRelative1();
                relative1_text.setTextColor(getResources().getColor(R.color.c131313));
                relative1_text.setText(linear1_text2.getText().toString());
                text_view.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.VISIBLE);
                closeRelative2();
                storeId = "";
                // Clearing the field also fires its watcher, which reloads the store list.
                relative2_edit.setText("");
                relative2_edit.setHint("请选择所属店铺");
                types = -1;
                relative3_text.setText("");
                relative3_text.setHint("请选择商户类型");
                visibleAccountType();
                closeRelative3();
                transactionModeType = -1;
                transactionMode.setVisibility(View.VISIBLE);
                transactionModeText.setText("");
                transactionModeText.setHint("请选择账户类型");
                Retract3();
                Retract4();//交易方式
                break;
            // Non-legal opening forces types to 0 and hides both the merchant-type and trade-mode
            // rows. Because the trade-mode row is hidden, tiaozhuan skips its trade-mode check,
            // and setStoreType maps this case to StoreType "3".
            case R.id.linear1_text3://非法人开通
                L_transactionMode.setVisibility(View.GONE);
                type = 1;
                types = 0;
                closeRelative1();
                relative1_text.setTextColor(getResources().getColor(R.color.c131313));
                relative1_text.setText(linear1_text3.getText().toString());
                text_view.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.VISIBLE);
                closeRelative2();
                storeId = "";
                relative2_edit.setText("");
                relative2_edit.setHint("请选择所属店铺");
                relative3_text.setText("");
                relative3_text.setHint("请选择商户类型");
                goneAccountType();
                closeRelative3();
                transactionModeType = -1;
                transactionMode.setVisibility(View.GONE);
                transactionModeText.setText("请选择账户类型");
                Retract3();
                Retract4();//交易方式
                break;
            // Opens the list and resets the keywords and page but sends no request; the text
            // watcher or the wrapper click does the loading.
            case R.id.relative2_edit://选择所属店铺
                openRelative2();
                queryStr = "";
                pageNumber = 1;
                break;
            case R.id.relative2_relative:
                if (isShow2) {
                    closeRelative2();
                } else {
                    openRelative2();
                }
                queryStr = "";
                pageNumber = 1;
                mList.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                query_GetSubmitNext();
                break;
            case R.id.relative3:
                if (isShow3) {
                    closeRelative3();
                } else {
                    openRelative3();
                }
                break;
            // Picking merchant type 0 or 1 clears the trade mode to -1, re-enables the account
            // dropdown with no account picked, and clears the SN field. The user must then pick
            // the trade mode again.
            case R.id.linear3_text1:
                types = 0;
                closeRelative3();
                relative3_text.setTextColor(getResources().getColor(R.color.c131313));
                relative3_text.setText(linear3_text1.getText().toString());
                //交易方式
                L_transactionModeType = -1;
                L_transactionModeText.setText("");
                L_transactionModeText.setHint("请选择交易方式");
                //账户类型
                transactionModeRelative.setClickable(true);
                transactionModeImage.setVisibility(View.VISIBLE);
                transactionModeType = -1;
                transactionModeText.setText("");
                transactionModeText.setHint("请选择账户类型");
                L_transactionModeText2.setVisibility(View.VISIBLE);
                // Hiding scan_layout makes the SN optional in tiaozhuan until scan plus card is
                // picked again.
                scan_layout.setVisibility(View.GONE);
                et_sn_code.setHint("请输入刷卡设备终端SN");
                et_sn_code.setText("");
                Retract3();//账户类型
                Retract4();//交易方式
                break;
            case R.id.linear3_text2:
                types = 1;
                closeRelative3();
                relative3_text.setTextColor(getResources().getColor(R.color.c131313));
                relative3_text.setText(linear3_text2.getText().toString());
                //交易方式
                L_transactionModeType = -1;
                L_transactionModeText.setText("");
                L_transactionModeText.setHint("请选择交易方式");
                //账户类型
                transactionModeRelative.setClickable(true);
                transactionModeImage.setVisibility(View.VISIBLE);
                transactionModeType = -1;
                transactionModeText.setText("");
                transactionModeText.setHint("请选择账户类型");
                L_transactionModeText2.setVisibility(View.VISIBLE);
                scan_layout.setVisibility(View.GONE);
                et_sn_code.setHint("请输入刷卡设备终端SN");
                et_sn_code.setText("");
                Retract3();//账户类型
                Retract4();//交易方式
                break;
            // Merchant type 2 fixes the account type at 2 and locks the account row, so the user
            // cannot change it.
            case R.id.linear3_text3:
                types = 2;
                closeRelative3();
                relative3_text.setTextColor(getResources().getColor(R.color.c131313));
                relative3_text.setText(linear3_text3.getText().toString());
                //交易方式
                L_transactionModeType = -1;
                L_transactionModeText.setText("");
                L_transactionModeText.setHint("请选择交易方式");
                //账户类型
                transactionModeRelative.setClickable(false);
                transactionModeImage.setVisibility(View.INVISIBLE);
                transactionModeType = 2;
                transactionModeText.setText("法人对私");
                scan_layout.setVisibility(View.GONE);
                et_sn_code.setHint("请输入刷卡设备终端SN");
                et_sn_code.setText("");
                // With merchant type 2, scan plus card stays offered only when CardState is 1. For
                // example, CardState 0 hides it.
                if (CardState == 1) {
                    L_transactionModeText2.setVisibility(View.VISIBLE);
                } else {
                    L_transactionModeText2.setVisibility(View.GONE);
                }
                Retract3();//账户类型
                Retract4();//交易方式
                break;
            // Opens or closes the account options. The row stops taking clicks after merchant type
            // 2 is picked.
            case R.id.transactionModeRelative://账户类型伸缩
                if (isShow5) {
                    Retract3();
                } else {
                    Retract3_3();
                }
                break;
            // Each of the three account options stores its own value, 1, 2 or 3, and closes both
            // the account and trade dropdowns.
            case R.id.transactionModeText1://法人对公
                transactionModeType = 1;
                Retract3();//账户类型
                transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                transactionModeText.setText("法人对公");
                Retract4();//交易方式
                break;
            case R.id.transactionModeText2://法人对私
                transactionModeType = 2;
                Retract3();//账户类型
                transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                transactionModeText.setText("法人对私");
                Retract4();//交易方式
                break;

            case R.id.transactionModeText3://非法人对私
                transactionModeType = 3;
                Retract3();//账户类型
                transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                transactionModeText.setText("非法人对私");
                Retract4();//交易方式
                break;
            // Scan plus card for any opening type except non-legal calls /Store/OpenStore first,
            // and its success reply (case 7) then runs bottomButtonMenth. For example, type 2 with
            // L_transactionModeType 0 takes the first branch; type 1, or any type with scan only
            // (1), goes straight to bottomButtonMenth.
            case R.id.button://创建
                if (type != 1 && L_transactionModeType == 0) {
                    Store_OpenStore();
                } else {
                    bottomButtonMenth();
                }
                break;
            case R.id.L_transactionModeRelative://交易方式的伸缩
                // The trade options depend on the merchant type, through CardState and mode "0",
                // so they stay closed until a merchant type exists.
                if (types == -1) {
                    Toast.makeText(AG_OpenBusinessActivity.this, "还没选择商户类型", Toast.LENGTH_LONG).show();

                } else {
                    if (isShow4) {
                        Retract4();
                    } else {
                        Retract4_4();
                    }
                }
                break;
            case R.id.L_transactionModeText1://扫码交易
                L_transactionModeType = 1;
                // The trade mode is also saved to sp as a string, for example "1". A later store
                // detail reply (case 2) overwrites this saved value with the store's RegType.
                sp.setL_transactionModeType("" + L_transactionModeType);
                Retract4();//交易方式
                L_transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                L_transactionModeText.setText("扫码交易");
                scan_layout.setVisibility(View.GONE);

                break;
            case R.id.L_transactionModeText2://扫码+刷卡
                L_transactionModeType = 0;
                sp.setL_transactionModeType("" + L_transactionModeType);
                Retract4();//交易方式
                L_transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
                L_transactionModeText.setText("扫码+刷卡交易");
                // Showing scan_layout makes a non-empty SN a requirement in tiaozhuan and in the
                // mode "0" check.
                scan_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.explainLinear://选择支付
                OpenDialog_Payment();
                break;
            case R.id.TimingRelative://出款时间
                // Once the options are cached the picker opens at once. Otherwise a loading dialog
                // is shown, the options are fetched, and TimeBoolean makes the case 5 reply open
                // the picker.
                if (itemsBeans != null) {
                    openDialog_Time(itemsBeans, "选择出款时间", TimingText);
                } else {
                    TimeBoolean = true;
                    mdialog = LoadingDialog.create(AG_OpenBusinessActivity.this, "加载中.....");
                    query_GetTimeingLementList();
                }
                break;
            case R.id.layout_scan:
                // Request code 96 ties the scan result back to onActivityResult.
                startActivityForResult(new Intent(getApplication(), CaptureActivity.class).putExtra("flag", 1), 96);
                break;
            default:
                break;
        }
    }

    /**
     * Time index of the first payout option, taken from the case 5 reply.
     */
    private String iniiTimeIndex = "";
    //开通店铺
    private void Store_OpenStore() {
        // Sends step "0" with the SN, trade mode, storeId and the StoreType derived from the
        // current choices. The reply arrives in case 7.
        data.clear();
        data.put("Step", "0");
        data.put("TerminalNo", et_sn_code.getText().toString());
        data.put("RegType", L_transactionModeType);
        data.put("StoreId", storeId);
        setStoreType();
        data.put("StoreType", StoreType);
        tu.interQuery("/Store/OpenStore", data, handler, 7);
    }

    /**
     * Computes StoreType first, so that a registration call started here sends the current
     * mapping. Outside mode "0" it goes straight to tiaozhuan.
     */
    private void bottomButtonMenth() {
        setStoreType();
        // In isJinjian "0" mode the store is registered first (what 3). Setting is_tiaozhuan to
        // "0" makes that reply continue into tiaozhuan instead of reloading the store list.
        // While tiaozhuan would still refuse a choice, nothing is registered: it is called at
        // once and names what is missing.
        if (isJinjian.equals("0")) {//点击下一步的时候，需要调用注册接口。
            if (type == -1 || types == -1 || (type != 2 && storeId.length() <= 0) || (type != 1 && transactionModeType == -1)
                    || (L_transactionMode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(L_transactionModeText.getText().toString().trim()))
                    || (scan_layout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_sn_code.getText().toString().trim()))
                    || (types == 2 && sp.getxiaoWeiOpeningJurisdiction().equals("0"))) {
                tiaozhuan();
                return;
            }
            // The store is registered only after every check that tiaozhuan would make has passed.
            is_tiaozhuan = "0";
            query_RegisterStore();
        } else {
            tiaozhuan();
        }
    }

    /**
     * Maps the opening type and merchant type to the server's StoreType. Merchant types 0 and 1
     * give the same value. For example, type 0 with types 2 gives "12", and type 2 with types 0
     * gives "1". If either field is -1, nothing is assigned.
     */
    private void setStoreType() {
        switch (type) {
            case 0://分支机构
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
            case 1://非法人开通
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
            case 2://直营店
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
    }
    //获取出款时间
    private void query_GetTimeingLementList() {
        // A GET for the payout time options; the reply arrives in case 5.
        data.clear();
        tu.interQuery_Get("/Store/GetTimeingLementList", data, handler, 5);
    }

    private void query_GetTlInpartPlusSwitch() {
        data.clear();
        tu.interQuery_Get("/Store/GetTlInpartPlusSwitch", data, handler, 4);
    }
    /*注册店铺*/
    private void query_RegisterStore() {
        // Sends the picked store, the agent account, StoreType, step "0", the SN and the trade
        // mode. The reply arrives in case 3.
        data.clear();
        data.put("storeID", storeId);
        data.put("AgentUserName", edit_psw_1.getText().toString());
        data.put("StoreType", StoreType);
        data.put("Step", "0");
        data.put("TerminalNo", et_sn_code.getText().toString());
        // RegType is sent as an int here, while tiaozhuan passes it to the next screen as a
        // string.
        data.put("RegType", L_transactionModeType);
        tu.interQuery("/Store/RegisterStore", data, handler, 3);
    }
    /**
     * Fetches the picked store's details; case 2 uses them to fill types and the saved trade mode.
     */
    private void query_GetShop(String storeId) {//店铺的详情
        data.clear();
        data.put("storeId", storeId);
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 2);
    }

    /**
     * Builds one page of the store list query from pageNumber, pageSize, queryStr and the agent
     * account field. The reply arrives in case 1.
     */
    private void query_GetSubmitNext() {
        data.clear();
        data.put("StoreState", "1");
        data.put("StoreType", "1");
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        data.put("Keywords", queryStr);
        data.put("AgentUserName", edit_psw_1.getText().toString());
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 1);
    }

    /**
     * Set by case 6; it stays null until then.
     */
    private String strStorePlusMess;

    /**
     * Dispatches each reply on msg.what: 1 store list, 2 store detail, 3 registration, 5 payout
     * times, 6 plus message, 7 open store, 0 request error.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson json;
            switch (msg.what) {
                // Store list page. Items are copied into mList field by field.
                case 1:
                    json = (ReturnJson) msg.obj;
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Gson gson = new Gson();
                        Agent_ApplyMerchantsBean agent_myCustomerBean = gson.fromJson(json.getData().toString(), Agent_ApplyMerchantsBean.class);
                        if (pageNumber == 1) {
                            mList.clear();
                        }
                        // An empty page sets hasMoreData false and only refreshes the existing adapter,
                        // so a cleared first page shows empty. Load-more then only shows a toast
                        // until a query returns items again.
                        if (agent_myCustomerBean.getItems().size() > 0) {
                            for (int i = 0; i < agent_myCustomerBean.getItems().size(); i++) {
                                mList.add(new Agent_ApplyMerchantsBean.ItemsBean(
                                        agent_myCustomerBean.getItems().get(i).getID(),
                                        agent_myCustomerBean.getItems().get(i).getStoreName(),
                                        agent_myCustomerBean.getItems().get(i).getStoreCode(),
                                        agent_myCustomerBean.getItems().get(i).getStoreType(),
                                        agent_myCustomerBean.getItems().get(i).getStoreContacts(),
                                        agent_myCustomerBean.getItems().get(i).getStoreState(),
                                        agent_myCustomerBean.getItems().get(i).getInPartState(),
                                        agent_myCustomerBean.getItems().get(i).getInPartType(),
                                        agent_myCustomerBean.getItems().get(i).getInPartPlusDesc(),
                                        agent_myCustomerBean.getItems().get(i).getStoreAbbreviation()
                                ));
                            }
                            hasMoreData = true;
                            // Each non-empty page builds a new adapter over the shared mList and
                            // attaches the click listener again, so the listener always reads the
                            // current list.
                            mAdapter = new Agent_OpenShopDialogBottom(AG_OpenBusinessActivity.this, mList, "");
                            linear2_recycle.setLayoutManager(new LinearLayoutManager(AG_OpenBusinessActivity.this));
                            linear2_recycle.setAdapter(mAdapter);
                            mAdapter.setOnItemClickLitener(new Agent_OpenShopDialogBottom.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, String texts) {
                                    // position indexes mList directly, so mList must not change
                                    // between binding a row and clicking it.
                                    storeId = mList.get(position).getID();
                                    StoreName = mList.get(position).getStoreName();
                                    closeRelative2();
                                    // The store detail reply may replace the merchant type and the
                                    // saved trade mode.
                                    query_GetShop(mList.get(position).getID());
                                    relative2_edit.setTextColor(getResources().getColor(R.color.c131313));
                                    // Showing the name fires the store field's watcher, which
                                    // sends a new list query with the store name as keywords.
                                    relative2_edit.setText(mList.get(position).getStoreName());
                                }
                            });
                        } else {
                            hasMoreData = false;
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(AG_OpenBusinessActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Store detail. On failure the selection is cleared, so tiaozhuan asks for a store
                // again.
                case 2:
                    json = (ReturnJson) msg.obj;
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LogUtil.loge("123", "店铺详情的数据返回：" + json.getData().toString());
                        Gson gson = new Gson();
                        Agent_BranchShopInfoBean agent_branchShopInfoBean = gson.fromJson(json.getData().toString(), Agent_BranchShopInfoBean.class);//创建一个实体对象接受数据。
                        // For a branch (type 0) the user's merchant type is kept. For other
                        // opening types it comes from the store: MerchType "1" gives 0, "2" gives
                        // 1, "3" gives 2, and any other value leaves types unchanged.
                        if (type != 0) {
                            switch (agent_branchShopInfoBean.getMerchType()) {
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
                        }
                        sp.setL_transactionModeType(agent_branchShopInfoBean.getRegType());
                    } else {
                        storeId = "";
                        relative2_edit.setText("");
                        Toast.makeText(AG_OpenBusinessActivity.this, "这个店铺数据错误，请更换一个店铺", Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Registration reply; tu.checkCode decides whether it succeeded.
                case 3:
                    json = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_OpenBusinessActivity.this, json)) {
                        // Only the path started by bottomButtonMenth sets is_tiaozhuan to "0", so
                        // the user continues to the next screen only from that path.
                        if (is_tiaozhuan.equals("0")) {//点击下一步跳转
                            tiaozhuan();
                        } else {
                            query_GetSubmitNext();
                        }
                    } else {
                        mList.clear();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4:
                    json = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_OpenBusinessActivity.this, json)) {
                        GetTlInpartPlusSwitchBean bean = new Gson().fromJson(json.getData().toString(), GetTlInpartPlusSwitchBean.class);
                        sp_agent.setTlPlusSwitch(bean.getTlPlusSwitch());
                    }
                    break;
                // Payout time options. They are cached in itemsBeans, so later taps open the
                // picker without a new request.
                case 5:
                    json = (ReturnJson) msg.obj;
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        GetTimeingLementListBean bean = new Gson().fromJson(json.getData().toString(), GetTimeingLementListBean.class);
                        itemsBeans = bean.getItems();
                        // The first entry, if any, is the default. The payout picker falls back to
                        // it when confirmed without scrolling.
                        if (itemsBeans != null && !itemsBeans.isEmpty()) {
                            iniiTimeIndex = itemsBeans.get(0).getTimeIndex();
                            initString = itemsBeans.get(0).getShow();
                        }
                        // TimeBoolean is set only by a tap that found no cached list, so the
                        // picker opens only when the user asked for it.
                        if (TimeBoolean) {
                            openDialog_Time(itemsBeans, "选择出款时间", TimingText);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Plus message. It sets the dialog text and CardState, and shows the third account
                // option only when isPorated is true.
                case 6:
                    json = (ReturnJson) msg.obj;
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        StoreGetInPartPlusMessBean bean = new Gson().fromJson(json.getData().toString(), StoreGetInPartPlusMessBean.class);
                        strStorePlusMess = bean.getText();
                        CardState = bean.getCardState();
                        if (bean.isPorated()) {
                            transactionModeText3.setVisibility(View.VISIBLE);
                        } else {
                            transactionModeText3.setVisibility(View.GONE);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Open store reply. On success the normal continue path runs, so mode "0" still
                // registers the store before moving on.
                case 7:
                    json = (ReturnJson) msg.obj;
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        bottomButtonMenth();
                    } else {
                        Toast.makeText(AG_OpenBusinessActivity.this.getApplication(), json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // Request error, with a generic message.
                case 0:
                    Toast.makeText(AG_OpenBusinessActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // Runs after every case, including what codes that have no branch. Returning false
            // lets the Handler's own handleMessage run as well.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * Checks the choices in this order: opening type, merchant type, trade mode (when its row is
     * shown), SN (when the scan area is shown), then the per-type rules. It shows the first
     * failing message and stops there. When all checks pass, it starts the screen for the type and
     * merchant type.
     */
    public void tiaozhuan() {
        if (type == -1) {
            Toast.makeText(this, "请选择开通类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (types == -1) {
            Toast.makeText(this, "请选择商户类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (L_transactionMode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(L_transactionModeText.getText().toString().trim())) {
            Toast.makeText(this, "请选择交易方式", Toast.LENGTH_SHORT).show();
            return;
       }
        if (scan_layout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_sn_code.getText().toString().trim())) {
                Toast.makeText(this, "请输入SN编号", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The type blocks are separate ifs, but type holds one value, so at most one of them runs.
        if (type == 2) {//直营店
            if (transactionModeType == -1) {
                Toast.makeText(this, "请选择账户类型", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (types) {
                case 0:
                    this.intent = new Intent(AG_OpenBusinessActivity.this, OpenBusinessActivity1.class);
                    this.intent.putExtra("type", "2");
                    this.intent.putExtra("types", "0");
                    this.intent.putExtra("TraDing", transactionModeType + "");
                    // A direct store has no parent store, so "0" is sent as its store id.
                    this.intent.putExtra("storeID", "0");
                    // is_type is "1" in mode "0" and "0" otherwise; it is read from the launching
                    // intent each time.
                    if (getIntent().getStringExtra("isJinjian").equals("0")) {
                        this.intent.putExtra("is_type", "1");
                    } else {
                        this.intent.putExtra("is_type", "0");
                    }
                    this.intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    this.intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                    this.intent.putExtra("isModify", "1");
                    this.intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                    // The next screen receives the trade mode as a string, for example "0" for
                    // scan plus card.
                    this.intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    // Registers this activity with ActivityCollector after starting the next
                    // screen.
                    ActivityCollector.addActivity(AG_OpenBusinessActivity.this);
                    break;
                case 1:
                    this.intent = new Intent(AG_OpenBusinessActivity.this, OpenBusinessActivity1.class);
                    this.intent.putExtra("type", "2");
                    this.intent.putExtra("types", "1");
                    this.intent.putExtra("TraDing", transactionModeType + "");
                    this.intent.putExtra("storeID", "0");
                    if (getIntent().getStringExtra("isJinjian").equals("0")) {
                        this.intent.putExtra("is_type", "1");
                    } else {
                        this.intent.putExtra("is_type", "0");
                    }
                    this.intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    this.intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                    this.intent.putExtra("isModify", "1");
                    this.intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                    this.intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(AG_OpenBusinessActivity.this);
                    break;
                case 2:
                    // Merchant type 2 needs the small-merchant permission; when it is "0", the
                    // user only sees a toast and stays on this screen.
                    if (sp.getxiaoWeiOpeningJurisdiction().equals("0")) {
                        Toast.makeText(this, "暂无开通小微权限，请联系上级", Toast.LENGTH_SHORT).show();
                    } else {
                        this.intent = new Intent(AG_OpenBusinessActivity.this, SmallOpen1.class);
                        this.intent.putExtra("type", "2");
                        this.intent.putExtra("types", "2");
                        this.intent.putExtra("TraDing", transactionModeType + "");
                        this.intent.putExtra("storeID", "0");
                        if (getIntent().getStringExtra("isJinjian").equals("0")) {
                            this.intent.putExtra("is_type", "1");
                        } else {
                            this.intent.putExtra("is_type", "0");
                        }
                        this.intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                        this.intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                        this.intent.putExtra("isModify", "1");
                        this.intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                        this.intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AG_OpenBusinessActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
        // A branch needs both a picked store and an account type before the next screen can start.
        if (type == 0) {//分支机构
            if (storeId.length() <= 0) {
                Toast.makeText(this, "请选择所属店铺", Toast.LENGTH_SHORT).show();
                return;
            }
            if (transactionModeType == -1) {
                Toast.makeText(this, "请选择账户类型", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (types) {
                case 0:
                    this.intent = new Intent(AG_OpenBusinessActivity.this, OpenBusinessActivity1.class);
                    this.intent.putExtra("type", "0");
                    this.intent.putExtra("types", "0");
                    this.intent.putExtra("TraDing", transactionModeType + "");
                    this.intent.putExtra("storeID", storeId + "");
                    if (getIntent().getStringExtra("isJinjian").equals("0")) {
                        this.intent.putExtra("is_type", "1");
                    } else {
                        this.intent.putExtra("is_type", "0");
                    }
                    this.intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    this.intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                    this.intent.putExtra("isModify", "1");
                    this.intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                    this.intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(AG_OpenBusinessActivity.this);
                    break;
                case 1:
                    this.intent = new Intent(AG_OpenBusinessActivity.this, OpenBusinessActivity1.class);
                    this.intent.putExtra("type", "0");
                    this.intent.putExtra("types", "1");
                    this.intent.putExtra("TraDing", transactionModeType + "");
                    this.intent.putExtra("storeID", storeId + "");
                    if (getIntent().getStringExtra("isJinjian").equals("0")) {
                        this.intent.putExtra("is_type", "1");
                    } else {
                        this.intent.putExtra("is_type", "0");
                    }
                    this.intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    this.intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                    this.intent.putExtra("isModify", "1");
                    this.intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                    this.intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(AG_OpenBusinessActivity.this);
                    break;
                case 2:
                    if (sp.getxiaoWeiOpeningJurisdiction().equals("0")) {
                        Toast.makeText(this, "暂无开通小微权限，请联系上级", Toast.LENGTH_SHORT).show();
                    } else {
                        this.intent = new Intent(AG_OpenBusinessActivity.this, SmallOpen1.class);
                        this.intent.putExtra("type", "0");
                        this.intent.putExtra("types", "2");
                        this.intent.putExtra("TraDing", transactionModeType + "");
                        this.intent.putExtra("storeID", storeId + "");
                        if (getIntent().getStringExtra("isJinjian").equals("0")) {
                            this.intent.putExtra("is_type", "1");
                        } else {
                            this.intent.putExtra("is_type", "0");
                        }
                        this.intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                        this.intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                        this.intent.putExtra("isModify", "1");
                        this.intent.putExtra("TerminalNo", et_sn_code.getText().toString());
                        this.intent.putExtra("RegType", String.valueOf(L_transactionModeType));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AG_OpenBusinessActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
        // Non-legal opening needs a store but no account type, because the account row is hidden
        // for it.
        if (type == 1) {//非法人开通
            if (storeId.length() <= 0) {
                Toast.makeText(this, "请选择所属店铺", Toast.LENGTH_SHORT).show();
                return;
            }//判断 商户类型
            switch (types) {
                case 0:
                    // For merchant types 0 and 1, the non-legal screen gets no TraDing, TerminalNo
                    // or RegType extras. TraDing is added only for merchant type 2.
                    this.intent = new Intent(AG_OpenBusinessActivity.this, NoIndependentBranchActivity.class);
                    this.intent.putExtra("type", "1");
                    this.intent.putExtra("types", "0");
                    this.intent.putExtra("storeID", storeId + "");
                    if (getIntent().getStringExtra("isJinjian").equals("0")) {
                        this.intent.putExtra("is_type", "1");
                    } else {
                        this.intent.putExtra("is_type", "0");
                    }
                    this.intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    this.intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                    this.intent.putExtra("isModify", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(AG_OpenBusinessActivity.this);
                    break;
                case 1:
                    this.intent = new Intent(AG_OpenBusinessActivity.this, NoIndependentBranchActivity.class);
                    this.intent.putExtra("type", "1");
                    this.intent.putExtra("types", "1");
                    this.intent.putExtra("storeID", storeId + "");
                    if (getIntent().getStringExtra("isJinjian").equals("0")) {
                        this.intent.putExtra("is_type", "1");
                    } else {
                        this.intent.putExtra("is_type", "0");
                    }
                    this.intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    this.intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                    this.intent.putExtra("isModify", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(AG_OpenBusinessActivity.this);
                    break;
                case 2:
                    if (sp.getxiaoWeiOpeningJurisdiction().equals("0")) {
                        Toast.makeText(this, "暂无开通小微权限，请联系上级", Toast.LENGTH_SHORT).show();
                    } else {
                        this.intent = new Intent(AG_OpenBusinessActivity.this, NoIndependentBranchActivity.class);
                        this.intent.putExtra("type", "1");
                        this.intent.putExtra("types", "2");
                        this.intent.putExtra("TraDing", transactionModeType + "");
                        this.intent.putExtra("storeID", storeId + "");
                        if (getIntent().getStringExtra("isJinjian").equals("0")) {
                            this.intent.putExtra("is_type", "1");
                        } else {
                            this.intent.putExtra("is_type", "0");
                        }
                        this.intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                        this.intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                        this.intent.putExtra("isModify", "1");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AG_OpenBusinessActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts showAnim before making the panel visible, so the panel slides in from above.
     */
    private void openRelative1() {
        isShow1 = true;
        linear1.startAnimation(showAnim);
        linear1.setVisibility(View.VISIBLE);
        relative1.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative1_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    /**
     * Closes the panel and greys the label when nothing is picked, or colours it dark once a
     * choice is shown. The same pattern is used by every close method here.
     */
    private void closeRelative1() {
        isShow1 = false;
        linear1.setVisibility(View.GONE);
        relative1.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        if (relative1_text.getText().toString().length() <= 0) {
            relative1_text.setTextColor(getResources().getColor(R.color.c999999));
        } else {
            relative1_text.setTextColor(getResources().getColor(R.color.c131313));
        }
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    /**
     * Also shows the RecyclerView, which closeRelative2 hides together with its panel.
     */
    private void openRelative2() {
        isShow2 = true;
        linear2.startAnimation(showAnim);
        linear2.setVisibility(View.VISIBLE);
        relative2.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative2_edit.setTextColor(getResources().getColor(R.color.cFC9301));
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
        linear2_recycle.setVisibility(View.VISIBLE);

    }

    private void closeRelative2() {
        isShow2 = false;
        linear2.setVisibility(View.GONE);
        linear2_recycle.setVisibility(View.GONE);
        relative2.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        if (relative2_edit.getText().toString().length() <= 0) {
            relative2_edit.setTextColor(getResources().getColor(R.color.c999999));
        } else {
            relative2_edit.setTextColor(getResources().getColor(R.color.c131313));
        }
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    private void openRelative3() {
        isShow3 = true;
        linear3.startAnimation(showAnim);
        linear3.setVisibility(View.VISIBLE);
        relative3.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative3_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative3_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    private void closeRelative3() {
        isShow3 = false;
        linear3.setVisibility(View.GONE);
        relative3.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        if (relative3_text.getText().toString().length() <= 0) {
            relative3_text.setTextColor(getResources().getColor(R.color.c999999));
        } else {
            relative3_text.setTextColor(getResources().getColor(R.color.c131313));
        }
        relative3_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    //账户类型隐藏
    public void Retract3() {
        // Closes the account options; the label turns grey while empty.
        isShow5 = false;
        transactionModeLinear.setVisibility(View.GONE);
        transactionModeRelative.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        if (transactionModeText.getText().toString().length() <= 0) {
            transactionModeText.setTextColor(getResources().getColor(R.color.c999999));
        } else {
            transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
        }
        transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    //账户类型伸开
    public void Retract3_3() {
        // Opens the account options with the slide animation and highlights the row.
        isShow5 = true;
        transactionModeLinear.startAnimation(showAnim);
        transactionModeLinear.setVisibility(View.VISIBLE);
        transactionModeRelative.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        transactionModeText.setTextColor(getResources().getColor(R.color.cFC9301));
        transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    //交易方法隐藏
    public void Retract4() {
        // Closes the trade options. Every selection that changes them calls it.
        isShow4 = false;
        L_transactionModeLinear.setVisibility(View.GONE);
        L_transactionModeRelative.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        if (L_transactionModeText.getText().toString().length() <= 0) {
            L_transactionModeText.setTextColor(getResources().getColor(R.color.c999999));
        } else {
            L_transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
        }
        L_transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    //交易方法伸开
    public void Retract4_4() {
        // Opens the trade options and decides each time whether scan plus card is offered.
        isShow4 = true;
        L_transactionModeLinear.startAnimation(showAnim);
        L_transactionModeLinear.setVisibility(View.VISIBLE);
        L_transactionModeRelative.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        L_transactionModeText.setTextColor(getResources().getColor(R.color.cFC9301));
        L_transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));

        // Mode "0" never offers scan plus card. Otherwise it is hidden only for merchant type 2
        // when CardState is not 1. For example, types 1 always shows it, while types 2 with
        // CardState 0 hides it.
        if (isJinjian.equals("0")) {
            L_transactionModeText2.setVisibility(View.GONE);
        } else {
            L_transactionModeText2.setVisibility(types == 2 && CardState != 1 ? View.GONE : View.VISIBLE);
        }
    }

    /*账户类型*/
    public void goneAccountType() {
        // Hides the merchant-type label, row and panel for non-legal opening.
        AccountType.setVisibility(View.GONE);
        relative3.setVisibility(View.GONE);
        linear3.setVisibility(View.GONE);
    }

    /**
     * Shows the label and row again but leaves the panel closed; the row click opens it.
     */
    public void visibleAccountType() {
        AccountType.setVisibility(View.VISIBLE);
        relative3.setVisibility(View.VISIBLE);
    }

    //选择支付
    public void OpenDialog_Payment() {//使用弹出框
        // Shows a static payment dialog; the only control is its close button.
        View view = View.inflate(this, R.layout.dialog_payment, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView closeText = view.findViewById(R.id.closeText);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();//关闭
            }
        });
    }

    /** 显示选择时间 */
    private String textString = "";
    /**
     * Display text of the first payout option; it is the default selection when the field is
     * empty.
     */
    private String initString = "";

    /**
     * Opens a bottom picker over the given options. Scrolling records the time index and the
     * display text, and confirming writes them to the given TextView and sp.
     */
    public void openDialog_Time(List<GetTimeingLementListBean.ItemsBean> items, String textTitle, TextView text) {
        // One-element arrays let the anonymous listeners below change values declared in this
        // method, which a plain local variable would not allow.
        final String[] pickerMessage = new String[1];
        pickerMessage[0] = "";
        final String[] pickerMessage1 = new String[1];
        pickerMessage1[0] = "";
        View view = View.inflate(this, R.layout.dialog_bottom_time, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        android.view.WindowManager.LayoutParams lp;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(null);
            lp = dialogWindow.getAttributes();
            //设置dialog在屏幕底部
            lp.gravity = Gravity.BOTTOM;
            //设置窗口宽度为充满全屏
            lp.width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();//设置宽度
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
        }
        PickerScrollView pickerscrlllview = view.findViewById(R.id.pickerscrlllview);
        pickerscrlllview.setData(items);
        // The picker starts on the first option while the field is empty, otherwise on the field's
        // current text.
        if(text.getText().toString().length() <= 0) {
            pickerscrlllview.setSelected(initString);
        }else {
            pickerscrlllview.setSelected(text.getText().toString());
        }


        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(GetTimeingLementListBean.ItemsBean pickers) {
                pickerMessage[0] = pickers.getTimeIndex();
                pickerMessage1[0] = pickers.getShow();
            }
        });
        TextView title = view.findViewById(R.id.title);
        title.setText(textTitle);
        TextView determine = view.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field takes the default when the user did not scroll, for example the
                // first option. A filled field changes only if the user scrolled. In either case
                // the last stored textString is saved.
                if(text.getText().toString().length() <= 0) {
                    if (pickerMessage[0].length() <= 0) {
                        pickerMessage[0] = iniiTimeIndex;
                        pickerMessage1[0] = initString;
                    }
                    textString = pickerMessage[0];
                    text.setText(pickerMessage1[0]);
                }else {
                    if (pickerMessage[0].length() > 0) {
                        textString = pickerMessage[0];
                        text.setText(pickerMessage1[0]);
                    }
                }
                sp.setTimeingLement(textString);
                dialog.dismiss();//关闭
            }
        });
    }

    /**
     * Handles only request 96, the SN scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 96) {//扫码结果
            try {
                // If the scan was cancelled and data is null, this call throws. The catch below
                // then shows the same failure toast.
                String result = data.getStringExtra("result");
                if (result != null && result.length() > 0) {
                    String sn;
                    // A scanned link gives its codeno query parameter; any other non-empty text is
                    // used as the SN as it is.
                    if (result.contains("http")) {
                        Uri uri = Uri.parse(result);
                        sn = uri.getQueryParameter("codeno");
                    } else {
                        sn = data.getStringExtra("result");
                    }
                    Log.e("123", "扫码返回的值：" + sn);
                    et_sn_code.setText(sn);
                } else {
                    Toast.makeText(getApplication(), "扫码失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplication(), "扫码失败", Toast.LENGTH_SHORT).show();
                Log.e("123", "商户失败的原因：" + e.toString());
            }
        }
    }
}
