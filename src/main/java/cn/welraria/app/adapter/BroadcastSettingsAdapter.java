/*
 * Shows one row per broadcast settings item, with the item's name, a fixed "关联终端" label and how
 * many terminals are selected for it. Rows map straight to list positions, with no header or
 * footer. Tapping a row opens AssociatedTerminalActivity with that item's ID as the "id" extra and
 * a slide-in transition.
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
import cn.welraria.app.activity.voice_settings.AssociatedTerminalActivity;
import cn.welraria.app.bean.BroadcastSettingsBean;

import java.util.List;

public class BroadcastSettingsAdapter extends RecyclerView.Adapter<BroadcastSettingsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<BroadcastSettingsBean.ItemsBean> list;//数据源
    private Context context;

    public BroadcastSettingsAdapter(Context context, List<BroadcastSettingsBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public BroadcastSettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_broadcastsettings, viewGroup, false);
        BroadcastSettingsAdapter.ViewHolder viewHolder = new BroadcastSettingsAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BroadcastSettingsAdapter.ViewHolder holder, int position) {
        // The bean is final so the click listener can capture it. Each bind installs a new
        // listener, so a recycled row opens the item it currently shows.
        final BroadcastSettingsBean.ItemsBean shopAuditBean = list.get(position);

        holder.name.setText(shopAuditBean.getName());
        holder.name1.setText("关联终端");
        // For example, a count of 3 shows "已选：3台".
        holder.tradeNum.setText("已选："+shopAuditBean.getCountNum()+"台");

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AssociatedTerminalActivity.class);
                intent.putExtra("id",shopAuditBean.getID());
                // The next line casts the context to Activity to set the slide transition, so this
                // adapter must be built with an Activity context.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per item, so an empty list shows nothing.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView name1;
        TextView tradeNum;
        LinearLayout linear;

        public ViewHolder(View itemView) {
            super(itemView);

           name = itemView.findViewById(R.id.name);
           name1 = itemView.findViewById(R.id.name1);
           tradeNum = itemView.findViewById(R.id.tradeNum);
           linear = itemView.findViewById(R.id.linear);

        }
    }

}
