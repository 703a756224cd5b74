/*
 * Draws one group's trade records as rows. Each row has a payment icon loaded with Glide, the
 * trade type name, the transaction date joined to the nickname, and a formatted total.
 * AccountBook0Adapter builds one of these for each date group.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetShopTransactionBookBean;
import cn.welraria.app.util.StringUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class AccountBook1Adapter extends RecyclerView.Adapter<AccountBook1Adapter.ViewHolder> {

    private Context mContext;

    private List<GetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> mList;

    public AccountBook1Adapter(Context mContext, List<GetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> list) {
        this.mContext = mContext;
        // The list is kept by reference and must be non-null, because getItemCount and
        // onBindViewHolder read from it directly.
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_account1_book, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean bean = mList.get(position);

        // Glide loads the icon asynchronously into the recycled ImageView and replaces any request
        // still pending for that view.
        Glide.with(mContext).load(bean.getPayIcon()).into(holder.image);
        holder.item_title.setText(bean.getTradeTypeName());
        // The two values are joined with one space, so date "10:30" and nickname "A" give "10:30
        // A". A null part shows as the text "null".
        holder.item_text.setText(bean.getTransactionDate() + " " + bean.getNickName());
        holder.item_total.setText(StringUtil.StringDecimalFormat(bean.getTotal()));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView item_title;
        TextView item_text;
        TextView item_total;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            item_title = itemView.findViewById(R.id.item_title);
            item_text = itemView.findViewById(R.id.item_text);
            item_total = itemView.findViewById(R.id.item_total);
        }
    }
}
