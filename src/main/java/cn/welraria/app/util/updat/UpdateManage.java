/*
 * Opens a URL in whichever app handles ACTION_VIEW for it, and shows an error toast when that
 * fails.
 */
package cn.welraria.app.util.updat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 版本更新：用浏览器打开下载地址
 */
public class UpdateManage {

    public static void openBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed when context is not an Activity, because starting an activity from another
            // kind of context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "下载地址无效或没有可用的浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
