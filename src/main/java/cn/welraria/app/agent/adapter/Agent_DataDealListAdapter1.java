/*
 * Lists deal entries from Agent_DataDealListBean1, one row per entry. It uses the same
 * item_agent_data_deal_list layout as the store-based deal list but shows the agent name instead
 * of a store name. onBindViewHolder loads the picture through Glide into the rounded image view,
 * sets the name and prefixes the total with a plus sign. The context and list come from the
 * constructor and are kept as given.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_DataDealListBean1;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.bumptech.glide.Glide;

import java.util.List;

public class Agent_DataDealListAdapter1 extends RecyclerView.Adapter<Agent_DataDealListAdapter1.DealViewHolder> {

    private Context mContext;
    private List<Agent_DataDealListBean1.Agent_DataListBean> mList;
    private LayoutInflater mInflater;

    /**
     * The context feeds both the inflater and Glide, and the list is read on every bind and count.
     */
    public Agent_DataDealListAdapter1(Context context, List<Agent_DataDealListBean1.Agent_DataListBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_agent_data_deal_list, parent, false);
        DealViewHolder dealViewHolder = new DealViewHolder(view);
        return dealViewHolder;
    }

    @Override
    public void onBindViewHolder(DealViewHolder holder, int position) {
        Agent_DataDealListBean1.Agent_DataListBean bean = mList.get(position);
        Glide.with(mContext)//传入上下文，Glide与Activity生命周期保持一致
                .load(bean.getPicture())
                .into(holder.circleIconAgentDeal);
        // The name here is the agent name, not a store name.
        holder.tvAgentDealName.setText(bean.getAgentName());
        // The total is appended as returned after "+", so 30 becomes "+30".
        holder.tvAgentDealPrice.setText("+" + bean.getTotal());
    }

    @Override
    public int getItemCount() {
        // Equals mList.size(), because a size cannot be negative. A null list throws.
        return mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Private fields stay reachable from onBindViewHolder, because nested classes share access
     * with their outer class.
     */
    public static class DealViewHolder extends RecyclerView.ViewHolder {

        private ZQImageViewRoundOval circleIconAgentDeal;
        private TextView tvAgentDealName;
        private TextView tvAgentDealPrice;

        public DealViewHolder(View itemView) {
            super(itemView);
            circleIconAgentDeal = itemView.findViewById(R.id.circle_icon_agent_deal);
            tvAgentDealName = itemView.findViewById(R.id.tv_agent_deal_name);
            tvAgentDealPrice = itemView.findViewById(R.id.tv_agent_deal_price);
        }
    }

}
