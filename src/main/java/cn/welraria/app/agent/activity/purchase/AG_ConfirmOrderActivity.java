/*
 * Confirms a terminal purchase by showing the good from the intent, the buyer's shipping address
 * and the order total, then placing the order and driving payment through a WebView. Server
 * replies come back through the handler, keyed by the what code each query_ method passes: 1 for
 * the address, 2 for the new order, 3 for the payment state, and 0 for errors. The address is
 * fetched in onCreate. BuyNow sends AddOrder, whose bar code URL is loaded into the WebView. The
 * WebView client opens non-http URLs in external apps with request code 100, and returning from
 * them triggers the pay-state query, which opens AG_PaymentActivity. canPlaceOrder prevents
 * duplicate order submissions.
 */
package cn.welraria.app.agent.activity.purchase;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.AddOrderBean;
import cn.welraria.app.bean.GetTerminalPurchaseInfoBean;
import cn.welraria.app.bean.GetUserAddressInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class AG_ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private RelativeLayout relative;
    private TextView terminal_address;
    private TextView terminal_address_1;
    private LinearLayout editAddress;
    private LinearLayout Address;
    private ImageView imageView;
    private TextView GoodName;
    private TextView GoodTitle;
    private TextView AmountMoney;
    private TextView Number;
    private TextView OrderAmount;
    private EditText Remarks;
    private LinearLayout BuyNow;
    private WebView webView;

    /**
     * BuyPurchaseId and BuyCount come from intent extras and are sent with AddOrder; OrderNo is
     * filled from the AddOrder reply and used for the pay-state query and the payment screen.
     */
    private String BuyPurchaseId  = "";
    private String BuyCount  = "";
    private String OrderNo  = "";
    /**
     * False while an AddOrder request is outstanding; set back to true on a network error, on a
     * rejected AddOrder reply, and on every URL the WebView client intercepts.
     */
    private boolean canPlaceOrder = true;
    /**
     * Unit price parsed from the bean; zero when the bean's amount string is null or empty.
     */
    private BigDecimal GoodAmount;

    private GetTerminalPurchaseInfoBean bean;
    private GetUserAddressInfoBean getUserAddressInfoBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_confirmorder);
        initView();
        init();
        // This dialog is closed when the address reply (message 1) or an error (message 0)
        // arrives.
        mdialog = LoadingDialog.create(AG_ConfirmOrderActivity.this,"加载中.....");
        query_GetUserAddressInfo();

    }
    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        relative = findViewById(R.id.relative);
        terminal_address = findViewById(R.id.terminal_address);
        terminal_address_1 = findViewById(R.id.terminal_address_1);
        editAddress = findViewById(R.id.editAddress);
        Address = findViewById(R.id.Address);
        imageView = findViewById(R.id.imageView);
        GoodName = findViewById(R.id.GoodName);
        GoodTitle = findViewById(R.id.GoodTitle);
        AmountMoney = findViewById(R.id.AmountMoney);
        Number = findViewById(R.id.Number);
        OrderAmount = findViewById(R.id.OrderAmount);
        Remarks = findViewById(R.id.Remarks);
        BuyNow = findViewById(R.id.BuyNow);
        webView = findViewById(R.id.webView);

        editAddress.setOnClickListener(this);
        Address.setOnClickListener(this);
        BuyNow.setOnClickListener(this);
    }
    public void init()
    {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this,false);
        //得到statusBar的高度 并设置头部状态栏的高度
        int statusBarHeight1 = -1;
        int identifier = getResources().getIdentifier("status_bar_height","dimen","android");
        if (identifier > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(identifier);
            //设置沉浸式状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,statusBarHeight1,0,0);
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
            // Starts with the address panel visible and the Address view hidden; an address reply
            // with code "400" swaps them.
            relative.setVisibility(View.VISIBLE);
            Address.setVisibility(View.GONE);
            BuyPurchaseId = getIntent().getStringExtra("BuyPurchaseId");
            BuyCount = getIntent().getStringExtra("BuyCount");
            // The "bean" extra must be present, since it is dereferenced immediately for the logo,
            // name, title and price.
            bean = (GetTerminalPurchaseInfoBean) getIntent().getSerializableExtra("bean");
            Glide.with(this).load(bean.getGoodLogo()).placeholder(R.drawable.dialog_loading2).into(imageView);
            GoodName.setText(bean.getGoodName());
            GoodTitle.setText(bean.getGoodTitle());
            AmountMoney.setText(bean.getGoodAmount());
            Number.setText("X" + BuyCount);
            // A null or empty price becomes zero, so the total shows zero instead of throwing; a
            // non-numeric price still throws NumberFormatException.
            if ((bean.getGoodAmount() != null) && (bean.getGoodAmount().length() > 0))
            {
                GoodAmount =  new BigDecimal(bean.getGoodAmount());
            }else{
                GoodAmount =  new BigDecimal(0);
            }
            // BuyCount must be a numeric string, otherwise the BigDecimal constructor throws.
            BigDecimal buyCount = new BigDecimal(BuyCount);
            // Total is unit price times quantity, e.g. "99.5" and "2" give 199.0, which becomes
            // the string "199" before StringUtil.formateRate formats it for display.
            BigDecimal bd = new BigDecimal(GoodAmount.multiply(buyCount).doubleValue());
            OrderAmount.setText(StringUtil.formateRate(bd.toString()));

        webView.setWebViewClient(new WebViewClient() {
            // 跳转覆盖  添加 android 调起组件（支付界面）
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation from the payment page makes BuyNow usable again.
                canPlaceOrder = true;
                // 下载apk
                if (url.contains(".apk")) {
                    // 远程
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // 解决无游览器提示异常
                    ComponentName componentName = intent.resolveActivity(getPackageManager());
                    if (componentName != null) {
                        Log.e("123", "componentName = " + intent.resolveActivity(getPackageManager()).getClassName());
                        startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    } else {
                        Toast.makeText(getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                    }

                }
                // 普通跳转
                else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivityForResult(i, 100);
                    } catch (Exception e) {
                        webView.setVisibility(View.VISIBLE);
                        Toast.makeText(AG_ConfirmOrderActivity.this, "跳转失败 请下载支付宝", Toast.LENGTH_SHORT).show();
                    }
                }
                // 网页跳转
                else {
                    // http(s) pages are loaded in this same WebView.
                    view.loadUrl(url);
                    return false;
                }
                // Returning true tells the WebView this URL has been dealt with here and must not
                // be loaded by it.
                return true;
            }
        });
        // 设置加载进来的页面自适应手机屏幕
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUserAgentString("User-Agent:Android");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);//设置显示字体的大小
        webView.getSettings().setJavaScriptEnabled(true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both address views open AG_ShippingAddressActivity with request code 10 and the
            // current address bean, differing only in type: "1" from editAddress and "0" from the
            // Address view.
            case R.id.editAddress:
                Intent intent = new Intent(AG_ConfirmOrderActivity.this, AG_ShippingAddressActivity.class);
                intent.putExtra("bean",getUserAddressInfoBean);
                intent.putExtra("type","1");
                startActivityForResult(intent,10);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.Address:
                Intent intent1 = new Intent(AG_ConfirmOrderActivity.this,AG_ShippingAddressActivity.class);
                intent1.putExtra("bean",getUserAddressInfoBean);
                intent1.putExtra("type","0");
                startActivityForResult(intent1,10);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.BuyNow:  //立即购买
                // Blocks a second AddOrder while one is pending; repeated taps only show a toast
                // until a reply or WebView navigation resets the flag.
                if (canPlaceOrder)
                {
                    canPlaceOrder = false;
                    mdialog = LoadingDialog.create(AG_ConfirmOrderActivity.this,"加载中.....");
                    query_AddOrder();
                }else{
                    Toast.makeText(this,"请勿重复点击",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_nodata:
                finish();
                break;
        }
    }
    /**
     * Dispatches server replies by what code; every case closes the loading dialog.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                case 0:
                    canPlaceOrder = true;
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(AG_ConfirmOrderActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:  //获取收货地址
                    returnJson = (ReturnJson) msg.obj;
                    // On code "400" the address panel is hidden and the Address view is shown in
                    // its place.
                    if (returnJson.getCode().equals("400"))
                    {
                        relative.setVisibility(View.GONE);
                        Address.setVisibility(View.VISIBLE);
                    }
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code))
                    {
                        // The parsed bean is kept so it can be passed to the address screen, and
                        // is shown as contact plus mobile on one line and the full address on the
                        // other.
                        getUserAddressInfoBean = new Gson().fromJson(returnJson.getData().toString(), GetUserAddressInfoBean.class);
                        terminal_address.setText(getUserAddressInfoBean.getContact() + " " + getUserAddressInfoBean.getMobile());
                        terminal_address_1.setText(getUserAddressInfoBean.getFullAddress());
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:  //立即购买 生成订单
                    returnJson = (ReturnJson) msg.obj;
                    // tu.checkCode decides success. On success the order number is saved and the
                    // bar code is loaded as a URL, which starts the payment flow through the
                    // WebView client. On failure BuyNow is re-enabled.
                    if (tu.checkCode(AG_ConfirmOrderActivity.this,returnJson))
                    {
                        AddOrderBean addOrderBean = new Gson().fromJson(returnJson.getData().toString(), AddOrderBean.class);
                        OrderNo = addOrderBean.getOrderNo();
                        webView.loadUrl(addOrderBean.getBarCode());
                    }else{
                        canPlaceOrder = true;
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:
                    returnJson = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    // Both outcomes open AG_PaymentActivity with the saved OrderId: type "1" when
                    // the code equals ActivityResultType.HTTP_Code and "0" otherwise. This
                    // activity is added to ActivityCollector in either case.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) //支付成功跳转页面
                    {
                        Intent intent = new Intent(AG_ConfirmOrderActivity.this,AG_PaymentActivity.class);
                        intent.putExtra("type","1");
                        intent.putExtra("OrderId",OrderNo);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AG_ConfirmOrderActivity.this);
                    }else{
                        Intent intent = new Intent(AG_ConfirmOrderActivity.this,AG_PaymentActivity.class);
                        intent.putExtra("type","0");
                        intent.putExtra("OrderId",OrderNo);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(AG_ConfirmOrderActivity.this);
                    }
                    break;
            }
            return false;
        }
    }).get());
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 110 from the address screen reloads the address, whatever the request code.
        if ((resultCode == 110))
        {
            mdialog = LoadingDialog.create(AG_ConfirmOrderActivity.this,"加载中.....");
            query_GetUserAddressInfo();
        }
        // Request 100 is the external app started from the WebView; coming back from it queries
        // the payment state, whatever the result code.
        if (requestCode == 100) {  //支付宝
            mdialog = LoadingDialog.create(AG_ConfirmOrderActivity.this,"加载中.....");
            query_GetOrderPayState();
        }

    }
    private void query_GetOrderPayState() {
        // The shared parameter map is cleared before each request so values from an earlier query
        // are not sent along.
        data.clear();
        data.put("OrderNo",OrderNo);
        tu.interQuery_Get("/TerminalBuy/GetOrderPayState",data,handler,3);
    }
    private void query_GetUserAddressInfo() {
        data.clear();
        tu.interQuery_Get("/TerminalBuy/GetUserAddressInfo",data,handler,1);
    }
    private void query_AddOrder() {
        data.clear();
        data.put("BuyPurchaseId",BuyPurchaseId);
        data.put("BuyCount",BuyCount);
        data.put("Remarks",Remarks.getText().toString());
        // Sends the purchase id, the count and the remarks typed by the user; the reply arrives as
        // message 2.
        tu.interQuery("/TerminalBuy/AddOrder",data,handler,2);
    }
}
