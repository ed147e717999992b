/*
 * Returns true only when every character of a non-null string is a digit, checking one character
 * at a time.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;

public class DigitChecker {
    /**
     * Validate string is all digits
     */
    public static boolean isAllDigits(String input) {
        if (input == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }

        for (int i = 0; i < input.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9. An empty
            // string skips the loop and returns true.
            if (!Character.isDigit(input.charAt(i))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }
}
