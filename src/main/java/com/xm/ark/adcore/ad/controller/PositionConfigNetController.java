package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 广告位配置相关接口
 */
public class PositionConfigNetController extends BaseNetController {

    public PositionConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 请求广告位策略配置
     */
    public void requestPositionConfig(AdConfig adConfig, Response.Listener<PositionConfigBean> success, Response.ErrorListener fail) {
        String url = getNewUrl(StringDecoder.decode("") + adConfig.getType());
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), adConfig.getType());
            json.put(StringDecoder.decode(""), adConfig.getChannel());
            json.put(StringDecoder.decode(""), adConfig.getSessionId());
            json.put(StringDecoder.decode(""), adConfig.getCachePrice());
            json.put(StringDecoder.decode(""), adConfig.getStrategyType());
            Map<String, Double> extras = adConfig.getExtras();
            if (extras != null) {
                json.put(StringDecoder.decode(""), new JSONObject(extras));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(url).Json(json)
                .Success(response -> success.onResponse(JSON.parseObject(response.toString(), PositionConfigBean.class)))
                .Fail(fail).Method(Request.Method.POST).build().request();
    }

    /**
     * 请求启动预加载的广告位
     */
    public void requestPreLoad(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getNewUrl(StringDecoder.decode(""));
        requestBuilder().Url(url).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }

    /**
     * 请求产品位与广告位的映射
     */
    public void requestProdIdMapping(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getNewUrl(StringDecoder.decode(""));
        requestBuilder().Url(url).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }

    /**
     * 请求高价池配置
     */
    public void requestHighEcpmConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getNewUrl(StringDecoder.decode(""));
        requestBuilder().Url(url).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }
}
