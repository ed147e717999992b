package com.quavafen.stepaward.module.sign;

import unnamed.Callback3;

public final class SignActivityNavigateAction implements Callback3 {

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
