/*
 * RecyclerView for nesting inside a scrolling parent. When its flag is on, every touch event it
 * dispatches first asks its parent, and through it the ancestors, not to intercept, so the whole
 * gesture stays with this list.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌套用的RecycleView，开启disallowParentIntercept后阻止父布局拦截触摸事件
 */

public class ChildPresenter extends RecyclerView {
    /**
     * False by default, so the view acts as a plain RecyclerView until setDisallowParentIntercept(true).
     */
    boolean disallowParentIntercept;

    public ChildPresenter(Context context) {
        super(context);
    }

    public ChildPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildPresenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is sent again on each event because a parent clears its disallow flag when a
        // new gesture starts with ACTION_DOWN, so setting it once would only cover one gesture.
        if (disallowParentIntercept) {
            this.getParent().requestDisallowInterceptTouchEvent(true);  //子RecycleView通知父RecycleView不要拦截触摸事件
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isDisallowParentIntercept() {
        return disallowParentIntercept;
    }

    public void setDisallowParentIntercept(boolean disallowParentIntercept) {
        this.disallowParentIntercept = disallowParentIntercept;
    }
}
