/*
 * Shows one group's types as a single-select list in which the chosen row reveals its item_total
 * view. The selection lives in isClicks, one flag per type, and all flags are false at
 * construction. A click clears every flag, sets the clicked one, redraws all rows and then reports
 * the index to the listener given to setOnItemClickLitener. That listener must be set before rows
 * bind, or their clicks are never wired.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetTerminalTypeCategoListBean;

import java.util.ArrayList;
import java.util.List;

public class TerminalTypeAdapter1 extends RecyclerView.Adapter<TerminalTypeAdapter1.ViewHolder> {
    private Context mContext;
    private List<GetTerminalTypeCategoListBean.ItemsBean.TypeBean> mList;
    /**
     * Parallel to mList by index, with at most one entry true after a click. It is public, so
     * callers can read or change the selection directly.
     */
    public List<Boolean> isClicks = null;

    public TerminalTypeAdapter1(Context mContext, List<GetTerminalTypeCategoListBean.ItemsBean.TypeBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        isClicks = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            isClicks.add(false);
        }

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
        //实例化viewholder
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_terminaltype1, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Keeps this holder out of the recycled pool, so its views are not handed to another
        // position.
        holder.setIsRecyclable(false);
        final GetTerminalTypeCategoListBean.ItemsBean.TypeBean bean = mList.get(position);
        holder.item_title.setText(bean.getName());
        // Visibility is set in both branches, so a row that was selected earlier goes back to
        // hidden once its flag is false.
        if (isClicks.get(position) == true) {
            holder.item_total.setVisibility(View.VISIBLE);
        } else {
            holder.item_total.setVisibility(View.GONE);
        }
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.recycle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first makes the selection exclusive. For example, flags
                    // [true,false,false] and a click on row 2 give [false,false,true].
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // The full redraw hides item_total on the old row and shows it on the new one
                    // before the listener runs.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.recycle, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //内部类，绑定控件
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_title;
        LinearLayout recycle, item_total;

        public ViewHolder(View view) {
            super(view);
            item_title = view.findViewById(R.id.item_title);
            recycle = view.findViewById(R.id.recycle);
            item_total = view.findViewById(R.id.item_total);
        }
    }
}
