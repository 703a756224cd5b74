/*
 * Presents GetTerminalTypeBean.TerminalTypesBean items as single-choice rows in a RecyclerView,
 * one name per row, and reports the tapped row to an optional listener. A Boolean list parallel to
 * the data records which row is selected. It starts all false, a tap clears it and marks the
 * tapped entry before refreshing every row, and each bind paints its row from its own flag.
 */
package cn.welraria.app.adapter.dialogbottom;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetTerminalTypeBean;

import java.util.ArrayList;
import java.util.List;

public class DialogBottomTerminalInfo_TerminalType extends RecyclerView.Adapter<DialogBottomTerminalInfo_TerminalType.ViewHolder> {

    // 定义一个接口监听事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 定义一个成员变量
    private OnItemClickListener mOnItemClickListener = null;

    //定义 Data
    private List<GetTerminalTypeBean.TerminalTypesBean> list;

    private LayoutInflater mInflater;

    private String title_name;

    //定义 选中状态 list
    private List<Boolean> isClicks;

    //定义构造函数传入 data 并填充至数据源 list
    public DialogBottomTerminalInfo_TerminalType(Context context, List<GetTerminalTypeBean.TerminalTypesBean> list, String title_name) {
        this.mInflater = LayoutInflater.from(context);
        this.title_name = title_name;
        this.list = list;
        this.isClicks = new ArrayList<>();
        // Adds one false flag per item, so binding can read isClicks at the list index. The flags
        // are sized only here, so list must keep the length it had at construction.
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    // 定义一个对item进行点击的方法
    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        // Must be called before rows bind, because onBindViewHolder wires the click handler only
        // when the listener is non-null.
        this.mOnItemClickListener = onItemClickListener;
    }

    //绑定RecycleView  创建view
    @NonNull
    @Override
    public DialogBottomTerminalInfo_TerminalType.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false applies parent's layout params without attaching, because
        // RecyclerView attaches the row itself.
        View viewItem = mInflater.inflate(R.layout.item_dialog_bottom_terminal, parent, false);
        return new DialogBottomTerminalInfo_TerminalType.ViewHolder(viewItem);
    }

    //调用 创建 存储  以绑定数据给控件
    @Override
    public void onBindViewHolder(@NonNull final DialogBottomTerminalInfo_TerminalType.ViewHolder holder, final int position) {

        GetTerminalTypeBean.TerminalTypesBean temp = list.get(position);

        // Only the item's name is displayed, and the TextView is also where taps land.
        holder.text.setText(temp.getName());

        // The flag chooses the colors: a #FC9301 background with white text when selected,
        // otherwise a white background with #131313 text. Setting both in each branch keeps
        // recycled holders from showing stale colors.
        if (isClicks.get(position)) {
            holder.line.setBackgroundColor(Color.parseColor("#FC9301"));
            holder.text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.text.setTextColor(Color.parseColor("#131313"));
        }

        if (mOnItemClickListener != null) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every flag is cleared before the tapped one is set, so the selection holds
                    // at most one row. Example: flags [false, true, false] and a tap on row 0
                    // become [true, false, false].
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // A full rebind repaints the old selection as well as the new one.
                    notifyDataSetChanged();
                    // Hands over the tapped TextView and the position fixed when this row was
                    // bound, which indexes the constructor's list.
                    mOnItemClickListener.onItemClick(holder.text, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout line;
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            this.line = itemView.findViewById(R.id.line);
            // Views are looked up once per holder so binding does not search the row again.
            this.text = itemView.findViewById(R.id.text);
        }
    }

}
