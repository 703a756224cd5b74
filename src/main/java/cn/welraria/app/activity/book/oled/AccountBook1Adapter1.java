/*
 * Lists one day's transactions inside an expanded AccountBook0Adapter row, one row per item in
 * mList. Each bind loads the pay icon through Glide with a loading placeholder, shows the trade
 * type name, the transaction date and the total prefixed with "￥ ", then sets a tap handler that
 * opens TransactionActivity0 with the item's id under the extra "ID".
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
import cn.welraria.app.bean.StoreAccountBookDaysListBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AccountBook1Adapter1 extends RecyclerView.Adapter<AccountBook1Adapter1.ViewHolder>
{
    /**
     * getItemCount reads this list's size on every call, so it must not be null.
     */
    public List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> mList;
    private Context mContext;
    public AccountBook1Adapter1(Context context, List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> mList)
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
        final StoreAccountBookDaysListBean.StoreAccountBookListItemBean bean=mList.get(position);
        Glide.with(mContext).load(bean.getPayIcon()).placeholder(R.drawable.dialog_loading2).into(holder.image);
        holder.item_title.setText(bean.getTradeTypeName());
        holder.item_text.setText(bean.getTransactionDate());
        holder.item_total.setText("￥ " + bean.getTotal());
        // The click target is the RelativeLayout with id recycle inside the item, not the whole
        // item view.
        holder.recycle.setOnClickListener(new View.OnClickListener() {//交易详情点击事件
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TransactionActivity0.class);
                intent.putExtra("ID", bean.getId());
                // The cast that follows needs mContext to be an Activity; the slide animation is
                // applied right after startActivity so it governs this transition.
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

    public List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> getmList() {
        return mList;
    }

    /**
     * Swaps the list reference only; nothing here calls notifyDataSetChanged, so the rows on
     * screen change only when the caller triggers a refresh.
     */
    public void setmList(List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> mList) {
        this.mList = mList;
    }
}
