package com.quavafen.stepaward.module.sign;

import unnamed.Callback3;

public final class SignActivityRefreshAction implements Callback3 {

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
