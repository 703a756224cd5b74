/*
 * Shows terminals as a multi-select list with a check icon on each row. The selection is held by
 * index in isClicks, which must be sized with setList before rows bind, because binding reads and
 * writes it by position. Until the first tap or select-all/none, each bind copies the server
 * association status into isClicks, and "1" checks the row. After that, isonclick stays false and
 * only local toggles count. Callers get the result by calling getBoolean, which returns the count
 * and refills the index list that getList then returns.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.PrinterRelatedListBean;

import java.util.ArrayList;
import java.util.List;

public class YunDaYingAdapter1 extends RecyclerView.Adapter<YunDaYingAdapter1.ViewHolder> {

    private List<PrinterRelatedListBean.ItemsBean> list;

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Starts empty. setList fills it with one false per item, and clearList empties it again,
     * after which binding has no flag to read until setList runs.
     */
    private List<Boolean> isClicks = null;
    /**
     * Holds the checked indexes found by the last getBoolean call; taps do not update it.
     */
    private List<Integer> position;

    public YunDaYingAdapter1(Context context, List<PrinterRelatedListBean.ItemsBean> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        isClicks = new ArrayList<>();
        position = new ArrayList<>();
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
        View itemview = mInflater.inflate(R.layout.item_associatedterminal, parent, false);
        ViewHolder holder = new ViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // While isonclick is true, the status field overrides any earlier flag on every bind.
        // getAssociationStatus must not be null here, since equals is called on it.
        if (isonclick) {
            if (list.get(position).getAssociationStatus().equals("1")) {
                isClicks.set(position, true);
            } else {
                isClicks.set(position, false);
            }
        }
        if (isClicks.get(position) == true) {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.checked_icon));
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.unchecked_icon));
        }
        if (mOnItemClickListener != null) {
            // Wired only when a listener was set before binding. A tap toggles this row's flag
            // alone and leaves the other rows as they are.
            holder.o_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing isonclick first stops the next bind from overwriting the toggle
                    // with the server status.
                    isonclick = false;
                    if (isClicks.get(position)) {
                        isClicks.set(position, false);
                    } else {
                        isClicks.set(position, true);
                    }
                    // The redraw makes the icon show the new flag before the listener is told.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.imageView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //多选 返回选中状态的个数
    public int getBoolean() {
        // Counts the checked flags and records their indexes in one pass. For example, flags
        // [true,false,true] return 2 and leave position as [0,2]. Clearing the list first drops
        // the results of earlier calls.
        position.clear();
        int is_position = 0;
        for (int i = 0; i < isClicks.size(); i++) {
            if (isClicks.get(i)) {
                is_position++;
                position.add(i);
            }
        }
        return is_position;
    }

    public List<Integer> getList() {
        // Returns the live list that the last getBoolean call filled, so getBoolean has to run
        // first.
        return position;
    }
    //--------------------------------全选—————————————————————————————

    //全选
    private boolean isonclick = true;

    public void setBoolean_true(List<PrinterRelatedListBean.ItemsBean> list) {
        // The argument only sets how many flags to change, so its size must not exceed that of
        // isClicks; the adapter's own list is untouched. Turning off isonclick keeps later binds
        // from putting the server status back over the select-all.
        isonclick = false;
        for (int i = 0; i < list.size(); i++) {
            isClicks.set(i, true);
        }
        notifyDataSetChanged();
    }

    //取消全选
    public void setBoolean_false(List<PrinterRelatedListBean.ItemsBean> list) {
        // Works like select-all but clears every flag up to the argument's size, and it also stops
        // the server status from being applied.
        isonclick = false;
        for (int i = 0; i < list.size(); i++) {
            isClicks.set(i, false);
        }
        notifyDataSetChanged();
    }

    public void setList(List<PrinterRelatedListBean.ItemsBean> list) {
        // Rebuilds one false flag per entry without replacing the adapter's list, redrawing, or
        // resetting isonclick. The given list must match the adapter's list in size so that each
        // bound row finds its flag.
        isClicks.clear();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    public List<Boolean> getallList() {
        // Returns the live flags, so any change made through it shows on the next bind.
        return isClicks;
    }

    public void clearList() {
        isClicks.clear();
        position.clear();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout o_linear;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.imageView);
            o_linear = view.findViewById(R.id.o_linear);
        }

    }
}
