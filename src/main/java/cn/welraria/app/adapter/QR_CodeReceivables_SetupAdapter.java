/*
 * Shows payment types as selectable text tags and keeps one selected. isClicks holds one flag per
 * item, all false at construction; binding colours a tag orange with white text when its flag is
 * set and light grey with dark text otherwise. A tap clears every flag, sets the tapped one,
 * redraws all rows and then tells the listener, which must be set before binding for taps to
 * register.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.getPayTypeBean;

import java.util.ArrayList;
import java.util.List;

public class QR_CodeReceivables_SetupAdapter extends RecyclerView.Adapter<QR_CodeReceivables_SetupAdapter.ViewHolder> {
    private List<getPayTypeBean.ItemsBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Parallel to list by index and sized once in the constructor, so list must not grow
     * afterwards: binding a position beyond its size throws IndexOutOfBoundsException.
     */
    private List<Boolean> isClicks;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView screen_text;
        public ViewHolder(View itemView) {
            super(itemView);
            screen_text = itemView.findViewById(R.id.screen_text);
        }
    }

    public QR_CodeReceivables_SetupAdapter(Context context, List<getPayTypeBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list=list;
        isClicks = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            isClicks.add(false);
        }
    }
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public QR_CodeReceivables_SetupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_activity_qr_codereceivables_setup, parent, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final QR_CodeReceivables_SetupAdapter.ViewHolder holder, final int position) {
        getPayTypeBean.ItemsBean itemsBean=list.get(position);
        holder.screen_text.setText(itemsBean.getPayName());
        // Both branches build a fresh rounded rectangle with a 5 pixel corner radius; only the
        // fill and text colours differ.
        if (isClicks.get(position)) {
            GradientDrawable My_GradientDrawable = new GradientDrawable();//创建drawable
            My_GradientDrawable.setShape(GradientDrawable.RECTANGLE);
            My_GradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            My_GradientDrawable.setCornerRadius(5);
            My_GradientDrawable.setColor(Color.parseColor("#FC9301"));
            holder.screen_text.setBackground(My_GradientDrawable);
            holder.screen_text.setTextColor(Color.parseColor("#ffffff"));
        }else{
            GradientDrawable My_GradientDrawable = new GradientDrawable();//创建drawable
            My_GradientDrawable.setShape(GradientDrawable.RECTANGLE);
            My_GradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            My_GradientDrawable.setCornerRadius(5);
            My_GradientDrawable.setColor(Color.parseColor("#F7F7F7"));
            holder.screen_text.setBackground(My_GradientDrawable);
            holder.screen_text.setTextColor(Color.parseColor("#131313"));
        }
        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.screen_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting this one keeps at most one tag selected;
                    // tapping position 2 after position 0 leaves only index 2 true.
                    for(int i=0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    isClicks.set(position,true);
                    // notifyDataSetChanged rebinds every row so the previously selected tag
                    // returns to grey; the listener is called only after the flags are updated and
                    // the redraw requested.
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
}
