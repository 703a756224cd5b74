/*
 * Lays out the lines of a system message's detail page, one SystemMessageReadBean.ItemsBean per
 * row. Each row has a title view and a content view. onBindViewHolder picks one of four layouts
 * depending on whether the title and content are empty. It uses the bean's align value to place a
 * lone title or a lone content line.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.SystemMessageReadBean;

import java.util.List;

public class NewsDetailsActivity_infoAdapter extends RecyclerView.Adapter<NewsDetailsActivity_infoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<SystemMessageReadBean.ItemsBean> list;
    private Context context;

    public NewsDetailsActivity_infoAdapter(Context context, List<SystemMessageReadBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public NewsDetailsActivity_infoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.iten_news_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsDetailsActivity_infoAdapter.ViewHolder holder, int position) {
        // getTitle and getContent must both be non-null, since their length() is read in every
        // branch test.
        SystemMessageReadBean.ItemsBean bean = list.get(position);
        // Title and content together form a label/value pair: the title sits on the left, the
        // content on the right, and align is ignored.
        if (bean.getTitle().length() > 0 && bean.getContent().length() > 0) {
            holder.text1.setVisibility(View.VISIBLE);
            holder.text2.setVisibility(View.VISIBLE);
            holder.text1.setText(bean.getTitle());
            holder.text2.setText(bean.getContent());
            holder.text1.setGravity(Gravity.LEFT);
            holder.text2.setGravity(Gravity.RIGHT);
        } else if (bean.getTitle().length() > 0 && bean.getContent().length() <= 0) {
            // Title only: the content view is hidden and align decides where the title sits.
            holder.text1.setVisibility(View.VISIBLE);
            holder.text2.setVisibility(View.GONE);
            holder.text1.setText(bean.getTitle());
            if (bean.getAlign() != null && bean.getAlign().length() > 0) {
                // Only "center", "left" and "right" are matched. Any other non-empty align leaves
                // the title's gravity as the holder's previous bind left it.
                switch (bean.getAlign()) {
                    case "center":
                        holder.text1.setGravity(Gravity.CENTER);
                        break;
                    case "left":
                        holder.text1.setGravity(Gravity.LEFT);
                        break;
                    case "right":
                        holder.text1.setGravity(Gravity.RIGHT);
                        break;
                }
            } else {
                // A missing or empty align centres a lone title.
                holder.text1.setGravity(Gravity.CENTER);
            }
        } else if (bean.getTitle().length() <= 0 && bean.getContent().length() > 0) {
            // Content only: the title view is hidden and align decides where the content sits,
            // defaulting to left.
            holder.text1.setVisibility(View.GONE);
            holder.text2.setVisibility(View.VISIBLE);
            holder.text2.setText(bean.getContent());
            if (bean.getAlign() != null && bean.getAlign().length() > 0) {
                // Same matching as for the title; an unrecognised value keeps the content view's
                // previous gravity.
                switch (bean.getAlign()) {
                    case "center":
                        holder.text2.setGravity(Gravity.CENTER);
                        break;
                    case "left":
                        holder.text2.setGravity(Gravity.LEFT);
                        break;
                    case "right":
                        holder.text2.setGravity(Gravity.RIGHT);
                        break;
                }
            } else {
                holder.text2.setGravity(Gravity.LEFT);
            }
        } else {
            // Both strings are empty, so both text views are hidden and nothing is written.
            holder.text1.setVisibility(View.GONE);
            holder.text2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text1, text2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
        }
    }
}
