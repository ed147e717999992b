/*
 * Sends Alipay-related POST requests to the commerce host: binding an account, fetching a login
 * signature and reporting a transfer result. Each method builds its URL with NetSeverUtils.getUrl
 * from getHostCommerceNew(), a decoded segment and one of the static decoded paths, then hands a
 * JSON body and callbacks to the requestBuilder() chain inherited from BaseNetController. bindAli
 * and getAiLoginSign report through the caller's Volley listeners, while uploadAlipayResult uses
 * its own listeners and does not pass the outcome back.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 阿里登陆相关
 */
public class AliLoginNetController extends BaseNetController {

    private static final String aliLoginPath = StringDecoder.decode("");

    /** 获取阿里授权登陆签名 */
    private static final String aiLoginSignPath = StringDecoder.decode("");

    private static final String bindAliPath = StringDecoder.decode("");

    public AliLoginNetController(Context ctx) {
        super(ctx);
    }

    /** 绑定支付宝账号 */
    public void bindAli(String alipayNo, String alilpayName,
                        final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        // Put failures are printed and swallowed, so the request is still sent with whatever
        // fields were added; JSONObject.put with a null value removes the key rather than storing
        // null.
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), alipayNo);
            params.put(StringDecoder.decode(""), alilpayName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String targetUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),StringDecoder.decode(""),bindAliPath);

        // The server's JSON response or Volley error goes straight to the caller's listeners;
        // nothing is parsed here.
        requestBuilder().Url(targetUrl).
                Json(params).
                Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST).build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void getAiLoginSign(final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        // No parameters are needed: the body passed to Json is null and the signature comes back
        // through listener.
        String targetUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),StringDecoder.decode(""),aiLoginSignPath);
        requestBuilder().Url(targetUrl).
                Json(null).
                Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST).build().request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Overrides the BaseNetController hook with a fixed decoded string.
     */
    @Override
    protected String getFunName() {
        String decode = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return decode;
    }

    private static final String uploadAlipayResultPath = StringDecoder.decode("");
    /**
     * Both values are sent as strings, put errors are ignored without logging, and neither success
     * nor failure reaches the caller, so the caller cannot tell whether the upload went through.
     */
    public void uploadAlipayResult(String transAmount, String orderNo) {
        String targetUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),StringDecoder.decode(""),uploadAlipayResultPath);
        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), transAmount);
            json.put(StringDecoder.decode(""), orderNo);
        } catch (Exception e) {
        }
        requestBuilder().Url(targetUrl).
                Json(json).
                Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                })
                .Method(Request.Method.POST).build().request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
