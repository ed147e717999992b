/*
 * Base for the app's activities. It routes resource lookups through FontScaleHelper, injects
 * ARouter fields on creation and again on each new intent, and sets status-bar dark mode from
 * isNeedTranslateBar. A back press goes first to currentFragment when it is an AbstractFragment,
 * which may consume it. onDestroy releases the activity through MemoryUtil and dismisses any
 * dialog held in the dialog field.
 */
package com.xm.wifi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.AbstractFragment;
import com.obraren.tool.statistics.internal.crashreport.MemoryUtil;
import com.obraren.tool.utils.StatusBarHelper;

import unnamed.FontScaleHelper;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Dialog dialog;
    @Override
    public Resources getResources() {
        // Subclasses pick scaled or normal-scale resources by overriding isNeedAdaptResources; the
        // default returns true, so scaled resources are used.
        if(isNeedAdaptResources()){
            return FontScaleHelper.getInstance().getScaledResources(super.getResources());
        }else{
            return FontScaleHelper.getInstance().getNormalScaleResources(super.getResources());
        }
    }

    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclass work here happens before the activity itself is
        // created.
        initBeforeCreate();
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // 设置状态栏字体颜色
        StatusBarHelper.setStatusBarDarkMode(this, !isNeedTranslateBar());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs before inject so that injection reads the new intent's extras rather than
        // those of the launching intent.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onBackPressed() {
        // Default handling is skipped only when the fragment's own onBackPressed returns true.
        if (currentFragment != null && currentFragment instanceof AbstractFragment) {
            boolean interceptBackPressed = ((AbstractFragment) currentFragment).onBackPressed();
            if (interceptBackPressed) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        MemoryUtil.releaseActivity(this);
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void initBeforeCreate() {

    }

    protected boolean isNeedAdaptResources() {
        return true;
    }

    protected Fragment currentFragment;
}
