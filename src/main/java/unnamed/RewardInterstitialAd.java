/*
 * Loads a full-screen UnifiedInterstitialAD and passes its events through the reward-video flow of
 * GdtRewardVideoLoader. onCountdownStart builds the listener, creates the ad object (with
 * s2sRequestId when one is set), applies the mute option and starts the load. The listener's
 * callbacks store the eCPM and request id, mark the load as succeeded, and pass show, click,
 * video-finish and close events on to adListener. The interstitialAd field is shared by the other
 * methods, and all but readAdvertiserJson skip their work while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * Description: 插屏激励视频广告加载器
 */
public class RewardInterstitialAd extends GdtRewardVideoLoader {
    /**
     * Null until onCountdownStart creates it; each call to that method replaces it with a new
     * object.
     */
    private UnifiedInterstitialAD interstitialAd;

    public RewardInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, adId);
    }

    /**
     * Although the SDK object is an interstitial, the loader reports itself as a video of
     * REWARD_VIDEO type.
     */
    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The eCPM this relies on is stored in onADReceive through updateEcpmPrice.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertiserJson();
    }

    // Follows the SDK's private fields by reflection down to the ad's JSON data
    protected JSONObject readAdvertiserJson() throws Throwable {
        // The walk starts two superclasses above the runtime class of interstitialAd; a null ad or
        // a null value at any step fails with an exception, which the throws clause lets reach the
        // caller.
        Object outer = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decode(""));
        Object middle = FieldHelp.getField(outer, outer.getClass(), StringDecoder.decode(""));
        Object inner = FieldHelp.getField(middle, middle.getClass(), StringDecoder.decode(""));
        Object dataHolder = FieldHelp.getField(inner, inner.getClass(), StringDecoder.decode(""));
        // The last field is looked up on the superclass of the holder and cast, so a value that is
        // not a JSONObject fails with ClassCastException.
        JSONObject info = (JSONObject) FieldHelp.getField(dataHolder, dataHolder.getClass().getSuperclass(),
                StringDecoder.decode(""));
        return info;
    }

    @Override
    protected void onBiddingWin() {
        if (interstitialAd != null) {
            // Sends the winEcpm kept by the base loader, and only if an ad object has been
            // created.
            interstitialAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void onCountdownStart() {
        Activity adActivity = getActivity();
        // Without an activity the SDK object cannot be built, so the loader moves on to the next
        // source and records the failure; the toast only appears when the scene params are in
        // debug mode.
        if (null == adActivity) {
            String message = StringDecoder.decode("");
            loadNext();
            loadFailStat(message);
            if (AdCoreManager.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecoder.decode("");
                // Price and request id are stored before loadSucceed is set and onAdLoaded fires,
                // so listeners already see them when they are told.
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (null != adListener)
                    adListener.onAdLoaded();
                // The media listener is only attached after the ad has arrived, and
                // onVideoComplete is the only one of its callbacks that reaches adListener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {

                    @Override
                    public void onVideoInit() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoLoading() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        StringBuilder info = new StringBuilder().append(StringDecoder.decode("")).append(videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPause() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (null != adListener)
                            adListener.onVideoFinish();
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        StringBuilder sb = new StringBuilder().append(StringDecoder.decode(""));
                        if (error != null) {
                            sb.append(StringDecoder.decode("")).append(error.getErrorMsg())
                                    .append(StringDecoder.decode("")).append(error.getErrorCode());
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringDecoder.decode("");
                    }
                });
            }

            @Override
            public void onNoAD(AdError error) {
                // Sends a tracking request with the values shown, then loadNext tries the next
                // source and loadFailStat records the SDK's error code and message.
                sendTrackingRequest("", 0, 3);
                String errorMsg = StringDecoder.decode("") + error.getErrorMsg();
                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                StringDecoder.decode("");
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                // The ad counts as shown on exposure, not in onADOpened.
                if (null != adListener)
                    adListener.onAdShowed();
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                if (null != adListener) {
                    // On close the reward is reported before the close itself, whether or not
                    // onVideoComplete was called earlier.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onVideoCached() {
                StringDecoder.decode("");
            }
        };


        Activity activity = getActivity();
        // With an empty s2sRequestId the three-argument constructor is used; otherwise the id is
        // passed as the fifth argument, with null as the fourth.
        if (TextUtils.isEmpty(s2sRequestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, s2sRequestId);
        }

        // The video option is set on the new object before loadFullScreenAD, so it applies to this
        // load.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null){
            // Does nothing if onCountdownStart never created the ad object.
            interstitialAd.showFullScreenAD(activity);
        }
    }

    private void applyVideoOption() {
        if (interstitialAd == null)
            return;

        // 0 keeps the SDK's default; 1 mutes, any other value plays with sound
        if (mutedConfig != 0) {
            // For example, mutedConfig 2 gives mute false, so both autoplay and the detail page
            // play with sound.
            boolean mute = mutedConfig == 1;

            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute)       // 全屏播放的时候有没有声音
                    .build();
            interstitialAd.setVideoOption(option);
        }
    }

    @Override
    protected void reportBiddingResult(String winPrice, int position) {
        if (interstitialAd != null) {
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("")+ winPrice + StringDecoder.decode("") + position;
            // Passes the position first, then 1, then the winning price string, and only when an
            // ad object exists.
            interstitialAd.sendLossNotification(position, 1, winPrice);
        }
    }

    @Override
    public void destroy() {
        // The base loader is destroyed first, then the SDK ad if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
