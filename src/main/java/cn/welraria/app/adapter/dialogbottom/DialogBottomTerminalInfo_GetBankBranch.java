/*
 * Shows the items of a GetBankBranchBean.BankListBean list as single-choice rows in a
 * RecyclerView, one bank name per row, and tells an optional listener which row was tapped. A
 * Boolean list kept parallel to the data list holds the selection. The constructor fills it with
 * false, and a tap leaves exactly one entry true and then refreshes every row. Binding paints each
 * row from its own flag.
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
import cn.welraria.app.bean.get.GetBankBranchBean;

import java.util.ArrayList;
import java.util.List;

public class DialogBottomTerminalInfo_GetBankBranch extends RecyclerView.Adapter<DialogBottomTerminalInfo_GetBankBranch.ViewHolder> {

    // 定义一个接口监听事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 定义一个成员变量
    private OnItemClickListener mOnItemClickListener = null;

    //定义 Data
    private List<GetBankBranchBean.BankListBean> list;

    private LayoutInflater mInflater;

    private String title_name;

    //定义 选中状态 list
    private List<Boolean> isClicks;

    //定义构造函数传入 data 并填充至数据源 list
    public DialogBottomTerminalInfo_GetBankBranch(Context context, List<GetBankBranchBean.BankListBean> list, String title_name) {
        this.mInflater = LayoutInflater.from(context);
        this.title_name = title_name;
        this.list = list;
        this.isClicks = new ArrayList<>();
        // One false flag per item, so isClicks.get(position) in binding lines up with list
        // indexes. The flags are sized only here, so list must keep the length it had at
        // construction.
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    // 定义一个对item进行点击的方法
    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        // Set this before rows bind, because onBindViewHolder attaches a click handler only while
        // the listener is non-null.
        this.mOnItemClickListener = onItemClickListener;
    }

    //绑定RecycleView  创建view
    @NonNull
    @Override
    public DialogBottomTerminalInfo_GetBankBranch.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without
        // attaching the view, because RecyclerView adds the view itself.
        View viewItem = mInflater.inflate(R.layout.item_dialog_bottom_terminal, parent, false);
        return new DialogBottomTerminalInfo_GetBankBranch.ViewHolder(viewItem);
    }

    //调用 创建 存储  以绑定数据给控件
    @Override
    public void onBindViewHolder(@NonNull final DialogBottomTerminalInfo_GetBankBranch.ViewHolder holder, final int position) {

        GetBankBranchBean.BankListBean temp = list.get(position);

        // Only the bank name is shown, and the same TextView is the click target below.
        holder.text.setText(temp.getBank_name());

        // A selected row gets a #FC9301 background with white text, and any other row gets a white
        // background with #131313 text. Both branches set both colors, so a recycled holder never
        // keeps the look of the row it showed before.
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
                    // Clear every flag, then set the tapped one, so at most one row is selected.
                    // Example: flags [false, true, false] and a tap on position 2 give [false,
                    // false, true].
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // Rebinds all rows, so the old highlight is cleared as well as the new one
                    // drawn.
                    notifyDataSetChanged();
                    // The position is the one captured when this row was bound, and it indexes the
                    // list given to the constructor.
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
            // Both views are found once per holder, so each bind reuses them without searching the
            // row again.
            this.line = itemView.findViewById(R.id.line);
            this.text = itemView.findViewById(R.id.text);
        }
    }

}
