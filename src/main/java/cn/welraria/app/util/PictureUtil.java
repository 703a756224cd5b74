/*
 * Deletes an image by file path and prefers the media store. It looks up the image's row by its
 * stored path and deletes that row; if no row matches, it deletes the file directly. Either way it
 * then asks the media scanner to rescan the path and returns whether the delete succeeded.
 */
package cn.welraria.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class PictureUtil {

    /**
     * 根据文件路径删除图片
     *
     * @param path
     * @param context
     */
    public static  boolean deleteImage(String path,Context context) {
        try {
        ContentResolver resolver = context.getContentResolver();
        // Fetches only the _ID column and matches the DATA column exactly against path. A path
        // spelled differently from the stored one finds no row and falls through to direct file
        // deletion.
        Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    cursor.close();
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Uri uri = ContentUris.withAppendedId(contentUri, id);
                    Log.e("123",""+uri);
                    int count = context.getContentResolver().delete(uri, null, null);
                    // Counts as success only when exactly one row was removed; a delete that
                    // removes 0 rows gives false.
                    boolean isok= (count == 1);
                    // The scan broadcast goes out whether or not the delete succeeded, so the
                    // media store can refresh its view of this path.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                    Log.e("123",path+"--result:"+isok);
                    return isok;
                } else {
                    // Reached when the query returned null or no rows; the cursor, if any, is
                    // closed before falling back to the file itself.
                    if (cursor != null) cursor.close();
                    //媒体库中没有记录时直接删除文件
                    File file = new File(path);
                    boolean isok=file.delete();
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                    Log.e("123",path+"--result:"+isok);
                    return isok;
                }
        } catch (Exception e) {
            // Any exception from the query, delete or broadcast ends in false, the same result as
            // a delete that removed nothing.
            return false;
        }
    }
}
