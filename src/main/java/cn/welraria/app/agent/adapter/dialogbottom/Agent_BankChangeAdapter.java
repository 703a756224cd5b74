/*
 * Shows Agent_GetBankBean.BankListBean entries as RecyclerView rows labelled with each bank name
 * and lets one row be marked as chosen. A parallel isClicks list, filled with false in the
 * constructor to match the list length, records which row is selected. onBindViewHolder colours
 * each row from it. Clicking a row resets every flag, marks that position, refreshes all rows and
 * then passes the tapped TextView and its position to the OnItemClickListener.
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
import cn.welraria.app.agent.bean.get.Agent_GetBankBean;

import java.util.ArrayList;
import java.util.List;

public class Agent_BankChangeAdapter extends RecyclerView.Adapter<Agent_BankChangeAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    private String title_name;
    private List<Agent_GetBankBean.BankListBean> list;
    /**
     * Matches list by index and is sized once in the constructor, so an item added to list later
     * has no flag.
     */
    private List<Boolean> isClicks;

    public Agent_BankChangeAdapter(Context context, List<Agent_GetBankBean.BankListBean> list, String title_name) {
        mInflater = LayoutInflater.from(context);
        this.title_name = title_name;
        this.list = list;
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Takes effect only for rows bound after this call, since the click handler is attached during
     * binding.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public Agent_BankChangeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_bottom_terminal
                , parent, false);
        return new Agent_BankChangeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Agent_BankChangeAdapter.ViewHolder holder, final int position) {
        holder.text.setText(list.get(position).getBank_name());
        // A true flag gives the highlight background with white text; otherwise the row shows a
        // white background with dark text.
        if (isClicks.get(position)) {
            holder.line.setBackgroundColor(Color.parseColor("#FC9301"));
            holder.text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.text.setTextColor(Color.parseColor("#131313"));
        }
        if (mOnItemClickListener != null) {
            // position is captured at bind time. The handler clears all flags, sets this one and
            // calls notifyDataSetChanged, so the old highlight is gone before the listener runs.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //遍历所有的item，把每一个的点击事件设置为false
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    //再把点击位置的点击事件设置为true
                    isClicks.set(position, true);
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.text, position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows list, so list and isClicks must stay the same length to avoid
        // reading past the flags.
        return list.size();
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
