// Stand-in for the Baidu ad SDK (not served): a template feed ad; render makes a plain view.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.AdScreen;
import standin.BaiduBidding;

public class ExpressResponse implements BaiduBidding {

    private final Context context;
    private final String adPlaceId;
    private ExpressInteractionListener listener;
    private View view;

    @Override
    public String placementId() {
        return adPlaceId;
    }

    ExpressResponse(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public void render() {
        view = AdScreen.view(context, "Baidu ad " + adPlaceId, () -> {
            if (listener != null) listener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        AdScreen.post(() -> {
            if (listener != null) listener.onAdRenderSuccess(view, -1, -2);
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public boolean isAdAvailable() {
        return true;
    }

    public int getStyleType() {
        return 0;
    }
}
