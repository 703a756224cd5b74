/*
 * Shows the signed-in user's withdrawal records as a paged list with pull-to-refresh and
 * load-more. Each query sends userId, pageNumber and pageSize, and the reply arrives in handler.
 * Its records are appended to cashRecordBeanList, the list the adapter was built with, and then
 * the adapter is notified. onResume and a refresh both reset to page 1 with an empty list.
 * Load-more advances pageNumber only after a page that held records, as tracked by hasData. A
 * failed or rejected reply steps pageNumber back so the same page is requested again next time.
 */
package cn.welraria.app.agent.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.welraria.app.agent.adapter.Agent_CashRecordAdapter;
import cn.welraria.app.agent.bean.Agent_WithdrawalsRecords;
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
 * 提现记录
 */
public class Agent_CashRecordActivity extends BaseActivity
{

    private LinearLayout o_linear, o_linear_nodata;
    private TitlebarView titlebarView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout self_swipe;
    private Agent_CashRecordAdapter cashRecordAdapter;

    /**
     * Backing rows for the adapter: created in init, cleared on every reset, and grown page by
     * page in handler.
     */
    private List<Agent_WithdrawalsRecords.WithdrawLogListBean> cashRecordBeanList;

    /**
     * Counts handled responses since the last reset in onResume or a refresh. The empty-state
     * view is shown only when the first response after that reset has no records, so an empty
     * later page does not trigger it.
     */
    private int one_data = 0;
    /**
     * Set by each accepted reply: true when that page had records, false when it was empty.
     * Load-more asks for the next page only while it is true, so one empty page stops paging until
     * a later reply brings records again.
     */
    private boolean hasData = false;//是否有数据
    private Button button_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;

    /**
     * Page to request next, starting at 1. Example: after pages 1 and 2 have loaded, load-more
     * sets it to 3; if that request fails, handler lowers it back to 2, so the next load-more asks
     * for page 3 again.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_cashrecord);
        initView();
        init();

    }


    @Override
    public void onResume()
    {
        // Runs on every return to the foreground, not only the first. It opens the loading dialog
        // that handler closes, empties the list and starts again from page 1 with one_data reset.
        // onCreate has already run init, so the list and adapter exist here.
        super.onResume();
        StatService.onResume(this);
        mdialog = LoadingDialog.create(this, "加载中.....");
        cashRecordBeanList.clear();
        cashRecordAdapter.notifyDataSetChanged();
        pageNumber = 1;
        one_data = 0;
        query_WithdrawalsRecords();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    }


    //这是控件配置
    private void initView()
    {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);
        recyclerView = findViewById(R.id.recyclerView);

    }

    //这是控件数据和接口数据配置
    private void init()
    {
        /**状态栏沉浸式**/
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(Agent_CashRecordActivity.this, false);
        // The status bar height is looked up by its resource name. When it exists, status bar
        // icons switch to the dark-on-light style and o_linear gets that height as top padding, so
        // its content starts below the translucent bar.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick()
        {
            @Override
            public void leftClick()
            {
                Agent_CashRecordActivity.this.finish();
            }

            @Override
            public void rightClick()
            {

            }
        });

        // A pull-down refresh repeats the onResume reset (page 1, empty list, one_data 0, new
        // query) but opens no loading dialog.
        self_swipe.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                pageNumber = 1;
                one_data = 0;
                cashRecordBeanList.clear();
                cashRecordAdapter.notifyDataSetChanged();
                query_WithdrawalsRecords();
                // The refresh indicator is closed at once, not when the reply arrives.
                refreshLayout.finishRefresh();
            }
        });

        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // hasData reflects only the most recent reply, so paging stops after the first
                // empty page; the load-more indicator is closed in both branches.
                if (hasData) {
                    pageNumber++;
                    query_WithdrawalsRecords();
                } else {
                    Toast.makeText(Agent_CashRecordActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        // The list exists before the adapter is built with it; the rest of the activity changes
        // this same list in place and then calls notifyDataSetChanged.
        cashRecordBeanList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        cashRecordAdapter = new Agent_CashRecordAdapter(Agent_CashRecordActivity.this,cashRecordBeanList);
        recyclerView.setAdapter(cashRecordAdapter);
    }





    private void query_WithdrawalsRecords()
    {
        // Sends the current pageNumber and pageSize for the stored user id; the trailing 1 is the
        // message code that case 1 of handler parses.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123","提现记录发送："+data.toString());
        tu.interQuery("/Agent/Withdrawals/WithdrawalsRecords.ashx",data,handler,1);
    }


    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Request failure: the page step made by load-more is undone so the same page can
                // be asked for again, while page 1 stays as it is.
                case 0:
                    Toast.makeText(Agent_CashRecordActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // The reply is parsed only when tu.checkCode accepts it; a rejected reply also
                    // undoes the load-more page step.
                    if (tu.checkCode(Agent_CashRecordActivity.this, json)) {

                        Log.e("123", "提现记录返回：" + json.getData().toString());
                        Agent_WithdrawalsRecords withdrawalsRecords = new Gson().fromJson(json.getData().toString(), Agent_WithdrawalsRecords.class);

                        if (withdrawalsRecords.getWithdrawLogList().size() <= 0 && one_data == 0) {
                            No_Date();//暂无数据
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            // A non-empty page, or any reply after the first one since the reset,
                            // hides the empty view.
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;

                        /** 数据的设置 **/
                        if (withdrawalsRecords.getWithdrawLogList().size() > 0) {
                            for (int i = 0; i < withdrawalsRecords.getWithdrawLogList().size(); i++) {
                                // Each record is copied field by field into a new bean and
                                // appended after the rows already shown.
                                cashRecordBeanList.add(new Agent_WithdrawalsRecords.WithdrawLogListBean(withdrawalsRecords.getWithdrawLogList().get(i).getBankLogo(), withdrawalsRecords.getWithdrawLogList().get(i).getBankName(), withdrawalsRecords.getWithdrawLogList().get(i).getApplicationTime(), withdrawalsRecords.getWithdrawLogList().get(i).getWithdrawMoney()
                                        , withdrawalsRecords.getWithdrawLogList().get(i).getBankCardNO(), withdrawalsRecords.getWithdrawLogList().get(i).getWithdrawStateKey(), withdrawalsRecords.getWithdrawLogList().get(i).getWithdrawStateValue()
                                        , withdrawalsRecords.getWithdrawLogList().get(i).getID(), withdrawalsRecords.getWithdrawLogList().get(i).isLastPage()));
                            }
                            hasData = true;
                            cashRecordAdapter.notifyDataSetChanged();
                        } else {
                            hasData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }

                    break;
            }
            // The loading dialog is closed after every message, whether the request failed,
            // succeeded or returned no records.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued, so none of them is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Fills the empty-state view with an icon, a text and a back button that closes this screen;
     * the views are looked up again and the listener is set anew on each call.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Agent_CashRecordActivity.this.finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }


}
