/*
 * Shows the outcome of a payment from the launching intent's "type" extra ("0" failure, "1"
 * success) by setting the icon, message and title. It registers itself with ActivityCollector, so
 * the back arrow and both buttons close every tracked activity at once rather than just this
 * screen. On success button1 is shown: it opens the order detail screen with the forwarded OrderId
 * and then closes the tracked activities.
 */
package cn.welraria.app.agent.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.activity.user.MyOrderInfoActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

//支付成功或者失败页面
public class AG_PaymentActivity extends BaseActivity implements View.OnClickListener {

    //view
    private TitlebarView titlebarView;
    private ImageView image;
    private TextView text;
    /**
     * button1 opens the order detail screen and is hidden after a failed payment; button2 only
     * closes the tracked activities.
     */
    private Button button1,button2;
    private LinearLayout o_linear;

    //data
    private String type="";
    /**
     * Read from the launching intent in init and passed unchanged to the order detail screen.
     */
    private String OrderId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // initView must run first because init writes into the views it looks up.
        initView();
        init();

        //添加activity到容器中
        ActivityCollector.addActivity(this);
    }

    private void initView(){
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear_nodata);
        image=findViewById(R.id.image);
        text=findViewById(R.id.text);
        button1=findViewById(R.id.button1);
        button1.setOnClickListener(this);
        button2=findViewById(R.id.button2);
        button2.setOnClickListener(this);
    }

    private void init(){
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);//设置状态栏全透明
        // getIdentifier returns 0 when the platform has no such dimension, so then the padding and
        // light status bar are skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps content below the translucent
            // status bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        /**
         * 标题栏设置
         */
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // Closes every activity registered with ActivityCollector, so the user leaves the
                // whole purchase flow, not just this page.
                ActivityCollector.finishAll();
            }

            @Override
            public void rightClick() {

            }
        });

        intent=getIntent();
        type=intent.getStringExtra("type");//支付类型，0、失败，1、成功
        OrderId=intent.getStringExtra("OrderId");
        // A type other than "0" or "1" matches no case and leaves the layout's default icon and
        // text.
        switch(type){
            case "0":
                image.setImageDrawable(getResources().getDrawable(R.mipmap.pay_fail_icon));
                text.setText("付款失败");
                titlebarView.setTitle("付款失败");
                // A failed payment offers no order-detail link, only button2.
                button1.setVisibility(View.GONE);
                break;
            case "1":
                image.setImageDrawable(getResources().getDrawable(R.mipmap.pay_success_icon));
                text.setText("付款成功");
                titlebarView.setTitle("付款成功");
                button1.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button1:
                //查看订单，并销毁所有的activity
                Intent intent = new Intent(AG_PaymentActivity.this, MyOrderInfoActivity.class);
                intent.putExtra("OrderId",OrderId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                // The order screen is started before the tracked activities are finished, so it is
                // already launched when the flow behind it closes.
                ActivityCollector.finishAll();
                break;
            case R.id.button2:
                ActivityCollector.finishAll();
                break;
        }
    }
}
