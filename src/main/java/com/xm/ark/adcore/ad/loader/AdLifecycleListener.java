package com.xm.ark.adcore.ad.loader;

public interface AdLifecycleListener {

    void onAdExposed();

    void onAdClosed();

    void onAdFailed();

    Runnable getAdCallbackTask();

    boolean isAdReady();
}
