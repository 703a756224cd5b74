/*
 * Converts date strings between patterns and compares them. Each method parses through parse,
 * which returns null on null or unparsable input. On that null, convert gives "" and the
 * comparisons return their neutral result. SimpleDateFormat is lenient by default, so an
 * out-of-range field such as month 13 rolls into the next year instead of failing.
 */
package cn.welraria.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式转换与比较
 */
public class TimeUtil {

    /**
     * yyyy-MM-dd 转 MM.dd
     */
    public static String time2(String date) {
        return convert(date, "yyyy-MM-dd", "MM.dd");
    }

    /**
     * yyyy-MM-dd 转 MM（月）
     */
    public static String time3(String date) {
        return convert(date, "yyyy-MM-dd", "MM");
    }

    /**
     * yyyy年MM月dd日 转 yyyy-MM
     */
    public static String time4(String date) {
        return convert(date, "yyyy年MM月dd日", "yyyy-MM");
    }

    /**
     * yyyy年MM月dd日 转 MM月
     */
    public static String time5(String date) {
        return convert(date, "yyyy年MM月dd日", "MM月");
    }

    /**
     * yyyy-MM-dd 转 yyyy年MM月
     */
    public static String time6(String date) {
        return convert(date, "yyyy-MM-dd", "yyyy年MM月");
    }

    /**
     * yyyy年MM月dd日 转 yyyy-MM-dd
     */
    public static String time7(String date) {
        return convert(date, "yyyy年MM月dd日", "yyyy-MM-dd");
    }

    /**
     * yyyy年MM月 转 yyyy-MM
     */
    public static String time9(String date) {
        return convert(date, "yyyy年MM月", "yyyy-MM");
    }

    /**
     * 比较两个日期（yyyy-MM-dd）：前者晚返回1，早返回-1，相同或无法解析返回0
     */
    public static int compare_date(String date1, String date2) {
        Date d1 = parse(date1, "yyyy-MM-dd");
        Date d2 = parse(date2, "yyyy-MM-dd");
        if (d1 == null || d2 == null) {
            return 0;
        }
        // signum reduces compareTo's result to exactly -1, 0 or 1.
        return Integer.signum(d1.compareTo(d2));
    }

    /**
     * 两个日期（yyyy-MM-dd）相差的天数
     */
    public static long dateDiff(String startTime, String endTime) {
        Date d1 = parse(startTime, "yyyy-MM-dd");
        Date d2 = parse(endTime, "yyyy-MM-dd");
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Days across a daylight-saving change are 23 or 25 hours long, so the millisecond
        // difference is rounded rather than truncated. The 1st to the 31st of a month gives 30,
        // and an end before the start gives a negative count.
        return Math.round((d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * 消息是否仍有效：当前时间早于过期时间（yyyy-MM-dd HH:mm:ss）返回true，无过期时间视为有效
     */
    public static boolean compareDate(String nowTime, String outTime) {
        Date now = parse(nowTime, "yyyy-MM-dd HH:mm:ss");
        Date out = parse(outTime, "yyyy-MM-dd HH:mm:ss");
        // If either side fails to parse, the message counts as still valid.
        return now == null || out == null || now.before(out);
    }

    private static String convert(String date, String from, String to) {
        Date d = parse(date, from);
        return d == null ? "" : new SimpleDateFormat(to).format(d);
    }

    private static Date parse(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (Exception e) {
            return null;
        }
    }
}
