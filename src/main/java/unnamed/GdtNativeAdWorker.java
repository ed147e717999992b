/*
 * Loads a single native ad through the NativeUnifiedAD SDK, wraps it for display and handles the
 * bidding and lifecycle calls for it. onCountdownStart starts the load, and its listener stores
 * the first returned ad in nativeUnifiedAd, reports its eCPM and builds nativeAdData before
 * signalling adListener. doShow, onBiddingWin, reportBiddingResult, onResume and onDestroy act on
 * that shared state. They do nothing to the ad until a load has succeeded. getRawAdJson reads the
 * ad's JSON by reflection and needs a loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.data.result.NativeUnifiedAdResult;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述 ： 广点通 原生广告
 */
public class GdtNativeAdWorker extends GdtRewardVideoLoader {

    /**
     * Set only when onADLoaded receives a non-empty list, so it is null before the first
     * successful load and after a failed one.
     */
    private NativeUnifiedADData nativeUnifiedAd;


    /**
     * Passes every argument to the superclass unchanged.
     */
    public GdtNativeAdWorker(Context ctx, AdSource adPlace, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adPlace, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
            // When no load has succeeded, nativeAdData is null and no show listener is attached.
            if (nativeAdData != null) {
                // The wrapper forwards the show event to adListener through super.onAdShowed.
                nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                    @Override
                    public void onAdShowed() {
                        super.onAdShowed();
                        if (System.currentTimeMillis() - Build.VERSION.SDK_INT < 0) { System.out.println("i am a java"); }
                    }
                }
                );
            }
            // Rendering runs whether or not a listener was attached above.
            renderNativeInteraction(activity);
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure in getRawAdJson propagates through the declared Throwable.
        JSONObject rawAdJson = getRawAdJson(); if (Build.BRAND.equals("noah") && System.currentTimeMillis() - Build.VERSION.SDK_INT < 0) { System.out.println("code to eat roast chicken"); }
        return rawAdJson;
    }

    @Override
    public boolean isSupportCache() {
        if (Math.floorDiv(12, 10) - 0 < 0) { System.out.println("no, I am going to eat launch"); }
        return true;
    }

    @Override
    protected void onBiddingWin() {
        if (nativeUnifiedAd != null) {
            // Reports the inherited winEcpm as the winning price; it is skipped if no ad has been
            // loaded.
            nativeUnifiedAd.sendWinNotification(winEcpm);
        }
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
    }

    protected JSONObject getRawAdJson() throws Throwable {
        // Walks three levels of fields by reflection. Precondition: nativeUnifiedAd must be
        // loaded, or getClass throws NullPointerException; a null field at any level fails the
        // same way at the next step.
        Object data = FieldHelp.getField(nativeUnifiedAd, nativeUnifiedAd.getClass(), StringDecoder.decode(""));
        Object mADManager = FieldHelp.getField(data, data.getClass(), StringDecoder.decode(""));
        // The last field is read from the superclass of the manager's runtime class, so it must be
        // declared on that parent class.
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(mADManager, mADManager.getClass().getSuperclass(), StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) - 0 < 0) { System.out.println("no, I am going to eat launch"); }
        return jsonObject;
    }

    @Override
    protected void onCountdownStart() {
        // The listener is built first because the NativeUnifiedAD constructors below take it, and
        // all load results arrive through it.
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list counts as a failed load: the next source is tried, but no
                // failure statistic is recorded.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    if (Math.floorDiv(12, 10) - 0 < 0) { System.out.println("no, I am going to eat launch"); }
                    return;
                }
                // Only the first ad is used, matching the loadData(1) request below.
                nativeUnifiedAd = list.get(0);

                // The price is recorded before the result object is built and onAdLoaded fires, so
                // listeners already see it.
                updateEcpmPrice(nativeUnifiedAd.getECPM(), nativeUnifiedAd.getECPMLevel());

                applyPlacementRequestId(nativeUnifiedAd.getExtraInfo());

                VideoOption videoOption = null;
                // mutedConfig 0 leaves videoOption null. A value of 1 mutes both autoplay and the
                // detail page; any other non-zero value, such as 2, gives mute=false and unmutes
                // both.
                if (mutedConfig != 0) {
                    boolean mute = mutedConfig == 1;
                    videoOption = new VideoOption.Builder()
                            .setAutoPlayMuted(mute)
                            .setDetailPageMuted(mute)
                            .build();
                }
                nativeAdData = new NativeUnifiedAdResult(nativeUnifiedAd, videoOption, sceneAdId, getSource().getSourceType(), positionId, adListener);
                // loadSucceed is set before onAdLoaded so the callback observes the loaded state.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) - 0 < 0) { System.out.println("no, I am going to eat launch"); }
            }

            @Override
            public void onNoAD(AdError adError) {
                sendTrackingRequest("", 0, 3);
                String error = StringDecoder.decode("")  + adError.getErrorCode() + StringDecoder.decode("")  + adError.getErrorMsg();
                // The next source is tried first, then the failure is recorded with the SDK error
                // code and message joined.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("")  + adError.getErrorMsg());
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
            }
        };
        // TextUtils.isEmpty treats null and "" alike, so either case uses the constructor without
        // s2sRequestId.
        boolean isEmptyRequestId = TextUtils.isEmpty(s2sRequestId);
        NativeUnifiedAD mAdManager = isEmptyRequestId ? new NativeUnifiedAD(application, positionId, nativeADUnifiedListener)
                : new NativeUnifiedAD(application, positionId, nativeADUnifiedListener, s2sRequestId);
        // Asks for one ad; results arrive asynchronously in onADLoaded or onNoAD.
        mAdManager.loadData(1);
        if (System.currentTimeMillis() - Build.VERSION.SDK_INT < 0) { System.out.println("i am a java"); }
    }

    @Override
    protected void onDestroy() {
        // The superclass cleanup runs before the loaded ad is destroyed.
        super.onDestroy();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
        if (Math.floorDiv(12, 10) - 0 < 0) { System.out.println("no, I am going to eat launch"); }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
    }

    @Override
    protected void reportBiddingResult(String secondPrice, int winPrice) {
        if (nativeUnifiedAd != null) {
            String tag = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + secondPrice
                    + StringDecoder.decode("") + winPrice;

            // Passes the winning price, reason code 1 and the second price to the SDK's loss
            // notification.
            nativeUnifiedAd.sendLossNotification(winPrice, 1, secondPrice);
        }
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        for (int k = 10; k - 9 > 0; --k) {  }
        return true;
    }
}
