/*
 * Shows a store's account book as a paged list of day summaries. Tapping a day opens a panel
 * listing that day's transactions, and a dropdown lets the user pick a store. When the launching
 * intent passes ischaxun "0", a flat filtered transaction list is shown instead of the day
 * summaries. Filter values arrive as intent extras and are sent with the selected store through
 * the shared data map, which each query clears first. Replies come back to one handler keyed by
 * msg.what: 1 and 10 for the two book lists, 2 for stores, 3 for a day's transactions, 0 for
 * failure. After the first page, paging sends the last received entry's date as endDate, and
 * refreshes or store changes reset counters and lists before requesting again.
 */
package cn.welraria.app.activity.book.oled;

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
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.activity.book.ScreenActivity;
import cn.welraria.app.adapter.AllStoreAdapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.bean.NewStoreAccountListBookBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.StoreAccountBookDaysListBean;
import cn.welraria.app.bean.StoreAccountListBookBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.LogUtil;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.MyRefreshFooter;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBookActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout o_linear;
    private SmartRefreshLayout srlAccount;
    private RecyclerView mRecyclerView;
    private AccountBook0Adapter mAdapter;
    private LinearLayout o_linear_nodata, ImageViewLinear, recycleLayout, recycleLayoutHead;
    private ImageView ImageView, image_nodata;
    private TextView HeadText, allStoreText, text_nodata;
    /**
     * Filter values sent with every book request; each stays an empty string when its extra is
     * absent, and the two date-range fields can also be filled from the day-book setting for roles
     * 1 to 3.
     */
    private String payMode = "", rateType = "", storeID = "", terminalType = "", terminalManagementID = "", tradeType = "",
            minimumAmount = "", maximumAmount = "", StartRangeDate_time = "", EndRangeDate_time = "";
    /**
     * Day summaries for the default list, handed to mAdapter; replies append here and then notify
     * the adapter.
     */
    private List<StoreAccountListBookBean.ItemsBean> list;
    /**
     * Counts replies to the default list since the last reset; only whether it is still zero
     * matters, because an empty reply shows the no-data panel only while it is zero.
     */
    private int one_data = 0;
    private boolean hasMoreData = false;
    /**
     * Paging cursor shared by both book lists: the BookDate (message 1) or AddTime (message 10) of
     * the last item received, sent as endDate with every request after the first.
     */
    private String strEndDate="";
    /**
     * Page counter for both book lists; its value is never sent, it is only compared with 1 to
     * decide whether endDate goes with the request.
     */
    private int number=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_accountbook);

        try {
            number=1;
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
            storeID = intent.getStringExtra("storeID");
            if (storeID == null) {
                storeID = "";
            }
            // Only the value "0" switches to the filtered list and its endpoint; a missing or any
            // other value keeps the default day-summary list.
            String ischaxun = intent.getStringExtra("ischaxun");
            if (ischaxun == null) {
                isSauixuan=false;
                ischaxun = "";
            } else {
                if (ischaxun.equals("0")) {
                    isSauixuan=true;
                } else {
                    isSauixuan=false;
                }
            }
            Log.e("123", "ischaxun:"+ischaxun);
        } catch (Exception ex) {
            payMode = "";
            rateType = "";
            terminalType = "";
            minimumAmount = "";
            maximumAmount = "";
            terminalManagementID = "";
            tradeType = "";
            storeID = "";
        }
        // initView must run before initData, which wires listeners to the views it found and
        // creates the lists and adapters that the code below clears and the handler fills.
        initView();
        initData();

        Log.e("123", "isSauixuan:"+ isSauixuan);

        // Exactly one of the two refresh layouts is visible, matching the list that
        // query_GetShopTransactionBook will request.
        if (isSauixuan){
            smartRefreshLayout_saixuan.setVisibility(View.VISIBLE);
            srlAccount.setVisibility(View.GONE);
        }else {
            smartRefreshLayout_saixuan.setVisibility(View.GONE);
            srlAccount.setVisibility(View.VISIBLE);
        }

        // Roles other than 1, 2 and 3 get the store picker: the title and storeID come from the
        // choice saved in sp by the dropdown, and an empty saved ID means all stores.
        if (!sp.getLoginRole().equals("3") && !sp.getLoginRole().equals("2")&& !sp.getLoginRole().equals("1")) {
            if (!sp.getallStoreText().equals("") && sp.getallStoreText().length() > 0) {
                allStoreText.setText(sp.getallStoreText());
            } else {
                allStoreText.setText("全部门店");
            }

            if (!sp.getallStoreTextID().equals("") && sp.getallStoreTextID().length() > 0) {
                storeID = sp.getallStoreTextID();
            } else {
                storeID = "";
            }
        } else {
            // Roles 1 to 3 see a fixed title without the dropdown arrow.
            allStoreText.setText("账本");
            ImageView.setVisibility(android.view.View.GONE);
            // With DayBooks "1" and a store text type of "1" or unset, the book is limited to a
            // window that ends now and starts at ClerkTime's result followed by " 23:59:59";
            // load-more is turned off so only that window is shown.
            if (sp.getDayBooks().equals("1")
                    && (sp.getallStoreTextType().equals("1") || sp.getallStoreTextType().length() <= 0)) {
                EndRangeDate_time = DateUtil
                        .getDate("yyyy-MM-dd HH:mm:ss");
                StartRangeDate_time = StringUtil
                        .ClerkTime(sp.getDayBooks())
                        + " 23:59:59";
                srlAccount.setEnableLoadMore(false);
            }
        }
        ActivityCollector.addActivity(this);
        // The store list and the first book page are requested together; counters and both lists
        // are reset first so the first reply counts as page one.
        query_GetTerminalType();
        one_data = 0;
        one_data_saixuan=0;
        list.clear();
        list_saoxuan.clear();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetShopTransactionBook();
    }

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

    /**
     * Binds the layout's views to fields and attaches click listeners for the back area, the
     * filter header, the store picker, its overlay and the day-panel header.
     */
    private void initView() {
        o_linear = findViewById(R.id.o_linear);
        srlAccount = findViewById(R.id.srl_account_book);
        mRecyclerView = findViewById(R.id.rv_account_book);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        ImageViewLinear = findViewById(R.id.ImageViewLinear);
        HeadText = findViewById(R.id.HeadText);

        id_recycle = findViewById(R.id.id_recycle);
        self_swipe = findViewById(R.id.self_swipe);
        allStoreView = findViewById(R.id.allStoreView);
        tradeLayout = findViewById(R.id.tradeLayout);
        ImageView = findViewById(R.id.ImageView);
        allStore = findViewById(R.id.allStore);
        allStoreText = findViewById(R.id.allStoreText);

        recycleLayout = findViewById(R.id.recycleLayout);
        recycleLayoutHead = findViewById(R.id.recycleLayoutHead);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recycle = findViewById(R.id.recycle);
        header_textview = findViewById(R.id.header_textview);
        header_text2 = findViewById(R.id.header_text2);
        header_text1 = findViewById(R.id.header_text1);

        ImageViewLinear.setOnClickListener(this);
        HeadText.setOnClickListener(this);
        allStore.setOnClickListener(this);
        allStoreView.setOnClickListener(this);
        recycleLayoutHead.setOnClickListener(this);

        smartRefreshLayout_saixuan = findViewById(R.id.smartRefreshLayout_saixuan);
        recycle_saixuan = findViewById(R.id.recycle_saixuan);


    }

    /**
     * Sets up the status bar and the pull-to-refresh and load-more behaviour of the book lists,
     * the day panel and the store dropdown. It also creates the lists with their adapters and
     * registers for EventBus messages.
     */
    private void initData() {

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        // Only when the platform exposes status_bar_height are dark status-bar icons requested and
        // the top bar padded down by that height, so it isn't drawn under the translucent status
        // bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        // A store text type of "0" disables paging of the default list.
        if (sp.getallStoreTextType().equals("0")) {
            srlAccount.setEnableLoadMore(false);
        } else {
            srlAccount.setEnableLoadMore(true);
        }
        srlAccount.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("123", "VVV");
                // Refresh recomputes the day-book window the same way onCreate does, so pulling
                // down moves its end to the current time.
                if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2")|| sp.getLoginRole().equals("1")) {
                    if (sp.getDayBooks().equals("1")
                            && (sp.getallStoreTextType().equals("1") || sp.getallStoreTextType().length() <= 0)) {
                        EndRangeDate_time = DateUtil
                                .getDate("yyyy-MM-dd HH:mm:ss");
                        StartRangeDate_time = StringUtil
                                .ClerkTime(sp.getDayBooks())
                                + " 23:59:59";
                        srlAccount.setEnableLoadMore(false);
                    }
                }
                // Both lists and all counters are reset so the next reply is handled as a first
                // page without an endDate cursor.
                number=1;
                one_data = 0;
                one_data_saixuan=0;
                list.clear();
                list_saoxuan.clear();
                mAdapter.notifyDataSetChanged();
                accountBook1Adapter11.notifyDataSetChanged();
                mdialog = LoadingDialog.create(AccountBookActivity.this, "加载中.....");
                query_GetShopTransactionBook();
                // finishRefresh runs right after the request is sent, so the pull indicator closes
                // before the reply arrives and the loading dialog covers the wait.
                refreshLayout.finishRefresh();
            }
        });
        srlAccount.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // hasMoreData is false after an empty page, so further pulls only show a toast
                // instead of sending a request.
                if (hasMoreData) {
                    number++;
                    mdialog = LoadingDialog.create(AccountBookActivity.this, "加载中.....");
                    query_GetShopTransactionBook();
                } else {
                    Toast.makeText(AccountBookActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });

        smartRefreshLayout_saixuan.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("123", "AAA");

                // Only the filtered list's state is reset here; the day-book date window is not
                // recomputed.
                number = 1;
                one_data_saixuan = 0;
                list_saoxuan.clear();
                accountBook1Adapter11.notifyDataSetChanged();
                mdialog = LoadingDialog.create(AccountBookActivity.this, "加载中.....");
                query_GetShopTransactionBook();
                refreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout_saixuan.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same cursor paging as the default list, gated by hasMoreData_saixuan, which
                // message 10 sets.
                if (hasMoreData_saixuan) {
                    number++;
                    mdialog = LoadingDialog.create(AccountBookActivity.this, "加载中.....");
                    query_GetShopTransactionBook();
                } else {
                    Toast.makeText(AccountBookActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });

        list_list = new ArrayList<>();
        list = new ArrayList<>();

        /**
         * 筛选
         */
        list_saoxuan = new ArrayList<>();
        recycle_saixuan.setHasFixedSize(true);
        accountBook1Adapter11 = new AccountBook1Adapter11(this, list_saoxuan);
        recycle_saixuan.setLayoutManager(new MyLinearLayoutManager(AccountBookActivity.this));
        recycle_saixuan.setAdapter(accountBook1Adapter11);
        // Returning true swallows touches while the day panel or the store dropdown is open, so
        // the list underneath can't scroll or be tapped through them.
        recycle_saixuan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (recycleLayout.getVisibility() != View.GONE || tradeLayout.getVisibility() != View.GONE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        /**
         * 筛选结束
         */

        //2.创建布局管理器
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(lm);
        //3.创建适配器，并且设置
        mAdapter = new AccountBook0Adapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (recycleLayout.getVisibility() != View.GONE || tradeLayout.getVisibility() != View.GONE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        recycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The day panel's own list is blocked only while the store dropdown covers it.
                if ( tradeLayout.getVisibility() != View.GONE) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        /**
         * 滚动停止后继续移动到目标条目
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // mShouldScroll is set by smoothMoveToPosition when the target lay below the
                // visible items; once scrolling stops the target is on screen, so this second call
                // lifts it to the top.
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }
        });

        mAdapter.setOnItemClickLitener1(new AccountBook0Adapter.OnItemClickListener1() {
            @Override
            public void onItemClick1(int position, boolean ischeck) {
            }
        });
        mAdapter.setOnItemClickLitener(new AccountBook0Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, final String Date, String title, String text1, String text2) {

                // Scrolls the tapped day to the top and copies its title and totals into the panel
                // header.
                smoothMoveToPosition(mRecyclerView, position);
                header_textview.setText(title);
                header_text2.setText( text2);
                header_text1.setText( text1);

                // Resets the panel's paging for the tapped day; list_number 1 means the first
                // request carries no endDate.
                list_number=1;
                list_hasMoreData=false;
                list_list.clear();
                recycleLayout.setVisibility(View.VISIBLE);
                BookDate1 = Date;
                // The request is sent before list_mAdapter is replaced below, and message 3
                // notifies list_mAdapter, so the reply must be handled after this listener
                // returns.
                query_StoreAccountBookDaysList(BookDate1);
                //2.创建布局管理器
                recycle.setHasFixedSize(true);

                // A new adapter over list_list is created on each tap.
                list_mAdapter = new AccountBook1Adapter1(AccountBookActivity.this, list_list);

                recycle.setLayoutManager(new MyLinearLayoutManager(AccountBookActivity.this));
                recycle.setAdapter(list_mAdapter);

                smartRefreshLayout.setEnableRefresh(false);
                // This load-more listener captures the tapped day's Date, so later pages stay on
                // that day; pull-to-refresh is disabled on the panel.
                smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        if (list_hasMoreData) {
                            list_number++;
                            mdialog = LoadingDialog.create(AccountBookActivity.this, "加载中.....");
                            query_StoreAccountBookDaysList(Date);
                        } else {
                            Toast.makeText(AccountBookActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                        }
                        refreshlayout.finishLoadMore();
                    }
                });
            }
        });

        //    下拉框
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the store list from page one; the reply re-adds the "全部门店" entry because
                // beanList is empty again.
                pageNumber = 1;
                beanList.clear();
                allStoreAdapter.notifyDataSetChanged();
                query_GetTerminalType();
                refreshLayout.finishRefresh();
            }
        });

        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // hasMoreStores is true after any non-empty store page and false after an empty
                // one.
                if (hasMoreStores) {
                    pageNumber++;
                    query_GetTerminalType();
                } else {
                    Toast.makeText(AccountBookActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });

        beanList = new ArrayList<Agent_ApplyMerchantsBean.ItemsBean>();

        //2.创建布局管理器
        id_recycle.setHasFixedSize(true);
        LinearLayoutManager lm2 = new LinearLayoutManager(AccountBookActivity.this);
        lm2.setOrientation(LinearLayoutManager.VERTICAL);
        id_recycle.setLayoutManager(new MyLinearLayoutManager(AccountBookActivity.this, LinearLayoutManager.VERTICAL, false));

        allStoreAdapter = new AllStoreAdapter(this, beanList);
        id_recycle.setAdapter(allStoreAdapter);

        allStoreAdapter.setOnItemClickLitener(new AllStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String StoreID, String FaceName) {
                allStoreText.setText(FaceName);
                storeID = StoreID;
                // Saved to sp so onCreate restores the choice for roles that use the picker; the
                // "全部门店" entry carries an empty ID, which means all stores.
                sp.setallStoreText(FaceName);
                sp.setallStoreTextID(storeID);

                ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_icon1));
                tradeLayout.setVisibility(android.view.View.GONE);
                if (recycleLayout.getVisibility() != android.view.View.GONE) {
                    recycleLayout.setVisibility(android.view.View.GONE);
                }
                number=1;
                one_data = 0;
                one_data_saixuan=0;
                list.clear();
                list_saoxuan.clear();
                mAdapter.notifyDataSetChanged();
                accountBook1Adapter11.notifyDataSetChanged();
                mdialog = LoadingDialog.create(AccountBookActivity.this, "加载中.....");
                query_GetShopTransactionBook();
            }
        });


        // Store types 2, 3, 12 and 13 get the fixed title and lose the picker's click listener.
        if (sp.getUserInfo_storeType().equals("2") || sp.getUserInfo_storeType().equals("3") || sp.getUserInfo_storeType().equals("12") || sp.getUserInfo_storeType().equals("13")) {
//            这些门店类型固定显示账本，不能点击
            allStoreText.setText("账本");
            ImageView.setVisibility(android.view.View.GONE);
            allStore.setOnClickListener(null);
        }


        // Register the event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() != null) {
            if (event.getMessage().equals("ReceiveMessageData")) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops replies still queued for the handler so they aren't handled after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // Unregister the event.
        EventBus.getDefault().unregister(this);
    }

    /**
     * mShouldScroll and mToPosition hold the pending second step of smoothMoveToPosition, consumed
     * by the scroll listener when the list goes idle.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private RecyclerView recycle,recycle_saixuan,id_recycle;
    private AccountBook1Adapter1 list_mAdapter;
    private List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> list_list;
    private SmartRefreshLayout smartRefreshLayout,smartRefreshLayout_saixuan, self_swipe;
    private TextView header_textview, header_text1, header_text2;
    private Button button_nodata;
    private String BookDate1;
    private boolean list_hasMoreData=false;
    /**
     * list_number pages the day panel, while pageNumber and pageSize page the store list at 10
     * stores per request.
     */
    private int list_number=1,pageNumber=1,pageSize=10;
    private LinearLayout allStore, tradeLayout;
    private AllStoreAdapter allStoreAdapter;
    private List<Agent_ApplyMerchantsBean.ItemsBean> beanList;
    /**
     * hasMoreStores gates store load-more; isSauixuan selects the filtered list, its refresh
     * layout and its endpoint.
     */
    private boolean hasMoreStores = false,isSauixuan=false;
    private View allStoreView;

    /**
     * 点击RecyclerView条目 将点击的条目置顶
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // Positions of the first and last children currently laid out, used to tell whether the
        // target is above, inside or below the visible range.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        Log.e("123", "smoothMoveToPosition: firstItemPosition::" + firstItem + " lastItemPosition::" + lastItem + "\n");
        // Example with items 3 to 8 visible: position 1 scrolls until item 1 comes into view at
        // the top. Position 5 gives movePosition 2, and scrolling by that child's top moves it to
        // the top. Position 12 scrolls until item 12 appears at the bottom and records it for a
        // second move.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    private AccountBook1Adapter11 accountBook1Adapter11;
    private List<NewStoreAccountListBookBean.ItemsBean> list_saoxuan;
    /**
     * one_data_saixuan and hasMoreData_saixuan play the same roles for the filtered list as
     * one_data and hasMoreData do for the default one.
     */
    private int one_data_saixuan = 0;
    private boolean hasMoreData_saixuan = false;

    /**
     * Handles every request reply on the thread that created the activity, choosing the branch by
     * msg.what; every branch returns false.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 reports a failed request and closes the loading dialog.
                    Toast.makeText(AccountBookActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // The reply is parsed only when tu.checkCode accepts it; the loading dialog is
                    // closed either way below.
                    if (tu.checkCode(AccountBookActivity.this, returnJson1)) {

                        LogUtil.loge("123", "账本返回：" +returnJson1.getData().toString());

                        StoreAccountListBookBean bean = new Gson().fromJson(returnJson1.getData().toString(), StoreAccountListBookBean.class);
                        // An empty reply shows the no-data panel only while no earlier reply has
                        // been counted; any other reply, including an empty later page, increments
                        // one_data and hides the panel.
                        if (bean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(android.view.View.VISIBLE);
                        } else {
                            one_data++;
                            o_linear_nodata.setVisibility(android.view.View.GONE);
                        }
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                list.add(new StoreAccountListBookBean.ItemsBean(
                                        bean.getItems().get(i).getBookDateDetail(),
                                        bean.getItems().get(i).getBookDate(),
                                        bean.getItems().get(i).getTransactionTotal(),
                                        bean.getItems().get(i).getTransactionAmount(),
                                        bean.getItems().get(i).getStoreAccountBookListItem()
                                ));
                            }
                            // The last day's BookDate becomes the endDate cursor for the next
                            // page.
                            strEndDate=bean.getItems().get(bean.getItems().size() - 1).getBookDate();
                            hasMoreData = true;
                            mAdapter.setList(list);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page ends paging: the no-more-data footer replaces the
                            // loading footer and stays attached to the list.
                            hasMoreData = false;
                            MyRefreshFooter myRefreshFooter = new MyRefreshFooter(AccountBookActivity.this,
                                    R.layout.item_accbookfoot);
                            srlAccount.setRefreshFooter(myRefreshFooter);
                            srlAccount.setEnableFooterFollowWhenLoadFinished(true);
                            srlAccount.setFooterHeight(60.0f);
                            srlAccount.finishLoadMoreWithNoMoreData();
                            LoadingDialog.closeDialog(mdialog);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AccountBookActivity.this, returnJson)) {
                        Agent_ApplyMerchantsBean bean = new Gson().fromJson(
                                returnJson.getData().toString(),
                                Agent_ApplyMerchantsBean.class);
                        // When the list is empty, a first entry with empty fields and the name
                        // "全部门店" is added, so picking it clears the store filter.
                        if (beanList.size()<=0){
                            beanList.add(new Agent_ApplyMerchantsBean.ItemsBean(
                                    "", "",
                                    "", "",
                                    "", "",
                                    "", "",
                                    "","全部门店"));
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
                            hasMoreStores = true;
                            allStoreAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreStores = false;
                        }
                    }
                    break;
                case 3:
                    ReturnJson returnJson11 = (ReturnJson) msg.obj;
                    if (tu.checkCode(AccountBookActivity.this, returnJson11)) {
                        StoreAccountBookDaysListBean bean = new Gson().fromJson(returnJson11.getData().toString(), StoreAccountBookDaysListBean.class);
                        Log.e("123", "下拉返回的数据：" + returnJson11.getData().toString());
                        // A day's transactions are appended to list_list; an empty page sets
                        // list_hasMoreData false and the panel's load-more then only shows a
                        // toast.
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
                            list_hasMoreData = true;
                            // list_number is raised here on every non-empty page as well as in
                            // load-more; only its inequality to 1 is read, so either way later
                            // requests send endDate.
                            list_number++;
                            list_mAdapter.notifyDataSetChanged();
                        } else {
                            list_hasMoreData = false;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);

                    break;
                case 10://新的
                    ReturnJson returnJson10 = (ReturnJson) msg.obj;
                    if (tu.checkCode(AccountBookActivity.this, returnJson10)) {

                        LogUtil.loge("123", "账本返回A：" +returnJson10.getData().toString());

                        NewStoreAccountListBookBean bean = new Gson().fromJson(returnJson10.getData().toString(), NewStoreAccountListBookBean.class);
                        // Same no-data and counting rule as code 1, applied to the filtered list.
                        if (bean.getItems().size() <= 0 && one_data_saixuan == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(android.view.View.VISIBLE);
                        } else {
                            one_data_saixuan++;
                            o_linear_nodata.setVisibility(android.view.View.GONE);
                        }
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                list_saoxuan.add(new NewStoreAccountListBookBean.ItemsBean(
                                        bean.getItems().get(i).getId(),
                                        bean.getItems().get(i).getTradeTypeName(),
                                        bean.getItems().get(i).getTransactionDate(),
                                        bean.getItems().get(i).getTotal(),
                                        bean.getItems().get(i).getPayIcon(),
                                        bean.getItems().get(i).getAddTime()
                                ));
                            }
                            // The last item's AddTime becomes the endDate cursor for the next
                            // filtered page.
                            strEndDate=bean.getItems().get(bean.getItems().size() - 1).getAddTime();
                            hasMoreData_saixuan = true;
                            accountBook1Adapter11.notifyDataSetChanged();
                        } else {
                            hasMoreData_saixuan = false;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageViewLinear:
                // Clears the saved store choice and finishes every activity in ActivityCollector.
                sp.setallStoreText("");
                sp.setallStoreTextID("");
                sp.setallStoreTextType("");
                ActivityCollector.finishAll();
                break;
            case R.id.HeadText:
                Intent intent = new Intent(AccountBookActivity.this, ScreenActivity.class);
                intent.putExtra("storeID", storeID);
                // SelectType "1" tells ScreenActivity a specific store is chosen and "0" means all
                // stores; the same value is saved to sp.
                if (storeID.length() > 0) {
                    intent.putExtra("SelectType", "1");
                    sp.setSelectType("1");
                } else {
                    intent.putExtra("SelectType", "0");
                    Log.e("123", "SelectType:0");
                    sp.setSelectType("0");
                }
                // REORDER_TO_FRONT brings an existing ScreenActivity forward instead of stacking a
                // new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.allStore:
                // Roles 3 and 2 can't open the dropdown.
                if (!sp.getLoginRole().equals("3") && !sp.getLoginRole().equals("2")) {
                    // After the first successful store reply beanList holds at least the "全部门店"
                    // entry, so the toast appears only before that reply.
                    if (beanList.size() > 0) {
                        if (tradeLayout.getVisibility() == View.VISIBLE) {
                            ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_icon1));
                            tradeLayout.setVisibility(android.view.View.GONE);
                        } else {
                            ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.pullup_list1));
                            tradeLayout.setVisibility(android.view.View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(this, "暂无门店信息", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.allStoreView:
                // Tapping the overlay beside the dropdown closes it and restores the down arrow.
                ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_icon1));
                tradeLayout.setVisibility(android.view.View.GONE);
                break;
            case R.id.recycleLayoutHead:
                if (recycleLayout.getVisibility() != android.view.View.GONE) {
                    recycleLayout.setVisibility(android.view.View.GONE);
                }
                break;
            case R.id.button_nodata:
                sp.setallStoreText("");
                sp.setallStoreTextID("");
                sp.setallStoreTextType("");
                ActivityCollector.finishAll();
                break;
        }
    }

    private void query_StoreAccountBookDaysList(String BookDate) {
        // data is shared by every query, so it is cleared first to keep keys from the previous
        // request out of this one.
        data.clear();
        /* 付款方式*/
        data.put("PayType", payMode);
        /*费率*/
        data.put("RateType", rateType);
        // Unlike the book list request, StoreId is sent only when a store is chosen.
        if (storeID.length() > 0) {
            data.put("StoreId", storeID);
        }
        /*终端类型*/
        data.put("TerminalType", terminalType);
        /* 最小金额*/
        data.put("MinMoney", minimumAmount);
        /*最大金额*/
        data.put("MaxMoney", maximumAmount);
        /*设备号 */
        data.put("TerminalId", terminalManagementID);
        /*状态*/
        data.put("TradeType", tradeType);
        // The date range is sent only when a start is set; the end is then sent as well, even if
        // empty.
        if (StartRangeDate_time.length() != 0) {
            data.put("StartRangeDate", StartRangeDate_time);
            data.put("EndRangeDate", EndRangeDate_time);
        }
        // Later pages use the AddTime of the last entry in the adapter's mList as the endDate
        // cursor.
        if (list_number!=1){
            data.put("endDate", list_mAdapter.mList.get(list_mAdapter.mList.size()-1).getAddTime());
        }
        data.put("Date", BookDate);
        Log.e("123", "账本发送：" + data.toString());
        if (list_number!=1){
            tu.interQuery_Get("/Transaction/StoreAccountBookDaysList",
                    data, handler, 3);
        }else {
            tu.interQuery_Get("/Transaction/StoreAccountBookDaysList",
                    data, handler, 3);
        }
    }

    /**
     * Requests one page of the store list with StoreState "1" and IsLevel "1"; the reply arrives
     * as message 2.
     */
    private void query_GetTerminalType() {
        data.clear();
        data.put("StoreState", "1");
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        data.put("IsLevel", "1");

        tu.interQuery_Get("/Store/GetStoreList", data, handler, 2);
    }

    /**
     * Builds the filters and requests one page of the current book list; the reply arrives as
     * message 10 for the filtered list or 1 for day summaries.
     */
    private void query_GetShopTransactionBook() {
        data.clear();
        /* 付款方式*/
        data.put("PayType", payMode);
        /*费率*/
        data.put("RateType", rateType);
        /* 选择门店*/
        data.put("StoreId", storeID);
        /*终端类型*/
        data.put("TerminalType", terminalType);
        /* 最小金额*/
        data.put("MinMoney", minimumAmount);
        /*最大金额*/
        data.put("MaxMoney", maximumAmount);
        /*设备号 */
        data.put("TerminalId", terminalManagementID);
        /*状态*/
        data.put("TradeType", tradeType);
        /*开始时间*/
        if (StartRangeDate_time.length() != 0) {
            data.put("StartRangeDate", StartRangeDate_time);
            data.put("EndRangeDate", EndRangeDate_time);
        }
        if (number!=1){
            data.put("endDate", strEndDate);
        }

        // Roles 1 to 3 send their DayBooks setting, and every other role sends "0".
        if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2")|| sp.getLoginRole().equals("1")) {
            data.put("DayBooks", sp.getDayBooks());
        }else {
            data.put("DayBooks", "0");
        }

        if (isSauixuan){
            Log.e("123", "账本发送：" + data.toString());
            tu.interQuery_Get("/Transaction/NewStoreAccountListBook", data, handler, 10);
        }else {
            Log.e("123", "账本发送：" + data.toString());
            tu.interQuery_Get("/Transaction/StoreAccountListBook", data, handler, 1);
        }
    }

    /**
     * 数据为空
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_accountbook_icon);
        text_nodata.setText("暂无账本");
        button_nodata.setText("返回");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back key event finishes every collected activity and returns false without passing
        // the event to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ActivityCollector.finishAll();
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
