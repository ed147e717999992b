package com.quavafen.stepaward.module.lauch;

import unnamed.ResultCallback;

public final class LaunchAdConsentCallback implements ResultCallback {

    public final LaunchAdActivity activity;

    public LaunchAdConsentCallback(LaunchAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        this.activity.onConsentResult((Boolean) value);
        return null;
    }
}
