package cn.welraria.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ParentRecyclerView extends RecyclerView {

    boolean aBoolean ;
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
     * Intercepts only while aBoolean is true. It starts false, so by default gestures are left to
     * child views and a nested scrolling child keeps the drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(!aBoolean){
            return aBoolean;
        }else {
            return super.onInterceptTouchEvent(e);
        }
    }
    public void setaBoolean(boolean data){
        aBoolean = data;
    }
}
