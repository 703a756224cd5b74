/*
 * Lists notice items in a RecyclerView and opens a web page activity for the tapped one. Each row,
 * inflated from agent_item_news1, gets an image that Glide loads from the bean's title map, plus
 * the title and the add time. Tapping the row's line container builds an Intent for
 * Agent_News_WebActivity that carries the item's title and content. It then starts that activity
 * and applies a left-slide transition, which requires the constructor's context to be an Activity.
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
import cn.welraria.app.agent.activity.news.Agent_News_WebActivity;
import cn.welraria.app.agent.bean.get.Agent_GetNoticeBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class Agent_NewsAdapter1 extends RecyclerView.Adapter<Agent_NewsAdapter1.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Agent_GetNoticeBean.ItemsBean> list;
    private Context context;

    public Agent_NewsAdapter1(Context context, List<Agent_GetNoticeBean.ItemsBean> list){
        mInflater=LayoutInflater.from(context);
        this.list=list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.agent_item_news1,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        // Declared final so the click listener below can capture the bean for this position.
        final Agent_GetNoticeBean.ItemsBean newsBean1 = list.get(position);
        // Glide loads the picture asynchronously into this row's ImageView and ties the request to
        // the lifecycle of the constructor's context.
        Glide.with(context).load(newsBean1.getTitleMap()).into(holder.image);
        holder.text.setText(newsBean1.getTitle());
        holder.time.setText(newsBean1.getAddTime());
        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Agent_News_WebActivity.class);
                // Prefixing "" with + turns a null field into the text "null" instead of passing
                // null as the extra.
                intent.putExtra("title",""+newsBean1.getTitle());
                // Both the url and Content extras carry getContent, so the receiving activity gets
                // the same value under either key.
                intent.putExtra("url",""+newsBean1.getContent());
                intent.putExtra("Content",""+newsBean1.getContent());
                // The cast on the next statement throws ClassCastException if the context is not
                // an Activity. The transition call comes after startActivity so that it applies to
                // this launch.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return list.size();
    }

    /**
     * Caches the row's container, icon, name and time views, which are looked up once per created
     * row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout line;
        private ImageView image;//图标
        private TextView text;//名称
        private TextView time;//时间

        public ViewHolder(View itemView){
            super(itemView);
            line=itemView.findViewById(R.id.line);
            image=itemView.findViewById(R.id.image);
            text=itemView.findViewById(R.id.text);
            time=itemView.findViewById(R.id.time);
        }
    }
}
