/*
 * Reads the installed version name and compares dotted version strings part by part as integers.
 */
package cn.welraria.app.util;

import android.content.Context;

/**
 * 版本号
 */
public class VersionUtil {

    /**
     * 当前版本名，获取失败返回空字符串
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 比较版本号（如 1.2.10）：version1较小返回-1，相同返回0，较大返回1
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] v2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        // Parts are compared numerically, so "1.2.10" is newer than "1.2.9". A missing part counts
        // as 0, which makes "1.2" equal "1.2.0" and a null version equal "0".
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            int a = i < v1.length ? number(v1[i]) : 0;
            int b = i < v2.length ? number(v2[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            // Non-digits are dropped, so "3b" reads as 3; a part with no digits, or too many
            // digits for an int, becomes 0.
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
