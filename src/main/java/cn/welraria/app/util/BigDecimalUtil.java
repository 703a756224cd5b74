/*
 * Divides a double by an int through BigDecimal, built from the double's string form so that 0.1
 * stays exactly 0.1.
 */
package cn.welraria.app.util;

import java.math.BigDecimal;

/**
 * 精确计算
 */
public class BigDecimalUtil {

    /**
     * 除法，保留10位小数
     */
    public static double divide(double v1, int v2) {
        return new BigDecimal(String.valueOf(v1)).divide(new BigDecimal(v2), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
