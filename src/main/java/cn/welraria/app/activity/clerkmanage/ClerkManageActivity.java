/*
 * Shows a paged, pull-to-refresh list of clerks and reloads it when other screens post an update
 * event. onCreate builds the view model, wires the views, attaches the LiveData observer and then
 * fires the first query. Every reply arrives in the observer in initData, which builds the adapter
 * for the first page, appends later pages, and recomputes hasMoreData by comparing the list size
 * with the reported total. Refresh and the "ClerkUpdateData" event both reset one_data and the
 * page number before querying again. EventBus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package cn.welraria.app.activity.clerkmanage;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.adapter.ClerkManageAdapter;
import cn.welraria.app.bean.GetShopListBean;
import cn.welraria.app.databinding.ActivityClerkmanageBinding;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.viewmodle.ClerkManageViewModle;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClerkManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 绑定layout
     */
    private ActivityClerkmanageBinding activityClerkmanageBinding;
    /**
     * viewmodle
     */
    private ClerkManageViewModle clerkManageViewModle;
    /**
     * recycler
     */
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycle;
    private ClerkManageAdapter clerkManageAdapter;
    /**
     * Shared with the adapter created on the first page; refresh and the update event clear it in
     * place and never reassign it, so the adapter keeps pointing at the same list.
     */
    private List<GetShopListBean.ItemsBean> list;
    /**
     * 标题栏
     */
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout o_linear_nodata;
    private TextView addClerk;
    /**
     * 刷新
     */
    private RefreshLayout myRefreshLayout;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * 已接收的数据页数
     */
    private int one_data = 0;
    /**
     * 是否还可加载更多
     */
    private boolean hasMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityClerkmanageBinding = DataBindingUtil.setContentView(this, R.layout.activity_clerkmanage);
        clerkManageViewModle = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ClerkManageViewModle.class);
        // Runs before initData attaches its observer and before the first query_GetShopList call.
        clerkManageViewModle.init(tu, this);
        activityClerkmanageBinding.setLifecycleOwner(this);
        initView();
        // init creates list, and the observer and refresh handlers dereference it, so init must
        // run before initData and before any query.
        init();
        initData();
        // The dialog is created just before the query; the observer closes it whatever the reply.
        mdialog = LoadingDialog.create(ClerkManageActivity.this, "加载中.....");
        clerkManageViewModle.query_GetShopList();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        /*店员数据更新后重新加载*/
        if (messageEvent.getMessage() != null)
            if (messageEvent.getMessage().equals("ClerkUpdateData")) {
                list.clear();
                if (clerkManageAdapter != null) clerkManageAdapter.notifyDataSetChanged();
                // Resetting one_data makes the next reply count as a first page, so a fresh
                // adapter is bound; setNoMoreData(false) re-enables the footer after an earlier
                // "no more data" state.
                one_data = 0;
                // Set ahead of the reply; the observer overwrites it once the new total count is
                // known.
                hasMoreData = true;
                smartRefreshLayout.setNoMoreData(false);
                mdialog = LoadingDialog.create(ClerkManageActivity.this, "加载中.....");
                clerkManageViewModle.setPageNumber(1);
                clerkManageViewModle.query_GetShopList();
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recycle = findViewById(R.id.recycle);
        addClerk = findViewById(R.id.addClerk);
        addClerk.setOnClickListener(this);
    }

    public void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // An identifier of 0 means the status bar height resource was not found, and then neither
        // the light status bar flag nor the top padding is applied.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(identifier), 0, 0);
        }
        /*标题栏*/
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Unlike the update event, refresh leaves hasMoreData and the footer state alone;
                // the observer recomputes hasMoreData when the reply arrives.
                list.clear();/*重新请求数据*/
                if (clerkManageAdapter != null) clerkManageAdapter.notifyDataSetChanged();
                myRefreshLayout = refreshLayout;
                one_data = 0;
                clerkManageViewModle.setPageNumber(1);
                clerkManageViewModle.query_GetShopList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                myRefreshLayout = refreshLayout;
                // A next page is requested only while the last reply showed fewer items held than
                // the total; otherwise the load-more animation is ended at once.
                if (hasMoreData) {
                    clerkManageViewModle.setPageNumber(2);
                    clerkManageViewModle.query_next();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        smartRefreshLayout.setReboundDuration(ActivityResultType.smartRefreshLayoutTime);
        list = new ArrayList<>();
        recycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(layoutManager);
    }

    public void initData() {
        clerkManageViewModle.getMutableLiveData().observe(this, new Observer<GetShopListBean>() {
            @Override
            public void onChanged(GetShopListBean getShopListBean) {
                // The observer cannot tell whether a refresh or a load-more started the query, so
                // it ends both animations on every reply.
                LoadingDialog.closeDialog(mdialog);
                if (myRefreshLayout != null) {
                    myRefreshLayout.finishRefresh();
                    myRefreshLayout.finishLoadMore();
                }
                // A null result leaves the list and the load-more flag unchanged. After a failed
                // request (what 0) the view model has already stepped its page back.
                if (getShopListBean != null) {
                    // First page: an empty item list shows the empty-state view and leaves the
                    // adapter null, which is why the refresh and event handlers null-check it
                    // before notifying.
                    if (one_data == 0) {
                        if (getShopListBean.getItems().size() <= 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            clerkManageAdapter = new ClerkManageAdapter(ClerkManageActivity.this, list);
                            recycle.setAdapter(clerkManageAdapter);
                            clerkManageAdapter.AddData(getShopListBean.getItems());
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                    } else {
                        // Later page: empty batches are skipped, but one_data still increases
                        // below.
                        if (getShopListBean.getItems().size() > 0)
                            clerkManageAdapter.AddData(getShopListBean.getItems());
                    }
                    one_data++;
                    // Example: total count 25 and 10 items per page gives list sizes 10, 20, then
                    // 25, so hasMoreData is true twice and false after the third page.
                    // REFRESH_FOOTER_NOTHING is static, so the new text applies to every
                    // ClassicsFooter.
                    if (list.size() >= getShopListBean.getTotalCount()) {
                        hasMoreData = false;
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = "-- 没有数据了 --";
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        hasMoreData = true;
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addClerk:
                Intent intent = new Intent(this, ClerkActivity.class);
                // Opens ClerkActivity with ClerkType "1" and a slide-in transition.
                intent.putExtra("ClerkType", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // button_nodata gets this listener only once No_Date has run.
            case R.id.button_nodata:
                finish();
                break;
        }

    }

    /**
     * Looks the empty-state views up on each call, fills in the icon and text, and hides the back
     * button.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        button_nodata.setVisibility(View.GONE);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
