/*
 * Binds the week cells of one month's grid: each shows "第N周", a date range text and the trading
 * volume with "￥". A tap returns the week's start and end dates as "StartDate" and "EndDate" with
 * result code 100, then finishes the hosting Activity.
 */
package cn.welraria.app.adapter.timeselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.timeselect.WeekSelector_TestBean;

import java.util.List;

public class WeekTimeSelector_itemAdapter extends RecyclerView.Adapter<cn.welraria.app.adapter.timeselect.WeekTimeSelector_itemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<WeekSelector_TestBean.YearsBean.MonthsBean.WeeksBean> list;
    private Context context;

    public WeekTimeSelector_itemAdapter(Context context, List<WeekSelector_TestBean.YearsBean.MonthsBean.WeeksBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public cn.welraria.app.adapter.timeselect.WeekTimeSelector_itemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_week_selector_list, parent, false);
        cn.welraria.app.adapter.timeselect.WeekTimeSelector_itemAdapter.ViewHolder viewHolder = new cn.welraria.app.adapter.timeselect.WeekTimeSelector_itemAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(cn.welraria.app.adapter.timeselect.WeekTimeSelector_itemAdapter.ViewHolder holder, int position) {
        // Held in a final local so the click listener below can read this cell's bean.
        final WeekSelector_TestBean.YearsBean.MonthsBean.WeeksBean weekSelector_item_testBean = list.get(position);

        // A week value of 5 is shown as "第5周".
        holder.list_week.setText("第" + weekSelector_item_testBean.getWeek() + "周");
        // The range text is display only; the dates returned on tap come from getStartDate and
        // getEndDate instead.
        holder.list_cycle.setText(weekSelector_item_testBean.getWeekDateRange());
        holder.list_number.setText("￥" + weekSelector_item_testBean.getTradingVolume());

        holder.line_Week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates are passed as the bean returns them; the context must be an Activity
                // or the casts below throw ClassCastException.
                Intent intent = new Intent();
                intent.putExtra("StartDate", weekSelector_item_testBean.getStartDate());
                intent.putExtra("EndDate", weekSelector_item_testBean.getEndDate());
                ((Activity) context).setResult(100, intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * line_Week is the tap target; list_cycle holds the range text beside the week label and
     * amount.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView list_week, list_cycle, list_number;
        public LinearLayout line_Week;

        public ViewHolder(View view) {
            super(view);
            list_week = view.findViewById(R.id.list_week);
            list_cycle = view.findViewById(R.id.list_cycle);
            list_number = view.findViewById(R.id.list_number);
            line_Week = view.findViewById(R.id.line_Week);
        }
    }
}
