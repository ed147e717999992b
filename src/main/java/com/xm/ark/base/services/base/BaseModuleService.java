package com.xm.ark.base.services.base;

import android.app.Application;
import android.content.Context;

/**
 * 模块服务基类，保存 Application
 */
public class BaseModuleService implements IModuleService {

    protected Application mApplication;

    @Override
    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Context getApplicationContext() {
        return mApplication != null ? mApplication.getApplicationContext() : null;
    }
}
