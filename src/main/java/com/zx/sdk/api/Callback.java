package com.zx.sdk.api;

public interface Callback {

    void onSuccess(ZXID zxid);

    void onFailed(int code, String message);
}
