// Stand-in for the Baidu ad SDK (not served): a full-screen video ad; load answers with a stand-in ad, show puts a plain full-screen view over the top activity.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.BaiduVideoAd;
import standin.BaiduVideoAdListener;

public class FullScreenVideoAd extends BaiduVideoAd<FullScreenVideoAd.FullScreenVideoAdListener> {

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        super(context, "Baidu full-screen video ad ", adPlaceId, listener);
    }

    public interface FullScreenVideoAdListener extends BaiduVideoAdListener {
    }
}
