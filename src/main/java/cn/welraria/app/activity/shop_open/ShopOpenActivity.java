/*
 * Runs a screen where the user picks an opening type, an account type and, for the first opening
 * type only, a transaction mode, then opens the matching form screen. Each choice lives in an int
 * field that holds -1 while unset, and choosing an option higher in the chain puts the ones below
 * it back to -1. Requests go through tu.interQuery_Get with the shared data map and the handler
 * below, and the message code picks the reply branch: 1 for shop info, 2 for service-number
 * binding, 3 for the switch setting. When isJinjian is "0", the next button first binds the
 * service number and only moves on after a successful reply.
 */
package cn.welraria.app.activity.shop_open;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.shop_open_new.NoIndependentBranchActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.GetTlInpartPlusSwitchBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * 类描述：开通选择页面
 */
public class ShopOpenActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;

    private LinearLayout o_linear;
    private Button button;
    private TextView linear1_text1;
    private TextView linear1_text2;
    private TextView linear2_text1;
    private TextView linear2_text2;
    private TextView linear2_text3;
    private EditText edit_psw_1;

    private RelativeLayout relative1, relative2;
    private TextView relative1_text, relative2_text;
    private LinearLayout linear1, linear2;
    private LinearLayout transactionMode;  //交易方式
    private ImageView relative1_image, relative2_image;
    private RelativeLayout transactionModeRelative;  //交易方式
    private TextView transactionModeText;   //下拉选到的值
    private ImageView transactionModeImage;
    private LinearLayout transactionModeLinear, transactionModeText1, transactionModeText2;

    /**
     * showAnim slides a dropdown panel down from 10% of its own height above its place to its
     * place over 200 ms; hideAnim runs the same distance the other way.
     */
    private TranslateAnimation showAnim, hideAnim;
    private TextView text1, text3;

    /**
     * Track whether each of the three dropdown panels is open, so a tap on its header can toggle
     * it.
     */
    private boolean isShow1 = false, isShow2 = false, isShow3 = false;
    /**
     * type is the opening type (0 or 1, from linear1) and types is the account type (0, 1 or 2,
     * from linear2 or from the shop-info reply); -1 means not chosen.
     */
    private int type = -1, types = -1;
    /**
     * is_open_zhudian and storeID come from the launching intent in init; storeID is sent with
     * every store request.
     */
    private String is_open_zhudian = "0" , storeID = "";
    private String isJinjian = "";
    private int transactionModeType = -1;  //交易方式(1扫码类，3刷卡类)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_open);
        initView();
        init();
        query_GetTlInpartPlusSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        sp_agent.setIsActivity("2");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Finds every view and attaches this activity as the click listener, so all taps arrive in
     * onClick and are routed by view id.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);

        o_linear = findViewById(R.id.o_linear);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);

        relative1 = findViewById(R.id.relative1);
        relative2 = findViewById(R.id.relative2);

        relative1_text = findViewById(R.id.relative1_text);
        relative2_text = findViewById(R.id.relative2_text);
        relative1_image = findViewById(R.id.relative1_image);
        relative2_image = findViewById(R.id.relative2_image);

        relative1.setOnClickListener(this);
        relative2.setOnClickListener(this);

        linear1 = findViewById(R.id.linear1);
        linear1.setOnClickListener(this);
        linear2 = findViewById(R.id.linear2);
        linear2.setOnClickListener(this);

        linear1_text1 = findViewById(R.id.linear1_text1);
        linear1_text1.setOnClickListener(this);
        linear1_text2 = findViewById(R.id.linear1_text2);
        linear1_text2.setOnClickListener(this);

        linear2_text1 = findViewById(R.id.linear2_text1);
        linear2_text1.setOnClickListener(this);
        linear2_text2 = findViewById(R.id.linear2_text2);
        linear2_text2.setOnClickListener(this);
        linear2_text3 = findViewById(R.id.linear2_text3);
        linear2_text3.setOnClickListener(this);

        text3 = findViewById(R.id.text3);
        text1 = findViewById(R.id.text1);
        edit_psw_1 = findViewById(R.id.edit_psw_1);


        // From-Y is -0.1 and to-Y is 0, relative to the view itself: a 400 px panel starts 40 px
        // higher and slides into place.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                -0.1f, Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(200);

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.1f);
        hideAnim.setDuration(200);

        transactionMode = findViewById(R.id.transactionMode);  //交易方式
        transactionModeRelative = findViewById(R.id.transactionModeRelative);  //交易方式
        transactionModeText = findViewById(R.id.transactionModeText);   //下拉选到的值
        transactionModeImage = findViewById(R.id.transactionModeImage);
        transactionModeLinear = findViewById(R.id.transactionModeLinear);
        transactionModeText1 = findViewById(R.id.transactionModeText1);
        transactionModeText2 = findViewById(R.id.transactionModeText2);
        transactionModeRelative.setOnClickListener(this);
        transactionModeText1.setOnClickListener(this);
        transactionModeText2.setOnClickListener(this);
    }

    private void init() {

        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so the padding and the dark
        // status-bar icons are only applied when a height can be read.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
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

        // The launching intent must supply the is_open_zhudian and isJinjian extras, because
        // equals is called on them directly. With "0" the store id comes from the stored user
        // info; with any other value it comes from the storeId extra.
        is_open_zhudian = getIntent().getStringExtra("is_open_zhudian");
        if (is_open_zhudian.equals("0")){
            storeID = sp.getUserInfo_storeID();
        } else {
            storeID = getIntent().getStringExtra("storeId");
        }
        // With "1" the shop info is loaded at once, so the reply can preset types from the
        // merchant type before the user taps anything.
        if (is_open_zhudian.equals("1")){
            mdialog = LoadingDialog.create(this,"加载中.....");
            query_GetShop();
        }
        isJinjian = getIntent().getStringExtra("isJinjian");
        // With isJinjian "0" the service-number label and field are shown, and the next button
        // then binds that number before going on.
        if (isJinjian.equals("0")){
            text1.setVisibility(View.VISIBLE);
            edit_psw_1.setVisibility(View.VISIBLE);
        }
        edit_psw_1.setFilters(inputFilterUtils);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The empty-field check returns before any request, so no loading dialog is created
            // for it. A successful RegisterStore reply (code 2) calls tiaozhuan, which can still
            // stop on an unset choice.
            case R.id.button:
                //下一页
                if (isJinjian.equals("0")){
                    //绑定服务号
                    if (edit_psw_1.getText().toString().length() > 0){
                        mdialog = LoadingDialog.create(this,"加载中.....");
                        query_RegisterStore();
                    } else {
                        Toast.makeText(this, "请输入服务号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    tiaozhuan();
                }
                break;
            case R.id.linear1_text1:
                // The first opening type shows the account-type and transaction-mode dropdowns and
                // clears both choices, so an older selection cannot be carried into the next
                // screen.
                type = 0;
                Retract1();
                relative1_text.setText(linear1_text1.getText().toString());
                relative2.setVisibility(View.VISIBLE);
                text3.setVisibility(View.VISIBLE);
                types = -1;
                relative2_text.setText("请选择账户类型");
                transactionMode.setVisibility(View.VISIBLE);
                //交易方式
                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            case R.id.linear1_text2:
                // The second opening type hides the account-type and mode sections. types goes
                // back to -1 until the shop-info reply sets it from the merchant type, so
                // tiaozhuan asks for an account type if the reply fails or the type is not 1, 2 or
                // 3.
                type = 1;
                Retract1();
                relative1_text.setText(linear1_text2.getText().toString());
                relative2.setVisibility(View.GONE);
                types = -1;
                text3.setVisibility(View.GONE);
                mdialog = LoadingDialog.create(this,"加载中.....");
                query_GetShop();
                //交易方式
                transactionMode.setVisibility(View.GONE);
                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            case R.id.linear2_text1:
                // Changing the account type clears the transaction mode, so the mode must be
                // chosen again after the account type.
                types = 0;
                Retract2();
                relative2_text.setText(linear2_text1.getText().toString());
                //交易方式
                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            case R.id.linear2_text2:
                types = 1;
                Retract2();
                relative2_text.setText(linear2_text2.getText().toString());
                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            case R.id.linear2_text3:  //小微
                types = 2;
                Retract2();
                relative2_text.setText(linear2_text3.getText().toString());
                transactionModeType = -1;
                transactionModeText.setText("请选择交易方式");
                break;
            case R.id.relative1:
                // A header tap closes its panel if it is open and opens it otherwise, following
                // the isShow flag.
                if (isShow1) {
                    Retract1();
                } else {
                    Retract1_1();
                }
                break;
            case R.id.relative2:
                if (isShow2) {
                    Retract2();
                } else {
                    Retract2_2();
                }
                break;
            case R.id.transactionModeRelative:
                if (isShow3) {
                    Retract3();
                } else {
                    Retract3_3();
                }
                break;
            case R.id.transactionModeText1:   //  扫码  1
                // Mode values are 1 for scan-code and 3 for card; the number is sent as the
                // TraDing extra.
                transactionModeType = 1;
                Retract3();
                transactionModeText.setText("扫码类");
                break;
            case R.id.transactionModeText2:   //  刷卡  3
                transactionModeType = 3;
                Retract3();
                transactionModeText.setText("刷卡类");
                break;
        }
    }

    /**
     * Collapses the opening-type panel and puts the header back in its grey look. Selecting an
     * item calls this too, so the panel closes after each choice.
     */
    public void Retract1() {
        isShow1 = false;
        linear1.setVisibility(View.GONE);
        relative1.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        relative1_text.setTextColor(getResources().getColor(R.color.c131313));
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    /**
     * Opens the opening-type panel with the slide-down animation and gives the header the orange
     * outline, text colour and retract icon.
     */
    public void Retract1_1() {
        isShow1 = true;
        linear1.startAnimation(showAnim);
        linear1.setVisibility(View.VISIBLE);
        relative1.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative1_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    /**
     * Same as Retract1, for the account-type panel.
     */
    public void Retract2() {
        isShow2 = false;
        linear2.setVisibility(View.GONE);
        relative2.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        relative2_text.setTextColor(getResources().getColor(R.color.c131313));
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    /**
     * Same as Retract1_1, for the account-type panel.
     */
    public void Retract2_2() {
        isShow2 = true;
        linear2.startAnimation(showAnim);
        linear2.setVisibility(View.VISIBLE);
        relative2.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative2_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    //交易方式
    public void Retract3() {
        isShow3 = false;
        transactionModeLinear.setVisibility(View.GONE);
        transactionModeRelative.setBackgroundResource(R.drawable.bg_f7f7f7_10);
        transactionModeText.setTextColor(getResources().getColor(R.color.c131313));
        transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
    }

    public void Retract3_3() {
        // Same as Retract1_1, for the transaction-mode panel.
        isShow3 = true;
        transactionModeLinear.startAnimation(showAnim);
        transactionModeLinear.setVisibility(View.VISIBLE);
        transactionModeRelative.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        transactionModeText.setTextColor(getResources().getColor(R.color.cFC9301));
        transactionModeImage.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    //获取 TlPlusSwitch 配置
    private void query_GetTlInpartPlusSwitch() {
        // The shared data map is cleared before each request, so parameters left from an earlier
        // request are not sent again.
        data.clear();
        tu.interQuery_Get("/Store/GetTlInpartPlusSwitch", data, handler, 3);
    }

    //绑定服务号
    private void query_RegisterStore() {
        data.clear();
        data.put("storeID",storeID);
        data.put("AgentUserName",edit_psw_1.getText().toString());
        // AgentUserName carries the text of the service-number field; Step is sent as "0".
        data.put("Step", "0");
        tu.interQuery_Get("/Store/RegisterStore", data, handler, 2);
    }

    //获取店铺信息
    private void query_GetShop() {
        data.clear();
        data.put("storeID", storeID);
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 1);
    }

    /**
     * 方法描述：页面跳转
     */
    public void tiaozhuan() {

        Log.e("123","type:"+type);
        Log.e("123","types:"+types);

        if (type == -1) {
            Toast.makeText(this, "请选择开通类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (types == -1) {
            Toast.makeText(this, "请选择账户类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: type 0, types 1, mode 3 opens IndependentBranchActivity0 with type "0", types
        // "1" and TraDing "3". The is_type and isJinjian extras are passed on unchanged from this
        // screen's intent.
        if (type == 0){
            if (transactionModeType == -1){
                Toast.makeText(this, "请选择交易方式", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (types) {
                case 0:
                    intent = new Intent(this, IndependentBranchActivity0.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("types", "" + types);
                    intent.putExtra("TraDing", ""+transactionModeType); //交易方式(1扫码类，3刷卡类)
                    intent.putExtra("storeID",storeID);
                    intent.putExtra("is_type",getIntent().getStringExtra("is_type"));
                    intent.putExtra("isJinjian",getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName","");
                    startActivity(intent);
                    // This screen is added to ActivityCollector on the independent and
                    // non-independent branches, but not on the small-merchant branch.
                    ActivityCollector.addActivity(this);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 1:
                    intent = new Intent(this, IndependentBranchActivity0.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("types", "" + types);
                    intent.putExtra("TraDing", ""+transactionModeType); //交易方式(1扫码类，3刷卡类)
                    intent.putExtra("storeID",storeID);
                    intent.putExtra("is_type",getIntent().getStringExtra("is_type"));
                    intent.putExtra("isJinjian",getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName","");
                    startActivity(intent);
                    ActivityCollector.addActivity(this);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 2:  //开通小微
                    // The small-merchant branch needs the stored permission to be neither "0" nor
                    // empty; otherwise only a toast is shown. The mode check below repeats the one
                    // above, which has already returned when the mode is -1.
                    if (sp.getxiaoWeiOpeningJurisdiction().equals("0") || sp.getxiaoWeiOpeningJurisdiction().length() <= 0) {
                        Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();
                    } else {
                        //小微
                        if (transactionModeType == -1){
                            Toast.makeText(this, "请选择交易方式", Toast.LENGTH_SHORT).show();
                        } else {
                            intent = new Intent(this, SmallIncomingActivity0.class);
                            intent.putExtra("type", "" + type);
                            intent.putExtra("types", "" + types); //  2小微
                            intent.putExtra("TraDing", ""+transactionModeType); //交易方式(1扫码类，3刷卡类)
                            intent.putExtra("storeID",storeID);
                            intent.putExtra("is_type",getIntent().getStringExtra("is_type"));
                            intent.putExtra("isJinjian",getIntent().getStringExtra("isJinjian"));
                            intent.putExtra("AgentUserName","");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }
                    }
                    break;
            }
        }

        // For opening type 1 no transaction mode is checked or sent, because that section is
        // hidden for this type.
        if (type == 1) {
            switch (types) {
                case 0:
                    intent = new Intent(this, NoIndependentBranchActivity.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("types", "" + types);
                    intent.putExtra("storeID",storeID);
                    intent.putExtra("is_type",getIntent().getStringExtra("is_type"));
                    intent.putExtra("isJinjian",getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName","");
                    startActivity(intent);
                    ActivityCollector.addActivity(this);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 1:
                    intent = new Intent(this, NoIndependentBranchActivity.class);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("types", "" + types);
                    intent.putExtra("storeID",storeID);
                    intent.putExtra("is_type",getIntent().getStringExtra("is_type"));
                    intent.putExtra("isJinjian",getIntent().getStringExtra("isJinjian"));
                    intent.putExtra("AgentUserName","");
                    startActivity(intent);
                    ActivityCollector.addActivity(this);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 2:
                    //小微主店不能开通非独立分店
                    Toast.makeText(this, "小微主店不能开通非独立分店", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Runs on the thread whose looper created the handler; msg.what is the request code passed to
     * interQuery_Get, and 0 stands for a failed request.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://请求出错
                    Toast.makeText(ShopOpenActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1: //店铺信息返回，根据商户类型设置账户类型
                    ReturnJson shopReturnJson = (ReturnJson) msg.obj;
                    // checkCode decides whether the reply counts as a success; only then is the
                    // data parsed.
                    if (tu.checkCode(ShopOpenActivity.this, shopReturnJson)) {
                        Log.e("123", "店铺详情的数据返回：" + shopReturnJson.getData().toString());
                        Gson gson = new Gson();
                        Agent_BranchShopInfoBean shopInfoBean = gson.fromJson(shopReturnJson.getData().toString(), Agent_BranchShopInfoBean.class);
                        // Merchant type "1", "2" and "3" map to account types 0, 1 and 2; any
                        // other value leaves types unchanged.
                        switch (shopInfoBean.getMerchType()) {
                            case "1":
                                types = 0;
                                break;
                            case "2":
                                types = 1;
                                break;
                            case "3":
                                types = 2;
                                break;
                        }
                    }
                    break;
                case 2://绑定服务号返回
                    ReturnJson bindReturnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopOpenActivity.this, bindReturnJson)) {
                        // Navigation after binding uses the same checks as a direct tap on the
                        // next button.
                        tiaozhuan();
                    }
                    break;
                case 3://TlPlusSwitch 配置返回
                    ReturnJson switchReturnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopOpenActivity.this, switchReturnJson)) {
                        GetTlInpartPlusSwitchBean switchBean = new Gson().fromJson(switchReturnJson.getData().toString(), GetTlInpartPlusSwitchBean.class);
                        // The switch value is only stored in sp_agent and is not used elsewhere on
                        // this screen.
                        sp_agent.setTlPlusSwitch(switchBean.getTlPlusSwitch());
                    }
                    break;
            }
            // The loading dialog is closed after every reply, whatever its code or result.
            // Returning false lets the Handler's own handleMessage run as well.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
}
