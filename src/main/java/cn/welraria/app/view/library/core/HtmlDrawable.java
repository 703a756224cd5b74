/*
 * A BitmapDrawable whose constructors all pass straight to the parent. Its only change is that
 * drawing is skipped when the bitmap is missing or already recycled.
 */
package cn.welraria.app.view.library.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

public class HtmlDrawable extends BitmapDrawable {

    public HtmlDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public HtmlDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public HtmlDrawable(String filepath) {
        super(filepath);
    }

    public HtmlDrawable(Resources res, String filepath) {
        super(res, filepath);
    }

    public HtmlDrawable(InputStream is) {
        super(is);
    }

    public HtmlDrawable(Resources res, InputStream is) {
        super(res, is);
    }

    @Override
    public void draw(Canvas canvas) {
        //防止绘制已被回收的位图
        Bitmap bmp = getBitmap();
        // Drawing a recycled bitmap throws at draw time. This check turns that case into drawing
        // nothing.
        if (bmp != null && !bmp.isRecycled()) {
            super.draw(canvas);
        }
    }

}
