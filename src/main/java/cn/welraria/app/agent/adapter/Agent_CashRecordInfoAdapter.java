/*
 * Renders a sequence of name/time pairs from CashRecordInfoBean into item_cashrecord_info rows.
 * onBindViewHolder sets both texts. It then toggles two marker views, view1 and view2, by the
 * row's place in the list: the first row hides view1 and the last row hides view2.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.CashRecordInfoBean;

import java.util.List;

public class Agent_CashRecordInfoAdapter extends RecyclerView.Adapter<Agent_CashRecordInfoAdapter.ViewHolder> {

    /**
     * Read on each bind, and the last-row check compares against its current size.
     */
    private List<CashRecordInfoBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public Agent_CashRecordInfoAdapter(Context context, List<CashRecordInfoBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * 重写三个方法
     */

    /**
     * 解析布局文件，返回ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_cashrecord_info, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 绑定数据，填充到item布局中
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CashRecordInfoBean bean = list.get(position);

        holder.name_tv.setText(bean.getName());
        // value_tv is filled from the bean's time field.
        holder.value_tv.setText(bean.getTime());
        // INVISIBLE keeps the view's space, unlike GONE, so row height stays the same. Both
        // branches set visibility because a recycled holder keeps whatever the previous row left.
        if (position == 0) {
            holder.view1.setVisibility(View.INVISIBLE);
        } else {
            holder.view1.setVisibility(View.VISIBLE);
        }
        // With three items, row 0 hides view1, row 2 hides view2 and row 1 shows both. With a
        // single item, row 0 is both first and last and hides both.
        if (position == list.size() - 1) {
            holder.view2.setVisibility(View.INVISIBLE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回item的个数
     */
    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * 自定义ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_tv, value_tv;
        public LinearLayout o_linear;
        public View view1, view2;

        public ViewHolder(View view) {
            super(view);
            o_linear = view.findViewById(R.id.o_linear);
            name_tv = view.findViewById(R.id.name_tv);
            value_tv = view.findViewById(R.id.value_tv);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
        }
    }

}
