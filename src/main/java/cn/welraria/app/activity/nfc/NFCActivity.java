/*
 * Lists NFC terminal labels and opens the screen for adding one. onCreate finds the views, pads
 * the layout below a translucent status bar and sets up the adapter and refresh listener. Every
 * onResume and every pull-to-refresh shows a loading dialog and asks for the whole list again. The
 * handler replaces the contents of the list shared with NFCAdapter on each accepted reply,
 * switches between the RecyclerView and a no-data panel, and closes the loading dialog after every
 * message. Load-more is turned off, so the list is never paged.
 */
package cn.welraria.app.activity.nfc;

import android.content.Intent;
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
import cn.welraria.app.adapter.NFCAdapter;
import cn.welraria.app.bean.NFCBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NFCActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private SmartRefreshLayout self_swipe;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with NFCAdapter. The handler clears and refills it, so it only ever
     * holds the latest accepted reply.
     */
    private List<NFCBean.ItemsBean> cashRecordBeanList;
    private NFCAdapter nfcAdapter;
    private Button button;
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private Timer timer0 = new Timer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面统计
        StatService.onResume(NFCActivity.this);
        //带刷新动画的等待页面
        mdialog = LoadingDialog.create(NFCActivity.this, "加载中.....");
        // The list is fetched again each time the screen comes back into view, for example after
        // AddNFCActivity closes.
        query_GetNfcLabelList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with StatService.onResume so the Baidu statistics SDK records the time spent on
        // this page.
        StatService.onPause(NFCActivity.this);
    }

    @Override
    protected void onDestroy() {
        timer0.cancel();
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);
        recyclerView = findViewById(R.id.recyclerView);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(NFCActivity.this, false);
        // Looks up the platform's status_bar_height dimension. An id of 0 means it wasn't found,
        // and then neither the light status bar flag nor the padding is applied.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps the content below the translucent
            // status bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        // 控件点击事件
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        cashRecordBeanList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        nfcAdapter = new NFCAdapter(NFCActivity.this, cashRecordBeanList);
        recyclerView.setAdapter(nfcAdapter);

        //刷新
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh reloads the full list with a dialog of its own. The refresh
                // indicator stops at once, while the dialog stays until a message reaches the
                // handler.
                mdialog = LoadingDialog.create(NFCActivity.this, "加载中.....");
                query_GetNfcLabelList();
                refreshlayout.finishRefresh();
            }
        });

        //加载更多
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
            }
        });
        // Load-more is disabled, so the list always comes from a single request with no page
        // parameters.
        self_swipe.setEnableLoadMore(false);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            //跳转到添加扫码界面
            intent = new Intent(this, AddNFCActivity.class);
            intent.putExtra("MerchName", "");
            intent.putExtra("Province", "");
            intent.putExtra("City", "");
            intent.putExtra("Area", "");
            intent.putExtra("mcc", "");
            intent.putExtra("nfcTagId", "");
            intent.putExtra("nfc_state", "0");
            intent.putExtra("NfcTag", "");
            intent.putExtra("nfcOrderNo", "");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    private void query_GetNfcLabelList() {
        // Nothing is put back after clearing, so no keys from earlier queries go with this request
        // and the whole list is asked for at once.
        data.clear();
        tu.interQuery_Get("/NfcLabel/GetTerminalList", data, handler, 1);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    //失败
                    Toast.makeText(NFCActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) message.obj;
                    // If checkCode rejects the reply, nothing on screen changes apart from the
                    // dialog closing.
                    if (tu.checkCode(NFCActivity.this, returnJson)) {//正常返回
                        Log.e("123", "NFC列表的返回：" + returnJson.getData().toString());
                        NFCBean nfcBean = new Gson().fromJson(returnJson.getData().toString(), NFCBean.class);
                        // The list is cleared before filling, so each accepted reply replaces it
                        // instead of appending to it. After an empty reply the list stays empty
                        // behind the no-data panel.
                        cashRecordBeanList.clear();
                        if (nfcBean.getItems().size() > 0) {
                            for (int i = 0; i < nfcBean.getItems().size(); i++) {
                                cashRecordBeanList.add(new NFCBean.ItemsBean(
                                        nfcBean.getItems().get(i).getMerchName(),
                                        nfcBean.getItems().get(i).getNfcOrderNo(),
                                        nfcBean.getItems().get(i).getNfcTagId(),
                                        nfcBean.getItems().get(i).getProvince(),
                                        nfcBean.getItems().get(i).getCity(),
                                        nfcBean.getItems().get(i).getArea(),
                                        nfcBean.getItems().get(i).getModFlag(),
                                        nfcBean.getItems().get(i).getNfcTag(),
                                        nfcBean.getItems().get(i).getMcc(),
                                        nfcBean.getItems().get(i).getRemarks()));
                            }
                            nfcAdapter.notifyDataSetChanged();

                            o_linear_nodata.setVisibility(View.GONE);
                            // After each accepted reply, exactly one of the RecyclerView and the
                            // no-data panel is visible.
                            recyclerView.setVisibility(View.VISIBLE);

                        } else {
                            No_Date();
                            recyclerView.setVisibility(View.GONE);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
                case 10:
                    // Shows the tag id from mUnionpayTag in a toast. This case also goes on to the
                    // dialog close below.
                    String id_tag1 = mUnionpayTag.getTagId();
                    mUnionpayTag.readTagData();
                    Toast.makeText(NFCActivity.this,id_tag1,Toast.LENGTH_SHORT).show();
                    break;
            }
            // Closes the dialog for every kind of message, including failure and case 10.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * 暂无数据
     * 没有数据时，初始化控件
     */
    public void No_Date(){
        //暂无数据控件的事件
        image_nodata=findViewById(R.id.image);
        text_nodata=findViewById(R.id.text);
        button_nodata=findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        // The button inside the no-data panel is hidden, so adding a label is only reachable
        // through the main button.
        button_nodata.setVisibility(View.GONE);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("新增");
    }
}
