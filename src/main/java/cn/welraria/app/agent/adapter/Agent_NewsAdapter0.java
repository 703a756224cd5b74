/*
 * Shows system message items in a RecyclerView, one row per bean, each inflated from the
 * agent_item_news0 layout. The constructor keeps the caller's list and context. RecyclerView then
 * calls getItemCount, onCreateViewHolder and onBindViewHolder. The bind step copies the title,
 * sending time and content into the row, and greys out rows whose message state is "2".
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
import cn.welraria.app.agent.bean.get.Agent_GetSystemMessageBean;

import java.util.List;

public class Agent_NewsAdapter0 extends RecyclerView.Adapter<Agent_NewsAdapter0.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Agent_GetSystemMessageBean.ItemsBean> list;
    private Context context;

    public Agent_NewsAdapter0(Context context, List<Agent_GetSystemMessageBean.ItemsBean> list){
        mInflater=LayoutInflater.from(context);
        this.list=list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.agent_item_news0,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Marks this holder as not recyclable, so RecyclerView will not hand its views to another
        // position.
        holder.setIsRecyclable(false);
        Agent_GetSystemMessageBean.ItemsBean newsBean1 = list.get(position);
        holder.news_item_name.setText(newsBean1.getTitle());
        holder.news_item_time.setText(newsBean1.getSendingTime());
        holder.news_item_text.setText(newsBean1.getContent());
        // For state "2", INVISIBLE hides the marker image but keeps its space, so the row layout
        // does not shift, and the name is recoloured with color9. getMessageState must not return
        // null, because equals is called on it.
        if (newsBean1.getMessageState().equals("2")){
            holder.news_item_image.setVisibility(View.INVISIBLE);
            holder.news_item_name.setTextColor(context.getResources().getColor(R.color.color9));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor; an empty list gives no rows.
        return list.size();
    }

    /**
     * Looks up each row's child views once, when the holder is created, so binding can set them
     * without searching the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout shop_item_linear;
        public TextView news_item_name;
        public TextView news_item_time;//收件时间
        public TextView news_item_text;
        public ImageView news_item_image;//是否已读

        public ViewHolder(View itemView){
            super(itemView);
            shop_item_linear=itemView.findViewById(R.id.shop_item_linear);
            news_item_name=itemView.findViewById(R.id.news_item_name);
            news_item_time=itemView.findViewById(R.id.news_item_time);
            news_item_text=itemView.findViewById(R.id.news_item_text);
            news_item_image=itemView.findViewById(R.id.news_item_image);
        }
    }
}
