/*
 * Lists store records, each showing store name, owning agent and creation time behind Chinese
 * labels. Tapping the row's details text opens the store's detail screen. onBindViewHolder sets
 * the texts and installs a click listener. The listener builds an Intent for Agent_MyShopActivity
 * carrying the store id plus fixed state and is_type extras, starts it, and then sets a slide-in
 * transition.
 */
package cn.welraria.app.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.myshop.agent.Agent_MyShopActivity;
import cn.welraria.app.agent.bean.Agent_DataStatListBean;

import java.util.List;

public class Agent_DataStatListAdapter extends RecyclerView.Adapter<Agent_DataStatListAdapter.StatViewHolder> {

    private Context mContext;
    private List<Agent_DataStatListBean.ItemsBean> mList;
    private LayoutInflater mInflater;

    public Agent_DataStatListAdapter(Context context, List<Agent_DataStatListBean.ItemsBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.agent_item_data_list, parent, false);
        StatViewHolder statViewHolder = new StatViewHolder(view);
        return statViewHolder;
    }

    @Override
    public void onBindViewHolder(StatViewHolder holder, int position) {
        // Declared final so the anonymous listener can capture it. Each bind replaces the
        // listener, so a recycled holder opens the store of its current row.
        final Agent_DataStatListBean.ItemsBean listBean = mList.get(position);
        holder.tvTodayName.setText(listBean.getStoreName());
        holder.tvTodayBelong.setText("所属代理商：" + listBean.getAgentName());
        holder.tvTodayCreate.setText("创建时间：" + listBean.getAddTime());
        holder.tvTodayDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Agent_MyShopActivity.class);
                intent.putExtra("storeID", listBean.getId());
                // Both of these extras are the same fixed strings for every row, and only storeID
                // varies.
                intent.putExtra("state", "6");
                intent.putExtra("is_type", "0");
                // mContext must be an Activity, because the next line casts it and would throw
                // ClassCastException otherwise. The transition call follows startActivity so it
                // applies to this launch.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Same as mList.size(), since sizes are never negative.
        return mList.size() > 0 ? mList.size() : 0;
    }

    public static class StatViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTodayName;
        private TextView tvTodayBelong;
        private TextView tvTodayDetails;
        private TextView tvTodayCreate;

        public StatViewHolder(View itemView) {
            super(itemView);
            tvTodayName = itemView.findViewById(R.id.tv_item_data_list_name);
            tvTodayBelong = itemView.findViewById(R.id.tv_item_data_list_belong);
            tvTodayDetails = itemView.findViewById(R.id.tv_item_data_list_details);
            tvTodayCreate = itemView.findViewById(R.id.tv_item_data_list_create);
        }
    }

}
