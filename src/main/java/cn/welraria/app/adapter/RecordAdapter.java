/*
 * Lists merchant application records, with the row layout and the rejection reason both driven by
 * one state string given at construction. onCreateViewHolder inflates a layout chosen by state and
 * passes the same state to ViewHolder, which looks up the rejection view only for state "3".
 * onBindViewHolder fills the name, code and contact lines and adds the rejection text for state
 * "3". It then labels the store type and makes the row open MyShopActivity for that store.
 */
package cn.welraria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.myshop.shop.MyShopActivity;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;
    private Context context;
    /**
     * This is read on every create and bind and must be non-null, because each check calls
     * state.equals; the holder lookup and the bind both test it for "3", so it should not change
     * once holders exist.
     */
    public String state;

    public RecordAdapter(Context context, List<Agent_ApplyMerchantsBean.ItemsBean> list, String state) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.state = state;
    }

    @Override
    public RecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only "2" selects item_record_shenqing; every other state, including "3", uses
        // item_record_shenqing1.
        if (state.equals("2")) {
            view = mInflater.inflate(R.layout.item_record_shenqing, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_record_shenqing1, parent, false);
        }
        RecordAdapter.ViewHolder viewHolder = new RecordAdapter.ViewHolder(view, state);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecordAdapter.ViewHolder holder, int position) {
        final Agent_ApplyMerchantsBean.ItemsBean bean = list.get(position);
        holder.shop_item_name.setText(bean.getStoreName());
        holder.shop_item_number.setText("商户编号：" + bean.getStoreCode());
        holder.shop_item_phone.setText("法人信息：" + bean.getStoreContacts());


        if (state.equals("3")) {
            // The literal text "null" is treated like a missing value; "null".equals runs first
            // and is safe on null, and the null check comes before length(), so length() is never
            // called on null.
            if (!"null".equals(bean.getInPartPlusDesc()) && bean.getInPartPlusDesc() != null) {
                // A description of 200 characters or more is replaced by a fixed message: a
                // 250-character reason shows the fixed text, while a 199-character one is shown
                // after the prefix.
                if (bean.getInPartPlusDesc().length() >= 200) {
                    holder.reason_rejection.setText("驳回原因：进件资料异常，请联系客服");
                } else {
                    holder.reason_rejection.setText("驳回原因：" + bean.getInPartPlusDesc());
                }
            } else {
                holder.reason_rejection.setText("驳回原因：null");
            }
        }

        // Store type must be non-null, because a switch on a null String throws. Codes not listed
        // leave storeType as the layout or a recycled row left it. Only "11" hides it, and the
        // other listed codes make it visible again.
        switch (bean.getStoreType()) {
            case "1":
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("主店");
                break;
            case "2":
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("独立");
                break;
            case "3":
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("非独立");
                break;
            case "11":
                holder.shop_item_name.setText(bean.getStoreName() + "(小微主店)");
                holder.storeType.setVisibility(View.GONE);
                break;
            case "12":
                holder.shop_item_name.setText(bean.getStoreName() + "(分店)");
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("独立");
                break;
            case "13":
                holder.shop_item_name.setText(bean.getStoreName() + "(分店)");
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("非独立");
                break;
        }
        // The listener is replaced on every bind and captures this row's bean, so a recycled view
        // opens the store it currently shows.
        holder.shop_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyShopActivity.class);
                // MyShopActivity receives the store ID, the adapter's state and a fixed is_type of
                // "1".
                intent.putExtra("storeID", bean.getID());
                intent.putExtra("state", state);
                intent.putExtra("is_type", "1");
                // The cast below requires the adapter's Context to be an Activity, and
                // overridePendingTransition comes right after startActivity so that it applies to
                // this launch.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout shop_item_linear;
        TextView shop_item_name;
        TextView shop_item_number;
        TextView shop_item_phone;
        TextView reason_rejection;
        TextView storeType;

        public ViewHolder(View view, String state) {
            super(view);
            shop_item_linear = view.findViewById(R.id.shop_item_linear);
            shop_item_name = view.findViewById(R.id.shop_item_name);
            shop_item_number = view.findViewById(R.id.shop_item_number);
            shop_item_phone = view.findViewById(R.id.shop_item_phone);
            storeType = view.findViewById(R.id.storeType);

            // Otherwise reason_rejection stays null; onBindViewHolder writes to it only under the
            // same state test, so the two checks must agree.
            if (state.equals("3")) {
                reason_rejection = view.findViewById(R.id.reason_rejection);
            }
        }
    }
}
