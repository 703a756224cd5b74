/*
 * Backs a RecyclerView of plain text rows in which at most one row is highlighted at a time.
 * onBindViewHolder paints each row from the isClicks flag at the same index. A tap on the row text
 * clears every flag and marks the tapped one. It then rebinds all rows through
 * notifyDataSetChanged and reports the text view and position to the registered
 * OnItemClickListener.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;

import java.util.ArrayList;
import java.util.List;

public class DialogBottomAdapter extends  RecyclerView.Adapter<DialogBottomAdapter.ViewHolder> {
    private List<String> list;
    private LayoutInflater mInflater;
    private String title_name;
    private DialogBottomAdapter.OnItemClickListener mOnItemClickListener = null;
    /**
     * One selection flag per list entry, all false at construction and read at the same index as
     * list, so list and isClicks must stay the same length.
     */
    private List<Boolean> isClicks;

    public

    DialogBottomAdapter(Context context, List<String> list, String title_name) {
        mInflater = LayoutInflater.from(context);
        this.title_name = title_name;
        this.list = list;
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * Must be called before rows are bound: onBindViewHolder only attaches a tap handler when a
     * listener is already present, so rows bound earlier stay unclickable until they are rebound.
     */
    public void setOnItemClickLitener(DialogBottomAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public DialogBottomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_bottom_terminal, parent,
                false);
        DialogBottomAdapter.ViewHolder viewHolder = new DialogBottomAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DialogBottomAdapter.ViewHolder holder, final int position) {
        holder.text.setText(list.get(position));


        // Both branches set background and text colour because a recycled holder still carries the
        // colours of the row it showed last.
        if (isClicks.get(position)) {
            holder.line.setBackgroundColor(Color.parseColor("#FC9301"));
            holder.text.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.text.setTextColor(Color.parseColor("#131313"));
        }

        if (mOnItemClickListener != null) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: with four rows and a tap on position 2 the flags become
                    // false, false, true, false, and the rebind repaints both the old and the new
                    // row.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i,false);
                    }
                    isClicks.set(position,true);
                    // The rebind is requested before the callback runs, so the listener is called
                    // after the new highlight has been set.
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
        public ViewHolder(View arg0) {
            super(arg0);
            text = arg0.findViewById(R.id.text);
            line = arg0.findViewById(R.id.line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
