/*
 * Validates phone numbers, names and account numbers with anchored regular expressions; null input
 * gives false.
 */
package cn.welraria.app.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegexUtils {

    /**
     * 手机号：1开头11位
     */
    public static boolean isPhone(String phone) {
        // A 1, then a digit from 3 to 9, then nine more digits, for eleven digits in total.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 姓名：2-20个汉字，可含·
     */
    public static boolean isName(String name) {
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{1,19}$", name);
    }

    /**
     * 银行卡号：12-30位数字
     */
    public static boolean isAccount(String account) {
        return account != null && Pattern.matches("^\\d{12,30}$", account);
    }
}
