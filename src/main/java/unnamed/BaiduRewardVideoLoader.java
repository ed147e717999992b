/*
 * Loads and shows a Baidu reward video ad for the ad framework and turns the SDK's callbacks into
 * calls on the framework's IAdListener. loadAfterInit builds the RewardVideoAd with an anonymous
 * listener, sets user id, extra data and request parameters, then starts the load; doShow later
 * plays that same object, so it needs loadAfterInit to have run first. In bidding mode the ECPM
 * level the SDK reports once the video has downloaded becomes this source's price. A shown ad
 * reports a bidding success, and a lost auction reports a bidding failure with loss details. Load
 * or download failures record a failure stat and call loadNext so the framework can move on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

/**
 * 广告源： 百度
 */

public class BaiduRewardVideoLoader extends BaiduAdWorker {

    /**
     * SDK ad object created in loadAfterInit and null before that; the show, bidding and
     * reflection code all read this one instance.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Only hands every argument to BaiduAdWorker; no SDK object exists until loadAfterInit runs.
     */
    public BaiduRewardVideoLoader(Context context, AdSource loadSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams param, String sceneAdId) {
        super(context, loadSource, positionConfigItem, adListener, param, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {

        // The listener reads the outer adListener and positionId, and reads rewardVideoAd through
        // the field, so the callbacks see the instance assigned here.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            // Tells the framework the ad is showing, then passes the SDK's own ECPM level back
            // through biddingSuccess, so a won bid is confirmed only when the ad is actually
            // displayed.
            @Override
            public void onAdShow() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringBuilder s = new StringBuilder();
                s.append(StringDecoder.decode(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                if (adListener != null) {
                    adListener.onAdShowed();
                }

                if (rewardVideoAd != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode("")).append(getSource().getSourceType()).append(StringDecoder.decode("")).append(positionId).append(StringDecoder.decode("")).append(rewardVideoAd.getECPMLevel());
                    String ecpm = rewardVideoAd.getECPMLevel();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    rewardVideoAd.biddingSuccess(ecpm);
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // Forwards nothing; the framework's loaded callback comes from onVideoDownloadSuccess,
            // so it is not told the ad is ready until the video file is on the device.
            @Override
            public void onAdLoaded() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringBuilder s = new StringBuilder();
                s.append(StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // The point at which the ad counts as loaded for the framework; it sets the price
            // first and then signals loaded.
            @Override
            public void onVideoDownloadSuccess() {

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringBuilder s = new StringBuilder();
                s.append(StringDecoder.decode(""));

                // Only in bidding mode is the SDK's ECPM string converted with parseEcpm and
                // stored as the current price, and this happens before adListener.onAdLoaded
                // below, so the listener is called after the price is set.
                if (isBidding()) {
                    String t = rewardVideoAd.getECPMLevel();
                    double ecpm = parseEcpm(t);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    setCurADSourceEcpmPrice(ecpm);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                // The listener may be null, and every forwarded callback in this class checks for
                // that before calling it.
                if (adListener != null) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    adListener.onAdLoaded();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onAdClick() {
                for (int i = 0; i < 10; i++) {
                }
                StringBuilder s = new StringBuilder();
                s.append(StringDecoder.decode(""));
                if (adListener != null) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    adListener.onAdClicked();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            /**
             * 激励视频广告完成生命周期的监听
             */
            @Override
            public void playCompletion() {
                for (int i = 0; i < 10; i++) {
                }
                StringBuilder s = new StringBuilder();
                s.append(StringDecoder.decode(""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            /**
             * 激励视频广告被关闭的时候的监听
             */
            @Override
            public void onAdClose(float cpr) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                StringBuilder s = new StringBuilder();
                s.append(StringDecoder.decode(""));
                if (adListener != null) {
                    for (int i = 0; i < 10; i++) {
                    }
                    adListener.onAdClosed();
                }

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            }

            // The failure stat is recorded before loadNext, so the reason is logged for this
            // source before the framework tries the next one.
            @Override
            public void onAdFailed(String reason) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringBuilder s = new StringBuilder();
                s.append(StringDecoder.decode(""));
                s.append(reason);
                // The SDK's reason text is passed through unchanged as the failure reason.
                loadFailStat(reason);

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                loadNext();

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // Treated the same way as a load failure, so an ad whose video fails to download never
            // reaches onAdLoaded and the load passes on to the next source.
            @Override
            public void onVideoDownloadFailed() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringBuilder s = new StringBuilder();
                s.append(StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // No SDK reason exists here, so the message comes from StringDecoder instead.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                for (int i = 0; i < 10; i++) {}
            }

            /**
             * 激励视频广告被跳过的时候的监听
             */
            @Override
            public void onAdSkip(float cpr) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                StringBuilder s = new StringBuilder();
                s.append(StringDecoder.decode(""));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (adListener != null) {
                    for (int i = 0; i < 10; i++) {
                    }
                    adListener.onSkippedVideo();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // The rewardVerify flag is not passed on to adListener.
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);
        //设置下载弹出框
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra info come from the base class's reward-callback helpers, with true
        // passed to the extra-data builder.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        // Request parameters come from the base class builder and must be set before load() so
        // they are part of this request.
        rewardVideoAd.setRequestParameters(createRequestParametersBuilder().build());
        // Starts the request; the outcome comes back through the listener above, not through a
        // return value.
        rewardVideoAd.load();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The activity argument is not used, because the SDK shows the ad from the context given when
     * it was built; calling this before loadAfterInit fails because rewardVideoAd is still null.
     */
    @Override
    protected void doShow(Activity activity) {
        rewardVideoAd.show();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reports FULL_VIDEO to the framework as this loader's ad type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Reads a private field of rewardVideoAd and then a field of that value by reflection, with
     * both names decoded at runtime; a missing field or a null ad ends in a Throwable, which this
     * method declares.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Object object1 = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get();

        Object object = ReflectUtils.reflect(object1).field(StringDecoder.decode("")).get();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return object;
    }

    /**
     * Returns exactly what the base class decides and adds no Baidu-specific rule.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        for (int i = 0; i < 10; i++) {
        }
        return supportCalculateECPM;
    }

    /**
     * Runs the base class's loss handling first, then reports a failure to the SDK only if an ad
     * object exists; if the auction is lost before loadAfterInit, only the base handling runs.
     */
    @Override
    protected void biddingECPMLoss(AdLoader failWorker) {
        super.biddingECPMLoss(failWorker);
        if (rewardVideoAd != null) {
            // The loss reason and the map built from failWorker are both passed to biddingFail.
            String loseEcpm = getLossReason();
            HashMap<String, Object> lossInfo = buildLossInfo(failWorker);
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("")).append(getSource().getSourceType()).append(StringDecoder.decode("")).append(positionId).append(StringDecoder.decode("")).append(loseEcpm).append(StringDecoder.decode("")).append(lossInfo.toString());
            rewardVideoAd.biddingFail(loseEcpm, lossInfo);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
