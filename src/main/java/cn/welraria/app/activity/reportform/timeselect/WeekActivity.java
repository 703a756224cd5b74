/*
 * Builds a week picker: it pads the layout below the status bar, requests the week periods for the
 * logged-in user, and lists them by month in a vertical RecyclerView. onCreate sends the request,
 * and the reply is parsed in handler. Handler clears both lists, rebuilds the year entries in
 * list, and flattens each year's months, with their month date and weeks, into list1, the list the
 * adapter draws. Page visits are also reported to the statistics service in onResume and onPause.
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
import cn.welraria.app.adapter.timeselect.WeekTimeSelectorAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.timeselect.WeekSelector_TestBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeekActivity extends BaseActivity {
    private RecyclerView week_recycle_list;
    private LinearLayout select_linear;
    private TitlebarView titlebarView;
    private List<WeekSelector_TestBean.YearsBean> list;
    /**
     * Months of all years, each with its weeks. The adapter holds this same list, so handler
     * refills it in place.
     */
    private List<WeekSelector_TestBean.YearsBean.MonthsBean> list1;
    private WeekTimeSelectorAdapter weekTimeSelectorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_timeselector);

        initView();
        init();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetSundayPeriod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the statistics library can record when this
        // page starts and stops being visible.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        select_linear = findViewById(R.id.select_linear);
        titlebarView = findViewById(R.id.title);
        week_recycle_list = findViewById(R.id.week_recycle_list);
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        week_recycle_list.setHasFixedSize(true);
        week_recycle_list.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets list1, the flattened months, not the year entries in list.
        weekTimeSelectorAdapter = new WeekTimeSelectorAdapter(this, list1);
        week_recycle_list.setAdapter(weekTimeSelectorAdapter);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Padding and the light status bar icons are applied only when the platform defines
        // status_bar_height (id above 0).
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
     * 获取周期
     */
    private void query_GetSundayPeriod() {
        data.clear();
        // This query is keyed by the user id, not by a store id taken from the Intent.
        data.put("userId", sp.getUserInfo_id());
        // The 1 passed here matches the case 1 branch of handler.
        tu.interQuery("/Shop/StatisticalStatement/GetSundayPeriod.ashx", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(msg -> {
        switch (msg.what) {
            case 0:
                Toast.makeText(WeekActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                ReturnJson returnJson = (ReturnJson) msg.obj;
                if (tu.checkCode(this, returnJson)) {
                    Log.e("123","周期返回："+returnJson.getData().toString());
                    // Clearing first makes a repeated reply replace the data, and it keeps
                    // list.get(i) in the loop below pointing at the year just added.
                    list.clear();
                    list1.clear();
                    WeekSelector_TestBean weekSelector_testBean = new Gson().fromJson(returnJson.getData().toString(), WeekSelector_TestBean.class);
                    for (int i = 0; i < weekSelector_testBean.getYears().size(); i++) {
                        list.add(new WeekSelector_TestBean.YearsBean(weekSelector_testBean.getYears().get(i).getYear(), weekSelector_testBean.getYears().get(i).getMonths()));
                        // Each copied month keeps its month, month date and week list. For
                        // example, a reply with one year of 4 months puts 1 entry in list and 4 in
                        // list1.
                        for (int j = 0; j < list.get(i).getMonths().size(); j++) {
                            list1.add(new WeekSelector_TestBean.YearsBean.MonthsBean(weekSelector_testBean.getYears().get(i).getMonths().get(j).getMonth(), weekSelector_testBean.getYears().get(i).getMonths().get(j).getMonthDate(), weekSelector_testBean.getYears().get(i).getMonths().get(j).getWeeks()));
                        }
                    }
                    // Redraws from list1 in place; its size now equals the total month count
                    // across all years.
                    weekTimeSelectorAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Runs after the switch for every message, so the loading dialog closes on errors and on
        // rejected replies too.
        LoadingDialog.closeDialog(mdialog);
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }).get());
}
