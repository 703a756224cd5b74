/*
 * Shows the shop's associated-broadcast switch and, below it, the list of voice sound devices. The
 * switch starts from the stored associated state, and each tap sends the new state as what 1. Only
 * an accepted reply stores that state and shows or hides the list. The device list is fetched as
 * what 2 on every onResume and on pull-to-refresh, and each reply builds a fresh adapter; loading
 * more is turned off.
 */
package cn.welraria.app.activity.voice_settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.adapter.BroadcastSettingsAdapter;
import cn.welraria.app.bean.BroadcastSettingsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.SlideButton;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BroadcastSettingsActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private SlideButton slide_button;
    private RecyclerView recyclerView;
    private BroadcastSettingsAdapter broadcastSettingsAdapter;
    private SmartRefreshLayout self_swipe;
    private List<BroadcastSettingsBean.ItemsBean> broadcastSettingsBeans;
    private LinearLayout o_linear;

    /**
     * Dispatches by what code: 0 for a network failure, 1 for the switch reply, 2 for the list
     * reply.
     */
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(MyApplication.getContext(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    // Each case closes the dialog itself, because no shared close follows the
                    // switch statement.
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(BroadcastSettingsActivity.this, json)) {
                        // The switch is read when the reply arrives, not when the request left.
                        // The stored "1"/"0" and the list's visibility follow its position at that
                        // moment.
                        if (slide_button.getCheck_start()) {
                            self_swipe.setVisibility(View.VISIBLE);
                            sp.setUserInfo_SetAssociatedState("1");
                        } else {
                            self_swipe.setVisibility(View.GONE);
                            sp.setUserInfo_SetAssociatedState("0");
                        }
                    }
                    // Shown for accepted and rejected replies alike, carrying the server's
                    // message.
                    Toast.makeText(BroadcastSettingsActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    json = (ReturnJson) msg.obj;
                    if (tu.checkCode(BroadcastSettingsActivity.this, json)) {
                        Log.e("123","语音管理列表返回："+json.getData().toString());
                        Gson gson = new Gson();
                        // Parsed from the payload's string form with Gson, so that text must be
                        // JSON shaped like BroadcastSettingsBean.
                        BroadcastSettingsBean bean=gson.fromJson(json.getData().toString(),BroadcastSettingsBean.class);
                        broadcastSettingsBeans=bean.getItems();
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(mLayoutManager);
                        // Each list reply sets a new adapter that replaces the previous one;
                        // notifyDataSetChanged then redraws it.
                        broadcastSettingsAdapter = new BroadcastSettingsAdapter(BroadcastSettingsActivity.this, broadcastSettingsBeans);
                        recyclerView.setAdapter(broadcastSettingsAdapter);
                        broadcastSettingsAdapter.notifyDataSetChanged();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcastsettings);
        initView();
        init();

    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again each time the screen returns to the front, so the
        // list also reloads after coming back from another screen.
        super.onResume();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_VoiceSoundList();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        slide_button = findViewById(R.id.slide_button);
        slide_button.setOnClickListener(this);
        self_swipe = findViewById(R.id.self_swipe);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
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
        // A stored "0" starts the switch off with the list hidden; any other value starts it on
        // with the list shown.
        String Associated = sp.getUserInfo_SetAssociatedState();
        Log.e("123","associated:"+Associated);
        if (Associated.equals("0")) {
            slide_button.setChecked(false);
            self_swipe.setVisibility(View.GONE);
        } else {
            slide_button.setChecked(true);
            self_swipe.setVisibility(View.VISIBLE);
        }
        //刷新
        self_swipe.setEnableLoadMore(false);
        // Pull-to-refresh re-sends the list request behind a new loading dialog. The refresh
        // animation ends at once rather than when the reply arrives.
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mdialog = LoadingDialog.create(BroadcastSettingsActivity.this, "加载中.....");
                query_VoiceSoundList();
                refreshlayout.finishRefresh();
            }
        });
        //加载
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Load-more is disabled above; this listener only ends a load-more if one does start.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
            }
        });
        // Starts empty; each list reply replaces it with the parsed items.
        broadcastSettingsBeans = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slide_button:
                mdialog = LoadingDialog.create(this, "加载中.....");
                // Each tap sends a request, and nothing is stored until the reply handled as what
                // 1 comes back accepted.
                query_SetAssociatedState();
                break;
        }
    }
    /**
     * 云音响关联播报
     */
    private void query_SetAssociatedState() {
        data.clear();
        // OnOffState is "1" when getCheck_start() reports on, else "0".
        if (slide_button.getCheck_start()) {
            data.put("OnOffState", "1");
        } else {
            data.put("OnOffState", "0");
        }
        // ID is sent only when a shop ID is stored; with an empty one the request carries
        // OnOffState alone.
        if(sp.getShopID().length()>0){
            data.put("ID",sp.getShopID());
        }
        Log.e("123","云音响关联播报发送："+data.toString());
        tu.interQuery("/User/SetAssociatedState", data, handler, 1);
    }
    private void query_VoiceSoundList() {
        data.clear();
        // Sent as a GET with no parameters; data is still cleared so the switch request's values
        // don't go along.
        tu.interQuery_Get("/Terminal/GetVoiceSoundList", data, handler, 2);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued messages so replies landing after the screen is destroyed are dropped.
        handler.removeCallbacksAndMessages(null);
    }
}
