/*
 * Shows one capital-flow message. messageID and type come from the launching intent, and each
 * onResume shows a loading dialog and sends a read request. handler fills the title, amount and
 * content views from the reply. The reply's values are also cached in string fields, so when type
 * is "1" the button can pass them to Agent_NewsWithdrawalActivity; for any other type the button
 * closes the screen.
 */
package cn.welraria.app.agent.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class Agent_News_CashActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private TextView title_textView,number_textView,content_textView;
    private Button button;

    /**
     * These all start as "", so a button tap before a reply arrives forwards empty strings. init
     * replaces type and messageID with intent extras.
     */
    private String type = "",title="",bankName="",receivables_edit="",content="",capitalState="",messageID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_fg_news2_onclick);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

        // This runs on every resume, including a return from the detail screen, so the message is
        // requested and the views refilled each time.
        mdialog = LoadingDialog.create(Agent_News_CashActivity.this,"加载中.....");
        query_CapitalFlowsMessageRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);

        title_textView = findViewById(R.id.title_textView);
        number_textView = findViewById(R.id.number_textView);
        content_textView = findViewById(R.id.content_textView);
    }

    private void init() {
        //初始化沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        //设置内容区域距离顶部高度。
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId >0){
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId),0,0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                Agent_News_CashActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        intent = getIntent();
        messageID = intent.getStringExtra("messageID");
        type = intent.getStringExtra("type");
        // type decides both the button label here and the button's action in onClick.
        if (type.equals("1")){
            button.setText("查看详情");
        }else{
            button.setText("返回");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button:
                if (type.equals("1")){
                    // Reusing the intent field is fine here because type and messageID were
                    // already read from the launching intent in init.
                    intent = new Intent(Agent_News_CashActivity.this,Agent_NewsWithdrawalActivity.class);
                    intent.putExtra("title",title);
                    intent.putExtra("bankName",bankName);
                    intent.putExtra("receivables_edit",receivables_edit);
                    intent.putExtra("content",content);
                    intent.putExtra("capitalState",capitalState);
                    startActivity(intent);
                    // Slide-in animation for the detail screen.
                    overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);

                }else {
                    Agent_News_CashActivity.this.finish();
                }
                break;
        }
    }

    private void query_CapitalFlowsMessageRead(){
        // data is cleared first so the request carries only userId and messageID.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("messageID",messageID);
        Log.e("123","提现收益详情发送：" + data.toString());
        // The 1 passed here matches handler's case 1, which reads msg.obj as a ReturnJson; case 0
        // shows the error toast instead.
        tu.interQuery("/Agent/nsg/CapitalFlowsMessageRead.ashx",data,handler,1);
    }

    /**
     * The Handler is built during activity construction, so its callback runs on that thread's
     * looper and can update views directly.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_News_CashActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // Views and cached fields change only when checkCode accepts the reply;
                    // otherwise they keep earlier values.
                    if (tu.checkCode(Agent_News_CashActivity.this, returnJson)) {
                        Log.e("123", "提现收益详情返回：" + returnJson.getData().toString());
                        Gson gson = new Gson();
                        // Gson matches JSON keys to Bean's field names, so a key missing from the
                        // reply leaves that getter returning null.
                        Bean bean = gson.fromJson(returnJson.getData().toString(),Bean.class);
                        title_textView.setText(bean.getTitle());
                        number_textView.setText(StringUtil.stringformat(bean.getMoney()));
                        content_textView.setText(bean.getContent());
                        title = bean.getTitle();
                        // Example: bank name "ABC" and card number "6222" become "ABC(6222)" for
                        // the detail screen.
                        bankName = bean.getBankName() + "(" + bean.getBankCardNO() + ")";
                        receivables_edit = StringUtil.stringformat(bean.getMoney());
                        content = bean.getContent();
                        capitalState = bean.getCapitalState();
                    }
                    break;
            }

            // This runs after every message, error or success, so the dialog opened in onResume is
            // always closed.
            LoadingDialog.closeDialog(mdialog);
            // Returning false also lets Handler run its own handleMessage after this callback.
            return false;
        }
    }).get());

    /**
     * Gson target for the reply's data object; its field names are the expected JSON keys.
     */
    class Bean{
        private String title,money,bankName,bankCardNO,operatingTime,capitalState,transactionRecordID,content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardNO() {
            return bankCardNO;
        }

        public void setBankCardNO(String bankCardNO) {
            this.bankCardNO = bankCardNO;
        }

        public String getOperatingTime() {
            return operatingTime;
        }

        public void setOperatingTime(String operatingTime) {
            this.operatingTime = operatingTime;
        }

        public String getCapitalState() {
            return capitalState;
        }

        public void setCapitalState(String capitalState) {
            this.capitalState = capitalState;
        }

        public String getTransactionRecordID() {
            return transactionRecordID;
        }

        public void setTransactionRecordID(String transactionRecordID) {
            this.transactionRecordID = transactionRecordID;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null token removes every queued message, so a reply still in the queue never reaches
        // this screen's views after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
