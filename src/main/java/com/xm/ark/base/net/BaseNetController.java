package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 网络接口控制器基类：拼接接口地址、创建请求
 */
public abstract class BaseNetController {

    protected Context mContext;

    protected RequestQueue mRequestQueue;

    protected BaseNetController(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
        mRequestQueue = NetWorker.getRequestQueue(mContext);
    }

    /**
     * 服务名
     */
    protected abstract String getFunName();

    /**
     * 服务所在域名
     */
    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String funUrl) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), funUrl);
    }

    protected String getUrl(String funName, String funUrl) {
        return NetSeverUtils.getUrl(getHost(), funName, funUrl);
    }

    protected String getNewUrl(String funUrl) {
        return getHostCommerceNew(funUrl);
    }

    protected String getHostCommerceNew(String funUrl) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), funUrl);
    }

    protected String getHostXmsensors(String funUrl) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), funUrl);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
