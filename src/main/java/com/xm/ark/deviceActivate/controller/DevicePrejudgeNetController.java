package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自然量预判接口
 */
public class DevicePrejudgeNetController extends BaseNetController {

    public DevicePrejudgeNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void sendPrejudgeInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().Url(getNewUrl(StringDecoder.decode(""))).Json(new JSONObject())
                .Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 提交自定义预判码
     */
    public void submitPrejudge(int code, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getNewUrl(StringDecoder.decode(""))).Json(json)
                .Success(null).Fail(null).Method(Request.Method.POST).build().request();
    }
}
