/*
 * Binds one trade record per row of the nested list shown inside a day group: the pay icon loaded
 * by Glide, the trade type name, the transaction date joined with the nickname, and the formatted
 * total.
 */
package cn.welraria.app.clerk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.clerk.bean.ClerkGetShopTransactionBookBean;
import cn.welraria.app.util.StringUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class ClerkAccountBook1Adapter extends RecyclerView.Adapter<ClerkAccountBook1Adapter.ViewHolder> {


    private Context mContext;
    private List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> mList;
    public ClerkAccountBook1Adapter(Context mContext,List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> mList){
        this.mContext=mContext;
        this.mList=mList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.clerk_item_account1_book,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean recordBean=mList.get(i);
        // Glide loads the icon asynchronously and replaces whatever image a recycled holder still
        // showed.
        Glide.with(mContext).load(recordBean.getPayIcon()).into(viewHolder.image);
        viewHolder.item_title.setText(recordBean.getTradeTypeName());
        // String concatenation turns a null date or nickname into the text null rather than
        // failing.
        viewHolder.item_text.setText(recordBean.getTransactionDate() + " " +recordBean.getNickName());
        // getTotal must not return null, since doubleValue is called on it directly.
        viewHolder.item_total.setText(StringUtil.StringDecimalFormat(recordBean.getTotal().doubleValue()));
    }

    @Override
    public int getItemCount() {
        // The record list must be non-null; it is the list the parent adapter passes in, read by
        // reference.
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_title;
        TextView item_text;
        TextView item_total;
        ImageView  image;
        public ViewHolder(View itemView) {
            super(itemView);
            image =itemView.findViewById(R.id.image);
            item_title=itemView.findViewById(R.id.item_title);
            item_text=itemView.findViewById(R.id.item_text);
            item_total=itemView.findViewById(R.id.item_total);
        }
    }
}
