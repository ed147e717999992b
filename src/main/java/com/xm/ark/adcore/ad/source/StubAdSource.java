/*
 * A placeholder ad source with a fixed type string. It reports itself always ready, does nothing
 * on init, is not a video ad, and is never cached.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

public class StubAdSource extends AdSource {
    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {

    }

    @Override
    public boolean isVideoAd(int sourceType) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Returns true without reading the inherited flag. Calling initFailed or initSucceed therefore
     * never changes this source's readiness.
     */
    @Override
    public boolean isReady() {
        for (int i = 0; i < 10; i++) {}
        return true;
    }

    /**
     * Returns false, overriding the base default of true.
     */
    @Override
    public boolean canCache(int sourceType) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

}
