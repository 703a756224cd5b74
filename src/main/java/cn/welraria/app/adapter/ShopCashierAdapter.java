/*
 * Binds a list of cashier records into RecyclerView rows inflated from item_cashier, showing each
 * record's nickname, sex and cashier name. The cashier name goes into the view held as phone. When
 * a click listener has been set, binding attaches a handler to the row's button that passes the
 * record's ID as a string. The listener must therefore be set before rows are bound, because rows
 * bound while it is null get no new handler.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.ShopCashierBean;

import java.util.List;

public class ShopCashierAdapter extends RecyclerView.Adapter<ShopCashierAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ShopCashierBean.CashierListBean> list;
    private Context context;

    public static interface OnItemClickListener {
        void onItemClick(View view,String id);
    }

    /**
     * Null until setOnItemClickLitener is called; onBindViewHolder reads it on every bind, so only
     * rows bound after it is set get the handler.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        mOnItemClickListener = onItemClickLitener;
    }

    /**
     * The list reference is kept as given, so getItemCount and binding always read its current
     * contents.
     */
    public ShopCashierAdapter(Context context ,List<ShopCashierBean.CashierListBean> list){
        mInflater=LayoutInflater.from(context);
        this.list = list;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_cashier, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ShopCashierBean.CashierListBean shopCashierBean=list.get(position);
        holder.name_text.setText(shopCashierBean.getNickName());
        holder.sex_text.setText(shopCashierBean.getSex());
        holder.phone.setText(shopCashierBean.getCashierName());
        if (mOnItemClickListener != null)
        {
            holder.button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Concatenating the ID with an empty string yields its text form; an ID of 42
                    // is passed as "42".
                    mOnItemClickListener.onItemClick(holder.button, shopCashierBean.getID()+"");

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name_text;
        private TextView sex_text;
        private TextView phone;
        private TextView password_text;
        private Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            sex_text =itemView.findViewById(R.id.sex_text);
            phone= itemView.findViewById(R.id.phone);
            password_text= itemView.findViewById(R.id.password_text);
            button=itemView.findViewById(R.id.button);

        }
    }
}
