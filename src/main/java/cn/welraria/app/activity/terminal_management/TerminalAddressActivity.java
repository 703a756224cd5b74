/*
 * Lists the receiving addresses of one store and returns the chosen one to the caller. The store
 * id arrives as the "shopID" extra, is read in init, and is sent as "storeID" in the query that
 * onResume starts. The reply reaches the handler with what 1 and fills the RecyclerView, and
 * tapping a row builds address_name. The bottom button hands address_name back under result code
 * 100 and closes; the title bar's right button opens a screen for adding an address to the same
 * store.
 */
package cn.welraria.app.activity.terminal_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.TerminalAddressAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.StoreReceivingAddresssBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 选择收货地址
 */

public class TerminalAddressActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private RecyclerView address_recycle;
    private TerminalAddressAdapter terminalAddressAdapter;

    private Button button;

    private List<StoreReceivingAddresssBean.ReceivingAddressListBean> receivingAddressListBeans;

    /**
     * Stays empty until a row is tapped, so confirming without a tap returns an empty string.
     */
    private String address_name = "";
    private String storeID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminaladdress);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 百度统计
         */
        StatService.onResume(this);
        // Querying on every resume, not only in onCreate, reloads the list when the user comes
        // back from the new-address screen; init has already read storeID by then because onCreate
        // runs first.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_StoreReceivingAddresss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 百度统计
         */
        StatService.onPause(this);
    }
    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        address_recycle = findViewById(R.id.address_recycle);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        /**
         * 标题栏
         */
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        //设置状态栏图及字体颜色
        int res = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (res > 0) {
            // 状态栏字体颜色
            int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0X00002000;

            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(res), 0, 0);
        }

        /**
         * 设置顶部栏
         */

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Intent intent = new Intent(TerminalAddressActivity.this, TerminalNewAddressActivity.class);
                // Forwards the same store id so the new address is added to the store being
                // listed.
                intent.putExtra("storeID",storeID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        intent = getIntent();
        // The key "shopID" must match what the caller puts in; getStringExtra gives null, not an
        // empty string, when the extra is absent.
        storeID = intent.getStringExtra("shopID");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button:
                Intent intent = new Intent();
                intent.putExtra("address_name",address_name);
                // TerminalApplyActivity reads the "address_name" extra only when request code 1
                // comes back with this result code 100.
                setResult(100,intent);
                finish();
                break;
        }
    }
    private void query_StoreReceivingAddresss() {
        // The shared data map is cleared first so no keys from an earlier request are sent; the
        // reply comes back to the handler tagged 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID",storeID);
        tu.interQuery("/Shop/Shop/StoreReceivingAddresss.ashx", data, handler, 1);
    }


    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(TerminalAddressActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson rj_query_StoreReceivingAddresss = (ReturnJson) msg.obj;
                    if (tu.checkCode(TerminalAddressActivity.this, rj_query_StoreReceivingAddresss)) {
                        // The reply is parsed only when checkCode accepts it; Gson decodes the
                        // text form of its data into the bean.
                        StoreReceivingAddresssBean storeReceivingAddresssBean = new Gson().fromJson(rj_query_StoreReceivingAddresss.getData().toString(), StoreReceivingAddresssBean.class);

                        receivingAddressListBeans = storeReceivingAddresssBean.getReceivingAddressList();

                        address_recycle.setHasFixedSize(true);
                        address_recycle.setLayoutManager(mLayoutManager);

                        terminalAddressAdapter = new TerminalAddressAdapter(TerminalAddressActivity.this,receivingAddressListBeans);
                        terminalAddressAdapter.setOnItemClickLitener(new TerminalAddressAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Joins the two address parts with no separator, e.g. "Zone 5" and
                                // "Room 2" give "Zone 5Room 2"; each tap overwrites the previous
                                // choice.
                                address_name = receivingAddressListBeans.get(position).getAddress() + receivingAddressListBeans.get(position).getUserAddress();
                            }

                        });
                        address_recycle.setAdapter(terminalAddressAdapter);
                    }
                    break;

            }
            // Runs after every message, success or error, so the loading dialog opened in onResume
            // is closed whatever the reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a late reply from updating the views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
    }

}
