// Stand-in for CirclePercentBar (com.android.tu.circlelibrary): draws a grey ring with an arc for a
// percentage and the percentage in its middle; setPercentData animates to the new value.
package com.android.tu.circlelibrary;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CirclePercentBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentData(float data, TimeInterpolator interpolator) {
        ValueAnimator a = ValueAnimator.ofFloat(percent, data).setDuration(1000);
        a.setInterpolator(interpolator);
        a.addUpdateListener(v -> {
            percent = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 8;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        RectF r = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFEEEEEE);
        canvas.drawArc(r, 0, 360, false, paint);
        paint.setColor(0xFFFE3724);
        canvas.drawArc(r, -90, 360 * Math.max(0, Math.min(percent, 100)) / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF333333);
        canvas.drawText(Math.round(percent) + "%", getWidth() / 2f, getHeight() / 2f + size / 15, paint);
    }
}
