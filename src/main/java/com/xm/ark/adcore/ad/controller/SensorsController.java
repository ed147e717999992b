/*
 * Network controller for analytics data with two paths. sendSensorsData hands an event to
 * StatCacheManager, while postJson nests the caller's JSON object one level deep under a single
 * key and POSTs it to the sensors host right away.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatCacheManager;

/**
 * 神策打点Controller
 */
public class SensorsController extends BaseNetController {

    private final String tag = StringDecoder.decode("");

    protected SensorsController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void sendSensorsData(String event, JSONObject data) {
        // mContext is the context held by BaseNetController.
        StatCacheManager.getInstance(mContext).report(event, data);
    }

    protected void postJson(JSONObject obj, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String sensorUrl = getHostXmsensors(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            // The caller's object becomes the value of one key in a new outer object, so the
            // server receives it wrapped one level deep.
            json.put(StringDecoder.decode(""), obj);
            requestBuilder().Url(sensorUrl).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (JSONException e) {
            // If the wrapper cannot be built, no request is sent and neither listener is called.
            e.printStackTrace();
        }
    }
}
