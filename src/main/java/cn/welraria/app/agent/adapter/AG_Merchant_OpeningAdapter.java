/*
 * Lists agents with their merchant-opening figures, one row each with a picture, the agent name
 * and a number. The picture loads through Glide with a loading placeholder, and a local default
 * image is used when the row has no picture URL. A tap opens the business screen for that agent
 * and passes along the option string given at construction.
 */
package cn.welraria.app.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.data.AG_BusinessActivity;
import cn.welraria.app.agent.bean.Agent_MerchantOening_StatisticsBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AG_Merchant_OpeningAdapter extends RecyclerView.Adapter<AG_Merchant_OpeningAdapter.StatViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Agent_MerchantOening_StatisticsBean.ItemsBean> mList;
    /**
     * Not shown in the rows; it is only forwarded in each tap's intent.
     */
    private String option = "";

    public AG_Merchant_OpeningAdapter(Context context, List<Agent_MerchantOening_StatisticsBean.ItemsBean> mList, String option){
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
        this.option = option;
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.ag_mopening_list, parent, false);
        return new StatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StatViewHolder holder, int position) {
        final Agent_MerchantOening_StatisticsBean.ItemsBean listBean = mList.get(position);
        // A null URL and an empty URL both take the fallback branch.
        if (listBean.getPicture() != null && listBean.getPicture().length() > 0) {
            Glide.with(mContext)
                    .load(listBean.getPicture())
                    .placeholder(R.drawable.dialog_loading2)
                    .into(holder.image);
        } else {
            // Clearing cancels any request still bound to this recycled ImageView, so a late image
            // from an earlier row cannot replace the default image set on the next line.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.mipmap.head_portrait);
        }
        holder.name.setText(listBean.getAgentName());
        holder.number.setText(listBean.getNumber());
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AG_BusinessActivity.class);
                // The row's id goes under the key agentID, and the constructor's option goes in
                // unchanged.
                intent.putExtra("agentID",listBean.getId());
                intent.putExtra("option", option);
                // As in the other adapters, the context must be an Activity for the transition
                // call to work.
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so changes the caller makes show only after the adapter
        // is notified.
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
