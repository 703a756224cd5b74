/*
 * Shows the store's trading address as fetched from the server and opens the editor for it. Each
 * onResume shows a loading dialog and calls query_AboutUs, which asks "/Store/GetStoreAddress" for
 * the current store. The reply reaches the handler as a ReturnJson, is parsed into a
 * GetStoreAddressBean and fills two text views. The title's right button passes that bean to
 * address_modify. Because the fetch repeats on every resume, coming back from the editor shows the
 * saved change.
 */
package cn.welraria.app.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.GetStoreAddressBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class address_manage extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private TextView terminal_address;
    private TextView terminal_address_1;
    private GetStoreAddressBean bean;
    private String storeId = "";
    private String StoreProvince = "";
    private String StoreCity = "";
    private String StoreArea = "";
    private String   storeAddress = "";

    private LinearLayout o_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_actvity_address_manage);

        initView();

        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Closes any earlier dialog before making a new one, so repeated resumes do not stack
        // dialogs.
        if (mdialog != null) {
            LoadingDialog.closeDialog(mdialog);
        }
        mdialog = LoadingDialog.create(this, "加载中.....");

        query_AboutUs();
    }


    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * A what of 0 shows a network error toast. A what of 1 is parsed only when checkCode accepts
     * the reply. The loading dialog is closed in every case.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(address_manage.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson js = (ReturnJson) msg.obj;
                    if (tu.checkCode(address_manage.this, js)) {

                        Log.e("123", "获取商户交易地址返回：" + js.getData().toString());
                        bean = new Gson().fromJson(js.getData().toString(), GetStoreAddressBean.class);
                        storeId = bean.getStoreAreaId();
                        StoreProvince = bean.getStoreProvince();
                        StoreCity = bean.getStoreCity();
                        StoreArea = bean.getStoreArea();
                        storeAddress = bean.getStoreAddress();

                        // The parts are joined with no separator, so province "A", city "B" and
                        // area "C" show as "ABC".
                        terminal_address.setText(StoreProvince + StoreCity + StoreArea);
                        terminal_address_1.setText(storeAddress);
                    }
                    break;

            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    public void initView() {

        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        terminal_address = findViewById(R.id.terminal_address);
        terminal_address_1 = findViewById(R.id.terminal_address_1);


    }

    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // As in the map screen, the status bar icons are made dark and the root is padded by the
        // bar height when the platform defines it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Intent mIntent = new Intent(address_manage.this, address_modify.class);
                // bean stays null until the first accepted reply, and in that case the extra
                // carries null.
                mIntent.putExtra("bean", bean);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

    }

    private void query_AboutUs() {
        // The shared request map is cleared first so keys from earlier requests are not sent.
        // storeId is added only when it is non-empty.
        data.clear();
        if (sp.getUserInfo_storeID().length() > 0) {
            data.put("storeId", sp.getUserInfo_storeID());
        }
        // The handler's case 1 expects the reply as a ReturnJson in msg.obj.
        tu.interQuery_Get("/Store/GetStoreAddress", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog and drops queued messages so no reply runs against a destroyed
        // activity.
        if (mdialog != null) {
            LoadingDialog.closeDialog(mdialog);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
    }



}
