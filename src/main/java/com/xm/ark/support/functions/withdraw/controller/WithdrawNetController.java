/*
 * Builds and sends the withdrawal-related POST requests through BaseNetController's request
 * builder. Each method builds a URL, puts the user identify into a JSON body (and, for the apply
 * calls, the withdraw id and possibly the type), then hands the caller's success and error
 * listeners to the request. If building throws, for example a JSONException from put, the
 * exception is printed and swallowed, so neither listener is called.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WithdrawNetController extends BaseNetController {

    private static final String tag = StringDecoder.decode("");

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Hook required by BaseNetController, answered with a decoded constant.
        return StringDecoder.decode("");
    }

    /**
     * 获取超级利润版提现界面数据
     */
    public void pointsAllWithdrawPage(String OneYuan_userIdentify, Response.Listener<JSONObject> resp, Response.ErrorListener errorListener) {
        // The URL comes from the commerce host plus two decoded path parts; the same pattern is
        // used by every method here except withDraw.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), OneYuan_userIdentify);
            // The request is sent as a POST with the JSON body, and the given listeners get the
            // outcome.
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(resp)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // Swallowed: the caller gets no callback when the request could not be built.
            e.printStackTrace();
        }
    }

    /**
     * 获取提现界面数据
     */
    public void pointsWithdrawPage(String OneYuan_userIdentify, Response.Listener<JSONObject> resp, Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), OneYuan_userIdentify);
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(resp)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提现
     */
    public void withDraw(String OneYuan_userIdentify, Response.Listener<JSONObject> resp, Response.ErrorListener errorListener) {
        // Uses the base class getUrl with one decoded path part, not the commerce host.
        String url = getUrl(StringDecoder.decode(""));
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), OneYuan_userIdentify);
            // Of the methods here, only this request sets SuccessCode(1) on the builder.
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(resp)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .SuccessCode(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提现申请
     */
    public void withdrawApplyWithdrawId(String OneYuan_userIdentify, String withdrawId, Response.Listener<JSONObject> resp, Response.ErrorListener errorListener) {
        // The withdraw id is sent as a string, next to the user identify.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), OneYuan_userIdentify);
            jsonObject.put(StringDecoder.decode(""), withdrawId);
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(resp)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提现申请
     */
    public void withdrawApplyWithdrawId(int OneYuan_WithdrawType, String OneYuan_userIdentify, String withdrawId, Response.Listener<JSONObject> resp, Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), OneYuan_userIdentify);
            jsonObject.put(StringDecoder.decode(""), withdrawId);
            jsonObject.put(StringDecoder.decode(""), OneYuan_WithdrawType);
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(resp)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
