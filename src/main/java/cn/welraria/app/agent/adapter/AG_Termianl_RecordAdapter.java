/*
 * Shows the terminals in one transfer record, each row with a logo, a name and a numbered label.
 * It is display only and sets no click handling. The name given at construction replaces any empty
 * terminal name.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.TransferRecordDetailBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AG_Termianl_RecordAdapter extends RecyclerView.Adapter<AG_Termianl_RecordAdapter.StatViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TransferRecordDetailBean.ItemsBean> mList;
    /**
     * Fallback shown for terminals whose name comes back empty.
     */
    private String name = "";

    public AG_Termianl_RecordAdapter(Context context, List<TransferRecordDetailBean.ItemsBean> mList,String name){
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
        this.name = name;
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.ag_termianl_record, parent, false);
        return new StatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StatViewHolder holder, int position) {
        final TransferRecordDetailBean.ItemsBean bean = mList.get(position);
        // The logo loads with no placeholder or fallback image.
        Glide.with(mContext).load(bean.getLogoUrl()).into(holder.imageView);
        // A zero-length terminal name shows the constructor's name instead.
        if(bean.getTerminalName().length() <= 0){
            holder.item_name.setText(name);
        }else{
            holder.item_name.setText(bean.getTerminalName());
        }
        // The terminal number follows a fixed label prefix.
        holder.item_no.setText("编号："+bean.getTermianlNo());
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the owner must notify the adapter after changing it.
        return mList.size() > 0 ? mList.size() : 0;
    }

    public static class StatViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView item_name,item_no;
        public StatViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            item_name = view.findViewById(R.id.item_name);
            item_no = view.findViewById(R.id.item_no);
        }
    }
}
