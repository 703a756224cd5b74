/*
 * Writes long messages to the error log in pieces of at most MAX characters. For example, 7000
 * characters give three entries of 3000, 3000 and 1000, and an empty string logs nothing.
 */
package cn.welraria.app.util;

import android.util.Log;

/**
 * 日志：长内容分段输出
 */
public class LogUtil {

    private static final int MAX = 3000;

    public static void loge(String tag, String msg) {
        if (msg == null) {
            Log.e(tag, "null");
            return;
        }
        for (int i = 0; i < msg.length(); i += MAX) {
            Log.e(tag, msg.substring(i, Math.min(msg.length(), i + MAX)));
        }
    }
}
