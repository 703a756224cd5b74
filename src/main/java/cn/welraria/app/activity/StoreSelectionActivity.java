/*
 * Lists stores page by page from "/Store/GetStoreList", always heading the list with a built-in
 * "全部门店" row. onCreate binds the views and wires refresh, load-more and the RecyclerView adapter,
 * then shows a loading dialog and requests page 1. Each reply arrives at handler. A reply with
 * what 0 is a failure: it shows a toast and steps pageNumber back. A reply with what 2 is parsed
 * into Agent_ApplyMerchantsBean, its items are appended to beanList, and hasMoreData is set.
 * pageNumber, hasMoreData, one_data and beanList are shared between the listeners and the handler.
 * An empty first reply hides the list and shows the no-data panel filled by No_Date.
 */
package cn.welraria.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.StoreSelectionAdapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.MyLinearLayoutManager;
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
 * 门店选择
 */
public class StoreSelectionActivity extends BaseActivity{
    //创建控件
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout o_linear_nodata;
    private Button button_nodata;
    private TextView text_nodata;
    private ImageView image_nodata;

    private SmartRefreshLayout self_swipe;
    private RecyclerView id_recycle;
    private StoreSelectionAdapter allStoreAdapter;
    /**
     * The adapter holds this same list, so every add or clear must be followed by
     * notifyDataSetChanged.
     */
    private List<Agent_ApplyMerchantsBean.ItemsBean> beanList;

    //数据
    private boolean hasMoreData = false;
    /**
     * pageNumber is 1-based, and both values are sent with every request.
     */
    private int pageNumber=1,pageSize=10;
    /**
     * Counts replies that passed checkCode since the last refresh. Once it is above 0, a later
     * empty page no longer switches to the no-data panel.
     */
    private int one_data=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeselection);
        initView();
        init();
        // mdialog is inherited; the handler closes it when a reply arrives.
        mdialog = LoadingDialog.create(StoreSelectionActivity.this, "加载中.....");
        query_GetStoreList();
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
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.smartRefreshLayout);
        // The no-data panel's image, text and button are not bound here; No_Date binds them only
        // when the panel is needed.
        id_recycle = findViewById(R.id.recycle);
    }

    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(StoreSelectionActivity.this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusHeight = getResources().getDimensionPixelSize(resourceId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置标题栏高度
            o_linear.setPadding(0, statusHeight, 0, 0);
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
        //上拉刷新和下拉加载
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets the page, the counter and the list before asking again for page
                // 1.
                one_data=0;
                pageNumber=1;
                // Clearing the list also removes the "全部门店" row, which the next reply adds back
                // because the list is then empty.
                beanList.clear();
                allStoreAdapter.notifyDataSetChanged();
                query_GetStoreList();
                // The refresh spinner stops at once, without waiting for the reply; the loading
                // dialog is not shown again.
                refreshLayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: if page 3 came back empty, hasMoreData is false, so the next pull only
                // shows the toast and pageNumber stays at 3.
                if (hasMoreData){
                    pageNumber+=1;
                    query_GetStoreList();
                }else {
                    Toast.makeText(StoreSelectionActivity.this,"没有数据了",Toast.LENGTH_SHORT).show();
                }
                // The load-more spinner stops at once, whatever the request later returns.
                refreshLayout.finishLoadMore();
            }
        });

        // The list is created after the listeners that use it, but those only run on a user
        // gesture, which comes later.
        beanList = new ArrayList<>();
        id_recycle.setHasFixedSize(true);
        MyLinearLayoutManager onlinesetLayoutManager = new MyLinearLayoutManager(StoreSelectionActivity.this, LinearLayoutManager.VERTICAL, false);//实例化RecyclerView的LinerLayoutManager
        id_recycle.setLayoutManager(onlinesetLayoutManager);//设置RecyclerView的管理器
        allStoreAdapter = new StoreSelectionAdapter(this,beanList);
        id_recycle.setAdapter(allStoreAdapter);
        allStoreAdapter.setOnItemClickLitener(new StoreSelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                // Shows the tapped row's short name. Position 0 is the built-in row, whose short
                // name is "全部门店", so tapping it toasts that text.
                Toast.makeText(StoreSelectionActivity.this,beanList.get(pos).getStoreAbbreviation(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void query_GetStoreList() {
        // data and tu are inherited, and data is shared, so it is cleared first to keep keys from
        // other requests out of this one.
        data.clear();
        data.put("StoreState", "1");
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        data.put("IsLevel", "1");
        // Passes handler and 2; the handler treats a message with what 2 as this request's reply
        // and what 0 as a failure.
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 2);
    }

    //页面销毁时移除未处理的消息
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none touch views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    //接收子线程传回的数据
    //当程序执行到 Looper.loop();会自动进入消息循环,只要是handler发送的消息,都由handler的handleMessage方法进行处理
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            Toast.makeText(StoreSelectionActivity.this, R.string.app_error,Toast.LENGTH_SHORT).show();
                            // Rolling back lets the next load-more retry the same page. For
                            // example, if page 3 fails, pageNumber goes back to 2 and the next
                            // pull asks for 3 again.
                            if (pageNumber > 1) pageNumber--;
                            break;
                        case 2:
                            ReturnJson json = (ReturnJson) msg.obj;
                            if (tu.checkCode(StoreSelectionActivity.this, json)){
                                // The reply's data object is turned back into a string and parsed
                                // with Gson into the page bean.
                                Agent_ApplyMerchantsBean bean = new Gson().fromJson(json.getData().toString(), Agent_ApplyMerchantsBean.class);
                                // For example, a first reply with 0 items, while one_data is still
                                // 0, shows the no-data panel. A later empty page, with one_data at
                                // 2, keeps the list visible.
                                if (bean.getItems().size() > 0 || one_data != 0) {
                                    o_linear_nodata.setVisibility(View.GONE);
                                    self_swipe.setVisibility(View.VISIBLE);
                                } else {
                                    No_Date();
                                    self_swipe.setVisibility(View.GONE);
                                    o_linear_nodata.setVisibility(View.VISIBLE);
                                }
                                one_data++;
                                //用来做全部门店显示的状态
                                if (beanList.size()<=0){
                                    beanList.add(new Agent_ApplyMerchantsBean.ItemsBean("","","","","",
                                            "","","","","全部门店"));
                                }
                                // Any non-empty page sets hasMoreData, even one shorter than
                                // pageSize. For example, 25 stores come back as pages of 10, 10
                                // and 5, and only the empty fourth page stops loading.
                                if (bean.getItems().size() > 0) {

                                    for (int i = 0; i < bean.getItems().size(); i++) {
                                        beanList.add(new Agent_ApplyMerchantsBean.ItemsBean(bean.getItems().get(i).getID(),//ID
                                                bean.getItems().get(i).getStoreName(),//门店名称
                                                bean.getItems().get(i).getStoreCode(),//门店编号
                                                bean.getItems().get(i).getStoreType(),//门店类型
                                                bean.getItems().get(i).getStoreContacts(),//门店联系人
                                                bean.getItems().get(i).getStoreState(),//门店状态
                                                bean.getItems().get(i).getInPartState(),//进件状态
                                                bean.getItems().get(i).getInPartType(),//进件结果标识
                                                bean.getItems().get(i).getInPartPlusDesc(),//进件描述
                                                bean.getItems().get(i).getStoreAbbreviation()//门店简称
                                        ));
                                    }
                                    hasMoreData = true;
                                    allStoreAdapter.notifyDataSetChanged();
                                } else {
                                    // After an empty page, pageNumber stays on that page, and
                                    // load-more only shows a toast until the next refresh.
                                    hasMoreData = false;
                                }
                            } else if (pageNumber > 1) {
                                // A reply that fails checkCode rolls the page back, the same as a
                                // failure message.
                                pageNumber--;
                            }
                            LoadingDialog.closeDialog(mdialog);
                            break;
                    }
                    // Runs for every message, including what 0 and unknown codes, so the dialog
                    // closes whatever the reply was. Returning false lets the Handler go on with
                    // its own dispatch.
                    LoadingDialog.closeDialog(mdialog);
                    return false;
                }
            }).get());
    //暂无数据
    public void No_Date() {
        // Binds the panel's views the first time they are needed, and its button closes the
        // screen.
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
