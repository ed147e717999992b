package com.zx.sdk.api;

public interface SAIDCallback {

    void onFailed(int code, String message);
}
