/*
 * Shows the user's bound bank cards in a RecyclerView, or a "no card bound" placeholder when the
 * list comes back empty. Every onResume opens a loading dialog and requests /User/GetBankList, so
 * the list is fetched again whenever the screen returns to the front, for instance after the bind
 * screen closes. The reply reaches the handler as message 1. It is parsed with Gson into card
 * items and handed to a fresh adapter together with the istype extra. The handler closes the
 * loading dialog after any message it handles.
 */
package cn.welraria.app.agent.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_BankCardAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetBankCardsBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Agent_BankCardActivity extends BaseActivity implements View.OnClickListener{
    private TitlebarView titlebarView;
    private LinearLayout o_linear,bank_linear_no;
    private RecyclerView recyclerView;

    /**
     * Replaced as a whole by each list reply rather than appended to, so repeated resumes never
     * duplicate cards.
     */
    private List<GetBankCardsBean.ItemsBean> bankCardBeanList;
    private Agent_BankCardAdapter bankCardAdapter;

    //没有数据时
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private LinearLayout o_linear_nodata;
    //传递过来的判断
    private String istype="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_bankcard);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Closes a dialog left over from an earlier resume before creating a new one, since each
        // resume starts another request with its own dialog.
        if (mdialog != null) {
            LoadingDialog.closeDialog(mdialog);
        }
        mdialog = LoadingDialog.create(Agent_BankCardActivity.this,"加载中.....");
        query_CardList();

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        bank_linear_no = findViewById(R.id.bank_linear_no);
        bank_linear_no.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);


    }

    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no such dimen, and then both the light
        // status bar flag and the top padding are skipped; otherwise the root gets top padding
        // equal to the status bar height so the title bar sits below the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//这样的话就可以修改状态栏里字的颜色
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);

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
        bankCardBeanList = new ArrayList<>();
        // Null when the caller passed no istype extra; it is forwarded unchanged to every adapter
        // built from later replies.
        istype = getIntent().getStringExtra("istype");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bank_linear_no:
                // Opens the bind-card screen and registers this activity with ActivityCollector,
                // so a later finishAll call can close it together with the screens opened after
                // it.
                intent = new Intent(Agent_BankCardActivity.this,Agent_BinBankCardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                ActivityCollector.addActivity(this);
                break;
            // This button only gets its click listener once No_bound has run.
            case R.id.button_nodata:
                finish();
                break;

        }

    }

    private void query_CardList(){
        // data and tu come from BaseActivity and are shared; clearing data first keeps parameters
        // from an earlier request out of this GET. The last argument 1 matches the case the
        // handler uses for this reply.
        data.clear();
        tu.interQuery_Get("/User/GetBankList",data,handler,1);
    }
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(Agent_BankCardActivity.this, R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    // The data is parsed only when checkCode accepts the reply; in either case the
                    // dialog is closed after the switch.
                    if (tu.checkCode(Agent_BankCardActivity.this,json1)){
                        Log.e("123","获取用户银行卡列表返回的数据");
                        //解析数据
                        GetBankCardsBean getBankCardsBean = new Gson().fromJson(json1.getData().toString(),GetBankCardsBean.class);
                        bankCardBeanList = getBankCardsBean.getItems();
                        // With zero items the placeholder is shown, but the adapter below is still
                        // set with the empty list, so rows from an earlier reply are cleared.
                        if (bankCardBeanList.size()<=0){
                            No_bound();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(mLayoutManager);
                        // A new adapter is built for every reply instead of the old one being
                        // updated.
                        bankCardAdapter = new Agent_BankCardAdapter(Agent_BankCardActivity.this,bankCardBeanList,istype);
                        recyclerView.setAdapter(bankCardAdapter);


                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops replies still queued for this handler so they are not processed after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //  暂无绑定银行卡
    public void No_bound(){
        // The placeholder views are looked up only when the list comes back empty, and the back
        // button is wired to finish through onClick.
        titlebarView.setTitle("暂无绑定银行卡");
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_bound_icon);
        text_nodata.setText("暂无绑定银行卡");
        button_nodata.setText("返回");
    }
}
