/*
 * Lists time entries and styles each one by its distance from a selected row, like a picker. The
 * selected row is darkest and largest, its two neighbours are a little lighter and smaller, and
 * every other row is lightest. setSelectPosition stores the index and redraws all rows so the
 * styles shift. A tap passes the tapped index to the listener, and the adapter does not change the
 * selection on its own.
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
import cn.welraria.app.bean.GetTimeingLementListBean;

import java.util.List;

public class TimeSelectionAdapter extends RecyclerView.Adapter<TimeSelectionAdapter.ViewHolder> {

    private List<GetTimeingLementListBean.ItemsBean> list;

    private LayoutInflater mInflater;

    public TimeSelectionAdapter(Context context, List<GetTimeingLementListBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = mInflater.inflate(R.layout.item_timeselection, parent, false);
        ViewHolder holder = new ViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        final GetTimeingLementListBean.ItemsBean bean = list.get(position);
        // A null entry keeps the text the view was inflated with, because no text is set for it.
        if (list.get(position) != null) {
            holder.text.setText(bean.getShowList());
        }
        // With selectPosition 5, row 5 gets #000000 at 15, rows 4 and 6 get #666666 at 14, and
        // every other row gets #999999 at 13. The sizes are in sp, which is the unit
        // TextView.setTextSize uses.
        if (selectPosition == position) {
            holder.text.setTextColor(Color.parseColor("#000000"));
            holder.text.setTextSize(15);
        } else if (selectPosition == position - 1 || selectPosition == position + 1) {
            holder.text.setTextColor(Color.parseColor("#666666"));
            holder.text.setTextSize(14);
        } else {
            holder.text.setTextColor(Color.parseColor("#999999"));
            holder.text.setTextSize(13);
        }
        // The click handler is attached only when a listener was set before this bind, so a
        // listener set later only reaches rows bound after it.
        if (mOnItemClickListener != null) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.text, position);
                }
            });
        }
    }


    /**
     * At -1 no row is selected. Row 0 still matches position - 1 and gets the middle style, while
     * every other row gets the lightest.
     */
    private int selectPosition = -1;

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        // Every row is redrawn because one change can move up to six rows between styles: the old
        // selection and its two neighbours, plus the new selection and its two.
        notifyDataSetChanged();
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
}
