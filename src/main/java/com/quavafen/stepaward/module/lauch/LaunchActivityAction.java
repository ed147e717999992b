package com.quavafen.stepaward.module.lauch;

import unnamed.Callback3;

public final class LaunchActivityAction implements Callback3 {

    public static final LaunchActivityAction INSTANCE = new LaunchActivityAction();

    private LaunchActivityAction() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.onSplashLoaded();
        return null;
    }
}
