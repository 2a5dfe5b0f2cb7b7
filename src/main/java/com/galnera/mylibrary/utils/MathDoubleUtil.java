package com.galnera.mylibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathDoubleUtil {
    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;


    /**
     * 四舍
     *
     * @param msg 数字
     * @return 2位小数
     */
    public static String formatDouble(double msg) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 gives "2.67", not "2.68".
        return "" + new BigDecimal(msg)
                .setScale(2, RoundingMode.HALF_UP);
    }

    public static String formatDouble0(double msg) {
        // Whole number, half up, for example 2.5 gives "3".
        return "" + new BigDecimal(msg)
                .setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static Double add(Double v1, Double v2) {
        // Going through toString uses the short decimal form, so 0.1 + 0.2 gives 0.3, not
        // 0.30000000000000004. Null arguments throw.
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.add(b2).doubleValue());
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static Double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.subtract(b2).doubleValue());
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static Double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.multiply(b2).doubleValue());
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由DEF_DIV_SCALE指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static Double div(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        // Rounded half up to 10 places, so 1 / 3 gives 0.3333333333. A zero divisor throws
        // ArithmeticException.
        return new Double(b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static Double div(Double v1, Double v2, int scale) {
        // Scale 0 is allowed. Only a negative scale is rejected.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

}
