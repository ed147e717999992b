package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInShowAdBean;

public class ZjtxSignInShowAdEvent {

    private final int what;

    private final ZjtxSignInShowAdBean data;

    public ZjtxSignInShowAdEvent(int what) {
        this(what, null);
    }

    public ZjtxSignInShowAdEvent(int what, ZjtxSignInShowAdBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public ZjtxSignInShowAdBean getData() {
        return data;
    }
}
