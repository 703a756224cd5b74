/*
 * Lists agent withdrawal records. Each row shows the bank name with the card number, the
 * application time, the withdrawn amount in yuan, and a state label. The label's text comes from
 * the bean, and its color is picked from a separate state key.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_WithdrawalsRecords;
import cn.welraria.app.util.StringUtil;

import java.util.List;

public class BillDetailsAdapter2 extends RecyclerView.Adapter<BillDetailsAdapter2.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Agent_WithdrawalsRecords.WithdrawLogListBean> list;
    private Context context;

    /**
     * The list is kept by reference, and the row count follows its current size.
     */
    public BillDetailsAdapter2(Context context, List<Agent_WithdrawalsRecords.WithdrawLogListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public BillDetailsAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_bill_details2, parent, false);
        BillDetailsAdapter2.ViewHolder holder = new BillDetailsAdapter2.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BillDetailsAdapter2.ViewHolder holder, int position) {
        Agent_WithdrawalsRecords.WithdrawLogListBean bean = list.get(position);
        // The card number goes in parentheses after the bank name, so "X" and "1234" give
        // "X(1234)".
        holder.name.setText(bean.getBankName() + "(" + bean.getBankCardNO() + ")");
        holder.time.setText(bean.getApplicationTime());
        // The amount string is parsed with Double.valueOf, which throws on null or non-numeric
        // text. It is then formatted and given the 元 suffix.
        holder.number.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getWithdrawMoney())) + "元");
        // The shown wording comes from getWithdrawStateValue. The key read below affects only the
        // color.
        holder.state.setText(bean.getWithdrawStateValue());

        /*
         * 未处理：0   #FD9402
         * 已完成：2   #22AC38
         * 取消:3     #131313
         * 失败：4     #FE3724
         * */
        String withdrawStateKey = bean.getWithdrawStateKey();
        // A switch on a String compares with equals, so keys must match exactly; " 0" or "00"
        // would match no case. It throws NullPointerException if the key is null.
        switch (withdrawStateKey) {
            case "0":    //未处理
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.cFD9402));
                break;
            case "2":    //已完成
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.c22AC38));
                break;
            case "3":   //取消
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.c131313));
                break;
            case "4":    //失败
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.cFE3724));
                break;
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout o_linear;

        public TextView name;
        public TextView time;
        public TextView number;
        public TextView state;

        public ViewHolder(View view) {
            super(view);
            this.o_linear = view.findViewById(R.id.o_linear);

            this.name = view.findViewById(R.id.name);
            this.time = view.findViewById(R.id.time);
            this.number = view.findViewById(R.id.number);
            this.state = view.findViewById(R.id.state);
        }
    }
}
