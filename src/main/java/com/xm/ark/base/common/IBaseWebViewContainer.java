package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 承载 H5 页面的容器，供 JS 接口回调
 */
public interface IBaseWebViewContainer {

    Activity getActivity();

    void close();

    void reload();

    void pullToRefresh();

    void onRefreshComplete();

    void enablePullToRefresh(boolean enabled);

    void enableOnBackPressed(boolean enabled);

    void enableOnResumeOnPause(boolean enabled);

    void enableReloadWhenLogin(boolean enabled);

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void setActionButtons(String actions);

    void updateTipStatus(int status);

    void showRewardView(AdModuleExcitationBean bean);

    void showExitRewardView(AdModuleExcitationBean bean);

    ViewGroup getNativeAdGroup();

    ViewGroup getBannerContainer();
}
