/*
 * Loads and shows a KsAdSDK rewarded video ad inside the BaseAdWorker lifecycle. onCountdownStart
 * hands loadRewardAd to runWhenSdkReady. The load callback keeps the first returned ad and calls
 * adListener.onAdLoaded, or falls back to loadNext and records a load-failure statistic. doShow
 * installs an interaction listener that turns SDK playback events into adListener callbacks and
 * statistics-bean flags, starts an AdActionControl monitor under cacheKey, then shows the ad. The
 * monitor started in doShow is stopped by either onVideoPlayStart or onVideoPlayError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 快手激励视频广告对接层
 */
public class KsRewardVideoAdAdapter extends BaseAdWorker {

    /**
     * 是否是Video广告
     */
    @Override
    protected boolean isVideo() {
        // Always true, so this worker reports itself as a video ad to its base class.
        return true;
    }

    /**
     * 是否支持计算ECPM
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }


    /**
     * Holds the first non-null ad from the latest successful load and stays null until then;
     * doShow and getAdvertisersInformation both read it.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * Combines a decoded prefix, the position type and this object's hashCode, which gives each
     * adapter instance its own monitor key in AdActionControl.
     */
    private String cacheKey;
    /**
     * Single-entry list passed to AdActionControl.startMonitor together with cacheKey right before
     * each show.
     */
    private ArrayList<String> placementIds;

    public KsRewardVideoAdAdapter(@NonNull Context ctx, @NonNull AdSource adPlatformConfig, @NonNull PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener
            listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adPlatformConfig, positionConfigItem, listener, adWorkerParams, sceneAdId);

        cacheKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        placementIds = new ArrayList<>();
        placementIds.add(StringDecoder.decode(""));

    }

    @Override
    protected void onCountdownStart() {
        // Loading is not started here directly; runWhenSdkReady decides when loadRewardAd runs.
        runWhenSdkReady(this::loadRewardAd);
    }

    private void loadRewardAd() {

        // The request is built from createSceneBuilder's scene, and the SDK replies asynchronously
        // through the listener below.
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {

                String error = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                // On an SDK error the worker moves on through loadNext, then records the code and
                // message as a load-failure statistic.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

                String debugSuccess = StringDecoder.decode("");
                // Only the first entry is used: a null list, an empty list or a null first element
                // all count as a failed load, e.g. an empty list leads to loadNext plus a failure
                // stat.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    rewardVideoAd = list.get(0);
                    applyPlacementRequestId(rewardVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
            }

            // Left empty, so only onRewardVideoAdLoad drives success or failure.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }
        });

    }

    @Override
    protected void doShow(@Nullable Activity activity) {
        // The show is skipped with no failure callback when nothing was loaded or the SDK reports
        // the ad as no longer enabled.
        if (rewardVideoAd == null
                || !rewardVideoAd.isAdEnable()) {
            return;
        }

        // A null activity also returns without notifying anyone; the listener, the play config and
        // the monitor are set up only when there is a real activity.
        if (activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    String debugSuccess = StringDecoder.decode("");
                    if (adListener != null) {
                        // Copies AdActionControl's click-same flag into the statistics bean before
                        // the click is forwarded.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }
                }


                @Override
                public void onPageDismiss() {
                    String debugSuccess = StringDecoder.decode("");
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // On page dismiss the listener always gets onRewardFinish and then
                        // onAdClosed, in that order, whatever happened during playback.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int errorCode, int extraCode) {
                    // Ends the monitor that doShow started, so it does not outlive a failed play;
                    // the boolean result is not used here.
                    AdActionControl.getInstance().stopMonitor(cacheKey);

                    String error = StringDecoder.decode("") + errorCode + StringDecoder.decode("") + extraCode;
                    showFailStat(errorCode + StringDecoder.decode("") + extraCode);

                    // errorCode becomes the ErrorInfo code, and extraCode is folded into the
                    // message string.
                    notifyShowFailed(errorCode, StringDecoder.decode("") + extraCode);

                }

                //广告播放完成
                @Override
                public void onVideoPlayEnd() {

                    String debugSuccess = StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                //视频开始播放时候回调此方法
                @Override
                public void onVideoPlayStart() {


                    String debugSuccess = StringDecoder.decode("");

                    // Stopping here ends the monitor begun just before showRewardVideoAd, and its
                    // result becomes the bean's show-with-view flag.
                    boolean resultMonitor = AdActionControl.getInstance().stopMonitor(cacheKey); // 返回的是此广告的is showing布尔值
                    mStatisticsAdBean.setIsShowWithView(resultMonitor);

                    // The result of saveResuourceId, keyed by the bean's placement request id, is
                    // recorded as the same-resource flag.
                    boolean saveResuourceId = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(""), mStatisticsAdBean.getPlacementRequestId());
                    mStatisticsAdBean.setIsSameResource(saveResuourceId);

                    if (adListener != null) {
                        // The listener hears of the show only after both statistics flags have
                        // been set.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long skipPosition) {

                    String debugSuccess = StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                //奖励验证回调
                @Override
                public void onRewardVerify() {

                    String debugSuccess = StringDecoder.decode("");
                    if (adListener != null) {
                        // onStimulateSuccess signals that the reward was verified, separate from
                        // onRewardFinish, which fires on page dismiss.
                        adListener.onStimulateSuccess();
                    }
                }

                @Override
                public void onRewardStepVerify(int stepType, int stepStatus) {

                }

                //额外奖励验证回调
                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int rewardType) {

                    String debugSuccess = StringDecoder.decode("") + rewardType;
                    // Only extra-reward type 1 is forwarded, and only to IAdListener2 listeners,
                    // with a new PlaceholderBean; other types reach no listener.
                    if (rewardType == 1) {
                        if (adListener != null && adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener).onAdExtraReward(new PlaceholderBean());
                        }
                    } else {
                        String debugWarn = StringDecoder.decode("") + rewardType + StringDecoder.decode("");
                    }
                }
            });


            // showLandscape(false) requests portrait playback.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            //是否禁用音效。默认不禁用（值为0时，启用音效；值为1时，禁用音效；开发者未设置时，默认不禁用）
            if (mutedConfig != 0) {
                // Any non-zero value other than 1, e.g. 2, also reaches this line and enables
                // sound, since only 1 maps to false.
                videoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
            }
            // The monitor has to start before showRewardVideoAd so that onVideoPlayStart or
            // onVideoPlayError can stop it under the same cacheKey.
            AdActionControl.getInstance().startMonitor(cacheKey, placementIds);
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
    }


    /**
     * 通过反射获取广告主信息
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object by name and casts it to AdInfo; this throws
        // if rewardVideoAd is null, the field does not exist or the cast fails.
        Field mAdInfo = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        mAdInfo.setAccessible(true);
        return (AdInfo) mAdInfo.get(rewardVideoAd);
    }


    /**
     * 广告展示失败的通知
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    protected void notifyShowFailed(int errorCode, String errorMsg) {
        if (adListener != null) {
            // IAdListener2 listeners receive an ErrorInfo with code and message, while plain
            // IAdListener ones get only the no-argument callback.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

}
