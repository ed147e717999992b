/*
 * Loads and shows one native ad from the ByteDance open ad SDK as a bidding ad loader.
 * onCountdownStart builds an ad slot and starts the load. On success, the first ad is kept in
 * ttNativeAd, wrapped as the inherited native ad data and reported to the listener; on failure,
 * the next source is tried. getBidToken and the load both use buildAdSlot, and destroy releases
 * the kept ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

import com.obraren.step_obraren.StringDecoder;

public class TouTiaoNativeAd extends CsjBiddingAdLoader {
    private TTNativeAd ttNativeAd;

    public TouTiaoNativeAd(Context activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adm) {
        super(activity, adSource, positionConfigItem, adListener, adWorkerParams,adm);

    }

    /**
     * Requests one ad of native type 2 with 600x257 images. A non-empty adm attaches the bid
     * response so the load serves that bid, and configureAdSlot lets the superclass adjust the
     * builder before it is built.
     */
    private AdSlot buildAdSlot() {

        AdSlot.Builder builder = new AdSlot.Builder()
                //广告位
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                //期望图片大小
                .setImageAcceptedSize(600, 257)
                //广告类型
                .setNativeAdType(2)
                .setAdCount(1);
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        configureAdSlot(builder);

        return builder.build();
    }


    @Override
    public void destroy() {
        // ttNativeAd stays null until a load succeeds, hence the check.
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return fetchMediaExtraInfo();
    }

    @Override
    protected String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
    }

    /**
     * 获取穿山甲 广告商信息
     */
    protected JSONObject fetchMediaExtraInfo() throws  Throwable {
        //反射方式
        Field tTFeedAdField = ttNativeAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        // The field is declared on the parent class of the ad's runtime class; its value then has
        // a declared no-argument method invoked on it. This needs a loaded ttNativeAd, and any
        // reflection failure propagates as a Throwable to getAdvertisersInformation.
        tTFeedAdField.setAccessible(true);
        Object tTFeedAd = tTFeedAdField.get(ttNativeAd);
        Method getMediaExtraInfoMethod = tTFeedAd.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getMediaExtraInfoMethod.invoke(tTFeedAd);
    }

    @Override
    protected void onCountdownStart() {
        TTAdNative ttAdNative = createTTAdNative();
        ttAdNative.loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty list counts as a load failure: loadNext moves to the next source
                // before the failure is recorded.
                if (list != null && !list.isEmpty()) {
                    ttNativeAd = list.get(0);
                    setRequestIds(ttNativeAd.getMediaExtraInfo());
                    nativeAdData = new CsjNativeAd(ttNativeAd, adListener, TouTiaoNativeAd.this);

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
            }

            @Override
            public void onError(int code, String message) {
                loadNext();
                // The failure statistic joins the error code and message with a decoded separator.
                loadFailStat(code + StringDecoder.decode("") + message);
            }
        });
    }


}
