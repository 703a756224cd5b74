/*
 * Shows a two-column, paged grid of purchasable goods, filtered by a horizontal strip of
 * categories. onCreate first asks for the category list. When that reply arrives, the first
 * category is selected and the first page of goods is requested. Pull-to-refresh and category taps
 * reset pageNumber, one_data and the shared list before they query again. Load-more asks for the
 * next page only while the last page returned items. All replies arrive at one Handler, keyed by
 * message what (0 error, 1 goods page, 2 categories), and that Handler is where list, hasItems and
 * pageNumber are updated.
 */
package cn.welraria.app.agent.activity.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.OnlinePurchasingAdapter2;
import cn.welraria.app.agent.adapter.CategoryAdapter;
import cn.welraria.app.agent.bean.GetBuyPurchaseCategoriesListBean;
import cn.welraria.app.bean.GetTerminalPurchaseListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AG_OnlinePurchasingActivity0 extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;

    private LinearLayout o_linear;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private LinearLayout o_linear_nodata;

    private RecyclerView CategoryRecycle;
    private RecyclerView recycle;
    private OnlinePurchasingAdapter2 onlinePurchasingAdapter;
    private List<GetTerminalPurchaseListBean.ItemsBean> list;
    private SmartRefreshLayout smartRefreshLayout;
    private RefreshLayout myRefreshLayout;

    /**
     * Counts the goods replies handled since the last reset. The empty placeholder appears only
     * when the first reply (one_data still 0) has no items, so an empty later page never hides
     * goods already loaded.
     */
    private int one_data = 0;
    /**
     * Set true after a non-empty page and false after an empty one. Load-more sends a request only
     * while it is true.
     */
    private boolean hasItems = false;//判断是否还有数据
    /**
     * 1-based page index sent to the server. It is stepped back after a failed page beyond the
     * first, so the next load-more asks for that same page again.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private CategoryAdapter categoryAdapter;//分类选择适配器
    /**
     * Stays empty until the category reply sets it. It is sent as the CategoriesId parameter of
     * every goods query.
     */
    private String CategoriesId = "";//分类id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_onlinepurchasing);
        initView();
        init();
        // The dialog is created before any query, so the handler has a dialog to close when the
        // reply arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetBuyPurchaseCategoriesList();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recycle = findViewById(R.id.recycle);
        CategoryRecycle = findViewById(R.id.CategoryRecycle);
    }

    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status bar height resource. An id of 0 means it was not found,
        // and then no padding is applied.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            // 获取StatusBar高度
            int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps the content below the translucent
            // status bar.
            o_linear.setPadding(0,statusBarHeight,0,0);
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
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Kept so the handler can end the refresh or load-more animation once the reply
                // arrives.
                myRefreshLayout = refreshlayout;
                one_data = 0;
                pageNumber = 1;
                // The list is cleared and the adapter notified before the query, so the page-1
                // reply is not appended after the old items.
                list.clear();
                onlinePurchasingAdapter.notifyDataSetChanged();
                query_GetTerminalPurchaseList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                myRefreshLayout = refreshlayout;
                // When the last page was empty, no request is sent. The footer was already
                // switched to its no-more-data state when that page arrived.
                if (hasItems) {
                    pageNumber += 1;
                    query_GetTerminalPurchaseList();
                }
            }
        });
        smartRefreshLayout.setReboundDuration(ActivityResultType.smartRefreshLayoutTime);//回弹动画时长
        list = new ArrayList<>();
        recycle.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。(提高RecycleView的效率)
        // Two vertical columns whose cells can differ in height.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//创建布局管理器
        recycle.setLayoutManager(mLayoutManager);//设置布局管理器
        // The adapter gets the same list instance that the listeners and the handler change in
        // place, so notifyDataSetChanged is enough to show their changes.
        onlinePurchasingAdapter = new OnlinePurchasingAdapter2(AG_OnlinePurchasingActivity0.this, list);
        recycle.setAdapter(onlinePurchasingAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_nodata://返回按钮
                finish();
                break;
        }
    }

    /**
     * The Handler is created while the activity is constructed, so its callback runs on the main
     * thread's looper. The what codes it handles match the ones passed to tu.interQuery_Get.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://服务器错误
                    Toast.makeText(AG_OnlinePurchasingActivity0.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the page increment of a failed load-more. For example, if page 3
                    // fails, pageNumber goes back to 2, and the next load-more retries page 3.
                    if (pageNumber > 1) pageNumber--;
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2://分类列表
                    final ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_OnlinePurchasingActivity0.this, returnJson)) {
                        // The data payload is parsed only after tu.checkCode accepts the reply.
                        final GetBuyPurchaseCategoriesListBean bean = new Gson().fromJson(returnJson.getData().toString(), GetBuyPurchaseCategoriesListBean.class);
                        if (bean.getItems() != null && bean.getItems().size() > 0) {
                            // The first category is preselected, so the first goods query below is
                            // filtered by it.
                            CategoriesId = bean.getItems().get(0).getId();
                            LinearLayoutManager Manager = new LinearLayoutManager(AG_OnlinePurchasingActivity0.this);
                            Manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            CategoryRecycle.setLayoutManager(Manager);
                            categoryAdapter = new CategoryAdapter(AG_OnlinePurchasingActivity0.this, bean.getItems());
                            CategoryRecycle.setAdapter(categoryAdapter);
                            categoryAdapter.setOnItemClickLitener(new CategoryAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // position indexes the same item list that was handed to
                                    // CategoryAdapter, and that list is captured through the final
                                    // bean.
                                    CategoriesId = bean.getItems().get(position).getId();
                                    // A fresh dialog for this load. The goods reply (case 1)
                                    // closes it.
                                    mdialog = LoadingDialog.create(AG_OnlinePurchasingActivity0.this, "加载中.....");
                                    one_data = 0;
                                    pageNumber = 1;
                                    list.clear();
                                    onlinePurchasingAdapter.notifyDataSetChanged();
                                    query_GetTerminalPurchaseList();
                                }
                            });

                            // The first goods page is requested only when at least one category
                            // came back.
                            query_GetTerminalPurchaseList();
                        }

                    }
                    break;
                case 1://商品列表
                    final ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_OnlinePurchasingActivity0.this, returnJson1)) {
                        final GetTerminalPurchaseListBean listBean = new Gson().fromJson(returnJson1.getData().toString(), GetTerminalPurchaseListBean.class);
                        // Example: on a fresh load whose reply has 0 items, one_data is still 0,
                        // so the placeholder is shown. Once one_data is above 0, an empty page
                        // keeps the placeholder hidden.
                        if (listBean.getItems().size() > 0 || one_data != 0) {
                            o_linear_nodata.setVisibility(View.GONE);
                        } else {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        // Incremented after the visibility check, so only the first reply since a
                        // reset can show the placeholder.
                        one_data++;
                        // myRefreshLayout is null until the first refresh or load-more gesture.
                        // The reply does not record which gesture triggered it, so both animations
                        // are finished.
                        if (myRefreshLayout != null) {
                            myRefreshLayout.finishRefresh();
                            myRefreshLayout.finishLoadMore();
                        }
                        if (listBean.getItems().size() > 0) {
                            for (int i = 0; i < listBean.getItems().size(); i++) {
                                // Each server item is copied into a new ItemsBean that keeps only
                                // id, logo, name, title and amount.
                                list.add(new GetTerminalPurchaseListBean.ItemsBean(listBean.getItems().get(i).getID(), listBean.getItems().get(i).getGoodLogo(), listBean.getItems().get(i).getGoodName(), listBean.getItems().get(i).getGoodTitle(), listBean.getItems().get(i).getGoodAmount()));
                            }
                            hasItems = true;
                            onlinePurchasingAdapter.notifyDataSetChanged();
                        } else {
                            hasItems = false;
                            // REFRESH_FOOTER_NOTHING is a static field, so this text is shared by
                            // all ClassicsFooter instances.
                            ClassicsFooter.REFRESH_FOOTER_NOTHING = "-- 没有数据了 --";
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    // Closed on both the accepted and the rejected path of a goods reply.
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    private void query_GetBuyPurchaseCategoriesList() {
        // data is a shared parameter map, so it is cleared to keep parameters from the previous
        // query out of this request.
        data.clear();
        tu.interQuery_Get("/TerminalBuy/GetBuyPurchaseCategoriesList", data, handler, 2);
    }

    private void query_GetTerminalPurchaseList() {
        data.clear();
        // The request sends the current page, a fixed size of 10, and the selected category.
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        data.put("CategoriesId", CategoriesId);
        tu.interQuery_Get("/TerminalBuy/GetTerminalPurchaseList", data, handler, 1);
    }

    /**
     * Fills the placeholder with the no-data image and text, and hides its back button.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        button_nodata.setVisibility(View.GONE);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
    }
}
