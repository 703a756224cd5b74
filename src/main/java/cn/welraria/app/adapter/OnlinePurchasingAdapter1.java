/*
 * Lists terminal menu items with a logo, a name and a plus/minus quantity control. The quantity
 * lives only in each row's Number text, not in the bean. The plus button increments the quantity
 * and posts a MessageEvent carrying "AddDevice" on the default EventBus. The minus button
 * decrements it and hides the control when it reaches zero.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Terminal_Menu;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OnlinePurchasingAdapter1 extends RecyclerView.Adapter<OnlinePurchasingAdapter1.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Terminal_Menu.ItemsBean> list;
    private Context context;
    private String type = "";

    public OnlinePurchasingAdapter1(Context context, List<Terminal_Menu.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * Number is both the display and the only storage of the row's quantity.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout record_linear;
        public TextView item_name, item_no;
        public ImageView imageView;
        ImageView reduceImageView;
        TextView Number;
        ImageView addImageView;


        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            record_linear = itemView.findViewById(R.id.record_linear);
            item_name = itemView.findViewById(R.id.item_name);
            item_no = itemView.findViewById(R.id.item_no);
            imageView = itemView.findViewById(R.id.imageView);
            reduceImageView = itemView.findViewById(R.id.reduceImageView);
            Number = itemView.findViewById(R.id.Number);
            addImageView = itemView.findViewById(R.id.addImageView);
        }
    }

    @Override
    public OnlinePurchasingAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.item_onlinepurchasing1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OnlinePurchasingAdapter1.ViewHolder holder, final int position) {
        final Terminal_Menu.ItemsBean bean = list.get(position);
        // Glide loads the logo asynchronously into imageView on each bind.
        Glide.with(context).load(bean.getLogoUrl()).into(holder.imageView);
        holder.item_name.setText(bean.getName());

        holder.addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Number's text must be a decimal integer, or Integer.valueOf throws
                // NumberFormatException. For example, "2" becomes 3 and is written back as "3".
                int number = Integer.valueOf(holder.Number.getText().toString());
                number = number + 1;
                holder.Number.setText("" + number);
                // Any increase makes the minus button and the count visible again, undoing the
                // hiding done at zero.
                holder.reduceImageView.setVisibility(View.VISIBLE);
                holder.Number.setVisibility(View.VISIBLE);

                // Each tap posts a new event whose map holds only "AddDevice" = "1"; it carries
                // neither the item nor the new total.
                Map<String, Object> map = new HashMap<>();
                map.put("AddDevice", "1");
                EventBus.getDefault().post(new MessageEvent(map));
            }
        });
        holder.reduceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus path posts no event, so only increases are announced on the bus.
                int number = Integer.valueOf(holder.Number.getText().toString());
                number = number - 1;
                holder.Number.setText("" + number);
                // 数量减到0时隐藏
                if (number == 0) {
                    // INVISIBLE, unlike GONE, keeps the views' space, so the row's layout does not
                    // shift when the count reaches zero.
                    holder.reduceImageView.setVisibility(View.INVISIBLE);
                    holder.Number.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


}
