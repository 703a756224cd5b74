/*
 * Lists a merchant's terminals, each with a name, a number line and a table-code image loaded with
 * Glide. Tapping a row opens TerminalInfoActivity with the row's bean and name as extras and a
 * slide transition. The context given to the constructor is used to inflate rows, to load images
 * and to start activities, and the click handler also casts it to Activity.
 */
package cn.welraria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.terminal_management.TerminalInfoActivity;
import cn.welraria.app.bean.GetTerminalTypeList;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 商户终端列表：终端名称（无则类型名）、编号、台码图，点一行进终端详情。
 */
public class TerminalManagementAdapter extends RecyclerView.Adapter<TerminalManagementAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<GetTerminalTypeList.ItemsBean> list;
    /**
     * This must be an Activity. The click handler casts it to Activity to set the transition, so
     * any other Context type throws ClassCastException on the first tap.
     */
    private Context context;

    public TerminalManagementAdapter(Context context, List<GetTerminalTypeList.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_terminal, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetTerminalTypeList.ItemsBean bean = list.get(position);
        // Falls back to the terminal type name only when the name is null or has length 0. A name
        // made only of spaces still counts as present and is shown.
        if (bean.getName() != null && bean.getName().length() > 0) {
            holder.terminal_name.setText(bean.getName());
        } else {
            holder.terminal_name.setText(bean.getTerminalTypeName());
        }
        holder.terminal_address.setText("编号：" + bean.getTableCodeNo());
        // Glide loads the table-code image asynchronously into the recycled ImageView. A rebind
        // for another row replaces the pending load for this view.
        Glide.with(context).load(bean.getTableCodeUrl()).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TerminalInfoActivity.class);
                // The whole bean travels as an object extra. The name is passed separately as well
                // and can be null or empty even when the row showed the type name instead.
                intent.putExtra("bean", bean);
                intent.putExtra("name", bean.getName());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView terminal_name;
        TextView terminal_address;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            terminal_name = itemView.findViewById(R.id.terminal_name);
            terminal_address = itemView.findViewById(R.id.terminal_address);
        }
    }
}
