/*
 * Shows printers fetched from "/Terminal/GetPrinterList" in a RecyclerView, or shows linear123456
 * when the list comes back empty. The request is sent on every onResume and on each
 * pull-to-refresh, and a loading dialog is created just before each one. The reply arrives as a
 * Message on handler, whose case 1 parses it with Gson, stores the items in broadcastSettingsBeans
 * and builds a fresh YunDaYingAdapter. onDestroy clears queued messages so that none is handled
 * after the activity is gone.
 */
package cn.welraria.app.activity.yundaying;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.adapter.YunDaYingAdapter;
import cn.welraria.app.bean.GetPrinterListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YunDaYingActivity extends BaseActivity {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    private SmartRefreshLayout self_swipe;
    private RecyclerView recyclerView;
    /**
     * Shown when the latest reply held no items, and hidden when it held some.
     */
    private LinearLayout linear123456;

    /**
     * Starts as an empty list in init, and each accepted reply replaces it whole rather than
     * adding to it.
     */
    private List<GetPrinterListBean.ItemsBean> broadcastSettingsBeans;
    private YunDaYingAdapter yunDaYingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yundaying);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so this loads the list on first start and again
        // on every return to the foreground. The handler closes the dialog when a reply or a
        // network-error message arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetPrinterList();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        self_swipe = findViewById(R.id.self_swipe);
        recyclerView = findViewById(R.id.recyclerView);
        linear123456 = findViewById(R.id.linear123456);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);//沉浸状态栏
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // This asks for dark status-bar icons, and o_linear is pushed down by the bar's height
            // so that its content does not sit under the translucent bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //根据资源ID获取响应的尺寸值
            int height = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, height, 0, 0);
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

        // Only pull-to-refresh is active, and the load-more listener below just closes its own
        // indicator.
        self_swipe.setEnableLoadMore(false);
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mdialog = LoadingDialog.create(YunDaYingActivity.this, "加载中.....");
                query_GetPrinterList();
                // The refresh indicator closes at once, before the reply arrives, and the loading
                // dialog covers the wait instead.
                refreshLayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });

        broadcastSettingsBeans = new ArrayList<>();
    }

    /**
     * The Handler is built in a field initializer, so it binds to the main thread's Looper and
     * handleMessage may change views directly. Code 0 shows a network-error toast, and code 1
     * carries the ReturnJson reply to the list request.
     */
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(MyApplication.getContext(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(YunDaYingActivity.this, returnJson1)) {
                        // This runs only when tu.checkCode accepts the reply; the data payload is
                        // turned into text and parsed into GetPrinterListBean.
                        GetPrinterListBean getPrinterListBean = new Gson().fromJson(returnJson1.getData().toString(), GetPrinterListBean.class);
                        broadcastSettingsBeans = getPrinterListBean.getItems();
                        // An empty item list shows linear123456 and detaches any earlier
                        // adapter from the RecyclerView.
                        if (broadcastSettingsBeans.size() <= 0) {
                            linear123456.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(null);
                        } else {
                            linear123456.setVisibility(View.GONE);

                            // Every non-empty reply builds a new adapter, so after a refresh the
                            // RecyclerView holds a fresh adapter over the new list rather than an
                            // updated old one.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(mLayoutManager);
                            yunDaYingAdapter = new YunDaYingAdapter(YunDaYingActivity.this, broadcastSettingsBeans);
                            recyclerView.setAdapter(yunDaYingAdapter);
                            yunDaYingAdapter.notifyDataSetChanged();
                        }
                    }
                    // The dialog closes whether or not checkCode accepted the reply.
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    private void query_GetPrinterList() {
        // data is cleared because this request sends no parameters. The code 1 passed with the
        // handler matches the case 1 branch that parses the list.
        data.clear();
        tu.interQuery_Get("/Terminal/GetPrinterList", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops messages that are already queued, so none is handled after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
