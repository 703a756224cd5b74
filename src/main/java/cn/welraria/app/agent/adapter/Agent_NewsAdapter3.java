/*
 * Lists revenue messages in a RecyclerView and opens a detail activity for the tapped row. Each
 * row from agent_item_news3 shows an amount, a title, a merchant line built from the bean's bank
 * name, and a time. Rows with message state "2" are greyed out. Tapping the row container starts
 * Agent_News_CashActivity with type "2" and the message ID, then plays the slide-left transition,
 * which casts the constructor's context to Activity.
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
import cn.welraria.app.agent.activity.news.Agent_News_CashActivity;
import cn.welraria.app.agent.bean.Message_RevenueBean;

import java.util.List;

public class Agent_NewsAdapter3 extends RecyclerView.Adapter<Agent_NewsAdapter3.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Message_RevenueBean.MessageListBean> list;
    private Context context;

    public Agent_NewsAdapter3(Context context, List<Message_RevenueBean.MessageListBean> list){
        mInflater=LayoutInflater.from(context);
        this.list=list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.agent_item_news3,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
            // Declared final so the click listener created below can read this position's bean.
            final Message_RevenueBean.MessageListBean bean = list.get(position);
            holder.setIsRecyclable(false);//禁用复用
            holder.news_item_name.setText(bean.getMoney());
            holder.title.setText(bean.getTitle());
            // The merchant label takes its value from getBankName; for the name ABC the text
            // becomes 商户：ABC.
            holder.bankName.setText("商户："+bean.getBankName());
            holder.operatingTime.setText("时间："+bean.getOperatingTime());
            // State "2" hides the marker with INVISIBLE, so its space stays, and recolours the
            // amount with color9. getMessageState must not be null.
            if (bean.getMessageState().equals("2")){
                holder.news_item_image.setVisibility(View.INVISIBLE);
                holder.news_item_name.setTextColor(context.getResources().getColor(R.color.color9));
            }
            holder.shop_item_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,Agent_News_CashActivity.class);
                    // The extra type is the fixed string "2", the same for every row.
                    intent.putExtra("type","2");
                    // "" + getID() turns the ID into a String whatever type the getter returns, so
                    // the receiver must read it with getStringExtra.
                    intent.putExtra("messageID",""+bean.getID());
                    // The cast that follows throws ClassCastException unless the context is an
                    // Activity. The transition must follow startActivity to apply to this launch.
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
     * Holds one revenue row's views, each looked up once when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout shop_item_linear;
        TextView news_item_name;//金额
        TextView title;//标题
        TextView bankName;//商户
        TextView operatingTime;//时间
        ImageView news_item_image;//是否已读

        public ViewHolder(View itemView){
            super(itemView);
            shop_item_linear=itemView.findViewById(R.id.shop_item_linear);
            news_item_name=itemView.findViewById(R.id.news_item_name);
            title=itemView.findViewById(R.id.title);
            bankName=itemView.findViewById(R.id.bankName);
            operatingTime=itemView.findViewById(R.id.operatingTime);
            news_item_image=itemView.findViewById(R.id.news_item_image);
        }
    }
}
