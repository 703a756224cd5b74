/*
 * Callback receiving the picker's 3x3 name, ID and ground table.
 */
package cn.welraria.app.datepicker;

public interface OnCitySureLisener {
    void onSure(String[][] str);
}
