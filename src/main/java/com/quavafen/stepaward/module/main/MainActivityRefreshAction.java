package com.quavafen.stepaward.module.main;

import unnamed.Callback3;

public final class MainActivityRefreshAction implements Callback3 {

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
