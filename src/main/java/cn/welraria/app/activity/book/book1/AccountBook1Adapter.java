/*
 * Shows the second-level entries for one day. Each entry has a payment icon loaded by Glide, the
 * trade type name, the transaction date and the amount with a ￥ prefix. Tapping an entry opens
 * TransactionActivity0 with that entry's ID and a left slide animation. The list is public and
 * also reachable by getter and setter, and AccountBook0Adapter1 reads its last entry to build the
 * next page request.
 */
package cn.welraria.app.activity.book.book1;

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

public class AccountBook1Adapter extends RecyclerView.Adapter<AccountBook1Adapter.ViewHolder> {

    private Context mContext;
    /**
     * Public because the outer adapter reads the last entry directly for paging; replacing or
     * changing it does not notify the adapter.
     */
    public List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> mList;

    public AccountBook1Adapter(Context mContext, List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    // 创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_account1_book, parent, false));
    }

    // 绑定及事件处理
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final StoreAccountBookDaysListBean.StoreAccountBookListItemBean bean = mList.get(position);

        // The loading placeholder stays until the icon arrives, and any failure to load leaves it
        // in place.
        Glide.with(mContext)
                .load(bean.getPayIcon())
                //占位图
                .placeholder(R.drawable.dialog_loading2)
                .into(holder.image);

        holder.item_title.setText(bean.getTradeTypeName());
        holder.item_text.setText(bean.getTransactionDate());
        // The total string is shown unchanged after the ￥ sign, with no number formatting.
        holder.item_total.setText("￥ " + bean.getTotal());

        // RecyclerView 点击监听
        holder.recycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's ID is the only extra; TransactionActivity0 gets the details from it.
                Intent intent = new Intent(mContext, TransactionActivity0.class);
                intent.putExtra("ID", bean.getId());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout recycle;                     // 布局展示
        ImageView image;                            // 支付方式图标
        TextView item_title;                        // 交易名称
        TextView item_text;                         // 交易日期
        TextView item_total;                        // 交易金额

        ViewHolder(View view) {
            super(view);

            recycle = view.findViewById(R.id.recycle);
            image = view.findViewById(R.id.image);
            item_title = view.findViewById(R.id.item_title);
            item_text = view.findViewById(R.id.item_text);
            item_total = view.findViewById(R.id.item_total);

        }
    }

    public List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> getmList() {
        return mList;
    }

    /**
     * Swaps the list reference only; the caller must call notifyDataSetChanged for the new rows to
     * be shown.
     */
    public void setmList(List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> mList) {
        this.mList = mList;
    }
}
