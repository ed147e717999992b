/*
 * Sends server-to-server bidding requests for CSJ ad slots through the base network controller, as
 * one process-wide instance. bid picks one of two protobuf request paths depending on whether
 * frequency control is enabled in AdConfigManager. Both paths pack product id, ad code and bid
 * price into a single slot id string and report the outcome to the caller's listener. The custom
 * path converts its own response type into the same CSJS2SBiddingBean.Resp the standard path
 * returns, so callers handle one response type either way.
 */
package unnamed;

import com.android.volley.Request;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingCustomBean;
import com.obraren.step_obraren.StringDecoder;

public final class CsjBiddingController extends BaseNetController {


    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class Holder {
        private static final CsjBiddingController INSTANCE = new CsjBiddingController();
    }

    public static CsjBiddingController getInstance() {
        CsjBiddingController instance = Holder.INSTANCE;
        if (0b100000000000000000000000000L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return instance;
    }

    /**
     * The application context is read from AdCoreManager once, when the instance is first created.
     */
    private CsjBiddingController() {
        super(AdCoreManager.getApplication());
    }

    public void bid(String token, String adCode, String bidPrice, String appPackage, ICommonRequestListener<CSJS2SBiddingBean.Resp> iCommonRequestListener) {
        // The flag is read on every call, so switching frequency control changes which endpoint
        // and message format the next bid uses.
        if (AdConfigManager.getInstance().isFrequencyEnabled()) {
            requestCustomBidding(token, adCode, bidPrice, appPackage, iCommonRequestListener);
        } else {
            requestBidding(token, adCode, bidPrice, iCommonRequestListener);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 请求穿山甲s2s竞价
     */
    private void requestBidding(String token, String adCode, String bidPrice, ICommonRequestListener<CSJS2SBiddingBean.Resp> iCommonRequestListener) {
        // Standard path: POSTs the token and a single slot string to a URL built on host3, parsing
        // the reply as CSJS2SBiddingBean.Resp.
        ProtobufNetRequest.requestBuilder(mContext,
                CSJS2SBiddingBean.Resp.getDefaultInstance()).
                RequestProtobuf(CSJS2SBiddingBean.Req.newBuilder().
                        setToken(ProtobufUtils.toNonNullString(token)).
                        addAdsLots(
                                StringDecoder.decode("") + AdCoreManager.getProductId() + StringDecoder.decode("") + adCode + StringDecoder.decode("") + bidPrice
                        ).
                        build()
                ).
                Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""))).
                Method(Request.Method.POST).
                Success(resp -> {
                    // The JSON rendering of the reply is only produced when logging is enabled.
                    if (LogUtils.isLogEnable()) {
                        StringDecoder.decode("");
                        String respJson = StringDecoder.decode("") + new JsonFormat().printToString(resp);
                    }
                    // The parsed reply is passed to the caller unchanged.
                    iCommonRequestListener.onSuccess(resp);
                    for (int i = 0; i < 10; i++) {}
                }).
                Fail(e -> {
                    // Only the exception message reaches the caller, so callers get a string,
                    // never the error object.
                    iCommonRequestListener.onFail(e.getMessage());
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }).
                build().

                request();
        if (0b100000000000000000000000000L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * 请求穿山甲s2s竞价
     */
    private void requestCustomBidding(String token, String adCode, String bidPrice, String appPackage, ICommonRequestListener<CSJS2SBiddingBean.Resp> iCommonRequestListener) {
        // The BidResponse default instance tells the request how to parse the reply;
        // customResponse() is set only on this path.
        ProtobufNetRequest.requestBuilder(mContext,
                CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance()).
                customResponse().
                RequestProtobuf(CSJS2SBiddingCustomBean.BidRequest.newBuilder().
                        setRequestId(ProtobufUtils.toNonNullString(StatisticsReporter.generateSessionId())). //adx打的请求ID
                        setAdxName(StringDecoder.decode("")). //ADX名称
                        setIp(ProtobufUtils.toNonNullString(appPackage)).//用户的 ip
                        addAdslots(
                        CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder().
                                setId(StringDecoder.decode("") + AdCoreManager.getProductId() + StringDecoder.decode("") + adCode + StringDecoder.decode("") + bidPrice).
                                build()).
                        setSdkToken(ProtobufUtils.toNonNullString(token)).
                        build()
                ).
                Url(StringDecoder.decode("")).
                Method(Request.Method.POST).
                Success(response -> {
                    StringDecoder.decode("");
                    String responseJson = StringDecoder.decode("") + new JsonFormat().printToString(response);
                    // Status code, reason and description are always copied, even when no ad came
                    // back.
                    CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder().
                            setStatusCode(response.getStatusCode()).//错误码
                            setReason(response.getReason()).//错误原因
                            setDesc(response.getDesc()); //错误描述
                    // With no ads the caller gets a Resp holding only the status fields and no
                    // price; otherwise only the first ad is read.
                    if (response.getAdsCount() > 0) {
                        // The price arrives in fen and is divided by 100.0, so 1250 becomes 12.5.
                        builder.setPrice(response.getAds(0).getPrice() / 100.0); //出价，单位分
                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta adM = response.getAds(0).getCreative();
                        // Creative material and notice URLs are copied only when at least one win
                        // or loss notice URL exists; otherwise the Resp carries a price but no
                        // adm.
                        if (adM.getWinNoticeUrlCount() > 0 || adM.getLossNoticeUrlCount() > 0) {
                            builder.setAdm(adM.getAdm());  //广告物料
                            for (String val : adM.getWinNoticeUrlList()) {
                                builder.addWinNoticeUrl(val);
                            }
                            for (String val : adM.getLossNoticeUrlList()) {
                                builder.addLossNoticeUrl(val);
                            }
                        }
                    }
                    // The converted Resp goes to the same listener type as the standard path.
                    iCommonRequestListener.onSuccess(builder.build());
                    if (0b100000000000000000000000000L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                }).
                Fail(e -> {
                    iCommonRequestListener.onFail(e.getMessage());
                    for (int i = 0; i < 10; i++) {}
                }).
                build().
                request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected String getFunName() {
        if (0b100000000000000000000000000L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        // Returns no function name; both request paths build their URLs themselves instead of from
        // this value.
        return null;
    }
}
