/*
 * Sends the in-app purchase requests: commodity list, order status, placing an order, subscribing,
 * order history, the global user and phone binding. Each public method resolves its endpoint path
 * through the inherited getUrl, builds a JSON body from its arguments, and sends it as a POST
 * through SecurityNetRequest. The Volley-style listener receives the response object, and
 * errorListener receives failures. Apart from the inherited context, no state is kept between
 * calls, so the methods can be called in any order. The base class reads getHost and getFunName,
 * overridden at the bottom.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {
    /**
     * Endpoint paths, one per request method below. Each is turned into a full URL by the
     * inherited getUrl before sending.
     */
    private static final String commodityListPath = StringDecoder.decode("");
    private static final String orderCommodityPath = StringDecoder.decode("");
    private static final String orderStatusPath = StringDecoder.decode("");
    private static final String orderHistoryPath = StringDecoder.decode("");
    private static final String subscribeCommodityPath = StringDecoder.decode("");
    private static final String globalUserPath = StringDecoder.decode("");
    private static final String bindPhonePath = StringDecoder.decode("");

    /**
     * Protected, so instances are made from within this package or by subclasses. Every request
     * builder below reads the inherited mContext field.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    public void queryCommodityList(String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // 获取 商品列表
        String requestUrl = getUrl(commodityListPath);
        // When type is null or empty the body stays null, so the builder gets null rather than an
        // empty object. getGlobalUser, by contrast, always passes an empty object.
        JSONObject postData = null;
        if (!TextUtils.isEmpty(type)) {
            postData = new JSONObject();
            // A JSONException is swallowed here, so the request still goes out, only without the
            // type field.
            try {
                postData.put(StringDecoder.decode(""), type);
            } catch (JSONException e) {
            }
        }
        // Sent as POST. The response object goes to listener and any failure goes to
        // errorListener, both supplied by the caller.
        SecurityNetRequest.requestBuilder(mContext)
                .Url(requestUrl)
                .Json(postData)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void queryOrderStatus(String ordersId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String requestUrl = getUrl(orderStatusPath);
        // Same rule as queryCommodityList: an empty or null ordersId sends a null body instead of
        // an object without the field.
        JSONObject postData = null;
        if (!TextUtils.isEmpty(ordersId)) {
            postData = new JSONObject();
            try {
                postData.put(StringDecoder.decode(""), ordersId);
            } catch (JSONException e) {
            }
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(requestUrl)
                .Json(postData)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void orderWithCommodity(String ordersId, String commodityId, int sku, int commodityCount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String requestUrl = getUrl(orderCommodityPath);
        // Unlike the two query methods, the body here is always an object. ordersId is optional,
        // but commodityId, sku and commodityCount are always written.
        JSONObject postData = new JSONObject();

        // All the puts share one try block. If one throws, the fields after it are skipped and the
        // partial body is still sent.
        try {
            if (!TextUtils.isEmpty(ordersId)) {
                postData.put(StringDecoder.decode(""), ordersId);
            }
            // The org.json library removes a key whose value is null. A null commodityId therefore
            // leaves the field out rather than sending a JSON null.
            postData.put(StringDecoder.decode(""), commodityId);
            postData.put(StringDecoder.decode(""), sku);
            postData.put(StringDecoder.decode(""), commodityCount);
        } catch (JSONException e) {
        }

        SecurityNetRequest.requestBuilder(mContext)
                .Url(requestUrl)
                .Json(postData)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void subscribeWithCommodity(String commodityId, String productId, int sku, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String requestUrl = getUrl(subscribeCommodityPath);
        // The same single-try pattern as orderWithCommodity applies. Here the optional leading
        // field is commodityId, and productId and sku follow.
        JSONObject postData = new JSONObject();

        try {
            if (!TextUtils.isEmpty(commodityId)) {
                postData.put(StringDecoder.decode(""), commodityId);
            }
            postData.put(StringDecoder.decode(""), productId);
            postData.put(StringDecoder.decode(""), sku);
            // The last field is always the constant 1, so callers of this method cannot choose its
            // value.
            postData.put(StringDecoder.decode(""), 1);
        } catch (JSONException e) {
        }

        SecurityNetRequest.requestBuilder(mContext)
                .Url(requestUrl)
                .Json(postData)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void queryOrderHistoryList(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // 获取订单列表接口
        String requestUrl = getUrl(orderHistoryPath);
        // Unlike queryOrderStatus, an empty userId still produces an empty object, never a null
        // body.
        JSONObject postData = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                postData.put(StringDecoder.decode(""), userId);
            }
        } catch (JSONException e) {
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(requestUrl)
                .Json(postData)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void getGlobalUser(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String requestUrl = getUrl(globalUserPath);
        // The request takes no parameters, so the body is an empty JSON object.
        JSONObject postData = new JSONObject();
        SecurityNetRequest.requestBuilder(mContext)
                .Url(requestUrl)
                .Json(postData)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        for (int i = 0; i < 10; i++) {
        }
    }

    public void bindPhoneToGlobalUser(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String requestUrl = getUrl(bindPhonePath);
        JSONObject postData = new JSONObject();
        try {
            // phone is written without an emptiness check. An empty string is sent as it is, and a
            // null phone drops the key.
            postData.put(StringDecoder.decode(""), phone);
        } catch (JSONException e) {
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(requestUrl)
                .Json(postData)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Gives the base class a name built from a decoded constant. It takes no input from the
     * caller.
     */
    @Override
    protected String getFunName() {
        String decode = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return decode;
    }

    /**
     * Supplies the host from NetSeverUtils.getHostCommerceNew, looked up on every call rather than
     * cached in this class.
     */
    @Override
    protected String getHost() {
        String hostCommerceNew = NetSeverUtils.getHostCommerceNew();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hostCommerceNew;
    }
}
