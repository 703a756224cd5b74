/*
 * Shows the identity and licence photos of one store. onCreate binds the views and sets up the
 * status bar and title bar, then requests the store's info, sending the "storeId" intent extra
 * when it is non-empty. The reply comes back to the handler as message 1. The handler parses it
 * into a bean and uses merchType, accountType and storeType to decide which image goes into which
 * of the four image slots and what label each slot gets. The loading dialog created in onCreate is
 * closed by the handler after any message.
 */
package cn.welraria.app.activity.myshop.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class ShopInfoFragment3_1 extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    /**
     * The four image/label pairs are reused for different documents depending on the store's
     * types, so a view's name does not tell which photo it ends up showing.
     */
    private ImageView IdentityFrontImg;
    private TextView IdentityFrontImg_text;
    private ImageView accountIdentity1Img;
    private TextView accountIdentity1Img_text;
    private LinearLayout accountIdentity1Img_linear;
    private ImageView HeadImg;
    private TextView HeadImg_text;
    private ImageView BizLicenseImg;
    private TextView BizLicenseImg_text;
    private LinearLayout BizLicenseImg_Linear;
    private String state = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled from the "storeId" intent extra in init; getStringExtra can return null, which
     * query_GetShop handles by leaving the parameter out.
     */
    private String storeID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shopinfo3);
        // initView must run before init, because init pads o_linear and registers listeners on
        // titlebarView, which are null until found here.
        initView();
        init();
        // The dialog is created before the request is sent, so the handler always has a dialog to
        // close when the reply arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetShop();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        IdentityFrontImg = findViewById(R.id.IdentityFrontImg);
        IdentityFrontImg_text = findViewById(R.id.IdentityFrontImg_text);
        accountIdentity1Img = findViewById(R.id.accountIdentity1Img);
        accountIdentity1Img_text = findViewById(R.id.accountIdentity1Img_text);
        accountIdentity1Img_linear = findViewById(R.id.accountIdentity1Img_linear);
        HeadImg = findViewById(R.id.HeadImg);
        HeadImg_text = findViewById(R.id.HeadImg_text);
        BizLicenseImg = findViewById(R.id.BizLicenseImg);
        BizLicenseImg_text = findViewById(R.id.BizLicenseImg_text);
        BizLicenseImg_Linear = findViewById(R.id.BizLicenseImg_Linear);
    }

    public void init() {
        // 沉浸通知栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(ShopInfoFragment3_1.this, false);
        // Looks up the platform's status bar height dimension; getIdentifier returns 0 when it is
        // absent, and in that case neither the light status bar flag nor the padding is applied.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // With a light status bar flag the system draws dark status icons, so they stay
            // visible over a light layout under the translucent bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pads the root layout by the status bar height so the title bar starts below the
            // translucent status bar instead of under it.
            o_linear.setPadding(0, getResources()
                    .getDimensionPixelSize(resourceId), 0, 0);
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
        titlebarView.setVisibility(View.VISIBLE);
        storeID = getIntent().getStringExtra("storeId");
    }

    /**
     * No view registers this activity as its click listener in the code shown, and the switch has
     * only a default branch, so clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 查询店铺
     */
    private void query_GetShop() {
        // The request parameters are held in an inherited shared map, so it is emptied first to
        // keep values from an earlier request from being sent again.
        data.clear();
        // When storeID is null or empty, no storeId parameter is added and the request is sent
        // with empty parameters.
        if (storeID != null && storeID.length() > 0) {
            data.put("storeId", storeID);
        }
        // Hands over this activity's handler together with the tag 1, which matches the case in
        // handleMessage that parses the store info.
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 1);
    }

    /**
     * The callback is wrapped in a WeakReference and then taken straight back out with get(), so
     * the Handler is built with an ordinary reference to the callback.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 only shows the generic app error toast; no views are changed.
                case 0:
                    Toast.makeText(ShopInfoFragment3_1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson ret0 = (ReturnJson) msg.obj;
                    Log.e("123", "店铺详情的数据返回：" + ret0.getData().toString());
                    // Views are filled in only when checkCode accepts the reply; otherwise the
                    // screen keeps its layout defaults, and the dialog is still closed below.
                    if (tu.checkCode(ShopInfoFragment3_1.this, ret0)) {
                        bean = new Gson().fromJson(ret0.getData().toString(), Agent_BranchShopInfoBean.class);
                        // If merchType is null, or is not "1", "2" or "3", no image or label is
                        // set. For merchType "1" or "2", accountType and storeType are used with
                        // switch and equals directly, so they must not be null.
                        if (bean.getMerchType() != null) {
                            switch (bean.getMerchType()) {
                                case "1":
                                    switch (bean.getAccountType()) {
                                        case "1":
                                            // For storeType "3" or "13" only three photos are
                                            // shown and shifted one slot up. For example,
                                            // merchType "1", accountType "1", storeType "13"
                                            // gives: legal representative ID front in slot 1,
                                            // storefront photo in slot 2, business licence in slot
                                            // 3, and the fourth row made invisible.
                                            if (bean.getStoreType().equals("3") || bean.getStoreType().equals("13")) {
                                                if (bean.getAccountType().equals("1")) {
                                                    // INVISIBLE hides the fourth row but keeps its space
                                                    // in the layout, unlike the GONE used for merchType
                                                    // "3".
                                                    BizLicenseImg_Linear.setVisibility(View.INVISIBLE);
                                                }
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);
                                                IdentityFrontImg_text.setText("法人身份证正面");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getHeadPhotoImg()).into(accountIdentity1Img);
                                                accountIdentity1Img_text.setText("门头照");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getBizLicenseImg()).into(HeadImg);
                                                HeadImg_text.setText("营业执照");
                                            } else {
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);
                                                IdentityFrontImg_text.setText("法人身份证正面");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getAccountImg()).into(accountIdentity1Img);
                                                accountIdentity1Img_text.setText("开户许可证");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getHeadPhotoImg()).into(HeadImg);
                                                HeadImg_text.setText("门头照");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getBizLicenseImg()).into(BizLicenseImg);
                                                BizLicenseImg_text.setText("营业执照");
                                            }
                                            break;
                                        // accountType "2" puts the account holder's ID front in
                                        // slot 2 instead of the permit; the other three slots
                                        // match the four-photo layout above.
                                        case "2":
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);
                                            IdentityFrontImg_text.setText("法人身份证正面");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);
                                            accountIdentity1Img_text.setText("开户人身份证正面");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getHeadPhotoImg()).into(HeadImg);
                                            HeadImg_text.setText("门头照");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getBizLicenseImg()).into(BizLicenseImg);
                                            BizLicenseImg_text.setText("营业执照");
                                            break;
                                        // accountType "3" fills the views exactly as accountType
                                        // "2" does. Any other accountType falls to default and
                                        // leaves the views unchanged.
                                        case "3":
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);
                                            IdentityFrontImg_text.setText("法人身份证正面");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);
                                            accountIdentity1Img_text.setText("开户人身份证正面");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getHeadPhotoImg()).into(HeadImg);
                                            HeadImg_text.setText("门头照");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getBizLicenseImg()).into(BizLicenseImg);
                                            BizLicenseImg_text.setText("营业执照");
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                // merchType "2" runs the same accountType and storeType branches,
                                // with the same images and labels, as merchType "1".
                                case "2":
                                    switch (bean.getAccountType()) {
                                        case "1":
                                            if (bean.getStoreType().equals("3") || bean.getStoreType().equals("13")) {
                                                if (bean.getAccountType().equals("1")) {
                                                    BizLicenseImg_Linear.setVisibility(View.INVISIBLE);
                                                }
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);
                                                IdentityFrontImg_text.setText("法人身份证正面");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getHeadPhotoImg()).into(accountIdentity1Img);
                                                accountIdentity1Img_text.setText("门头照");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getBizLicenseImg()).into(HeadImg);
                                                HeadImg_text.setText("营业执照");
                                            } else {
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);
                                                IdentityFrontImg_text.setText("法人身份证正面");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getAccountImg()).into(accountIdentity1Img);
                                                accountIdentity1Img_text.setText("开户许可证");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getHeadPhotoImg()).into(HeadImg);
                                                HeadImg_text.setText("门头照");
                                                Glide.with(ShopInfoFragment3_1.this).load(bean.getBizLicenseImg()).into(BizLicenseImg);
                                                BizLicenseImg_text.setText("营业执照");
                                            }
                                            break;
                                        case "2":
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);
                                            IdentityFrontImg_text.setText("法人身份证正面");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);
                                            accountIdentity1Img_text.setText("开户人身份证正面");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getHeadPhotoImg()).into(HeadImg);
                                            HeadImg_text.setText("门头照");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getBizLicenseImg()).into(BizLicenseImg);
                                            BizLicenseImg_text.setText("营业执照");
                                            break;
                                        case "3":
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);
                                            IdentityFrontImg_text.setText("法人身份证正面");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);
                                            accountIdentity1Img_text.setText("开户人身份证正面");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getHeadPhotoImg()).into(HeadImg);
                                            HeadImg_text.setText("门头照");
                                            Glide.with(ShopInfoFragment3_1.this).load(bean.getBizLicenseImg()).into(BizLicenseImg);
                                            BizLicenseImg_text.setText("营业执照");
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                // merchType "3" ignores accountType and storeType. It shows the
                                // account holder's ID front and back in the first two slots and
                                // the storefront photo in slot 3, but it does not set
                                // HeadImg_text, so that label keeps whatever text it already has.
                                case "3":
                                    Glide.with(ShopInfoFragment3_1.this).load(bean.getAccountIdentity1Img()).into(IdentityFrontImg);
                                    IdentityFrontImg_text.setText("开户人身份证正面");
                                    Glide.with(ShopInfoFragment3_1.this).load(bean.getAccountIdentity2Img()).into(accountIdentity1Img);
                                    accountIdentity1Img_text.setText("开户人身份证反面");
                                    Glide.with(ShopInfoFragment3_1.this).load(bean.getHeadPhotoImg()).into(HeadImg);
                                    // GONE removes the business licence row from the layout
                                    // completely, so no empty gap is left below the three photos.
                                    BizLicenseImg_Linear.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs after every branch, including message 0 and unknown message codes, so the
            // loading dialog never stays open after a reply.
            LoadingDialog.closeDialog(mdialog);
            // Returning false tells the Handler the message was not consumed, so
            // Handler.handleMessage is also called after this callback.
            return false;
        }
    }).get());
    /**
     * Set only in the handler after a successful reply; until then it is null.
     */
    private Agent_BranchShopInfoBean bean;
}
