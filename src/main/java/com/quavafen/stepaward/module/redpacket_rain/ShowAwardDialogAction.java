/*
 * Binds a ShowAwardDialogActivity to a no-argument callback; invoking it calls showAwardDialog on
 * that activity and returns null.
 */
package com.quavafen.stepaward.module.redpacket_rain;

import unnamed.NoArgCallback;

public final class ShowAwardDialogAction implements NoArgCallback {

    public final ShowAwardDialogActivity activity;

    public ShowAwardDialogAction(ShowAwardDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.showAwardDialog();
        return null;
    }
}
