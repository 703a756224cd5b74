/*
 * Shows a flat list of NewStoreAccountListBookBean items, reusing the item layout and binding of
 * AccountBook1Adapter1. Each row shows the Glide-loaded pay icon with a placeholder, the trade
 * type name, the transaction date and the "￥ "-prefixed total. Tapping the row's RelativeLayout
 * opens TransactionActivity0 with the item's id as extra "ID" and a slide-left transition.
 */
package cn.welraria.app.activity.book.oled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.book.TransactionActivity0;
import cn.welraria.app.bean.NewStoreAccountListBookBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AccountBook1Adapter11 extends RecyclerView.Adapter<AccountBook1Adapter11.ViewHolder>
{
    /**
     * Public and replaceable; its size is the row count, so it must be non-null whenever the view
     * asks for items.
     */
    public List<NewStoreAccountListBookBean.ItemsBean> mList;
    private Context mContext;
    public AccountBook1Adapter11(Context context, List<NewStoreAccountListBookBean.ItemsBean> mList)
    {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.item_account1_book, parent, false));
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        final NewStoreAccountListBookBean.ItemsBean bean=mList.get(position);
        // The placeholder drawable shows until Glide finishes loading the icon.
        Glide.with(mContext).load(bean.getPayIcon()).placeholder(R.drawable.dialog_loading2).into(holder.image);
        holder.item_title.setText(bean.getTradeTypeName());
        holder.item_text.setText(bean.getTransactionDate());
        holder.item_total.setText("￥ " + bean.getTotal());
        holder.recycle.setOnClickListener(new View.OnClickListener() {//交易详情点击事件
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TransactionActivity0.class);
                intent.putExtra("ID", bean.getId());
                // The cast that follows needs mContext to be an Activity, or the tap throws
                // ClassCastException after the activity has already started.
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out );
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout  recycle;
        ImageView image;
        TextView item_title,item_text,item_total;
        ViewHolder(View itemView)
        {
            super(itemView);
            recycle = itemView.findViewById(R.id.recycle);
            image  = itemView.findViewById(R.id.image);
            item_title = itemView.findViewById(R.id.item_title);
            item_text = itemView.findViewById(R.id.item_text);
            item_total = itemView.findViewById(R.id.item_total);

        }
    }
    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    public List<NewStoreAccountListBookBean.ItemsBean> getmList() {
        return mList;
    }

    /**
     * Replaces the reference without notifying the view; the caller must trigger a refresh for new
     * rows to appear.
     */
    public void setmList(List<NewStoreAccountListBookBean.ItemsBean> mList) {
        this.mList = mList;
    }

}
