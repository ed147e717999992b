/*
 * Fragment base with lazy setup. onCreateView returns an empty FrameLayout holder. The layout from
 * getLayoutId is inflated into it, followed by initView, initData and a page-show statistic, once
 * the view exists and the activity is created, whichever of onActivityCreated or
 * setUserVisibleHint completes those conditions. mIsInitData limits this to one run. The class
 * also owns an optional loading dialog, a tab name, an entry source for statistics and the Sensors
 * Data tracking calls.
 */
package com.xm.ark.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.utils.DialogUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Created lazily by showLoadingDialog through createDialog; null until first shown.
     */
    protected Dialog loadingDialog;

    /**
     * findViewById searches inside this holder and returns null until onCreateView has created it.
     */
    protected ViewGroup mRootView;

    /**
     * Together with mIsInitData and mIsActivityCreated, this gates the one-time lazy setup.
     */
    protected boolean mIsCreateView;

    protected boolean mIsInitData;

    protected boolean mIsActivityCreated;

    public <T extends View> T findViewById(@IdRes int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    /**
     * Clearing first means a repeat call does not duplicate views; attachToRoot true makes the
     * inflated layout children of mRootView.
     */
    private void delayInflater() {
        if (mRootView != null) {
            mRootView.removeAllViews();
            LayoutInflater.from(mRootView.getContext()).inflate(getLayoutId(), mRootView, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // When the inflater is null, the context falls back to the application context from
            // the scene-ad service.
            Context context = inflater != null ? inflater.getContext() : ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
            // Created once and reused, so later onCreateView calls return the same holder with its
            // content.
            mRootView = new FrameLayout(context);
        }
        mIsCreateView = true;
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsActivityCreated = true;
        // On this path the visible hint must be true; otherwise setup waits for a later
        // setUserVisibleHint call.
        if (mIsCreateView && !mIsInitData && getUserVisibleHint()) {
            delayInflater();
            initView();
            initData();
            mIsInitData = true;
            statisticsPageShow();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike onActivityCreated, this path does not read isVisibleToUser, so any call after the
        // view and activity are ready runs the one-time setup, including a call passing false.
        if (mIsCreateView && mIsActivityCreated && !mIsInitData) {
            delayInflater();
            initView();
            initData();
            mIsInitData = true;
            statisticsPageShow();
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private String mEnterFrom;

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseFragment setEnterFrom(String from) {
        mEnterFrom = from;
        return this;
    }

    protected void statisticsPageShow() {
        // Nothing is reported unless a subclass returns a non-empty page name; a set entry source
        // is registered as pending before the event is reported.
        if (!TextUtils.isEmpty(getStatisticsPageName())) {
            if (!TextUtils.isEmpty(mEnterFrom)) {
                StatisticsManager.setPendingSource(mEnterFrom);
            }
            StatisticsManager.getInstance(getContext()).reportUserEvent(getStatisticsPageName());
        }
    }

    /**
     * Returning null by default turns off page-show reporting.
     */
    protected String getStatisticsPageName() {
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private boolean mIsDestroy;

    /**
     * getActivity() is null while the fragment is detached, and in that case DialogUtils receives
     * null.
     */
    protected Dialog createDialog() {
        return DialogUtils.createProcessDialog(getActivity());
    }

    public void showLoadingDialog() {
        // After onDestroy no dialog is created or shown.
        if (mIsDestroy) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createDialog();
        }
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    public void hideLoadingDialog() {
        // dismiss is called even when the dialog is hidden; the instance is kept for reuse.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy, so any call made during the superclass teardown
        // already sees it.
        mIsDestroy = true;
        super.onDestroy();
    }

    protected boolean isDestroy() {
        return mIsDestroy;
    }

    /**
     * The default false leaves the back press unconsumed; subclasses return true when they handle
     * it.
     */
    public boolean onBackPressed() {
        return false;
    }

    private String mName;

    /**
     * Stored for getTabName, which returns null until this is called.
     */
    public void setName(String name) {
        mName = name;
    }

    public String getTabName() {
        return mName;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
