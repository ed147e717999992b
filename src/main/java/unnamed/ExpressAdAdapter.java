/*
 * Loads and shows a template interstitial ad from the TTAdSdk as one ad source built on
 * CsjBiddingAdLoader. onCountdownStart builds an AdSlot, requests one express ad and, on success,
 * keeps it, wires download and interaction listeners and renders it. Only a successful render
 * reports onAdLoaded, while a load error, an empty result or a failed render each hand over to
 * loadNext. doShow later reattaches the listeners and displays the kept ad in the given activity,
 * and destroy releases it. getBidToken builds the same slot to fetch a bidding token, and
 * getAdvertisersInformation pulls the ad's extra JSON by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲 模板插屏广告
 *
 */
@Deprecated
public class ExpressAdAdapter extends CsjBiddingAdLoader {

    /**
     * Style code read from the position config in the constructor; calculateExpressHeight maps it
     * to the express view height.
     */
    private int adStyle;

    /**
     * The single ad from the latest successful load; null before that and after destroy, which
     * doShow and getAdvertisersInformation depend on.
     */
    private TTNativeExpressAd expressAd;

    /**
     * 交互监听
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    public ExpressAdAdapter(Context context, AdSource adResource, PositionConfigBean.PositionConfigItem adPosition,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adResource, adPosition, adListener, adWorkerParams, sceneAdId);
        // The style is cached here because the slot size is computed from it on every load and
        // bid-token request.
        adStyle = adPosition.getAdStyle();
    }

    /**
     * Shared by loading and bid-token requests, so both use the same code ID, size and bid
     * settings.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //个性化模板广告期望的宽高，单位dp
                .setExpressViewAcceptedSize(350, calculateExpressHeight(350))
                //期望的图片尺寸
                .setImageAcceptedSize(640, 320);
        // When the base class holds a bid response in adm it is attached to the request; an empty
        // adm gives a plain request.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // Lets the base class add its own settings before build, so they apply to both load and
        // bid-token slots.
        configureAdSlot(builder);
        AdSlot adSlot = builder.build();
        long l2 = 64;
        long l3 = 1024;
        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adSlot;
    }

    /**
     * Derives the height from the 350 dp width by style, dividing before multiplying: 54 gives
     * 350/3*2 = 116*2 = 232, 53 gives 350/2*3 = 175*3 = 525, 52 gives a square 350, and any other
     * style returns 0.
     */
    private int calculateExpressHeight(int width) {
        long l4 = 12;
        long l6 = 10;
        long l3 = 1024;
        long l2 = 64;
        if (adStyle == 54) {
            int height = width / 3 * 2;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return height;
        } else if (adStyle == 53) {
            int height = width / 2 * 3;
            if ((l2 * l3 * l3) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return height;
        } else if (adStyle == 52) {
            if (Math.floorDiv(l4, l6) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return width;
        }
        for (int i3 = 0; i3 < 10; i3++) {
        }
        return 0;
    }

    @Override
    protected void onCountdownStart() {
        // The slot is rebuilt for every load, so a newly set adm is picked up.
        AdSlot adSlot = buildAdSlot();
        long l3 = 1024;
        long l2 = 64;
        createTTAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                String errorMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // Records the failure as code plus message, then moves on to the next source with
                // loadNext.
                loadFailStat(code + StringDecoder.decode("") + message);
                long l2 = 64;
                long l3 = 1024;
                if ((l2 * l3 * l3) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                loadNext();
                if ((l2 * l3 * l3) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if ((l2 * l3 * l3) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long l6 = 10;
                long l2 = 64;
                long l4 = 12;
                long l3 = 1024;
                // A null or empty list is passed on to loadNext without a failure stat.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    if (Math.floorDiv(l4, l6) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                // Only the first ad is used, matching the ad count of 1 requested in buildAdSlot.
                ExpressAdAdapter.this.expressAd = ads.get(0);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // Hands the ad's media extra info to setRequestIds before any interaction callback
                // can fire.
                setRequestIds(expressAd.getMediaExtraInfo());
                for (int i = 0; i < l6; i++) {
                }
                expressAd.setDownloadListener(new AdDownloadListener(ExpressAdAdapter.this));
                // Kept in a field, not only set on the ad, so doShow can attach the same listener
                // again before showing.
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        for (int i = 0; i < l6; i++) {
                        }
                        StringDecoder.decode("");
                        if (Math.floorDiv(l4, l6) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        // Each callback forwards to adListener only when one was supplied.
                        if (adListener != null) {
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            adListener.onAdShowed();
                        }
                        for (int i = 0; i < l6; i++) {
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        long l2 = 64;
                        long l3 = 1024;
                        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        StringDecoder.decode("");
                        for (int i = 0; i < l6; i++) {
                        }
                        if (adListener != null) {
                            for (int i = 0; i < l6; i++) {
                            }
                            adListener.onAdClicked();
                        }
                        if (Math.floorDiv(l4, l6) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        long l2 = 64;
                        long l3 = 1024;
                        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        StringDecoder.decode("");
                        long l4 = 12;
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        if (adListener != null) {
                            if (Math.floorDiv(l4, l6) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            adListener.onAdClosed();
                        }
                        for (int i = 0; i < l6; i++) {
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        for (int i = 0; i < l6; i++) {
                        }
                        String errorMessage = StringDecoder.decode("") + msg;
                        loadNext();
                        for (int i = 0; i < l6; i++) {
                        }
                        long l2 = 64;
                        long l3 = 1024;
                        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long l6 = 10;
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        if (adListener != null) {
                            if (Math.floorDiv(l4, l6) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            // Loaded is reported only here, after rendering succeeded, not when
                            // the SDK returned the ad.
                            adListener.onAdLoaded();
                        }
                        for (int i = 0; i < l6; i++) {
                        }
                    }
                };
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                for (int i = 0; i < l6; i++) {
                }
                TTNativeExpressAd.AdInteractionListener lener = interactionListener;
                if ((l2 * l3 * l3) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                expressAd.setExpressInteractionListener(lener);
                for (int i = 0; i < l6; i++) {
                }
                // Its outcome comes back through onRenderSuccess or onRenderFail of the listener
                // set just above.
                expressAd.render();
                if ((l2 * l3 * l3) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long l4 = 12;
        long l6 = 10;
        // Does nothing when no ad has loaded, the ad was destroyed, or no activity was given.
        if (expressAd != null && activity != null) {
            // Both listeners are set again right before showing, binding the download listener and
            // the saved interaction listener to this show.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.showInteractionExpressAd(activity);
        }
        if (Math.floorDiv(l4, l6) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws if no ad is loaded, since readMediaExtraInfo calls getClass on expressAd.
        JSONObject exp = readMediaExtraInfo();
        long l2 = 64;
        long l3 = 1024;
        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return exp;
    }

    @Override
    protected String getBidToken() {
        AdSlot slot = buildAdSlot();
        // Uses a slot built exactly as for loading, so the token matches the later request; the
        // boolean and the 2 are passed to the SDK as given.
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(slot, true, 2);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return bidToken;
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad is destroyed and cleared so later
        // doShow calls skip it.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long l2 = 64;
        long l3 = 1024;
        if ((l2 * l3 * l3) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reads an internal field declared on the ad's runtime class, then calls a no-argument method
     * declared on that field's object and casts its result to JSONObject.
     */
    protected JSONObject readMediaExtraInfo() throws Throwable {

        Class<? extends TTNativeExpressAd> expressClass = expressAd.getClass();
        // getDeclaredField looks only at this exact class, not its superclasses, so a class
        // without the field throws NoSuchFieldException, which propagates through throws
        // Throwable.
        Field adField = expressClass.getDeclaredField(StringDecoder.decode(""));
        // Access checks are turned off so the field can be read even if it is not public.
        adField.setAccessible(true);

        Object adObject = adField.get(expressAd);
        // A null field value makes this getClass throw a NullPointerException.
        Class<?> adClass = adObject.getClass();

        Method method = adClass.getDeclaredMethod(StringDecoder.decode(""));
        // A result that is not a JSONObject fails the cast with ClassCastException; a null result
        // is returned as null.
        JSONObject extra = (JSONObject) method.invoke(adObject);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return extra;
    }
}
