/*
 * Shows one system message. init reads messageID from the launching intent, onCreate then sends
 * one read request, and handler fills the title and content views from the reply. The query runs
 * only in onCreate, so it is sent once per activity instance. Both the button and the title bar's
 * left button close the screen.
 */
package cn.welraria.app.agent.activity.news;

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
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class Agent_News_SysActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private TextView title1,content;
    private Button button;

    private String messageID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_fg_news0_onclick);
        initView();
        init();
        // Must follow init, which sets the messageID this request sends.
        query_SystemMessageRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        title1 = findViewById(R.id.title1);
        content = findViewById(R.id.content);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        //初始化沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        //设置内容区域距离顶部高度。
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId >0){
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pads the content by the status bar height, and only when the system defines that
            // dimen, so it clears the translucent bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId),0,0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                Agent_News_SysActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        intent = getIntent();
        // messageID is kept in a field so query_SystemMessageRead can send it.
        messageID = intent.getStringExtra("messageID");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button:
                Agent_News_SysActivity.this.finish();
                break;
        }
    }

    private void query_SystemMessageRead(){
        // Clearing data first means only userId and messageID go out with this request.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("messageID",messageID);
        Log.e("123","系统消息详情发送：" + data.toString());
        // The 1 matches handler's case 1, where msg.obj is read as a ReturnJson; what 0 shows the
        // error toast.
        tu.interQuery("/Agent/nsg/SystemMessageRead.ashx",data,handler,1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_News_SysActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // The title and content views are filled only when checkCode accepts the
                    // reply.
                    if (tu.checkCode(Agent_News_SysActivity.this, returnJson)) {
                        Log.e("123", "系统消息详情返回：" + returnJson.getData().toString());
                        Gson gson = new Gson();
                        // Gson maps the keys ID, title and content onto Bean; only title and
                        // content reach the screen.
                        Bean bean = gson.fromJson(returnJson.getData().toString(),Bean.class);
                        title1.setText(bean.getTitle());
                        content.setText(bean.getContent());
                    }
                    break;
            }

            // Runs after every message, success or error.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * Gson target for the reply's data object, keyed by these field names.
     */
    class Bean{
        private String ID,title,content;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        // A null token clears every queued message, so no pending reply updates views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
