/*
 * Draws one horizontal bar per weekly income entry with a formatted amount and highlights the bar
 * at the largest income. The constructor scans the list once for that maximum. Each bind sets the
 * bar width from DoubleUtil.mul, using the screen width, the row's income and the maximum. It
 * writes the amount and then applies either the highlight colour or the background the holder
 * saved.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetIncomeReportWeekFormBean;
import cn.welraria.app.util.DoubleUtil;
import cn.welraria.app.util.StringUtil;

import java.util.List;

/**
 * 横条报表------------周报表
 */
public class ReportTrendAdapter1 extends RecyclerView.Adapter<ReportTrendAdapter1.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GetIncomeReportWeekFormBean.IncomeTrendsBean> list;
    private Context context;
    /**
     * This stays 0 for an empty list or when no income is above zero; every income must parse as a
     * double, or Double.valueOf throws NumberFormatException.
     */
    private double maxIncome;

    public ReportTrendAdapter1(Context context, List<GetIncomeReportWeekFormBean.IncomeTrendsBean> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            double dou = Double.valueOf(list.get(i).getIncome());
            if (dou > maxIncome) {
                maxIncome = dou;
            }
        }
    }

    @Override
    public ReportTrendAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.report_trend_item, parent, false);
        ReportTrendAdapter1.ViewHolder viewHolder = new ReportTrendAdapter1.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ReportTrendAdapter1.ViewHolder holder, int position) {
        GetIncomeReportWeekFormBean.IncomeTrendsBean bean = list.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bar_chart.getLayoutParams();
        double dou = Double.valueOf(bean.getIncome());
        WindowManager wm1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width1 = wm1.getDefaultDisplay().getWidth();
        layoutParams.width = DoubleUtil.mul(width1, dou, maxIncome);
        holder.bar_chart.setLayoutParams(layoutParams);
        // The amount passes through StringUtil.StringDecimalFormat after a currency prefix and a
        // space.
        holder.income.setText("￥" + " " + StringUtil.StringDecimalFormat(Double.valueOf(bean.getIncome()).doubleValue()));

        // Every row whose income DoubleUtil.equal finds equal to the maximum is highlighted, so
        // tied rows all get the colour.
        if (DoubleUtil.equal(dou, maxIncome)) {
            holder.bar_chart.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FD6045")));
        } else {
            // Restoring the saved background matters because views are recycled; without it, a row
            // that once showed the maximum would keep the highlight colour.
            holder.bar_chart.setBackgroundDrawable(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View bar_chart;
        TextView income;
        Drawable defaultBackground;

        public ViewHolder(View view) {
            super(view);
            bar_chart = view.findViewById(R.id.bar_chart);
            // This is read right after inflation, before any bind has recoloured the bar, so it
            // holds the layout's own background for this view.
            defaultBackground = bar_chart.getBackground();
            income = view.findViewById(R.id.income);
        }
    }
}
