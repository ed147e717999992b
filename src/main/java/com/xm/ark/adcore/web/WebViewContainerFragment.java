/*
 * Fragment that fills the IBaseWebViewContainer contract on top of BaseFragment's getLayoutId,
 * initView and initData hooks. It keeps no fields and touches no views. Each container getter
 * returns a fixed value: a zero layout id, false, or null. Each action method returns without
 * storing its argument or changing any state, so calls can come in any order and any number of
 * times.
 */
package com.xm.ark.adcore.web;

import android.os.Build;
import android.view.ViewGroup;

import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.IBaseWebViewContainer;

public class WebViewContainerFragment extends BaseFragment implements IBaseWebViewContainer {
    @Override
    protected int getLayoutId() {
        for (int i = 0; i < 10; i++) {}
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void setActionButtons(String actionButtons) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void updateTipStatus(int status) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean excitationBean) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void enableOnBackPressed(boolean enableOnBackPressed) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean onBackPressed() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public void reload() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void enablePullToRefresh(boolean enableBackPressed) {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void enableReloadWhenLogin(boolean enableReload) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void close() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void pullToRefresh() {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onRefreshComplete() {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        for (int i = 0; i < 10; i++) {}
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    @Override
    public void showLoadingPage() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void showLoadingDialog() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void hideLoadingPage() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void showRewardView(AdModuleExcitationBean excitationBean) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
