/*
 * Binds merchant store items into RecyclerView rows using the agent_item_bsmanagement1 layout and
 * a ViewHolder that caches its views. Each row shows the store code, the name with a main-store or
 * branch suffix derived from the store type, a tag for branch independence and the contact text. A
 * tap launches Agent_MyShopActivity with the item's ID, state "2" and is_type "0", and then
 * overrides the transition with a slide-left animation.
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

public class Agent_BusinessManagement1Adapter extends RecyclerView.Adapter<Agent_BusinessManagement1Adapter.ViewHolder> {

    /**
     * Created once from the context and reused for every inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Kept by reference rather than copied, so later edits to the caller's list show up after a
     * notify call.
     */
    private List<Agent_ApplyMerchantsBean.ItemsBean> mList;
    /**
     * Must be an Activity, because the click handler casts it to call overridePendingTransition.
     */
    private Context context;

    public Agent_BusinessManagement1Adapter(Context context, List<Agent_ApplyMerchantsBean.ItemsBean> list) {
        mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.agent_item_bsmanagement1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listener can refer to the item of this position.
        final Agent_ApplyMerchantsBean.ItemsBean bean = mList.get(position);
        holder.shop_item_number.setText("店铺编号：" + bean.getStoreCode());

        String st = bean.getStoreType();
        // getStoreType() must not be null, because a String switch throws NullPointerException on
        // null. For example, "3" hides nothing: it shows the tag with "非独立" and the name with
        // "(分店)", the same as "13". For "1" and "11" the tag is hidden. Any other string skips
        // both the name and the tag.
        switch (st) {
            case "1":
                holder.storeType.setVisibility(View.GONE);
                holder.shop_item_name.setText(bean.getStoreName() + "(主店)");
                break;
            case "2":
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("独立");
                holder.shop_item_name.setText(bean.getStoreName() + "(分店)");
                break;
            case "3":
                holder.storeType.setVisibility(View.VISIBLE);
                holder.storeType.setText("非独立");
                holder.shop_item_name.setText(bean.getStoreName() + "(分店)");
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
        holder.shop_item_phone.setText("法人信息: " + bean.getStoreContacts());
        // Replaced on each bind, so a recycled holder never opens the store of an earlier item.
        holder.shop_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Agent_MyShopActivity.class);
                intent.putExtra("storeID", bean.getID());
                // "2" marks this list when Agent_MyShopActivity reads the state extra. The other
                // adapters here pass "1", "3" or a constructor value.
                intent.putExtra("state", "2");
                intent.putExtra("is_type", "0");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if mList is null. Otherwise the list's current size is the row count.
        return mList.size();
    }

    /**
     * Caches the clickable row container and four text views found in the row layout.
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
