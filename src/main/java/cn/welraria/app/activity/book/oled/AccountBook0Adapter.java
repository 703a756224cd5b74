/*
 * Shows one header row per day of account-book data, each able to expand into a nested list of
 * that day's transactions. onBindViewHolder fills the header from the day bean and the stored
 * billing time, then reads the per-position flag in isClicks to either show a nested RecyclerView
 * backed by a fresh AccountBook1Adapter1 or hide it. A header tap on a day with 1 to 9 entries
 * flips that flag in place, reports the new state through OnItemClickListener1 and rebinds all
 * rows. Days with more entries are handed to OnItemClickListener instead, with the row's date and
 * totals.
 */
package cn.welraria.app.activity.book.oled;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.StoreAccountBookDaysListBean;
import cn.welraria.app.bean.StoreAccountListBookBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.StringUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AccountBook0Adapter extends RecyclerView.Adapter<AccountBook0Adapter.ViewHolder>
{
    private List<StoreAccountListBookBean.ItemsBean> mList;
    /**
     * Rebuilt on every bind of an expanded row, so it only holds the entries of the row bound
     * last; each nested adapter keeps its own list reference.
     */
    private List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> dayItems;
    private Context mContext;
    private SharedPreferencesUtil sp;
    AccountBook1Adapter1 accountBook1Adapter1;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemClickListener1 mOnItemClickListener1 = null;
    //每一项的展开状态
    private List<Boolean> isClicks;
    /**
     * Scratch fields overwritten on each bind; they carry no state from one row to the next.
     */
    private String todayDate,systemDate;
    AccountBook0Adapter(Context context, List<StoreAccountListBookBean.ItemsBean> mList)
    {
        this.mContext = context;
        this.mList = mList;
        sp = new SharedPreferencesUtil(context);//用户沙盒
        isClicks = new ArrayList<>();
        for(int i = 0; i < mList.size(); i++) {
            isClicks.add(false);
        }
    }
    /**
     * Row count used by getItemCount, one row per day bean in mList.
     */
    public int getBodySize(){
        return mList.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.item_account0_book, parent, false));
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        final StoreAccountListBookBean.ItemsBean bean = mList.get(position);
        // The today marker appears only when the bean's date string equals DateUtil.getTodayDate()
        // exactly, so both must use the same format.
        todayDate = DateUtil.getTodayDate();
        systemDate= bean.getBookDate();
        if (todayDate.equals(systemDate)){
            holder.header_textview.setText(bean.getBookDate()+"(今日)"+ "   " + StringUtil.AccountBookTime(sp.getBillingTime()));
        }else {
            holder.header_textview.setText(bean.getBookDate()+ "   " + StringUtil.AccountBookTime(sp.getBillingTime()));
        }
        holder.header_text1.setText(bean.getTransactionTotal());
        holder.header_text2.setText(bean.getTransactionAmount());
        // With an empty flag list neither branch runs, and a recycled holder keeps whatever nested
        // list and arrow it showed before.
        if(isClicks.size()>0){
            if (isClicks.get(position)) {
                holder.recycle.setHasFixedSize(true);
                holder.smartRefreshLayout.setVisibility(View.VISIBLE);
                holder.image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pullup_list));
                // Copies each entry's id, trade type name, transaction date, total, pay icon and
                // add time into new day-list items; for example, a day with 5 entries yields a
                // 5-row nested list.
                dayItems = new ArrayList<>();//存入对象数组
                dayItems.clear();
                for (int i = 0; i < mList.get(position).getStoreAccountBookListItem().size(); i++) {
                    dayItems.add(new StoreAccountBookDaysListBean.StoreAccountBookListItemBean(
                            mList.get(position).getStoreAccountBookListItem().get(i).getId(),
                            mList.get(position).getStoreAccountBookListItem().get(i).getTradeTypeName(),
                            mList.get(position).getStoreAccountBookListItem().get(i).getTransactionDate(),
                            mList.get(position).getStoreAccountBookListItem().get(i).getTotal(),
                            mList.get(position).getStoreAccountBookListItem().get(i).getPayIcon(),
                            mList.get(position).getStoreAccountBookListItem().get(i).getAddTime()));
                }
                // A new adapter and layout manager are attached on each bind, so the nested list
                // always reflects the bean at this position.
                accountBook1Adapter1 = new AccountBook1Adapter1(mContext, dayItems);
                holder.recycle.setLayoutManager(new MyLinearLayoutManager(mContext));
                holder.recycle.setAdapter(accountBook1Adapter1);
            }else {
                holder.smartRefreshLayout.setVisibility(View.GONE);
                holder.image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.right_grey));
            }
        }
        // Without OnItemClickListener no click handler is attached at all, so even in-place
        // expansion needs setOnItemClickLitener to be called before rows are bound.
        if (mOnItemClickListener != null) {
            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//不超过9条时就地展开/收起，否则回调并传递参数
                    // A day with no entries ignores taps; for example, 5 entries toggle in place
                    // while 12 entries go to onItemClick.
                    if(mList.get(position).getStoreAccountBookListItem().size()>0) {
                        if(mList.get(position).getStoreAccountBookListItem().size()<= 9){
                            if (mOnItemClickListener1 != null) {
                                // The nested list's current visibility decides the direction: GONE
                                // means collapsed, so the tap expands it; the flag only changes
                                // when OnItemClickListener1 is set.
                                if (holder.smartRefreshLayout.getVisibility() == View.GONE){
                                    isClicks.set(position,true);
                                    mOnItemClickListener1.onItemClick1(position, true);//回调接口  打开/关闭view
                                }else{
                                    isClicks.set(position,false);
                                    mOnItemClickListener1.onItemClick1(position, false);//回调接口  打开/关闭view
                                }
                            }
                            // Rebinding every row makes onBindViewHolder apply the new flag,
                            // building or hiding the nested list.
                            notifyDataSetChanged();
                        }else {
                            // Passes the row view, position, the bean's date, the header text
                            // exactly as shown (including any today marker and billing time) and
                            // the two totals.
                            mOnItemClickListener.onItemClick(holder.linear, position,bean.getBookDate(),holder.header_textview.getText().toString(),bean.getTransactionTotal(),bean.getTransactionAmount());
                        }
                    }  
                }
            });
        }
    }
    /**
     * Holds the header views plus the SmartRefreshLayout wrapper and nested RecyclerView that
     * expansion shows or hides.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView header_textview,header_text1,header_text2;
        ImageView image,imageView;
        SmartRefreshLayout smartRefreshLayout;
        RecyclerView recycle;
        LinearLayout linear;
        ViewHolder(View itemView)
        {
            super(itemView);
            //账单头部布局
            linear = itemView.findViewById(R.id.linear);
            header_textview = itemView.findViewById(R.id.header_textview);
            header_text1 = itemView.findViewById(R.id.header_text1);
            header_text2 = itemView.findViewById(R.id.header_text2);
            image = itemView.findViewById(R.id.image);
            imageView = itemView.findViewById(R.id.imageView);
            //拉动加载控件
            smartRefreshLayout = itemView.findViewById(R.id.smartRefreshLayout);
            recycle = itemView.findViewById(R.id.recycle);
        }
    }
    @Override
    public int getItemCount()
    {
        return getBodySize();
    }
    public interface OnItemClickListener
    {//接口
        void onItemClick(View view, int position,String string,String string1,String string2,String string3);
    }
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {//传递接口（对象）
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener1
    {//接口
        void onItemClick1(int position,boolean isTurn);
    }

    public void setOnItemClickLitener1(OnItemClickListener1 mOnItemClickListener1)
    {//传递接口（对象）
        this.mOnItemClickListener1 = mOnItemClickListener1;
    }
    /**
     * Resets every row to collapsed with one flag per entry of the given list; only isClicks is
     * replaced here, while mList keeps the reference given to the constructor, so the flag count
     * follows list.size() and the row count follows mList.
     */
    public void setList(List<StoreAccountListBookBean.ItemsBean> list) {
        isClicks = new ArrayList<>();
        for(int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }
}
