/*
 * Loads reward-video ads through the GDT SDK inside a bidding pipeline. When the source property
 * is 5 and the bid type is 1, loadAfterInit gets a buyer id from GDTAdSdk and sends it to
 * BidRequester. On the UI thread, the response either passes the first bid's price to
 * applyS2sPrice or reports a failure and moves to the next source; in all other cases the
 * server-side request id and price are cleared and the countdown starts. Bid outcomes are reported
 * by filling placeholders in the s2sWinSign and s2sPriceSign URLs and sending GET requests.
 * Subclasses supply onBiddingWin and reportBiddingResult and can build the SDK object with
 * createRewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.BaseInteractionAdRender;
import com.xm.ark.adcore.ad.data.result.InteractionAdRenderDecorator;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdSourceTypeMapper;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频
 */
public abstract class GdtRewardVideoLoader extends BiddingAdLoader {

    /**
     * Read once from AdConfigManager in the constructor and never changed. A value of 1 selects
     * server-to-server bidding in isBiddingModeS2s, loadAfterInit, updateEcpmPrice, onBidWon and
     * sendTrackingRequest.
     */
    protected final int biddingType;
    /**
     * Held weakly so the loader does not keep the Activity alive; getActivity looks it up again
     * once the referent is cleared.
     */
    protected WeakReference<Activity> activityRef;

    /**
     * Placeholder tokens inside the tracking URLs. sendTrackingRequest puts the ecpm in place of
     * the index token, the source type in place of the value token and the status code in place of
     * the status token; onBidWon replaces only the index token.
     */
    private static final String PLACEHOLDER_INDEX = StringDecoder.decode("");
    private static final String PLACEHOLDER_VALUE = StringDecoder.decode("");
    private static final String PLACEHOLDER_STATUS = StringDecoder.decode("");

    public GdtRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        biddingType = AdConfigManager.getInstance().getBidType();
        // Resolves and caches the Activity at construction, so isSupportCache and later display
        // code can reuse it.
        getActivity();
    }

    @Override
    protected boolean isBiddingModeS2s() {
        // Only bid type 1 counts as server-to-server; any other value, 0 included, takes the
        // client-side paths.
        return biddingType == 1;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {
        return new BaseInteractionAdRender(iNativeAdRender);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender iNativeAdRender) {
        return new InteractionAdRenderDecorator(iNativeAdRender);
    }

    @Override
    public boolean isSupportCache() {
        // Caching is allowed only while getActivity can supply an Activity, because that instance
        // is the one used to show the ad.
        return getActivity() != null;
    }

    /**
     * 获取 act 实例用于广告展示
     *
     * @return act 实例
     */
    protected Activity getActivity() {
        // Reuses the cached Activity while its referent is still reachable.
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        // Tries the Activity behind the context first, then the top Activity. If both are null, a
        // reference to null is stored and null is returned, so the next call searches again.
        Activity a = ActivityUtils.getActivityByContext(context);
        if (a == null) {
            a = ActivityUtils.getTopActivity();
        }
        activityRef = new WeakReference<>(a);
        return activityRef.get();
    }

    @Override
    protected void loadAfterInit() {
        // Only property 5 combined with bid type 1 requests a server-side bid. Every other case
        // resets s2sRequestId and s2sPrice, so values from an earlier load are not reused in
        // updateEcpmPrice.
        if (property == 5) {
            if (biddingType == 1) {
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                // No bid can be requested without a buyer id, so the failure is recorded and
                // loading moves to the next source straight away.
                if (TextUtils.isEmpty(buyerId)) {
                    loadFailStat(StringDecoder.decode(""));
                    //继续下一个广告源的加载
                    loadNext();
                    return;
                }
                // Both outcomes are posted to the UI thread before any loader state is touched.
                BidRequester.getInstance().requestBid(getAppId(), positionId, buyerId, ip, new ICommonRequestListener() {
                    @Override
                    public void onSuccess(Object resp) {
                        // The response must be a GDTS2SBiddingBean.Resp; any other type throws
                        // ClassCastException at this cast.
                        dispatchResponse((GDTS2SBiddingBean.Resp) resp);

                        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Code 510 marks a failed bid request, as distinct from 512, which marks a
                        // response with no usable bid.
                        postFailure(String.valueOf(510), errorMsg);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    public void dispatchResponse(GDTS2SBiddingBean.Resp value) {
                        ThreadUtils.runInUIThread(() -> handleBidResponse(value));

                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    private void handleBidResponse(GDTS2SBiddingBean.Resp value) {
                        // The response token becomes the request id passed to applyS2sPrice.
                        String bidId = value.getToken();
                        List<GDTS2SBiddingBean.SeatBid> seatbidList = value.getSeatbidList();
                        // Only the first bid of the first seat bid is used. An empty list at
                        // either level falls through to the failure path.
                        if (!seatbidList.isEmpty()) {
                            List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                            if (!bidList.isEmpty()) {
                                GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                String price = String.valueOf(bid.getPrice());
                                if (price != null) {
                                    try {
                                        // The bid price is divided by 100 before it is applied, so
                                        // a price of 1250 becomes 12.5.
                                        double priceToDouble = bid.getPrice() / 100.0;
                                        applyS2sPrice(bidId, priceToDouble, bid.getNurl(), bid.getLurl());
                                        if (67108864L > System.currentTimeMillis()) {
                                            System.out.println("i will go to cinema but not a kfc");
                                        }
                                        // A successful apply returns here and skips failure
                                        // reporting. If applyS2sPrice throws, the exception is
                                        // swallowed and the code falls through to report code 512.
                                        return;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        // The code defaults to 512. When the response carries a no-bid reason,
                        // that reason replaces the code. Each branch compares the reason with a
                        // fixed value and appends the matching text to the base message; a reason
                        // that matches no branch keeps the base message unchanged.
                        String code = String.valueOf(512);
                        String errorMsg = StringDecoder.decode("");
                        if (!TextUtils.isEmpty(value.getNbr())) {
                            code = value.getNbr();
                            if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg = errorMsg + StringDecoder.decode("");
                            }
                        }

                        // A response with no usable bid leaves the loader through the same path as
                        // a failed request.
                        postFailure(code, errorMsg);

                        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    private void postFailure(String code, String errorMsg) {
                        // Posts to the UI thread so that loadNext, the failure stat and the
                        // tracking request all run there.
                        ThreadUtils.runInUIThread(() -> handleFailure(code, errorMsg));

                        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    private void handleFailure(String code, String msg) {
                        // Moves to the next source first, then records the code and message. It
                        // then reports status 4 with an empty source type and ecpm 0; ecpm 0
                        // replaces the index placeholder with an empty string.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode("") + msg);

                        sendTrackingRequest("", 0, 4);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });

            } else {
                s2sRequestId = null;
                s2sPrice = null;
                onCountdownStart();
            }
        } else {
            s2sRequestId = null;
            s2sPrice = null;
            onCountdownStart();
        }
    }

    /**
     * 更新 ecpm 价格
     */
    protected void updateEcpmPrice(int ecpm, String sourcePrice) {
        // Under server-side bidding the price from the bid response is used, and a null s2sPrice
        // leaves the price unchanged. Under client-side bidding with property 5, the ecpm is
        // divided by 100 (350 becomes 3.5), and -1 means no price. For any other property,
        // sourcePrice is parsed as a double, and a null or non-numeric string is ignored.
        if (property == 5) {
            if (biddingType == 1) {
                if (s2sPrice != null) {
                    setCurADSourceEcpmPrice(s2sPrice);
                }
            } else {
                if (ecpm != -1) {
                    setCurADSourceEcpmPrice(ecpm / 100d);
                }
            }
        } else {
            try {
                double v = Double.valueOf(sourcePrice);
                setCurADSourceEcpmPrice(v);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 通知展示失败
     */
    protected void notifyShowFailed(int errorCode, String errorMsg) {
        // Listeners that implement IAdListener2 receive the code and message in an ErrorInfo;
        // plain listeners receive only the event. With a null listener, nothing happens.
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    public String getAppId() {
        // The source must be a GDTSource; any other source type throws ClassCastException here.
        return ((GDTSource) getSource()).getAppId();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeMapper.resolveAdSourceType(this);
    }

    @Override
    protected boolean isSupportC2s() {
        // Client-side bidding support is always reported, whatever the bid type.
        return true;
    }

    /**
     * Copies the placement request id into the statistics bean only when the map holds a String
     * under the key. A null map or a value of another type leaves the bean unchanged.
     */
    protected void applyPlacementRequestId(Map<String, Object> map) {
        if (map != null) {
            Object object = map.get(StringDecoder.decode(""));
            if (object instanceof String) {
                this.mStatisticsAdBean.setPlacementRequestId((String) object);
            }
        }
    }

    /**
     * Failure callback for the GET request sent by sendTrackingRequest.
     */
    private void logRequestError(VolleyError error) {
        String logTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Success callback for the GET request sent by sendTrackingRequest.
     */
    private void logRequestSuccess(String response) {
        String logTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Failure callback for the win-notice request sent by onBidWon.
     */
    private void logSilentRequestError(VolleyError error) {
        StringDecoder.decode("");
    }

    /**
     * Success callback for the win-notice request sent by onBidWon.
     */
    private void logSilentRequestSuccess(String response) {
        StringDecoder.decode("");
    }

    /**
     * Called from biddingECPMWin, only in client-side bidding mode.
     */
    protected abstract void onBiddingWin();

    /**
     * Called from biddingECPMLoss with the chosen advertiser name and lossEcpm, only in
     * client-side bidding mode.
     */
    protected abstract void reportBiddingResult(String advertiser, int ecpm);

    /**
     * 上报广告信息
     */
    @Override
    protected void setAdvertisersEvent() {
        // Copies three top-level advertiser fields, plus two fields from a nested JSON string,
        // into a temporary object, then stores them in the statistics bean. If
        // getAdvertisersInformation returns something other than a JSONObject, the cast throws;
        // the catch block absorbs it, and advertise stays null.
        JSONObject advertise = null;
        try {
            JSONObject advertiserInfo = (JSONObject) getAdvertisersInformation();
            if (advertiserInfo != null) {
                advertise = new JSONObject();
                advertise.put(StringDecoder.decode(""), advertiserInfo.optString(StringDecoder.decode(""), null));
                advertise.put(StringDecoder.decode(""), advertiserInfo.optString(StringDecoder.decode(""), null));
                advertise.put(StringDecoder.decode(""), advertiserInfo.optString(StringDecoder.decode(""), null));
                // A nested string that is not valid JSON makes this constructor throw. The finally
                // block still stores the three fields copied before the throw.
                JSONObject nestedInfo = new JSONObject(advertiserInfo.optString(StringDecoder.decode(""), StringDecoder.decode("")));

                advertise.put(StringDecoder.decode(""), nestedInfo.optString(StringDecoder.decode(""), null));
                advertise.put(StringDecoder.decode(""), nestedInfo.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable error) {
            error.printStackTrace();
            StringDecoder.decode("");
        } finally {
            // 即使解析中途失败，也上报已取得的信息
            if (advertise != null) {
                mStatisticsAdBean.setAdAppName(advertise.optString(StringDecoder.decode(""), null));  //应用名称
                mStatisticsAdBean.setAdAppDeveloperName(advertise.optString(StringDecoder.decode(""), null)); //开发者信息
                mStatisticsAdBean.setAdAppPackageName(advertise.optString(StringDecoder.decode(""), null)); //包名
                mStatisticsAdBean.setAdDesc(advertise.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(advertise.optString(StringDecoder.decode(""), null));
            }
        }
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String placementId, RewardVideoADListener listener, String customData) {
        // When mutedConfig is 0, volume is left to the SDK's default constructors. A value of 1
        // means muted (volumeOn is false); any other nonzero value turns the volume on.
        Boolean volumeOn = null;
        if (mutedConfig != 0) {
            volumeOn = mutedConfig == 1 ? Boolean.FALSE : Boolean.TRUE;
        }

        RewardVideoAD rewardVideoAd;
        // Four constructor variants cover every combination of custom data and volume setting.
        // When custom data is present but no mute config is set, volume is passed as true.
        if (TextUtils.isEmpty(customData)) {
            if (volumeOn == null) {
                rewardVideoAd = new RewardVideoAD(context, placementId, listener);
            } else {
                rewardVideoAd = new RewardVideoAD(context, placementId, listener, volumeOn);
            }
        } else {
            if (volumeOn != null) {
                rewardVideoAd = new RewardVideoAD(context, placementId, listener, volumeOn, customData);
            } else {
                rewardVideoAd = new RewardVideoAD(context, placementId, listener, true, customData);
            }
        }

        // The server-side verification user id and extra data are attached whichever constructor
        // was used.
        rewardVideoAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData()).build());

        return rewardVideoAd;
    }

    @Override
    protected void onBidLost() {
        // Sends status 1 with the MD5 hash of lossLoader's source type and lossEcpm.
        // sendTrackingRequest sends nothing outside server-side bidding.
        sendTrackingRequest(Md5Utils.MD5Encode(lossLoader.getSource().getSourceType()), lossEcpm, 1);
    }

    @Override
    protected void onBidWon() {
        // Runs only under server-side bidding and only when a win URL exists. The index
        // placeholder becomes winEcpm, or an empty string when winEcpm is 0; for example, 800
        // gives "800". The filled URL overwrites s2sWinSign.
        if (s2sWinSign != null && property == 5 && biddingType == 1) {
            s2sWinSign = s2sWinSign.replace(PLACEHOLDER_INDEX, winEcpm == 0 ? "" : String.valueOf(winEcpm));
            GETNetRequest.requestBuilder(AdCoreManager.getApplication())
                    .Url(s2sWinSign)
                    .Success(this::logSilentRequestSuccess)
                    .Fail(this::logSilentRequestError)
                    .build()
                    .request();
        }
    }

    protected void sendTrackingRequest(String sourceType, int ecpm, int status) {
        String sourceTrackingUrl = s2sPriceSign;
        // Sends nothing unless there is a price URL, property is 5 and bid type is 1.
        if (sourceTrackingUrl == null || property != 5 || biddingType != 1) {
            return;
        }

        // For example, handleFailure passes an empty source type, ecpm 0 and status 4. The filled
        // URL is written back to s2sPriceSign, so a later call starts from the already-filled
        // text.
        sourceTrackingUrl = sourceTrackingUrl.replace(PLACEHOLDER_INDEX, ecpm == 0 ? "" : String.valueOf(ecpm))
                .replace(PLACEHOLDER_VALUE, sourceType)
                .replace(PLACEHOLDER_STATUS, String.valueOf(status));
        s2sPriceSign = sourceTrackingUrl;

        String logTag = AD_LOG_TAG + StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + s2sPriceSign;

        GETNetRequest.requestBuilder(AdCoreManager.getApplication())
                .Url(s2sPriceSign)
                .Success(response -> logRequestSuccess(response))
                .Fail(error -> logRequestError(error))
                .build()
                .request();
    }

    @Override
    protected void biddingECPMWin(AdLoader winLoader) {
        super.biddingECPMWin(winLoader);
        // Under server-side bidding the subclass win hook is skipped.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            onBiddingWin();
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossLoader) {
        super.biddingECPMLoss(lossLoader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // Chooses one of two fixed advertiser names, depending on whether the losing loader's
            // source type equals a fixed value.
            String sourceName = lossLoader.getSource().getSourceType().equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode("");
            reportBiddingResult(sourceName, lossEcpm);
        }
    }
}
