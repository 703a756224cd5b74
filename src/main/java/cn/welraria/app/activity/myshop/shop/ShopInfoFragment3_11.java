/*
 * Lists a store's attribute configuration entries in a two-column staggered grid. The list comes
 * from the Agent_BranchShopInfoBean passed in the "bean" intent extra. onCreate binds the views,
 * then init sets up the status bar padding and the back button and builds the adapter.
 */
package cn.welraria.app.activity.myshop.shop;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.ShopInfoFragmentAdapter;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import java.util.List;

public class ShopInfoFragment3_11 extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private List<Agent_BranchShopInfoBean.GetStoreAttConfigListBean> bean;
    private ShopInfoFragmentAdapter shopInfoFragmentAdapter;
    private RecyclerView recycle;
    private Agent_BranchShopInfoBean bean123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shopinfo3_1);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        recycle = findViewById(R.id.recycle);
    }

    public void init() {
        // 沉浸通知栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(ShopInfoFragment3_11.this, false);
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // When the status bar height resource is missing (id 0), no padding or light status flag
        // is applied.
        if (resourceId > 0) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources()
                    .getDimensionPixelSize(resourceId), 0, 0);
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
        titlebarView.setVisibility(View.VISIBLE);
        // The "bean" extra is required: it is cast and used right away, and so is its config list,
        // so a missing extra or a null list fails here.
        bean123 = (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");
        bean = bean123.getGetStoreAttConfigList();
        // An empty list leaves the RecyclerView with no layout manager or adapter, so nothing is
        // drawn.
        if (bean.size() > 0) {
            recycle.setHasFixedSize(true);
            // Two vertical columns, where each item takes its own height and items are placed in
            // whichever column is shorter.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recycle.setLayoutManager(layoutManager);
            shopInfoFragmentAdapter = new ShopInfoFragmentAdapter(ShopInfoFragment3_11.this, bean);
            recycle.setAdapter(shopInfoFragmentAdapter);
        }
    }

    /**
     * The switch has only a default branch and this listener is never registered in init, so
     * clicks have no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
