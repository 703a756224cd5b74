/*
 * Backs a single-choice list of stores. Each row, from item_dialog_bottom_terminal, shows a store
 * name. The chosen row is drawn with an orange background and white text, while the rest stay
 * light grey with dark text. Selection lives in isClicks, which holds one Boolean per list
 * position and is filled with false by the constructor. A tap clears every flag, sets the tapped
 * one, redraws all rows with notifyDataSetChanged, and passes the view, the position and the
 * store's type to the registered listener.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;

import java.util.ArrayList;
import java.util.List;

public class Agent_OpenShopDialogBottom extends RecyclerView.Adapter<Agent_DialogBottomGetDictionaries.ViewHolder> {
    private LayoutInflater mInflater;//是由于系统将布局文件解析成View对象, 为了能够在java代码中使用xml定义的样式，就必须先用LayoutInflater把一个xml文件转化为View对象, 这样后面的操作才能使用它。
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;//就是要适配的数据集List，数据类型可以是自定义类
    private String title_name;
    /**
     * Sized to the list at construction, so the list must not grow afterwards or isClicks.get will
     * go out of range. No entry is true before the first tap, and exactly one is true after any
     * tap.
     */
    private List<Boolean> isClicks;//每一项是否被选中

    public Agent_OpenShopDialogBottom(Context context, List<Agent_ApplyMerchantsBean.ItemsBean> list, String title_name) {
        mInflater = LayoutInflater.from(context);
        this.title_name = title_name;
        this.list = list;
        isClicks = new ArrayList<>();
        // Starts with nothing selected; three stores give [false, false, false].
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    //回调
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The last argument carries the tapped store's getStoreType value.
     */
    public interface OnItemClickListener {//暴露对外的方法
        void onItemClick(View view, int position, String Type);
    }

    /**
     * Must be set before rows are bound, because rows bound while no listener is set get no click
     * handler.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {//暴露接口的方法
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //                     创建ViewHolder类，注意，这里要显示继承RecyclerView.ViewHolder
    //                     这里其实就是初始化一下item.xml的引用，跟BaseAdapter中的getView的作用是一样的
    @Override
    public Agent_DialogBottomGetDictionaries.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_dialog_bottom_terminal, parent, false);
        // Holders use the ViewHolder type of Agent_DialogBottomGetDictionaries, which exposes the
        // same text and line fields that binding reads.
        final Agent_DialogBottomGetDictionaries.ViewHolder viewHolder = new Agent_DialogBottomGetDictionaries.ViewHolder(view);
        return viewHolder;
    }

    //                     *此处对Item的view操作和BaseAdapter的getView的作用是一样的
    @Override
    public void onBindViewHolder(final Agent_DialogBottomGetDictionaries.ViewHolder holder, final int position) {
        final Agent_ApplyMerchantsBean.ItemsBean bean = list.get(position);//获取那一条数据
        holder.text.setText(bean.getStoreName());

        // Both branches set both colours, so a row always shows the state of its own flag whatever
        // it showed before.
        if (isClicks.get(position)) {
            holder.line.setBackgroundColor(Color.parseColor("#FC9301"));
            holder.text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#F7F7F7"));
            holder.text.setTextColor(Color.parseColor("#131313"));
        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // Only the name text takes taps, not the line container around it.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a tap on position 1 of three items, the flags go from [false, false,
                    // false] to [false, true, false]; any previous choice is cleared before the
                    // new one is set.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // Rebinds every row, so the old choice loses its orange highlight and the new
                    // one gains it.
                    notifyDataSetChanged();

                    // The listener runs after the redraw is requested, and it receives the
                    // position that was captured when this row was bound.
                    mOnItemClickListener.onItemClick(holder.text, position, bean.getStoreType());
                }
            });
        }
    }

    /**
     * 返回数据的长度，这个是他提供给外界获取数据的接口
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 创建ViewHolder，其实就是获得View的布局，然后在holder中做一些操作。
     * ViewHolder（持有者）必须要继承自RecyclerView.ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public LinearLayout line;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            line = itemView.findViewById(R.id.line);
        }
    }
}
