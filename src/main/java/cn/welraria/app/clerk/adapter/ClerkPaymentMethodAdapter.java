/*
 * Presents payment-method dictionary entries as rounded chips with single choice, reporting taps
 * through its own nested OnItemClickListener. Selection lives in a Boolean list kept parallel to
 * the entries, and onBindViewHolder colors each chip from its flag. A tap rewrites the flags so
 * exactly the tapped index is true before refreshing and calling the listener.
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
import cn.welraria.app.clerk.bean.ClerkGetDictionaries;

import java.util.ArrayList;
import java.util.List;

public class ClerkPaymentMethodAdapter extends RecyclerView.Adapter<ClerkPaymentMethodAdapter.ViewHolder> {

    private List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list;
    /**
     * Built with one false per entry when the adapter is made; the entry list's size must stay the
     * same afterwards for get(position) to stay in range.
     */
    private List<Boolean> isClicks;//每一项的选中状态
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;

    public ClerkPaymentMethodAdapter(Context context, List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        isClicks = new ArrayList<>();
        //第一遍先全部 设置为false
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * Handlers are wired during binding only when a listener exists, so a listener set after
     * binding takes effect just for rows bound later.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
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
        // The flag picks an orange fill with white text or a light grey fill with dark text; each
        // bind builds a new drawable with corner radius 60 px.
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
                    // Resetting all flags before marking this one keeps at most one chip selected:
                    // flags [true, false] become [false, true] when index 1 is tapped.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // notifyDataSetChanged redraws all chips so the old selection loses its orange
                    // fill.
                    notifyDataSetChanged();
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
