/*
 * Shows bank names as a single-choice list. The chosen row is highlighted orange with white text,
 * and the others are white with dark text. isClicks is a Boolean list parallel to the bank list
 * that marks the selection. A tap clears all flags, sets the tapped one, redraws every row, and
 * then reports the text view and position to the listener given through setOnItemClickLitener. The
 * listener must be set before rows are bound, because onBindViewHolder attaches the tap handler
 * only when one exists.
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
import cn.welraria.app.agent.bean.Agent_BankInfoBean;

import java.util.ArrayList;
import java.util.List;

public class Agent_DialogBottomGetBankInfoAdapter extends RecyclerView.Adapter<Agent_DialogBottomGetBankInfoAdapter.ViewHolder> {
    private List<Agent_BankInfoBean.Agent_BankBean> list;
    private LayoutInflater mInflater;

    private String title_name;

    public Agent_DialogBottomGetBankInfoAdapter(Context context, List<Agent_BankInfoBean.Agent_BankBean> list, String title_name) {
        mInflater = LayoutInflater.from(context);
        this.title_name = title_name;
        this.list = list;
        // Starts with one false flag per bank, so nothing is selected at first.
        // isClicks.get(position) in onBindViewHolder relies on the bank list keeping this size.
        isClicks = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }


    /**
     * 重写三个方法
     */

    /**
     * 解析布局文件，返回ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_bottom_terminal, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    /**
     * 绑定数据，填充到item布局中
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Agent_BankInfoBean.Agent_BankBean bean = list.get(position);
        holder.text.setText(bean.getBank_name());

        // Both branches set background and text color, because a recycled holder keeps the
        // previous row's colors.
        if (isClicks.get(position)) {
            holder.line.setBackgroundColor(Color.parseColor("#FC9301"));
            holder.text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.text.setTextColor(Color.parseColor("#131313"));
        }
        // While no listener is set, rows get no tap handler and cannot become selected.
        if (mOnItemClickListener != null) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With three banks and row 2 tapped, the flags become false, false, true.
                    // notifyDataSetChanged then rebinds every row, which clears the old highlight
                    // and turns row 2 orange.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    notifyDataSetChanged();


                    // The callback receives the TextView rather than the whole row, and it runs
                    // after the selection has been redrawn.
                    mOnItemClickListener.onItemClick(holder.text, position);

                }
            });
        }


    }

    /**
     * 返回item的个数
     */
    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * 自定义ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView
                text;
        public LinearLayout line;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            line = view.findViewById(R.id.line);
        }

    }


    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Parallel to list: entry i is true only for the row last tapped.
     */
    private List<Boolean> isClicks;

    //自定义的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //定义set方法，方便其他类实现该回调
    public void setOnItemClickLitener(OnItemClickListener mClickListener) {
        this.mOnItemClickListener = mClickListener;
    }


}
