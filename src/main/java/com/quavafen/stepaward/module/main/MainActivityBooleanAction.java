package com.quavafen.stepaward.module.main;

import unnamed.Callback3;

public final class MainActivityBooleanAction implements Callback3 {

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
