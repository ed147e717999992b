/*
 * Contract for a host screen that shows web content: toggles for login reload, lifecycle
 * forwarding, pull-to-refresh and back handling, plus reload, close, action buttons and its
 * Activity.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

public interface WebContainer {

    public void enableReloadWhenLogin(boolean enabled) ;
    public void enableOnResumeOnPause(boolean enabled) ;
    public void enablePullToRefresh(boolean enabled) ;

    public void reload() ;
    public void enableOnBackPressed(boolean enabled) ;

    void close();

    Activity getActivity();

    void setActionButtons(String buttons);

}
