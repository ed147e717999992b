/*
 * Volley request used by the statistics cache. Its builder passes URL, method, body and error
 * listener to a wrapped NetRequest.NetRequestBuilder and keeps two success listeners itself. On
 * success, a combined listener first gives the secondary listener the JSON captured in
 * transformJson, then gives the primary listener the server reply. createRequest builds a gzip
 * JSON request and gives it a 30-second, no-retry policy when none is set.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * @desc : 数据缓存Request请求
 */
public final class StatCacheRequest extends NetRequest {
    /**
     * Primary success listener; it receives the parsed server reply.
     */
    private final Response.Listener<JSONObject> responseListener;

    /**
     * Receives transformedJson, the request body from the last transformJson call, not the reply.
     */
    private final Response.Listener<JSONObject> secondaryListener;

    /**
     * Stays null until transformJson runs; if a reply is handled before that, the secondary
     * listener gets null.
     */
    private JSONObject transformedJson;

    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        super(builder.requestBuilder);
        this.responseListener = builder.responseListener;
        this.secondaryListener = builder.secondaryListener;
        // Replaces mListener with one that fans out to both listeners in a fixed order: secondary
        // first, then primary. Each is null-checked, so a builder that set only one of them still
        // works.
        mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (secondaryListener != null) {
                    secondaryListener.onResponse(transformedJson);
                }
                if (responseListener != null) {
                    responseListener.onResponse(response);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };

    }

    /**
     * Wraps the request in a QuavafenJsonObjectGzipRequest built from method, URL, body, urlSpec
     * and mSuccessCode. Its success callback forwards to mListener, the combined listener from the
     * constructor, and its error callback forwards to mErrorListener.
     */
    @Override
    protected Request<?> createRequest(String urlSpec, JSONObject requestData) {
    // 自定义的请求处理
    QuavafenJsonObjectGzipRequest request = new QuavafenJsonObjectGzipRequest(mMethod, mRequestUrl, requestData, urlSpec,
        new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // 网络请求成功后，解析内容成功
                /* 数据结果 start */
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String aSeqno = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String bReqno = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String cReqno = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String eUrlno = StringDecoder.decode("") + urlSpec;
                StringDecoder.decode("");
                String fUrlno = StringDecoder.decode("") + (response != null ? response.toString() : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
                /* 数据结果 end */
                // 自定义的回调内容
                if (mListener != null) {
                    mListener.onResponse(response);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 网络请求失败后
                /* 数据结果 start */
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String aSeqno = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String bReqno = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String cReqno = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String eUrlno = StringDecoder.decode("") + urlSpec;
                StringDecoder.decode("");
                String fUrlno = StringDecoder.decode("") + (error != null ? error.getMessage() : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
                /* 数据结果 end */
                // 自定义的回调内容
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, mSuccessCode);

    // A retry policy set on the base request takes priority. Otherwise the default is a 30000 ms
    // timeout, 0 retries and a backoff multiplier of 1.0, so each upload gets a single attempt
    // that fails after at most 30 s.
    if (mDefaultRetryPolicy != null) {
        request.setRetryPolicy(mDefaultRetryPolicy);
    } else {
        // 设置默认属性
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000, 0,
                1.0F));
    }
    /* 数据request start */
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    String aSeqno = StringDecoder.decode("") + mMethod;
    StringDecoder.decode("");
    String bReqno = StringDecoder.decode("") + mRequestUrl;
    if (mRequestArray != null) {
        StringDecoder.decode("");
        String cReqno = StringDecoder.decode("") + mRequestArray.toString();
    } else {
        StringDecoder.decode("");
        String cReqno = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
    }
    StringDecoder.decode("");
    String eUrlno = StringDecoder.decode("") + urlSpec;
    StringDecoder.decode("");
    StringDecoder.decode("");
    if (Math.floorDiv(12,10) < 0){
        System.out.println("no, I am going to eat launch");
    }
    /* 数据request end */
    return request;
}

    /**
     * Keeps the base class result in transformedJson so the secondary listener can be given it
     * later, and returns it unchanged.
     */
    @Override
    protected JSONObject transformJson() {
        JSONObject json = super.transformJson();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        transformedJson = json;
        return json;
    }

    /**
     * Chained builder: each setter returns this. URL, method, body and error listener go into the
     * shared NetRequest builder, while the two success listeners are held here until build passes
     * them to the request.
     */
    public static class StatCacheRequestBuilder {
        private final NetRequest.NetRequestBuilder requestBuilder;

        private Response.Listener<JSONObject> responseListener;

        private Response.Listener<JSONObject> secondaryListener;

        public StatCacheRequestBuilder(Context context) {
            requestBuilder = NetRequest.requestBuilder(context);
        }

        public StatCacheRequestBuilder setUrl(String url) {
            requestBuilder.Url(url);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Package-private, so only classes in this package, such as the cache controller, can
         * attach the listener that receives the sent data.
         */
        StatCacheRequestBuilder setSecondaryListener(Response.Listener<JSONObject> listener) {
            secondaryListener = listener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public StatCacheRequestBuilder setResponseListener(Response.Listener<JSONObject> listener) {
            responseListener = listener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Unlike the success listeners, the error listener is stored straight in the wrapped
         * builder rather than kept here.
         */
        public StatCacheRequestBuilder setErrorListener(Response.ErrorListener listener) {

            requestBuilder.Fail(listener);
            if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * The JSON given here becomes the request body; the base controller passes each cache
         * batch through this method.
         */
        public StatCacheRequestBuilder setRequestData(JSONObject json) {
            requestBuilder.Json(json);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public StatCacheRequestBuilder setMethod(int method) {
            requestBuilder.Method(method);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Each call creates a new request from the current builder state, and all of them share
         * the same wrapped NetRequest builder.
         */
        public StatCacheRequest build() {
            StatCacheRequest cacheRequest = new StatCacheRequest(this);
            if (Math.floorDiv(12,10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return cacheRequest;
        }
    }
}
