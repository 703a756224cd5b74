/*
 * Shows the store's uploaded document images read-only, each cell with a name and an image loaded
 * by Glide. There is no click handling. The list reference from the constructor is read at bind
 * time.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 店铺资料图片（只读）：每格一张已上传的图片和它的名称。
 */
public class ShopInfoFragmentAdapter extends RecyclerView.Adapter<ShopInfoFragmentAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Agent_BranchShopInfoBean.GetStoreAttConfigListBean> list;
    /**
     * Needed for Glide, which ties each image load to this context.
     */
    private Context context;

    public ShopInfoFragmentAdapter(Context context, List<Agent_BranchShopInfoBean.GetStoreAttConfigListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_shopinfofragment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Agent_BranchShopInfoBean.GetStoreAttConfigListBean bean = list.get(position);
        // Sets the caption for the image in this cell.
        holder.Name.setText(bean.getName());
        // A loading drawable shows while the image downloads. If the load fails, the image404 icon
        // replaces it.
        Glide.with(context).load(bean.getImgUrl()).placeholder(R.drawable.dialog_loading2).error(R.mipmap.image404).into(holder.ImageView);
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView Name;
        ImageView ImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.Name);
            ImageView = itemView.findViewById(R.id.ImageView);
        }
    }
}
