/*
 * Shows a paged, searchable list of direct agents that a terminal can be sent to, or called back
 * from, depending on the "style" extra. Each request carries PageSize 20, the page number in
 * pageIndex and the search box text. The reply reaches the handler, which parses it and appends
 * the items to the list that the adapter renders. Search and pull-to-refresh reset pageIndex to 1
 * and clear the list before querying. Load-more advances pageIndex only while hasMoreData is true.
 * init must run before the first query because it creates the list and adapter that the handler
 * writes into.
 */
package cn.welraria.app.agent.activity.terminal_management;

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
import cn.welraria.app.agent.adapter.AG_SelectAdapter;
import cn.welraria.app.agent.bean.Agent_ListBean;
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

public class AG_Select_ListActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private SmartRefreshLayout self_swipe;
    private EditText edt_search;
    private RecyclerView terminal_recycle;

    /**
     * Rows shown on screen; the same instance is handed to the adapter in init, so appending here
     * and calling notifyDataSetChanged is how new pages appear.
     */
    private List<Agent_ListBean.ItemsBean> list;
    private AG_SelectAdapter adapter;
    /**
     * Set true whenever a page comes back with at least one item and false on an empty page, so
     * load-more keeps asking until an empty page arrives.
     */
    private boolean hasMoreData = false;
    /**
     * pageIndex is the 1-based page sent as PageNumber; one_data counts successful replies and
     * only decides whether the empty-state view may appear.
     */
    private int pageSize = 20, pageIndex = 1, one_data;
    private String style = "", type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ag_select_list);
        initView();
        // initView must come first so init can wire listeners and the adapter onto the found
        // views.
        init();
        // Created before the first query so the handler has this dialog to close when the first
        // page arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        edt_search = findViewById(R.id.edit_search);
        terminal_recycle = findViewById(R.id.recycle);

        findViewById(R.id.text_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_search:
                // A new search starts over at page 1 and empties the rows so results for the new
                // keyword are not appended to the old ones.
                pageIndex = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                mdialog.show();
                query();
                break;
        }
    }

    private void query() {
        // The request map is shared, so it is cleared first to keep keys from an earlier call out
        // of this one.
        data.clear();
        data.put("isContainsItSelf", "false");
        data.put("PageSize", pageSize);
        data.put("PageNumber", pageIndex);
        data.put("keyword", edt_search.getText().toString());
        Log.e("123", "获取代理商的发送：" + data.toString());
        // The 1 passed with the handler matches the case 1 branch that parses the reply below.
        tu.interQuery_Get("/Agent/GetDirectAgentList", data, handler, 1);
    }

    /**
     * Case 0 reports an error, and case 1 carries a ReturnJson to parse; any other code only
     * closes the dialog.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(AG_Select_ListActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undo the page step made by load-more so a retry asks for the same page
                    // again, for example 3 falls back to 2.
                    if (pageIndex > 1) pageIndex--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_Select_ListActivity.this, returnJson)) {
                        Log.e("123", "获取代理商的返回：" + returnJson.getData().toString());
                        Agent_ListBean bean_agent = new Gson().fromJson(returnJson.getData().toString(), Agent_ListBean.class);
                        // The empty-state view appears only when no successful reply has yet been
                        // counted and this page is empty; later empty pages just mark the end of
                        // the list.
                        if (bean_agent.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data += 1;
                        if (bean_agent.getItems().size() > 0) {
                            for (int x = 0; x < bean_agent.getItems().size(); x++) {
                                // Each item is rebuilt from its ID, name, avatar URL, mobile and
                                // contacts before being added.
                                list.add(new Agent_ListBean.ItemsBean(bean_agent.getItems().get(x).getID(),
                                        bean_agent.getItems().get(x).getName(),
                                        bean_agent.getItems().get(x).getAvatarUrl(),
                                        bean_agent.getItems().get(x).getAgentMobile(),
                                        bean_agent.getItems().get(x).getAgentContacts()));
                            }
                            // Trace: page 1 with 20 items sets true, page 2 with 5 items still
                            // sets true, and page 3 with 0 items sets false, so the next load-more
                            // only shows the toast.
                            hasMoreData = true;
                            adapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    } else if (pageIndex > 1) {
                        // A reply that fails checkCode also rolls back a load-more step, the same
                        // as case 0.
                        pageIndex--;
                    }
                    break;
            }
            // Runs after every message, error or success, so the dialog never stays open after a
            // reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so the callback does not touch views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The lookup returns 0 when the platform has no such dimension, and then no padding or
        // light status bar is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //浅色状态栏（深色图标），并为状态栏留出顶部间距
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Push the content down by the status bar height because the bar is made translucent
            // and would otherwise cover it.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                intent = new Intent(AG_Select_ListActivity.this, AG_Agent_RecordActivity.class);
                // Forwards the extras as they came in rather than the fields, so the record screen
                // sees exactly what this one received.
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("style", getIntent().getStringExtra("style"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets like a search but does not show the loading dialog.
                pageIndex = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                query();
                // The refresh indicator is finished right away, not when the reply arrives.
                refreshlayout.finishRefresh();
            }
        });

        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (hasMoreData) {
                    // Example: with pageIndex at 2, load-more requests page 3; the handler steps
                    // back to 2 if that request fails.
                    pageIndex = pageIndex + 1;
                    query();
                } else {
                    Toast.makeText(AG_Select_ListActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });

        intent = getIntent();
        type = intent.getStringExtra("type");
        style = intent.getStringExtra("style");
        // Only "2" selects the callback title and record label; any other value gets the send-out
        // wording.
        if (style.equals("2")) {
            titlebarView.setTitle("终端回拨");
            titlebarView.setRightText("回拨记录");
        } else {
            titlebarView.setTitle("终端下发");
            titlebarView.setRightText("下发记录");
        }
        list = new ArrayList<>();
        list.clear();
        terminal_recycle.setHasFixedSize(true);
        terminal_recycle.setLayoutManager(mLayoutManager);
        // The adapter also receives type, style and the "name" extra alongside the shared list.
        adapter = new AG_SelectAdapter(this, list, type, style, getIntent().getStringExtra("name"));
        terminal_recycle.setAdapter(adapter);
    }

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private LinearLayout o_linear, o_linear_nodata;

    /**
     * Fills the empty-state view with an icon, text and a back button that closes this screen; it
     * is called only from the handler's first-reply check.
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
