/*
 * Lists printers, and each row shows the printer's name, a fixed label and how many terminals are
 * selected for it. Tapping a row opens YunDaYingActivity1 for that printer, passing its ID under
 * the "id" extra with a slide-in transition. The context given to the constructor inflates rows
 * and starts the activity. It must be an Activity, because the transition call casts it to one.
 */
package cn.welraria.app.adapter;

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
import cn.welraria.app.activity.yundaying.YunDaYingActivity1;
import cn.welraria.app.bean.GetPrinterListBean;

import java.util.List;

public class YunDaYingAdapter extends RecyclerView.Adapter<YunDaYingAdapter.ViewHolder> {

    private List<GetPrinterListBean.ItemsBean> list;

    private LayoutInflater mInflater;
    private Context context;

    public YunDaYingAdapter(Context context, List<GetPrinterListBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = mInflater.inflate(R.layout.item_broadcastsettings, parent, false);
        ViewHolder holder = new ViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetPrinterListBean.ItemsBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // Every row shows the same label; only the name and the count come from the bean.
        holder.name1.setText("关联终端");
        // A count of 3 reads 已选：3台.
        holder.tradeNum.setText("已选：" + bean.getCountNum() + "台");
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YunDaYingActivity1.class);
                // bean is final and captured per bind, so each row's click sends that row's own
                // printer ID.
                intent.putExtra("id", bean.getID());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, name1, tradeNum;
        LinearLayout linear;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            name1 = view.findViewById(R.id.name1);
            tradeNum = view.findViewById(R.id.tradeNum);
            linear = view.findViewById(R.id.linear);
        }

    }
}
