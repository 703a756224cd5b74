/*
 * Adapts a list of Agent_list.ItemsBean entries to RecyclerView rows that show each item's name
 * and highlight one chosen row. The isClicks list holds one Boolean per position and records the
 * selection. onBindViewHolder reads it to colour each row. A row click clears every flag, sets the
 * clicked one, refreshes all rows and then calls the registered OnItemClickListener. setList must
 * run before the first bind, because only it creates the flags; the constructor leaves them null.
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
import cn.welraria.app.agent.bean.Agent_list;

import java.util.ArrayList;
import java.util.List;

public class AG_TManagement_TypeBotton extends RecyclerView.Adapter<AG_TManagement_TypeBotton.ViewHolder> {

    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    private String title_name;
    /**
     * The rows shown and counted come from this list, which is set once in the constructor.
     */
    private List<Agent_list.ItemsBean> list;
    /**
     * One selection flag per row, where true marks the highlighted row; it stays null until
     * setList is called.
     */
    private List<Boolean> isClicks;

    public AG_TManagement_TypeBotton(Context context, List<Agent_list.ItemsBean> list, String title_name) {
        mInflater = LayoutInflater.from(context);
        this.title_name = title_name;
        this.list = list;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Set this before rows are bound, because onBindViewHolder attaches a click handler only when
     * a listener is present.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public AG_TManagement_TypeBotton.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_bottom_terminal
                , parent, false);
        return new AG_TManagement_TypeBotton.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AG_TManagement_TypeBotton.ViewHolder holder, final int position) {
        holder.text.setText(list.get(position).getName());
        // The selected row gets the highlight background with white text, and every other row gets
        // a white background with dark text.
        if (isClicks.get(position)) {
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

    /**
     * Only the size of the given list is used, to build all-false flags. The rows still come from
     * the constructor list, so both lists need the same length for every bound position to have a
     * flag.
     */
    public void setList(List<Agent_list.ItemsBean> list) {
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }

    }
}
