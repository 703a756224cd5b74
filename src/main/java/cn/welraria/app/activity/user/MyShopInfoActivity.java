/*
 * Shows the current store's details and links to its staff and terminal lists. Each time the
 * screen resumes, it opens a loading dialog and posts the user id and store ID to the shop-detail
 * endpoint, passing `handler` as the receiver of the reply. The handler parses the reply's data
 * with Gson into ShopInfoActivityBean0 and fills the text views and Glide images. It shows or
 * hides sections according to store type, merchant type and account type. Tapping either count row
 * opens the matching management screen for the same store ID.
 */
package cn.welraria.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.shop_management.CashierTerminalActivity;
import cn.welraria.app.activity.shop_management.ShopCashierActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.ShopInfoActivityBean0;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class MyShopInfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout linear,linear2,o_linear;
    private ImageView accountIdentity1Img;
    private TextView accountIdentity1Img_text;
    private LinearLayout BizLicenseImg_Linear;
    private TitlebarView titlebarView;
    private TextView LegalName,storeName,MerchName, storeName_type,MerchantContactName,
            Mobile, CustomerNO, MerchType, BizScope, Address, cashierCount,cashierCount_text,
            TerminalManagementCount,TerminalManagementCount_text, AccountName, AccountNo, ZfbT1Rate,
            WxT1Rate, UnionT1Rate,operateTypeName;
    private ImageView IdentityFrontImg, HeadImg, BizLicenseImg;

    private ImageView imageView;
    private View rootView;//缩放图片View

    /**
     * The callback handles message 0 as a failed request and message 1 as a reply to parse; any
     * other value only closes the dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://请求失败
                    Toast.makeText(MyShopInfoActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://返回成功的数据:
                    ReturnJson return_json = (ReturnJson) msg.obj;
                    // Views are filled only when checkCode accepts the reply; otherwise they keep
                    // whatever they showed before.
                    if (tu.checkCode(MyShopInfoActivity.this, return_json)) {
                        Log.e("123","店铺详情的数据返回："+return_json.getData().toString());
                        Gson gson = new Gson();
                        // The data object is turned back into a JSON string so Gson can map it
                        // onto the bean class.
                        ShopInfoActivityBean0 shopInfoActivityBean0 = gson.fromJson(return_json.getData().toString(), ShopInfoActivityBean0.class);
                        storeName.setText(shopInfoActivityBean0.getFullName());
                        // An empty store type skips the label, and an unknown value falls to
                        // default. In both cases the type label and linear2 keep their current
                        // state.
                        if (shopInfoActivityBean0.getStoreType().length() > 0) {
                            switch (shopInfoActivityBean0.getStoreType()) {
                                case "1":
                                    storeName_type.setText("(主店)");
                                    // Linear2 is shown for the main store ("1") and an independent
                                    // branch ("2"), and hidden for a non-independent branch ("3").
                                    linear2.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                    storeName_type.setText("(独立分店)");
                                    linear2.setVisibility(View.VISIBLE);
                                    break;
                                case "3":
                                    storeName_type.setText("(非独立分店)");
                                    linear2.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                        }
                        LegalName.setText(shopInfoActivityBean0.getLegalName());
                        operateTypeName.setText(shopInfoActivityBean0.getBizLicense());
                        MerchName.setText(shopInfoActivityBean0.getMerchName());
                        MerchantContactName.setText(shopInfoActivityBean0.getMerchantContactName());
                        Mobile.setText(shopInfoActivityBean0.getMobile());
                        CustomerNO.setText(shopInfoActivityBean0.getCustomerNO());
                        // Types 1 to 3 mean company, individual business and small or micro
                        // merchant. Only type 3 hides the licence image block, and no branch shows
                        // it again, so it stays hidden for the life of the screen.
                        switch (shopInfoActivityBean0.getMerchType()) {
                            case "1":
                                MerchType.setText("公司");
                                break;
                            case "2":
                                MerchType.setText("个体工商户");
                                break;
                            case "3":
                                MerchType.setText("小微商户");
                                BizLicenseImg_Linear.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }


                        // Account type 1 shows the account image, labelled as the account-opening
                        // permit. Types 2 and 3 show the first identity image, labelled as the
                        // account holder's ID front.
                        switch (shopInfoActivityBean0.getAccountType()) {
                            case "1":
                                Glide.with(MyShopInfoActivity.this).load(shopInfoActivityBean0.getAccountImg()).into(accountIdentity1Img);
                                accountIdentity1Img_text.setText("开户许可证");
                                break;
                            case "2":
                            case "3":
                                Glide.with(MyShopInfoActivity.this).load(shopInfoActivityBean0.getAccountIdentity1Img()).into(accountIdentity1Img);
                                accountIdentity1Img_text.setText("开户人身份证正面");
                                break;
                            default:
                                break;
                        }
                        // A non-independent branch with account type 1 hides linear with
                        // INVISIBLE, so the block still takes its space in the layout.
                        if (shopInfoActivityBean0.getStoreType().equals("3") && shopInfoActivityBean0.getAccountType().equals("1")) {
                            linear.setVisibility(View.INVISIBLE);
                        }
                        BizScope.setText(shopInfoActivityBean0.getBizScope());
                        // If the street address already contains the province name, it is shown as
                        // is. Otherwise province, city, area and address are joined with no
                        // separator: province "广东省" and address "天河路1号" give "广东省" + city + area +
                        // "天河路1号".
                        if (shopInfoActivityBean0.getAddress().contains(shopInfoActivityBean0.getAddressProvince())) {
                            Address.setText(shopInfoActivityBean0.getAddress());
                        } else {
                            Address.setText(shopInfoActivityBean0.getAddressProvince() + shopInfoActivityBean0.getAddressCity() + shopInfoActivityBean0.getAddressArea() + shopInfoActivityBean0.getAddress());
                        }

                        // The counts are shown with the unit "个" appended, for example 3 becomes
                        // "3个".
                        cashierCount_text.setText(shopInfoActivityBean0.getCashierCount()+"个");
                        TerminalManagementCount_text.setText(shopInfoActivityBean0.getTerminalManagementMerContactTypeCount()+"个");
                        AccountName.setText(shopInfoActivityBean0.getAccountName());
                        AccountNo.setText(shopInfoActivityBean0.getAccountNo());
                        // Rates arrive as fraction strings and are multiplied by 100 before
                        // StringUtil formats them, so "0.0038" becomes about 0.38.
                        ZfbT1Rate.setText(StringUtil.StringDecimalFormat(Double.valueOf(shopInfoActivityBean0.getZfbT1Rate()) * 100));
                        WxT1Rate.setText(StringUtil.StringDecimalFormat(Double.valueOf(shopInfoActivityBean0.getWxT1Rate()) * 100));
                        UnionT1Rate.setText(StringUtil.StringDecimalFormat(Double.valueOf(shopInfoActivityBean0.getUnionT1Rate()) * 100));
                        Glide.with(MyShopInfoActivity.this).load(shopInfoActivityBean0.getIdentityFrontImg()).into(IdentityFrontImg);
                        Glide.with(MyShopInfoActivity.this).load(shopInfoActivityBean0.getHeadImg()).into(HeadImg);
                        Glide.with(MyShopInfoActivity.this).load(shopInfoActivityBean0.getBizLicenseImg()).into(BizLicenseImg);
                    }
                    break;
                default:
                    break;
            }
            // The dialog is closed after every message, including failures and replies that
            // checkCode rejects. Returning false lets the Handler also run its own handleMessage.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * initView must run before init, because init pads o_linear, which initView looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopin1);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new dialog and a new query are made on every resume, so coming back from the staff or
        // terminal screen reloads the counts.
        mdialog=LoadingDialog.create(this,"加载中.....");
        query_GetShop();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);
        linear = findViewById(R.id.linear);
        linear2 = findViewById(R.id.linear2);
        accountIdentity1Img_text = findViewById(R.id.accountIdentity1Img_text);
        BizLicenseImg_Linear = findViewById(R.id.BizLicenseImg_Linear);

        LegalName = findViewById(R.id.LegalName);
        storeName = findViewById(R.id.storeName);
        MerchName = findViewById(R.id.MerchName);
        storeName_type = findViewById(R.id.storeName_type);
        MerchantContactName = findViewById(R.id.MerchantContactName);
        Mobile = findViewById(R.id.Mobile);
        CustomerNO = findViewById(R.id.CustomerNO);
        MerchType = findViewById(R.id.MerchType);
        BizScope = findViewById(R.id.BizScope);
        Address = findViewById(R.id.Address);
        cashierCount = findViewById(R.id.cashierCount);
        cashierCount_text = findViewById(R.id.cashierCount_text);
        TerminalManagementCount = findViewById(R.id.TerminalManagementCount);
        TerminalManagementCount_text = findViewById(R.id.TerminalManagementCount_text);
        AccountName = findViewById(R.id.AccountName);
        AccountNo = findViewById(R.id.AccountNo);
        ZfbT1Rate = findViewById(R.id.ZfbT1Rate);
        WxT1Rate = findViewById(R.id.WxT1Rate);
        UnionT1Rate = findViewById(R.id.UnionT1Rate);
        operateTypeName = findViewById(R.id.operateTypeName);
        IdentityFrontImg = findViewById(R.id.IdentityFrontImg);
        accountIdentity1Img= findViewById(R.id.accountIdentity1Img);
        HeadImg = findViewById(R.id.HeadImg);
        BizLicenseImg = findViewById(R.id.BizLicenseImg);

        // Only the two count rows get click listeners; onClick handles just these two ids.
        cashierCount.setOnClickListener(this);
        TerminalManagementCount.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // The platform dimen "status_bar_height" is looked up by name. When it is found, the
        // status bar gets dark icons and o_linear is padded at the top by that height, so the
        // content starts below the translucent bar.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        // The left title button closes the screen; the right one does nothing.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                MyShopInfoActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cashierCount://员工管理
                // Both screens receive the store ID from sp, the same one used in the detail
                // query. The slide-left animation is set right after startActivity so it applies
                // to this transition.
                intent=new Intent(MyShopInfoActivity.this, ShopCashierActivity.class);
                intent.putExtra("storeID",sp.getUserInfo_storeID());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;
            case R.id.TerminalManagementCount://终端管理
                intent=new Intent(MyShopInfoActivity.this, CashierTerminalActivity.class);
                // Only the terminal screen gets the extra "type" with value "0".
                intent.putExtra("type","0");
                intent.putExtra("storeID",sp.getUserInfo_storeID());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;
        }
    }

    private void query_GetShop() {//查询店铺详情
        // The shared request map is cleared first so keys left from an earlier request are not
        // sent again.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID", sp.getUserInfo_storeID());
        Log.e("123","店铺详情的数据发送："+data.toString());
        // The final argument 1 matches the success case in the handler above.
        tu.interQuery("/Shop/Shop/GetShop.ashx", data, handler, 1);
    }


    /**
     * Each call inflates a new dialog_image view and replaces rootView and imageView with it. The
     * window background is made transparent so only the loaded image is seen.
     */
    public void OpenDialog(String imagePath) {
        //获取的是布局文件里的View对象
        rootView = View.inflate(MyShopInfoActivity.this, R.layout.dialog_image, null);
        //dialog模式
        AlertDialog dialog = new AlertDialog.Builder(MyShopInfoActivity.this).setView(rootView).create();
        imageView = rootView.findViewById(R.id.imageView);
        Glide.with(MyShopInfoActivity.this).load(imagePath).into(imageView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}
