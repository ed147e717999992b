/*
 * Tests whether a string is made only of digits and rounds a double to one decimal place with
 * half-up rounding.
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * An empty string returns true because the loop never runs; any sign, point or space gives
     * false, so "-1" and "1.5" are rejected.
     */
    public static boolean isNumeric(String str){
        if(str == null){
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        for (int i = 0; i < str.length(); i++){
            if (!Character.isDigit(str.charAt(i))){
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    public static double roundOneDecimal(double origin){
        // new BigDecimal(double) keeps the exact binary value, so 0.25 rounds to 0.3, while 0.15
        // is stored just below 0.15 and rounds to 0.1.
        BigDecimal bigDecimal = new BigDecimal(origin);
        double result = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

}
