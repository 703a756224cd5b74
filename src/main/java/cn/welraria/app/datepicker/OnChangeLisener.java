/*
 * Callback interface whose single method receives the changed Date.
 */
package cn.welraria.app.datepicker;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
