/*
 * A singleton no-argument callback whose invoke calls LaunchActivity.onSplashLoaded and returns
 * null, so that static call can be passed around as an object.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.NoArgCallback;

public final class LaunchActivityAction implements NoArgCallback {

    public static final LaunchActivityAction INSTANCE = new LaunchActivityAction();

    private LaunchActivityAction() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.onSplashLoaded();
        return null;
    }
}
