/*
 * Builds the POST requests behind the two doubling actions of WinningDialogController. Each method
 * resolves its URL through getUrl and writes its arguments into a JSONObject under field names
 * decoded at runtime. It then sends the object through the base class's requestBuilder, passing
 * the caller's Volley listeners straight through. If building the request throws, the exception is
 * caught, and neither listener is called.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {
    private static final String baseUrl = StringDecoder.decode("");
    private static final String wheelUrl = StringDecoder.decode("");

    protected WinningDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Sends the caller's params string unchanged as the value of a single JSON field.
     */
    void requestThirdPartyDouble(String params, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), params);
            requestBuilder().Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
        }

    }

    /**
     * 轮盘双倍
     */
    void requestWheelDouble(long coin, int is1000, int multiple, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // The request body carries three fields: the is1000 flag, the coin count and the
        // multiplier, each stored as a plain JSON number.
        String url = getUrl(wheelUrl);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), is1000);
            jsonObject.put(StringDecoder.decode(""), coin);
            jsonObject.put(StringDecoder.decode(""), multiple);
            requestBuilder().Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
