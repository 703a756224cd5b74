package cn.welraria.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ParentRecyclerView extends RecyclerView {

    boolean interceptEnabled ;
    public ParentRecyclerView(Context context) {
        super(context);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Intercepts only while interceptEnabled is true. It starts false, so by default gestures are left to
     * child views and a nested scrolling child keeps the drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(!interceptEnabled){
            return interceptEnabled;
        }else {
            return super.onInterceptTouchEvent(e);
        }
    }
    public void setInterceptEnabled(boolean data){
        interceptEnabled = data;
    }
}
