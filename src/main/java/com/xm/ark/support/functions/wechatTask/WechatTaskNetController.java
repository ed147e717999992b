/*
 * Issues the GET request that claims a WeChat task. The cycle is appended to a fixed path prefix,
 * and the result is turned into a full URL by the base class's getUrl, which uses getFunName to
 * name the service.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 领取微信任务
 */
public class WechatTaskNetController extends BaseNetController {

    /**
     * 网络请求路径
     */
    private static final String urlPrefix = StringDecoder.decode("");

    protected WechatTaskNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 领取微信任务 GET请求，暂无请求体参数
     */
    void requestTask(String cycle, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // cycle is concatenated as is, so it must already be usable as part of a URL path.
        String url = getUrl(urlPrefix + cycle);
        JSONObject paramsJson = new JSONObject();
        //请求网络
        requestBuilder().Url(url).Json(paramsJson).Success(successListener)
                        .Fail(errorListener).Method(Request.Method.GET).build().request();
    }
}
