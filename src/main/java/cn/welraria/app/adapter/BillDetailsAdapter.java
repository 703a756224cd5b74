/*
 * RecyclerView adapter for bill records in which every row shows a title, a signed and coloured
 * amount, and up to three detail lines. Each row uses a single layout, and onBindViewHolder reads
 * the ItemsBean at the same position in list. A detail line is hidden when its text is empty or
 * exactly "0". Every getter used in bind must return non-null, because contains, length and equals
 * are called on the results.
 */
package cn.welraria.app.adapter;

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

/**
 * 设置数据的Adapter
 **/
public class BillDetailsAdapter extends RecyclerView.Adapter<BillDetailsAdapter.ViewHolder> {

    /**
     * One entry per row, in display order; it must be non-null because getItemCount calls size()
     * on it.
     */
    private List<Agent_BillRecordBean.ItemsBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public BillDetailsAdapter(Context context,List<Agent_BillRecordBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_bill_details,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Agent_BillRecordBean.ItemsBean itemsBean = list.get(position);
        // An amount containing "-" keeps its own sign and gets the c131313 colour; any other
        // amount gets a "+" prefix before StringUtil.formateRate's result and the cFC9301 colour.
        if (itemsBean.getMoney().contains("-")){//包含-
            holder.changeMoney.setTextColor(context.getResources().getColor(R.color.c131313));
            holder.changeMoney.setText(StringUtil.formateRate(itemsBean.getMoney()));
        }else {//不包含
            holder.changeMoney.setText("+" + StringUtil.formateRate(itemsBean.getMoney()));
            holder.changeMoney.setTextColor(context.getResources().getColor(R.color.cFC9301));
        }

        holder.name.setText(itemsBean.getTitle());
        holder.text1.setText(itemsBean.getAddtime());
        holder.text2.setText(itemsBean.getRemarks());
        holder.text3.setText(itemsBean.getReject());

        // Hidden when the add time is empty or equals "0", for example "0" from the server. Both
        // branches set visibility because recycled rows would otherwise keep the previous row's
        // state.
        if (!(itemsBean.getAddtime().length() > 0) || itemsBean.getAddtime().equals("0")){
            holder.text1.setVisibility(View.GONE);
        }else {
            holder.text1.setVisibility(View.VISIBLE);
        }
        // The remarks line follows the same empty-or-"0" rule as the time line.
        if (!(itemsBean.getRemarks().length() > 0) || itemsBean.getRemarks().equals("0")){
            holder.text2.setVisibility(View.GONE);
        }else {
            holder.text2.setVisibility(View.VISIBLE);
        }
        // The reject line follows the same empty-or-"0" rule, so a record with no rejection shows
        // only its title and amount lines.
        if (!(itemsBean.getReject().length() > 0) || itemsBean.getReject().equals("0")) {
            holder.text3.setVisibility(View.GONE);
        } else {
            holder.text3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class  ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView changeMoney;
        TextView text1;
        TextView text2;
        TextView text3;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            changeMoney = itemView.findViewById(R.id.changeMoney);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
        }
    }

}
