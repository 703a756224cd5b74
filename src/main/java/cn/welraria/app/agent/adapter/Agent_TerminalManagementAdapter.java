/*
 * Lists individual terminals in a RecyclerView. Each row, from item_terminal, shows a display
 * name, a number label and a table code image loaded by Glide. Tapping a row opens
 * AG_TManagement_InfoActivity with the terminal's ID, its type name and two fixed flags. It then
 * applies the slide-left transition through a cast of the constructor's context to Activity.
 */
package cn.welraria.app.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.terminal_management.AG_TManagement_InfoActivity;
import cn.welraria.app.agent.bean.Agent_TerminalBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 终端管理-二级页面
 */

public class Agent_TerminalManagementAdapter extends RecyclerView.Adapter<Agent_TerminalManagementAdapter.ViewHolder> {
    private LayoutInflater mInflater;//是由于系统将布局文件解析成View对象, 为了能够在java代码中使用xml定义的样式，就必须先用LayoutInflater把一个xml文件转化为View对象, 这样后面的操作才能使用它。
    private List<Agent_TerminalBean.ItemsBean> list;//就是要适配的数据集List，数据类型可以是自定义类
    private Context mContext;

    public Agent_TerminalManagementAdapter(Context mContext, List<Agent_TerminalBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_terminal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Declared final so the click listener created below can read this row's bean.
        final Agent_TerminalBean.ItemsBean itemsBean = list.get(position);

        // Falls back to the terminal type name when the terminal's own name is null or empty; a
        // name of "" and a type name of A1 shows A1.
        if (itemsBean.getName() != null && itemsBean.getName().length() > 0) {
            holder.terminal_name.setText(itemsBean.getName());
        } else {
            holder.terminal_name.setText(itemsBean.getTerminalTypeName());
        }
        // With table code number 001, the row reads 编号：001; a null number prints as null.
        holder.terminal_address.setText("编号：" + itemsBean.getTableCodeNo());

        // Glide loads the table code image asynchronously into this row, tied to the constructor's
        // context.
        Glide.with(mContext).load(itemsBean.getTableCodeUrl()).into(holder.imageView);

        holder.terminal_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AG_TManagement_InfoActivity.class);
                // getID is passed as returned, so the extra's type follows that getter's return
                // type and the receiver must read it with the matching method.
                intent.putExtra("id", itemsBean.getID());
                intent.putExtra("str", itemsBean.getTerminalTypeName());
                // TManagement_type "1" and type "0" are fixed for every row and do not depend on
                // the item.
                intent.putExtra("TManagement_type", "1");
                intent.putExtra("type", "0");
                // The cast that follows throws ClassCastException unless the context is an
                // Activity.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout terminal_relative;
        ImageView imageView;
        TextView terminal_name;
        TextView terminal_address;

        /**
         * Looks up the row's container, image, name and number views once per created row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            terminal_relative = itemView.findViewById(R.id.terminal_relative);
            imageView = itemView.findViewById(R.id.imageView);
            terminal_name = itemView.findViewById(R.id.terminal_name);
            terminal_address = itemView.findViewById(R.id.terminal_address);
        }
    }
}
