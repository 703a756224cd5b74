/*
 * Queues video downloads with the system DownloadManager into the public Downloads directory and
 * reports the outcome with a toast. Both public methods go through download, which returns false
 * instead of throwing.
 */
package cn.welraria.app.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.util.List;

/**
 * 下载视频到手机（系统下载管理，保存到"下载"目录）
 */
public class LoadVideo {

    /**
     * 下载一个视频
     */
    public static void httpget(String path, Context context) {
        if (download(path, context)) {
            Toast.makeText(context, "开始下载，完成后请到下载目录查看", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载多个视频
     */
    public static void httpget1(List<String> paths, Context context) {
        int count = 0;
        for (String path : paths) {
            if (download(path, context)) {
                count++;
            }
        }
        // count is the number of requests that were enqueued. An empty list or all failures give
        // the failure text; otherwise a partial batch still reports its count, e.g. 2 of 3 gives
        // "开始下载2个视频".
        Toast.makeText(context, count > 0 ? "开始下载" + count + "个视频，完成后请到下载目录查看" : "下载失败", Toast.LENGTH_SHORT).show();
    }

    private static boolean download(String path, Context context) {
        try {
            Uri uri = Uri.parse(path);
            String name = uri.getLastPathSegment();
            // A URI ending in a slash, or one with no path, has no usable last segment, so a
            // millisecond timestamp plus .mp4 becomes the file name.
            if (name == null || name.length() == 0) {
                name = System.currentTimeMillis() + ".mp4";
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(name);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
