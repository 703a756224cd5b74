/*
 * Lists cashier terminals one row per item. Each row shows an image loaded by Glide from the
 * terminal's code URL, the terminal's name and its store name. Tapping a row opens
 * CashierTerminalInfoEditActivity with the terminal's ID and the store ID that was handed to this
 * adapter. The context is cast to Activity for the slide transition, so it must be an Activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.shop_management.CashierTerminalInfoEditActivity;
import cn.welraria.app.bean.TerminalManagementBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class CashierTerminalAdapter extends RecyclerView.Adapter<CashierTerminalAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<TerminalManagementBean.TerminalListBean> list;//数据源
    private Context context;
    /**
     * The constructor overwrites this default. After that, every row's click sends the same value.
     */
    private String storeID = "";

    public CashierTerminalAdapter(Context context, List<TerminalManagementBean.TerminalListBean> list,String storeID) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.storeID = storeID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_terminal, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TerminalManagementBean.TerminalListBean terminalListBean = list.get(position);

        // Glide ties the load to the context and replaces any earlier request on this recycled
        // ImageView, so a row never keeps the previous terminal's image.
        Glide.with(context).load(terminalListBean.getCodeUrl()).into(holder.imageView);
        holder.terminal_name.setText(terminalListBean.getName());//终端名称
        // The store label is the row's own store name, which can differ from the storeID passed to
        // the next screen.
        holder.terminal_address.setText("所属门店："+terminalListBean.getStoreName());//所属门店

        holder.terminal_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CashierTerminalInfoEditActivity.class);
                // The tapped terminal's id goes with the adapter's storeID, which all rows share.
                intent.putExtra("terminalID",terminalListBean.getID());
                intent.putExtra("storeID",storeID);
                // The Activity cast that follows needs an Activity context.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per terminal, with no extra rows.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout terminal_relative;//item
        ImageView imageView;
        TextView terminal_name;//终端名称
        TextView terminal_address;//所属门店

        public ViewHolder(View itemView) {
            super(itemView);

            terminal_relative = itemView.findViewById(R.id.terminal_relative);
            imageView = itemView.findViewById(R.id.imageView);
            terminal_name = itemView.findViewById(R.id.terminal_name);
            terminal_address = itemView.findViewById(R.id.terminal_address);
        }
    }
}
