/*
 * Binds one row per day group of shop trade records, each with a header showing the book date,
 * transaction count and amount. Below the header, a new ClerkStickyHeaderAdapter_item drives a
 * nested list of that group's records. The header is shown on the first row and on each row whose
 * book date differs from the row before, and the view's tag records which case applied, using the
 * three public constants. The date also becomes the row's content description, and from API 26 the
 * count and amount become its tooltip.
 */
package cn.welraria.app.clerk.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.clerk.bean.ClerkGetShopTransactionBookBean;
import cn.welraria.app.util.StringUtil;

import java.util.List;

public class ClerkStickyHeaderAdapter extends RecyclerView.Adapter<ClerkStickyHeaderAdapter.ViewHolder> {

    private List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean> dataList;//data list
    private Context mContext;
    /**
     * Tag values put on each row's itemView: 1 for the first row, 2 for a row that starts a new
     * date, 3 for a row that continues the previous date.
     */
    public final static int NONE_STICKY_VIEW = 3;
    public final static int FIRST_STICKY_VIEW = 1;
    public final static int HAS_STICKY_VIEW = 2;

    /**
     * Both fields are overwritten on every bind and only point at the last row's nested adapter
     * and layout manager.
     */
    private ClerkStickyHeaderAdapter_item stickyHeaderAdapter_item;
    private LinearLayoutManager linearLayoutManager;

    public ClerkStickyHeaderAdapter(List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean> _dataList, Context context) {
        this.dataList = _dataList;
        this.mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.clerk_item_stickyheader, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean  mClerkGetShopTransactionBookBean = dataList.get(i);
        viewHolder.header_text1.setText(mClerkGetShopTransactionBookBean.getTransactionTotal());
        // Here the amount string is shown as received; header_textview1 below shows it formatted.
        viewHolder.header_text2.setText(mClerkGetShopTransactionBookBean.getTransactionAmount());



        // The inner list gets a new layout manager and adapter on every bind.
        viewHolder.recycle.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(mContext);
        viewHolder.recycle.setLayoutManager(linearLayoutManager);
        List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> list = dataList.get(i).getStoreTradeRecord();
        stickyHeaderAdapter_item = new ClerkStickyHeaderAdapter_item(mContext, list);

        viewHolder.recycle.setAdapter(stickyHeaderAdapter_item);

        viewHolder.header_textview.setText(mClerkGetShopTransactionBookBean.getBookDate());
        // Double.valueOf throws if the amount is null or not numeric, so the amount must be a
        // number string.
        viewHolder.header_textview1.setText(mClerkGetShopTransactionBookBean.getTransactionTotal() + "笔" + "   " + StringUtil.StringDecimalFormat(Double.valueOf(mClerkGetShopTransactionBookBean.getTransactionAmount()).doubleValue()) + "元");

        viewHolder.itemView.setContentDescription(mClerkGetShopTransactionBookBean.getBookDate());
        // setTooltipText exists only from API level 26, so older devices get no tooltip.
        if (Build.VERSION.SDK_INT >= 26) {
            viewHolder.itemView.setTooltipText(mClerkGetShopTransactionBookBean.getTransactionTotal() + "笔" + "   " + StringUtil.StringDecimalFormat(Double.valueOf(mClerkGetShopTransactionBookBean.getTransactionAmount())) + "元");
        }
        // The first row always shows its header. Later rows hide it when their book date
        // string equals the previous row's, so dates "a", "a", "b" give tags FIRST, NONE, HAS.
        if (i == 0) {
            // Visibility is set in every branch because a recycled holder may still carry the
            // previous row's state.
            viewHolder.sticky_header.setVisibility(View.VISIBLE);
            viewHolder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            // Book dates are compared null-safely with the previous row's.
            if (TextUtils.equals(mClerkGetShopTransactionBookBean.getBookDate(), dataList.get(i - 1).getBookDate())) {
                viewHolder.sticky_header.setVisibility(View.GONE);
                viewHolder.itemView.setTag(NONE_STICKY_VIEW);
            } else {
                viewHolder.sticky_header.setVisibility(View.VISIBLE);
                viewHolder.itemView.setTag(HAS_STICKY_VIEW);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null data list yields zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycle;
        RelativeLayout sticky_header;
        TextView header_text1;
        TextView header_text2;
        TextView header_textview;
        TextView header_textview1;



        public ViewHolder(View itemView) {
            super(itemView);
            sticky_header=itemView.findViewById(R.id.sticky_header);
            header_text1=itemView.findViewById(R.id.header_text1);
            header_text2=itemView.findViewById(R.id.header_text2);
            header_textview=itemView.findViewById(R.id.header_textview);
            header_textview1=itemView.findViewById(R.id.header_textview1);
            recycle=itemView.findViewById(R.id.recycle);
        }
    }
}
