/*
 * Records a method code and URL, collects body parameters, and on execute packs them into a
 * RequestConfig sent through the NetworkManager singleton.
 */
package com.obraren.tool.network.request;

import com.android.volley.RetryPolicy;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.core.RequestExecutor;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

public class RequestBuilderImpl implements RequestFactory, RequestBuilder {
    private RetryPolicy retryPolicy;
    private HashMap<String, String> headers;
    private HashMap<String, Object> extraParams;
    private String url;
    /**
     * 1 for get and 2 for post; VolleyExecutor maps these codes to Volley methods.
     */
    private int method;


    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public RequestBuilder get(String url) {
        setMethodAndUrl(1, url);
        return this;
    }

    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(2, url);
        return this;
    }

    @Override
    public <T> RequestHandle execute(IResponse<T> response) {
        // The maps are handed over by reference, so a later addParam on this builder also changes
        // a config already built.
        RequestConfig config = new RequestConfig(method, url, headers, extraParams, retryPolicy);
        return NetworkManager.getInstance().send(config, response);
    }

    @Override
    public RequestBuilder addParam(String key, Object value) {
        // The map is made on first use; a repeated key overwrites the earlier value.
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put(key, value);
        return this;
    }

    @Override
    public <T> RequestHandle executeWith(RequestExecutor executor, IResponse<T> response) {
        RequestConfig config = new RequestConfig(method, url, headers, extraParams, retryPolicy);
        return NetworkManager.getInstance().execute(executor, config, response);
    }
}
