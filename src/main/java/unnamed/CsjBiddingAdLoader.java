/*
 * Runs a server-to-server bid through CsjBiddingController before loading an ad with the bytedance
 * open ad SDK, and reports bid outcomes to notice URLs. In bidding mode loadAfterInit sends the
 * bid token. A good response keeps the ad markup in adm and hands price and notice URL lists to
 * applyS2sPrice. Every failure goes through failOnUiThread, which schedules the next loader,
 * records the failure and fires loss notices. onBidWon and onBidLost send GET requests to the URLs
 * stored in s2sWinSign and s2sPriceSign, and createAdSlot builds the SDK slot, attaching adm so
 * the SDK loads the bid ad.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CsjBiddingAdLoader extends BiddingAdLoader {
    /**
     * When true, createAdSlot enables render control on the slot builder after configureAdSlot has
     * run.
     */
    protected boolean renderControlSupported;

    /**
     * Ad markup from the bid response; a non-empty value is passed to withBid in createAdSlot, and
     * startCountdown replaces a placeholder in it with the winning price.
     */
    protected String adm;

    @Override
    protected boolean isSupportC2s() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Returns the object whose class name is recorded when setAdvertisersEvent throws; with null,
     * no class name is recorded.
     */
    protected Object getReflectionTarget() {
        return null;
    }

    protected CsjBiddingAdLoader(Context context, AdSource sceneAdSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sceneAdSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Token sent with the server bid request; an empty value makes loadAfterInit fail with code
     * 504 before any request is made.
     */
    protected abstract String getBidToken();

    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        super.biddingS2sHadLoadGetNoAD();
        // s2sPriceSign holds a JSON array of URL strings; a null parse result skips all requests,
        // and each URL gets one placeholder substitution before its GET is sent.
        List<String> results = JSON.parseArray(s2sPriceSign, String.class);
        if (results != null) {
            for (String url : results) {
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                String tag = AD_LOG_TAG + StringDecoder.decode("");
                String message = StringDecoder.decode("") + url;
                // Each request is fire-and-forget: neither callback changes loader state, they
                // only build log text.
                GETNetRequest getNetRequest = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getContext())
                        .Url(url)
                        .Success(response -> logRequestUrl(response))
                        .Fail(volleyError -> logWinError(volleyError))
                        .build();
                getNetRequest.request();
            }
        }
    }

    private void logRequestUrl(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void logWinError(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode no bid is requested and the countdown starts at once.
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBidToken())) {
                failOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                return;
            }

            // Both callbacks hand their work to the UI thread, so adm and the failure handling are
            // only touched there.
            CsjBiddingController.getInstance().bid(getBidToken(), sceneAdId, positionId, ip, new ICommonRequestListener() {
                @Override
                public void onSuccess(Object bean) {
                    dispatchResponse((CSJS2SBiddingBean.Resp) bean);
                }

                public void dispatchResponse(CSJS2SBiddingBean.Resp response) {
                    ThreadUtils.runInUIThread(() -> handleBiddingResponse(response));
                }

                private void handleBiddingResponse(CSJS2SBiddingBean.Resp response) {
                    // The 512 fallback covers an empty status text, marking the response as
                    // unusable.
                    String result = String.valueOf(response.getStatusCode());
                    if (TextUtils.isEmpty(result)) {
                        result = String.valueOf(512);
                    }

                    // adm is stored before the status check, so it keeps the response value even
                    // when the bid then fails.
                    adm = response.getAdm();
                    // Success needs both a matching status code and non-empty markup; anything
                    // else falls through to the failure path.
                    if (StringDecoder.decode("").equals(result) && !TextUtils.isEmpty(adm)) {
                        try {
                            // The price is parsed from its string form, so a price of 1500 becomes
                            // 1500.0; a parse failure turns the result into 512 and reaches
                            // failOnUiThread.
                            Double p = Double.parseDouble(String.valueOf(response.getPrice()));
                            ProtocolStringList winNoticeUrls = response.getWinNoticeUrlList();
                            ProtocolStringList loseNoticeUrls = response.getLossNoticeUrlList();
                            // The URL lists are passed as JSON array strings, the same form the
                            // notice methods read back with JSON.parseArray; returning here skips
                            // the failure path.
                            applyS2sPrice(adm, p, JSON.toJSONString(winNoticeUrls), JSON.toJSONString(loseNoticeUrls));
                            return;
                        } catch (Exception e) {
                            result = String.valueOf(512);
                        }
                    }
                    // The failure message comes from the response description, with a fixed
                    // default when it is empty.
                    String message = response.getDesc();
                    if (TextUtils.isEmpty(message)) {
                        message = StringDecoder.decode("");
                    }
                    failOnUiThread(result, message);
                }

                @Override
                public void onFail(String message) {
                    if (TextUtils.isEmpty(message)) {
                        message = StringDecoder.decode("");
                    }

                    // Transport failures use code 510, apart from 504 for a missing token and 512
                    // for an unusable response.
                    failOnUiThread(String.valueOf(510), message);
                }
            });
        } else {
            onCountdownStart();
        }
    }

    /**
     * Only String values are copied into the statistics bean; a null map or entries of other types
     * are ignored.
     */
    protected void setRequestIds(Map<String, Object> requestInfo) {
        if (requestInfo == null) {
            return;
        }

        Object mlRequestId = requestInfo.get(StringDecoder.decode(""));
        Object ylRequestId = requestInfo.get(StringDecoder.decode(""));
        if (mlRequestId instanceof String) {
            mStatisticsAdBean.setPlacementRequestId((String) mlRequestId);
        }
        if (ylRequestId instanceof String) {
            mStatisticsAdBean.setCsjRequestId((String) ylRequestId);
        }
    }

    /**
     * All bid failures go through here so handleBiddingFail always runs on the UI thread.
     */
    private void failOnUiThread(String errorCode, String errorMessage) {
        ThreadUtils.runInUIThread(() -> handleBiddingFail(errorCode, errorMessage));
    }

    private void handleBiddingFail(String errorCode, String errorMessage) {
        // After a timeout a late failure is dropped, so it neither advances scheduling nor reports
        // anything.
        if (isTimeOut) {
            return;
        }
        //竞价失败直接进行下个广告的调度
        loadNext();

        //竞价失败回传上报
        loadFailStat(errorCode + StringDecoder.decode("") + errorMessage);

        //回传竞败
        onBidLost();
    }


    /**
     * 回传竞败
     */
    @Override
    protected void onBidLost() {
        // Nothing is sent without stored loss URLs or outside bidding mode.
        if (s2sPriceSign == null || !isBiddingMode()) {
            return;
        }
        // chl stays empty when lossLoader is null or its source type matches none of the six
        // cases; the channel placeholder is then replaced by an empty string.
        String chl = "";
        if (lossLoader != null) {
            String sourceType = lossLoader.getSource().getSourceType();
            if (sourceType.equals(StringDecoder.decode(""))) {
                chl = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                chl = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                chl = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                chl = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                chl = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                chl = StringDecoder.decode("");
            }
        }
        // Each URL gets three substitutions in order: a fixed placeholder, the loss price as
        // String.valueOf(lossEcpm), then the channel value chl.
        List<String> results = JSON.parseArray(s2sPriceSign, String.class);
        if (results != null) {
            for (String url : results) {
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""))
                        .replace(StringDecoder.decode(""), String.valueOf(lossEcpm))
                        .replace(StringDecoder.decode(""), chl);

                String tag = AD_LOG_TAG + StringDecoder.decode("");
                String message = StringDecoder.decode("") + String.valueOf(lossEcpm) + StringDecoder.decode("") + chl;
                GETNetRequest getNetRequest = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getContext())
                        .Url(url)
                        .Success(response -> logWinResponse(response))
                        .Fail(volleyError -> logTrackingError(volleyError))
                        .build();
                getNetRequest.request();
            }
        }
    }

    private void logTrackingError(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void logWinResponse(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void onBidWon() {
        // Win URLs are requested exactly as stored, with no placeholder substitution.
        if (s2sWinSign == null || !isBiddingMode()) {
            return;
        }
        List<String> results = JSON.parseArray(s2sWinSign, String.class);

        if (results != null) {
            for (String url : results) {
                GETNetRequest getNetRequest = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getContext())
                        .Url(url)
                        .Success(response -> logExposureResponse(response))
                        .Fail(volleyError -> logExposureError(volleyError))
                        .build();
                getNetRequest.request();
            }
        }
    }

    private void logExposureError(VolleyError error) {
        StringDecoder.decode("");
    }

    private void logExposureResponse(String response) {
        StringDecoder.decode("");
    }

    @Override
    protected void startCountdown() {
        // winEcpm is divided by 1000 and then by 100, so a winEcpm of 250000 gives 2.5.
        double p = winEcpm / 1000.00 / 100.00;
        // The price goes into adm only while ads are not paused; in both branches
        // super.startCountdown still runs afterwards.
        if (!AdConfigManager.getInstance().isAdsPaused()) {
            adm = adm.replace(StringDecoder.decode(""), String.valueOf(p));
            String biddingMsg = StringDecoder.decode("") + getSceneAdId() + StringDecoder.decode("") + getPositionId() +
                    StringDecoder.decode("") + (winEcpm / 1000.00 / 100.00) + StringDecoder.decode("");
        } else {
            String biddingMsg = StringDecoder.decode("") + getSceneAdId() + StringDecoder.decode("") + getPositionId() + StringDecoder.decode("");
        }
        super.startCountdown();
    }

    /**
     * 创建广告位
     */
    protected AdSlot createAdSlot() {
        // Screen sizes are in pixels; the image size takes pixels while the express view size is
        // converted to dp by px2dp.
        final int screenWidth = ScreenUtils.getAppScreenWidth();
        final int screenHeight = ScreenUtils.getAppScreenHeight();

        // 穿山甲渲染宽高使用dp，此处将px转换为dp
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量
                .setImageAcceptedSize(screenWidth, screenHeight)
                // 模版广告需要设置期望个性化模版广告的大小
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                .setUserID(makeRewardCallbackUserid()) // 用户id
                .setMediaExtra(makeRewardCallbackExtraData()) // 附加参数
                .setOrientation(1); // 期望视频的播放方向

        // Runs after the defaults above, so an override can change them, but render control, the
        // bid markup and splash sizing are applied after it and win.
        configureAdSlot(builder);


        if (renderControlSupported) {
            builder.supportRenderControl();
        }
        // withBid is attached only when a bid response supplied markup, so non-bidding loads
        // request a plain slot.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm); // 服务端竞价携带adm
        }

        // For splash ads a laid-out container replaces the screen size; a container of 1080 by
        // 1920 px at density 3 gives 360 by 640 dp, while a zero-size container keeps the screen
        // size.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            if (params != null) {
                ViewGroup container = params.getBannerContainer();
                if (container != null) {
                    int containerWidth = container.getWidth();
                    int containerHeight = container.getHeight();
                    if (containerWidth <= 0 || containerHeight <= 0) {
                        builder.setImageAcceptedSize(screenWidth, screenHeight)
                                .setExpressViewAcceptedSize(
                                        SizeUtils.px2dp(screenWidth),
                                        SizeUtils.px2dp(screenHeight));
                    } else {
                        builder.setImageAcceptedSize(containerWidth, containerHeight)
                                .setExpressViewAcceptedSize(
                                        SizeUtils.px2dp(containerWidth),
                                        SizeUtils.px2dp(containerHeight));
                    }
                }
            }
        }

        return builder.build();
    }

    protected void configureAdSlot(AdSlot.Builder builder) {
        // When sampling is enabled the slot carries targetCSJPrimeId and randomCsjSeqId; otherwise
        // the builder is left unchanged and only a log string is built.
        if (AdConfigManager.getInstance().isSampleEnabled()) {
            String sampleLog = StringDecoder.decode("") + positionId + StringDecoder.decode("") + targetCSJPrimeId +
                    StringDecoder.decode("") + randomCsjSeqId;
            builder.setPrimeRit(targetCSJPrimeId).setAdloadSeq(randomCsjSeqId);
        } else {
            String backupLog = StringDecoder.decode("") + positionId + StringDecoder.decode("");
        }
    }

    // 创建TTAdNative对象
    protected TTAdNative createTTAdNative() {
        // Uses the loader's context; each call asks the SDK ad manager for a new TTAdNative.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject object = null;
        try {
            // Any Throwable here, including a cast failure when the advertiser info is not a
            // JSONObject or a bad nested JSON string, records the class name from
            // getReflectionTarget.
            JSONObject adParamsBean = (JSONObject) getAdvertisersInformation();
            if (adParamsBean != null && adParamsBean.has(StringDecoder.decode(""))) {
                // The nested value is itself a JSON string, parsed into a new object that then
                // gets two more fields copied from the outer object.
                object = new JSONObject(adParamsBean.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                object.put(StringDecoder.decode(""), adParamsBean.optString(StringDecoder.decode(""), null));
                object.put(StringDecoder.decode(""), adParamsBean.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable t) {
            StringDecoder.decode("");

            if (getReflectionTarget() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getReflectionTarget().getClass().getName());
            }
        } finally {
            // The finally block copies the five fields whenever the nested object was built, even
            // if a later put threw.
            if (object != null) {
                mStatisticsAdBean.setAdAppName(object.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(object.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(object.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(object.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(object.optString(StringDecoder.decode(""), null));
            }
        }
    }
}
