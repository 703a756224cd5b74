/*
 * Lists store entries as single-text rows showing each store's abbreviated name. When a listener
 * is set, it reports taps with the row position, the store ID and that name. The listener is read
 * at bind time, so it must be registered before rows are bound for their taps to be reported.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;

import java.util.List;

public class AllStoreAdapter extends RecyclerView.Adapter<AllStoreAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public AllStoreAdapter(Context context, List<Agent_ApplyMerchantsBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * 设置Item点击监听
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public AllStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_allstore, parent, false);
        AllStoreAdapter.ViewHolder viewHolder = new AllStoreAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AllStoreAdapter.ViewHolder holder, final int position) {
        final Agent_ApplyMerchantsBean.ItemsBean bean = list.get(position);
        holder.text.setText(bean.getStoreAbbreviation());
        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean and position are captured as final at bind time, so the callback
                    // carries the values of the item this view last displayed.
                    mOnItemClickListener.onItemClick(holder.text, position, bean.getID(),bean.getStoreAbbreviation());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;


        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }

    /** 创建一个回调接口 */
    public interface OnItemClickListener {
        /**
         * Receives the tapped TextView, its adapter position, and the item's ID and abbreviated
         * store name as the two strings.
         */
        void onItemClick(View view, int position,String ID,String StoreName);
    }


}
