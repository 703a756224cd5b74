/*
 * Lets the user pick which terminals are linked to the terminal whose id arrives as the intent
 * extra "id", then saves that choice. onCreate requests the candidate list once, and handler case
 * 1 builds a YunDaYingAdapter1 over it and counts items with AssociationStatus "1" to label the
 * confirm button. The select-all toggle and taps on items change the adapter's selection and the
 * count on the button. Pressing the button sends the selected IDs as one comma-joined string, and
 * handler case 2 finishes the activity when the save is accepted. onClick does nothing until the
 * first list reply has created the adapter.
 */
package cn.welraria.app.activity.yundaying;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.adapter.YunDaYingAdapter1;
import cn.welraria.app.bean.PrinterRelatedListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YunDaYingActivity1 extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    private SmartRefreshLayout self_swipe;
    private RecyclerView recyclerView;

    private List<PrinterRelatedListBean.ItemsBean> associatedTerminalBeans;
    private YunDaYingAdapter1 yunDaYingAdapter1;
    private TextView button;
    private LinearLayout button_all;
    private TextView text_all;
    private ImageView image;
    /**
     * When true, the next press of button_all selects every item; when false, it clears every
     * selection. The flag flips on each press.
     */
    private boolean all = true;
    /**
     * The comma-joined ID string is rebuilt from empty on every save, so repeated presses never
     * add to an earlier value.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associatedterminal1);
        initView();
        init();

        // The list is loaded only here; initView turns off refresh and load-more, so no other path
        // reloads it.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_VoiceSoundRelatedList();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        recyclerView = findViewById(R.id.recyclerView);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        button_all = findViewById(R.id.button_all);
        button_all.setOnClickListener(this);
        image = findViewById(R.id.image);
        text_all = findViewById(R.id.text_all);
        self_swipe = findViewById(R.id.self_swipe);

        self_swipe.setEnableRefresh(false);
        self_swipe.setEnableLoadMore(false);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);//沉浸状态栏
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //根据资源ID获取响应的尺寸值
            int height = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, height, 0, 0);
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

        associatedTerminalBeans = new ArrayList<>();
    }


    /**
     * The Handler is bound at construction to the main thread's Looper, so views may be changed
     * here. Code 1 is the list reply, code 2 is the save reply, and code 0 is a network error.
     */
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(MyApplication.getContext(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(YunDaYingActivity1.this, returnJson1)) {
                        PrinterRelatedListBean associatedTerminalBean = new Gson().fromJson(returnJson1.getData().toString(), PrinterRelatedListBean.class);
                        associatedTerminalBeans = associatedTerminalBean.getItems();

                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(mLayoutManager);
                        yunDaYingAdapter1 = new YunDaYingAdapter1(YunDaYingActivity1.this, associatedTerminalBeans);
                        recyclerView.setAdapter(yunDaYingAdapter1);
                        yunDaYingAdapter1.setList(associatedTerminalBeans);

                        // After every tap, the button is relabelled from
                        // yunDaYingAdapter1.getBoolean(), so the label follows single selections
                        // made in the list.
                        yunDaYingAdapter1.setOnItemClickLitener(new YunDaYingAdapter1.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                button.setText("确认(已选" + yunDaYingAdapter1.getBoolean() + "台)");
                            }
                        });

                        // The starting count is the number of items already linked, marked by
                        // AssociationStatus "1". For statuses "1", "0", "1" the button reads
                        // 确认(已选2台).
                        int i = 0;
                        for (int n = 0; n < associatedTerminalBeans.size(); n++) {
                            if (associatedTerminalBeans.get(n).getAssociationStatus().equals("1")) {
                                i++;
                            }
                        }
                        button.setText("确认(已选" + i + "台)");
                    }
                    break;
                case 2:
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(YunDaYingActivity1.this, returnJson2)) {
                        // The activity finishes only when checkCode accepts the reply. The
                        // server's message is toasted either way, so a rejected save leaves the
                        // user on this screen with that message.
                        finish();
                    }
                    Toast.makeText(YunDaYingActivity1.this, returnJson2.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // This runs after every case, and it is what closes the dialog for network errors and
            // list replies, because cases 0 and 1 do not close it themselves.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onClick(View view) {
        // Before the first accepted list reply there is no adapter, so both buttons are ignored.
        // This also stops query_SetRelatedList from reading a selection list that does not exist
        // yet.
        if (yunDaYingAdapter1 == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.button_all:
                if (all) {
                    text_all.setText("取消");
                    all = false;
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.checked_icon));
                    // Select-all sets the count straight from the list size, so with 5 items the
                    // label becomes 确认(已选5台) without asking the adapter.
                    yunDaYingAdapter1.setBoolean_true(associatedTerminalBeans);
                    button.setText("确认(已选" + associatedTerminalBeans.size() + "台)");
                } else {
                    text_all.setText("全选");
                    all = true;
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.unchecked_icon));
                    yunDaYingAdapter1.setBoolean_false(associatedTerminalBeans);
                    button.setText("确认(已选" + 0 + "台)");
                }
                break;
            case R.id.button:
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_SetRelatedList();
                break;
        }
    }

    private void query_SetRelatedList() {
        data.clear();
        name = "";
        // This walks the adapter's getallList() flags by index, so that list must match
        // associatedTerminalBeans in order and be at least as long. With items whose IDs are 7, 8
        // and 9 and the first and third flagged, name becomes "7,9," with a trailing comma.
        for (int n = 0; n < associatedTerminalBeans.size(); n++) {
            if (yunDaYingAdapter1.getallList().get(n)) {
                name = name + associatedTerminalBeans.get(n).getID() + ",";
            }
        }
        Log.e("123", name);
        // terminalId names the terminal being set up and ToTerminals carries the selected IDs. The
        // request goes through interQuery with code 2, the branch that finishes the activity on
        // success.
        data.put("terminalId", getIntent().getStringExtra("id"));
        data.put("ToTerminals", name);
        Log.e("123", "关联设置发送：" + data.toString());
        tu.interQuery("/Terminal/SetPrinterRelatedList", data, handler, 2);
    }

    private void query_VoiceSoundRelatedList() {
        data.clear();
        // The same intent extra "id" is sent here and in the save request, so both calls concern
        // one terminal.
        data.put("terminalId", getIntent().getStringExtra("id"));
        tu.interQuery_Get("/Terminal/PrinterRelatedList", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops messages that are already queued, so no reply is handled after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
