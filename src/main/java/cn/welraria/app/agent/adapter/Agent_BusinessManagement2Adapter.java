/*
 * Lists merchant store items in a RecyclerView with the agent_item_bsmanagement2 layout, which
 * adds a text view for a rejection reason. Each bind sets the store code, the type-dependent name
 * suffix and tag, the reason text and the contact text. A tap opens Agent_MyShopActivity for the
 * item with state "3" and is_type "0", followed by a slide-left transition. The constructor's
 * context doubles as the Activity for that transition.
 */
package cn.welraria.app.agent.adapter;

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
import cn.welraria.app.activity.myshop.agent.Agent_MyShopActivity;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;

import java.util.List;

public class Agent_BusinessManagement2Adapter extends RecyclerView.Adapter<Agent_BusinessManagement2Adapter.ViewHolder> {

    /**
     * One inflater per adapter, reused for every created holder.
     */
    private LayoutInflater mInflater;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;
    /**
     * Cast to Activity on click, so passing any other Context makes a tap throw
     * ClassCastException.
     */
    private Context context;

    public Agent_BusinessManagement2Adapter(Context context, List<Agent_ApplyMerchantsBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching so the RecyclerView owns the attach while the row keeps the
        // parent's layout params.
        View view = mInflater.inflate(R.layout.agent_item_bsmanagement2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final because the click listener created below captures it.
        final Agent_ApplyMerchantsBean.ItemsBean bean = list.get(position);
        holder.shop_item_number.setText("店铺编号：" + bean.getStoreCode());

        String st = bean.getStoreType();
        // A null store type throws NullPointerException in this String switch. Types "2" and "12"
        // both give "(分店)" with the tag "独立", and "3" and "13" give "(分店)" with "非独立". "1" and
        // "11" hide the tag. Unlisted values set neither view.
        switch (st) {
            case "1":
                holder.shop_item_name.setText(bean.getStoreName() + "(主店)");
                holder.storeType.setVisibility(View.GONE);
                break;
            case "2":
                holder.shop_item_name.setText(bean.getStoreName() + "(分店)");
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("独立");
                break;
            case "3":
                holder.shop_item_name.setText(bean.getStoreName() + "(分店)");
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
        // The server text is shown only when it is non-null and at most 200 characters. A
        // 150-character reason appears after "驳回原因：" (rejection reason). A null or 201-character
        // value shows the fixed fallback instead, which says the submitted data is abnormal and
        // asks the user to contact customer service.
        if (bean.getInPartPlusDesc() != null && bean.getInPartPlusDesc().length() <= 200) {
            holder.storeDesc.setText("驳回原因：" + bean.getInPartPlusDesc());
        } else {
            holder.storeDesc.setText("驳回原因：进件资料异常，请联系客服");
        }
        holder.shop_item_phone.setText("法人信息: " + bean.getStoreContacts());
        // Reassigned on every bind, so the tap always uses the item now bound to this holder.
        holder.shop_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Agent_MyShopActivity.class);
                intent.putExtra("storeID", bean.getID());
                // "3" identifies this list to Agent_MyShopActivity, where the other adapters pass
                // "1", "2" or a constructor value.
                intent.putExtra("state", "3");
                intent.putExtra("is_type", "0");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list's size on each call, so a null list throws.
        return list.size();
    }

    /**
     * Differs from the sibling holders by also caching storeDesc, the view for the rejection
     * reason.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout shop_item_linear;
        public TextView shop_item_name, shop_item_number, shop_item_phone, storeType, storeDesc;

        public ViewHolder(View view) {
            super(view);
            shop_item_linear = view.findViewById(R.id.shop_item_linear);
            shop_item_name = view.findViewById(R.id.shop_item_name);
            shop_item_number = view.findViewById(R.id.shop_item_number);
            shop_item_phone = view.findViewById(R.id.shop_item_phone);
            storeType = view.findViewById(R.id.storeType);
            storeDesc = view.findViewById(R.id.storeDesc);
        }
    }

}
