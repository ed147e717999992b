/*
 * Loads Kuaishou ads through KsAdSDK as a loader in a bidding chain. In bidding mode,
 * loadAfterInit gets a bid token from the SDK and sends it through BiddingController. A winning
 * answer has its first bid rewritten with the real ECPM and stored as JSON in bidResponse, and its
 * price is handed to applyS2sPrice. createSceneBuilder then adds bidResponse to later scene
 * requests. Failures are posted to the UI thread, which moves to the next loader, records the
 * failure and sends a loss notice; onBidWon and onBidLost fill template URLs and fire GET
 * requests.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for Kuaishou ad loaders; subclasses do the actual ad load, using
 * createSceneBuilder and runWhenSdkReady.
 */
public abstract class BaseAdWorker extends BiddingAdLoader {

    /**
     * Serialized JSON of the bidding response after the first bid's price and win URL are
     * rewritten; null until a bid succeeds, and createSceneBuilder only adds it to the scene once
     * it is non-empty.
     */
    protected String bidResponse;

    public BaseAdWorker(Context mContext, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerLoadListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(mContext, adSource, positionConfigItem, adWorkerLoadListener, adWorkerParams, sceneAdId);
    }

    /**
     * 是否支持 c2s 竞价的模式
     *
     * @return
     */
    @Override
    protected boolean isSupportC2s() {
        return true;
    }

    /**
     * 设置广告主数据
     */
    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            // The cast can throw if the advertiser object is not an AdInfo; that throw is caught
            // below, and the method returns without touching the statistics bean.
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            StringDecoder.decode("");
            return;
        }
        if (adInfo.adBaseInfo != null) {
            // With an app name, the app name, developer and package are all recorded; without one,
            // only the product name is stored as the name, and developer and package stay unset.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            // The description is recorded in both branches whenever adBaseInfo exists.
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);

        }
    }

    /**
     * 胜出通知请求失败处理
     *
     * @param volleyError
     */
    private void onRequestError(VolleyError volleyError) {
        String logMessage = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * 失败通知请求失败处理
     *
     * @param volleyError
     */
    private void onReportError(VolleyError volleyError) {
        String logMessage = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * 失败通知请求成功处理
     *
     * @param response
     */
    private void onReportSuccess(String response) {
        String logMessage = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * 加载失败处理：加载下一个并上报失败
     *
     * @param errorCode
     */
    private void onLoadFailed(String errorCode, String errorMsg) {
        // Once the timeout flag is set, a late failure does nothing: no next load, no failure stat
        // and no loss notice.
        if (isTimeOut) {
            return;
        }
        // Order: the chain moves to the next loader first, then the failure is recorded with code
        // and message joined, then the loss notice goes out.
        loadNext();
        loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
        //竞价失败通知上报
        onBidLost();
    }

    /**
     * 获取快手竞价请求 token
     *
     * @return
     */
    private String getBidToken() {
        // With no load manager there is no token; loadAfterInit treats the null like an empty
        // token and fails with code 504.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        // The token is built from the same scene as ad loads, so it carries the reward callback
        // map, and bidResponse too if one is already stored.
        return KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
    }

    /**
     * 胜出通知请求成功处理
     *
     * @param response
     */
    private void onNotifySuccess(String response) {
        String logMessage = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void postLoadFailed(String errorCode, String errorMsg) {
        // Failure handling always runs on the UI thread, whichever thread reports the failure,
        // such as a network callback.
        ThreadUtils.runInUIThread(() -> onLoadFailed(errorCode, errorMsg));
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            String bidToken = getBidToken();
            if (TextUtils.isEmpty(bidToken)) {
                //返回请求错误的标识
                postLoadFailed(String.valueOf(504), StringDecoder.decode(""));
            } else {
                //提交出价请求
                BiddingController.getInstance().requestBidding(bidToken, positionId, ip,
                        new ICommonRequestListener<KuaiShouS2SBiddingBean.Resp>() {

                            public void handleBiddingResponse(KuaiShouS2SBiddingBean.Resp response) {
                                // Only the wrapped Kuaishou response is read; the outer Resp
                                // fields are ignored.
                                KuaiShouS2SBiddingBean.KsOriginResponse originResponse = response.getKsOriginResponse();
                                String code = String.valueOf(originResponse.getResult());
                                String message = originResponse.getErrorMsg();
                                List<KuaiShouS2SBiddingBean.AdBids> adBidsList = originResponse.getAdBidsList();
                                // A bid is accepted only when the result is 1 and the bid list is
                                // not empty; only the first bid is used after that.
                                if (originResponse.getResult() == 1 && !adBidsList.isEmpty() && !TextUtils.isEmpty(String.valueOf(adBidsList.get(0).getBidEcpm()))) {
                                    KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                                    String winNoticeUrl = adBids.getWinNoticeUrl();
                                    //获取该广告物料的实际竞争力
                                    long realEcpm = adBids.getEcpm();
                                    //将实际 ECPM 填入胜出通知地址
                                    winNoticeUrl = TextUtils.isEmpty(winNoticeUrl) ? winNoticeUrl : winNoticeUrl.replace(StringDecoder.decode(""), String.valueOf(realEcpm));
                                    try {
                                        //生成新的bidResponse
                                        KuaiShouS2SBiddingBean.KsOriginResponse newOriginResponse = originResponse.toBuilder().setAdBids(0, originResponse.getAdBids(0).toBuilder().setBidEcpm(realEcpm).setWinNoticeUrl(winNoticeUrl).build()).build();
                                        bidResponse = new JsonFormat().printToString(newOriginResponse);
                                        // The integer ECPM is divided by 100 for the price, so
                                        // 1234 becomes 12.34.
                                        Double realEcpmMoney = (double) adBids.getEcpm() / 100;
                                        applyS2sPrice(bidResponse, realEcpmMoney, winNoticeUrl, adBids.getLossNoticeUrl());
                                        if (Math.floorDiv(12, 10) < 0) {
                                            System.out.println("no, I am going to eat launch");
                                        }
                                        // Returning here skips the failure report below, so a
                                        // success is never also reported as a failure.
                                        return;
                                    } catch (Exception e) {
                                        // If rebuilding or serializing throws, it is reported as
                                        // code 512 with a fixed message, and bidResponse may or
                                        // may not have been set.
                                        code = String.valueOf(512);
                                        message = StringDecoder.decode("");
                                    }
                                }
                                // The result code is used as the failure code, with 512 as a
                                // fallback when empty; the server message falls back to a fixed
                                // text when empty.
                                String failCode = TextUtils.isEmpty(code) ? String.valueOf(512) : code;
                                String failMsg = TextUtils.isEmpty(message) ? StringDecoder.decode("") : message;
                                //返回请求错误的标识
                                postLoadFailed(failCode, failMsg);
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onSuccess(KuaiShouS2SBiddingBean.Resp response) {
                                handleBiddingResponse(response);
                                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                            }

                            @Override
                            public void onFail(String failMsg) {
                                //返回请求错误的标识
                                postLoadFailed(String.valueOf(510), failMsg);
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }
                        });
            }
        } else {
            // Outside bidding mode no token or bid request is made; the base class countdown
            // starts directly.
            onCountdownStart();
        }
    }

    /**
     * 从扩展信息中读取并记录 placement request id
     *
     * @param extra
     */
    protected void applyPlacementRequestId(Map<String, Object> extra) {
        // A null map or a missing entry leaves the placement request id unchanged; any other value
        // is stored through toString.
        if (extra != null) {
            Object extraPlacementRequestId = extra.get(StringDecoder.decode(""));
            if (extraPlacementRequestId != null) {
                mStatisticsAdBean.setPlacementRequestId(extraPlacementRequestId.toString());
            }
        }
    }

    /**
     * 竞价失败通知上报
     */
    @Override
    protected void onBidLost() {
        // With no loss URL template, nothing is reported.
        if (s2sPriceSign != null) {
            String sourceType = lossLoader.getSource().getSourceType();
            // Code 1 marks one particular source type of lossLoader; any other type gets code 2
            // and a winner code chosen below.
            int sourceTypeCode = sourceType.equals(StringDecoder.decode("")) ? 1 : 2;
            String winDspCode = StringDecoder.decode("");
            if (sourceTypeCode == 2) {
                // 按广告源类型的哈希值匹配胜出方
                int sourceIndex = -1;
                int hashCode = sourceType.hashCode();
                if (hashCode == 67034) {
                    if (sourceType.equals(StringDecoder.decode(""))) {
                        sourceIndex = 0;
                    }
                } else if (hashCode == 70423) {
                    if (sourceType.equals(StringDecoder.decode(""))) {
                        sourceIndex = 1;
                    }
                } else if (hashCode == 93498907 && sourceType.equals(StringDecoder.decode(""))) {
                    sourceIndex = 2;
                }
                switch (sourceIndex) {
                    case 0:
                        winDspCode = StringDecoder.decode("");
                        break;
                    case 1:
                        winDspCode = StringDecoder.decode("");
                        break;
                    case 2:
                        winDspCode = StringDecoder.decode("");
                        break;
                    default:
                        winDspCode = StringDecoder.decode("");
                        break;
                }
            }
            // Three placeholders in the template are filled in order with lossEcpm, the source
            // type code and the winner code.
            String lossNoticeUrl = s2sPriceSign.replace(StringDecoder.decode(""), String.valueOf(lossEcpm))
                    .replace(StringDecoder.decode(""), String.valueOf(sourceTypeCode))
                    .replace(StringDecoder.decode(""), winDspCode);
            String signLogTag = AD_LOG_TAG + StringDecoder.decode("");
            String signLogMessage = StringDecoder.decode("") + s2sPriceSign;
            String urlLogTag = AD_LOG_TAG + StringDecoder.decode("");
            String urlLogMessage = StringDecoder.decode("") + lossNoticeUrl;
            // The GET request is sent and not awaited; both outcomes only reach handlers that
            // build log strings, so a failed notice does not change load state.
            GETNetRequest request = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getApplication()).Url(lossNoticeUrl)
                    .Success(response -> onReportSuccess(response))
                    .Fail(volleyError -> onReportError(volleyError))
                    .build();
            request.request();
        }
    }

    /**
     * 制作 kuaishouSdk 的请求参数
     *
     * @return
     */
    protected KsScene.Builder createSceneBuilder() {
        // positionId must be numeric; otherwise parseLong throws NumberFormatException.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> map = new HashMap<>();
        // The reward callback map carries the user id and extra data from the base class helpers.
        map.put(StringDecoder.decode(""), makeRewardCallbackUserid());
        map.put(StringDecoder.decode(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(map);
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);//填入竞价返回的bidResponse
        }
        return builder;
    }

    /**
     * 快手 SDK 已初始化时执行，否则加载下一个并上报失败
     *
     * @param runnable
     */
    protected void runWhenSdkReady(final Runnable runnable) {
        // Without a load manager, the chain advances and a failure is recorded; the runnable is
        // never run.
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        runnable.run();
    }

    /**
     * 竞价胜出通知上报
     */
    @Override
    protected void onBidWon() {
        // With no win URL template, nothing is reported.
        if (s2sWinSign != null) {
            String ecpmLogTag = AD_LOG_TAG + StringDecoder.decode("");
            String ecpmLogMessage = StringDecoder.decode("") + getEcpmByProperty();
            // The first placeholder gets the ECPM from getEcpmByProperty and the second gets
            // winEcpm.
            String winNoticeUrl = s2sWinSign.replace(StringDecoder.decode(""), String.valueOf(getEcpmByProperty()))
                    .replace(StringDecoder.decode(""), String.valueOf(winEcpm));
            String urlLogTag = AD_LOG_TAG + StringDecoder.decode("");
            String urlLogMessage = StringDecoder.decode("") + winNoticeUrl;
            GETNetRequest request = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getApplication()).Url(winNoticeUrl)
                    .Success(response -> onNotifySuccess(response))
                    .Fail(volleyError -> onRequestError(volleyError))
                    .build();
            request.request();
        }
    }

}
