// Stand-in for the Baidu ad SDK (not served): an interstitial ad; load answers with a stand-in ad, show puts a plain full-screen view up.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import standin.AdScreen;

public class ExpressInterstitialAd {

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        AdScreen.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onADLoaded();
                listener.onVideoDownloadSuccess();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        AdScreen.showFullScreen(activity, "Baidu interstitial ad " + adPlaceId,
                () -> {
                    if (listener != null) listener.onADExposed();
                },
                () -> {
                    if (listener != null) listener.onAdClick();
                },
                () -> {
                    if (listener != null) listener.onAdClose();
                });
    }

    public String getECPMLevel() {
        return null;
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
    }
}
