package com.quavafen.stepaward.module.main.dialog;

import unnamed.Callback3;

public final class PermissionAwardDialogAction implements Callback3 {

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
