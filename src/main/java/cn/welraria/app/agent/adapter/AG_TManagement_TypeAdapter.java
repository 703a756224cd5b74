/*
 * Lists the terminals of one type, each row showing a name, a code and an image. When a terminal
 * has no name, the str given at construction becomes its title. A tap opens the terminal info
 * screen for that terminal, forwarding the terminal's type name, a fixed TManagement_type of "0"
 * and the constructor's type.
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
import cn.welraria.app.agent.bean.Terminal_List;

import com.bumptech.glide.Glide;

import java.util.List;

public class AG_TManagement_TypeAdapter extends RecyclerView.Adapter<AG_TManagement_TypeAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Terminal_List.ItemsBean> list;
    /**
     * Fallback title for terminals whose name is empty; it is never put into the intent.
     */
    private String str;
    private String type;

    public AG_TManagement_TypeAdapter(Context context, List<Terminal_List.ItemsBean> list, String str, String type) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        this.str = str;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_terminal, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Terminal_List.ItemsBean bean = list.get(position);
        // A zero-length name shows str instead, so no row title is left blank.
        if(bean.getName().length() <= 0){
            holder.terminal_name.setText(str);
        }else{
            holder.terminal_name.setText(bean.getName());
        }
        // The code number is prefixed with a label and shown as returned by the bean.
        holder.terminal_address.setText("编号："+bean.getTableCodeNo());
        Glide.with(mContext).load(bean.getTableCodeUrl()).into(holder.imageView);
        holder.terminal_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AG_TManagement_InfoActivity.class);
                intent.putExtra("id", bean.getID());
                // The "str" extra carries the bean's terminal type name, not the adapter's str
                // field.
                intent.putExtra("str", bean.getTerminalTypeName());
                // Taps from this list always send "0" for TManagement_type.
                intent.putExtra("TManagement_type", "0");
                // The constructor's type is passed through unchanged for each terminal.
                intent.putExtra("type", type);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller must notify the adapter after changing its
        // contents.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout terminal_relative;
        ImageView imageView;
        TextView terminal_name, terminal_address;

        public ViewHolder(View view) {
            super(view);
            terminal_relative = view.findViewById(R.id.terminal_relative);
            imageView = view.findViewById(R.id.imageView);
            terminal_name = view.findViewById(R.id.terminal_name);
            terminal_address = view.findViewById(R.id.terminal_address);
        }
    }
}
