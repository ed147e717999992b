/*
 * Loads and shows a full-screen video ad through the TTAdSdk for one ad position. onCountdownStart
 * builds an AdSlot and starts an asynchronous load; the load callback stores the ad and a new
 * interaction listener in fields, which doShow later attaches before showing. A load error passes
 * control to the next source through loadNext and records the failure. Ad lifecycle events are
 * forwarded to adListener, and a floating tip is shown while the video plays. getBidToken uses the
 * same slot settings as the load, and getAdvertisersInformation reads a JSON object out of the
 * loaded ad by reflection, so it needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class FullScreenVideoAdSource extends CsjBiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad runs; doShow and readAdvertisersJson both read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built together with each loaded ad and replaced on every new load; doShow attaches it again
     * just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                   IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, item, listener, params, sceneAdId);
    }

    /**
     * Builds the request slot for positionId with a 500 by 500 express size, deep links enabled
     * and orientation 1. When adm holds a bid response, the slot carries it through withBid, so
     * the load uses that bid. Both getBidToken and onCountdownStart call this, so the token and
     * the load share the same settings.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        if(!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }

        // Runs after the local settings, so the base class can override any of them before build.
        configureAdSlot(builder);
        AdSlot result = builder.build();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or a null activity, nothing is shown and no callback reports it.
        if (fullScreenVideoAd != null && activity != null) {
            // Listeners are set again here so that the ad shown reports downloads and interactions
            // to this source.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene constant and a null custom scene name.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType def = AdSourceType.FULL_VIDEO;
        for (int i = 0; i < 10; i++) {
        }
        return def;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws when no ad has loaded, because readAdvertisersJson dereferences
        // fullScreenVideoAd; the Throwable goes to the caller.
        JSONObject jsonObject = readAdvertisersJson();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return jsonObject;
    }

    @Override
    protected boolean isVideo() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always true, since this source serves only video ads.
        return true;
    }

    @Override
    protected String getBidToken() {
        // The token request uses the slot from buildAdSlot, so the token matches the later load;
        // the last two arguments go to the SDK unchanged.
        String result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Reads a field from the ad object, naming it with a StringDecoder result, then calls a
     * no-argument method on that field's value and casts the return value to JSONObject.
     * getDeclaredField and getDeclaredMethod search only the runtime class itself, not its
     * superclasses. A missing name throws NoSuchFieldException or NoSuchMethodException, a null
     * field value throws NullPointerException, and a non-JSON return value throws
     * ClassCastException.
     */
    protected JSONObject readAdvertisersJson() throws Throwable {
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Lets the read pass Java access checks whatever the field's modifier.
        field.setAccessible(true);
        Object adInfo = field.get(fullScreenVideoAd);
        JSONObject extInfo = (JSONObject) adInfo.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(adInfo);
        for (int i = 0; i < 10; i++) {
        }
        return extInfo;
    }

    @Override
    protected void onCountdownStart() {
        // The request starts here; results come back later through the anonymous listener below.
        AdSlot slot = buildAdSlot();
        TTAdNative ttAdNative = createTTAdNative();
        ttAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String mLogTag = AD_LOG_TAG;
                String errorMsg = this.toString() + StringDecoder.decode("")
                        + sceneAdId
                        + StringDecoder.decode("")
                        + positionId + StringDecoder.decode("") + code
                        + StringDecoder.decode("") + message;
                // loadNext runs before loadFailStat, so the next source starts first; the recorded
                // reason is the error code and message joined by a decoded separator.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String mLogTag = AD_LOG_TAG;
                String errorMsg = this.toString() + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("")
                        + positionId;
                // Stored before anything else so that doShow and readAdvertisersJson can reach it.
                fullScreenVideoAd = ad;
                // Passes the SDK's media extra info to setRequestIds.
                setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdSource.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String mLogTag = AD_LOG_TAG;
                        String message = StringDecoder.decode("")
                                + sceneAdId
                                + StringDecoder.decode("")
                                + positionId;
                        if (adListener != null) {
                            // After reporting the show, displays the floating video tip, using the
                            // params' video tips or an empty string when params is null.
                            adListener.onAdShowed();
                        }
                        // 显示视频浮标提示框
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        for (int i = 0; i < 10; i++) {
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String mLogTag = AD_LOG_TAG;
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String mLogTag = AD_LOG_TAG;
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // Every close reports onRewardFinish and then onAdClosed, including a
                            // close after a skip.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String mLogTag = AD_LOG_TAG;
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // After reporting completion, hides the tip that onAdShow displayed.
                            adListener.onVideoFinish();
                        }
                        // 隐藏视频浮标提示框
                        VideoAdFloatController.getIns(application).hideTip();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        String mLogTag = AD_LOG_TAG;
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // A skip is only forwarded; the close that follows still reports
                            // onRewardFinish.
                            adListener.onSkippedVideo();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                };
                // 设置广告互动监听回调
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // Fires only after the ad and its listener are stored, so a show started from
                    // onAdLoaded finds both fields set.
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                String mLogTag = AD_LOG_TAG;
                String errorMsg = this.toString() + StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
