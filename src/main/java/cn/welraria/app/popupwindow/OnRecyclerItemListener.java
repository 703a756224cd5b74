/*
 * Callback for a tapped list row, given the row's view and its adapter position.
 */
package cn.welraria.app.popupwindow;

import android.view.View;

/**
 * 列表项点击：position 为所点项在列表中的位置。
 */
public interface OnRecyclerItemListener {
    void onItemClick(View view, int position);
}
