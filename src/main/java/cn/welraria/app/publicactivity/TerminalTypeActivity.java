/*
 * Lets the user pick a terminal type from a category list returned by the server, and hands the
 * chosen entry back to the calling activity. onCreate binds the views, sets the status-bar padding
 * and back navigation, shows a loading dialog and sends a GET request. The handler receives the
 * reply as message what 1, while what 0 signals a failure. On an accepted, non-empty reply it
 * parses the items into beans and builds TerminalTypeAdapter0; an empty list shows the no-data
 * layout instead. The confirm button reads the adapter's two selection indices, copies four fields
 * of the chosen entry into a result Intent and finishes with RESULT_OK.
 */
package cn.welraria.app.publicactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.TerminalTypeAdapter0;
import cn.welraria.app.bean.GetTerminalTypeCategoListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

//终端选择
public class TerminalTypeActivity extends BaseActivity {
    /**
     * Root layout; init() sets its top padding to the status bar height.
     */
    private LinearLayout o_linear;
    private TitlebarView titlebarView;//头部
    private LinearLayout o_linear_nodata;//无数据布局

    private RecyclerView recyclerView;
    private TerminalTypeAdapter0 terminalTypeAdapter0;
    private Button button;

    /**
     * Category list from the last accepted reply. Only the handler sets it, so it stays null until
     * a reply has been parsed.
     */
    private List<GetTerminalTypeCategoListBean.ItemsBean> beans;

    /**
     * Fields of the chosen entry. They are filled only when the confirm button passes its check,
     * and then placed in the result bundle.
     */
    private String Name="",ID="",TerminalType="",PayType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminaltype);
        // initView must run before init, because init sets padding on o_linear and initView is
        // where it is looked up.
        initView();
        init();
        // The dialog is created before the request is sent, so the handler can close it when the
        // reply arrives.
        mdialog= LoadingDialog.create(this,"加载中.....");
        query_GetTerminalTypeCategoList();
    }

    private void initView() {
        o_linear=findViewById(R.id.o_linear);
        titlebarView=findViewById(R.id.title_bar);
        o_linear_nodata=findViewById(R.id.o_linear_nodata);
        recyclerView=findViewById(R.id.recyclerView);
        button=findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is created only after a non-empty reply, so a non-null adapter also
                // means beans is set. A value of -1 from either getter means nothing is selected,
                // so the activity stays open.
                if (terminalTypeAdapter0==null||terminalTypeAdapter0.getWaimian()==-1||terminalTypeAdapter0.getLimian()==-1 ) {
                    Toast.makeText(TerminalTypeActivity.this,"请选择终端类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                // getWaimian() indexes beans and getLimian() indexes that bean's getType() list;
                // for example, 1 and 0 pick beans.get(1).getType().get(0).
                Name=beans.get(terminalTypeAdapter0.getWaimian()).getType().get(terminalTypeAdapter0.getLimian()).getName();
                ID=beans.get(terminalTypeAdapter0.getWaimian()).getType().get(terminalTypeAdapter0.getLimian()).getID();
                TerminalType=beans.get(terminalTypeAdapter0.getWaimian()).getType().get(terminalTypeAdapter0.getLimian()).getTerminalType();
                PayType=beans.get(terminalTypeAdapter0.getWaimian()).getType().get(terminalTypeAdapter0.getLimian()).getPayType();
                // The four values return under the keys Name, ID, TerminalType and PayType with
                // RESULT_OK, and the caller receives them in its activity result.
                Intent intent=new Intent();
                Bundle mbundle=new Bundle();
                mbundle.putString("Name",Name);
                mbundle.putString("ID",ID);
                mbundle.putString("TerminalType",TerminalType);
                mbundle.putString("PayType",PayType);
                intent.putExtras(mbundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    //对于透明状态栏内容布局出问题
    private void init() {
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        // getIdentifier returns 0 when the system dimen is absent, so the padding and the
        // light-status-bar flag are applied only when the height can be read.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色可见
            // Pushes the content below the translucent status bar by exactly the bar's height.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(identifier), 0, 0);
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

        // Stores the launching intent in the inherited intent field; nothing else in this class
        // reads it.
        intent=getIntent();
    }

    //--------------------------------联网---------------------------
    //终端类型查询
    private void query_GetTerminalTypeCategoList(){
        // data is the inherited parameter map; clearing it drops keys left from earlier requests.
        // terminalTypeId goes out as an empty string, and what 1 routes the reply to case 1 below.
        data.clear();
        data.put("terminalTypeId","");
        tu.interQuery_Get("/Terminal/GetTerminalTypeCategoList",data,handler,1);

    }
    /**
     * Created during construction on the main thread, so replies are handled on the UI thread.
     * Case 0 shows a generic error toast and case 1 processes the reply.
     */
    private Handler handler=new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    Toast.makeText(TerminalTypeActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson=(ReturnJson)message.obj;
                    // Only a reply accepted by tu.checkCode is parsed; otherwise the list is left
                    // untouched and only the dialog is closed.
                    if (tu.checkCode(TerminalTypeActivity.this,returnJson)) {
                        // getData() is turned back into a JSON string and parsed into the bean,
                        // whose items become beans.
                        GetTerminalTypeCategoListBean listBean=new Gson().fromJson(returnJson.getData().toString(),GetTerminalTypeCategoListBean.class);
                        beans=listBean.getItems();
                        // Any non-empty list hides the no-data layout and shows the entries in a
                        // vertical list.
                        if (beans.size()>0) {
                            o_linear_nodata.setVisibility(View.GONE);
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager=new LinearLayoutManager(TerminalTypeActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(layoutManager);
                            terminalTypeAdapter0=new TerminalTypeAdapter0(TerminalTypeActivity.this, beans);
                            recyclerView.setAdapter(terminalTypeAdapter0);
                        }
                        else {
                            o_linear_nodata.setVisibility(View.VISIBLE);
                            No_Date();
                        }
                    }
                    break;
            }
            // Runs after every message, including failures and rejected replies, so the loading
            // dialog is closed whatever the outcome.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    //销毁接口请求实例
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that handleMessage cannot reach the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;//无数据界面的按钮
    /**
     * Fills the no-data layout with an icon, a text and a button that closes the activity; the
     * handler calls it only when the list is empty.
     */
    public void No_Date(){
        image_nodata=findViewById(R.id.image);
        text_nodata=findViewById(R.id.text);
        button_nodata=findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");

    }
}
