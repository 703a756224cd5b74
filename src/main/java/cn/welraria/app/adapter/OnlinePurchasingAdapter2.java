/*
 * Shows terminal purchase items in a RecyclerView and opens the purchase detail screen when a row
 * is tapped. The constructor keeps the caller's list and context, onCreateViewHolder inflates
 * item_onlinepurchasing2 and caches its views in ViewHolder, and onBindViewHolder fills those
 * views from the item at the given position and sets the row's click handler. Tapping passes the
 * item's ID to AG_OnlinePurchasingInfoActivity under the extra "BuyPurchaseId", so the context
 * given to the constructor must be an Activity.
 */
package cn.welraria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.purchase.AG_OnlinePurchasingInfoActivity;
import cn.welraria.app.bean.GetTerminalPurchaseListBean;
import cn.welraria.app.util.ImageViewAttrAdapter;

import java.util.List;

public class OnlinePurchasingAdapter2 extends RecyclerView.Adapter<OnlinePurchasingAdapter2.ViewHolder> {
    /**
     * The caller's list itself, not a copy; binding and getItemCount read it directly, so a caller
     * that changes it must notify the adapter.
     */
    private List<GetTerminalPurchaseListBean.ItemsBean> list;
    private LayoutInflater mInflater;
    private Context context;
    public OnlinePurchasingAdapter2(Context context, List<GetTerminalPurchaseListBean.ItemsBean> list){
        this.mInflater = LayoutInflater.from(context);
        this.list=list;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_onlinepurchasing2, parent, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GetTerminalPurchaseListBean.ItemsBean bean=list.get(position);
        // The holder's progress bar is handed to the loader together with the image view and the
        // logo URL.
        ImageViewAttrAdapter.loadImageProgress(holder.ImageView,bean.getGoodLogo(),holder.progressBar);
        holder.GoodName.setText(bean.getGoodName());
        holder.GoodTitle.setText(bean.getGoodTitle());
        holder.GoodAmount.setText(bean.getGoodAmount());
        // The listener is set again on every bind, so a recycled row opens the item now bound to
        // it rather than the one it showed before.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AG_OnlinePurchasingInfoActivity.class);
                intent.putExtra("BuyPurchaseId",bean.getID());
                // The cast in the next statement needs an Activity context; any other Context
                // throws ClassCastException after the detail screen has already been started.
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ImageView;
        ProgressBar progressBar;
        LinearLayout linear;
        TextView GoodName;
        TextView GoodTitle;
        TextView GoodAmount;
        ViewHolder(View view) {
            super(view);
            ImageView=view.findViewById(R.id.ImageView);
            progressBar=view.findViewById(R.id.progressBar);
            linear=view.findViewById(R.id.linear);
            GoodName=view.findViewById(R.id.GoodName);
            GoodTitle=view.findViewById(R.id.GoodTitle);
            GoodAmount=view.findViewById(R.id.GoodAmount);
        }
    }
}
