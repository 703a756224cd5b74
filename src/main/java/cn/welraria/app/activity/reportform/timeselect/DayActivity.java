/*
 * Builds a day picker: it pads the layout below the status bar, sends one request for a store's
 * selectable dates, and lists them in a vertical RecyclerView. The reply comes back through
 * handler, which parses the JSON into year entries, flattens their months into list1 (the list the
 * adapter draws), and scrolls to the last month. The loading dialog created in onCreate is closed
 * after each message handler receives.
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
import cn.welraria.app.adapter.timeselect.DayTimeSelectorAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.timeselect.DaySelector_TestBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DayActivity extends BaseActivity {
    private RecyclerView day_recycle_list;
    private LinearLayout select_linear;
    private TitlebarView titlebarView;
    private DayTimeSelectorAdapter dayTimeSelectorAdapter;
    private List<DaySelector_TestBean.ItemsBean> list;
    /**
     * Months of every year in reply order. The adapter holds this same list object, so it must be
     * changed in place rather than replaced.
     */
    private List<DaySelector_TestBean.ItemsBean.MonthsBean> list1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_timeselector);

        initView();
        init();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetDate();
    }

    private void initView() {
        select_linear = findViewById(R.id.select_linear);
        titlebarView = findViewById(R.id.title);
        day_recycle_list = findViewById(R.id.day_recycle_list);
        list = new ArrayList<>();
        list1 = new ArrayList<>();
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no status_bar_height dimen; the light icon
        // flag and the top padding are then skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int top = getResources().getDimensionPixelSize(resourceId);
            // Shifts the content down by the status bar height so it does not sit under the
            // translucent bar.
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

        day_recycle_list.setItemViewCacheSize(40);
        day_recycle_list.setHasFixedSize(true);
        day_recycle_list.setNestedScrollingEnabled(false);
        day_recycle_list.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // list1 is still empty here. Rows appear only after handler adds months to it and calls
        // notifyDataSetChanged.
        dayTimeSelectorAdapter = new DayTimeSelectorAdapter(this, list1);
        day_recycle_list.setAdapter(dayTimeSelectorAdapter);
        dayTimeSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * 获取日期
     */
    private void query_GetDate() {
        data.clear();
        data.put("storeid", getIntent().getStringExtra("storeid"));
        // DayBooks is sent only for login roles "1", "2" and "3"; other roles query without it.
        if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) {
            data.put("DayBooks", sp.getDayBooks());
        }
        // The 1 passed here matches the case 1 branch of handler, which reads msg.obj as a
        // ReturnJson.
        tu.interQuery_Get("/Transaction/DateReportSelect", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(msg -> {
        switch (msg.what) {
            case 0:
                Toast.makeText(DayActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                ReturnJson returnJson = (ReturnJson) msg.obj;
                // Parsing happens only when checkCode accepts the reply; otherwise the lists stay
                // as they were, but the dialog is still closed.
                if (tu.checkCode(this, returnJson)) {
                    Log.e("123","日期选择器返回："+returnJson.getData().toString());
                    DaySelector_TestBean daySelector_testBean = new Gson().fromJson(returnJson.getData().toString(), DaySelector_TestBean.class);
                    for (int i = 0; i < daySelector_testBean.getItems().size(); i++) {
                        list.add(new DaySelector_TestBean.ItemsBean(daySelector_testBean.getItems().get(i).getYear(), daySelector_testBean.getItems().get(i).getMonths()));
                        // list.get(i) is the year just added only because list starts empty and
                        // the request is sent once, from onCreate. For example, two years with 12
                        // and 3 months give list 2 entries and list1 15.
                        for (int j = 0; j < list.get(i).getMonths().size(); j++) {
                            list1.add(new DaySelector_TestBean.ItemsBean.MonthsBean(daySelector_testBean.getItems().get(i).getMonths().get(j).getYear(), daySelector_testBean.getItems().get(i).getMonths().get(j).getMonth(), daySelector_testBean.getItems().get(i).getMonths().get(j).getDays()));
                        }
                    }
                    // With 15 months the item count is 15, so this scrolls to position 14, the
                    // latest month.
                    day_recycle_list.scrollToPosition(dayTimeSelectorAdapter.getItemCount() - 1);//设置RecyclerView默认停留在底部
                    dayTimeSelectorAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Runs after the switch for every message, including what 0 and unmatched codes, so the
        // dialog does not stay open after an error.
        LoadingDialog.closeDialog(mdialog);
        return false;
    }).get());
}
