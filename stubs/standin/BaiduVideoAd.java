// Stand-in helper shared by the Baidu ad SDK stand-ins in stubs/ (no vendor counterpart): a video ad; load answers
// with a stand-in ad, show puts a plain full-screen view over the top activity; closing it completes the video.
package standin;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ActivityUtils;

public abstract class BaiduVideoAd<L extends BaiduVideoAdListener> extends FullScreenAd<L> implements BaiduBidding {

    private final Context context;
    private final String adPlaceId;

    protected BaiduVideoAd(Context context, String label, String adPlaceId, L listener) {
        super(label + adPlaceId, listener);
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String placementId() {
        return adPlaceId;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        post(l -> {
            l.onAdLoaded();
            l.onVideoDownloadSuccess();
        });
    }

    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        showFullScreen(activity, BaiduVideoAdListener::onAdShow, BaiduVideoAdListener::onAdClick, l -> {
            l.playCompletion();
            onPlayCompletion(l);
            l.onAdClose(1f);
        });
    }

    /** Told after the video completed, before the close: a reward video grants its reward here. */
    protected void onPlayCompletion(L listener) {
    }
}
