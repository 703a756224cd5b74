/*
 * Shows a paged list of daily account book totals with filters, lets the user narrow it to one
 * store from a dropdown, and expands a tapped day into its transaction details. Filter values
 * arrive as intent extras and are sent with every book and detail request; each request refills
 * the shared data map and is tagged with a code that the single handler switches on. Book pages
 * are chained by sending the last loaded BookDate as endDate, while a day's details are fetched
 * page after page, each sending the last loaded AddTime, until an empty page arrives. The store
 * list is paged on its own and, once loaded, starts with an all-stores entry whose empty ID clears
 * the store filter. The views of the most recently tapped day are kept in fields, so detail
 * requests and their responses update that day only.
 */
package cn.welraria.app.activity.book.book1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.book.ScreenActivity;
import cn.welraria.app.adapter.AllStoreAdapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.StoreAccountBookDaysListBean;
import cn.welraria.app.bean.StoreAccountListBookBean;
import cn.welraria.app.util.LogUtil;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.ChildPresenter;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.MyRefreshFooter;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registered with ActivityCollector in onCreate, so the back area, the back key and the no-data
 * button all close it together with every other collected activity through finishAll.
 */
public class AccountBookActivity1 extends BaseActivity
        implements View.OnClickListener {
    /**
     * Adapter for the day rows; each row hands its own nested detail list, refresh layout, arrow
     * image, date and flag to the item click listener.
     */
    private AccountBook0Adapter1 mAdapter;
    /**
     * Time of the last accepted day tap, also moved forward when each detail page arrives, so a
     * tap within MIN_CLICK_DELAY_TIME of either is ignored.
     */
    private long lastClickTime = 0;
    private RecyclerView id_recycle, mRecyclerView;
    private SmartRefreshLayout self_swipe;
    private LinearLayout allStore;
    /**
     * Store dropdown contents; after the first successful store response it starts with an
     * all-stores entry whose ID is empty.
     */
    private List<Agent_ApplyMerchantsBean.ItemsBean> beanList;
    private AllStoreAdapter allStoreAdapter;
    /**
     * Details fetched for the most recently tapped day; case 3 of the handler appends each page to
     * it.
     */
    private List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> list_list;
    private AccountBook1Adapter list_mAdapter;
    /**
     * Day rows shown by mAdapter; cleared before each reload from page 1 and appended to by case 1
     * of the handler.
     */
    private List<StoreAccountListBookBean.ItemsBean> list;
    private SmartRefreshLayout srlAccount;
    private RelativeLayout o_linear;//整个布局
    private LinearLayout o_linear_nodata;
    private LinearLayout linear;//筛选栏
    private LinearLayout ImageViewLinear;
    private TextView HeadText, allStoreText;
    private String payMode = "";//支付方式
    private String rateType = "";//费率
    /**
     * Empty means all stores; it is set by the store dropdown and decides whether the filter
     * screen gets SelectType "1" or "0".
     */
    private String storeID = "";//门店
    private String terminalType = "";//机器类型
    private String minimumAmount = "";//最小交易金额
    private String maximumAmount = "";//最大交易金额
    private String terminalManagementID = "";//机具管理
    private String tradeType = "";//交易类型
    private String StartRangeDate_time = "";//开始时间
    private String EndRangeDate_time = "";//结束时间
    private LinearLayout tradeLayout;
    /**
     * When it equals "0" and at most four rows are loaded, paging stops and the filter bar shows;
     * any other value hides the bar and keeps paging on.
     */
    private String type = "";//筛选类型
    private ImageView ImageView, image_nodata, image;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Counts book responses that returned rows since the last reset, so an empty later page does
     * not replace loaded rows with the no-data view.
     */
    private int one_data = 0;//用于判断是否第一次有数据
    /**
     * Holds the BookDate of the last row of the latest non-empty page, sent as endDate for the
     * next page.
     */
    private String strEndDate = "";//分批加载方法里用于传递日期
    private int number = 1;//用来记录当前账本数据的页数
    private View allStoreView;
    //查询门店列表起始页
    private boolean hasMoreBooks = false;
    private boolean hasMoreStores = false;
    /**
     * Paging of the store list, ten stores per request.
     */
    private int pageNumber = 1, pageSize = 10;
    /**
     * True while the last detail page was non-empty; the detail load-more listener checks it.
     */
    private boolean hasMoreDays = false;
    private int list_number = 1;//用来记录当前选中日期下的账本数据的页数
    /**
     * Together with list_swipe and BookDate1, the views and date of the last accepted day tap; the
     * detail query and case 3 of the handler act on these.
     */
    private ChildPresenter list_recyclerView;
    private SmartRefreshLayout list_swipe;
    private String BookDate1;//选中item的日期
    /**
     * Minimum gap in milliseconds between two accepted day taps.
     */
    public static final int MIN_CLICK_DELAY_TIME = 800;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before initData wires them up, and initData creates the lists before
        // list.clear() runs below.
        super.onCreate(savedInstanceState);
        //软键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_accountbook);
        initView();
        initData();
        ActivityCollector.addActivity(this);
        // The store list is requested before the extras are read, since it uses none of the
        // filters; the book request waits below so it carries them.
        query_GetTerminalType();
        //获取筛选传过来的值
        try {
            // A missing extra becomes an empty string, so the length checks and map entries later
            // never meet null.
            Intent intent = getIntent();
            payMode = intent.getStringExtra("payMode");
            if (payMode == null) {
                payMode = "";
            }
            rateType = intent.getStringExtra("rateType");
            if (rateType == null) {
                rateType = "";
            }
            terminalType = intent.getStringExtra("terminalType");
            if (terminalType == null) {
                terminalType = "";
            }
            minimumAmount = intent.getStringExtra("minimumAmount");
            if (minimumAmount == null) {
                minimumAmount = "";
            }
            maximumAmount = intent.getStringExtra("maximumAmount");
            if (maximumAmount == null) {
                maximumAmount = "";
            }
            terminalManagementID = intent.getStringExtra("terminalManagementID");
            if (terminalManagementID == null) {
                terminalManagementID = "";
            }
            tradeType = intent.getStringExtra("tradeType");
            if (tradeType == null) {
                tradeType = "";
            }
            StartRangeDate_time = intent.getStringExtra("StartRangeDate_time");
            if (StartRangeDate_time == null) {
                StartRangeDate_time = "";
            }
            EndRangeDate_time = intent.getStringExtra("EndRangeDate_time");
            if (EndRangeDate_time == null) {
                EndRangeDate_time = "";
            }
            Log.e("123", "type:" + type);
            type = intent.getStringExtra("type");
            if (type == null) {
                type = "";
            }
        } catch (Exception e) {
            // If reading the extras throws, these filters are cleared; the date range and type
            // keep whatever they already held.
            payMode = "";
            rateType = "";
            storeID = "";
            terminalType = "";
            minimumAmount = "";
            maximumAmount = "";
            terminalManagementID = "";
            tradeType = "";
        }
        // Starts the book list fresh from page 1 before the first request.
        one_data = 0;
        number = 1;
        list.clear();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetShopTransactionBook();
    }

    /**
     * Binds the views and routes the back area, filter header, store header and dropdown backdrop
     * clicks to onClick.
     */
    private void initView() {
        o_linear = findViewById(R.id.o_linear);
        srlAccount = findViewById(R.id.srl_account_book);
        mRecyclerView = findViewById(R.id.rv_account_book);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        linear = findViewById(R.id.linear);
        ImageViewLinear = findViewById(R.id.ImageViewLinear);
        HeadText = findViewById(R.id.HeadText);
        id_recycle = findViewById(R.id.id_recycle);
        self_swipe = findViewById(R.id.self_swipe);
        allStoreView = findViewById(R.id.allStoreView);
        tradeLayout = findViewById(R.id.tradeLayout);
        ImageView = findViewById(R.id.ImageView);
        allStore = findViewById(R.id.allStore);
        allStoreText = findViewById(R.id.allStoreText);
        ImageViewLinear.setOnClickListener(this);
        HeadText.setOnClickListener(this);
        allStore.setOnClickListener(this);
        allStoreView.setOnClickListener(this);
    }

    /**
     * Sets up status bar padding, both refresh layouts, both lists and their listeners; it must
     * run after initView because every listener here touches those views.
     */
    private void initData() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int statusBarHeight1 = -1;
//获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Only when the status bar height is known is the light status bar flag set and the root
        // layout padded down by that height, so content starts below the bar.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, statusBarHeight1, 0, 0);
        }
        srlAccount.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down reload: page 1, no earlier data, empty list, then a new request;
                // finishRefresh is called at once and the loading dialog covers the wait.
                number = 1;
                one_data = 0;
                list.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(AccountBookActivity1.this, "加载中.....");
                query_GetShopTransactionBook();
                refreshlayout.finishRefresh();
            }
        });
        srlAccount.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is requested only while hasMoreBooks holds; number++ makes the
                // request send strEndDate as endDate.
                if (hasMoreBooks) {
                    number++;
                    mdialog = LoadingDialog.create(AccountBookActivity1.this, "加载中.....");
                    query_GetShopTransactionBook();
                } else {
                    Toast.makeText(AccountBookActivity1.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();//结束加载
            }
        });

        list_list = new ArrayList<>();
        list = new ArrayList<>();
        mAdapter = new AccountBook0Adapter1(this, list);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the store dropdown is showing, touches on the book list are consumed so it
                // neither scrolls nor takes taps; otherwise they pass through.
                if (tradeLayout.getVisibility() != View.GONE) {
                    return true;
                }
                return false;
            }
        });
        // Handles a tap on a day row: debounced, it records that row's views, gives it a fresh
        // detail adapter, toggles its detail area and arrow, and unless flag is "0" loads details
        // from page 1.
        mAdapter.setOnItemClickLitener(new AccountBook0Adapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, final ChildPresenter recyclerView, final AccountBook1Adapter mAdapter,
                                    final String flag, final String Date, final SmartRefreshLayout swipe, ImageView image, TextView date_text,
                                    LinearLayout layout) {
                // Example: with lastClickTime at 10000 ms, a tap at 10500 is dropped (500 is not
                // over 800) and one at 10900 is accepted.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    AccountBookActivity1.this.image = image;
                } else {
                    return;
                }
                AccountBookActivity1.this.list_recyclerView = recyclerView;
                AccountBookActivity1.this.list_mAdapter = mAdapter;
                AccountBookActivity1.this.list_swipe = swipe;
                AccountBookActivity1.this.BookDate1 = Date;
                // A new detail adapter and a new list_list are built on each accepted tap, so each
                // expanded day keeps its own details.
                list_list = new ArrayList<>();
                AccountBookActivity1.this.list_mAdapter = new AccountBook1Adapter(AccountBookActivity1.this, list_list);//创建adapter对象
                AccountBookActivity1.this.list_recyclerView.setLayoutManager(new MyLinearLayoutManager(AccountBookActivity1.this));//创建布局管理
                AccountBookActivity1.this.list_recyclerView.setAdapter(list_mAdapter);

                // The same tap opens and closes: a visible detail list is hidden with a right
                // arrow, a hidden one shown with an up arrow; details are requested either way
                // when flag is not "0".
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    swipe.setVisibility(View.GONE);
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.right_grey));
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    swipe.setVisibility(View.VISIBLE);
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.pullup_list));
                }
                // A flag of "0" hides the refresh layout and sends no request.
                if (flag.equals("0")) {
                    list_swipe.setVisibility(View.GONE);
                } else {
                    list_list.clear();
                    // Detail paging restarts at page 1; while details load, the nested list keeps
                    // touch events from its parent, and it is released when the chain ends.
                    hasMoreDays = true;
                    list_number = 1;
                    mdialog = LoadingDialog.create(AccountBookActivity1.this, "加载中.....");
                    query_StoreAccountBookDaysList(Date);
                    list_recyclerView.setDisallowParentIntercept(true);
                }
                // Only pull-up is used in a detail list; the listener is set again on each tap and
                // captures this tap's Date.
                list_swipe.setEnableRefresh(false);
                list_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        if (hasMoreDays) {
                            list_number++;
                            mdialog = LoadingDialog.create(AccountBookActivity1.this, "加载中.....");
                            query_StoreAccountBookDaysList(Date);
                        } else {
                            Toast.makeText(AccountBookActivity1.this, "没有数据了", Toast.LENGTH_SHORT).show();
                        }
                        refreshlayout.finishLoadMore();//结束加载
                    }
                });
            }
        });


        /**
         * 门店列表事件监听
         */
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reload the store list from page 1; clearing beanList lets case 2 add the
                // all-stores entry again.
                pageNumber = 1;
                beanList.clear();
                allStoreAdapter.notifyDataSetChanged();
                query_GetTerminalType();
                refreshlayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Another store page is requested only if the previous one returned rows.
                if (hasMoreStores) {
                    pageNumber++;
                    query_GetTerminalType();
                } else {
                    Toast.makeText(AccountBookActivity1.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();//结束加载
            }
        });
        beanList = new ArrayList<>();
        id_recycle.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_recycle.setLayoutManager(new MyLinearLayoutManager(AccountBookActivity1.this, LinearLayoutManager.VERTICAL, false));
        allStoreAdapter = new AllStoreAdapter(this, beanList);
        id_recycle.setAdapter(allStoreAdapter);
        // Picking a store, or the all-stores entry whose ID is empty, stores its ID, closes the
        // dropdown and reloads the book list from page 1 for it.
        allStoreAdapter.setOnItemClickLitener(new AllStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String storeID, String storeName) {
                allStoreText.setText(storeName);
                AccountBookActivity1.this.storeID = storeID;
                ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_icon1));
                tradeLayout.setVisibility(View.GONE);
                one_data = 0;
                number = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(AccountBookActivity1.this, "加载中.....");
                query_GetShopTransactionBook();
            }
        });

        // For store types "2", "3", "12" and "13" the header shows a fixed title, the dropdown
        // arrow is hidden and the dropdown click is removed.
        if (sp.getUserInfo_storeType().equals("2") || sp.getUserInfo_storeType().equals("3") || sp.getUserInfo_storeType().equals("12") || sp.getUserInfo_storeType().equals("13")) {
            allStoreText.setText("账本");
            ImageView.setVisibility(View.GONE);
            allStore.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageViewLinear://返回上一个界面

                // finishAll closes every activity registered with ActivityCollector, this one
                // included.
                ActivityCollector.finishAll();

                break;
            case R.id.HeadText:
                Intent intent = new Intent(this, ScreenActivity.class);//启动一个 Activity，第一个参数是源 Activity即上下文，第二个是目标Activity--即跳转Activity
                // A chosen store sends SelectType "1", otherwise "0"; the value is also saved
                // through sp.
                if (storeID.length() > 0) {
                    intent.putExtra("SelectType", "1");
                    sp.setSelectType("1");
                } else {
                    intent.putExtra("SelectType", "0");
                    Log.e("123", "SelectType:" + 0);
                    sp.setSelectType("0");
                }
                //若筛选界面已在栈中则将其移到栈顶
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.button_nodata:
                ActivityCollector.finishAll();

                break;
            case R.id.allStore://点击全部门店
                // This checks the loaded store list before opening the dropdown.
                if (beanList.size() <= 0) {
                    Toast.makeText(AccountBookActivity1.this, "暂无门店信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Toggles the dropdown and swaps its arrow icon to match.
                if (tradeLayout.getVisibility() == View.VISIBLE) {
                    ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_icon1));
                    tradeLayout.setVisibility(View.GONE);
                } else {
                    ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.pullup_list1));
                    tradeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.allStoreView://白色区域隐藏
                ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_icon1));
                tradeLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requests one page of the tapped day's details with the current filters; StoreId goes only
     * when a store is chosen. From page 2 on it needs at least one entry in the detail adapter's
     * mList, and if that last AddTime does not contain Date, the loaded details are shown and the
     * dialog closed without a request, ending the chain.
     */
    private void query_StoreAccountBookDaysList(String Date) {
        // data is shared with the other queries, so it is cleared first to drop their parameters.
        data.clear();
        data.put("PayType", payMode);
        data.put("RateType", rateType);
        if (storeID.length() > 0) {
            data.put("StoreId", storeID);
        }
        data.put("TerminalType", terminalType);
        data.put("MinMoney", minimumAmount);
        data.put("MaxMoney", maximumAmount);
        data.put("TerminalId", terminalManagementID);
        data.put("TradeType", tradeType);
        if (StartRangeDate_time.length() != 0) {//如果时间不为空则传
            data.put("StartRangeDate", StartRangeDate_time);
            data.put("EndRangeDate", EndRangeDate_time);
        }
        if (list_number != 1) {//当列表不是第一页的时后 则加上前一次的数据最后一个日期
            data.put("endDate", list_mAdapter.mList.get(list_mAdapter.mList.size() - 1).getAddTime());
        }
        data.put("Date", Date);
        Log.e("123", "账本发送：" + data.toString());
        if (list_number != 1) {//查询前 先判断当天账本有没有明细
            if (list_mAdapter.mList.get(list_mAdapter.mList.size() - 1).getAddTime().contains(Date)) {
                // Tagged 3 so case 3 of the handler reads the response.
                tu.interQuery_Get("/Transaction/StoreAccountBookDaysList", data, handler, 3);

            } else {
                list_recyclerView.setDisallowParentIntercept(false);
                list_mAdapter.notifyDataSetChanged();
                LoadingDialog.closeDialog(mdialog);
            }
        } else {
            tu.interQuery_Get("/Transaction/StoreAccountBookDaysList", data, handler, 3);
        }
    }

    /**
     * 获取门店列表
     */
    private void query_GetTerminalType() {
        data.clear();
        // Asks for store state "1" at the current pageNumber, tagged 2 for the handler.
        data.put("StoreState", "1");
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        data.put("IsLevel", "1");//是否查询所有下级门店
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 2);
    }

    /**
     * 获取账本（根据起始时间）
     */
    private void query_GetShopTransactionBook() {
        // Sends every filter, StoreId even when empty, and from page 2 on the last row's BookDate
        // as endDate; case 1 of the handler reads the response.
        data.clear();
        data.put("PayType", payMode);
        data.put("RateType", rateType);
        data.put("StoreId", storeID);
        data.put("TerminalType", terminalType);
        data.put("MinMoney", minimumAmount);
        data.put("MaxMoney", maximumAmount);
        data.put("TerminalId", terminalManagementID);
        data.put("TradeType", tradeType);
        // The range is sent only when a start date exists; the end date then goes as it is.
        if (StartRangeDate_time.length() != 0) {
            data.put("StartRangeDate", StartRangeDate_time);
            data.put("EndRangeDate", EndRangeDate_time);
        }
        if (number != 1) {
            data.put("endDate", strEndDate);
        }
        Log.e("123", "账本发送：" + data.toString());
        tu.interQuery_Get("/Transaction/StoreAccountListBook", data, handler, 1);
    }

    /**
     * 没有数据时调用方法
     */
    public void No_Date() {
        // Fills the no-data view; its button goes through onClick, which closes all collected
        // activities.
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_accountbook_icon);
        text_nodata.setText("暂无账本");
        button_nodata.setText("返回");
    }

    /**
     * Message codes: 0 is a request error, 1 the book list, 2 the store list and 3 a day's detail
     * list. Only 0, 1 and 3 close the loading dialog.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {//接收并处理线程传过来的信息
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(AccountBookActivity1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1: {
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AccountBookActivity1.this, returnJson)) {
                        LogUtil.loge("123", "账本返回：" + returnJson.getData().toString());
                        StoreAccountListBookBean bean = new Gson().fromJson(returnJson.getData().toString(), StoreAccountListBookBean.class);
                        // The no-data view appears only if this page is empty and no page since
                        // the last reset had rows; e.g. page 1 with 5 rows sets one_data to 1, so
                        // an empty page 2 leaves those rows shown.
                        if (bean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        int size = list.size();
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                // Each row is copied into a new ItemsBean before being added.
                                list.add(new StoreAccountListBookBean.ItemsBean(bean.getItems().get(i).getBookDateDetail(),
                                        bean.getItems().get(i).getBookDate(), bean.getItems().get(i).getTransactionTotal(),
                                        bean.getItems().get(i).getTransactionAmount(),
                                        bean.getItems().get(i).getStoreAccountBookListItem()));
                            }
                            // The last row's BookDate becomes the endDate of the next page
                            // request.
                            strEndDate = bean.getItems().get(bean.getItems().size() - 1).getBookDate();
                            hasMoreBooks = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page stops paging and swaps in a custom footer shown in the
                            // no-more-data state.
                            hasMoreBooks = false;
                            MyRefreshFooter myRefreshFooter = new MyRefreshFooter(AccountBookActivity1.this, R.layout.item_accbookfoot);
                            srlAccount.setRefreshFooter(myRefreshFooter);
                            srlAccount.setEnableFooterFollowWhenLoadFinished(true);
                            srlAccount.setFooterHeight(60);
                            srlAccount.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            LoadingDialog.closeDialog(mdialog);
                        }
                        // With four rows or fewer the type decides paging: e.g. 3 rows and type
                        // "0" turn hasMoreBooks off and show the filter bar; any other type forces
                        // it on and hides the bar, even after an empty page.
                        if (list.size() <= 4) {
                            if (type.equals("0")) {
                                hasMoreBooks = false;
                                linear.setVisibility(View.VISIBLE);
                            } else {
                                hasMoreBooks = true;
                                linear.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Runs whether or not checkCode passed.
                    LoadingDialog.closeDialog(mdialog);
                    break;
                }
                case 2: {
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AccountBookActivity1.this, returnJson)) {
                        Agent_ApplyMerchantsBean bean = new Gson().fromJson(returnJson.getData().toString(), Agent_ApplyMerchantsBean.class);
                        // An all-stores entry with empty fields is put first once, when the list
                        // is empty; selecting it sets storeID to an empty string.
                        if (beanList.size() <= 0) {
                            beanList.add(new Agent_ApplyMerchantsBean.ItemsBean("", "", "", "", "",
                                    "", "", "", "", "全部门店"));
                        }
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                beanList.add(new Agent_ApplyMerchantsBean.ItemsBean(
                                        bean.getItems().get(i).getID(),
                                        bean.getItems().get(i).getStoreName(),
                                        bean.getItems().get(i).getStoreCode(),
                                        bean.getItems().get(i).getStoreType(),
                                        bean.getItems().get(i).getStoreContacts(),
                                        bean.getItems().get(i).getStoreState(),
                                        bean.getItems().get(i).getInPartState(),
                                        bean.getItems().get(i).getInPartType(),
                                        bean.getItems().get(i).getInPartPlusDesc(),
                                        bean.getItems().get(i).getStoreAbbreviation()
                                ));
                            }
                            // A non-empty page allows another request; this case never closes the
                            // loading dialog.
                            hasMoreStores = true;
                            allStoreAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreStores = false;
                        }
                    }
                    break;
                }
                case 3: {
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AccountBookActivity1.this, returnJson)) {
                        StoreAccountBookDaysListBean bean = new Gson().fromJson(returnJson.getData().toString(), StoreAccountBookDaysListBean.class);
                        // Moving lastClickTime to each response keeps taps on any day row ignored
                        // for MIN_CLICK_DELAY_TIME after it.
                        lastClickTime = Calendar.getInstance().getTimeInMillis();
                        // A non-empty page is appended and the next page requested at once, so all
                        // of a day's details are fetched in one chain; the list is redrawn only
                        // when the chain ends.
                        if (bean.getStoreAccountBookListItem().size() > 0) {
                            for (int i = 0; i < bean.getStoreAccountBookListItem().size(); i++) {

                                list_list.add(new StoreAccountBookDaysListBean.StoreAccountBookListItemBean(
                                        bean.getStoreAccountBookListItem().get(i).getId(),
                                        bean.getStoreAccountBookListItem().get(i).getTradeTypeName(),
                                        bean.getStoreAccountBookListItem().get(i).getTransactionDate(),
                                        bean.getStoreAccountBookListItem().get(i).getTotal(),
                                        bean.getStoreAccountBookListItem().get(i).getPayIcon(),
                                        bean.getStoreAccountBookListItem().get(i).getAddTime()
                                ));
                            }
                            hasMoreDays = true;
                            list_number++;
                            query_StoreAccountBookDaysList(BookDate1);
                        } else {
                            hasMoreDays = false;
                            list_recyclerView.setDisallowParentIntercept(false);
                            list_mAdapter.notifyDataSetChanged();
                            // The dialog stays up longer for longer lists: 1 to 99 details wait
                            // 2000 ms, 101 to 199 wait 4000, 201 to 299 wait 6000, 301 to 399 wait
                            // 8000, over 500 wait 10000; any other count, e.g. 0, 100 or 450, gets
                            // 1000.
                            long delayLoading;
                            if (list_list.size() > 0 && list_list.size() < 100) {
                                delayLoading = 2000;
                            } else if (100 < list_list.size() && list_list.size() < 200) {
                                delayLoading = 4000;
                            } else if (200 < list_list.size() && list_list.size() < 300) {
                                delayLoading = 6000;
                            } else if (300 < list_list.size() && list_list.size() < 400) {
                                delayLoading = 8000;
                            } else if (list_list.size() > 500) {
                                delayLoading = 10000;
                            } else {//1000毫秒 = 1秒
                                delayLoading = 1000;
                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    LoadingDialog.closeDialog(mdialog);
                                }
                            }, delayLoading);
                        }
                    } else {
                        // A failed checkCode closes the dialog at once and leaves the chain
                        // stopped.
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
                }
            }
            return false;
        }
    }).get());

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back key event, press or release, closes all collected activities, and returning
        // false keeps it from the default handling in super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ActivityCollector.finishAll();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Holds an int id and a string value with plain getters and setters.
     */
    class Bean {
        int id;
        String data;

        public Bean(int id, String data) {
            this.id = id;
            this.data = data;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
