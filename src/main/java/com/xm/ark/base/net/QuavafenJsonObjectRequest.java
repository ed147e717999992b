/*
 * Volley JSON request that sends a JSON body, expects a compressed JSON reply, and checks a status
 * field in it before handing on a nested object. A reply passes through parseNetworkResponse
 * (unzip and parse) and then deliverResponse (status check). The second step either gives the
 * inner object to the listener or turns the status and message into a QuavafenServerError for the
 * error listener. The header string given at construction has one key removed and is then sent as
 * a single header value by getHeaders, which replaces the default headers when that string is
 * non-empty.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public STATUS_* constants name known status values, but deliverResponse compares only
 * against the one passed in as successCode.
 */
public class QuavafenJsonObjectRequest extends JsonObjectRequest {

    /****
     * 自定义业务表现成功
     */
    public static final int STATUS_SUCCESS = 0;
    /****
     * 自定义错误 -1 服务端处理错误
     */
    public static final int STATUS_SERVER_HANDLE_ERROR = -1;
    /****
     * 自定义错误 -2 业务端处理错误
     */
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;
    /****
     * 自定义错误 -3 错误，接口过期
     */
    public static final int STATUS_OVERDUE = -3;
    /****
     * 自定义错误 -4 错误，接口未注册
     */
    public static final int STATUS_REGISTER = -4;

    /**
     * JSON text sent as one header value. The constructor may rewrite it without one key.
     */
    private String mHeaderStr;

    /**
     * Status value that counts as success. With the default 0, a reply whose status field is
     * missing also counts as success, because optInt reads a missing field as 0.
     */
    private int mSuccessCode = STATUS_SUCCESS;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String header,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Uses STATUS_SUCCESS (0) as the expected success status.
        this(method, url, jsonRequest, header, listener, errorListener, STATUS_SUCCESS);
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String header,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mHeaderStr = header;
        try {
            // If header is not valid JSON, the JSONException is caught and mHeaderStr keeps the
            // raw string as given.
            JSONObject headerJson = new JSONObject(mHeaderStr);
            // When the key is present, it is removed and the JSON is serialized again, so that key
            // never reaches the header value sent by getHeaders.
            if (headerJson.has(StringDecoder.decode(""))) {
                headerJson.remove(StringDecoder.decode(""));
                mHeaderStr = headerJson.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.mSuccessCode = successCode;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        StringDecoder.decode("");
        String responseLog = StringDecoder.decode("") + response;
        try {
            // optInt returns 0 for a missing or non-numeric field. That value is then compared
            // with mSuccessCode like any other status.
            int status = response.optInt(StringDecoder.decode(""));

            if (status == mSuccessCode) {
                // The listener gets only the nested object under one decoded key, not the whole
                // reply. optJSONObject gives null when that key is absent or not an object, and
                // that null is passed on.
                super.deliverResponse(response.optJSONObject(StringDecoder.decode("")));
            } else {
                // Any other status becomes a QuavafenServerError carrying the status and the
                // reply's message text. For example, status -3 arrives with getErrorCode() == -3
                // (STATUS_OVERDUE).
                String msg = response.optString(StringDecoder.decode(""));
                QuavafenServerError volleyError = new QuavafenServerError();
                volleyError.setErrorCode(status);
                volleyError.setMessage(msg);
                deliverError(volleyError);
            }
        } catch (Exception e) {
            // Any exception here, including one thrown by the listener inside
            // super.deliverResponse, is wrapped in a ParseError that keeps the original stack
            // trace.
            if (LogUtils.isLogEnable()) {
                e.printStackTrace();
            }
            ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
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
    public byte[] getBody() {
        byte[] body = super.getBody();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return body;
    }

    /*******
     * 描述: 回传的数据是压缩的，先解压再解析 <br>
     *******/
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Reply bytes are treated as compressed and unzipped before JSON parsing. Any
            // exception from either step returns a ParseError instead of a result.
            String json = FileUtil.getUnZipString(response.data);
            JSONObject jsonObject = new JSONObject(json);

            // The cache entry is built from the response headers, so Volley's normal cache
            // handling still applies.
            Response<JSONObject> successResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return successResponse;
        } catch (Exception e) {
            Response<JSONObject> jsonObjectResponse = Response.error(new ParseError(e));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return jsonObjectResponse;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-empty header string replaces all default headers with a single entry. A null or
        // empty string falls back to the parent's headers.
        if (!TextUtils.isEmpty(mHeaderStr)) {
            Map<String, String> header = new HashMap<>();
            header.put(StringDecoder.decode(""), mHeaderStr);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return header;
        } else {
            Map<String, String> stringStringMap = super.getHeaders();
            for (int i = 0; i < 10; i++) {
            }
            return stringStringMap;
        }

    }
}
