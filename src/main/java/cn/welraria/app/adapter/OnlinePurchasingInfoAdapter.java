/*
 * Shows the images of one terminal purchase's details in a RecyclerView, one image per row. Each
 * row inflates item_onlinepurchasinginfo, and binding only loads the detail's image URL into the
 * row's image view with its progress bar; rows have no click handlers or text.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.welraria.app.R;
import cn.welraria.app.bean.GetTerminalPurchaseInfoBean;
import cn.welraria.app.util.ImageViewAttrAdapter;

import java.util.List;

public class OnlinePurchasingInfoAdapter extends RecyclerView.Adapter<OnlinePurchasingInfoAdapter.ViewHolder> {
    private List<GetTerminalPurchaseInfoBean.DetailsBean> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * The list is kept by reference, so its current size is the row count each time the
     * RecyclerView asks.
     */
    public OnlinePurchasingInfoAdapter(Context context, List<GetTerminalPurchaseInfoBean.DetailsBean> list){
        this.mInflater = LayoutInflater.from(context);
        this.list=list;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_onlinepurchasinginfo, parent, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GetTerminalPurchaseInfoBean.DetailsBean bean=list.get(position);
        // Binding reads only getImageUrl from the detail, and reloads it on every bind so a
        // recycled row is pointed at the current position's image.
        ImageViewAttrAdapter.loadImageProgress(holder.image,bean.getImageUrl(),holder.image_progressBar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ProgressBar image_progressBar;
        ViewHolder(View view) {
            super(view);
            image=view.findViewById(R.id.image);
            image_progressBar=view.findViewById(R.id.image_progressBar);
        }
    }
}
