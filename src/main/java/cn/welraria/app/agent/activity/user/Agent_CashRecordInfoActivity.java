/*
 * Shows the detail of one withdrawal, identified by the "id" extra of the launching intent. init
 * reads that id and fills the adapter's list with three fixed step entries (application submitted,
 * bank processing, withdrawal succeeded), all carrying one shared timestamp. onCreate then sends
 * the detail query with the user id and that ID. The reply comes to handler, which logs the
 * returned data when tu.checkCode accepts it.
 */
package cn.welraria.app.agent.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_CashRecordInfoAdapter;
import cn.welraria.app.bean.CashRecordInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录详情
 */
public class Agent_CashRecordInfoActivity extends BaseActivity implements View.OnClickListener
{

    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    private RecyclerView recycle;

    private Agent_CashRecordInfoAdapter cashRecordInfoAdapter;
    private List<CashRecordInfoBean> cashRecordInfoBeanList;

    /**
     * Withdrawal ID sent as the ID parameter. init replaces it with the intent extra, which
     * Android returns as null when the extra is absent.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_cashrecordinfo);
        initView();
        init();

        // Must follow init, because init is where id is read from the intent.
        query_WithdrawalsRecord();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    }


    //这是控件配置
    private void initView()
    {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        recycle = findViewById(R.id.recycle);
    }

    //这是控件数据和接口数据配置
    private void init()
    {
        /**状态栏沉浸式**/
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(Agent_CashRecordInfoActivity.this, false);
        // Light status bar icons and a top padding equal to the status bar height are applied only
        // when that dimension resource exists.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick()
        {
            @Override
            public void leftClick()
            {
                Agent_CashRecordInfoActivity.this.finish();
            }

            @Override
            public void rightClick()
            {

            }
        });
        // Callers must put the withdrawal ID under the key "id".
        intent = getIntent();
        id = intent.getStringExtra("id");


        // The timeline entries are fixed text, built here before the adapter is attached to the
        // list.
        cashRecordInfoBeanList =  new ArrayList<>();
        cashRecordInfoBeanList.clear();
        cashRecordInfoBeanList.add(new CashRecordInfoBean("提交申请","2019-05-23 10:00:30"));
        cashRecordInfoBeanList.add(new CashRecordInfoBean("银行处理中","2019-05-23 10:00:30"));
        cashRecordInfoBeanList.add(new CashRecordInfoBean("提现成功","2019-05-23 10:00:30"));
        recycle.setHasFixedSize(true);
        recycle.setLayoutManager(mLayoutManager);
        cashRecordInfoAdapter = new Agent_CashRecordInfoAdapter(Agent_CashRecordInfoActivity.this,cashRecordInfoBeanList);
        recycle.setAdapter(cashRecordInfoAdapter);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        }
    }

    private void query_WithdrawalsRecord()
    {
        // The request map is cleared first so that it holds exactly userId and ID; the trailing 1
        // is the code handled by case 1 below.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("ID",id);
        Log.e("123","提现详情发送："+data.toString());
        tu.interQuery("/Agent/Withdrawals/WithdrawalsRecord.ashx",data,handler,1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Request failure only shows the generic error text.
                case 0:
                    Toast.makeText(Agent_CashRecordInfoActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_CashRecordInfoActivity.this, json))
                    {

                        Log.e("123","提现详情返回："+json.getData().toString());

                    }

                    break;
            }
            // closeDialog runs after every message, including when the request failed.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Queued messages are dropped so that none is handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }



}
