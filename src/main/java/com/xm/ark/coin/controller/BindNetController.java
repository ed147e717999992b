/*
 * Sends account-binding requests (bind, unbind, query status) and a key/value info upload as POST
 * calls through the base controller's request builder. Each public method gets its URL from
 * getNewUrl, which joins the host from NetSeverUtils.getHostCommerceNew(), the getFunName segment
 * and one of the four static path constants. It then attaches a JSON body (or null) and the
 * caller's success and error listeners, and fires the request. Results arrive only through those
 * listeners, since every method returns void. No state is kept between calls apart from the static
 * paths.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定 请求
 */
public class BindNetController extends BaseNetController {

    /**
     * Endpoint path segments, resolved once when the class loads; each public request method
     * passes exactly one of them to getNewUrl.
     */
    private static final String bindWxPath = StringDecoder.decode("");
    private static final String unbindWxPath = StringDecoder.decode("");
    private static final String queryBindPath = StringDecoder.decode("");
    private static final String postInfoPath = StringDecoder.decode("");

    /**
     * Protected, so instances can only be made from this package or a subclass; the context goes
     * straight to the base controller.
     */
    protected BindNetController(Context context) {
        super(context);
    }

    /**
     * 路径
     */
    @Override
    protected String getFunName() {
        // Service segment that getNewUrl places between the host and the endpoint path; it is
        // decoded again on every URL build.
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }

    @Override
    protected String getNewUrl(String path) {
        // Three parts in a fixed order: host, then the getFunName segment, then the endpoint path
        // the caller passed in.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }

    /**
     * 绑定微信
     */
    public void bindWx(String code, String appId, String appSecret, String unionId, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // Four credential fields go into one object. A JSONException from any put is caught and
        // printed, so the request is still sent with whichever fields were added before the
        // failure.
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), code);
            obj.put(StringDecoder.decode(""), appId);
            obj.put(StringDecoder.decode(""), appSecret);
            obj.put(StringDecoder.decode(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as POST; the server reply reaches the caller only through listener on success or
        // error on failure.
        requestBuilder().Url(getNewUrl(bindWxPath)).Json(obj).Success(listener).Fail(error).Method(Request.Method.POST)
                .build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 解绑微信
     */
    public void unbindWx(Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // Passes null instead of a body object, so the request carries only the unbind path.
        requestBuilder().Url(getNewUrl(unbindWxPath)).Json(null).Success(listener).Fail(error).Method(Request.Method.POST)
                .build().request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上传map
     */
    public void postInfoMap(Map<String, String> map, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // Each map entry becomes its own two-field object, in the map's iteration order. For
        // example {a=1, b=2} gives an array of two objects. An empty map still posts an empty
        // array.
        JSONArray array = new JSONArray();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            JSONObject object = new JSONObject();
            try {
                // If a put fails, the partly filled object is still appended to the array.
                object.put(StringDecoder.decode(""), entry.getKey());
                object.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        // Uses JsonArray rather than Json, so the body is the array built above, not an object.
        requestBuilder().Url(getNewUrl(postInfoPath)).JsonArray(array).Success(listener).Fail(error).Method(Request.Method.POST)
                .build().request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 查询绑定状态
     */
    public void queryBindStatus(Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // Same null-body POST shape as unbindWx, aimed at the status path; the status comes back
        // in the listener's JSONObject.
        requestBuilder().Url(getNewUrl(queryBindPath)).Json(null).Success(listener).Fail(error).Method(Request.Method.POST)
                .build().request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


}
