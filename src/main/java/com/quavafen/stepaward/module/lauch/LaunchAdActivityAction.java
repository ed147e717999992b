/*
 * A singleton no-argument callback whose invoke calls LaunchAdActivity.onSplashFinished and
 * returns null, so that static call can be passed around as an object.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.NoArgCallback;

public final class LaunchAdActivityAction implements NoArgCallback {

    public static final LaunchAdActivityAction INSTANCE = new LaunchAdActivityAction();

    private LaunchAdActivityAction() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.onSplashFinished();
        return null;
    }
}
