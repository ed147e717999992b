/*
 * Sends the network requests behind the sign-in dialog. Each method resolves a URL through the
 * inherited getUrl, builds an empty JSON body, and passes the caller's Volley success and failure
 * listeners to the inherited request builder. SignInDialogController calls these package-private
 * methods and turns the replies into events. This class keeps no state of its own beyond what
 * BaseNetController holds.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignDialogNetController extends BaseNetController {

    private static final String tag = StringDecoder.decode("");


    protected SignDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }


    /**
     * Uses method code 1, which is Volley's Request.Method.POST value, with an empty body. The
     * listeners pass through unchanged, so the caller does all reply parsing.
     */
    void requestDouble(final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }

    /**
     * Has the same shape as requestDouble but targets a different decoded path.
     * SignInDialogController reads its reply as an award bean whose coin count decides the event
     * it posts.
     */
    void requestJddAward(final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other two methods, this one uses method code 0 (Volley's GET). It also gives
     * getUrl a second argument made by appending strategy to a decoded string, so a strategy of 2
     * yields that string followed by "2".
     */
    void requestShowCloseAd(int strategy, final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""),
                StringDecoder.decode("") + strategy);
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(0)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }

}
