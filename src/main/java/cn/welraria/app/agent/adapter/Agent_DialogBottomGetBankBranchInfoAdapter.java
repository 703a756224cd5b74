/*
 * Shows bank branch entries by bank name in a RecyclerView with single-choice highlighting. A list
 * of flags, one per row, marks which row was last tapped. Binding reads a row's flag to pick its
 * colours. A tap clears every flag, sets the tapped one, redraws all rows and then reports the
 * position to the listener. The flags are sized once in the constructor from the list passed in.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_BankBranchInfoBean;

import java.util.ArrayList;
import java.util.List;

public class Agent_DialogBottomGetBankBranchInfoAdapter extends RecyclerView.Adapter<Agent_DialogBottomGetBankBranchInfoAdapter.ViewHolder>  {

    private LayoutInflater mInflater;
    private List<Agent_BankBranchInfoBean.Agent_BankBranchBean> list;
    /**
     * Kept in step with list by index: it holds exactly list.size() entries as counted at
     * construction, all false until a row is tapped.
     */
    private List<Boolean> isClicks;
    private String title_name;

    private Agent_DialogBottomGetBankBranchInfoAdapter.OnItemClickListener mOnItemClickListener = null;

    public Agent_DialogBottomGetBankBranchInfoAdapter(
            Context context, List<Agent_BankBranchInfoBean.Agent_BankBranchBean> list, String title_name) {
        this.mInflater = LayoutInflater.from(context);
        this.title_name=title_name;
        this.list=list;
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * Set this before rows are bound, because onBindViewHolder only attaches a click handler while
     * a listener is present; rows bound before that stay without one until they are bound again.
     */
    public void setOnItemClickLitener(Agent_DialogBottomGetBankBranchInfoAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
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

    //返回当前view 创建一个viewholder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_bottom_terminal, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //把数据填充到view中
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Agent_BankBranchInfoBean.Agent_BankBranchBean bean = list.get(position);
        holder.text.setText(bean.getBank_name());
        // Both branches set both colours, because a recycled holder would otherwise keep the
        // colours of the row it showed last.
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
                    // Clearing every flag before setting one keeps at most one row selected, and
                    // notifyDataSetChanged rebinds every row so the old highlight goes away. For
                    // example, tapping row 3 after row 1 leaves only index 3 true. The position
                    // used is the one captured when this row was bound.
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
}
