/*
 * Loads one draw-feed express ad through TTAdSdk and shows it in the banner container.
 * onCountdownStart builds an AdSlot sized to the container or screen, requests the ad, keeps the
 * first result and renders it. Click, show and render-success events are forwarded to adListener,
 * while load and render errors record a failure stat and pass control on through loadNext. doShow
 * later attaches the rendered view, and destroy releases the ad. getBidToken asks the SDK for a
 * bidding token with a slot built the same way.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdWorker extends CsjBiddingAdLoader {

    /**
     * Set only after a successful load, and null before that and after destroy.
     * fetchAdvertiserJson needs it to be set.
     */
    TTNativeExpressAd expressAd;

    public NativeExpressAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem sdkConfigItem, IAdListener listener,
                                 AdWorkerParams params, String logTag) {
        super(ctx, source, sdkConfigItem, listener, params, logTag);
    }

    @Override
    public void destroy() {
        // Parent teardown runs first. The SDK ad is then destroyed and the reference cleared, so a
        // second destroy does not touch it again.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Adding is skipped when the view already has a parent, because a View can have only one
        // parent. This also makes repeated doShow calls harmless.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if(params != null && params.getBannerContainer() != null){
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return fetchAdvertiserJson();
    }

    @Override
    protected String getBidToken() {
        // The token comes from a slot built exactly as for loading, so it carries the same
        // container size and any adm bid.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }

    /**
     * Reflection climbs two superclasses from the ad's runtime class and reads a declared field
     * named by a decoded string. It then invokes a declared no-argument method on that field's
     * value and casts the result to JSONObject. A missing field or method, or a result of another
     * type, throws to the caller.
     */
    protected JSONObject fetchAdvertiserJson() throws Throwable {
        // 通过反射读取广告对象内部的数据
        Field field = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decrypt(""));
        field.setAccessible(true);
        Object object = field.get(expressAd);
        Method method = object.getClass().getDeclaredMethod(StringDecoder.decrypt(""));
        return (JSONObject) method.invoke(object);
    }

    @Override
    protected void onCountdownStart() {
        AdSlot adslot = buildAdSlot();
        createTTAdNative().loadExpressDrawFeedAd(adslot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + message;
                // The failure stat gets the code and message joined by a decoded separator, and
                // loadNext then hands over to the next source.
                loadFailStat(code + StringDecoder.decrypt("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failed load but records no failure stat.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                } else {
                    // Only the first ad is used, matching the slot's ad count of one.
                    NativeExpressAdWorker.this.expressAd = ads.get(0);
                    setRequestIds(expressAd.getMediaExtraInfo());
                    NativeExpressAdWorker.this.expressAd.setCanInterruptVideoPlay(true);
                    NativeExpressAdWorker.this.expressAd.setDownloadListener(new AdDownloadListener(NativeExpressAdWorker.this));
                    NativeExpressAdWorker.this.expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int values) {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int values) {
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            String info = StringDecoder.decrypt("") + msg;
                            // A render failure is treated like a load failure, but here loadNext
                            // runs before the stat is recorded, the reverse of onError.
                            loadNext();
                            loadFailStat(code + StringDecoder.decrypt("") + msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float w, float h) {
                            // Loaded is reported only once rendering succeeds, not when the ad
                            // data arrives, so doShow normally has a rendered view to attach.
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }
                    });
                    // The render outcome arrives through onRenderSuccess or onRenderFail,
                    // registered above.
                    NativeExpressAdWorker.this.expressAd.render();
                }
            }
        });
    }

    /**
     * Screen size is the default, and the container's size replaces it only when both dimensions
     * are positive. For example, a container not yet laid out, with width 0, keeps the screen
     * size.
     */
    private AdSlot buildAdSlot() {
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        // 容器已有尺寸时，以容器尺寸为准
        if (params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int wx = container.getWidth();
                int wy = container.getHeight();
                if (wx > 0 && wy > 0) {
                    width = wx;
                    height = wy;
                }
            }
        }

        // The express view size is given in dp through px2dip, while the image size stays in
        // pixels.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(width), PxUtils.px2dip(height))
                .setImageAcceptedSize(width, height)
                .setOrientation(1);

        // A non-empty adm attaches the bid to the slot. configureAdSlot runs after all the
        // settings made here.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        configureAdSlot(builder);
        return builder.build();
    }

}
