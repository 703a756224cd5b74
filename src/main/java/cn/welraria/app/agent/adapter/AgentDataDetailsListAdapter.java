/*
 * Lists stores from a store data-analysis result, one row per bean, showing the store name, the
 * owning agent and the creation time, each after a fixed label prefix. A detail link appears only
 * when the bean's current-agent ID equals its agent ID. Tapping the link opens
 * Agent_MyShopActivity for that store, with fixed "state" and "is_type" extras.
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
import cn.welraria.app.agent.bean.GetStoreDataAnalysisListBean;

import java.util.List;

public class AgentDataDetailsListAdapter extends RecyclerView.Adapter<AgentDataDetailsListAdapter.ViewHolder>{

    private LayoutInflater mInflater;
    private List<GetStoreDataAnalysisListBean.GetStoreDataAnalysisListsBean> list;
    private Context context;
    private int type;

    /**
     * The context must be an Activity, because the click handler casts it to one to set the
     * transition.
     */
    public AgentDataDetailsListAdapter(Context context, List<GetStoreDataAnalysisListBean.GetStoreDataAnalysisListsBean> list,int type){
        this.mInflater = LayoutInflater.from(context);
        this.list=list;
        this.context  = context;
        this.type=type;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =mInflater.inflate(R.layout.agent_item_data_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetStoreDataAnalysisListBean.GetStoreDataAnalysisListsBean bean=list.get(position);
        // Visibility is set in both branches because rows are recycled; without the else, a holder
        // last bound to a matching store would keep showing the link. INVISIBLE still keeps the
        // link's space in the row.
        if (bean.getThisAgentID()==bean.getAgentID()){
            holder.tvTodayDetails.setVisibility(View.VISIBLE);
            holder.tvTodayDetails.setText("详情");
        }else {
            holder.tvTodayDetails.setVisibility(View.INVISIBLE);
        }
        holder.tvTodayName.setText(bean.getStoreName());
        holder.tvTodayBelong.setText("所属代理商："+bean.getAgentName());
        holder.tvTodayCreate.setText("创建时间：" + bean.getCreateTime());
        holder.tvTodayDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Agent_MyShopActivity.class);
                // The store ID is sent as a String by appending "", so the receiving activity must
                // read it with getStringExtra.
                intent.putExtra("storeID", bean.getStoreId() + "");
                intent.putExtra("state", "6");
                intent.putExtra("is_type", "0");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns the list size, or zero for an empty list; a null list would throw here.
        return list.size()>0? list.size():0;
    }

    /**
     * Caches the four text views of an inflated row so that binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTodayName,tvTodayBelong,tvTodayCreate,tvTodayDetails;

        public ViewHolder(View itemView){
            super(itemView);
            tvTodayName = itemView.findViewById(R.id.tv_item_data_list_name);
            tvTodayBelong = itemView.findViewById(R.id.tv_item_data_list_belong);
            tvTodayDetails = itemView.findViewById(R.id.tv_item_data_list_details);
            tvTodayCreate = itemView.findViewById(R.id.tv_item_data_list_create);
        }
    }
}
