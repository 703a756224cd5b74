/*
 * Formats money, rates, counts, transaction labels, date ranges and ID validity periods for
 * display. String input goes through toDecimal, which strips commas and surrounding spaces, so
 * already formatted text can be formatted again. An unparsable or null string comes back as given.
 * Billing time goes through hour, which turns anything outside 1 to 23 into 0, meaning a midnight
 * cut-off.
 */
package cn.welraria.app.util;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * 金额、费率、日期等显示格式
 */
public class StringUtil {

    /**
     * 金额：千分位，两位小数，如 12,345.60
     */
    public static String StringDecimalFormat(double d) {
        // DecimalFormat rounds half-even by default, unlike the HALF_UP rounding used in Float and
        // formateRate.
        return new DecimalFormat("#,##0.00").format(d);
    }

    /**
     * 金额字符串：千分位，两位小数；非数字原样返回
     */
    public static String StringDecimalFormat(String s) {
        return stringformat(s);
    }

    /**
     * 金额：两位小数，无千分位（结果可再转为数字），如 12345.60
     */
    public static String aDouble(double d) {
        return new DecimalFormat("0.00").format(d);
    }

    /**
     * 最多两位小数，如 2.5
     */
    public static String DF(double d) {
        // 2.50 gives "2.5" and 3.0 gives "3"; no grouping separators are added.
        return new DecimalFormat("0.##").format(d);
    }

    /**
     * 保留两位小数的float，如 2.456 得 2.46
     */
    public static float Float(float f) {
        // Going through String.valueOf keeps the float's short decimal form. new BigDecimal(float)
        // would expand the exact binary value, so a value like 2.455f could sit just below 2.455
        // and round down.
        return new BigDecimal(String.valueOf(f)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 金额字符串：千分位，两位小数；非数字原样返回
     */
    public static String stringformat(String s) {
        BigDecimal b = toDecimal(s);
        // Null input comes back as null.
        return b == null ? s : new DecimalFormat("#,##0.00").format(b);
    }

    /**
     * 费率、金额字符串：两位小数，如 0.5 得 0.50；非数字原样返回
     */
    public static String formateRate(String s) {
        BigDecimal b = toDecimal(s);
        return b == null ? s : b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 数量字符串：千分位整数，如 1234 得 1,234；非数字原样返回
     */
    public static String formateRate1(String s) {
        BigDecimal b = toDecimal(s);
        return b == null ? s : new DecimalFormat("#,##0").format(b);
    }

    /**
     * 只保留数字（手机号、识别出的日期等），如 "2035.12.31" 得 20351231
     */
    public static String formatPhoneNum(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /**
     * 交易类型
     */
    public static String TransactionType(String rateType) {
        if (rateType == null) {
            return "";
        }
        // A switch on a null String throws, so the null check above is needed.
        switch (rateType) {
            case "0":
                return "D0";
            case "1":
                return "T1";
            case "2":
                return "T2";
            case "3":
                return "D1";
            case "4":
                return "定时";
            default:
                return "";
        }
    }

    /**
     * 店员身份
     */
    public static String Cler_Identity(String loginRoleId) {
        if (loginRoleId == null) {
            return "";
        }
        switch (loginRoleId) {
            case "1":
                return "店长";
            case "2":
                return "店员";
            case "3":
                return "收银员";
            default:
                return "";
        }
    }

    /**
     * 店员可查账本的开始日期：今天往前dayBooks天（yyyy-MM-dd）
     */
    public static String ClerkTime(String dayBooks) {
        Calendar c = Calendar.getInstance();
        try {
            // Null, blank or non-numeric input falls back to one day back; "7" gives the date
            // seven days before today.
            c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(dayBooks.trim()));
        } catch (Exception e) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * 账单周期：按结算时间点（0-23时）显示一天的统计时段
     */
    public static String AccountBookTime(String billingTime) {
        int h = hour(billingTime);
        if (h == 0) {
            return "00:00-23:59";
        }
        // For example, "8" gives "08:00-次日08:00".
        return String.format("%02d:00-次日%02d:00", h, h);
    }

    /**
     * 月报的统计时段：当月1日至月末（结算时间点非0时至次月1日）
     */
    public static String AccountBookTime1(String billingTime, String month, String queryDate) {
        Calendar c = Calendar.getInstance();
        try {
            // queryDate is used when it parses as yyyy-MM. Otherwise the day is set to 1 and month
            // (1-12) replaces the current month in the current year. If month also fails, the
            // current month is kept.
            c.setTime(new SimpleDateFormat("yyyy-MM").parse(queryDate));
        } catch (Exception e) {
            try {
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            } catch (Exception ignored) {
            }
        }
        int m = c.get(Calendar.MONTH) + 1;
        int h = hour(billingTime);
        if (h == 0) {
            return String.format("%02d.01 00:00-%02d.%02d 23:59", m, m, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        // m % 12 + 1 wraps December to 01, so billing hour 6 in month 12 gives "12.01 06:00-01.01
        // 06:00".
        return String.format("%02d.01 %02d:00-%02d.01 %02d:00", m, h, m % 12 + 1, h);
    }

    /**
     * 有效期开始日期 yyyyMMdd，如 "2015.03.20-2035.03.20" 得 20150320
     */
    public static String startTime(String period) {
        String digits = period == null ? "" : period.replaceAll("[^0-9]", "");
        // Fewer than 8 digits yields an empty string; endTime needs at least 16.
        return digits.length() >= 8 ? digits.substring(0, 8) : "";
    }

    /**
     * 有效期结束日期 yyyyMMdd，如 "2015.03.20-2035.03.20" 得 20350320
     */
    public static String endTime(String period) {
        String digits = period == null ? "" : period.replaceAll("[^0-9]", "");
        return digits.length() >= 16 ? digits.substring(8, 16) : "";
    }

    /**
     * 请求参数转JSON字符串
     */
    public static String mapTurnStr(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }

    private static BigDecimal toDecimal(String s) {
        try {
            // replace on null throws and lands in the catch, so null is treated like non-numeric
            // text.
            return new BigDecimal(s.replace(",", "").trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static int hour(String billingTime) {
        try {
            int h = Integer.parseInt(billingTime.trim());
            // 0, 24, negative values and anything non-numeric all map to 0.
            return h > 0 && h < 24 ? h : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
