/*
 * Draws one horizontal bar per monthly income entry with its amount and highlights the bar at the
 * largest income. The constructor scans the list once for that maximum. Each bind sets the bar
 * width from DoubleUtil.mul, using the screen width, the row's income and the maximum. It then
 * applies either the highlight colour or a new drawable built from the background state the holder
 * saved.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetIncomeReportMonthFormBean;
import cn.welraria.app.util.DoubleUtil;

import java.util.List;

/**
 * 横条报表----------月报表
 */
public class ReportTrendAdapter2 extends RecyclerView.Adapter<ReportTrendAdapter2.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GetIncomeReportMonthFormBean.IncomeTrendsBean> list;
    private Context context;
    /**
     * This stays 0 for an empty list or when no income is above zero; every income must parse as a
     * double, or Double.valueOf throws NumberFormatException.
     */
    private double maxIncome;

    public ReportTrendAdapter2(Context context, List<GetIncomeReportMonthFormBean.IncomeTrendsBean> list) {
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
    public ReportTrendAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.report_trend_item, parent, false);
        ReportTrendAdapter2.ViewHolder viewHolder = new ReportTrendAdapter2.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ReportTrendAdapter2.ViewHolder holder, int position) {
        GetIncomeReportMonthFormBean.IncomeTrendsBean bean = list.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bar_chart.getLayoutParams();
        double dou = Double.valueOf(bean.getIncome());
        WindowManager wm1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width1 = wm1.getDefaultDisplay().getWidth();
        layoutParams.width = DoubleUtil.mul(width1, dou, maxIncome);
        holder.bar_chart.setLayoutParams(layoutParams);
        // The income string is shown exactly as received, after a currency prefix and a space,
        // with no number formatting.
        holder.income.setText("￥" + " " + bean.getIncome());

        // Every row whose income DoubleUtil.equal finds equal to the maximum is highlighted, so
        // tied rows all get the colour.
        if (DoubleUtil.equal(dou, maxIncome)) {
            holder.bar_chart.setBackgroundColor(Color.parseColor("#FD6045"));
        } else {
            // Each restore builds a fresh drawable from the saved ConstantState, so a recycled row
            // loses the highlight; when the layout had no background, the bar is left with none.
            holder.bar_chart.setBackgroundDrawable(holder.defaultBackground == null ? null : holder.defaultBackground.newDrawable());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View bar_chart;
        TextView income;
        Drawable.ConstantState defaultBackground;

        public ViewHolder(View view) {
            super(view);
            bar_chart = view.findViewById(R.id.bar_chart);
            Drawable background = bar_chart.getBackground();
            // Captured right after inflation, before any bind recolours the bar; it is null when
            // the layout gives the bar no background.
            defaultBackground = background == null ? null : background.getConstantState();
            income = view.findViewById(R.id.income);
        }
    }
}
