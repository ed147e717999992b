/*
 * Listener that SettingPresenter notifies through onFinished after logging out.
 */
package com.quavafen.stepaward.module.setting;

public interface SettingCallback {

    void onFinished();
}
