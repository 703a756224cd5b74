/*
 * Lists day-book periods as rows with a check image, any of which can be marked selected. The
 * constructor marks each item whose name equals amountDate, binding shows d0_true or d0_false from
 * that flag, and a tap on a row clears all flags, marks that row, redraws all rows and then calls
 * the listener, which must be set before binding for taps to register.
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
import cn.welraria.app.bean.GetDayBooksListBean;

import java.util.ArrayList;
import java.util.List;

public class QueryDaysAdapter extends RecyclerView.Adapter<QueryDaysAdapter.ViewHolder> {
    private List<GetDayBooksListBean.ItemsBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private List<Boolean> isClicks;
    private Context context;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout Linear;
        TextView text;
        ImageView image;
        public ViewHolder(View itemView) {
            super(itemView);
            Linear = itemView.findViewById(R.id.Linear);
            text = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Each item's name must be non-null since equals is called on it. If no name matches
     * amountDate nothing starts selected; if several match, each starts selected until the first
     * tap. A null amountDate matches nothing.
     */
    public QueryDaysAdapter(Context context, List<GetDayBooksListBean.ItemsBean> list,String amountDate) {
        this.context=context;
        this.mInflater = LayoutInflater.from(context);
        this.list=list;
        isClicks = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            if(list.get(i).getName().equals(amountDate)){
                isClicks.add(true);
            }else{
                isClicks.add(false);
            }
        }
    }
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_querydays, parent, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetDayBooksListBean.ItemsBean itemsBean=list.get(position);
        holder.text.setText(itemsBean.getName());
        // The flag picks one of the two mipmaps on every bind, so a recycled row always shows its
        // own item's state.
        if (isClicks.get(position)) {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.d0_true));
        }else{
           holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.d0_false));
        }
        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.Linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting all flags first makes the tapped row the only one selected, even
                    // when the constructor had marked several.
                    for(int i=0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    isClicks.set(position,true);
                    notifyDataSetChanged();

                    // The whole row layout is the tap target and is the view passed to the
                    // listener.
                    mOnItemClickListener.onItemClick(holder.Linear, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
