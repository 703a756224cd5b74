/*
 * Shows the details of one merchant store, fetched from the server by the store id passed in the
 * launching intent. onCreate reads the extras, initView binds the views, hides rows for branch
 * type "3" and starts the request, and init sets up the status bar and title bar. The reply
 * reaches the handler on the main thread, which parses it into a bean and fills the text fields
 * and Glide images. Click handling opens related screens with the same store id.
 */
package cn.welraria.app.agent.activity.data;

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
import cn.welraria.app.agent.activity.branch_management.Agent_BranchManagementActivity;
import cn.welraria.app.agent.activity.branch_management.Agent_CashierTerminalActivity;
import cn.welraria.app.agent.activity.shop_open.Agent_OpenShopActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class Agent_StatListDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear,linear1, llBranch1,llBranch2,llBranch3,llBranch4,
            llBranch5,llBranch6,llBranch7,llBranch8,llBranch9,llBranch10,llBranch11,
            llBranch12,llBranch13,llBranch14,llBranch15;


    private TextView tvAgentInfo1,tvAgentInfo2,tvAgentInfo3,tvAgentInfo4,tvAgentInfo5,
            tvAgentInfo6,tvAgentInfo7,tvAgentInfo8,tvAgentInfo9,tvAgentInfo10,tvAgentInfo11,
            tvAgentInfo12,tvAgentInfo13,tvAgentInfo14,tvAgentInfo15,tvBranchName,iv_agent_info2_text,cashier_terminal_text;

    private ImageView ivAgentInfo1,ivAgentInfo2,ivAgentInfo3,ivAgentInfo4,imageView;
    /**
     * Taken from the intent extras "branch" and "id" in onCreate; id is sent as storeID and
     * forwarded to the screens opened from here.
     */
    private String branch,id;
    /**
     * Parsed from the latest successful reply; it stays null until the handler's case 1 runs.
     */
    private Agent_BranchShopInfoBean bean;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_data_list_details);
        // Both extras are read before initView because initView calls branch.equals directly and
        // its loadData sends id. A launch without a "branch" extra therefore throws in initView.
        branch=getIntent().getStringExtra("branch");
        id=getIntent().getStringExtra("id");
        initView();
        init();
    }

    private void initView() {
        titlebarView=findViewById(R.id.title);
        linear1=findViewById(R.id.linear1);
        o_linear=findViewById(R.id.o_linear);
        cashier_terminal_text=findViewById(R.id.cashier_terminal_text);
        cashier_terminal_text.setOnClickListener(this);

        ivAgentInfo1=findViewById(R.id.iv_agent_info1);
        ivAgentInfo2=findViewById(R.id.iv_agent_info2);
        ivAgentInfo3=findViewById(R.id.iv_agent_info3);
        ivAgentInfo4=findViewById(R.id.iv_agent_info4);

        tvAgentInfo1=findViewById(R.id.tv_agent_info1);
        tvAgentInfo2=findViewById(R.id.tv_agent_info2);
        tvAgentInfo3=findViewById(R.id.tv_agent_info3);
        tvAgentInfo4=findViewById(R.id.tv_agent_info4);
        tvAgentInfo5=findViewById(R.id.tv_agent_info5);
        tvAgentInfo6=findViewById(R.id.tv_agent_info6);
        tvAgentInfo7=findViewById(R.id.tv_agent_info7);
        tvAgentInfo8=findViewById(R.id.tv_agent_info8);
        tvAgentInfo9=findViewById(R.id.tv_agent_info9);
        tvAgentInfo10=findViewById(R.id.tv_agent_info10);
        tvAgentInfo11=findViewById(R.id.tv_agent_info11);
        tvAgentInfo12=findViewById(R.id.tv_agent_info12);
        tvAgentInfo13=findViewById(R.id.tv_agent_info13);
        tvAgentInfo14=findViewById(R.id.tv_agent_info14);
        tvAgentInfo15=findViewById(R.id.tv_agent_info15);
        tvBranchName=findViewById(R.id.tv_branch_name);
        llBranch1=findViewById(R.id.ll_branch1);
        llBranch2=findViewById(R.id.ll_branch2);
        llBranch3=findViewById(R.id.ll_branch3);
        llBranch4=findViewById(R.id.ll_branch4);
        llBranch5=findViewById(R.id.ll_branch5);
        llBranch6=findViewById(R.id.ll_branch6);
        llBranch7=findViewById(R.id.ll_branch7);
        llBranch8=findViewById(R.id.ll_branch8);
        llBranch9=findViewById(R.id.ll_branch9);
        llBranch10=findViewById(R.id.ll_branch10);
        llBranch11=findViewById(R.id.ll_branch11);
        llBranch12=findViewById(R.id.ll_branch12);
        llBranch13=findViewById(R.id.ll_branch13);
        llBranch14=findViewById(R.id.ll_branch14);
        llBranch15=findViewById(R.id.ll_branch15);
        iv_agent_info2_text=findViewById(R.id.iv_agent_info2_text);
        // For branch value "3" the last five rows (11 to 15) are hidden, although the handler
        // still fills their text views afterwards.
        if(branch.equals("3")){
            llBranch11.setVisibility(View.GONE);
            llBranch12.setVisibility(View.GONE);
            llBranch13.setVisibility(View.GONE);
            llBranch14.setVisibility(View.GONE);
            llBranch15.setVisibility(View.GONE);
        }
        // The request is started here, before init() configures the status bar and title bar, so
        // the reply can come back at any time after this line.
        loadData();
    }

    private void init() {
        //设置透明状态栏
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimension exists, so the light status bar flag and
        // the top padding are applied only when the system height is found.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//白底黑字
            // Padding the root layout by the status bar height keeps content from sitting under
            // the translucent bar set just above.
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

    /**
     * Runs on the thread that created the activity. Message what 1 carries a ReturnJson reply and
     * what 0 reports a failed request. The loading dialog is closed after the switch for every
     * message, including unknown what values.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    ReturnJson json=(ReturnJson)msg.obj;
                    // Parsing and display run only when checkCode accepts the reply; a rejected
                    // reply still reaches the dialog close below.
                    if(tu.checkCode(Agent_StatListDetailsActivity.this,json)){
                        Log.e("123","商户详情返回："+json.getData().toString());
                        Gson gson=new Gson();
                        bean=gson.fromJson(json.getData().toString(), Agent_BranchShopInfoBean.class);
                        // The three ifs are independent checks: "1" adds the main-store suffix,
                        // "2" and "3" both add the branch suffix, and any other value leaves the
                        // name text unchanged.
                        if(bean.getStoreType().equals("1")){
                            tvBranchName.setText(bean.getFullName()+"（主店）");
                        }
                        if(bean.getStoreType().equals("2")){
                            tvBranchName.setText(bean.getFullName()+"（分店）");
                        }
                        if(bean.getStoreType().equals("3")){
                            tvBranchName.setText(bean.getFullName()+"（分店）");
                        }
                        tvAgentInfo1.setText(bean.getMerchName());//主体名称
                        tvAgentInfo2.setText(bean.getMerchantContactName());//联系人
                        tvAgentInfo3.setText(bean.getMobile());//联系电话
                        tvAgentInfo4.setText(bean.getCustomerNO());
                        // Only types "1" to "3" are mapped; any other value leaves tvAgentInfo5 as
                        // it was. Type "3" also removes linear1 from the layout with GONE.
                        switch (bean.getMerchType()){
                            case "1":
                                tvAgentInfo5.setText("公司");
                                break;
                            case "2":
                                tvAgentInfo5.setText("个体工商户");
                                break;
                            case "3":
                                tvAgentInfo5.setText("小微商户");
                                linear1.setVisibility(View.GONE);
                                break;
                        }
                        // The second image slot depends on the account type: "1" shows the account
                        // licence image with its caption, "2" and "3" share the account holder's
                        // ID front image. Other values leave the slot and caption unchanged.
                        switch (bean.getAccountType()){
                            case "1":
                                Glide.with(Agent_StatListDetailsActivity.this).load(bean.getAccountImg()).into(ivAgentInfo2);
                                iv_agent_info2_text.setText("开户许可证");
                                break;
                            case "2":
                            case "3":
                                Glide.with(Agent_StatListDetailsActivity.this).load(bean.getAccountIdentity1Img()).into(ivAgentInfo2);
                                iv_agent_info2_text.setText("开户人身份证正面");
                                break;
                        }

                        // This runs after the merchType switch, so it can override it. Example:
                        // merchType "3" sets linear1 to GONE, and then storeType "3" with
                        // accountType "1" changes it to INVISIBLE, so the block takes up space
                        // again while staying hidden.
                        if(bean.getStoreType().equals("3")&&bean.getAccountType().equals("1")){
                            linear1.setVisibility(View.INVISIBLE);
                        }

                        tvAgentInfo6.setText(bean.getLegalName());//法人
                        tvAgentInfo7.setText(bean.getBizLicense());//营业执照号
                        tvAgentInfo8.setText(bean.getBizScope());//经营范围
                        // Province, city, area and street are joined with no separator, so the
                        // server values must already read correctly side by side.
                        tvAgentInfo9.setText(bean.getAddressProvince()+bean.getAddressCity()+bean.getAddressArea()+bean.getAddress());//店铺地址
                        tvAgentInfo10.setText(bean.getTerminalManagementMerContactTypeCount());
                        tvAgentInfo11.setText(bean.getAccountName());
                        tvAgentInfo12.setText(bean.getAccountNo());
                        // Rates are sent as strings holding fractions and shown as percentages.
                        // For example "0.0038" becomes 0.38 before formatting. A null or
                        // non-numeric rate makes Double.valueOf throw, and the later fields and
                        // images are then not set.
                        tvAgentInfo13.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getZfbT1Rate())*100));
                        tvAgentInfo14.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getWxT1Rate())*100));
                        tvAgentInfo15.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getUnionT1Rate())*100));
                        Glide.with(Agent_StatListDetailsActivity.this).load(bean.getIdentityFrontImg()).into(ivAgentInfo1);
                        Glide.with(Agent_StatListDetailsActivity.this).load(bean.getHeadImg()).into(ivAgentInfo3);
                        Glide.with(Agent_StatListDetailsActivity.this).load(bean.getBizLicenseImg()).into(ivAgentInfo4);

                    }
                    break;
                case 0:
                    Toast.makeText(Agent_StatListDetailsActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Closing here instead of inside each case means the dialog is dismissed whether the
            // request succeeded, failed or was rejected by checkCode.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    private void loadData() {
        // The shared parameter map is cleared first so keys left from an earlier request are not
        // sent along with userId and storeID.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID",id);
        Log.e("123","商户详情发送："+data.toString());
        // The handler and 1 are passed to interQuery; the handler's case 1 expects a ReturnJson in
        // msg.obj, and case 0 shows the error toast.
        tu.interQuery("/Agent/Merchant/GetMerchant.ashx", data, handler, 1);
    }

    @Override
    public void onClick(View v) {
        // In initView only cashier_terminal_text is given this listener. Each case opens the next
        // screen with the same left-slide transition.
        switch (v.getId()){
                case R.id.tv_branch_list:
                    //分店列表
                    intent=new Intent(Agent_StatListDetailsActivity.this, Agent_BranchManagementActivity.class);
                    // The branch list screen receives the store id under the key "id", while the
                    // cashier terminal case below uses "store_id"; each target reads its own key.
                    intent.putExtra("id",id);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case R.id.tv_open_branch:
                    //开分店
                    intent=new Intent(Agent_StatListDetailsActivity.this, Agent_OpenShopActivity.class);
                    // The open-shop screen is started with no extras, so it gets no store id from
                    // here.
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case R.id.cashier_terminal_text:
                    //收银终端
                    intent=new Intent(Agent_StatListDetailsActivity.this, Agent_CashierTerminalActivity.class);
                    intent.putExtra("store_id",id);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
        }
    }

    /**
     * Shows img full size in a dialog. Every call inflates a new view and replaces rootView and
     * imageView, so these fields refer only to the most recent dialog.
     */
    public void OpenDialog(String img){
        rootView = View.inflate(this, R.layout.dialog_image, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(rootView).create();
        imageView=rootView.findViewById(R.id.imageView);
        Glide.with(this).load(img).into(imageView);
        // A transparent window background lets only the loaded image show, without the dialog's
        // default frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}
