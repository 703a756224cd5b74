/*
 * Custom-drawn on/off switch: a click flips the checked flag before the normal click handling, and
 * onDraw paints a pill track with a white knob on the side matching the flag.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：每次点击切换开/关，切换发生在点击监听之前，所以监听里 getCheck_start() 已是新状态。
 */
public class SlideButton extends View {

    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, touches would not reach performClick and the switch could not toggle.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size 50x30 dp; resolveSize keeps an exact size from the parent and caps the
        // default by an at-most size.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
                resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    public boolean performClick() {
        checked = !checked;
        invalidate();
        return super.performClick();
    }

    /** 当前是否打开 */
    public boolean getCheck_start() {
        return checked;
    }

    /** 设置开关状态，不触发点击监听 */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(checked ? 0xFFFC9301 : 0xFFCCCCCC);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob centre sits r from either end; radius r minus 2 dp leaves a rim of track
        // colour, e.g. height 60 px at density 2: r 30, knob radius 26.
        canvas.drawCircle(checked ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
