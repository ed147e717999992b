/*
 * Adapts the Baidu native feed SDK to the ad worker framework by loading one feed ad and exposing
 * it for display and bidding. The constructor creates a BaiduNativeManager for the position, and
 * loadAfterInit requests a feed ad. The SDK callback keeps the first returned response in a field
 * shared by the later calls. On success it builds a video or image wrapper as nativeAdData and
 * notifies the listener; on any failure it records the failure and moves on with loadNext. doShow
 * and biddingECPMLoss then report a bidding win or loss on that stored response, so both depend on
 * a load having succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAd extends BaiduAdWorker {

    /**
     * First ad of the last successful load; it stays null until onNativeLoad gets a non-empty
     * list, which is why doShow and biddingECPMLoss check it before reporting.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager baiduNativeManager;

    public BaiduFeedAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // positionId is inherited from the superclass; the manager is built once per worker and
        // reused by loadAfterInit.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // Parameters come from the superclass builder, so any request settings shared across Baidu
        // workers apply here too.
        RequestParameters requestParameters = createRequestParametersBuilder().build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> adList) {
                StringDecoder.decode("");
                // A null or empty list counts as a failed load: the failure is recorded, loading
                // passes to the next source, and the return keeps get(0) from running on an empty
                // list.
                if (adList == null || adList.size() == 0) {
                    String error = StringDecoder.decode("");
                    loadFailStat(error);
                    loadNext();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                // Only the first response is used; any further entries in the list are ignored.
                nativeResponse = adList.get(0);
                // In bidding mode the ECPM level string is turned into a number by parseEcpm and
                // stored as this source's price for comparison with other sources.
                if (isBiddingMode()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // Style type 37 gets the BaiduNativeAd wrapper and a video preload; the cast to
                // XAdNativeResponse throws ClassCastException if the SDK returns another
                // implementation for that style.
                if (nativeResponse
                        .getStyleType() == 37) {
                    StringDecoder.decode("");
                    nativeAdData =
                            new BaiduNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    StringDecoder.decode("");
                    nativeAdData =
                            new ImageNativeAd(nativeResponse, adListener);
                }
                // The listener may be null, in which case the load completes silently.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The error code and message are joined into one string for the failure stat, then
                // loading falls through exactly as for an empty list.
                String error = errorCode + StringDecoder.decode("") + message;
                String errorMessage = StringDecoder.decode("") + error;
                loadFailStat(error);
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // A no-fill result is handled the same way as a failure: stat, then the next
                // source.
                String error = errorCode + StringDecoder.decode("") + message;
                String errorMessage = StringDecoder.decode("") + error;
                loadFailStat(error);
                loadNext();
                if (0b100000000000000000000000000L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a named field of the stored response by reflection; any reflection error
        // propagates through the throws Throwable clause.
        Object originAdObject = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        return originAdObject;
    }

    @Override
    protected void doShow(Activity activity) {
        // Without loaded ad data no win is ever reported, but style assignment and rendering below
        // still run.
        if (nativeAdData != null) {
            // The wrapper forwards events to the original listener through its super calls, so
            // onAdShowed only adds the bidding report on top.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingMode()) {
                        if (nativeResponse != null) {
                            String bidResult = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                            // The win is reported when the ad is actually shown, not at load, and
                            // uses the ad's own ECPM level as the winning price.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                    if (0b100000000000000000000000000L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                }
            });
        }
        // Style 2 is assigned before rendering starts.
        adStyle = 2;
        renderNativeView();
        if (0b100000000000000000000000000L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        // The superclass handles its own loss bookkeeping first; Baidu is then told the loss
        // reason and an info map built from the winning loader.
        super.biddingECPMLoss(loader);
        if (nativeResponse != null) {
            String highest = getLossReason();
            HashMap map = buildLossInfo(loader);
            String bidFailResult = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + highest + StringDecoder.decode("") + map.toString();
            nativeResponse.biddingFail(highest, map);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Marks this worker as a feed ad source.
        AdSourceType type = AdSourceType.FEED;
        if (0b100000000000000000000000000L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return type;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean support = super.isSupportCalculateECPM();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        return support;
    }
}
