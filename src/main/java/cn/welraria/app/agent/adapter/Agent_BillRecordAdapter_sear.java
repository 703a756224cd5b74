/*
 * Displays bill records after a single header row, whose text is the summary string given to the
 * constructor or to setToale. Positions run header, body, then footer: with headCount 1, footCount
 * 0 and three records, getItemCount is 4, position 0 is the header, and positions 1 to 3 map to
 * list indices 0 to 2. getItemViewType picks the row kind from the position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills each row according to its holder class.
 * Body rows use the colour and hiding rules of Agent_BillRecordAdapter, except that reject text
 * here collapses real double line breaks.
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

public class Agent_BillRecordAdapter_sear extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Agent_BillRecordBean.ItemsBean> list;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * isHead, isFoot and getItemCount all read this value, but onBindViewHolder subtracts a fixed
     * 1. Any other header count also needs that offset changed, or body rows would read the wrong
     * list index.
     */
    private int headCount= 1;//头布局数量，只允许一个
    /**
     * At 0, isFoot always returns false, so no position gets FOOT_TYPE. At 1, one extra row would
     * follow the body, at position headCount + body size.
     */
    private int footCount = 0;//尾布局数量，只允许一个
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    /**
     * Header text; replacing it through setToale does not redraw the header until the caller
     * notifies the adapter.
     */
    private String str;

    public Agent_BillRecordAdapter_sear(Context context, List<Agent_BillRecordBean.ItemsBean> list, String str){
        this.mInflater = LayoutInflater.from(context);
        this.list=list;
        this.context=context;
        this.str=str;
    }

    //获取 body 内容数量
    private int getBodySize() {
        return list.size();
    }

    //根据下标获取当前 item 是不是头布局
    private boolean isHead(int postion){
        // With headCount 1, only position 0 counts as the header.
        return headCount != 0 &&  postion < headCount;
    }

    //根据下标获取当前 item 是不是尾布局
    private boolean isFoot(int postion){
        // With one header and three records, position 4 and beyond would be footer positions.
        return footCount != 0 && (postion >= headCount + getBodySize() );
    }


    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so position 0 stays the header even when the body list is
        // empty.
        if (isHead(position)) {
            return HEAD_TYPE;
        }
        if (isFoot(position)) {
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            //根据不同的viewType，返回不同的ViewHolder
            case HEAD_TYPE:
                // Each case inflates a different layout and wraps it in the holder class that
                // onBindViewHolder later tells apart with instanceof.
                holder = new HeadViewHolder(mInflater.inflate(R.layout.item_bill_details_head, parent, false));
                break;
            case BODY_TYPE://内容布局
                holder = new ViewHolder(mInflater.inflate(R.layout.agent_item_bill_record, parent, false));
                break;
            case FOOT_TYPE:
                holder = new FootViewHolder(mInflater.inflate(R.layout.item_news0_foot, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //绑定view,尾部不需要绑定数据
        if(holder instanceof HeadViewHolder){
            //头布局显示统计数据
          ((HeadViewHolder) holder).Statistics_number.setText(str);
        }else if(holder instanceof  ViewHolder){
            // Subtracting 1 skips the header row, so position 1 reads list index 0.
            final Agent_BillRecordBean.ItemsBean agentBillbean= list.get(position-1);
            ((ViewHolder) holder).title.setText(agentBillbean.getTitle());
            // Log types "0" and "6" show the formatted amount with no sign in cFC9301; other types
            // are signed by the minus-sign check below.
            if (agentBillbean.getLogType().equals("0")||agentBillbean.getLogType().equals("6")){
                ((ViewHolder) holder).money.setTextColor(context.getResources().getColor(R.color.cFC9301));
                ((ViewHolder) holder).money.setText(StringUtil.formateRate(agentBillbean.getMoney()));
            }else {
                // Amounts already containing "-" are shown unformatted in c131313; all others get
                // "+" and the formatted value.
                if (agentBillbean.getMoney().contains("-")){
                    ((ViewHolder) holder).money.setTextColor(context.getResources().getColor(R.color.c131313));
                    ((ViewHolder) holder).money.setText(agentBillbean.getMoney());
                }else {
                    ((ViewHolder) holder).money.setText("+" + StringUtil.formateRate(agentBillbean.getMoney()));
                    ((ViewHolder) holder).money.setTextColor(context.getResources().getColor(R.color.cFC9301));
                }

            }
            ((ViewHolder) holder).addtime.setText(agentBillbean.getAddtime());
            // An empty time or exactly "0" is hidden, and a null time throws on length().
            if (agentBillbean.getAddtime().length()>0&&!(agentBillbean.getAddtime().equals("0"))){
                ((ViewHolder) holder).addtime.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder) holder).addtime.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).terminalNumber.setText(agentBillbean.getRemarks());
            if (agentBillbean.getRemarks().length()>0&&!(agentBillbean.getRemarks().equals("0"))){
                ((ViewHolder) holder).terminalNumber.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder) holder).terminalNumber.setVisibility(View.GONE);
            }
            // The reject text alone is null-checked; null, empty or "0" all hide the line.
            if (agentBillbean.getReject()!=null){
                if (agentBillbean.getReject().length()>0&&!(agentBillbean.getReject().equals("0"))){
                    // Here the literal holds real newline characters, so two consecutive line
                    // breaks become one, and "a", two newlines, "b" shows on two lines instead of
                    // three.
                    if (agentBillbean.getReject().contains("\n\n")){
                        // This local str shadows the header-text field only inside this block.
                        String str=  agentBillbean.getReject().replace("\n\n","\n");//要求新的字符串
                        ((ViewHolder) holder).text.setText(str);
                    }else {
                        ((ViewHolder) holder).text.setText(agentBillbean.getReject());
                    }
                    ((ViewHolder) holder).text.setVisibility(View.VISIBLE);
                }else {
                    ((ViewHolder) holder).text.setVisibility(View.GONE);
                }
            }else {
                ((ViewHolder) holder).text.setVisibility(View.GONE);
            }

        }else if(holder instanceof FootViewHolder){
        }

    }

    @Override
    public int getItemCount() {
        // For example, one header plus three records plus zero footers gives 4 rows.
        return headCount+getBodySize()+footCount;//头部数量+内容数量+尾部数量
    }

    /**
     * 代理商话单流水-头部
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView Statistics_title;
        TextView Statistics_number;
        public HeadViewHolder(View view) {
            super(view);
            Statistics_title= view.findViewById(R.id.Statistics_title);
            Statistics_number=view.findViewById(R.id.Statistics_number);
        }
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView addtime;
        TextView terminalNumber;
        TextView money;
        TextView text;

        public ViewHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title);
            addtime=view.findViewById(R.id.addtime);
            terminalNumber=view.findViewById(R.id.terminalNumber);
            money=view.findViewById(R.id.money);
            text=view.findViewById(R.id.text);
        }
    }
    /**
     *  尾部
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }
    /**
     * Only replaces the stored header text; the caller must call notifyItemChanged(0) or
     * notifyDataSetChanged for it to appear.
     */
    public void setToale(String str){
        this.str=str;
    }
}
