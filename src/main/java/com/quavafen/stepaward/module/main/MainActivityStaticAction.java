package com.quavafen.stepaward.module.main;

import unnamed.Callback3;

public final class MainActivityStaticAction implements Callback3 {

    public static final MainActivityStaticAction instance = new MainActivityStaticAction();

    private MainActivityStaticAction() {
    }

    @Override
    public final Object invoke() {
        MainActivity.resetState();
        return null;
    }
}
