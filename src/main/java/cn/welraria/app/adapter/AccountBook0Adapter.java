/*
 * Shows shop trade records grouped by book date. Each group row gets a date header with the day's
 * transaction count and amount, plus a nested vertical list whose rows are drawn by a new
 * AccountBook1Adapter over that group's records. The fields todayDate, systemDate, list and
 * mAdapter are overwritten on every bind, so they only describe the row bound last.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetShopTransactionBookBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountBook0Adapter extends RecyclerView.Adapter<AccountBook0Adapter.ViewHolder> {

    private Context mContext;

    private List<GetShopTransactionBookBean.StoreTradeRecordItemsBean> mList;
    /**
     * Starts as an empty list, but each bind replaces it with the bound group's own record list.
     */
    private List<GetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> list;

    /**
     * Each bind makes a new child adapter, so this field holds only the one for the row bound
     * last.
     */
    private AccountBook1Adapter mAdapter;

    private String todayDate;
    private String systemDate;
    private String endDate;

    public AccountBook0Adapter(Context mContext, List<GetShopTransactionBookBean.StoreTradeRecordItemsBean> list, String endDate) {
        this.mContext = mContext;
        // The caller's list is kept by reference, so getItemCount follows its current size.
        // Changes to it need the usual notify calls.
        this.mList = list;
        this.list = new ArrayList<>();
        this.endDate = endDate;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_account0_book, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GetShopTransactionBookBean.StoreTradeRecordItemsBean bean = mList.get(position);
        // Today's date is read again on each bind, so the check uses the date at bind time, not
        // the date when the adapter was built.
        todayDate = DateUtil.getTodayDate();
        systemDate = bean.getBookDate();

        // A book date equal to DateUtil's today string gets the "(今日)" suffix. Today's header
        // is always shown.
        if (todayDate.equals(systemDate)) {
            holder.sticky_header.setVisibility(View.VISIBLE);
            holder.header_linear.setVisibility(View.VISIBLE);
            holder.header_textview.setText(bean.getBookDate() + "(今日)");
        } else {

            // Outside today, both header containers are hidden when the book date is null or empty
            // (TextUtils.isEmpty covers both cases). The header text is still set just below.
            if (TextUtils.isEmpty(bean.getBookDate())) {
                holder.sticky_header.setVisibility(View.GONE);
                holder.header_linear.setVisibility(View.GONE);
            } else {
                holder.sticky_header.setVisibility(View.VISIBLE);
                holder.header_linear.setVisibility(View.VISIBLE);
            }

            holder.header_textview.setText(bean.getBookDate());
        }
        // The count is placed before "笔   " and the formatted amount before "元". For example, a
        // total of "3" gives text that starts with "3笔   ". Double.valueOf throws on a null or
        // non-numeric amount.
        holder.header_textview1.setText(bean.getTransactionTotal() + "笔   " + StringUtil.StringDecimalFormat(Double.valueOf(bean.getTransactionAmount())) + "元");
        // The same two values are set without units in separate views.
        holder.header_text1.setText(bean.getTransactionTotal());
        holder.header_text2.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getTransactionAmount())));

        list = mList.get(position).getStoreTradeRecord();

        // Every bind installs a fresh child adapter and layout manager. This replaces whatever the
        // recycled holder's inner list showed before.
        mAdapter = new AccountBook1Adapter(mContext, list);
        holder.rv_account_book.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rv_account_book.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout sticky_header;
        LinearLayout header_linear;
        TextView header_textview;
        TextView header_textview1;
        TextView header_text1;
        TextView header_text2;

        RecyclerView rv_account_book;

        public ViewHolder(View itemView) {
            super(itemView);
            sticky_header = itemView.findViewById(R.id.sticky_header);
            header_linear = itemView.findViewById(R.id.header_linear);
            header_textview = itemView.findViewById(R.id.header_textview);
            header_textview1 = itemView.findViewById(R.id.header_textview1);
            header_text1 = itemView.findViewById(R.id.header_text1);
            header_text2 = itemView.findViewById(R.id.header_text2);
            rv_account_book = itemView.findViewById(R.id.rv_account_book);
        }
    }
}
