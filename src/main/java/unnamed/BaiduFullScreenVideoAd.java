/*
 * Adapts the Baidu full-screen video SDK to the BaiduAdWorker lifecycle. loadAfterInit builds a
 * listener, creates the SDK ad into the shared fullScreenVideoAd field, applies request parameters
 * and starts loading. The listener turns SDK callbacks into calls on adListener, with load
 * failures going to loadFailStat and loadNext. doShow, the bidding-loss report and the reflective
 * advertiser lookup all use that same field, so loadAfterInit must run before them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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
 * The base worker drives the order of calls: loadAfterInit to request, doShow to display, and the
 * bidding and reporting hooks after that; this class only supplies the SDK-specific parts.
 */
public class BaiduFullScreenVideoAd extends BaiduAdWorker {

    /**
     * Stays null until loadAfterInit runs, and each later call replaces it with a new SDK
     * instance. biddingECPMLoss and onAdShow check it for null, but doShow and
     * getAdvertisersInformation do not.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * Sets no state of its own; everything is passed to the base worker, which later supplies
     * context, positionId and adListener to the overridden methods.
     */
    public BaiduFullScreenVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Ignores the activity argument, because the SDK object was built with the worker's
        // context in loadAfterInit. It dereferences the field directly, so calling it before a
        // load has created the ad throws a NullPointerException.
        fullScreenVideoAd.show();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The base class runs its own loss handling first; the SDK is told about the loss only if
        // an ad object exists.
        super.biddingECPMLoss(adLoader);
        if (fullScreenVideoAd != null) {
            // The value from getLossReason becomes the first argument of biddingFail, and
            // buildLossInfo supplies the map of loss details for the second.
            String winnerNurl = getLossReason();
            HashMap metaData = buildLossInfo(adLoader);
            String message = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + winnerNurl
                    + StringDecoder.decode("") + metaData.toString();
            // Reports to the SDK that this source lost the auction, using the reason and details
            // gathered above.
            fullScreenVideoAd.biddingFail(winnerNurl, metaData);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void loadAfterInit() {
        // Each callback checks adListener for null before forwarding, so a worker with no listener
        // still loads and shows without failing.
        FullScreenVideoAd.FullScreenVideoAdListener fullScreenVideoAdListener = new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (adListener != null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // The show is forwarded before the bidding result is reported, so listeners
                    // see the impression even if the SDK call below throws.
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (fullScreenVideoAd != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    String winnerNurl = StringDecoder.decode("") + getSource().getSourceType()
                            + StringDecoder.decode("") + positionId
                            + StringDecoder.decode("") + fullScreenVideoAd.getECPMLevel();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    // Reports a win at the ad's own eCPM level, which is the same figure recorded
                    // as this source's price in onVideoDownloadSuccess. This happens at show time,
                    // not at load time.
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdClick() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
                if (adListener != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    adListener.onAdClicked();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdClose(float v) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (adListener != null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    adListener.onAdClosed();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String message = StringDecoder.decode("") + errorMsg;
                // The failure is recorded first and then loadNext hands control on. Both calls run
                // whether or not adListener is set.
                loadFailStat(errorMsg);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                loadNext();
                for (int i = 0; i < 10; i++) {
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void playCompletion() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (adListener != null) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    // Video completion is forwarded separately from close, so a listener can tell
                    // a finished video from one closed early.
                    adListener.onVideoFinish();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringDecoder.decode("");
                // A video download failure counts as a load failure. It takes the same path as
                // onAdFailed, but the SDK gives no message, so a fixed string is logged instead.
                loadFailStat(StringDecoder.decode(""));
                for (int i = 0; i < 10; i++) {
                }
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // This callback, not onAdLoaded, is where the load is reported as complete, so
            // adListener.onAdLoaded fires only once the video file is available.
            @Override
            public void onVideoDownloadSuccess() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringDecoder.decode("");

                // Only for bidding placements, the SDK's eCPM level string is parsed and stored as
                // this source's price. This happens before onAdLoaded, so the price is already set
                // when the listener reacts to the load.
                if (isBidding()) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    double ecpm = parseEcpm(fullScreenVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                    for (int i = 0; i < 10; i++) {
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (adListener != null) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (adListener != null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // The playScale argument is not forwarded; listeners only learn that the video
                    // was skipped.
                    adListener.onSkippedVideo();

                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // Does not notify adListener, because completion of the load is reported from
            // onVideoDownloadSuccess.
            @Override
            public void onAdLoaded() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };
        // The SDK takes its listener in the constructor, so the anonymous listener has to be fully
        // built before this line. Callbacks refer to fullScreenVideoAd through the enclosing
        // instance, so they see this new object.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, fullScreenVideoAdListener, false);

        // The parameters must be set before load so that they apply to this request.
        fullScreenVideoAd.setRequestParameters(createRequestParametersBuilder().build());
        fullScreenVideoAd.load();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    protected AdSourceType getAdSourceType() {
        // Always identifies this worker as the full-screen video type, whatever the placement
        // configuration says.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adSourceType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the base class's answer unchanged; this worker adds no rule of its own for eCPM
        // support.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return supportCalculateECPM;
    }

    // Reads the SDK's wrapped ad object through two levels of reflection.
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Both field names come from StringDecoder at run time. If the ad is not loaded yet, or a
        // field is missing, the failure is thrown out through the declared Throwable instead of
        // producing a null result.
        Object innerObject = ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode("")).get();
        Object result = ReflectUtils.reflect(innerObject).field(StringDecoder.decode("")).get();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Returns the object two levels in as a plain Object; callers must know its runtime type
        // to use it.
        return result;
    }

}
