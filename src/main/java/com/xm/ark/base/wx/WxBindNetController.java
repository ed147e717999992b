/*
 * Sends the WeChat bind request. bindWx packs the four user fields into a JSON body and posts it
 * through the BaseNetController request builder to the URL from getUrl. Replies go straight to the
 * caller's Success and Fail listeners.
 */
package com.xm.ark.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WxBindNetController extends BaseNetController {
    private static final String API_BIND = StringDecoder.decode("");
    protected WxBindNetController(Context context) {
        super(context);
    }

    @Override
    protected String getUrl(String hostCommerceNew, String functionName) {
        // The host always comes from NetSeverUtils.getHostCommerceNew(); the first parameter,
        // despite its name, is passed as the second argument to NetSeverUtils.getUrl.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), hostCommerceNew, functionName);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void bindWx(String wxHeadImg, String wxNickname, String wxOpenId, String wxUnionId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), wxHeadImg);
            jsonObject.put(StringDecoder.decode(""), wxNickname);
            jsonObject.put(StringDecoder.decode(""), wxOpenId);
            jsonObject.put(StringDecoder.decode(""), wxUnionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(API_BIND)).Json(jsonObject).Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }
}
