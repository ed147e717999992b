/*
 * Base type for ad sources. Subclasses give a type string and an init routine, and report the
 * result through initSucceed or initFailed. These set a volatile ready flag that isReady returns.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广告源
 */
public abstract class AdSource {

    /**
     * Starts false until initSucceed is called. It is volatile so that a write from an init thread
     * is seen by threads calling isReady.
     */
    private volatile boolean ready;
    protected boolean needHandleActivityStart = true;

    /**
     * 广告源类型
     *
     * @return 广告源类型
     */
    public abstract String getSourceType();

    public abstract void init(Context context, SceneAdParams sceneAdParams);

    public void initWhenActivityStart(Activity activity) {
    }

    /**
     * 判断是否为视频广告
     */
    @Deprecated
    public boolean isVideoAd(int sourceType) {
        return false;
    }

    /**
     * Defaults to getSourceType. setRealSourceType stores nothing here, so a value passed to it
     * has no effect unless a subclass overrides both methods.
     */
    public String getRealSourceType() {
        return getSourceType();
    }

    public void setRealSourceType(String realSourceType) {
    }


    @Deprecated
    public boolean canCache(int sourceType) {
        // The base default allows caching; the shown subclasses override it.
        return true;
    }

    protected void initFailed() {
        ready = false;
    }

    public void initSucceed() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return null;
    }

    public void personalEnable(boolean enable) {
        String sb = getSourceType() + StringDecoder.decode("");
    }
}
