/*
 * Base fragment that fixes the order of setup hooks and adds analytics tracking to lifecycle
 * callbacks. onCreate injects ARouter arguments such as tabName when a Bundle is present.
 * onViewCreated runs initView, initData, then initListeners, and the first onResume calls lazyLoad
 * once, guarded by dataLoaded. Pause, resume, hidden-state and visibility-hint changes are each
 * passed to FragmentTrackHelper after the superclass call. Results from the registered activity
 * launcher arrive in onActivityResult, which subclasses can override.
 */
package com.xm.wifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public abstract class AbstractFragment extends Fragment implements ActivityResultCallback<ActivityResult> {

    /*** fragment标签名 */
    public static final String TAB_NAME_KEY = StringDecoder.decode("");
    private final String className = getClass().getName();

    /**
     * Set only after lazyLoad returns, so if lazyLoad throws, the next onResume tries again.
     */
    protected volatile boolean dataLoaded = false;

    /*** fragment 标签名称 用于区分显示的 tab */
    @Autowired(name = "TAB_NAME")
    protected String tabName = "";

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it reaches STARTED as AndroidX requires; this fragment is the result
     * callback.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this
    );

    /**
     * 首次 onResume 时调用一次，由子类实现
     */
    public abstract void lazyLoad();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Skipped when there are no arguments, so tabName keeps its empty default.
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // A later resume, after returning from another screen, does not reload because dataLoaded
        // stays true for the life of this instance.
        if (!dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are set up before data is loaded and before listeners are attached, so listeners
        // never fire on views that initData has not filled yet.
        initView();
        initData();
        initListeners();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Empty by default; results from activityResultLauncher are ignored unless a subclass
     * overrides this.
     */
    @Override
    public void onActivityResult(ActivityResult result) {

    }

    /**
     * 处理手机返回键的监听
     *
     * @return true表示拦截不可返回，false 表示放行可以返回
     */
    public boolean onBackPressed() {
        // Default lets the back press through; subclasses return true to consume it.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
