/*
 * Shows a list of data-analysis summary items in a RecyclerView, one row per bean in the supplied
 * list. Each row gets a title, a count, a sub-title and an icon that Glide loads, with a loading
 * drawable shown in the meantime. Tapping a row opens Agent_Data_List_Activity with that item's
 * analysis type. The adapter holds the caller's list object itself rather than a copy, so the
 * caller must notify the adapter after changing it.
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
import cn.welraria.app.agent.activity.Agent_Data_List_Activity;
import cn.welraria.app.agent.bean.GetDataAnalysisBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AgentDataAdapter extends RecyclerView.Adapter<AgentDataAdapter.ViewHolder>{
    private LayoutInflater mInflater;
    private List<GetDataAnalysisBean.ItemsBean> list;
    private Context context;

    /**
     * The context inflates rows, drives Glide and starts the next screen, and onClick casts it to
     * Activity for the slide transition, so it must be an Activity.
     */
    public AgentDataAdapter(Context context, List<GetDataAnalysisBean.ItemsBean> list){
        this.mInflater = LayoutInflater.from(context);
        this.list=list;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =mInflater.inflate(R.layout.item_agent_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetDataAnalysisBean.ItemsBean bean = list.get(position);
        holder.tvTitle.setText(bean.getDataTitle());
        // Appending "" turns the count into a String, so the CharSequence overload of setText is
        // used instead of the int overload, which would treat the number as a string resource ID.
        holder.tvNum.setText(bean.getDataCount()+"");
        holder.tvContext.setText(bean.getDataViceTitle());
        Glide.with(context).load(bean.getDataIcon()).placeholder(R.drawable.dialog_loading2).into(holder.ivIcon);
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Agent_Data_List_Activity.class);
                // The bean is captured as a final local, so the listener sends the analysis type
                // of the item bound at this moment, even after the holder is recycled and rebound.
                intent.putExtra("type",bean.getDataAnalysisType());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so rebinding a recycled row skips
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle,tvContext,tvNum;
        ImageView ivIcon;
        LinearLayout ll;
        public ViewHolder(View view){
            super(view);
            ll = view.findViewById(R.id.ll);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContext = view.findViewById(R.id.tv_context);
            tvNum = view.findViewById(R.id.tv_num);
            ivIcon = view.findViewById(R.id.iv_icon);
        }
    }
}
