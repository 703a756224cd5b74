/*
 * Sends debug text to Log.e under one fixed tag, and the constant flag switches that output on or
 * off.
 */
package cn.welraria.app.clerk;

import android.util.Log;

public class ClerkLogUtil {
    private static final String TAG = "tag";
    private static final boolean ISFLAG = true;




    public static void showLog(String answer) {
        if(ISFLAG)
            Log.e(TAG,answer);
    }


}
