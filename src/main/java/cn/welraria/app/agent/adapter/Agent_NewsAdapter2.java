/*
 * Shows capital-flow messages in a RecyclerView, one row per MessageListBean, each inflated from
 * agent_item_news2. Binding writes the amount, the title, the receiving account (the bank name
 * followed by the card number in brackets) and the withdrawal time. It then shows the failure
 * reason line only when a reason is present, and greys out rows with message state "2". No click
 * handling is attached to these rows.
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
import cn.welraria.app.agent.bean.get.Agent_GetCapitalFlowsMessageBean;

import java.util.List;

public class Agent_NewsAdapter2 extends RecyclerView.Adapter<Agent_NewsAdapter2.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Agent_GetCapitalFlowsMessageBean.MessageListBean> list;
    private Context context;

    public Agent_NewsAdapter2(Context context, List<Agent_GetCapitalFlowsMessageBean.MessageListBean> list){
        mInflater=LayoutInflater.from(context);
        this.list=list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.agent_item_news2,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        Agent_GetCapitalFlowsMessageBean.MessageListBean bean = list.get(position);
        holder.news_item_name.setText(bean.getMoney());
        holder.title.setText(bean.getTitle());
        // With bank name X and card number 1234, the text reads 收款账户：X(1234). String concatenation
        // prints "null" for a missing part.
        holder.bankName.setText("收款账户："+bean.getBankName()+"("+bean.getBankCardNO()+")");
        holder.operatingTime.setText("提现时间："+bean.getOperatingTime());

        // The text is set before the visibility check, so a hidden view still holds the prefixed
        // text.
        holder.reject_text.setText("失败原因："+bean.getFailReason());
        // An empty reason (length 0) hides the line with GONE, which also frees its space; any
        // other value shows the line. getFailReason must not return null, because length() is
        // called on it.
        if (bean.getFailReason().length() <= 0){
            holder.reject_text.setVisibility(View.GONE);
        } else {
            holder.reject_text.setVisibility(View.VISIBLE);
        }

        // Rows in state "2" keep the marker's space but hide it, and the amount text is drawn in
        // color9. getMessageState must not be null here.
        if (bean.getMessageState().equals("2")){
            holder.news_item_image.setVisibility(View.INVISIBLE);
            holder.news_item_name.setTextColor(context.getResources().getColor(R.color.color9));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the constructor's list; an empty list gives no rows.
        return list.size();
    }

    /**
     * Holds the views of one capital-flow row, found once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout shop_item_linear;
        TextView news_item_name;//金额
        TextView title;//标题
        TextView bankName;//收款账户
        TextView operatingTime;//时间
        TextView reject_text;//失败原因
        ImageView news_item_image;//是否已读

        public ViewHolder(View itemView){
            super(itemView);
            shop_item_linear=itemView.findViewById(R.id.shop_item_linear);
            news_item_name=itemView.findViewById(R.id.news_item_name);
            title=itemView.findViewById(R.id.title);
            bankName=itemView.findViewById(R.id.bankName);
            operatingTime=itemView.findViewById(R.id.operatingTime);
            reject_text=itemView.findViewById(R.id.reject_text);
            news_item_image=itemView.findViewById(R.id.news_item_image);
        }
    }
}
