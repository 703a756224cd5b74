/*
 * Lists bank names from GetBankList items, one text row each. Tapping a row's text reports its
 * adapter position to a single optional listener set with setOnItemClickLitener. Until that
 * listener is set, taps do nothing.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.GetBankList;

import java.util.List;

/**
 * 选择银行（支行）的列表，点一行回调其位置。
 */
public class GetBankBranchAdapter extends RecyclerView.Adapter<GetBankBranchAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until a listener is set. Taps before that are dropped.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private List<GetBankList.ItemsBean> list;
    private LayoutInflater mInflater;

    public GetBankBranchAdapter(Context context, List<GetBankList.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_getbankbranch, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(list.get(position).getBankName());
        // The click reads getAdapterPosition when the tap happens, not the bind-time position, so
        // it stays right after items are inserted or removed. The value is negative (NO_POSITION)
        // while a row is being removed, and such taps are skipped.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && holder.getAdapterPosition() >= 0) {
                    // The text view, not the whole item view, is passed as the clicked view.
                    mOnItemClickListener.onItemClick(holder.text, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
