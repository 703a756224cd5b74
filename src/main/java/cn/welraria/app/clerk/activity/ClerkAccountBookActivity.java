/*
 * Shows the clerk's store transaction account book as a paged list grouped by book date, with
 * pull-to-refresh, load-more and a filter screen. onResume and pull-to-refresh reset the page
 * counter and the list, then call query_GetShopTransactionBook, which posts the filter fields with
 * the handler as callback. The handler's case 1 parses the reply with Gson, appends its items to
 * the list the adapter shows, and remembers the last book date and the reply's end date. It also
 * sets hasMoreData. Load-more advances the page and sends that end date so the next page continues
 * where the last one stopped. Filters come back through onActivityResult, which Android calls
 * before onResume, so the reload in onResume already uses them.
 */
package cn.welraria.app.clerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseActivity;
import cn.welraria.app.clerk.adapter.ClerkAccountBook0Adapter;
import cn.welraria.app.clerk.bean.ClerkGetShopTransactionBookBean;
import cn.welraria.app.publicactivity.ClerkScreenActivity;
import cn.welraria.app.util.LogUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ClerkAccountBookActivity extends ClerkBaseActivity {
    /**
     * Filter values sent with every query; empty until the filter screen returns result 1000, then
     * replaced by its extras, which are null for any extra it did not set.
     */
    private String startDate = "";
    private String endDate = "";
    private String payMode = "";
    private String tradeType = "";
    private String terminalType = "";
    private String storeID = "";
    private String cashierID = "";
    private String minimumAmount = "";
    private String maximumAmount = "";

    /**
     * Counts replies since the last reset that were not an empty first reply; while it is 0, an
     * empty reply means the whole book is empty and the no-data view is shown.
     */
    private int one_data = 0;
    /**
     * True after any page with items and false after an empty page, so load-more only learns the
     * end after one extra request comes back empty.
     */
    private boolean hasMoreData = false;
    /**
     * 1-based page counter; page 1 uses the user's endDate filter, later pages use strEndDate.
     */
    private int number = 1;
    private int isData=0;


    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter; resets clear it in place, so the adapter keeps the same
     * reference.
     */
    private List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean> list;
    private ClerkAccountBook0Adapter mAdapter;
    private SmartRefreshLayout srlAccount;
    private TextView text_nodata;
    private Button button_nodata;
    private ImageView image_nodata;
    /**
     * End date returned with the latest non-empty page, sent as endDate when requesting any page
     * after the first.
     */
    private String strEndDate;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout o_linear_nodata;
    /**
     * Book date of the last item appended, compared with the next page's items to merge a day that
     * spans two pages.
     */
    private String bookDate;

    /**
     * Runs on the main thread: what 0 shows a generic error toast, and what 1 carries a ReturnJson
     * whose data is parsed only if tu.checkCode accepts it.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClerkAccountBookActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(ClerkAccountBookActivity.this, returnJson)) {
                        LogUtil.loge("123", "账本返回：" + returnJson.getData().toString());
                        Gson gson = new Gson();
                        ClerkGetShopTransactionBookBean clerkGetShopTransactionBookBean = gson.fromJson(returnJson.getData().toString(), ClerkGetShopTransactionBookBean.class);
                        // An empty reply counts as an empty book only before any page with items;
                        // an empty later page leaves the list as it is and only clears hasMoreData
                        // below.
                        if (clerkGetShopTransactionBookBean.getStoreTradeRecordItems().size() <= 0&&one_data == 0) {
                            isData=1;
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else{
                            isData=0;
                            one_data=one_data+1;
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        if (clerkGetShopTransactionBookBean.getStoreTradeRecordItems().size() > 0) {
                            for (int s = 0; s < clerkGetShopTransactionBookBean.getStoreTradeRecordItems().size(); s++) {
                                if (number != 1) {
                                    // On later pages, an item dated the same as the last day of
                                    // the previous page continues that day's group. It is added
                                    // with a null date and total, so no header is repeated, and
                                    // a zero amount for the hidden header's text.
                                    if (ClerkAccountBookActivity.this.bookDate.equals(clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getBookDate())) {
                                        list.add(new ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean(null, null,"0", clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getStoreTradeRecord()));
                                    } else {
                                        list.add(new ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean(clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getBookDate(),clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getTransactionTotal(),clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getTransactionAmount(),clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getStoreTradeRecord()));
                                    }
                                } else {
                                    // The first page copies every item with its own date, total
                                    // and amount, with no merging.
                                    list.add(new ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean(clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getBookDate(), clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getTransactionTotal(),clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getTransactionAmount(),clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(s).getStoreTradeRecord()));
                                }
                            }
                            // Updated only when this page had items, so an empty page keeps the
                            // previous value for comparison.
                            bookDate = clerkGetShopTransactionBookBean.getStoreTradeRecordItems().get(clerkGetShopTransactionBookBean.getStoreTradeRecordItems().size() - 1).getBookDate();
                            // The adapter and layout manager are created once, on the first
                            // non-empty reply; later pages only change the shared list and notify.
                            if (mAdapter == null) {
                                mAdapter = new ClerkAccountBook0Adapter(ClerkAccountBookActivity.this, list);
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(ClerkAccountBookActivity.this));
                                mRecyclerView.setAdapter(mAdapter);
                            }
                            // Example: page 3 is requested with the end date that came back with
                            // page 2.
                            strEndDate = clerkGetShopTransactionBookBean.getEndDate();
                            hasMoreData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    }
                    break;
            }
            // Closes the loading dialog after every message, whether the request failed, the code
            // check rejected the reply, or the reply was parsed.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_accountbook);
        initView();
        initData();
    }

    private void initView() {
        o_linear=findViewById(R.id.o_linear);
        titlebarView = findViewById(R.id.title);
        srlAccount = findViewById(R.id.srl_account_book);
        mRecyclerView = findViewById(R.id.rv_account_book);
        o_linear_nodata=findViewById(R.id.o_linear_nodata);
        list = new ArrayList<>();

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform status bar height; when found, the status bar gets dark icons and
        // the top layout is padded by that height so the content sits below the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId),0,0);//顶部状态栏的高度
        }
    }

    private void initData() {
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Opens the filter screen with request code 0; its result is read in
                // onActivityResult.
                Intent intent = new Intent(ClerkAccountBookActivity.this, ClerkScreenActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
        srlAccount.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from page 1 with an empty list, so the reply takes the first-page path;
                // the refresh indicator is finished right away, not when the reply arrives.
                number = 1;
                one_data=0;
                list.clear();
                if (mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                query_GetShopTransactionBook();
                refreshLayout.finishRefresh();
            }
        });
        srlAccount.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasMoreData) {
                    // The counter is raised before querying so the request sends strEndDate
                    // instead of the endDate filter.
                    number = number + 1;
                    query_GetShopTransactionBook();
                } else {
                    Toast.makeText(ClerkAccountBookActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1 with a new loading dialog. This includes the first one
        // after onCreate and the return from the filter screen.
        one_data=0;
        number = 1;
        list.clear();
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetShopTransactionBook();
    }

    private void query_GetShopTransactionBook() {
        // Cleared first so no keys from an earlier request are sent again.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("startDate", startDate);
        data.put("endDate", endDate);
        data.put("payMode", payMode);
        data.put("tradeType", tradeType);
        data.put("terminalType", terminalType);
        data.put("storeID", storeID);
        data.put("cashierID", cashierID);
        data.put("minimumAmount", minimumAmount);
        data.put("maximumAmount", maximumAmount);
        // Replaces the endDate put above; only page 1 uses the user's filter date.
        if (number != 1) {
            data.put("endDate", strEndDate);
        }
        Log.e("123", "账本发送：" + data.toString());
        // Asynchronous; 1 is the message code handled by the handler's case 1.
        tu.interQuery("/Cashier/AccountBook/GetShopTransactionBook.ashx", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so the handler does not touch the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 applies filters; any other result keeps the previous ones for the
        // reload in onResume.
        if (resultCode == 1000) {
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            payMode = data.getStringExtra("payment_str");
            tradeType = data.getStringExtra("trading_str");
            terminalType = data.getStringExtra("terminal_str");
            storeID = data.getStringExtra("coollecting_str");
            cashierID = data.getStringExtra("cashier_str");
            minimumAmount = data.getStringExtra("minimumAmount");
            maximumAmount = data.getStringExtra("maximumAmount");
        }
    }
    /**
     * Fills the no-data view with the empty-book icon, text and a back button that finishes the
     * activity; the handler makes the view visible afterwards, and the views are looked up again
     * on each call.
     */
    public void No_Date(){
        image_nodata=findViewById(R.id.image);
        text_nodata=findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_accountbook_icon);
        text_nodata.setText("暂无账本");
        button_nodata.setText("返回");
    }

}
