/*
 * Saves the application context when the app starts; getContext returns null if called before
 * onCreate has run.
 */
package cn.welraria.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局Context
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        return context;
    }
}
