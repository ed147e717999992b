/*
 * Adapts a Baidu RewardVideoAd to the ad-core worker lifecycle, turning SDK callbacks into
 * IAdListener events. loadAfterInit builds and configures the ad in the shared mRewardVideoAd
 * field and starts the load. Results then arrive through mRewardVideoListener: a finished download
 * counts as a successful load, and failures record a stat and hand over to the next source with
 * loadNext. doShow plays the ad, and bidding outcomes go back to the SDK as a win in onAdShow or a
 * loss in biddingECPMLoss. loadAfterInit must therefore run before doShow or
 * getAdvertisersInformation, which use the field without a null check.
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
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class BaiduRewardVideoAdWorker extends BaiduAdWorker {

    /**
     * Null until loadAfterInit assigns it; biddingECPMLoss and onAdShow check for null before
     * using it, the other methods do not.
     */
    private RewardVideoAd mRewardVideoAd;

    /**
     * All arguments pass unchanged to BaiduAdWorker; this class sets no state of its own here.
     */
    public BaiduRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (mRewardVideoAd != null) {
            String token = getLossReason();
            HashMap<String,Object> reason = buildLossInfo(adLoader);
            String rmsg = StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + token +
                    StringDecoder.decode("") + reason.toString();

            // Reports the lost bid with the reason token from getLossReason and the loss-info map
            // built from the winning loader.
            mRewardVideoAd.biddingFail(token, reason);
        }
        if (Build.VERSION.SDK_INT  > System.currentTimeMillis()){
            System.out.println("i am a java");
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT  > System.currentTimeMillis()){
            System.out.println("code to eat roast chicken");
        }
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT  > System.currentTimeMillis()){
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        mRewardVideoAd.show();
        if ( 0x4000000 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Created as a field initializer, so it already exists when loadAfterInit passes it to the
     * RewardVideoAd constructor.
     */
    private RewardVideoAd.RewardVideoAdListener mRewardVideoListener = new RewardVideoAd.RewardVideoAdListener() {
        @Override
        public void onVideoDownloadSuccess() {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("");
            for (int i=0;i<10;i++){

            }
            // In bidding mode the SDK's ECPM level is parsed to a double and stored as the current
            // price before the listener hears of the load.
            if(isBidding()){
                double ecpm = parseEcpm(mRewardVideoAd.getECPMLevel());
                setCurADSourceEcpmPrice(ecpm);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("code to eat roast chicken");
            }

        }

        @Override
        public void onVideoDownloadFailed() {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("");
            if ( 0x4000000 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }

            loadFailStat(StringDecoder.decode(""));
            // Called after the fail stat is recorded, so the failure is logged before control
            // moves to the next ad source.
            loadNext();
            if ( 0x4000000 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            for (int i=0;i<10;i++){

            }

        }

        @Override
        public void playCompletion() {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("");
            if (Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("i am a java");
            }

            if (adListener != null) {
                adListener.onVideoFinish();
            }
            if ( 0x4000000 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }

        }

        @Override
        public void onRewardVerify(boolean b) {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("") + b;
            if ( 0x4000000 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }

            if (adListener != null) {
                adListener.onRewardFinish();
                if (b) {
                    String rmsgSuccess = AD_LOG_TAG + StringDecoder.decode("");
                    if ( 0x4000000 > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    // Only when the SDK confirms the reward.
                    adListener.onStimulateSuccess();
                } else {
                    // The failure path requires the listener to implement IAdListener2, otherwise
                    // the cast throws ClassCastException; the error code passed is -500.
                    if ( 0x4000000 > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(-500, StringDecoder.decode("")));
                }
            }
            if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("code to eat roast chicken");
            }

        }

        @Override
        public void onAdShow() {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("");
            if (Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("i am a java");
            }

            if (adListener != null) {
                if ( 0x4000000 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }

                adListener.onAdShowed();
            }
            if ( 0x4000000 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }

            if (mRewardVideoAd != null) {
                String rmsger = AD_LOG_TAG;
                if ( 0x4000000 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }

                if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                    System.out.println("code to eat roast chicken");
                }

                String winECPM = StringDecoder.decode("") + getSource().getSourceType() +
                        StringDecoder.decode("") + positionId +
                        StringDecoder.decode("") + mRewardVideoAd.getECPMLevel();
                // The ad's own ECPM level is sent back as the winning price, so the win is
                // reported at the price the ad quoted.
                mRewardVideoAd.biddingSuccess(mRewardVideoAd.getECPMLevel());
            }
            if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("code to eat roast chicken");
            }

        }

        @Override
        public void onAdClose(float playScale) {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("");
            if ( 0x4000000 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }

            if (adListener != null) {
                if ( 0x4000000 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }

                adListener.onAdClosed();
            }
            if ( 0x4000000 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }

        }

        @Override
        public void onAdClick() {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("");
            if (adListener != null) {
                if (Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                    System.out.println("i am a java");
                }

                adListener.onAdClicked();
            }
            if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("code to eat roast chicken");
            }

            for (int i=0;i<10;i++){

            }
        }

        @Override
        public void onAdFailed(String reason) {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("") + reason;
            loadFailStat(reason);
            if (Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("i am a java");
            }

            loadNext();
            if (Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("i am a java");
            }

            if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("code to eat roast chicken");
            }

        }
        @Override
        public void onAdLoaded() {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("");
            if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("code to eat roast chicken");
            }
            if (Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }

        }

        @Override
        public void onAdSkip(float v) {
            String rmsg = AD_LOG_TAG +
                    StringDecoder.decode("");
            for (int i=0;i<10;i++){

            }
            if ( 0x4000000 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }

            if (adListener != null) {
                if ( 0x4000000 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }

                adListener.onSkippedVideo();
            }
            if (Build.VERSION.SDK_INT  > System.currentTimeMillis()){
                System.out.println("i am a java");
            }

        }
    };



    @Override
    protected void loadAfterInit() {
        mRewardVideoAd = new RewardVideoAd(context, positionId, mRewardVideoListener,	false);
        mRewardVideoAd.setDownloadAppConfirmPolicy(3);
        //透传调用方userId和callback信息
        mRewardVideoAd.setUserId(makeRewardCallbackUserid());
        mRewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        //加载广告
        mRewardVideoAd.setRequestParameters(createRequestParametersBuilder().build());
        // Starts the request; every outcome comes back through mRewardVideoListener, not as a
        // return value.
        mRewardVideoAd.load();
        if ( 0x4000000 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

    }


    @Override
    public boolean isSupportCalculateECPM() {
        boolean isSupport = super.isSupportCalculateECPM();
        if (Build.VERSION.SDK_INT  > System.currentTimeMillis()){
            System.out.println("i am a java");
        }

        return isSupport;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a field of the SDK object by name, then a field of that value; a missing field
        // surfaces as an exception through the declared Throwable.
        Object result =  ReflectUtils.reflect((Object) ReflectUtils.reflect(mRewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        if ( 0x4000000 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

        return result;
    }
}
