/*
 * Loads and shows a Baidu express interstitial ad for the host ad framework, turning SDK callbacks
 * into calls on the framework's IAdListener. loadAfterInit creates the ad, registers the listener,
 * applies request parameters and starts the load; doShow later displays it only once the SDK
 * reports it ready. The shared expressAd field stays null until loadAfterInit runs, and
 * biddingECPMLoss, doShow and getAdvertisersInformation all read it. Load failures record a stat
 * and hand over to loadNext, while the loaded signal comes from onVideoDownloadSuccess, with the
 * bidding price stored first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

/**
 * 插屏的加载与渲染
 */
public class ExpressInterstitialWorker extends BaiduAdWorker {

    /**
     * Created in loadAfterInit, so it is null before a load starts, which is why doShow and
     * biddingECPMLoss check it.
     */
    private ExpressInterstitialAd expressAd;

    public ExpressInterstitialWorker(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceConfig, item, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tells the framework this worker serves the interaction (interstitial) ad type.
        return AdSourceType.INTERACTION;
    }

    /**
     * 返回是否可用于ecpm竞价
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    /**
     * 通知竞价失败
     *
     * @param loader 竞胜的对象
     */
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        // The base class does its own loss handling first; the SDK is told of the loss only if an
        // ad object exists.
        super.biddingECPMLoss(loader);
        if (expressAd != null) {
            String bidToken = getLossReason();
            HashMap params = buildLossInfo(loader);
            String message = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + bidToken
                    + StringDecoder.decode("") + params.toString();
            // Sends the loss reason and the info map built from the winning loader to the SDK.
            expressAd.biddingFail(bidToken, params);
        }
    }

    @Override
    protected void loadAfterInit() {
        expressAd = new ExpressInterstitialAd(application, positionId);
        // The SDK reports events through this listener, and only some of them are forwarded to
        // adListener.
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int i, String s) {
                StringDecoder.decode("");
                loadFailStat(i, s);
                // Called after the failure stat is recorded, so the framework moves on to its next
                // source.
                loadNext();
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                if (isBidding()) {
                    // The SDK's ECPM level is parsed to a double and stored as this source's price
                    // before onAdLoaded fires, so bidding compares against it.
                    double e = parseEcpm(expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(e);
                }
                if (adListener != null) {
                    StringDecoder.decode("");
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADLoaded() {
                StringDecoder.decode("");
            }

            @Override
            public void onAdFailed(int i, String s) {
                StringDecoder.decode("");
                loadFailStat(i, s);
                // Same handling as onNoAd: record the failure, then let the next source load.
                loadNext();
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }

            @Override
            public void onAdCacheSuccess() {
                StringDecoder.decode("");
            }

            @Override
            public void onAdCacheFailed() {
                StringDecoder.decode("");
            }

            @Override
            public void onADExposed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // Exposure failure uses code -100, the same code doShow uses.
                notifyFail(-100, StringDecoder.decode(""));
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        // Parameters are set before load() so they apply to this request.
        expressAd.setRequestParameters(createRequestParametersBuilder().build());
        expressAd.load();
    }

    @Override
    protected void doShow(Activity activity) {
        // isReady blocks showing an ad that has not finished loading; otherwise the show fails
        // with code -100.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyFail(-100, StringDecoder.decode(""));
        }
    }

    /**
     * 通过反射取出SDK内部的广告对象
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads one field of expressAd by reflection, then a field of that inner object; any
        // reflection error reaches the caller through the declared Throwable.
        return ReflectUtils
                .reflect((Object) ReflectUtils.reflect(expressAd)
                        .field(StringDecoder.decode(""))
                        .get())
                .field(StringDecoder.decode(""))
                .get();
    }
}
