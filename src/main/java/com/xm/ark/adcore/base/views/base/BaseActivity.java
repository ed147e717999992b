package com.xm.ark.adcore.base.views.base;

/**
 * SDK 页面基类，同 com.xm.ark.base.BaseActivity
 */
public abstract class BaseActivity extends com.xm.ark.base.BaseActivity {
}
