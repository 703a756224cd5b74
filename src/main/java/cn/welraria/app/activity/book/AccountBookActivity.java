/*
 * Shows a shop's transaction book as a paged, pull-to-refresh list, with optional filters chosen
 * on a separate screen. Each onResume and each pull-down resets paging and clears the list, then
 * query_GetShopTransactionBook sends the filter fields together with the paging state. The Handler
 * callback parses the reply, appends rows to the shared list, keeps the last book date and the
 * returned end date for the next page, and shows or hides the no-data view. Load-more raises the
 * page number only while the previous page returned items. Filters come back through
 * onActivityResult, which runs before onResume, so the reload that follows already uses them.
 */
package cn.welraria.app.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.AccountBook0Adapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetShopTransactionBookBean;
import cn.welraria.app.util.LogUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AccountBookActivity extends BaseActivity {
    private LinearLayout o_linear;
    private TitlebarView titlebarView;

    private SmartRefreshLayout srlAccount;
    private RecyclerView mRecyclerView;
    private LinearLayout o_linear_nodata;

    /**
     * An empty string means the filter is not applied; all nine values are sent on every request
     * and are replaced together when the filter screen returns result code 1000.
     */
    private String startDate="";//开始日期//可选
    private String endDate="";//结束日期//可选
    private String payMode="";//支付方式//可选
    private String tradeType="";//交易类型//可选
    private String terminalType="";//终端类型//可选
    private String storeID="";//收款商铺//可选
    private String cashierID="";//收银员//可选
    private String minimumAmount="";//最小金额//可选
    private String maximumAmount="";//最大金额//可选

    /**
     * Book date of the last item of the latest non-empty page; items on the next page are compared
     * against it to tell whether that page continues the same day.
     */
    private String bookDate;

    private AccountBook0Adapter mAdapter;
    /**
     * Accumulates every page since the last reset; the adapter holds this same list, so it is
     * cleared in place rather than replaced.
     */
    private List<GetShopTransactionBookBean.StoreTradeRecordItemsBean> list;
    /**
     * Counts handled replies that fell outside the "empty and nothing counted yet" case; the
     * no-data view is shown only while it is still 0, so an empty later page keeps the rows
     * already shown.
     */
    private int one_data=0;
    /**
     * True when the latest reply had items; load-more requests another page only while it holds.
     */
    private boolean aBoolean=false;
    /**
     * One-based page number; page 1 sends the filter's endDate, and higher pages send strEndDate
     * instead.
     */
    private int number=1;

    private int isData=0;
    /**
     * Blocks a second load-more while one request is pending; the callback clears it for every
     * message, including errors.
     */
    private boolean loadingMore=false;
    private boolean filtered=false;

    /**
     * End date returned with the latest non-empty page, sent as endDate when requesting page 2
     * onward.
     */
    private String strEndDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountbook);

        initView();
        initData();

    }

    private void initView() {
        o_linear=(LinearLayout)findViewById(R.id.o_linear);
        titlebarView = (TitlebarView) findViewById(R.id.title);
        srlAccount=(SmartRefreshLayout)findViewById(R.id.srl_account_book);
        mRecyclerView=(RecyclerView)findViewById(R.id.rv_account_book);
        o_linear_nodata=(LinearLayout)findViewById(R.id.o_linear_nodata);
        list=new ArrayList<>();

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the resource is missing, so the padding step is skipped
        // there; otherwise the root layout is pushed down by the status bar height, because the
        // translucent bar overlaps the content.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }


    }

    /**
     * 初始化数据
     */
    private void initData() {
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Once the unfiltered book is known to be empty, the filter screen is not opened.
                if (isData==1){
                    return;
                }
                Intent intent=new Intent(AccountBookActivity.this,ScreenActivity.class);
                // Request code 0; onActivityResult reads the filters by result code alone.
                startActivityForResult(intent,0);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

            }
        });

        srlAccount.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down restarts at page 1 and empties the list before asking again;
                // finishRefresh runs right away, so the indicator closes before the reply arrives.
                number=1;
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
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (aBoolean&&!loadingMore){
                    loadingMore=true;
                    number++;
                    query_GetShopTransactionBook();
                }else if (!aBoolean){
                    Toast.makeText(AccountBookActivity.this,"没有数据了",Toast.LENGTH_SHORT).show();
                }
                // The indicator is closed in every branch, including when a request is already
                // pending.
                refreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after returning from the filter screen, rebuilding from page 1
        // with the current filters; the loading dialog created here is closed by the callback.
        one_data=0;
        number=1;
        list.clear();
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        mdialog= LoadingDialog.create(this,"加载中.....");
        query_GetShopTransactionBook();
    }

    private void query_GetShopTransactionBook() {
        //获取商铺账本
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("startDate",startDate);
        data.put("endDate",endDate);
        data.put("payMode",payMode);
        data.put("tradeType",tradeType);
        data.put("terminalType",terminalType);
        data.put("storeID",storeID);
        data.put("cashierID",cashierID);
        data.put("minimumAmount",minimumAmount);
        data.put("maximumAmount",maximumAmount);

        // Overwrites the endDate put above, so page 2 onward uses the end date the server returned
        // rather than the user's.
        if (number!=1){
            data.put("endDate",strEndDate);
        }


        Log.e("123","账本发送："+data.toString());
        // The reply is delivered to handler; what 1 carries the ReturnJson, and what 0 only shows
        // a generic error.
        tu.interQuery("/Shop/Shop/GetShopTransactionBook.ashx",data,handler,1);
    }

    private Handler handler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(AccountBookActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson data1 =(ReturnJson)msg.obj;
                    if (tu.checkCode(AccountBookActivity.this,data1)){
                        LogUtil.loge("123","账本返回："+data1.getData().toString());
                        GetShopTransactionBookBean bookGson=new Gson().fromJson(data1.getData().toString(),GetShopTransactionBookBean.class);


                        // For example, an empty page 1 with one_data at 0 shows the no-data view,
                        // while an empty page 3 after two filled pages only clears aBoolean
                        // further down.
                        if (bookGson.getStoreTradeRecordItems().size()<=0&&one_data==0){
                            //数据间全部为空
                            // isData is never reset here. Once set, the title bar's right button
                            // stops opening the filter screen; this only happens without filters.
                            if (!filtered){
                                titlebarView.setRightText("");
                                isData=1;
                            }
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);

                        }else {
                            //数据间有一条以上
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }

                        if (bookGson.getStoreTradeRecordItems().size()>0){
                            for (int i=0;i<bookGson.getStoreTradeRecordItems().size();i++){
                                // On page 1 every item keeps its own date header and totals.
                                if (number==1){
                                    list.add(new GetShopTransactionBookBean.StoreTradeRecordItemsBean(bookGson.getStoreTradeRecordItems().get(i).getBookDate(),bookGson.getStoreTradeRecordItems().get(i).getTransactionTotal()
                                            ,bookGson.getStoreTradeRecordItems().get(i).getTransactionAmount(),bookGson.getStoreTradeRecordItems().get(i).getStoreTradeRecord()));
                                }else {
                                    //同一天的记录接在上一页之后，不再重复日期汇总
                                    if (bookDate.equals(bookGson.getStoreTradeRecordItems().get(i).getBookDate())){
                                        // The header fields are blanked with a null date, a null
                                        // total and an amount of 0, and only the records are kept.
                                        list.add(new GetShopTransactionBookBean.StoreTradeRecordItemsBean(null,null,0,bookGson.getStoreTradeRecordItems().get(i).getStoreTradeRecord()));
                                    }else {
                                        list.add(new GetShopTransactionBookBean.StoreTradeRecordItemsBean(bookGson.getStoreTradeRecordItems().get(i).getBookDate(),bookGson.getStoreTradeRecordItems().get(i).getTransactionTotal()
                                                ,bookGson.getStoreTradeRecordItems().get(i).getTransactionAmount(),bookGson.getStoreTradeRecordItems().get(i).getStoreTradeRecord()));
                                    }

                                }
                            }


                            // bookDate is always set here before a page above 1 is requested,
                            // because load-more runs only after a non-empty page has set aBoolean.
                            bookDate=bookGson.getStoreTradeRecordItems().get(bookGson.getStoreTradeRecordItems().size()-1).getBookDate();


                            // The adapter over the whole accumulated list is set once and reused
                            // for later pages.
                            if (mAdapter==null){
                                // The end date given to the adapter comes from the page that
                                // created it and is not updated by later pages.
                                mAdapter=new AccountBook0Adapter(AccountBookActivity.this,list,bookGson.getEndDate());
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(AccountBookActivity.this));
                                mRecyclerView.setAdapter(mAdapter);
                            }

                            strEndDate=bookGson.getEndDate();
                            aBoolean=true;
                            mAdapter.notifyDataSetChanged();
                        }else {
                            // Marks the end of data, so the next load-more shows a toast instead
                            // of sending a request.
                            aBoolean=false;
                        }
                    }
                    break;
                default:
                    break;
            }
            // Reset after every message so that a failed or empty page does not leave load-more
            // locked.
            loadingMore=false;
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });


    /**
     *onActivityResult(请求码,结果码,返回的数据)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 is handled; any other result leaves the current filters unchanged.
        switch (resultCode) {
            case 1000:
                startDate=data.getStringExtra("startDate");
                endDate=data.getStringExtra("endDate");
                payMode=data.getStringExtra("payment_str");
                tradeType=data.getStringExtra("trading_str");
                terminalType=data.getStringExtra("terminal_str");
                storeID=data.getStringExtra("coollecting_str");
                cashierID=data.getStringExtra("cashier_str");
                minimumAmount=data.getStringExtra("minimumAmount");
                maximumAmount=data.getStringExtra("maximumAmount");
                // Once filters are in use, a later empty result no longer hides the filter button.
                filtered=true;
                break;

        }
    }

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    //页面无数据
    public void No_Date(){
        image_nodata=(ImageView)findViewById(R.id.image);
        text_nodata=(TextView)findViewById(R.id.text);
        button_nodata=(Button)findViewById(R.id.button_nodata);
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
