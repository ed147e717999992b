package com.xm.ark.base.web;

/**
 * JS 回调的包装：把结果交回 H5
 */
public interface CompletionHandlerWrapper {
    void complete(String retValue);

    void setProgressData(String value);

    void complete();
}
