/*
 * Binds the merchant's bank cards into rows: the logo is loaded with Glide, followed by the bank
 * name and a masked card number. Each row's change button starts BankChangeActivity with that
 * card's ID. The adapter keeps the list reference given to its constructor and reads it at bind
 * time.
 */
package cn.welraria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.activity.bankcard.BankChangeActivity;
import cn.welraria.app.bean.get.GetBankCardsBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 商户银行卡列表：银行图标、名称、尾号，"更换"打开换卡页面。
 */
public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {
    /**
     * Used for Glide and for starting the activity. It must be an Activity, because the click
     * handler casts it to one for the transition.
     */
    private Context context;
    private LayoutInflater mInflater;
    private List<GetBankCardsBean.UserBankListBean> list;

    public BankCardAdapter(Context context, List<GetBankCardsBean.UserBankListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.agent_item_bankcard, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetBankCardsBean.UserBankListBean bean = list.get(position);
        Glide.with(context).load(bean.getBankLogo()).into(holder.imageView);
        holder.textView1.setText(bean.getBankName());
        // A null card number is treated as empty.
        String no = bean.getBankCardNo() == null ? "" : bean.getBankCardNo();
        // Only the last four digits are shown: "6222021234567890" becomes "**** **** **** 7890".
        // Four or fewer characters are shown whole, and "" leaves only the stars.
        holder.textView2.setText("**** **** **** " + (no.length() > 4 ? no.substring(no.length() - 4) : no));
        // The listener is set again on every bind and captures this bind's bean, so a recycled row
        // opens the card it currently shows.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BankChangeActivity.class);
                intent.putExtra("ID", bean.getID());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, or size() throws.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Button button;
        TextView textView1;
        TextView textView2;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView1 = itemView.findViewById(R.id.textView1);
            textView2 = itemView.findViewById(R.id.textView2);
            button = itemView.findViewById(R.id.button);
        }
    }
}
