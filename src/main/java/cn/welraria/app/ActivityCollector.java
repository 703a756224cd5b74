/*
 * Keeps two static groups of open activities, one filled by addActivity and one by addActivity1,
 * so each group can be closed together; finishing a group also empties it.
 */
package cn.welraria.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理：流程中的页面加入集合，流程结束时一起关闭
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();
    //首页等需要在退出登录时关闭的页面
    private static List<Activity> activities1 = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice when it registers again.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void finishAll() {
        finish(activities);
    }

    public static void addActivity1(Activity activity) {
        if (!activities1.contains(activity)) {
            activities1.add(activity);
        }
    }

    public static void finishAll1() {
        finish(activities1);
    }

    private static void finish(List<Activity> list) {
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        list.clear();
    }
}
