// Stand-in for the GDT (Tencent) ad SDK (not served): one self-rendered ad; the app draws it.
package com.qq.e.ads.nativ;

import java.util.HashMap;
import java.util.Map;

public class NativeUnifiedADData {

    private final String posId;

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

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    /** Resumes the ad's video; the stand-in ad has none. */
    public void resume() {
    }

    public void destroy() {
    }
}
