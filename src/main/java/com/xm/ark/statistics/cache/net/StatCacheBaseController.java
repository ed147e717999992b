/*
 * Uploads cached statistics: events given to report go to a StatCacheHelper built around this
 * controller, and the helper, as the JsonCallback, hands each batch back through onJsonResult.
 * Each batch is POSTed to the URL the subclass returns from resolveHost. Every request comes from
 * newBuilder, which attaches a secondary listener so that, after a successful upload, the helper's
 * onUploadSuccess receives the data that was sent. flush is passed straight to the helper.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.EventReporter;
import unnamed.JsonCallback;
import unnamed.StatCacheHelper;

/**
 * @desc : 缓存控制
 */
abstract class StatCacheBaseController extends BaseNetController implements JsonCallback, EventReporter {

    /**
     * Built with this so the helper can call back onJsonResult with batches to upload; it is
     * created during field initialisation, before any subclass constructor body runs.
     */
    private final StatCacheHelper cacheHelper
            = new StatCacheHelper(this);

    protected StatCacheBaseController(Context context) {
        super(context);
    }

    @Override
    protected final String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Called once per upload in onJsonResult, so the target URL is looked up again for every
     * batch.
     */
    protected abstract String resolveHost();

    /**
     * The listener set here is the secondary one: StatCacheRequest gives it the request JSON
     * captured by transformJson, not the server reply. It runs before the primary response
     * listener, so the cache learns what was sent before any other success handling.
     */
    protected final StatCacheRequest.StatCacheRequestBuilder newBuilder() {
        return new StatCacheRequest.StatCacheRequestBuilder(mContext)
                .setSecondaryListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // 上传成功后把已发送的数据交给缓存处理
                        cacheHelper.onUploadSuccess(response);
                        for (int pReserve = 0;pReserve < 10; pReserve++){

                        }
                    }
                });
    }

    @Override
    public final void report(String eventId, JSONObject extra) {
        cacheHelper.report(eventId, extra);
    }

    @Override
    public void flush() {
        cacheHelper.flush();
    }

    /**
     * Entry point for each batch from the helper: the batch becomes the POST body and is sent to
     * resolveHost(). The error listener goes into the wrapped NetRequest builder, while success
     * reaches the cache only through the secondary listener from newBuilder.
     */
    @Override
    public void onJsonResult(JSONObject data) {
        newBuilder()
                .setUrl(resolveHost())
                .setRequestData(data)
                .setMethod(Request.Method.POST)
                .setResponseListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        /* 数据结果 start */
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        /* 数据结果 end */

                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        /* 数据结果 start */
                        StringDecoder.decode("");
                        String fUrlno = StringDecoder.decode("") +
                                error.getMessage();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        /* 数据结果 end */
                    }
                })
                .build()
                .request();
    }
}
