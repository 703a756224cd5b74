/*
 * Shows a paged, searchable list of cashier terminals for the store whose id arrives in the
 * "store_id" intent extra. Every load goes through loadData, which fills the inherited request map
 * and posts it with request code 1. The reply comes back on handler, which appends the page to
 * mList, sets hasMoreData, shows or hides the no-data panel and closes the loading dialog. Search,
 * pull-to-refresh and onResume all clear the list and restart at page 1, while load-more advances
 * pageNumber. Those fields and mList are therefore shared state that every path must keep in step.
 */
package cn.welraria.app.agent.activity.branch_management;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_TerminalManagementAdapter;
import cn.welraria.app.agent.bean.Agent_TerminalBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.TerminalManagementBean;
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

public class Agent_CashierTerminalActivity extends BaseActivity implements View.OnClickListener {

    /**
     *   收银清单
     */

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private LinearLayout o_linear_nodata;
    private SmartRefreshLayout srlCashierTerminal;
    private RecyclerView terminal_recycle;

    /**
     * Page numbers start at 1. Refresh and onResume reset this to 1 before reloading, and
     * load-more increments it; a failed or rejected page takes it back.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Set by each successful reply: true when the page held at least one item, false when it was
     * empty. Load-more only requests another page while it is true, so the first empty page ends
     * paging.
     */
    private boolean hasMoreData = false;

    private ImageView image_nodata, ivSearch;
    private TextView text_nodata;
    private Button button_nodata;
    private LinearLayout llSearch;
    private EditText edtSearch;

    /**
     * Counts successful replies since the last search or refresh reset. The no-data panel can only
     * be shown by a reply that finds this at 0, so an empty later page does not bring up the panel
     * once rows have loaded.
     */
    private int one_data = 0;
    private List<cn.welraria.app.agent.bean.Agent_TerminalBean.ItemsBean> mList;
    private Agent_TerminalManagementAdapter mAdapter;

    private String store_id;
    private String strSearch = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Sent as the storeID parameter on every list request.
        store_id = intent.getStringExtra("store_id");

        setContentView(R.layout.agent_activity_cashier_terminal);
        initView();
        init();

    }

    private void initView() {

        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);

        srlCashierTerminal = findViewById(R.id.srl_cashier_terminal);
        llSearch = findViewById(R.id.ll_search);
        llSearch.setOnClickListener(this);

        terminal_recycle = findViewById(R.id.terminal_recycle);

        ivSearch = findViewById(R.id.iv_search);
        edtSearch = findViewById(R.id.edt_search);
        ivSearch.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // The typed text is kept in strSearch so later refresh and load-more requests use
                // the same filter. The list is cleared and paging restarts at 1 so the results
                // replace the old rows instead of being appended, and one_data is zeroed so an
                // empty result shows the no-data panel.
                strSearch = edtSearch.getText().toString();
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                loadData(strSearch);
                break;
        }
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // An id of 0 means the platform resource was not found, and in that case neither the light
        // icons nor the top padding are applied.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {//浅色状态栏，并按状态栏高度留出顶部间距
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(id), 0, 0);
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


        srlCashierTerminal.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                    //下拉刷新的时候将page_number设置成1
                    one_data = 0;
                    pageNumber = 1;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    loadData(strSearch);
                // The refresh indicator is closed right after the request is sent, not when the
                // reply arrives; the rows appear later through handler.
                refreshLayout.finishRefresh();
            }


        });

        srlCashierTerminal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: after page 2 returned items, hasMoreData is true, so page 3 is
                // requested. If page 3 comes back empty, the flag turns false and the next pull
                // only shows the toast.
                if (hasMoreData) {
                    //上拉加载的数据
                    pageNumber += 1;
                    loadData(strSearch);

                } else {
                    Toast.makeText(Agent_CashierTerminalActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }

                // Likewise closed at once, whichever branch ran.
                refreshLayout.finishLoadMore();
            }
        });

        // The list and adapter are created after the listeners are attached, which works because
        // those listeners only run on later user gestures. Each change to mList is followed by
        // notifyDataSetChanged to redraw the rows.
        mList = new ArrayList<>();
        terminal_recycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Agent_TerminalManagementAdapter(this, mList);
        terminal_recycle.setAdapter(mAdapter);




    }


    @Override
    public void onResume() {
        super.onResume();

        // A new loading dialog is created on every resume, and handler closes it after either
        // reply case.
        mdialog = LoadingDialog.create(this, "加载中.....");

            // Runs on the first show right after onCreate as well as on each return to this
            // screen, so this is where the first page is loaded; the current search text is kept.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            pageNumber = 1;
            loadData(strSearch);

    }

    /**
     * 加载数据
     */
    private void loadData(String strSearch) {
        // data is an inherited map shared with other requests, so it is cleared first to drop keys
        // left from earlier calls. The strSearch parameter shadows the field, though every caller
        // passes the field itself.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID", store_id);
        data.put("searchContent", strSearch);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123", "终端列表发送：" + data.toString());
        // Request code 1 selects case 1 in handler for the reply; case 0 there is marked as the
        // error reply.
        tu.interQuery("/Agent/TerminalEquipment/GetCashierTerminal.ashx", data, handler, 1);
    }

    /**
     * 提示无数据的信息
     */
    public void No_Date() {
        // Looks up the no-data views on each call and wires the button to close the screen; making
        // the panel visible is left to the caller.
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    /**
     * Created during field initialisation with no Looper argument, so it is bound to the main
     * thread's looper and its callbacks can update views directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0://error
                    Toast.makeText(Agent_CashierTerminalActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the increment made by load-more, so the same page is requested again
                    // next time; page 1 is never lowered. Example: a failure while loading page 3
                    // sets pageNumber back to 2, and the next load-more asks for page 3 again.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1://GetCashierTerminal查询
                    ReturnJson returnJson = (ReturnJson) message.obj;
                    if (tu.checkCode(Agent_CashierTerminalActivity.this, returnJson)) {
                        Log.e("123", "终端列表返回的数据：" + returnJson.getData().toString());
                        Agent_TerminalBean bean = new Gson().fromJson(returnJson.getData().toString(), Agent_TerminalBean.class);
                        // Only the first reply after a reset, with one_data still 0, can show the
                        // panel; any non-empty reply hides it.
                        if (bean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;
                        if (bean.getItems().size() > 0) {
                            mList.addAll(bean.getItems());
                            hasMoreData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Runs for both cases, so the loading dialog is dismissed whether the request
            // succeeded or failed. Returning false lets the Handler's own handleMessage run as
            // well.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });
}
