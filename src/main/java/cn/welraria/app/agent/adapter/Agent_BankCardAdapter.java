/*
 * Shows the user's bank cards, one row per bean, with the bank logo loaded by Glide, the bank name
 * and a masked card number. A single is_type flag from the constructor decides for every row
 * whether the change button appears. Tapping the button opens Agent_BankChangeActivity for that
 * card, passing its ID as the String extra "userBankID".
 */
package cn.welraria.app.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.bankcard.Agent_BankChangeActivity;
import cn.welraria.app.bean.get.GetBankCardsBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class Agent_BankCardAdapter extends RecyclerView.Adapter<Agent_BankCardAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<GetBankCardsBean.ItemsBean> list;
    /**
     * Checked with equals on every bind, so it must not be null. "0" hides the change button on
     * all rows, and any other value shows it.
     */
    private String istype;

    /**
     * The context must be an Activity, since the button handler casts it to set the slide
     * transition.
     */
    public Agent_BankCardAdapter(Context context, List<GetBankCardsBean.ItemsBean> list,String is_type) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.istype = is_type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.agent_item_bankcard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetBankCardsBean.ItemsBean bankCardBean = list.get(position);
        Glide.with(context).load(bankCardBean.getBankLogo()).into(holder.imageView);
        holder.textView1.setText(bankCardBean.getBankName());
        // A card number longer than six characters shows only its last four, so "1234567890"
        // becomes "**** **** **** 7890". A number of six characters or fewer is appended whole
        // after the mask. A null card number throws.
        if (bankCardBean.getBankCardNo().length()>6){
            holder.textView2.setText("**** **** **** " + bankCardBean.getBankCardNo().substring(bankCardBean.getBankCardNo().length()-4));
        }else {
            holder.textView2.setText("**** **** **** " + bankCardBean.getBankCardNo());
        }
        // Both branches set visibility because recycled holders keep whatever visibility they were
        // last given.
        if(istype.equals("0")){
            holder.button.setVisibility(View.GONE);
        }else {
            holder.button.setVisibility(View.VISIBLE);
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Agent_BankChangeActivity.class);
                // Appending "" sends the ID as a String extra.
                intent.putExtra("userBankID", bankCardBean.getID() + "");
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
     * Holds the logo, button and two text views of a card row, each found once when the row is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Button button;
        TextView textView1;
        TextView textView2;
        RelativeLayout o_relative;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView1 = itemView.findViewById(R.id.textView1);
            textView2 = itemView.findViewById(R.id.textView2);
            button = itemView.findViewById(R.id.button);
            o_relative=itemView.findViewById(R.id.o_relative);
        }
    }
}
