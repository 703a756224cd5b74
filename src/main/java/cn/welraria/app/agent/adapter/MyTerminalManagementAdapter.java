/*
 * Each outer row shows one category name and builds its own inner list of that category's menu
 * entries through MyTerminalManagementAdapter0.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.GetTerminalTypeCategoriesMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端管理菜单：每个终端大类一行（大类名 + 其下终端类型列表），
 * 类型列表由 MyTerminalManagementAdapter0 显示，type（"0" 我的 / "1" 团队）原样传给它。
 */
public class MyTerminalManagementAdapter extends RecyclerView.Adapter<MyTerminalManagementAdapter.ViewHolder> {
    private List<GetTerminalTypeCategoriesMenuBean.ItemsBean> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Passed unchanged to every inner adapter.
     */
    private String type;

    public MyTerminalManagementAdapter(Context context, List<GetTerminalTypeCategoriesMenuBean.ItemsBean> list, String type) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_myterminalmanagement, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetTerminalTypeCategoriesMenuBean.ItemsBean bean = list.get(position);
        holder.TypeCategories.setText(bean.getTypeCategories());
        // A new layout manager and inner adapter are set on every bind, so a recycled holder only
        // ever shows this position's menu.
        holder.recycle.setLayoutManager(new LinearLayoutManager(context));
        // A null menu is replaced with an empty list, so the inner adapter always receives a
        // non-null list.
        holder.recycle.setAdapter(new MyTerminalManagementAdapter0(context,
                bean.getMenu() != null ? bean.getMenu() : new ArrayList<GetTerminalTypeCategoriesMenuBean.ItemsBean.MenuBean>(), type));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView TypeCategories;
        RecyclerView recycle;

        public ViewHolder(View view) {
            super(view);
            TypeCategories = view.findViewById(R.id.TypeCategories);
            recycle = view.findViewById(R.id.recycle);
        }
    }
}
