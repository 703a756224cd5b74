/*
 * Formats and parses date strings with SimpleDateFormat in the default locale and time zone. When
 * a string does not parse, the parsing helpers keep the calendar at the current time, so
 * getMonthDays and getWeek then answer for today instead of failing.
 */
package cn.welraria.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 当前时间，按格式输出
     */
    public static String getDate(String format) {
        // A new formatter on each call, since SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getTodayDate() {
        return getDate("yyyy-MM-dd");
    }

    /**
     * 是否今天（yyyy-MM-dd）
     */
    public static boolean IsToday(String date) {
        // This is a prefix match, so a value that starts with today's date and goes on with a time
        // still counts.
        return date != null && date.startsWith(getTodayDate());
    }

    /**
     * 某月天数，参数为 yyyy年MM月
     */
    public static int getMonthDays(String month) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy年MM月").parse(month));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getActualMaximum accounts for leap years: February gives 29 in a leap year and 28
        // otherwise.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 星期几（yyyy-MM-dd）：周日为1，周一为2 …… 周六为7
     */
    public static int getWeek(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 所在周的周一
     */
    public static String getWeekMonday(String format, Date date) {
        Calendar c = Calendar.getInstance();
        // With Monday as the first day, setting DAY_OF_WEEK stays inside the Monday-to-Sunday
        // week, so a Sunday input maps to the Monday six days earlier.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    /**
     * 所在周的周日
     */
    public static String getWeekSunday(String format, Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // Likewise, a Monday input gives the Sunday six days later.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    /**
     * 日期字符串转时间戳（秒），失败返回空字符串
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            // Milliseconds divided by 1000 are truncated to whole seconds.
            return String.valueOf(new SimpleDateFormat(format).parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
