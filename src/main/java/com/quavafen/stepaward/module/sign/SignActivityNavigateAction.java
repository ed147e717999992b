/*
 * Binds a SignActivity to a no-argument callback; invoking it calls navigate on that activity and
 * returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.NoArgCallback;

public final class SignActivityNavigateAction implements NoArgCallback {

    public final SignActivity activity;

    public SignActivityNavigateAction(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.navigate();
        return null;
    }
}
