/*
 * Holds one process-wide status value in an eagerly created singleton; it starts as
 * AppStatus.STATUS_RECYCLE until a caller sets another value.
 */
package cn.welraria.app.util;

/**
 * 应用运行状态：-1 进程被回收后重建，1 正常运行
 */
public class AppStatusManager {

    private static AppStatusManager instance = new AppStatusManager();
    private int appStatus = AppStatus.STATUS_RECYCLE;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
