// Stand-in for the GDT (Tencent) ad SDK (not served): one self-rendered ad; the app draws it.
package com.qq.e.ads.nativ;

import standin.GdtBidding;

public class NativeUnifiedADData implements GdtBidding {

    private final String posId;

    @Override
    public String placementId() {
        return posId;
    }

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public boolean isAppAd() {
        return false;
    }

    /** Resumes the ad's video; the stand-in ad has none. */
    public void resume() {
    }

    public void destroy() {
    }
}
