/*
 * An ad source whose type is the string passed to its constructor. init does nothing, so the
 * inherited ready flag stays false unless initSucceed is called elsewhere. It is never treated as
 * a video ad and never cached.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SceneAdParams;

public class NamedAdSource extends AdSource {

    /**
     * The value is returned as given, so a null constructor argument makes getSourceType return
     * null.
     */
    private String sourceType;

    public NamedAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        String sourceType = this.sourceType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    /**
     * Leaves the ready flag untouched, so isReady remains false after init.
     */
    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {

    }

    @Override
    public boolean isVideoAd(int sourceType) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    /**
     * Returns false, overriding the base default of true.
     */
    @Override
    public boolean canCache(int sourceType) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

}
