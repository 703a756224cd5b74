/*
 * Screen where an agent chooses how to open a shop: an opening type (new store, existing store or
 * non-new store), an account type (no branch company, with branch company, or small/micro), and
 * for some paths a transaction mode (scan or card). It then checks the choices in tiaozhuan and
 * starts the next form activity with them as intent extras. Each choice sits in a collapsible
 * panel whose open state is tracked by an isShow flag. The store picker pages through a store
 * list: requests carry message codes 1 to 4, and the matching branches of handler parse each
 * reply. When the launching intent's isJinjian is "0", an agent account field appears, and
 * submitting first registers the store (code 3) and navigates only after that succeeds.
 */
package cn.welraria.app.activity.shop_open;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import cn.welraria.app.activity.shop_open_new.NoIndependentBranchActivity;
import cn.welraria.app.agent.adapter.Agent_OpenShopDialogBottom;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.GetTlInpartPlusSwitchBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 代理商开通店铺
 */
public class Agent_OpenShopActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView title;
    private LinearLayout o_linear;
    /**
     * Code sent as StoreType to /Store/RegisterStore, derived from type and types when the submit
     * button is pressed.
     */
    private String StoreType = "";
    /**
     * Name of the store last picked in the store list, set together with storeId in the item click
     * listener.
     */
    private String StoreName = "";

    private RelativeLayout relative1;
    private RelativeLayout relative2;
    /**
     * Doubles as the store search box and the display of the picked store; every text change
     * starts a new list query from page 1.
     */
    private EditText relative2_edit;
    private RelativeLayout relative3;
    private TextView relative1_text, relative3_text;
    private ImageView relative1_image, relative2_image, relative3_image;

    private LinearLayout linear1, linear2, linear3;
    private TextView linear1_text1, linear1_text2, linear1_text3;
    private TextView linear3_text1, linear3_text2, linear3_text3;
    private RecyclerView linear2_recycle;
    private TextView text_view;

    private LinearLayout o_linear_nodata;
    private TextView transactionModeText;
    private LinearLayout transactionMode, transactionModeLinear, transactionModeText1, transactionModeText2;
    private RelativeLayout transactionModeRelative;
    private ImageView transactionModeImage;

    private Button button;
    /**
     * storeId stays empty until a store is picked in the list; tiaozhuan rejects the
     * existing-store and non-new-store paths while its length is 0. isJinjian comes from the
     * launching intent, and "0" switches on entry mode.
     */
    private String storeId = "", isJinjian = "";
    /**
     * Open state of the four dropdown panels (opening type, store list, account type, transaction
     * mode); each onClick toggle reads one flag to decide between its open and close method.
     */
    private boolean isShow1 = false, isShow2 = false, isShow3 = false, isShow4 = false;

    /**
     * Shared by every panel that opens; each panel hides instantly through setVisibility(GONE).
     */
    private TranslateAnimation showAnim, hideAnim;

    private SmartRefreshLayout self_swipe;
    /**
     * Paging state for /Store/GetStoreList; pageNumber goes back to 1 on any new keyword, refresh
     * or panel reopen, and rises by one per load-more.
     */
    private int pageNumber = 1, pageSize = 10;
    private String queryStr = "";

    /**
     * Rows shown in the store list; handler case 1 replaces it on page 1 and appends to it on
     * later pages.
     */
    private List<Agent_ApplyMerchantsBean.ItemsBean> mList;
    private Agent_OpenShopDialogBottom mAdapter;

    private int one_data = 0;
    private TextView AccountType;

    /**
     * Set true whenever a page returns at least one item and false on an empty page, so load-more
     * keeps asking until a page comes back empty. Example with 25 stores and pageSize 10: pages 1
     * to 3 return items, page 4 returns none and sets false, and the next pull only shows a toast.
     */
    private boolean hasMoreData = false;

    /**
     * type is the opening type (-1 unset, 0 existing store, 1 non-new store, 2 new store) and
     * types is the account type (-1 unset, 0 no branch company, 1 with branch company, 2
     * small/micro). transactionModeType is -1 when unset, 1 for scan and 3 for card, and is passed
     * on as the TraDing extra.
     */
    private int type = -1, types = -1, transactionModeType = -1;

    /**
     * initView must run before init, because init sets up listeners and visibility on the views
     * that initView binds; the switch query runs last and its reply is handled in handler case 4.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_open_shop);
        // Pans the window so a focused input stays visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();

        query_GetTlInpartPlusSwitch();
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Writes "2" through sp_agent.setIsActivity each time the screen comes to the front.
        sp_agent.setIsActivity("2");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    /**
     * Binds every view and attaches click and text listeners; nothing here sends a request except
     * the search watcher once text changes.
     */
    private void initView() {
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

        relative2_edit = findViewById(R.id.relative2_text);
        relative2_edit.setOnClickListener(this);
        // Fires on every character, including programmatic setText calls elsewhere, so clearing or
        // filling this field also queries the list with the new text as keyword.
        relative2_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                queryStr = charSequence.toString(); //查询门店
                pageNumber = 1;
                query_GetSubmitNext();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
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

        transactionModeRelative.setOnClickListener(this);
        transactionModeText1.setOnClickListener(this);
        transactionModeText2.setOnClickListener(this);

        AccountType = findViewById(R.id.AccountType);
        relative2_relative = findViewById(R.id.relative2_relative);
        relative2_relative.setOnClickListener(this);

        self_swipe = findViewById(R.id.self_swipe);

        text1 = findViewById(R.id.text1);
        edit_psw_1 = findViewById(R.id.edit_psw_1);

        // The agent account field: the store list is filtered by this account, so any edit drops
        // the picked store.
        edit_psw_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing relative2_edit fires its watcher, which reloads the list for the new
                // account with an empty keyword.
                storeId = ""; //查询门店
                relative2_edit.setText("");
            }
        });
        edit_psw_1.setFilters(inputFilterUtils);
    }

    /**
     * Sets up the status bar, title bar, pull-to-refresh, panel animations and the entry-mode
     * layout.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status bar height; if the resource exists, status bar icons turn
        // dark and the top container is padded by that height so content starts below the
        // translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 设置状态栏字体黑色
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        //设置标题栏监听
        title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        //下拉刷新
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                mList.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                query_GetSubmitNext();
                refreshlayout.finishRefresh();
            }
        });
        //上拉加载更多
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // hasMoreData reflects only the last reply, so pageNumber advances only after a
                // non-empty page.
                if (hasMoreData) {
                    pageNumber++;
                    query_GetSubmitNext();
                } else {
                    Toast.makeText(Agent_OpenShopActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });

        //加载动画
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setDuration(200);
        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
        hideAnim.setDuration(200);

        intent = getIntent();
        // In entry mode ("0") the agent account label and field are shown and the existing-store
        // and non-new-store options are hidden, leaving only the new-store option.
        isJinjian = getIntent().getStringExtra("isJinjian");
        if (isJinjian.equals("0")) { //进件
            text1.setVisibility(View.VISIBLE);
            edit_psw_1.setVisibility(View.VISIBLE);
            linear1_text2.setVisibility(View.GONE);
            linear1_text3.setVisibility(View.GONE);
        }
    }

    /**
     * Single click dispatcher for panel headers, panel options, the store search field and the
     * submit button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative1:
                if (isShow1) {
                    closeRelative1();
                } else {
                    openRelative1();
                }
                break;
            // Toggles the store list and always reloads it from page 1 with no keyword, whether
            // the panel is opening or closing.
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
            // Tapping the field opens the list and resets keyword and page without querying; the
            // query starts when the watcher sees the typed text.
            case R.id.relative2_text:
                openRelative2();
                queryStr = "";
                pageNumber = 1;
                break;

            case R.id.relative3:
                if (isShow3) {
                    closeRelative3();
                } else {
                    openRelative3();
                }
                break;
            // New store: no store needs picking, so the store picker is hidden. Account type and
            // transaction mode are shown and reset to -1, so choices made under another opening
            // type can't carry over.
            case R.id.linear1_text1://开通新店
                closeRelative1();
                relative1_text.setTextColor(getResources().getColor(R.color.c131313));
                relative1_text.setText(linear1_text1.getText().toString());

                text_view.setVisibility(View.GONE);
                relative2.setVisibility(View.GONE);
                linear2.setVisibility(View.GONE);
                type = 2;
                visibleAccountType();
                types = -1;
                relative3_text.setText("请选择账户类型");
                relative2_edit.setHint("");

                transactionMode.setVisibility(View.VISIBLE);
                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            case R.id.linear1_text2://已有门店开通
                // In entry mode the list is filtered by the agent account, so an account must be
                // typed before this path can be chosen.
                if (isJinjian.equals("0") && edit_psw_1.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入服务商账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                closeRelative2();
                closeRelative1();
                relative1_text.setTextColor(getResources().getColor(R.color.c131313));
                relative1_text.setText(linear1_text2.getText().toString());

                text_view.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.VISIBLE);
                type = 0;
                visibleAccountType();

                storeId = ""; //查询门店
                relative2_edit.setText("");
                types = -1;
                relative3_text.setText("请选择账户类型");

                transactionMode.setVisibility(View.VISIBLE);
                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            // Non-new store: account type is hidden and types is forced to 0. Handler case 2 may
            // overwrite types from the picked store's MerchType, because type is not 0 here.
            // Transaction mode is hidden, since tiaozhuan's type 1 path sends no TraDing.
            case R.id.linear1_text3://开通非新店
                closeRelative2();
                closeRelative1();
                relative1_text.setTextColor(getResources().getColor(R.color.c131313));
                relative1_text.setText(linear1_text3.getText().toString());

                text_view.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.VISIBLE);
                goneAccountType();
                type = 1;
                types = 0;

                storeId = "";
                relative2_edit.setText("");

                transactionMode.setVisibility(View.GONE);
                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            // Changing the account type resets the transaction mode, because tiaozhuan's checks
            // for it depend on types.
            case R.id.linear3_text1://无分公司
                closeRelative3();
                relative3_text.setTextColor(getResources().getColor(R.color.c131313));
                relative3_text.setText(linear3_text1.getText().toString());
                types = 0;

                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            case R.id.linear3_text2://有分公司
                closeRelative3();
                relative3_text.setTextColor(getResources().getColor(R.color.c131313));
                relative3_text.setText(linear3_text2.getText().toString());
                types = 1;

                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            case R.id.linear3_text3://小微
                closeRelative3();
                relative3_text.setTextColor(getResources().getColor(R.color.c131313));
                relative3_text.setText(linear3_text3.getText().toString());
                types = 2;

                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            //提交
            case R.id.button:
                switch (type) {
                    case -1:
                        break;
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

                // In entry mode an incomplete choice goes to tiaozhuan only for its warning
                // toasts. A complete one registers the store first, and handler case 3 calls
                // tiaozhuan after success; outside entry mode navigation is immediate.
                if (isJinjian.equals("0")) {    //进件
                    if (type == -1 || types == -1) {
                        tiaozhuan();
                        break;
                    }
                    // Read by handler case 3 to choose between navigating and refreshing the list
                    // after registration.
                    is_tiaozhuan = "0"; //判断进件 开通店铺 跳转页面
                    query_RegisterStore();  //AgentUserName  当前服务商账户
                } else {
                    tiaozhuan();
                }

                break;
            // Opens or closes the transaction mode panel depending on isShow4.
            case R.id.transactionModeRelative:
                if (isShow4) {
                    Retract3();
                } else {
                    Retract3_3();
                }
                break;
            case R.id.transactionModeText1:
                // The numeric codes 1 and 3 travel to the next screen as the TraDing extra.
                transactionModeType = 1;
                Retract3();
                transactionModeText.setText("扫码类");
                break;
            case R.id.transactionModeText2:
                transactionModeType = 3;
                Retract3();
                transactionModeText.setText("刷卡类");
                break;

        }
    }

    private RelativeLayout relative2_relative;
    private TextView text1;
    private EditText edit_psw_1;

    /**
     * Requests the switch flag with code 4; handler case 4 stores it into sp_agent.
     */
    private void query_GetTlInpartPlusSwitch() {
        data.clear();
        tu.interQuery_Get("/Store/GetTlInpartPlusSwitch", data, handler, 4);
    }

    //注册店铺
    private void query_RegisterStore() {
        data.clear();
        data.put("storeID", storeId);
        data.put("AgentUserName", edit_psw_1.getText().toString());
        data.put("StoreType", StoreType);
        data.put("Step", "0");
        tu.interQuery("/Store/RegisterStore", data, handler, 3);
    }

    //查询门店详情
    private void query_GetShop(String storeID) {
        // The shared data map is cleared first because every request reuses it; the reply goes to
        // handler case 2.
        data.clear();
        data.put("storeId", storeID);
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 2);
    }

    //查询门店列表
    private void query_GetSubmitNext() {
        // Store list query with fixed StoreState and StoreType of "1" plus paging, keyword and
        // agent account; the reply goes to handler case 1.
        data.clear();
        data.put("StoreState", "1");
        data.put("StoreType", "1");
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        data.put("Keywords", queryStr);
        data.put("AgentUserName", edit_psw_1.getText().toString()); //    待查询代理商账号
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 1);
    }

    //打开相关标题
    private void openRelative1() {
        isShow1 = true;
        linear1.startAnimation(showAnim);
        linear1.setVisibility(View.VISIBLE);
        relative1.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative1_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    //关闭相关标题
    private void closeRelative1() {
        isShow1 = false;
        linear1.setVisibility(View.GONE);
        relative1.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        relative1_text.setTextColor(getResources().getColor(R.color.c131313));
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    //打开相关标题
    private void openRelative2() {
        isShow2 = true;
        linear2.startAnimation(showAnim);
        linear2.setVisibility(View.VISIBLE);
        relative2.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative2_edit.setTextColor(getResources().getColor(R.color.cFC9301));
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
        linear2_recycle.setVisibility(View.VISIBLE);
    }

    //关闭相关标题
    private void closeRelative2() {
        isShow2 = false;
        linear2.setVisibility(View.GONE);
        linear2_recycle.setVisibility(View.GONE);
        relative2.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        relative2_edit.setTextColor(getResources().getColor(R.color.c131313));
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    //打开相关标题
    private void openRelative3() {
        isShow3 = true;
        linear3.startAnimation(showAnim);
        linear3.setVisibility(View.VISIBLE);
        relative3.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative3_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative3_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    //关闭相关标题
    private void closeRelative3() {
        isShow3 = false;
        linear3.setVisibility(View.GONE);
        relative3.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        relative3_text.setTextColor(getResources().getColor(R.color.c131313));
        relative3_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    /**
     * 关闭交易方式布局
     */
    public void Retract3() {
        isShow4 = false;
        transactionModeLinear.setVisibility(View.GONE);
        transactionModeRelative.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
        transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    /**
     * Opens the transaction mode panel with the slide-in animation and highlighted header, setting
     * isShow4 so the next header tap closes it.
     */
    public void Retract3_3() {
        isShow4 = true;
        transactionModeLinear.startAnimation(showAnim);
        transactionModeLinear.setVisibility(View.VISIBLE);
        transactionModeRelative.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        transactionModeText.setTextColor(getResources().getColor(R.color.cFC9301));
        transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }


    /**
     * type 类型（0 已有门店开通、1 开通非新店、2 开通新店）
     * types 店铺类型（0 无分公司、 1 有分公司、2 小微）
     */
    public void tiaozhuan() {
        Log.e("123", type + "");
        Log.e("123", types + "");

        if (type == -1) {
            Toast.makeText(this, "请选择开通类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (types == -1) {
            Toast.makeText(this, "请选择账户类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // New store: transaction mode is required and storeID is sent as "0". Types 0 and 1 go to
        // IndependentBranchActivity0, and types 2 goes to SmallIncomingActivity0.
        if (type == 2) {    //开通新店
            if (transactionModeType == -1) {
                Toast.makeText(this, "请选择交易方式", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (types) {
                case 0: //无分公司
                    intent = new Intent(Agent_OpenShopActivity.this, IndependentBranchActivity0.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("types", "0");
                    intent.putExtra("TraDing", transactionModeType + "");
                    intent.putExtra("storeID", "0");

                    if (getIntent().getStringExtra("isJinjian").equals("0")) {    //进件
                        intent.putExtra("is_type", "1");
                    } else {    //非进件
                        intent.putExtra("is_type", "0");
                    }
                    intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName", edit_psw_1.getText().toString());  //代理商用户名
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                    break;
                case 1: //有分公司
                    intent = new Intent(Agent_OpenShopActivity.this, IndependentBranchActivity0.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("types", "1");
                    intent.putExtra("TraDing", transactionModeType + "");
                    intent.putExtra("storeID", "0");

                    if (getIntent().getStringExtra("isJinjian").equals("0")) {    //进件
                        intent.putExtra("is_type", "1");
                    } else {    //非进件
                        intent.putExtra("is_type", "0");
                    }
                    intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName", edit_psw_1.getText().toString());  //代理商用户名
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                    break;
                case 2: //小微
                    // Small/micro opening is refused when sp.getxiaoWeiOpeningJurisdiction()
                    // returns "0".
                    if (sp.getxiaoWeiOpeningJurisdiction().equals("0")) {
                        Toast.makeText(this, "暂无开通小微权限，请联系上级", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (transactionModeType == -1) {
                        Toast.makeText(this, "请选择交易方式", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    intent = new Intent(Agent_OpenShopActivity.this, SmallIncomingActivity0.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("types", "2");
                    intent.putExtra("TraDing", transactionModeType + "");
                    intent.putExtra("storeID", "0");

                    if (getIntent().getStringExtra("isJinjian").equals("0")) {    //进件
                        intent.putExtra("is_type", "1");
                    } else {    //非进件
                        intent.putExtra("is_type", "0");
                    }
                    intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName", edit_psw_1.getText().toString());  //代理商用户名
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                    break;
            }
        }
        // Existing store: a picked store is required. For types 0 and 1 the transaction mode is
        // not checked, so TraDing can be "-1".
        if (type == 0) { //已有门店开通
            if (storeId.length() <= 0) {
                Toast.makeText(this, "请选择所属店铺", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (types) {
                case 0: //无分公司
                    intent = new Intent(Agent_OpenShopActivity.this, IndependentBranchActivity0.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("types", "0");
                    intent.putExtra("TraDing", transactionModeType + "");
                    intent.putExtra("storeID", storeId + "");

                    if (getIntent().getStringExtra("isJinjian").equals("0")) {    //进件
                        intent.putExtra("is_type", "1");
                    } else {    //非进件
                        intent.putExtra("is_type", "0");
                    }
                    intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName", edit_psw_1.getText().toString());  //代理商用户名
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                    break;
                case 1: //有分公司
                    intent = new Intent(Agent_OpenShopActivity.this, IndependentBranchActivity0.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("types", "1");
                    intent.putExtra("TraDing", transactionModeType + "");
                    intent.putExtra("storeID", storeId + "");

                    if (getIntent().getStringExtra("isJinjian").equals("0")) {    //进件
                        intent.putExtra("is_type", "1");
                    } else {    //非进件
                        intent.putExtra("is_type", "0");
                    }
                    intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName", edit_psw_1.getText().toString());  //代理商用户名
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                    break;
                case 2: //小微

                    // Same small/micro permission and transaction mode checks as the new-store
                    // path, but with the picked storeId.
                    if (sp.getxiaoWeiOpeningJurisdiction().equals("0")) {
                        Toast.makeText(this, "暂无开通小微权限，请联系上级", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (transactionModeType == -1) {
                        Toast.makeText(this, "请选择交易方式", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    intent = new Intent(Agent_OpenShopActivity.this, SmallIncomingActivity0.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("types", "2");
                    intent.putExtra("TraDing", transactionModeType + "");
                    intent.putExtra("storeID", storeId + "");
                    if (getIntent().getStringExtra("isJinjian").equals("0")) {    //进件
                        intent.putExtra("is_type", "1");
                    } else {    //非进件
                        intent.putExtra("is_type", "0");
                    }
                    intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));

                    intent.putExtra("AgentUserName", edit_psw_1.getText().toString());  //代理商用户名
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                    break;
            }
        }
        // Non-new store goes to NoIndependentBranchActivity without a TraDing extra; a small/micro
        // account is refused with a toast and nothing is launched.
        if (type == 1) { //非新店

            if (storeId.length() <= 0) {
                Toast.makeText(this, "请选择所属店铺", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (types) {
                case 0: //无分公司

                    intent = new Intent(Agent_OpenShopActivity.this, NoIndependentBranchActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("types", "0");
                    intent.putExtra("storeID", storeId + "");

                    if (getIntent().getStringExtra("isJinjian").equals("0")) {    //进件
                        intent.putExtra("is_type", "1");
                    } else {    //非进件
                        intent.putExtra("is_type", "0");
                    }

                    intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                    break;
                case 1: //有分公司
                    intent = new Intent(Agent_OpenShopActivity.this, NoIndependentBranchActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("types", "1");
                    intent.putExtra("storeID", storeId + "");

                    if (getIntent().getStringExtra("isJinjian").equals("0")) {    //进件
                        intent.putExtra("is_type", "1");
                    } else {    //非进件
                        intent.putExtra("is_type", "0");
                    }
                    intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName", edit_psw_1.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                    break;
                case 2: //小微
                    Toast.makeText(this, "小微主店不能开通非独立分店", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Receives replies by message code: 0 connection failure, 1 store list page, 2 store details,
     * 3 registration result, 4 switch flag. The loading dialog is closed again after the switch
     * for every code, and returning false leaves nothing marked as consumed.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                case 0: //连接服务器失败
                    Toast.makeText(Agent_OpenShopActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1: //请求所有门店
                    returnJson = (ReturnJson) msg.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Agent_ApplyMerchantsBean applyMerchantsBean = new Gson().fromJson(returnJson.getData().toString(), Agent_ApplyMerchantsBean.class);

                        // Page 1 replaces the list, while later pages append to it.
                        if (pageNumber == 1) {
                            mList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // Each item is copied field by field into a new ItemsBean before being
                        // added to mList.
                        if (applyMerchantsBean.getItems().size() > 0) {
                            for (int i = 0; i < applyMerchantsBean.getItems().size(); i++) {
                                Agent_ApplyMerchantsBean.ItemsBean bean1 = new Agent_ApplyMerchantsBean.ItemsBean(
                                        applyMerchantsBean.getItems().get(i).getID(),  //门店id
                                        applyMerchantsBean.getItems().get(i).getStoreName(), //门店名称
                                        applyMerchantsBean.getItems().get(i).getStoreCode(),    //门店号
                                        applyMerchantsBean.getItems().get(i).getStoreType(),
                                        applyMerchantsBean.getItems().get(i).getStoreContacts(),    //门店联系人
                                        applyMerchantsBean.getItems().get(i).getStoreState(),
                                        applyMerchantsBean.getItems().get(i).getInPartState(),
                                        applyMerchantsBean.getItems().get(i).getInPartType(),
                                        applyMerchantsBean.getItems().get(i).getInPartPlusDesc(),
                                        applyMerchantsBean.getItems().get(i).getStoreAbbreviation()

                                );
                                //赋值
                                mList.add(bean1);
                            }

                            hasMoreData = true;

                            //设置adapter
                            mAdapter = new Agent_OpenShopDialogBottom(Agent_OpenShopActivity.this, mList, "");
                            linear2_recycle.setLayoutManager(new LinearLayoutManager(Agent_OpenShopActivity.this)); //设置线型布局管理器
                            linear2_recycle.setAdapter(mAdapter);

                            //条目点击事件
                            mAdapter.setOnItemClickLitener(new Agent_OpenShopDialogBottom.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, String typeS) {
                                    // Records the picked store, closes the list and asks for its
                                    // details. Putting the name into relative2_edit fires its
                                    // watcher, which queries the list again with that name as
                                    // keyword.
                                    storeId = mList.get(position).getID();
                                    StoreName = mList.get(position).getStoreName();
                                    closeRelative2();
                                    query_GetShop(mList.get(position).getID());

                                    relative2_edit.setTextColor(getResources().getColor(R.color.c131313));
                                    relative2_edit.setText(mList.get(position).getStoreName());
                                }
                            });

                        } else {
                            hasMoreData = false;
                        }
                    } else {
                        Toast.makeText(Agent_OpenShopActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2: //请求门店
                    returnJson = (ReturnJson) msg.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {

                        Log.e("123", "店铺详情的数据返回：" + returnJson.getData().toString());
                        Agent_BranchShopInfoBean agentBranchShopInfoBean = new Gson().fromJson(returnJson.getData().toString(), Agent_BranchShopInfoBean.class);

                        // For opening types other than 0, the store's MerchType decides the
                        // account type: "1" gives 0, "2" gives 1 and "3" gives 2. Any other value
                        // leaves types unchanged, and for type 0 the user's own choice is kept.
                        if (type != 0) {
                            switch (agentBranchShopInfoBean.getMerchType()) {
                                case "1": //无分公司
                                    types = 0;
                                    break;
                                case "2": //有分公司
                                    types = 1;
                                    break;
                                case "3": //小微
                                    types = 2;
                                    break;
                            }
                        }

                    } else {
                        // A store whose details fail to load is unselected, so tiaozhuan will ask
                        // for another store.
                        storeId = ""; //查询门店
                        relative2_edit.setText("");

                        Toast.makeText(Agent_OpenShopActivity.this, "这个店铺数据错误，请更换一个店铺", Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);

                    break;
                case 3: //提交数据
                    returnJson = (ReturnJson) msg.obj;
                    // tu.checkCode decides success. On success, entry mode ("0") navigates and any
                    // other value reloads the list; on failure mList is emptied.
                    if (tu.checkCode(Agent_OpenShopActivity.this, returnJson)) {
                        if (is_tiaozhuan.equals("0")) { //进件
                            //跳转
                            tiaozhuan();
                        } else {
                            //重新查询
                            query_GetSubmitNext();
                        }

                    } else {
                        mList.clear();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4://获取TlPlus开关
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_OpenShopActivity.this, returnJson)) {
                        // Parses the reply and stores its TlPlusSwitch value through
                        // sp_agent.setTlPlusSwitch.
                        GetTlInpartPlusSwitchBean bean = new Gson().fromJson(returnJson.getData().toString(), GetTlInpartPlusSwitchBean.class);
                        sp_agent.setTlPlusSwitch(bean.getTlPlusSwitch());
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    /**
     * Set to "0" just before registering in entry mode; handler case 3 compares against it.
     */
    String is_tiaozhuan = "";    //判断进件 开通店铺 跳转页面


    /**
     * 隐藏账户类型
     */
    public void goneAccountType() {
        AccountType.setVisibility(View.GONE);
        relative3.setVisibility(View.GONE);
        linear3.setVisibility(View.GONE);
    }

    /**
     * 显示账户类型
     */
    public void visibleAccountType() {
        AccountType.setVisibility(View.VISIBLE);
        relative3.setVisibility(View.VISIBLE);
    }
}
