/*
 * Loads bitmaps for HTML images from assets or from the app's drawable and mipmap resources,
 * returning null when nothing is found.
 */
package cn.welraria.app.view.library.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * HTML 图片用的位图读取。
 */
public class Tools {

    /** assets 下 path 处的图片，读不到返回 null */
    public static Bitmap getAssetsBitmap(Resources res, String path) {
        try (InputStream in = res.getAssets().open(path)) {
            // decodeStream also yields null for data that is not a decodable image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** 本应用 drawable 或 mipmap 里名为 name 的图片，没有返回 null */
    public static Bitmap getProjectBitmap(Resources res, String name, String packName) {
        int id = res.getIdentifier(name, "drawable", packName);
        if (id == 0) {
            // getIdentifier returns 0 when nothing matches, so mipmap is tried only after drawable
            // misses.
            id = res.getIdentifier(name, "mipmap", packName);
        }
        return id == 0 ? null : BitmapFactory.decodeResource(res, id);
    }
}
