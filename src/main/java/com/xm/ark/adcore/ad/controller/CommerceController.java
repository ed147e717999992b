/*
 * Network controller that issues a POST request for commerce data. It uses BaseNetController's
 * host helper and request builder, and the caller's listeners receive the JSON response or the
 * error.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 电商
 */
public class CommerceController extends BaseNetController {

    private final String tag = StringDecoder.decode("");

    protected CommerceController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * No body is attached. The URL comes from getHostCommerceNew with a fixed path, and the
     * request is sent immediately.
     */
    protected void fetchCommerce(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        requestBuilder().Url(url).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }


}
