/*
 * Shows one store's merchant details to an agent. onCreate reads the store kind, store id and
 * screen mode from the launching intent, initView binds the views and hides parts according to
 * those extras, and init sets up the status bar and title bar. Each onResume sends a request for
 * the store, and the handler parses the reply into bean and fills the text and image views.
 * Buttons open the cashier-terminal screen, the open-branch screen or the branch list; in mode "3"
 * the title bar's right button passes bean and the id to the change-info screen.
 */
package cn.welraria.app.agent.activity.branch_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.activity.shop_open.Agent_OpenShopActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/***
 * 商户详情
 */
public class Agent_BranchShopInfo0Activity extends BaseActivity implements View.OnClickListener{
    /**
     * The numbered views map one-to-one to the ids iv_agent_info1 to 5, tv_agent_info1 to 15 and
     * ll_branch1 to 15 that initView binds.
     */
    private ImageView ivAgentInfo1,ivAgentInfo2,ivAgentInfo3,ivAgentInfo4,ivAgentInfo5;
    private TitlebarView titlebarView;
    private TextView cashier_terminal_text,tvBranchName;
    private TextView tvAgentInfo1,tvAgentInfo2,tvAgentInfo3,tvAgentInfo4,
            tvAgentInfo5,tvAgentInfo6,tvAgentInfo7,tvAgentInfo8,
            tvAgentInfo9,tvAgentInfo10,tvAgentInfo11,tvAgentInfo12,
            tvAgentInfo13,tvAgentInfo14,tvAgentInfo15,iv_agent_info2_text;
    private LinearLayout linear1,o_linear,llBranch1,llBranch2,llBranch3,llBranch4,llBranch5,
    llBranch6,llBranch7,llBranch8,llBranch9,llBranch10,llBranch11,llBranch12,llBranch13,llBranch14,llBranch15,
    linear;
    /**
     * Null until the first successful reply is parsed, and replaced on each reload; the
     * change-info screen receives whatever it holds when the right button is tapped.
     */
    private Agent_BranchShopInfoBean bean;
    private TextView tvOpenBranch,tvBranchList;
    private ImageView imageView;
    private View rootView;
    /**
     * Extras read in onCreate. branch and fragment go through equals and a switch, so both must be
     * present in the intent or initView throws a NullPointerException. id is sent with the request
     * and with the screens this one opens.
     */
    private String branch;
    private String id;
    private String fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_branch_info);
        branch = getIntent().getStringExtra("branch");
        id = getIntent().getStringExtra("id");
        fragment = getIntent().getStringExtra("fragment");
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the details again each time the screen
        // returns to the front, for example after the change-info screen closes, so edits show up.
        loadData();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        linear1 = findViewById(R.id.linear1);
        o_linear = findViewById(R.id.o_linear);
        cashier_terminal_text = findViewById(R.id.cashier_terminal_text);
        cashier_terminal_text.setOnClickListener(this);
        ivAgentInfo1 = findViewById(R.id.iv_agent_info1);
        ivAgentInfo2 = findViewById(R.id.iv_agent_info2);
        ivAgentInfo3 = findViewById(R.id.iv_agent_info3);
        ivAgentInfo4 = findViewById(R.id.iv_agent_info4);
        ivAgentInfo5 = findViewById(R.id.iv_agent_info5);
        tvAgentInfo1 = findViewById(R.id.tv_agent_info1);
        tvAgentInfo2 = findViewById(R.id.tv_agent_info2);
        tvAgentInfo3 = findViewById(R.id.tv_agent_info3);
        tvAgentInfo4 = findViewById(R.id.tv_agent_info4);
        tvAgentInfo5 = findViewById(R.id.tv_agent_info5);
        tvAgentInfo6 = findViewById(R.id.tv_agent_info6);
        tvAgentInfo7 = findViewById(R.id.tv_agent_info7);
        tvAgentInfo8 = findViewById(R.id.tv_agent_info8);
        tvAgentInfo9 = findViewById(R.id.tv_agent_info9);
        tvAgentInfo10 = findViewById(R.id.tv_agent_info10);
        tvAgentInfo11 = findViewById(R.id.tv_agent_info11);
        tvAgentInfo12 = findViewById(R.id.tv_agent_info12);
        tvAgentInfo13 = findViewById(R.id.tv_agent_info13);
        tvAgentInfo14 = findViewById(R.id.tv_agent_info14);
        tvAgentInfo15 = findViewById(R.id.tv_agent_info15);
        tvBranchName = findViewById(R.id.tv_branch_name);
        llBranch1 = findViewById(R.id.ll_branch1);
        llBranch2 = findViewById(R.id.ll_branch2);
        llBranch3 = findViewById(R.id.ll_branch3);
        llBranch4 = findViewById(R.id.ll_branch4);
        llBranch5 = findViewById(R.id.ll_branch5);
        llBranch6 = findViewById(R.id.ll_branch6);
        llBranch7 = findViewById(R.id.ll_branch7);
        llBranch8 = findViewById(R.id.ll_branch8);
        llBranch9 = findViewById(R.id.ll_branch9);
        llBranch10 = findViewById(R.id.ll_branch10);
        llBranch11 = findViewById(R.id.ll_branch11);
        llBranch12 = findViewById(R.id.ll_branch12);
        llBranch13 = findViewById(R.id.ll_branch13);
        llBranch14 = findViewById(R.id.ll_branch14);
        llBranch15 = findViewById(R.id.ll_branch15);
        iv_agent_info2_text = findViewById(R.id.iv_agent_info2_text);
        linear = findViewById(R.id.linear);
        tvOpenBranch = findViewById(R.id.tv_open_branch);
        tvOpenBranch.setOnClickListener(this);
        tvBranchList = findViewById(R.id.tv_branch_list);
        tvBranchList.setOnClickListener(this);
        // Store kind "3" hides rows ll_branch11 to ll_branch15; any other value leaves them shown.
        if (branch.equals("3")) {//非独立
            llBranch11.setVisibility(View.GONE);
            llBranch12.setVisibility(View.GONE);
            llBranch13.setVisibility(View.GONE);
            llBranch14.setVisibility(View.GONE);
            llBranch15.setVisibility(View.GONE);
        }
        Log.e("123", "商户状态：" + fragment);
        // Mode "2" hides both branch buttons. Mode "3" hides them too and sets the right text to
        // 修改, and it is the only mode rightClick acts on. Other modes keep the buttons until the
        // reply's store type may hide them. Nothing reshows a hidden part, so a reload never
        // brings one back.
        switch (fragment){
            case "2":
                tvOpenBranch.setVisibility(View.GONE);
                tvBranchList.setVisibility(View.GONE);
                break;
            case "3":
                titlebarView.setRightText("修改");
                tvOpenBranch.setVisibility(View.GONE);
                tvBranchList.setVisibility(View.GONE);
                break;
        }
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status bar height resource. A result of 0 means it was not
        // found, and then neither the light flag nor the top padding is applied.
        int identifier = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (identifier > 0) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The bar is made translucent, so o_linear is padded down by the bar's height to keep
            // content from drawing under it; the light flag switches the bar icons to dark.
            o_linear.setPadding(0, getResources()
                    .getDimensionPixelSize(identifier), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {//右按钮显示修改
                // In modes other than "3" the tap does nothing.
                switch (fragment){
                    case "3"://商户信息修改
                        intent = new Intent(Agent_BranchShopInfo0Activity.this, Agent_BranchChangeInfoActivity.class);
                        intent.putExtra("bean", bean);
                        intent.putExtra("storeId", id);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
    private void loadData() {
        // The map is cleared first so that keys from an earlier call are not sent again; only
        // userId and storeID go out.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID", id);
        Log.e("123", "商户详情发送：" + data.toString());
        // The handler and the code 1 go with the request. The handler's case 1 is the one that
        // reads a ReturnJson; case 0 only shows a toast.
        tu.interQuery("/Agent/Merchant/GetMerchant.ashx", data,
                handler, 1);
    }
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what){
                case 0:
                    Toast.makeText(Agent_BranchShopInfo0Activity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    returnJson = (ReturnJson) msg.obj;
                    // If checkCode rejects the reply, no view is filled and only the loading
                    // dialog is closed below.
                    if(tu.checkCode(Agent_BranchShopInfo0Activity.this, returnJson)){
                        Log.e("123", "商户详情返回：" + returnJson.getData().toString());
                        bean = new Gson().fromJson(returnJson.getData().toString(), Agent_BranchShopInfoBean.class);
                        //主店
                        if (bean.getStoreType().equals("1")) {
                            tvBranchName.setText(bean.getFullName() + "（主店）");
                        }
                        //独立分店
                        if (bean.getStoreType().equals("2")) {
                            tvBranchName.setText(bean.getFullName() + "（独立分店）");
                            tvOpenBranch.setVisibility(View.GONE);
                            tvBranchList.setVisibility(View.GONE);
                        }
                        //非独立分店
                        if (bean.getStoreType().equals("3")) {
                            tvBranchName.setText(bean.getFullName() + "（非独立分店）");
                            tvOpenBranch.setVisibility(View.GONE);
                            tvBranchList.setVisibility(View.GONE);
                        }
                        //商户信息
                        tvAgentInfo1.setText(bean.getMerchName());
                        tvAgentInfo2.setText(bean.getMerchantContactName());
                        tvAgentInfo3.setText(bean.getMobile());
                        tvAgentInfo4.setText(bean.getCustomerNO());

                        //1、公司
                        //2、个体工商
                        //3、小微商户
                        switch (bean.getMerchType()) {
                            case "1":
                                tvAgentInfo5.setText("公司");
                                break;
                            case "2":
                                tvAgentInfo5.setText("个体工商户");
                                break;
                            case "3":
                                tvAgentInfo5.setText("小微商户");
                                linear.setVisibility(View.GONE);
                                break;
                        }
                        //结算账户信息
                        switch (bean.getAccountType()){
                            case "1":
                                Glide.with(Agent_BranchShopInfo0Activity.this).load(bean.getAccountImg()).into(ivAgentInfo2);
                                iv_agent_info2_text.setText("开户许可证");
                                break;
                            case "2":
                                Glide.with(Agent_BranchShopInfo0Activity.this).load(bean.getAccountIdentity1Img()).into(ivAgentInfo2);
                                iv_agent_info2_text.setText("开户人身份证正面");
                                break;
                            case "3":
                                Glide.with(Agent_BranchShopInfo0Activity.this).load(bean.getAccountIdentity1Img()).into(ivAgentInfo2);
                                iv_agent_info2_text.setText("开户人身份证正面");
                                break;
                        }

                        // INVISIBLE, unlike GONE, keeps linear1's space in the layout while hiding
                        // it. This happens only for a non-independent branch whose account type is
                        // 1.
                        if (bean.getStoreType().equals("3") && bean.getAccountType().equals("1")){
                            linear1.setVisibility(View.INVISIBLE);
                        }

                        tvAgentInfo6.setText(bean.getLegalName());//法人姓名
                        tvAgentInfo7.setText(bean.getBizLicense());//营业执照编号
                        tvAgentInfo8.setText(bean.getBizScope());//营业执照上的经营范围

                        // 判断地址是否为详细地址
                        if (bean.getMerchAddress().contains(bean.getAddressProvince())) {
                            tvAgentInfo9.setText(bean.getMerchAddress());// 商户详细地址
                        } else {// 商户省份信息组合带详细地址
                            tvAgentInfo9.setText(bean.getAddressProvince()
                                    + bean.getAddressCity() + bean.getAddressArea()
                                    + bean.getAddress());// 商户详细地址
                        }
                        tvAgentInfo10.setText(bean.getTerminalManagementMerContactTypeCount());
                        tvAgentInfo11.setText(bean.getAccountName());
                        tvAgentInfo12.setText(bean.getAccountNo());
                        // Rates arrive as decimal strings and are multiplied by 100 before
                        // formatting, so "0.0038" becomes 0.38. A null or non-numeric string makes
                        // Double.valueOf throw, and the rest of this update does not run.
                        tvAgentInfo13.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getZfbT1Rate())*100));
                        tvAgentInfo14.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getWxT1Rate())*100));
                        tvAgentInfo15.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getUnionT1Rate())*100));

                        // Glide loads each URL asynchronously into its view, with the request tied
                        // to this activity.
                        Glide.with(Agent_BranchShopInfo0Activity.this).load(bean.getIdentityFrontImg()).into(ivAgentInfo1);
                        Glide.with(Agent_BranchShopInfo0Activity.this).load(bean.getHeadImg()).into(ivAgentInfo3);
                        Glide.with(Agent_BranchShopInfo0Activity.this).load(bean.getBizLicenseImg()).into(ivAgentInfo4);
                        Glide.with(Agent_BranchShopInfo0Activity.this).load(bean.getAccountImg()).into(ivAgentInfo5);
                    }
                    break;
            }
            // Runs after every message, whatever its code, so the loading dialog also closes on
            // errors. Returning false lets the Handler's own handleMessage run, which does nothing
            // for a plain Handler.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cashier_terminal_text:
                // The store id is sent under the key store_id here and under id for the branch
                // list below. The open-branch screen gets no extras.
                intent = new Intent(this, Agent_CashierTerminalActivity.class);
                intent.putExtra("store_id", id);
                startActivity(intent);
                // Called right after startActivity, which is where overridePendingTransition takes
                // effect for the new screen.
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case R.id.tv_open_branch://开启分店
                intent = new Intent(this, Agent_OpenShopActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case R.id.tv_branch_list://分店列表
                intent = new Intent(this, Agent_BranchManagementActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
        }
    }

    /**
     * 图片放大查看
     * @param url       显示图片的url
     */
    public void OpenDialog(String url) {
        // Each call inflates a new view and dialog, so rootView and imageView always point at the
        // latest one. The transparent window background leaves only the image visible around the
        // dialog.
        rootView = View.inflate(this, R.layout.dialog_image, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(rootView).create();
        imageView = rootView.findViewById(R.id.imageView);
        Glide.with(this).load(url).into(imageView);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();
    }
}
