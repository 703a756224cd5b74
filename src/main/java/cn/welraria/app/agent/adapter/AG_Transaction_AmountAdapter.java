/*
 * Shows agents' transaction totals, one row each with a picture, the agent name and a total. It is
 * display only and sets no click handling. The picture loads through Glide with a loading
 * placeholder, and a local default image is used when the row has no picture URL.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.AgentTransactionStatisticsBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AG_Transaction_AmountAdapter extends RecyclerView.Adapter<AG_Transaction_AmountAdapter.StatViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AgentTransactionStatisticsBean.ItemsBean> mList;

    public AG_Transaction_AmountAdapter(Context context,List<AgentTransactionStatisticsBean.ItemsBean> mList){
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.ag_transaction_amount, parent, false);
        return new StatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StatViewHolder holder, int position) {
        final AgentTransactionStatisticsBean.ItemsBean bean = mList.get(position);
        // A null URL and an empty URL both go to the fallback branch.
        if (bean.getPicture() != null && bean.getPicture().length() > 0) {
            Glide.with(mContext)
                    .load(bean.getPicture())
                    .placeholder(R.drawable.dialog_loading2)
                    .into(holder.image);
        } else {
            // Cancels any load still tied to this recycled ImageView, so an older row's image
            // cannot arrive after the default image is set.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.mipmap.head_portrait);
        }
        holder.name.setText(bean.getAgentName());
        // The total is passed to setText as returned by getTotal.
        holder.number.setText(bean.getTotal());
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes show only after the adapter is notified.
        return mList.size() > 0 ? mList.size() : 0;
    }

    public static class StatViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name,number;
        LinearLayout linear;
        public StatViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            number = view.findViewById(R.id.number);
            linear = view.findViewById(R.id.linear);
        }
    }
}
