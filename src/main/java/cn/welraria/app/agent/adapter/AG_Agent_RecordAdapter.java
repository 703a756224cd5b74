/*
 * Displays a list of terminal transfer records, one row per record with an avatar, an agent name,
 * a time and a terminal count. The is_type flag given to the constructor decides which pair of
 * label prefixes every row uses. A tap on a row opens the record detail screen and passes it the
 * record id plus the same name and is_type, so that screen can fall back and label itself the same
 * way.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.terminal_management.AG_Termianl_RecordActivity;
import cn.welraria.app.bean.TransferRecordBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AG_Agent_RecordAdapter extends RecyclerView.Adapter<AG_Agent_RecordAdapter.StatViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TransferRecordBean.ItemsBean> mList;
    /**
     * Only the exact string "1" selects the first pair of time and count prefixes; any other
     * value, including this empty default, selects the second pair.
     */
    private String is_type = "";
    /**
     * Shown in place of a record's agent name when that name is empty, and also forwarded
     * unchanged to the detail screen.
     */
    private String name;

    public AG_Agent_RecordAdapter(Context context, List<TransferRecordBean.ItemsBean> mList, String is_type, String name){
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
        this.is_type = is_type;
        this.name = name;
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.ag_record, parent, false);
        return new StatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StatViewHolder holder, int position) {
        final TransferRecordBean.ItemsBean listBean = mList.get(position);
        Glide.with(mContext).load(listBean.getAvatarUrl()).into(holder.image);
        // An empty agent name falls back to the constructor's name, so a row's title is never left
        // blank.
        if(listBean.getAgentName().length() <= 0){
            holder.name.setText(name);
        }else{
            holder.name.setText(listBean.getAgentName());
        }
        if(is_type.equals("1")){
            holder.addtime.setText("下发时间："+listBean.getTime());
            // The count is written between the label and a unit suffix; for example, a count of 5
            // reads as the label, then 5, then the unit.
            holder.terminalNumber.setText("下发数量："+listBean.getCount()+" 台");
        }else{
            holder.addtime.setText("回拨时间："+listBean.getTime());
            holder.terminalNumber.setText("回拨数量："+listBean.getCount()+" 台");
        }
        // A new listener is made on every bind, so it closes over this row's bean and not the bean
        // a recycled holder showed earlier.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AG_Termianl_RecordActivity.class);
                intent.putExtra("trId", listBean.getId());
                intent.putExtra("name",name);
                intent.putExtra("is_type",is_type);
                // The cast that follows requires the adapter's context to be an Activity, or a
                // ClassCastException is thrown; the slide-left animation replaces the default
                // transition.
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, not copied, so the owner must notify the adapter after
        // changing it.
        return mList.size() > 0 ? mList.size() : 0;
    }

    public static class StatViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name,addtime,terminalNumber;
        LinearLayout linear;
        public StatViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            addtime = view.findViewById(R.id.addtime);
            linear = view.findViewById(R.id.linear);
            terminalNumber = view.findViewById(R.id.terminalNumber);
        }
    }
}
