/*
 * Lists shop members with an avatar, name, phone, most recent arrival, total amount and number of
 * purchases. Tapping a row starts MVP_EditActivity for a result with request code 3. It passes the
 * shown name and phone and the member's ID. The constructor's context is used both to load images
 * and to start that screen, so it must be an Activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.mvp_managemen.MVP_EditActivity;
import cn.welraria.app.bean.get.GetShopMemberssBean;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.bumptech.glide.Glide;

import java.util.List;

public class MVP_ManagermentAdapter extends RecyclerView.Adapter<MVP_ManagermentAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GetShopMemberssBean.ShopUserListBean> list;
    private Context context;

    public MVP_ManagermentAdapter(Context context, List<GetShopMemberssBean.ShopUserListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public MVP_ManagermentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_mvp_managerent, parent, false);
        MVP_ManagermentAdapter.ViewHolder holder = new MVP_ManagermentAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MVP_ManagermentAdapter.ViewHolder holder, int position) {
        final GetShopMemberssBean.ShopUserListBean mvp_managermentBean = list.get(position);

        // Glide loads the member photo into the recycled avatar view and replaces any request
        // still pending for it.
        Glide.with(context).load(mvp_managermentBean.getUserPhoto()).into(holder.image);
        // The shape type and radius are set again on every bind, so a recycled view always gets
        // the same settings.
        holder.image.setType(0);
        holder.image.setRoundRadius(30);
        holder.name.setText(mvp_managermentBean.getUserName());
        holder.phone.setText(mvp_managermentBean.getUserPhone());
        holder.time.setText(mvp_managermentBean.getRecentArrival());
        holder.number.setText(mvp_managermentBean.getTotalAmount());
        holder.second.setText(mvp_managermentBean.getNumberConsumptions());

        // The listener captures the final bean and holder of this bind, and it is re-created each
        // time the row is rebound.
        holder.item_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity so the result comes back to its onActivityResult
                // under request code 3. A non-Activity context would throw ClassCastException.
                Intent intent = new Intent(context, MVP_EditActivity.class);
                // getText returns a CharSequence, so these extras hold exactly what is displayed
                // and must be read back as CharSequence, not as String.
                intent.putExtra("name", holder.name.getText());
                intent.putExtra("phone", holder.phone.getText());
                // The ID is taken from the bean, not from a view.
                intent.putExtra("shopUserID", mvp_managermentBean.getID());
                ((Activity) context).startActivityForResult(intent, 3);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout line;
        private ZQImageViewRoundOval image;
        private TextView name;
        private TextView phone;
        private TextView time;
        private TextView number;
        private TextView second;
        private RelativeLayout item_relative;

        public ViewHolder(View view) {
            super(view);
            this.line = view.findViewById(R.id.line);
            this.image = view.findViewById(R.id.image);
            this.name = view.findViewById(R.id.name);
            this.phone = view.findViewById(R.id.phone);
            this.time = view.findViewById(R.id.time);
            this.number = view.findViewById(R.id.number);
            this.second = view.findViewById(R.id.second);
            this.item_relative = view.findViewById(R.id.item_relative);
        }
    }
}
