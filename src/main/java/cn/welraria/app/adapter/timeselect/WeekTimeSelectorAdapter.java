/*
 * Lists months as rows, each showing the month text above a 4-column grid of its weeks. The rows
 * reuse the day selector's item_day_selector layout. Each bind creates a new layout manager and
 * WeekTimeSelector_itemAdapter for the row's inner list. As a result, the fields holding them only
 * refer to the latest row.
 */
package cn.welraria.app.adapter.timeselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.timeselect.WeekSelector_TestBean;

import java.util.List;

public class WeekTimeSelectorAdapter extends RecyclerView.Adapter<WeekTimeSelectorAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Source months, one outer row per entry.
     */
    private List<WeekSelector_TestBean.YearsBean.MonthsBean> list;
    private WeekTimeSelector_itemAdapter weekTimeSelector_itemAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private Context context;

    public WeekTimeSelectorAdapter(Context context, List<WeekSelector_TestBean.YearsBean.MonthsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public WeekTimeSelectorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the day selector row layout, so the holder looks up the same label and list ids
        // as DayTimeSelectorAdapter.
        View view = mInflater.inflate(R.layout.item_day_selector, parent, false);
        WeekTimeSelectorAdapter.ViewHolder viewHolder = new WeekTimeSelectorAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WeekTimeSelectorAdapter.ViewHolder holder, int position) {
        WeekSelector_TestBean.YearsBean.MonthsBean item = list.get(position);
        // The month value is shown unchanged, with no "月" suffix added as the day selector does.
        holder.item_day_time_selector_text.setText(item.getMonth());
        holder.item_day_time_selector_list.setHasFixedSize(true);
        // Four columns of week cells per month row.
        mLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        holder.item_day_time_selector_list.setLayoutManager(mLayoutManager);
        List<WeekSelector_TestBean.YearsBean.MonthsBean.WeeksBean> weeks = item.getWeeks();
        // The child adapter keeps this same weeks list reference rather than a copy.
        weekTimeSelector_itemAdapter = new WeekTimeSelector_itemAdapter(context, weeks);
        holder.item_day_time_selector_list.setAdapter(weekTimeSelector_itemAdapter);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the month label and inner week grid found in item_day_selector.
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
