/*
 * Edits four merchant fields and sends them to the server. It pre-fills the inputs from the bean
 * extra and keeps the storeId extra for the request. When save is tapped, it checks the fields in
 * order and stops at the first empty one with that field's prompt. A valid form opens a loading
 * dialog and posts the trimmed values with the user id. The handler closes the dialog on any
 * message and finishes the screen only when the server accepts the change.
 */
package cn.welraria.app.agent.activity.branch_management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

/**
 * 商户信息修改：商户简称、联系人、联系电话、详细地址。extras bean（商户详情）、storeId。
 * 保存后返回商户详情，详情页在 onResume 中重新加载。
 */
public class Agent_BranchChangeInfoActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText merchName, merchantContactName, mobile, merchAddress;
    private Button button;
    /**
     * Read from the intent without any check, so it stays null when the extra is absent.
     */
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_branch_changeinfo);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        merchName = findViewById(R.id.merchName);
        merchantContactName = findViewById(R.id.merchantContactName);
        mobile = findViewById(R.id.mobile);
        merchAddress = findViewById(R.id.merchAddress);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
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
        intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        Agent_BranchShopInfoBean bean = (Agent_BranchShopInfoBean) intent.getSerializableExtra("bean");
        // Without the bean extra the inputs start empty, and the save checks then reject them
        // until they are filled in.
        if (bean != null) {
            merchName.setText(bean.getMerchName());
            merchantContactName.setText(bean.getMerchantContactName());
            mobile.setText(bean.getMobile());
            merchAddress.setText(bean.getMerchAddress());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            // The || chain short-circuits, so only the first empty field shows a prompt. For
            // example, if both contact and phone are empty, only the contact prompt appears.
            if (isEmpty(merchName, "请输入商户简称") || isEmpty(merchantContactName, "请输入联系人姓名")
                    || isEmpty(mobile, "请输入联系电话") || isEmpty(merchAddress, "请输入详细地址")) {
                return;
            }
            // The dialog is created only after validation, so a rejected form never shows it.
            mdialog = LoadingDialog.create(this, "加载中.....");
            query_UpdateMerchant();
        }
    }

    /**
     * Whitespace-only input counts as empty because the text is trimmed before its length is
     * checked. It returns true after showing tip, so the caller can stop.
     */
    private boolean isEmpty(TextView view, String tip) {
        if (view.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /*修改商户信息*/
    private void query_UpdateMerchant() {
        // The shared map is cleared first to keep keys from any earlier request out of this one.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // The request key is storeID, with a capital D, unlike the intent extra name storeId.
        data.put("storeID", storeId);
        data.put("merchName", merchName.getText().toString().trim());
        data.put("merchantContactName", merchantContactName.getText().toString().trim());
        data.put("mobile", mobile.getText().toString().trim());
        data.put("merchAddress", merchAddress.getText().toString().trim());
        Log.e("123", "修改商户信息发送：" + data.toString());
        // The handler treats message code 1 as this request's reply and code 0 as a failure.
        tu.interQuery("/Agent/Merchant/UpdateMerchant.ashx", data, handler, 1);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_BranchChangeInfoActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // A rejected reply leaves the screen open with the user's edits, so the user
                    // can correct them and submit again.
                    if (tu.checkCode(Agent_BranchChangeInfoActivity.this, json)) {
                        Toast.makeText(Agent_BranchChangeInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
            // Closed for every message code, so failures also dismiss the dialog.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });
}
