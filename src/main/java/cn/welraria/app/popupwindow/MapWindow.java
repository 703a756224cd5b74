/*
 * Bottom popup list of bank names, backed by an inner RecyclerView adapter that reads the window's
 * list and selected fields directly. setList swaps the data, records the marked row and refreshes,
 * and show anchors the window to the activity's decor view. A tap reports the row's current
 * adapter position to the listener and leaves both the window and the mark as they are.
 */
package cn.welraria.app.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welraria.app.bean.NewAddBankCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的开户银行列表，当前选中的一行以橙色标出，点一行回调 OnRecyclerItemListener。
 */
public class MapWindow extends PopupWindow {

    private final Activity activity;
    private final RecyclerView recyclerView;
    /**
     * Never null, because setList replaces a null argument with an empty list, so getItemCount
     * never meets null.
     */
    private List<NewAddBankCardBean.UserBankListBean> list = new ArrayList<>();
    /**
     * -1 marks no row; any value outside the list also matches no position, so nothing turns
     * orange.
     */
    private int selected = -1;
    private OnRecyclerItemListener listener;

    public MapWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        recyclerView = new RecyclerView(activity);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new Adapter());
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height in pixels; e.g. a 1920-pixel-tall display gives 960.
        setHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
        // A background drawable is set so outside touches dismiss the window; older platform
        // versions need one present for that.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable lets the back key close the popup and keeps input from reaching the activity
        // behind it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnRecyclerItemListener(OnRecyclerItemListener listener) {
        this.listener = listener;
    }

    /** index: the row chosen before (marked), -1 or out of range for none. A null list shows nothing. */
    public void setList(List<NewAddBankCardBean.UserBankListBean> list, int index) {
        this.list = list == null ? new ArrayList<NewAddBankCardBean.UserBankListBean>() : list;
        this.selected = index;
        // The whole list is rebound because both the data and the marked row may have changed.
        recyclerView.getAdapter().notifyDataSetChanged();
        // Scrolls only for an in-range index; e.g. index 5 on a 3-item list refreshes without
        // scrolling.
        if (index >= 0 && index < this.list.size()) {
            recyclerView.scrollToPosition(index);
        }
    }

    /** 在界面底部弹出 */
    public void show() {
        // A finishing activity's window is going away, so nothing is shown then.
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            float d = parent.getResources().getDisplayMetrics().density;
            // Row height of 48 dp and side padding of 16 dp are converted by density; e.g. density
            // 3.0 gives 144 px height and 48 px padding.
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d)));
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            text.setText(list.get(position).getBankName());
            // The marked row is orange and the others near-black; the colour is set on every bind
            // because row views are recycled.
            text.setTextColor(position == selected ? 0xFFFC9301 : 0xFF131313);
            // A fresh listener is attached on each bind, replacing the one from the row's previous
            // position.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // current after inserts or removals; NO_POSITION during a pending layout is
                    // ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && listener != null) {
                        listener.onItemClick(v, pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
