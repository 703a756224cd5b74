/*
 * Shows a list of category groups, and each row holds its own nested list of types driven by
 * TerminalTypeAdapter1. Each bind builds a fresh inner adapter for that row and listens for clicks
 * on it. A click records the outer row in waimian and the inner row in limian, then rebinds every
 * other outer row. Rebinding gives those rows new inner adapters with nothing highlighted, so only
 * the clicked group keeps its highlighted type. Callers read the chosen pair through getWaimian
 * and getLimian.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetTerminalTypeCategoListBean;

import java.util.ArrayList;
import java.util.List;

public class TerminalTypeAdapter0 extends RecyclerView.Adapter<TerminalTypeAdapter0.ViewHolder> {

    private Context mContext;
    private List<GetTerminalTypeCategoListBean.ItemsBean> mList;
    private List<GetTerminalTypeCategoListBean.ItemsBean.TypeBean> list;
    private List<Boolean> isClicks;
    private TerminalTypeAdapter1 mAdapter;

    public TerminalTypeAdapter0(Context mContext, List<GetTerminalTypeCategoListBean.ItemsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        list = new ArrayList<>();
        isClicks = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            isClicks.add(false);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Both stay -1 until the first inner click, so a caller can check for -1 to tell that nothing
     * has been picked yet.
     */
    private int waimian = -1, limian = -1;

    public int getWaimian() {
        return waimian;
    }

    public int getLimian() {
        return limian;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化viewholder
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_terminaltype0, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetTerminalTypeCategoListBean.ItemsBean bean = mList.get(position);
        holder.TypeCategories.setText(bean.getTypeCategories());
        // The field is overwritten on every bind, so it only reflects the row bound most recently,
        // not the row that was clicked.
        list = mList.get(position).getType();
        // A new inner adapter on every bind starts with all flags false, so any highlight the row
        // showed before is dropped when the row is rebound.
        mAdapter = new TerminalTypeAdapter1(mContext, list);
        holder.recycle.setLayoutManager(new LinearLayoutManager(mContext));
        holder.recycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new TerminalTypeAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                // position is the outer index captured when this row was bound, and position1 is
                // the inner index that TerminalTypeAdapter1 reports.
                waimian = position;
                limian = position1;
                // The clicked row is skipped so its inner adapter, which has just set its own
                // highlight, survives. For example, with three groups and a click in group 1, only
                // rows 0 and 2 are rebound and lose their highlight.
                for (int i = 0; i < mList.size(); i++) {
                    if (i != position) {
                        notifyItemChanged(i);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //内部类，绑定控件
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView TypeCategories;
        RecyclerView recycle;

        public ViewHolder(View view) {
            super(view);
            TypeCategories = view.findViewById(R.id.TypeCategories);
            recycle = view.findViewById(R.id.recycle);
        }
    }
}
