/*
 * Subclasses supply the row view through onCreateView and the binding through onRefreshView. The
 * protected fields always hold the data and position from the latest refresh.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView 行的持有者：init() 建行视图并把自己挂在其 tag 上，BaseAdapterLV 复用行时由 tag 取回，
 * refreshView() 把新数据交给 onRefreshView。
 */
public abstract class BaseHolderLV<T> {
    protected Context context;
    protected ViewGroup parent;
    protected BaseAdapterLV<T> adapter;
    protected int position;
    protected T data;
    private View itemView;

    /**
     * The constructor only stores the arguments. No view exists until init runs.
     */
    public BaseHolderLV(Context context, ViewGroup parent, BaseAdapterLV<T> adapter, int position, T initData) {
        this.context = context;
        this.parent = parent;
        this.adapter = adapter;
        this.position = position;
        this.data = initData;
    }

    /**
     * Must be called before getItemView, which returns null until then. The tag set here is what
     * lets a reused row find its holder.
     */
    public void init() {
        itemView = onCreateView(context, parent);
        itemView.setTag(this);
    }

    /**
     * The fields are updated before the subclass hook runs, so code inside onRefreshView that
     * reads this.data or this.position sees the new values.
     */
    public void refreshView(T data, int position) {
        this.data = data;
        this.position = position;
        onRefreshView(data, position);
    }

    public View getItemView() {
        return itemView;
    }

    public abstract View onCreateView(Context context, ViewGroup parent);

    protected abstract void onRefreshView(T data, int position);
}
