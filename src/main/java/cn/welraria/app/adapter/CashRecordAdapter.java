/*
 * Lists cash withdrawal records with name, time, amount and a state label. The state label's
 * wording and color are chosen from the state code. Tapping a row opens CashRecordInfoActivity.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.CashRecordInfoActivity;
import cn.welraria.app.bean.CashRecordBean;

import java.util.List;

public class CashRecordAdapter extends RecyclerView.Adapter<CashRecordAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<CashRecordBean> list;
    private Context context;

    /**
     * The list is kept by reference, and getItemCount reads its current size.
     */
    public CashRecordAdapter(Context context, List<CashRecordBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public CashRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_cashrecord, parent, false);
        CashRecordAdapter.ViewHolder holder = new CashRecordAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CashRecordAdapter.ViewHolder holder, int position) {
        CashRecordBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.time.setText(bean.getTime());
        holder.number.setText(bean.getNumber());
        //0提现成功1提现失败
        switch (bean.getState()) {
            case "0":
                holder.state.setText("提现成功");
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.c22AC38));
                break;
            case "1":
                holder.state.setText("提现失败");
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.cFE3724));
                break;
        }

        // A new listener is attached on every bind, which replaces the one the recycled row held
        // before.
        holder.o_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the opened screen gets nothing that tells it
                // which record was tapped.
                Intent intent = new Intent(context, CashRecordInfoActivity.class);
                context.startActivity(intent);
            }
        });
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
