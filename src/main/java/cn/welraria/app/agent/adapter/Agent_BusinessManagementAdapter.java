/*
 * Renders merchant store items like Agent_BusinessManagement0Adapter, reusing its ViewHolder type
 * and agent_item_bsmanagement0 layout, but takes the state extra from its constructor instead of
 * fixing it. Each bind writes the store code, the type-based name suffix and tag, and the contact
 * text, and it wires a click that opens Agent_MyShopActivity. The stored state string goes out
 * unchanged with every tap, along with is_type "0" and the item's ID, before a slide-left
 * transition.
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

/**
 * The generic type is Agent_BusinessManagement0Adapter.ViewHolder, so rows are created and bound
 * with that class's view fields.
 */
public class Agent_BusinessManagementAdapter extends RecyclerView.Adapter<Agent_BusinessManagement0Adapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;
    /**
     * Cast to Activity in the click handler, so it must be an Activity.
     */
    private Context context;
    /**
     * Forwarded as the "state" extra on every tap. The fixed adapters send "1", "2" or "3" in the
     * same slot.
     */
    private String state;

    public Agent_BusinessManagementAdapter(Context context, List<Agent_ApplyMerchantsBean.ItemsBean> list, String state) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.state = state;
    }

    @Override
    public Agent_BusinessManagement0Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as Agent_BusinessManagement0Adapter, which matches the holder type it
        // constructs.
        View view = mInflater.inflate(R.layout.agent_item_bsmanagement0, parent, false);
        return new Agent_BusinessManagement0Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Agent_BusinessManagement0Adapter.ViewHolder holder, int position) {
        // Final so the listener can capture the item for this position.
        final Agent_ApplyMerchantsBean.ItemsBean storeBean = list.get(position);
        holder.shop_item_number.setText("店铺编号：" + storeBean.getStoreCode());

        String st = storeBean.getStoreType();
        // The store type must be non-null, or this String switch throws NullPointerException. For
        // example, "11" with name "B" shows "B(小微主店)" and hides the tag, while "2" shows "B(分店)"
        // with "独立" visible. A value matching no case leaves the name and tag views unwritten.
        switch (st) {
            case "1":
                holder.shop_item_name.setText(storeBean.getStoreName() + "(主店)");
                holder.storeType.setVisibility(View.GONE);
                break;
            case "2":
                holder.shop_item_name.setText(storeBean.getStoreName() + "(分店)");
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("独立");
                break;
            case "3":
                holder.shop_item_name.setText(storeBean.getStoreName() + "(分店)");
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("非独立");
                break;
            case "11":
                holder.shop_item_name.setText(storeBean.getStoreName() + "(小微主店)");
                holder.storeType.setVisibility(View.GONE);
                break;
            case "12":
                holder.shop_item_name.setText(storeBean.getStoreName() + "(分店)");
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("独立");
                break;
            case "13":
                holder.shop_item_name.setText(storeBean.getStoreName() + "(分店)");
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("非独立");
                break;
        }
        holder.shop_item_phone.setText("法人信息: " + storeBean.getStoreContacts());
        // Set again on every bind, replacing the listener left by the holder's previous item.
        holder.shop_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Agent_MyShopActivity.class);
                intent.putExtra("storeID", storeBean.getID());
                intent.putExtra("state", state);
                intent.putExtra("is_type", "0");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, and a null list throws.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout shop_item_linear;
        public TextView shop_item_name, shop_item_number, shop_item_phone, storeType;

        public ViewHolder(View view) {
            super(view);
            shop_item_linear = view.findViewById(R.id.shop_item_linear);
            shop_item_name = view.findViewById(R.id.shop_item_name);
            shop_item_number = view.findViewById(R.id.shop_item_number);
            shop_item_phone = view.findViewById(R.id.shop_item_phone);
            storeType = view.findViewById(R.id.storeType);
        }
    }

}
