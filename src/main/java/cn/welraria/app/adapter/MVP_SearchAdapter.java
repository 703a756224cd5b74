/*
 * Lists search history strings as text rows. Tapping a row reports its current adapter position to
 * one optional listener. The strings are shown exactly as they are in the list.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;

import java.util.List;

/**
 * 搜索历史列表，点一条回调其位置。
 */
public class MVP_SearchAdapter extends RecyclerView.Adapter<MVP_SearchAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until set, and taps are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private List<String> list;
    private LayoutInflater mInflater;

    public MVP_SearchAdapter(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_mvp_search_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The string at this position is shown as it is.
        holder.screen_text.setText(list.get(position));
        // The position is taken when the tap happens, so it follows later list changes. A negative
        // (removed) position is skipped.
        holder.screen_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && holder.getAdapterPosition() >= 0) {
                    mOnItemClickListener.onItemClick(holder.screen_text, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed in must not be null.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView screen_text;

        public ViewHolder(View view) {
            super(view);
            screen_text = view.findViewById(R.id.screen_text);
        }
    }
}
