/*
 * Renders a string as a QR code bitmap of the requested size, optionally with a logo drawn over
 * its center. Both public methods call create with a quiet-zone margin of 1 or 0. create encodes
 * with ZXing, copies the module matrix into black and white pixels, and passes the bitmap to
 * addLogo when a logo is given. Empty content, a non-positive size or any encoding failure gives
 * null.
 */
package cn.welraria.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片，可在中间加logo
 */
public class ZXingUtils {

    /**
     * 二维码（留白边）
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        return create(content, width, height, logo, 1);
    }

    /**
     * 二维码（无白边）
     */
    public static Bitmap createQRImage_1(String content, int width, int height, Bitmap logo) {
        return create(content, width, height, logo, 0);
    }

    private static Bitmap create(String content, int width, int height, Bitmap logo, int margin) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest QR error correction level, which leaves the most room for
            // modules hidden under a logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major layout: pixel (x, y) sits at index y * width + x, which is what setPixels
            // expects with stride width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return logo == null ? bitmap : addLogo(bitmap, logo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * logo缩放为二维码宽度的1/5放在中间
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // The scale makes the logo one fifth of the code's width: a 500 px code with a 200 px logo
        // gives scale 0.5, so the logo is drawn 100 px wide.
        float scale = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the center, then drawing the logo at its unscaled centered position, keeps
        // the logo centered after scaling.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }
}
