/*
 * Shows receiving addresses as single-choice rows, each with one text line and a checked or
 * unchecked icon. The adapter keeps one selected index. Tapping a row stores that row's index,
 * redraws the whole list so only that row shows the checked icon, then reports the tapped position
 * to the optional listener.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.StoreReceivingAddresssBean;

import java.util.List;

/**
 * 收货地址单选列表：所在地区 + 详细地址，选中的一行打勾。
 */
public class TerminalAddressAdapter extends RecyclerView.Adapter<TerminalAddressAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;
    private List<StoreReceivingAddresssBean.ReceivingAddressListBean> list;
    private LayoutInflater mInflater;
    /**
     * Index of the checked row. -1 matches no position, so every row draws unchecked until the
     * first tap.
     */
    private int selected = -1;

    public TerminalAddressAdapter(Context context, List<StoreReceivingAddresssBean.ReceivingAddressListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_terminaladdress, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        StoreReceivingAddresssBean.ReceivingAddressListBean bean = list.get(position);
        // The two address strings are joined directly, with no separator between them.
        holder.text.setText(bean.getAddress() + bean.getUserAddress());
        holder.image.setImageResource(position == selected ? R.mipmap.checked_icon : R.mipmap.unchecked_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before notifyDataSetChanged so that the rebind draws this
                // row checked and the previous one unchecked. The listener is called after the
                // list is already updated.
                selected = position;
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
        }
    }
}
