/*
 * Draws finger strokes into an off-screen bitmap that onDraw copies to the screen. While a finger
 * is down, the stroke lives in path and is drawn live on top of the bitmap. When the finger lifts,
 * the stroke is painted into the bitmap through cacheCanvas and path is reset. The bitmap exists
 * only after the first layout with a nonzero size, so clear and save depend on onSizeChanged
 * having run.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指划过处画黑线，白底。getTouched 是否写过，clear 清空，save 存成 PNG。
 */
public class LinePathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas cacheCanvas;
    private float lastX, lastY;
    private boolean touched = false;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        // 4 dp converted to pixels by display density, e.g. 12 px at density 3.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make createBitmap throw, so the existing bitmap is kept.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(bitmap);
        cacheCanvas.drawColor(Color.WHITE);
        // The old signature is copied onto the new bitmap from the top-left corner without
        // scaling; anything beyond the new size is cut off.
        if (old != null) {
            cacheCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture in the middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each previous point becomes the control point of a quadratic curve that ends at
                // the midpoint to the new point, which smooths the line.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                // Set only on movement, so a tap without moving does not count as signed.
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                if (cacheCanvas != null) {
                    // Skipped when no bitmap exists yet; in that case the stroke is lost when path
                    // is reset.
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawPath(path, paint);
    }

    /** 是否已签名 */
    public boolean getTouched() {
        return touched;
    }

    /** 清除签名 */
    public void clear() {
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(Color.WHITE);
        }
        path.reset();
        touched = false;
        invalidate();
    }

    /**
     * 保存签名为 PNG。
     *
     * @param clearBlank 是否裁掉四周空白
     * @param blank      裁剪后保留的边距（像素）
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        if (bitmap == null) {
            throw new IOException("签名板尚未布局");
        }
        // With cropping, the saved image holds only the box around the ink plus the margin;
        // without it, the full view size is saved.
        Bitmap out = clearBlank ? clearBlank(bitmap, blank) : bitmap;
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // close runs in finally, so the stream is closed even when compress throws.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            fos.close();
        }
    }

    /** Crops to the box around every non-white pixel, plus blank px on each side. */
    private static Bitmap clearBlank(Bitmap bp, int blank) {
        int w = bp.getWidth(), h = bp.getHeight();
        int[] pixels = new int[w * h];
        bp.getPixels(pixels, 0, w, 0, 0, w, h);
        // left and top start past the far edges and right and bottom start at -1, so the first ink
        // pixel found sets all four.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // This is an exact comparison with opaque white, so anti-aliased grey edge pixels
                // count as ink.
                if (pixels[y * w + x] != Color.WHITE) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // With no ink at all, the whole bitmap is returned uncropped.
        if (right < 0) {
            return bp;
        }
        // Example: ink spanning x 40 to 120 with blank 10 gives left 30, right 130 and a width of
        // 101, clamped to the bitmap edges.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(w - 1, right + blank);
        bottom = Math.min(h - 1, bottom + blank);
        return Bitmap.createBitmap(bp, left, top, right - left + 1, bottom - top + 1);
    }
}
