package com.quavafen.stepaward.module.redpacket_rain;

import unnamed.Callback3;

public final class ShowAwardDialogAction implements Callback3 {

    public final ShowAwardDialogActivity activity;

    public ShowAwardDialogAction(ShowAwardDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.showAwardDialog();
        return null;
    }
}
