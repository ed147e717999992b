/*
 * Issues the sign-in info request for SignController. requestSignInfo resolves a decoded path
 * through getUrl and sends an empty JSON body with method code 0, Volley's GET value. It hands the
 * caller's listeners straight to the base request builder, so parsing and thread switching are
 * left to the caller.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignNetController extends BaseNetController {
    protected SignNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 签到信息
     */
    void requestSignInfo(final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        requestBuilder()
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(0)
                .build()
                .request();
    }
}
