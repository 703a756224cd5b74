/*
 * Lets the user pick one terminal type from a row of text buttons. A parallel list of flags
 * records which one is selected, and none is selected at the start. Binding styles each button
 * from its flag. A tap clears every flag, sets the tapped one, rebinds all rows, and then calls
 * the listener set through setOnItemClickLitener. isClicks is public, so callers can read or reset
 * the selection directly.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.GetCategoTerminalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端类型适配器
 */
public class TerminalTypeRecycleAdapter extends RecyclerView.Adapter<TerminalTypeRecycleAdapter.ViewHolder> {
    private List<GetCategoTerminalBean.ItemsBean> list;
    private LayoutInflater mInflater;
    /**
     * One flag per type, matched by index. Code outside the adapter that changes it has to call
     * notifyDataSetChanged before the colors update.
     */
    public List<Boolean> isClicks;

    public TerminalTypeRecycleAdapter(Context context, List<GetCategoTerminalBean.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        isClicks = new ArrayList<>();
        // With 4 types this gives four false flags, so nothing is highlighted until a tap.
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_terminaltype, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.text.setText(list.get(position).getName());
        // Both branches set the text color and the background, so recycled rows do not keep a
        // stale highlight.
        if (isClicks.get(position)) {
            viewHolder.text.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.text.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
        } else {
            viewHolder.text.setTextColor(Color.parseColor("#131313"));
            viewHolder.text.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        }
        //点击事件
        if (mOnItemClickListener != null) {
            viewHolder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All flags are cleared before the tapped one is set, which leaves a single
                    // selection.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // Every row is rebound so that the old selection loses its highlight.
                    notifyDataSetChanged();
                    // The listener receives the tapped text view and the position captured at bind
                    // time.
                    mOnItemClickListener.onItemClick(viewHolder.text, position);
                }
            });
        }

    }

    //创建一个Item布局的控件类，相当于ListView中getView函数中的ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public LinearLayout line;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            line = view.findViewById(R.id.line);
        }
    }

    //获取Item的个数
    @Override
    public int getItemCount() {
        return list.size();
    }


    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int which);
    }


}
