/*
 * Shows the details of one terminal, identified by the "terminal" intent extra. onCreate binds the
 * five text views before init runs, and init ends by calling loadData, which posts userId and
 * terminalID with request code 1. The reply arrives on handler, which parses it into
 * Agent_TerminalDeatilsBean and copies its name, store, serial number, type and add time into
 * those views. A failed request only shows an error toast and leaves the fields as laid out.
 */
package cn.welraria.app.agent.activity.branch_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_TerminalDeatilsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

public class Agent_TerminalInfoActivity extends BaseActivity {
    /**
     *  终端详情
     */

    private String terminal;
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private TextView tvTerminalName,tvTerminalShop,tvTerminalSN,tvTerminalType,tvTerminalDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before the layout is set and sent unchanged as terminalID; a missing extra leaves
        // it null.
        terminal = intent.getStringExtra("terminal");
        setContentView(R.layout.agent_activity_terminalinfo);
        initView();
        init();

    }
    private void initView(){

        o_linear = findViewById(R.id.o_linear);
        titlebarView = findViewById(R.id.title);
        tvTerminalName = findViewById(R.id.tv_terminal_name);
        tvTerminalShop = findViewById(R.id.tv_terminal_shop);
        tvTerminalSN = findViewById(R.id.tv_terminal_sn);
        tvTerminalType = findViewById(R.id.tv_terminal_type);
        tvTerminalDate = findViewById(R.id.tv_terminal_date);

    }

    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(id>0){//浅色状态栏，并按状态栏高度留出顶部间距
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(id),0,0);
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

        // Called last so the views exist before any reply can fill them. It runs once per
        // creation, so the details are not reloaded on resume.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // The shared request map is cleared so keys left from earlier requests are not sent along.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("terminalID", terminal);
        Log.e("loadData", "终端详情发送：" + data.toString());
        tu.interQuery("/Agent/TerminalEquipment/GetCashierTerminal.ashx", data, handler, 1);

    }
    /**
     * Created on the main thread during construction, so its callbacks run there and may set the
     * text views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    Toast.makeText(Agent_TerminalInfoActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://终端详情查询
                    ReturnJson res = (ReturnJson) message.obj;
                    // checkCode decides whether the reply is accepted; when it is not, the views
                    // keep their current text.
                    if (tu.checkCode(Agent_TerminalInfoActivity.this, res)) {
                        Log.e("loadData", "终端详情返回的数据：" + res.getData().toString());
                        Agent_TerminalDeatilsBean detailsBean = new Gson().fromJson(res.getData().toString(), Agent_TerminalDeatilsBean.class);
                        tvTerminalName.setText(detailsBean.getTerminalName());
                        tvTerminalShop.setText(detailsBean.getStoreName());
                        tvTerminalSN.setText(detailsBean.getSN());
                        tvTerminalType.setText(detailsBean.getTerminalType());
                        tvTerminalDate.setText(detailsBean.getAddTime());
                    }
                    break;
            }
            // Closes mdialog after either case, returning false so the Handler's own handleMessage
            // still runs.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });
}
