// Stand-in for the Baidu ad SDK (not served): a splash ad; show puts a plain view into the container that dismisses itself after 5 s or on its close button.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.AdScreen;
import standin.BaiduBidding;

public class SplashAd implements BaiduBidding {

    private final String adPlaceId;
    private SplashInteractionListener listener;

    @Override
    public String placementId() {
        return adPlaceId;
    }

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdScreen.post(() -> {
            if (listener != null) {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public void show(ViewGroup container) {
        if (container == null || listener == null) {
            return;
        }
        final SplashInteractionListener l = listener;
        AdScreen.showInContainer(container, "Baidu splash ad " + adPlaceId, l::onAdPresent, l::onAdClick,
                l::onAdDismissed, 5000L);
    }

    public void destroy() {
        listener = null;
    }
}
