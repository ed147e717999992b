// Stand-in for the Baidu ad SDK (not served): a full-screen video ad; load answers with a stand-in ad, show puts a plain full-screen view over the top activity.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.HashMap;

import standin.AdScreen;

public class FullScreenVideoAd {

    private final Context context;
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        AdScreen.post(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        AdScreen.showFullScreen(activity, "Baidu full-screen video ad " + adPlaceId, listener::onAdShow,
                listener::onAdClick,
                () -> {
                    listener.playCompletion();
                    listener.onAdClose(1f);
                });
    }

    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
    }
}
