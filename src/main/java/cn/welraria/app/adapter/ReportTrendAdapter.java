/*
 * Draws one vertical bar per income entry and lets the user select a single bar, which reveals
 * that row's detail view. The constructor finds the largest income and builds a list of flags
 * parallel to the data. Each bind sets the bar height from DoubleUtil.mul, using the screen width,
 * the row's income and that maximum, and shows the detail view only where the flag is set. A tap
 * clears all flags, sets the tapped one, redraws every row and then reports the position to the
 * listener.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetIncomeReportFormBean;
import cn.welraria.app.util.DoubleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状报表
 */
public class ReportTrendAdapter extends RecyclerView.Adapter<ReportTrendAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GetIncomeReportFormBean.IncomeTrendsBean> list;
    private Context context;
    /**
     * This starts at 0, so it stays 0 when the list is empty or no income is above zero; every
     * income must parse as a double, or Double.valueOf throws NumberFormatException.
     */
    private double maxIncome;
    /**
     * Holds one flag per list entry, all false at first; its size is fixed here, so it matches the
     * list only while the list is not resized.
     */
    private List<Boolean> isClicks;

    public ReportTrendAdapter(Context context, List<GetIncomeReportFormBean.IncomeTrendsBean> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            double dou = Double.valueOf(list.get(i).getIncome());
            if (dou > maxIncome) {
                maxIncome = dou;
            }
        }

        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ReportTrendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.report_trend_item, parent, false);
        ReportTrendAdapter.ViewHolder viewHolder = new ReportTrendAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ReportTrendAdapter.ViewHolder holder, final int position) {
        GetIncomeReportFormBean.IncomeTrendsBean bean = list.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bar_chart.getLayoutParams();
        double dou = Double.valueOf(bean.getIncome());
        WindowManager wm1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The bar height is derived from the full screen width, which is read again on every bind.
        int width1 = wm1.getDefaultDisplay().getWidth();
        layoutParams.height = DoubleUtil.mul(width1, dou, maxIncome);
        holder.bar_chart.setLayoutParams(layoutParams);

        if (isClicks.get(position)) {
            holder.relative.setVisibility(View.VISIBLE);
        } else {
            holder.relative.setVisibility(View.GONE);
        }

        // The tap handler is attached only if a listener was set before this row was bound; rows
        // bound earlier get it only once they are rebound.
        if (mOnItemClickListener != null) {
            holder.relative1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }

                    isClicks.set(position, true);
                    // notifyDataSetChanged rebinds all rows, so the previously selected row hides
                    // its detail view and only this position shows it.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.relative1, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View bar_chart;
        RelativeLayout relative;
        RelativeLayout relative1;

        public ViewHolder(View view) {
            super(view);
            bar_chart = view.findViewById(R.id.bar_chart);
            relative = view.findViewById(R.id.relative);
            relative1 = view.findViewById(R.id.relative1);
        }
    }
}
