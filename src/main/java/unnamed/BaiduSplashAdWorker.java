/*
 * Drives one Baidu splash ad through the ad-core worker lifecycle. loadAfterInit builds request
 * parameters sized to the screen, creates a SplashAd with a listener and starts loading. The
 * listener passes SDK events on to the shared IAdListener. It also records an eCPM price once the
 * ad is cached in bidding mode, reports bidding success when the ad is shown, and on failure
 * records the reason and calls loadNext. doShow and getAdvertisersInformation use the stored ad
 * without a null check, so loadAfterInit must run first, while the bidding-loss and destroy paths
 * tolerate a missing ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class BaiduSplashAdWorker extends BaiduAdWorker {

    /**
     * Assigned only in loadAfterInit and null before that, which is why biddingECPMLoss,
     * onAdPresent and destroy check it before use.
     */
    private SplashAd splashAd;

    public BaiduSplashAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The base-class loss handling always runs first; the SDK is told about the loss only when
        // an ad object exists, so a loss reported before loading began does nothing further here.
        super.biddingECPMLoss(adLoader);
        if (splashAd != null) {
            // Whatever getLossReason returns becomes the first argument of biddingFail, with the
            // map from buildLossInfo passed alongside as the extra loss details.
            String biddingId = getLossReason();
            HashMap customizedInfos = buildLossInfo(adLoader);
            String bidFailureStr =
                    StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                            + StringDecoder.decode("") + biddingId + StringDecoder.decode("")
                            + customizedInfos.toString();
            splashAd.biddingFail(biddingId, customizedInfos);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tells the base worker that this placement is a splash ad, whatever the device.
        AdSourceType type = AdSourceType.SPLASH;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    }

    @Override
    protected void loadAfterInit() {
        // Height and width come from the current Configuration in dp, not pixels; a phone
        // reporting 760 by 360 dp sends exactly those two numbers. The three extras are fixed key
        // and value pairs added to every request.
        RequestParameters.Builder builder
                = createRequestParametersBuilder().setHeight(context.getResources().getConfiguration().screenHeightDp)
                                     .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        RequestParameters requestParameters = builder.build();
        // The application context, not an activity, is handed to the SDK, so the ad object does
        // not keep the activity later passed to doShow; positionId selects the placement.
        splashAd =
                new SplashAd(context.getApplicationContext(), positionId, requestParameters, new SplashInteractionListener() {
                    /**
                     * 广告预加载成功
                     */
                    @Override
                    public void onADLoaded() {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdCacheFailed() {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onAdCacheSuccess() {
                        StringDecoder.decode("");
                        // The price is taken only in bidding mode, from the SDK's eCPM level
                        // converted by parseEcpm, and it is stored before onAdLoaded is sent, so
                        // handlers of that event already see it.
                        if (isBidding()) {
                            double ecpmPrice = parseEcpm(splashAd.getECPMLevel());
                            setCurADSourceEcpmPrice(ecpmPrice);
                        }
                        // adListener may be null, so every callback checks it before forwarding an
                        // event.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    /**
                     * 广告展示成功
                     */
                    @Override
                    public void onAdPresent() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // When the ad is shown, its own eCPM level is reported back through
                        // biddingSuccess; this happens whether or not the worker is in bidding
                        // mode.
                        if (splashAd != null) {
                            String biddingSuccessStr =
                                    StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("")
                                            + positionId + StringDecoder.decode("") + splashAd.getECPMLevel();
                            splashAd.biddingSuccess(splashAd.getECPMLevel());
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClick() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        // 请求广告失败
                        String prefix = StringDecoder.decode("") + reason;
                        // The SDK's failure reason is recorded first, and then loadNext is called
                        // so loading continues past this source.
                        loadFailStat(reason);
                        loadNext();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
        // Results arrive only through the listener above; nothing is returned to the caller here.
        splashAd.load();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A splash ad needs a container from the worker params; without one, only a debug toast
        // appears, nothing is shown and no listener event is raised.
        if (params.getBannerContainer() == null) {
            debugToast(StringDecoder.decode(""));
            for (int i = 0; i < 10; i++) {}
        } else {
            // No null check on splashAd here, so calling doShow before loadAfterInit would throw.
            splashAd.show(params.getBannerContainer());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Defers to the base class rather than fixing an answer, unlike the Kuaishou worker, which
        // always returns true.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return supportCalculateECPM;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Walks two private fields by reflection: the first field is read from the SplashAd, and
        // the second is read from the object the first one holds. If either field is missing,
        // ReflectUtils throws, and the throws clause lets that reach the caller.
        ReflectUtils reflectUtils = ReflectUtils.reflect(splashAd);
        Object object = reflectUtils.field(StringDecoder.decode("")).get();
        reflectUtils = ReflectUtils.reflect(object);
        Object advertiserInfo = reflectUtils.field(StringDecoder.decode("")).get();
        for (int i = 0; i < 10; i++) {}
        return advertiserInfo;
    }

    @Override
    public void destroy() {
        // Base-class cleanup runs before the SDK ad is released.
        super.destroy();
        // A local copy keeps the null check and the destroy call on the same reference.
        SplashAd splashAd = this.splashAd;
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
