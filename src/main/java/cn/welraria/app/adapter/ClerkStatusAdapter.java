/*
 * Single-choice list of roles. Each row shows a name, a description and a checked or unchecked
 * icon taken from isClicks, a list of flags kept alongside the data. Tapping a row clears every
 * flag, sets the tapped one, redraws all rows and then reports the row's view and position to the
 * listener. Click handlers are attached only while a listener is set, so setOnItemClickLitener
 * must be called before rows bind. The divider view is hidden under the last row.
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
import cn.welraria.app.bean.GetRoleListBean;

import java.util.ArrayList;
import java.util.List;

public class ClerkStatusAdapter extends RecyclerView.Adapter<ClerkStatusAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener = null;

    private Context context;
    private LayoutInflater mInflater;
    private List<GetRoleListBean.ItemsBean> list;
    /**
     * Has one flag per item, built in the constructor, and nothing resizes it. The list must
     * therefore keep its size while this adapter uses it, or get(position) can go out of range.
     */
    private List<Boolean> isClicks;

    public ClerkStatusAdapter(Context context,List<GetRoleListBean.ItemsBean> list){

        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        isClicks = new ArrayList<Boolean>();
        // Every flag starts false, so no role is checked at first.
        for(int i=0;i<list.size();i++){
            isClicks.add(false);
        }
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_clerkstatus, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        GetRoleListBean.ItemsBean itemsBean = list.get(position);
        holder.text1.setText(itemsBean.getName());
        holder.text2.setText(itemsBean.getDesc());
        // The icon is chosen on every bind because recycled holders keep the previous row's
        // drawable.
        if (isClicks.get(position)) {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.d0_true));
        } else {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.d0_false));
        }

        // For example, with 4 roles, position 3 hides the divider. Both branches are needed
        // because holders are recycled.
        if (position == list.size() -1){
            holder.MyView.setVisibility(View.GONE);
        }else {
            holder.MyView.setVisibility(View.VISIBLE);
        }

        if (mOnItemClickListener != null) {
            holder.Linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps at most one role checked.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // A full refresh is needed because the previously checked row, wherever it is,
                    // must redraw its icon as unchecked.
                    notifyDataSetChanged();//刷新页面
                    // The position is the one captured at bind time. The refresh above rebinds
                    // rows, so each row's handler keeps its current position.
                    mOnItemClickListener.onItemClick(holder.Linear,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout Linear;
        TextView text1;
        TextView text2;
        ImageView image;
        View MyView;


        public ViewHolder(View itemView) {
            super(itemView);
            Linear = itemView.findViewById(R.id.Linear);

            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            image = itemView.findViewById(R.id.image);
            MyView = itemView.findViewById(R.id.MyView);
        }
    }

    /**
     * define interface
     */
    public interface OnItemClickListener{
        /**
         * Receives the tapped row's container and its position, after the checked flag has already
         * moved to that row.
         */
        void onItemClick(View view, int position);
    }
}
