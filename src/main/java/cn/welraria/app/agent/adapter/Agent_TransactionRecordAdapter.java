/*
 * Shows trade records in a RecyclerView, one row per list entry, and opens a detail screen when a
 * row is tapped. onCreateViewHolder inflates the row layout and ViewHolder looks up its views
 * once. onBindViewHolder then fills those views from the entry at the same position and attaches
 * the click handler. The list passed to the constructor is kept by reference, so the caller's list
 * is the data source, and the caller must notify the adapter after changing it.
 */
package cn.welraria.app.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.transaction_record.Agent_TransactionRecord_InfoActivity;
import cn.welraria.app.agent.bean.Trade_List;
import cn.welraria.app.util.StringUtil;

import java.util.List;

/**
 * 交易记录适配器
 */
public class Agent_TransactionRecordAdapter extends RecyclerView.Adapter<Agent_TransactionRecordAdapter.ViewHolder> {
    /**
     * Read on every bind and count; it is not copied, so its size and items follow the caller's
     * list.
     */
    private List<Trade_List.ItemsBean> list = null;
    private LayoutInflater mInflater;
    /**
     * Used to build the Intent and also cast to Activity for the transition, so it has to be an
     * Activity context.
     */
    private Context context;

    public Agent_TransactionRecordAdapter(Context context, List<Trade_List.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.agrnt_item_transaction_record, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Adapter position is used directly as the list index, since there is no header row.
        final Trade_List.ItemsBean bean = list.get(position);
        // The empty case still sets text, so a recycled row does not keep the previous record's
        // store name.
        if (!TextUtils.isEmpty(bean.getStoreName())) {
            viewHolder.record_name.setText(bean.getStoreName());
        } else {
            viewHolder.record_name.setText("");
        }
        // The same rule applies to the SN: the label stays and the value is left blank.
        if (!TextUtils.isEmpty(bean.getSN())) {
            viewHolder.record_SN.setText("编号：" + bean.getSN());
        } else {
            viewHolder.record_SN.setText("编号：");
        }
        viewHolder.record_time.setText("时间：" + bean.getAddTime());
        // The amount goes into record_state and the rate-type text into record_number.
        viewHolder.record_state.setText(StringUtil.stringformat(bean.getAmount()));
        viewHolder.record_number.setText(StringUtil.TransactionType(bean.getRateType()));
        //点击进入详情
        viewHolder.record_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Agent_TransactionRecord_InfoActivity.class);
                // The detail screen reads the record under the keys "ID" and "AddTime".
                intent.putExtra("ID", bean.getID());
                intent.putExtra("AddTime", bean.getAddTime());
                // The transition override is called right after startActivity so that it applies
                // to this launch.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }


    //创建一个Item布局的控件类，相当于ListView中getView函数中的ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout record_linear;
        public TextView record_name;
        public TextView record_number;
        public TextView record_SN;
        public TextView record_time;
        public TextView record_state;

        public ViewHolder(View view) {
            super(view);
            record_linear = view.findViewById(R.id.record_linear);
            record_name = view.findViewById(R.id.record_name);
            record_number = view.findViewById(R.id.record_number);
            record_SN = view.findViewById(R.id.record_SN);
            record_time = view.findViewById(R.id.record_time);
            record_state = view.findViewById(R.id.record_state);
        }
    }

    //获取Item的个数
    @Override
    public int getItemCount() {
        // One row per entry, with no extra rows.
        return list.size();
    }
}
