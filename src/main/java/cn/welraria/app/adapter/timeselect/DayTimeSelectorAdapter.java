/*
 * Lists months as rows, each holding a 7-column grid of that month's days. For every row it builds
 * a new padded day list and hands it to a fresh DayTimeSelector_itemAdapter. The padding is blank
 * DaysBean cells placed ahead of the first real day. Those cells have an empty day string, which
 * the child adapter uses to show no amount and ignore taps. The layout manager and child adapter
 * are recreated on every bind, so the fields holding them only point at the latest row bound.
 */
package cn.welraria.app.adapter.timeselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.timeselect.DaySelector_TestBean;
import cn.welraria.app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DayTimeSelectorAdapter extends RecyclerView.Adapter<DayTimeSelectorAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Source months, one outer row per entry; each entry's getDays() must be non-empty because
     * bind reads its first day.
     */
    private List<DaySelector_TestBean.ItemsBean.MonthsBean> list;
    private DayTimeSelector_itemAdapter dayTimeSelector_itemAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private Context context;
    /**
     * Rebuilt on every bind, so each child adapter keeps its own list and later binds do not
     * disturb earlier rows.
     */
    private List<DaySelector_TestBean.ItemsBean.MonthsBean.DaysBean> list1 = new ArrayList<>();
    private int i = 0;

    public DayTimeSelectorAdapter(Context context, List<DaySelector_TestBean.ItemsBean.MonthsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_day_selector, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DaySelector_TestBean.ItemsBean.MonthsBean item = list.get(position);
        holder.item_day_time_selector_text.setText(item.getMonth() + "月");
        holder.item_day_time_selector_list.setHasFixedSize(true);
        // Seven spans, one per weekday column, so padding plus days wrap into calendar-style
        // weeks.
        mLayoutManager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);
        holder.item_day_time_selector_list.setLayoutManager(mLayoutManager);

        list1 = new ArrayList<>();
        List<DaySelector_TestBean.ItemsBean.MonthsBean.DaysBean> days = item.getDays();
        // The first ten characters of the first day's dayDate are passed to DateUtil.getWeek; an
        // empty days list throws IndexOutOfBoundsException here.
        String oneTime = days.get(0).getDayDate().substring(0, 10);
        int week = DateUtil.getWeek(oneTime);
        // Blank cells before the first day so it lands in its weekday column
        if (item.getDays().size() == 30) {
            for (int j = 1; j <= 30 + week; j++) {
                if (j < week) {
                    list1.add(new DaySelector_TestBean.ItemsBean.MonthsBean.DaysBean("", "", ""));
                }
            }
        } else {
            for (int j = 1; j <= 31 + week; j++) {
                if (j < week) {
                    list1.add(new DaySelector_TestBean.ItemsBean.MonthsBean.DaysBean("", "", ""));
                }
            }
        }

        // Real days follow the blanks in order, so day k lands at index (week - 1) + k; the
        // three-argument constructor takes day, dayDate and tradingVolume.
        for (int k = 0; k < item.getDays().size(); k++) {
            list1.add(new DaySelector_TestBean.ItemsBean.MonthsBean.DaysBean(item.getDays().get(k).getDay(),
                    item.getDays().get(k).getDayDate(),
                    item.getDays().get(k).getTradingVolume()));
        }
        // Logs the month and the padded cell count, blanks included.
        Log.e("xxx", item.getMonth() + "月子列表的数据长度：" + list1.size());
        dayTimeSelector_itemAdapter = new DayTimeSelector_itemAdapter(context, list1);
        holder.item_day_time_selector_list.setAdapter(dayTimeSelector_itemAdapter);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the month label and the inner day grid from item_day_selector.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_day_time_selector_text;
        public RecyclerView item_day_time_selector_list;

        public ViewHolder(View view) {
            super(view);
            item_day_time_selector_list = view.findViewById(R.id.item_day_time_selector_list);
            item_day_time_selector_text = view.findViewById(R.id.item_day_time_selector_text);
        }
    }
}
