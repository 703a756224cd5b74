/*
 * Binds a list of store trade records to rows inflated from clerk_item_stickyheader_item, with one
 * row per record. onCreateViewHolder inflates a row, and its ViewHolder caches the four views.
 * onBindViewHolder then fills them with the pay mode name, the date and nickname, the formatted
 * total, and an icon loaded through Glide. The adapter keeps the list it was given, so the row
 * count follows that list's current size.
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

public class ClerkStickyHeaderAdapter_item extends RecyclerView.Adapter<ClerkStickyHeaderAdapter_item.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> list;
    /**
     * Kept so Glide can be tied to this context when each row loads its pay icon.
     */
    private Context context;
    public ClerkStickyHeaderAdapter_item(Context context,List<ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.clerk_item_stickyheader_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
       ClerkGetShopTransactionBookBean.StoreTradeRecordItemsBean.StoreTradeRecordBean item = list.get(position);
       holder.item_title.setText(item.getPayModeName());
       // Date and nickname share one line, separated by a single space; Java string concatenation
       // turns a null part into the text null.
       holder.item_text.setText(item.getTransactionDate()+" "+item.getNickName());
       holder.item_total.setText(StringUtil.StringDecimalFormat(item.getTotal()));
       Glide.with(context).load(item.getPayIcon()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per holder, so rebinding a recycled row only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_title,item_text,item_total;
        ImageView image;
        public ViewHolder(View view) {
            super(view);
            item_title = itemView.findViewById(R.id.item_title);
            item_text = itemView.findViewById(R.id.item_text);
            image = itemView.findViewById(R.id.image);
            item_total = itemView.findViewById(R.id.item_total);
        }
    }

}
