/*
 * Shows category buttons where exactly one is selected, tracked by a list of flags parallel to the
 * categories, with the first selected at the start. Binding styles each row from its flag. A tap
 * clears every flag, sets the tapped one, and redraws all rows. It then reports the position to
 * the listener set through setOnItemClickLitener.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.GetBuyPurchaseCategoriesListBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private List<GetBuyPurchaseCategoriesListBean.ItemsBean> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Holds one selection flag per category, matched by index, and is built in the constructor
     * from the list's size at that time.
     */
    private List<Boolean> isClicks;


    public CategoryAdapter(Context context, List<GetBuyPurchaseCategoriesListBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        isClicks = new ArrayList<>();
        // For 3 categories this gives [true, false, false]; an empty list gives no flags.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                isClicks.add(true);
            } else {
                isClicks.add(false);
            }
        }
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_category, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        GetBuyPurchaseCategoriesListBean.ItemsBean bean = list.get(position);
        viewHolder.text123.setText(bean.getName());
        // Both branches set the background and the text color, so a recycled row never keeps
        // another row's style.
        if (isClicks.get(position)) {
            viewHolder.relative.setBackgroundResource(R.drawable.bg_fc9031_5);
            viewHolder.text123.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.relative.setBackgroundResource(R.drawable.bg_eeeeee_5);
            viewHolder.text123.setTextColor(Color.parseColor("#131313"));
        }
        // The handler is attached only if a listener is set at bind time; rows bound before
        // setOnItemClickLitener get it only when bound again.
        if (mOnItemClickListener != null) {
            viewHolder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All flags are cleared before the tapped one is set, which keeps exactly one
                    // flag true.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // Every row is rebound so that the previously selected row loses its
                    // highlight.
                    notifyDataSetChanged();
                    // The listener receives the row container and the position captured when the
                    // row was bound.
                    mOnItemClickListener.onItemClick(viewHolder.relative, position);
                }
            });
        }
    }


    //创建一个Item布局的控件类，相当于ListView中getView函数中的ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relative;
        TextView text123;

        public ViewHolder(View view) {
            super(view);
            relative = view.findViewById(R.id.relative);
            text123 = view.findViewById(R.id.text123);
        }
    }

    //获取Item的个数
    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Set through setOnItemClickLitener and checked on each bind.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int which);
    }


}
