/*
 * Builds a month picker: it pads the layout below the status bar, requests a store's selectable
 * months, and shows them grouped by year in a vertical RecyclerView. onCreate sends the request,
 * and the reply reaches handler. Handler clears both lists, parses the JSON into year entries
 * (list, which the adapter draws), and copies each year's months with their trading volume into
 * list1. The loading dialog created before the request is closed after each message.
 */
package cn.welraria.app.activity.reportform.timeselect;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.timeselect.MonthTimeSelectorAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.timeselect.MonthSelector_TestBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MonthActivity extends BaseActivity {
    private RecyclerView month_recycle_list;
    private LinearLayout select_linear;
    private TitlebarView titlebarView;
    private MonthTimeSelectorAdapter monthTimeSelectorAdapter;
    /**
     * Year entries, each with its months. This is the list the adapter shows, so it must be
     * changed in place to keep the adapter's reference valid.
     */
    private List<MonthSelector_TestBean.ItemsBean> list;
    /**
     * Months of all years with their trading volume, filled by handler but not passed to the
     * adapter.
     */
    private List<MonthSelector_TestBean.ItemsBean.MonthsBean> list1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_timeselector);

        initView();
        init();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetMonth();
    }

    private void initView() {
        select_linear = findViewById(R.id.select_linear);
        titlebarView = findViewById(R.id.title);
        month_recycle_list = findViewById(R.id.month_recycle_list);
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        month_recycle_list.setHasFixedSize(true);
        // The layout manager is attached before its orientation is set to vertical; both steps
        // finish before any data arrives.
        month_recycle_list.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        monthTimeSelectorAdapter = new MonthTimeSelectorAdapter(this, list);
        month_recycle_list.setAdapter(monthTimeSelectorAdapter);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A 0 id means the platform has no status_bar_height dimen, so no padding is added.
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int top = getResources().getDimensionPixelSize(resourceId);
            select_linear.setPadding(0, top, 0, 0);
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
    }


    /**
     * 获取月份
     */
    private void query_GetMonth() {
        data.clear();
        data.put("storeid", getIntent().getStringExtra("storeid"));
        // DayBooks is added only when the login role is "1", "2" or "3".
        if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
            data.put("DayBooks", sp.getDayBooks());
        }
        // The 1 passed here selects the case 1 branch of handler for the reply.
        tu.interQuery_Get("/Transaction/MonthReportSelect", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(msg -> {
        switch (msg.what) {
            case 0:
                Toast.makeText(MonthActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                ReturnJson returnJson = (ReturnJson) msg.obj;
                if (tu.checkCode(this, returnJson)) {
                    Log.e("123","月份返回："+returnJson.getData().toString());
                    // Both lists are cleared first so a repeated reply replaces the months instead
                    // of appending to them. This also keeps list.get(i) below pointing at the year
                    // just added.
                    list.clear();
                    list1.clear();
                    MonthSelector_TestBean monthSelector_testBean = new Gson().fromJson(returnJson.getData().toString(), MonthSelector_TestBean.class);
                    for (int i = 0; i < monthSelector_testBean.getItems().size(); i++) {
                        list.add(new MonthSelector_TestBean.ItemsBean(monthSelector_testBean.getItems().get(i).getYear(), monthSelector_testBean.getItems().get(i).getMonths()));
                        // Example: a reply with years 2 and 5 months long leaves list with 2
                        // entries and list1 with 7.
                        for (int j = 0; j < list.get(i).getMonths().size(); j++) {
                            list1.add(new MonthSelector_TestBean.ItemsBean.MonthsBean(monthSelector_testBean.getItems().get(i).getMonths().get(j).getYear(), monthSelector_testBean.getItems().get(i).getMonths().get(j).getMonth(), monthSelector_testBean.getItems().get(i).getMonths().get(j).getTradingVolume()));
                        }
                    }
                    // The adapter reads list directly, so this redraw shows the new years without
                    // handing it a new list.
                    monthTimeSelectorAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Closes the dialog after every message, whether it was an error, an accepted reply or a
        // rejected one.
        LoadingDialog.closeDialog(mdialog);
        return false;
    }).get());
}
