/*
 * Shows terminals as rows with a check icon and keeps one selection flag per row in isClicks,
 * parallel to the data list. While isonclick is true, each bind copies a row's flag from its
 * association status, where "1" means checked. The first row tap, or a select-all or select-none
 * call, sets it false, after which only taps and those calls change the flags. setList must run
 * before rows are bound so that isClicks has one entry per item, and getBoolean must run before
 * getList, which returns the indexes getBoolean collects.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.AssociatedTerminalBean;

import java.util.ArrayList;
import java.util.List;

public class AssociatedTerminalAdapter extends RecyclerView.Adapter<AssociatedTerminalAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<AssociatedTerminalBean.ItemsBean> list;
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;
    /**
     * This class only ever assigns false here, so once a tap or bulk call happens the server
     * status is no longer reapplied on rebind.
     */
    private boolean isonclick = true;
    private List<Boolean> isClicks;
    /**
     * Inside onBindViewHolder this field is shadowed by the parameter of the same name, so
     * position there means the row index.
     */
    private List<Integer> position;

    public AssociatedTerminalAdapter(Context context, List<AssociatedTerminalBean.ItemsBean> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        isClicks = new ArrayList<>();
        position = new ArrayList<>();
    }

    /**
     * 设置Item点击监听
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_associatedterminal, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.name.setText(list.get(position).getName());
            if (isonclick) {
                if(list.get(position).getAssociationStatus().equals("1")){
                    // set replaces an existing entry, so it throws if setList has not sized
                    // isClicks to cover this position.
                    isClicks.set(position,true);
                }else{
                    isClicks.set(position,false);
                }
            }
            if (isClicks.get(position)) {
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.checked_icon));
            } else {
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.unchecked_icon));
            }
            // 如果设置了回调，则设置点击事件
            if (mOnItemClickListener != null) {
                holder.o_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isonclick = false;
                        if (isClicks.get(position)) {
                            isClicks.set(position, false);
                        } else {
                            isClicks.set(position, true);
                        }
                        // Every row is redrawn so its icon shows the flipped flag; because
                        // isonclick is now false, the rebind keeps the user's choice instead of
                        // the status.
                        notifyDataSetChanged();
                        mOnItemClickListener.onItemClick(holder.imageView, position);
                    }
                });
            }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Counts checked rows and refills the index list in the same pass; for flags [true, false,
     * true] it returns 2 and leaves [0, 2].
     */
    public int getBoolean() {
        int k = 0;
        position.clear();
        for (int i = 0; i < isClicks.size(); i++) {
            if (isClicks.get(i)){
                k++;
                position.add(i);
            }
        }
        return k;
    }

    /**
     * Returns the live index list, which is only current as of the last getBoolean call.
     */
    public List<Integer> getList(){
        return position;
    }

    /**
     * The passed list only sets how many leading flags are forced true, so it must not be longer
     * than isClicks.
     */
    public void setBoolean_true(List<AssociatedTerminalBean.ItemsBean> list) {
        isonclick = false;
        for (int i = 0; i < list.size(); i++) {
            isClicks.set(i, true);
        }
        notifyDataSetChanged();
    }

    public void setBoolean_false(List<AssociatedTerminalBean.ItemsBean> list) {
        isonclick = false;
        for (int i = 0; i < list.size(); i++) {
            isClicks.set(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * No redraw is requested here; the flags start unchecked and are overwritten from status on
     * the next bind while isonclick is still true.
     */
    public void setList(List<AssociatedTerminalBean.ItemsBean> list) {
        isClicks.clear();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    public  List<Boolean> getallList(){
        return isClicks;
    }

    public void clearList(){
        isClicks.clear();
        position.clear();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView imageView;
        public LinearLayout o_linear;


        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.imageView);
            o_linear = view.findViewById(R.id.o_linear);

        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
