/*
 * Lists transaction-book entries, each row showing its date, record count and formatted total
 * amount above a nested RecyclerView of that entry's trade records, shown through
 * AccountBook1Adapter. Binding compares each entry's book date with the entry before it. When the
 * dates match, the date header is hidden. Binding also tags the row view with FIRST_STICKY_VIEW,
 * HAS_STICKY_VIEW or NONE_STICKY_VIEW, so other code can tell which rows start a date group.
 * Amount strings are parsed as doubles and formatted through StringUtil before display.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetShopTransactionBookBean;
import cn.welraria.app.util.StringUtil;

import java.util.List;

public class StickyHeaderAdapter extends RecyclerView.Adapter<StickyHeaderAdapter.ViewHolder> {
    /**
     * Tag values set on each itemView: 1 for position 0, 2 for a row whose date differs from the
     * row above, 3 for a row continuing the same date.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    private List<GetShopTransactionBookBean.StoreTradeRecordItemsBean> dataList;
    private Context mContext;
    /**
     * Replaced on every bind, so it only refers to the manager of the most recently bound row.
     */
    private LinearLayoutManager linearLayoutManager;
    private AccountBook1Adapter stickyHeaderAdapter_item;

    public StickyHeaderAdapter(List<GetShopTransactionBookBean.StoreTradeRecordItemsBean> dataList, Context mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_account0_book, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetShopTransactionBookBean.StoreTradeRecordItemsBean bean = dataList.get(position);
        holder.header_text1.setText(bean.getTransactionTotal());
        // The amount string is parsed with Double.valueOf, so a null amount throws
        // NullPointerException and non-numeric text throws NumberFormatException during binding.
        holder.header_text2.setText("" + StringUtil.StringDecimalFormat(Double.valueOf(bean.getTransactionAmount()).doubleValue()));
        holder.recycle.setHasFixedSize(true);
        // A fresh manager is needed per nested list, since RecyclerView rejects a layout manager
        // already attached to another list.
        linearLayoutManager=new LinearLayoutManager(mContext);
        holder.recycle.setLayoutManager(linearLayoutManager);
        List<GetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> storeTradeRecord = dataList.get(position).getStoreTradeRecord();
        // A new nested adapter is built on each bind so a recycled row shows this position's
        // records rather than those of its previous position.
        stickyHeaderAdapter_item=new AccountBook1Adapter(mContext,storeTradeRecord);
        holder.recycle.setAdapter(stickyHeaderAdapter_item);
        holder.header_textview.setText(bean.getBookDate());
        // Builds the count followed by 笔, three spaces, the formatted amount and 元; a total of "3"
        // gives "3笔   " plus the formatted amount plus "元".
        holder.header_textview1.setText(bean.getTransactionTotal() + "笔   " + StringUtil.StringDecimalFormat(Double.valueOf(bean.getTransactionAmount())) + "元");
        holder.itemView.setContentDescription(bean.getBookDate());
        // setTooltipText exists only from API 26, so older devices skip the tooltip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            holder.itemView.setTooltipText(bean.getTransactionTotal() + "笔   " + StringUtil.StringDecimalFormat(Double.valueOf(bean.getTransactionAmount())) + "元");

        }
        // The first row always shows its header. Later rows open a new group only when their
        // book date differs from the row above.
        if (position == 0) {
            holder.header_linear.setVisibility(View.VISIBLE);
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            // With book dates "A" then "A", the second row hides its header and gets tag 3. A null
            // book date on the current row throws here, because equals is called on it.
            if (bean.getBookDate().equals(dataList.get(position - 1).getBookDate())) {
                holder.header_linear.setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            } else {
                holder.header_linear.setVisibility(View.VISIBLE);
                holder.itemView.setTag(HAS_STICKY_VIEW);
            }
        }

    }




    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView header_textview, header_textview1,header_text1,header_text2;
        RelativeLayout sticky_header;
        LinearLayout header_linear;
        RecyclerView recycle;
        public ViewHolder(View view) {
            super(view);
            sticky_header = view.findViewById(R.id.sticky_header);
            header_linear=view.findViewById(R.id.header_linear);
            header_text1=view.findViewById(R.id.header_text1);
            header_text2=view.findViewById(R.id.header_text2);
            header_textview = view.findViewById(R.id.header_textview);
            header_textview1 = view.findViewById(R.id.header_textview1);
            recycle=view.findViewById(R.id.recycle);
        }
    }
}
