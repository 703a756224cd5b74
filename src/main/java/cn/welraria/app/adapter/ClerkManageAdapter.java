/*
 * Lists clerks with their user name, role and number of query days. Tapping a row starts
 * ClerkInfoActivity for a result, with request code 0, passing the whole bean as the "bean" extra.
 * The hosting Activity therefore receives the result in onActivityResult. AddData appends a
 * further batch of clerks and notifies only the inserted range, so the existing rows are not
 * rebound.
 */
package cn.welraria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.clerkmanage.ClerkInfoActivity;
import cn.welraria.app.bean.GetShopListBean;

import java.util.List;

public class ClerkManageAdapter extends RecyclerView.Adapter<ClerkManageAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GetShopListBean.ItemsBean> list;//数据源
    private Context context;


    public ClerkManageAdapter(Context context, List<GetShopListBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_clerkmanage, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetShopListBean.ItemsBean bean = list.get(position);
        holder.UserName.setText(bean.getUserName());
        // The role and day texts carry fixed Chinese labels in front of the bean's values.
        holder.LoginRole.setText("店员身份："+bean.getLoginRole());
        holder.DayBooks.setText("查询天数："+bean.getDayBooksLower());

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClerkInfoActivity.class);
                // The whole bean goes as an extra, so putExtra only compiles if ItemsBean is
                // Serializable or Parcelable.
                intent.putExtra("bean",bean);
                ((Activity)context).startActivityForResult(intent,0);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per clerk. This count grows as AddData appends.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linear;//item
        TextView UserName;//用户名
        TextView LoginRole;//店员角色
        TextView DayBooks;//查询天数

        public ViewHolder(View itemView) {
            super(itemView);

            linear = itemView.findViewById(R.id.linear);
            UserName = itemView.findViewById(R.id.UserName);
            LoginRole = itemView.findViewById(R.id.LoginRole);
            DayBooks = itemView.findViewById(R.id.DayBooks);
        }
    }

    public void AddData(List<GetShopListBean.ItemsBean> newData) {
        // The insert starts at the old size. For example, 10 rows plus 5 new ones gives
        // notifyItemRangeInserted(10, 5), covering rows 10 to 14.
        int positionStart1 = list.size();
        for (int i =0;i<newData.size();i++){
            // Each incoming item is rebuilt through the nine-argument constructor from its own
            // getters, rather than the same object being added to the list.
            list.add(new GetShopListBean.ItemsBean(newData.get(i).getID(),newData.get(i).getLoginName(),
                    newData.get(i).getUserName(),newData.get(i).getPassword(),newData.get(i).getLoginRole(),newData.get(i).getDayBooks(),
                    newData.get(i).getDayBooksLower(),newData.get(i).getLoginRoleId(),newData.get(i).getDayBooksId()));
        }
        // An empty batch notifies a range of 0 items, which changes nothing.
        notifyItemRangeInserted(positionStart1, newData.size());
    }


}
