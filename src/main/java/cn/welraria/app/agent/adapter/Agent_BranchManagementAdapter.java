/*
 * Lists branch stores from a merchant-application result, one row per bean. Each row shows the
 * store name with a branch suffix, the store code, a level label chosen from the store-type code,
 * and the legal-person contact. Tapping a row opens Agent_MyShopActivity for that store, with
 * fixed "state" and "is_type" extras.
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

public class Agent_BranchManagementAdapter extends RecyclerView.Adapter<Agent_BranchManagementAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater mInflater;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;
    /**
     * The context must be an Activity, because the row's click handler casts it to set the slide
     * transition.
     */
    public Agent_BranchManagementAdapter(Context context, List<Agent_ApplyMerchantsBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list =list;
        this.context = context;
    }
    @Override
    public Agent_BranchManagementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.agent_item_bsmanagement, parent, false);
        return new Agent_BranchManagementAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Agent_BranchManagementAdapter.ViewHolder holder, int position) {
        final Agent_ApplyMerchantsBean.ItemsBean bean = list.get(position);
        // The branch suffix is added to every row, whatever the store type.
        holder.shop_item_name.setText(bean.getStoreName()+"(分店)");
        holder.shop_item_number.setText("店铺编号：" + bean.getStoreCode());

        //门店级别
        switch (bean.getStoreType()) {
            case "1":
                holder.shop_item_type.setText("主店");
                break;
            case "2":
                holder.shop_item_type.setText("独立");
                break;
            case "3":
                holder.shop_item_type.setText("非独立");
                break;
            case "11":
                holder.shop_item_type.setText("小微主店");
                break;
            case "12":
                holder.shop_item_type.setText("独立");
                break;
            case "13":
                holder.shop_item_type.setText("非独立");
                break;
        }
        holder.shop_item_phone.setText("法人信息: "+bean.getStoreContacts());
        holder.shop_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到我的店铺
                Intent intent = new Intent(context, Agent_MyShopActivity.class);
                // The ID goes in with whatever type getID returns, so the receiving activity must
                // read it with the matching getter.
                intent.putExtra("storeID", bean.getID());
                intent.putExtra("state", "7");
                intent.putExtra("is_type","0");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Exposes the row's container and four text views as public fields, each found once when the
     * row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout shop_item_linear;
        public TextView
                shop_item_name,shop_item_number, shop_item_phone,shop_item_type;

        public ViewHolder(View view) {
            super(view);
            shop_item_linear=view.findViewById(R.id.shop_item_linear);
            shop_item_name=view.findViewById(R.id.shop_item_name);
            shop_item_number=view.findViewById(R.id.shop_item_number);
            shop_item_phone=view.findViewById(R.id.shop_item_phone);
            shop_item_type = view.findViewById(R.id.shop_item_type);
        }
    }
}
