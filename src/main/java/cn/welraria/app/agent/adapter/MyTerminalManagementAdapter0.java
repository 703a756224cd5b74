/*
 * Shows terminal menu entries, each with a logo loaded by Glide, a short name and a cumulative
 * count. A tap opens AG_TManagement_TypeActivity with the entry's ID and full name plus the type
 * string given to the constructor. Views are inflated and cached by ViewHolder, then filled in
 * onBindViewHolder from the entry at the same position. The constructor is package-private, so
 * only classes in this package can create the adapter.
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
import cn.welraria.app.agent.bean.GetTerminalTypeCategoriesMenuBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 终端管理适配器
 */
public class MyTerminalManagementAdapter0 extends RecyclerView.Adapter<MyTerminalManagementAdapter0.ViewHolder> {
    private List<GetTerminalTypeCategoriesMenuBean.ItemsBean.MenuBean> list = null;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Passed unchanged to every screen this adapter opens, the same for all rows.
     */
    private String Type;

    MyTerminalManagementAdapter0(Context context, List<GetTerminalTypeCategoriesMenuBean.ItemsBean.MenuBean> list, String type) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.Type = type;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.agrnt_item_management0, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final GetTerminalTypeCategoriesMenuBean.ItemsBean.MenuBean bean = list.get(position);
        // Glide shows the placeholder drawable until the logo loads into the recycled image view,
        // replacing whatever the row showed before.
        Glide.with(context).load(bean.getLogoUrl()).placeholder(R.drawable.dialog_loading2).into(viewHolder.imageView);
        // The row shows the short name, while a tap passes the full name.
        viewHolder.item_name.setText(bean.getOmitName());
        // Html.fromHtml turns the font tag into styled text so only the count is colored: a count
        // of 12 reads " 累计数量：12台" with just 12 colored.
        viewHolder.item_no.setText(Html.fromHtml(" 累计数量：" + "<font color=#FFA70F>" + bean.getSumCount() + "</font>" + "台"));
        //点击进入列表页面
        viewHolder.record_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AG_TManagement_TypeActivity.class);
                // Appending "" sends the ID as a String extra, so the receiving screen reads it as
                // a string.
                intent.putExtra("ID", bean.getID() + "");
                intent.putExtra("name", bean.getName());
                intent.putExtra("type", Type);
                // The slide animation is set right after startActivity so it applies to this
                // transition.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }


    //创建一个Item布局的控件类，相当于ListView中getView函数中的ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout record_linear;
        public ImageView imageView;
        public TextView item_name;
        public TextView item_no;

        public ViewHolder(View view) {
            super(view);
            record_linear = view.findViewById(R.id.record_linear);
            item_name = view.findViewById(R.id.item_name);
            item_no = view.findViewById(R.id.item_no);
            imageView = view.findViewById(R.id.imageView);
        }

    }

    //获取Item的个数
    @Override
    public int getItemCount() {
        return list.size();
    }


}
