/*
 * Shows one RecyclerView row per merchant store item, inflating agent_item_bsmanagement0 and
 * caching its views in the nested ViewHolder. Each bind writes the store code, the store name with
 * a suffix picked from the store type string, an optional independent/non-independent tag and the
 * contact text. Tapping a row opens Agent_MyShopActivity for that store, passing state "1" and
 * is_type "0", then plays a slide-left transition. The list is held by reference, so whoever
 * changes it must call the adapter's notify methods for the rows to update.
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

public class Agent_BusinessManagement0Adapter extends RecyclerView.Adapter<Agent_BusinessManagement0Adapter.ViewHolder> {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;
    /**
     * Used to build the Intent and, cast to Activity, to set the transition, so it must be an
     * Activity or a tap throws ClassCastException.
     */
    private Context context;

    public Agent_BusinessManagement0Adapter(Context context, List<Agent_ApplyMerchantsBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = mInflater.inflate(R.layout.agent_item_bsmanagement0, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture this row's item.
        final Agent_ApplyMerchantsBean.ItemsBean storeBean = list.get(position);
        holder.shop_item_number.setText("店铺编号：" + storeBean.getStoreCode());

        String st = storeBean.getStoreType();
        // A switch on a String throws NullPointerException if getStoreType() returns null. Types 1
        // and 11 are main stores with the tag hidden, and 2/12 and 3/13 are branches tagged
        // independent or non-independent. For example, "12" with name "A" shows "A(分店)" and a
        // visible "独立" tag. A value outside the six cases writes neither the name nor the tag
        // view.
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
        // A new listener is set on every bind and replaces the one left by the item this holder
        // showed before, so a tap always opens the item bound now.
        holder.shop_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Agent_MyShopActivity.class);
                intent.putExtra("storeID", storeBean.getID());
                // This adapter sends state "1". The other store-list adapters send "2", "3" or a
                // value given at construction.
                intent.putExtra("state", "1");
                intent.putExtra("is_type", "0");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count reads the shared list directly, so a null list throws here.
        return list.size();
    }

    /**
     * Looks up the row container and four text views once per inflated row, so binding needs no
     * repeated findViewById calls.
     */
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
