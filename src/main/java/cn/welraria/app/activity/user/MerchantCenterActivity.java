/*
 * Shows the merchant's store profile and opens the pages that edit it. onCreate requests the full
 * store info, which the handler's case 2 parses into bean. Each onResume shows a loading dialog
 * and requests the home-page info, and case 1 uses it to fill the name, store type label and
 * avatar and to save store identifiers locally. Row clicks open child pages unless the stored
 * store state is "3". A same-day settlement application goes from OpenDialog1 through
 * query_SetStoreT0Apply to case 3, which opens a success page or shows OpenDialog2 with the
 * server's message.
 */
package cn.welraria.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.address.address_manage;
import cn.welraria.app.activity.myshop.ShopAbbreviationActivity;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.agent.bean.MyHomePageBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

//店铺信息
public class MerchantCenterActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear, info_linear, ShopAbbreviation_linear, TradingStatus_linear, CardSettlement_linear, address_linear;
    /**
     * Full store info from case 2. It is null until that reply succeeds, so the abbreviation row
     * requests it again instead of opening its page.
     */
    private Agent_BranchShopInfoBean bean;
    private TextView userMobile, identity, ModifyTransactionStatus;
    private ZQImageViewRoundOval info_head_portrait;
    /**
     * Avatar URL from the last home-page reply. It stays empty, or keeps an earlier value, when a
     * reply has no picture, and it is passed to the info editor as it is.
     */
    private String picture = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchantcenter);
        initView();
        init();
        // No loading dialog is created here; onResume runs next and creates the one that the
        // handler closes.
        query_GetShop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        mdialog = LoadingDialog.create(this, "加载中.....");
        // Requested on every resume, so a name or avatar changed in a child page shows when the
        // user comes back.
        query_MyHomePage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    //初始化布局
    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        info_linear = findViewById(R.id.info_linear);
        ShopAbbreviation_linear = findViewById(R.id.ShopAbbreviation_linear);
        TradingStatus_linear = findViewById(R.id.TradingStatus_linear);
        CardSettlement_linear = findViewById(R.id.CardSettlement_linear);
        address_linear = findViewById(R.id.address_linear);
        userMobile = findViewById(R.id.userMobile);
        identity = findViewById(R.id.identity);
        info_head_portrait = findViewById(R.id.info_head_portrait);
        ModifyTransactionStatus = findViewById(R.id.ModifyTransactionStatus);
        info_linear.setOnClickListener(this);
        ShopAbbreviation_linear.setOnClickListener(this);
        TradingStatus_linear.setOnClickListener(this);
        CardSettlement_linear.setOnClickListener(this);
        address_linear.setOnClickListener(this);
    }

    //初始化页面控件
    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {//设置界面全屏
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pads the root layout by the status bar height so the content sits below the
            // translucent status bar.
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
        info_head_portrait.setType(0);//设置类型
        info_head_portrait.setRoundRadius(30);//设置圆角大小
    }

    @Override
    public void onClick(View v) {
        // Store state "3" blocks every row with a toast saying the application is under review.
        // Any other value lets the click through to the switch.
        if (sp.getStoreState().equals("3")) {
            Toast.makeText(MerchantCenterActivity.this, "进件信息审核中，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                case R.id.info_linear://个人信息
                    intent = new Intent(MerchantCenterActivity.this, InformationEditorActivity.class);
                    intent.putExtra("picture", picture);
                    // Passes the text currently shown in userMobile, which case 1 sets to the
                    // store name.
                    intent.putExtra("nickName", userMobile.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case R.id.ShopAbbreviation_linear://店铺简称
                    // Before case 2 succeeds there is no bean to pass, so this click only sends a
                    // new request and the user must tap again.
                    if (bean == null) {
                        query_GetShop();
                        break;
                    }
                    intent = new Intent(MerchantCenterActivity.this, ShopAbbreviationActivity.class);
                    intent.putExtra("nickName", bean.getStoreName());
                    intent.putExtra("storeId", sp.getUserInfo_storeID());
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case R.id.TradingStatus_linear://交易状态
                    intent = new Intent(MerchantCenterActivity.this, TransactionStatusActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case R.id.CardSettlement_linear://刷卡结算
                    intent = new Intent(MerchantCenterActivity.this, CardSettlementActivity.class);
                    intent.putExtra("storeID", sp.getUserInfo_storeID());
                    intent.putExtra("isJinjian", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case R.id.address_linear://我的地址
                    intent = new Intent(MerchantCenterActivity.this, address_manage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
            }
        }
    }

    //立即结算接口
    private void query_SetStoreT0Apply() {
        data.clear();
        data.put("StoreId", sp.getUserInfo_storeID());
        // The reply is handled as case 3.
        tu.interQuery("/Store/SetStoreT0Apply", data, handler, 3);
    }

    //获取商户信息
    private void query_GetShop() {
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        // GET request answered as case 2, which fills bean.
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 2);
    }

    //获取我的界面信息
    private void query_MyHomePage() {
        data.clear();
        // The ID parameter is added only when the stored shop ID is non-empty; otherwise the
        // request goes out with no parameters.
        if (sp.getShopID().length() > 0) {
            data.put("ID", sp.getShopID());
        }
        tu.interQuery_Get("/User/GetMyInfo", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so the callback does not update the views of a destroyed page.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the same-day settlement dialog. When applyState is "0", the apply layout is shown and
     * button2 sends the application behind a loading dialog. For any other value the apply_no
     * layout is shown and button2 only dismisses. button1 only dismisses in both cases.
     */
    public void OpenDialog1(final String applyState) {
        View view = View.inflate(this, R.layout.dialog_transaction_status, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        //设置透明背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout apply = view.findViewById(R.id.apply);
        LinearLayout apply_no = view.findViewById(R.id.apply_no);
        if (applyState.equals("0")) {
            apply.setVisibility(View.VISIBLE);
            apply_no.setVisibility(View.GONE);
        } else {
            apply.setVisibility(View.GONE);
            apply_no.setVisibility(View.VISIBLE);
        }
        TextView button1 = view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (applyState.equals("0")) {
                    mdialog = LoadingDialog.create(MerchantCenterActivity.this, "加载中.....");
                    query_SetStoreT0Apply();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the given message in a dialog with one dismiss button; case 3 uses it when the
     * settlement application fails.
     */
    public void OpenDialog2(String message) {
        View view = View.inflate(this, R.layout.dialog_transaction_status_no, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        //设置透明背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = view.findViewById(R.id.text1);
        text.setText(message);
        TextView button = view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                case 0:
                    // The toast is wrapped so an exception while showing it is logged instead of
                    // escaping the callback.
                    try {
                        Toast.makeText(MerchantCenterActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Log.e("123", "0:网络异常，请稍候再试" + ex.toString());
                    }
                    break;
                case 1:
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(MerchantCenterActivity.this, returnJson)) {
                        Log.e("123", "我的数据返回：" + returnJson.getData().toString());
                        Gson gson = new Gson();
                        MyHomePageBean myHomePageBean = gson.fromJson(returnJson.getData().toString(), MyHomePageBean.class);
                        userMobile.setText(myHomePageBean.getStoreInfo().getName());
                        // Types 3 and 13 get the same label, and any code not listed leaves the
                        // previous label in place.
                        switch (myHomePageBean.getStoreInfo().getStoreType()) {
                            case "1"://主店
                                identity.setText("主店");
                                break;
                            case "2"://独立分店
                                identity.setText("独立分店");
                                break;
                            case "3"://非独立分店
                                identity.setText("非独立分店");
                                break;
                            case "11"://小微主店
                                identity.setText("小微主店");
                                break;
                            case "12"://小微独立
                                identity.setText("小微独立");
                                break;
                            case "13"://非独立分店
                                identity.setText("非独立分店");
                                break;
                        }
                        /**
                         * 防止头像为空的情况
                         */
                        if (myHomePageBean.getStoreInfo().getPicture() != null && myHomePageBean.getStoreInfo().getPicture().length() > 0) {
                            try {
                                picture = myHomePageBean.getStoreInfo().getPicture();
                                Glide.with(MerchantCenterActivity.this).load(picture).placeholder(R.drawable.dialog_loading2).into(info_head_portrait);
                            } catch (Exception ex) {
                                info_head_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
                            }
                        } else {
                            info_head_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
                        }
                        // Saves the store id and settings locally; later requests, such as
                        // query_GetShop and the card settlement row, read the store id from there.
                        sp.setUserInfo_storeID(myHomePageBean.getStoreInfo().getStoreId());
                        sp.setUserInfo_voiceState(myHomePageBean.getStoreInfo().getVoiceState());
                        sp.setUserInfo_SetAssociatedState(myHomePageBean.getStoreInfo().getAssociatedState());
                        sp.setUserInfo_missedOrders(myHomePageBean.getStoreInfo().getMissedOrders());
                    }
                    break;
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(MerchantCenterActivity.this, returnJson)) {
                        bean = new Gson().fromJson(returnJson.getData().toString(), Agent_BranchShopInfoBean.class);
                        // Only state "1" changes the label to under review; any other state leaves
                        // the layout's text.
                        if (bean.getT0ApplyState().equals("1")) {
                            ModifyTransactionStatus.setText("审核中");
                        }
                    }
                    break;
                case 3:
                    returnJson = (ReturnJson) msg.obj;
                    // On success the server message goes to the success page with state "1";
                    // otherwise it is shown in OpenDialog2.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        //跳转到提现成功页面
                        intent = new Intent(MerchantCenterActivity.this, T0successfullyActivity.class);
                        intent.putExtra("state", "1");
                        intent.putExtra("message", returnJson.getMessage());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        OpenDialog2(returnJson.getMessage());
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // Runs after every case, so the loading dialog from onResume is closed whichever reply
            // arrives.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
}
