/*
 * Sends JSON requests through Volley. NetRequestBuilder collects the URL, body, callbacks, method,
 * retry policy and success code, and build() copies them into a NetRequest bound to the queue from
 * NetWorker. request() and requestOpen() each build a fresh header string, turn the body into a
 * parameter object through NetSeverUtils, and pass both to createRequest, which wraps the caller's
 * callbacks in a QuavafenJsonObjectRequest and adds it to the queue. The two entry points differ
 * only in which EncodeUtils method encodes the header.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class NetRequest {

    protected static final String TAG = StringDecoder.decode("");

    /**
     * Never null on an instance made by build(), which throws when no URL was set.
     */
    @NonNull
    protected String mRequestUrl;

    /**
     * Either listener may be null; the wrapping listeners in createRequest check before
     * forwarding, so callers may omit Success or Fail.
     */
    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;

    protected Context mContext;

    //重试机制
    protected DefaultRetryPolicy mDefaultRetryPolicy;

    /**
     * Shared queue taken from NetWorker.getRequestQueue in requestBuilder; request() and
     * requestOpen() only add to it and never start or stop it.
     */
    protected RequestQueue mRequestQueue;

    /**
     * Never null after build(), which replaces a missing object with an empty one, so
     * transformJson always has a fallback body.
     */
    protected JSONObject mRequestData;
    /**
     * Sent in place of mRequestData only when it is non-null and has at least one element.
     */
    protected JSONArray mRequestArray;

    /**
     * One of the Request.Method constants; the builder defaults it to POST and does not validate
     * other values.
     */
    protected int mMethod;

    /**
     * Passed unchanged to QuavafenJsonObjectRequest; defaults to 0 when SuccessCode is never
     * called.
     */
    protected int mSuccessCode;

    /**
     * Runs from build() after the data default and URL check, so the invariants above already hold
     * when fields are copied.
     */
    protected NetRequest(NetRequestBuilder builder) {
        mRequestData = builder.mRequestData;
        mRequestArray = builder.mRequestArray;
        mRequestUrl = builder.mRequestUrl;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
        mContext = builder.mContext;
        mDefaultRetryPolicy = builder.mDefaultRetryPolicy;

        mRequestQueue = builder.mRequestQueue;
        mMethod = builder.mMethod;
        mSuccessCode = builder.mSuccessCode;
    }


    public static NetRequestBuilder requestBuilder(Context context) {

        // Binds the builder to this context's queue up front; callers only add request details
        // before build().
        NetRequestBuilder requestBuilder = NetRequestBuilder.createBuilder(context,
                NetWorker.getRequestQueue(context));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return requestBuilder;
    }

    //构建请求对象
    protected Request<?> createRequest(final String finalHearer, JSONObject jsonObject) {

        // Forwards the parsed response to the caller unchanged, null included; mRequestData is
        // read when the response arrives, not when the request was created.
        Response.Listener<JSONObject> trueListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // 拼接调试信息，不输出
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodText = StringDecoder.decode("") + mMethod;
                String urlText = StringDecoder.decode("") + mRequestUrl;
                String dataText = StringDecoder.decode("") + (mRequestData != null ?
                        mRequestData.toString() : "");
                String headerText = StringDecoder.decode("") + finalHearer;
                String responseText = StringDecoder.decode("") + (response != null ?
                        response.toString() : "");
                StringDecoder.decode("");

                if (mListener != null) {
                    mListener.onResponse(response);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        // Gives the caller's Fail callback the VolleyError exactly as Volley reports it, with
        // nothing retried or translated here.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 拼接调试信息，不输出
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodText = StringDecoder.decode("") + mMethod;
                String urlText = StringDecoder.decode("") + mRequestUrl;
                String dataText = StringDecoder.decode("") + (mRequestData != null ?
                        mRequestData.toString() : "");
                String headerText = StringDecoder.decode("") + finalHearer;
                String errorText = StringDecoder.decode("") + (error != null ? error.getMessage() : "");
                StringDecoder.decode("");

                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }
                for (int i = 0; i < 10; i++) {}
            }
        };

        // The header string and success code go into the request object itself; the wrappers above
        // are what Volley calls, never the caller's listeners directly.
        Request<JSONObject> request = new QuavafenJsonObjectRequest(mMethod,
                mRequestUrl,
                jsonObject,
                finalHearer,
                trueListener,
                errorListener,
                mSuccessCode);

        // Without a policy, Volley's DefaultRetryPolicy(30000 ms, 1 retry, multiplier 1.0)
        // applies: the first attempt waits 30000 ms, and on timeout one retry runs with 30000 +
        // 30000 × 1.0 = 60000 ms before the error listener fires.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);

        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        }

        // 拼接调试信息，不输出
        StringDecoder.decode("");
        StringDecoder.decode("");
        String methodText = StringDecoder.decode("") + mMethod;
        String urlText = StringDecoder.decode("") + mRequestUrl;

        if (mRequestArray != null) {
            String dataText = StringDecoder.decode("") + mRequestArray.toString();

        } else {
            String dataText = StringDecoder.decode("") + (mRequestData != null ?
                    mRequestData.toString() : "");
        }

        String headerText = StringDecoder.decode("") + finalHearer;
        StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return request;
    }


    /**
     * 请求接口
     */
    public final void request() {
        // A JSONException while building the header ends the call after printing the stack trace:
        // no request is queued and neither callback fires.
        try {
            // The header is rebuilt on each call with a new timestamp, so calling request() twice
            // sends two different headers for the same body.
            Request<?> request = createRequest(transformHearer(false), transformJson());
            mRequestQueue.add(request);

        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 请求接口
     */
    public final void requestOpen() {
        try {
            // Same flow as request(), but the header goes through EncodeUtils.encodeOpenHeader
            // instead of encodeHeader.
            Request<?> request = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(request);

        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 创建头
     */
    protected String transformHearer(boolean open) throws JSONException {

        // Starts from the common header fields for this context; the time is added before
        // encoding, so the encoded value covers it.
        JSONObject json = NetSeverUtils.getPheadJson(mContext);
        json.put(StringDecoder.decode(""), System.currentTimeMillis());
        String encrypt = open ? EncodeUtils.encodeOpenHeader(json) : EncodeUtils.encodeHeader(json);
        // The encoded value is stored in the same object it was computed from, after encoding, so
        // it does not cover itself.
        json.put(StringDecoder.decode(""), encrypt);
        // Receives the header only after the time and encoded value are both in place, just before
        // it is serialized.
        SecureVerifier.SecureVerifyAdHead(json);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return json.toString();
    }


    /**
     * 请求参数
     */
    protected JSONObject transformJson() {
        // For example, an array holding one object goes through getParamJsonArray, while an empty
        // array [] or a null array falls back to getParamJsonObject(mRequestData).
        JSONObject jsonObject = mRequestArray != null && mRequestArray.length() > 0 ?
                NetSeverUtils.getParamJsonArray(mRequestArray)
                : NetSeverUtils.getParamJsonObject(mRequestData);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }

    /**
     * Fields not set stay null, except mMethod, which defaults to POST, and mSuccessCode, which
     * defaults to 0; each setter returns this for chaining, and a repeated call overwrites the
     * earlier value.
     */
    public static class NetRequestBuilder {


        private JSONObject mRequestData;
        private JSONArray mRequestArray;
        private String mRequestUrl;
        private Response.Listener<JSONObject> mListener;
        private Response.ErrorListener mErrorListener;
        private Context mContext;
        private RequestQueue mRequestQueue;
        private DefaultRetryPolicy mDefaultRetryPolicy;
        private int mMethod = Request.Method.POST;
        private int mSuccessCode = 0;


        static NetRequestBuilder createBuilder(Context context,
                                               RequestQueue requestQueue) {
            NetRequestBuilder netRequestBuilder = new NetRequestBuilder(context);
            // The only creation path shown is requestBuilder, which passes the queue from
            // NetWorker.
            netRequestBuilder.mRequestQueue = requestQueue;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return netRequestBuilder;
        }

        private NetRequestBuilder(Context context) {
            mContext = context;
        }


        /**
         * json  要发送的对象
         */
        public NetRequestBuilder Json(JSONObject requestData) {
            mRequestData = requestData;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * jsonArray 要发送的对像队列
         */
        public NetRequestBuilder JsonArray(JSONArray requestArray) {
            // Setting both Json and JsonArray is allowed; transformJson uses the array when it is
            // non-empty and the object otherwise.
            mRequestArray = requestArray;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }


        /**
         * Url  请求路径
         */
        public NetRequestBuilder Url(String url) {
            mRequestUrl = url;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }


        /**
         * Success 成功回调
         */
        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            mListener = listener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }


        /**
         * Fail 失败回调
         */
        public NetRequestBuilder Fail(Response.ErrorListener errorListener) {
            mErrorListener = errorListener;
            for (int i = 0; i < 10; i++) {}
            return this;
        }


        /**
         * Method   请求类型
         *
         * @see Request.Method
         */
        public NetRequestBuilder Method(int method) {
            // The value is stored as given and reaches Volley unchecked.
            mMethod = method;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }


        /**
         * 设置重试机制
         */
        public NetRequestBuilder retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            // Passing null restores the 30-second default chosen in createRequest.
            mDefaultRetryPolicy = defaultRetryPolicy;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }


        /**
         * 成功的code
         */
        public NetRequestBuilder SuccessCode(int successCode) {
            mSuccessCode = successCode;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }


        /**
         * 构建
         */
        public NetRequest build() {
            // The empty default means a request with no Json call sends NetSeverUtils' parameters
            // built from an empty object.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // Only null is rejected; an empty string passes and fails later, inside Volley.
            if (mRequestUrl == null) {
                IllegalArgumentException illegalArgumentException =
                        new IllegalArgumentException(StringDecoder.decode(""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                throw illegalArgumentException;
            }
            // The builder stays usable after this call, and later setters do not change a
            // NetRequest already built.
            NetRequest netRequest = new NetRequest(this);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return netRequest;
        }


    }


}
