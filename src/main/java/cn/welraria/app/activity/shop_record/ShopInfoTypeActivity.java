/*
 * Shows the full details of one store, whose ID and review state arrive as intent extras. Each
 * onResume opens a loading dialog and queries the store by ID. The handler parses the reply into
 * bean, fills the text fields, picks labels and hides sections from the StoreType, MerchType and
 * AccountType codes, loads the photos with Glide, and closes the dialog. The title bar's right
 * button reads 修改 only for state 3, and then opens the edit screen with the last parsed bean.
 * OpenDialog shows a single image URL in a popup.
 */
package cn.welraria.app.activity.shop_record;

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
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class ShopInfoTypeActivity extends BaseActivity implements View.OnClickListener {
    //Paramter
    private Agent_BranchShopInfoBean bean;

    //Extra
    private String storeID = "";   //即门店ID
    private String StoreCode = "";
    private String type = "";
    private String state = "";  //“2”待审核  “3”审核通过  "4"审核驳回

    //Title
    private TitlebarView titlebarView;
    private LinearLayout o_linear, linear, linear2, BizLicenseImg_Linear;//title+状态栏
    private TextView
            storeName,
            MerchName,
            storeName_type,
            MerchantContactName,
            Mobile,
            CustomerNO,
            MerchType,
            BizScope,
            Address,
            AccountName,
            AccountNo,
            ZfbT1Rate,
            WxT1Rate,
            UnionT1Rate,
            LegalName,
            operateTypeName,
            accountIdentity1Img_text;
    private ImageView
            IdentityFrontImg,
            accountIdentity1Img,
            HeadImg,
            BizLicenseImg;

    /**
     * Message 1 carries the ReturnJson of the GetShop request; message 0 only shows the generic
     * error toast. In both cases the dialog opened in onResume is closed at the end.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ShopInfoTypeActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopInfoTypeActivity.this, returnJson)) {
                        Log.e("123", "店铺详情的数据返回：" + returnJson.getData().toString());
                        bean = new Gson().fromJson(returnJson.getData().toString(), Agent_BranchShopInfoBean.class);
                        storeName.setText(bean.getFullName());
                        operateTypeName.setText(bean.getBizLicense());
                        //StoreType    1 主店 2 独立分店 3 非独立分店
                        if (bean.getStoreType().length() > 0) {
                            // Reached only for a non-empty StoreType. An unknown code leaves the
                            // label and linear2 as they were, while type 3 hides linear2 and types
                            // 1 and 2 show it.
                            switch (bean.getStoreType()) {
                                case "1":
                                    storeName_type.setText("(主店)");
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
                            }
                        }
                        MerchName.setText(bean.getMerchName());
                        MerchantContactName.setText(bean.getMerchantContactName());
                        Mobile.setText(bean.getMobile());
                        CustomerNO.setText(bean.getCustomerNO());

                        //商户类型:1-公司 2-个体工商户 3-小微商户
                        switch (bean.getMerchType()) {
                            case "1":
                                MerchType.setText("公司");
                                break;
                            case "2":
                                MerchType.setText("个体工商户");
                                break;
                            case "3":
                                MerchType.setText("小微商户");
                                BizLicenseImg_Linear.setVisibility(View.GONE);  //小微商户没有营业执照
                                break;
                        }
                        //账户类型 1 显示开户许可证，2、3 显示开户人身份证正面
                        switch (bean.getAccountType()) {
                            // Type 1 loads AccountImg, while types 2 and 3 both load
                            // AccountIdentity1Img into the same ImageView; only the caption
                            // differs.
                            case "1":
                                Glide.with(ShopInfoTypeActivity.this).load(bean.getAccountImg()).into(accountIdentity1Img);
                                accountIdentity1Img_text.setText("开户许可证");
                                break;
                            case "2":
                                Glide.with(ShopInfoTypeActivity.this).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);
                                accountIdentity1Img_text.setText("开户人身份证正面");
                                break;
                            case "3":
                                Glide.with(ShopInfoTypeActivity.this).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);
                                accountIdentity1Img_text.setText("开户人身份证正面");
                                break;
                        }

                        // INVISIBLE keeps the section's space in the layout. This handler never
                        // makes linear, linear2 or BizLicenseImg_Linear visible again, so a hidden
                        // section stays hidden on later reloads.
                        if (bean.getStoreType().equals("3") && bean.getAccountType().equals("1")) {
                            //隐藏
                            linear.setVisibility(View.INVISIBLE);
                        }


                        LegalName.setText(bean.getLegalName());   //法人
                        BizScope.setText(bean.getBizScope());   //主营内容

                        // When the street address already contains the province it is shown as is.
                        // Otherwise province, city and area are prefixed: province P, city C, area
                        // D and address A give PCDA.
                        if (bean.getAddress().contains(bean.getAddressProvince())) {
                            Address.setText(bean.getAddress());
                        } else {
                            Address.setText(bean.getAddressProvince() + bean.getAddressCity() + bean.getAddressArea() + bean.getAddress());
                        }
                        AccountName.setText(bean.getAccountName());   //结算人姓名
                        AccountNo.setText(bean.getAccountNo());   //结算卡号

                        // Rates arrive as decimal strings and are scaled by 100 before formatting,
                        // so 0.25 becomes 25.0.
                        ZfbT1Rate.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getZfbT1Rate()) * 100));
                        WxT1Rate.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getWxT1Rate()) * 100));
                        UnionT1Rate.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getUnionT1Rate()) * 100));


                        // Glide loads these images asynchronously, and each view is filled when
                        // its download finishes.
                        Glide.with(ShopInfoTypeActivity.this).load(bean.getIdentityFrontImg()).into(IdentityFrontImg);   //身份證正面
                        Glide.with(ShopInfoTypeActivity.this).load(bean.getHeadImg()).into(HeadImg);   //商戶門頭照
                        Glide.with(ShopInfoTypeActivity.this).load(bean.getBizLicenseImg()).into(BizLicenseImg);   //营业执照
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    private ImageView imageView;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_shopinfo);

        // initView must run first, because init reads o_linear and titlebarView.
        initView();
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the edit screen, so the details are
        // fetched again each time; the handler closes the dialog.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetShop();

    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        linear = findViewById(R.id.linear);
        linear2 = findViewById(R.id.linear2);
        BizLicenseImg_Linear = findViewById(R.id.BizLicenseImg_Linear);

        storeName = findViewById(R.id.storeName);
        MerchName = findViewById(R.id.MerchName);
        storeName_type = findViewById(R.id.storeName_type);
        MerchantContactName = findViewById(R.id.MerchantContactName);
        Mobile = findViewById(R.id.Mobile);
        CustomerNO = findViewById(R.id.CustomerNO);
        MerchType = findViewById(R.id.MerchType);
        BizScope = findViewById(R.id.BizScope);
        Address = findViewById(R.id.Address);
        AccountName = findViewById(R.id.AccountName);
        AccountNo = findViewById(R.id.AccountNo);
        ZfbT1Rate = findViewById(R.id.ZfbT1Rate);
        WxT1Rate = findViewById(R.id.WxT1Rate);
        UnionT1Rate = findViewById(R.id.UnionT1Rate);
        LegalName = findViewById(R.id.LegalName);
        operateTypeName = findViewById(R.id.operateTypeName);
        accountIdentity1Img_text = findViewById(R.id.accountIdentity1Img_text);

        IdentityFrontImg = findViewById(R.id.IdentityFrontImg);   //身份證正面
        accountIdentity1Img = findViewById(R.id.accountIdentity1Img);   //开户许可证或开户人身份证正面
        HeadImg = findViewById(R.id.HeadImg);   //商戶門頭照
        BizLicenseImg = findViewById(R.id.BizLicenseImg);   //经营证件(营业执照)
    }


    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        // The status bar height is looked up by name in the platform resources. When it is found,
        // the bar is switched to dark icons and o_linear is padded down by that height so the
        // title sits below the translucent bar.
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

            // Reads state at click time, so setting the listener before the extras are read below
            // is fine. States 2 and 4 do nothing here, matching the empty right text set for them.
            @Override
            public void rightClick() {
                //审核状态 "3"审核通过  才可编辑
                switch (state) {
                    case "2":
                        break;
                    case "3":
                        intent = new Intent(ShopInfoTypeActivity.this, ShopInfoTypeEditActivity.class);
                        // The ID is sent under the key storeId, while this screen reads it as
                        // storeID.
                        intent.putExtra("storeId", storeID);
                        // bean is whatever the latest reply parsed; until the first reply arrives
                        // it is still null.
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    case "4":
                        break;
                }
            }
        });

        // The intent field from the base class holds the starting intent here; the edit click
        // above later reassigns it to the outgoing Intent.
        intent = getIntent();
        storeID = intent.getStringExtra("storeID");   //即门店ID
        StoreCode = intent.getStringExtra("StoreCode");
        type = intent.getStringExtra("type");
        state = intent.getStringExtra("state");//”2”待审核  “3”审核通过  "4"审核驳回


        // Only state 3 shows the 修改 label. A state not listed leaves the title bar's right text
        // unchanged.
        switch (state) {
            case "2":
                titlebarView.setRightText("");
                break;
            case "3":
                titlebarView.setRightText("修改");
                break;
            case "4":
                titlebarView.setRightText("");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

        }
    }


    /*--------------接口调用------------*/
    private void query_GetShop() {
        // The shared data map is cleared first so that no key from an earlier request is sent. The
        // reply arrives on handler as message 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID", storeID);

        Log.e("123", "店铺详情的数据发送：" + data.toString());
        tu.interQuery("/Shop/Shop/GetShop.ashx", data, handler, 1);
    }


    /*--------------接口调用  END------------*/

    public void OpenDialog(String url) {
        // Each call inflates a new dialog_image view and replaces rootView and imageView. The
        // transparent window background leaves only the image visible over the dimmed screen.
        rootView = View.inflate(this, R.layout.dialog_image, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(rootView)
                .create();
        imageView = rootView.findViewById(R.id.imageView);
        Glide.with(ShopInfoTypeActivity.this).load(url).into(imageView);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }


}
