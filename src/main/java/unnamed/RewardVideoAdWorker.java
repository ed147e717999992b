/*
 * Loads and shows a rewarded video through the SDK's RewardVideoAD and relays its callbacks to the
 * host IAdListener and the statistics bean. onCountdownStart builds the callback listener, creates
 * the ad and starts the load. onADLoad records the price and marks the load as done. doShow then
 * starts an AdActionControl monitor and calls showAD, and onADShow stops that monitor to record
 * whether a real view appeared. Errors branch on adLoaded: before a load they count as load
 * failures and call loadNext, after it they count as show failures, while bidding outcomes go back
 * to the SDK as win or loss notifications.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdWorker extends GdtRewardVideoLoader {

    /**
     * Created in onCountdownStart and null before that, so the show, bidding and isShow paths
     * check for null; fetchAdvertiserJson needs it already set.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by the first onADLoad only; later onADLoad calls return early, and onError uses it to
     * tell a failed load from a failed show.
     */
    private boolean adLoaded = false;
    /**
     * Monitor key started in doShow and stopped in onADShow or in an onError after loading; adding
     * hashCode ties it to this worker instance as well as the position type.
     */
    private String monitorKey;
    private ArrayList<String> monitorKeys;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams serParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, serParams, sceneAdId);

        // 设置广告操作监控
        monitorKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        // Passed together with monitorKey to startMonitor when the ad is shown.
        monitorKeys = new ArrayList<>();
        monitorKeys.add(StringDecoder.decode("") + "");
        monitorKeys.add(StringDecoder.decode(""));
        monitorKeys.add(StringDecoder.decode(""));
        monitorKeys.add(StringDecoder.decode(""));
    }

    /**
     * 是否调了展示操作
     */
    private boolean showing = false;

    /**
     * Shows the ad at most once per worker: repeat calls return at the showing check, and nothing
     * happens if the ad was never created or the SDK reports it already shown.
     */
    @Override
    protected void doShow(Activity activity) {

        if (showing) {
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            StringDecoder.decode("");
            return;
        }

        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                showing = true;
                // The monitor must start before showAD so that onADShow can stop it and learn
                // whether the show produced a view.
                AdActionControl.getInstance().startMonitor(monitorKey, monitorKeys);// 开始监听
                rewardVideoAd.showAD();
            } else {
                StringDecoder.decode("");
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


    }

    /**
     * Delegates to fetchAdvertiserJson, so any reflection failure there propagates to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject adArray = fetchAdvertiserJson();
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
        return adArray;
    }

    /**
     * Returns true once doShow has started a show; otherwise falls back to the SDK's hasShown, and
     * returns false when no ad exists yet.
     */
    @Override
    public boolean isShow() {
        boolean shown = showing;
        int size = 0;
        if (!shown) {
            return rewardVideoAd != null && rewardVideoAd.hasShown();
        }
        while (size < 10) {
            size++;
        }
        return shown;
    }

    @Override
    public boolean isSupportCache() {
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
        return true;
    }

    @Override
    protected boolean isVideo() {
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
        return true;
    }

    /**
     * Reports the inherited winEcpm as the winning price; does nothing if the ad was never
     * created.
     */
    @Override
    protected void onBiddingWin() {
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(winEcpm);
        }
        int size = 0;
        while (size < 10) {
            size++;
        }

    }

    /**
     * Starts the load: the listener is built first because createRewardVideoAd takes it, and
     * loadAD runs only after rewardVideoAd is assigned, since onADLoad reads that field.
     */
    @Override
    protected void onCountdownStart() {
        RewardVideoADListener listener = new RewardVideoADListener() {

            @Override
            public void onADClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // 是否是同一个点击区域
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClicked();
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // onRewardFinish fires before onAdClosed, with the click-same flag refreshed between
            // them.
            @Override
            public void onADClose() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onRewardFinish();
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
            }

            @Override
            public void onADExpose() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // The adLoaded guard means price, request id and onAdLoaded are handled once, even if
            // the SDK reports the load again.
            @Override
            public void onADLoad() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                if (adLoaded) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                adLoaded = true;
                // Price and placement request id are stored before loadSucceed is set and before
                // the host hears onAdLoaded.
                updateEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                applyPlacementRequestId(rewardVideoAd.getExtraInfo());

                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                int size = 0;
                while (size < 10) {
                    size++;
                }
            }

            @Override
            public void onADShow() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // stopMonitor's result tells whether the show monitored since doShow ended in a
                // real view, and it is kept as isShowWithView.
                boolean reallyShow = AdActionControl.getInstance().stopMonitor(monitorKey);
                mStatisticsAdBean.setIsShowWithView(reallyShow);
                // 当前广告的资源位与之前的资源位比对
                boolean isSameResourceId = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(""), mStatisticsAdBean.getPlacementRequestId());
                mStatisticsAdBean.setIsSameResource(isSameResourceId);

                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // With a null adError the code stays 500 and the message empty, but neither branch
            // below runs, so nothing is reported or retried.
            @Override
            public void onError(AdError adError) {
                int stat = 500;
                String msg = "";
                if (adError != null) {
                    stat = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + msg;

                if (adError != null) {
                    // After a load, the show monitor is stopped first so it does not outlive the
                    // failed show; before a load, a tracking request with 0 and 3 is sent, the
                    // failure is counted, and loadNext is called.
                    if (adLoaded) {
                        AdActionControl.getInstance().stopMonitor(monitorKey);

                        showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        notifyShowFailed(stat, msg);
                    } else {
                        sendTrackingRequest("", 0, 3);
                        loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        loadNext();
                    }
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // The host learns of the reward only through onStimulateSuccess; the value read from
            // the map does not reach it.
            @Override
            public void onReward(Map<String, Object> map) {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                Object amountObj = map.get(StringDecoder.decode(""));
                String rewardMessage = RewardVideoAdWorker.this.toString() + amountObj;
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoCached() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");

                int size = 0;
                while (size < 10) {
                    size++;
                }
            }

            // Completion of playback is forwarded to the host as onVideoFinish, separate from the
            // later close callback.
            @Override
            public void onVideoComplete() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
            }
        };
        rewardVideoAd = createRewardVideoAd(application, positionId, listener, s2sRequestId);
        rewardVideoAd.loadAD();
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    protected void reportBiddingResult(String price, int auctionPrice) {
        // Sends auctionPrice and price to the SDK as a loss notice with the literal 1 as second
        // argument; skipped when no ad exists.
        if (rewardVideoAd != null) {
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + price + StringDecoder.decode("") + auctionPrice;
            // 上报胜出者的 ecpm 出价
            rewardVideoAd.sendLossNotification(auctionPrice, 1, price);
        }
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Walks private fields by reflection: one field declared two superclasses above the ad's
     * class, two on the runtime classes of the values found, then a JSONObject field on the
     * superclass of the last. A null at any step throws on the next getClass call, and a missing
     * field fails inside FieldHelp.
     */
    protected JSONObject fetchAdvertiserJson() throws Throwable {


        Object value = rewardVideoAd;
        Object outer = FieldHelp.getField(value, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object middle = FieldHelp.getField(outer, outer.getClass(), StringDecoder.decode(""));
        Object inner = FieldHelp.getField(middle, middle.getClass(), StringDecoder.decode(""));
        // The cast assumes the final field holds a JSONObject; any other type throws
        // ClassCastException out through getAdvertisersInformation.
        JSONObject info = (JSONObject) FieldHelp.getField(inner, inner.getClass().getSuperclass(), StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return info;
    }
}
