/*
 * Implements the in-app purchase functions on top of InnerBuyModel's network calls. It keeps a
 * global user id, bound phone, last fetch time and a network key in memory and in MMKV, so
 * getGlobalUser and bindPhoneToGlobalUser can often answer without a request. The cache is wiped
 * when the current network key differs from the saved one. Order calls pass the response to
 * OrderResponseListener, which decrypts the sign, saves the returned user id through saveUserId
 * and starts WeChat or Alipay payment. Payment callbacks report back through trackOrderEvent.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyPresenter implements FunctionInnerBuy {

    //存储上一次访问getGlobalUser时获得的id
    private static final String cacheStoreId = StringDecoder.decode("");
    private static final String userIdKey = StringDecoder.decode("");
    private static final String pendingKey = StringDecoder.decode("");
    private static final String sessionKey = StringDecoder.decode("");
    private static final String netKeyStoreKey = StringDecoder.decode("");

    /**
     * Positive once a global user is known; zero when none is cached or after a cache reset.
     */
    private long globalUserId;
    private String userId;
    private String phone;
    /**
     * Epoch millis of the last successful remote user fetch; zero when none has happened.
     */
    private long lastFetchTime;
    /**
     * The buildNetKey value stored with the cached user, compared against the current key in
     * getGlobalUser.
     */
    private String savedNetKey;


    Application application;

    private InnerBuyModel model;

    /**
     * Restores the cached user state from MMKV. A new presenter can then answer getGlobalUser from
     * memory; a missing id reads as 0 and a missing phone as empty.
     */
    public InnerBuyPresenter(Application application) {
        this.application = application;
        model = new InnerBuyModel(this.application);

        MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        globalUserId = mmkv.decodeLong(StringDecoder.decode(""), 0);
        lastFetchTime = mmkv.decodeLong(StringDecoder.decode(""));
        phone = mmkv.decodeString(StringDecoder.decode(""), "");
        savedNetKey = mmkv.decodeString(StringDecoder.decode(""));
    }

    /**
     * Called with the global user id from order and subscribe responses. It stores the id and the
     * current network key, and leaves the phone and fetch time as they are.
     */
    final void saveUserId(long id) {
        globalUserId = id;
        MMKV mmkv = MMKVUtils.mmkvWithID(cacheStoreId);
        mmkv.encode(userIdKey, id);
        mmkv.encode(netKeyStoreKey, buildNetKey());


    }

    /**
     * Removes every key in the store; callers reset the matching in-memory fields themselves.
     */
    private void clearCache() {
        MMKVUtils.mmkvWithID(cacheStoreId).clearAll();

    }

    /**
     * Sends one analytics event per payment outcome. The status is 200 on success or the pay SDK's
     * error code on failure.
     */
    final void trackOrderEvent(String resPayId, int orderType, int status, String statusMsg) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), resPayId);
            params.put(StringDecoder.decode(""), orderType);
            params.put(StringDecoder.decode(""), status);
            params.put(StringDecoder.decode(""), statusMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), params);

    }

    /**
     * Joins one field of the request header JSON, the product id and the current net mode. A
     * change in any of them yields a different key, which makes getGlobalUser drop the cache.
     */
    private String buildNetKey() {

        return NetSeverUtils.getPheadJson(application).optString(StringDecoder.decode(""))
                + AdCoreManager.getProductId()
                + AdCoreManager.getSceneParams().
                getNetMode();
    }

    /**
     * Validates the number, then answers from the locally bound phone if there is one, and only
     * otherwise asks the server.
     */
    @Override
    public void bindPhoneToGlobalUser(String phone,
                                      CallBackListener<String> listener,
                                      CallBackErrorListener errorListener) {
        // An empty or null number fails with code -1 before any other check; this is the only path
        // that tolerates a null errorListener.
        if (TextUtils.isEmpty(phone)) {
            if (errorListener != null) {
                errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));

            }
            return;
        }

        // Once a phone is bound locally no request is made: the same number succeeds again, and a
        // different one fails with code 2, the same code the server uses below.
        if (!TextUtils.isEmpty(this.phone)) {
            if (this.phone.equals(phone)) {
                listener.onSuccess(StringDecoder.decode(""));
            } else {
                errorListener.onError(new CommonResp(2, StringDecoder.decode("")));
            }
            return;
        }

        model.bindPhoneToGlobalUser(phone,
                res -> {
                    // The server's result code picks the outcome: 1 binds, 2 and 3 are forwarded
                    // as errors with those codes, and any other value becomes code 0.
                    int code = res.optInt(StringDecoder.decode(""));
                    switch (code) {
                        case 1:
                            // Only code 1 stores the phone, both in memory and in MMKV, so later
                            // calls are handled by the local check above.
                            this.phone = phone;
                            MMKVUtils.mmkvWithID(StringDecoder.decode(""))
                                    .encode(StringDecoder.decode(""), phone);
                            listener.onSuccess(StringDecoder.decode(""));
                            break;
                        case 2:
                            errorListener.onError(new CommonResp(2,
                                    StringDecoder.decode("")));
                            break;
                        case 3:
                            errorListener.onError(new CommonResp(3,
                                    StringDecoder.decode("")));
                            break;
                        default:
                            errorListener.onError(new CommonResp(0, StringDecoder.decode("")));
                            break;
                    }

                },
                error -> {
                    // Network failures are reported as code 500 with the exception's message.
                    errorListener.onError(new CommonResp(500, error.getMessage()));
                });

    }

    /**
     * Checks run in a fixed order: cache invalidation, a known user, today's cached result, then a
     * request. The listener only ever gets onSuccess, and a failed request yields a user with id
     * 0.
     */
    @Override
    public void getGlobalUser(CallBackListener<GlobalUser> listener) {

        //检测是否需要清理缓存
        if (!TextUtils.isEmpty(savedNetKey) && !buildNetKey().equals(savedNetKey)) {
            clearCache();
            globalUserId = 0;
            phone = "";
            lastFetchTime = 0;


        }

        // A positive id is answered from memory together with the cached phone.
        if (globalUserId > 0) {
            GlobalUser gu = new GlobalUser();
            gu.setUserId(globalUserId);
            gu.setPhone(phone);
            listener.onSuccess(gu);
            return;
        }

        //同一天请求，使用缓存结果
        if (lastFetchTime > 0 && TimeCompat.isSameDay(System.currentTimeMillis(), lastFetchTime)) {
            GlobalUser gu = new GlobalUser();
            gu.setUserId(globalUserId);
            gu.setPhone(phone);
            listener.onSuccess(gu);
            return;
        }

        model.getGlobalUser(res -> {

                    String phone = res.optString(StringDecoder.decode(""));
                    long userId = res.optLong(StringDecoder.decode(""));

                    // One fixed value of the phone field counts as no phone and is replaced by an
                    // empty string before it is stored or returned.
                    if (StringDecoder.decode("").equals(phone)) {
                        phone = "";
                    }
                    GlobalUser gu = new GlobalUser();
                    gu.setUserId(userId);
                    gu.setPhone(phone);
                    // Memory is updated before the listener runs, so a callback that calls
                    // getGlobalUser again already sees the new values.
                    globalUserId = userId;
                    this.phone = phone;
                    lastFetchTime = System.currentTimeMillis();

                    MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));

                    mmkv.encode(StringDecoder.decode(""), userId);
                    mmkv.encode(StringDecoder.decode(""), phone);
                    mmkv.encode(StringDecoder.decode(""), lastFetchTime);
                    // Saving the current network key here lets a later change in product or net
                    // mode be detected.
                    mmkv.encode(StringDecoder.decode(""), buildNetKey());


                    listener.onSuccess(gu);

                },
                error -> {
                    // Nothing is cached on failure and lastFetchTime is unchanged, so the next
                    // call retries the request.
                    GlobalUser gu = new GlobalUser();
                    gu.setUserId(0);
                    gu.setPhone("");
                    listener.onSuccess(gu);

                });

    }

    /**
     * Holds only what setUserId stored, and is null until then. The value is sent as the user id
     * for order history, subscriptions and orders.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void orderWithCommodity(OrderConfig config,
                                   CallBackListener<FunctionInnerBuy.OrderResult> listener,
                                   CallBackErrorListener errorListener) {
        // The short form pays through the top activity with payType 1.
        orderWithCommodity(ActivityUtils.getTopActivity(),
                1, config, listener, errorListener);

    }

    @Override
    public void queryCommodityList(String product,
                                   CallBackListener<JSONArray> listener,
                                   CallBackErrorListener errorListener) {

        model.queryCommodityList(product,
                res -> {
                    // The response must carry the list array; if it is missing, the caller gets
                    // code -1 instead of an empty list.
                    JSONArray goodsList = res.optJSONArray(StringDecoder.decode(""));
                    if (goodsList != null) {
                        listener.onSuccess(goodsList);
                    } else {
                        errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                    }

                },
                error -> {
                    errorListener.onError(CommonResp.dealByVolleyError(error));


                });

    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> listener,
                                      CallBackErrorListener errorListener) {

        // Uses the userId set through setUserId; the cached global user id is not used here.
        model.queryOrderHistoryList(userId,
                res -> {
                    JSONArray goodsList = res.optJSONArray(StringDecoder.decode(""));
                    if (goodsList != null) {
                        listener.onSuccess(goodsList);
                    } else {
                        errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                    }

                },
                error -> {
                    errorListener.onError(CommonResp.dealByVolleyError(error));

                });
    }

    @Override
    public void queryOrderStatus(String orderId,
                                 CallBackListener<OrderStatus> listener,
                                 CallBackErrorListener errorListener) {
        model.queryOrderStatus(orderId,
                res -> {
                    // fastjson maps the whole response object onto OrderStatus.
                    OrderStatus orderStatus = JSON.parseObject(res.toString(), OrderStatus.class);
                    if (orderStatus != null) {
                        listener.onSuccess(orderStatus);
                    } else {
                        errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                    }

                },
                error -> {
                    errorListener.onError(CommonResp.dealByVolleyError(error));
                });
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void subscribeCommodityByAlipay(OrderConfig config,
                                           CallBackListener<FunctionInnerBuy.OrderResult> listener,
                                           CallBackErrorListener errorListener) {
        // Fails with -1 and no request when a required app package is not installed.
        if (!AppUtils.isAppInstall(application, StringDecoder.decode(""))) {
            errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
            return;
        }
        // Requests a subscription with type 2.
        model.subscribeWithCommodity(userId, config.getCommodityID(), 2,
                res -> {
                    if (res == null) {
                        errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                        return;
                    }
                    String encryptedSign = res.optString(StringDecoder.decode(""));
                    final String orderId = res.optString(StringDecoder.decode(""));
                    long globalUserId = res.optLong(StringDecoder.decode(""));
                    // The returned user id is saved before decryption, so it stays stored even if
                    // the sign later fails to decrypt.
                    saveUserId(globalUserId);
                    try {
                        String sign = AESUtils.decrypt(encryptedSign);
                        ModuleService.getService(IAliSdkService.class).subscribe(
                                AdCoreManager.getApplication(), sign);

                        FunctionInnerBuy.OrderResult orderResult = new FunctionInnerBuy.OrderResult();

                        orderResult.setOrderId(orderId);
                        // Success is reported as soon as the subscribe call has been made; this
                        // path receives no payment result callback.
                        listener.onSuccess(orderResult);

                    } catch (Exception e) {
                        e.printStackTrace();
                        errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                    }

                },
                error -> {
                    errorListener.onError(CommonResp.dealByVolleyError(error));
                });

    }

    @Override
    public void orderWithCommodity(Activity context,
                                   int payType,
                                   OrderConfig config,
                                   CallBackListener<FunctionInnerBuy.OrderResult> listener,
                                   CallBackErrorListener errorListener) {
        // Only 0, 1 and 2 are accepted; for example, 3 fails with -1 and sends no request. 0 is
        // then mapped to 1, so 0 and 1 both take the WeChat branch in OrderResponseListener, and 2
        // takes Alipay.
        if (payType != 0
                && payType != 1
                && payType != 2) {
            errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
            return;
        }
        if (payType == 0) {
            payType = 1;
        }

        // The success response goes to OrderResponseListener, which needs payType, the activity
        // and both listeners to start payment and to report its outcome.
        model.orderWithCommodity(userId, config.getCommodityID(), config.getCommodityNum(), payType,
                new OrderResponseListener(this, errorListener, payType, listener, context),
                error -> {
                    errorListener.onError(CommonResp.dealByVolleyError(error));

                });

    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> listener,
                                   CallBackErrorListener errorListener) {
        // A null product is passed through to the model as is.
        queryCommodityList(null, listener, errorListener);

    }
}
