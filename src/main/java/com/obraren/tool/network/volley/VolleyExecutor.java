/*
 * Runs requests on one Volley queue. Each config becomes an ApiJsonRequest whose body wraps the
 * parameters under a single key. Each reply is parsed by fastjson into a ResponseBean whose data
 * goes to the caller's onSuccess, and whether the wrapped field holds an array decides between the
 * base class's list type and its single-object type. Parse failures and Volley errors both end in
 * onFailure through ErrorMapper.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.core.BaseRequestHandler;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.request.RequestHandle;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyExecutor extends BaseRequestHandler {
    private final RequestQueue requestQueue;
    private final RequestQueue.RequestFilter requestFilter = request -> true;

    public VolleyExecutor(Application application) {
        // Each executor has its own queue; NetworkManager keeps a single default executor, so
        // requests on the default path share one queue.
        requestQueue = Volley.newRequestQueue(application);
    }

    // maps the builder's method codes (1 get, 2 post, 3, 4) to Volley's
    private int toVolleyMethod(int method) {
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
        }
        // Any code outside 1 to 4, for example 0, falls through to TRACE.
        return Request.Method.TRACE;
    }

    private void handleJsonResponse(IResponse response, JSONObject json) {
        try {
            boolean isList = false;
            if (json.has(StringDecoder.decode("VVBHWA=="))) {
                Object dataObj = json.get(StringDecoder.decode("VVBHWA=="));
                // An array under that key selects ResponseBean<List<X>>; an object, or no key at
                // all, selects ResponseBean<X>.
                if (dataObj != null && dataObj instanceof JSONArray) {
                    isList = true;
                }
            }
            final ParameterizedType responseType = isList ? resolveResponseType(response) : buildResponseType(response);
            // fastjson and org.json each throw their own JSONException, so both are caught below
            // and reported as a ParseError.
            ResponseBean bean = JSON.parseObject(json.toString(), responseType);
            deliverSuccess(response, bean);
        } catch (JSONException e) {
            e.printStackTrace();
            deliverFailure(response, new ParseError());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            deliverFailure(response, new ParseError());
        }
    }

    private <T> void deliverSuccess(IResponse<T> response, ResponseBean<T> bean) {
        // With a null callback the result is dropped.
        if (response != null) {
            response.onSuccess(bean.data);
        }
    }

    private <T> void deliverFailure(IResponse<T> response, VolleyError volleyError) {
        if (response != null) {
            // The error is reduced to code and message strings before it reaches the callback.
            Pair<String, String> errorPair = ErrorMapper.toErrorPair(volleyError);
            response.onFailure(errorPair.first, errorPair.second);
        }
    }

    private JSONObject buildRequestBody(HashMap<String, Object> extraParams) {
        // Each parameter is copied into an inner object; a value that org.json rejects is logged
        // and left out.
        JSONObject paramsObject = new JSONObject();
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                try {
                    paramsObject.put(key, extraParams.get(key));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The inner object is always wrapped under one key, so a request with no parameters still
        // sends a body holding an empty object.
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode("VVBHWA=="), paramsObject);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private void handleError(IResponse response, VolleyError error) {
        deliverFailure(response, error);
    }

    @Override
    public <T> RequestHandle execute(RequestConfig config, IResponse<T> response) {

        // processUrl and processParams run before queuing, so when options is set they throw here
        // and nothing is queued.
        requestQueue.add(new ApiJsonRequest(
                toVolleyMethod(config.getMethod()),
                processUrl(config.getUrl()),
                buildRequestBody(config.getParams()),
                processParams(config.getHeaders()),
                config.getRetryPolicy(),
                json -> {
                    handleJsonResponse(response, json);
                },
                error -> {
                    handleError(response, error);
                }));

        // The executor itself is returned as the handle, which works because RequestExecutor
        // extends RequestHandle.
        return this;
    }
}
