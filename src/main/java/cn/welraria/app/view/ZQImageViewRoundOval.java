/*
 * Clips the ImageView's normal drawing to a circle or to a rounded rectangle covering the whole
 * view; the setters store the shape settings and invalidate.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或圆角图片：type 0 圆形（默认），1 圆角（半径 setRoundRadius，像素）。
 */
public class ZQImageViewRoundOval extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    private int roundRadius = 10;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ZQImageViewRoundOval(Context context) {
        super(context);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        // Any type other than TYPE_CIRCLE draws the rounded rectangle.
        if (type == TYPE_CIRCLE) {
            // The circle fits the shorter side, centred; e.g. 200x100 px gives radius 50 at (100,
            // 50), so the image's sides are cut off.
            path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            rect.set(0, 0, w, h);
            path.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip so it does not affect anything drawn after
        // this view's content.
        canvas.restoreToCount(save);
    }
}
