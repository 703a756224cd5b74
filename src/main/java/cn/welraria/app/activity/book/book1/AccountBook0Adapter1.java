/*
 * Binds one header row per account-book date, showing the date (tagged 今日 when it equals today's
 * date), the billing time from shared preferences, the transaction count and the total. Tapping a
 * header works out whether the row's nested day list should open or close. It then passes that
 * state, the row's date and nested views to an outside listener, which does the expanding. A
 * per-day request builds a query map from the filter fields and sends it through ToolUtil with
 * message code 3. The handler parses the reply, appends the entries to the shared day list,
 * refreshes the second-level adapter and may enlarge the nested refresh layout.
 */
package cn.welraria.app.activity.book.book1;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.StoreAccountBookDaysListBean;
import cn.welraria.app.bean.StoreAccountListBookBean;
import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.DisplayUtil;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.ChildPresenter;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountBook0Adapter1 extends RecyclerView.Adapter<AccountBook0Adapter1.ViewHolder> {

    private Context mContext;
    private List<StoreAccountListBookBean.ItemsBean> mList;
    private OnItemClickListener mOnItemClickListener = null;        //item监听
    private AccountBook1Adapter mAdapter;                           //传给点击监听的适配器
    /**
     * Recomputed on every header click from the nested list's current visibility, so it shows the
     * action requested, not a remembered state.
     */
    private String expandState = "0";                               //展开状态 ： 0：隐藏  1：展开
    private SharedPreferencesUtil sp;                               //用来读取账单时间
    private String systemDate, todayDate;

    public static final int MIN_CLICK_DELAY_TIME = 800;             //最短点击间隔时间
    /**
     * Set to the time a day-list reply passes the status-code check.
     */
    private long lastClickTime = 0;                                 //最后请求返回时间

    private AccountBook1Adapter dayAdapter;                         // 第二层适配器
    private List<StoreAccountBookDaysListBean.StoreAccountBookListItemBean> dayList;        // 第二层数据
    private ChildPresenter dayRecyclerView;                         // 第二层数据显示
    /**
     * True after a reply with at least one entry, false after an empty one.
     */
    private boolean hasDayItems = false;
    private SmartRefreshLayout daySwipe;

    protected ToolUtil tu;
    protected Map<String, Object> data;                 //用来向后台发送请求
    protected Dialog mdialog;
    /**
     * Filter values for the day request; an empty storeID or StartRangeDate_time leaves those keys
     * out of the query.
     */
    private String payMode = "", rateType = "", storeID = "", terminalType = "", minimumAmount = "",
            maximumAmount = "", terminalManagementID = "", tradeType = "", StartRangeDate_time = "", EndRangeDate_time = "";
    /**
     * 1 marks the first page of a day; any other value makes the request page on from the last
     * loaded entry.
     */
    private int listNumber = 0;

    /**
     * Receives ToolUtil's replies: what 3 is the per-day list, 0 is a failed server call;
     * returning false lets the Handler's own handleMessage run too.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    //账本按日列表返回
                    ReturnJson messageBean = (ReturnJson) msg.obj;
                    //检查状态码，返回true，表示状态码成功，否则表示失败，自己会提示的
                    if (tu.checkCode(mContext, messageBean)) {
                        // The reply's data object is turned back into JSON text with toString and
                        // parsed by Gson into the day-list bean.
                        StoreAccountBookDaysListBean bean = new Gson().fromJson(messageBean.getData().toString(), StoreAccountBookDaysListBean.class);

                        lastClickTime = Calendar.getInstance().getTimeInMillis();
                        // An empty reply appends nothing and keeps the entries already loaded,
                        // only clearing hasDayItems.
                        if (bean.getStoreAccountBookListItem().size() > 0) {

                            for (int i = 0; i < bean.getStoreAccountBookListItem().size(); i++) {
                                // Each entry is copied field by field and appended after earlier
                                // pages, so repeated replies build one growing list.
                                dayList.add(new StoreAccountBookDaysListBean.StoreAccountBookListItemBean(
                                        bean.getStoreAccountBookListItem().get(i).getId(),
                                        bean.getStoreAccountBookListItem().get(i).getTradeTypeName(),
                                        bean.getStoreAccountBookListItem().get(i).getTransactionDate(),
                                        bean.getStoreAccountBookListItem().get(i).getTotal(),
                                        bean.getStoreAccountBookListItem().get(i).getPayIcon(),
                                        bean.getStoreAccountBookListItem().get(i).getAddTime()));
                            }
                            hasDayItems = true;
                            dayAdapter.notifyDataSetChanged();

                            if (dayList.size() > 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) daySwipe.getLayoutParams();
                                // Height cap: with 6 or more entries the refresh layout is fixed
                                // at 400dp, converted to pixels for the screen density; with 5 or
                                // fewer its layout height is left as it was.
                                if (dayList.size() > 5) {
                                    layoutParams.height = DisplayUtil.dip2px(mContext, 400f);
                                    daySwipe.setLayoutParams(layoutParams);
                                }
                            }
                        } else {
                            hasDayItems = false;
                        }
                    }
                    //关闭提示加载
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 0:
                    //服务器访问失败
                    Toast.makeText(mContext, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    }).get());

    /**
     * Keeps the caller's list by reference; binds read it directly, so changes made by the caller
     * show after a notify call.
     */
    public AccountBook0Adapter1(Context mContext, List<StoreAccountListBookBean.ItemsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        sp = new SharedPreferencesUtil(mContext);
        data = new HashMap<>();
        tu = new ToolUtil(mContext);
    }

    // 创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_account0_book1, parent, false));
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    // 页面绑定及事件处理
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Holders are never reused, so a row's opened nested list and its click listener cannot
        // move to another position when scrolling.
        holder.setIsRecyclable(false);

        final StoreAccountListBookBean.ItemsBean bean = mList.get(position);

        // 设置内容
        todayDate = DateUtil.getTodayDate();
        systemDate = bean.getBookDate();
        if (todayDate.equals(systemDate)) {
            holder.header_textview.setText(bean.getBookDate() + "(今日)   " + StringUtil.AccountBookTime(sp.getBillingTime()));
        } else {
            holder.header_textview.setText(bean.getBookDate() + "   " + StringUtil.AccountBookTime(sp.getBillingTime()));
        }
        holder.header_text1.setText(bean.getTransactionTotal());
        holder.header_text2.setText(bean.getTransactionAmount());

        // RecyclerView 点击监听
        if (mOnItemClickListener != null) {
            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visible nested list gives "0" (collapse), anything else gives "1" (expand).
                    if (holder.rv_account_book.getVisibility() == View.VISIBLE) {
                        expandState = "0";
                    } else {
                        expandState = "1";
                    }
                    // Sends this holder's own nested views plus the adapter field, so the listener
                    // can fill and resize that row's second level.
                    mOnItemClickListener.onItemClick(holder.linear, position,
                            holder.rv_account_book, mAdapter, expandState,
                            bean.getBookDate(), holder.smartRefreshLayout, holder.image,
                            holder.nextText, holder.nextLinear);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // 定义一个接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ChildPresenter rv_account_book, AccountBook1Adapter mAdapter, String expandState,
                         String bookDate, SmartRefreshLayout smartRefreshLayout, ImageView image, TextView nextText, LinearLayout nextLinear);
    }

    /**
     * Holds the header views and the nested list, arrow and "next level" views that the click
     * listener receives.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear;                //布局
        TextView header_textview;           //日期 - 几号
        TextView header_text1;              //交易：几笔成功
        TextView header_text2;              //合计：总金额
        ChildPresenter rv_account_book;        //账单列表
        ImageView image;                    //向上  向下 箭头
        SmartRefreshLayout smartRefreshLayout;
        TextView nextText;                  //下一级别文字
        LinearLayout nextLinear;            //下一级别布局

        public ViewHolder(View view) {
            super(view);

            linear = view.findViewById(R.id.linear);
            header_textview = view.findViewById(R.id.header_textview);
            header_text1 = view.findViewById(R.id.header_text1);
            header_text2 = view.findViewById(R.id.header_text2);
            rv_account_book = view.findViewById(R.id.rv_account_book);
            image = view.findViewById(R.id.image);
            smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
            nextText = view.findViewById(R.id.nextText);
            nextLinear = view.findViewById(R.id.nextLinear);

        }
    }

    /**
     * ****************************************************
     * <p>
     * 获取账本按日列表请求
     *
     * @param date              账本日期
     *                          *****************************************************
     */
    private void query_StoreAccountBookDaysList(String date) {

        // Cleared first so keys from an earlier request, such as StoreId or endDate, are not sent
        // again.
        data.clear();

        // 交易方式类型
        data.put("PayType", payMode);
        // 计费类型
        data.put("RateType", rateType);
        // 所属商户(可选)
        if (storeID.length() > 0) {
            data.put("StoreId", storeID);
        }
        // 设备类型
        data.put("TerminalType", terminalType);
        // 最小交易金额(可选)
        data.put("MinMoney", minimumAmount);
        // 最大交易金额(可选)
        data.put("MaxMoney", maximumAmount);
        // 当前设备Id（筛选对象）
        data.put("TerminalId", terminalManagementID);
        // 交易类型
        data.put("TradeType", tradeType);
        // 开始账单时间
        if (StartRangeDate_time.length() != 0) {
            data.put("StartRangeDate", StartRangeDate_time);
            data.put("EndRangeDate", EndRangeDate_time);
        }
        // Paging key: the add time of the last loaded entry, which needs the second-level list to
        // be non-empty whenever listNumber is not 1.
        if (listNumber != 1) {
            // 已加载的最后一条记录的时间
            data.put("endDate", dayAdapter.mList.get(dayAdapter.mList.size() - 1).getAddTime());
        }
        //账本日期
        data.put("Date", date);

        Log.e("123", "账本发送：" + data.toString());

        // On later pages a request goes out only while the last loaded entry's add time contains
        // the requested date. If it belongs to another day, the dialog closes and nothing is sent.
        if (listNumber != 1) {
            if (dayAdapter.mList.get(dayAdapter.mList.size() - 1).getAddTime().contains(date)) {
                // The reply comes back through the handler with what 3.
                tu.interQuery_Get("/Transaction/StoreAccountBookDaysList", data, handler, 3);
            } else {
                LoadingDialog.closeDialog(mdialog);
            }
        } else {
            tu.interQuery_Get("/Transaction/StoreAccountBookDaysList", data, handler, 3);
        }
    }
}
