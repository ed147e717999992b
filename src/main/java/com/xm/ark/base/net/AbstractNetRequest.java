package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类（NetRequest 的泛型形式）：子类给出具体的 Volley 请求
 *
 * @param <SELF> 具体请求类型
 * @param <R>    响应类型
 */
public abstract class AbstractNetRequest<SELF extends AbstractNetRequest<SELF, R>, R> {

    protected String mRequestUrl;

    protected Response.Listener<R> mListener;
    protected Response.ErrorListener mErrorListener;

    protected Context mContext;

    protected DefaultRetryPolicy mDefaultRetryPolicy;

    protected RequestQueue mRequestQueue;

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;

    protected int mMethod;

    protected int mSuccessCode;

    protected AbstractNetRequest(AbstractNetRequestBuilder<SELF, R> builder) {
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

    /**
     * 构建请求对象
     *
     * @param header      请求头
     * @param requestData 请求参数
     */
    protected abstract Request<?> createRequest(String header, JSONObject requestData);

    /**
     * 请求接口
     */
    public final void request() {
        try {
            mRequestQueue.add(createRequest(transformHearer(false), transformJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求开放接口
     */
    public final void requestOpen() {
        try {
            mRequestQueue.add(createRequest(transformHearer(true), transformJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建头
     */
    protected String transformHearer(boolean open) throws JSONException {
        JSONObject json = NetSeverUtils.getPheadJson(mContext);
        json.put(StringDecoder.decode(""), System.currentTimeMillis());
        String encrypt = open ? EncodeUtils.encodeOpenHeader(json) : EncodeUtils.encodeHeader(json);
        json.put(StringDecoder.decode(""), encrypt);
        SecureVerifier.SecureVerifyAdHead(json);
        return json.toString();
    }

    /**
     * 请求参数
     */
    protected JSONObject transformJson() {
        return mRequestArray != null && mRequestArray.length() > 0
                ? NetSeverUtils.getParamJsonArray(mRequestArray)
                : NetSeverUtils.getParamJsonObject(mRequestData);
    }

    public abstract static class AbstractNetRequestBuilder<SELF extends AbstractNetRequest<SELF, R>, R> {

        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected Response.Listener<R> mListener;
        protected Response.ErrorListener mErrorListener;
        protected Context mContext;
        protected RequestQueue mRequestQueue;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected int mMethod = Request.Method.POST;
        protected int mSuccessCode = 0;

        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            mContext = context;
            mRequestQueue = requestQueue;
        }

        public AbstractNetRequestBuilder<SELF, R> Json(JSONObject requestData) {
            mRequestData = requestData;
            return this;
        }

        public AbstractNetRequestBuilder<SELF, R> JsonArray(JSONArray requestArray) {
            mRequestArray = requestArray;
            return this;
        }

        public AbstractNetRequestBuilder<SELF, R> Url(String url) {
            mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<SELF, R> Success(Response.Listener<R> listener) {
            mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<SELF, R> Fail(Response.ErrorListener errorListener) {
            mErrorListener = errorListener;
            return this;
        }

        public AbstractNetRequestBuilder<SELF, R> Method(int method) {
            mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<SELF, R> retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            mDefaultRetryPolicy = defaultRetryPolicy;
            return this;
        }

        public AbstractNetRequestBuilder<SELF, R> SuccessCode(int successCode) {
            mSuccessCode = successCode;
            return this;
        }

        public abstract SELF build();
    }
}
