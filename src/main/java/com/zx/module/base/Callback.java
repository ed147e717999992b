package com.zx.module.base;

public interface Callback {

    void callback(String result);
}
