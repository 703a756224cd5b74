/*
 * Callback receiving a String array of selected values on confirmation.
 */
package cn.welraria.app.datepicker;

/**
 * OnCycleSureLisener
 * 循环选择器确认接口
 */

public interface OnCycleSureLisener {
    void onSure(String[] selectTime);
}
