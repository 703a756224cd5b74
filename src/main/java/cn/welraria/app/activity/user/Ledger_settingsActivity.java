/*
 * Lets the user pick the store's ledger reconciliation cycle and save it. On creation it shows a
 * loading dialog and requests the cycle options, which the handler's case 1 copies into list.
 * Tapping the time label opens a bottom dialog built from list. Tapping an item there sets cycle,
 * and confirming writes the item's title into the label. The save button sends cycle, and the
 * handler's case 2 stores it locally and closes the page on success. Every handler message ends by
 * closing the loading dialog.
 */
package cn.welraria.app.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.dialogbottom.LedgerSettingAdapter;
import cn.welraria.app.bean.GetStoreBooksTimeBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//账本设置
public class Ledger_settingsActivity extends BaseActivity implements View.OnClickListener {

    //标题
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private RecyclerView recyclerView;
    private TextView time_text;
    private LedgerSettingAdapter ledgerSettingAdapter;
    private View rootView;
    /**
     * Cycle options shown in the picker. It stays empty until the first list reply is parsed, so a
     * tap on the time label while it is empty sends a new request instead of opening the dialog.
     */
    private List<GetStoreBooksTimeBean.ItemsBean> list;
    private Button button;
    /**
     * Time index of the last tapped option, sent as the cycle parameter. It stays empty until an
     * item is tapped in the picker, and the save button refuses to send while it is empty.
     */
    private String cycle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_settings);
        initView();
        init();
        // Created before the request so the handler's final closeDialog call has a dialog to
        // dismiss when the reply arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetStoreBooksTimeList();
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

    //初始化布局
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        recyclerView = findViewById(R.id.recycle);
        time_text = findViewById(R.id.time_text);
        time_text.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    //初始化页面控件
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {//设置界面全屏
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pads the root layout by the status bar height so the content starts below the
            // translucent status bar.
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
        list = new ArrayList<>();
        // Shows the locally stored billing time, formatted by StringUtil, until the user picks and
        // confirms a new cycle.
        time_text.setText(StringUtil.AccountBookTime(sp.getBillingTime()));
    }

    //查询时间列表
    private void query_GetStoreBooksTimeList() {
        data.clear();
        // The reply is handled under case 1, the number passed here, which refills list.
        tu.interQuery_Get("/Transaction/GetStoreBooksTimeList", data, handler, 1);
    }

    //设置账本开始周期
    private void query_SetStoreBooks() {
        data.clear();
        data.put("cycle", cycle);
        // The reply comes back as case 2, which saves cycle locally and finishes the page only
        // when the server code equals ActivityResultType.HTTP_Code.
        tu.interQuery("/Transaction/SetStoreBooks", data, handler, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_text:
                if (list.size() <= 0) {
                    Toast.makeText(Ledger_settingsActivity.this, "数据刷新中,请稍后", Toast.LENGTH_SHORT).show();
                    query_GetStoreBooksTimeList();
                    break;
                }
                openDialog(list, "请选择对账周期", time_text);
                break;
            case R.id.button:
                if (cycle.equals("")) {
                    Toast.makeText(Ledger_settingsActivity.this, "请先修改时间", Toast.LENGTH_SHORT).show();
                } else {
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_SetStoreBooks();
                }
                break;
        }
    }

    //封装Dialog-对账周期选择
    public void openDialog(final List<GetStoreBooksTimeBean.ItemsBean> list, String titles, final TextView text) {
        // One-element array so the anonymous item listener can change the chosen title that the
        // confirm listener reads later.
        final String[] string = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        // Reassigns the field to the dialog's own list, so after the first opening recyclerView no
        // longer refers to the page layout's list.
        recyclerView = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(titles);
        TextView determine = rootView.findViewById(R.id.determine);
        SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.terminal_smart);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ledgerSettingAdapter = new LedgerSettingAdapter(this, list);
        ledgerSettingAdapter.setOnItemClickLitener(new LedgerSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                string[0] = list.get(position).getTitle();
                // cycle changes on the tap itself, before confirm, so the save button sends the
                // last tapped item.
                cycle = list.get(position).getTimeIndex();
            }
        });
        recyclerView.setAdapter(ledgerSettingAdapter);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                // If no item was tapped, string[0] is still "" and the label keeps its text.
                if (!string[0].equals("")) {
                    text.setText(string[0]);
                }
            }
        });
    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                case 0:
                    Toast.makeText(Ledger_settingsActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(Ledger_settingsActivity.this, returnJson)) {
                        Gson gson = new Gson();
                        GetStoreBooksTimeBean timeBean = gson.fromJson(returnJson.getData().toString(), GetStoreBooksTimeBean.class);
                        // Cleared first so a repeated request replaces the options instead of
                        // appending duplicates.
                        list.clear();
                        for (int i = 0; i < timeBean.getItems().size(); i++) {
                            // Each item is copied into a new ItemsBean that holds only its time
                            // index and title.
                            list.add(new GetStoreBooksTimeBean.ItemsBean(timeBean.getItems().get(i).getTimeIndex(), timeBean.getItems().get(i).getTitle()));
                        }
                    }
                    break;
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        sp.setBillingTime(cycle);
                        finish();
                    }
                    // Shown for both outcomes, so the user sees the server's message on success
                    // and on failure.
                    Toast.makeText(Ledger_settingsActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    break;

            }
            // Runs for every message, including case 0, so the loading dialog is closed whichever
            // reply arrives.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
}
