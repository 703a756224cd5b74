/*
 * Lets the user pick a terminal type from a three-column grid and type a search keyword, then
 * returns both to the calling activity. Each onResume requests the type list, and the reply (what
 * 1) builds a new adapter whose item taps store the chosen type's ID in coollecting_str. The
 * search button finishes with result code 100, and the title bar's back action finishes with
 * RESULT_CANCELED. Both results carry the same two extras, "editText_search" and
 * "coollecting_str".
 */
package cn.welraria.app.activity.terminal_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.TerminalScreenAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetTerminalTypeBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

public class TerminalScreenActivity extends BaseActivity implements View.OnClickListener{

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    /**
     * This stays empty until a grid item is tapped, and is returned as-is in either result.
     */
    private String coollecting_str = "";

    private RecyclerView screen_recycle;
    private TerminalScreenAdapter terminal_screenAdapter;
    private List<GetTerminalTypeBean.TerminalTypesBean> terminal_screen_list;
    private StaggeredGridLayoutManager gridLayoutManager;
    private EditText edit_search;
    private TextView text_search;
    /**
     * 接受子线程消息
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    Toast.makeText(TerminalScreenActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://终端类型
                    ReturnJson returnJson_type1 = (ReturnJson) message.obj;
                    // The grid is built only when checkCode accepts the reply; otherwise the
                    // previous adapter, if any, stays in place.
                    if (tu.checkCode(TerminalScreenActivity.this, returnJson_type1)) {
                        //成功
                        Log.e("123", "终端类型的返回：" + returnJson_type1.getData().toString());
                        GetTerminalTypeBean getTerminalTypeBean = new Gson().fromJson(returnJson_type1.getData().toString(), GetTerminalTypeBean.class);
                        terminal_screen_list = getTerminalTypeBean.getTerminalTypes();
                        screen_recycle.setHasFixedSize(true);
                        // A new layout manager and adapter are created on every reply, because
                        // onResume sends the request each time the screen comes back to the
                        // foreground.
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        screen_recycle.setLayoutManager(gridLayoutManager);
                        terminal_screenAdapter = new TerminalScreenAdapter(TerminalScreenActivity.this, terminal_screen_list);
                        terminal_screenAdapter.setOnItemClickLitener(new TerminalScreenAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Only the ID of the last tapped item is kept; an earlier tap is
                                // overwritten.
                                coollecting_str = terminal_screen_list.get(position).getID();
                            }
                        });
                        screen_recycle.setAdapter(terminal_screenAdapter);
                    }
                    break;
            }
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminalscreen);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);//百度统计
        // The query is made here rather than in onCreate, so the list reloads after each return to
        // the foreground. coollecting_str keeps its earlier value across reloads.
        query_GetTerminalType();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        screen_recycle = findViewById(R.id.screen_recycle);
        edit_search = findViewById(R.id.edit_search);
        text_search = findViewById(R.id.text_search);
        text_search.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(TerminalScreenActivity.this, false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //根据资源ID获取响应的尺寸值
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                intent = new Intent();
                intent.putExtra("editText_search", edit_search.getText().toString());
                intent.putExtra("coollecting_str",coollecting_str);
                // RESULT_CANCELED still carries both extras, so the caller tells back and search
                // apart only by the result code.
                setResult(RESULT_CANCELED,intent);
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_search:
                intent = new Intent();
                intent.putExtra("editText_search", edit_search.getText().toString());
                intent.putExtra("coollecting_str",coollecting_str);
                // 100 is the result code for a confirmed search, distinct from RESULT_CANCELED
                // used by the back action.
                setResult(100,intent);
                finish();
                break;
        }
    }

    //获取终端类型
    private void query_GetTerminalType() {
        // The shared data map is cleared first so keys from an earlier request are not sent along
        // with userId.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        tu.interQuery("/Currency/GetTerminalType.ashx", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed so a late reply does not rebuild the grid after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
