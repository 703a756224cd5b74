/*
 * Extends the library line chart so that it keeps the point where each touch went down and, on
 * every move, compares the total sideways and up-down travel measured from there.
 */
package cn.welraria.app.clerk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 折线图：横向拖动留给图表自己（外层 ViewPager 不翻页），竖向滑动仍交给外层滚动。
 */
public class LineChartView extends LineChart {

    private float downX, downY;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Example: down at (50, 80), move to (90, 95) gives 40 > 15, so the parent may not
            // intercept; a move to (55, 130) gives 5 > 50, false, so the parent may intercept
            // again. A tie goes to the parent.
            getParent().requestDisallowInterceptTouchEvent(Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY));
        }
        return super.onTouchEvent(ev);
    }
}
