package com.zx.sdk.api;

public interface SAIDCallback {

    void onSuccess(String said);

    void onFailed(int code, String message);
}
