/*
 * Wraps a MainActivity and a fixed flag as a no-argument callback; invoking it passes that flag to
 * updateEnabled and returns null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.NoArgCallback;

public final class MainActivityBooleanAction implements NoArgCallback {

    public final MainActivity activity;
    public final boolean enabled;

    public MainActivityBooleanAction(MainActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        activity.updateEnabled(enabled);
        return null;
    }
}
