/*
 * Lists years as rows, each showing the year with a "年" suffix above a 4-column grid of that
 * year's months. Each bind creates a new layout manager and MonthTimeSelector_itemAdapter for the
 * row's inner list. As a result, the two fields holding them only refer to the most recently bound
 * row.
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
import cn.welraria.app.bean.timeselect.MonthSelector_TestBean;

import java.util.List;

public class MonthTimeSelectorAdapter extends RecyclerView.Adapter<MonthTimeSelectorAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Source years, one outer row per entry.
     */
    private List<MonthSelector_TestBean.ItemsBean> list;
    private MonthTimeSelector_itemAdapter monthTimeSelector_itemAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private Context context;

    public MonthTimeSelectorAdapter(Context context, List<MonthSelector_TestBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public MonthTimeSelectorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_month_selector, parent, false);
        MonthTimeSelectorAdapter.ViewHolder viewHolder = new MonthTimeSelectorAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MonthTimeSelectorAdapter.ViewHolder holder, int position) {
        MonthSelector_TestBean.ItemsBean item = list.get(position);
        holder.item_month_time_selector_text.setText(item.getYear() + "年");
        // Declares that adapter changes do not resize the inner list, letting RecyclerView skip
        // relayout of the list itself.
        holder.item_month_time_selector_list.setHasFixedSize(true);
        // Four columns, so twelve months would fill three rows.
        mLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        holder.item_month_time_selector_list.setLayoutManager(mLayoutManager);
        List<MonthSelector_TestBean.ItemsBean.MonthsBean> months = item.getMonths();
        // The child adapter keeps this same months list reference rather than a copy.
        monthTimeSelector_itemAdapter = new MonthTimeSelector_itemAdapter(context, months);
        holder.item_month_time_selector_list.setAdapter(monthTimeSelector_itemAdapter);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the year label and the inner month grid from item_month_selector.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_month_time_selector_text;
        public RecyclerView item_month_time_selector_list;

        public ViewHolder(View view) {
            super(view);
            item_month_time_selector_list = view.findViewById(R.id.item_month_time_selector_list);
            item_month_time_selector_text = view.findViewById(R.id.item_month_time_selector_text);
        }
    }
}
