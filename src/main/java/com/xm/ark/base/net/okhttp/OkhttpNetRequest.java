/*
 * Sends a signed JSON request on a shared OkHttp client and hands the outcome to Volley-style
 * listeners. request builds a header from NetSeverUtils' JSON with a timestamp and a signature
 * added, and turns into a POST with an encoded, wrapped body only when data is given. The call
 * runs asynchronously. Its result is decoded, parsed as JSON and split on a numeric code field.
 * Code zero reaches the success listener, and any other code becomes a QuavafenServerError. A
 * missing body or a read or parse failure becomes a ParseError, and a network failure becomes a
 * VolleyError. Each outcome is delivered through ThreadUtils.runInUIThread.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {

    protected static final String TAG = StringDecoder.decode("");

    /**
     * Created on first use and reused by every request, so all calls share one connection pool and
     * one listener factory.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * The lazy client has a 30 second connect timeout, retries on connection failure and attaches
     * a fresh NetworkOkhttpListener to each call.
     */
    public static OkHttpClient newOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true).build();
        }
        OkHttpClient okhttpClient = sOkHttpClient;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return okhttpClient;
    }

    /**
     * Runs only when logging is enabled; it gathers the method, URL, request JSON (empty text when
     * null), header string and error message into labelled strings.
     */
    private static void printError(@NonNull Call response, String headerStr, JSONObject requestJson, Exception error) {
        if (LogUtils.isLogEnable()) {
            String methodStr = StringDecoder.decode("");
            String urlStr = StringDecoder.decode("");
            Request request = response.request();
            methodStr += request.method();
            urlStr += request.url();
            String requestStr = StringDecoder.decode("") + (requestJson == null ? "" : requestJson.toString());
            String headerParamStr = StringDecoder.decode("") + headerStr;
            String errorStr = StringDecoder.decode("") + error.getMessage();
            String endStr = StringDecoder.decode("");
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Used both for code-zero results and for server error codes, because in both cases a JSON
     * body was received and parsed.
     */
    private static void printSuccess(@NonNull Call response, String headerStr, JSONObject requestJson, JSONObject result) {
        if (LogUtils.isLogEnable()) {
            String methodStr = StringDecoder.decode("");
            String urlStr = StringDecoder.decode("");
            Request request = response.request();
            methodStr += request.method();
            urlStr += request.url();
            String requestStr = StringDecoder.decode("") + (requestJson == null ? "" : requestJson.toString());
            String headerParamStr = StringDecoder.decode("") + headerStr;
            String resultStr = StringDecoder.decode("") + result;
            String endStr = StringDecoder.decode("");
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * dataObject null means a GET with no body, and otherwise a POST. Either listener may be null,
     * and then that outcome is silently dropped.
     */
    public static void request(Context context, String url, JSONObject dataObject, Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp is added before signing so the signature covers it; the signature is
            // put afterwards, so it is not part of its own input.
            pheadJson.put(StringDecoder.decode(""), System.currentTimeMillis());
            String sign = EncodeUtils.sign(pheadJson);
            pheadJson.put(StringDecoder.decode(""), sign);
        } catch (JSONException e) {

        }
        final String hearerStr = pheadJson.toString();
        Headers.Builder headersBuilder = new Headers.Builder();
        // addUnsafeNonAscii is used because the header value is JSON text that may hold non-ASCII
        // characters, which the plain add method rejects.
        headersBuilder.addUnsafeNonAscii(StringDecoder.decode(""), hearerStr);
        final Request request;
        Request.Builder requestBuilder = new Request.Builder().url(url).headers(headersBuilder.build());
        // The caller's data is nested under a decoded key, and the whole wrapper, not the bare
        // data, is encoded by EncodeUtils.
        if (dataObject != null) {
            JSONObject postBaseJson = new JSONObject();
            try {
                postBaseJson.put(StringDecoder.decode(""), dataObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaType FORM_CONTENT_TYPE = MediaType.parse(StringDecoder.decode(""));
            String jsonStr = EncodeUtils.encode(postBaseJson.toString());
            // Without a charset in the media type, OkHttp encodes the string as UTF-8.
            RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, jsonStr);
            requestBuilder.post(body);
        }
        request = requestBuilder.build();
        // enqueue returns at once; the Callback methods run later on OkHttp's worker thread, which
        // is why results are handed to ThreadUtils.runInUIThread.
        Call call = OkhttpNetRequest.newOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Covers timeouts, refused connections and cancellation; only the exception
                // message reaches the listener, inside a VolleyError.
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        OkhttpNetRequest.printError(call, hearerStr, dataObject, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        for (int i = 0; i < 10; i++) {
                        }
                    });
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // The whole body is read as text and then decoded; the HTTP status is not
                        // consulted, so the outcome depends only on the decoded JSON.
                        String resStr = EncodeUtils.decode(responseBody.string());
                        final JSONObject resJson = new JSONObject(resStr);
                        // optInt returns 0 when the key is missing or not numeric, so a body such
                        // as {"data":{}} without a code field takes the success branch.
                        int codeInt = resJson.optInt(StringDecoder.decode(""));
                        if (codeInt == 0) {
                            if (listener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    OkhttpNetRequest.printSuccess(call, hearerStr, dataObject, resJson);
                                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("code to eat roast chicken");
                                    }
                                    // optJSONObject yields null when the nested key is absent or
                                    // not an object, so the success listener can receive null.
                                    listener.onResponse(resJson.optJSONObject(StringDecoder.decode("")));
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                });
                            }
                        } else {
                            // With a nonzero code such as 1001, the error carries 1001 and the
                            // message text, which is empty when the message key is absent.
                            String msgStr = resJson.optString(StringDecoder.decode(""));
                            final QuavafenServerError error = new QuavafenServerError();
                            error.setErrorCode(codeInt);
                            error.setMessage(msgStr);
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    OkhttpNetRequest.printSuccess(call, hearerStr, dataObject, resJson);
                                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("code to eat roast chicken");
                                    }
                                    errorListener.onErrorResponse(error);
                                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("code to eat roast chicken");
                                    }
                                });
                            }
                        }
                    } else {
                        // A null body is reported as a ParseError wrapping a NullPointerException,
                        // the same type a failed parse produces.
                        NullPointerException error = new NullPointerException(StringDecoder.decode(""));
                        final VolleyError exception = new ParseError(error);
                        exception.setStackTrace(error.getStackTrace());// 设置Stack，就可以在错误打印的时候知道错误的原因抛出所在
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                OkhttpNetRequest.printError(call, hearerStr, dataObject, error);
                                errorListener.onErrorResponse(exception);
                                for (int i = 0; i < 10; i++) {
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    final VolleyError exception = new ParseError(e);
                    exception.setStackTrace(e.getStackTrace());// 设置Stack，就可以在错误打印的时候知道错误的原因抛出所在
                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            OkhttpNetRequest.printError(call, hearerStr, dataObject, e);
                            errorListener.onErrorResponse(exception);
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        });
                    }
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
