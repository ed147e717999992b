package com.xm.ark.adcore.ad.loader;

public interface BidCallback {

    void onAdExposed();

    void onAdClosed();

    void onAdFailed();

    Runnable getAdCallbackTask();

    boolean isAdReady();
}
