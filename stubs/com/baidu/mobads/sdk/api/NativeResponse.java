// Stand-in for the Baidu ad SDK (not served): a self-rendered feed ad; the app draws it, registered views report exposure and clicks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

import standin.BaiduBidding;

public interface NativeResponse extends BaiduBidding {

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getBaiduLogoUrl();

    int getAdActionType();

    int getStyleType();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);
}
