/*
 * An ImageSpan whose constructors pass through to the parent. It overrides only draw, centring the
 * drawable vertically on the text line instead of using the parent's alignment.
 */
package cn.welraria.app.view.library.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class HtmlImageSpan extends ImageSpan {

    public HtmlImageSpan(Drawable d) {
        super(d);
    }

    public HtmlImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public HtmlImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public HtmlImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public HtmlImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public HtmlImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public HtmlImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public HtmlImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public HtmlImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public HtmlImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public HtmlImageSpan(Bitmap bitmap, int verticalAlignment) {
        super(bitmap, verticalAlignment);
    }

    public HtmlImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        // Vertical placement uses only the drawable's bounds, so they must be set beforehand.
        Drawable b = getDrawable();

        // Center the drawable vertically on the text line
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centres the drawable on the middle of the text's ascent-to-descent range. Example:
        // baseline y 100, ascent -40 and descent 10 give a midpoint of 85; with a bounds bottom of
        // 30 the top goes to 70. Integer division rounds down.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - b.getBounds().bottom / 2;

        // Saving and restoring keeps the translation from affecting later drawing on the shared
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
