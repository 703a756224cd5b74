/*
 * Shows the store's settlement cycle for scan and card payments and lets a T1 or T2 store apply
 * for T0 settlement. onResume requests the store info every time the screen is shown, so coming
 * back from the result page refreshes the apply state. The handler's message 1 fills the three
 * text views and shows or hides the apply button. The button opens a loading dialog and posts the
 * application, and message 2 opens T0successfullyActivity with state "1" when it succeeds. Every
 * message closes the dialog.
 */
package cn.welraria.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

/**
 * 交易状态：门店扫码类与刷卡类的结算周期，T1/T2门店可申请T0结算
 */
public class TransactionStatusActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private TextView text1, text2, text3;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactionstatus);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made here rather than in onCreate so the state is reloaded after
        // returning from another screen.
        query_GetShop();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        // The button stays hidden until a store info response shows that the store can apply.
        button.setVisibility(View.GONE);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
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
            }
        });
    }

    //获取商户信息
    private void query_GetShop() {
        // data is a request map shared with the other query, so it is cleared first to stop keys
        // from one request leaking into the other.
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        // The last argument is the what code the response comes back with in the handler: 1 for
        // store info.
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 1);
    }

    //申请T0结算
    private void query_SetStoreT0Apply() {
        data.clear();
        data.put("StoreId", sp.getUserInfo_storeID());
        // Responses to this request arrive as what 2.
        tu.interQuery("/Store/SetStoreT0Apply", data, handler, 2);
    }

    /**
     * 结算类型："0" D0，"1" T1，"2" T2
     */
    private String rateText(String rateType) {
        // Any other value, including null, shows the "未开通" label. For example, "1" becomes "T1".
        if ("0".equals(rateType)) {
            return "D0";
        } else if ("1".equals(rateType)) {
            return "T1";
        } else if ("2".equals(rateType)) {
            return "T2";
        }
        return "未开通";
    }

    /**
     * The handler is created on the main thread while the activity is being built, so its
     * callbacks run on the UI thread and can touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                case 0:
                    // Code 0 shows only the generic app error string.
                    Toast.makeText(TransactionStatusActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    returnJson = (ReturnJson) msg.obj;
                    // The body is parsed only when checkCode accepts the response. The bean is
                    // built from the toString of the data field.
                    if (tu.checkCode(TransactionStatusActivity.this, returnJson)) {
                        Agent_BranchShopInfoBean bean = new Gson().fromJson(returnJson.getData().toString(), Agent_BranchShopInfoBean.class);
                        text1.setText(rateText(bean.getRateType()));
                        text2.setText(rateText(bean.getCardRateType()));
                        // "1" 审核中；"0" 可申请（已是D0时不需申请）
                        if ("1".equals(bean.getT0ApplyState())) {
                            text3.setText("T0申请审核中");
                            button.setVisibility(View.GONE);
                        } else if ("0".equals(bean.getT0ApplyState()) && !"0".equals(bean.getRateType())) {
                            text3.setText("可申请T0结算");
                            button.setVisibility(View.VISIBLE);
                        } else {
                            text3.setText("");
                            button.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    // Success is checked first, by direct comparison with HTTP_Code. Any other
                    // code goes to checkCode, and its message is shown as a toast only when
                    // checkCode returns true.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(TransactionStatusActivity.this, T0successfullyActivity.class);
                        intent.putExtra("state", "1");
                        intent.putExtra("message", returnJson.getMessage());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else if (tu.checkCode(TransactionStatusActivity.this, returnJson)) {
                        Toast.makeText(TransactionStatusActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Runs after every case, including errors and the store info refresh.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets Handler.handleMessage run as well. This anonymous Handler does
            // not override it.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            // The dialog is created before the request so the response handler has something to
            // close.
            mdialog = LoadingDialog.create(this, "加载中.....");
            query_SetStoreT0Apply();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending responses so none of them update views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
