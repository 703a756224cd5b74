/*
 * Shows one agent's details, fetched from /Agent/GetAgent using the agentID passed in the
 * launching Intent. The request runs in every onResume, so the screen reloads after the edit
 * screen returns; the handler parses the reply into bean, fills the text views and closes the
 * loading dialog. The title bar's right button opens Agent_Management_Info_EditActivity with type,
 * agentID and the last bean. A result code of 110 replaces type, and the next render uses it to
 * choose between real rate values and the "待设置" placeholder.
 */
package cn.welraria.app.agent.activity.agent_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_Management_InfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * 代理管理-查看详情
 */
public class Agent_Management_InfoActivity extends BaseActivity implements View.OnClickListener {


    private TitlebarView titlebarView;

    private LinearLayout o_linear;
    private TextView agent_name, agentCode, CashbackPer, agentContacts, agentMobile, addTime,
            agentStatus, agentToCash, ownerOfAccount, bankCardNO, bankName, CapValue, nfcMaxRation,
            nfcMinRation, PayCardRation, D0settlement, tvAliT0, tvWechatT0, tvPayT0;


    private Agent_Management_InfoBean bean;
    /**
     * Both are read from Intent extras in onCreate; type may later be replaced in
     * onActivityResult.
     */
    private String agentID = "", type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        type = intent.getStringExtra("type");
        agentID = intent.getStringExtra("agentID");
        setContentView(R.layout.agent_activity_agent_management_info);
        initView();
        init();


    }

    @Override
    protected void onResume() {
        super.onResume();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetAgent();
    }

    private void initView() {
        tvAliT0 = findViewById(R.id.tv_ali_t0);
        tvWechatT0 = findViewById(R.id.tv_wechat_t0);
        tvPayT0 = findViewById(R.id.tv_pay_t0);
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        agent_name = findViewById(R.id.agent_name);
        agentCode = findViewById(R.id.agentCode);
        CashbackPer = findViewById(R.id.CashbackPer);
        agentContacts = findViewById(R.id.agentContacts);
        agentMobile = findViewById(R.id.agentMobile);
        addTime = findViewById(R.id.addTime);
        agentStatus = findViewById(R.id.agentStatus);
        agentToCash = findViewById(R.id.agentToCash);
        ownerOfAccount = findViewById(R.id.ownerOfAccount);
        bankCardNO = findViewById(R.id.bankCardNO);
        bankName = findViewById(R.id.bankName);
        nfcMaxRation = findViewById(R.id.nfcMaxRation);
        nfcMinRation = findViewById(R.id.nfcMinRation);
        PayCardRation = findViewById(R.id.PayCardRation);
        CapValue = findViewById(R.id.CapValue);
        D0settlement = findViewById(R.id.D0settlement);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform status_bar_height dimension; when it exists, the root layout is
        // padded down by that many pixels so content starts below the translucent status bar, and
        // the light status bar flag is set. With id 0 neither happens.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int result = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, result, 0, 0);
        }
        titlebarView.setRightText("编辑");
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                intent = new Intent(Agent_Management_InfoActivity.this, Agent_Management_Info_EditActivity.class);
                intent.putExtra("type", "" + type);
                intent.putExtra("agentID", agentID);
                // bean stays null until the first successful reply, so opening the edit screen
                // earlier passes a null extra.
                intent.putExtra("bean", bean);
                // Request code 10 is not checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 110 changes type, and then data must carry a "type" extra; any other
        // result leaves type as it was.
        if (resultCode == 110) {
            type = data.getStringExtra("type");
        }
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReturnJson data = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_Management_InfoActivity.this, data)) {
                        bean = new Gson().fromJson(data.getData().toString(), Agent_Management_InfoBean.class);
                        agent_name.setText(bean.getAgentName());
                        agentCode.setText(bean.getAgentCode());
                        agentContacts.setText(bean.getAgentContacts());
                        agentMobile.setText(bean.getAgentMobile());
                        addTime.setText(bean.getCreateTime());
                        ownerOfAccount.setText(bean.getOwnerOfAccount());
                        bankCardNO.setText(bean.getBankCardNo());
                        bankName.setText(bean.getBankName());
                        // Either condition hides the rates: agentActivate "3" from the server, or
                        // type "2" from the Intent or edit result; all nine rate fields then show
                        // "待设置".
                        if (bean.getAgentActivate().equals("3") || type.equals("2")) {
                            tvAliT0.setText("待设置");
                            tvWechatT0.setText("待设置");
                            tvPayT0.setText("待设置");
                            nfcMinRation.setText("待设置");
                            nfcMaxRation.setText("待设置");
                            PayCardRation.setText("待设置");
                            CapValue.setText("待设置");
                            D0settlement.setText("待设置");
                            CashbackPer.setText("待设置");

                        } else {
                            // Otherwise each rate gets a "%" suffix and CapValue a "元" suffix,
                            // e.g. a CapValue of 20 is shown as "20元".
                            tvAliT0.setText(bean.getAlipayT1Ration() + "%");
                            tvWechatT0.setText(bean.getCrediCardRation() + "%");
                            tvPayT0.setText(bean.getUnionT1Ration() + "%");
                            nfcMaxRation.setText(bean.getNfcMaxRation() + "%");
                            nfcMinRation.setText(bean.getNfcMinRation() + "%");
                            PayCardRation.setText(bean.getPayCardRation() + "%");
                            CapValue.setText(bean.getCapValue() + "元");
                            D0settlement.setText(StringUtil.formateRate(bean.getD0Ration()) + "%");
                            CashbackPer.setText(bean.getCashbackPer() + "%");
                        }

                        // If a state is null, equals throws and the empty catch swallows it; a
                        // null DistributionState also skips the OpenCashback line, so both views
                        // keep their earlier text.
                        try {
                            if (bean.getDistributionState().equals("1")) {
                                agentStatus.setText("开启");
                            } else {
                                agentStatus.setText("关闭");
                            }
                            if (bean.getOpenCashback().equals("1")) {
                                agentToCash.setText("开启");
                            } else {
                                agentToCash.setText("关闭");
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 0:
                    // On failure the views keep whatever the last successful reply set.
                    Toast.makeText(MyApplication.getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs for every message code, so the dialog created in onResume is closed whether the
            // request succeeded or not.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    private void query_GetAgent() {
        // data is a shared map, cleared so that agentID is the only parameter sent.
        data.clear();
        data.put("agentID", agentID);
        tu.interQuery_Get("/Agent/GetAgent", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a late reply from updating views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
