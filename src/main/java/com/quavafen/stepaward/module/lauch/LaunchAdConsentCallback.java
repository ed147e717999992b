/*
 * Adapts a one-argument Kotlin function to LaunchAdActivity.onConsentResult by casting the
 * incoming value to Boolean, so a non-Boolean argument throws ClassCastException.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function1;

public final class LaunchAdConsentCallback implements Function1 {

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
