/*
 * VolleyError subtype that carries an error code and a message reported by the server. The request
 * classes create it with the no-argument constructor and fill it through setErrorCode and
 * setMessage before delivering it. Status is a separate field from the error code and stays 0
 * until setStatus is called.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/***********
 * 描述: 接口返回错误时抛出的Volley错误 <br>
 ***********/
public class QuavafenServerError extends VolleyError {

    private String mMessage;
    private int mStatus;
    /**
     * Holds the status value from a reply whose status differs from the expected success code.
     */
    private int mErrorCode;

    public QuavafenServerError() {

    }

    /**
     * These pass-through constructors do not set mMessage, so getMessage returns null for errors
     * built with them until setMessage is called.
     */
    public QuavafenServerError(NetworkResponse response) {
        super(response);
    }

    public QuavafenServerError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public QuavafenServerError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public QuavafenServerError(Throwable cause) {
        super(cause);
    }

    /**
     * Returns only the stored field, not the Throwable message passed to the String constructors.
     */
    @Override
    public String getMessage() {
        String mMessage = this.mMessage;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getStatus() {
        int mStatus = this.mStatus;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
        for (int i = 0; i < 10; i++) {
        }
    }

    public int getErrorCode() {
        int mErrorCode = this.mErrorCode;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
