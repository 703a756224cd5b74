/*
 * Shows dictionary entries as pill-shaped text chips with single choice, and no chip starts
 * selected. A Boolean flag list parallel to the entries records which chip is selected. A click
 * clears every flag, sets its own, redraws all rows and then reports the position to a listener
 * typed as PaymentMethodAdapter.OnItemClickListener.
 */
package cn.welraria.app.clerk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.adapter.screen.PaymentMethodAdapter;
import cn.welraria.app.clerk.bean.ClerkGetDictionaries;

import java.util.ArrayList;
import java.util.List;

public class ClerkCashierAdapter extends RecyclerView.Adapter<ClerkCashierAdapter.ViewHolder> {

    private List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list;
    /**
     * Sized once to the entry count in the constructor, so the entry list must not grow afterwards
     * or isClicks.get(position) throws IndexOutOfBoundsException.
     */
    private List<Boolean> isClicks;//每一项的选中状态
    private PaymentMethodAdapter.OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;

    public ClerkCashierAdapter(Context context, List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        isClicks = new ArrayList<>();
        //第一遍先全部 设置为false
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * Click handlers are attached only while binding and only if this listener is set, so it must
     * be set before rows are bound to make them clickable.
     */
    public void setOnItemClickLitener(PaymentMethodAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.clerk_item_screen_text, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //绑定数据
        final ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean itembean = list.get(position);
        holder.screen_text.setText(itembean.getName());
        // Selected chips get an orange fill with white text, others a light grey fill with
        // near-black text; radius 60 px rounds the ends. Both branches set background and text
        // color because holders are recycled.
        if (isClicks.get(position)) {
            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setShape(GradientDrawable.RECTANGLE);
            drawable1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable1.setCornerRadius(60);
            drawable1.setColor(Color.parseColor("#FC9301"));

            holder.screen_text.setBackground(drawable1);
            holder.screen_text.setTextColor(Color.parseColor("#ffffff"));

        } else {
            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setShape(GradientDrawable.RECTANGLE);
            drawable1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable1.setCornerRadius(60);
            drawable1.setColor(Color.parseColor("#F7F7F7"));

            holder.screen_text.setBackground(drawable1);
            holder.screen_text.setTextColor(Color.parseColor("#131313"));
        }
        if (mOnItemClickListener != null) {
            //为screen_text设置点击监听器，单选
            holder.screen_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With three entries, clicking index 2 leaves flags [false, false, true].
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // A full refresh is needed so the previously selected chip, wherever it is, is
                    // redrawn grey.
                    notifyDataSetChanged();
                    // position is the one captured at bind time; the listener runs after the flags
                    // have changed.
                    mOnItemClickListener.onItemClick(holder.screen_text, position);
                }
            });
        }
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

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
