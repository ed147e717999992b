/*
 * Loads and shows a rewarded video ad through the TTAdNative SDK, passing the SDK's load, show,
 * click, close, completion, error and reward callbacks on to adListener. Loading starts in
 * onCountdownStart. A successful load stores the ad and builds the interaction listener, which
 * doShow attaches again before showing the ad in an Activity. AdActionControl monitoring uses
 * monitorKey: doShow starts it, and onAdShow or onVideoError stops it. fetchAdvertisersInfo reads
 * the stored ad by reflection, so it needs a finished load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class CsjRewardVideoAdWorker extends CsjBiddingAdLoader {

    /**
     * Includes the position type and this instance's hashCode, so two workers on the same position
     * type normally use different keys.
     */
    private String monitorKey;
    private ArrayList<String> monitorIdList;

    /**
     * Stays null until onRewardVideoAdLoad runs. doShow does nothing while it is null, and
     * fetchAdvertisersInfo throws NullPointerException.
     */
    private TTRewardVideoAd rewardVideoAd;

    /**
     * Built once per load and kept so doShow can attach it to the ad again right before showing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;


    public CsjRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, sceneAdId);
        monitorKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        monitorIdList = new ArrayList<>();
        monitorIdList.add(StringDecoder.decode(""));
    }


    /**
     * IAdListener2 listeners get the code and message wrapped in an ErrorInfo. Plain IAdListener
     * listeners get onAdShowFailed with no details. A null listener gets nothing.
     */
    private void notifyShowFailed(int errorCode, String errorMessage) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ErrorInfo errorInfo = new ErrorInfo(errorCode, errorMessage);
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    protected void onCountdownStart() {
        // The request runs asynchronously. Exactly one of onError or onRewardVideoAdLoad decides
        // whether the chain moves to loadNext or reports onAdLoaded.
        createTTAdNative().loadRewardVideoAd(createAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                String msg = CsjRewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMessage;
                // On failure, the next source is asked to load first, and then the failure stat
                // records the code joined to the message.
                loadNext();
                loadFailStat(errorCode + StringDecoder.decode("") + errorMessage);
            }

            // Caching callbacks are ignored, so the listener is told the ad is ready as soon as
            // onRewardVideoAdLoad fires.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // 广告素材加载完成，在此回调返回
                String msg = CsjRewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                        + positionId;
                rewardVideoAd = ad;
                // Request ids from the ad's extra info are recorded here, before any show callback
                // reads the statistics bean.
                setRequestIds(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(CsjRewardVideoAdWorker.this));
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String msg = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        // The result of stopping the monitor started in doShow becomes the
                        // show-with-view flag.
                        boolean isStopMonitor = AdActionControl.getInstance().stopMonitor(monitorKey);
                        mStatisticsAdBean.setIsShowWithView(isStopMonitor);
                        // The boolean from saving the request id is stored as the same-resource
                        // flag.
                        boolean isSameResource = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(""), mStatisticsAdBean.getCsjRequestId());
                        mStatisticsAdBean.setIsSameResource(isSameResource);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        VideoAdFloatController floatController = VideoAdFloatController.getIns(application);
                        // A null params object gives an empty tip string, not a
                        // NullPointerException.
                        floatController.showTip(params == null ? "" : params.getVideoTips());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String msg = StringDecoder.decode("");
                        if (adListener != null) {
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String msg = CsjRewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                        if (adListener != null) {
                            // onRewardFinish always comes before onAdClosed, and the click-same
                            // flag is recorded between them.
                            adListener.onRewardFinish();
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String msg = CsjRewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController floatController = VideoAdFloatController.getIns(application);
                        // Hides the tip that onAdShow put up when the video started.
                        floatController.hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        // Stops the monitor started in doShow, because onAdShow will not stop it
                        // after an error.
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        String msg = CsjRewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        // True only if an ad is loaded and its expiry has passed. For example, an
                        // expiration of 1000 ms with a current time of 1500 ms gives true, which
                        // adds an extra suffix to the fail stat.
                        boolean ret = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        VideoAdFloatController floatController = VideoAdFloatController.getIns(application);
                        floatController.hideTip();
                        showFailStat(StringDecoder.decode("") + (ret ? StringDecoder.decode("") : ""));
                        // Show failures from playback are reported with the fixed code -500.
                        notifyShowFailed(-500, StringDecoder.decode(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String msg = StringDecoder.decode("");
                        if (adListener != null) {
                            // A verified reward always reports success. A failed check reaches
                            // only IAdListener2 listeners, and plain listeners hear nothing.
                            if (rewardVerify) {
                                adListener.onStimulateSuccess();
                            } else if (adListener instanceof IAdListener2) {
                                ErrorInfo errorInfo = new ErrorInfo(errorCode, errorMsg);
                                ((IAdListener2) adListener).onStimulateFail(errorInfo);
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    // Left empty; rewards are reported only through onRewardVerify.
                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {

                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // If the ad is not loaded or the activity is null, the call returns without any callback,
        // so the listener is not told the show failed.
        if (rewardVideoAd != null && activity != null) {
            // Attaching the listener before starting the monitor and showing means every show
            // callback runs this worker's handlers.
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            AdActionControl.getInstance().startMonitor(monitorKey, monitorIdList);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return fetchAdvertisersInfo();
    }

    // Reads the ad's internal info object by reflection and returns its JSON form
    protected JSONObject fetchAdvertisersInfo() throws Throwable {
        // getDeclaredField finds only fields declared on the ad's own runtime class, not inherited
        // ones. A missing field, missing method or non-JSONObject result throws out of this
        // method.
        Field adInfo = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Needed so the field can be read even when it is not public.
        adInfo.setAccessible(true);
        Object theAdInfoObj = adInfo.get(rewardVideoAd);
        Class<?> theAdInfoCls = theAdInfoObj.getClass();
        Method jsonMethod = theAdInfoCls.getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) jsonMethod.invoke(theAdInfoObj);
    }


    @Override
    protected String getBidToken() {
        // The bidding token is built from the same ad slot that loading uses.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 7);
    }

    @Override
    protected boolean isVideo() {
        // Marks this worker as a video ad for the base loader.
        return true;
    }
}
