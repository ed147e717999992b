/*
 * Binds a MainActivity to a no-argument callback whose invoke calls openPage on it and returns
 * null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.NoArgCallback;

public final class MainActivityOpenAction implements NoArgCallback {

    public final MainActivity activity;

    public MainActivityOpenAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.openPage();
        return null;
    }
}
