package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单包名列表与设备风控 token 上报
 */
public class BlackPkgNetController extends BaseNetController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 上报设备风控 token
     */
    public void postString(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getNewUrl(StringDecoder.decode(""))).Json(json)
                .Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 获取黑名单包名列表
     */
    public void requestBlackPkgList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().Url(getNewUrl(StringDecoder.decode(""))).Json(new JSONObject())
                .Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }
}
