/*
 * Draws a vertical list of adapter strings with the selected item in a centred band, and handles
 * drags, taps and flings. The float pos is the scroll offset in items. Drags move it directly, and
 * on release settle animates it to a whole index. Every change goes through moveTo and select,
 * which keep current inside the data and notify listeners. onDataChanged, called through the
 * adapter, pulls the selection back when the data shrinks.
 */
package cn.welraria.app.datepicker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import cn.welraria.app.datepicker.genview.WheelGeneralAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：选中项在中间一格，上下拖动或点选其他项切换，松手后对齐到最近一项。
 */
public class WheelView extends View {

    /** onChanged fires whenever the middle item changes, also from setCurrentItem. */
    public interface OnWheelListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);

        void onScrollingStarted(WheelView wheel);

        void onScrollingFinished(WheelView wheel);
    }

    private static final int VISIBLE_ITEMS = 5;

    private WheelGeneralAdapter adapter;
    private final List<OnWheelListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;
    private int textColor = 0xFF999999, selectColor = 0xFF131313, textBg = 0, selectTextBg = 0;
    private int current;
    /** scroll position in items; the item at round(pos) is the selected one */
    private float pos;
    /**
     * lastY is the previous move position, used for drag deltas; downY is where the touch began,
     * used to tell a tap from a drag.
     */
    private float lastY, downY;
    private boolean scrolling;
    private VelocityTracker tracker;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default item height is 40dp converted to pixels.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelGeneralAdapter adapter) {
        this.adapter = adapter;
        // Attaching lets the adapter's notifyDataChangedEvent reach onDataChanged.
        adapter.attach(this);
        onDataChanged();
    }

    public WheelGeneralAdapter getViewAdapter() {
        return adapter;
    }

    public void addListener(OnWheelListener listener) {
        listeners.add(listener);
    }

    public void setColors(int textColor, int selectColor, int textBg, int selectTextBg) {
        this.textColor = textColor;
        this.selectColor = selectColor;
        this.textBg = textBg;
        this.selectTextBg = selectTextBg;
        invalidate();
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        requestLayout();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        if (animator != null) {
            animator.cancel();
        }
        // clamp limits the index to 0..count-1; with no items, min(-1, index) followed by max(0,
        // ...) gives 0.
        pos = clamp(index);
        select(Math.round(pos));
        invalidate();
    }

    /** The adapter's data changed: keep the selection inside the new range. */
    public void onDataChanged() {
        int max = count() - 1;
        // For example, with current 9 and data shrunk to 5 items, pos becomes 4 and listeners get
        // onChanged(9, 4).
        if (current > max) {
            pos = Math.max(0, max);
            select(Math.round(pos));
        }
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(float index) {
        return (int) Math.max(0, Math.min(count() - 1, index));
    }

    private void select(int index) {
        int old = current;
        // Listeners are told only about real changes, and they are called over a copy of the list,
        // so a listener may add listeners during the callback.
        current = Math.max(0, index);
        if (old != current) {
            for (OnWheelListener l : new ArrayList<>(listeners)) {
                l.onChanged(this, old, current);
            }
        }
    }

    private void moveTo(float p) {
        pos = p;
        // pos may sit slightly outside the range while overscrolling, but the selected index is
        // clamped.
        select(clamp(Math.round(pos)));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return true;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                // Stops a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelListener l : new ArrayList<>(listeners)) {
                        l.onScrollingStarted(this);
                    }
                }
                // Moving the finger down lowers pos. The limits allow an overscroll of under half
                // an item: with 10 items pos stays within -0.4..9.4, which still rounds to 0..9.
                moveTo(Math.max(-0.4f, Math.min(count() - 0.6f, pos - (y - lastY) / itemHeight)));
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                // Movement under the touch slop counts as a tap. For example, with the view 200 px
                // high, items 40 px and a tap at y 180, (180 - 100) / 40 = 2, so the target is two
                // items below current.
                if (Math.abs(y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // 点选：点到的那一项滚到中间
                    target = current + Math.round((y - getHeight() / 2f) / itemHeight);
                } else {
                    tracker.computeCurrentVelocity(1000);
                    // A fling projects 0.2 s of velocity ahead: -2000 px/s with 40 px items moves
                    // the target 10 items forward.
                    target = Math.round(pos - tracker.getYVelocity() * 0.2f / itemHeight);
                }
                // The tracker is released after each gesture and obtained again on the next touch.
                tracker.recycle();
                tracker = null;
                settle(clamp(target));
                break;
        }
        return true;
    }

    private void settle(int target) {
        animator = ValueAnimator.ofFloat(pos, target);
        // Duration is 150 ms plus 60 ms per item of distance, capped at 600 ms; a 3-item move
        // takes 330 ms.
        animator.setDuration(Math.min(600, 150 + (long) (Math.abs(target - pos) * 60)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveTo((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // onAnimationEnd also runs when the animator is cancelled by a new touch or by
                // setCurrentItem, so scrolling is reset then as well.
                scrolling = false;
                for (OnWheelListener l : new ArrayList<>(listeners)) {
                    l.onScrollingFinished(WheelView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f, half = itemHeight / 2f;
        if (textBg != 0) {
            canvas.drawColor(textBg);
        }
        if (selectTextBg != 0) {
            paint.setColor(selectTextBg);
            canvas.drawRect(0, centerY - half, getWidth(), centerY + half, paint);
        }
        paint.setColor(0xFFE5E5E5);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, paint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, paint);
        paint.setTextSize(itemHeight * 0.4f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Number of items drawn on each side of the centre: a view 200 px high with 40 px items
        // gives 200 / 40 / 2 + 2 = 4.
        int around = getHeight() / itemHeight / 2 + 2;
        for (int i = Math.round(pos) - around; i <= Math.round(pos) + around; i++) {
            if (i < 0 || i >= count()) {
                continue;
            }
            paint.setColor(i == current ? selectColor : textColor);
            // Each item is offset from the centre by its distance from pos in items; subtracting
            // half of ascent plus descent centres the text vertically on that position.
            float y = centerY + (i - pos) * itemHeight - (fm.ascent + fm.descent) / 2;
            canvas.drawText(adapter.getItemText(i), getWidth() / 2f, y, paint);
        }
    }
}
