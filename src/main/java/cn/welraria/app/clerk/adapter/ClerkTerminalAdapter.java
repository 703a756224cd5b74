/*
 * Shows dictionary entries as rounded text chips, with at most one chip highlighted at a time.
 * isClicks holds one flag per entry by index, and every flag starts false. A tap clears every
 * flag, sets the tapped one, redraws all rows and then reports the tap to the listener.
 * onBindViewHolder reads the flag to choose the orange or grey style. The setter takes
 * PaymentMethodAdapter's listener interface, not the one declared at the bottom of this class.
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

public class ClerkTerminalAdapter extends RecyclerView.Adapter<ClerkTerminalAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list;
    /**
     * Parallel to list by index and sized once in the constructor, so list must keep that length
     * or isClicks.get(position) runs past the end.
     */
    private List<Boolean> isClicks;

    public ClerkTerminalAdapter(Context context, List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        isClicks = new ArrayList<>();
        for (int i = 0;i<list.size();i++){
            isClicks.add(false);
        }
    }
    /**
     * Null until the setter runs; rows bound while it is null get no click handler until they are
     * bound again.
     */
    private PaymentMethodAdapter.OnItemClickListener mOnItemClickListener = null;
    public void setOnItemClickLitener(PaymentMethodAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.clerk_item_screen_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean item = list.get(position);
        holder.screen_text.setText(item.getName());
        if (isClicks.get(position)){
            // A fresh drawable is built for each bind; setColor gives a solid fill, so the linear
            // gradient type has no visible effect, and the 60 px radius rounds the corners.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setCornerRadius(60);
            gradientDrawable.setColor(Color.parseColor("#FC9301"));
            holder.screen_text.setBackground(gradientDrawable);
            holder.screen_text.setTextColor(Color.parseColor("#ffffff"));
        }else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setCornerRadius(60);
            gradientDrawable.setColor(Color.parseColor("#F7F7F7"));
            holder.screen_text.setBackground(gradientDrawable);
            holder.screen_text.setTextColor(Color.parseColor("#131313"));
        }
        if (mOnItemClickListener != null) {
            holder.screen_text.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Clearing every flag before setting the tapped one keeps the selection
                    // single: tapping chip 2 after chip 0 leaves only index 2 true.
                    for (int i = 0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    isClicks.set(position,true);
                    // Rebinds every row, so the chip that was highlighted before returns to the
                    // grey style and each handler captures its position again.
                    notifyDataSetChanged();
                    // Called after the flags change, so the listener runs with the new selection
                    // already applied.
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
