package com.quavafen.stepaward.module.lauch;

import unnamed.Callback3;

public final class LaunchAdActivityAction implements Callback3 {

    public static final LaunchAdActivityAction INSTANCE = new LaunchAdActivityAction();

    private LaunchAdActivityAction() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.onSplashFinished();
        return null;
    }
}
