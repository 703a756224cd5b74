/*
 * Lists label and value pairs. Each row shows the name and the bean's time value, plus two extra
 * views that depend on where the row sits: view1 is hidden on the first row and view2 on the last.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.CashRecordInfoBean;

import java.util.List;

public class CashRecordInfoAdapter extends RecyclerView.Adapter<CashRecordInfoAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<CashRecordInfoBean> list;
    private Context context;

    public CashRecordInfoAdapter(Context context, List<CashRecordInfoBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public CashRecordInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_cashrecord_info, parent, false);
        CashRecordInfoAdapter.ViewHolder holder = new CashRecordInfoAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CashRecordInfoAdapter.ViewHolder holder, int position) {
        CashRecordInfoBean bean = list.get(position);
        holder.name_tv.setText(bean.getName());
        // The value column is filled from getTime.
        holder.value_tv.setText(bean.getTime());
        // INVISIBLE keeps the view's space in the layout, unlike GONE, so row heights stay the
        // same. Both branches set visibility explicitly because holders are recycled between
        // positions.
        if(position==0){
            holder.view1.setVisibility(View.INVISIBLE);
        } else {
            holder.view1.setVisibility(View.VISIBLE);
        }
        // Example: with 3 items, row 0 hides view1, row 2 hides view2, and row 1 shows both. With
        // a single item, row 0 hides both.
        if(position==list.size()-1){
            holder.view2.setVisibility(View.INVISIBLE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the constructor's list, which must be non-null.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout o_linear;

        public TextView name_tv;
        public TextView value_tv;
        public View view1;
        public View view2;

        public ViewHolder(View view) {
            super(view);
            this.o_linear = view.findViewById(R.id.o_linear);

            this.name_tv = view.findViewById(R.id.name_tv);
            this.value_tv = view.findViewById(R.id.value_tv);
            this.view1 = view.findViewById(R.id.view1);
            this.view2 = view.findViewById(R.id.view2);
        }
    }
}
