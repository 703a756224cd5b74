/*
 * Generic ListView adapter that hands row building to BaseHolderLV objects. On a row's first use,
 * getView asks the subclass's createViewHolder for a holder and calls init; when a view is reused
 * it casts the view's tag back to the holder. Either way refreshView binds the item and position,
 * and the holder's item view is returned. Reuse works only when a recycled view's tag is the
 * BaseHolderLV that built it.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAdapterLV<T> extends BaseAdapter {
    public List<T> listData;
    private Context context;

    public BaseAdapterLV(Context context, List<T> datas) {
        this.context = context;
        this.listData = datas;
    }

    public void setDatas(List<T> datas){
        this.listData = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        T item = getItem(i);
        BaseHolderLV<T> holder;
        if (convertView == null) {
            holder = createViewHolder(context, viewGroup, item, i);
            holder.init();
        } else {
            // A tag that is not a BaseHolderLV makes this cast throw ClassCastException.
            holder = (BaseHolderLV<T>) convertView.getTag();
        }
        holder.refreshView(item, i);
        return holder.getItemView();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows before setDatas is called.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public T getItem(int i) {
        return listData.get(i);
    }

    public void remove(T object) {
        listData.remove(object);
        notifyDataSetChanged();
    }

    public abstract BaseHolderLV<T> createViewHolder(Context context, ViewGroup viewGroup, T item, int i);
}
