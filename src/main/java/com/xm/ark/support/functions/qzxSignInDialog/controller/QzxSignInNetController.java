/*
 * Builds a statistics upload and queues it as a Volley JsonObjectRequest directly on the inherited
 * request queue, without the base class's builder. The caller's data sits in an inner object
 * together with the AdCoreManager request header, the Android id and the type. That inner object
 * is wrapped in an outer one that also carries two fields set to zero.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QzxSignInNetController extends BaseNetController {
    private final String tag = this.getClass().getSimpleName();
    private Context context;

    protected QzxSignInNetController(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 类型 ，数据明细，数据明细外面会再包一层
     *
     * @param type 类型
     * @param data 数据明细
     */
    void sendStatistics(String type, JSONObject data, final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        // Only JSON errors are caught and they are dropped silently. In that case nothing is
        // queued and no listener runs, so QzxSignInDialogController posts code 1 but never code 2
        // or 3.
        try {
            String url = StringDecoder.decode("");
            // The target address switches on AdCoreManager.isNetworkEnabled(): one decoded URL
            // when it is true, the other otherwise.
            if (AdCoreManager.isNetworkEnabled()) {
                url = StringDecoder.decode("");
            }
            JSONObject dataJson = new JSONObject();
            dataJson.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader());
            dataJson.put(StringDecoder.decode(""), data);
            dataJson.put(StringDecoder.decode(""), Machine.getAndroidId(context));
            dataJson.put(StringDecoder.decode(""), type);

            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), dataJson);
            json.put(StringDecoder.decode(""), 0);
            json.put(StringDecoder.decode(""), 0);
            // Because the body is non-null, Volley's JsonObjectRequest sends this as a POST.
            Request<JSONObject> request = new JsonObjectRequest(url, json, success, fail);
            // Each upload must reach the server instead of being answered from Volley's cache.
            request.setShouldCache(false); //禁用缓存
            mRequestQueue.add(request);
        } catch (JSONException e) {

        }
    }
}
