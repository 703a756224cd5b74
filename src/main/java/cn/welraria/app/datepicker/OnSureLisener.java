/*
 * Callback receiving a Date plus a String when confirmed.
 */
package cn.welraria.app.datepicker;

import java.util.Date;

/**
 * 确认时间接口
 */
public interface OnSureLisener {
    void onSure(Date date, String string);
}
