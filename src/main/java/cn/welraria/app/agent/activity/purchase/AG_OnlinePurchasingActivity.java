/*
 * Lists the terminal types that can be bought online. onCreate binds the views, and init pads the
 * header and registers the activity with EventBus before query requests the menu. Handler message
 * 1 parses the reply into Terminal_Menu and builds the RecyclerView with OnlinePurchasingAdapter.
 * Posted MessageEvents carrying an "AddDevice" entry are shown as a toast.
 */
package cn.welraria.app.agent.activity.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.adapter.OnlinePurchasingAdapter;
import cn.welraria.app.agent.bean.Terminal_Menu;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AG_OnlinePurchasingActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycle;
    private OnlinePurchasingAdapter onlinePurchasingAdapter;
    /**
     * Starts empty and is replaced by the server's items when a successful menu reply arrives.
     */
    private List<Terminal_Menu.ItemsBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_onlinepurchasing);
        initView();
        init();
        query();
    }
    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recycle = findViewById(R.id.recycle);
    }
    public void init()
    {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this,false);
        //得到statusBar的高度 并设置头部状态栏的高度
        int statusBarHeight1 = -1;
        int identifier = getResources().getIdentifier("status_bar_height","dimen","android");
        if (identifier > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(identifier);
            //设置沉浸式状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,statusBarHeight1,0,0);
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
        list = new ArrayList<>();
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(AG_OnlinePurchasingActivity.this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty-state back button set up in No_Date closes this screen.
            case R.id.button_nodata:
                finish();
                break;
        }
    }
    /**
     * Message 0 shows the error toast and message 1 carries the menu reply; the loading dialog is
     * closed after any message.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(AG_OnlinePurchasingActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_OnlinePurchasingActivity.this,returnJson))
                    {
                        // Each successful reply builds a fresh layout manager and adapter around
                        // the new item list, replacing any previous adapter.
                        Terminal_Menu terminal_Menu = new Gson().fromJson(returnJson.getData().toString(), Terminal_Menu.class);
                        list = terminal_Menu.getItems();
                        // Tells the RecyclerView that adapter content changes do not alter its own
                        // size, so it can skip re-measuring itself.
                        recycle.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AG_OnlinePurchasingActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recycle.setLayoutManager(linearLayoutManager);
                        onlinePurchasingAdapter = new OnlinePurchasingAdapter(AG_OnlinePurchasingActivity.this,list);
                        recycle.setAdapter(onlinePurchasingAdapter);
                        // Keeps up to 200 off-screen item views before recycling, so scrolling
                        // back does not rebind them.
                        recycle.setItemViewCacheSize(200);
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    private void query() {
        data.clear();
        // Requests the menu with no parameters; the reply arrives as message 1.
        tu.interQuery_Get("/Terminal/GetTerminalTypeMenu",data,handler,1);
    }

    /**
     * Delivered on the main thread, which lets the toast be shown; only events whose data map
     * holds "AddDevice" are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getData().get("AddDevice") != null) {
            Toast.makeText(AG_OnlinePurchasingActivity.this, event.getData().get("AddDevice").toString(), Toast.LENGTH_SHORT).show();
            Log.e("123",event.getData().get("AddDevice").toString());
        }

    }
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Fills the empty-state views with the no-data icon and text and a back button whose click
     * onClick handles by finishing.
     */
    public void No_Date()
    {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
