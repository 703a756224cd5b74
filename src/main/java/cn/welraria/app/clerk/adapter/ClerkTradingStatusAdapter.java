/*
 * Lists dictionary entries as rounded chips, and a tap on one makes it the only highlighted chip.
 * The isClicks flags run parallel to the entries and all start false. A tap resets them, marks the
 * tapped index, calls notifyDataSetChanged and then calls the listener. Binding paints orange with
 * white text for a set flag and light grey with dark text otherwise. The listener type used is
 * PaymentMethodAdapter's interface rather than the nested one here.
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

public class ClerkTradingStatusAdapter extends RecyclerView.Adapter<ClerkTradingStatusAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list;
    /**
     * One flag per entry, created only in the constructor; the entry list must not change length
     * later, since the flags are indexed by row position.
     */
    private List<Boolean> isClicks;

    public ClerkTradingStatusAdapter(Context context, List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        isClicks = new ArrayList<>();
        for (int i = 0;i<list.size();i++){
            isClicks.add(false);
        }
    }
    /**
     * Stays null until setOnItemClickLitener is called; a row bound before then has no tap
     * handling until it is rebound.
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
            // Each bind builds its own drawable; because setColor makes the fill solid, the
            // gradient type does not change the look, and the corners use a 60 px radius.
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
                    // Resetting all flags before marking the tapped index means a tap on entry 1
                    // after entry 3 leaves only flag 1 set.
                    for (int i = 0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    isClicks.set(position,true);
                    // Redraws all rows, so the old highlight is cleared and every click handler is
                    // rebuilt with its row's position.
                    notifyDataSetChanged();
                    // The flags are already updated when this runs, so the callback sees the
                    // tapped entry as selected.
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
