/*
 * Sends an HTTP request through a Volley queue: the JSON body is encoded before it is sent, and
 * the response is decoded, unwrapped from a code/msg/data envelope and handed back as a JSONArray.
 * The builder checks the URL and supplies default request data. createRequest wraps the stored
 * listeners and sets a retry policy, and the nested request class handles encoding, headers and
 * the envelope. Volley calls parseNetworkResponse to decode the raw bytes, then deliverResponse
 * checks the envelope code. The data string is then parsed into a JSONArray by the lambda given to
 * the parent constructor before it reaches the caller's listener.
 */
package app.net;

import android.content.Context;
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
import com.xm.ark.base.net.AbstractNetRequest;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonArrayNetRequest extends AbstractNetRequest<JsonArrayNetRequest, JSONArray> {
    public static class JsonArrayNetRequestBuilder extends AbstractNetRequestBuilder<JsonArrayNetRequest, JSONArray> {

        public JsonArrayNetRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public JsonArrayNetRequest build() {
            // Missing request data becomes an empty JSON object, so later code has an object to
            // serialise.
            if (null == mRequestData) {
                mRequestData = new JSONObject();
            }

            // A URL is required; without one, build throws instead of producing a request.
            if (null == mRequestUrl) {
                throw new IllegalArgumentException("Net request argument is null");
            }

            return new JsonArrayNetRequest(this);
        }
    }

    public JsonArrayNetRequest(AbstractNetRequestBuilder<JsonArrayNetRequest, JSONArray> builder) {
        super(builder);
        // An envelope counts as success only when its code field equals 0; any other code is
        // turned into a server error in deliverResponse.
        mSuccessCode = 0;
    }

    private void logAndDeliverResponse(String authToken, JSONArray response) {
        if (LogUtils.isLogEnable()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Method:").append(mMethod).append("");
            sb.append("RequestUrl:").append(mRequestUrl).append("");
            sb.append("RequestData:").append(mRequestData != null ? mRequestData.toString() : "").append("");
            sb.append("hearerStr:").append(authToken).append("");
            sb.append("Response:").append(response != null ? response.toString() : "").append("");

        }

        // The parsed array goes to the caller's listener only when one is set; otherwise the
        // result is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    private void logAndDeliverError(String authToken, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Method:").append(mMethod).append("");
            sb.append("RequestUrl:").append(mRequestUrl).append("");
            sb.append("RequestData:").append(mRequestData != null ? mRequestData.toString() : "").append("");
            sb.append("hearerStr:").append(authToken).append("");
            sb.append("Response:").append(error != null ? error.getMessage() : "").append("");

        }

        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * 创建请求
     */
    @Override
    public Request<?> createRequest(String authToken, JSONObject requestData) {
        // The stored listeners are wrapped so that each result and error passes through the
        // delivery helpers above.
        Response.Listener<JSONArray> responseListener = response -> {
            logAndDeliverResponse(authToken, response);
        };

        Response.ErrorListener errorListener = error -> {
            logAndDeliverError(authToken, error);
        };

        EncodedJsonRequest request = new EncodedJsonRequest(mMethod,mRequestUrl, requestData, authToken, responseListener, errorListener, mSuccessCode);
        // Without a policy from the builder, the first attempt times out after 30000 ms, and the
        // 1.0 backoff multiplier grows the single retry's timeout to 60000 ms.
        request.setRetryPolicy(mDefaultRetryPolicy != null ? mDefaultRetryPolicy : new DefaultRetryPolicy(30000, 1, 1.0f));

        if (LogUtils.isLogEnable()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Method:").append(mMethod).append("");
            sb.append("RequestUrl:").append(mRequestUrl).append("");
            if (mRequestArray != null) {
                sb.append("RequestArray:").append(mRequestArray.toString()).append("");
            } else {
                sb.append("RequestData:").append(mRequestData != null ? mRequestData.toString() : "").append("");
            }
            sb.append("hearerStr:").append(authToken).append("");

        }

        return request;
    }

    // 自定义编码请求
    public static class EncodedJsonRequest extends JsonRequest<String> {
        
        public String  authToken;
        public int     successCode = 0;

        public EncodedJsonRequest(int method, String url, JSONObject requestData, String authToken,
                final Response.Listener<JSONArray> listener, Response.ErrorListener errorListener, int successCode) {
            // The body is the encoded form of the data's JSON text, not plain JSON. A data string
            // that is not a JSON array is reported through the error listener as a VolleyError and
            // never reaches the success listener.
            super(method, url, EncodeUtils.encode(requestData.toString()), s -> {
                try {
                    if (null != listener) {
                        listener.onResponse(new JSONArray(s));
                    }
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }, errorListener);
            if (LogUtils.isLogEnable()) {
                String requestBody = "requestBody:" + EncodeUtils.encode(requestData.toString());
            }

            this.successCode = successCode;
            this.authToken = authToken;
            // A token that parses as a JSON object containing signatureD loses its deviceId entry,
            // so {"deviceId":"a","signatureD":"b"} becomes {"signatureD":"b"}; any other token is
            // kept as given.
            try {
                JSONObject object = new JSONObject(authToken);
                if (object.has("signatureD")) {
                    object.remove("deviceId");
                    this.authToken = object.toString();
                }
            } catch (JSONException e) {
                // 非 JSON 格式的 token 原样使用
            }
        }

        @Override
        public void deliverResponse(String response) {
            String fullResponse = "full response : " + response;

            try {
                // The decoded text must be an envelope object; a missing code reads as 0 through
                // optInt, which matches the default success code.
                JSONObject jsonObj = new JSONObject(response);
                int code = jsonObj.optInt("code");

                if (code == successCode) {
                    // optString turns an array field into its JSON text, so
                    // {"code":0,"data":[1,2]} passes "[1,2]" on. A missing data field yields an
                    // empty string, which then fails to parse and goes to the error listener.
                    super.deliverResponse(jsonObj.optString("data"));
                } else {
                    String message = jsonObj.optString("msg");
                    // The non-success code and the msg text are carried in a server error so the
                    // caller's error listener can read both.
                    QuavafenServerError error = new QuavafenServerError();
                    error.setErrorCode(code);
                    error.setMessage(message);
                    deliverError(error);
                }
            } catch (Exception ex) {
                if (LogUtils.isLogEnable()) {
                    ex.printStackTrace();
                }

                // Any failure while reading the envelope becomes a ParseError that keeps the
                // original exception's stack trace.
                ParseError parseError = new ParseError(ex);
                parseError.setStackTrace(ex.getStackTrace());
                deliverError(parseError);
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty token is sent as the Authorization header, and the returned map holds
            // only that header; with no token, the parent's headers are used.
            if (!TextUtils.isEmpty(authToken)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization", authToken);
                return map;
            }
            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes are read with the platform default charset and then decoded by
                // EncodeUtils. Cache headers are taken from the response for Volley's cache, and
                // any failure becomes a ParseError.
                String json = new String(response.data);
                return Response.success(EncodeUtils.decode(json), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }
    }
}
