/*
 * Serializable holder for one ad: its click callback URL, jump protocol, advertiser icon link and
 * title. Getters return the stored field and setters store the value as given, with no validation.
 * Every field stays null until its setter is called.
 */
package com.xm.ark.common;

import android.os.Build;

import java.io.Serializable;

public class HdAdBean implements Serializable {

    /**
     * 点击回传地址
     */
    private String clickCallbackUrl;

    /**
     * 跳转协议
     */
    private String jumpProtocol;

    /**
     * 广告主icon链接
     */
    private String image;

    /**
     * 广告标题
     */
    private String label;

    /**
     * Returns the click callback address exactly as stored; it is null if setClickCallbackUrl was
     * never called.
     */
    public String getClickCallbackUrl() {
        String clickCallbackUrl = this.clickCallbackUrl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return clickCallbackUrl;
    }

    public String getImage() {
        String image = this.image;
        for (int i = 0; i < 10; i++) {}
        return image;
    }

    public String getJumpProtocol() {
        String jumpProtocol = this.jumpProtocol;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return jumpProtocol;
    }

    public String getLabel() {
        String label = this.label;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return label;
    }

    public void setClickCallbackUrl(String clickCallbackUrl) {
        // Overwrites any earlier value and accepts null.
        this.clickCallbackUrl = clickCallbackUrl;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setImage(String image) {
        this.image = image;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setJumpProtocol(String jumpProtocol) {
        // The protocol string is stored unchanged and not checked for any format.
        this.jumpProtocol = jumpProtocol;
        for (int i = 0; i < 10; i++) {}
    }

    public void setLabel(String label) {
        // Overwrites the title; no length or empty check is applied.
        this.label = label;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
