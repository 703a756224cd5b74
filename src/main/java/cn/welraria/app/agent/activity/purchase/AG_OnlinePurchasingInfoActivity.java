/*
 * Shows the details of one purchasable item, lets the user pick a quantity, and forwards the item,
 * its id and the quantity to order confirmation. The item id arrives as the "BuyPurchaseId" intent
 * extra. init reads that extra before onCreate calls query_GetTerminalPurchaseInfo, which sends
 * it, so the two steps must keep this order. The reply fills the logo, the detail image list and
 * the text fields, and stores the parsed bean that BuyNow later passes on.
 */
package cn.welraria.app.agent.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.OnlinePurchasingInfoAdapter;
import cn.welraria.app.bean.GetTerminalPurchaseInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.GlideImageLoader;
import cn.welraria.app.util.ImageViewAttrAdapter;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AG_OnlinePurchasingInfoActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private Banner banner;//轮播图
    private ImageView image;
    private ProgressBar image_progressBar;
    private TextView GoodTitle;
    private TextView GoodName;
    private TextView GoodAmount;
    private TextView NumberReduce;
    private TextView Number;
    private TextView NumberAdd;

    private RecyclerView recyclerView;
    private OnlinePurchasingInfoAdapter onlinePurchasingInfoAdapter;
    private List<GetTerminalPurchaseInfoBean.DetailsBean> list;
    private TextView BuyNow;

    /**
     * Starts at 1. numberCalculation keeps it at 0 or above, and BuyNow refuses to continue at 0.
     */
    private int BuyCount = 1;
    private String BuyPurchaseId = "";//采购商品ID
    private List<String> images;
    /**
     * Assigned by the handler when a product reply is accepted. BuyNow forwards it as the "bean"
     * extra.
     */
    private GetTerminalPurchaseInfoBean bean;//商品数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_onlinepurchasinginfo);
        initView();
        init();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetTerminalPurchaseInfo();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        banner = findViewById(R.id.banner);
        image = findViewById(R.id.image);
        image_progressBar = findViewById(R.id.image_progressBar);
        GoodTitle = findViewById(R.id.GoodTitle);
        GoodName = findViewById(R.id.GoodName);
        GoodAmount = findViewById(R.id.GoodAmount);
        NumberReduce = findViewById(R.id.NumberReduce);
        Number = findViewById(R.id.Number);
        NumberAdd = findViewById(R.id.NumberAdd);
        recyclerView = findViewById(R.id.recyclerView);
        BuyNow = findViewById(R.id.BuyNow);
        // The quantity buttons and BuyNow all route to onClick.
        NumberReduce.setOnClickListener(this);
        NumberAdd.setOnClickListener(this);
        BuyNow.setOnClickListener(this);
    }

    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            // 获取StatusBar高度
            int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, statusBarHeight, 0, 0);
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

        list = new ArrayList<>();
        // One detail image per row, stacked vertically.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager Manager = new LinearLayoutManager(this);
        Manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(Manager);
        onlinePurchasingInfoAdapter = new OnlinePurchasingInfoAdapter(AG_OnlinePurchasingInfoActivity.this, list);
        recyclerView.setAdapter(onlinePurchasingInfoAdapter);

        // getStringExtra returns null when the extra is absent, and that value is then sent as the
        // query parameter.
        BuyPurchaseId = getIntent().getStringExtra("BuyPurchaseId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.NumberReduce:
                // "0" means decrease. Any other string increases the count.
                numberCalculation("0");
                break;
            case R.id.NumberAdd:
                numberCalculation("1");
                break;
            case R.id.BuyNow:
                // This check is needed because the reduce button can bring the count down to 0.
                if (BuyCount <= 0) {
                    Toast.makeText(AG_OnlinePurchasingInfoActivity.this, "请选择商品购买数量", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(AG_OnlinePurchasingInfoActivity.this, AG_ConfirmOrderActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("BuyPurchaseId", BuyPurchaseId);
                    // The quantity travels as a string: for example, a count of 3 becomes "3".
                    intent.putExtra("BuyCount", BuyCount + "");
                    startActivity(intent);
                    //加载动画
                    AG_OnlinePurchasingInfoActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.button_nodata://返回按钮
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread's looper because it is created during construction. It handles what
     * 0 for errors and what 1 for the product reply.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://服务器错误
                    Toast.makeText(AG_OnlinePurchasingInfoActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://商品数据
                    final ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_OnlinePurchasingInfoActivity.this, returnJson)) {
                        // bean is replaced only when tu.checkCode accepts the reply, so after a
                        // rejected reply BuyNow still forwards the earlier value.
                        bean = new Gson().fromJson(returnJson.getData().toString(), GetTerminalPurchaseInfoBean.class);
                        ImageViewAttrAdapter.loadImageProgress(image, bean.getGoodLogo(), image_progressBar);
                        if (bean.getDetails().size() > 0) {
                            for (int i = 0; i < bean.getDetails().size(); i++) {
                                // Each row keeps its image URL along with its width and height
                                // values.
                                list.add(new GetTerminalPurchaseInfoBean.DetailsBean(
                                        bean.getDetails().get(i).getImageUrl(),
                                        bean.getDetails().get(i).getWidth(),
                                        bean.getDetails().get(i).getHeigth()));
                            }
                            Log.e("123", "列表的长度：" + list.size());
                            onlinePurchasingInfoAdapter.notifyDataSetChanged();
                        }
                            // The text fields are filled whether or not the item has any detail
                            // rows.
                            GoodTitle.setText(bean.getGoodTitle());
                            GoodName.setText(bean.getGoodName());
                            GoodAmount.setText(bean.getGoodAmount());
                    }
                    break;
            }
            // Sits after the switch, so the dialog is closed for every message, including errors
            // and rejected replies.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    private void query_GetTerminalPurchaseInfo() {
        data.clear();
        // The query sends only the item id read from the intent in init.
        data.put("BuyPurchaseId", BuyPurchaseId);
        tu.interQuery_Get("/TerminalBuy/GetTerminalPurchaseInfo", data, handler, 1);
    }

    /**
     * Wraps the single logo URL in a list and sets up the banner to scroll by hand and to autoplay
     * every 3000 ms. start must come after all the settings.
     */
    public void LunBo(String logo) {
        images = new ArrayList<>();
        images.add(logo);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //设置是否允许手动滑动
        banner.setViewPagerIsScroll(true);
        //是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置图片源
        banner.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Example: with BuyCount at 0, "0" leaves it at 0, while "1" raises it to 1. Number is
     * refreshed after every call.
     */
    public void numberCalculation(String type) {
        if (type.equals("0")) {
            if (BuyCount > 0) {
                BuyCount--;
            }
        } else {
            BuyCount++;
        }
        Number.setText(String.valueOf(BuyCount));
    }
}
