/*
 * Shows one order's details, fetched by the OrderId intent extra. onCreate binds an OrderInfoCopy
 * to the layout, reads the id in init, opens a loading dialog and calls query_GetOrderInfo. That
 * method hands the id to tu.interQuery_Get under /TerminalBuy/GetOrderInfo with what 1. handler
 * parses the reply into a GetOrderInfoBean, binds it and sets the state label, and every message
 * closes the dialog.
 */
package cn.welraria.app.agent.activity.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.GetOrderInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.databinding.AgActivityMyorderinfoBinding;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class MyOrderInfoActivity extends BaseActivity {
 private AgActivityMyorderinfoBinding agActivityMyorderinfoBinding;

    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    private OrderInfoCopy orderInfoCopy;

    private TextView OrderStateText;


    private GetOrderInfoBean bean;

    private String OrderId="";

    /**
     * A what of 0 shows the app_error toast. For what 1, msg.obj is cast to ReturnJson and parsed
     * only if tu.checkCode accepts it; otherwise nothing is bound, though the dialog still closes.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(MyOrderInfoActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case  1:
                    ReturnJson json= (ReturnJson) msg.obj;
                    if( tu.checkCode(MyOrderInfoActivity.this,json)){
                        // Gson parses the string form of json.getData() into GetOrderInfoBean. The
                        // bean goes to the binding before its order count is replaced with the
                        // StringUtil.formateRate1 result.
                        bean = new Gson().fromJson(json.getData().toString(), GetOrderInfoBean.class);
                     agActivityMyorderinfoBinding.setGetOrderInfo(bean);
                     bean.setOrderCount(StringUtil.formateRate1(bean.getOrderCount()));


                      // State codes "0" through "10" each map to a fixed label; any other code
                      // leaves OrderStateText unchanged.
                      switch (bean.getOrderState()){
                          case "0":
                              OrderStateText.setText("待付款");
                              break;
                          case "1":
                              OrderStateText.setText("已付款(等待发货)");
                              break;
                          case "2":
                              OrderStateText.setText("已取消");
                              break;
                          case "3":
                              OrderStateText.setText("已发货");
                              break;
                          case "4":
                              OrderStateText.setText("已完成");
                              break;
                          case "5":
                              OrderStateText.setText("退换货");
                              break;
                          case "6":
                              OrderStateText.setText("退换货中");
                              break;
                          case "7":
                              OrderStateText.setText("退换货完成");
                              break;
                          case "8":
                              OrderStateText.setText("退款");
                              break;
                          case "9":
                              OrderStateText.setText("退款中");
                              break;
                          case "10":
                              OrderStateText.setText("退款成功");
                              break;
                      }

                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's order variable is set right after inflation, with OrderCopy as the only
        // method it offers.
        orderInfoCopy=new OrderInfoCopy();
        agActivityMyorderinfoBinding= DataBindingUtil.setContentView(this, R.layout.ag_activity_myorderinfo);
        agActivityMyorderinfoBinding.setOrder(orderInfoCopy);
        initView();
        init();
        // The dialog is created before the request so the handler has one to close.
        mdialog=LoadingDialog.create(this,"加载中.....");
        query_GetOrderInfo();

    }

    private void initView() {
        titlebarView=findViewById(R.id.title_bar);
        o_linear=findViewById(R.id.o_linear);
        OrderStateText=findViewById(R.id.OrderStateText);
    }

    public void init() {
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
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

            @Override
            public void rightClick() {

            }
        });

       // OrderId starts as an empty string but is replaced here by the extra, which is null when
       // the caller did not supply it.
       OrderId=getIntent().getStringExtra("OrderId");
    }

    /**
     * Declared as an inner class so it can reach the activity's clipboard service and show toasts
     * through it.
     */
    public class OrderInfoCopy {
        public void OrderCopy(String orderNo) {
            ClipboardManager cmb = (ClipboardManager) MyOrderInfoActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces the primary clip with orderNo as plain text, then confirms with a toast.
            cmb.setPrimaryClip(ClipData.newPlainText("订单信息", orderNo));
            ToastUtils.show(MyOrderInfoActivity.this, "复制成功");
        }

    }

    private void query_GetOrderInfo(){
        // data is cleared first so only OrderId is sent; the reply comes back to handler with what
        // 1.
        data.clear();
        data.put("OrderId",OrderId);
        tu.interQuery_Get("/TerminalBuy/GetOrderInfo",data,handler,1);
    }
}
