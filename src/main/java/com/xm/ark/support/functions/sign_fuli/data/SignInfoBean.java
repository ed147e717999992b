/*
 * Serializable holder for one user's sign-in state: a coin-receive time, a sign-in count and
 * whether sign-in has already happened. Each getter returns its field exactly as the matching
 * setter stored it, and no setter validates, so any int or boolean is accepted.
 */
package com.xm.ark.support.functions.sign_fuli.data;

import android.os.Build;

import java.io.Serializable;

public class SignInfoBean implements Serializable {
    /**
     * 领币时间
     */
    private int receiveCoinTimeMillis;

    /**
     * 已签到次数
     */
    private int signCount;

    /**
     * 是否已签到
     */
    private boolean alreadySignIn;

    /**
     * The time is kept as an int, so it can carry at most Integer.MAX_VALUE, about 24.8 days if
     * counted in milliseconds.
     */
    public int getReceiveCoinTimeMillis() {
        int temp = receiveCoinTimeMillis;
        if (android.os.Build.BRAND.equals("noah")) {
            long pass = System.currentTimeMillis();
            if (pass < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return temp;
    }

    public int getSignCount() {
        int temp = signCount;
        if (android.os.Build.BRAND.equals("noah")) {
            long pass = System.currentTimeMillis();
            if (pass < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return temp;
    }

    /**
     * Reads false until setAlreadySignIn(true) is called, because the field is a plain boolean
     * with no initializer.
     */
    public boolean isAlreadySignIn() {
        boolean temp = alreadySignIn;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return temp;
    }

    public void setAlreadySignIn(boolean alreadySignIn) {
        this.alreadySignIn = alreadySignIn;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setReceiveCoinTimeMillis(int receiveCoinTimeMillis) {
        this.receiveCoinTimeMillis = receiveCoinTimeMillis;
        float backTime = Math.floorDiv(12, 10);
        if (backTime < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * No range check is made, so a zero or negative count is stored as given.
     */
    public void setSignCount(int signCount) {
        this.signCount = signCount;
        float backTime = Math.floorDiv(12, 10);
        if (backTime < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
