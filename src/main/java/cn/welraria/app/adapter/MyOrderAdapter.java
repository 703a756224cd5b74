/*
 * Lists the user's orders, one row per item with order number, a state label mapped from the
 * order's state code, goods logo, name and price, quantity and total. A tap on a row opens
 * MyOrderInfoActivity for that order and passes along the label shown on the row. The context
 * passed in is used for inflating, loading images and starting activities, and must be an Activity
 * for the transition call.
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
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.user.MyOrderInfoActivity;
import cn.welraria.app.bean.GetOrderListBean;
import cn.welraria.app.util.StringUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder>{
    private List<GetOrderListBean.ItemsBean> list;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Caches the row's views once per inflated row so binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView OrderNo;
        TextView textOrderState;
        ImageView imageView;
        TextView GoodName;
        TextView GoodAmount;
        TextView OrderCount;
        TextView textOrderAmount1;
        TextView textOrderAmount2;
        LinearLayout linear;
        public ViewHolder(View view){
            super(view);
            linear=view.findViewById(R.id.linear);
            imageView=view.findViewById(R.id.imageView);
            OrderNo=view.findViewById(R.id.OrderNo);
            textOrderState=view.findViewById(R.id.textOrderState);
            GoodName=view.findViewById(R.id.GoodName);
            GoodAmount=view.findViewById(R.id.GoodAmount);
            OrderCount=view.findViewById(R.id.OrderCount);
            textOrderAmount1=view.findViewById(R.id.textOrderAmount1);
            textOrderAmount2=view.findViewById(R.id.textOrderAmount2);
        }
    }
    public MyOrderAdapter (Context context, List<GetOrderListBean.ItemsBean> list){
        mInflater = LayoutInflater.from(context);
        this.list=list;
        this.context=context;
    }

    @Override
    public MyOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = mInflater.inflate(R.layout.item_myorder,parent,false);
        MyOrderAdapter.ViewHolder holder = new MyOrderAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The clicked row's order is captured here, so the listener below opens the order bound to
        // this row.
        final GetOrderListBean.ItemsBean info = this.list.get(position);
        holder.OrderNo.setText("订单编号："+info.getOrderNo());
        // Codes "0" to "10" map to fixed labels, e.g. "1" shows 已付款; any other code leaves the
        // state text as it was before this bind.
        switch (info.getOrderState()){
            case "0":
                holder.textOrderState.setText("待付款");
                break;
            case "1":
                holder.textOrderState.setText("已付款");
                break;
            case "2":
                holder.textOrderState.setText("已取消");
                break;
            case "3":
                holder.textOrderState.setText("已发货");
                break;
            case "4":
                holder.textOrderState.setText("已完成");
                break;
            case "5":
                holder.textOrderState.setText("退换货");
                break;
            case "6":
                holder.textOrderState.setText("退换货中");
                break;
            case "7":
                holder.textOrderState.setText("退换货完成");
                break;
            case "8":
                holder.textOrderState.setText("退款");
                break;
            case "9":
                holder.textOrderState.setText("退款中");
                break;
            case "10":
                holder.textOrderState.setText("退款成功");
                break;
            default:
                break;
        }
        // Glide fetches the goods logo into the row image.
        Glide.with(context).load(info.getGoodLogo()).into(holder.imageView);
        holder.GoodName.setText(info.getGoodName());
        holder.GoodAmount.setText(info.getGoodAmount());
        // The count goes through StringUtil.formateRate1 both here and in the summary line, so
        // both show the same form.
        holder.OrderCount.setText("X"+ StringUtil.formateRate1(info.getOrderCount()));
        holder.textOrderAmount1.setText("共"+ StringUtil.formateRate1(info.getOrderCount())+"件商品，共计");
        // The total is shown as it comes after a currency sign, without reformatting.
        holder.textOrderAmount2.setText("￥"+info.getOrderAmount());
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,MyOrderInfoActivity.class);
                intent.putExtra("OrderId",info.getID());
                // Passes the displayed label, not the state code, so the detail screen receives
                // text such as 已付款.
                intent.putExtra("OrderState",holder.textOrderState.getText().toString());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per order, with no header or footer rows.
        return list.size();
    }
}
