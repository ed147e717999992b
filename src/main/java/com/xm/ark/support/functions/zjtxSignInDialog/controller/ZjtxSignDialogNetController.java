/*
 * Builds and sends the two HTTP calls behind the sign-in dialog through the BaseNetController
 * request builder. One is a POST for the double reward, the other a GET asking whether to show an
 * ad on close. Callers pass Volley listeners, which receive the JSON reply or the error, and this
 * class keeps no per-request state.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 自己提现-签到弹窗-网络请求controller
 */
public class ZjtxSignDialogNetController extends BaseNetController {
    private static final String tag = StringDecoder.decode("");

    /**
     * The constructor is protected, so instances come from this package or subclasses;
     * ZjtxSignInDialogController passes it an application context.
     */
    protected ZjtxSignDialogNetController(Context appContext) {
        super(appContext);
    }


    @Override
    protected String getFunName() {
        // Overrides the base class's function-name hook with a fixed value.
        final String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }


    void requestDouble(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String path = StringDecoder.decode("");
        // The full URL comes from the base class's getUrl for this path.
        String double_url = getUrl(path);


        try {
            // The POST body is an empty JSON object, so the double request carries no parameters.
            JSONObject params = new JSONObject();
            requestBuilder()
                    .Url(double_url)
                    .Json(params)
                    .Success(responseListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST).build().request();

        } catch (Exception e) {

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 是否展示关闭广告
     */
    void requestShowCloseAd(int signInId, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String path = StringDecoder.decode("");
        String signInIdPrefix = StringDecoder.decode("");
        // The sign-in id is appended to a fixed prefix and passed as a second getUrl argument; for
        // id 7 that argument is the prefix followed by "7".
        String double_url = getUrl(path, signInIdPrefix + signInId);
        try {
            // The GET still hands an empty JSON object to the builder.
            JSONObject params = new JSONObject();
            requestBuilder()
                    .Url(double_url)
                    .Json(params)
                    .Success(responseListener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET).build().request();

        } catch (Exception e) {

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
