/*
 * Shows a paged, searchable list of one store's cashier terminals and opens the terminal
 * application screen. A search click or a pull-to-refresh resets the page to 1, empties the shared
 * list and sends query_GetCashierTerminal again. A pull-up asks for the next page only while the
 * previous reply brought rows. handler's case 1 appends the parsed rows to the same list the
 * adapter was built on and toggles the empty placeholder. Cases 1 and 0 both step pageNumber back
 * when a later page fails. No_Date fills the placeholder views, and onCreate calls it before any
 * request is sent.
 */
package cn.welraria.app.activity.shop_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.terminal_management.TerminalApplyActivity;
import cn.welraria.app.adapter.CashierTerminalAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.TerminalManagementBean;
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

public class CashierTerminalActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout self_swipe;
    private EditText edit_search;
    private ImageView image_search;
    private RecyclerView terminal_recycle;
    private Button terminal_apply_button;
    /**
     * Counts the successful list responses since the last search or refresh. The empty placeholder is shown
     * only when the first response is empty, so an empty later page keeps the list already shown.
     */
    private int one_data = 0;
    /**
     * Set true whenever a page returns at least one row and false when a page returns none. With
     * 12 terminals and pageSize 10, page 1 gives 10 rows (true) and page 2 gives 2 rows (still
     * true). The next pull asks for page 3, which gives 0 rows (false), and only the pull after
     * that shows the toast.
     */
    private boolean hasMoreData = false;
    private TitlebarView titlebarView;
    private LinearLayout o_linear_nodata, o_linear;
    /**
     * Overwritten in init by the intent extra, which is null when the extra is absent.
     */
    private String storeID = "";
    private String searchContent = "";
    /**
     * One-based. onLoadMore increments it before the request, and the failure paths in handler
     * decrement it, so a failed page is asked for again on the next pull.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Created once in init and passed to the adapter, so it must be cleared and appended in place,
     * never replaced, for notifyDataSetChanged to show the change.
     */
    private List<TerminalManagementBean.TerminalListBean> terminalManagementBeanList;
    private CashierTerminalAdapter cashierTerminalAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_terminal);
        initView();
        init();
        // No request is sent here, so the placeholder stays until a search or a pull-to-refresh
        // brings rows.
        No_Date();
        o_linear_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the statistics library can time this page.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);
        edit_search = findViewById(R.id.edit_search);
        image_search = findViewById(R.id.image_search);
        image_search.setOnClickListener(this);
        terminal_recycle = findViewById(R.id.terminal_recycle);
        terminal_apply_button = findViewById(R.id.terminal_apply_button);
        terminal_apply_button.setOnClickListener(this);
    }

    private void init() {
        //状态栏设置透明
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取状态栏高度
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            //状态栏文字设为深色
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, this.getResources().getDimensionPixelSize(resourceId), 0, 0);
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
        //下拉刷新
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Unlike the search button, refresh accepts an empty box and sends an empty
                // searchContent.
                searchContent = edit_search.getText().toString();
                one_data = 0;
                pageNumber = 1;
                // The list is emptied and the adapter notified before the request, so the reply
                // appends to an empty list and the recycler holds no stale rows.
                terminalManagementBeanList.clear();
                cashierTerminalAdapter.notifyDataSetChanged();
                query_GetCashierTerminal();
                // The indicator ends in the same call that sends the request, not from handler.
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载更多
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //一句话加载更多；
                if (hasMoreData) {
                    pageNumber++;
                    query_GetCashierTerminal();
                } else {
                    Toast.makeText(CashierTerminalActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        intent = getIntent();
        // Must run before the adapter is constructed below, because the adapter receives storeID.
        storeID = intent.getStringExtra("storeID");

        terminalManagementBeanList = new ArrayList<TerminalManagementBean.TerminalListBean>();
        terminalManagementBeanList.clear();
        //3.RecyclerView绑定数据及设置事件监听等

        terminal_recycle.setHasFixedSize(true);

        terminal_recycle.setLayoutManager(mLayoutManager);
        //创建适配器，将数据传递给适配器
        cashierTerminalAdapter = new CashierTerminalAdapter(CashierTerminalActivity.this, terminalManagementBeanList, storeID);
        //设置适配器
        terminal_recycle.setAdapter(cashierTerminalAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_nodata://缺省界面的返回

                finish();
                break;
            case R.id.image_search://搜索
                // Empty search text is ignored: no dialog opens and no request is sent.
                if (edit_search.getText().toString().length() > 0) {
                    searchContent = edit_search.getText().toString();
                    // Closed at the end of handler.handleMessage, whichever case ran.
                    mdialog = LoadingDialog.create(CashierTerminalActivity.this, "加载中.....");
                    one_data = 0;
                    pageNumber = 1;
                    terminalManagementBeanList.clear();
                    cashierTerminalAdapter.notifyDataSetChanged();
                    query_GetCashierTerminal();
                }
                break;
            case R.id.terminal_apply_button://申请收银终端
                intent = new Intent(CashierTerminalActivity.this, TerminalApplyActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;

        }

    }


    private void query_GetCashierTerminal() {
        // data is shared with other requests, so it is cleared before this request's parameters
        // are set. The code 1 passed below is the value handled by handler's case 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID", storeID);
        data.put("searchContent", searchContent);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123","收银终端发送的数据："+data.toString());
        tu.interQuery("/Shop/Shop/GetCashierTerminal.ashx", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson ru;
            switch (msg.what) {
                case 1:// 获取终端列表
                    ru = (ReturnJson) msg.obj;
                    if (tu.checkCode(CashierTerminalActivity.this, ru)) {//成功
                        Log.e("123","收银终端返回的数据："+ru.getData().toString());
                        TerminalManagementBean terminalManagementBean = new Gson().fromJson(ru.getData().toString(), TerminalManagementBean.class);
                        // When the first reply after a reset is empty, No_Date runs again,
                        // rebinding the placeholder views and the back button before they are
                        // shown.
                        if (terminalManagementBean.getDatas().size() > 0 || one_data != 0) {
                            o_linear_nodata.setVisibility(View.GONE);
                        } else {//null 显示缺省界面

                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        // Counted only after the placeholder check, so that check sees the count
                        // from before this reply.
                        one_data++;
                        if (terminalManagementBean.getDatas().size() > 0) {
                            for (int i = 0; i < terminalManagementBean.getDatas().size(); i++) {
                                // Each row is copied field by field into a new TerminalListBean,
                                // with seven values from codeUrl to ID, and appended after the
                                // rows already shown.
                                terminalManagementBeanList.add(new TerminalManagementBean.TerminalListBean(terminalManagementBean.getDatas().get(i).getCodeUrl(),
                                        terminalManagementBean.getDatas().get(i).getName(),
                                        terminalManagementBean.getDatas().get(i).getCodeNO(),
                                        terminalManagementBean.getDatas().get(i).getStoreName(),
                                        terminalManagementBean.getDatas().get(i).getTime(),
                                        terminalManagementBean.getDatas().get(i).getTableCodeUrl(),
                                        terminalManagementBean.getDatas().get(i).getID()));
                            }
                            hasMoreData = true;
                            // The adapter is notified only when rows were added, so an empty page
                            // leaves the list untouched.
                            cashierTerminalAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }


                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }

                    break;
                case 0:// 网络异常
                    Toast.makeText(CashierTerminalActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Same rollback as case 1, because a network error on a later page also leaves
                    // that page unloaded.
                    if (pageNumber > 1) pageNumber--;
                    break;
            }
            // Runs after every case, so the dialog opened by a search closes on success and on
            // failure alike.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    }).get());

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Looks up the placeholder views on each call and binds button_nodata to onClick, which
     * finishes the activity. It sets the icon, the text "no data" and the button label "back".
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

}
