/*
 * Draws dictionary entries as rounded filter tags, of which at most one is checked. A list of
 * booleans mirrors the item list and starts all false. Each tap rebuilds it with a single true at
 * the tapped position and calls notifyDataSetChanged, so every visible tag rebinds with the new
 * colours. The tapped view and position then go to the listener, if one is set. Subclasses change
 * only the type name, so they all share this state handling.
 */
package cn.welraria.app.adapter.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetDictionaries;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页的单选标签（支付方式）：选中的橙底白字，其余灰底黑字。
 * 交易状态、终端、收款店铺、收银员的标签都沿用本类。
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The caller's list is kept by reference. Items the caller adds appear after the next notify,
     * but the flag list keeps its old size until the next tap.
     */
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list;
    /**
     * Filled with false from list.size() in the constructor, so a null list throws there, and an
     * empty list gives no tags and no flags.
     */
    private List<Boolean> isClicks = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;

    public PaymentMethodAdapter(Context context, List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.clerk_item_screen_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.screen_text.setText(list.get(position).getName());
        // Positions beyond the flag list read as unchecked instead of throwing.
        boolean checked = position < isClicks.size() && isClicks.get(position);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(60);
        // Fill and text colour come from the same flag, so a tag is either orange with white text
        // or light grey with near-black text, never a mix.
        drawable.setColor(Color.parseColor(checked ? "#FC9301" : "#F7F7F7"));
        holder.screen_text.setBackground(drawable);
        holder.screen_text.setTextColor(Color.parseColor(checked ? "#ffffff" : "#131313"));
        holder.screen_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单选
                isClicks.clear();
                for (int i = 0; i < list.size(); i++) {
                    isClicks.add(i == position);
                }
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    // The view passed to the listener is the tag TextView that received the click.
                    mOnItemClickListener.onItemClick(holder.screen_text, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView screen_text;

        public ViewHolder(View view) {
            super(view);
            screen_text = view.findViewById(R.id.screen_text);
        }
    }
}
