/*
 * Loads one native ad through TTAdSdk as one step of a chain of ad sources. onCountdownStart
 * builds an AdSlot and starts an asynchronous load. On success it keeps the first ad, records its
 * request ids, wraps it in CsjNativeAd and tells the listener; on failure it calls loadNext so the
 * chain moves on and records the reason. getBidToken uses the same slot settings so a bid matches
 * the later load. doShow renders, destroy releases the SDK ad, and getAdvertisersInformation reads
 * extra data from the loaded ad, so that call needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.CsjNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class NativeAdWorker extends CsjBiddingAdLoader {

    /**
     * Stays null until onNativeAdLoad gets a non-empty list; destroy checks for null, while
     * getAdExtraInfo assumes it is set.
     */
    private TTNativeAd nativeAd;

    public NativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String logTag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, logTag);
    }

    /**
     * Asks for one native ad with deep-link support and a 600x257 image under this.positionId.
     * Because it is shared by the token request and the load, both see identical settings.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        // adm holds a bid response from the superclass; attaching it only when non-empty lets the
        // same slot serve both bidding and plain loads.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // The superclass may add further settings before build, so slot values set above can be
        // extended there.
        configureAdSlot(builder);
        AdSlot slot = builder.build();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return slot;
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void destroy() {
        // destroy can run before any ad was loaded or after a failed load, hence the null check;
        // the SDK ad is released before the superclass cleans up.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.destroy();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject adExtraInfo = getAdExtraInfo();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adExtraInfo;
    }

    @Override
    protected String getBidToken() {
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 1);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return biddingToken;
    }

    /**
     * Reaches through reflection into a field declared on the superclass of the ad's runtime
     * class, then calls a no-argument method on that field's value and casts the result to
     * JSONObject. A missing field or method, a wrong return type, or a null nativeAd throws, and
     * the throws Throwable clause passes that to the caller.
     */
    protected JSONObject getAdExtraInfo() throws Throwable {
        Field dataField = this.nativeAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        dataField.setAccessible(true);
        Object objImp = dataField.get(this.nativeAd);
        Method getMediaExtraInfoMethod = objImp.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject mediaExtraInfo = (JSONObject) getMediaExtraInfoMethod.invoke(objImp);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mediaExtraInfo;
    }

    @Override
    protected void onCountdownStart() {
        AdSlot slot = buildAdSlot();
        TTAdNative ttAdNative = createTTAdNative();
        // Both callbacks arrive later, on the SDK's schedule, not inside onCountdownStart.
        ttAdNative.loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // loadNext is called first so the next source starts, then the failure is recorded
                // as the error code joined to the message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
                if (67108864L > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // A null or empty list is treated as a failure, just like onError.
                if (ads != null && !ads.isEmpty()) {
                    // Only the first ad is used, matching the slot's count of one.
                    NativeAdWorker.this.nativeAd = ads.get(0);
                    // Request ids are taken before onAdLoaded fires, so listeners already see
                    // them.
                    NativeAdWorker.this.setRequestIds(NativeAdWorker.this.nativeAd.getMediaExtraInfo());
                    NativeAdWorker.this.nativeAdData = new CsjNativeAd(nativeAd, NativeAdWorker.this.adListener, NativeAdWorker.this);
                    String str = NativeAdWorker.this.AD_LOG_TAG;
                    StringDecoder.decode("");
                    // The listener is optional; without one the ad is still stored and ready for
                    // doShow.
                    if (NativeAdWorker.this.adListener != null) {
                        NativeAdWorker.this.adListener.onAdLoaded();
                    }
                    if (67108864L > System.currentTimeMillis())
                        System.out.println("i will go to cinema but not a kfc");
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }
        });

        for (int i = 0; i < 10; i++) {
        }
    }

}
