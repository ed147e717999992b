/*
 * Builds and sends withdraw-related JSON requests through a fluent, single-use builder. A caller
 * must call newRequest() first, which creates the builder and an empty parameter object. Next come
 * optional success(), fail() and param() calls. Last comes one of withdraw(), withdrawTasks() or
 * customizeWithdrawApply(), which sends the request and clears both fields. The listeners are kept
 * in fields and wrapped in Volley listeners that forward each response or error to them.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawOutsideController extends BaseNetController implements IWithdraw {
    /**
     * Holds the pending request; it is null before newRequest() and after each send, and
     * checkNotNull then throws a NullPointerException.
     */
    private NetRequest.NetRequestBuilder requestBuilder;
    private JSONObject params;
    private ResultListener<WithdrawError> failListener;
    private ResultListener<JSONObject> successListener;

    /**
     * Enforces the call order: any builder step used before newRequest(), or after a send, fails
     * here with a NullPointerException.
     */
    private void checkNotNull(@Nullable Object challenge) {
        if (challenge == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    public WithdrawOutsideController(Context activity) {
        super(activity);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String path) {
        // The URL is composed from the commerce host, this controller's function name and the
        // given path.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    @Override
    public WithdrawOutsideController newRequest() {
        // Replaces any builder and parameters that were never sent, so a new request starts empty.
        requestBuilder = requestBuilder();
        params = new JSONObject();
        return this;
    }

    @Override
    public WithdrawOutsideController success(ResultListener<JSONObject> success) {
        // A null listener is ignored: any earlier listener stays in place, and the builder is not
        // checked.
        if (success == null) {
            return this;
        }
        checkNotNull(requestBuilder);
        this.successListener = success;
        // The wrapper reads the field when the response arrives, so it calls whichever listener
        // was set last.
        requestBuilder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (successListener != null) {
                    successListener.onResult(response);
                }
            }
        });
        return this;
    }

    @Override
    public WithdrawOutsideController fail(ResultListener<WithdrawError> fail) {
        if (fail == null) {
            return this;
        }
        checkNotNull(requestBuilder);
        this.failListener = fail;
        requestBuilder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (failListener != null) {
                    // Every Volley error reaches the listener with the fixed code 11 and the
                    // Volley error's message.
                    failListener.onResult(new WithdrawError(11, e.getMessage()));
                }
            }
        });
        return this;
    }

    public WithdrawOutsideController param(String key, Object value) {
        // A repeated key overwrites the earlier value; a JSONException, for example for a NaN or
        // infinite double, is caught and that parameter is left out.
        checkNotNull(params);
        try {
            params.put(key, value);
        } catch (JSONException e) {
            StringDecoder.decode("");
        }
        return this;
    }

    private void sendRequest(String url) {
        requestBuilder.Method(1)
                .Url(url)
                .Json(params)
                .build()
                .request();
        // Clearing both fields means a second send, or a later param() call, throws until
        // newRequest() is called again.
        requestBuilder = null;
        params = null;
    }

    @Override
    public void withdraw() {
        checkNotNull(requestBuilder);
        String url = getNewUrl(StringDecoder.decode(""));
        sendRequest(url);
    }

    @Override
    public void withdrawTasks() {
        checkNotNull(requestBuilder);
        // Differs from withdraw() only in the path string passed to getNewUrl.
        String url = getNewUrl(StringDecoder.decode(""));
        sendRequest(url);
    }

    @Override
    public void customizeWithdrawApply(int source, double realityMoney, int pointCost) {
        // A null remark makes the full overload skip the remark field.
        customizeWithdrawApply(null, source, realityMoney, pointCost);
    }

    @Override
    public void customizeWithdrawApply(String remark, int source, double realityMoney, int pointCost) {
        checkNotNull(requestBuilder);
        String url = getNewUrl(StringDecoder.decode(""));

        try {
            JSONObject itemParams = new JSONObject();
            itemParams.put(StringDecoder.decode(""), source);
            itemParams.put(StringDecoder.decode(""), realityMoney);
            itemParams.put(StringDecoder.decode(""), pointCost);
            if (!TextUtils.isEmpty(remark)) {
                itemParams.put(StringDecoder.decode(""), remark);
            }
            // The item fields are serialized and encrypted into one string, which goes under a
            // single key next to any entries added through param().
            String param = AESUtils.encrypt(itemParams.toString());
            //添加到总参数列表
            params.put(StringDecoder.decode(""), param);
        } catch (Exception e) {
            // If building or encrypting fails, the trace is printed and the request is still sent,
            // without the encrypted field.
            e.printStackTrace();
        }

        sendRequest(url);
    }
}
