/*
 * Builds Volley requests whose JSON body is encoded with EncodeUtils before sending and whose
 * reply is decoded, status-checked and turned into a JSONObject for the caller. A caller starts
 * with requestBuilder, whose SecurityBuilder fills defaults and creates a SecurityNetRequest.
 * createRequest then wraps the caller's listeners and returns a SecurityJsonObjectRequest. Inside
 * that request, data flows from parseNetworkResponse (decode bytes) to deliverResponse (status
 * check, extract a data string), then to the constructor's string listener (parse to JSONObject)
 * and finally to mListener. Failures from any step reach mErrorListener through the wrapped error
 * listener.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*************************
 * 作用: 网络请求，请求数据编码后发送，返回数据解码后处理
 *************************/
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * 构造器
     *
     * @param builder 通过AbstractNetRequestBuilder初始化
     */
    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // Sets the expected success status to 0 after the base constructor has run.
        mSuccessCode = SecurityJsonObjectRequest.STATUS_SUCCESS;
    }

    /**
     * 获取builder
     * @param context   上下文
     * @return  Builder对象
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        // The builder is tied to the request queue that NetWorker returns for this context.
        SecurityBuilder builder = new SecurityBuilder(context, NetWorker.getRequestQueue(context));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return builder;
    }

    @Override
    protected Request<?> createRequest(final String requestUrlLog, JSONObject requestData) {
        // Wraps the caller's listener. When mListener is null, the response is dropped after the
        // optional logging.
        Response.Listener<JSONObject> listener = response -> {
            if (LogUtils.isLogEnable()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodLog = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String urlLog = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String dataLog = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String headerLog = StringDecoder.decode("") + requestUrlLog;
                StringDecoder.decode("");
                String responseLog = StringDecoder.decode("") + (response != null ? response.toString() : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            if (mListener != null) {
                mListener.onResponse(response);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        };

        // Wraps the caller's error listener. It covers network failures, ParseError from decoding
        // and QuavafenServerError for non-success statuses.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodLog = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String urlLog = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String dataLog = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String headerLog = StringDecoder.decode("") + requestUrlLog;
                StringDecoder.decode("");
                String errorLog = StringDecoder.decode("") + (error != null ? error.getMessage() : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        };

        // requestUrlLog is passed as the header string, so it is what getHeaders sends.
        // requestData must not be null, because the inner constructor calls toString on it.
        Request<String> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, requestData, requestUrlLog, listener, errorListener, mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // With no policy configured, the request uses a 30 000 ms timeout with Volley's
            // default retry count and backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                    .DEFAULT_BACKOFF_MULT));
        }

        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String methodLog = StringDecoder.decode("") + mMethod;
            StringDecoder.decode("");
            String urlLog = StringDecoder.decode("") + mRequestUrl;
            // When mRequestArray is set, it is logged instead of mRequestData. The body itself is
            // built from requestData only.
            if (mRequestArray != null) {
                StringDecoder.decode("");
                String arrayLog = StringDecoder.decode("") + mRequestArray.toString();
            } else {
                StringDecoder.decode("");
                String dataLog = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
            }
            StringDecoder.decode("");
            String headerLog = StringDecoder.decode("") + requestUrlLog;
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return request;
    }

    /**
     * Typed as String: the network layer yields decoded text, and a string listener in the
     * constructor turns it into a JSONObject for the caller's listener.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {
        public static final int STATUS_SUCCESS = 0;
        private String mHeaderStr;
        /**
         * Replaced by the constructor's successCode argument.
         */
        private int mSuccessCode = STATUS_SUCCESS;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest, String mHeaderStr,
                                         final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {

            // The body is the EncodeUtils-encoded JSON text. The lambda turns the string that
            // deliverResponse passes on into a JSONObject for the given listener.
            super(method, url, EncodeUtils.encode(jsonRequest.toString()), s -> {
                if (listener != null) {
                    try {
                        // If the data string is not a JSON object, the JSONException goes to
                        // errorListener as a plain VolleyError, so errorListener must be non-null
                        // in that case.
                        JSONObject response = new JSONObject(s);
                        listener.onResponse(response);
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }, errorListener);
            if (LogUtils.isLogEnable()) {
                StringDecoder.decode("");
                String bodyLog = StringDecoder.decode("") + EncodeUtils.encode(jsonRequest.toString());
            }
            mSuccessCode = successCode;
            this.mHeaderStr = mHeaderStr;
            // Same cleanup as in QuavafenJsonObjectRequest: one key is removed if present. Invalid
            // JSON leaves the raw string, and the exception is ignored.
            try {
                JSONObject header = new JSONObject(mHeaderStr);
                if (header.has(StringDecoder.decode(""))) {
                    header.remove(StringDecoder.decode(""));
                    this.mHeaderStr = header.toString();
                }
            } catch (JSONException e) {

            }
        }

        @Override
        protected void deliverResponse(String response) {
            StringDecoder.decode("");
            String responseLog = StringDecoder.decode("") + response;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt reads 0 when the status field is missing, which equals the default
                // success code.
                int status = jsonObject.optInt(StringDecoder.decode(""));

                if (status == mSuccessCode) {
                    // optString gives an empty string rather than null for a missing key. A data
                    // value equal to one decoded constant is replaced by another decoded constant
                    // before delivery; any other value is passed on unchanged.
                    if (jsonObject.optString(StringDecoder.decode("")) != null && !StringDecoder.decode("").equals(
                            jsonObject.optString(StringDecoder.decode("")))) {
                        super.deliverResponse(jsonObject.optString(StringDecoder.decode("")));
                    } else {
                        super.deliverResponse(StringDecoder.decode(""));
                    }
                } else {
                    // A non-success status becomes a QuavafenServerError; for example, status -1
                    // reaches the error listener with getErrorCode() == -1.
                    String msg = jsonObject.optString(StringDecoder.decode(""));
                    QuavafenServerError volleyError = new QuavafenServerError();
                    volleyError.setErrorCode(status);
                    volleyError.setMessage(msg);
                    deliverError(volleyError);
                }
            } catch (Exception e) {
                // A reply that is not valid JSON, or an exception from the listener chain, is
                // wrapped in a ParseError that keeps the original stack trace.
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public String getBodyContentType() {
            // The content type is a decoded constant rather than JsonRequest's default.
            String contentType = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return contentType;

        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // The raw bytes become a String using the platform default charset and are then
                // decoded. Any exception from decoding returns a ParseError.
                return Response.success(EncodeUtils.decode(new String(response.data)),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // As in QuavafenJsonObjectRequest, a non-empty header string replaces all default
            // headers with one entry. A null or empty string falls back to the parent's headers.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> header = new HashMap<>();
                header.put(StringDecoder.decode(""), mHeaderStr);
                for (int i = 0; i < 10; i++) {
                }
                return header;
            } else {
                Map<String, String> stringStringMap = super.getHeaders();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return stringStringMap;
            }

        }
    }

    /****************
     * 描述: 该类用于 SecurityNetRequest 请求的初始化，
            初始化请求方法，请求地址，请求数据 <br>
     ****************/
    private static class SecurityBuilder extends AbstractNetRequestBuilder {

        /**
         * Raw-typed builder that works on the base builder's mRequestData and mRequestUrl fields.
         */
        protected SecurityBuilder(Context context, RequestQueue volleyRequestQueue) {
            super(context, volleyRequestQueue);
        }

        @Override
        public AbstractNetRequest build() {
            // Delegates to buildRequest, so both entry points share its defaults and URL check.
            SecurityNetRequest request = buildRequest();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return request;
        }

        public SecurityNetRequest buildRequest() {
            // A missing body is replaced by an empty JSON object before the request is built.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            //如果请求的url为空，停止建立请求
            if (mRequestUrl == null) {
                // Only a null URL is rejected; an empty string passes this check.
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(
                        ""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                throw illegalArgumentException;
            }
            // The builder passes itself, so the new request takes its settings from this builder's
            // fields through the base constructor.
            SecurityNetRequest request = new SecurityNetRequest(this);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return request;
        }
    }

}
