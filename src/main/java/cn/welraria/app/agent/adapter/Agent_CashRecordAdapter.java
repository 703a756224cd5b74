/*
 * Shows withdrawal log entries in a RecyclerView, with one item_cashrecord row per entry. The
 * constructor keeps the caller's list and context. onCreateViewHolder inflates a row and caches
 * its views in ViewHolder. onBindViewHolder fills those views from the entry at that position,
 * loads the bank logo with Glide and colors the state text by the entry's state key. The list is
 * read again on every bind and count, so changes the caller makes show up once the adapter is
 * notified.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_WithdrawalsRecords;
import cn.welraria.app.util.StringUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class Agent_CashRecordAdapter extends RecyclerView.Adapter<Agent_CashRecordAdapter.ViewHolder> {

    /**
     * Stored by reference as passed in. It must be non-null, since getItemCount and
     * onBindViewHolder call into it directly.
     */
    private List<Agent_WithdrawalsRecords.WithdrawLogListBean> list;
    private LayoutInflater mInflater;
    /**
     * Used as the Glide request owner in onBindViewHolder.
     */
    private Context context;

    public Agent_CashRecordAdapter(Context context, List<Agent_WithdrawalsRecords.WithdrawLogListBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * 重写三个方法
     */

    /**
     * 解析布局文件，返回ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_cashrecord, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 绑定数据，填充到item布局中
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Agent_WithdrawalsRecords.WithdrawLogListBean bean = list.get(position);

        // The row title joins bank name and card number with a hyphen, so bank "X" and card "1234"
        // give "X-1234".
        holder.name.setText(bean.getBankName() + "-" + bean.getBankCardNO());
        holder.time.setText(bean.getApplicationTime());
        // The money string is parsed with Double.valueOf before formatting, and the yuan unit 元 is
        // appended. Text that is not a number throws NumberFormatException, and null throws
        // NullPointerException.
        holder.number.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getWithdrawMoney())) + "元");
        holder.state.setText(bean.getWithdrawStateValue());

        Glide.with(context)
                .load(bean.getBankLogo())
                .into(holder.news_image);
        // Switching on a String throws NullPointerException if the key is null. Keys 0, 2, 3 and 4
        // each pick a color, and any other key sets no color on this bind.
        switch (bean.getWithdrawStateKey()) {
            case "0":
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.cFD9402));
                break;
            case "2":
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.c22AC38));

                break;
            case "3":
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.c131313));
                break;
            case "4":
                holder.state.setTextColor(holder.state.getResources().getColor(R.color.cFE3724));
                break;
        }


    }

    /**
     * 返回item的个数
     */
    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * 自定义ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView news_image;
        public TextView time, number, state, name;
        public LinearLayout o_linear;

        /**
         * Looks up every row view once per inflated row, so later binds reuse the references
         * instead of searching the view tree again.
         */
        public ViewHolder(View view) {
            super(view);
            o_linear = view.findViewById(R.id.o_linear);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            number = view.findViewById(R.id.number);
            state = view.findViewById(R.id.state);
            news_image = view.findViewById(R.id.news_image);
        }
    }

}
