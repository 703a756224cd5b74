/*
 * Posts a one-off status-bar notification with the given title, text and launcher icon. On API 26
 * and up it first registers a low-importance channel and builds the notification on it. On older
 * releases it uses the compat builder and marks the notification ongoing. Each call posts under a
 * fresh time-based id.
 */
package cn.welraria.app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.welraria.app.R;

import java.util.Calendar;

public class NotifyUtil {

    public static void buildNotify(Context context,String title,String desc) {
        Notification notification;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        //兼容8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            String CHANNEL_ONE_ID = "示例商城_01";
            String CHANNEL_ONE_NAME = "示例商城";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            // Runs on every call with the same channel id, so repeated calls keep one channel
            // rather than adding new ones.
            manager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(context).setChannelId(CHANNEL_ONE_ID)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        }else {
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .build();
        }
        // The id is the current epoch milliseconds cast to int, which keeps only the low 32 bits
        // and may be negative. Notifications posted in different milliseconds get different ids
        // and stack. Two posted in the same millisecond share an id, and the later one replaces
        // the earlier.
        manager.notify((int) Calendar.getInstance().getTimeInMillis(), notification);

    }
}
