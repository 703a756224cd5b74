/*
 * Shows the agent transaction-record filter screen: a list bound to an initially empty record
 * list, plus a filter panel that the title bar's right button opens and that the panel's backdrop
 * or confirm button closes. onCreate finds the views before init runs, so every view init touches
 * already exists. Opening and closing the panel also resets how the overlay handles clicks,
 * through isOnclick.
 */
package cn.welraria.app.agent.activity.transaction_record;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_TransactionRecordAdapter;
import cn.welraria.app.agent.bean.Agent_MerchantTransactionBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import java.util.ArrayList;
import java.util.List;

public class Agent_TransactionRecordScreenActvity extends BaseActivity implements View.OnClickListener{
     private TitlebarView titlebarView;
     private RelativeLayout o_linear;
     private RecyclerView id_recycle;
     private RelativeLayout client_relative;
     private LinearLayout client_linear;
     private Button button;
     /**
      * Backing list handed to the adapter. It starts empty and nothing in this class fills it, so
      * rows appear only once items are added and the adapter is notified.
      */
     private List<cn.welraria.app.agent.bean.Trade_List.ItemsBean> list;//交易记录
     private Agent_TransactionRecordAdapter transactionRecordAdapter;

    @Override
    public void onClick(View v) {
        // Both cases do the same thing: hide the filter panel and pass false to isOnclick.
        switch (v.getId()){
            case R.id.client_linear:   //收起选择框
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            case R.id.button:     //确定  收起选择框
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_transaction_record_screen);
        initView();
        init();
    }
     private void initView(){
          titlebarView = findViewById(R.id.title);
          o_linear = findViewById(R.id.o_linear);
          id_recycle = findViewById(R.id.id_recycle);
          client_relative = findViewById(R.id.client_relative);
          client_linear = findViewById(R.id.client_linear);
          client_linear.setOnClickListener(this);
          button = findViewById(R.id.button);
          button.setOnClickListener(this);
     }

     private void init(){
         statusBarCompat = new StatusBarCompat();
         statusBarCompat.translucentStatusBar(this,false);
         //获取status_bar_height资源的ID
         int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
         // getIdentifier returns 0 when the system dimension is absent, so the top padding is only
         // applied when a real status-bar height can be read. With a translucent status bar, the
         // top container is pushed down by that height, e.g. 72 px on a device reporting 72.
         if (resourceId > 0) {
             //根据资源ID获取响应的尺寸值
             getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //light---status---bar---两种模式(android---6.0以上)
             o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
         }
         titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
             @Override
             public void leftClick() {
                 finish();
             }

             @Override
             public void rightClick() {
                     // Arms the overlay before showing it, so taps on its background are absorbed
                     // rather than reaching the list underneath.
                     isOnclick(true);
                     client_relative.setVisibility(View.VISIBLE);
             }
         });

         //-------------交易记录 筛选-列表-----------
         list = new ArrayList<>();
         list.clear();
         // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
         // change. mLayoutManager is inherited from BaseActivity.
         id_recycle.setHasFixedSize(true);
         id_recycle.setLayoutManager(mLayoutManager);
         transactionRecordAdapter = new Agent_TransactionRecordAdapter(this,list);
         id_recycle.setAdapter(transactionRecordAdapter);
     }

    /**
     * Each call replaces the overlay's listener. Setting any listener makes client_relative
     * clickable, so it absorbs touches at once. When the overlay is next clicked, its clickable
     * flag is set to the captured value.
     */
    public void isOnclick(final boolean clickable){
        client_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(clickable);
            }
        });
    }
}
