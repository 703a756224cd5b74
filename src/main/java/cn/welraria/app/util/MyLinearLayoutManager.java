/*
 * LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and logs it instead of
 * letting it crash the app.
 */
package cn.welraria.app.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 列表刷新时数据与界面不一致不再崩溃（捕获RecyclerView的下标越界）
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("123", "列表布局错误：" + e.toString());
        }
    }
}
