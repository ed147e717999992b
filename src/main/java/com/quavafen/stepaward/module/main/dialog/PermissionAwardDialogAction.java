/*
 * Binds a PermissionAwardDialogActivity to a no-argument callback; invoking it calls dismissDialog
 * on that activity and returns null.
 */
package com.quavafen.stepaward.module.main.dialog;

import unnamed.NoArgCallback;

public final class PermissionAwardDialogAction implements NoArgCallback {

    public final PermissionAwardDialogActivity activity;

    public PermissionAwardDialogAction(PermissionAwardDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.dismissDialog();
        return null;
    }
}
