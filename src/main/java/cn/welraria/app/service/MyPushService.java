/*
 * Subclasses the push SDK's PushService and adds nothing beyond the inherited startup.
 */
package cn.welraria.app.service;

import com.igexin.sdk.PushService;

public class MyPushService extends PushService {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
