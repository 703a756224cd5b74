/*
 * A MyLinearLayoutManager that exposes only the orientation and reverse-layout constructor, so it
 * inherits the crash guard in the layout pass.
 */
package cn.welraria.app.util;

import android.content.Context;

/**
 * 同MyLinearLayoutManager，供分页列表使用
 */
public class LinearLayoutManagerWrapper extends MyLinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
