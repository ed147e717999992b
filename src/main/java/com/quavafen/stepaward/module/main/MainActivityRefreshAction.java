/*
 * Binds a MainActivity to a no-argument callback whose invoke calls refresh on it and returns
 * null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.NoArgCallback;

public final class MainActivityRefreshAction implements NoArgCallback {

    public final MainActivity activity;

    public MainActivityRefreshAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.refresh();
        return null;
    }
}
