/*
 * Turns a list of bill record items into a RecyclerView list with one header row and then one row
 * per item. The footer count is zero, so no footer row appears. Position 0 is the header, which
 * shows the summary string given to the constructor or to setToale. Position n draws list item
 * n-1, with a colored, signed amount and up to three detail lines. Each detail line is hidden when
 * its text is empty or "0".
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

public class BillDetails_searAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Agent_BillRecordBean.ItemsBean> list;//数据源

    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;

    /**
     * These counts fix the layout at one header and no footer. getItemCount, isHead and isFoot all
     * read them.
     */
    private int headCount = 1;
    private int footCount = 0;

    private Context context;
    private String str;

    public BillDetails_searAdapter(Context context, List<Agent_BillRecordBean.ItemsBean> list,String str) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.str = str;
    }

    /* 身体item的size*/
    private int getBodySize() {
        return list.size();
    }

    private boolean isHead(int position) {
        return headCount != 0 && position < headCount;
    }

    private boolean isFoot(int position) {
        // Footer positions would start after the header and all items. For example, with 3 items
        // the rows are 0 to 3 and a footer would begin at 4. With footCount 0 this always returns
        // false.
        return footCount != 0 && position >= (getBodySize() + headCount);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;//头
        }
        if (isFoot(position)) {
            return FOOT_TYPE;//脚
        } else {
            return BODY_TYPE;//身体
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // This stays null for any other type, but getItemViewType only returns the three
        // constants.
        RecyclerView.ViewHolder viewHolder=null;

        switch (type){
            case HEAD_TYPE://如果是头部
                viewHolder = new HeadViewHolder(mInflater.inflate(R.layout.item_bill_details_head, viewGroup, false));
                break;
            case BODY_TYPE://如果是身体
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_bill_details, viewGroup, false));
                break;
            case FOOT_TYPE://如果是脚部
                viewHolder = new FootViewHolder(mInflater.inflate(R.layout.item_news0_foot, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadViewHolder){
            ((HeadViewHolder) holder).Statistics_number.setText(str);
        }else if (holder instanceof ViewHolder){
            // The offset of 1 matches headCount. If headCount changes, this subtraction must
            // change with it, or rows shift or go out of range.
            Agent_BillRecordBean.ItemsBean itemsBean = list.get(position-1);//为了从0开始

            // A "-" anywhere in the amount marks a debit, shown as formatted in color c131313.
            // Other amounts get "+" in front and color cFC9301. For example, "-5" is shown as
            // formateRate("-5"), and "5" as "+" plus formateRate("5").
            if (itemsBean.getMoney().contains("-")){
                ((ViewHolder) holder).changeMoney.setTextColor(context.getResources().getColor(R.color.c131313));
                ((ViewHolder) holder).changeMoney.setText(StringUtil.formateRate(itemsBean.getMoney()));
            }else {
                ((ViewHolder) holder).changeMoney.setTextColor(context.getResources().getColor(R.color.cFC9301));
                ((ViewHolder) holder).changeMoney.setText("+"+StringUtil.formateRate(itemsBean.getMoney()));
            }
            ((ViewHolder) holder).name.setText(itemsBean.getTitle());
            ((ViewHolder) holder).text1.setText(itemsBean.getAddtime());
            // Visibility is set in both branches because a recycled holder keeps whatever
            // visibility the previous row left on it.
            if (itemsBean.getAddtime().length() > 0 && !itemsBean.getAddtime().equals("0")){
                ((ViewHolder) holder).text1.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder) holder).text1.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).text2.setText(itemsBean.getRemarks());
            // The same rule applies to the remarks: shown only when non-empty and not the literal
            // "0".
            if (itemsBean.getRemarks().length() > 0 && !itemsBean.getRemarks().equals("0")){
                ((ViewHolder) holder).text2.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder) holder).text2.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).text3.setText(itemsBean.getReject());
            // The reject text follows the same show-or-hide rule.
            if (itemsBean.getReject().length() > 0 && !itemsBean.getReject().equals("0")){
                ((ViewHolder) holder).text3.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder) holder).text3.setVisibility(View.GONE);
            }

        }else if (holder instanceof FootViewHolder){

        }

    }

    @Override
    public int getItemCount() {
        // This is 1 + list size + 0, so an empty list still yields the single header row.
        return headCount + getBodySize() + footCount;
    }

    /**
     * This only stores the text. The header shows it the next time it is bound.
     */
    public void setToale(String str){
        this.str = str;
    }



    /**
     * Holds the views of one item row. The adapter fills all five of them in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView changeMoney;
        TextView text1,text2,text3;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            changeMoney = itemView.findViewById(R.id.changeMoney);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
        }
    }

    /**
     * Holds the header row's views. onBindViewHolder sets text only on Statistics_number.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView Statistics_title;
        TextView Statistics_number;
        public HeadViewHolder(View itemView) {
            super(itemView);
            Statistics_title = itemView.findViewById(R.id.Statistics_title);
            Statistics_number = itemView.findViewById(R.id.Statistics_number);
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

}
