// Stand-in for SmartRefreshLayout's InternalAbstract (com.scwang.smartrefresh.layout.internal): a
// plain container that footers extend; the defaults do nothing.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Extends FrameLayout here; the library's InternalAbstract extends RelativeLayout.
 */
public abstract class InternalAbstract extends FrameLayout {
    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
