// Stand-in for Baidu mobstat's StatService (com.baidu.mobstat): page and app statistics calls that
// record and send nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void start(Context context) { }
    public static void onResume(Context context) { }
    public static void onPause(Context context) { }
    public static void onPageStart(Context context, String pageName) { }
    public static void onPageEnd(Context context, String pageName) { }
}
