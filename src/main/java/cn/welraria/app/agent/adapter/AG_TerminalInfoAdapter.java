/*
 * Shows a terminal's reward tiers as rows of three text fields: a day range, whether the tier has
 * been reached, and the amount returned or waiting. It is display only and sets no click handling.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Terminal_Detail;

import java.util.List;

public class AG_TerminalInfoAdapter extends RecyclerView.Adapter<AG_TerminalInfoAdapter.StatViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Terminal_Detail.RegularDataBean> mList;

    public AG_TerminalInfoAdapter(Context context, List<Terminal_Detail.RegularDataBean> mList){
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.ag_termianl_info, parent, false);
        return new StatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StatViewHolder holder, int position) {
        final Terminal_Detail.RegularDataBean bean = mList.get(position);
        // Joins the start and end day with a hyphen and adds the day unit; a start of 1 and an end
        // of 30 read as "1-30" followed by the unit.
        holder.text1.setText(bean.getStartDay()+"-"+bean.getEndDay()+"天");
        // Only the exact string "1" counts as reached, and every other state takes the not-reached
        // branch. Both branches show the same getCommMoney amount; only the prefix words change.
        if(bean.getRegularState().equals("1")){
            holder.text2.setText("已达标");
            holder.text3.setText("已返"+bean.getCommMoney()+"元");
        }else{
            holder.text2.setText("未达标");
            holder.text3.setText("待返"+bean.getCommMoney()+"元");
        }
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference and must be non-null when the count is requested.
        return mList.size() > 0 ? mList.size() : 0;
    }

    public static class StatViewHolder extends RecyclerView.ViewHolder {
        TextView text1,text2,text3;
        public StatViewHolder(View view) {
            super(view);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            text3 = view.findViewById(R.id.text3);
        }
    }
}
