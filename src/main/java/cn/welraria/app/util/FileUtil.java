/*
 * Provides a fixed internal file for recognised photos, and measures a bitmap's JPEG size by
 * writing it to a temporary cache file and reading that file's length.
 */
package cn.welraria.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 拍照识别的图片文件
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 图片保存为JPEG后的文件大小（字节），图片为空返回0
     */
    public static long getFileSize(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return 0;
        }
        // The temporary file is deleted in the finally block whether or not writing succeeds.
        File file = new File(context.getCacheDir(), "size_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 reports the size at maximum JPEG quality, not the size the bitmap
                // would have at any other quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            // The length is read before the finally block deletes the file.
            return file.length();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            file.delete();
        }
    }
}
