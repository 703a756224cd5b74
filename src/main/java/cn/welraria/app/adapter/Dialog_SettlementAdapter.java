/*
 * Backs a RecyclerView of rate options, each showing a title and content, where the chosen option
 * is identified by its pay-routing value rather than by position. The routing passed to the
 * constructor sets the initial choice. Tapping a row's D1Linear stores that row's routing in
 * ClickPayRouting and rebinds every row with notifyDataSetChanged so the marker moves. It then
 * calls the registered listener with the view and position.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetStoreDataAuthBean;

import java.util.List;

public class Dialog_SettlementAdapter extends RecyclerView.Adapter<Dialog_SettlementAdapter.ViewHolder> {
    private List<GetStoreDataAuthBean.GetTheStoreRateTypeBean.GetStoreRateTypeListsBean> list;
    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener = null;

    private Context context;

    /**
     * Selection key compared against each bean's getPayRouting: every row whose routing equals it
     * is highlighted, so beans sharing a routing light up together and a value matching no bean
     * highlights none.
     */
    private String ClickPayRouting = "";


    public Dialog_SettlementAdapter(Context context, List<GetStoreDataAuthBean.GetTheStoreRateTypeBean.GetStoreRateTypeListsBean> list, String PayRouting) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.ClickPayRouting = PayRouting;
    }

    /**
     * Set before binding; rows bound while no listener is registered get no tap handler until they
     * are rebound.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_settlement, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GetStoreDataAuthBean.GetTheStoreRateTypeBean.GetStoreRateTypeListsBean bean = list.get(position);
        holder.RateTitle.setText(bean.getRateTitle());
        holder.RateContent.setText(bean.getRateContent());

        // getPayRouting is the receiver of equals, so each bean needs a non-null routing; both
        // branches set colour and icon because holders are recycled.
        if (bean.getPayRouting().equals(ClickPayRouting)) {
            holder.RateTitle.setTextColor(Color.parseColor("#FC9301"));
            holder.D1Image.setImageDrawable(context.getResources().getDrawable(R.mipmap.d0_true));
        } else {
            holder.RateTitle.setTextColor(Color.parseColor("#000000"));
            holder.D1Image.setImageDrawable(context.getResources().getDrawable(R.mipmap.d0_false));
        }

        // MyView is hidden only on the final row, e.g. with three options it is GONE at position 2
        // and VISIBLE at 0 and 1; the else branch restores it on recycled holders.
        if (position == list.size() - 1) {
            holder.MyView.setVisibility(View.GONE);
        } else {
            holder.MyView.setVisibility(View.VISIBLE);
        }

        if (mOnItemClickListener != null) {
            holder.D1Linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The routing comes from the captured bean, so the selection follows the data
                    // item, and the rebind then redraws every row against the new key.
                    ClickPayRouting = bean.getPayRouting();
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.D1Linear, position);
                }


            });
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView RateTitle;
        TextView RateContent;
        ImageView D1Image;
        LinearLayout D1Linear;
        View MyView;

        public ViewHolder(View view) {
            super(view);
            RateTitle = view.findViewById(R.id.RateTitle);
            RateContent = view.findViewById(R.id.RateContent);
            D1Image = view.findViewById(R.id.D1Image);
            D1Linear = view.findViewById(R.id.D1Linear);
            MyView = view.findViewById(R.id.MyView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
