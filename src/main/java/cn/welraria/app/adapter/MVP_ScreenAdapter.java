/*
 * Shows filter labels as rounded chips where only one can be selected. isClicks keeps one flag per
 * label. The selected chip gets a #FC9301 fill with white text, and the others a #F7F7F7 fill with
 * #131313 text. A click clears every flag, sets the tapped one, redraws all rows, and then reports
 * the chip view and position to the registered listener.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;

import java.util.ArrayList;
import java.util.List;

public class MVP_ScreenAdapter extends RecyclerView.Adapter<MVP_ScreenAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> list;
    private List<Boolean> isClicks;

    /**
     * Stays null until setOnItemClickLitener is called. While it is null, binding attaches no
     * click handler, so the listener must be set before rows are bound for chips to respond.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public MVP_ScreenAdapter(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        // The flags are sized once from the list here. Bind reads them by position, so growing the
        // list later without adding flags would throw IndexOutOfBoundsException.
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_mvp_search_text, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * View.setBackground(Drawable) exists only from API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MVP_ScreenAdapter.ViewHolder holder, final int position) {
        String s = list.get(position);
        // Appending "" turns a null label into the text "null".
        holder.screen_text.setText(s + "");
        if (isClicks.get(position)) {
            // A new drawable is built on each bind. setCornerRadius takes pixels, so 60 is not
            // scaled for screen density.
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setShape(GradientDrawable.RECTANGLE);
            myGrad.setGradientType(GradientDrawable.RECTANGLE);
            myGrad.setCornerRadius(60);
            myGrad.setColor(Color.parseColor("#FC9301"));
            holder.screen_text.setBackground(myGrad);
            holder.screen_text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setShape(GradientDrawable.RECTANGLE);
            myGrad.setGradientType(GradientDrawable.RECTANGLE);
            myGrad.setCornerRadius(60);
            myGrad.setColor(Color.parseColor("#F7F7F7"));
            holder.screen_text.setBackground(myGrad);
            holder.screen_text.setTextColor(Color.parseColor("#131313"));
        }
        if (mOnItemClickListener != null) {
            holder.screen_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // only the clicked item stays selected
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    // Example: tapping position 2 of 4 leaves the flags as false, false, true,
                    // false.
                    isClicks.set(position, true);
                    // Rebinding every row redraws the chip that was selected before in the
                    // unselected style.
                    notifyDataSetChanged();
                    // The listener is called after the flags change, so it sees the new selection
                    // already in place.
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
            this.screen_text = view.findViewById(R.id.screen_text);
        }
    }

    /**
     * Receives the tapped chip's TextView and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
