/*
 * Sends a server-side bid request for one ad position and reports the outcome to an
 * ICommonRequestListener as a KuaiShouS2SBiddingBean.Resp. requestBidding picks the transport from
 * AdConfigManager's frequency flag. One path sends a protobuf POST through ProtobufNetRequest. The
 * other sends a Volley JSON POST and copies the response fields by hand into the same Resp type,
 * so callers see one result shape either way. The class is a lazily created singleton reached
 * through getInstance and built on the application context.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 快手竞价请求控制类
 * <p>
 */
public class BiddingController extends BaseNetController {

    /**
     * Passes the application context to BaseNetController, so the long-lived singleton holds no
     * Activity.
     */
    protected BiddingController() {
        super(AdCoreManager.getApplication());
    }

    /**
     * 采用protobuf的方式请求竞价
     *
     * @param token             sdkToken
     * @param posId             广告位id
     * @param requestListener   请求回调
     */
    private void requestProtobufBidding(final String token, final String posId, final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> requestListener) {
        // The default Resp instance is the prototype the reply body is parsed into, which is why
        // Success receives a Resp. posId must be a decimal long: Long.parseLong throws for null or
        // non-numeric text, and that exception leaves this method instead of reaching
        // requestListener.onFail.
        ProtobufNetRequest.requestBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(ProtobufUtils.toNonNullString(token))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                .setPosId(Long.parseLong(posId))
                                .build())
                        .build())
                .Url(NetSeverUtils.getUrl(
                        NetSeverUtils.getHost3(),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")))
                .Method(Request.Method.POST)
                .Success(resp -> {
                    // The JsonFormat rendering of the response is only built when logging is
                    // enabled, so normal runs skip that cost.
                    if (LogUtils.isLogEnable()) {
                        StringDecoder.decode("");
                        String respMessage = StringDecoder.decode("") + new JsonFormat().printToString(resp);
                    }
                    requestListener.onSuccess(resp);
                }).Fail(error -> {
                    // Only the error's message is forwarded to the listener, not the error object
                    // itself.
                    requestListener.onFail(error.getMessage());
                })
                .build().request();
    }

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first loaded, which happens on the
     * first getInstance call, and class initialization makes that construction happen once even
     * across threads.
     */
    public static BiddingController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final BiddingController INSTANCE = new BiddingController();
    }

    @Override
    protected String getFunName() {
        // getFunName and getHost are the BaseNetController hooks; the host is the same getHost3
        // value the protobuf URL is built from.
        return StringDecoder.decode("");
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHost3();
    }

    /**
     * 竞价请求
     *
     * @param token           sdkToken
     * @param posId           广告位id
     * @param posIdSdkContent 广告位和id映射
     * @param requestListener 请求回调
     */
    public final void requestBidding(String token,
                                     String posId,
                                     String posIdSdkContent,
                                     ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> requestListener) {
        // 请求json字符串
        if (AdConfigManager.getInstance().isFrequencyEnabled()) {
            // When the frequency flag is on, the JSON path is used, and the media id from the
            // config is sent along with the caller's posIdSdkContent mapping.
            postBiddingJson(token, posId, AdConfigManager.getInstance().getKsMediaId(), posIdSdkContent, requestListener);
        } else {
            // Otherwise the protobuf path is used, which sends only the token and posId and
            // ignores posIdSdkContent.
            requestProtobufBidding(token, posId, requestListener);
        }
    }

    /**
     * 用json格式请求快手竞价数据
     *
     * @param token           sdkToken
     * @param posId           广告位id
     * @param originalAppId   快手自己的app id
     * @param posIdSdkContent 广告位和id映射
     * @param requestListener 请求回调
     */
    private void postBiddingJson(String token,
                                 String posId,
                                 String originalAppId,
                                 String posIdSdkContent,
                                 ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> requestListener) {
        // The URL is used both for the request and for the log text built below.
        String url = StringDecoder.decode("");
        try {
            // The body has three top-level fields (media id, mapping, token) plus an array of
            // impression objects.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), originalAppId);
            jsonObject.put(StringDecoder.decode(""), posIdSdkContent);
            jsonObject.put(StringDecoder.decode(""), token);

            JSONArray jsonArray = new JSONArray();
            JSONObject impAdInfo = new JSONObject();
            impAdInfo.put(StringDecoder.decode(""), posId);
            // Each impression object pairs the position id with the constant 1.
            impAdInfo.put(StringDecoder.decode(""), 1);
            // Only index 0 is filled, so the impression array always has exactly one entry.
            jsonArray.put(0, impAdInfo);
            jsonObject.put(StringDecoder.decode(""), jsonArray);

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String requestUrlLog = StringDecoder.decode("") + url;
            StringDecoder.decode("");
            String requestBodyLog = StringDecoder.decode("") + jsonObject.toString();
            StringDecoder.decode("");
            StringDecoder.decode("");

            // The response listener converts the reply into a Resp. The error listener reduces a
            // Volley error to a message string. Both end in the caller's listener.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    response -> {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        String responseUrlLog = StringDecoder.decode("") + url;
                        StringDecoder.decode("");
                        String responseBodyLog = StringDecoder.decode("") + response.toString();
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            // Missing fields fall back to -1 for the numeric result and llsid and
                            // to "" for strings, so the protobuf setters below never get null,
                            // which protobuf-java setters reject.
                            long result = response.optLong(StringDecoder.decode(""), -1);
                            String errorMsg = response.optString(StringDecoder.decode(""), "");
                            long llsid = response.optLong(StringDecoder.decode(""), -1);
                            String egid = response.optString(StringDecoder.decode(""), "");
                            String cookie = response.optString(StringDecoder.decode(""), "");
                            String impAdInfo1 = response.optString(StringDecoder.decode(""), "");
                            String extra = response.optString(StringDecoder.decode(""), "");
                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksOriginResponseBuilder =
                                    KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                            .setResult(result)
                                            .setErrorMsg(errorMsg)
                                            .setLlsid(llsid)
                                            .setEgid(egid)
                                            .setCookie(cookie)
                                            .setImpAdInfo(impAdInfo1)
                                            .setExtra(extra);

                            // Entries that are not JSON objects are skipped. In an object, a
                            // missing creative id becomes -1 and missing ecpm or bidEcpm become 0.
                            // For example, [{"…"}, "x"] yields a single AdBids.
                            JSONArray adBidsArray = response.optJSONArray(StringDecoder.decode(""));
                            if (adBidsArray != null && adBidsArray.length() > 0) {
                                for (int i = 0; i < adBidsArray.length(); i++) {
                                    JSONObject adBidsInfo = adBidsArray.optJSONObject(i);
                                    if (adBidsInfo != null) {
                                        long creativeId = adBidsInfo.optLong(StringDecoder.decode(""), -1);
                                        long ecpm = adBidsInfo.optLong(StringDecoder.decode(""), 0);
                                        long bidEcpm = adBidsInfo.optLong(StringDecoder.decode(""), 0);
                                        String winNoticeUrl = adBidsInfo.optString(StringDecoder.decode(""), "");
                                        String lossNoticeUrl = adBidsInfo.optString(StringDecoder.decode(""), "");
                                        ksOriginResponseBuilder.addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                .setCreativeId(creativeId)
                                                .setEcpm(ecpm)
                                                .setBidEcpm(bidEcpm)
                                                .setWinNoticeUrl(winNoticeUrl)
                                                .setLossNoticeUrl(lossNoticeUrl)
                                                .build());
                                    }
                                }
                            }
                            // The request id is llsid rendered as text, so a reply without llsid
                            // gives the request id "-1".
                            KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                    .setRequestId("" + llsid)
                                    .setKsOriginResponse(ksOriginResponseBuilder.build())
                                    .build();
                            requestListener.onSuccess(resp);
                        } catch (Exception e) {
                            // Any exception thrown while reading the reply or building the Resp is
                            // reported as a failure with its message.
                            requestListener.onFail(e.getMessage());
                        }
                    }, error -> {
                // This fallback message is kept only when Volley passes a null error.
                String errorMsg = StringDecoder.decode("");
                if (error != null) {
                    errorMsg = error.getMessage();
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String errorUrlLog = StringDecoder.decode("") + url;
                StringDecoder.decode("");
                String errorMessageLog = StringDecoder.decode("") + errorMsg;
                StringDecoder.decode("");
                StringDecoder.decode("");
                requestListener.onFail(errorMsg);
            });
            // Enqueues on the shared Volley queue from NetWorker. The call returns at once and the
            // result arrives later through the listeners above.
            NetWorker.getRequestQueue(AdCoreManager.getApplication()).add(jsonObjectRequest);
        } catch (Exception e) {
            // Catches JSON building errors and enqueue failures, so both also reach the caller as
            // onFail.
            requestListener.onFail(e.getMessage());
        }
    }
}
