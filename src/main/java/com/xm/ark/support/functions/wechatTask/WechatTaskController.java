/*
 * Fetches a WeChat task for a given cycle and launches the mini program that the response names. A
 * process-wide singleton owns one WechatTaskNetController bound to the application context.
 * getAndExecWxTask sends the request; on success it builds a signed, verified request head,
 * splices it into a page path taken from the response, and passes the user name and path to
 * WechatUtils.launchMiniProgram. Request failures are dropped silently.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatTaskController {

    /**
     * volatile so the double-checked lock in getIns hands other threads a fully constructed
     * instance.
     */
    private static volatile WechatTaskController instance;


    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static WechatTaskController getIns(Context context) {
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    instance = new WechatTaskController(context);
                }
            }
        }
        return instance;
    }

    private Context appContext;
    private final WechatTaskNetController netController;

    public WechatTaskController(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        appContext = context.getApplicationContext();
        netController = new WechatTaskNetController(appContext);
    }

    /**
     * 领取微信任务
     */
    public void getAndExecWxTask(String cycle) {
        netController.requestTask(cycle, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //启动微信小程序
                String phoneUserName = response.optString(StringDecoder.decode(""));
                try {
                    JSONObject phead = NetSeverUtils.getPheadJson(appContext);
                    // The timestamp must be added before generateSign runs, because the signature
                    // is computed over the head including it.
                    phead.put(StringDecoder.decode(""), System.currentTimeMillis());
                    String pheadJsonEncode = EncodeUtils.generateSign(phead);
                    phead.put(StringDecoder.decode(""), pheadJsonEncode);
                    SecureVerifier.SecureVerifyAdHead(phead);
                    // Despite its name, this is the head's plain JSON text.
                    final String pheadHex = phead.toString();
                    // The path is a response field, a separator, the head JSON, another separator
                    // and a second response field, in that order; optString gives empty text for
                    // an absent field.
                    String phonePath = response.optString(StringDecoder.decode("")) + StringDecoder.decode("") + pheadHex + StringDecoder.decode("") + response.optString(StringDecoder.decode(""));
                    WechatUtils.launchMiniProgram(appContext, phoneUserName, phonePath, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
