/*
 * Lists agents by name in a RecyclerView with single-choice highlighting, using
 * Agent_BankChangeAdapter's holder type for its rows. A flag list sized from the agent list at
 * construction marks the tapped row. Binding colours each row by its flag. A tap clears all flags,
 * marks the tapped one, redraws the list and passes the position to the listener.
 */
package cn.welraria.app.agent.adapter.dialogbottom;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.get.Agent_GetAgents0Bean;

import java.util.ArrayList;
import java.util.List;

//商户交易统计
public class Agent_MerchantTransactionAdapter extends RecyclerView.Adapter<Agent_BankChangeAdapter.ViewHolder>  {

    private LayoutInflater mInflater;
    private List<Agent_GetAgents0Bean.AgentListBean> list;
    /**
     * One flag per agent by index, with list.size() entries as counted in the constructor, all
     * false at first.
     */
    private List<Boolean> isClicks;
    private String title_name;

    private Agent_MerchantTransactionAdapter.OnItemClickListener mOnItemClickListener = null;

    public Agent_MerchantTransactionAdapter(
            Context context, List<Agent_GetAgents0Bean.AgentListBean> list, String title_name) {
        this.mInflater = LayoutInflater.from(context);
        this.title_name=title_name;
        this.list=list;
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * The listener must be set before binding, since rows only get a click handler when it is
     * present at bind time.
     */
    public void setOnItemClickLitener(Agent_MerchantTransactionAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //返回当前view 创建一个viewholder
    @Override
    public Agent_BankChangeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the bank-branch dialog adapter. Binding then works through
        // the text and line views of the Agent_BankChangeAdapter holder.
        View view = mInflater.inflate(R.layout.item_dialog_bottom_terminal, parent, false);
        Agent_BankChangeAdapter.ViewHolder viewHolder = new Agent_BankChangeAdapter.ViewHolder(view);
        return viewHolder;
    }

    //把数据填充到view中
    @Override
    public void onBindViewHolder(final Agent_BankChangeAdapter.ViewHolder holder, final int position) {
        holder.text.setText(list.get(position).getAgentName());
        // Both colours are set in either branch so a recycled row never keeps the previous row's
        // highlight.
        if (isClicks.get(position)==true) {
            holder.line.setBackgroundColor(Color.parseColor("#FC9301"));
            holder.text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.text.setTextColor(Color.parseColor("#131313"));
        }

        if (mOnItemClickListener != null) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All flags are reset and only the bound position is set, so at most one row
                    // is highlighted after the full redraw. For example, flags false,true,false
                    // become true,false,false after tapping row 0.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position,true);
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.text, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public LinearLayout line;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            line = view.findViewById(R.id.line);
        }
    }
}
