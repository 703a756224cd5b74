/*
 * Binds the cells of one month's day grid: each shows the day text and, for real days, the trading
 * volume prefixed with "￥". Tapping a real day puts its full dayDate in the result intent as
 * "DayDate", sets result code 10 and finishes the hosting Activity. Padding cells, marked by an
 * empty day string, get no amount and ignore taps.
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
import cn.welraria.app.bean.timeselect.DaySelector_TestBean;

import java.util.List;

public class DayTimeSelector_itemAdapter extends RecyclerView.Adapter<cn.welraria.app.adapter.timeselect.DayTimeSelector_itemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<DaySelector_TestBean.ItemsBean.MonthsBean.DaysBean> list;
    private Context context;

    public DayTimeSelector_itemAdapter(Context context, List<DaySelector_TestBean.ItemsBean.MonthsBean.DaysBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public cn.welraria.app.adapter.timeselect.DayTimeSelector_itemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_day_selector_list, parent, false);
        cn.welraria.app.adapter.timeselect.DayTimeSelector_itemAdapter.ViewHolder viewHolder = new cn.welraria.app.adapter.timeselect.DayTimeSelector_itemAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(cn.welraria.app.adapter.timeselect.DayTimeSelector_itemAdapter.ViewHolder holder, int position) {
        // The blank branch never clears list_number, so keeping holders out of reuse stops a
        // previous day's amount from appearing on a padding cell.
        holder.setIsRecyclable(false);
        final DaySelector_TestBean.ItemsBean.MonthsBean.DaysBean daySelectorItemTestBean = list.get(position);
        holder.list_day.setText(daySelectorItemTestBean.getDay());
        // getDay() must not be null; equals("") would throw on a null day.
        if (!daySelectorItemTestBean.getDay().equals("")) {
            holder.list_number.setText("￥" + daySelectorItemTestBean.getTradingVolume());
        }

        holder.line_Day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Padding cells return early, so a tap on them neither sets a result nor closes
                // the screen.
                if (daySelectorItemTestBean.getDay().equals("")) {
                    return;
                }
                // The context passed to the constructor must be an Activity, or the casts below
                // throw ClassCastException; the dayDate is sent whole, not cut to its first ten
                // characters.
                Intent intent = new Intent();
                intent.putExtra("DayDate", daySelectorItemTestBean.getDayDate());
                ((Activity) context).setResult(10, intent);
                ((Activity) context).finish();
            }
        });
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
     * line_Day is the tap target for the whole cell; list_day and list_number show the day and
     * amount.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView list_day, list_number;
        public LinearLayout line_Day;

        public ViewHolder(View view) {
            super(view);
            list_day = view.findViewById(R.id.list_day);
            list_number = view.findViewById(R.id.list_number);
            line_Day = view.findViewById(R.id.line_Day);
        }
    }
}
