/*
 * Shows remembered login phone numbers, and one click handler serves both the number text and the
 * delete icon. A tap on the icon removes that account from UserDB before the listener runs. The
 * adapter's own list is not changed, so removing the row is left to the listener. The callback's
 * viewId lets the listener tell which control was tapped.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.login.User;
import cn.welraria.app.activity.login.UserDB;

import java.util.List;

/**
 * 记住的登录账号列表：点账号回填，点删除图标从本地库删掉该账号。
 * 回调的第三个参数是被点的控件 id（R.id.text 或 R.id.image）。
 */
public class LoginAdapter extends RecyclerView.Adapter<LoginAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int viewId);
    }

    private OnItemClickListener mOnItemClickListener = null;
    private List<User> list;
    private LayoutInflater mInflater;
    private Context context;

    public LoginAdapter(Context context, List<User> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_login, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each row shows the account's phone number.
        holder.text.setText(list.get(position).getUser_tel());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time. A negative value (row being removed) ends the
                // click with no delete and no callback.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                // The delete runs before the callback, so the listener sees the database already
                // updated. The ID comes from the list item at the tap-time position.
                if (v.getId() == R.id.image) {
                    //删除本地记住的账号
                    UserDB.getInstance(context).deleteUser(list.get(pos).getId());
                }
                // The callback fires for both controls and passes the view's own id as viewId.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos, v.getId());
                }
            }
        };
        // One listener object is shared by the text and the icon, and it tells them apart by view
        // id.
        holder.text.setOnClickListener(click);
        holder.image.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
        }
    }
}
