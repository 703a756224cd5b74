/*
 * Shows the details of one transaction, identified by the "ID" string extra of the launching
 * intent. onCreate builds the views, reads that ID, opens a loading dialog and sends a GET query
 * to "/Transaction/TransactionDetail". The reply comes back as a Message on the handler. On
 * success, the handler parses the reply's data into a MerchantTransactionDetailsBean and fills the
 * text views. It closes the dialog after every message.
 */
package cn.welraria.app.agent.activity.transaction_record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.MerchantTransactionDetailsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class Agent_TransactionRecord_InfoActivity extends BaseActivity implements View.OnClickListener {


    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private TextView storeName, storeCode, payModeName, terminalName, sn, total, agentProfit, orderNO, addtime, rateType;
    private String ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_transaction_info);
        // initView must run before init, because init sets padding on o_linear and a listener on
        // titlebarView, and both are null until found here.
        initView();
        init();
        // The dialog is created before the query is sent, so the handler has a dialog to close
        // whenever any reply message arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_MerchantTransactionDetails();
    }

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
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        storeName = findViewById(R.id.storeName);
        storeCode = findViewById(R.id.storeCode);
        payModeName = findViewById(R.id.payModeName);
        terminalName = findViewById(R.id.terminalName);
        sn = findViewById(R.id.sn);
        total = findViewById(R.id.total);
        agentProfit = findViewById(R.id.agentProfit);
        orderNO = findViewById(R.id.orderNO);
        addtime = findViewById(R.id.addtime);
        rateType = findViewById(R.id.rateType);
    }

    private void init() {

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no such dimension; in that case the light
        // status-bar icons and the top padding are both skipped.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The padding equals the status bar height, which pushes the content below the
            // translucent status bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // The left title button closes the screen; the right button does nothing.
                finish();
            }

            @Override
            public void rightClick() {

            }

        });

        intent = this.getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // default and is then sent as the query value.
        ID = intent.getStringExtra("ID");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }

    }

    private void query_MerchantTransactionDetails() {
        // data is an inherited map shared across queries, so it is cleared to stop earlier
        // parameters from being sent.
        data.clear();
        data.put("ID", ID);
        Log.e("123", "交易详情发送：" + data.toString());
        tu.interQuery_Get("/Transaction/TransactionDetail", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a late reply from updating views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // what 0 only shows a generic error toast.
                case 0:
                    Toast.makeText(MyApplication.getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson mReturnJson = (ReturnJson) msg.obj;
                    // When checkCode rejects the reply, no field is filled, but the dialog is
                    // still closed below.
                    if (tu.checkCode(Agent_TransactionRecord_InfoActivity.this, mReturnJson)) {
                        Log.e("123", "交易详情返回：" + mReturnJson.getData().toString());
                        MerchantTransactionDetailsBean detailsBean = new Gson().fromJson(mReturnJson.getData().toString(), MerchantTransactionDetailsBean.class);
                        storeName.setText(detailsBean.getStoreName());
                        storeCode.setText(detailsBean.getStoreCode());
                        payModeName.setText(detailsBean.getPayModeName());
                        terminalName.setText(detailsBean.getTerminalName());
                        sn.setText(detailsBean.getSN());
                        total.setText(detailsBean.getTotal());
                        // Profit is formatted by formateRate, and the numeric rate type is turned
                        // into a String and mapped by TransactionType; the other fields are shown
                        // as returned.
                        agentProfit.setText(StringUtil.formateRate(detailsBean.getAgentProfit()));
                        orderNO.setText(detailsBean.getOrderNo());
                        addtime.setText(detailsBean.getAddTime());
                        rateType.setText(StringUtil.TransactionType(String.valueOf(detailsBean.getRateType())));
                    }
                    break;
            }
            // This sits after the switch, so the dialog closes for every what value, including
            // unknown ones.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets the Handler's own handleMessage run as well, which has no
            // effect for a plain Handler.
            return false;
        }
    }).get());

}
