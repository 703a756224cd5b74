/*
 * Binds a list of per-agent transaction-count items into RecyclerView rows, one row per list
 * element, each showing an avatar, the agent name and that agent's count. The constructor stores
 * the context and list and builds the inflater once. onCreateViewHolder inflates the shared row
 * layout, and StatViewHolder looks up its views once, so onBindViewHolder only copies the item at
 * the given position into those cached views.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.TransactionNumberStatisticsBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AG_Transaction_NumberAdapter extends RecyclerView.Adapter<AG_Transaction_NumberAdapter.StatViewHolder> {
    private List<TransactionNumberStatisticsBean.ItemsBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    public AG_Transaction_NumberAdapter(Context mContext, List<TransactionNumberStatisticsBean.ItemsBean> mList) {
        this.mContext=mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatViewHolder(mInflater.inflate(R.layout.ag_transaction_amount,parent,false));
    }

    @Override
    public void onBindViewHolder(StatViewHolder holder, int position) {
        TransactionNumberStatisticsBean.ItemsBean bean=mList.get(position);
        // A picture URL of length zero is treated like null, so both fall back to the local
        // default portrait instead of asking Glide to load an empty address.
        if(bean.getPicture()!=null&&bean.getPicture().length()>0){
            Glide.with(mContext).load(bean.getPicture()).placeholder(R.drawable.dialog_loading2).into(holder.image);
        }else{
            // Clearing cancels any Glide request still pending on this recycled view, so a late
            // image from an earlier row cannot replace the default portrait.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.mipmap.head_portrait);
        }
        // The label is fixed text and is written again on every bind.
        holder.tv.setText("交易笔数：");
        holder.name.setText(bean.getAgentName());
        holder.number.setText(bean.getCount());
    }

    @Override
    public int getItemCount() {
        return mList.size()>0?mList.size():0;
    }

    public static class StatViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView number;
        TextView tv;
        LinearLayout linear;
        public StatViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            number = view.findViewById(R.id.number);
            tv = view.findViewById(R.id.tv);
            linear = view.findViewById(R.id.linear);
        }
    }
}
