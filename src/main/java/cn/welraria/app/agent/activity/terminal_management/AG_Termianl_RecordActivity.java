/*
 * Shows the paged list of terminals inside one transfer record, looked up by the "trId" extra,
 * with the is_type extra choosing send-out or callback. Each request sends PageNumber, PageSize
 * 10, type and id. Replies are parsed in the handler and appended to the list bound to the
 * adapter. onResume resets paging and reloads, so the list is fetched from page 1 whenever the
 * screen becomes visible, including right after onCreate. init must therefore run in onCreate,
 * because it creates the list and adapter that onResume clears.
 */
package cn.welraria.app.agent.activity.terminal_management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.AG_Termianl_RecordAdapter;
import cn.welraria.app.agent.bean.TransferRecordDetailBean;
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

public class AG_Termianl_RecordActivity extends BaseActivity {

    private TitlebarView titlebarView;
    private RecyclerView merchant_Recycle;
    private SmartRefreshLayout srlBranchManagement;

    private List<TransferRecordDetailBean.ItemsBean> list;
    private AG_Termianl_RecordAdapter agent_branchManagementAdapter;
    private int one_data = 0;
    private boolean hasMoreData = false;//是否还有更多数据
    private int pageNumber = 1;//页数
    private int pageSize = 10;//每页条数
    /**
     * Read from the intent in initView; it sets the title and is sent as the "type" request value.
     */
    private String is_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ag_terminal_record);
        initView();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Reset on each resume so paging restarts and an empty first page can show the empty-state
        // view again.
        one_data = 0;
        pageNumber = 1;
        // A fresh dialog is created for each load and closed by the handler when the reply
        // arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        list.clear();
        agent_branchManagementAdapter.notifyDataSetChanged();
        query_TransferRecordDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        title_linear = findViewById(R.id.title_linear);
        merchant_Recycle = findViewById(R.id.merchant_Recycle);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        srlBranchManagement = findViewById(R.id.srl_branch_managment);
        is_type = getIntent().getStringExtra("is_type");
        // Values other than "1" and "2" leave the title as the layout set it.
        switch (is_type) {
            case "1":
                titlebarView.setTitle("下拨明细");
                break;
            case "2":
                titlebarView.setTitle("回拨明细");
                break;
        }
    }

    private void init() {

        srlBranchManagement.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh repeats the onResume reset so the list reloads from page 1.
                one_data = 0;
                pageNumber = 1;
                list.clear();
                agent_branchManagementAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(AG_Termianl_RecordActivity.this, "加载中.....");
                query_TransferRecordDetail();
                refreshlayout.finishRefresh();
            }
        });

        srlBranchManagement.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (hasMoreData) {
                    // Example: pageNumber 1 becomes 2; if that request fails or is rejected, the
                    // handler rolls it back to 1.
                    pageNumber = pageNumber + 1;
                    mdialog = LoadingDialog.create(AG_Termianl_RecordActivity.this, "加载中.....");
                    query_TransferRecordDetail();
                } else {
                    Toast.makeText(AG_Termianl_RecordActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                // The load-more indicator is finished immediately, independent of the reply.
                refreshlayout.finishLoadMore();
            }
        });

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // With no status bar dimension the lookup gives 0 and the padding step is skipped.
        if (resourceId > 0) {
            //浅色状态栏（深色图标），并为状态栏留出顶部间距
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            // The right title-bar button has no action on this screen.
            @Override
            public void rightClick() {
            }
        });
        list = new ArrayList<>();
        merchant_Recycle.setHasFixedSize(true);
        merchant_Recycle.setLayoutManager(mLayoutManager);
        // The adapter shares this list instance, so the handler's appends show after
        // notifyDataSetChanged.
        agent_branchManagementAdapter = new AG_Termianl_RecordAdapter(this, list, getIntent().getStringExtra("name"));
        merchant_Recycle.setAdapter(agent_branchManagementAdapter);
    }

    /*
     * 下拨/回拨记录明细
     * **/
    private void query_TransferRecordDetail() {
        data.clear();
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        data.put("type", is_type);
        // Read from the intent on every call, so paging always targets the record this screen was
        // opened for.
        data.put("id", getIntent().getStringExtra("trId"));
        Log.e("123", "下拨/回拨记录发送：" + data.toString());
        tu.interQuery_Get("/Terminal/TransferRecordDetail", data, handler, 1);
    }

    /**
     * Case 0 shows an error and steps back a page; case 1 parses a ReturnJson; the dialog is
     * closed after either.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(AG_Termianl_RecordActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_Termianl_RecordActivity.this, returnJson)) {
                        Log.e("123", "下拨/回拨记录返回：" + returnJson.getData().toString());
                        TransferRecordDetailBean bean_TransferRecordDetailBean = new Gson().fromJson(returnJson.getData().toString(), TransferRecordDetailBean.class);
                        // An empty page counts as "no data" only if it is the first successful
                        // reply since the last reset; otherwise the empty-state view is hidden.
                        if (bean_TransferRecordDetailBean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // Counted after the empty check so later empty pages only end paging.
                        one_data += 1;
                        if (bean_TransferRecordDetailBean.getItems().size() > 0) {
                            for (int x = 0; x < bean_TransferRecordDetailBean.getItems().size(); x++) {
                                // Each entry is rebuilt from its id, terminal number, terminal
                                // name and logo URL.
                                list.add(new TransferRecordDetailBean.ItemsBean(bean_TransferRecordDetailBean.getItems().get(x).getId(),
                                        bean_TransferRecordDetailBean.getItems().get(x).getTermianlNo(),
                                        bean_TransferRecordDetailBean.getItems().get(x).getTerminalName(),
                                        bean_TransferRecordDetailBean.getItems().get(x).getLogoUrl()));
                            }
                            // Any non-empty page allows another load-more, even one shorter than
                            // pageSize; only an empty page sets this false.
                            hasMoreData = true;
                            agent_branchManagementAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Closed after every message so a failed or rejected reply does not leave the dialog
            // up.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    private RelativeLayout o_linear;
    private LinearLayout o_linear_nodata, title_linear;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Fills the empty-state view with the no-data icon, text and a back button that finishes the
     * activity.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
