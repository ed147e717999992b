package com.quavafen.stepaward.module.main;

import unnamed.Callback3;

public final class MainActivityOpenAction implements Callback3 {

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
