/*
 * Binds the month cells of one year's grid: each shows the month with "月" and the trading volume
 * with "￥". A tap builds a first-of-month date and returns it as "MonthDate" with result code
 * 1000, then finishes the hosting Activity.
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
import cn.welraria.app.bean.timeselect.MonthSelector_TestBean;

import java.util.List;

public class MonthTimeSelector_itemAdapter extends RecyclerView.Adapter<cn.welraria.app.adapter.timeselect.MonthTimeSelector_itemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<MonthSelector_TestBean.ItemsBean.MonthsBean> list;
    private Context context;

    public MonthTimeSelector_itemAdapter(Context context, List<MonthSelector_TestBean.ItemsBean.MonthsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public cn.welraria.app.adapter.timeselect.MonthTimeSelector_itemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_month_selector_list, parent, false);
        cn.welraria.app.adapter.timeselect.MonthTimeSelector_itemAdapter.ViewHolder viewHolder = new cn.welraria.app.adapter.timeselect.MonthTimeSelector_itemAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(cn.welraria.app.adapter.timeselect.MonthTimeSelector_itemAdapter.ViewHolder holder, int position) {
        // Held in a final local so the click listener below can read this cell's bean.
        final MonthSelector_TestBean.ItemsBean.MonthsBean monthSelector_item_testBean = list.get(position);

        // Every bind overwrites both texts and the listener, so a recycled holder carries nothing
        // over from the month it showed before.
        holder.list_month.setText(monthSelector_item_testBean.getMonth() + "月");
        // The amount is always shown here; month cells have no blank padding case.
        holder.list_number.setText("￥" + monthSelector_item_testBean.getTradingVolume());
        holder.line_Month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth() must parse as a decimal integer, or Integer.parseInt throws
                // NumberFormatException when the cell is tapped; the year is joined unchanged.
                Intent intent = new Intent();
                // The date is "yyyy-MM-01": month "3" is padded to "03". Result code 1000 lets the
                // caller tell a month pick from day (10) and week (100) picks. The context must be
                // an Activity.
                intent.putExtra("MonthDate", monthSelector_item_testBean.getYear() + "-" +
                        String.format("%02d", Integer.parseInt(monthSelector_item_testBean.getMonth())) + "-01");
                ((Activity) context).setResult(1000, intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * line_Month is the tap target; list_month and list_number show the month and amount.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView list_month, list_number;
        public LinearLayout line_Month;

        public ViewHolder(View view) {
            super(view);
            list_month = view.findViewById(R.id.list_month);
            list_number = view.findViewById(R.id.list_number);
            line_Month = view.findViewById(R.id.line_Month);
        }
    }
}
