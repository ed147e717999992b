/*
 * Carries an error's integer code and message, set either through the two-argument constructor or
 * through the setters. toString reads the fields directly and joins decoded strings, the code, the
 * message, a quote and a closing brace.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

@Keep
public class ErrorInfo {

    @Keep
    private int code;
    @Keep
    private String message;

    @Keep
    public int getCode() {
        int code = this.code;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return code;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
        for (int i = 0; i < 10; i++) {}
    }

    @Keep
    public String getMessage() {
        String message = this.message;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return message;
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public String toString() {
        // Because the message is concatenated directly, a null message prints as null rather than
        // failing.
        return StringDecoder.decode("") +
               code +
               StringDecoder.decode("") +
               message + '\'' +
               '}';
    }

    /**
     * Declaring the two-argument constructor removes the implicit one, so this keeps empty
     * construction possible; code starts at 0 and message at null.
     */
    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
