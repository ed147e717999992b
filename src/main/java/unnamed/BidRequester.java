/*
 * Builds a server-to-server ad bid request from the app's identity, screen size, network type and
 * device identifiers, sends it, and passes the parsed bid response or an error message to the
 * caller's listener. A single shared instance, reached through getInstance, picks one of two paths
 * on each requestBid call according to a config flag. The legacy path fills protobuf messages and
 * posts them through ProtobufNetRequest. The advanced path fills BidRequest objects, turns them
 * into JSON with fastjson, posts them through Volley, and then rebuilds the same protobuf response
 * type from the JSON reply field by field, so callers get one result type from either path.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseNetController, which receives the application context in the constructor; the
 * mContext used by the protobuf path is inherited from that base class.
 */
public final class BidRequester extends BaseNetController {

    /**
     * The instance is created when SingletonHolder is first loaded, which happens on the first
     * call here; the JVM's class initialization guarantees it is built once even if several
     * threads call at the same time.
     */
    public static BidRequester getInstance() {
        BidRequester instance = SingletonHolder.INSTANCE;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (0x4000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * Private so that only the holder creates an instance; it passes whatever
     * AdCoreManager.getApplication returns at that first use to the base controller.
     */
    private BidRequester() {
        super(AdCoreManager.getApplication());
    }

    /**
     * Holder idiom: the nested class is not initialized until INSTANCE is read, which gives lazy,
     * thread-safe creation without explicit locking.
     */
    private static class SingletonHolder {
        private static final BidRequester INSTANCE = new BidRequester();
    }

    /**
     * Returns null; neither request path in this class builds its URL from this name, since both
     * pass or decode their own URL.
     */
    @Override
    protected String getFunName() {
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }

    /**
     * 竞价请求
     */
    public void requestBid(String s2sAppId, String adTag, String buyerId, String clientIp,
                           ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // When the frequency flag is on, the JSON path runs and is the only one that sends
        // clientIp; on the legacy path clientIp is ignored, so the same call without the flag
        // carries no client IP.
        if (AdConfigManager.getInstance().isFrequencyEnabled()) {
            requestBidAdvanced(s2sAppId, adTag, buyerId, clientIp, listener);
        } else {
            requestBidLegacy(s2sAppId, adTag, buyerId, listener);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 竞价请求（protobuf）
     */
    private void requestBidLegacy(String s2sAppId, String adTag, String buyerId,
                                  ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // Maps the network type to a numeric connection code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G
        // 6, and any other type 0; code 3 is never produced. For example, a phone on 4G sends
        // connectiontype 6.
        int connType;
        NetworkUtils.NetworkType netType = NetworkUtils.getNetworkType();
        if (netType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connType = 1;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connType = 2;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_2G) {
            connType = 4;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_3G) {
            connType = 5;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_4G) {
            connType = 6;
        } else {
            connType = 0;
        }
        // Every nullable string passes through ProtobufUtils.toNonNullString before its protobuf
        // setter, because generated protobuf setters throw on a null argument; values taken from
        // StringDecoder.decode are set directly.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(ProtobufUtils.toNonNullString(buyerId))
                .build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(ProtobufUtils.toNonNullString(s2sAppId))
                .setBundle(ProtobufUtils.toNonNullString(AppUtils.getAppPackageName()))
                .setName(ProtobufUtils.toNonNullString(AppUtils.getAppName()))
                .build();
        // The video slot uses the app area's height and width, and the request carries exactly
        // this one impression, added through addImp below.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(""))
                .setTagid(ProtobufUtils.toNonNullString(adTag))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();
        // Device height is the full screen height while width is still the app area's width; ifa
        // carries the IMEI, and the ext message adds the OAID and Android ID.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(ProtobufUtils.toNonNullString(Machine.getUserAgentWeb()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connType)
                .setIfa(ProtobufUtils.toNonNullString(Machine.getIMEI(AdCoreManager.getApplication())))
                .setMake(ProtobufUtils.toNonNullString(Build.MANUFACTURER))
                .setModel(ProtobufUtils.toNonNullString(Build.MODEL))
                .setOsv(ProtobufUtils.toNonNullString(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(""))
                .setDevicetype(StringDecoder.decode(""))
                .setLanguage(StringDecoder.decode(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder
                .decode("")).build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(ProtobufUtils.toNonNullString(AdCoreManager.getMdidInfo().getOaid()))
                        .setAndroidId(ProtobufUtils.toNonNullString(NetSeverUtils.getAndroidId(AdCoreManager
                                .getApplication())))
                        .build())
                .build();
        // Assembles the top-level request from the four parts built above; build() is called on
        // each sub-builder first so the request holds finished messages.
        GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build();
        // POSTs the protobuf request to a URL made from host3 and two decoded path parts; the
        // response is parsed into GDTS2SBiddingBean.Resp, using its default instance as the
        // prototype.
        ProtobufNetRequest<GDTS2SBiddingBean.Resp> netRequest =
                ProtobufNetRequest.<GDTS2SBiddingBean.Resp>requestBuilder(
                mContext, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(req)
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(),
                StringDecoder.decode(""),
                StringDecoder.decode("")))
                .Method(Request.Method.POST)
                .Success(resp -> {
                    if (LogUtils.isLogEnable()) {
                        StringDecoder.decode("");
                        String respLog = StringDecoder
                        .decode("") + new JsonFormat().printToString(resp);
                    }
                    // The parsed response goes to the caller unchanged; this path does no
                    // field-by-field reading.
                    listener.onSuccess(resp);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                })
                .Fail(error -> {
                    // Only the error's message text reaches the caller, not the error object.
                    listener.onFail(error.getMessage());
                    if (0x4000000 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                })
                .build();
        // Nothing is sent until request() runs; building the ProtobufNetRequest alone does not
        // contact the server.
        netRequest.request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 竞价请求（json、使用Volley请求）
     */
    private void requestBidAdvanced(String s2sAppId, String adTag, String buyerId, String clientIp,
                                    ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // 封装请求参数
        BidRequest bidRequest = new BidRequest();
        // The request id and the impression id come from two separate generateSessionId calls.
        bidRequest.id = StatisticsReporter.generateSessionId();
        BidRequest.Impression impression = new BidRequest.Impression();
        impression.id = StatisticsReporter.generateSessionId();
        // Unlike the protobuf path, string fields here are not wrapped against null; fastjson's
        // default serialization leaves null fields out of the JSON body.
        impression.bidFloorCurrency = StringDecoder.decode("");
        BidRequest.Impression.Video video = new BidRequest.Impression.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        impression.video = video;
        // tagId is the caller's adTag as given, with no null replacement.
        impression.tagId = adTag;
        List<BidRequest.Impression> impList = new ArrayList<>();
        impList.add(impression);
        bidRequest.imp = impList;
        BidRequest.App app = new BidRequest.App();
        app.id = s2sAppId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        bidRequest.app = app;
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        // Same sizes as the legacy path: full screen height, app-area width.
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        // Same connection-code mapping as in requestBidLegacy: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G
        // 6, otherwise 0.
        NetworkUtils.NetworkType netType = NetworkUtils.getNetworkType();
        if (netType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        device.ifa = Machine.getIMEI(AdCoreManager.getApplication());
        // didMd5 is the MD5 of ifa, so it has to be set after ifa is assigned on the line above.
        device.didMd5 = Md5Utils.MD5Encode(device.ifa);
        // The client IP is sent only on this path.
        device.ip = clientIp;
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode("");
        device.language = StringDecoder.decode("");
        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = AdCoreManager.getMdidInfo().getOaid();
        deviceExt.androidId = NetSeverUtils.getAndroidId(AdCoreManager.getApplication());
        device.ext = deviceExt;
        bidRequest.device = device;
        BidRequest.BidExt bidExt = new BidRequest.BidExt();
        bidExt.buyerId = buyerId;
        bidRequest.ext = bidExt;
        // 执行请求
        String url = StringDecoder.decode("");
        // The try covers building the JSON body and adding the request to the queue; failures
        // there, such as a JSONException, reach the listener through onFail below. Exceptions
        // thrown later inside the Volley callbacks are handled in those callbacks.
        try {
            // 转换成JSONObject
            JSONObject reqJson = new JSONObject(JSON.toJSONString(bidRequest));
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String urlLog = StringDecoder.decode("") + url;
            StringDecoder.decode("");
            String requestLog = StringDecoder.decode("") + reqJson.toString();
            StringDecoder.decode("");
            StringDecoder.decode("");

            // JsonObjectRequest sends reqJson as the POST body and parses the reply into a
            // JSONObject; Volley routes network errors and unparseable replies to the error
            // listener instead of onResponse.
            NetWorker.getRequestQueue(AdCoreManager.getApplication())
                    .add(new JsonObjectRequest(Request.Method.POST, url, reqJson,
                    new Response.Listener<JSONObject>() {
                // Rebuilds the protobuf response from the JSON reply. Each top-level string field
                // defaults to an empty string when absent, so a reply with no fields still
                // produces a response with empty strings.
                @Override
                public void onResponse(JSONObject response) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String responseUrlLog = StringDecoder.decode("") + url;
                    StringDecoder.decode("");
                    String responseLog = StringDecoder.decode("") + response.toString();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // 解析数据，并回传
                    try {
                        // 创建builder
                        GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder()
                                .setId(response.optString(StringDecoder
                                .decode(""), ""))
                                .setBidid(response.optString(StringDecoder
                                .decode(""), ""))
                                .setCur(response.optString(StringDecoder
                                .decode(""), ""))
                                .setToken(response.optString(StringDecoder
                                .decode(""), ""))
                                .setNbr(response.optString(StringDecoder
                                .decode(""), ""));
                        // 解析出子Array
                        JSONArray seatBidArr = response.optJSONArray(StringDecoder
                        .decode(""));
                        // A missing or empty seat-bid array is not an error; the caller then gets
                        // a successful response with no seat bids.
                        if (seatBidArr != null && seatBidArr.length() > 0) {
                            for (int i = 0; i < seatBidArr.length(); i++) {
                                JSONObject seatBid = seatBidArr.optJSONObject(i);
                                // Entries that are not JSON objects are skipped rather than
                                // failing the whole response.
                                if (seatBid == null) {
                                    continue;
                                }
                                // 创建子builder
                                GDTS2SBiddingBean.SeatBid.Builder subBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                        .setSeat(seatBid.optString(StringDecoder
                                        .decode(""), ""));
                                // 解析出竞价Array
                                JSONArray bidArr = seatBid.optJSONArray(StringDecoder
                                .decode(""));
                                // A seat with no bid array is still added, with only its seat name
                                // set.
                                if (bidArr != null && bidArr.length() > 0) {
                                    // Price is read as a string and parsed with
                                    // Double.parseDouble; one non-numeric price throws
                                    // NumberFormatException, which is caught below and turns the
                                    // whole response into a failure, dropping every other bid.
                                    for (int j = 0; j < bidArr.length(); j++) {
                                        // When a bid omits its height or width, the request's own
                                        // device values are used instead; for example, with
                                        // device.height 2340 and no height in the bid, setH
                                        // receives 2340.
                                        JSONObject bid = bidArr.optJSONObject(j);
                                        // Non-object entries in the bid array are skipped, the
                                        // same as for seat bids.
                                        if (bid == null) {
                                            continue;
                                        }
                                        // 添加bid
                                        subBuilder.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                                .setPrice(Double.parseDouble(bid.optString(StringDecoder
                                                .decode(""), StringDecoder
                                                .decode(""))))
                                                .setLurl(bid.optString(StringDecoder
                                                .decode(""), ""))
                                                .setNurl(bid.optString(StringDecoder
                                                .decode(""), ""))
                                                .setId(bid.optString(StringDecoder
                                                .decode(""), ""))
                                                .setImpid(bid.optString(StringDecoder
                                                .decode(""), ""))
                                                .setCid(bid.optString(StringDecoder
                                                .decode(""), ""))
                                                .setCrid(bid.optString(StringDecoder
                                                .decode(""), ""))
                                                .setBundle(bid.optString(StringDecoder
                                                .decode(""), ""))
                                                .setH(bid.optInt(StringDecoder
                                                .decode(""), bidRequest.device.height))
                                                .setW(bid.optInt(StringDecoder
                                                .decode(""), bidRequest.device.width))
                                                .build());
                                    }
                                }
                                // 添加seatBid
                                builder.addSeatbid(subBuilder.build());
                            }
                        }
                        // 成功回调
                        listener.onSuccess(builder.build());
                    } catch (Exception e) {
                        // Any exception while reading the reply reports a failure with its
                        // message, and in that case onSuccess is never called.
                        listener.onFail(e.getMessage());
                    }
                    int m = 0;
                    while (m < 10) {
                        m++;
                    }
                }
            }, new Response.ErrorListener() {
                // Called by Volley for network errors, HTTP errors and replies that cannot be
                // parsed as JSON.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // err starts as a decoded default and is replaced by the error's message when
                    // an error object is present, so onFail receives the default text only when
                    // error is null.
                    String err = StringDecoder.decode("");
                    if (error != null) {
                        err = error.getMessage();
                    }
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String errorUrlLog = StringDecoder.decode("") + url;
                    StringDecoder.decode("");
                    String errorLog = StringDecoder.decode("") + err;
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // 失败回调
                    listener.onFail(err);
                    int k = 0;
                    while (k < 10) {
                        k++;
                    }
                }
            }));
        } catch (Exception e) {
            // 失败回调
            listener.onFail(e.getMessage());
        }
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
