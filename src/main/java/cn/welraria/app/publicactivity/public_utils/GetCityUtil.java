/*
 * Connects a CityPickerDialog's confirm event to a GetCityCallback, reorders the picker's
 * name-and-ID table into the callback's arguments, then shows the dialog.
 */
package cn.welraria.app.publicactivity.public_utils;

import cn.welraria.app.datepicker.CityPickerDialog;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.publicactivity.public_callback.GetCityCallback;

/**
 * 打开省市区选择框，确定后把三级的 ID 与名称交给回调。
 */
public class GetCityUtil {

    /**
     * str needs three rows of at least two entries each; e.g. str[1] = {cityName, cityId} arrives
     * as cityId, cityName.
     */
    public static void openDialog(CityPickerDialog dialog, final GetCityCallback callback) {
        dialog.setOnCitySureLisener(new OnCitySureLisener() {
            @Override
            public void onSure(String[][] str) {
                // 行：省、市、区；列：名称、ID
                callback.getCity(str[0][1], str[0][0], str[1][1], str[1][0], str[2][1], str[2][0]);
            }
        });
        dialog.show();
    }
}
