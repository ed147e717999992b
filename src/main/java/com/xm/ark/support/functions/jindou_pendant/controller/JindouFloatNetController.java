package com.xm.ark.support.functions.jindou_pendant.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

class JindouFloatNetController extends BaseNetController {

    JindouFloatNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 领取看视频的金豆奖励
     */
    void requestReward(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        requestBuilder().Url(url).Json(new JSONObject()).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }
}
