/*
 * A stateless shared callback whose invoke calls the static MainActivity.resetState, so the single
 * instance needs no activity reference.
 */
package com.quavafen.stepaward.module.main;

import unnamed.NoArgCallback;

public final class MainActivityStaticAction implements NoArgCallback {

    public static final MainActivityStaticAction instance = new MainActivityStaticAction();

    private MainActivityStaticAction() {
    }

    @Override
    public final Object invoke() {
        MainActivity.resetState();
        return null;
    }
}
