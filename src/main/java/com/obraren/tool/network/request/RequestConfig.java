/*
 * Carries one request's method code, URL, headers, body parameters and retry policy from the
 * builder to an executor, with getters only.
 */
package com.obraren.tool.network.request;

import com.android.volley.RetryPolicy;

import java.util.HashMap;

public class RequestConfig {
    private RetryPolicy retryPolicy;
    private final HashMap<String, String> headers;

    private final int method;
    private final String url;
    private final HashMap<String, Object> params;

    public RequestConfig(int method, String url,
                         HashMap<String, String> headers,
                         HashMap<String, Object> params,
                         RetryPolicy retryPolicy) {
        this.method = method;
        this.url = url;
        // The maps are kept as given, not copied. Null headers, params or retry policy are
        // accepted and handled later by the Volley executor and request.
        this.headers = headers;
        this.params = params;
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
