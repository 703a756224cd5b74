// Stand-in for Getui's PushService (com.igexin.sdk): the push service the app's own subclass
// extends; with no push connection it offers no binding and does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
