/*
 * Lists dictionary detail entries (GetDictionaries.DictionariesBean.DictionaryDetailssBean) as
 * RecyclerView rows that show each entry's name, and tracks a single selected row. The constructor
 * builds isClicks as one false flag per entry. onBindViewHolder paints each row selected or plain
 * from its flag. A click on a row's text clears all flags, sets the clicked position, refreshes
 * every row and then reports the TextView and position to the OnItemClickListener, which must be
 * registered before binding for clicks to work.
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
import cn.welraria.app.bean.get.GetDictionaries;

import java.util.ArrayList;
import java.util.List;

public class Agent_DialogBottomGetDictionaries extends RecyclerView.Adapter<Agent_DialogBottomGetDictionaries.ViewHolder> {

    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    private String title_name;
    /**
     * The entries to display, taken from the constructor; getItemCount and binding both index into
     * it.
     */
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list;
    /**
     * Selection state kept beside list, with at most one true value after any click; it starts all
     * false, so no row is highlighted at first.
     */
    private List<Boolean> isClicks;

    public Agent_DialogBottomGetDictionaries(Context context, List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list, String title_name) {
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
     * Only rows bound after this call get a click handler, because binding checks for the
     * listener.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_bottom_terminal
                , parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Fetched once per bind so that the name is read from the same entry that the position
        // refers to.
        GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean=list.get(position);
        holder.text.setText(dictionaryDetailssBean.getName());
        // The selected row gets the highlight background with white text; unselected rows get a
        // white background and dark text.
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
        // The count comes from list, which must not grow past isClicks or binding would read a
        // missing flag.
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
