/*
 * Renders a list of day groups of shop trade records, one row per group. Each bind sets the date
 * header, appending (今日) when the group's book date equals DateUtil's today string. It also fills
 * the transaction count and a formatted amount, and attaches a fresh ClerkAccountBook1Adapter that
 * lists that group's records in a nested vertical RecyclerView. The group list is held by
 * reference from the caller, so row count and content follow it.
 */
package cn.welraria.app.clerk.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.clerk.bean.ClerkGetShopTransactionBookBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ClerkAccountBook0Adapter extends RecyclerView.Adapter<ClerkAccountBook0Adapter.ViewHolder> {


    private Context mContext;
    /**
     * Scratch values overwritten on every bind; they only carry the two dates compared in
     * onBindViewHolder.
     */
    private String todayDate ;
    private String systemDate ;
    private List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean> mList;
    /**
     * Replaced by the bound group's record list on each bind, so the empty list made in the
     * constructor is dropped at the first bind.
     */
    private List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> list;
    private ClerkAccountBook1Adapter mAdapter;

    public ClerkAccountBook0Adapter(Context mContext, List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean> mList){
        this.mContext=mContext;
        this.mList=mList;
        list=new ArrayList<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean>();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.clerk_item_account0_book,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ClerkAccountBook0Adapter.ViewHolder viewHolder, int i) {
        ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean itemsBean=mList.get(i);
        todayDate = DateUtil.getTodayDate();
        systemDate = itemsBean.getBookDate();
        Log.e("tag","todayDate==="+todayDate+"-----systemDate====="+systemDate);
        // Today's row always shows its header; any other row hides it only when the book date is
        // null or empty. Each branch sets both views because a recycled holder may keep the last
        // row's visibility.
        if (todayDate.equals(systemDate)){
            viewHolder.sticky_header.setVisibility(View.VISIBLE);
            viewHolder.header_linear.setVisibility(View.VISIBLE);
            viewHolder.header_textview.setText(itemsBean.getBookDate()+"(今日)");
        }else{
            if (TextUtils.isEmpty(itemsBean.getBookDate())){
                viewHolder.sticky_header.setVisibility(View.GONE);
                viewHolder.header_linear.setVisibility(View.GONE);
            }else{
                viewHolder.sticky_header.setVisibility(View.VISIBLE);
                viewHolder.header_linear.setVisibility(View.VISIBLE);
            }
            viewHolder.header_textview.setText(itemsBean.getBookDate()); }
        // For count "3" the text is 3笔, three spaces, the formatted amount and 元; Double.valueOf
        // throws if the amount string is null or not a number.
        viewHolder.header_textview1.setText(itemsBean.getTransactionTotal()+"笔" +"   "+ StringUtil.StringDecimalFormat(Double.valueOf(itemsBean.getTransactionAmount()).doubleValue())+"元");
        viewHolder.header_text1.setText(itemsBean.getTransactionTotal());
        viewHolder.header_text2.setText(StringUtil.StringDecimalFormat(Double.valueOf(itemsBean.getTransactionAmount()).doubleValue()));
        // A new nested adapter and layout manager are made on every bind, so the inner list is
        // rebuilt each time the row scrolls back into view.
        list =mList.get(i).getStoreTradeRecord();
        mAdapter =new ClerkAccountBook1Adapter(mContext,list);
        viewHolder.rv_account_book.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.rv_account_book.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_account_book;
        RelativeLayout sticky_header;
        TextView header_text1;
        TextView header_text2;
        TextView header_textview;
        TextView header_textview1;
        LinearLayout header_linear;




        public ViewHolder(View itemView) {
            super(itemView);
            sticky_header=itemView.findViewById(R.id.sticky_header);
            header_linear=itemView.findViewById(R.id.header_linear);
            header_textview=itemView.findViewById(R.id.header_textview);
            header_textview1=itemView.findViewById(R.id.header_textview1);
            header_text1=itemView.findViewById(R.id.header_text1);
            header_text2=itemView.findViewById(R.id.header_text2);
            rv_account_book=itemView.findViewById(R.id.rv_account_book);
        }
    }
}
