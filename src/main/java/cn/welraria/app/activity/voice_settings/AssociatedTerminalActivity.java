/*
 * Lists the terminals that can be linked to the terminal whose ID arrives in the "id" intent
 * extra. The user ticks them one at a time or all at once, and the ticked IDs are sent back.
 * onCreate builds the views and then sends the list request. The reply, handled as what 1 in
 * handler, creates the adapter and sets the count on the confirm button. Confirm sends the
 * selection as what 2, and an accepted reply closes the screen.
 */
package cn.welraria.app.activity.voice_settings;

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
import cn.welraria.app.adapter.AssociatedTerminalAdapter;
import cn.welraria.app.bean.AssociatedTerminalBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AssociatedTerminalActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private RecyclerView recyclerView;
    private AssociatedTerminalAdapter associatedTerminalAdapter;
    private List<AssociatedTerminalBean.ItemsBean> associatedTerminalBeans;
    private TextView button;
    private LinearLayout button_all, o_linear;
    private ImageView image;
    /**
     * True while the select-all control reads 全选, so the next tap selects every row. False after a
     * select-all, so the next tap clears them.
     */
    private boolean all = true;
    private TextView text_all;
    /**
     * Rebuilt on each confirm as the ticked terminal IDs, each followed by a comma.
     */
    private String name = "";
    private String message;
    private int status;
    /**
     * Receives request outcomes by what code: 0 for a network failure, 1 for the list reply, 2 for
     * the save reply. Codes 1 and 2 match the ones the two query methods pass.
     */
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(MyApplication.getContext(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // Only a reply that tu.checkCode accepts is parsed; otherwise the list and the
                    // button label stay as they were.
                    if (tu.checkCode(AssociatedTerminalActivity.this, json)) {
                        Log.e("123","列表返回："+json.getData().toString());
                        Gson gson = new Gson();
                        // The payload is turned back into text and parsed with Gson, so its string
                        // form must be JSON shaped like AssociatedTerminalBean.
                        AssociatedTerminalBean bean=gson.fromJson(json.getData().toString(),AssociatedTerminalBean.class);
                        associatedTerminalBeans=bean.getItems();
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(mLayoutManager);
                        // Each list reply builds a new adapter from the parsed items, which
                        // replaces any earlier one.
                        associatedTerminalAdapter = new AssociatedTerminalAdapter(AssociatedTerminalActivity.this, associatedTerminalBeans);
                        recyclerView.setAdapter(associatedTerminalAdapter);
                        associatedTerminalAdapter.setList(associatedTerminalBeans);
                        associatedTerminalAdapter.setOnItemClickLitener(new AssociatedTerminalAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // After a row tap, the count comes from the adapter's
                                // getBoolean(), not from the items' associationStatus.
                                button.setText("确认(已选" + associatedTerminalAdapter.getBoolean() + "台)");
                            }
                        });

                        // Counts the rows the server already marks as linked (associationStatus
                        // "1") to set the first button label. For statuses "1", "0", "1" it reads
                        // 确认(已选2台).
                        int position = 0;
                        for (int i = 0; i < associatedTerminalBeans.size(); i++) {
                            if (associatedTerminalBeans.get(i).getAssociationStatus().equals("1")) {
                                position++;
                            }
                        }
                        button.setText("确认(已选" + position + "台)");
                    }

                    break;
                case 2:
                    json = (ReturnJson) msg.obj;
                    if (tu.checkCode(AssociatedTerminalActivity.this, json)) {
                        finish();
                    }
                    // The server message is shown whether or not the save was accepted; on
                    // acceptance, finish() has already been called.
                    Toast.makeText(AssociatedTerminalActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // Runs after every case, so a network failure (what 0) also dismisses the loading
            // dialog. Returning false lets the Handler's own handleMessage run too, and a plain
            // Handler leaves that empty.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before init, because init pads o_linear and hooks titlebarView.
        setContentView(R.layout.activity_associatedterminal);
        initView();
        init();
        // The dialog is created before the request so the reply handler has one to close.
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
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status_bar_height dimension. When it exists, status bar icons
        // are drawn dark and o_linear is padded down by that height so content clears the
        // translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
        // Starts empty; the first list reply replaces it with the parsed items.
        associatedTerminalBeans = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        // Both buttons need the list reply's adapter; before it arrives a tap does nothing.
        if (associatedTerminalAdapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.button:
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_SetRelatedList();
                break;
            case R.id.button_all:
                if (all) {
                    text_all.setText("取消");
                    all = false;
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.checked_icon));
                    // With 4 rows this ticks all four and the button reads 确认(已选4台). The label
                    // uses the list size rather than asking the adapter.
                    associatedTerminalAdapter.setBoolean_true(associatedTerminalBeans);
                    button.setText("确认(已选" + associatedTerminalBeans.size() + "台)");
                } else {
                    text_all.setText("全选");
                    all = true;
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.unchecked_icon));
                    associatedTerminalAdapter.setBoolean_false(associatedTerminalBeans);
                    button.setText("确认(已选" + 0 + "台)");
                }
                break;
        }
    }
    /**
     * Walks the rows by index and reads the adapter's getallList() at the same index, so that list
     * must line up with associatedTerminalBeans and be at least as long. With rows of ID 5 and 9
     * ticked, ToTerminals becomes "5,9," with a trailing comma; with none ticked it is empty.
     */
    private void query_SetRelatedList() {
        // data is cleared so parameters from the earlier list request don't travel with this one.
        data.clear();
        name = "";
        for (int i = 0; i < associatedTerminalBeans.size(); i++) {
            if ((boolean) associatedTerminalAdapter.getallList().get(i)) {
                 name = name + associatedTerminalBeans.get(i).getID()+",";
            }
        }
        Log.e("123",name);
        // terminalId is the terminal this screen was opened for, read again from the intent extra
        // "id".
        data.put("terminalId", getIntent().getStringExtra("id"));
        data.put("ToTerminals",name);
        Log.e("123","关联设置发送："+data.toString());
        tu.interQuery("/Terminal/SetRelatedList", data, handler, 2);
    }
    private void query_VoiceSoundRelatedList() {
        data.clear();
        data.put("terminalId",getIntent().getStringExtra("id"));
        tu.interQuery_Get("/Terminal/VoiceSoundRelatedList", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every queued message, so a reply arriving after destruction is not handled against
        // a finished activity.
        handler.removeCallbacksAndMessages(null);
    }



}
