/*
 * Shows the same trade record rows with one header row in front of them and a footer slot that is
 * counted only when footCount is non-zero. Because of the header, adapter positions are one ahead
 * of list indexes. getItemViewType classifies each position from headCount and footCount,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder branches on the
 * holder class. The header text comes from setNumber, whose two strings are only read when
 * position 0 is next bound.
 */
package cn.welraria.app.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
public class Agent_TransactionRecord_searAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Trade_List.ItemsBean> list = null;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Header strings written by setNumber and read in onBindViewHolder.
     */
    private String text1_str;
    private String text2_str;

    public Agent_TransactionRecord_searAdapter(Context context, List<Trade_List.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * With headCount 1 there is exactly one header row. With footCount 0, isFoot is false for
     * every position, so FOOT_TYPE is not returned.
     */
    private int headCount = 1;
    private int footCount = 0;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;

    private int getBodySize() {
        return list.size();
    }

    private boolean isHead(int position) {
        // With headCount 1, only position 0 counts as the header.
        return headCount != 0 && position < headCount;
    }

    private boolean isFoot(int position) {
        // The footer starts after the header and the body: with 1 header and 5 items, that is
        // position 6 onward.
        return footCount != 0 && position >= headCount + getBodySize();
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first, and anything that is neither header nor footer is body. With
        // 3 items, position 0 is the header and positions 1–3 are body.
        if (isHead(position))
            return HEAD_TYPE;
        else if (isFoot(position))
            return FOOT_TYPE;
        else
            return BODY_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null for any code other than the three below; getItemViewType yields only
        // those codes.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEAD_TYPE:
                View view = mInflater.inflate(R.layout.agrnt_item_transaction_record_head, parent, false);
                holder = new HeadViewHolder(view);
                break;
            case BODY_TYPE:
                View bodyView = mInflater.inflate(R.layout.agrnt_item_transaction_record, parent, false);
                holder = new ViewHolder(bodyView);
                break;
            case FOOT_TYPE:
                View footerView = mInflater.inflate(R.layout.item_news0_foot, parent, false);
                holder = new FootViewHolder(footerView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The dispatch uses the holder's class, which follows from the type chosen in
        // onCreateViewHolder.
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder Head = (HeadViewHolder) holder;
            Head.text1.setText(text1_str);
            Head.text2.setText(text2_str);
        } else if (holder instanceof ViewHolder) {
            // Subtracting 1 turns the adapter position into a list index past the single header:
            // position 1 reads item 0. This offset has to match headCount.
            final Trade_List.ItemsBean bean = list.get(position-1);
            // Only the exact text "null" is replaced with a blank; any other value, empty
            // included, is passed to setText as it is.
            if (!"null".equals(bean.getStoreName())) {
                ((ViewHolder)holder).record_name.setText(bean.getStoreName());
            } else {
                ((ViewHolder)holder).record_name.setText("");
            }
            if (!"null".equals(bean.getSN())) {
                ((ViewHolder)holder).record_SN.setText("编号：" + bean.getSN());
            } else {
                ((ViewHolder)holder).record_SN.setText("编号：");
            }
            ((ViewHolder)holder).record_time.setText("时间：" + bean.getAddTime());
            ((ViewHolder)holder).record_state.setText(StringUtil.stringformat(bean.getAmount()));
            ((ViewHolder)holder).record_number.setText(StringUtil.TransactionType(bean.getRateType()));
            //点击进入详情
            ((ViewHolder)holder).record_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap sends the same extras as the plain record adapter, "ID" and "AddTime",
                    // to the detail screen.
                    Intent intent = new Intent(context, Agent_TransactionRecord_InfoActivity.class);
                    intent.putExtra("ID", bean.getID());
                    intent.putExtra("AddTime", bean.getAddTime());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });
        } else if (holder instanceof FootViewHolder) {

        }

    }

    //创建一个Item布局的控件类，相当于ListView中getView函数中的ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder{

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


    /**
     * Holds the two header text views that show text1_str and text2_str.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView text1;
        TextView text2;

        public HeadViewHolder(View view) {
            super(view);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
        }
    }

    /**
     * The footer holds no extra views, and nothing is bound to it.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    //获取Item的个数
    @Override
    public int getItemCount() {
        // The total counts the header, every list entry and the footer: with 5 items and footCount
        // 0, that gives 6 rows.
        return headCount + getBodySize() + footCount;
    }

    /**
     * RecycleView修改重要数据
     */
    public void setNumber(String text1, String text2) {
        // This method only stores the values; the header shows them after position 0 is bound
        // again, for example after a notify call.
        this.text1_str = text1;
        this.text2_str = text2;
    }
}
