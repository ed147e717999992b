/*
 * Builds Volley GET requests on top of AbstractNetRequest. A caller gets a GETNetBuilder from
 * requestBuilder, fills in the URL and listeners, and calls build. createRequest then turns the
 * stored state into a StringRequest. The result and error callbacks pass Volley's outcome on to
 * the caller's mListener and mErrorListener. When logging is enabled, the callbacks also assemble
 * descriptive text from the method, URL, data and tag.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * GET类型的网络请求
 */
public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    /**
     * Protected, so instances come from GETNetBuilder.build, which passes itself in as the source
     * of the request's settings.
     */
    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {

        super(builder);

    }

    /**
     * Each call makes a fresh builder bound to the RequestQueue that NetWorker.getRequestQueue
     * returns for this context, so requests built from it go to that shared queue.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {

        GETNetBuilder builder = new GETNetBuilder(context, NetWorker.getRequestQueue(context));
        for (int i = 0; i < 10; i++) {}
        return builder;

    }

    @Override
    protected Request<?> createRequest(final String tag, JSONObject requestData) {

        // On success the raw response string goes to mListener unchanged; if no listener was set,
        // the response is simply dropped after the optional logging.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Null request data and a null response become empty text here, so the
                // concatenated lines never contain the word "null" for them.
                if (LogUtils.isLogEnable()) {

                    // The decoded log lines are built but not written anywhere
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String methodLine = StringDecoder.decode("") + mMethod;
                    StringDecoder.decode("");
                    String urlLine = StringDecoder.decode("") + mRequestUrl;
                    StringDecoder.decode("");
                    String dataLine = StringDecoder.decode("") + (mRequestData == null ? "" : mRequestData.toString());
                    StringDecoder.decode("");
                    String tagLine = StringDecoder.decode("") + tag;
                    StringDecoder.decode("");
                    String responseLine = StringDecoder.decode("") + (response == null ? "" : response);
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                }

                if (mListener != null) {
                    mListener.onResponse(response);
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }
        };

        // This mirrors the success path: the VolleyError goes to mErrorListener as is, and nothing
        // happens beyond logging when no error listener is set.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (LogUtils.isLogEnable()) {

                    // The decoded log lines are built but not written anywhere
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String methodLine = StringDecoder.decode("") + mMethod;
                    StringDecoder.decode("");
                    String urlLine = StringDecoder.decode("") + mRequestUrl;
                    StringDecoder.decode("");
                    String dataLine = StringDecoder.decode("") + (mRequestData == null ? "" : mRequestData.toString());
                    StringDecoder.decode("");
                    String tagLine = StringDecoder.decode("") + tag;
                    StringDecoder.decode("");
                    // A null error gives empty text, but a non-null error whose getMessage()
                    // returns null still concatenates as "null".
                    String errorLine = StringDecoder.decode("") + (error == null ? "" : error.getMessage());
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                }

                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }
        };

        // Only the method and mRequestUrl reach Volley, so any parameters reach the server only as
        // part of the URL; the requestData argument is not read in this method.
        StringRequest request = new StringRequest(Request.Method.GET, mRequestUrl, listener, errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return request;

    }

    /**
     * Private, so the only way to obtain one is through requestBuilder.
     */
    private static class GETNetBuilder extends AbstractNetRequest.AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GETNetBuilder(Context context, RequestQueue requestQueue) {

            super(context, requestQueue);

        }

        public GETNetRequest build() {

            // A missing URL fails at build time, before any request object exists; an empty but
            // non-null URL passes this check.
            if (mRequestUrl == null) {

                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                throw exception;

            }

            // The builder passes itself, so the new request's URL and listeners are those set on
            // this builder before build was called.
            GETNetRequest request = new GETNetRequest(this);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return request;

        }

    }

}
