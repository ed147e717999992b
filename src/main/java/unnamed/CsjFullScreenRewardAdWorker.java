/*
 * Loads and shows a full-screen video ad through TTAdSdk while presenting it to the base loader as
 * a reward video. onCountdownStart builds an AdSlot and requests the ad; the load callback stores
 * the ad and a new interaction listener in fields, then reports onAdLoaded. doShow reads both
 * fields to display the ad, and fetchMediaExtraInfo reads the stored ad for bidding data, so both
 * need a successful load first. getBidToken and the load share buildAdSlot, so a token and a load
 * use the same slot settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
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

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CsjFullScreenRewardAdWorker extends CsjBiddingAdLoader {
    /**
     * Null until onFullScreenVideoAdLoad runs, then replaced on each successful load; doShow
     * attaches it again before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Set only by the load callback; doShow and fetchMediaExtraInfo both read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public CsjFullScreenRewardAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sceneAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, sceneAdListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Calling show before a load has finished, or without an activity, silently does nothing.
        if (fullScreenVideoAd != null && activity != null) {
            // A fresh AdDownloadListener and the stored interaction listener are attached again
            // right before showing, replacing whatever was set at load time.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }


    /**
     * 广告类型
     */

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as a reward video even though the SDK object is a full-screen video ad.
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * 对于穿山甲、优量汇的竞价广告。需要返回一个业务参数字段。
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return fetchMediaExtraInfo();
    }

    /**
     * 是否为视频类型广告
     */

    @Override
    protected boolean isVideo() {
        return true;
    }

    /**
     * 获取广告竞价的token值
     */
    @Override
    protected String getBidToken() {
        // Uses the same slot settings as the load, including the adm bid payload when one is
        // present.
        AdSlot adSlot = buildAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 8);
    }



    /**
     * Reads a non-public field of the loaded ad by reflection and invokes a no-argument method on
     * that field's value, casting the result to JSONObject. If no ad has loaded, fullScreenVideoAd
     * is null and a NullPointerException escapes. A missing field or method raises a reflection
     * exception instead, and both reach the caller through the throws Throwable clause.
     */
    protected JSONObject fetchMediaExtraInfo() throws Throwable {
        // 通过反射读取广告对象内部字段，再调用其方法取得参数
        Field mBridge0 = fullScreenVideoAd.getClass().getDeclaredField(com.obraren.step_obraren.StringDecoder.decode(""));
        // Without this, reading a non-public field throws IllegalAccessException.
        mBridge0.setAccessible(true);
        Object value = mBridge0.get(fullScreenVideoAd);
        Method paramsMethod = value.getClass().getDeclaredMethod(com.obraren.step_obraren.StringDecoder.decode(""));
        return (JSONObject) paramsMethod.invoke(value);
    }

    private AdSlot buildAdSlot() {
        com.bytedance.sdk.openadsdk.AdSlot.Builder builder = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(positionId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,全屏视频场景，只要设置的值大于0即可
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // A non-empty adm makes the slot load that specific bid; a null or empty adm leaves it a
        // plain request.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // configureAdSlot runs after the defaults above, so any setting it applies takes
        // precedence over them before build.
        configureAdSlot(builder);
        return builder.build();
    }


    @Override
    protected void onCountdownStart() {
        AdSlot adSlot = buildAdSlot();
        createTTAdNative().loadFullScreenVideoAd(
                adSlot
                , new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        String log = toString() + com.obraren.step_obraren.StringDecoder.decode("") + sceneAdId + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + code + com.obraren.step_obraren.StringDecoder.decode("") + message;
                        // On failure the next source is tried first, and then the error code and
                        // message are recorded together as a single string.
                        loadNext();
                        loadFailStat(code + com.obraren.step_obraren.StringDecoder.decode("") + message);
                    }

                    //视频资源缓存成功的回调
                    @Override
                    public void onFullScreenVideoCached() {
                        String log = toString() + com.obraren.step_obraren.StringDecoder.decode("");
                    }

                    //视频资源缓存成功的回调
                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    }


                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd e) {
                        String log = toString() + com.obraren.step_obraren.StringDecoder.decode("") + sceneAdId
                                + com.obraren.step_obraren.StringDecoder.decode("") + positionId;
                        // The ad must be stored before the next line, because setRequestIds reads
                        // this ad's media extra info.
                        fullScreenVideoAd = e;
                        setRequestIds(fullScreenVideoAd.getMediaExtraInfo());

                        //设置广告互动监听回调

                        fullScreenVideoAd.setDownloadListener(new AdDownloadListener(CsjFullScreenRewardAdWorker.this));
                        // Kept in a field so that doShow can attach it again at show time.
                        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                String log = com.obraren.step_obraren.StringDecoder.decode("") + sceneAdId + com.obraren.step_obraren.StringDecoder.decode("") + positionId;
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                                // Shows the video tip taken from params, or an empty tip when
                                // params is null.
                                VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                String log = com.obraren.step_obraren.StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                String log = com.obraren.step_obraren.StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                String log = com.obraren.step_obraren.StringDecoder.decode("");
                                if (adListener != null) {
                                    // Each close reports onRewardFinish and then onAdClosed, with
                                    // no check of whether the video completed or was skipped.
                                    adListener.onRewardFinish();
                                    adListener.onAdClosed();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                String log = com.obraren.step_obraren.StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                }
                                // Hides the tip that onAdShow displayed.
                                VideoAdFloatController.getIns(application).hideTip();
                            }
                        };


                        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                        // onAdLoaded fires only after both listeners are in place, so a show
                        // triggered from it finds interactionListener already set.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }


                });
    }
}
