package com.quavafen.stepaward.module.lauch;

import unnamed.Callback3;

public final class LaunchAdShowAction implements Callback3 {

    public static final LaunchAdShowAction INSTANCE = new LaunchAdShowAction();

    private LaunchAdShowAction() {
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
