package com.xm.ark.support.functions.zjtxSignInDialog.data;

/**
 * 是否展示关闭广告
 */
public class ZjtxSignInShowAdBean {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
