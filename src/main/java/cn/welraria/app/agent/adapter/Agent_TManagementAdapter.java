/*
 * Lists terminal categories in a RecyclerView. Each row, from agrnt_item_management, shows a
 * Glide-loaded logo, the category name and a cumulative count. The count label is built as HTML so
 * that only the number is coloured. Tapping a row starts AG_TManagement_TypeActivity with the
 * item's ID and name, then plays the slide-left transition, which needs the constructor's context
 * to be an Activity.
 */
package cn.welraria.app.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.terminal_management.AG_TManagement_TypeActivity;
import cn.welraria.app.agent.bean.Terminal_Menu;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 终端管理首页Adapter
 */

public class Agent_TManagementAdapter extends RecyclerView.Adapter<Agent_TManagementAdapter.ViewHolder> {
    private String type = "";

    private LayoutInflater mInflater;//是由于系统将布局文件解析成View对象, 为了能够在java代码中使用xml定义的样式，就必须先用LayoutInflater把一个xml文件转化为View对象, 这样后面的操作才能使用它。
    private List<Terminal_Menu.ItemsBean> list;//就是要适配的数据集List，数据类型可以是自定义类
    private Context context;

    public Agent_TManagementAdapter(Context context, List<Terminal_Menu.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    //                     创建ViewHolder类，注意，这里要显示继承RecyclerView.ViewHolder
    //                     这里其实就是初始化一下item.xml的引用，跟BaseAdapter中的getView的作用是一样的
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.agrnt_item_management, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //                     *此处对Item的view操作和BaseAdapter的getView的作用是一样的
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's bean.
        final Terminal_Menu.ItemsBean bean = list.get(position);//获取那一条数据
        // Glide loads the logo asynchronously, with its request tied to the constructor's context.
        Glide.with(context).load(bean.getLogoUrl()).into(holder.imageView);
        holder.item_name.setText(bean.getName());
        // Html.fromHtml turns the font tag into a colour span, so only the count is drawn in
        // #FFA70F. For a sum of 12 the label reads 累计数量：12台 with 12 coloured; a null count prints
        // as null.
        holder.item_no.setText(Html.fromHtml(" 累计数量：" + "<font color=#FFA70F>" + bean.getSumCount() + "</font>" + "台"));
        holder.record_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AG_TManagement_TypeActivity.class);
                // The ID is sent as a String through "" +, but the name is sent as returned, so
                // that extra may be null.
                intent.putExtra("ID",""+bean.getID());
                intent.putExtra("name",bean.getName());
                // The cast that follows requires an Activity context; the transition runs after
                // the launch so that it applies to it.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the constructor's list; an empty list gives no rows.
        return list.size();
    }

    /**
     * 创建ViewHolder，其实就是获得View的布局，然后在holder中做一些操作。
     * ViewHolder（持有者）必须要继承自RecyclerView.ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout record_linear;
        public TextView item_name;
        public TextView item_no;
        public ImageView imageView;

        /**
         * Finds the row's container, name, count and logo views once, so binding can reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            record_linear = itemView.findViewById(R.id.record_linear);
            item_name = itemView.findViewById(R.id.item_name);
            item_no = itemView.findViewById(R.id.item_no);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
