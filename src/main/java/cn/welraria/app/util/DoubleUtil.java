/*
 * Turns doubles into ints: two scaling functions multiply and divide through BigDecimal and then
 * truncate, and there are helpers that round half-up, format to an integer, or take the ceiling,
 * plus an equality test with a fixed absolute tolerance of 1e-9. All methods are static.
 */
package cn.welraria.app.util;

import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DoubleUtil {

    private static double value;
    /**
     * @params a被乘数
     * @params b乘数
     * @params fd扩大倍数
     * @return ab乘积(替换long类型)
     */
    public static int mul(int a, Double b,Double fd) {
        // Returns (a − 600) × b ÷ fd, with the division at 10 decimal places rounded half-up and
        // the result truncated toward zero. Example: a=700, b=1.5, fd=2 gives 100 × 1.5 = 150,
        // then 150 ÷ 2 = 75. b ≤ 0 returns 0; fd = 0 throws ArithmeticException.
        if(b>0){
            BigDecimal bg1 = new BigDecimal(a-600);
            BigDecimal bg2 = new BigDecimal(b.toString());
            BigDecimal bg3 = new BigDecimal(fd.toString());
            Double mu = new Double(bg1.multiply(bg2).doubleValue());
            BigDecimal bg4 = new BigDecimal(mu.toString());
            Double divide = new Double(bg4.divide(bg3, 10, BigDecimal.ROUND_HALF_UP).doubleValue());
            Double aDouble = new Double(divide.toString());
            return aDouble.intValue();
        }else {
          return  0;
        }

    }

    /**
     * @params b乘数
     * @params fd扩大倍数
     * @params context Dp转换
     * @return 乘积(替换long类型)
     */
    public static int mul2(Double b,Double fd,Context context) {
        // Same arithmetic as mul, but the base is DisplayUtil.dip2px(context, 100) instead of a −
        // 600. If that gives 200 px, b=0.5 and fd=1 return 100.
        if(b>0){
            BigDecimal bg1 = new BigDecimal(DisplayUtil.dip2px(context,100));
            BigDecimal bg2 = new BigDecimal(b.toString());
            BigDecimal bg3 = new BigDecimal(fd.toString());
            Double mu = new Double(bg1.multiply(bg2).doubleValue());
            BigDecimal bg4 = new BigDecimal(mu.toString());
            Double divide = new Double(bg4.divide(bg3, 10, BigDecimal.ROUND_HALF_UP).doubleValue());
            Double aDouble = new Double(divide.toString());
            return aDouble.intValue();
        }else {
            return  0;
        }

    }
    //将double转换成int，并采用四舍五入
    public static int getInt(double a) {
        // new BigDecimal(double) keeps the exact binary value, then HALF_UP gives 2.5 → 3 and −2.5
        // → −3. NaN or infinity throws in the constructor, and results outside the int range throw
        // in parseInt.
        BigDecimal bd = new BigDecimal(a);
        BigDecimal bd2 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd2.toString());
    }


    //将Double格式化为整数
    public static int DoubleFormatInt(Double a) {
        // DecimalFormat rounds HALF_EVEN by default, so 2.5 becomes 2 and 3.5 becomes 4, unlike
        // getInt.
        DecimalFormat df = new DecimalFormat("######0");
        return Integer.parseInt(df.format(a));
    }

    public static int ceilInt(double a) {
        // Rounds toward positive infinity: 2.1 → 3 and −2.1 → −2. Results outside the int range
        // are clamped by the cast.
        return (int) Math.ceil(a);
    }

    /**
     * 判断两个Double类型的值是否相等
     * @param a 第一个值
     * @param b 第二个值
     */
    public static boolean equal(double a,double b){
        double f = a-b;
        // a−b must lie strictly between −1e-9 and 1e-9, so the result is the same in either order.
        if(f > -0.000000001 && f <  0.000000001){
            return true;
        }
        return false;
    }

}
