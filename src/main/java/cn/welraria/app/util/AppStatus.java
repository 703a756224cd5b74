/*
 * Defines the integer constants STATUS_RECYCLE (-1) and STATUS_NORMAL (1).
 */
package cn.welraria.app.util;

public class AppStatus {
    public static final int STATUS_RECYCLE = -1;

    /**
     * 普通状态
     */
    public static final int STATUS_NORMAL = 1;

}
