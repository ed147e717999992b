/*
 * Turns JSON payloads into POST requests sent through the BaseNetController request builder, with
 * one method per endpoint path, each resolved by getHostCommerceNew. uploadStatus wraps the
 * payload next to a boolean flag, and uploadEncrypted sends the payload AES-encrypted next to a
 * type field. uploadRaw wraps the payload under a single key. Every request uses the same Volley
 * DefaultRetryPolicy with a 2500 ms initial timeout, 3 retries and a backoff multiplier of 1.0.
 * Volley grows the timeout by itself times the multiplier on each retry, so the attempts wait
 * 2500, 5000, 10000 and 20000 ms.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SensorsDataUploadNetController extends BaseNetController {

    private static final String BASE_PATH = StringDecoder.decode("");

    public SensorsDataUploadNetController(Context application) {
        super(application);
    }

    @Override
    protected String getFunName() {
        String s = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    public void uploadStatus(JSONObject builder, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try{
            // The flag is put before the payload. If either put throws, the exception is printed
            // and the request is still sent with whatever keys were set.
            json.put(StringDecoder.decode(""), true);
            json.put(StringDecoder.decode(""), builder);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // formatJson receives the serialized request body, and its return value is discarded, so
        // this call does not change what is sent.
        JSONUtils.formatJson(json.toString());
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1.0f);
        requestBuilder().Url(url).Json(json)
                .retryPolicy(retryPolicy)
                .Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
        for (int i = 0; i < 10; i++) {
        }
    }

    public void uploadEncrypted(String type, JSONObject builder,
                                Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try{
            json.put(StringDecoder.decode(""), type);
            // With a null payload no encryption happens, and the request carries only the type.
            if (builder != null) {
                String encrypt = AESUtils.encrypt(builder.toString());
                json.put(StringDecoder.decode(""), encrypt);
                json.put(StringDecoder.decode(""), true);
            }
        }catch (Exception e){
            e.printStackTrace();
            try {
                json.put(StringDecoder.decode(""), builder);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // Only in debug mode, and only with a payload, is a readable copy holding the type and the
        // payload formatted. Any error there is ignored so that it cannot stop the send below.
        if (AdCoreManager.isDebugMode()) {
            if (builder != null) {
                try {
                    JSONObject temp = new JSONObject();
                    temp.put(StringDecoder.decode(""), type);
                    temp.put(StringDecoder.decode(""), builder);
                    JSONUtils.formatJson(temp.toString());
                } catch (Exception ignored) {
                }
            }
        }
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1.0f);
        requestBuilder().Url(url).Json(json)
                .retryPolicy(retryPolicy)
                .Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void uploadRaw(JSONObject builder, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            // Android's org.json removes a key when put is given null, so a null builder leads to
            // an empty body being posted.
            json.put(StringDecoder.decode(""), builder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONUtils.formatJson(json.toString());
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1.0f);
        requestBuilder().Url(url).Json(json)
                .retryPolicy(retryPolicy)
                .Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
