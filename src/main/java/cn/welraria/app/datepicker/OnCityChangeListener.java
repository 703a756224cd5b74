/*
 * Callback receiving an Integer position; CityPicker_new always passes 1.
 */
package cn.welraria.app.datepicker;

/**
 * 城市选择改变接口
 */
public interface OnCityChangeListener {
    void onChanged(Integer position);
}
