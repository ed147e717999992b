/*
 * A callback that LaunchAdHelper.loadAd hands to AdWorkerUtils.create. When invoked, it asks the
 * helper to show the ad on the activity it captured at construction.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;

import unnamed.NoArgCallback;

public final class LoadAdCallback implements NoArgCallback {

    public final LaunchAdHelper owner;
    public final Activity activity;

    public LoadAdCallback(LaunchAdHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.owner.showAd(this.activity);
        return null;
    }
}
