/*
 * Lets a horizontal drag pass through to child views instead of being taken as a pull-to-refresh.
 * Each gesture records its start point on ACTION_DOWN. On ACTION_MOVE the movement since then is
 * compared with the system touch slop. Once a move is mostly horizontal and beyond the slop, a
 * flag keeps interception off for the rest of that gesture. ACTION_UP or ACTION_CANCEL clears the
 * flag.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Minimum distance, in pixels scaled for the screen, that a move must exceed before it counts
     * as a horizontal drag.
     */
    private final int mTouchSlop;
    /**
     * Set once a gesture is judged horizontal, so later moves skip the distance check; it is reset
     * on down, up and cancel.
     */
    private boolean mIsVpDragger;
    private float startY,startX;

    public VpSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                // Clears the flag so a new gesture is not affected by the previous one.
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                final float endY = event.getY();
                final float xDiff = Math.abs(event.getX() - startX);
                // Example: with a slop of 8, moving 20 px across and 5 px down gives xDiff 20 and
                // yDiff 5, so the gesture is marked horizontal.
                final float yDiff = Math.abs(endY - startY);
                // If the distance in x > mTouchSlop and the distance in x > yDiff,
                // mark the event as dragging horizontally for the ViewPager.
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    mIsVpDragger = true;
                    return false;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }

        // Otherwise let SwipeRefreshLayout decide.
        return super.onInterceptTouchEvent(event);
    }
}
