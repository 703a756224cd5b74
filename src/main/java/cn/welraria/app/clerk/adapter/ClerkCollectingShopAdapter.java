/*
 * Lists a clerk's shops as rounded text chips where at most one can be selected, tracked in a
 * Boolean list that runs alongside the entries. Tapping a chip resets all flags, marks the tapped
 * index and refreshes the whole list so colors follow the flags. It then tells the registered
 * listener, which uses PaymentMethodAdapter's listener type.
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

/**
 * 店员的店铺列表，只用单选
 */
public class ClerkCollectingShopAdapter extends RecyclerView.Adapter<ClerkCollectingShopAdapter.ViewHolder> {

    private List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list;
    /**
     * Holds one flag per entry, all false from the constructor; it is not resized, so entries
     * added to the list later have no flag.
     */
    private List<Boolean> isClicks;//每一项的选中状态
    private PaymentMethodAdapter.OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;

    public ClerkCollectingShopAdapter(Context context, List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        isClicks = new ArrayList<>();
        //第一遍先全部 设置为false
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * Without a listener no chip gets a click handler, so nothing can be selected; set it before
     * the list is first bound.
     */
    public void setOnItemClickLitener(PaymentMethodAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.clerk_item_screen_text, parent, false);
        ClerkCollectingShopAdapter.ViewHolder holder = new ClerkCollectingShopAdapter.ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ClerkCollectingShopAdapter.ViewHolder holder, final int position) {
        //绑定数据
        final ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean itembean = list.get(position);
        holder.screen_text.setText(itembean.getName());
        // Orange with white text marks the selected shop, light grey with dark text the rest;
        // setting both branches keeps reused holders from showing a stale selection.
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
                    // Clearing every flag first keeps the choice single: if index 0 was selected
                    // and index 3 is tapped, only index 3 stays true.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // Rebinds every row, which also reattaches the click handlers.
                    notifyDataSetChanged();
                    // The chip's TextView is passed as the view, with the position fixed when this
                    // row was bound.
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
