/*
 * Renders bill-record entries, one row per bean, with title, amount, time, remarks and an optional
 * reject note. The amount's colour and sign depend on the log type and on whether the money string
 * already contains a minus sign. Time, remarks and reject text are each set to GONE when empty or
 * equal to "0", so the row collapses those lines.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_BillRecordBean;
import cn.welraria.app.util.StringUtil;

import java.util.List;

public class Agent_BillRecordAdapter extends RecyclerView.Adapter<Agent_BillRecordAdapter.ViewHolder> {
    private List<Agent_BillRecordBean.ItemsBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    public  Agent_BillRecordAdapter(Context mContext,List<Agent_BillRecordBean.ItemsBean> mList){
        this.mContext=mContext;
        this.mList=mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.agent_item_bill_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Agent_BillRecordBean.ItemsBean agentBillbean= mList.get(position);
        holder.title.setText(agentBillbean.getTitle());
        // Log types "0" and "6" show the amount formatted by StringUtil.formateRate, with no sign,
        // in cFC9301. equals is called on the log type, so a null type throws.
        if (agentBillbean.getLogType().equals("0")||agentBillbean.getLogType().equals("6")){
            holder.money.setTextColor(mContext.getResources().getColor(R.color.cFC9301));
            holder.money.setText(StringUtil.formateRate(agentBillbean.getMoney()));
        }else {
            // For other log types, an amount containing "-" is shown unformatted in c131313. Any
            // other amount gets a "+" before its formatted value, so "12.5" shows as "+" followed
            // by formateRate("12.5").
            if (agentBillbean.getMoney().contains("-")){
                holder.money.setTextColor(mContext.getResources().getColor(R.color.c131313));
                holder.money.setText(agentBillbean.getMoney());
            }else {
                holder.money.setText("+" + StringUtil.formateRate(agentBillbean.getMoney()));
                holder.money.setTextColor(mContext.getResources().getColor(R.color.cFC9301));
            }

        }
        holder.addtime.setText(agentBillbean.getAddtime());
        // The text is set before the check, so a hidden view still holds it. An empty time or
        // exactly "0" hides the line, and a null time throws on length().
        if (agentBillbean.getAddtime().length()>0&&!(agentBillbean.getAddtime().equals("0"))){
            holder.addtime.setVisibility(View.VISIBLE);
        }else {
            holder.addtime.setVisibility(View.GONE);
        }
        holder.terminalNumber.setText(agentBillbean.getRemarks());
        // Uses the same empty-or-"0" rule as the time. Remarks are dereferenced without a null
        // check, unlike the reject text below.
        if (agentBillbean.getRemarks().length()>0&&!(agentBillbean.getRemarks().equals("0"))){
            holder.terminalNumber.setVisibility(View.VISIBLE);
        }else {
            holder.terminalNumber.setVisibility(View.GONE);
        }
        // The reject text alone is null-checked; a null reject hides the line, just like an empty
        // or "0" value.
        if (agentBillbean.getReject()!=null){
            if (agentBillbean.getReject().length()>0&&!(agentBillbean.getReject().equals("0"))){
                // The Java literal "\\n\\n" is the four characters backslash, n, backslash, n, not
                // two line breaks. This branch shortens that escaped text to a single backslash-n
                // pair.
                if (agentBillbean.getReject().contains("\\n\\n")){
                    String str=  agentBillbean.getReject().replace("\\n\\n","\\n");//要求新的字符串
                    holder.text.setText(str);
                }else {
                    holder.text.setText(agentBillbean.getReject());
                }
                holder.text.setVisibility(View.VISIBLE);
            }else {
                holder.text.setVisibility(View.GONE);
            }
        }else {
            holder.text.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        // Returns the list size, or zero for an empty list.
        return mList.size()>0?mList.size():0;
    }


    /**
     * Caches the five text views of a record row, each found once at inflation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title,addtime,terminalNumber,money,text;

        public ViewHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title);
            addtime=view.findViewById(R.id.addtime);
            terminalNumber=view.findViewById(R.id.terminalNumber);
            money=view.findViewById(R.id.money);
            text=view.findViewById(R.id.text);
        }
    }

}
