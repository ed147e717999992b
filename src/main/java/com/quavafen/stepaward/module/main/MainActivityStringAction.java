/*
 * Adapts MainActivity.handleString to a one-argument callback; invoke casts its argument to
 * String, so a non-String argument throws ClassCastException, and returns null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.Callback;

public final class MainActivityStringAction implements Callback {

    public final MainActivity activity;

    public MainActivityStringAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        activity.handleString((String) value);
        return null;
    }
}
