package com.zx.sdk.api;

public interface Callback {

    void onFailed(int code, String message);
}
