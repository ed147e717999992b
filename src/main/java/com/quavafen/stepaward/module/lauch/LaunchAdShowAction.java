/*
 * A singleton no-argument callback that does nothing and returns null. LaunchAdHelper passes it as
 * the final callback when it creates its ad worker.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.NoArgCallback;

public final class LaunchAdShowAction implements NoArgCallback {

    public static final LaunchAdShowAction INSTANCE = new LaunchAdShowAction();

    private LaunchAdShowAction() {
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
