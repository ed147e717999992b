/*
 * Binds a SignActivity to a no-argument callback; invoking it calls refreshData on that activity
 * and returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.NoArgCallback;

public final class SignActivityRefreshAction implements NoArgCallback {

    public final SignActivity activity;

    public SignActivityRefreshAction(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.refreshData();
        return null;
    }
}
