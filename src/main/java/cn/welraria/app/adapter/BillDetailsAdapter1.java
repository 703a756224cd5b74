/*
 * Lists wallet withdrawal log entries. Each row shows the changed amount and three labelled lines:
 * return time, trade count and trade amount.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.WalletLogBean;

import java.util.List;

public class BillDetailsAdapter1 extends RecyclerView.Adapter<BillDetailsAdapter1.ViewHolder> {

    private LayoutInflater mInflater;
    private List<WalletLogBean.WithdrawLogListBean> list;
    private Context context;

    public BillDetailsAdapter1(Context context, List<WalletLogBean.WithdrawLogListBean> list) {
        // The inflater is built once from the constructor's context and reused to inflate every
        // row.
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public BillDetailsAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_bill_details1, parent, false);
        BillDetailsAdapter1.ViewHolder holder = new BillDetailsAdapter1.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BillDetailsAdapter1.ViewHolder holder, int position) {
        WalletLogBean.WithdrawLogListBean bean = list.get(position);
        holder.changeMoney.setText(bean.getChangeMoney());
        // Each label is a fixed Chinese prefix joined to the raw bean value. For example, a trade
        // count of 5 shows "交易笔数：5". A null value shows as "null".
        holder.addTime.setText("返还时间：" + bean.getAddTime());
        holder.tradeNum.setText("交易笔数：" + bean.getTradeNum());
        holder.tradeMoney.setText("交易金额：" + bean.getTradeMoney());
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the list passed to the constructor, so that list
        // must be non-null.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView changeMoney;
        TextView addTime;
        TextView tradeNum;
        TextView tradeMoney;

        public ViewHolder(View view) {
            super(view);
            changeMoney = view.findViewById(R.id.changeMoney);
            addTime = view.findViewById(R.id.addTime);
            tradeNum = view.findViewById(R.id.tradeNum);
            tradeMoney = view.findViewById(R.id.tradeMoney);
        }
    }
}
